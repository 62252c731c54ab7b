/*
 * Writes BleCommandSender's packets. For every packet it looks up the mirror's service and
 * characteristic on the current BluetoothGatt, so it keeps working after updateGatt swaps in a new
 * connection. Any missing piece (connection, service or characteristic) makes it return false
 * without writing.
 */
package mirror.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

/**
 * Writes BleCommandSender's packets to the mirror's characteristic over the current GATT
 * connection. A packet counts as sent only when the write was accepted, so the sender retries it.
 */
public class GattWatcher implements BleCommandSender.PacketWriter {
    /**
     * volatile makes a connection set by updateGatt on one thread visible to writes on another.
     * Each write reads the field once into a local variable, so one packet never mixes two
     * connections.
     */
    private volatile BluetoothGatt gatt;

    public GattWatcher(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    public void updateGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean onWritePacket(int commandId, byte[] data) {
        BluetoothGatt g = gatt;
        if (g == null) {
            return false;
        }
        BluetoothGattService service = g.getService(BluetoothMirrorManager.serviceUuid);
        if (service == null) {
            return false;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(BluetoothMirrorManager.characteristicUuid);
        if (characteristic == null) {
            return false;
        }
        HexLog.logHex("write package", data, data.length);
        characteristic.setValue(data);
        // writeCharacteristic returns false when the stack refuses the write, for example while an
        // earlier GATT operation is still pending. That false goes back to the sender.
        return g.writeCharacteristic(characteristic);
    }
}
