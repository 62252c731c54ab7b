/*
 * Shows a paged list of replacement courses for one plan entry, lets the user pick one, and
 * submits the swap. initData reads the plan id, course id, date and item id from the launch
 * intent, builds the list, wires the listeners and requests the first page. Page results arrive
 * through onLoadSuccess or onLoadFailed, which update the items list that the adapter shares and
 * switch between the empty, error and loading overlays. page and nextPage carry the paging cursor
 * between requests, and selectedIndex marks the row that submitChange sends. After a successful
 * submit, a local broadcast goes out and the screen closes.
 */
package com.branenex.client.views.cydetor.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.cydetor.adapter.ChangeCourseAdapter;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.views.cydetor.custom.bean.CydeTorChangeCourseBean;
import com.branenex.client.widget.ScrollEnableLinearLayoutManager;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import app.util.NetworkUtils;
import app.util.ToastUtils;

import cydetor.presenter.CydeTorChangeCoursePresenter;

import java.util.HashMap;

@QAPMInstrumented
public class CydeTorChangeCourseActivity extends BaseModelActivity<CydeTorChangeCoursePresenter> implements OnItemMultiClickListener {
    private RecyclerView recyclerView;
    private ImageView backView;
    private MultiTypeAdapter adapter;
    /**
     * Backing list handed to the adapter in initView, so edits here appear after refreshAdapter
     * without setting the items again.
     */
    private Items items;
    private SmartRefreshLayout refreshLayout;
    /**
     * Cursor of the last loaded page. The empty string means nothing is loaded yet: onLoadSuccess
     * then treats a result as the first page, and only then does showLoading cover the screen.
     */
    private String page;
    /**
     * Next-page token from the last response, sent with page on every request; onRefresh clears
     * both.
     */
    private String nextPage;
    private String planId;
    private String courseId;
    private String date;
    private String itemId;
    /**
     * Position in items of the chosen course, or -1 when nothing is chosen; a first-page load
     * resets it.
     */
    private int selectedIndex;
    private RelativeLayout emptyLayout;
    private RelativeLayout errorLayout;
    private TextView retryView;
    private RelativeLayout loadingLayout;
    /**
     * True when the last response held fewer rows than its limit, or no rows at all.
     */
    private boolean isLastPage;

    /**
     * Ids and cursors start as empty strings so the string comparisons in onLoadSuccess and
     * showLoading never see null; itemId stays null until an intent extra supplies it.
     */
    public CydeTorChangeCourseActivity() {
        adapter = new MultiTypeAdapter();
        items = new Items();
        page = "";
        nextPage = "";
        planId = "";
        courseId = "";
        date = "";
        selectedIndex = -1;
    }

    /**
     * Must run after initView, because backView, retryView and loadingLayout are used here without
     * null checks.
     */
    private void setListeners() {
        findViewById(R.id.tv_change_submit)
                .setOnClickListener(v -> onSubmitClick(v));
        backView.setOnClickListener(v -> onBackClick(v));
        retryView.setOnClickListener(v -> onRetryClick(v));
        loadingLayout.setOnClickListener(v -> onLayoutClick(v));

        if (refreshLayout != null) {
            refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
            refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        }
    }

