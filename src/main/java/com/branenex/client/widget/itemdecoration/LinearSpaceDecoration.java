/*
 * Sets the spacing between items of a LinearLayoutManager list along its orientation and paints
 * the gaps. computeOffsets puts each item's gap before it on the main axis and the same spacing on
 * both cross-axis sides. With includeEdge it adds space before the first item and after the last,
 * optionally sized by edgeSpacing. drawDividers fills the gap after each attached child except the
 * last.
 */
package com.branenex.client.widget.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearSpaceDecoration extends SpaceDecoration {
    /**
     * When positive and includeEdge is set, replaces the main-axis spacing at the two outer edges.
     * Zero or less keeps the normal spacing there.
     */
    private int edgeSpacing;

    public LinearSpaceDecoration(int horizontalSpacing, int verticalSpacing, int color, boolean includeEdge,
                                 int edgeSpacing) {
        super(horizontalSpacing, verticalSpacing, color, includeEdge);
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void computeOffsets(Rect outRect,
                               @NonNull View view,
                               final RecyclerView parent,
                               final RecyclerView.State state) {
        LinearLayoutManager lm = (LinearLayoutManager) parent.getLayoutManager();
        int childPosition = parent.getChildAdapterPosition(view);
        int spacing = verticalSpacing;
        int horiSpac = horizontalSpacing;
        // Only adapter positions 0 and itemCount-1, and only with includeEdge, switch the
        // main-axis spacing to edgeSpacing.
        if ((childPosition == 0 || childPosition == lm.getItemCount() - 1) && includeEdge) {
            if (edgeSpacing > 0) {
                if (lm.getOrientation() == RecyclerView.VERTICAL) {
                    spacing = edgeSpacing;
                } else {
                    horiSpac = edgeSpacing;
                }
            }
        }

        if (lm.getOrientation() == RecyclerView.VERTICAL) {


            // Example with verticalSpacing 8, edgeSpacing 16, includeEdge and 3 items: the tops
            // are 16, 8 and 8, and the last bottom is 16. Without includeEdge the tops are 0, 8
            // and 8, with no bottom.
            if (childPosition == lm.getItemCount() - 1 && includeEdge) {
                outRect.bottom = spacing;
            }
            if (childPosition == 0) {
                if (includeEdge) {
                    outRect.top = spacing;
                } else {
                    outRect.top = 0;
                }
            } else if (childPosition == lm.getItemCount() - 1 && includeEdge && edgeSpacing > 0) {
                outRect.top = verticalSpacing;
            } else {
                outRect.top = spacing;
            }
            // horiSpac keeps horizontalSpacing here, because edgeSpacing only replaced the
            // vertical value.
            outRect.left = horiSpac;
            outRect.right = horiSpac;
        } else {


            if (childPosition == lm.getItemCount() - 1 && includeEdge) {
                outRect.right = horiSpac;
            }
            if (childPosition == 0) {
                if (includeEdge) {
                    outRect.left = horiSpac;
                } else {
                    outRect.left = 0;
                }
            } else if (childPosition == lm.getItemCount() - 1 && includeEdge && edgeSpacing > 0) {
                outRect.left = horizontalSpacing;
            } else {
                outRect.left = horiSpac;
            }
            outRect.top = spacing;
            outRect.bottom = spacing;
        }
    }

    @Override
    public void drawDividers(Canvas c, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager lm = (LinearLayoutManager) parent.getLayoutManager();

        if (divider == null || lm.getChildCount() == 0)
            return;


        int childCount = parent.getChildCount();

        if (lm.getOrientation() == RecyclerView.VERTICAL) {
            // The loop stops before the last attached child, so no bar is painted after it.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int spacing = verticalSpacing;
                // i counts attached children, not adapter positions, so edgeSpacing sizes the bar
                // after whichever child is attached first.
                if (i == 0 && edgeSpacing > 0) {
                    spacing = edgeSpacing;
                }
                // The int halving truncates: a top decoration of 8 and a spacing of 8 give 0, so
                // the bar starts at the child's bottom.
                float sep = (lm.getTopDecorationHeight(child) + 1 - spacing) / 2;
                int left = lm.getLeftDecorationWidth(child);
                int right = parent.getWidth() - lm.getLeftDecorationWidth(child);
                int top = (int) (child.getBottom() + sep);
                int bottom = top + spacing;

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        } else {
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int spacing = horizontalSpacing;
                if (i == 0 && edgeSpacing > 0) {
                    spacing = edgeSpacing;
                }
                // Same truncating halving on the left decoration, so the bar usually starts at the
                // child's right edge.
                float sep = (lm.getLeftDecorationWidth(child) + 1 - spacing) / 2;
                int left = (int) (child.getRight() + sep);
                int bottom = parent.getHeight() - lm.getTopDecorationHeight(child);
                int right = left + spacing;
                int top = lm.getTopDecorationHeight(child);

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
