/*
 * Sets up a screen with a round progress view, increase and decrease buttons, a text label and a
 * third button, and wires each click to change or report the view's progress. Lifecycle overrides
 * wrap the superclass calls with Tencent QAPM monitoring hooks. Each click handler brackets its
 * work with QAPM enter and exit calls and a Sensors Data click report. initData does all the
 * wiring and starts the view at 90 of a maximum of 100.
 */
package com.branenex.client.views.test;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.view.philips.widget.PhilipsRoundView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import sporttype.SportTypeHolder;

@QAPMInstrumented
public class TestActivity extends BaseModelActivity {
  @Override public int getLayoutId() {
    return 2131493047;
  }

  @Override public void initData(Bundle savedInstanceState) {
    // The views are looked up once here and captured by the listeners below, so every click reads
    // and writes the same round view and label.
    PhilipsRoundView roundView = findViewById(R.id.roundView);
    Button btIncrease = findViewById(R.id.bt_increase);
    Button btDecrease = findViewById(R.id.bt_decrease);
    Button btNpe = findViewById(R.id.bt_NPE);
    TextView progress = findViewById(R.id.progress);

    btIncrease.setOnClickListener(new View.OnClickListener(){
      @SensorsDataInstrumented
      @Override
      public void onClick(View v) {
        // Enter and exit calls pair around the handler so the monitor times the click, and the
        // Sensors Data report sits inside that span.
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        // The label is read back from the view after setProgress rather than taken from the
        // computed sum, so it shows whatever value the view kept; from the start value of 90, one
        // click shows 91.
        roundView.setProgress(roundView.getCurrentProgress() + 1);
        progress.setText("" + roundView.getCurrentProgress());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
      }
    });

    btDecrease.setOnClickListener(new View.OnClickListener(){
      @SensorsDataInstrumented
      @Override
      public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        // Mirrors the increase handler with a step of minus one, so from 90 the label reads 89.
        roundView.setProgress(roundView.getCurrentProgress() - 1);
        progress.setText("" + roundView.getCurrentProgress());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
      }
    });

    // The maximum of 100 and progress of 90 are set before any click. The label is not filled
    // here, so it shows its layout text until a button is pressed.
    roundView.setMax(100);
    roundView.setProgress(90);

    btNpe.setOnClickListener(new View.OnClickListener() {
      @SensorsDataInstrumented
      @Override
      public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        int i = 1/0;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override public Object newPresent() {
    return new SportTypeHolder();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Tracing starts before super.onCreate and the create-end hook runs after it, so the measured
    // span covers the superclass's creation work.
    QAPMTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);
    QAPMAppInstrumentation.activityCreateEndIns();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The key is reported to the monitor first, then handling falls through to the superclass,
    // whose result is returned unchanged.
    QAPMActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onRestart() {
    // Begin and end hooks bracket super.onRestart so the monitor times the restart.
    QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    QAPMAppInstrumentation.activityRestartEndIns();
  }

  @Override
  protected void onResume() {
    // Same bracketing as onRestart, applied to the resume step.
    QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    QAPMAppInstrumentation.activityResumeEndIns();
  }

  @Override protected void onStart() {
    // Start is reported through the application state monitor rather than a begin hook, and the
    // end hook follows super.onStart.
    QAPMApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
    super.onStart();
    QAPMAppInstrumentation.activityStartEndIns();
  }

  @Override
  protected void onStop() {
    // Stop is reported before the superclass runs, and no end hook follows.
    QAPMApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
    super.onStop();
  }
}
