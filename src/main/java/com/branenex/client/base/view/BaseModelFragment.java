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
    /** The host activity, under the name older pages use. */
    protected Activity mActivity;
    protected Context context;
    protected View rootView;
    /** The page's own layout, which bindUI binds (the state views sit beside it in rootView). */
    private View layoutView;
    protected LayoutInflater inflater;
    protected SmartRefreshLayout refreshLayout;
    protected com.zennovan.frame.baseui.mvp.View.MvpView mErrorView;
    protected com.zennovan.frame.baseui.mvp.View.MvpView mEmptyView;
    protected com.zennovan.frame.baseui.mvp.View.MvpView mLoadingView;
    /** The error state view under the names older pages use for it (retry listeners are set on it). */
    protected com.zennovan.frame.baseui.mvp.View.MvpView topView;
    protected com.zennovan.frame.baseui.mvp.View.MvpView loadStateView;
    protected com.zennovan.frame.baseui.mvp.View.MvpView clearInputButton;
    /** The empty state view, when it is the default one (picture and text can be set). */
    protected PageEmptyView bottomView;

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
            mActivity = activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        int layoutId = getLayoutId();
        if (layoutId <= 0) {
            return null;
        }
        View content = layoutView = inflater.inflate(layoutId, container, false);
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
        topView = loadStateView = clearInputButton = mErrorView;
        bottomView = mEmptyView instanceof PageEmptyView ? (PageEmptyView) mEmptyView : null;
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
        bindUI(layoutView != null ? layoutView : view);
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
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (isFristLoadView) {
            // the first time it shows, the page takes its host's main place (and loads what it defers to that)
            openMainPage();
        }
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

    public <T extends View> T findView(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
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

    /*
     * State-view steps under the names older pages call. They switch the views directly (not
     * through showEmptyView/showErrorView), because pages override those two with these.
     */

    /** A load starts: the loading view shows, the error view hides. */
    public void onVisible() {
        if (mLoadingView != null) mLoadingView.show();
        if (mErrorView != null) mErrorView.hide();
    }

    /** A load is about to run again: same as {@link #onVisible()}. */
    public void refreshTopView() {
        onVisible();
    }

    /** Data arrived: loading, empty and error views all hide, the content shows. */
    public void refreshViews() {
        if (mLoadingView != null) mLoadingView.hide();
        if (mEmptyView != null) mEmptyView.hide();
        if (mErrorView != null) mErrorView.hide();
    }

    /** Rows were added: the empty and error views hide. */
    public void refreshBottomView() {
        if (mEmptyView != null) mEmptyView.hide();
        if (mErrorView != null) mErrorView.hide();
    }

    /** The load failed: the error view shows over the content. */
    public void onShow() {
        if (mErrorView != null) mErrorView.show();
        if (mLoadingView != null) mLoadingView.hide();
        if (mEmptyView != null) mEmptyView.hide();
    }

    /** Nothing to show: the empty view shows over the content. */
    public void onHide() {
        if (mEmptyView != null) mEmptyView.show();
        if (mLoadingView != null) mLoadingView.hide();
        if (mErrorView != null) mErrorView.hide();
    }
}
