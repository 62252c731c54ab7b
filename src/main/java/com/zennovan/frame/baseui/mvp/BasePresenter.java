/*
 * Presenter base that holds one attached view, set by attachView and cleared by detachView;
 * getView throws while none is attached, and getViewOrNull returns null instead.
 */
package com.zennovan.frame.baseui.mvp;

import androidx.annotation.Nullable;

public class BasePresenter<V extends MvpView> implements ViewAttachable<V> {
    protected V view;

    @Override
    public void detachView() {
        view = null;
    }

    protected V getView() throws Exception {
        if (view == null) {
            throw new Exception("v can not be null");
        }
        return view;
    }

    @Nullable
    protected V getViewOrNull() {
        return view;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }
}
