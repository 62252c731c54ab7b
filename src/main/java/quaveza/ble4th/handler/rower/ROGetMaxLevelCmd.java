/*
 * Asks the rower for its maximum resistance level and records the answer. compactRequestData
 * writes the client and meter IDs from the shared WorkoutStatus singleton into commandData,
 * encodes them and lets the base class build the request. handleReceivedData decodes the reply,
 * reads the level, stores it as the maximum level in WorkoutStatus and then posts it to the
 * listener.
 */
package quaveza.ble4th.handler.rower;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ROGetMaxLevelCmd extends CommandHandler {

    @Override
    public Buffer compactRequestData() {
        // The payload is just these two ID bytes, written before encodeCommandData runs.
        this.commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        this.commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xa1;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xb1;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    @Override
    public void handleReceivedData(byte[] received, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(received));

        byte[] bytes = decodeCommandBytes(received);

        // The level sits at byte 4 of the decoded reply, which is 6 bytes long per
        // getResponseLength.
        byte level = bytes[4];

        final int newResistanceLevel = toInteger(level);

        WorkoutStatus.getInstance().setMaxLevel(newResistanceLevel);

        if(listener != null) {
            // The callback is posted rather than called directly, and WorkoutStatus is already
            // updated by the time it runs.
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetMaxResistanceLevelResponse(newResistanceLevel);
                }
            });
        }
    }
}
