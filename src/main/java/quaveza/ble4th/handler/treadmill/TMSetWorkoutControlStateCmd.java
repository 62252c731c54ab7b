/*
 * Requests a change of workout control state and records the state the device confirms. The
 * app-side state is translated to a device code when the request is built. The code at index 4 of
 * the decoded reply is translated back, saved with WorkoutStatus.setWorkoutState, and then
 * delivered through onSetControlStateResponse.
 */
package quaveza.ble4th.handler.treadmill;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class TMSetWorkoutControlStateCmd extends CommandHandler {
    /**
     * The app-side state, where only the values 0 to 3 have a device code.
     */
    private int mState = 0;

    public TMSetWorkoutControlStateCmd() {}
    public TMSetWorkoutControlStateCmd(int state) {
        mState = state;
    }

    public byte getActionCode() { return (byte)0xA5; }
    public byte getResponseCode() { return (byte)0xB5; }
    public int getCommandLength() { return 6; }
    public int getResponseLength() { return 6; }

    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        // After the IDs the state is mapped: 0 and 2 become 2 and 4, while 1 and 3 keep their
        // values, and any other state adds no byte.
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        // map the app's state values to the device's control codes
        if (mState == 0)
            commandData.writeByte(2);
        else if (mState == 2)
            commandData.writeByte(4);
        else if (mState == 3)
            commandData.writeByte(3);
        else if (mState == 1)
            commandData.writeByte(1);
        encodeCommandData();
        return super.compactRequestData();
    }

    public void handleReceivedData(byte[] dataRead, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(dataRead));

        byte[] resultRead = decodeCommandBytes(dataRead);

        int result = toInteger(resultRead[4]);

        int state = 0;

        // Reverse mapping: 4 gives 2, 1 and 3 pass through, and every other code, including 2,
        // gives 0. So sending state 0 (code 2) and getting code 2 back yields state 0 again.
        if (result == 4)
            state = 2;
        else if (result == 1)
            state = 1;
        else if (result == 3)
            state = 3;

        WorkoutStatus.getInstance().setWorkoutState(state);

        // A final copy is needed so that the anonymous Runnable can capture the value.
        final int final_state = state;

        if (listener != null)
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSetControlStateResponse(final_state);
                }
            });
    }
}
