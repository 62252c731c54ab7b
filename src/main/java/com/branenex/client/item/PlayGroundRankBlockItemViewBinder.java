/*
 * Supplies rows for String items, inflated from a fixed rank-block layout. Binding sets nothing on
 * them, so every such row looks the same whatever its string.
 */
package com.branenex.client.item;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branenex.client.R;
import com.branenex.client.widget.multitype.ItemViewBinder;

public class PlayGroundRankBlockItemViewBinder extends ItemViewBinder<String, PlayGroundRankBlockItemViewBinder.PlayGroundRankBlockItemBinder> {

    @Override
    protected PlayGroundRankBlockItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_play_ground_rank_block_layout, parent, false);
        return new PlayGroundRankBlockItemBinder(view);
    }

    @Override
    protected void onBindViewHolder(PlayGroundRankBlockItemBinder holder, String item) {

    }


    /**
     * Holds only the inflated view, with no child references.
     */
    class PlayGroundRankBlockItemBinder extends RecyclerView.ViewHolder {

        PlayGroundRankBlockItemBinder(View itemView) {
            super(itemView);
        }
    }
}
