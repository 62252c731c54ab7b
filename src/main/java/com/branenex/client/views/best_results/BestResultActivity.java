/*
 * Lists the user's best results. onCreate binds the views and then requests the achievement data
 * through ApiManager. On success, populateList builds a vertical RecyclerView backed by
 * ResultAdapter, writes the total day count into the summary line and logs a view_record_list
 * event. The failure callback does nothing, so the list stays empty. Between onResume and onPause
 * the activity listens to AppBarLayout offsets, switching the back icon, title visibility and
 * status bar style as the header collapses; start() launches it from any Context.
 */
package com.branenex.client.views.best_results;

import app.api.ApiManager;
import app.api.ResponseCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.AchievementData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import app.util.SensorsTracker;

@QAPMInstrumented
public class BestResultActivity extends BaseModelActivity implements AppBarLayout.OnOffsetChangedListener {

    private RecyclerView recyclerView;

    private ResultAdapter adapter;
    private AppBarLayout appBarLayout;
    private TextView titleText;
    private ImageView backButton;
    private TextView summaryText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_results;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.root).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        initView();
        // initView must run first: the success callback's populateList writes to recyclerView and
        // summaryText, which initView assigns.
        loadAchievements();
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    private void loadAchievements() {
        ApiManager.getInstance().getAchievements(new ResponseCallback<AchievementData>() {
            @Override
            public void onFailed(int errorCode, String errorMessage, Object data) {

            }

            @Override
            public void onSucceed(int code, String phrase, AchievementData data) {
                populateList(data);
            }
        });
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, such as an application or
     * service context, because Android requires a new task to start an activity from outside one.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, BestResultActivity.class);
        if (!(context instanceof Activity)){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void populateList(AchievementData data) {
        // A new layout manager and adapter are created on every call, replacing any set before.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new ResultAdapter(this,data);
        recyclerView.setAdapter(adapter);
        String base = "你在SPAX坚持锻炼了";
        // The day count is inserted between a fixed prefix and a day suffix, e.g. total days 12
        // yields the prefix, then "12", then the suffix.
        summaryText.setText(base + data.getTotal_days() + "天");

        // No property map is supplied for this event, only its name.
        SensorsTracker.getInstance().trackMap("view_record_list",null);
    }

    private void initView() {
        recyclerView = findViewById(R.id.result_list);
        appBarLayout = findViewById(R.id.appbar);
        titleText = findViewById(R.id.bar_title_tv);
        backButton = findViewById(R.id.back_btn);
        summaryText = findViewById(R.id.summary_tv);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Inside the anonymous listener, this refers to the listener, not the activity.
                QAPMActionInstrumentation.onClickEventEnter(view, this);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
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
        // Registered here and removed in onPause, so offsets only restyle the toolbar while the
        // activity is in the foreground, and each resume adds the listener once.
        appBarLayout.addOnOffsetChangedListener(this);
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

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors the registration in onResume.
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Switch to the collapsed toolbar style once scrolled past a quarter of the range
        if (Math.abs(verticalOffset) > appBarLayout.getTotalScrollRange() / 4) {
            // Example: with a total scroll range of 400, integer division gives 100, so the
            // collapsed style applies once the offset passes -100 (the comparison is strict).
            backButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_arrow));
            titleText.setVisibility(View.VISIBLE);
            // ARGB literal with full alpha for the title text in the collapsed state.
            titleText.setTextColor(0xFF373650);
            // Both branches pass the same colour argument; only the boolean flag differs between
            // the collapsed and expanded states.
            setStatusBarColorInt(0, true);
        } else {
            backButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_back_white));
            // Scrolling back within the first quarter hides the title again; the text colour set
            // in the other branch is left unchanged.
            titleText.setVisibility(View.GONE);
            setStatusBarColorInt(0, false);
        }

    }
}
