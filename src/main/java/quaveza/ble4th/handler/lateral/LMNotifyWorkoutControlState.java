/*
 * Handles 0xD0 workout-control notifications by passing the state byte to the listener through
 * post; unlike the 0xA4 reply, it leaves WorkoutStatus unchanged.
 */
package quaveza.ble4th.handler.lateral;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.handler.CommandHandler;

public class LMNotifyWorkoutControlState extends CommandHandler {

    @Override
    public byte getResponseCode() {
        return (byte)0xD0;
    }

    @Override
    public int getResponseLength() {
        return 5;
    }

    @Override
    public void handleReceivedData(final byte[] incomingData, BLEPeripheral bleInterface, final BLEPeripheralListener listener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(incomingData));
        int idx=3;
        // The state is the raw signed byte at index 3, so nothing happens without a listener.
        final byte state = incomingData[idx++];

        if(null!=listener) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.controlStateChanged(state);
                }
            });
        }
    }
}
