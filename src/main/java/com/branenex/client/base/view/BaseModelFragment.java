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
 * Fragment counterpart of BaseModelActivity, with the same state views and no title bar.
 */
public abstract class BaseModelFragment<P extends IPresent> extends com.zennovan.frame.baseui.mvp.View.BaseFragment<P> {

    // 第一次显示View
    private boolean isFristLoadView = true;

    public boolean isFristLoadView() {
        return isFristLoadView;
    }

    public void setFristLoadView(boolean fristLoadView) {
        isFristLoadView = fristLoadView;
    }

    /**
     * Smart refresh is off by default; override to enable pull-to-refresh for a single fragment.
     */
    @Override
    public boolean isUseSmartRefresh() {
        return false;
    }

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
     * Unlike the activity version, this overload takes no parent; null still means no title bar.
     */
    @Override
    public BaseTitleView createTitleBar() {
        return null;
    }
}
