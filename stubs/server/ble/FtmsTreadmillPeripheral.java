/*
 * Plays a fitness-machine treadmill on Robolectric's Bluetooth shadows. advertise() feeds the
 * scanner's callbacks. accept() takes the app's latest GATT and wraps its callback in Link, which
 * passes everything on and routes control point and extension writes to handle() and unlock().
 * handle() keeps the belt state under the object lock, and after a start, stop or pause it
 * restarts the once-a-second tick that notifies treadmill data through send(). accept() must
 * succeed before any notification can reach the app.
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
 * Stand-in for a Fitness Machine treadmill (the app's app.treadmill3.HuaweiTreadmillDevice: brand 33, or any
 * treadmill advertising FTMS service data 01 01 00), on Robolectric's Bluetooth shadows. Service 0x1826:
 * read 0x2ACC (features), 0x2AD4 (speed range: min, max, step, uint16 LE in 0.01 km/h: 1.00 .. 16.00),
 * 0x2AD5 (inclination range: min, max sint16 LE, step uint16 LE, in 0.1 %: 0 .. 15.0); notify 0x2ACD
 * (treadmill data), 0x2ADA (machine status), 0x2AD9 (control point, also written by the app). Control point
 * requests are an op code and its parameters (no checksum): 00 request control, 07 start/resume, 08 p stop
 * (p=1) or pause (p=2), 02 v target speed (uint16 LE, 0.01 km/h), 03 v target inclination (sint16 LE, 0.1 %);
 * each is answered 80 op result (01 success, 02 op code not supported, 03 invalid parameter, 05 control not
 * permitted before 00). Start and stop are also told on 0x2ADA (04 started, 02 p stopped/paused).
 * The console is locked until its own code (the six hex digits its QR code carries) is written to the Huawei extension
 * characteristic d18d2c10-c44c-11e8-a355-529269fb1459 of the same service (data id 01 00, then one byte per digit);
 * while locked it answers every control point request with 05.
 * Treadmill data (every second from the belt's first start while the link is open): flags uint16 LE 0x048C (speed present, total distance,
 * inclination, expended energy, elapsed time), speed uint16 (0.01 km/h), distance uint24 (m), inclination
 * sint16 and ramp angle sint16 (0.1), energy total uint16 (kcal), per hour uint16, per minute uint8, elapsed
 * time uint16 (s).
 */
