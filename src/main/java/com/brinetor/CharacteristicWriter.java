/*
 * Re-issues a characteristic write on the device's current GATT link. When the stack refuses it
 * and the device wants write callbacks, it hands the payload to ChunkWriter 200 ms later.
 */
package com.brinetor;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

class CharacteristicWriter implements Runnable {
    final byte[] data;
    final BluetoothGattCharacteristic characteristic;
    final String tag;
    final SPAXDevice device;

    CharacteristicWriter(SPAXDevice device, BluetoothGattCharacteristic characteristic, byte[] data, String tag) {
        this.device = device;
        this.characteristic = characteristic;
        this.data = data;
        this.tag = tag;
    }

    public void run() {
        BluetoothGatt bluetoothGatt = device.gatt;
        if (bluetoothGatt == null) {
        } else {
            // There is no setValue here, so the write sends whatever value the characteristic
            // holds. After a chunked write that value is the last chunk.
            boolean operationOK = bluetoothGatt.writeCharacteristic(this.characteristic);
            if (!operationOK && this.device.needsWriteCallback()) {
                this.device.workerHandler.postDelayed(new ChunkWriter(this), 200L);
            }

        }
    }
}
