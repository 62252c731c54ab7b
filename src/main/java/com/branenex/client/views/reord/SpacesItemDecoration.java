/*
 * Adds a fixed gap below every RecyclerView item; only the bottom offset is set, so the other
 * sides get no spacing from this decoration.
 */
package com.branenex.client.views.reord;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int bottomSpacing;

    public SpacesItemDecoration(int spacing) {
        this.bottomSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = bottomSpacing;
    }
}
