/*
 * Debug screen that sends one hard-coded workout record through SamsungHealthHelper each time its
 * button is pressed. initData initializes the helper, builds the record once and wires the click,
 * and onDestroy disconnects the helper. setViewBinding must have run before initData, because
 * initData uses binding. The lifecycle overrides add QAPM timing around the superclass calls.
 */
package com.branenex.client.third_party.samsunghealth;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.databinding.ActiviySamsungDebugBinding;
import com.branenex.client.models.pojo.ExtSport;
import com.branenex.client.models.pojo.PhilipsSport;
import com.branenex.client.models.pojo.PlayGroundReportBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import sporttype.SportTypeHolder;

@QAPMInstrumented
public class SamsungDebugActivity extends BaseModelActivity<SportTypeHolder> {
    private ActiviySamsungDebugBinding binding;
    /**
     * Owned by this activity: initialized in initData and disconnected in onDestroy.
     */
    private SamsungHealthHelper<PlayGroundReportBean> reporter = new SamsungHealthHelper<>();

    @Override
    public SportTypeHolder newPresent() {
        return new SportTypeHolder();
    }

    @Override
    public int getLayoutId() {
        // No layout resource id is supplied; setViewBinding provides the content view instead.
        return -1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The helper is set up before the record is built and before the button can trigger a
        // write.
        reporter.initialize(this);
        PlayGroundReportBean activitySession = new PlayGroundReportBean();
        // 1000000 is one of the ids SportTypeMapper.mapType knows, and it maps to 15005.
        activitySession.setCourse_type_id(1000000);
        // The start time is captured once, when initData runs, so every click reports that same
        // moment.
        activitySession.setStartTime(SamsungDateUtils.formatNow());
        activitySession.setDistance(378);
        activitySession.setSeconds(300);
        activitySession.setCalorie(30);

        PhilipsSport.PhilipsSportItem.TrainingData trainingData = new PhilipsSport.PhilipsSportItem.TrainingData();
        trainingData.setCount(1000);

        activitySession.setTrainingData(trainingData);
        // An ExtSport with no fields set goes along with the report.
        ExtSport extSport = new ExtSport();

        reporter.setReportListener(new ReportListener());
        // The lambda captures this single record and ExtSport, so repeated clicks write identical
        // reports.
        binding.buttonAction.setOnClickListener(v -> reportSport(activitySession, extSport, v));
    }

    @SensorsDataInstrumented
    private void reportSport(PlayGroundReportBean activitySession, ExtSport extSport, View v) {
        // Writes the report first, then records the click for Sensors analytics.
        reporter.writeReport(activitySession, extSport);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected boolean setViewBinding() {
        // binding is non-null only after this runs, and its root becomes the activity's content
        // view.
        binding = ActiviySamsungDebugBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnects the helper after super.onDestroy has returned.
        reporter.disconnect();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }
}
