/*
 * Abstract state view whose icon and title are set through subclass setters.
 */
package com.zennovan.frame.baseui.mvp.View;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A state view with an icon and a title.
 */
public abstract class IconTitleView extends MvpView {
    public IconTitleView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public abstract void setIconResource(int resId);

    public abstract void setTitle(CharSequence title);

    public void setBackgroundColor(int color) {
        // Does nothing when onCreateView returned no view.
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }
}
