// Stand-in for PinnedSectionItemDecoration (not served by Maven): only the members this app calls.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;

/**
 * Keeps the last section header (an item of one of the given view types) above the first visible
 * item drawn at the top of the list; the next header pushes it up. Taps on the pinned header go to
 * the click listener instead of the items below it.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HEADER_ID = -1;

    private final int[] types;
    private final int[] clickIds;
    private final OnHeaderClickListener listener;
    private final SparseArray<RecyclerView.ViewHolder> holders = new SparseArray<>();
    private final Rect pinnedRect = new Rect();
    private RecyclerView attached;
    private View pinnedView;
    private int pinnedPosition = RecyclerView.NO_POSITION;
    private int boundPosition = RecyclerView.NO_POSITION;

    private PinnedHeaderItemDecoration(Builder builder) {
        types = builder.types;
        clickIds = builder.clickIds;
        listener = builder.listener;
    }

    private boolean isPinnedType(int type) {
        for (int t : types) if (t == type) return true;
        return false;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        attach(parent);
        pinnedView = null;
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) return;
        View first = parent.getChildAt(0);
        int firstPos = parent.getChildAdapterPosition(first);
        if (firstPos == RecyclerView.NO_POSITION) return;
        int headerPos = RecyclerView.NO_POSITION;
        for (int p = Math.min(firstPos, adapter.getItemCount() - 1); p >= 0; p--) {
            if (isPinnedType(adapter.getItemViewType(p))) {
                headerPos = p;
                break;
            }
        }
        if (headerPos == RecyclerView.NO_POSITION) return;
        // The header itself is still fully in place: nothing to pin.
        if (headerPos == firstPos && first.getTop() >= parent.getPaddingTop()) return;

        View header = headerView(parent, adapter, headerPos);
        int top = parent.getPaddingTop();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos > headerPos && pos != RecyclerView.NO_POSITION && isPinnedType(adapter.getItemViewType(pos))) {
                top = Math.min(top, child.getTop() - header.getHeight());
                break;
            }
        }
        int left = parent.getPaddingLeft();
        int save = c.save();
        c.translate(left, top);
        header.draw(c);
        c.restoreToCount(save);
        pinnedView = header;
        pinnedPosition = headerPos;
        pinnedRect.set(left, Math.max(top, 0), left + header.getWidth(), top + header.getHeight());
    }

    @SuppressWarnings("unchecked")
    private View headerView(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        int type = adapter.getItemViewType(position);
        RecyclerView.ViewHolder holder = holders.get(type);
        if (holder == null) {
            holder = adapter.createViewHolder(parent, type);
            holders.put(type, holder);
            boundPosition = RecyclerView.NO_POSITION;
        }
        View view = holder.itemView;
        if (boundPosition != position) {
            adapter.bindViewHolder(holder, position);
            boundPosition = position;
        }
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.AT_MOST);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    private void attach(RecyclerView parent) {
        if (attached == parent) return;
        attached = parent;
        final GestureDetector detector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                report(e, false);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                report(e, true);
            }
        });
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            private boolean tracking;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    tracking = pinnedView != null && pinnedRect.contains((int) e.getX(), (int) e.getY());
                }
                if (tracking) detector.onTouchEvent(e);
                return tracking;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                detector.onTouchEvent(e);
                int action = e.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) tracking = false;
            }
        });
    }

    private void report(MotionEvent e, boolean longClick) {
        if (listener == null || pinnedView == null) return;
        int x = (int) e.getX() - pinnedRect.left;
        int y = (int) e.getY() - (pinnedRect.bottom - pinnedView.getHeight());
        View target = pinnedView;
        int id = HEADER_ID;
        for (int clickId : clickIds) {
            View v = pinnedView.findViewById(clickId);
            if (v != null && v.getVisibility() == View.VISIBLE && boundsInHeader(v).contains(x, y)) {
                target = v;
                id = clickId;
                break;
            }
        }
        if (longClick) listener.onHeaderLongClick(target, id, pinnedPosition);
        else listener.onHeaderClick(target, id, pinnedPosition);
    }

    private Rect boundsInHeader(View v) {
        Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
        View cur = v;
        while (cur != pinnedView && cur != null) {
            r.offset(cur.getLeft(), cur.getTop());
            cur = cur.getParent() instanceof View ? (View) cur.getParent() : null;
        }
        return r;
    }

    public static class Builder {
        private final int[] types;
        private int[] clickIds = new int[0];
        private OnHeaderClickListener listener;

        /** @param types the adapter view types of the section headers */
        public Builder(int... types) {
            this.types = types;
        }

        /** Ids of views inside the header whose taps are reported with their own id. */
        public Builder setClickIds(int... ids) {
            clickIds = ids;
            return this;
        }

        public Builder setHeaderClickListener(OnHeaderClickListener listener) {
            this.listener = listener;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
