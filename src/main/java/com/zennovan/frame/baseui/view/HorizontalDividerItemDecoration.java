/*
 * Draws horizontal lines between the items of a vertical list or between grid rows. The base class
 * decides which rows get a divider. This class places each divider below its item, or above it
 * when the layout is reversed, and moves it onto the item when overlay is set. applyOffsets
 * reserves matching space, so drawing and offsets use the same divider size.
 */
package com.zennovan.frame.baseui.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {
    private InsetProvider insetProvider;

    protected HorizontalDividerItemDecoration(HorizontalBuilder builder) {
        super(builder);
        this.insetProvider = builder.insetProvider;
    }

    /**
     * Prefers the size provider and otherwise uses the drawable's intrinsic height. A drawable
     * without an intrinsic height reports -1, so such a drawable needs a size provider.
     */
    private int getDividerSize(int position, RecyclerView parent) {
        if (sizeProvider != null) {
            return sizeProvider.getSize(position, parent);
        } else if (drawableProvider != null) {
            return drawableProvider.getDrawable(position, parent).getIntrinsicHeight();
        }
        throw new RuntimeException("failed to get size");
    }

    @Override
    protected Rect getDividerBounds(int pos, RecyclerView parent, View child) {
        Rect bounds = new Rect(0, 0, 0, 0);

        // Adding the child's translation keeps the divider attached to an item while it moves, for
        // example during an animation.
        final int translationX = (int) ViewCompat.getTranslationX(child);
        final int translationY = (int) ViewCompat.getTranslationY(child);

        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

        // Vertical
        bounds.left = parent.getPaddingLeft() + insetProvider.getRightInset(pos, parent) + translationX;
        bounds.right = parent.getWidth() - parent.getPaddingRight() - insetProvider.getLeftInset(pos, parent) + translationX;

        // Horizontal
        switch (dividerType) {
            // Example: with child bottom 200, bottom margin 8 and size 2, the divider runs from
            // 208 to 210, exactly the 2 pixels applyOffsets reserved below the margin.
            case DRAWABLE:
                if (isReverse(parent)) {
                    bounds.bottom = child.getTop() - params.topMargin + translationY;
                    bounds.top = bounds.bottom - getDividerSize(pos, parent);
                } else {
                    bounds.top = child.getBottom() + params.bottomMargin + translationY;
                    bounds.bottom = bounds.top + getDividerSize(pos, parent);
                }
                break;
            // These types give a zero-height line in the middle of the gap: bottom 200, margin 8
            // and size 4 give top and bottom 210.
            case COLOR:
            case PAINT:
                if (isReverse(parent)) {
                    bounds.top = child.getTop() - params.topMargin - (getDividerSize(pos, parent) / 2) + translationY;
                } else {
                    bounds.top = child.getBottom() + params.bottomMargin + (getDividerSize(pos, parent) / 2) + translationY;
                }
                bounds.bottom = bounds.top;
                break;
        }

        // Shifts the divider onto the child by its full size if it should be overlaid
        if (overlay) {
            // In the 208 to 210 example, overlay moves the divider to 206 to 208, inside the
            // child.
            if (isReverse(parent)) {
                bounds.top += getDividerSize(pos, parent);
                bounds.bottom += getDividerSize(pos, parent);
            } else {
                bounds.top -= getDividerSize(pos, parent);
                bounds.bottom -= getDividerSize(pos, parent);
            }
        }
        return bounds;
    }

    @Override
    protected void applyOffsets(Rect outRect, int position, RecyclerView parent) {
        // Overlay reserves nothing because the divider sits on the item. Otherwise the space goes
        // on the side the bounds use: the top when reversed, the bottom otherwise.
        if (overlay) {
            outRect.set(0, 0, 0, 0);
        } else if (isReverse(parent)) {
            outRect.set(0, getDividerSize(position, parent), 0, 0);
        } else {
            outRect.set(0, 0, 0, getDividerSize(position, parent));
        }
    }

    /**
     * The Builder class
     */
    public static class HorizontalBuilder extends FlexibleDividerDecoration.Builder<HorizontalBuilder> {
        /**
         * Default insets are zero, so dividers span the parent's width inside its padding.
         */
        private InsetProvider insetProvider = new InsetProvider() {
            @Override
            public int getLeftInset(int position, RecyclerView parent) {
                return 0;
            }

            @Override
            public int getRightInset(int position, RecyclerView parent) {
                return 0;
            }
        };

        public HorizontalBuilder(Context context) {
            super(context);
        }


        public HorizontalDividerItemDecoration build() {
            // validate runs first so builder subclasses can check their settings before the
            // decoration copies them.
            validate();
            return new HorizontalDividerItemDecoration(this);
        }
    }

    /**
     * Supplies per-position horizontal insets that shorten the divider at either end.
     */
    public interface InsetProvider {
        int getLeftInset(int position, RecyclerView parent);

        int getRightInset(int position, RecyclerView parent);
    }
}
