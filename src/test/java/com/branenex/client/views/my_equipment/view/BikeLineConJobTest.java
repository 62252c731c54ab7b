/*
 * Walks from MyEquipmentActivity through the bike search to BikeLineConActivity and checks that
 * turning on the audio-line link asks for RECORD_AUDIO and shows the grant. setUp rebuilds the
 * process-wide Bluetooth state each time: permissions, an enabled adapter, a fresh BluetoothUtils,
 * and SpaxBleManager initialised on this test's application. Screens are opened with open and
 * next, which check each recorded intent's target before the next screen is built.
 */
package com.branenex.client.views.my_equipment.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brinetor.SpaxBleManager;
import com.branenex.client.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiManager;
import backend.BackendServer;

/**
 * A bike without Bluetooth links through the audio line; its guide, reached from the bike search,
 * asks for the microphone, and once granted the course screen can read the line.
 */
@RunWith(RobolectricTestRunner.class)
public class BikeLineConJobTest {

    private BackendServer server;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        // Moves the shadow clock a day ahead, past any time-based state the singletons kept from
        // earlier tests.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // BluetoothUtils keeps the adapter of the test that first made it
        org.robolectric.util.ReflectionHelpers.setStaticField(app.util.BluetoothUtils.class, "instance", null);
        // Comes after the adapter is enabled and BluetoothUtils is reset, so the manager starts on
        // this test's adapter.
        SpaxBleManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            // Newest screen first, because open puts each controller at the front of the list.
            screen.pause().stop().destroy();
        }
        // Runs what the destroy calls posted before the server stops.
        idle();
        server.stop();
    }

    @Test
    public void bikeGuideAsksForTheMicrophoneAndShowsItGranted() {
        BlueScreenActivity bikeSearch = open(BlueScreenActivity.class,
                next(open(MyEquipmentActivity.class, null), R.id.rl_bike_screen));
        assertEquals("搜索单车", ((TextView) bikeSearch.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(View.VISIBLE, bikeSearch.findViewById(R.id.tv_guide).getVisibility());

        BikeLineConActivity guide = open(BikeLineConActivity.class, next(bikeSearch, R.id.tv_guide));
        TextView state = guide.findViewById(R.id.tv_use_state);
        // Not selected before the permission is asked, so the selected state later comes from the
        // grant.
        assertFalse(guide.findViewById(R.id.v_bt_strut).isSelected());

        guide.findViewById(R.id.v_bt_strut).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(guide).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);

        // Granted in the application before the callback, so any permission check made inside it
        // agrees with the result passed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Robolectric records the request but never answers it; the result is delivered by calling
        // the callback with the recorded request code.
        guide.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("已授权", state.getText().toString());
        assertTrue(guide.findViewById(R.id.v_bt_strut).isSelected());
        assertEquals("系统授权成功，进入课程连接传输线后可传输运动数据", ShadowToast.getTextOfLatestToast());
    }

    private Intent next(android.app.Activity from, int entry) {
        from.findViewById(entry).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails without a message when the entry started nothing.
        assertTrue(intent != null);
        return intent;
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        if (intent != null) {
            // With a null intent the check is skipped and Robolectric builds the screen with its
            // default intent.
            assertEquals(type.getName(), intent.getComponent().getClassName());
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(0, controller);
        idle();
        return controller.get();
    }

    /**
     * An interruption does not end the wait: the flag is set again and the loop carries on.
     */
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
