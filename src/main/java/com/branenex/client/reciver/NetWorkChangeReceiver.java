/*
 * Broadcast receiver that, on each delivery, reports the broadcast to Sensors Data push tracking.
 * It then posts the current network type, boxed in an IntBox, on the default EventBus.
 */
package com.branenex.client.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import util.IntBox;

import com.branenex.client.util.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

public class NetWorkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        
        EventBus.getDefault().post(new IntBox(NetworkUtils.getNetworkType(context)));
    }
}
