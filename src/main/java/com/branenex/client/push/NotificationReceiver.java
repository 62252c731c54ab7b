/*
 * Broadcast receiver for push notification intents. It reports each intent to the analytics push
 * tracker, then passes it to the shared notification handler.
 */
package com.branenex.client.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.push.PushNotificationHandler;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Tracking runs first, so the tap is still recorded even if handling the notification
        // throws.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        PushNotificationHandler.handleNotificationIntent(context, intent);
    }

}
