/*
 * Sends the step counter a fixed machine ID of 1 followed by the sensing interval in seconds. The
 * reply is only logged, so nothing in WorkoutStatus or the listener changes.
 */
package quaveza.ble4th.handler.step_counter;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.handler.CommandHandler;

/**
 * Step counter command that sets the sensing interval in seconds.
 */
public class SCSetWorkoutParamCmd extends CommandHandler {
    @Override
    public byte getActionCode() { return (byte) 0xA4; }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB4;
    }

    @Override
    public int getCommandLength() { return 5; }

    @Override
    public int getResponseLength() { return 5; }

    /**
     * Defaults to 15 seconds when the no-argument constructor is used. The value goes out as a
     * single byte through toByte, after the machine ID byte.
     */
    private int mSensingSeconds = 15;

    public SCSetWorkoutParamCmd() { mSensingSeconds = 15; }
    public SCSetWorkoutParamCmd(int sensingSeconds) { mSensingSeconds = sensingSeconds; }

    @Override
    public okio.Buffer compactRequestData() {
        commandData.writeByte(toByte(1));   //Machine ID
        commandData.writeByte(toByte(mSensingSeconds));

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] bytes, final BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(bytes));
    }
}
