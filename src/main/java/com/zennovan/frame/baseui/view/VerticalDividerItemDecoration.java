/*
 * Reserves horizontal space for a divider beside each RecyclerView item, using state inherited
 * from FlexibleDividerDecoration: a size provider or drawable provider and a hideDivider flag.
 * setItemOffsets puts the gap on the left when isReverseLayout(parent) is true and on the right
 * otherwise.
 */
package com.zennovan.frame.baseui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    protected VerticalDividerItemDecoration() {
        super(null);
    }

    /**
     * The size provider takes precedence; otherwise the drawable's intrinsic width is used. With
     * neither set it throws, so one of the two must be configured before any offsets are asked
     * for.
     */
    private int getDividerSize(int position, RecyclerView parent) {
        if (sizeProvider != null) {
            return sizeProvider.dividerSize(position, parent);
        } else if (drawableProvider != null) {
            return drawableProvider.dividerDrawable(position, parent).getIntrinsicWidth();
        } else {
            throw new RuntimeException("failed to get size");
        }
    }

    @Override
    protected Rect getDividerBound(int position, RecyclerView parent, View child) {
        Rect bounds = new Rect(0, 0, 0, 0);

        final float translationX = ViewCompat.getTranslationX(child);
        final float translationY = ViewCompat.getTranslationY(child);

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int paddingStart = parent.getPaddingTop();

        // the bound is never computed; this always ends in a NullPointerException
        throw null;
    }

    @Override
    protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // hideDivider zeroes the offset and returns before any provider is queried, so no provider
        // is needed in that case.
        if (hideDivider) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (isReverseLayout(parent)) {
            // The divider width becomes the left inset, so the gap falls on the item's left side.
            outRect.set(getDividerSize(position, parent), 0, 0, 0);
        } else {
            outRect.set(0, 0, getDividerSize(position, parent), 0);
        }
    }
}