public class FtmsTreadmillPeripheral {
    private static final UUID FTMS_SERVICE = uuid16(0x1826);
    private static final UUID FEATURE = uuid16(0x2ACC);
    private static final UUID TREADMILL_DATA = uuid16(0x2ACD);
    private static final UUID SPEED_RANGE = uuid16(0x2AD4);
    private static final UUID INCLINE_RANGE = uuid16(0x2AD5);
    private static final UUID CONTROL_POINT = uuid16(0x2AD9);
    private static final UUID MACHINE_STATUS = uuid16(0x2ADA);
    private static final UUID EXTENSION = UUID.fromString("d18d2c10-c44c-11e8-a355-529269fb1459");
    private static final UUID DEVICE_INFO_SERVICE = uuid16(0x180A);
    private static final UUID MANUFACTURER = uuid16(0x2A29);
    private static final UUID REGULATORY = uuid16(0x2A2A);
    private static final UUID CCCD = uuid16(0x2902);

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
            // once started it reports every second while the link is open, a paused or stopped belt at speed 0
            if (central != null && !shadowOf(gatt).isClosed()) {
                send(data, dataFrame());
                clock.postDelayed(this, 1000);
            }
        }
    };
    private BluetoothGatt gatt;
    private volatile BluetoothGattCallback central;

    /** the unlock code printed on the console, and whether it was written */
    private final String code;
    private boolean unlocked;
    private boolean controlGranted;
    private boolean running;
    private int speed;
    private int incline;
    private long lastTick;
    private long elapsedMs;
    private long distanceMm;

    public FtmsTreadmillPeripheral(String address, String name, String code) {
        this(address, name, false, code);
    }

    /**
     * @param branded a treadmill of the app's own brand: its Device Information service also serves 0x2A2A (regulatory
     *                data) with the brand's mark "SPAX V2", by which the app counts it as one of its own (AuthCodeCache),
     *                the only kind that may follow a class's speed plan (shouldResendOnFailure)
     * @param code    the unlock code printed on its console (six hex digits), the only one that unlocks it
     */
    public FtmsTreadmillPeripheral(String address, String name, boolean branded, String code) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        this.code = code;
        BluetoothGattService ftms = new BluetoothGattService(FTMS_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // features: total distance, inclination, expended energy, elapsed time; targets: speed, inclination
        ftms.addCharacteristic(readable(FEATURE, new byte[]{0x0C, 0x12, 0, 0, 0x03, 0, 0, 0}));
        ftms.addCharacteristic(readable(SPEED_RANGE, new byte[]{100, 0, 0x40, 0x06, 10, 0}));
        ftms.addCharacteristic(readable(INCLINE_RANGE, new byte[]{0, 0, (byte) 150, 0, 10, 0}));
        data = notifying(TREADMILL_DATA, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        status = notifying(MACHINE_STATUS, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        controlPoint = notifying(CONTROL_POINT, BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE);
        ftms.addCharacteristic(data);
        ftms.addCharacteristic(status);
        ftms.addCharacteristic(controlPoint);
        ftms.addCharacteristic(new BluetoothGattCharacteristic(EXTENSION, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattService info = new BluetoothGattService(DEVICE_INFO_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        info.addCharacteristic(readable(MANUFACTURER, "FTMS".getBytes(StandardCharsets.UTF_8)));
        if (branded) {
            info.addCharacteristic(readable(REGULATORY, "SPAX V2".getBytes(StandardCharsets.UTF_8)));
        }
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

    /**
     * The advertisement it sends: flags, the 16-bit service 0x1826, its service data (available, treadmill), the
     * manufacturer record of company 0x027D (7D 02: the scanner's sign of a console that must be unlocked with its
     * code) and its name.
     */
    public byte[] advertisement() {
        byte[] name = device.getName().getBytes(StandardCharsets.UTF_8);
        byte[] adv = new byte[3 + 4 + 7 + 4 + 2 + name.length];
        int i = 0;
        adv[i++] = 0x02; adv[i++] = 0x01; adv[i++] = 0x06;
        adv[i++] = 0x03; adv[i++] = 0x03; adv[i++] = 0x26; adv[i++] = 0x18;
        adv[i++] = 0x06; adv[i++] = 0x16; adv[i++] = 0x26; adv[i++] = 0x18; adv[i++] = 0x01; adv[i++] = 0x01; adv[i++] = 0x00;
        adv[i++] = 0x03; adv[i++] = (byte) 0xFF; adv[i++] = 0x7D; adv[i++] = 0x02;
        adv[i++] = (byte) (name.length + 1); adv[i++] = 0x09;
        System.arraycopy(name, 0, adv, i, name.length);
        return adv;
    }

    /** Sends its advertisement once to every scan the app runs. */
    public void advertise() {
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -60,
                SystemClock.elapsedRealtimeNanos());
        for (ScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /**
     * Accepts the GATT connection the app opened to this device: publishes the service table, routes the
     * app's reads and writes to this peripheral and reports the link as connected. Returns false while the
     * app has not opened a GATT yet.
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

    public synchronized boolean isRunning() {
        return running;
    }

    /** Belt speed in 0.01 km/h. */
    public synchronized int getSpeed() {
        return speed;
    }

    /** Inclination in 0.1 %. */
    public synchronized int getIncline() {
        return incline;
    }

    /** Every control point request the app has written and the treadmill carried out, in order. */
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
            // speed in 0.01 km/h: 0.01 km/h = 10 m / 3600 s = 1/360 mm per ms
            distanceMm += (now - lastTick) * speed / 360L;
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
        // While locked, even the request for control (00) is answered 05. Nothing is recorded in
        // received, and no state changes.
        if (!unlocked || (op != 0x00 && !controlGranted)) {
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
                        if (speed == 0) {
                            speed = 100;
                        }
                        statusFrame = new byte[]{0x04};
                    }
                    break;
                case 0x08:
                    if (frame.length != 2 || (frame[1] != 1 && frame[1] != 2)) {
                        result = 0x03;
                    } else {
                        running = false;
                        speed = 0;
                        statusFrame = new byte[]{0x02, frame[1]};
                    }
                    break;
                case 0x02:
                    int target = frame.length == 3 ? u16(frame, 1) : -1;
                    if (target < 100 || target > 1600) {
                        result = 0x03;
                    } else {
                        // The speed takes the target at once, where a real belt reaches it
                        // gradually, so the next data frame already reports it.
                        speed = target;
                    }
                    break;
                case 0x03:
                    int grade = frame.length == 3 ? (short) u16(frame, 1) : -1;
                    if (grade < 0 || grade > 150) {
                        result = 0x03;
                    } else {
                        incline = grade;
                    }
                    break;
                default:
                    result = 0x02;
            }
        }
        if (result == 0x01) {
            received.add(frame.clone());
        }
        // Every non-empty request gets exactly one 80 response, sent after the state change. Start
        // and stop then add a machine status notification.
        send(controlPoint, new byte[]{(byte) 0x80, (byte) op, (byte) result});
        if (statusFrame != null) {
            send(status, statusFrame);
            clock.removeCallbacks(tick);
            if (running) {
                lastTick = SystemClock.uptimeMillis();
            }
            clock.postDelayed(tick, 1000);
        }
        return result;
    }

    /** A write to the extension characteristic: its own unlock code unlocks the console. */
    private synchronized void unlock(byte[] frame) {
        byte[] own = new byte[8];
        own[0] = 0x01;
        for (int i = 0; i < code.length(); i++) {
            own[2 + i] = (byte) Character.digit(code.charAt(i), 16);
        }
        unlocked |= java.util.Arrays.equals(own, frame);
    }

    private synchronized byte[] dataFrame() {
        advance();
        int seconds = (int) (elapsedMs / 1000);
        int meters = (int) (distanceMm / 1000);
        // Energy is not measured: it is derived only from distance, one kcal per 16 m, so 800 m
        // reports 50 kcal.
        int energy = meters / 16;
        int flags = 0x04 | 0x08 | 0x80 | 0x400;
        byte[] f = new byte[2 + 2 + 3 + 4 + 5 + 2];
        int i = 0;
        f[i++] = (byte) flags; f[i++] = (byte) (flags >> 8);
        f[i++] = (byte) speed; f[i++] = (byte) (speed >> 8);
        f[i++] = (byte) meters; f[i++] = (byte) (meters >> 8); f[i++] = (byte) (meters >> 16);
        f[i++] = (byte) incline; f[i++] = (byte) (incline >> 8);
        // The ramp angle is always sent as 0, whatever the inclination.
        f[i++] = 0; f[i++] = 0;
        f[i++] = (byte) energy; f[i++] = (byte) (energy >> 8);
        // Energy per hour and per minute are always sent as 0.
        f[i++] = 0; f[i++] = 0; f[i++] = 0;
        f[i++] = (byte) seconds; f[i] = (byte) (seconds >> 8);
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
            } else if (EXTENSION.equals(c.getUuid())) {
                unlock(written);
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
