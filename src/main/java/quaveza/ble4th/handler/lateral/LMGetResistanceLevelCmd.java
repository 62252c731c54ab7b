/*
 * Handles the 0xA5 resistance-level reply by reading one unsigned level byte, storing it in
 * WorkoutStatus and passing it to the listener through post.
 */
package quaveza.ble4th.handler.lateral;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;

public class LMGetResistanceLevelCmd extends LMCommandHandler {

    @Override
    public byte getActionCode() {
        return (byte)0xA5;
    }

    @Override
    public int getCommandLength() {
        return 4;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xA5;
    }

    @Override
    public int getResponseLength() {
        return 5;
    }

    @Override
    public void handleReceivedData(final byte[] incomingData, BLEPeripheral bleInterface, final BLEPeripheralListener listener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(incomingData));
        // In the 5-byte reply only index 3 carries data; toInteger is used so a byte such as 0xC8
        // can come out as 200 rather than negative.
        int idx=3;
        final int level = toInteger(incomingData[idx++]);
        WorkoutStatus.getInstance().setLevel(level);

        // WorkoutStatus is updated before this check, so the level is kept even when no listener
        // is set.
        if(null!=listener) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetResistanceLevelResponse(level);
                }
            });
        }
    }
}
