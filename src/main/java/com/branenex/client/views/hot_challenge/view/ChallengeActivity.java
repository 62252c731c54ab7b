/*
 * Shows a paged, pull-to-refresh list of challenges: either all of them or only those joined, as
 * chosen by the refer extra. The presenter is asked for a page by its next-page token, and each
 * result comes back through onDataLoaded. onDataLoaded appends the page to the shared items list,
 * creates the adapter on the first result and notifies it on later ones. Refresh and retry reset
 * the token and the list before requesting again, while load-more requests the stored token until
 * the last-page flag stops it. The lifecycle overrides wrap the superclass calls with performance
 * tracing.
 */
package com.branenex.client.views.hot_challenge.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.ChallengeBean;
import com.branenex.client.util.WrapContentLinearLayoutManager;
import com.branenex.client.views.hot_challenge.adapter.ChallengeAdapter;
import com.branenex.client.widget.SpaxRefreshHeader;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zennovan.frame.baseui.mvp.View.TitleBar;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import presenter.ChallengePresenter;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.util.EmptyUtils;
import app.util.LoadingStateView;
import app.util.NetworkUtils;

@QAPMInstrumented
public class ChallengeActivity extends BaseModelActivity<ChallengePresenter> {
    /**
     * Owned here and passed by reference to ChallengeAdapter, so appends and clears made here are
     * what the list shows once it is notified.
     */
    private List<ChallengeBean.ItemsBean> items = new ArrayList<>();
    /**
     * True until the first page arrives; an empty result shows the empty view only while this is
     * set.
     */
    private boolean firstLoad = true;
    /**
     * Set by onDataLoaded when the server repeats the page as next; once set, load-more ends with
     * no-more-data.
     */
    private boolean lastPage = false;
    /**
     * Token for the next request: null before the first load, set to an empty string on refresh or
     * retry, then replaced by each response's next value.
     */
    private String nextPage;
    // 1 lists all challenges, anything else lists the joined ones
    private int refer;
    private RecyclerView listView;
    private ChallengeAdapter adapter;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because starting an
     * activity from another context, such as the application context, requires a new task.
     */
    public static void start(Context context, int refer) {
        Intent intent = new Intent(context, ChallengeActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("refer", refer);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hot_challenge_activity;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public TitleBar createTitleBar(ViewGroup parent) {
        LoadingStateView loadingStateView = new LoadingStateView(this, parent);
        loadingStateView.setBarColor(getResources().getColor(R.color.white));
        loadingStateView.setBackIcon(R.mipmap.icon_back_appbar);
        loadingStateView.setTitleColorRes(R.color.color_000000);
        loadingStateView.setBackClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                ChallengeActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        return loadingStateView;
    }

    @Override
    public ChallengePresenter newPresent() {
        return new ChallengePresenter();
    }

    @Override
    public boolean isUseSmartRefresh() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    public void initView() {
        // Defaults to 1, so a missing extra lists all challenges.
        refer = getIntent().getIntExtra("refer", 1);
        listView = (RecyclerView) findViewById(R.id.list_view);
        LinearLayoutManager manager = new WrapContentLinearLayoutManager(this);
        listView.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        // The first request is sent while nextPage is still null.
        if (refer == 1) {
            getPresent().loadAllChallenges(nextPage);
            ((LoadingStateView) mTitleBar).setTitle("所有活动");
        } else {
            getPresent().loadJoinedChallenges(nextPage);
            ((LoadingStateView) mTitleBar).setTitle("已报名的活动");
        }

        smartRefreshLayout.setRefreshHeader(new SpaxRefreshHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Enables both the refresh and load-more gestures before any data arrives.
        setRefreshState(true);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Only start over from the first page when the network is reachable
                if (NetworkUtils.isNetworkAvailable(ChallengeActivity.this)) {
                    nextPage = "";
                    items.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    firstLoad = true;
                }
                // When the network check fails, the list and token are left unchanged, so this
                // request uses whatever token is stored.
                if (refer == 1) {
                    getPresent().loadAllChallenges(nextPage);
                } else {
                    getPresent().loadJoinedChallenges(nextPage);
                }
                refreshlayout.finishRefresh(8000);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Checked before any request, so once the last page is reached the footer shows
                // no-more-data without asking the presenter.
                if (lastPage) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                    return;
                } else {
                    if (refer == 1) {
                        getPresent().loadAllChallenges(nextPage);
                    } else {
                        getPresent().loadJoinedChallenges(nextPage);
                    }
                }
            }
        });

        mErrorView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // Retry restarts from an empty token and an empty list, regardless of the network
                // check.
                nextPage = "";
                items.clear();
                if (refer == 1) {
                    getPresent().loadAllChallenges(nextPage);
                } else {
                    getPresent().loadJoinedChallenges(nextPage);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Runs for every page. Flags and token are updated before the items are appended, and
     * firstLoad is cleared last so that the empty check above applies only to the first response.
     */
    public void onDataLoaded(ChallengeBean bean) {
        setRefreshState(true);
        finishRefreshing();
        if (EmptyUtils.isEmptyList(bean.getItems()) && firstLoad) {
            showEmptyView();
        } else {
            hideLoadingView();
        }
        // The server repeats the current page as "next" on the last page
        if (bean.getPage().equals(bean.getNext())) {
            lastPage = true;
        } else {
            lastPage = false;
        }
        nextPage = bean.getNext();
        items.addAll(bean.getItems());
        // The adapter is built on the first response with refer as its mode, so refer 1 hides the
        // status label and refer 2 shows it.
        if (adapter == null) {
            adapter = new ChallengeAdapter(items, this, refer);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        firstLoad = false;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    /**
     * True enables both gestures. False disables them only when the list is empty, so a false call
     * leaves the gestures on once items are shown.
     */
    public void setRefreshState(boolean isLoadEnable) {
        if (isLoadEnable) {
            smartRefreshLayout.setEnableLoadMore(isLoadEnable);
            smartRefreshLayout.setEnableRefresh(isLoadEnable);
        } else if (EmptyUtils.isEmptyList(items)) {
            smartRefreshLayout.setEnableLoadMore(isLoadEnable);
            smartRefreshLayout.setEnableRefresh(isLoadEnable);
        }
    }

    public void finishRefreshing() {
        // Ends both indicators, load-more and refresh, because onDataLoaded has no record of which
        // one started the request.
        smartRefreshLayout.finishLoadMore();
        // Closes the indicator at once; the refresh handler's 8000 ms bound covers a missing response.
        smartRefreshLayout.finishRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the superclass setup falls inside the
        // measured span.
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // In onStart and onStop the state-monitor call comes before the superclass call, while
        // onResume and onRestart put begin and end markers around the superclass call.
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
