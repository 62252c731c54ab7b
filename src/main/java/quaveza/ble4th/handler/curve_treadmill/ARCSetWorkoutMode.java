/*
 * Sets the device's workout mode with a six-byte request carrying the client ID, meter ID and mode
 * byte. The mode echoed in byte 4 of the decoded reply is stored in WorkoutStatus.
 */
package quaveza.ble4th.handler.curve_treadmill;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ARCSetWorkoutMode extends CommandHandler {

    /**
     * Mode to send, cut to its low eight bits by toByte; defaults to 0.
     */
    private int mMode = 0;

    public ARCSetWorkoutMode() {
        mMode = 0;
    }

    public ARCSetWorkoutMode(int mode) {
        mMode = mode;
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xa3;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xb3;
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
        this.commandData.writeByte(this.toByte(mMode));
        this.encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] receivedData, final BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(receivedData));
        byte[] decoded_datas = this.decodeCommandBytes(receivedData);

        byte mode = decoded_datas[4];
        // Read unsigned after decoding, so an echoed raw 0x03 stores mode 2.
        final int workoutMode = this.toInteger(mode);

        // The listener is not called; the reply only updates the stored mode.
        WorkoutStatus.getInstance().setWorkoutMode(workoutMode);
    }
}
