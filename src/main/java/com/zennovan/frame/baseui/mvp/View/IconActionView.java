/*
 * Abstract state view with an icon and one action control, set through the abstract setters.
 */
package com.zennovan.frame.baseui.mvp.View;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A state view with an icon and one action; retrying is that action.
 */
public abstract class IconActionView extends MvpView {
    public IconActionView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public abstract void setActionClickListener(View.OnClickListener listener);

    public abstract void setIconResource(int resId);

    /**
     * Sends every retry setter of MvpView to the action control instead of the whole view, since
     * they all go through onRetry.
     */
    @Override
    public void onRetry(View.OnClickListener listener) {
        setActionClickListener(listener);
    }
}
