/*
 * Sends a workout control state to the roller wheel and reports the outcome. The requested state
 * maps to one control byte, written after the client and meter IDs. The reply's fifth byte is
 * stored as the workout state in WorkoutStatus and reduced to a result for the listener.
 */
package quaveza.ble4th.handler.roller_wheel;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class RWSetWorkoutControlStateCmd extends CommandHandler {

    /**
     * Requested state; only the values 0 through 3 produce a control byte.
     */
    private int mState = 0;

    public RWSetWorkoutControlStateCmd() {
    }

    public RWSetWorkoutControlStateCmd(int state) {
        mState = state;
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA5;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB5;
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
        // States 0 and 2 both send 0x02, state 1 sends 0x01 and state 3 sends 0x03. Any other
        // value sends only the two IDs.
        if (mState == 0) {
            commandData.writeByte(0x02);
        } else if (mState == 2) {
            commandData.writeByte(0x02);
        } else if (mState == 1) {
            commandData.writeByte(0x01);
        } else if (mState == 3) {
            commandData.writeByte(0x03);
        }
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        // The raw reply is read directly at index 4, with no decoding step first.
        int state = toInteger(data[4]);
        // Reported states 1 and 3 pass through unchanged as the result. Anything else, including 0
        // and 2, reports 0, while the raw state is stored either way.
        int result = 0;

        if (state == 3) {
            result = 3;
        } else if (state == 1) {
            result = 1;
        }

        // Final copy so the posted Runnable can capture it.
        final int resultFinal = result;

        WorkoutStatus.getInstance().setWorkoutState(state);
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSetControlStateResponse(resultFinal);
                }
            });
        }
    }
}
