/*
 * Presenter base that holds its view in a protected field, set by attachView and cleared by
 * detachView.
 */
package com.zennovan.frame.baseui.mvp;

/**
 * Presenter that keeps the page it is attached to until detachView.
 */
public abstract class BaseMvpPresenter<V> implements ViewAttachable<V> {
    protected V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * Null once the page is detached.
     */
    public V getView() {
        return view;
    }

    /**
     * Check this before using view in callbacks that may arrive after detach.
     */
    public boolean isViewAttached() {
        return view != null;
    }
}
