/*
 * ViewPager whose swipe paging can be switched off at runtime.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ExViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public ExViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When disabled, both methods return false without calling super, so the pager neither
        // intercepts its children's touches nor handles swipes itself.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }

    public void setPagingEnabled(boolean enable) {
        this.pagingEnabled = enable;
    }
}
