package com.branenex.client.present;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds one view and the subscriptions made for it; attachView must run before isAttachView, which
 * reads the subscription set without a null check.
 */
public class BaseCustomPresenter<T> {

    public CompositeSubscription mCompositeSubscription;
    public T mMvpView;

    public void attachView(T view) {
        // Each attach starts a fresh set, so a presenter reattached after clear() can collect
        // subscriptions again.
        mCompositeSubscription = new CompositeSubscription();
        this.mMvpView = view;
    }

    public boolean isAttachView() {
        return !mCompositeSubscription.isUnsubscribed();
    }

    public void addSubscription(Subscription subscription) {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.add(subscription);
        }
    }

    public void detachView() {
        if (mCompositeSubscription != null) {
            // clear() unsubscribes pending work but keeps the set usable, and mMvpView is
            // released below, so callbacks no longer reach the old view.
            mCompositeSubscription.clear();
        }
        this.mMvpView = null;
    }

    public T getMvpView() {
        return mMvpView;
    }
}
