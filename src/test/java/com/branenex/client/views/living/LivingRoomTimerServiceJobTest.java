/*
 * Checks that LivingRoomActivity, opened through the course_player link for course 102, starts
 * LivingRoomTimerService. It also checks that the service runs in the foreground, broadcasts the
 * wake action about once a second and holds a wake lock. Destroying the room must stop the service
 * and release the lock. Robolectric records started services instead of running them, so the test
 * builds the service itself from the recorded Intent. tearDown destroys whichever of the activity
 * and service controllers is still set.
 */
package com.branenex.client.views.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.branenex.client.models.resp.RespLoginUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;

/** The timer service: the room starts it for the class; it runs in the foreground and wakes the room every second, which keeps the phone awake; leaving the class stops it. */
@RunWith(RobolectricTestRunner.class)
public class LivingRoomTimerServiceJobTest {

    private BackendServer server;
    private ActivityController<LivingRoomActivity> controller;
    private ServiceController<LivingRoomTimerService> service;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager api = ApiManager.getInstance();
        api.init(RuntimeEnvironment.getApplication());
        api.clearAccount();
        AtomicReference<RespLoginUser> login = new AtomicReference<>();
        api.createUser(new ResponseCallback<RespLoginUser>() {
            @Override public void onSucceed(int code, String msg, RespLoginUser user) { login.set(user); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && login.get() == null; i++) {
            idle();
        }
        api.handleLogin(login.get());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
        server.stop();
    }

    @Test
    public void theClassRunsWithItsTimerServiceAndStopsIt() throws Exception {
        assertTrue(SchemeRouter2.skipTo(RuntimeEnvironment.getApplication(), "spax://course_player?id=102", "test"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(LivingRoomActivity.class, intent).setup();
        // isOpen is a static flag on the activity. The test waits up to 50 idles for it before
        // looking for the started service.
        for (int i = 0; i < 50 && !LivingRoomActivity.isOpen; i++) {
            idle();
        }
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the room starts its timer service", started);
        assertEquals(LivingRoomTimerService.class.getName(), started.getComponent().getClassName());

        // the service runs in the foreground and wakes the room every second
        service = Robolectric.buildService(LivingRoomTimerService.class, started).create().startCommand(0, 1);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("spax_live_id", notification.getChannelId());
        int[] wakes = new int[1];
        // The receiver is registered after the service has started, so only broadcasts sent from
        // here on are counted.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new android.content.BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent i) { wakes[0]++; }
        }, new android.content.IntentFilter("wake_action"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten seconds of looper time at one wake per second gives 10, with a tolerance of 1 for a
        // tick at either edge of the window.
        assertEquals(10, wakes[0], 1);
        // The most recently created wake lock must still be held while the class runs.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue("the phone is kept awake through the class", lock != null && lock.isHeld());

        // leaving the class stops the service and lets the phone sleep
        controller.pause().stop().destroy();
        // Cleared so that tearDown does not drive the already destroyed activity through its
        // lifecycle again.
        controller = null;
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertNotNull("the room stops its timer service", stopped);
        assertEquals(LivingRoomTimerService.class.getName(), stopped.getComponent().getClassName());
        // The same lock object read above must be released once the room is gone.
        assertFalse(lock.isHeld());
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
