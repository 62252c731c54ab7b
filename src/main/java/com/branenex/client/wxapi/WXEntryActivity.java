/*
 * Receives callbacks from the WeChat SDK and relays them to the rest of the app as package-scoped
 * broadcasts. onCreate and onNewIntent hand the launching intent to the IWXAPI, which calls back
 * onReq or onResp. On success onResp broadcasts the login code or a share notice, then logs the
 * outcome and closes the activity. The lifecycle overrides only report timing to the QAPM monitor
 * around their super calls.
 */
package com.branenex.client.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import util.Logger2;

import com.branenex.frame.util.parser.JsonUtil;

@QAPMInstrumented
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI wxApi;

    /**
     * Delivers a login authorisation code under the action action_wx_response; setPackage keeps
     * the broadcast inside this app.
     */
    private void sendResult(String code) {
        Intent intent = new Intent("action_wx_response");
        intent.setPackage(getPackageName());
        intent.putExtra("result", code);
        sendBroadcast(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(2131493068);

        // The API is created and registered with the app id before any intent is passed to it.
        wxApi = WXAPIFactory.createWXAPI(this, APP_ID);
        wxApi.registerApp(APP_ID);

        // A failure while handling the launch intent is printed and ignored, so creation still
        // completes.
        try {
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent before it is handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        req.getType();
        Logger2.log("WXEntryActivity", "onReq() " + JsonUtil.getInstance().toJson(req));
    }

    /**
     *
     * onResp() 来接收从微信发送过来的消息
     * @param resp 从微信软件发回来的消息
     */
    @Override
    public void onResp(BaseResp resp) {
        // Label used only in the log line below; error codes not matched by a case keep "unknow".
        String result = "unknow";
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "ERR_OK";
                // An authorisation response carries the code to forward; any other successful
                // response is treated as a completed share and announced under action_wx_shared.
                if (resp instanceof SendAuth.Resp) {
                    sendResult(((SendAuth.Resp) resp).code);
                } else {
                    Intent intent = new Intent("action_wx_shared");
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "ERR_USER_CANCEL";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "ERR_AUTH_DENIED";
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = "ERR_UNSUPPORT";
                break;
            default:
                break;
        }
        Logger2.log("WXEntryActivity", "onResp() result => " + result);

        // Every response closes the activity, whether it succeeded or not.
        finish();
    }

    @Override
    protected void onRestart() {
        // Each timed lifecycle hook reports a begin before the super call and an end after it.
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

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
