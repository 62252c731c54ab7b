/*
 * Offers a choice between two training setups: one button opens CydeTorFreeActivity and the other
 * opens CydeTorActivity. Each choice finishes this screen right after starting the next one, so
 * going back from there skips this chooser. The back arrow and the back key simply close it
 * without asking.
 */
package com.branenex.client.views.cydetor.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.base.view.BaseModelActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import app.presenter.ActivityPresenter;

@QAPMInstrumented
public class CydeTorHomeBeforeActivity extends BaseModelActivity<ActivityPresenter> {
    private TextView freeTrainButton;
    private TextView cydeTorButton;
    private ImageView backImage;

    /**
     * Called from initData after initView, because it dereferences the views looked up there.
     */
    private void bindClicks() {
        this.backImage.setOnClickListener(this::onBackClick);
        this.freeTrainButton.setOnClickListener(this::onFreeTrainClick);
        this.cydeTorButton.setOnClickListener(this::onCydeTorClick);
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        this.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Finishing after the launch removes this chooser from the back stack, so back from the free
     * questionnaire does not land here.
     */
    @SensorsDataInstrumented
    private void onFreeTrainClick(View view) {
        CydeTorFreeActivity.launch(this);
        this.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCydeTorClick(View view) {
        CydeTorActivity.start(this);
        this.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Adds NEW_TASK for callers that aren't an Activity, since Android requires it when starting
     * from a plain Context.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, CydeTorHomeBeforeActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    public ActivityPresenter newPresent() {
        return new ActivityPresenter();
    }

    @Override
    public int getLayoutId() {
        return 2131492935;
    }

    /**
     * initView must run before bindClicks, which uses the fields that initView fills.
     */
    @Override
    public void initData(Bundle bundle) {
        this.initView();
        this.bindClicks();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(2131034748).statusBarDarkFont(true, 0.0F).init();
    }

    public void initView() {
        this.backImage = (ImageView)this.findViewById(2131297105);
        this.freeTrainButton = (TextView)this.findViewById(2131297079);
        this.cydeTorButton = (TextView)this.findViewById(2131297097);
    }

    /**
     * Back closes the screen at once, without the confirmation that
     * CydeTorFreeCommitBeforeActivity shows.
     */
    @Override
    public void onBackPressedSupport() {
        this.finish();
    }

    /**
     * Tracing starts before super.onCreate and ends after it, so the measured span covers the base
     * class setup.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        QAPMTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(bundle);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    /**
     * On stop, only the state monitor is notified; unlike the other overrides, there is no end
     * marker.
     */
    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
