/*
 * Decodes notification packets by their first byte into the shared metrics object. It returns -1
 * for unusable input, 1 when a full metrics packet updated metrics, and 0 for everything else. A
 * stop packet sets the stopped flag, and metrics packets are then ignored until setStopped(false)
 * is called, which the device does in prepare.
 */
package fingertip;

import android.bluetooth.BluetoothGattCharacteristic;
import app.ble.gatt.ByteUtils;

class FingertipRopeParser extends ByteUtils {

    RopeMetrics metrics = new RopeMetrics();
    private boolean stopped;

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public int parse(byte[] value) {

        if (value == null) {
            return -1;
        }

        // Rejecting packets under 2 bytes also guarantees that byte 1 exists for the battery case.
        if (value.length < 2) {
            return -1;
        }

        int valueHexType = value[0] & 0xff;

        switch (valueHexType) {
            case 4:
                // Fourteen bytes are needed because the last field, energy, is a 16-bit value at
                // offset 12.
                if (value.length < 14) {
                    return -1;
                }
                // While stopped, the packet reports 0 and metrics keep their last values, so the
                // device publishes nothing.
                if (stopped) {
                    return 0;
                }

                // Layout: status is one byte at offset 1. Time, count, speed, interruptCount,
                // continuousCount and energy follow as 16-bit values at offsets 2, 4, 6, 8, 10 and
                // 12.
                metrics.status = getIntValue(value, BluetoothGattCharacteristic.FORMAT_UINT8, 1);
                log("FingertipRopeParser", "status :" + metrics.status);
                metrics.time = getIntValue(value, BluetoothGattCharacteristic.FORMAT_UINT16, 2);
                log("FingertipRopeParser", "time :" + metrics.time);
                metrics.count = getIntValue(value, BluetoothGattCharacteristic.FORMAT_UINT16, 4);
                log("FingertipRopeParser", "count :" + metrics.count);
                metrics.speed = getIntValue(value, BluetoothGattCharacteristic.FORMAT_UINT16, 6);
                log("FingertipRopeParser", "speed :" + metrics.speed);
                metrics.interruptCount = getIntValue(value, BluetoothGattCharacteristic.FORMAT_UINT16, 8);
                log("FingertipRopeParser", "interruptCount :" + metrics.interruptCount);
                metrics.continuousCount = getIntValue(value, BluetoothGattCharacteristic.FORMAT_UINT16, 10);
                log("FingertipRopeParser", "continuousCount :" + metrics.continuousCount);
                metrics.energy = getIntValue(value, BluetoothGattCharacteristic.FORMAT_UINT16, 12);
                log("FingertipRopeParser", "energy :" + metrics.energy);
                return 1;

            case 239:
                // Only a type 239 packet whose bytes 1 and 2 are 0x03 and 0x06 sets stopped; any
                // other type 239 packet leaves it unchanged.
                if (value.length >= 3
                        && value[1] == (byte) 0x3
                        && value[2] == (byte) 0x6
                ) {
                    stopped = true;
                }
                // stop packets carry no battery level
                return 0;
            case 2:
                // Updates only the battery level; returning 0 means the device does not treat it
                // as a metrics update.
                metrics.batteryLevel = getIntValue(value, BluetoothGattCharacteristic.FORMAT_UINT8, 1);
                log("FingertipRopeParser", "batteryLevel :" + metrics.batteryLevel);
                return 0;

            default:
                return 0;
        }

    }
}
