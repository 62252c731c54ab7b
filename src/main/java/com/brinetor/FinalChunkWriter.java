/*
 * Writes the last chunk that a ChunkWriter deferred, on the device's current GATT link.
 */
package com.brinetor;

import android.bluetooth.BluetoothGatt;

class FinalChunkWriter implements Runnable {
    final byte[] chunk;
    final ChunkWriter chunkWriter;

    FinalChunkWriter(ChunkWriter chunkWriter, byte[] chunk) {
        this.chunkWriter = chunkWriter;
        this.chunk = chunk;
    }

    public void run() {
        this.chunkWriter.writer.characteristic.setValue(this.chunk);
        BluetoothGatt gatt = chunkWriter.writer.device.gatt;
        // This is true when there is no link or the stack refuses the write. Only then is
        // onWriteFinished called, with success false and isLast true.
        boolean operationSuccess = gatt == null || !gatt.writeCharacteristic(chunkWriter.writer.characteristic);
        if (operationSuccess) {
            chunkWriter.writer.device.onWriteFinished(false, chunkWriter.writer.tag, true);
        }

    }
}
