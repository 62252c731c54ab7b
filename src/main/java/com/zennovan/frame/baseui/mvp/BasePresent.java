/*
 * Presenter base whose view field is private. Subclasses read it only through getView, and it
 * changes only through attachView and detachView.
 */
package com.zennovan.frame.baseui.mvp;

/**
 * Presenter of the IPresent pages: keeps the attached view until detachView.
 */
public abstract class BasePresent<V> implements IPresent<V>, ViewAttachable<V> {
    private V view;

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
    protected V getView() {
        return view;
    }
}
