/*
 * Sends a workout control state to the OX30 bike and interprets its reply. The requested state is
 * mapped to one control byte, written after the client and meter IDs, and the request is then
 * encoded. The reply is decoded, and its fifth byte is stored as the workout state in
 * WorkoutStatus. That state is then reduced to a result that is reported through the listener.
 */
package quaveza.ble4th.handler.ox30_bike;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class OX30BikeSetWorkoutControlStateCmd extends CommandHandler {

    /**
     * Requested state; only the values 0 through 3 produce a control byte.
     */
    private int mState = 0;

    public OX30BikeSetWorkoutControlStateCmd() {
    }

    public OX30BikeSetWorkoutControlStateCmd(int state) {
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
        // value writes no control byte at all, so only the two IDs are sent.
        if ((mState == 3)) {
            commandData.writeByte(0x03);
        } else if (mState == 0) {
            commandData.writeByte(0x02);
        } else if (mState == 2) {
            commandData.writeByte(0x02);
        } else if (mState == 1) {
            commandData.writeByte(0x01);
        }
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        // The reply is decoded before it is read, so index 4 refers to the decoded bytes rather
        // than to the raw bytes logged above.
        byte[] bytes = decodeCommandBytes(data);

        int state = toInteger(bytes[4]);
        // Only a reported state of 1 yields a result of 1. Every other state, including 3, reports
        // 0, while the raw state is still stored unchanged.
        int result = 0;
        if (state == 1) {
            result = 1;
        }
        WorkoutStatus.getInstance().setWorkoutState(state);

        // Copied into a final local so the posted Runnable can capture it.
        final int resultFinal = result;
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
