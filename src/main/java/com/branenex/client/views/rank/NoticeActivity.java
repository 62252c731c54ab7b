/*
 * Shows the user's notices as a vertical list, or an empty-state layout when no items come back or
 * the request fails. onCreate wires the back button and looks up the list and empty views. It then
 * calls requestNotices, whose success callback hands the NoticeData to showNotices, which builds a
 * new NoticeAdapter each time. cancelRequests calls getUnreadMessages on the API manager, passing
 * no callback, right after the notice request is sent. Lifecycle and click methods also report to
 * the QAPM and Sensors Data monitoring libraries around their base calls.
 */
package com.branenex.client.views.rank;

import app.api.ApiManager;
import app.api.ResponseCallback;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.mobile.auth.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.NoticeData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

@QAPMInstrumented
public class NoticeActivity extends BaseModelActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private NoticeAdapter adapter;
    private LinearLayout emptyLayout;

    /**
     * Finds the back icon and title inside the included action bar layout. Taps on back reach
     * onClick, which finishes the activity.
     */
    private void initActionBar() {
        View actionBar = findViewById(R.id.action_bar);
        View back = actionBar.findViewById(R.id.me_settings_back_iv);
        back.setOnClickListener(this);
        TextView title = (TextView) actionBar.findViewById(R.id.action_bar_title);
        title.setText(R.string.notice);
    }

    /**
     * Both views are toggled by the request callbacks and by showNotices, so they must be found
     * before requestNotices runs.
     */
    private void initView() {
        recyclerView = findViewById(R.id.noticeRV);
        emptyLayout = findViewById(R.id.ll_empty);
    }

    public void cancelRequests() {
        ApiManager.getInstance().getUnreadMessages();
    }

    /**
     * A failure shows the empty layout and hides the list whatever code or message arrives, so a
     * network error looks the same as having no notices.
     */
    public void requestNotices() {
        ApiManager.getInstance().getNotices(new ResponseCallback<NoticeData>() {

            @Override
            public void onSucceed(int code, String msg, NoticeData data) {
                showNotices(data);
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    public void showNotices(NoticeData data) {
        // Null and empty item lists are treated alike and both show the empty layout. data itself
        // must be non-null.
        if (data.getItems() == null || data.getItems().size()<=0 ){
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else{
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // A fresh adapter and layout manager are set on every call, so a repeat call replaces
            // the shown list rather than adding to it.
            adapter = new NoticeAdapter(this, data);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(NoticeActivity.this);
            recyclerView.setLayoutManager(linearLayoutManager);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setAdapter(adapter);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice;
    }

    /**
     * Left empty: setup runs from onCreate in this screen, whereas RankActivity does its setup in
     * this hook.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Runs the base status-bar setup first, then asks ImmersionBar for dark status-bar icons.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public Object newPresent() {
        // The screen calls ApiManager directly, so no presenter object is created.
        return null;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The QAPM enter and exit calls bracket the click handling, and the Sensors Data call
        // between them records the tapped view.
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        // Only the back icon is handled, and any other view sent here falls through to the
        // tracking calls.
        switch (v.getId()) {
            case R.id.me_settings_back_iv:
                this.finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and activityCreateEndIns closes it after the
        // notice request has been sent.
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        initActionBar();
        initView();
        // Must follow initView, because the callbacks use recyclerView and emptyLayout.
        requestNotices();
        cancelRequests();
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Each overridden lifecycle or key method reports to QAPM around the super call and otherwise
     * keeps the base behaviour.
     */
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
}
