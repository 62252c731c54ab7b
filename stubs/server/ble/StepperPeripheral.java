/*
 * Acts as a stepper peripheral in tests. advertise() hands one scan result, built by
 * advertisement(), to every LE scan on the default adapter. accept() must come after the app has
 * opened its GATT: it takes the newest GATT, publishes both services, allows notifications on the
 * three notifying characteristics and puts Link in front of the app's callback, so control point
 * writes reach handle(). handle() refuses every op code but 00 until control is granted. It
 * records only requests that succeed, answers each one on the control point, and starts or cancels
 * the one-second tick on the main looper when the running state changes. dropLink() only cancels
 * the tick and reports a disconnect: the running state and the link's callback stay as they were.
 */
package ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the partner brand's stepper (Philips FIT3202S: the device of the zone's default link
 * spax://free?type=philips_stepper, brand 47, scan type 8192), on Robolectric's Bluetooth shadows. It speaks
 * what the app's device.StepperDevice implements, the Fitness Machine service 0x1826:
 * read 0x2ACC (machine and target features), 0x2AD6 (resistance range: min, max, step, uint16 LE, in 0.1),
 * 0x2A29 (manufacturer); notify 0x2ACE (stepper data), 0x2ADA (machine status), 0x2AD9 (control point, also
 * written by the app). Control point requests are an op code and its parameters (no checksum): 00 request
 * control, 07 start/resume, 08 p stop (p=1) or pause (p=2), 04 level (uint8 or uint16 LE), 16 m mode (0 speed,
 * 1 resistance), 15 d direction (0 forward, 1 backward), 09/0B/0D v targets (uint16 LE); each is answered
 * 80 op result (01 success, 02 op code not supported, 03 invalid parameter, 05 control not permitted before 00).
 * Start and stop are also told on 0x2ADA (04 started, 02 p stopped/paused).
 * Stepper data (sent every second while running): flags uint24 LE, then the fields they announce, LE:
 * bit0 set = no instantaneous speed, bit3 step rate + average step rate (uint16 each), bit4 step count (uint16),
 * bit7 resistance level (uint16), bit10 total energy kcal (uint16) + per hour (uint16) + per minute (uint8),
 * bit13 elapsed time s (uint16), bit15 moving backward (no bytes), bit16 mode (uint8).
 */
public class StepperPeripheral {
    public static final UUID FTMS_SERVICE = uuid16(0x1826);
    public static final UUID FEATURE = uuid16(0x2ACC);
    public static final UUID STEPPER_DATA = uuid16(0x2ACE);
    public static final UUID RESISTANCE_RANGE = uuid16(0x2AD6);
    public static final UUID CONTROL_POINT = uuid16(0x2AD9);
    public static final UUID MACHINE_STATUS = uuid16(0x2ADA);
    private static final UUID DEVICE_INFO_SERVICE = uuid16(0x180A);
    private static final UUID MANUFACTURER = uuid16(0x2A29);
    private static final UUID CCCD = uuid16(0x2902);
    /** Steps per minute while the stepper runs. */
    public static final int STEP_RATE = 90;

