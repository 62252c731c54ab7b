// Stand-in for the OPPO/HeyTap push SDK (com.heytap.mcssdk, not served by Maven): only the members this app calls.
package com.heytap.mcssdk;

import android.content.Context;

import com.heytap.mcssdk.callback.PushCallback;

import org.json.JSONObject;

/**
 * The push client. No push service is reachable from here: the enabled switch is remembered, no
 * registration id is issued, and a message to send is answered as not sent.
 */
public class PushService {
    /** Result code given to a callback when a message can't be sent. */
    public static final int CODE_SERVICE_UNAVAILABLE = -1;

    private static final PushService INSTANCE = new PushService();

    private String registerId;
    private boolean pushEnabled = true;

    public static PushService getInstance() {
        return INSTANCE;
    }

    /** The registration id, or null while none was issued. */
    public synchronized String getRegisterID() {
        return registerId;
    }

    public synchronized void setPushEnabled(Context context, boolean enabled) {
        pushEnabled = enabled;
    }

    public synchronized boolean isPushEnabled() {
        return pushEnabled;
    }

    /** Answers the callback (if any) that the message was not sent. */
    public void sendPushMessage(Context context, String title, String content, JSONObject skipContent, PushCallback callback) {
        if (callback != null) {
            callback.onResult(CODE_SERVICE_UNAVAILABLE, "push service unavailable");
        }
    }
}
