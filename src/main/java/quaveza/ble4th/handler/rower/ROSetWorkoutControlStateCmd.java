/*
 * Sends a workout control state to the rower and handles its reply. compactRequestData writes the
 * client and meter IDs, then one state byte chosen from the constructor's value.
 * handleReceivedData reads the state code from byte 4 of the decoded reply. It stores the raw code
 * in WorkoutStatus but maps it to 0, 1 or 3 before posting it to the listener.
 */
package quaveza.ble4th.handler.rower;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ROSetWorkoutControlStateCmd extends CommandHandler {
    /**
     * Stays 0 with the no-argument constructor, which the branch below sends as 2.
     */
    private int mState = 0;

    public ROSetWorkoutControlStateCmd(){

    }

    public ROSetWorkoutControlStateCmd(int state) {
        this.mState = state;
    }

    @Override
    public Buffer compactRequestData() {
        this.commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        this.commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        // States 1, 2 and 3 go out as the same byte value, and state 0 goes out as 2, the same as
        // state 2. Any other value writes no state byte at all.
        if (mState == 1) {
            this.commandData.writeByte(0x01);
        } else if (mState == 2) {
            this.commandData.writeByte(0x02);
        } else if (mState == 3) {
            this.commandData.writeByte(0x03);
        } else if (mState == 0) {
            this.commandData.writeByte(0x02);
        }
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xa5;
    }

    @Override
    public int getCommandLength() {
        return 6;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xb5;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    @Override
    public void handleReceivedData(byte[] received, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(received));

        byte[] bytes = decodeCommandBytes(received);

        byte status = bytes[4];

        final int control_state;

        int stateCode = toInteger(status);

        // Reply codes 3 and 1 pass through unchanged; every other code, including 2, reaches the
        // listener as 0.
        if (stateCode == 3) {
            control_state = 3;
        } else if (stateCode == 1) {
            control_state = 1;
        } else {
            control_state = 0;
        }

        // The unmapped code is stored, so a reply of 2 is kept as 2 in WorkoutStatus while the
        // listener sees 0.
        WorkoutStatus.getInstance().setWorkoutState(stateCode);

        if(listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSetControlStateResponse(control_state);
                }
            });
        }
    }
}
