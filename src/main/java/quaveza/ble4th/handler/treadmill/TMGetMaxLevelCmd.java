/*
 * Asks the treadmill for its speed and level limits using the stored client and meter IDs, encoded
 * before sending. The decoded reply fills the min and max speed, level mode, and min and max level
 * fields of the WorkoutStatus singleton. Only the max level is passed to the listener, which must
 * read the rest from the singleton.
 */
package quaveza.ble4th.handler.treadmill;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

/**
 * Treadmill command reading the speed and level ranges.
 */
public class TMGetMaxLevelCmd extends CommandHandler {
    @Override
    public byte getActionCode() { return (byte) 0xA1; }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB1;
    }

    @Override
    public int getCommandLength() { return 5; }

    @Override
    public int getResponseLength() { return 10; }

    @Override
    public okio.Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());   //Client ID
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());    //Meter ID
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] bytes, final BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(bytes));

        // The indexes below refer to the decoded array, not the raw bytes that were logged. Fields
        // start at index 4, so the decoded reply must reach index 8.
        bytes = decodeCommandBytes(bytes);
        int min_speed = toInteger(bytes[4]);
        int max_speed = toInteger(bytes[5]);
        int level_mode = toInteger(bytes[6]);
        int min_level = toInteger(bytes[7]);
        final int max_level = toInteger(bytes[8]);

        // The singleton is updated before the callback is posted, so these fields already hold the
        // new limits by the time the listener runs.
        WorkoutStatus.getInstance().setLevelMode(level_mode);
        WorkoutStatus.getInstance().setMinLevel(min_level);
        WorkoutStatus.getInstance().setMaxLevel(max_level);
        WorkoutStatus.getInstance().setMinSpeed(min_speed);
        WorkoutStatus.getInstance().setMaxSpeed(max_speed);

        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetMaxResistanceLevelResponse(max_level);
                }
            });
        }
    }
}
