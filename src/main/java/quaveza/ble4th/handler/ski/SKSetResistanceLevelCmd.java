/*
 * Sets the machine's resistance level and records the level the machine reports back. The request
 * sends the level chosen at construction after the client and meter IDs. The reply's decoded index
 * 4 becomes the WorkoutStatus level and is posted to the listener.
 */
package quaveza.ble4th.handler.ski;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SKSetResistanceLevelCmd extends CommandHandler {

    /**
     * Level to send; the no-argument constructor leaves it at 0.
     */
    private int mResistanceLevel;

    public SKSetResistanceLevelCmd() {
        super();
        mResistanceLevel = 0;
    }

    public SKSetResistanceLevelCmd(int aResistanceLevel) {
        super();
        mResistanceLevel = aResistanceLevel;
    }

    /**
     * Six bytes, three more than the three payload bytes written in compactRequestData, the same
     * margin SKGetMaxLevelCmd and SKSetWorkoutParam keep.
     */
    @Override
    public int getCommandLength() { return 6; }

    @Override
    public byte getActionCode() {
        return (byte) (0xa7 & 0xff);
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    @Override
    public byte getResponseCode() { return (byte) (0xb7 & 0xff); }

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        commandData.writeByte(this.toByte(mResistanceLevel));
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] aData, BLEPeripheral aPeripheral, final BLEPeripheralListener aListener) {

        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(aData));

        byte[] lBytes = decodeCommandBytes(aData);

        // The level stored and reported is the one carried in the reply, not mResistanceLevel, so
        // the listener sees the value the machine sent back.
        final int lValue = toInteger(lBytes[5 - 1]);

        WorkoutStatus.getInstance().setLevel(lValue);

        if(aListener != null) {
            CommandHandler.post(new Runnable() {
                @Override
                public void run() {
                    aListener.onSetResistanceLevelResponse(lValue);
                }
            });
        }
    }
}
