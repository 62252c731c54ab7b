package com.brinetor;

import android.bluetooth.BluetoothGatt;

import java.util.Arrays;

class ChunkWriter implements Runnable {
    final CharacteristicWriter writer;


    ChunkWriter(CharacteristicWriter writer) {
        this.writer = writer;
    }

    /**
     * Writes every chunk except the last in turn, 20 bytes each, retrying each until the stack
     * accepts it. The last chunk is deferred
     * by 110 ms. It stops silently if the device leaves state 2.
     */
    public void run() {
        int total = 0;
        int MAX_CHUNK_SIZE = 20;

        try {
            while (true) {
                int next = total + MAX_CHUNK_SIZE;
                int end = next <= this.writer.data.length ? next : this.writer.data.length;
                byte[] chunk = Arrays.copyOfRange(this.writer.data, total, end);
                if (writer.device.connectState.get() != 2) {
                    return;
                }

                if (end >= this.writer.data.length) {
                    // The last chunk is written later by FinalChunkWriter
                    this.writer.device.workerHandler.postDelayed(new FinalChunkWriter(this, chunk), 110L);
                    return;
                }

                this.writer.characteristic.setValue(chunk);
                BluetoothGatt gatt = this.writer.device.gatt;
                while (gatt != null && !gatt.writeCharacteristic(this.writer.characteristic)) {
                    if (writer.device.connectState.get() != 2) {
                        return;
                    }
                    Thread.yield();
                    gatt = this.writer.device.gatt;
                }
                total = next;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
