/*
 * Lists the course entries for one course id next to a column of day labels, lets the user drag
 * course rows into a new order, and submits the ids in that order. initData reads the "id" extra,
 * binds views and listeners, then asks the presenter for the list. showCourses rebuilds three
 * index-aligned lists (day labels, course rows, plan ids), and each drag swaps the rows and the
 * ids together. submitSwitchCourse sends the ids in on-screen order, and sendRefreshBroadcast
 * posts a local broadcast and closes the screen. The lifecycle overrides wrap each super call with
 * QAPM tracing calls.
 */
package com.branenex.client.views.cydetor.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.cydetor.adapter.SwitchCourseDayAdapter;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.views.cydetor.custom.bean.CydeTorSwitchCourseBean;
import com.branenex.client.views.cydetor.preview.bean.CydeTorSwitchCourseDayItemBean;
import com.branenex.client.views.cydetor.preview.bean.CydeTorSwitchCourseItemBean;
import com.branenex.client.views.cydetor.preview.item.CydeTorSwitchCourseItemViewBinder;
import com.branenex.client.widget.ItemTouchCallBack;
import com.branenex.client.widget.ScrollEnableLinearLayoutManager;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import cydetor.presenter.CydeTorSwitchCoursePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

@QAPMInstrumented
public class CydeTorSwitchCourseActivity extends BaseModelActivity<CydeTorSwitchCoursePresenter> {

    private ImageView backImage;

    private RelativeLayout contentLayout;
    private RelativeLayout emptyLayout;
    private RelativeLayout loadingLayout;
    private TextView retryText;

    /**
     * The only list wired to drag reordering; the day list is never reordered.
     */
    private RecyclerView itemRecyclerView;


    /**
     * Each adapter is bound once in initView to the matching Items list below, so later changes to
     * those lists only need a notify call.
     */
    private MultiTypeAdapter itemAdapter = new MultiTypeAdapter();
    private MultiTypeAdapter dayAdapter = new MultiTypeAdapter();

    /**
     * Course rows; the row at index i belongs to the plan id at index i of planIds.
     */
    private Items items = new Items();
    /**
     * Built in the loaded order alongside the course rows but not swapped on drag, so the day
     * labels keep their original positions while courses move.
     */
    private Items dayItems = new Items();

    /**
     * Stays the empty string when the launching intent has no "id" extra; it is sent with both the
     * load request and the submit.
     */
    private String courseId = "";

