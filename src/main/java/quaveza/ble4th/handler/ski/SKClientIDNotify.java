/*
 * Handles a six-byte notification that hands out the client and meter IDs, which the other ski
 * requests in this package write as their first two payload bytes. When the decoded status byte is
 * 3 or 0, both IDs go into the WorkoutStatus singleton before the peripheral is asked to prepare
 * its command handler. The listener is acknowledged either way.
 */
package quaveza.ble4th.handler.ski;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

public class SKClientIDNotify extends CommandHandler {

    @Override
    public int getResponseLength() {
        return 6;
    }

    @Override
    public byte getResponseCode() {
        return (byte) (0xb8 & 0xff);
    }

    @Override
    public void handleReceivedData(byte[] aData, final BLEPeripheral aPeripheral, final BLEPeripheralListener aListener) {

        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(aData));

        byte[] lBytes = decodeCommandBytes(aData);
        if(aData.length == 6) {
            // Any other status value leaves the previously stored IDs in place.
            if(lBytes[4] == 3 || lBytes[4] == 0) {
                WorkoutStatus.getInstance().setClientID(lBytes[2]);
                WorkoutStatus.getInstance().setMeterID(lBytes[3]);
                aPeripheral.prepareCommandHandler();
            }
        }
        if(aListener != null) {
            CommandHandler.post(new Runnable() {
                @Override
                public void run() {
                    aListener.onAckResponse();
                }
            });
        }
    }
}
