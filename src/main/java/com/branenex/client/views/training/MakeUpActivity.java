/*
 * Shows the unfinished make-up courses of one training camp in a vertical list, and opens a course
 * when the put_off child of its row is tapped. The camp id comes from the "CampId" intent extra
 * and defaults to 0. MakeUpPresenter is asked for the list on every onResume and on each retry
 * tap. The presenter answers through the MakeUpView callbacks. showAbsentList swaps the adapter
 * data and keeps the same list in absentList, which the click handler reads by position. The
 * loading, empty and hide callbacks drive the StatusViewHolder built over layout_retry.
 */
package com.branenex.client.views.training;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.mobile.auth.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.AbsentData;
import com.branenex.client.views.training.adapter.MakeUpAdapter;
import com.branenex.client.widget.StatusViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import contract.MakeUpView;
import navigation.CourseNavigator;
import presenter.MakeUpPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the click listener for the action bar back button and as the view side of
 * MakeUpPresenter.
 */
@QAPMInstrumented
public class MakeUpActivity extends BaseModelActivity implements View.OnClickListener, MakeUpView {

    private RecyclerView recyclerView;
    /**
     * Starts empty and backs only the initial empty list; the first setNewData makes the adapter
     * use the presenter's list instead.
     */
    private List<AbsentData> adapterData;//数据源
    private MakeUpAdapter adapter;//适配器

    public StatusViewHolder stateView;

    MakeUpPresenter makeUpPresenter;
    /**
     * Camp whose make-up list is loaded; 0 when the intent carries no "CampId" extra.
     */
    int campId;
    /**
     * Last non-null list received by showAbsentList. It stays null until the first load arrives,
     * and the item click reads course ids from it by adapter position.
     */
    List<AbsentData> absentList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Performance tracing brackets the whole of onCreate; the other lifecycle overrides follow
        // the same pattern of a begin call, then super, then an end call.
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        campId = getIntent().getIntExtra("CampId", 0);
        initActionBar();
        initView();
        initRetryView();
        // Created last, after the views and the retry listener it reports to are set up; onResume,
        // which runs after onCreate, then triggers the first load.
        makeUpPresenter = new MakeUpPresenter(this);
        QAPMAppInstrumentation.activityCreateEndIns();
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
    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Reloads on every resume, so coming back from an opened course fetches the list again.
        if (makeUpPresenter != null) {
            makeUpPresenter.loadAbsentList(campId);
        }
        QAPMAppInstrumentation.activityResumeEndIns();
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
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBarMarginTop(R.id.action_bar)
                .init();
    }
    /**
     * Wraps layout_retry in a StatusViewHolder, sets the empty-state text, and makes its retry
     * action call loadAbsentList again for the same camp.
     */
    private void initRetryView() {
        View retryLayout = findViewById(R.id.layout_retry);
        stateView = new StatusViewHolder(retryLayout);
        ((TextView) findViewById(R.id.tv_status)).setText("暂无补课课程");
        stateView.setRetryListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // makeUpPresenter is assigned after this listener is registered, but a tap can
                // only arrive once onCreate has finished.
                makeUpPresenter.loadAbsentList(campId);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }
    /**
     * Routes the back button to this activity's onClick, sets the title in bold and makes the
     * action_bar_bottom view visible.
     */
    private void initActionBar() {
        View actionBar = findViewById(R.id.action_bar);
        actionBar.findViewById(R.id.back).setOnClickListener(this);
        ((TextView) actionBar.findViewById(R.id.action_bar_title)).setText("未完成课程");
        ((TextView) actionBar.findViewById(R.id.action_bar_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        actionBar.findViewById(R.id.action_bar_bottom).setVisibility(View.VISIBLE);
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        adapterData = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter begins with the empty adapterData list, and each row is inflated from
        // aq3_make_up_item.
        adapter = new MakeUpAdapter(R.layout.aq3_make_up_item, adapterData);
        recyclerView.setAdapter(adapter);


        adapter.openLoadAnimation();//动画效果
        // The second call picks the alpha fade-in animation, and isFirstOnly(true) plays it only
        // the first time each item appears.
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);//动画效果
        adapter.isFirstOnly(true);//动画效果

        // Clicks on child views inside rows are handled through a touch listener on the
        // RecyclerView, not on the adapter.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    case R.id.put_off:
                        // position indexes absentList, the same list last given to the adapter, so
                        // it matches the tapped row; a null entry yields an empty course id
                        // string.
                        String courseId=absentList.get(position)!=null? String.valueOf(absentList.get(position).getId()):"";
                        // Opens the course with the chosen id, passing a fixed page label string
                        // as the third argument.
                        CourseNavigator.openCourse(MakeUpActivity.this, courseId,"运动-补课页面");
                        break;
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.aq3_make_up_activity;
    }

    @Override
    public void showLoading() {
        stateView.showLoading();
    }

    @Override
    public void showEmptyView() {
        stateView.showEmpty();
    }

    @Override
    public void showErrorView() {
        stateView.showContent();
    }

    @Override
    public void hideLoading() {
        stateView.hide();
    }

    @Override
    public void showMessage(String message) {


    }

    @Override
    public Object newPresent() {
        return null;
    }

    /**
     * Only the back button is registered with this listener, and it closes the activity; other ids
     * fall through with no action. The body sits between the tracing enter and exit calls.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    public void showAbsentList(List<AbsentData> list) {
        // A null list is ignored, so the previous rows and absentList stay in place; an empty list
        // replaces them. The adapter and absentList receive the same list, so adapter positions
        // keep matching absentList.
        if (list != null) {
            adapter.setNewData(list);
            absentList = list;
        }
    }

}
