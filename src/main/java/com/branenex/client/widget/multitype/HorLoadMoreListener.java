/*
 * Calls onLoadMore for a horizontal RecyclerView with a LinearLayoutManager when a scroll that
 * moved towards the end comes to rest with the last item fully visible.
 */
package com.branenex.client.widget.multitype;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener of a horizontal list that asks for the next page once the user scrolls
 * towards the end and the last item is fully visible.
 */
public abstract class HorLoadMoreListener extends RecyclerView.OnScrollListener {

    private boolean towardsEnd;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only the latest delta counts: if the last onScrolled step before idle has dx of 0 or
        // less, no load is asked for.
        towardsEnd = dx > 0;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !towardsEnd) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition();
            // NO_POSITION means no item is fully visible; with 10 items the last fully visible
            // position must be 9. Other layout managers never trigger a load.
            if (last != RecyclerView.NO_POSITION && last == manager.getItemCount() - 1) {
                onLoadMore();
            }
        }
    }

    public abstract void onLoadMore();
}
