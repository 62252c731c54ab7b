/*
 * Title bar view for a page frame, built on MvpView with the same context and parent; subclasses
 * supply the layout, and onBack routes the back action.
 */
package com.zennovan.frame.baseui.mvp.View;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The title bar a page frame puts above its content.
 */
public abstract class TitleBar extends MvpView {
    public TitleBar(Context context, ViewGroup parent) {
        super(context, parent);
    }

    /**
     * The back action; by default a tap on the bar itself.
     */
    public void onBack(View.OnClickListener listener) {
        // Clicks on the whole bar view go to the listener; while view is still null the listener
        // is dropped and not kept for later.
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
