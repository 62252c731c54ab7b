/*
 * Error-state view that inflates view_error and lets callers swap the picture in its imageView2
 * child.
 */
package com.branenex.client.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branenex.client.R;
import com.zennovan.frame.baseui.mvp.View.ErrorView;

/**
 * The page's default error state (view_error); a tap anywhere retries.
 */
public class PageErrorView extends ErrorView {
    public PageErrorView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // Returned unattached; parent only provides the layout parameters.
        return inflater.inflate(R.layout.view_error, parent, false);
    }

    @Override
    public void setErrorImage(int resId) {
        // Reads the base class's view field; if the layout has no imageView2, the image stays
        // unchanged.
        ImageView image = view.findViewById(R.id.imageView2);
        if (image != null) {
            image.setImageResource(resId);
        }
    }
}
