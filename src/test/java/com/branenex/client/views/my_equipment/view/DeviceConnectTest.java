/*
 * Checks the treadmill search screen BlueScreenActivity against TreadmillPeripheral, a simulated
 * Bluetooth device, and checks the account's machine list against a stub server. Each search test
 * reaches the screen the user's way through openFromMyEquipment, advertises the peripheral, taps
 * its row and answers with accept or refuse, then reads the outcome from the SpaxBleManager
 * singleton and the list rows. That manager and BluetoothUtils live for the whole process, so
 * setUp and tearDown reset their clock, adapter and throttle state. Each test that scans calls
 * init itself after setting the adapter's state, and backend calls go through call.
 */
package com.branenex.client.views.my_equipment.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetor.SpaxBleManager;
import com.branenex.client.R;
import com.branenex.client.views.dialog.DeviceSelectDialog;
import com.branenex.client.views.main.view.MainActivity;
import com.branenex.client.widget.ConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.BluetoothUtils;
import backend.BackendServer;
import ble.TreadmillPeripheral;

/**
 * "my devices" lists the account's machines and opens the treadmill search, where a nearby
 * treadmill shows up and a tap connects it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceConnectTest {

    private BackendServer server;
    /**
     * Only the search screen's controller is kept for tearDown; tests that build other screens
     * destroy them themselves.
     */
    private ActivityController<BlueScreenActivity> screen;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        // the manager is a process singleton with a 600 ms connect throttle on the system clock,
        // which remembers the later clocks of earlier tests
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        // BluetoothUtils keeps the adapter it saw when first made; in one process that is the only
        // adapter, here each test has its own, so the helper is made anew on this test's adapter
        ReflectionHelpers.setStaticField(BluetoothUtils.class, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so the search can start scanning without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // Disconnects only when a device is current, so tests that never connected skip it.
        if (SpaxBleManager.getInstance().getCurrentDevice() != null) {
            SpaxBleManager.getInstance().disconnectAllDevices();
        }
        // Lets the disconnect and destroy callbacks run before the throttle reset and the server
        // stop.
        idle();
        // the manager's 600 ms connect throttle keeps this test's clock, which may be later than the next
        // test's start (a retry test runs longer): put it a day before the clock's start
        ReflectionHelpers.setStaticField(SpaxBleManager.class, "lastCallTime", -Duration.ofDays(1).toMillis());
        server.stop();
    }

    @Test
    public void nearbyTreadmillIsListedAndConnectsOnTap() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // as the app's start does with Bluetooth on: the singleton then scans on this test's adapter
        SpaxBleManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Created before the screen opens, so it can advertise as soon as the scan is running.
        TreadmillPeripheral treadmill = new TreadmillPeripheral("48:4C:4C:00:00:26", "HLL-TM26");
        screen = openFromMyEquipment();
        BlueScreenActivity activity = screen.get();
        // The scan is already running once the screen is set up, because init ran with Bluetooth
        // on.
        assertTrue(SpaxBleManager.getInstance().isScanning());

        treadmill.advertise();
        idle();
        RecyclerView list = activity.findViewById(R.id.recycle);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Uses contains because the row may show more than the bare name.
        assertTrue(text(row, R.id.treadmill_name).contains("HLL-TM26"));
        assertEquals("点击连接蓝牙", text(row, R.id.connect_status));

        // The tap asks the manager to connect; the idle lets the request reach the peripheral,
        // whose accept must then report true.
        row.performClick();
        idle();
        assertTrue(treadmill.accept());
        idle();
        // The connection state after the accepted link; the refusal and pairing tests expect 0
        // instead.
        assertEquals(2, SpaxBleManager.getInstance().getConnectionState());
        // The holder is fetched again because the list may have rebound the row when the state
        // changed.
        row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("已连接", text(row, R.id.connect_status));
    }

    @Test
    public void aTreadmillThatRefusesTheLinkIsOfferedAgainAndConnectsOnTheRetry() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SpaxBleManager.getInstance().init(RuntimeEnvironment.getApplication());
        TreadmillPeripheral treadmill = new TreadmillPeripheral("48:4C:4C:00:00:26", "HLL-TM26");
        screen = openFromMyEquipment();
        treadmill.advertise();
        idle();
        RecyclerView list = screen.get().findViewById(R.id.recycle);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertTrue(treadmill.refuse());
        idle();
        assertEquals(0, SpaxBleManager.getInstance().getConnectionState());

        // the device select dialog offers the refused treadmill again; its button connects anew
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof DeviceSelectDialog);
        assertTrue(offer.isShowing());
        // message_confirm starts a new connection attempt and closes the dialog.
        offer.findViewById(R.id.message_confirm).performClick();
        assertFalse(offer.isShowing());
        boolean accepted = false;
        // The new attempt may wait on the connect throttle, so accept is tried after each idle, at
        // most ten times, about 10 s of looper time.
        for (int i = 0; i < 10 && !accepted; i++) {
            idle();
            accepted = treadmill.accept();
        }
        assertTrue(accepted);
        idle();
        assertEquals(2, SpaxBleManager.getInstance().getConnectionState());
    }

    @Test
    public void aTreadmillStillPairingWithAnotherPhoneIsExplainedInsteadOfConnected() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SpaxBleManager.getInstance().init(RuntimeEnvironment.getApplication());
        TreadmillPeripheral treadmill = new TreadmillPeripheral("48:4C:4C:00:00:26", "HLL-TM26");
        // Set before advertising, so the listed device already reports bonding when it is tapped.
        shadowOf(treadmill.getDevice()).setBondState(BluetoothDevice.BOND_BONDING);
        screen = openFromMyEquipment();
        treadmill.advertise();
        idle();
        RecyclerView list = screen.get().findViewById(R.id.recycle);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();

        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof ConfirmDialog);
        assertTrue(tip.isShowing());
        // The explanation is read from the dialog's decor view, and no connection is made.
        assertEquals("设备已被其他手机连接，请断开相关手机设备尝试重新连接", text(tip.getWindow().getDecorView(), R.id.root_title));
        assertEquals(0, SpaxBleManager.getInstance().getConnectionState());
    }

    @Test
    public void bluetoothOffAsksToTurnItOnInsteadOfScanning() {
        // No init call here: with Bluetooth off the screen must not scan.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        screen = openFromMyEquipment();
        assertFalse(SpaxBleManager.getInstance().isScanning());

        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(text(ask.getWindow().getDecorView(), R.id.tvConfirmMsg).contains("打开蓝牙"));
        // The button with id cancelButton carries the 去打开 label; tapping it asks the system to
        // enable Bluetooth through a result request and closes the dialog.
        Button turnOn = ask.findViewById(R.id.cancelButton);
        assertEquals("去打开", turnOn.getText().toString());
        turnOn.performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen.get()).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        assertFalse(ask.isShowing());
    }

    @Test
    public void noTreadmillNearbyEndsTheSearchOnTheEmptyTipWithTheSupportedBrands() {
        // This test needs a logged-in account; the user from createUser is logged in through call.
        ApiManager.getInstance().handleLogin(call(cb -> ApiManager.getInstance().createUser(cb)));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SpaxBleManager.getInstance().init(RuntimeEnvironment.getApplication());
        screen = openFromMyEquipment();
        BlueScreenActivity activity = screen.get();
        assertTrue(SpaxBleManager.getInstance().isScanning());
        assertEquals(View.GONE, activity.findViewById(R.id.lay_research).getVisibility());

        // nothing advertises during the 10 s search
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // The extra idle gives the end of the search another 1 s of looper time after the 11 s
        // jump.
        idle();
        assertFalse(SpaxBleManager.getInstance().isScanning());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.icon_device).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycle).getVisibility());
        // the search animation gives way to the "finished" one
        assertEquals(View.GONE, activity.findViewById(R.id.icon_connect).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.icon_load).getVisibility());
        // below the search, the brands whose machines the app supports (NormalBleFragment)
        RecyclerView brands = activity.getSupportFragmentManager().findFragmentById(R.id.fram).requireView()
                .findViewById(R.id.rv_treadmill_type);
        // Only the count and the first brand are checked, not the whole list.
        assertTrue(brands.getAdapter().getItemCount() > 1);
        assertEquals("SPAX", text(brands.findViewHolderForAdapterPosition(0).itemView, R.id.nameView));
    }

    @Test
    public void myEquipmentListsTheMachinesBoundToTheAccount() {
        ApiManager.getInstance().handleLogin(call(cb -> ApiManager.getInstance().createUser(cb)));
        // what the QR scanner sends when the user scans the code on a colour-screen treadmill
        call(cb -> ApiManager.getInstance().connectDevice("SN-0026", "48:4C:4C:00:00:27", "1700000000", "1",
                "hll", null, "sig", cb));

        // the Mine tab's "my devices" entry
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The binding call has finished before MainActivity is built, so the machine list fetched
        // later contains it.
        idle();
        main.get().findViewById(R.id.mine_tab).performClick();
        idle();
        Fragment mine = main.get().getSupportFragmentManager().findFragmentByTag("MineFragment");
        mine.requireView().findViewById(R.id.equipment).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MyEquipmentActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MyEquipmentActivity> opened = Robolectric.buildActivity(MyEquipmentActivity.class, next).setup();
        idle();
        MyEquipmentActivity equipment = opened.get();
        RecyclerView list = equipment.findViewById(R.id.rv_his);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, equipment.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        // The serial number sent when binding appears in the row's text2.
        assertEquals("SN-0026", text(list.findViewHolderForAdapterPosition(0).itemView, android.R.id.text2));
        // Destroyed here because tearDown only handles the search screen's controller.
        opened.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    /** Runs one backend call the way the app makes it and gives its answer. */
    private static <T> T call(java.util.function.Consumer<ResponseCallback<T>> request) {
        // A list, so the callback can add to it and the count shows whether exactly one answer
        // came.
        List<T> answer = new ArrayList<>();
        request.accept(new ResponseCallback<T>() {
            @Override
            public void onSucceed(int code, String msg, T data) {
                answer.add(data);
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        // At most 20 idle calls, about 20 s of looper time.
        for (int i = 0; answer.isEmpty() && i < 20; i++) {
            idle();
        }
        // A failure or no answer leaves the list empty and fails here.
        assertEquals(1, answer.size());
        return answer.get(0);
    }

    /** The way the app gets there: the "my devices" screen's Bluetooth treadmill entry. */
    private ActivityController<BlueScreenActivity> openFromMyEquipment() {
        // This MyEquipmentActivity's controller is not kept; only the search screen's is returned.
        MyEquipmentActivity equipment = Robolectric.buildActivity(MyEquipmentActivity.class).setup().get();
        equipment.findViewById(R.id.rl_blue_screen).performClick();
        Intent next = shadowOf(equipment).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BlueScreenActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<BlueScreenActivity> controller = Robolectric.buildActivity(BlueScreenActivity.class, next).setup();
        idle();
        return controller;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Each call moves the main looper 1 s in 100 ms steps; the real sleeps let the server's and
     * the Bluetooth threads act, and an interrupt only sets the flag again.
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
