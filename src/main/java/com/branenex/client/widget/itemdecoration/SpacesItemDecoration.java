/*
 * A RecyclerView item decoration that adds spacing by handing the work to a strategy chosen from
 * the list's layout manager. The strategy is built on the first getItemOffsets or onDraw call and
 * then kept. From then on, the settings it copied and the layout-manager type it casts to stay
 * fixed.
 */
package com.branenex.client.widget.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int verticalSpacing;
    private int color;
    /**
     * Edges are on by default, and an edgeSpacing of 0 keeps normal spacing at the edges.
     */
    private boolean includeEdge = true;
    private int edgeSpacing;

    private SpaceDecoration delegate;

    /**
     * Grid is tested before the fallback because GridLayoutManager extends LinearLayoutManager.
     * Any other manager gets the linear strategy, which casts it to LinearLayoutManager.
     */
    private SpaceDecoration createDelegate(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            return new GridSpaceDecoration(horizontalSpacing, verticalSpacing, color);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return new StaggeredSpaceDecoration(horizontalSpacing, verticalSpacing, color);
        } else {
            return new LinearSpaceDecoration(horizontalSpacing, verticalSpacing, color,
                    includeEdge, edgeSpacing);
        }
    }

    /**
     * Takes effect only before the delegate exists, since the value is copied into it when it is
     * created.
     */
    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }

    /**
     * @param horizontalSpacing in px
     * @param verticalSpacing   in px
     */
    public SpacesItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }


    public SpacesItemDecoration(int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    public SpacesItemDecoration(int horizontalSpacing, int verticalSpacing, boolean includeEdge,
                                int edgeSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
        this.edgeSpacing = edgeSpacing;
    }


    @Override
    public void getItemOffsets(Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Whichever callback runs first builds the delegate.
        if (delegate == null) {
            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            delegate = createDelegate(lm);
        }
        delegate.computeOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(final Canvas c,
                       final RecyclerView parent,
                       final RecyclerView.State state) {
        if (delegate == null) {
            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            delegate = createDelegate(lm);
        }
        // ItemDecoration.onDraw paints before the items are drawn, so the dividers sit beneath the
        // children.
        delegate.drawDividers(c, parent, state);
        super.onDraw(c, parent, state);
    }


}
