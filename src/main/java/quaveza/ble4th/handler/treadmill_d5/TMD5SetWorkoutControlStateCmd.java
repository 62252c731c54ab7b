/*
 * Asks the device to switch the workout into a given control state and records the state it
 * confirms. The caller's state number is translated into a device control code for the request.
 * The code in the reply is translated back and stored in WorkoutStatus before the listener is
 * told.
 */
package quaveza.ble4th.handler.treadmill_d5;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class TMD5SetWorkoutControlStateCmd extends CommandHandler
{
    /**
     * Caller-side state, which stays 0 when the no-argument constructor runs.
     */
    private int mState = 0;

    public TMD5SetWorkoutControlStateCmd()
    {
    }

    public TMD5SetWorkoutControlStateCmd(int state)
    {
        mState = state;
    }

    @Override
    public byte getActionCode()
    {
        return (byte) 0xA5;
    }

    @Override
    public int getCommandLength()
    {
        return 7;
    }

    @Override
    public byte getResponseCode()
    {
        return (byte) 0xB5;
    }

    @Override
    public int getResponseLength()
    {
        return 7;
    }

    @Override
    public Buffer compactRequestData()
    {
        commandData.writeByte(0x03);
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

        // translate the requested workout state into the device's control code
        if (mState == 0) {
            // Mapping: 0 sends 0x02, 2 sends 0x03, 3 sends 0x04 and 1 sends 0x01; any other value
            // writes no control byte.
            commandData.writeByte(0x02);
        } else if (mState == 2) {
            commandData.writeByte(0x03);
        } else if (mState == 3) {
            commandData.writeByte(0x04);
        } else if (mState == 1) {
            commandData.writeByte(0x01);
        }

        encodeCommandData();

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral peripheral, BLEPeripheralListener listener)
    {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        byte[] cmd = decodeCommandBytes(data);

        // translate the device's control code back into a workout state
        int state = toInteger(cmd[5]);
        // This inverts the request mapping, except that code 0x02 and any unknown code both fall
        // to state 0, so a request for state 0 round-trips.
        if (state == 0x03) {
            state = 2;
        } else if (state == 0x01) {
            state = 1;
        } else if (state == 0x04) {
            state = 3;
        } else {
            state = 0;
        }
        WorkoutStatus.getInstance().setWorkoutState(state);

        if (listener != null)
        {
            int finalState = state;
            post(() -> listener.onSetControlStateResponse(finalState));
        }
    }

}
