/*
 * ViewPager with a switch for swiping. With scanScroll false it neither intercepts nor consumes
 * touches, so they pass to its pages and only code such as setCurrentItem changes the page.
 */
package com.zennovan.frame.baseui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off (setScanScroll(false)); pages can still be changed
 * from code.
 */
public class ScrollViewPager extends ViewPager {
    private boolean scanScroll = true;

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    public boolean isScanScroll() {
        return scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit skips the superclass entirely when swiping is disabled, so the pager's
        // own drag handling never sees the event.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }
}
