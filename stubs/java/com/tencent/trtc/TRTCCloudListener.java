// Stand-in for Tencent LiteAV TRTC (its native engine can't load on the host): only the members this app calls.
package com.tencent.trtc;

import android.os.Bundle;

/** Room callbacks; every one does nothing unless overridden. */
public abstract class TRTCCloudListener {
    /** result > 0: entered after that many ms; otherwise an error code. */
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onUserAudioAvailable(String userId, boolean available) {
    }
}
