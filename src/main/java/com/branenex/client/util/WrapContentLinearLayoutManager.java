package com.branenex.client.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.Logger2;

/**
 * A linear list that survives a data set changed without a matching notify call: the layout pass
 * that would crash on the stale positions is dropped (logged) and the next one lays out afresh.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger2.e("WrapContentLinearLayoutManager", "layout of stale positions dropped", e);
        }
    }
}
