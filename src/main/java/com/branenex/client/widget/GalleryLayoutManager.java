/*
 * Turns a LinearLayoutManager into a snapping gallery. attach installs it, sets up a
 * LinearSnapHelper, and adds a scroll listener: every scroll reshapes the children, and the end of
 * a scroll (or its settling phase, if enabled) reports the centred item. The starting position is
 * scrolled into view, then centred exactly in a posted step after layout. transformChildren runs
 * on scroll, on layout completion and when a transformer is set. The selection listener fires only
 * when the centred position changes. attach must come before setFlingEnabled, which needs the
 * list.
 */
package com.branenex.client.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-row gallery: the item nearest the middle snaps to the centre and becomes the selected
 * one. Items are handed to an ItemTransformListener with their distance from the centre, in item
 * widths (0 for the centred item, -1/1 for its neighbours), whenever the row moves.
 */
public class GalleryLayoutManager extends LinearLayoutManager {

    public interface ItemTransformListener {
        default void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        }

        default void transform(GalleryLayoutManager layoutManager, View item, float fraction) {
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private RecyclerView recyclerView;
    private ItemTransformListener itemTransformer;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean flingEnabled = true;
    private boolean callbackInFling;
    private int selectedPosition = RecyclerView.NO_POSITION;

    /** orientation: 0 horizontal, 1 vertical. */
    public GalleryLayoutManager(int orientation) {
        // The layout is never reversed.
        super(null, orientation, false);
    }

    /** Takes over the list and centres the item at the given position. */
    public void attach(RecyclerView recyclerView, int selectedPosition) {
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(this);
        // SnapHelper.attachToRecyclerView throws if the list already has a fling listener, so any
        // existing one is cleared first.
        recyclerView.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // The IDLE check reports the item the row came to rest on. The SETTLING case, when
                // enabled, reports the snap target while the row is still moving.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        || (callbackInFling && newState == RecyclerView.SCROLL_STATE_SETTLING)) {
                    notifySelected();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                transformChildren();
            }
        });
        // This only brings the item into view; the posted step centres it once it has been laid
        // out.
        scrollToPosition(selectedPosition);
        // Posting waits until the pending layout is done, so findViewByPosition can return the
        // laid-out item. Listeners set right after attach are in place by the time this step runs.
        recyclerView.post(() -> {
            View centred = findViewByPosition(selectedPosition);
            if (centred != null) {
                int[] distance = snapHelper.calculateDistanceToFinalSnap(this, centred);
                if (distance != null) {
                    recyclerView.scrollBy(distance[0], distance[1]);
                }
            }
            transformChildren();
            // selectedPosition starts as NO_POSITION, so this first report always reaches the
            // listener.
            notifySelected();
        });
    }

    /** With fling off, a fling only snaps to the nearest item instead of running on. */
    public void setFlingEnabled(boolean flingEnabled) {
        this.flingEnabled = flingEnabled;
        // Without an attached list, only the flag is stored and the fling behaviour stays as it
        // is.
        if (recyclerView != null && flingEnabled) {
            recyclerView.setOnFlingListener(snapHelper);
        } else if (recyclerView != null) {
            recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
                @Override
                public boolean onFling(int velocityX, int velocityY) {
                    // Finds the item nearest the centre and smooth-scrolls it into the centre.
                    // Returning true consumes the fling, so there is no further momentum.
                    View centred = snapHelper.findSnapView(GalleryLayoutManager.this);
                    if (centred != null) {
                        int[] d = snapHelper.calculateDistanceToFinalSnap(GalleryLayoutManager.this, centred);
                        if (d != null) {
                            recyclerView.smoothScrollBy(d[0], d[1]);
                        }
                    }
                    return true;
                }
            });
        }
    }

    /** Whether the selection is reported while the row still settles after a fling. */
    public void setCallbackInFling(boolean callbackInFling) {
        this.callbackInFling = callbackInFling;
    }

    public void setItemTransformer(ItemTransformListener itemTransformer) {
        this.itemTransformer = itemTransformer;
        transformChildren();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public int getCurrentSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        transformChildren();
    }

    private void notifySelected() {
        View centred = snapHelper.findSnapView(this);
        if (centred == null || recyclerView == null) {
            return;
        }
        int position = getPosition(centred);
        // A report for the position already selected is dropped, so settling on the same item does
        // not fire the listener again.
        if (position != selectedPosition) {
            selectedPosition = position;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(recyclerView, centred, position);
            }
        }
    }

    private void transformChildren() {
        if (itemTransformer == null) {
            return;
        }
        boolean horizontal = getOrientation() == HORIZONTAL;
        float parentCentre = horizontal ? getWidth() / 2f : getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            float size = horizontal ? child.getWidth() : child.getHeight();
            // A child with zero size has not been measured yet. It is skipped rather than divided
            // by zero.
            if (size == 0) {
                continue;
            }
            float childCentre = horizontal
                    ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                    : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
            // Example: the parent's centre is at 500 and a 300-wide child spans 650..950, so its
            // centre is 800 and the fraction is 1. Items left of the centre get negative values.
            float fraction = (childCentre - parentCentre) / size;
            // Both callbacks get the same value and do nothing by default, so an implementation
            // can override either one.
            itemTransformer.transformItem(this, child, fraction);
            itemTransformer.transform(this, child, fraction);
        }
    }
}
