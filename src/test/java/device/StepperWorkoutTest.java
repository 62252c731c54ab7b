/*
 * Runs a full stepper workout through the SpaxBleManager singleton against a simulated
 * StepperPeripheral, checking the command bytes the peripheral receives and the data and status
 * codes the manager reports. setUp and tearDown reset the manager's static connect timestamp,
 * register listeners and later remove them, since the singleton outlives each test. connect builds
 * a scan result for brand 47 and type 8192, connects, and waits for the control handshake. run and
 * waitFor move Robolectric's main looper forward in 100 ms steps with short real sleeps between,
 * and every wait ends in an assertion, so a stalled step fails the test instead of hanging it.
 */
package device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.os.Looper;

import com.brinetor.SPAXDevice;
import com.brinetor.SpaxBleManager;
import com.brinetor.model.StatusCode;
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

import app.device.events.ModelListener;
import app.device.events.TreadmillDataListener;
import ble.BleScanResult;
import ble.StepperPeripheral;

/** Brand 47 stepper (Fitness Machine service) through SpaxBleManager on the stand-in: targets, resistance, cadence, pause and stop. */
@RunWith(RobolectricTestRunner.class)
public class StepperWorkoutTest {
    /**
     * CopyOnWriteArrayList lets the test thread read these lists while listener calls add to them.
     */
    private final List<TreadmillDataInfo> data = new CopyOnWriteArrayList<>();
    private final List<Integer> codes = new CopyOnWriteArrayList<>();
    private final TreadmillDataListener dataListener = data::add;
    /**
     * Only the numeric code is kept, so the assertions compare plain integers.
     */
    private final ModelListener codeListener = (StatusCode code) -> codes.add(code.getCode());
    private SpaxBleManager manager;
    private StepperPeripheral stepper;

    @Before
    public void setUp() {
        // the manager's 600 ms connect throttle remembers earlier tests' clocks
        ShadowSystemClock.advanceBy(Duration.ofDays(3));
        forgetLastConnect();
        // Enables the shadow adapter so the manager sees Bluetooth as on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        manager = SpaxBleManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        manager.addTreadmillDataListener(dataListener);
        manager.addSportDataListener(codeListener);
        stepper = new StepperPeripheral("50:48:49:32:02:53", "Philips FIT3202S");
    }

    @After
    public void tearDown() {
        manager.disconnectAllDevices();
        // Gives the looper time to process the disconnect before the listeners go; the singleton
        // would otherwise keep them into later tests.
        run(Duration.ofMillis(500));
        manager.removeTreadmillDataListener(dataListener);
        manager.removeSportDataListener(codeListener);
        // put the throttle's clock back before the next test's start
        forgetLastConnect();
    }

    /**
     * Sets the static lastCallTime to one day before zero (-86,400,000 ms), so any clock reading
     * is far more than 600 ms later and the next connect is not throttled; a missing or renamed
     * field fails as an AssertionError.
     */
    static void forgetLastConnect() {
        try {
            java.lang.reflect.Field last = SpaxBleManager.class.getDeclaredField("lastCallTime");
            last.setAccessible(true);
            last.setLong(null, -Duration.ofDays(1).toMillis());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void countTargetResistanceAndLiveCadenceThenPauseAndStop() {
        connect();
        Bundle plan = new Bundle();
        plan.putInt("action", 1);
        plan.putString("mode", "count");
        plan.putInt("value", 500);
        plan.putBoolean("not_start", false);
        manager.prepare(plan);
        waitFor(() -> stepper.isRunning());
        // sent is read again after pause and stop, so those checks expect it to include the later
        // writes.
        List<byte[]> sent = stepper.getReceived();
        // The last three writes after prepare are resistance mode, then the target 500 = 0x01F4
        // sent low byte first as F4 01, then start.
        assertArrayEquals("resistance mode", new byte[]{0x16, 1}, sent.get(sent.size() - 3));
        assertArrayEquals("500 steps", new byte[]{0x0B, (byte) 0xF4, 0x01}, sent.get(sent.size() - 2));
        assertArrayEquals("start", new byte[]{0x07}, sent.get(sent.size() - 1));

        // Level 80 must reach the peripheral within 30 s of looper time, and the last reported
        // sample must carry the peripheral's fixed step rate and its energy.
        manager.setResistanceLevel(80);
        run(Duration.ofSeconds(30));
        assertEquals(80, stepper.getLevel());
        TreadmillDataInfo last = data.get(data.size() - 1);
        assertEquals(StepperPeripheral.STEP_RATE, last.getCadence());
        assertEquals(stepper.getEnergy(), last.getEnergy());

        // Cleared so the status-code check sees only codes raised by the pause.
        codes.clear();
        // resumeDevice on a running machine is expected to pause it, sending 08 02 and reporting
        // status code 1.
        manager.resumeDevice();
        waitFor(() -> !stepper.isRunning());
        assertArrayEquals("pause", new byte[]{0x08, 2}, sent.get(sent.size() - 1));
        assertTrue(codes.contains(1));
        // start must resume the machine before stopSession ends it with 08 01.
        manager.start();
        waitFor(() -> stepper.isRunning());
        manager.stopSession();
        waitFor(() -> !stepper.isRunning());
        assertArrayEquals("stop", new byte[]{0x08, 1}, sent.get(sent.size() - 1));
    }

    private void connect() {
        // The raw advertisement is parsed and given the peripheral's own address before it is
        // converted into the manager's scan record.
        BleScanResult advertisement = BleScanResult.parse(stepper.advertisement());
        advertisement.setDeviceAddress(stepper.getDevice().getAddress());
        // Brand 47 with type 8192 must make createDevice return this package's StepperDevice.
        SPAXDevice.ScanResultBean bean = new SPAXDevice.ScanResultBean(stepper.getDevice(), 47);
        bean.setType(8192);
        bean.setSpaxScanRecord(SpaxScanRecord.convert(advertisement));
        SPAXDevice device = manager.createDevice(bean);
        assertTrue(device instanceof StepperDevice);
        manager.connectDevice(device);
        // The peripheral is polled for a pending connection for up to 30 rounds of 100 ms, 3 s of
        // looper time.
        boolean accepted = false;
        for (int i = 0; i < 30 && !accepted; i++) {
            run(Duration.ofMillis(100));
            accepted = stepper.accept();
        }
        assertTrue(accepted);
        // the app reads the machine's features and ranges, turns notifications on and asks for control
        waitFor(() -> !stepper.getReceived().isEmpty());
        // The first write must be the single byte 00, and connection state 2 is expected
        // afterwards.
        assertArrayEquals(new byte[]{0x00}, stepper.getReceived().get(0));
        assertEquals(2, manager.getConnectionState());
    }

    /**
     * The condition is checked before each round, so one that already holds costs no time; up to
     * 100 rounds give 10 s of looper time plus about 3.3 s of real sleep, and the final assert
     * fails the test on timeout.
     */
    private void waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            run(Duration.ofMillis(100));
            sleep(30);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Rounds up to whole 100 ms steps: 500 ms is 5 steps, 150 ms is 2; the 3 ms real sleep per
     * step gives time to work not driven by the looper.
     */
    private static void run(Duration time) {
        for (long t = 0; t < time.toMillis(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(3);
        }
    }

    /**
     * Keeps the interrupt flag set instead of throwing, so the wait just ends early.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
