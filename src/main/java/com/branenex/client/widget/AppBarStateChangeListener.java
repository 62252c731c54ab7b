/*
 * Subclasses implement onStateChanged and may override the int overload. The AppBarLayout calls
 * the final two-argument method for every scroll step.
 */
package com.branenex.client.widget;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Turns an AppBarLayout's offsets into states: EXPANDED at offset 0, COLLAPSED at the full scroll
 * range, IDLE in between. onStateChanged fires only when the state changes; onOffsetChanged(int)
 * gets every offset.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starts as IDLE, so a first offset of 0 reports EXPANDED and a first full collapse reports
     * COLLAPSED, but a first offset in between reports nothing.
     */
    private State current = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Runs before the state check for every offset, even when the state does not change.
        onOffsetChanged(verticalOffset);
        State next;
        if (verticalOffset == 0) {
            next = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            next = State.COLLAPSED;
        } else {
            next = State.IDLE;
        }
        if (next != current) {
            current = next;
            onStateChanged(appBarLayout, next);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public void onOffsetChanged(int verticalOffset) {
    }
}
