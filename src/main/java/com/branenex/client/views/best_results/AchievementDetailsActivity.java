/*
 * Shows one achievement record passed in through the launching Intent under "record_data": its
 * value, unit, description and formatted achievement date. initData runs initView, which reads the
 * record and the "resource" int, binds the views and wires clicks. The record field is then shared
 * with onClick, which either finishes, opens RecordShareActivity with the same record and logs a
 * share_click event, or opens RecordDetailsActivity for the record's activity id. The details link
 * is visible only when resource equals 1. The lifecycle and key overrides wrap the superclass
 * calls with QAPM monitoring calls.
 */
package com.branenex.client.views.best_results;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.AchievementData;
import com.branenex.client.models.pojo.ResultStartParams;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.util.HashMap;

import app.util.DateUtils;
import app.util.SensorsTracker;
import app.util.EmptyUtils;

@QAPMInstrumented
public class AchievementDetailsActivity extends BaseModelActivity implements View.OnClickListener {

    /**
     * Set once in initView from the Intent extra; both initView and onClick dereference it, so
     * every launcher must supply "record_data".
     */
    private AchievementData.RecordsBean record;

    @Override
    public int getLayoutId() {
        return R.layout.activity_achivenment_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.toolbar_container).init();
    }

    private View toolBar;
    private TextView title;
    private TextView record_tv;
    private TextView date_tv;
    private TextView detail_tv;
    private ImageView back_btn;
    private ImageView share_btn;
    private TextView unit;

    /**
     * Taken from the "resource" extra and defaults to 0 when absent; only the value 1 makes the
     * details link visible.
     */
    private int resuorceType;

    private void initView() {
        Intent intent = getIntent();
        // Must be read before the setText calls below, which all dereference it.
        record = (AchievementData.RecordsBean) intent.getSerializableExtra("record_data");
        resuorceType = intent.getIntExtra("resource", 0);
        toolBar = findViewById(R.id.toolbar_container);
        title = findViewById(R.id.title_tv);
        record_tv = findViewById(R.id.record_tv);
        date_tv = findViewById(R.id.date_tv);
        detail_tv = findViewById(R.id.detail_tv);
        back_btn = findViewById(R.id.back_btn);
        share_btn = findViewById(R.id.share_btn);
        unit = findViewById(R.id.unit);
        back_btn.setOnClickListener(this);
        share_btn.setOnClickListener(this);
        detail_tv.setOnClickListener(this);
        record_tv.setText(record.getRecord());
        title.setText(record.getDescription());
        // The date from getCreated_at is formatted by DateUtils and followed by a fixed suffix.
        date_tv.setText(DateUtils.formatDate(record.getCreated_at()) + " 达成");
        // With an empty unit the unit view keeps whatever text the layout gives it.
        if (!EmptyUtils.isEmptyString(record.getUnit())){
            unit.setText(record.getUnit());
        }

        if (resuorceType==1){
            detail_tv.setVisibility(View.VISIBLE);
        } else {
            detail_tv.setVisibility(View.GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The enter and exit calls bracket every branch, and the exit at the end still runs after
        // finish(), because finish() does not return early.
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.share_btn) {
            Intent intent = new Intent(this, RecordShareActivity.class);
            intent.putExtra("record_data", record);
            startActivity(intent);

            // Event properties: the value joins record and unit with no separator, e.g. record "5"
            // and unit "km" give "5km"; the course fields are sent as empty strings.
            HashMap<String, Object> map = new HashMap<>();
            map.put("page_style","最佳成绩");
            map.put("title",record.getTitle());
            map.put("record_value",record.getRecord()+record.getUnit());
            map.put("course_id","");
            map.put("course_category","");
            map.put("activity_id",String.valueOf(record.getActivity_id()));

            SensorsTracker.getInstance().trackMap("share_click",map);


        } else if (id == R.id.detail_tv) {
            // The numeric activity id becomes a String by concatenation with an empty string, e.g.
            // 42 becomes "42".
            RecordDetailsActivity.launch(this, new ResultStartParams.Builder()
                    .withId(record.getActivity_id()+"")
                    .withTitle(record.getTitle())
                    .build());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that call falls inside the measured span; the
        // end marker follows it.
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
