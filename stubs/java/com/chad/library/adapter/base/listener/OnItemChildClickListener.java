// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by Maven): only the members this app calls.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * A touch listener for a RecyclerView of a BaseQuickAdapter: a tap on a child view that the holder
 * registered with addOnClickListener calls {@link #onItemChildClick}, which by default calls
 * {@link #onSimpleItemChildClick}.
 */
public abstract class OnItemChildClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemChildClick(adapter, view, position);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView != rv || gestureDetector == null) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    dispatchTap(ev);
                    return false;
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    /**
     * Unlike the library's click listener, this stub sets no pressed state on the tapped child. It
     * only finds which registered child view lies under the tap and reports that child.
     */
    private void dispatchTap(MotionEvent e) {
        if (!(recyclerView.getAdapter() instanceof BaseQuickAdapter)) return;
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        View itemView = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (itemView == null) return;
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(itemView);
        if (!(holder instanceof BaseViewHolder)) return;
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        position -= adapter.getHeaderLayoutCount();
        int rawX = (int) e.getRawX();
        int rawY = (int) e.getRawY();
        for (Integer id : ((BaseViewHolder) holder).getChildClickViewIds()) {
            View child = itemView.findViewById(id);
            if (child == null || !child.isShown()) continue;
            Rect rect = new Rect();
            child.getGlobalVisibleRect(rect);
            if (rect.contains(rawX, rawY)) {
                onItemChildClick(adapter, child, position);
                return;
            }
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector != null) gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
