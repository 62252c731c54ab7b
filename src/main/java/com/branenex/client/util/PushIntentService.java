package com.branenex.client.util;

import android.content.Context;

import push.PushPayloadHandler;
import util.LogUtils;
import utils.PreferenceUtils;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PushIntentService extends GTIntentService {

    /**
     * 透传、通知消息应用层回调
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        // Decoded with the platform default charset, so the sender must use a matching encoding.
        String payloadString = new String(payload);
        LogUtils.logMessage("GTIntentService", "onReceiveMessageData: " + payloadString);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(payloadString);
            // optString returns an empty string when the key is absent, so a missing flag falls
            // through to the silent branch.
            String isShow = jsonObject.optString("isShow");
            //是否显示 pushMsg
            if ("1".equals(isShow)) {
                PushPayloadHandler.showMessage(context, jsonObject);
            } else {
                PushPayloadHandler.handleSilentMessage(jsonObject);
            }
            LogUtils.logMessage("GTIntentService", "jsonObject==" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.logMessage("GTIntentService", "error==" + e.toString());
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        LogUtils.logMessage("PushIntentService", "onReceiveCommandResult" + gtCmdMessage.toString());
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        LogUtils.logMessage("PushIntentService", "onNotificationMessageArrived==" + gtNotificationMessage.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        LogUtils.logMessage("PushIntentService", "onNotificationMessageClicked==" + gtNotificationMessage.toString());
    }

    /**
     * 获取ClientID（设备ID）
     */
    @Override
    public void onReceiveClientId(Context context, String clientId) {

        // Stored under "push_id" so other code can read the device ID later; each new callback
        // overwrites the previous value.
        PreferenceUtils.putString(context, "push_id", clientId);
        LogUtils.logEvent("GTIntentService", "PushIntentServiceonReceiveClientId==" + clientId);
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }
}
