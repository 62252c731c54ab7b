/*
 * Horizontal list that snaps items to the start as it scrolls and reports taps on an item through
 * a page-click callback. init fixes a horizontal LinearLayoutManager, attaches StartSnapHelper and
 * adds an item touch listener whose gesture detector turns single taps into onPagerClick calls.
 * setOnPagerPosition and getOnPagerPosition read and move the current page through the layout
 * manager, so both depend on the manager set in init.
 */
package com.branenex.client.ui.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.branenex.client.widget.StartSnapHelper;

/**
 * 横向滑动、按页吸附的列表
 */
public class VpRecyView extends RecyclerView {
    /**
     * Null until set; taps are dropped while it is null.
     */
    private onPagerClickListener onpagerClickListener;

    public VpRecyView(Context context) {
        super(context);
        init();
    }

    public VpRecyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LinearLayoutManager rotatedLinearLayoutManager = new LinearLayoutManager(getContext());
        rotatedLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(rotatedLinearLayoutManager);
        StartSnapHelper helper = new StartSnapHelper();
        helper.attachToRecyclerView(this);
        addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (onpagerClickListener!=null){
                    onpagerClickListener.onPagerClick(view,position);
                }
            }
        }));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Clears the disallow-intercept flag on every event, so it holds for the rest of a gesture
        // only if a child requests it again during this dispatch.
        requestDisallowInterceptTouchEvent(false);
        return super.dispatchTouchEvent(ev);
    }

    public void setOnPagerPosition(int position) {
        // Jumps without animation; the snap helper acts on flings and scroll settling.
        getLayoutManager().scrollToPosition(position);
    }

    /**
     * The first item with any part on screen, possibly only partly visible;
     * RecyclerView.NO_POSITION (-1) when nothing is laid out.
     */
    public int getOnPagerPosition() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
        return linearLayoutManager.findFirstVisibleItemPosition();
    }
    public interface onPagerClickListener {
        public void onPagerClick(View view, int position);
    }
    public void setOnPagerClickListener(onPagerClickListener onpagerClickListener) {
        this.onpagerClickListener = onpagerClickListener;
    }

    /**
     * Watches touches without consuming them and maps a single tap to the child under the finger.
     */
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector mGestureDetector;
        /**
         * Child and list from the previous event the listener saw, read by onSingleTapUp.
         */
        private View childView;
        private RecyclerView touchView;

        public RecyclerItemClickListener(Context context, final OnItemClickListener mListener) {
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (childView != null && mListener != null) {
                        mListener.onItemClick(childView, touchView.getChildPosition(childView));
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            // The detector runs before childView is updated, so a tap is reported for the child
            // found on the earlier event, such as the down over item 2, not the point of the up.
            mGestureDetector.onTouchEvent(e);
            childView = view.findChildViewUnder(e.getX(), e.getY());
            touchView = view;
            // Returning false leaves scrolling and child clicks to the list.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        public interface OnItemClickListener {
            public void onItemClick(View view, int position);
        }
    }
}
