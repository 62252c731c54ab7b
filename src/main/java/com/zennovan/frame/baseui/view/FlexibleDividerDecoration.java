/*
 * Base for RecyclerView dividers that works with linear and grid layouts. getItemOffsets reserves
 * space for each item and onDraw paints one divider per row, and both apply the same rules. Items
 * in the last row are left out unless includeLast is set, and grid positions become row indexes
 * before the skip checker and providers see them. Subclasses supply the actual geometry through
 * getDividerBounds and applyOffsets. Settings come from a Builder whose type parameter lets
 * subclass builders chain setters without casts.
 */
package com.zennovan.frame.baseui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Theme attribute read when the builder has no drawable provider.
     */
    private static final int[] LIST_DIVIDER_ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * Read by subclasses: when true they reserve no space and draw the divider over the item.
     */
    protected boolean overlay;
    /**
     * When false, the last row gets no divider; for a non-grid layout that is the last item.
     */
    protected boolean includeLast;
    protected DividerDrawableProvider drawableProvider;
    protected SizeProvider sizeProvider;
    protected SkipChecker skipChecker;
    protected DividerType dividerType = DividerType.DRAWABLE;

    protected FlexibleDividerDecoration(Builder builder) {
        dividerType = DividerType.DRAWABLE;

        // Falls back to the theme's listDivider drawable, read once here and returned for every
        // position.
        if (builder.drawableProvider == null) {
            TypedArray ta = builder.context.obtainStyledAttributes(LIST_DIVIDER_ATTRS);
            final Drawable divider = ta.getDrawable(0);
            ta.recycle();
            drawableProvider = new DividerDrawableProvider() {
                @Override
                public Drawable getDrawable(int position, RecyclerView parent) {
                    return divider;
                }
            };
        } else {
            drawableProvider = builder.drawableProvider;
        }
        sizeProvider = builder.sizeProvider;
        skipChecker = builder.skipChecker;

        includeLast = builder.includeLast;
        overlay = builder.overlay;
    }

    /**
     * Only a LinearLayoutManager, which GridLayoutManager extends, can report a reverse layout;
     * other managers count as not reversed.
     */
    protected boolean isReverse(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return (lm instanceof LinearLayoutManager) && (((LinearLayoutManager) lm).getReverseLayout());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childPosition = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        int itemCountInLastRow = getLastRowItemCount(parent);
        // Example: a grid of 3 spans with 7 single-span items has 1 item in its last row, so
        // positions 0 to 5 get offsets and 6 does not unless includeLast is set.
        if (includeLast || childPosition < itemCount - itemCountInLastRow) {
            // From here a grid position means a row index, and every item in a row gets the same
            // offset so the row stays aligned.
            childPosition = getGroupIndex(childPosition, parent);
            if (!skipChecker.shouldSkip(childPosition, parent)) {
                applyOffsets(outRect, childPosition, parent);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int pos;
        View child;
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        int itemCount = adapter.getItemCount();
        int itemCountInLastRow = getLastRowItemCount(parent);
        int lastPosition = -1;
        Drawable drawable;

        int childCount = parent.getChildCount();
        // Walks only the attached children, which are the items currently laid out.
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            child = parent.getChildAt(childIndex);
            pos = parent.getChildAdapterPosition(child);
            // Skips a child whose adapter position is lower than one already handled, so the scan
            // only moves forward.
            if (pos < lastPosition) {
                continue;
            }
            lastPosition = pos;
            if (includeLast || pos < itemCount - itemCountInLastRow) {
                // In a grid only the row's first item draws, so each row gets one divider rather
                // than one per item.
                if (isNotFirstInRow(pos, parent)) {
                    continue;
                }
                pos = getGroupIndex(pos, parent);
                if (!skipChecker.shouldSkip(pos, parent)) {
                    Rect bounds = getDividerBounds(pos, parent, child);
                    switch (dividerType) {
                        case DRAWABLE:
                            drawable = drawableProvider.getDrawable(pos, parent);
                            drawable.setBounds(bounds);
                            drawable.draw(c);
                            break;
                        case PAINT:
                            throw null;
                        case COLOR:
                            throw null;
                    }
                }
            }
        }
    }

    /**
     * Maps an adapter position to its row through the span lookup; for example, with 3 single-span
     * columns, position 4 is row 1. For other managers the position is returned unchanged.
     */
    private int getGroupIndex(int childIndex, RecyclerView parent) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
            childIndex = lookup.getSpanGroupIndex(childIndex, gridLayoutManager.getSpanCount());
        }
        return childIndex;
    }

    /**
     * Scans back from the last item to the nearest item at span index 0, where the last row
     * starts, and counts the items from there. With 3 spans, 7 items give 7 - 6 = 1 and 6 items
     * give 6 - 3 = 3. Non-grid layouts and an empty grid return 1.
     */
    private int getLastRowItemCount(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();
            int itemCount = parent.getAdapter().getItemCount();
            for (int i = itemCount - 1; i >= 0; i--) {
                if (spanSizeLookup.getSpanIndex(i, spanCount) == 0) {
                    return itemCount - i;
                }
            }
        }
        return 1;
    }

    /**
     * True for any item past the first column of its grid row.
     */
    private boolean isNotFirstInRow(int pos, RecyclerView parent) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();
            return spanSizeLookup.getSpanIndex(pos, spanCount) > 0;
        }
        return false;
    }

    /**
     * Returns the rectangle, in the parent's coordinates, where the divider for this position or
     * row is drawn next to child.
     */
    protected abstract Rect getDividerBounds(int pos, RecyclerView parent, View child);

    /**
     * Sets the space reserved around an item; position is already a row index for grids.
     */
    protected abstract void applyOffsets(Rect outRect, int position, RecyclerView parent);

    protected enum DividerType {
        DRAWABLE, PAINT, COLOR
    }

    public interface DividerDrawableProvider {
        Drawable getDrawable(int position, RecyclerView parent);
    }

    public interface SizeProvider {
        int getSize(int position, RecyclerView parent);
    }

    public interface SkipChecker {
        boolean shouldSkip(int position, RecyclerView parent);
    }

    public interface DividerSpec {
    }

    public interface InsetSpec {
    }

    /**
     * Defaults are the theme divider, no size provider, a skip checker that never skips, no last
     * divider and no overlay.
     */
    public static class Builder<T extends Builder> {
        protected Resources resources;
        private Context context;
        private DividerDrawableProvider drawableProvider;
        private SizeProvider sizeProvider;
        private SkipChecker skipChecker = new SkipChecker() {
            @Override
            public boolean shouldSkip(int position, RecyclerView parent) {
                return false;
            }
        };
        private boolean includeLast = false;
        private boolean overlay = false;

        public Builder(Context context) {
            this.context = context;
            this.resources = context.getResources();
        }

        protected void validate() {
        }

        /**
         * Resolves the resource now, so one drawable instance is shared by every divider.
         */
        public T setDrawableId(@DrawableRes int drawableId) {
            return setDrawable(ContextCompat.getDrawable(context, drawableId));
        }

        public T setDrawable(final Drawable drawable) {
            return setDrawableProvider(new DividerDrawableProvider() {
                @Override
                public Drawable getDrawable(int position, RecyclerView parent) {
                    return drawable;
                }
            });
        }

        public T setDrawableProvider(DividerDrawableProvider dividerDrawableProvider) {
            drawableProvider = dividerDrawableProvider;
            // The unchecked cast relies on T being the concrete builder class, as in
            // HorizontalBuilder.
            return (T) this;
        }
    }
}
