/*
 * Short-lived routing screen opened by a Huawei push tap. It reads the "params" query parameter
 * from the launch Uri, URL-decodes it as UTF-8, parses it as a JSON object and gives it to the
 * push handler to open the target screen, then closes itself. The lifecycle overrides only bracket
 * the superclass calls with QAPM tracing hooks. No presenter is created.
 */
package com.branenex.client.push.huawei;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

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

/***
 * 华为push跳转页面
 */
@QAPMInstrumented
public class HuaWeiRouterActivity extends BaseModelActivity {
    @Override
    public void initData(Bundle savedInstanceState) {
        // Any failure in this block, such as a null Uri, a missing "params" value or malformed
        // JSON, is caught and printed, so a bad push never crashes the app.
        try {
            final Intent intent = getIntent();

            if (intent != null) {
	            Logger2.logObject("HuaWeiPushRouterActivity", intent.getData());
                // getData() is not null-checked. An intent without a Uri throws here and falls
                // through to the catch block.
                String params = intent.getData().getQueryParameter("params");
	            JSONObject jsonObject = new JSONObject(URLDecoder.decode(params, "utf-8"));
                PushNotificationHandler.launchFromJson(this, jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The screen always closes, whether or not routing succeeded, so it never stays visible as
        // a blank page.
        finish();
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return 2131492956;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing must start before super.onCreate so that the time spent in the base class setup
        // is measured.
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
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
