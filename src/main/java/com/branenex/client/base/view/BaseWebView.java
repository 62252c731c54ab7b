/*
 * WebView subclass that passes every scroll change to one optional ScrollListener: first the
 * direction, if there is one, then the new top offset.
 */
package com.branenex.client.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports its vertical scrolling: the direction and the new scroll offset.
 */
public class BaseWebView extends WebView {

    /**
     * These callbacks come from onScrollChanged. scrollHeight receives the vertical offset t after
     * every change, including changes that are only horizontal.
     */
    public interface ScrollListener {
        void onScrollUp();

        void onScrollDown();

        void scrollHeight(int position);
    }

    private ScrollListener scrollListener;

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any previous listener; passing null turns the reports off.
     */
    public void setBaseScroListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) {
            return;
        }
        // Equal offsets, as in a horizontal-only scroll, fire neither direction callback. For
        // example, t=120 and oldt=80 gives onScrollDown and then scrollHeight(120).
        if (t > oldt) {
            scrollListener.onScrollDown();
        } else if (t < oldt) {
            scrollListener.onScrollUp();
        }
        scrollListener.scrollHeight(t);
    }
}
