/*
 * Sends a 0xB2 request carrying one resistance-level byte and accepts a 6-byte reply, which is
 * only logged. The level is given to the constructor and written as the payload when the frame is
 * built.
 */
package quaveza.ble4th.handler.lateral;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;

import okio.Buffer;

/**
 *  39 H Level Setting
 *  40 H CheckSum
 */
public class LMSetResistanceLevelCmd extends LMCommandHandler {

    /**
     * Stays 0 when the no-argument constructor is used.
     */
    private int mResistanceLevel = 0;

    public LMSetResistanceLevelCmd() {}

    public LMSetResistanceLevelCmd(int resistanceLevelPercent) {
        mResistanceLevel = resistanceLevelPercent;
    }

    @Override
    public Buffer compactRequestData() {
        // The payload has to be in commandData before super builds the frame, since super reads
        // its size and drains it; the result is 5 bytes: 0xF0, 0xB2, length 1, level, checksum.
        commandData.writeByte(toByte(mResistanceLevel));

        return super.compactRequestData();
    }

    @Override
    public byte getActionCode() {
        return (byte)0xB2;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xB2;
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
