/*
 * Receives a broadcast and passes its context and intent unchanged to GotoPageUtils.StartUpAPP,
 * which does all the handling.
 */
package com.branenex.client.push.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branenex.client.push.GotoPageUtils;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        GotoPageUtils.StartUpAPP(context, intent);
    }
}
