/*
 * Drives SpaxBleManager, a process-wide singleton, under Robolectric against scripted peripherals:
 * a treadmill made fresh in setUp and, in single tests, a heart-rate strap or a bare scan result.
 * setUp advances the virtual clock, clears the manager's connect throttle through reflection,
 * enables the adapter and registers three listeners that copy data samples, status numbers and
 * code numbers into lists the tests assert on. tearDown disconnects, drains the looper and removes
 * those listeners, because the manager and its throttle outlive each test. Tests let time pass
 * mainly through settle and run, which step the main looper's virtual clock while briefly sleeping
 * so a worker thread can keep pace.
 */
package com.brinetor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Looper;
import android.os.SystemClock;

import com.brinetor.model.ScanEvent;
import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.scanner.SpaxScanRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import app.device.events.DeviceStatusListener;
import app.heartrate.HeartRateDevice;
import app.device.events.ModelListener;
import app.device.events.TreadmillDataListener;
import app.treadmill5.CountdownTreadmillDevice;
import ble.BleScanResult;
import ble.HeartRatePeripheral;
import ble.TreadmillPeripheral;

/** Brand 26 treadmill through SpaxBleManager against the stand-in peripheral. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SpaxBleManagerTest {
    /**
     * Samples are kept in arrival order, and tests read the last element as the newest. All three
     * lists are copy-on-write so that a listener running off the test thread can add while an
     * assertion iterates.
     */
    private final List<TreadmillDataInfo> data = new CopyOnWriteArrayList<>();
    private final List<Integer> statuses = new CopyOnWriteArrayList<>();
    private final List<Integer> codes = new CopyOnWriteArrayList<>();
    private final TreadmillDataListener dataListener = data::add;
    private final DeviceStatusListener statusListener = (status, device, extra) -> statuses.add(status);
    private final ModelListener codeListener = (StatusCode code) -> codes.add(code.getCode());
    /**
     * Counts the tests run in this JVM. setUp pre-increments it, so the first test advances the
     * clock 10 minutes, the second 20, and so on.
     */
    private static int run;
    private SpaxBleManager manager;
    private TreadmillPeripheral peripheral;

    @Before
    public void setUp() {
        // the manager is a process singleton whose 600 ms connect throttle remembers earlier tests'
        // clocks: each test starts later than the one before
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10L * ++run));
        // A day before uptime zero lies before any clock a test starts at, so the test's first
        // connect call is never held back by the throttle.
        lastCallTime(-Duration.ofDays(1).toMillis());
        // The manager works through the default adapter, so the adapter must read as enabled
        // before init and before any scan or connect.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        manager = SpaxBleManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        manager.addTreadmillDataListener(dataListener);
        manager.addDeviceDataListener(statusListener);
        manager.addSportDataListener(codeListener);
        // The peripheral is new for each test, so no link or speed carries over. The scan test
        // compares this MAC address.
        peripheral = new TreadmillPeripheral("48:4C:4C:00:00:26", "HLL-TM26");
    }

    @After
    public void tearDown() {
        // Disconnecting and draining the looper first lets the closing callbacks land while this
        // test's listeners are still registered. Clearing the listeners afterwards stops them from
        // collecting events during the next test.
        manager.disconnectAllDevices();
        settle(100);
        manager.clearListeners();
        // each test's clock starts again: put the throttle's last call before the next test's start
        lastCallTime(-Duration.ofDays(1).toMillis());
    }

    private static void lastCallTime(long uptime) {
        try {
            java.lang.reflect.Field last = SpaxBleManager.class.getDeclaredField("lastCallTime");
            last.setAccessible(true);
            // The field is static, so the receiver is null. If the field is missing or is not a
            // long, the reflective failure becomes an AssertionError that fails setUp or tearDown.
            last.setLong(null, uptime);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets virtual time pass on the main looper while the GATT worker thread catches up. */
    private void settle(long millis) {
        // Looper time moves in 50 ms steps, with a 5 ms real sleep after each. For example,
        // settle(1000) is 20 steps, about 100 ms of wall time. A value that is not a multiple of
        // 50 rounds up, so settle(30) still idles 50 ms.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Runs whatever came due after the last step, including work the other thread posted
        // during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets minutes pass on the main looper in one-second steps while the GATT worker thread keeps up. */
    private void run(Duration time) {
        // Each step is 500 ms of looper time with a 2 ms sleep. Eleven minutes are therefore 1320
        // steps, roughly 2.6 s of wall time.
        for (long t = 0; t < time.toMillis(); t += 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // The closing settle gives the worker thread longer pauses, so the last notifications are
        // delivered before the caller asserts.
        settle(100);
    }

    private SPAXDevice connectedTreadmill() {
        // The peripheral's advertisement bytes become the scan record. The device address is set
        // on it separately.
        BleScanResult advertisement = BleScanResult.parse(peripheral.advertisement());
        advertisement.setDeviceAddress(peripheral.getDevice().getAddress());
        // 26 is the brand this class tests. Together with the scan record, it must lead
        // createDevice to a CountdownTreadmillDevice.
        SPAXDevice.ScanResultBean bean = new SPAXDevice.ScanResultBean(peripheral.getDevice(), 26);
        bean.setSpaxScanRecord(SpaxScanRecord.convert(advertisement));
        SPAXDevice device = manager.createDevice(bean);
        assertTrue(device instanceof CountdownTreadmillDevice);
        manager.connectDevice(device);
        // 400 ms let the connect request reach the peripheral. accept() has to succeed, so the
        // request must already be pending. The next 300 ms let the link come up before the device
        // is handed back.
        settle(400);
        assertTrue(peripheral.accept());
        settle(300);
        return device;
    }

    @Test
    public void startSetSpeedAndReadLiveData() {
        SPAXDevice device = connectedTreadmill();
        assertEquals(device, manager.getCurrentDevice());
        // Status 203 must have been reported at least once during the connect.
        assertTrue(statuses.contains(203));

        manager.start();
        settle(1000);
        assertTrue(peripheral.isRunning());

        manager.setResistanceLevel(30);
        settle(1000);
        // The value passed to setResistanceLevel must show up in three places: the peripheral's
        // speed, the newest sample's speed and the count data's totalCount.
        assertEquals(30, peripheral.getSpeed());
        assertEquals(30, data.get(data.size() - 1).getSpeed());
        assertEquals(30, manager.getCountData().totalCount);
    }

    /** The treadmill picked again from a fresh scan result: the earlier link is closed, not left open beside the new one. */
    @Test
    public void pickingTheConnectedTreadmillAgainClosesTheEarlierLink() {
        SPAXDevice first = connectedTreadmill();
        // The second call builds a new device object from a new scan bean for the same peripheral
        // and connects it as well.
        SPAXDevice second = connectedTreadmill();
        assertEquals(second, manager.getCurrentDevice());
        assertEquals(2, second.getConnectState());
        assertEquals("the earlier object's link is closed", 0, first.getConnectState());
    }

    /** The app's pause key (resumeDevice), start again and stop (stopSession), while the run's distance, energy and time add up. */
    @Test
    public void pauseResumeAndStopWhileDistanceEnergyAndTimeAddUp() {
        connectedTreadmill();
        manager.start();
        settle(1000);
        manager.setResistanceLevel(60);
        // Speed 60 for eleven minutes is 6 km/h × 11/60 h = 1.1 km. So distance must be 1100 m
        // within 20, duration 660 s within 2, and energy exactly 6.
        run(Duration.ofMinutes(11));
        TreadmillDataInfo last = data.get(data.size() - 1);
        assertEquals(60, last.getSpeed());
        assertEquals("6 km/h for 11 min", 1100, last.getDistance(), 20);
        assertEquals(6, last.getEnergy());
        assertEquals(660, last.getDuration(), 2);

        // Each step starts from an empty code list, so every contains check sees only the codes
        // that step caused.
        codes.clear();
        // resumeDevice must stop the belt with code 8. start must run it again with code 2, and
        // stopSession must stop it with code 8.
        manager.resumeDevice();
        settle(1000);
        assertFalse(peripheral.isRunning());
        assertTrue("stopped", codes.contains(8));
        codes.clear();
        manager.start();
        settle(1000);
        assertTrue(peripheral.isRunning());
        assertTrue("counting down", codes.contains(2));
        codes.clear();
        manager.stopSession();
        settle(1000);
        assertFalse(peripheral.isRunning());
        assertTrue(codes.contains(8));
    }

    /** A heart-rate strap beside the treadmill: its beats replace the treadmill's own heart rate in the live data. */
    @Test
    public void strapHeartRateJoinsTheTreadmillData() {
        connectedTreadmill();
        HeartRatePeripheral strap = new HeartRatePeripheral("48:52:00:00:00:48", "HRM-48");
        BleScanResult advertisement = BleScanResult.parse(strap.advertisement());
        advertisement.setDeviceAddress(strap.getDevice().getAddress());
        // With brand 48 in the scan bean, createDevice must give a HeartRateDevice.
        SPAXDevice.ScanResultBean bean = new SPAXDevice.ScanResultBean(strap.getDevice(), 48);
        bean.setSpaxScanRecord(SpaxScanRecord.convert(advertisement));
        SPAXDevice hr = manager.createDevice(bean);
        assertTrue(hr instanceof HeartRateDevice);
        // Puts a full second of clock ahead of the strap's connect call, more than the 600 ms
        // throttle that setUp's comment names.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        manager.connectDevice(hr);
        settle(400);
        assertTrue(strap.accept());
        // Polls in 100 ms steps, at most 40 of them, so the strap gets up to 4 s of looper time to
        // reach connect state 2.
        for (int i = 0; i < 40 && hr.getConnectState() != 2; i++) {
            settle(100);
        }
        assertEquals(2, hr.getConnectState());
        assertEquals("the treadmill stays the workout's device", 2, manager.getConnectionState());

        // A beat of 132 must appear in the treadmill's newest sample, not only on the strap
        // device.
        strap.beat(132);
        settle(1000);
        assertEquals(132, data.get(data.size() - 1).getHeartRate());
        strap.loseContact(90);
        settle(1000);
        // After loseContact(90), the strap's own heart rate must read 0, not 90 and not the
        // earlier 132.
        assertEquals("off the skin: the reading is dropped", 0, ((HeartRateDevice) hr).getHeartRate());
    }

    @Test
    public void scanFindsTheTreadmillAndConnectsIt() {
        List<Object> found = new CopyOnWriteArrayList<>();
        // Keeps every value reported under code 116. The test expects each one to be a ScanEvent.
        manager.addValueListener((code, value) -> {
            if (code == 116) {
                found.add(value);
            }
        });
        manager.startScan(Robolectric.buildActivity(Activity.class).setup().get(), 5000, 1);
        assertTrue(manager.isScanning());
        peripheral.advertise();
        settle(100);
        // Exactly one event is allowed, so one advertisement must not be reported twice.
        assertEquals(1, found.size());
        SPAXDevice device = ((ScanEvent) found.get(0)).getDevice();
        assertTrue(device instanceof CountdownTreadmillDevice);
        assertEquals("48:4C:4C:00:00:26", device.getMacAddress2());

        manager.connectDevice(device);
        settle(400);
        assertTrue(peripheral.accept());
        settle(300);
        assertTrue(statuses.contains(203));
        manager.stopScan();
    }

    /** A nearby device's result without a scan record is passed over; the scan goes on and finds the treadmill. */
    @Test
    public void scanPassesOverAResultWithoutScanRecord() {
        List<Object> found = new CopyOnWriteArrayList<>();
        manager.addValueListener((code, value) -> {
            if (code == 116) {
                found.add(value);
            }
        });
        manager.startScan(Robolectric.buildActivity(Activity.class).setup().get(), 5000, 1);
        // A result for another address, at -70 dBm, with a null scan record.
        ScanResult bare = new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("48:4C:4C:00:00:99"), null, -70,
                SystemClock.elapsedRealtimeNanos());
        // The result is fed straight into every callback the manager registered with the shadow
        // scanner. An exception thrown by the manager would therefore fail the test right here.
        for (ScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, bare);
        }
        peripheral.advertise();
        settle(100);
        // Only the treadmill counts: the bare result gives no event, and the scan still runs to
        // catch the advertisement that follows.
        assertEquals(1, found.size());
        manager.stopScan();
    }

    @Test
    public void wiredBeatsAreCountedWhereTheLocaleWritesADecimalComma() throws InterruptedException {
        Locale locale = Locale.getDefault();
        // Locale.GERMANY writes decimals with a comma. The default locale is JVM-wide, so the
        // finally block must restore it.
        Locale.setDefault(Locale.GERMANY);
        // Beat tracking reads the microphone, which needs RECORD_AUDIO granted to the application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // a loud microphone: every sample is a beat candidate
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] samples, int offset, int size, boolean blocking) {
                // Every requested sample is set to 20000 and the full size is reported as read,
                // whatever the blocking flag.
                Arrays.fill(samples, offset, offset + size, (short) 20000);
                return size;
            }
        });
        List<Integer> beats = new CopyOnWriteArrayList<>();
        try {
            manager.startQbSportTracking(Robolectric.buildActivity(Activity.class).setup().get(), (cadence, count, rate) -> beats.add(count));
            // Counts arrive without looper steps, so the test waits in real time: at most 100
            // waits of 20 ms, about 2 s, until the first count.
            for (int i = 0; i < 100 && beats.isEmpty(); i++) {
                Thread.sleep(20);
            }
        } finally {
            // Tracking is stopped and the locale restored even if starting throws. The assertion
            // runs only after that.
            manager.stopQbSportTracking();
            Locale.setDefault(locale);
        }
        assertFalse("the beats are reported", beats.isEmpty());
    }

    @Test
    public void droppedLinkIsReportedAndLeavesTheDeviceDisconnected() {
        connectedTreadmill();
        peripheral.dropLink();
        settle(100);
        // A single 100 ms settle after dropLink must bring the manager to state 0 and report
        // status 201.
        assertEquals(0, manager.getConnectionState());
        assertTrue(statuses.contains(201));
    }

    @Test
    public void framesWithoutTheStatusHeaderOrTooShortAreDropped() {
        connectedTreadmill();
        // Another 600 ms let the regular samples that follow the connect arrive, so before already
        // counts them.
        settle(600);
        int before = data.size();
        // A 16-byte frame that leads with 0xAE. The value 40 at index 6 marks both injected
        // frames.
        byte[] foreign = new byte[16];
        foreign[0] = (byte) 0xAE;
        foreign[6] = 40;
        peripheral.notifyRaw(foreign);
        // A frame that leads with 0xAF but has only 7 bytes.
        peripheral.notifyRaw(new byte[]{(byte) 0xAF, 0x10, 0, 1, 0, 0, 40});
        settle(100);
        // Any sample with speed 40 after before would mean one of the two frames was parsed.
        for (TreadmillDataInfo info : data.subList(before, data.size())) {
            assertTrue(info.getSpeed() != 40);
        }
    }

    @Test
    public void consoleErrorCodeIsReported() {
        connectedTreadmill();
        peripheral.setErrorCode(0x0E);
        settle(1000);
        assertTrue(codes.contains(101));
    }

    /** A payload over 20 bytes goes out in 20-byte pieces; the stack turns the second down while the first is pending. */
    @Test
    public void aLongPayloadArrivesWholeWhenTheStackIsBusyWithThePieceBefore() throws InterruptedException {
        SPAXDevice device = connectedTreadmill();
        // 45 bytes of 0x11, sent in 20-byte pieces, go out as 20, 20 and 5.
        byte[] payload = new byte[45];
        Arrays.fill(payload, (byte) 0x11);
        // The newest BluetoothGatt of the peripheral's device is the link that connectedTreadmill
        // opened, and its callback is the manager's.
        List<BluetoothGatt> gatts = shadowOf(peripheral.getDevice()).getBluetoothGatts();
        ShadowBluetoothGatt gatt = shadowOf(gatts.get(gatts.size() - 1));
        BluetoothGattCallback link = gatt.getGattCallback();
        ByteArrayOutputStream arrived = new ByteArrayOutputStream();
        // The wrapper records each written piece that starts with 0x11. It then hands the write to
        // the manager's callback so that the next piece is sent.
        gatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] piece = c.getValue();
                if (piece[0] == 0x11) {
                    arrived.write(piece, 0, piece.length);
                }
                // True only once: right after the first 20-byte piece, when arrived holds exactly
                // 20 bytes. The second piece then meets the busy result until a thread resets it
                // to success 20 ms later.
                if (piece.length == 20 && arrived.size() == 20) {
                    // busy until the first piece's answer comes back, 20 ms later
                    gatt.setWriteCharacteristicResult(BluetoothStatusCodes.ERROR_GATT_WRITE_REQUEST_BUSY);
                    new Thread(() -> {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                        gatt.setWriteCharacteristicResult(BluetoothStatusCodes.SUCCESS);
                    }).start();
                }
                // Forwarded only after the busy result is set, so the manager's next write meets
                // it.
                link.onCharacteristicWrite(g, c, status);
            }
        });
        // 200 ms of real sleep cover the 20 ms busy window and the retry. The settle then drains
        // the looper.
        device.writeTaskBytes(payload);
        Thread.sleep(200);
        settle(300);
        // All 45 bytes must arrive in order, so the piece refused as busy must be sent again,
        // neither dropped nor doubled.
        assertArrayEquals(payload, arrived.toByteArray());
    }
}
