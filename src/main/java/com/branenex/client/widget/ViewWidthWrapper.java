/*
 * Gives ObjectAnimator a getter and setter pair for a property named width, applied to the wrapped
 * view's layout params. setView must be called first.
 */
package com.branenex.client.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Exposes a view's layout width as an int property "width", so an ObjectAnimator can animate it.
 */
public class ViewWidthWrapper {
    private View view;

    public void setView(View view) {
        this.view = view;
    }

    public int getWidth() {
        // Returns the layout parameter, which can be -1 for MATCH_PARENT or -2 for WRAP_CONTENT
        // rather than a pixel width.
        return view.getLayoutParams().width;
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }
}
