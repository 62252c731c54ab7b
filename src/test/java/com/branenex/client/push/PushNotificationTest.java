/*
 * Drives MyPushService with data messages and checks what reaches the notification manager. It
 * then replays a notification's click by taking the Intent saved in its content PendingIntent and
 * handing it straight to NotificationReceiver, the way a tap would deliver it. The started page is
 * read from the application's shadow, so each test sees only the first activity started after its
 * own click. A message is shown only when isShow is "1"; a message without that field must produce
 * neither a notification nor a started activity.
 */
package com.branenex.client.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.branenex.client.push.huawei.MyPushService;
import com.huawei.hms.push.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

/** A pushed message becomes a notification; its click opens the page its action names. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * Robolectric records every posted notification on this shadow, so the tests read them back
     * from it in posting order.
     */
    private static ShadowNotificationManager notifications(Application app) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** isShow "1": one notification with the title; its click goes through NotificationReceiver to the records page. */
    @Test
    public void shownPushOpensItsPageWhenClicked() {
        Application app = RuntimeEnvironment.getApplication();
        MyPushService service = Robolectric.buildService(MyPushService.class).create().get();
        service.onMessageReceived(new RemoteMessage(
                "{\"isShow\":\"1\",\"title\":\"新纪录\",\"content\":\"查看你的最佳成绩\",\"action\":\"records\"}"));

        List<Notification> shown = notifications(app).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("新纪录", shown.get(0).extras.getString(Notification.EXTRA_TITLE));

        // The saved Intent is what a tap on the notification would deliver; it goes to
        // NotificationReceiver directly instead of through the system.
        Intent click = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        new NotificationReceiver().onReceive(app, click);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("com.branenex.client.views.best_results.BestResultActivity", page.getComponent().getClassName());
        // The receiver starts the page from a non-activity context, where Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** A camp push whose camp id came only in params: its click opens the home page. */
    @Test
    public void campPushWithoutItsCampIdOpensTheHome() {
        Application app = RuntimeEnvironment.getApplication();
        MyPushService service = Robolectric.buildService(MyPushService.class).create().get();
        service.onMessageReceived(new RemoteMessage(
                "{\"isShow\":\"1\",\"title\":\"训练营\",\"content\":\"今天还没有训练\",\"action\":\"camp_absent\",\"params\":\"402\"}"));

        // The action is camp_absent, and 402 sits only in params, not as a camp id; the expected
        // page is therefore the home, not a camp page.
        Intent click = shadowOf(notifications(app).getAllNotifications().get(0).contentIntent).getSavedIntent();
        new NotificationReceiver().onReceive(app, click);
        assertEquals("com.branenex.client.views.main.view.MainActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A silent message shows nothing and opens nothing. */
    @Test
    public void silentPushShowsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        MyPushService service = Robolectric.buildService(MyPushService.class).create().get();
        // There is no isShow field, so the message counts as silent even though it carries a title
        // and an action.
        service.onMessageReceived(new RemoteMessage("{\"title\":\"t\",\"action\":\"records\"}"));
        assertEquals(0, notifications(app).getAllNotifications().size());
        // Null means the message started no activity at all, not even without a click.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
