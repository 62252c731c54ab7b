// Stand-in for Huawei HMS Push / HMSAgent (not served by Maven): only the members this app calls.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Base of the app's push receiver service; the default callbacks do nothing. */
public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // With no binder here, nothing ever calls these callbacks; HMS Push calls them when
        // messages or tokens arrive.
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }
}
