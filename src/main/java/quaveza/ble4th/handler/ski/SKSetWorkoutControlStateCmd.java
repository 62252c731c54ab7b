/*
 * Sends a start, stop, reset, up or down control code to the machine and maps the echoed code for
 * the listener. compactRequestData writes the client and meter IDs, then a state byte chosen from
 * mState. handleReceivedData stores the raw echoed code as the WorkoutStatus workout state and
 * posts a result derived from it.
 */
package quaveza.ble4th.handler.ski;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SKSetWorkoutControlStateCmd extends CommandHandler {

    /**
     * Codes 1 to 5 are written into the request and compared with the reply's decoded index 4.
     */
    public class SKControlState {
        public static final int Start = 1;
        public static final int Stop = 2;
        public static final int Reset = 3;
        public static final int Up = 4;
        public static final int Down = 5;
    }

    private int mState;

    public SKSetWorkoutControlStateCmd() {
        super();
        mState = 0;
    }

    public SKSetWorkoutControlStateCmd(int aState) {
        super();
        mState = aState;
    }

    @Override
    public int getCommandLength() { return 6; }

    @Override
    public byte getActionCode() {
        return (byte) (0xa6 & 0xff);
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    @Override
    public byte getResponseCode() { return (byte) (0xb6 & 0xff); }

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        // With the no-argument constructor, mState is 0 and two bytes are written: 2 and then 3,
        // that is Stop followed by Reset. Every other state writes its own value as one byte.
        if(mState == 0) {
            commandData.writeByte( this.toByte(2) );
            commandData.writeByte( this.toByte(3) );
        } else if(mState == 2) {
            commandData.writeByte( this.toByte(mState) );
        } else if(mState == 1) {
            commandData.writeByte( this.toByte(1) );
        } else {
            commandData.writeByte( this.toByte(mState) );
        }
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] aData, BLEPeripheral aPeripheral, final BLEPeripheralListener aListener) {

        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(aData));

        byte[] lBytes = decodeCommandBytes(aData);

        final int lValue = toInteger(lBytes[5 - 1]);
        final int lResult;

        // Stop maps to 2 and Start to 1; any other code, such as Reset 3, is passed on unchanged.
        if(lValue == SKControlState.Stop)
            lResult = 2;
        else if(lValue == SKControlState.Start)
            lResult = 1;
        else if(lValue == SKControlState.Stop)
            lResult = 0;
        else
            lResult = lValue;

        // The raw echoed code is stored, while the listener gets lResult.
        WorkoutStatus.getInstance().setWorkoutState(lValue);

        if(aListener != null) {
            CommandHandler.post(new Runnable() {
                @Override
                public void run() {
                    aListener.onSetControlStateResponse(lResult);
                }
            });
        }
    }
}
