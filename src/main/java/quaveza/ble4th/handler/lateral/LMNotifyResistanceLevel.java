/*
 * Handles 0xD2 resistance-level notifications from the device. It stores the level byte in
 * WorkoutStatus and reports it to the listener through post.
 */
package quaveza.ble4th.handler.lateral;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

public class LMNotifyResistanceLevel extends CommandHandler {

    @Override
    public byte getResponseCode() {
        return (byte)0xD2;
    }

    @Override
    public int getResponseLength() {
        return 5;
    }

    @Override
    public void handleReceivedData(final byte[] incomingData, BLEPeripheral bleInterface, final BLEPeripheralListener listener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(incomingData));
        int idx=3;
        // The byte is passed as is rather than through toInteger, so values 0x80 to 0xFF reach
        // setLevel and the listener as negative numbers.
        final byte level = incomingData[idx++];
        WorkoutStatus.getInstance().setLevel(level);

        if(null!=listener) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.resistanceLevelChanged(level);
                }
            });
        }
    }
}
