/*
 * Abstract state view for loading; subclasses supply its layout.
 */
package com.zennovan.frame.baseui.mvp.View;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The page's loading state.
 */
public abstract class LoadingView extends MvpView {
    public LoadingView(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
