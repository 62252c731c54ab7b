/*
 * Base of the overlay state views. The constructor calls onCreateView once and keeps the result,
 * and show, hide and isShowing only toggle that view's visibility. All four retry setters go
 * through onRetry, so a subclass overrides that one method to change where retry taps land.
 */
package com.zennovan.frame.baseui.mvp.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Root of the state views a page frame shows over its content (title, loading, empty, error):
 * builds its view once from onCreateView and shows or hides it.
 */
public abstract class MvpView {
    protected Context context;
    protected View view;

    public MvpView(Context context, ViewGroup parent) {
        this.context = context;
        // A null result is allowed; show, hide and onRetry then do nothing, and isShowing returns
        // false.
        this.view = onCreateView(LayoutInflater.from(context), parent);
    }

    /**
     * Called from the constructor, so subclass fields are not yet initialized here.
     */
    public abstract View onCreateView(LayoutInflater inflater, ViewGroup parent);

    public View getView() {
        return view;
    }

    public void show() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (view != null) {
            // GONE, so the hidden view takes no space in its parent.
            view.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        // Only VISIBLE counts, so an INVISIBLE view also reads as not showing.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Where a retry tap goes; by default the whole view. Views with a retry button override this.
     */
    public void onRetry(View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        onRetry(listener);
    }

    public void setOnRetryListener(View.OnClickListener listener) {
        onRetry(listener);
    }

    public void setRetryListener(View.OnClickListener listener) {
        onRetry(listener);
    }

    public void setRetryClickListener(View.OnClickListener listener) {
        onRetry(listener);
    }

    /**
     * Views that show a picture override this; the others have none to change.
     */
    public void setErrorImage(int resId) {
    }
}
