/*
 * Sets the roller wheel's workout mode. The mode given to the constructor is sent as a single byte
 * after the client and meter IDs from WorkoutStatus. The mode echoed in the reply's fifth byte is
 * stored back into WorkoutStatus, and no listener callback fires.
 */
package quaveza.ble4th.handler.roller_wheel;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class RWSetWorkoutModeCmd extends CommandHandler {

    /**
     * Defaults to 0 with the no-argument constructor and is sent as one byte through toByte.
     */
    private int mMode = 0;

    public RWSetWorkoutModeCmd() {
    }

    public RWSetWorkoutModeCmd(int mode) {
        mMode = mode;
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA3;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB3;
    }

    @Override
    public int getCommandLength() {
        return 6;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        commandData.writeByte(toByte(mMode));
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral peripheral, BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        // The stored mode is the one the device reports, so if it differs from the requested mode,
        // WorkoutStatus follows the device.
        int mode = toInteger(data[4]);
        WorkoutStatus.getInstance().setWorkoutMode(mode);
    }
}
