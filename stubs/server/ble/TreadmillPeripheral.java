/*
 * Fakes a treadmill for Robolectric tests. The constructor builds the GATT service, and advertise
 * hands one scan result to every scan callback registered on the shadowed LE scanner. accept takes
 * the GATT the app opened most recently, keeps its callback, and swaps in Link. Link passes every
 * event on to the app and feeds each written value to handle. handle checks the frame, moves the
 * clock forward with advance, and updates the running state and speed. It then records the command
 * and notifies a status frame built from the time and distance that advance adds up from the
 * uptime clock. dropLink and notifyRaw use the GATT and callback that accept stores, so they need
 * a successful accept first.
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
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for a treadmill peripheral, on Robolectric's Bluetooth shadows. It serves service
 * 0xFFE0 with the single write/notify characteristic 0xFFE1 and speaks the frame protocol of the
 * app's CountdownTreadmillDevice (brand 26):
 * commands BF 07 op p1 p2 sum 0D (sum = bytes 1..4 masked to 8 bits; A1 poll, C1 01 start,
 * C2 01 resume, C2 00 stop, C3 speed set speed in 0.1 km/h), answered by 16-byte status frames
 * AF 10 00 running 00 00 speed energy(2) distance(2) time(2) error sum 0D with two-byte values
 * high byte first (energy in 0.1 kcal, distance in 10 m, time in s).
 * Frames with a wrong sum or an unknown op are ignored.
 */
public class TreadmillPeripheral {
    public static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BluetoothDevice device;
    private final BluetoothGattCharacteristic characteristic;
    private final BluetoothGattService service;
    private final List<byte[]> received = new CopyOnWriteArrayList<>();
    private BluetoothGatt gatt;
    private BluetoothGattCallback central;

    private boolean running;
    private int speed;
    private int errorCode;
    private long lastTick;
    private long elapsedMs;
    private long distanceMm;

    public TreadmillPeripheral(String address, String name) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD_UUID,
                BluetoothGattDescriptor.PERMISSION_WRITE | BluetoothGattDescriptor.PERMISSION_READ));
        service.addCharacteristic(characteristic);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /** The advertisement it sends: flags, the 16-bit service 0xFFE0 and its complete name. */
    public byte[] advertisement() {
        byte[] name = device.getName().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] adv = new byte[7 + 2 + name.length];
        int i = 0;
        adv[i++] = 0x02; adv[i++] = 0x01; adv[i++] = 0x06;
        adv[i++] = 0x03; adv[i++] = 0x03; adv[i++] = (byte) 0xE0; adv[i++] = (byte) 0xFF;
        adv[i++] = (byte) (name.length + 1); adv[i++] = 0x09;
        System.arraycopy(name, 0, adv, i, name.length);
        return adv;
    }

    /** Sends one advertisement to every LE scan running on the default adapter. */
    public void advertise() {
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -60,
                SystemClock.elapsedRealtimeNanos());
        for (ScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /**
     * Accepts the GATT connection the app opened to this device: publishes the service table,
     * routes the app's writes to this peripheral and reports the link as connected.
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
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(characteristic);
        shadowGatt.setGattCallback(new Link());
        lastTick = SystemClock.uptimeMillis();
        central.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        return true;
    }

    /**
     * Turns down the GATT connection the app opened (busy with another central): the link reports
     * failure (status 133, disconnected). Returns false while the app has not opened a GATT yet.
     */
    public boolean refuse() {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        if (gatts.isEmpty()) {
            return false;
        }
        BluetoothGatt opened = gatts.get(gatts.size() - 1);
        shadowOf(opened).getGattCallback().onConnectionStateChange(opened, 133, BluetoothProfile.STATE_DISCONNECTED);
        return true;
    }

    /** The link drops (out of range, power off). */
    public void dropLink() {
        central.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
    }

    /** Sends raw bytes as a notification, as a faulty or foreign peripheral would. */
    public void notifyRaw(byte[] bytes) {
        synchronized (characteristic) {
            characteristic.setValue(bytes);
            central.onCharacteristicChanged(gatt, characteristic);
        }
    }

    /** The start key on the console: the belt starts at its lowest speed; the next status frames say so. */
    public synchronized void pressStart() {
        advance();
        running = true;
        if (speed == 0) {
            speed = 10;
        }
    }

    /** The console reports an error code in the next status frames (0 clears it). */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public synchronized boolean isRunning() {
        return running;
    }

    public synchronized int getSpeed() {
        return speed;
    }

    /** Every well-formed command the app has written, in order. */
    public List<byte[]> getReceived() {
        return received;
    }

    static int sum(byte[] frame) {
        int sum = 0;
        for (int i = 1; i < frame.length - 2; i++) {
            sum = (sum + frame[i]) & 0xff;
        }
        return sum;
    }

    private synchronized void advance() {
        long now = SystemClock.uptimeMillis();
        if (running) {
            elapsedMs += now - lastTick;
            // speed is in 0.1 km/h: 0.1 km/h = 100 m / 3600 s = 1/36 mm per ms
            distanceMm += (now - lastTick) * speed * 1000L / 36L / 1000L;
        }
        lastTick = now;
    }

    private synchronized void handle(byte[] frame) {
        if (frame == null || frame.length != 7 || (frame[0] & 0xff) != 0xBF || (frame[6] & 0xff) != 0x0D
                || (frame[5] & 0xff) != sum(frame)) {
            return;
        }
        advance();
        int op = frame[2] & 0xff;
        int value = frame[3] & 0xff;
        switch (op) {
            case 0xA1:
                break;
            case 0xC1:
            case 0xC2:
                running = value == 1;
                if (running && speed == 0) {
                    speed = 10;
                }
                if (!running) {
                    speed = 0;
                }
                break;
            case 0xC3:
                if (running) {
                    speed = value;
                }
                break;
            default:
                return;
        }
        received.add(frame.clone());
        notifyRaw(statusFrame());
    }

    private synchronized byte[] statusFrame() {
        int time = (int) (elapsedMs / 1000);
        int distance = (int) (distanceMm / 10000);
        int energy = (int) (distanceMm / 1000 * 6 / 100);
        byte[] frame = new byte[16];
        frame[0] = (byte) 0xAF;
        frame[1] = 0x10;
        frame[3] = (byte) (running ? 1 : 0);
        frame[6] = (byte) speed;
        frame[7] = (byte) (energy >> 8);
        frame[8] = (byte) energy;
        frame[9] = (byte) (distance >> 8);
        frame[10] = (byte) distance;
        frame[11] = (byte) (time >> 8);
        frame[12] = (byte) time;
        frame[13] = (byte) errorCode;
        frame[15] = 0x0D;
        frame[14] = (byte) sum(frame);
        return frame;
    }

    /** Sits between the app's GATT and its callback: passes everything on and answers writes. */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            central.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            central.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            central.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] written = c.getValue();
            central.onCharacteristicWrite(g, c, status);
            handle(written);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            central.onCharacteristicChanged(g, c);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            central.onMtuChanged(g, mtu, status);
        }
    }
}
