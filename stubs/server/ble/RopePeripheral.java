/*
 * Acts as a jump rope peripheral in tests. advertise() hands one scan result to every LE scan
 * callback on the default adapter. accept() must come after the app has opened its GATT: it takes
 * the newest GATT, publishes the service and puts Link in front of the app's callback, so writes
 * to 0xFFF2 reach handle(). Start, target and resume commands post tick on the main looper, which
 * sends a live frame each second. Once a time or count target is met, tick stops the rope and
 * sends the stop frame itself. Every figure is derived from running time measured with
 * SystemClock.uptimeMillis, with paused spans left out.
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
 * Stand-in for the partner brand's jump rope (Philips FIT3701D / FIT3702D, scan type 32), on Robolectric's
 * Bluetooth shadows. It speaks what the app's fingertip.FingertipRopeDevice (CommandBuilder, FingertipRopeParser)
 * implements: service 0xFFF0, the app writes 0xFFF2, the rope notifies on 0xFFF1.
 * Commands: 01 00 t32 (time sync, LE seconds), 02 00 (hello, answered with the battery frame 02 level),
 * 03 op v16 (LE): op 01 start, 02 time target (s) and start, 03 count target and start, 04 pause, 05 resume,
 * 06 stop. Pause is told back as EE 03 04 00 00, stop as EF 03 06 (also sent by the rope itself when a target is
 * reached). While running the rope sends every second a live frame: 04, status (1 running), then uint16 LE
 * time s, count, speed (jumps/min), interrupt count (trips), longest continuous run, energy kcal.
 */
public class RopePeripheral {
    public static final UUID SERVICE = uuid16(0xFFF0);
    public static final UUID NOTIFY = uuid16(0xFFF1);
    public static final UUID WRITE = uuid16(0xFFF2);
    private static final UUID CCCD = uuid16(0x2902);
    /** Jumps per minute while the rope runs. */
    public static final int SPEED = 120;
    /** The rope trips once every this many jumps. */
    public static final int TRIP_EVERY = 50;
    public static final int BATTERY = 80;

