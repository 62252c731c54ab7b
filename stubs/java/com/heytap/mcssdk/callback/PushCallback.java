// Stand-in for the OPPO/HeyTap push SDK (not served by Maven): result of a push request.
package com.heytap.mcssdk.callback;

public interface PushCallback {
    void onResult(int code, String message);
}
