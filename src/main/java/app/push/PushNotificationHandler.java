/*
 * Opens and shows pages for push payloads. Notification clicks and vendor JSON both end in launch,
 * which turns the action into a page Intent through getPageIntent and starts it.
 * showPushNotification builds a local notification whose click broadcast goes to
 * NotificationReceiver, carrying the action extras that handleNotificationIntent later reads.
 * requestCode is shared static state that gives each notification its own id.
 */
package app.push;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.branenex.client.R;
import com.branenex.client.push.NotificationReceiver;

import org.json.JSONObject;

import app.util.SchemeRouter2;
import util.Logger2;

/**
 * Turns a push payload ({"action", "params", "title", "content"}) into the page it names. The
 * action is a scheme link ("spax://course_detail?id=1") or just its host ("messages"); the page is
 * the one SchemeRouter2.getDestIntent gives for it, opened with the referrer "push".
 */
public final class PushNotificationHandler {
    static final String CHANNEL_ID = "push";
    /**
     * Starts at 0 and is incremented before each use, so the first notification gets 1.
     */
    private static int requestCode;

    /** A notification click: the extras are those put by showPushNotification or by a vendor. */
    public static void handleNotificationIntent(Context context, Intent intent) {
        // A null intent or one without extras opens nothing, and a missing "action" extra becomes
        // "".
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return;
        }
        launch(context, extras.getString("action", ""));
    }

    /** A payload a vendor hands over as JSON when its notification was clicked. */
    public static void launchFromJson(Context context, JSONObject json) {
        // optString gives "" for a missing key, so a payload without "action" still reaches
        // launch.
        launch(context, json.optString("action"));
    }

    /** The page of the action; null when the link opens none (e.g. a mini program). */
    public static Intent getPageIntent(Context context, String action) {
        String link = action;
        if (!TextUtils.isEmpty(action) && !action.contains("://")) {
            link = "spax://" + action;
        }
        return SchemeRouter2.getDestIntent(context, link, "push");
    }

    private static void launch(Context context, String action) {
        Intent page = getPageIntent(context, action);
        if (page == null) {
            return;
        }
        // Starting an activity from a context that is not an Activity, such as a receiver or
        // service, needs FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(page);
    }

    /** Shows a payload with a title or content; a click comes back through NotificationReceiver. */
    public static void showPushNotification(Context context, JSONObject json) {
        String title = json.optString("title");
        String content = json.optString("content");
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            return;
        }
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.putExtra("action", json.optString("action"));
        intent.putExtra("params", json.optString("params"));
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        // A fresh code per notification keeps PendingIntents apart. With a repeated code,
        // FLAG_UPDATE_CURRENT would rewrite an older notification's extras. It also keeps later
        // notifications from replacing earlier ones in notify.
        int code = ++requestCode;
        // FLAG_IMMUTABLE is needed because Android 12 and later require every PendingIntent to
        // declare its mutability.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, code, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8 on. Creating the "push" channel again on each
            // call keeps the existing one.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(code, builder.build());
    }

    /** A silent message (isShow not "1"): nothing is shown or opened, it is only logged. */
    public static void handleMessageAction(JSONObject json) {
        Logger2.log("PushNotificationHandler", "silent push: " + json);
    }
}
