/*
 * Abstract state view for an empty list; subclasses supply its layout through onCreateView.
 */
package com.zennovan.frame.baseui.mvp.View;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The page's empty state, shown when a list has nothing to show.
 */
public abstract class EmptyView extends MvpView {
    public EmptyView(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
