package com.branenex.client.base.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zennovan.frame.baseui.mvp.MvpView;
import com.zennovan.frame.baseui.mvp.ViewAttachable;
import com.zennovan.frame.baseui.mvp.View.SupportFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment counterpart of BaseModelActivity: inflates getLayoutId() (inside a SmartRefreshLayout
 * when useSmartRefresh()), lays the loading, empty and error state views over it, creates the
 * presenter lazily and attaches this page to it.
 */
public abstract class BaseModelFragment<P extends ViewAttachable> extends SupportFragment implements MvpView<P> {

    protected Activity activity;
    protected Context context;
    protected View rootView;
    protected SmartRefreshLayout refreshLayout;
    protected com.zennovan.frame.baseui.mvp.View.MvpView mErrorView;
    protected com.zennovan.frame.baseui.mvp.View.MvpView mEmptyView;
    protected com.zennovan.frame.baseui.mvp.View.MvpView mLoadingView;

    private P presenter;
    private boolean lazyLoadEnabled;

    // 第一次显示View
    private boolean isFristLoadView = true;

    public boolean isFristLoadView() {
        return isFristLoadView;
    }

    public void setFristLoadView(boolean fristLoadView) {
        isFristLoadView = fristLoadView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId <= 0) {
            return null;
        }
        View content = inflater.inflate(layoutId, container, false);
        if (useSmartRefresh()) {
            refreshLayout = new SmartRefreshLayout(context);
            refreshLayout.addView(content);
            content = refreshLayout;
        }
        FrameLayout frame = new FrameLayout(context);
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mErrorView = addStateView(frame, createErrorView(frame));
        mEmptyView = addStateView(frame, createEmptyView(frame));
        mLoadingView = addStateView(frame, createLoadingView(frame));
        rootView = frame;
        return frame;
    }

    private com.zennovan.frame.baseui.mvp.View.MvpView addStateView(ViewGroup parent, com.zennovan.frame.baseui.mvp.View.MvpView stateView) {
        if (stateView != null && stateView.getView() != null) {
            stateView.hide();
            parent.addView(stateView.getView());
        }
        return stateView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (rootView == null) {
            // Pages that build their own view (view binding) still get findView.
            rootView = view;
        }
        bindUI(view);
        if (useImmersionBar()) {
            initImmersionBar();
        }
        initData(savedInstanceState);
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        presenter = null;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        onFragmentVisible();
        onPageResume();
        if (isFristLoadView) {
            isFristLoadView = false;
        } else {
            refreshOnVisible();
        }
    }

    /**
     * Creates the presenter on first call and attaches this page; a null from newPresent is
     * retried on each later call.
     */
    @SuppressWarnings("unchecked")
    public P getPresenter() {
        if (presenter == null) {
            presenter = newPresent();
            if (presenter != null) {
                presenter.attachView(this);
            }
        }
        return presenter;
    }

    @Override
    public void bindUI(View rootView) {
    }

    protected boolean useSmartRefresh() {
        return false;
    }

    protected boolean useImmersionBar() {
        return true;
    }

    public boolean useEventBus() {
        return false;
    }

    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    /**
     * Called each time the page becomes visible to the user.
     */
    public void onFragmentVisible() {
    }

    /**
     * Called each time the page is resumed in front of the user.
     */
    public void onPageResume() {
    }

    /**
     * Called when the page takes the main place of its host (a hook; nothing to do by default).
     */
    public void openMainPage() {
    }

    /**
     * Called when the page becomes visible again after the first time.
     */
    public void refreshOnVisible() {
    }

    public View findView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public com.zennovan.frame.baseui.mvp.View.MvpView createErrorView(ViewGroup parent) {
        return new PageErrorView(context, parent);
    }

    public com.zennovan.frame.baseui.mvp.View.MvpView createLoadingView(ViewGroup parent) {
        return new PageLoadingView(context, parent);
    }

    public com.zennovan.frame.baseui.mvp.View.MvpView createEmptyView(ViewGroup parent) {
        return new PageEmptyView(context, parent);
    }

    /**
     * True while a load runs: the loading view is shown until it is set back to false.
     */
    public void setLazyLoadEnabled(boolean enabled) {
        lazyLoadEnabled = enabled;
        if (enabled) {
            showLoadingView();
        } else {
            hideLoadingView();
        }
    }

    public boolean getLazyLoadEnabled() {
        return lazyLoadEnabled;
    }

    public void showLoading() {
        showLoadingView();
    }

    /**
     * With cover, the loading view also hides the empty and error views.
     */
    public void showLoading(boolean cover) {
        showLoadingView();
        if (cover) {
            hideEmptyView();
        }
    }

    public void hideLoading() {
        hideLoadingView();
    }

    public void showLoadingView() {
        if (mLoadingView != null) mLoadingView.show();
        if (mErrorView != null) mErrorView.hide();
    }

    public void hideLoadingView() {
        if (mLoadingView != null) mLoadingView.hide();
    }

    public void showEmptyView() {
        if (mEmptyView != null) mEmptyView.show();
        if (mLoadingView != null) mLoadingView.hide();
        if (mErrorView != null) mErrorView.hide();
    }

    public void hideEmptyView() {
        if (mEmptyView != null) mEmptyView.hide();
    }

    public void showErrorView() {
        if (mErrorView != null) mErrorView.show();
        if (mLoadingView != null) mLoadingView.hide();
        if (mEmptyView != null) mEmptyView.hide();
    }

    public void hideErrorView() {
        if (mErrorView != null) mErrorView.hide();
    }
}
