package com.branenex.client.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branenex.client.event.UpdatetimeEvent;
import com.branenex.client.service.AlarmService;

import org.greenrobot.eventbus.EventBus;

/**
 * The alarm AlarmService arms at each 10-second mark: posts the time-update event that pages
 * showing countdowns refresh on, and starts AlarmService again for the next mark.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new UpdatetimeEvent());
        context.startService(new Intent(context, AlarmService.class));
    }
}
