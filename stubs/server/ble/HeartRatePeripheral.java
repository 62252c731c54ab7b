/*
 * Plays a heart-rate strap on Robolectric's Bluetooth shadows. accept() binds to the app's latest
 * GATT and keeps its callback, which beat(), loseContact() and dropLink() call directly, so
 * accept() must succeed before they reach the app.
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

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for a heart-rate strap (brand 48, the app's app.heartrate.HeartRateDevice), on Robolectric's
 * Bluetooth shadows. It serves the standard Heart Rate service 0x180D with the notify characteristic 0x2A37
 * (Heart Rate Measurement): a flags byte (bit0 0 = uint8 value, bits 1-2 sensor contact: 3 detected,
 * 2 not detected) and the beats per minute.
 */
public class HeartRatePeripheral {
    public static final UUID SERVICE_UUID = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
    public static final UUID MEASUREMENT_UUID = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BluetoothDevice device;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic measurement;
    private BluetoothGatt gatt;
    private volatile BluetoothGattCallback central;

    public HeartRatePeripheral(String address, String name) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        measurement = new BluetoothGattCharacteristic(MEASUREMENT_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        measurement.addDescriptor(new BluetoothGattDescriptor(CCCD_UUID,
                BluetoothGattDescriptor.PERMISSION_WRITE | BluetoothGattDescriptor.PERMISSION_READ));
        service.addCharacteristic(measurement);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /** The advertisement it sends: flags, the 16-bit service 0x180D and its complete name. */
    public byte[] advertisement() {
        byte[] name = device.getName().getBytes(StandardCharsets.UTF_8);
        byte[] adv = new byte[7 + 2 + name.length];
        int i = 0;
        adv[i++] = 0x02; adv[i++] = 0x01; adv[i++] = 0x06;
        adv[i++] = 0x03; adv[i++] = 0x03; adv[i++] = 0x0D; adv[i++] = 0x18;
        adv[i++] = (byte) (name.length + 1); adv[i++] = 0x09;
        System.arraycopy(name, 0, adv, i, name.length);
        return adv;
    }

    /** Sends one advertisement to every LE scan running on the default adapter. */
    public void advertise() {
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -58,
                SystemClock.elapsedRealtimeNanos());
        for (ScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /**
     * Accepts the GATT connection the app opened to this strap: publishes the service table and reports the
     * link as connected. Returns false while the app has not opened a GATT yet.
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
        shadowGatt.allowCharacteristicNotification(measurement);
        central.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        return true;
    }

    /** One measurement with the strap on the skin. */
    public void beat(int bpm) {
        // Only the uint8 format (bit 0 clear) is ever sent, so a bpm above 255 wraps: 300 goes out
        // as 44.
        send(new byte[]{0x06, (byte) bpm});
    }

    /** One measurement with the strap off the skin (contact not detected). */
    public void loseContact(int bpm) {
        send(new byte[]{0x04, (byte) bpm});
    }

    /** The link drops (out of range, power off). */
    public void dropLink() {
        central.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
    }

    private void send(byte[] bytes) {
        BluetoothGattCallback to = central;
        if (to == null) {
            return;
        }
        synchronized (measurement) {
            measurement.setValue(bytes);
            to.onCharacteristicChanged(gatt, measurement);
        }
    }
}
