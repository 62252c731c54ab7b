/*
 * Abstract base for the page's error state, built from a context and the parent view group.
 */
package com.zennovan.frame.baseui.mvp.View;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The page's error state, with a retry action (see MvpView.onRetry).
 */
public abstract class ErrorView extends ViewAttachable {
    public ErrorView(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
