/*
 * Asks the device for its maximum resistance level with a five-byte request carrying the client
 * and meter IDs. The level is then read from the six-byte reply, stored as WorkoutStatus's max
 * level and reported to the listener on the shared handler.
 */
package quaveza.ble4th.handler.curve_treadmill;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ARCGetMaxLevelCmd extends CommandHandler {

    @Override
    public byte getActionCode() {
        return (byte) 0xa1;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xb1;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    @Override
    public Buffer compactRequestData() {
        this.commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        this.commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        this.encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] receivedData, final BLEPeripheral peripheral, final BLEPeripheralListener listener) {

        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(receivedData));
        byte[] decoded_datas = this.decodeCommandBytes(receivedData);

        // Byte 4 is the only data byte after the IDs and is read unsigned after decoding; a raw
        // 0x11 yields level 16.
        byte resistance = decoded_datas[4];
        final int level = this.toInteger(resistance);
        WorkoutStatus.getInstance().setMaxLevel(level);
        if (listener != null) {
            post(new Runnable() {
                public void run() {
                    listener.onGetMaxResistanceLevelResponse(level);
                }
            });
        }
    }
}
