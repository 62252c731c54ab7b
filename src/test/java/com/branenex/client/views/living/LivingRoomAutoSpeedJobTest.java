/*
 * Plays course 102 in the living room with the treadmill connected from the room's own device
 * panel, then accepts auto speed and checks the treadmill follows. REST calls go to the socket
 * server, which is built on the stub backend, and a freshly created user is logged in first. The
 * unlock code is stored in prefs beforehand, so the room can unlock the treadmill without a scan.
 * idle, called everywhere, advances 100 ms of virtual time and sleeps 20 ms of real time, so
 * socket and BLE threads progress between polls.
 */
package com.branenex.client.views.living;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.brinetor.SpaxBleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.AppUtil;
import app.util.PrefsUtils;
import app.util.SchemeRouter2;
import backend.BackendServer;
import backend.SocketServer;
import ble.FtmsTreadmillPeripheral;

/**
 * Auto speed: a treadmill class (course 102, whose plan starts with a 6 km/h warm-up) on the Fitness Machine
 * treadmill (brand 33) connected from the room's device panel; the room's socket suggests the plan's speed, the room
 * asks once whether the treadmill may follow, and once allowed the treadmill is set to that speed.
 */
@RunWith(RobolectricTestRunner.class)
public class LivingRoomAutoSpeedJobTest {
    /**
     * The address names both the peripheral and the prefs key for its unlock code, so the two must
     * stay equal.
     */
    private static final String MAC = "48:57:00:00:00:33";

    private BackendServer server;
    private SocketServer sockets;
    private ActivityController<LivingRoomActivity> controller;
    private FtmsTreadmillPeripheral treadmill;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        sockets = new SocketServer(server).start();
        ApiManager.apiHost = sockets.baseUrl();
        ApiManager api = ApiManager.getInstance();
        api.init(RuntimeEnvironment.getApplication());
        api.clearAccount();
        // the config names the socket stand-in as the live host
        api.getAppConfig(null);
        // getAppConfig answers asynchronously; the poll allows up to 100 idles, about 10 s of
        // virtual time.
        for (int i = 0; api.getConfig() == null && i < 100; i++) {
            idle();
        }
        AtomicReference<RespLoginUser> login = new AtomicReference<>();
        api.createUser(new ResponseCallback<RespLoginUser>() {
            @Override public void onSucceed(int code, String msg, RespLoginUser user) { login.set(user); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        // onFailed leaves login empty, so a failed creation runs out the loop and handleLogin
        // receives null.
        for (int i = 0; i < 100 && login.get() == null; i++) {
            idle();
        }
        api.handleLogin(login.get());
        // tearDown sets the static stamps to minus one day; three days ahead makes the gap four
        // days.
        ShadowSystemClock.advanceBy(Duration.ofDays(3));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SpaxBleManager.getInstance().init(RuntimeEnvironment.getApplication());
        treadmill = new FtmsTreadmillPeripheral(MAC, "FTMS-TM33", true, "3c0033");
        // the console's unlock code, kept under the treadmill's address when the user scanned it on an earlier run
        PrefsUtils.put(RuntimeEnvironment.getApplication(), MAC, "3c0033");
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SpaxBleManager.getInstance().disconnectAllDevices();
        idle();
        ReflectionHelpers.setStaticField(SpaxBleManager.class, "lastCallTime", -Duration.ofDays(1).toMillis());
        ReflectionHelpers.setStaticField(AppUtil.class, "lastClickTime", -Duration.ofDays(1).toMillis());
        sockets.stop();
        server.stop();
    }

    @Test
    public void theAllowedSpeedPlanSetsTheTreadmillsSpeed() throws Exception {
        // skipTo only starts the activity through the application; the intent is taken from the
        // shadow and the activity is built here.
        assertTrue(SchemeRouter2.skipTo(RuntimeEnvironment.getApplication(), "spax://course_player?id=102", "test"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(LivingRoomActivity.class, intent).setup();
        LivingRoomActivity room = controller.get();
        for (int i = 0; i < 50 && !LivingRoomActivity.isOpen; i++) {
            idle();
        }
        assertTrue(LivingRoomActivity.isOpen);

        // the player's Bluetooth button opens the room's device panel; the nearby treadmill is tapped
        ((SpaxPlayerView) room.findViewById(R.id.player_view)).onBluetoothClick();
        idle();
        room.findViewById(R.id.nearby_title).performClick();
        // The scan is started before the peripheral advertises, so the advertisement lands in the
        // search list.
        room.findViewById(R.id.refresh_img).performClick();
        idle();
        treadmill.advertise();
        idle();
        RecyclerView found = room.findViewById(R.id.search_recylerView);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        boolean accepted = false;
        for (int i = 0; i < 30 && !accepted; i++) {
            idle();
            accepted = treadmill.accept();
        }
        assertTrue(accepted);
        // The loop waits for connection state 2; a timeout is not asserted here, but the device
        // model check after it fails.
        for (int i = 0; i < 100 && SpaxBleManager.getInstance().getConnectionState() != 2; i++) {
            idle();
        }
        assertEquals(33, SpaxBleManager.getInstance().getCurrentDevice().getDeviceModel());
        // the room's start button for the course's treadmill unlocks it with the kept code and starts the belt
        View start = room.findViewById(R.id.player_background_image);
        // The start image shows only once the room has handled the connection.
        for (int i = 0; i < 50 && start.getVisibility() != View.VISIBLE; i++) {
            idle();
        }
        start.performClick();
        for (int i = 0; i < 50 && !treadmill.isRunning(); i++) {
            idle();
        }
        assertTrue("the belt runs", treadmill.isRunning());

        // the class's first upload is answered with the warm-up's speed: the room asks whether the treadmill may follow
        DialogFragment ask = null;
        // Up to 300 idles, 30 s of virtual time, for the socket's answer to the class's first
        // upload.
        for (int i = 0; i < 300 && ask == null; i++) {
            idle();
            ask = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("AutoControlDialog");
        }
        assertNotNull("the room asks to adjust the speed", ask);
        idle();
        assertEquals("允许自动调节速度？", ((TextView) ask.getDialog().findViewById(androidx.media.R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, room.findViewById(R.id.button_auto_adjust_speed).getVisibility());
        // Speeds are in hundredths of km/h (600 is 6.00 km/h), so 100 is the peripheral's starting
        // 1.00 km/h, left untouched until the user answers.
        assertEquals("no speed set before the answer", 100, treadmill.getSpeed());

        ask.getDialog().findViewById(R.id.yes).performClick();
        idle();
        assertEquals("自动调速：ON", ((TextView) room.findViewById(R.id.button_auto_adjust_speed)).getText().toString());
        assertEquals("6.0", ((TextView) room.findViewById(R.id.tv_slope_suggest_value)).getText().toString());
        // after the panel's countdown the treadmill is unlocked with the kept code and set to the plan's speed
        for (int i = 0; i < 150 && treadmill.getSpeed() != 600; i++) {
            idle();
        }
        assertEquals("6.00 km/h", 600, treadmill.getSpeed());
        // The last packet the peripheral received must equal exactly these bytes.
        assertArrayEquals(new byte[] {0x02, 0x58, 0x02}, treadmill.getReceived().get(treadmill.getReceived().size() - 1));
        // and the belt's new speed shows in the room
        TextView speed = room.findViewById(R.id.tv_main_speed);
        for (int i = 0; i < 30 && !"6.0".equals(speed.getText().toString()); i++) {
            idle();
        }
        assertEquals("6.0", speed.getText().toString());
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
