/*
 * Sends an iConsole workout control state. The requested state, chosen at construction, is mapped
 * to a state byte after the client and meter IDs, and the request is then encoded. On the decoded
 * reply, the raw state byte goes to WorkoutStatus. The listener only ever receives 2, 1 or 0, and
 * every other value is folded into 0.
 */
package quaveza.ble4th.handler.iconsole;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ICSetWorkoutControlStateCmd extends CommandHandler {

    /**
     * Defaults to 0, which the request sends as 2.
     */
    private int mState = 0;

    @Override
    public byte getActionCode() {
        return (byte)0xA5;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xB5;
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
        //write command data.
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        //state 0 is sent as 2
        if (mState==0) {
            commandData.writeByte( (byte)0x2 );
        }
        else
        if (mState==2) {
            commandData.writeByte( (byte)0x2 );
        }
        else
        if (mState==3) {
            commandData.writeByte( (byte)0x3 );
        }
        else
        if (mState==1) {
            commandData.writeByte( (byte)0x1 );
        }



        //end of write command

        //encode the command data.
        encodeCommandData();

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] received_bytes, BLEPeripheral peripheral, BLEPeripheralListener listener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(received_bytes));

        byte[] commands_bytes = decodeCommandBytes(received_bytes);
        // The state is read from offset 4 of the decoded reply without a length check.
        byte state = commands_bytes[4];
        final int newstate;

        // Example: a reply byte of 3 gives the listener 0, while WorkoutStatus stores 3.
        if (toInteger(state)==2) {
            newstate = 2;
        }
        else
        if (toInteger(state)==1) {
            newstate = 1;
        }
        else {
            newstate = 0;
        }

        // WorkoutStatus keeps the unmapped byte, so it can hold values the listener never sees.
        WorkoutStatus.getInstance().setWorkoutState(toInteger(state));

        if (listener!=null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSetControlStateResponse(newstate);
                }
            });

        }
    }


    public ICSetWorkoutControlStateCmd(int state) {
        mState = state;
    }

    public ICSetWorkoutControlStateCmd() {
        mState = 0;
    }
}
