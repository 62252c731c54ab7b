package push;

import android.content.Context;

import com.heytap.mcssdk.PushService;

import org.json.JSONObject;

import w4.OppoPushCallback;

/**
 * Static pass-through to the PushService instance; nothing is cached or checked here.
 */
public class OppoPushClient {
    public static String getRegistrationId() {
        return PushService.h().s();
    }

    public static void setPushEnabled(Context context, boolean isEnabled) {
        PushService.h().v(context, isEnabled);
    }

    public static void sendPushMessage(Context context, String title, String content, JSONObject skipContent, OppoPushCallback callback) {
        PushService.h().z(context, title, content, skipContent, callback);
    }

    /**
     * Same as sendPushMessage with null skip content.
     */
    public static void sendSimplePushMessage(Context context, String title, String content, OppoPushCallback callback) {
        sendPushMessage(context, title, content, null, callback);
    }
}
