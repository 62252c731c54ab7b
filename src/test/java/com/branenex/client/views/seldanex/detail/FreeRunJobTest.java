package com.branenex.client.views.seldanex.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinetor.SpaxBleManager;
import com.branenex.client.R;
import com.branenex.client.views.seldanex.intro.IntroSeldaNexActivity;
import com.branenex.client.views.my_equipment.view.BlueScreenActivity;
import com.branenex.client.views.my_equipment.view.MyEquipmentActivity;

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
import java.time.Duration;

import app.api.ApiManager;
import app.util.SchemeRouter2;
import backend.BackendServer;
import ble.TreadmillPeripheral;

/** J9: free run opened by its link (spax://free) on a treadmill connected on the device screen: the app starts the belt and the run's time and pace show. */
@RunWith(RobolectricTestRunner.class)
public class FreeRunJobTest {

    private BackendServer server;
    private ActivityController<IntroSeldaNexActivity> intro;
    private ActivityController<SeldaNexActivity> controller;
    private TreadmillPeripheral treadmill;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        // the manager is a process singleton with a 600 ms connect throttle on the system clock; earlier
        // tests (e.g. the 3-minute scene run) leave it later than one day on
        ShadowSystemClock.advanceBy(Duration.ofDays(2));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SpaxBleManager.getInstance().init(RuntimeEnvironment.getApplication());
        treadmill = new TreadmillPeripheral("48:4C:4C:00:00:26", "HLL-TM26");
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (intro != null) {
            intro.pause().stop().destroy();
        }
        SpaxBleManager.getInstance().disconnectAllDevices();
        idle();
        server.stop();
    }

    @Test
    public void freeRunOpensAndRunsOnTheTreadmill() throws Exception {
        connectFromMyEquipment();
        Intent link = SchemeRouter2.getDestIntent(RuntimeEnvironment.getApplication(), "spax://free?type=treadmill", "");
        intro = Robolectric.buildActivity(IntroSeldaNexActivity.class, link).setup();
        Intent next = shadowOf(intro.get()).getNextStartedActivity();
        assertEquals(SeldaNexActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(SeldaNexActivity.class, next).setup();
        SeldaNexActivity run = controller.get();
        run(Duration.ofSeconds(2));
        View start = run.findViewById(R.id.start_stop_button);
        assertTrue("connected: the start button is on", start.isShown() && start.isEnabled());

        start.performClick();
        run(Duration.ofSeconds(70));
        assertTrue("the app started the belt", treadmill.isRunning());
        ViewGroup data = run.findViewById(R.id.data_panel);
        assertEquals("01:11", item(data, 1));
        assertEquals("pace of the belt's 1.0 km/h", "60'00''", item(data, 3));
    }

    private static String item(ViewGroup panel, int index) {
        return ((TextView) ((ViewGroup) panel.getChildAt(index)).getChildAt(0)).getText().toString();
    }

    /** The treadmill is connected first, on the device screen ("my devices", Bluetooth treadmill). */
    private void connectFromMyEquipment() throws Exception {
        ActivityController<MyEquipmentActivity> equipment = Robolectric.buildActivity(MyEquipmentActivity.class).setup();
        equipment.get().findViewById(R.id.rl_blue_screen).performClick();
        Intent next = shadowOf(equipment.get()).getNextStartedActivity();
        ActivityController<BlueScreenActivity> screen = Robolectric.buildActivity(BlueScreenActivity.class, next).setup();
        idle();
        treadmill.advertise();
        idle();
        RecyclerView list = screen.get().findViewById(R.id.recycle);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        boolean accepted = false;
        for (int i = 0; i < 30 && !accepted; i++) {
            idle();
            accepted = treadmill.accept();
        }
        assertTrue(accepted);
        run(Duration.ofSeconds(2));
        assertEquals(2, SpaxBleManager.getInstance().getConnectionState());
        screen.pause().stop().destroy();
        equipment.pause().stop().destroy();
    }

    private static void run(Duration time) throws InterruptedException {
        for (long t = 0; t < time.toMillis(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(3);
        }
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
