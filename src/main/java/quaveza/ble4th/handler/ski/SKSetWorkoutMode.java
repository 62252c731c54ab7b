/*
 * Sets the workout mode on the machine and records the mode echoed back. The request holds the
 * client ID, the meter ID and the mode byte. The reply's decoded index 4 is stored as the
 * WorkoutStatus workout mode.
 */
package quaveza.ble4th.handler.ski;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SKSetWorkoutMode extends CommandHandler {

    /**
     * Mode to send; 0 when built with the no-argument constructor.
     */
    private int mMode;

    public SKSetWorkoutMode() {
        super();
        mMode = 0;
    }

    public SKSetWorkoutMode(int aMode) {
        super();
        mMode = aMode;
    }

    @Override
    public int getCommandLength() { return 6; }

    @Override
    public byte getActionCode() {
        return (byte) (0xa4 & 0xff);
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    @Override
    public byte getResponseCode() { return (byte) (0xb4 & 0xff); }

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        commandData.writeByte(this.toByte(mMode));
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] aData, BLEPeripheral aPeripheral, final BLEPeripheralListener aListener) {

        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(aData));

        byte[] lBytes = decodeCommandBytes(aData);

        // Unlike the other ski handlers, this one posts no listener callback, so a caller learns
        // the mode only by reading WorkoutStatus.
        final int lValue = toInteger(lBytes[5 - 1]);

        WorkoutStatus.getInstance().setWorkoutMode( lValue );
    }
}
