/*
 * Checks that a treadmill connected from inside a class room feeds the room and the saved workout,
 * running the app against a local BackendServer and a simulated BLE treadmill. setUp creates and
 * logs in a fresh account, grants the Bluetooth permissions, enables the shadow adapter, resets
 * static Bluetooth state and builds the peripheral. The test opens the room through the scheme
 * router, pairs the treadmill from the room's panel, runs the belt for three minutes, leaves, and
 * reads the record back from the server by the id the record screen received. Time moves only
 * through the main looper's fake clock, with short real sleeps so background threads can catch up.
 */
package com.branenex.client.views.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.ResultStartParams;
import com.branenex.client.models.resp.RespLoginUser;
import com.brinetor.SpaxBleManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.AppUtil;
import app.util.SchemeRouter2;
import backend.BackendServer;
import ble.TreadmillPeripheral;

/** Live data: a treadmill class with the treadmill connected from the room's own Bluetooth panel; the belt's speed and distance show in the room and go into the kept workout. */
@RunWith(RobolectricTestRunner.class)
public class LivingRoomDeviceJobTest {

    /**
     * Started fresh for every test from the stub data folder and used as the API host; tearDown
     * stops it.
     */
    private BackendServer server;
    /**
     * Stays null until the test builds the room, so tearDown must check it before destroying.
     */
    private ActivityController<LivingRoomActivity> controller;
    private TreadmillPeripheral treadmill;

