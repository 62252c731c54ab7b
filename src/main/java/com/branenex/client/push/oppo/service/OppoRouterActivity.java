/*
 * Trampoline screen opened from an OPPO push notification: it passes the launching intent to the
 * shared notification handler and then closes itself. The lifecycle and key overrides only wrap
 * the superclass calls with QAPM performance monitoring. In each one the begin call comes before
 * super and the end call after it, so the measured span covers exactly the superclass work.
 */
package com.branenex.client.push.oppo.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import app.push.PushNotificationHandler;

import util.Logger2;

@QAPMInstrumented
public class OppoRouterActivity extends BaseModelActivity {

    @Override
    protected void onStart() {
        //start App Launch monitor on launch activity's onStart callback
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        //notify App Launch monitor on launch activity's onStop callback
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());

        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //start page launch
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        //end page launch
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        //start page launch
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        //end page launch
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        //start page launch
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        //end page launch
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Reports the key code to QAPM and returns the superclass result unchanged, so key handling
     * behaves as in BaseModelActivity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Shares the message screen layout; initData finishes the activity right away, so the layout
     * is shown only briefly.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_message_activity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

            // Logs the intent as an intent-scheme URI, which puts action, data and extras in one
            // string, before PushNotificationHandler uses it with the base class's context. A null
            // intent skips both steps and leaves the activity open.
            Intent intent = getIntent();
            if (intent != null) {
                Logger2.info("OppoRouterActivity", intent.toUri(Intent.URI_INTENT_SCHEME));
                PushNotificationHandler.handleNotificationIntent(context,intent);
                finish();
            }
    }

    /**
     * No presenter is created for this screen.
     */
    @Override
    public Object newPresent() {
        return null;
    }
}
