/*
 * Scroll listener that, on each scroll state change, asks its snap helper which view it would snap
 * to and then looks up that view's position in the layout manager; onScrolled only forwards to the
 * base class.
 */
package com.branenex.client.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 *  RecyclerView 滑动监听辅助类
 *
 */
public class RecyclerViewPageChangeListenerHelper extends RecyclerView.OnScrollListener {

    private SnapHelper snapHelper;


    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With no snap helper set, the method stops here and nothing else runs.
        if (this.snapHelper == null) {
            return;
        }
        View view = this.snapHelper.findSnapView(layoutManager);
        if (view != null) {
            layoutManager.getPosition(view);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
