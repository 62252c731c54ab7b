/*
 * Sets the spacing between items of a GridLayoutManager list and can paint the gaps.
 * computeOffsets gives the first row (or column) a leading gap and every item a trailing gap. It
 * also splits the cross-axis spacing among spans so that every cell loses about the same width.
 * drawDividers then fills those gaps with the divider drawable, using the decoration sizes the
 * layout manager recorded from computeOffsets.
 */
package com.branenex.client.widget.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceDecoration extends SpaceDecoration {

    public GridSpaceDecoration(int horizontalSpacing, int verticalSpacing, int color) {
        super(horizontalSpacing, verticalSpacing, color, false);
    }

    @Override
    public void computeOffsets(Rect outRect,
                               @NonNull View view,
                               final RecyclerView parent,
                               final RecyclerView.State state) {
        // The casts require a GridLayoutManager and children that carry grid layout params.
        GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int childPosition = parent.getChildAdapterPosition(view);
        int spanCount = lm.getSpanCount();
        if (lm.getOrientation() == RecyclerView.VERTICAL) {
            if (lm.getSpanSizeLookup()
                    .getSpanGroupIndex(childPosition, spanCount) == 0) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;


            // An item that fills the whole row gets full spacing on both sides.
            if (lp.getSpanSize() == spanCount) {
                outRect.left = horizontalSpacing;
                outRect.right = horizontalSpacing;
            } else {
                // The left share shrinks with the span index. With 3 spans and a spacing of 30,
                // the lefts are 30, 20 and 10 and the rights are 10, 20 and 30, so the outer edges
                // are 30 and each inner gap is 10+20 = 30.
                outRect.left = (int) (1.0f * (spanCount - lp.getSpanIndex()) / spanCount * horizontalSpacing);
                // The right share completes each item's total to (spanCount+1)*spacing/spanCount,
                // so all cells lose equal width. The int casts truncate: with a spacing of 10 and
                // 3 spans the pairs are 10+3, 6+7 and 3+10.
                outRect.right = (int) (1.0f * (spanCount + 1) * horizontalSpacing / spanCount - outRect.left);
            }
        } else {
            if (lm.getSpanSizeLookup()
                    .getSpanGroupIndex(childPosition, spanCount) == 0) {
                outRect.left = horizontalSpacing;
            }
            outRect.right = horizontalSpacing;


            if (lp.getSpanSize() == spanCount) {
                outRect.top = verticalSpacing;
                outRect.bottom = verticalSpacing;
            } else {
                // Same split as in the vertical case, applied to top and bottom across the rows of
                // a horizontal grid.
                outRect.top = (int) (1.0f * (spanCount - lp.getSpanIndex()) / spanCount * verticalSpacing);
                outRect.bottom = (int) (1.0f * (spanCount + 1) * verticalSpacing / spanCount - outRect.top);
            }
        }
    }

    @Override
    public void drawDividers(Canvas c, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = lm.getSpanSizeLookup();

        // A colour of 0 leaves no divider drawable, so there is nothing to paint.
        if (divider == null || lm.getChildCount() == 0)
            return;


        int spanCount = lm.getSpanCount();
        int childCount = parent.getChildCount();

        if (lm.getOrientation() == RecyclerView.VERTICAL) {
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                // Left plus right decoration is about (spanCount+1)*spacing/spanCount, so scaling
                // by spanCount/(spanCount+1) recovers about the spacing and leaves a sub-pixel
                // correction. For example, 3 spans and spacing 30 give (40*3/4 + 1 - 30)/2 = 0.5.
                float horizontalMargin = ((float) (lm.getLeftDecorationWidth(child) + lm.getRightDecorationWidth(child))
                        * spanCount / (spanCount + 1) + 1.0f - horizontalSpacing) / 2.0f;
                // All the operands are int, so the halving truncates. With a bottom decoration of
                // verticalSpacing this gives 1/2 = 0.
                float verticalMargin = (lm.getBottomDecorationHeight(child) + 1 - verticalSpacing) / 2;
                int pos = parent.getChildAdapterPosition(child);

                int spanSize = spanSizeLookup
                        .getSpanSize(pos);
                int spanIndex = spanSizeLookup
                        .getSpanIndex(pos, lm.getSpanCount());
                boolean isFirstRow = lm.getSpanSizeLookup()
                        .getSpanGroupIndex(pos, spanCount) == 0;

                // The first item of each row after the first draws one bar across the whole gap
                // above its row, inset on both sides by its left decoration width.
                if (!isFirstRow && spanIndex == 0) {
                    int leftWidth = lm.getLeftDecorationWidth(child);
                    int rightWidth = parent.getWidth() - lm.getLeftDecorationWidth(child);
                    // The bar is verticalSpacing tall and ends at the child's top minus
                    // verticalMargin, which covers the previous row's bottom spacing.
                    int top = (int) (child.getTop() - verticalMargin) - verticalSpacing;
                    int bottom = top + verticalSpacing;
                    divider.setBounds(leftWidth, top, rightWidth, bottom);
                    divider.draw(c);
                }

                // An item that does not end at the last span paints the gap to its right,
                // horizontalSpacing wide, starting at its right edge plus the margin.
                if (spanIndex + spanSize != spanCount) {
                    int left = (int) (child.getRight() + horizontalMargin);
                    int right = left + horizontalSpacing;
                    int top = child.getTop();

                    // In rows after the first, the bar is extended up by verticalMargin to reach
                    // the horizontal bar above it.
                    if (!isFirstRow) {
                        top -= verticalMargin;
                    }

                    int bottom = (int) (child.getBottom() + verticalMargin);

                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        } else {
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                // Integer division as in the vertical case, so a right decoration of
                // horizontalSpacing gives 0.
                float horizontalMargin = (lm.getRightDecorationWidth(child) + 1 - horizontalSpacing) / 2;
                float verticalMargin = ((float) (lm.getTopDecorationHeight(child) + lm.getBottomDecorationHeight(child))
                        * spanCount / (spanCount + 1) - verticalSpacing) / 2.0f;
                int pos = parent.getChildAdapterPosition(child);

                int spanSize = spanSizeLookup
                        .getSpanSize(pos);
                int spanIndex = spanSizeLookup
                        .getSpanIndex(pos, lm.getSpanCount());
                boolean isFirstColumn = lm.getSpanSizeLookup()
                        .getSpanGroupIndex(pos, spanCount) == 0;

                // The first item of each column after the first draws a bar in the gap to the left
                // of its column.
                if (!isFirstColumn && spanIndex == 0) {
                    int left = (int) (child.getLeft() - horizontalMargin) - horizontalSpacing;
                    int top = lm.getRightDecorationWidth(child);
                    int right = left + horizontalSpacing;
                    int bottom = parent.getHeight() - lm.getTopDecorationHeight(child);

                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }

                // An item that does not end at the last span draws a bar below itself,
                // horizontalSpacing thick.
                if (spanIndex + spanSize != spanCount) {
                    int left = child.getLeft();

                    if (!isFirstColumn) {
                        left -= horizontalMargin;
                    }

                    int top = (int) (child.getBottom() + horizontalMargin);
                    int right = (int) (child.getRight() + verticalMargin);
                    int bottom = top + horizontalSpacing;

                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        }
    }
}
