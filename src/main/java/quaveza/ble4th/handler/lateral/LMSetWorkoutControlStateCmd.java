/*
 * Sends a 0xB1 request carrying one workout-control switch byte and accepts a 6-byte reply, which
 * is only logged. The state is given to the constructor and written as the payload when the frame
 * is built.
 */
package quaveza.ble4th.handler.lateral;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;

import okio.Buffer;

/**
 *  39 H Switch
 *  3A H CheckSum
 */
public class LMSetWorkoutControlStateCmd extends LMCommandHandler {

    /**
     * Stays 0x00 when the no-argument constructor is used.
     */
    private int mState = 0x00;

    public LMSetWorkoutControlStateCmd() {}

    public LMSetWorkoutControlStateCmd(int state) {
        mState = state;
    }

    @Override
    public Buffer compactRequestData() {
        // Written before calling super, which drains commandData, so each built frame holds one
        // state byte: 0xF0, 0xB1, length 1, state, checksum.
        commandData.writeByte(toByte(mState));

        return super.compactRequestData();
    }

    @Override
    public byte getActionCode() {
        return (byte)0xB1;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xB1;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    @Override
    public void handleReceivedData(final byte[] incomingData, BLEPeripheral bleInterface, final BLEPeripheralListener listener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(incomingData));
    }
}
