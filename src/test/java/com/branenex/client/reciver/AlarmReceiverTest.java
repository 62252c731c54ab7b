/*
 * Checks two broadcast paths that report through EventBus. AlarmService schedules an alarm whose
 * PendingIntent targets AlarmReceiver; the receiver posts an UpdatetimeEvent and starts
 * AlarmService again, so each tick arms the next one. NetWorkChangeReceiver reads the active
 * network and posts its type in an IntBox. The test instance subscribes to both event types and
 * collects them in one list, registering before every test and unregistering after it.
 */
package com.branenex.client.reciver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.branenex.client.event.UpdatetimeEvent;
import com.branenex.client.service.AlarmService;
import com.branenex.client.util.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import util.IntBox;

/** The 10-second time tick (AlarmService + AlarmReceiver) and the network-change broadcast. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time and holds
     * only that test's events, in posting order.
     */
    private final List<Object> events = new ArrayList<>();
    private Application app;

    @Subscribe
    public void onTick(UpdatetimeEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onNetwork(IntBox box) {
        events.add(box);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // EventBus accepts this instance only because it has public @Subscribe methods; without
        // them, registering fails.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Without unregistering, the default bus would keep this instance, and later tests' events
        // would land in a stale list.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void theServiceArmsTheNextTenSecondMarkAndTheAlarmTicks() {
        Robolectric.buildService(AlarmService.class).create().startCommand(0, 1);

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        // The trigger time must be a whole multiple of 10000 ms, so the alarm fires on a
        // ten-second boundary of the clock.
        assertEquals(0, alarm.getTriggerAtMs() % 10000);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

        new AlarmReceiver().onReceive(app, fired);
        // Exactly one event: the tick. The receiver must post nothing else.
        assertEquals(1, events.size());
        // Restarting AlarmService is what keeps the chain of ticks going after this one.
        assertEquals(AlarmService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aLostConnectionIsPostedAsNoNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is a Wi-Fi network in the DISCONNECTED state; the receiver must
        // report it as no network, not as Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        new NetWorkChangeReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        assertEquals(1, events.size());
        assertEquals(NetworkUtils.TYPE_NONE, ((IntBox) events.get(0)).value);
    }
}