    /**
     * Each extra replaces its default only when present, so a missing extra keeps the empty
     * string, or null for itemId.
     */
    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getStringExtra("id") != null) {
            planId = getIntent().getStringExtra("id");
        }
        if (getIntent() != null && getIntent().getStringExtra("course_id") != null) {
            courseId = getIntent().getStringExtra("course_id");
        }
        if (getIntent() != null && getIntent().getStringExtra("date") != null) {
            date = getIntent().getStringExtra("date");
        }
        if (getIntent() != null && getIntent().getStringExtra("item_id") != null) {
            itemId = getIntent().getStringExtra("item_id");
        }
    }

    @SensorsDataInstrumented
    private void onSubmitClick(View view) {
        submitChange();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRetryClick(View view) {
        // Because showLoading only acts while page is empty, a retry after later pages have loaded
        // keeps the list visible instead of covering it.
        showLoading();
        loadData();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // Consumes clicks on the loading layout so they do not reach the views beneath it.
    @SensorsDataInstrumented
    private static void onLayoutClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * On the last page no request is made; finishing load-more just stops the footer spinner.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        if (!isLastPage) {
            loadData();
        } else {
            this.refreshLayout.finishLoadMore();
        }
    }

    /**
     * Clearing both cursors makes loadData ask for the first page and makes onLoadSuccess replace
     * the list instead of appending to it.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        page = "";
        nextPage = "";
        loadData();
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is not
     * an Activity. The plantType argument travels as the course_id extra, which readIntentExtras
     * reads into courseId.
     */
    public static void launch(Context context, String planId, String plantType, String itemId, String planDate) {
        Intent intent = new Intent(context, CydeTorChangeCourseActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("id", planId);
        intent.putExtra("course_id", plantType);
        intent.putExtra("item_id", itemId);
        intent.putExtra("date", planDate);
        context.startActivity(intent);
    }

    /**
     * Does nothing until a row is chosen. Otherwise it sends the current course, the chosen row's
     * id as new_course_id, the date and the item id, and passes planId to the presenter
     * separately.
     */
    public void submitChange() {
        if (selectedIndex == -1) return;

        HashMap<String, Object> params = new HashMap<>(3);
        params.put("course_id", courseId);
        if (items.get(selectedIndex) instanceof CydeTorChangeCourseBean.CydeTorChangeCourse)
            params.put("new_course_id", ((CydeTorChangeCourseBean.CydeTorChangeCourse) items.get(selectedIndex)).getId());
        params.put("date", date);
        params.put("item_id", itemId);
        getPresent().submitChangeCourse(params, planId);
    }

    /**
     * LocalBroadcastManager delivers only to receivers in this app process registered for this
     * action, so listening screens can reload before this one closes.
     */
    public void onChangeSuccess() {
        ToastUtils.showText("更换课程成功");
        Intent intent = new Intent("action_change_course_refresh");
        LocalBroadcastManager.getInstance(MyApplication.getAppContext()).sendBroadcast(intent);
        finish();
    }

    /**
     * Sends both cursors as they stand; the empty defaults and onRefresh make this a first-page
     * request.
     */
    public void loadData() {
        getPresent().requestChangeCourse(planId, courseId, itemId, nextPage, date, page);
    }

    /**
     * Stops both spinners so neither keeps running, and shows the empty overlay only when nothing
     * has been loaded. The toast text depends on whether any network is available.
     */
    public void onLoadFailed() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        if (items.size() == 0) {
            showEmpty();
        }
        refreshAdapter();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(CydeTorChangeCourseActivity.this, "网络连接不可用，请检查网络设置",
                    Toast.LENGTH_SHORT);
        } else {
            ToastUtils.show(CydeTorChangeCourseActivity.this, "获取数据失败", Toast.LENGTH_SHORT);
        }
    }

    /**
     * A result that arrives while page is still empty replaces the list and clears the selection;
     * results for later pages are appended.
     */
    public void onLoadSuccess(CydeTorChangeCourseBean bean) {
        showContent();
        if ("".equals(page)) {
            items.clear();
            selectedIndex = -1;
        }
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        // Skips the row whose id, compared as a string, equals courseId, so the course being
        // replaced cannot be picked.
        for (int k = 0; bean.getItems() != null && k < bean.getItems().size(); k++) {
            if (!courseId.equals(String.valueOf(bean.getItems().get(k).getId()))) {
                items.add(bean.getItems().get(k));
            }
        }
        if (items.size() == 0) {
            showError();
        }
        // Counts the rows before filtering. With a limit of 10, a page of 10 rows keeps load-more
        // on even if one row was filtered out, while a page of 7 rows marks the last page.
        isLastPage = bean.getItems() == null || bean.getItems().size() < bean.getLimit();
        // These cursors come from the response and feed the next loadData call.
        page = bean.getPage();
        nextPage = bean.getNext();
        recyclerView.smoothScrollBy(0, 1);
        refreshAdapter();
        if (refreshLayout != null) {
            // Runs after showContent or showError, so its choice is the one that lasts.
            if (isLastPage) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_train_change_course;
    }

    @Override
    public CydeTorChangeCoursePresenter newPresent() {
        return new CydeTorChangeCoursePresenter();
    }

    public Activity getHostActivity() {
        return this;
    }

    public void showSubmitError() {
        Toast.makeText(context, "提交失败，请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        readIntentExtras();
        initView();
        setListeners();
        loadData();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.0f)
                .init();
    }

    public void initView() {
        backView = (ImageView) findViewById(R.id.iv_top_bar_back);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        ScrollEnableLinearLayoutManager layoutManager = new ScrollEnableLinearLayoutManager(getHostActivity());
        adapter.register(CydeTorChangeCourseBean.CydeTorChangeCourse.class,
                new ChangeCourseAdapter(this, this));
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds this same list object, so later changes to items need only
        // refreshAdapter.
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);

        emptyLayout = (RelativeLayout) findViewById(R.id.included_plan_course_empty);
        errorLayout = (RelativeLayout) findViewById(R.id.included_plan_course_error);
        loadingLayout = (RelativeLayout) findViewById(R.id.included_plan_course_loading);
        retryView = (TextView) findViewById(R.id.tv_plan_course_retry);
        errorLayout.setBackgroundColor(Color.WHITE);
    }

    public void showLoading() {
        // The null checks allow calls before initView. The empty-page condition limits the loading
        // cover to first-page loads.
        if (emptyLayout != null && errorLayout != null && loadingLayout != null && "".equals(page)) {
            emptyLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each of the three state methods also sets load-more: content enables it, while error and
     * empty disable it.
     */
    public void showContent() {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(true);
        }
        if (emptyLayout != null && errorLayout != null && loadingLayout != null) {
            emptyLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public void showError() {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(false);
        }
        if (emptyLayout != null && errorLayout != null && loadingLayout != null) {
            emptyLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public void showEmpty() {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(false);
        }
        if (emptyLayout != null && errorLayout != null && loadingLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressedSupport() {
        finish();
    }

    @Override
    public void onBaseItemMultiClick(int position, int itemPosition, Object object) {
        if (items.size() > itemPosition && items.get(itemPosition) instanceof CydeTorChangeCourseBean.CydeTorChangeCourse) {
            for (int i = 0; i < items.size(); i++) {
                ((CydeTorChangeCourseBean.CydeTorChangeCourse) items.get(i)).setSelect(i == itemPosition);
            }
            selectedIndex = itemPosition;
            refreshAdapter();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the base class's creation work falls inside
        // the traced span.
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
        // Each lifecycle override brackets its super call with QAPM begin and end calls so the
        // monitor can time that step.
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
}
