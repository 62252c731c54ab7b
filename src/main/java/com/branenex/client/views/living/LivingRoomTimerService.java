/*
 * Runs as a foreground service with an ongoing low-priority notification and, while alive, sends a
 * local "wake_action" broadcast through LocalBroadcastManager once a second from the main thread.
 * onCreate shows the notification and starts the one-second loop, and onStartCommand repeats the
 * foreground call, which the foregroundStarted flag turns into a no-op after the first time.
 * onDestroy stops the loop and leaves the foreground state, then sends a global
 * "restart_living_room_service" broadcast to any receiver registered for it.
 */
package com.branenex.client.views.living;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mobile.auth.R;
import com.branenex.client.MyApplication;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import util.Logger2;

public class LivingRoomTimerService extends Service {
  private String logTag = "LivingRoomActivity";
  /**
   * Created in onCreate before the loop is first posted, then reused for every broadcast.
   */
  private Intent wakeIntent = null;

  private Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * Prevents a second startForeground call when both onCreate and onStartCommand run.
   */
  private boolean foregroundStarted = false;

  // 每秒发送一次唤醒广播
  private Runnable wakeRunnable = new Runnable() {
    @Override
    public void run() {
      wakeIntent.setAction("wake_action");
      LocalBroadcastManager.getInstance(MyApplication.getAppContext()).sendBroadcast(wakeIntent);
      if (mainHandler != null) {
        mainHandler.postDelayed(this, 1000);
      }
    }
  };

  /**
   * Notification channels exist only from API 26, hence the annotation and the version check
   * before the call; low importance means the notification makes no sound.
   */
  @RequiresApi(api = Build.VERSION_CODES.O)
  private void createNotificationChannel(String channelId, String channelName) {
    NotificationChannel chan = new NotificationChannel(channelId,
            channelName, NotificationManager.IMPORTANCE_LOW);
    chan.setLightColor(Color.BLUE);
    chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    if (manager != null) {
      manager.createNotificationChannel(chan);
    }
  }

  private void startForegroundNotification() {
    if (foregroundStarted) {
      return;
    }
    if (Build.VERSION.SDK_INT >= 26) {
      String CHANNEL_ID = "spax_live_id";
      String CHANNEL_NAME = "SPAX_LIVE";
      createNotificationChannel(CHANNEL_ID, CHANNEL_NAME);
    }
    // The channel id must match the one created above; NotificationCompat ignores it on versions
    // below API 26.
    Notification notification = new NotificationCompat.Builder(this,
            "spax_live_id")
            .setOngoing(true)
            .setSmallIcon(com.branenex.client.R.mipmap.logo)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.app_name))
          .setPriority(Notification.PRIORITY_MIN)
          .setCategory(Notification.CATEGORY_SERVICE)
            .build();

    // A fixed notification id is used, so any later call would update the same notification rather
    // than add one.
    startForeground(101, notification);
    foregroundStarted = true;
  }

  @Override
  public IBinder onBind(Intent intent) {
    Logger2.verbose(logTag, "LivingRoomTimerService->onBind");
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    startForegroundNotification();
    Logger2.verbose(logTag, "LivingRoomTimerService->onCreate");
    wakeIntent = new Intent();
    mainHandler.post(wakeRunnable);
  }

  @Override
  public void onDestroy() {
    // The loop is stopped before the restart broadcast goes out, and any exception is printed, so
    // super.onDestroy still runs.
    try {
      mainHandler.removeCallbacks(wakeRunnable);
      stopForeground(true);
      foregroundStarted = false;
      Intent destroyIntent = new Intent("restart_living_room_service");
      sendBroadcast(destroyIntent);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    super.onDestroy();
    Logger2.verbose(logTag, "TimeService->onDestroy");
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
    // 主动开启前台活动进程
    startForegroundNotification();
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public ComponentName startService(Intent service) {
    Logger2.verbose(logTag, "TimeService->startService");
    return super.startService(service);
  }
}
