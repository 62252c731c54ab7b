/*
 * Asks an iConsole device for its maximum resistance level. The request is the stored client and
 * meter IDs, encoded with encodeCommandData before the base class finishes the frame. The reply is
 * decoded, and its fifth byte is stored in WorkoutStatus as the maximum level and passed to the
 * listener.
 */
package quaveza.ble4th.handler.iconsole;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ICGetMaxLevelCmd extends CommandHandler {
    @Override
    public byte getActionCode() {
        return (byte)0xA1;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xB1;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    @Override
    public Buffer compactRequestData() {
        //write command data.
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        //end of write command

        //encode the command data.
        encodeCommandData();

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] received_bytes, BLEPeripheral peripheral, BLEPeripheralListener listener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(received_bytes));

        // Replies are decoded before any field is read, which mirrors the encoding of the request.
        byte[] commands_bytes = decodeCommandBytes(received_bytes);

        // The index is read without a length check, so the decoded reply must hold at least five
        // bytes.
        byte maxLevel_b = commands_bytes[4];
        final int maxLevel;
        maxLevel = toInteger(maxLevel_b);
        WorkoutStatus.getInstance().setMaxLevel(maxLevel);

        if (listener!=null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetMaxResistanceLevelResponse(maxLevel);
                }
            });

        }
    }
}
