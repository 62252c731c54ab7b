/*
 * Grid layout manager whose scrolling can be turned off at run time. RecyclerView consults both
 * scroll checks before it scrolls, so a false flag freezes the grid in every direction.
 */
package com.branenex.client.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid whose scrolling can be switched off (grids shown inside a scrolling page).
 */
public class ScrollEnableGridLayoutManager extends GridLayoutManager {

    private boolean scrollEnabled = true;

    public ScrollEnableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so the flag never enables a direction the grid's orientation
        // does not scroll.
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
