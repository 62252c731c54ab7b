/*
 * Receives vivo push callbacks. For a clicked notification, the "extendJson" parameter is parsed
 * as JSON and handed to the shared launcher. A newly delivered registration id is stored through
 * MixPushHelper.
 */
package com.branenex.client.push.vivo;

import android.content.Context;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.HashMap;

import org.json.JSONObject;

import app.push.MixPushHelper;
import app.push.PushNotificationHandler;

import util.Logger2;

/**
 * vivo 消息接收器
 * 继承不同的receiver请参考vivo推送文档
 */
public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    /**
     * 通知消息点击
     */

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        Logger2.warning("VivoMessageReceiver", message.toString());
        //跳转界面，处理点击行为
        HashMap<String, String> map = (HashMap<String, String>) message.getParams();
        String str = map.get("extendJson");
        // A missing or malformed "extendJson" value, or any exception from launchFromJson, lands
        // in the empty catch, and the click then has no effect.
        try {
            JSONObject jsonObject = new JSONObject(str);
            PushNotificationHandler.launchFromJson(context, jsonObject);
            String messageId = jsonObject.optString("messageId");
        } catch (Exception e) {

        }

    }

    /**
     * 获取regId回调
     */
    @Override
    public void onReceiveRegId(Context context, String regId) {

        // The vivo SDK calls this when it delivers a registration id, which is passed on
        // unchanged.
        MixPushHelper.setVivoRegId(regId);
    }

}
