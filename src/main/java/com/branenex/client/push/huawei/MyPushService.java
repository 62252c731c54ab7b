package com.branenex.client.push.huawei;

import app.api.ApiManager;

import android.content.Intent;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import com.branenex.frame.util.parser.JsonUtil;

import org.json.JSONObject;

import app.push.MixPushHelper;
import app.push.PushNotificationHandler;

import app.util.EmptyUtils;
import util.Logger2;
import app.util.PushPlatformChecker;

/**
 * Huawei push service entry point. For data messages it parses the payload string as JSON: when
 * "isShow" equals "1" it shows a notification, otherwise it hands the JSON to the action handler.
 * When a new token arrives on a Huawei device, it stores the token and registers it with the
 * backend. The send callbacks only call the superclass.
 */
public class MyPushService extends HmsMessageService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Logger2.log("HuaweiMessageService", JsonUtil.getInstance().toJson(remoteMessage));


        // Determine whether a data message is sent.
        if (remoteMessage.getData().length() > 0) {
            // Parse errors and handler exceptions are caught here, so one malformed payload does
            // not stop the service from handling later messages.
            try {
	            String data = remoteMessage.getData();
                Intent intent = new Intent();
                intent.setAction("action.updateUI");
                intent.putExtra("log", "Receive a push pass message with the message:" + data);
	            JSONObject jsonObject = new JSONObject(data);
                // optString returns an empty string when the key is missing, so only the exact
                // string "1" triggers a visible notification. "true", 1 as a number or an absent
                // key all take the action path.
                String isShow = jsonObject.optString("isShow");
                if ("1".equals(isShow)) {
                    PushNotificationHandler.showPushNotification(this, jsonObject);
                } else {
                    PushNotificationHandler.handleMessageAction(jsonObject);
                }

            } catch (Exception e) {
                Intent intent = new Intent();
                intent.setAction("action.updateUI");
                intent.putExtra("log", "Receive push pass message, exception:" + e.getMessage());
            }
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // An empty token is ignored. The device check keeps this service from replacing another
        // vendor's token on non-Huawei phones.
        if (!EmptyUtils.isEmptyString(s)) {
            if (PushPlatformChecker.isHuaweiDevice()) {
                MixPushHelper.setHuaweiToken(s);
                // The token is stored locally before the backend call, so MixPushHelper already
                // holds it when it reports which push service is in use.
                ApiManager.getInstance().registerPush(MixPushHelper.getPushService(), s);
            }
        }
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
    }
}
