// Stand-in for the OPPO/HeyTap push SDK (com.heytap.msp.push, not served by Maven): only the members this app calls.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

/**
 * Service that receives data messages: an intent with the extras "messageID", "title" and
 * "content" is handed to processMessage.
 */
public class DataMessageCallbackService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("content")) {
            processMessage(getApplicationContext(), new DataMessage(intent.getStringExtra("messageID"),
                    intent.getStringExtra("title"), intent.getStringExtra("content")));
        }
        return START_NOT_STICKY;
    }

    /** Subclasses handle the message; the base does nothing with it. */
    public void processMessage(Context context, DataMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
