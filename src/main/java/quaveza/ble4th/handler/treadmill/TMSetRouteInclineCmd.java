/*
 * Sends an incline together with the total target distance and applies the level the device
 * reports back. The distance is read from WorkoutStatus when the command is constructed, so it
 * reflects whatever TMSetWorkoutParam.compactRequestData last stored there. The reply is decoded,
 * and its byte at index 4 is saved through WorkoutStatus.setLevel and passed to
 * onSetResistanceLevelResponse.
 */
package quaveza.ble4th.handler.treadmill;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class TMSetRouteInclineCmd extends CommandHandler {
    private int mIncline = 0;
    /**
     * A snapshot taken in the constructor; the no-argument constructor leaves both fields at 0.
     */
    private double mTotalDistance = 0;

    public TMSetRouteInclineCmd() {}
    public TMSetRouteInclineCmd(int incline) {
        mIncline = incline;
        mTotalDistance = WorkoutStatus.getInstance().getTargetDistance();
    }

    public byte getActionCode() { return (byte)0xAC; }
    public byte getResponseCode() { return (byte)0xBC; }
    public int getCommandLength() { return 8; }
    public int getResponseLength() { return 8; }

    public Buffer compactRequestData() {
        // distance in hundredths, split into whole part and remainder
        int a = (int) (mTotalDistance * 100);
        // For example, 5.25 gives a = 525, which is sent as 5 and 25; anything finer than a
        // hundredth is truncated.
        int b = a / 100;
        int c = a % 100;

        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        // After the IDs the bytes are the incline, then the whole and fractional parts of the
        // distance.
        commandData.writeByte(toByte(mIncline));
        commandData.writeByte(toByte(b));
        commandData.writeByte(toByte(c));
        encodeCommandData();
        return super.compactRequestData();
    }

    public void handleReceivedData(final byte[] dataRead, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(dataRead));

        byte[] targetBytes = decodeCommandBytes(dataRead);
        // Index 4 of the decoded reply holds the level the device accepted.
        final int level = toInteger(targetBytes[4]);

        // The level is stored before the callback is posted, so WorkoutStatus already matches when
        // the listener sees it.
        WorkoutStatus.getInstance().setLevel(level);

        if (listener != null)
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSetResistanceLevelResponse(level);
                }
            });
    }
}
