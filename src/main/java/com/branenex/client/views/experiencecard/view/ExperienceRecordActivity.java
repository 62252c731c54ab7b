/*
 * Shows a paged list of experience-card records with pull-to-refresh, opened through start.
 * initData wires the views and refresh listeners and loads the first page. loadRecords sends
 * nextCursor and routes the response to showRecords, or to showState when the first page is empty
 * or fails. showRecords fills the adapter and saves the next cursor. Refresh, load-more and retry
 * all share nextCursor, and refresh and retry clear it to start over.
 */
package com.branenex.client.views.experiencecard.view;

import app.api.ApiManager;
import app.api.ResponseCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.EmptyUtils;
import app.util.NetworkUtils;
import app.util.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.views.experiencecard.adapter.ExperienceRecordsAdapter;
import com.branenex.client.views.experiencecard.bean.ExperienceRecordsBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

@QAPMInstrumented
public class ExperienceRecordActivity extends BaseModelActivity {

    private ImageView backButton;

    private RelativeLayout errorLayout;
    private TextView retryButton;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Paging cursor for getExperienceRecords. An empty value means the first page, and showRecords
     * replaces it with the response's next value.
     */
    private String nextCursor;
    private ExperienceRecordsAdapter adapter;

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRetryClick(View view) {
        // Without a network, only a toast is shown. Otherwise the error panel is hidden and the
        // records reload from the first page.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, "网络连接不可用，请检查网络设置", Toast.LENGTH_SHORT);
        } else {
            errorLayout.setVisibility(View.GONE);
            nextCursor = "";
            loadRecords();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Opened from the record link on the experience cards screen; no extras are passed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ExperienceRecordActivity.class);
        context.startActivity(intent);
    }


    /**
     * Hides the error panel and shows the list again, since showState may have hidden it. It then
     * stops both indicators and creates or updates the adapter.
     */
    private void showRecords(ExperienceRecordsBean bean) {
        errorLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (adapter == null) {
            adapter = new ExperienceRecordsAdapter(this, bean.getItems());
            recyclerView.setAdapter(adapter);
        } else {
            // Runs before the cursor is replaced below, so the flag is true only for a page
            // requested with an empty cursor, such as after a refresh or retry.
            adapter.updateItems(bean.getItems(), EmptyUtils.isEmptyString(nextCursor));
        }
        nextCursor = bean.getNext();
        // The last page switches the footer to no-more-data, so load-more stops.
        if (!bean.isHasNext()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    public void loadRecords() {
        ApiManager.getInstance().getExperienceRecords(nextCursor, new ResponseCallback<ExperienceRecordsBean>() {
            @Override
            public void onSucceed(int code, String reqId, ExperienceRecordsBean bean) {
                // The empty check applies only to the first page. A first page with no items shows
                // the empty state, while an empty later page still goes to showRecords, which
                // updates the cursor and footer.
                if (EmptyUtils.isEmptyString(nextCursor) && EmptyUtils.isEmptyList(bean.getItems())) {
                    showState(2);
                } else {
                    showRecords(bean);
                }
            }

            @Override
            public void onFailedReal(int code, String msg, Object dataInfo) {
                ResponseCallback.super.onFailedReal(code, msg, dataInfo);
            }

            @Override
            public void onFailed(int code, String msg, Object dataInfo) {
                // Only a failed first page replaces the list with the error panel; a failed later
                // page leaves the loaded records visible.
                if (EmptyUtils.isEmptyString(nextCursor)) {
                    showState(1);
                }
            }
        });
    }

    /**
     * Both states reuse one panel and hide the list first. State 1 shows a network error, its
     * image and the retry button. State 2 shows a no-content message and image and hides retry, so
     * an empty list offers no retry.
     */
    public void showState(int state) {
        refreshLayout.setVisibility(View.GONE);
        if (state == 1) {
            errorLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.error_content)).setText("网络连接异常，请检查网络");
            ((ImageView) findViewById(R.id.empty_image)).setImageResource(2131625018);
            findViewById(R.id.button_retry).setVisibility(View.VISIBLE);
        } else if (state == 2) {
            errorLayout.setVisibility(View.VISIBLE);
            TextView textView =  findViewById(R.id.error_content);
            textView.setText("暂无相关内容");
            ((ImageView) findViewById(R.id.empty_image)).setImageResource(2131625013);
            ((TextView) findViewById(R.id.button_retry)).setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_experience_record;
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        backButton = findViewById(R.id.btn_back);
        refreshLayout = findViewById(R.id.refresh_experience_cards);
        recyclerView = findViewById(R.id.rv_experience_records);
        errorLayout = findViewById(R.id.card_error);
        retryButton = findViewById(R.id.button_retry);


        // A vertical list with a classic header and footer for pull-to-refresh and load-more.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        //刷新底部
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        //下拉刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //下拉刷新，从头重新加载
                nextCursor = "";
                // With the cursor cleared just above, this reloads from the first page. The
                // refresh indicator then closes within 4000 ms even if the request fails.
                loadRecords();
                ExperienceRecordActivity.this.refreshLayout.finishLoadMore();
                ExperienceRecordActivity.this.refreshLayout.finishRefresh(4000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //上拉加载更多
                loadRecords();
                // Load-more fetches the page at the stored cursor and cancels a running refresh;
                // its footer closes after 4000 ms if no page arrives.
                ExperienceRecordActivity.this.refreshLayout.finishRefresh();
                ExperienceRecordActivity.this.refreshLayout.finishLoadMore(4000);
            }
        });
        retryButton.setOnClickListener(view -> this.onRetryClick(view));
        backButton.setOnClickListener(view->this.onBackClick(view));
        // First page load; its result decides between the list, the empty state and the error
        // state.
        loadRecords();
    }

    @Override
    protected void initImmersionBar() {
        // Applies the base bar setup, then a dark status-bar font for this screen.
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    /**
     * The lifecycle overrides only wrap the superclass calls with performance-tracing hooks.
     * Unlike the cards screen, onResume here reloads nothing.
     */
    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
}
