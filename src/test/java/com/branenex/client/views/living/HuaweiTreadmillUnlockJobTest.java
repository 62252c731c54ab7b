/*
 * Drives a free run on a locked treadmill through the real app screens under Robolectric, against
 * a local backend that serves stub data and a simulated Bluetooth treadmill. setUp starts the
 * server, points ApiManager at it, grants permissions and prepares the Bluetooth stack. Each test
 * first calls openFreeRunOnTheLockedTreadmill, which pairs the treadmill and opens the run screen,
 * and then openScanner. Every screen built through open is recorded in screens so tearDown can
 * destroy them. run interleaves main-looper idling with short real sleeps, so the BLE work on
 * other threads keeps pace with the virtual clock.
 */
package com.branenex.client.views.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.brinetor.SpaxBleManager;
import com.branenex.client.R;
import com.branenex.client.views.my_equipment.view.BlueScreenActivity;
import com.branenex.client.views.my_equipment.view.MyEquipmentActivity;
import com.branenex.client.views.seldanex.detail.SeldaNexActivity;
import com.branenex.client.views.seldanex.intro.IntroSeldaNexActivity;
import com.branenex.client.widget.QrScanDialog;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiManager;
import app.util.AppUtil;
import app.util.SchemeRouter2;
import backend.BackendServer;
import ble.FtmsTreadmillPeripheral;

/**
 * Free run on a locked Fitness Machine treadmill (brand 33): the screen asks for the console's QR code, its
 * button opens the scanner, and the scanned unlock code lets the belt start.
 */
@RunWith(RobolectricTestRunner.class)
public class HuaweiTreadmillUnlockJobTest {

