/*
 * Detail screen with a progress bar, a three-tab segment bar and a monthly chart, which initData
 * fills with random sample values. The lifecycle overrides wrap each super call with QAPM tracing
 * or state calls, so the platform's work for each stage falls inside the measured span.
 */
package com.branenex.client.views.cydetor.detail;

import android.os.Bundle;
import android.view.KeyEvent;

import com.flyco.tablayout.SegmentTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.widget.ChartView;
import com.branenex.client.widget.GradientHorizontalProgressBar;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@QAPMInstrumented
public class SmartPlanDetailActivity extends BaseModelActivity {

    private GradientHorizontalProgressBar progressBar;
    private SegmentTabLayout tabLayout;
    private ChartView chartView;

    private String[] tabTitles = {"体重", "腰围", "BMI"};
    private List<String> months = new ArrayList<>();
    private List<Float> axisValues = new ArrayList<>();
    private Map<String, Float> monthlyValues = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_smart_plan_detail;
    }

    @Override
    public void initData(Bundle bundle) {
        progressBar = findViewById(R.id.progress_bar);
        tabLayout = findViewById(R.id.tab_layout);
        chartView = findViewById(R.id.chart_view);

        // Sets the bar to 6 of 18 steps, so it shows one third full.
        progressBar.setMax(18);
        progressBar.setProgress(6);

        tabLayout.setTabData(tabTitles);

        // Rounding through the "0.0" pattern keeps one decimal: 67.4321 becomes "67.4" and then
        // 67.4f. The symbols are fixed to Locale.US, so the decimal separator is always the dot
        // that parseFloat expects.
        NumberFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));

        // Sample data: one random value between 60.0 and 78.1 per month
        for (int i = 0; i < 12; i++) {
            // The same label string, such as "1月" for i = 0, goes into the list and serves as the
            // map key, which lets the later lookup find every month.
            months.add((i + 1) + "月");
            // Math.random() is in [0, 1), so the raw value runs from 60.0 up to just under 78.1;
            // for example, 0.1 gives 1.81 + 60.0 = 61.81, which is formatted as "61.8".
            monthlyValues.put((i + 1) + "月", Float.parseFloat(df.format(Math.random() * 181.0 / 10.0 + 60.0)));
        }

        for (int i = 0; i < 6; i++) {
            // The int product 60 * i is converted to float, which gives 0, 60, 120, 180, 240 and
            // 300.
            axisValues.add(60 * i * 1f);
        }

        // The chart takes one value per month, in month order, and scales its own axis to them.
        List<Float> values = new ArrayList<>();
        // HashMap iteration doesn't follow month order, so the values are collected by walking
        // months; because both were filled from the same labels, no get returns null.
        for (String month : months) {
            values.add(monthlyValues.get(month));
        }
        chartView.setChartData(1, null, months, values, 0, months.size());
    }

    @Override
    public void initImmersionBar() {
        // statusBarDarkFont(false) keeps the status bar icons and text light.
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the end mark comes after it, so the whole
        // base-class creation falls inside the measured span.
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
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
        // The stop is reported before the platform's onStop runs, just as onStart reports the
        // start before super.onStart.
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
