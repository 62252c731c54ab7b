/*
 * Abstract state view that only supplies a layout and adds no setters.
 */
package com.zennovan.frame.baseui.mvp.View;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A state view with nothing but its layout.
 */
public abstract class SimpleView extends MvpView {
    public SimpleView(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
