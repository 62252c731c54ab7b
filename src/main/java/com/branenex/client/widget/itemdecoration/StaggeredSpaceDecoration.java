/*
 * Sets offsets for items of a StaggeredGridLayoutManager list with the same span split as the grid
 * strategy. A full-span item counts as spanCount cells and every other item as one. Staggered
 * params give no row index, so getSpanGroupIndex estimates whether an item is in the first row (or
 * column) to decide on the leading gap. drawDividers paints nothing.
 */
package com.branenex.client.widget.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredSpaceDecoration extends SpaceDecoration {
    public StaggeredSpaceDecoration(int horizontalSpacing, int verticalSpacing, int color) {
        super(horizontalSpacing, verticalSpacing, color, false);
    }

    @Override
    public void computeOffsets(Rect outRect,
                               @NonNull View view,
                               final RecyclerView parent,
                               final RecyclerView.State state) {
        StaggeredGridLayoutManager lm = (StaggeredGridLayoutManager) parent.getLayoutManager();
        StaggeredGridLayoutManager.LayoutParams lp = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams());
        int childPosition = parent.getChildAdapterPosition(view);
        int spanCount = lm.getSpanCount();
        // A full-span item fills every span, and every other item counts as one.
        int span = lp.isFullSpan() ? lm.getSpanCount() : 1;
        if (lm.getOrientation() == RecyclerView.VERTICAL) {
            // With 2 spans and one-cell items, positions 0 and 1 estimate to group 0 and get the
            // top gap, and position 2 onward do not.
            if (getSpanGroupIndex(childPosition, spanCount, span) == 0) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;


            if (lp.isFullSpan()) {
                outRect.left = horizontalSpacing;
                outRect.right = horizontalSpacing;
            } else {
                // getSpanIndex is the lane the item was placed in, and the split matches the grid
                // one: 3 lanes and a spacing of 30 give 30/10, 20/20 and 10/30.
                outRect.left = (int) (1.0f * (spanCount - lp.getSpanIndex()) / spanCount * horizontalSpacing);
                outRect.right = (int) (1.0f * (spanCount + 1) * horizontalSpacing / spanCount - outRect.left);
            }
        } else {
            if (getSpanGroupIndex(childPosition, spanCount, span) == 0) {
                outRect.left = horizontalSpacing;
            }
            outRect.right = horizontalSpacing;

            if (lp.isFullSpan()) {
                outRect.top = verticalSpacing;
                outRect.bottom = verticalSpacing;
            } else {
                outRect.top = (int) (1.0f * (spanCount - lp.getSpanIndex()) / spanCount * verticalSpacing);
                outRect.bottom = (int) (1.0f * (spanCount + 1) * verticalSpacing / spanCount - outRect.top);
            }
        }
    }

    @Override
    void drawDividers(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    // Estimates the row (or column) of an item, assuming every earlier item takes `span` cells.
    public int getSpanGroupIndex(int adapterPosition, int spanCount, int span) {
        int span_group_index = 0;
        int lastSpanIndex = 0;

        for (int i = 0; i < adapterPosition; i++) {
            // Each earlier item advances the cursor by span cells, and filling spanCount exactly
            // starts a new group at cell 0.
            lastSpanIndex += span;
            if (lastSpanIndex == spanCount) {
                span_group_index++;
                lastSpanIndex = 0;
            } else if (lastSpanIndex > spanCount) {
                span_group_index++;
                lastSpanIndex = span;
            }
        }

        // The current item moves to the next group if it does not fit in what remains. For
        // example, 3 spans, span 2 and position 1 leave a cursor of 2, and 2+2 > 3 gives group 1.
        if (lastSpanIndex + span > spanCount) {
            span_group_index++;
        }

        return span_group_index;
    }
}
