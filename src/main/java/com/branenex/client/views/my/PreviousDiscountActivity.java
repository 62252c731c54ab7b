/*
 * Shows the user's expired coupons by placing a DisFragment, built with argument 1, into the
 * activity's container and adding a custom action bar above it. onCreate sets up the action bar
 * and then the fragment. Only the left arrow acts on a click: it closes the screen. Each lifecycle
 * callback and each click or key press is wrapped in QAPM performance and Sensors analytics hooks.
 */
package com.branenex.client.views.my;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.mobile.auth.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

@QAPMInstrumented
public class PreviousDiscountActivity extends BaseModelActivity implements View.OnClickListener {

    /**
     * Looks up the child views inside the included action bar and routes both the left arrow and
     * the right text to onClick. The right text is made visible and clickable but is given empty
     * text, and onClick ignores it.
     */
    private void initActionBar() {
        View actionBar = findViewById(R.id.action_bar);
        actionBar.findViewById(R.id.action_bar_left_arrow).setOnClickListener(this);
        View left2 = actionBar.findViewById(R.id.action_bar_left_arrow2);
        left2.setVisibility(View.GONE);
        TextView title = actionBar.findViewById(R.id.action_bar_title);
        title.setText("过期劵");
        TextView right = actionBar.findViewById(R.id.action_bar_right_text);
        right.setOnClickListener(this);
        right.setVisibility(View.VISIBLE);
        right.setText("");
        right.setTextColor(getResources().getColor(R.color.color_1684FC));
        right.setTextSize(14);
    }

    private void initView() {
        // Replaces rather than adds, so the container holds a single DisFragment.
        // commitAllowingStateLoss lets the commit run even after state is saved, at the cost of
        // the transaction possibly being lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_previos_discount,
                DisFragment.newInstance(1), "DisFragment").commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init();
    }

    @Override
    public Object newPresent() {
        // There is no presenter for this screen.
        return null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The enter and exit hooks bracket the whole handler, so every click is tracked, whichever
        // view it came from.
        QAPMActionInstrumentation.onClickEventEnter(view, this);
        if(view.getId() == R.id.action_bar_left_arrow) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so base setup is timed. Action bar and fragment
        // setup come after it, because findViewById returns null until a content view is set.
        QAPMTraceEngine.startTracing(getClass().getName()); super.onCreate(savedInstanceState);
        initActionBar();
        initView();
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName()); return super.onKeyDown(keyCode, event);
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
        // The started and stopped calls pair up, letting the monitor tell whether the app is in
        // the foreground.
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
