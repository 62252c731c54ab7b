/*
 * Changes the device's workout control state. It translates a caller state into a device byte for
 * the six-byte request. It then maps the device's reply byte back into the caller's numbering,
 * stores the result in WorkoutStatus and reports it to the listener on the shared handler.
 */
package quaveza.ble4th.handler.curve_treadmill;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ARCSetWorkoutControlStateCmd extends CommandHandler {

    /**
     * Caller-side state; 0, 1, 2 and 3 have device bytes, and the no-argument constructor uses 0.
     */
    private int mState = 0;

    public ARCSetWorkoutControlStateCmd() {
        mState = 0;
    }

    public ARCSetWorkoutControlStateCmd(int state) {
        mState = state;
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xa5;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xb5;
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
        this.commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        this.commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        // Caller 0 sends 0x02, 2 sends 0x04, 1 sends 0x01 and 3 sends 0x03. Any other value writes
        // no state byte, so the frame is only five bytes.
        if (mState == 0){
            this.commandData.writeByte(0x02);
        }
        else if (mState == 2){
            this.commandData.writeByte(0x04);
        }
        else if (mState == 1){
            this.commandData.writeByte(0x01);
        }
        else if (mState == 3){
            this.commandData.writeByte(0x03);
        }

        this.encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] receivedData, final BLEPeripheral peripheral, final BLEPeripheralListener listener) {

        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(receivedData));
        byte[] decoded_datas = this.decodeCommandBytes(receivedData);

        byte state = decoded_datas[4];

        int status = this.toInteger(state);

        int workoutState = 0;

        // Reverse map: device 4 gives 2 and device 1 gives 1, so those states round-trip. Replies
        // 2 and 3, which are the bytes sent for states 0 and 3, both give 0.
        if (status == 4) {
            workoutState = 2;
        }
        else if (status == 1 ) {
            workoutState = 1;
        }
        else{
            workoutState = 0;
        }

        // The mapped state is stored rather than the raw device byte.
        WorkoutStatus.getInstance().setWorkoutState(workoutState);

            if (listener != null) {
                final int finalWorkoutState = workoutState;
                post(new Runnable() {
                    public void run() {
                        listener.onSetControlStateResponse(finalWorkoutState);
                    }
                });
            }


    }
}
