/*
 * Gates the layout manager's scroll checks with a flag that callers can set at any time.
 */
package com.branenex.client.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager whose scrolling by touch can be switched off (setScrollEnabled(false));
 * programmatic scrolls still work.
 */
public class NoScrollLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public NoScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollHorizontally() {
        // When the flag is false, RecyclerView sees neither axis as scrollable, so drags and
        // flings do nothing; when true, super still decides by orientation.
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