    @Before
    public void setUp() throws Exception {
        // The server must be running before its base URL is handed to ApiManager below.
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        // Assigned after applyConfig, so whatever host the config step leaves behind is replaced
        // by the local server's address.
        ApiManager.apiHost = server.baseUrl();
        ApiManager api = ApiManager.getInstance();
        api.init(RuntimeEnvironment.getApplication());
        // Clearing the stored account makes every test log in as a brand-new user created on the
        // stub server.
        api.clearAccount();
        AtomicReference<RespLoginUser> login = new AtomicReference<>();
        api.createUser(new ResponseCallback<RespLoginUser>() {
            @Override public void onSucceed(int code, String msg, RespLoginUser user) { login.set(user); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        // Polls at most 100 rounds (10 s of fake time, about 2 s of real sleep) and stops as soon
        // as the createUser callback stores the user.
        for (int i = 0; i < 100 && login.get() == null; i++) {
            idle();
        }
        api.handleLogin(login.get());
        // the manager is a process singleton with a 600 ms connect throttle on the system clock
        ShadowSystemClock.advanceBy(Duration.ofDays(3));
        // Scan and connect calls would be refused without these runtime permissions, so they are
        // granted before the manager is initialised.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // BluetoothUtils keeps the adapter of the test that first made it
        org.robolectric.util.ReflectionHelpers.setStaticField(app.util.BluetoothUtils.class, "instance", null);
        // Initialised only after the permissions, the enabled adapter and the BluetoothUtils reset
        // are in place, so it starts from this test's Bluetooth state.
        SpaxBleManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The simulated treadmill shows up in scans only once advertise() is called, and it
        // connects only when accept() is polled.
        treadmill = new TreadmillPeripheral("48:4C:4C:00:00:26", "HLL-TM26");
    }

    @After
    public void tearDown() throws Exception {
        // Destroying the room first stops its timers and listeners before the BLE devices are
        // dropped.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SpaxBleManager.getInstance().disconnectAllDevices();
        // One idle round lets the disconnect callbacks run on the main looper before the server
        // goes away.
        idle();
        // the BLE manager and the click guard keep the uptime of their last call in statics: put them back a day
        // before the clock's start, so that the next test's first tap and connect are not taken for repeats
        for (Field last : new Field[] {SpaxBleManager.class.getDeclaredField("lastCallTime"), AppUtil.class.getDeclaredField("lastClickTime")}) {
            // The fields are read through reflection and may not be public, so access is forced
            // before writing them.
            last.setAccessible(true);
            // setLong with a null target writes the static value: minus one day, that is -86 400
            // 000 ms.
            last.setLong(null, -Duration.ofDays(1).toMillis());
        }
        server.stop();
    }

    @Test
    public void treadmillDataShowsInTheRoomAndIsKept() throws Exception {
        // skipTo must report that it handled the link; the intent it started is taken from the
        // shadow application on the next line.
        assertTrue(SchemeRouter2.skipTo(RuntimeEnvironment.getApplication(), "spax://course_player?id=102", "test"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() takes the room through create, start, resume and visible, just as a launch
        // would.
        controller = Robolectric.buildActivity(LivingRoomActivity.class, intent).setup();
        LivingRoomActivity room = controller.get();
        // Waits up to 50 rounds (5 s of fake time) for the room to report that it has opened.
        for (int i = 0; i < 50 && !LivingRoomActivity.isOpen; i++) {
            idle();
        }
        assertTrue(LivingRoomActivity.isOpen);

        // the player's Bluetooth button opens the room's device panel; the nearby treadmill is tapped
        ((SpaxPlayerView) room.findViewById(R.id.player_view)).onBluetoothClick();
        // Gives the device panel time to lay out before its views are clicked.
        idle();
        // The nearby section is opened and the scan restarted before the treadmill advertises, so
        // its advertisement lands in fresh results.
        room.findViewById(R.id.nearby_title).performClick();
        room.findViewById(R.id.refresh_img).performClick();
        idle();
        treadmill.advertise();
        idle();
        RecyclerView found = room.findViewById(R.id.search_recylerView);
        // Assumes the treadmill is the first row of the results list; the click starts the
        // connection.
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        boolean accepted = false;
        // accept() is polled after each idle round, for up to 30 rounds, so the connection request
        // has time to reach the peripheral.
        for (int i = 0; i < 30 && !accepted; i++) {
            idle();
            accepted = treadmill.accept();
        }
        assertTrue(accepted);
        // Three seconds of fake time let service discovery and notifications settle before the
        // state is read.
        run(Duration.ofSeconds(3));
        // The state value 2 is expected once the connection has settled.
        assertEquals(2, SpaxBleManager.getInstance().getConnectionState());

        treadmill.pressStart();
        // Three minutes in 100 ms steps let the belt report speed and build up distance.
        run(Duration.ofMinutes(3));
        assertTrue(treadmill.isRunning());
        // the belt's speed shows in the room's speed panel
        assertTrue(room.findViewById(R.id.treadmill_speed_view).isShown());
        // The main speed panel shows the belt's speed with one decimal place.
        assertEquals("1.0", ((TextView) room.findViewById(R.id.tv_main_speed)).getText().toString());

        // Clears older starts so that only the activity launched by the back click is picked up
        // below.
        shadowOf(room).clearNextStartedActivities();
        room.findViewById(R.id.iv_back).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadowOf(room).getNextStartedActivity();
        }
        assertNotNull("the record screen opens", next);
        // The room hands the record screen a serializable ResultStartParams under "start_params";
        // its id is used to look the workout up on the server.
        ResultStartParams params = (ResultStartParams) next.getSerializableExtra("start_params");
        assertEquals("the record screen gets the class's top speed", 10f, params.getExtSport().getMaxSpeed(), 0.01f);
        String id = params.getId();
        AtomicReference<JsonObject> kept = new AtomicReference<>();
        // Fetches the workout the server kept, to check what the room uploaded and not just what
        // it passed on.
        ApiManager.getInstance().getRenviLio(id, new ResponseCallback<JsonObject>() {
            @Override public void onSucceed(int code, String msg, JsonObject record) { kept.set(record); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && kept.get() == null; i++) {
            idle();
        }
        assertEquals(102, kept.get().get("course_id").getAsInt());
        assertEquals("the class was done on a connected treadmill", 1, kept.get().get("linked_ble").getAsInt());
        assertEquals("treadmill", kept.get().getAsJsonArray("equipment").get(0).getAsString());
        // The speed is kept in tenths as an integer: 1.0 km/h is stored as 10.
        assertEquals("the belt's 1.0 km/h", 10, kept.get().getAsJsonArray("speed_data").get(0).getAsInt());
        int metres = kept.get().get("distance").getAsInt();
        // At 1 km/h three minutes covers 1000 / 60 × 3 = 50 m, so 50 is the ceiling; the floor of
        // 30 leaves room for time lost while the belt starts.
        assertTrue("about 3 minutes at 1 km/h: " + metres, metres > 30 && metres <= 50);
    }

    /**
     * Advances the fake clock in 100 ms steps (3 s gives 30 steps, 3 min gives 1800) with a 3 ms
     * real sleep between steps, so peripheral threads can post their notifications.
     */
    private static void run(Duration time) throws InterruptedException {
        for (long t = 0; t < time.toMillis(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(3);
        }
    }

    /**
     * One 100 ms step of fake time plus a 20 ms real sleep; the polling loops repeat it until
     * their condition holds.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
