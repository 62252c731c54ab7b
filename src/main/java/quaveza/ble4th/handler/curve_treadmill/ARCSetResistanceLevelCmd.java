/*
 * Sends a resistance level to the device and records the level the device reports back. The
 * six-byte request is F0, A6, client ID, meter ID, level and checksum, with the three data bytes
 * encoded by +1. Byte 4 of the decoded reply is stored as WorkoutStatus's current level and passed
 * to the listener on the shared handler.
 */
package quaveza.ble4th.handler.curve_treadmill;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ARCSetResistanceLevelCmd extends CommandHandler {

    /**
     * Level to send; the no-argument constructor leaves it at 0.
     */
    private int mResistanceLevel = 0;

    public ARCSetResistanceLevelCmd() {
        mResistanceLevel = 0;
    }

    public ARCSetResistanceLevelCmd(int resistance_level) {
        mResistanceLevel = resistance_level;
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xa6;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xb6;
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
        // Only the low eight bits are sent, so 300 goes out as 44 before encoding.
        this.commandData.writeByte(this.toByte(mResistanceLevel));
        this.encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] receivedData, final BLEPeripheral peripheral, final BLEPeripheralListener listener) {

        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(receivedData));
        byte[] decoded_datas = this.decodeCommandBytes(receivedData);

        byte resitance = decoded_datas[4];

        // The reply's value, not mResistanceLevel, is what gets stored and reported, read unsigned
        // after decoding.
        final int level = this.toInteger(resitance);

        WorkoutStatus.getInstance().setLevel(level);

        if (listener != null) {
            post(new Runnable() {
                public void run() {
                    listener.onSetResistanceLevelResponse(level);
                }
            });
        }
    }
}
