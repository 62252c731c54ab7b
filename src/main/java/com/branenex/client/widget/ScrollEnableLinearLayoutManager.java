/*
 * Linear layout manager whose scrolling can be turned off at run time. RecyclerView consults both
 * scroll checks before it scrolls, so a false flag freezes the list in every direction.
 */
package com.branenex.client.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical linear list whose scrolling can be switched off (e.g. while a live chat is held).
 */
public class ScrollEnableLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public ScrollEnableLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so the flag never enables a direction the list's orientation
        // does not scroll.
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
