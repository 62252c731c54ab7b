/*
 * Static pass-throughs to the heytap mcssdk PushService singleton for reading the registration id,
 * turning push on or off, and sending messages. The class keeps no state of its own.
 */
package push;

import android.content.Context;

import com.heytap.mcssdk.PushService;

import org.json.JSONObject;

import com.heytap.mcssdk.callback.PushCallback;

public class OppoPushClient {
    public static String getRegistrationId() {
        return PushService.getInstance().getRegisterID();
    }

    public static void setPushEnabled(Context context, boolean isEnabled) {
        PushService.getInstance().setPushEnabled(context, isEnabled);
    }

    public static void sendPushMessage(Context context, String title, String content, JSONObject skipContent, PushCallback callback) {
        PushService.getInstance().sendPushMessage(context, title, content, skipContent, callback);
    }

    public static void sendSimplePushMessage(Context context, String title, String content, PushCallback callback) {
        // Passes a null skipContent, so the message carries only a title and content.
        sendPushMessage(context, title, content, null, callback);
    }
}
