/*
 * Applies two fixed offsets, given in pixels at construction, through getItemOffsets; the base
 * call resets the rect first, and the method then overwrites top, bottom on the last item, left
 * and right.
 */
package com.branenex.client.views.lottery;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表的分割线; 每个item上方留出间距,最后一个item下方也留出间距,所有item左右没有间距
 **/
public class CourseItemDecoration extends RecyclerView.ItemDecoration {

    private int top;
    private int bottom;

    public CourseItemDecoration(int top, int bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The last item is found by comparing the adapter position with itemCount - 1, so in a
        // one-item list that item gets both gaps.
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.top = top;
            outRect.bottom = bottom;
        } else {
            outRect.top = top;
        }
        outRect.left = 0;
        outRect.right = 0;
    }
}
