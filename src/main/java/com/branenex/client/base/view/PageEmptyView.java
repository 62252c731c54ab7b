package com.branenex.client.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branenex.client.R;
import com.zennovan.frame.baseui.mvp.View.EmptyView;

/**
 * The page's default empty state (view_empty).
 */
public class PageEmptyView extends EmptyView {
    public PageEmptyView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.view_empty, parent, false);
    }
}