    private final BluetoothDevice device;
    private final BluetoothGattCharacteristic notify;
    private final BluetoothGattCharacteristic write;
    private final BluetoothGattService service;
    private final List<byte[]> received = new CopyOnWriteArrayList<>();
    private final Handler clock = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (isRunning() && central != null) {
                send(liveFrame());
                if (targetReached()) {
                    stop();
                    send(new byte[]{(byte) 0xEF, 0x03, 0x06});
                } else {
                    clock.postDelayed(this, 1000);
                }
            }
        }
    };
    private BluetoothGatt gatt;
    private volatile BluetoothGattCallback central;

    private boolean running;
    private int timeTarget;
    private int countTarget;
    private long lastTick;
    private long elapsedMs;

    public RopePeripheral(String address, String name) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_WRITE | BluetoothGattDescriptor.PERMISSION_READ));
        write = new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
    }

    private static UUID uuid16(int id) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", id));
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /** Sends one advertisement (flags, the 16-bit service 0xFFF0, complete name) to every LE scan on the adapter. */
    public void advertise() {
        byte[] name = device.getName().getBytes(StandardCharsets.UTF_8);
        byte[] adv = new byte[7 + 2 + name.length];
        int i = 0;
        adv[i++] = 0x02; adv[i++] = 0x01; adv[i++] = 0x06;
        adv[i++] = 0x03; adv[i++] = 0x03; adv[i++] = (byte) 0xF0; adv[i++] = (byte) 0xFF;
        adv[i++] = (byte) (name.length + 1); adv[i++] = 0x09;
        System.arraycopy(name, 0, adv, i, name.length);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(adv), -55, SystemClock.elapsedRealtimeNanos());
        for (ScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /**
     * Accepts the GATT connection the app opened to this device: publishes the service, routes the app's
     * writes to this rope and reports the link as connected. Returns false while the app has not opened a GATT.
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
        shadowGatt.allowCharacteristicNotification(notify);
        shadowGatt.setGattCallback(new Link());
        central.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        return true;
    }

    public synchronized boolean isRunning() {
        return running;
    }

    /** Seconds jumped so far (paused time not counted). */
    public synchronized int getElapsedSeconds() {
        advance();
        return (int) (elapsedMs / 1000);
    }

    /** Jumps so far, at {@link #SPEED} a minute while running. */
    public synchronized int getCount() {
        return getElapsedSeconds() * SPEED / 60;
    }

    /** Trips so far: one every {@link #TRIP_EVERY} jumps. */
    public synchronized int getInterruptCount() {
        return getCount() / TRIP_EVERY;
    }

    /** Longest run of jumps without a trip. */
    public synchronized int getContinuousCount() {
        return Math.min(getCount(), TRIP_EVERY);
    }

    /** Energy in kcal: one for every 10 jumps. */
    public synchronized int getEnergy() {
        return getCount() / 10;
    }

    /** Every command the app has written, in order. */
    public List<byte[]> getReceived() {
        return received;
    }

    private void send(byte[] bytes) {
        BluetoothGattCallback to = central;
        if (to == null) {
            return;
        }
        synchronized (notify) {
            notify.setValue(bytes);
            to.onCharacteristicChanged(gatt, notify);
        }
    }

    private synchronized void advance() {
        long now = SystemClock.uptimeMillis();
        if (running) {
            elapsedMs += now - lastTick;
        }
        lastTick = now;
    }

    private synchronized void run(boolean on) {
        advance();
        running = on;
        clock.removeCallbacks(tick);
        if (on) {
            clock.postDelayed(tick, 1000);
        }
    }

    private synchronized void stop() {
        run(false);
        elapsedMs = 0;
        timeTarget = 0;
        countTarget = 0;
    }

    private synchronized boolean targetReached() {
        return (timeTarget > 0 && getElapsedSeconds() >= timeTarget) || (countTarget > 0 && getCount() >= countTarget);
    }

    /** Answers one command written to 0xFFF2. */
    private void handle(byte[] frame) {
        if (frame == null || frame.length < 2) {
            return;
        }
        received.add(frame.clone());
        int type = frame[0] & 0xff;
        if (type == 0x02) {
            send(new byte[]{0x02, (byte) BATTERY});
            return;
        }
        if (type != 0x03 || frame.length != 4) {
            return;
        }
        int value = (frame[2] & 0xff) | (frame[3] & 0xff) << 8;
        switch (frame[1]) {
            case 0x01:
            case 0x05:
                run(true);
                break;
            case 0x02:
                stop();
                timeTarget = value;
                run(true);
                break;
            case 0x03:
                stop();
                countTarget = value;
                run(true);
                break;
            case 0x04:
                run(false);
                send(new byte[]{(byte) 0xEE, 0x03, 0x04, 0x00, 0x00});
                break;
            case 0x06:
                stop();
                send(new byte[]{(byte) 0xEF, 0x03, 0x06});
                break;
            default:
        }
    }

    private synchronized byte[] liveFrame() {
        int[] fields = {getElapsedSeconds(), getCount(), SPEED, getInterruptCount(), getContinuousCount(), getEnergy()};
        byte[] f = new byte[2 + 2 * fields.length];
        f[0] = 0x04;
        f[1] = (byte) (running ? 1 : 0);
        for (int i = 0; i < fields.length; i++) {
            f[2 + 2 * i] = (byte) fields[i];
            f[3 + 2 * i] = (byte) (fields[i] >> 8);
        }
        return f;
    }

    /** Sits between the app's GATT and its callback: passes everything on and answers writes to 0xFFF2. */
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
            if (WRITE.equals(c.getUuid())) {
                handle(written);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            central.onCharacteristicChanged(g, c);
        }
    }
}
