/*
 * Row view that shows the empty-list placeholder; it inflates item_list_empty against parent for
 * layout params without attaching it, so the caller attaches it.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branenex.client.R;

public class EmptyItemView extends com.zennovan.frame.baseui.mvp.View.SimpleView {
    public EmptyItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_list_empty, parent, false);
    }
}
