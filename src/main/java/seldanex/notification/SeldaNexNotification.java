/*
 * Posts and removes one notification that opens SeldaNexActivity when tapped, using fixed id 65537
 * and the system NotificationManager from the application instance. On Android O and above it
 * registers a high-importance channel and builds the notification with NotificationCompat. Below O
 * it uses the platform Notification.Builder with maximum priority instead. In both branches the
 * PendingIntent creation and the notify call are mirrored to the PushAutoTrackHelper hooks.
 * cancelNotification removes the notification by the same id, so the three uses of 65537 must stay
 * equal.
 */
package seldanex.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.views.seldanex.detail.SeldaNexActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class SeldaNexNotification {

  public static void showNotification(Activity activity) {
    NotificationManager notificationManager =
        (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

    // NotificationChannel exists only from API 26, and on those versions a notification is not
    // shown unless its channel has been registered first.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

      // The channel id "SeldaNex" must match the id given to the builder. Creating a channel that
      // already exists does not reset the user's changes to its importance.
      NotificationChannel channel =
          new NotificationChannel("SeldaNex", "SPAX 自由运动后台运行通知", NotificationManager.IMPORTANCE_HIGH);
      notificationManager.createNotificationChannel(channel);
      //创建Notification
      NotificationCompat.Builder builder =
          new NotificationCompat.Builder(activity, "SeldaNex");
      builder.setContentTitle("SPAX");
      builder.setContentText("SPAX 自由运动正在后台运行");
      builder.setSmallIcon(R.drawable.ic_notification);
      // DEFAULT_ALL asks for the default sound, vibration and lights.
      builder.setDefaults(Notification.DEFAULT_ALL);
      // With auto-cancel off, tapping the notification leaves it in place. It goes away only when
      // cancelNotification runs or the user dismisses it.
      builder.setAutoCancel(false);
      builder.setShowWhen(true);
      Intent targetIntent = new Intent(activity, SeldaNexActivity.class);
      // NEW_TASK is set because the intent may start the activity from outside any existing task
      // when the notification is tapped.
      targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // If PendingIntent creation, build or notify throws, the error is only logged at debug level
      // and no notification appears.
      try {
        //新建pendingIntent
        PushAutoTrackHelper.hookIntentGetActivity(activity, 0,
            targetIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every post and
        // refreshes its intent each time. FLAG_IMMUTABLE keeps receivers from altering it.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0,
            targetIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, activity, 0,
            targetIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        //设置通知的点击事件
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // Posting again with the same id replaces the shown notification rather than adding a
        // second one.
        notificationManager.notify(65537, notification);
        PushAutoTrackHelper.onNotify(notificationManager, 65537, notification);
      } catch (Exception e) {
        Log.d("SPAXSeldaNexNotification", "pendingIntent exception : " + e.getMessage());
      }
    } else {
      try {
        Notification notification = buildNotification(activity);
        notificationManager.notify(65537, notification);
        PushAutoTrackHelper.onNotify(notificationManager, 65537, notification);
      } catch (Exception e) {
        Log.d("SPAXSeldaNexNotification", "pendingIntent exception : " + e.getMessage());
      }
    }
  }

  /**
   * Safe to call when nothing is showing, since cancelling an unknown id does nothing.
   */
  public static void cancelNotification() {
    NotificationManager notificationManager =
        (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    notificationManager.cancel(65537);
  }

  /**
   * Builds the notification on versions below O only, where channels do not exist. Priority
   * carries the urgency there, in place of channel importance.
   */
  private static Notification buildNotification(Activity activity) {
    Notification.Builder builder = new Notification.Builder(activity);
    // Not ongoing, so the user can swipe it away.
    builder.setOngoing(false);
    builder.setContentTitle("SPAX")
        .setContentText("SPAX 自由运动正在后台运行")
        .setSmallIcon(R.drawable.ic_notification)
        .setTicker("");
    // 设置通知优先级
    builder.setPriority(Notification.PRIORITY_MAX);
    // Same target, flags and request code as the O branch, so tapping behaves the same on every
    // version.
    Intent targetIntent = new Intent(activity, SeldaNexActivity.class);
    targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    PushAutoTrackHelper.hookIntentGetActivity(activity, 0,
        targetIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    PendingIntent intent = PendingIntent.getActivity(activity, 0, targetIntent,
        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    PushAutoTrackHelper.hookPendingIntentGetActivity(intent, activity, 0,
        targetIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    // 设置通知内容的点击事件
    builder.setContentIntent(intent);
    return builder.build();
  }
}
