/*
 * A loading view whose whole content comes from view_loading_layout. The text and image setters do
 * nothing, so the displayed content cannot be changed from code.
 */
package com.branenex.client.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branenex.client.R;
import com.zennovan.frame.baseui.mvp.View.BaseLoadingView;

public class ModelLoadingView extends BaseLoadingView {


    public ModelLoadingView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void setLoadText(CharSequence text) {

    }

    @Override
    public void setLoadText(int text) {

    }

    @Override
    public void setLoadImage(int image) {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup parent) {
        // It is inflated with the parent's layout params but not attached, so the base class
        // decides when to add it.
        return inflater.inflate(R.layout.view_loading_layout,parent,false);
    }
}