    private BackendServer server;
    private FtmsTreadmillPeripheral treadmill;
    /**
     * Screens in the order they were opened; tearDown walks this list backwards.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Set by openScanner and later handed back to receiveResult, so the run screen matches the
     * scanner's result to its own request; a test must call openScanner before delivering a
     * result.
     */
    private Intent scanRequest;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        // tearDown sets the static click and call stamps to one day before zero, so with the clock
        // two days ahead the gap is three days, far longer than any debounce measured from them.
        ShadowSystemClock.advanceBy(Duration.ofDays(2));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // BluetoothUtils keeps the adapter of the test that first made it
        org.robolectric.util.ReflectionHelpers.setStaticField(app.util.BluetoothUtils.class, "instance", null);
        SpaxBleManager.getInstance().init(RuntimeEnvironment.getApplication());
        // the code printed on its console
        treadmill = new FtmsTreadmillPeripheral("48:57:00:00:00:33", "FTMS-TM33", "3c0033");
    }

    @After
    public void tearDown() {
        // Destroys the newest screens first, e.g. the scanner before the run screen, and skips any
        // that are already destroyed so none gets a second destroy.
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isDestroyed()) {
                screens.get(i).pause().stop().destroy();
            }
        }
        SpaxBleManager.getInstance().disconnectAllDevices();
        // The 500 ms idle lets the disconnect callbacks run before the server goes away.
        run(Duration.ofMillis(500));
        // These static stamps outlive the test in the same JVM, so they are reset for the next
        // one.
        ReflectionHelpers.setStaticField(SpaxBleManager.class, "lastCallTime", -Duration.ofDays(1).toMillis());
        ReflectionHelpers.setStaticField(AppUtil.class, "lastClickTime", -Duration.ofDays(1).toMillis());
        server.stop();
    }

    @Test
    public void scanningTheConsolesCodeUnlocksTheTreadmillAndTheBeltStarts() {
        SeldaNexActivity run = openFreeRunOnTheLockedTreadmill();
        // the run's own start found the treadmill locked: it asks for the console's code and writes nothing
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof QrScanDialog);
        assertTrue(ask.isShowing());
        // The peripheral records every packet written to it; an empty list means the app sent no
        // command at all.
        assertTrue(treadmill.getReceived().isEmpty());
        assertFalse(treadmill.isRunning());

        QRHuaweiScannerActivity scanner = openScanner(run, ask);
        // what the camera reads from the code on the console
        scanner.onAnalyzeSuccess(null, "https://h5.example.com/ftms?a=t&p=1&k=3c0033");
        assertTrue(scanner.isFinishing());
        ShadowActivity shadowScanner = shadowOf(scanner);
        assertEquals(Activity.RESULT_OK, shadowScanner.getResultCode());
        // Robolectric does not route results between activities, so the scanner's code and intent
        // are delivered to the run screen by hand.
        shadowOf(run).receiveResult(scanRequest, shadowScanner.getResultCode(), shadowScanner.getResultIntent());
        run(Duration.ofSeconds(1));
        assertFalse("control requested", treadmill.getReceived().isEmpty());
        assertEquals(0x00, treadmill.getReceived().get(0)[0]);

        run.findViewById(R.id.start_stop_button).performClick();
        run(Duration.ofSeconds(3));
        assertTrue("the belt moves", treadmill.isRunning());
    }

    @Test
    public void aCodeWithoutTheSixCharacterKeyIsRefusedAndTheScannerStays() {
        SeldaNexActivity run = openFreeRunOnTheLockedTreadmill();
        QRHuaweiScannerActivity scanner = openScanner(run, ShadowDialog.getLatestDialog());
        // Four characters in k: the scanner shows a toast and stays open, and no result reaches
        // the run screen, so nothing is written.
        scanner.onAnalyzeSuccess(null, "https://h5.example.com/ftms?a=t&p=1&k=3c00");
        assertEquals("扫码失败，请检查二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());
        run(Duration.ofSeconds(1));
        assertTrue(treadmill.getReceived().isEmpty());
    }

    /** Another console's code (six characters too) leaves this treadmill locked: the belt does not start. */
    @Test
    public void anotherConsolesCodeLeavesTheTreadmillLocked() {
        SeldaNexActivity run = openFreeRunOnTheLockedTreadmill();
        QRHuaweiScannerActivity scanner = openScanner(run, ShadowDialog.getLatestDialog());
        // The key passes the length check, so the scanner still finishes, but the code differs
        // from the treadmill's. Even after the start click, the peripheral must have received
        // nothing.
        scanner.onAnalyzeSuccess(null, "https://h5.example.com/ftms?a=t&p=1&k=3c0034");
        assertTrue(scanner.isFinishing());
        shadowOf(run).receiveResult(scanRequest, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        run(Duration.ofSeconds(1));
        run.findViewById(R.id.start_stop_button).performClick();
        run(Duration.ofSeconds(3));
        assertFalse("the belt stays still", treadmill.isRunning());
        assertTrue(treadmill.getReceived().isEmpty());
    }

    private QRHuaweiScannerActivity openScanner(SeldaNexActivity run, Dialog ask) {
        ask.findViewById(R.id.scan_button).performClick();
        assertFalse(ask.isShowing());
        ShadowActivity.IntentForResult open = shadowOf(run).getNextStartedActivityForResult();
        assertNotNull(open);
        assertEquals(QRHuaweiScannerActivity.class.getName(), open.intent.getComponent().getClassName());
        // The run screen must start the scanner for a result with request code 150.
        assertEquals(150, open.requestCode);
        scanRequest = open.intent;
        return open(QRHuaweiScannerActivity.class, open.intent);
    }

    /** Connects the treadmill on the device screen ("my devices", Bluetooth treadmill), then opens free run by its link. */
    private SeldaNexActivity openFreeRunOnTheLockedTreadmill() {
        MyEquipmentActivity equipment = open(MyEquipmentActivity.class, null);
        equipment.findViewById(R.id.rl_blue_screen).performClick();
        BlueScreenActivity search = open(BlueScreenActivity.class, shadowOf(equipment).getNextStartedActivity());
        treadmill.advertise();
        run(Duration.ofMillis(300));
        RecyclerView list = search.findViewById(R.id.recycle);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        boolean accepted = false;
        // The app connects asynchronously, so accept is retried up to 30 times, 100 ms of virtual
        // time each, until the peripheral sees the connection.
        for (int i = 0; i < 30 && !accepted; i++) {
            run(Duration.ofMillis(100));
            accepted = treadmill.accept();
        }
        assertTrue(accepted);
        // the treadmill's characteristics are read one by one on the device's own thread
        for (int i = 0; i < 100 && SpaxBleManager.getInstance().getConnectionState() != 2; i++) {
            run(Duration.ofMillis(100));
            sleep(30);
        }
        assertEquals(2, SpaxBleManager.getInstance().getConnectionState());
        assertEquals(33, SpaxBleManager.getInstance().getCurrentDevice().getDeviceModel());

        // The deep link resolves to the intro screen, and the intro in turn starts the run screen.
        Intent link = SchemeRouter2.getDestIntent(RuntimeEnvironment.getApplication(), "spax://free?type=treadmill", "");
        IntroSeldaNexActivity intro = open(IntroSeldaNexActivity.class, link);
        SeldaNexActivity run = open(SeldaNexActivity.class, shadowOf(intro).getNextStartedActivity());
        run(Duration.ofSeconds(3));
        return run;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume before it is recorded for
        // tearDown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        run(Duration.ofMillis(300));
        return controller.get();
    }

    private static void run(Duration time) {
        // Time is taken in 100 ms slices, rounded up: 250 ms gives three slices, at t = 0, 100 and
        // 200, and a zero duration gives none.
        for (long t = 0; t < time.toMillis(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(5);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }
}
