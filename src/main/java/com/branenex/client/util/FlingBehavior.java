/*
 * Makes app bar flings move at least at a fixed speed, and turns a drag that ends without a fling
 * into one by using the last pre-scroll step as the fling velocity.
 */
package com.branenex.client.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public final class FlingBehavior extends AppBarLayout.Behavior {
    boolean pendingFling = false;
    float lastDeltaY = 0f;

    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            // For a negative-velocity fling on a list, the fling counts as consumed only when the
            // first laid-out child is past adapter position 1: position 5 gives true, while 0 or 1
            // gives false.
            consumed = childAdapterPosition > 1;
        } else if (target instanceof NestedScrollView && velocityY > 0) {
            consumed = true;
        }
        // Speeds under 3500 are raised to 3500 and keep their sign: -1200 becomes -3500, and 0
        // becomes +3500 because zero is not below zero.
        if (Math.abs(velocityY) < 3500f) {
            velocityY = velocityY < 0 ? -3500f : 3500f;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);

    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        if (dy > 20) {
            pendingFling = true;
            lastDeltaY = dy;
        } else {
            // Any smaller or negative step clears the flag, so only the final step before the stop
            // decides whether a fling is replayed.
            pendingFling = false;
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
        if (pendingFling) {
            // A 25-pixel step is passed as velocity 25 with consumed set to true, and
            // onNestedFling then raises it to 3500.
            onNestedFling(coordinatorLayout, child, target, 0, lastDeltaY, true);
        }
    }
}
