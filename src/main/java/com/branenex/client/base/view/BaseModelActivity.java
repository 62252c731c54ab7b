package com.branenex.client.base.view;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.branenex.client.MyApplication;
import com.zennovan.frame.baseui.mvp.ViewAttachable;
import com.zennovan.frame.baseui.mvp.View.MvpView;

/**
 * 所有activity的基类
 */
public abstract class BaseModelActivity<P extends ViewAttachable> extends com.zennovan.frame.baseui.mvp.View.BaseActivity<P> {
    /**
     * Every activity here opts out of the framework's smart refresh wrapper; a subclass that needs
     * pull-to-refresh must override this back to true.
     */
    @Override
    public boolean isUseSmartRefresh() {
        return false;
    }

    /**
     * The error, loading and empty state views are built from the current context, so they share
     * one look across all activities.
     */
    @Override
    public MvpView createErrorView(ViewGroup parent) {
        return new PageErrorView(context, parent);
    }

    @Override
    public MvpView createLoadingView(ViewGroup parent) {
        return new PageLoadingView(context, parent);
    }

    @Override
    public MvpView createEmptyView(ViewGroup parent) {
        return new PageEmptyView(context, parent);
    }

    /**
     * Returning null means no framework title bar is added; each screen supplies its own header in
     * its layout.
     */
    @Override
    public MvpView createTitleBar(ViewGroup parent) {
        return null;
    }

    /**
     * Back presses go through onBackPressedSupport, which screens override.
     */
    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * Whether the splash may be shown again over this screen when the app comes back to the
     * front; screens that must not be covered (playing, paying) return false.
     */
    public boolean isReloadSplash() {
        return true;
    }

    public Activity getActivity() {
        return this;
    }

    public Activity getActivity3() {
        return this;
    }

    /**
     * This page while it is alive, else the application context.
     */
    public Context getContextOrApp() {
        return context != null ? context : MyApplication.getContext();
    }

    public Context getContextSafe() {
        return getContextOrApp();
    }
}
