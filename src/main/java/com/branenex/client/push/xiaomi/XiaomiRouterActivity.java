/*
 * Trampoline screen opened from a Xiaomi push notification link. It reads a JSON payload from the
 * intent's data URI, passes it to the shared notification handler, and closes on every path. The
 * lifecycle and key overrides wrap the superclass calls with QAPM monitoring, with the begin call
 * before super and the end call after.
 */
package com.branenex.client.push.xiaomi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.net.URLDecoder;

import org.json.JSONObject;

import app.push.PushNotificationHandler;

import util.Logger2;

@QAPMInstrumented
public class XiaomiRouterActivity extends BaseModelActivity {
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
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Points at the user feedback layout, which is visible only briefly because initData ends with
     * finish.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_user_feedback;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A null data URI, a missing "params" value or malformed JSON throws inside this try. The
        // stack trace is printed and launchFromJson is skipped.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // String.valueOf logs "null" when the intent carries no data URI.
                Logger2.debug("XiaomiRouterActivity", String.valueOf(intent.getData()));
                Uri uri = intent.getData();
                String params = uri.getQueryParameter("params");
                // getQueryParameter has already decoded the value once, and URLDecoder decodes it
                // a second time. A value arriving as %257B%257D therefore becomes "%7B%7D" and
                // then "{}".
                params = URLDecoder.decode(params, "utf-8");

                JSONObject pushContent = new JSONObject(params);
                PushNotificationHandler.launchFromJson(this, pushContent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after both success and failure, so this router closes whether or not the payload
        // was handled. The OPPO and vivo routers instead skip finish when the intent is null.
        finish();
    }

    @Override
    public Object newPresent() {
        return null;
    }
}
