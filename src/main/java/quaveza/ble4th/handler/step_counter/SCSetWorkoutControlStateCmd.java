/*
 * Sends a start, pause or resume request to the step counter and turns the device's reply back
 * into the same state numbers. It saves the state in the WorkoutStatus singleton before telling
 * the listener. The caller-side numbering 0, 1, 2 is mapped to a different wire value on send and
 * mapped back on receive.
 */
package quaveza.ble4th.handler.step_counter;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

/**
 * Step counter command that sets the workout control state.
 */
public class SCSetWorkoutControlStateCmd extends CommandHandler {
    @Override
    public byte getActionCode() { return (byte) 0xA1; }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB1;
    }

    @Override
    public int getCommandLength() { return 5; }

    @Override
    public int getResponseLength() { return 5; }

    /**
     * Caller-side state, following the branch comments below: 0 is start, 2 is pause and 1 is
     * resume.
     */
    private int mState = 0;
    public SCSetWorkoutControlStateCmd() { mState = 0; }
    public SCSetWorkoutControlStateCmd(int state) { mState = state; }

    @Override
    public okio.Buffer compactRequestData() {
        commandData.writeByte(toByte(1));   //Machine ID

        // The mapping reverses the order: state 0 sends 2, state 2 sends 1 and state 1 sends 0.
        // Any other state writes no second byte, so the request carries only the machine ID byte.
        if (mState == 0)                    //Boolean, For Start <-> Pause
            commandData.writeByte(2);
        else if (mState == 2)               //Combine 2 Actions: 1. Pause
            commandData.writeByte(1);
        else if (mState == 1)               //2. Resume
            commandData.writeByte(0);

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] bytes, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(bytes));

        // Byte 3 is read with no length check, so the reply must hold at least four bytes.
        int pause = toInteger(bytes[3]);

        // Wire value 1 maps back to state 2 and wire value 0 to state 1. Anything else, including
        // 2, leaves state 0.
        int state = 0;
        if (pause == 1) //(2)Combine 2 Actions: 1. Pause
            state = 2;
        else if (pause == 0) //(3)2. Resume
            state = 1;

        //更新到 Singleton
        WorkoutStatus.getInstance().setWorkoutState(state);

        final int final_state = state;
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSetControlStateResponse(final_state);
                }
            });
        }
    }
}