    /**
     * Plan ids in the order currently shown, which is the order submitted.
     */
    private ArrayList<Integer> planIds = new ArrayList<>();

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.color_fafafa).statusBarDarkFont(true, 0.0f).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.single_page_custom_train_switch_course;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: courseId must be set before loadCourseList sends it, and initView must
        // bind the views before initListeners attaches listeners to them.
        readCourseIdFromIntent();
        initView();
        initListeners();
        loadCourseList();
    }

    private void readCourseIdFromIntent() {
        if (getIntent() != null && getIntent().getStringExtra("id") != null) {
            courseId = getIntent().getStringExtra("id");
        }
    }

    /**
     * When started from a context that is not an Activity, such as the application context,
     * Android requires FLAG_ACTIVITY_NEW_TASK or startActivity throws.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, CydeTorSwitchCourseActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    protected void onStart() {
        // The monitor is told about the start before super runs, and the end marker is recorded
        // after super returns, so the measured span covers the framework work.
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    public void initView() {
        backImage = findViewById(R.id.btn_back);

        contentLayout = findViewById(R.id.ll_content);
        emptyLayout = findViewById(R.id.ll_empty);
        loadingLayout = findViewById(R.id.ll_loading);
        retryText = findViewById(R.id.tv_view_load_state_retry);

        itemRecyclerView = findViewById(R.id.course_recycler_view);
        RecyclerView dayRecyclerView = findViewById(R.id.day_recycler_view);

        // The casts rely on each RecyclerView still having its default animator. Turning off
        // change animations stops notifyDataSetChanged from cross-fading every row.
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) itemRecyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        itemAnimator = (DefaultItemAnimator) dayRecyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        ScrollEnableLinearLayoutManager itemLayoutManager = new ScrollEnableLinearLayoutManager(getActivity());

        itemAdapter.register(CydeTorSwitchCourseItemBean.class, new CydeTorSwitchCourseItemViewBinder());
        dayAdapter.register(CydeTorSwitchCourseDayItemBean.class, new SwitchCourseDayAdapter());
        itemRecyclerView.setLayoutManager(itemLayoutManager);
        dayRecyclerView.setLayoutManager(new ScrollEnableLinearLayoutManager(getActivity()));
        // The adapters keep these same list objects, so showCourses clears and refills them in
        // place rather than assigning new lists.
        itemAdapter.setItems(items);
        dayAdapter.setItems(dayItems);
        itemRecyclerView.setAdapter(itemAdapter);
        dayRecyclerView.setAdapter(dayAdapter);
    }

    private void initListeners() {
        retryText.setOnClickListener(this::onRetryClick);
        // The listener on the loading overlay only records the click, but it makes the overlay
        // clickable, so it takes the taps that would otherwise reach the views under it.
        loadingLayout.setOnClickListener(CydeTorSwitchCourseActivity::onIgnoredClick);
        findViewById(R.id.btn_submit).setOnClickListener(this::onSubmitClick);
        findViewById(R.id.btn_noop).setOnClickListener(CydeTorSwitchCourseActivity::onNoopClick);
        backImage.setOnClickListener(this::onBackClick);

        // Drag to reorder: keep the course list and plan ids in the same order
        ItemTouchCallBack touchCallBack = new ItemTouchCallBack();
        touchCallBack.setListener(new ItemTouchCallBack.ItemActionListener() {
            @Override
            public void onMove(int from, int to) {
                // Both lists are swapped at the same positions to keep each id next to its row.
                // For example, rows A,B,C with ids 5,6,7 become B,A,C with 6,5,7 after a move from
                // 0 to 1. notifyItemMoved animates the move without rebinding the rows.
                Collections.swap(items, from, to);
                Collections.swap(planIds, from, to);
                itemAdapter.notifyItemMoved(from, to);
            }

            @Override
            public void onItemRemoved(int position) {
            }
        });
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(touchCallBack);
        itemTouchHelper.attachToRecyclerView(itemRecyclerView);
    }

    @SensorsDataInstrumented
    private void onRetryClick(View v) {
        // The loading state is shown before the request so the old content or empty view is hidden
        // while the reload runs.
        showLoading();
        loadCourseList();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private static void onIgnoredClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSubmitClick(View v) {
        submitSwitchCourse();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private static void onNoopClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public CydeTorSwitchCoursePresenter newPresent() {
        return new CydeTorSwitchCoursePresenter();
    }

    public Activity getActivity() {
        return this;
    }

    public void loadCourseList() {
        getPresent().requestSwitchCourse(courseId);
    }

    public void showCourses(CydeTorSwitchCourseBean item) {
        // The states are hidden first, so a null response or null item list leaves all three
        // layouts hidden and the lists with their previous contents.
        hideAllStates();
        if (item == null || item.getItems() == null) return;

        dayItems.clear();
        planIds.clear();
        items.clear();
        // Each source entry adds exactly one day label, one course row and one plan id, in source
        // order, which is what keeps the lists aligned.
        for (int i = 0; i < item.getItems().size(); i++) {
            // The flag is true when an entry has the same date as the entry before it, and the
            // first entry is always false. For example, dates d1, d1, d2 give false, true, false.
            if (i == 0) {
                dayItems.add(new CydeTorSwitchCourseDayItemBean(item.getItems().get(i).getWeekday(), item.getItems().get(i).getDate(), false));
            } else {
                dayItems.add(new CydeTorSwitchCourseDayItemBean(item.getItems().get(i).getWeekday(), item.getItems().get(i).getDate(), item.getItems().get(i).getDate().equals(item.getItems().get(i - 1).getDate())));
            }
            items.add(new CydeTorSwitchCourseItemBean(item.getItems().get(i).getCourse()));
            planIds.add(item.getItems().get(i).getId());
        }

        // A non-empty result leaves all state layouts hidden here; the content layout only appears
        // once showContent runs, for example through onContentReady.
        if (items.size() == 0) {
            showEmpty();
        }
        notifyAdapters();
    }

    public void showNetworkError() {
        Toast.makeText(context, "网络异常，请重试", Toast.LENGTH_SHORT).show();
    }

    public void hideAllStates() {
        // Each state method returns early if initView has not yet bound the three layouts.
        // Otherwise it leaves exactly one of them visible, or none for hideAllStates.
        if (contentLayout == null || emptyLayout == null || loadingLayout == null) return;
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    public void showContent() {
        if (contentLayout == null || emptyLayout == null || loadingLayout == null) return;
        contentLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    public void showEmpty() {
        if (contentLayout == null || emptyLayout == null || loadingLayout == null) return;
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    public void showLoading() {
        if (contentLayout == null || emptyLayout == null || loadingLayout == null) return;
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void onContentReady() {
        showContent();
    }


    public void notifyAdapters() {
        if (itemAdapter != null) {
            itemAdapter.notifyDataSetChanged();
        }
        if (dayAdapter != null) {
            dayAdapter.notifyDataSetChanged();
        }
    }

    public void submitSwitchCourse() {
        // The request body is a single "list" entry holding planIds in the current drag order, and
        // the course id is passed alongside it.
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("list", planIds);
        getPresent().submitSwitchCourse(params, courseId);
    }

    public void sendRefreshBroadcast() {
        // Any receiver registered with LocalBroadcastManager for this action string in the same
        // process is notified before the screen closes.
        Intent intent = new Intent("action_switch_course_refresh");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(MyApplication.getContext());
        localBroadcastManager.sendBroadcast(intent);

        finish();
    }

    /**
     * Back closes the screen directly, without submitting the new order.
     */
    @Override
    public void onBackPressedSupport() {
        finish();
    }
}
