/*
 * Sets the rower's workout mode. compactRequestData writes the mode given to the constructor after
 * the client and meter IDs. handleReceivedData reads the mode from byte 4 of the decoded reply and
 * stores it in WorkoutStatus.
 */
package quaveza.ble4th.handler.rower;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ROSetWorkoutModeCmd extends CommandHandler {
    /**
     * Stays 0 when the no-argument constructor is used, so such a command sends mode 0.
     */
    private int mMode = 0;

    public ROSetWorkoutModeCmd(){

    }

    public ROSetWorkoutModeCmd(int mode) {
        this.mMode = mode;
    }

    @Override
    public Buffer compactRequestData() {
        this.commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        this.commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        this.commandData.writeByte(toByte(mMode));
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xa3;
    }

    @Override
    public int getCommandLength() {
        return 6;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xb3;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    /**
     * Unlike the other set commands here, this one notifies no listener; the reply only updates
     * WorkoutStatus.
     */
    @Override
    public void handleReceivedData(byte[] received, BLEPeripheral peripheral, BLEPeripheralListener listener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(received));

        byte[] bytes = decodeCommandBytes(received);

        byte workoutMode = bytes[4];

        int newMode = toInteger(workoutMode);

        // The mode stored is the one the device sends back, not mMode.
        WorkoutStatus.getInstance().setWorkoutMode(newMode);
    }
}
