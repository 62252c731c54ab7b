/*
 * Shows a paged, pull-to-refresh list of camps fetched from the API. loadCamps requests the page
 * named by the nextPage cursor, and on a non-empty result bindPlans fills or updates the adapter
 * and stores the server's next cursor, setting reachedEnd when that cursor comes back empty.
 * Pull-to-refresh and a local "action_camp_refresh" broadcast clear both the cursor and reachedEnd
 * before reloading, and the error view's retry button clears the cursor and reloads. Load-more
 * keeps fetching the stored cursor until reachedEnd is set. The broadcast receiver is registered
 * at the end of initData and unregistered in onDestroy.
 */
package com.branenex.client.views.train_plan.view;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.presenter.ReceiverPresenter;
import app.util.EmptyUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.LivingPlanBean;
import com.branenex.client.views.train_plan.adapter.CampsAdapter;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

@QAPMInstrumented
public class CampsListActivity extends BaseModelActivity {

    private ImageView backButton;

    private TextView titleView;

    private RecyclerView recyclerView;

    private CampsAdapter adapter;

    private RefreshLayout refreshLayout;

    /**
     * Cursor for the next request; an empty string means the first page, and the callbacks test
     * its emptiness to tell a first-page request from a later one.
     */
    private String nextPage = "";

    /**
     * Once true, load-more shows the no-more-data footer instead of requesting; only
     * pull-to-refresh and the refresh broadcast set it back to false.
     */
    private boolean reachedEnd = false;

    /**
     * Default heading, replaced in initData by the "title" extra passed to start.
     */
    private String title = "训练营";

    private ReceiverPresenter eventHelper;

    private MyBroadcastReceiver receiver;

    /**
     * Called only from a successful loadCamps response with a non-empty item list. Trace: the
     * first load uses cursor "" and creates the adapter; the server returns next "p2", which is
     * stored; load-more sends "p2" and calls updateItems(items, false); a later response with an
     * empty next sets reachedEnd.
     */
    private void bindPlans(LivingPlanBean livingPlanBean) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (adapter == null) {
            adapter = new CampsAdapter(this, livingPlanBean.getItems());
            recyclerView.setAdapter(adapter);
        } else {
            // The flag is true when this response answers a first-page request, for example after
            // a pull-to-refresh when the adapter already exists, and false for an appended page.
            adapter.updateItems(livingPlanBean.getItems(), EmptyUtils.isEmptyString(nextPage));
        }
        // nextPage is updated last so that the check above still sees the cursor that was used for
        // this request. An empty next value from the server marks the end of the list.
        this.nextPage = livingPlanBean.getNext();
        if (EmptyUtils.isEmptyString(nextPage)) {
            reachedEnd = true;
        }
    }

    /**
     * Passes the heading as the "title" extra that initData reads.
     */
    public static void start(Context ctx, String title) {
        Intent intent = new Intent(ctx, CampsListActivity.class);
        intent.putExtra("title", title);
        ctx.startActivity(intent);
    }

    /**
     * The loading view is shown before every request and hidden in both callbacks. The callbacks
     * read nextPage again, and bindPlans changes it only after it has used it.
     */
    public void loadCamps() {
        showLoadingView();
        ApiManager.getInstance().getCampList(nextPage, new ResponseCallback<LivingPlanBean>() {
            @Override
            public void onSucceed(int code, String message, LivingPlanBean data) {
                hideLoadingView();
                if (!EmptyUtils.isEmptyList(data.getItems())) {
                    bindPlans(data);
                } else {
                    // An empty first page shows the empty view; an empty later page means no more data
                    if (EmptyUtils.isEmptyString(nextPage)) {
                        showEmptyView();
                    } else {
                        reachedEnd = true;
                    }
                }
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                hideLoadingView();
                // Only a failed first-page request shows the error view; a failed later page
                // leaves the list, the cursor and reachedEnd as they were, so load-more can ask
                // for the same page again.
                if (EmptyUtils.isEmptyString(nextPage)) {
                    showErrorView();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camps_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
        }
        backButton = findViewById(R.id.back);
        recyclerView = findViewById(R.id.apps_all_rv);
        titleView = findViewById(R.id.header);
        refreshLayout = findViewById(R.id.layout_refresh);
        titleView.setText(title);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CampsListActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both values are reset before loading so that the request starts from the first
                // page and load-more is enabled again.
                nextPage = "";
                reachedEnd = false;
                loadCamps();
                CampsListActivity.this.refreshLayout.finishRefresh();
                CampsListActivity.this.refreshLayout.finishRefresh(4000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer is ended at once here; a page that comes back through bindPlans also
                // calls finishLoadMore.
                CampsListActivity.this.refreshLayout.finishLoadMore();
                if (!reachedEnd) {
                    loadCamps();
                    CampsListActivity.this.refreshLayout.finishLoadMore(4000);
                } else {
                    // reachedEnd is set when a page comes back with an empty next cursor or when
                    // an empty later page comes back.
                    CampsListActivity.this.refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        mErrorView.setRetryClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // Only the cursor is cleared here, so the reload asks for the first page;
                // reachedEnd keeps its value.
                nextPage = "";
                loadCamps();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        // The first load runs after all listeners are attached, so a first-page failure can show
        // the error view with its retry handler already in place.
        loadCamps();
        eventHelper = new ReceiverPresenter();
        eventHelper.attachView(this);
        receiver = new MyBroadcastReceiver();
        // The receiver goes to the application-context LocalBroadcastManager and is filtered on
        // the refresh action; onDestroy unregisters it through the same manager.
        LocalBroadcastManager.getInstance(MyApplication.getAppContext()).registerReceiver(receiver, eventHelper.buildIntentFilter("action_camp_refresh"));

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    /**
     * No presenter is supplied through this hook; the ReceiverPresenter is created by hand in
     * initData.
     */
    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the traced span covers the base class's
        // creation work as well.
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        // The null checks cover a destroy that happens before initData has created the presenter
        // and the receiver.
        super.onDestroy();
        if (eventHelper != null) {
            eventHelper.detachView();
        }
        if (receiver != null) {
            LocalBroadcastManager.getInstance(MyApplication.getAppContext()).unregisterReceiver(receiver);
        }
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
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * A broadcast does the same reset and reload as a pull-to-refresh, without showing the refresh
     * header.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            // Intents without an action are ignored before the action string is compared.
            if (TextUtils.isEmpty(action)) return;
            if ("action_camp_refresh".equals(action)) {
                nextPage = "";
                reachedEnd = false;
                loadCamps();
            }
        }
    }
}
