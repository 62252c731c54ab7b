/*
 * Asks the machine for its maximum resistance level and records the reply. compactRequestData
 * sends the client and meter IDs stored by SKClientIDNotify. handleReceivedData takes the level
 * from decoded index 4, saves it as the WorkoutStatus max level and hands it to the listener
 * through CommandHandler.post.
 */
package quaveza.ble4th.handler.ski;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SKGetMaxLevelCmd extends CommandHandler {

    @Override
    public int getCommandLength() { return 5; }

    @Override
    public byte getActionCode() {
        return (byte) (0xa1 & 0xff);
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    @Override
    public byte getResponseCode() { return (byte) (0xb1 & 0xff); }

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] aData, BLEPeripheral aPeripheral, final BLEPeripheralListener aListener) {

        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(aData));

        byte[] lBytes = decodeCommandBytes(aData);

        // The index is written as position 5 minus one, so the level is the fifth decoded byte, a
        // single byte with no high part.
        final int lValue = toInteger(lBytes[5 - 1]);

        WorkoutStatus.getInstance().setMaxLevel(lValue);

        if(aListener != null) {
            CommandHandler.post(new Runnable() {
                @Override
                public void run() {
                    aListener.onGetMaxResistanceLevelResponse(lValue);
                }
            });
        }
    }
}
