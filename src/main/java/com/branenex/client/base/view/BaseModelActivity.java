package com.branenex.client.ui.base;

import android.view.ViewGroup;

import com.branenex.client.ui.view.ModelEmptyView;
import com.branenex.client.ui.view.ModelErrorView;
import com.branenex.client.ui.view.ModelLoadingView;
import com.zennovan.frame.baseui.mvp.IPresent;
import com.zennovan.frame.baseui.mvp.View.BaseEmptyView;
import com.zennovan.frame.baseui.mvp.View.BaseErrorView;
import com.zennovan.frame.baseui.mvp.View.BaseLoadingView;
import com.zennovan.frame.baseui.mvp.View.BaseTitleView;

/**
 * 所有activity的基类
 */
public abstract class BaseModelActivity<P extends IPresent> extends com.zennovan.frame.baseui.mvp.View.BaseActivity<P> {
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
    public BaseErrorView createErrorView(ViewGroup parent) {
        return new ModelErrorView(context, parent);
    }

    @Override
    public BaseLoadingView createLoadingView(ViewGroup parent) {
        return new ModelLoadingView(context, parent);
    }

    @Override
    public BaseEmptyView createEmptyView(ViewGroup parent) {
        return new ModelEmptyView(context, parent);
    }

    /**
     * Returning null means no framework title bar is added; each screen supplies its own header in
     * its layout.
     */
    @Override
    public BaseTitleView createTitleBar(ViewGroup parent) {
        return null;
    }
}
