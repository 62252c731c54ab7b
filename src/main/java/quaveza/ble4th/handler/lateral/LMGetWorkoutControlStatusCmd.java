/*
 * Handles the 0xA4 workout-control reply: the switch status byte is stored as the workout state in
 * WorkoutStatus and then passed to the listener through post.
 */
package quaveza.ble4th.handler.lateral;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;

/**
 *  39 H  Switch Status
 *  3A H CheckSum
 */
public class LMGetWorkoutControlStatusCmd extends LMCommandHandler {

    @Override
    public byte getActionCode() {
        return (byte)0xA4;
    }

    @Override
    public int getCommandLength() {
        return 4;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xA4;
    }

    @Override
    public int getResponseLength() {
        return 5;
    }

    @Override
    public void handleReceivedData(final byte[] incomingData, BLEPeripheral bleInterface, final BLEPeripheralListener listener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(incomingData));
        // The switch status is the single payload byte at index 3, followed by the checksum as the
        // class comment lists.
        int idx=3;
        final int status = toInteger(incomingData[idx++]);
        WorkoutStatus.getInstance().setWorkoutState(status);

        // The state is stored whether or not a listener exists; only the callback depends on it.
        if(null!=listener) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetWorkoutControlStatusResponse(status);
                }
            });
        }
    }
}
