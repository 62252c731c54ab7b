/*
 * Checks that each tab link sent by push ends up showing the matching tab fragment in
 * MainActivity. openPush hands a push message to MyPushService, takes the one notification it
 * posts and delivers that notification's saved intent to NotificationReceiver. It then returns the
 * MainActivity intent the receiver starts. shownTab starts MainActivity with that intent and
 * reports which tab fragment is visible. Every MainActivity started is kept in opened so tearDown
 * can destroy it before the stub server stops.
 */
package com.branenex.client.views.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.branenex.client.push.NotificationReceiver;
import com.branenex.client.push.huawei.MyPushService;
import com.huawei.hms.push.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiManager;
import backend.BackendServer;

/** A pushed link to a tab opens MainActivity with its Push_Tag, and MainActivity shows that tab. */
@RunWith(RobolectricTestRunner.class)
public class PushTagRoutingTest {

    private BackendServer server;
    /**
     * Every MainActivity that shownTab starts, kept so all of them can be destroyed after the
     * test.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> main : opened) {
            main.pause().stop().destroy();
        }
        idle();
        server.stop();
    }

    @Test
    public void pushedTabLinksOpenTheirTabs() {
        // Each action is pushed on its own, and the tab is read from a fresh MainActivity started
        // with the intent that push produced.
        assertEquals("CourseIndexFragment", shownTab(openPush("explore")));
        assertEquals("PlanCalendarFragment", shownTab(openPush("plan")));
        assertEquals("MineFragment", shownTab(openPush("my")));
        assertEquals("HomeFragment", shownTab(openPush("home")));
    }

    /** Shows the push, clicks its notification and gives the MainActivity intent that opens. */
    private static Intent openPush(String action) {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears earlier pushes, so the count below sees only this one.
        manager.cancelAll();
        MyPushService service = Robolectric.buildService(MyPushService.class).create().get();
        // isShow is set to 1 in the payload so that the message is posted as a visible
        // notification.
        service.onMessageReceived(new RemoteMessage(
                "{\"isShow\":\"1\",\"title\":\"去看看\",\"content\":\"\",\"action\":\"" + action + "\"}"));
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification must have been posted for this message.
        assertEquals(1, shown.size());
        // The notification's PendingIntent is not fired; its saved intent is given straight to the
        // receiver, which then starts the next screen.
        new NotificationReceiver().onReceive(app, shadowOf(shown.get(0).contentIntent).getSavedIntent());
        // The receiver starts the screen from the application context, so the intent is read from
        // the application's shadow.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(MainActivity.class.getName(), page.getComponent().getClassName());
        return page;
    }

    /** Starts MainActivity with the intent and names the tab fragment it shows. */
    private String shownTab(Intent intent) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        opened.add(main);
        idle();
        String shown = null;
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            // A tab counts only if it is added, not hidden and tagged with a name ending in
            // Fragment, which leaves out other fragments without such a tag.
            if (f.isAdded() && !f.isHidden() && f.getTag() != null && f.getTag().endsWith("Fragment")) {
                // More than one visible tab fails the test, naming both tags.
                assertTrue("two tabs shown: " + shown + ", " + f.getTag(), shown == null);
                shown = f.getTag();
            }
        }
        // Null if no fragment qualified, which fails the caller's equality check.
        return shown;
    }

    private static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
