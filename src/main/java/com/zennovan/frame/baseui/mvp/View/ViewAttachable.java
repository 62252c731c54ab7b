/*
 * Common base for state views, such as error screens, that the frame adds and removes; it adds
 * nothing to MvpView.
 */
package com.zennovan.frame.baseui.mvp.View;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A state view that is put into the page frame and taken out again (error and similar views).
 */
public abstract class ViewAttachable extends MvpView {
    public ViewAttachable(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