    private final BluetoothDevice device;
    private final BluetoothGattCharacteristic data;
    private final BluetoothGattCharacteristic controlPoint;
    private final BluetoothGattCharacteristic status;
    private final List<BluetoothGattService> services = new CopyOnWriteArrayList<>();
    private final List<byte[]> received = new CopyOnWriteArrayList<>();
    private final Handler clock = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (isRunning() && central != null) {
                send(data, dataFrame());
                clock.postDelayed(this, 1000);
            }
        }
    };
    private BluetoothGatt gatt;
    private volatile BluetoothGattCallback central;

    private boolean controlGranted;
    private boolean running;
    private int mode = 1;
    private int direction;
    private int level = 40;
    private long lastTick;
    private long elapsedMs;

    public StepperPeripheral(String address, String name) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        BluetoothGattService ftms = new BluetoothGattService(FTMS_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // features: cadence, resistance level, expended energy, elapsed time; targets: resistance
        ftms.addCharacteristic(readable(FEATURE, new byte[]{(byte) 0x82, 0x12, 0, 0, 0x04, 0, 0, 0}));
        // levels 1.0 .. 24.0 in steps of 1.0, in 0.1
        ftms.addCharacteristic(readable(RESISTANCE_RANGE, new byte[]{10, 0, (byte) 240, 0, 10, 0}));
        data = notifying(STEPPER_DATA, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        status = notifying(MACHINE_STATUS, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        controlPoint = notifying(CONTROL_POINT, BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE);
        ftms.addCharacteristic(data);
        ftms.addCharacteristic(status);
        ftms.addCharacteristic(controlPoint);
        BluetoothGattService info = new BluetoothGattService(DEVICE_INFO_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        info.addCharacteristic(readable(MANUFACTURER, "Philips".getBytes(StandardCharsets.UTF_8)));
        services.add(ftms);
        services.add(info);
    }

    private static UUID uuid16(int id) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", id));
    }

    private static BluetoothGattCharacteristic readable(UUID uuid, byte[] value) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        c.setValue(value);
        return c;
    }

    private static BluetoothGattCharacteristic notifying(UUID uuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
        c.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_WRITE | BluetoothGattDescriptor.PERMISSION_READ));
        return c;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /** The advertisement it sends: flags, the 16-bit service 0x1826 and its complete name. */
    public byte[] advertisement() {
        byte[] name = device.getName().getBytes(StandardCharsets.UTF_8);
        byte[] adv = new byte[7 + 2 + name.length];
        int i = 0;
        adv[i++] = 0x02; adv[i++] = 0x01; adv[i++] = 0x06;
        adv[i++] = 0x03; adv[i++] = 0x03; adv[i++] = 0x26; adv[i++] = 0x18;
        adv[i++] = (byte) (name.length + 1); adv[i++] = 0x09;
        System.arraycopy(name, 0, adv, i, name.length);
        return adv;
    }

    /** Sends one advertisement to every LE scan running on the default adapter. */
    public void advertise() {
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -55,
                SystemClock.elapsedRealtimeNanos());
        for (ScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /**
     * Accepts the GATT connection the app opened to this device: publishes the service table,
     * routes the app's reads and writes to this peripheral and reports the link as connected.
     * Returns false while the app has not opened a GATT yet.
     */
    public boolean accept() {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        if (gatts.isEmpty()) {
            return false;
        }
        gatt = gatts.get(gatts.size() - 1);
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        central = shadowGatt.getGattCallback();
        for (BluetoothGattService service : services) {
            shadowGatt.addDiscoverableService(service);
        }
        shadowGatt.allowCharacteristicNotification(data);
        shadowGatt.allowCharacteristicNotification(status);
        shadowGatt.allowCharacteristicNotification(controlPoint);
        shadowGatt.setGattCallback(new Link());
        central.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        return true;
    }

    /** The link drops (out of range, power off). */
    public void dropLink() {
        clock.removeCallbacks(tick);
        central.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
    }

    /** Sends raw bytes as a stepper data notification, as a faulty or foreign peripheral would. */
    public void notifyRaw(byte[] bytes) {
        send(data, bytes);
    }

    public synchronized boolean isRunning() {
        return running;
    }

    public synchronized int getLevel() {
        return level;
    }

    public synchronized int getMode() {
        return mode;
    }

    /** Seconds the stepper has run (paused time not counted). */
    public synchronized int getElapsedSeconds() {
        advance();
        return (int) (elapsedMs / 1000);
    }

    /** Steps taken so far, at {@link #STEP_RATE} while running. */
    public synchronized int getSteps() {
        return getElapsedSeconds() * STEP_RATE / 60;
    }

    /** Total energy in kcal: one kcal for every 20 steps. */
    public synchronized int getEnergy() {
        return getSteps() / 20;
    }

    /** Every control point request the app has written, in order. */
    public List<byte[]> getReceived() {
        return received;
    }

    private void send(BluetoothGattCharacteristic c, byte[] bytes) {
        BluetoothGattCallback to = central;
        if (to == null) {
            return;
        }
        synchronized (c) {
            c.setValue(bytes);
            to.onCharacteristicChanged(gatt, c);
        }
    }

    private synchronized void advance() {
        long now = SystemClock.uptimeMillis();
        if (running) {
            elapsedMs += now - lastTick;
        }
        lastTick = now;
    }

    private static int u16(byte[] f, int at) {
        return (f[at] & 0xff) | (f.length > at + 1 ? (f[at + 1] & 0xff) << 8 : 0);
    }

    /** Answers one control point request; returns the result code it sends back. */
    private synchronized int handle(byte[] frame) {
        if (frame == null || frame.length == 0) {
            return -1;
        }
        advance();
        int op = frame[0] & 0xff;
        int result = 0x01;
        byte[] statusFrame = null;
        if (op != 0x00 && !controlGranted) {
            result = 0x05;
        } else {
            switch (op) {
                case 0x00:
                    result = frame.length == 1 ? 0x01 : 0x03;
                    controlGranted = result == 0x01;
                    break;
                case 0x07:
                    if (frame.length != 1) {
                        result = 0x03;
                    } else if (!running) {
                        running = true;
                        statusFrame = new byte[]{0x04};
                    }
                    break;
                case 0x08:
                    if (frame.length != 2 || (frame[1] != 1 && frame[1] != 2)) {
                        result = 0x03;
                    } else {
                        running = false;
                        statusFrame = new byte[]{0x02, frame[1]};
                    }
                    break;
                case 0x04:
                    int value = u16(frame, 1);
                    if (frame.length < 2 || frame.length > 3 || value < 10 || value > 240) {
                        result = 0x03;
                    } else {
                        level = value;
                    }
                    break;
                case 0x16:
                    if (frame.length != 2 || (frame[1] != 0 && frame[1] != 1)) {
                        result = 0x03;
                    } else {
                        mode = frame[1];
                    }
                    break;
                case 0x15:
                    if (frame.length != 2 || (frame[1] != 0 && frame[1] != 1)) {
                        result = 0x03;
                    } else {
                        direction = frame[1];
                    }
                    break;
                case 0x09:
                case 0x0B:
                case 0x0D:
                    result = frame.length == 3 ? 0x01 : 0x03;
                    break;
                default:
                    result = 0x02;
            }
        }
        if (result == 0x01) {
            received.add(frame.clone());
        }
        send(controlPoint, new byte[]{(byte) 0x80, (byte) op, (byte) result});
        if (statusFrame != null) {
            send(status, statusFrame);
            clock.removeCallbacks(tick);
            if (running) {
                clock.postDelayed(tick, 1000);
            }
        }
        return result;
    }

    private synchronized byte[] dataFrame() {
        int seconds = getElapsedSeconds();
        int steps = getSteps();
        int energy = getEnergy();
        int flags = 0x01 | 0x08 | 0x10 | 0x80 | 0x400 | 0x2000 | 0x10000 | (direction == 1 ? 0x8000 : 0);
        byte[] f = new byte[3 + 4 + 2 + 2 + 5 + 2 + 1];
        int i = 0;
        f[i++] = (byte) flags; f[i++] = (byte) (flags >> 8); f[i++] = (byte) (flags >> 16);
        f[i++] = (byte) STEP_RATE; f[i++] = 0;
        int average = seconds == 0 ? 0 : steps * 60 / seconds;
        f[i++] = (byte) average; f[i++] = (byte) (average >> 8);
        f[i++] = (byte) steps; f[i++] = (byte) (steps >> 8);
        f[i++] = (byte) level; f[i++] = (byte) (level >> 8);
        f[i++] = (byte) energy; f[i++] = (byte) (energy >> 8);
        int perHour = STEP_RATE * 60 / 20;
        f[i++] = (byte) perHour; f[i++] = (byte) (perHour >> 8);
        f[i++] = (byte) (STEP_RATE / 20);
        f[i++] = (byte) seconds; f[i++] = (byte) (seconds >> 8);
        f[i] = (byte) mode;
        return f;
    }

    /** Sits between the app's GATT and its callback: passes everything on and answers control point writes. */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int s, int newState) {
            central.onConnectionStateChange(g, s, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int s) {
            central.onServicesDiscovered(g, s);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int s) {
            // the app's device classes take reads through the older form, with the value on the characteristic
            central.onCharacteristicRead(g, c, s);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int s) {
            central.onCharacteristicRead(g, c, s);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int s) {
            central.onDescriptorWrite(g, descriptor, s);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int s) {
            central.onReadRemoteRssi(g, rssi, s);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int s) {
            byte[] written = c.getValue();
            central.onCharacteristicWrite(g, c, s);
            if (CONTROL_POINT.equals(c.getUuid())) {
                handle(written);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            central.onCharacteristicChanged(g, c);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int s) {
            central.onMtuChanged(g, mtu, s);
        }
    }
}
