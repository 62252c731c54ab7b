/*
 * Loading-state view whose only job is to inflate view_loading_layout for the LoadingView base.
 */
package com.branenex.client.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branenex.client.R;
import com.zennovan.frame.baseui.mvp.View.LoadingView;

/**
 * The page's default loading state (view_loading_layout).
 */
public class PageLoadingView extends LoadingView {
    public PageLoadingView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the inflated view comes back unattached, with layout
        // parameters taken from parent.
        return inflater.inflate(R.layout.view_loading_layout, parent, false);
    }
}
