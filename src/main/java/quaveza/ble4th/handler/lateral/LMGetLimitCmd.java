/*
 * Handles the 0xA3 level-limit reply. It reads the maximum and minimum resistance levels, stores
 * both in WorkoutStatus and passes only the maximum to the listener through post.
 */
package quaveza.ble4th.handler.lateral;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;

/**
 *  39 H Limit Max
 *  3A H Limit Min
 *  3B H CheckSum
 */
public class LMGetLimitCmd extends LMCommandHandler {

    @Override
    public byte getActionCode() {
        return (byte)0xA3;
    }

    @Override
    public int getCommandLength() {
        return 4;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xA3;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    @Override
    public void handleReceivedData(final byte[] incomingData, BLEPeripheral bleInterface, final BLEPeripheralListener listener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(incomingData));
        // Max is at index 3 and min at index 4; in the 6-byte reply the checksum follows them, per
        // the class comment.
        int idx=3;
        final int maxLevel = toInteger(incomingData[idx++]);
        final int minLevel = toInteger(incomingData[idx++]);
        WorkoutStatus.getInstance().setMaxLevel(maxLevel);
        WorkoutStatus.getInstance().setMinLevel(minLevel);

        // The status is stored even without a listener; the values are final so the posted
        // Runnable can capture them.
        if(null!=listener) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetMaxResistanceLevelResponse(maxLevel);
                }
            });
        }
    }
}
