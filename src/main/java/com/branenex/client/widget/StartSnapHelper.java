/*
 * Snaps a RecyclerView using a LinearLayoutManager so an item's start edge lines up with the
 * list's padded start, rather than centering it as PagerSnapHelper does. findSnapView picks the
 * horizontal or vertical OrientationHelper, findCenterView chooses the item to settle on, and
 * calculateDistanceToFinalSnap returns how far to scroll to bring that item to the start. Both
 * helpers are created on first use and reused afterwards.
 */
package com.branenex.client.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class StartSnapHelper extends PagerSnapHelper {

    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;

    private int distanceToStart(View targetView, OrientationHelper helper) {
        // Negative when the item begins before the padded start; for example, an item starting at
        // -100 with no padding gives -100, which scrolls back by 100 px.
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    private View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            int firstChild = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

            // Returning null once the last item is fully visible means no snap happens, so the
            // list can rest at its end.
            boolean isLastItem = ((LinearLayoutManager) layoutManager)
                    .findLastCompletelyVisibleItemPosition()
                    == layoutManager.getItemCount() - 1;
            if (firstChild == RecyclerView.NO_POSITION || isLastItem) {
                return null;
            }


            View child = layoutManager.findViewByPosition(firstChild);
            // The first visible item is kept when at least half its decorated size is still on
            // screen, otherwise the next one is chosen. For example, a 300 px item ending at 200
            // is kept, while one ending at 100 gives way to the following item.
            if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2
                    && helper.getDecoratedEnd(child) > 0) {
                return child;
            } else {
                if (((LinearLayoutManager) layoutManager)
                        .findLastCompletelyVisibleItemPosition()
                        == layoutManager.getItemCount() - 1) {
                    return null;
                } else {
                    return layoutManager.findViewByPosition(firstChild + 1);
                }
            }
        }
        return super.findSnapView(layoutManager);
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        // Built from the first layout manager passed in and reused for every later call.
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }


    @Override public void attachToRecyclerView(@Nullable RecyclerView recyclerView)
            throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
    }

    @Override public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager
                                                                layoutManager,
                                                        @NonNull View targetView) {
        // Holds x then y; an axis the layout manager cannot scroll gets 0.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Override public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            if (layoutManager.canScrollHorizontally()) {
                return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
            }
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        }
        return super.findSnapView(layoutManager);
    }


}
