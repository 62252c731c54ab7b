/*
 * Keeps a FloatView out of the way during vertical touch scrolling inside a CoordinatorLayout.
 * Once a nested scroll has moved content more than 50 pixels, or a fling occurs, the view slides
 * to the screen edge. When scrolling stops, a delayed return is scheduled. onNestedScroll adds to
 * scrollOffset and onStopNestedScroll resets it, so each gesture is measured from zero.
 */
package com.branenex.client.widget.floatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public class FloatBehavor extends CoordinatorLayout.Behavior<FloatView> {
    /**
     * Signed sum of vertical pixels consumed by the scrolling target in the current gesture; up
     * and down movement cancel each other out.
     */
    int scrollOffset;
    public FloatBehavor() {
        super();
    }

    public FloatBehavor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull FloatView child, @NonNull View dependency) {
        // Any other FloatView in the same parent counts as a dependency, but
        // onDependentViewChanged adds nothing to the base behavior.
        return dependency instanceof FloatView;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull FloatView child, @NonNull View dependency) {
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatView child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        // A fling hides the view at once, without waiting for the 50-pixel threshold.
        child.hideToEdge();
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatView child, @NonNull View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatView child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatView child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Example: three scroll steps of 20 pixels give 20, 40 and 60, so the view hides on the
        // third step; later calls are ignored by hideToEdge while it is already hiding.
        scrollOffset+=dyConsumed;
        if (Math.abs(scrollOffset) > 50){
            child.hideToEdge();
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatView child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Returning false for horizontal or non-touch scrolls means the later nested-scroll
        // callbacks are not delivered to this behavior for them.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL && type == ViewCompat.TYPE_TOUCH;
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatView child, @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        scrollOffset = 0;
        // Resetting before scheduleShow makes the next gesture count from zero.
        child.scheduleShow();
    }

}
