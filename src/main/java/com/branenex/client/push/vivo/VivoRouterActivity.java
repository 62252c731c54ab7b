/*
 * Trampoline screen opened from a vivo push notification: it hands the launching intent to the
 * shared notification handler and then closes. Its lifecycle and key overrides only surround the
 * superclass calls with QAPM monitoring. Each begin call runs before super and each end call after
 * it, so the timings cover just the superclass work.
 */
package com.branenex.client.push.vivo;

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
public class VivoRouterActivity extends BaseModelActivity {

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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code goes to QAPM first; the superclass result is returned as is, so key
        // behavior does not change.
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Uses the same message screen layout as the OPPO router; initData finishes at once, so the
     * layout is barely visible.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_message_activity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

            // The whole intent is logged as an intent-scheme URI, carrying action, data and extras
            // in one line, and then handed to PushNotificationHandler with the base class's
            // context. If getIntent returns null, nothing is handled and finish is not called.
            Intent intent = getIntent();
            if (intent != null) {
                Logger2.info("VivoRouterActivity", intent.toUri(Intent.URI_INTENT_SCHEME));
                PushNotificationHandler.handleNotificationIntent(context,intent);
                finish();
            }
    }

    /**
     * This screen has no presenter.
     */
    @Override
    public Object newPresent() {
        return null;
    }
}
