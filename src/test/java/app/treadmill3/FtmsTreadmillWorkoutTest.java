/*
 * Drives a Fitness Machine treadmill end to end through the shared BLE manager: the device is
 * built from the peripheral's advertisement and connected, and it stays locked until the unlock
 * code arrives. It is then started and given speed and incline, and its live data is checked. The
 * manager is a singleton, so setUp and tearDown add and remove the data listener and reset its
 * connect throttle around each test. Time moves through the main looper in 100 ms slices, with
 * short real sleeps that let work off the main thread keep up.
 */
package app.treadmill3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.brinetor.SPAXDevice;
import com.brinetor.SpaxBleManager;
import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.scanner.SpaxScanRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.device.events.TreadmillDataListener;
import ble.BleScanResult;
import ble.FtmsTreadmillPeripheral;

/** A Fitness Machine treadmill (brand 33) through SpaxBleManager on the stand-in: unlock, start, speed and incline, live data. */
@RunWith(RobolectricTestRunner.class)
public class FtmsTreadmillWorkoutTest {
    /**
     * Copy-on-write, so the test can read the last record while the listener is still appending to
     * the list.
     */
    private final List<TreadmillDataInfo> data = new CopyOnWriteArrayList<>();
    private final TreadmillDataListener dataListener = data::add;
    private SpaxBleManager manager;
    private FtmsTreadmillPeripheral treadmill;

    @Before
    public void setUp() {
        // the manager's 600 ms connect throttle remembers earlier tests' clocks
        ShadowSystemClock.advanceBy(Duration.ofDays(3));
        forgetLastConnect();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        manager = SpaxBleManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        manager.addTreadmillDataListener(dataListener);
        // The last argument is the code later passed to onNameUpdated to unlock the treadmill.
        treadmill = new FtmsTreadmillPeripheral("48:57:00:00:00:33", "FTMS-TM33", "3c0033");
    }

    @After
    public void tearDown() {
        manager.disconnectAllDevices();
        run(Duration.ofMillis(500));
        manager.removeTreadmillDataListener(dataListener);
        // put the throttle's clock back before the next test's start
        forgetLastConnect();
    }

    static void forgetLastConnect() {
        try {
            java.lang.reflect.Field last = SpaxBleManager.class.getDeclaredField("lastCallTime");
            last.setAccessible(true);
            // The field is static, hence the null target. Minus one day puts the last call far
            // enough back that the next connect is not held by the 600 ms throttle. A failed
            // lookup becomes an assertion error, so the test stops instead of running throttled.
            last.setLong(null, -Duration.ofDays(1).toMillis());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void unlockedTreadmillRunsAtTheSpeedAndInclineSet() {
        BleScanResult advertisement = BleScanResult.parse(treadmill.advertisement());
        advertisement.setDeviceAddress(treadmill.getDevice().getAddress());
        // The bean carries the device and brand 33, from which createDevice chooses the device
        // class asserted below.
        SPAXDevice.ScanResultBean bean = new SPAXDevice.ScanResultBean(treadmill.getDevice(), 33);
        bean.setSpaxScanRecord(SpaxScanRecord.convert(advertisement));
        SPAXDevice device = manager.createDevice(bean);
        assertTrue(device instanceof HuaweiTreadmillDevice);
        manager.connectDevice(device);
        boolean accepted = false;
        // Up to 30 rounds of 100 ms, about 3 s, for the connection attempt to reach the peripheral
        // so it can accept.
        for (int i = 0; i < 30 && !accepted; i++) {
            run(Duration.ofMillis(100));
            accepted = treadmill.accept();
        }
        assertTrue(accepted);
        waitFor(() -> manager.getConnectionState() == 2);
        // still locked: the app writes nothing to the control point
        manager.start();
        run(Duration.ofSeconds(2));
        assertTrue(treadmill.getReceived().isEmpty());
        assertFalse(treadmill.isRunning());
        // the unlock code the user scanned on the console (BaseSportFragment.unlockThenRun)
        manager.getCurrentDevice().onNameUpdated("3c0033");
        waitFor(() -> !treadmill.getReceived().isEmpty());
        // In the Fitness Machine control point, opcode 0x00 is Request Control, so unlocking sends
        // only that and no start yet.
        assertArrayEquals("control requested", new byte[]{0x00}, treadmill.getReceived().get(0));

        manager.start();
        waitFor(() -> treadmill.isRunning());
        manager.setResistanceLevel(80);
        manager.setTargetValue(50);
        // The peripheral holds the values as they were written: level 80 arrives as speed 800 and
        // target 50 as incline 50.
        waitFor(() -> treadmill.getSpeed() == 800 && treadmill.getIncline() == 50);
        run(Duration.ofSeconds(10));
        TreadmillDataInfo last = data.get(data.size() - 1);
        assertEquals("8.0 km/h", 80, last.getSpeed());
        assertEquals("5.0 %", 50, last.getSlope(), 0);
        assertTrue(last.getDistance() > 0);
        assertTrue(last.getDuration() >= 10);
    }

    private void waitFor(java.util.function.BooleanSupplier condition) {
        // At most 100 rounds of 100 ms looper time with a 30 ms real sleep each, about 10 s, after
        // which the final assertion fails if the condition never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            run(Duration.ofMillis(100));
            sleep(30);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void run(Duration time) {
        // Time advances in whole 100 ms slices, so any span under 100 ms still runs one slice; the
        // 3 ms sleep gives other threads a turn.
        for (long t = 0; t < time.toMillis(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(3);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
