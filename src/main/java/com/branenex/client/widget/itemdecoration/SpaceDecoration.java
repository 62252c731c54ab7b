/*
 * Holds the state shared by the layout-specific spacing strategies: spacing in pixels, an edge
 * flag and an optional divider drawable. Subclasses compute the item offsets and paint the gaps
 * from these values.
 */
package com.branenex.client.widget.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SpaceDecoration {
    protected Drawable divider;
    protected int horizontalSpacing;
    protected int verticalSpacing;
    protected boolean includeEdge;

    public SpaceDecoration(int horizontalSpacing, int verticalSpacing, int color, boolean includeEdge) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        // A colour of 0 leaves divider null, and the drawing methods return early on null.
        if (color != 0)
            divider = new ColorDrawable(color);
        this.includeEdge = includeEdge;
    }


    /**
     * Both abstract methods are package-private, so implementations must live in this package.
     */
    abstract void computeOffsets(Rect outRect,
                                 @NonNull View view,
                                 RecyclerView parent,
                                 RecyclerView.State state);

    abstract void drawDividers(Canvas c,
                               RecyclerView parent,
                               RecyclerView.State state);
}
