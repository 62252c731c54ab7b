/*
 * Handles 0xD1 workout-status notifications. It decodes stroke count, rpm, direction, heart rate
 * and watts, scales count and rpm by the speed ratio stored by the 0xA1 reply, updates
 * WorkoutStatus and passes the old and new counts to colllectInwardCount. The listener then gets
 * all five values through post.
 */
package quaveza.ble4th.handler.lateral;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

public class LMNotifyWorkoutStatus extends CommandHandler {

    @Override
    public byte getResponseCode() {
        return (byte)0xD1;
    }

    @Override
    public int getResponseLength() {
        return 13;
    }

    @Override
    public void handleReceivedData(final byte[] incomingData, BLEPeripheral bleInterface, final BLEPeripheralListener listener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(incomingData));
        int idx=3;
        // Stroke count is three big-endian bytes at indices 3 to 5 and rpm two bytes at 6 and 7,
        // each masked to stop sign extension.
        int strokeH = incomingData[idx++]<<16&0x0FF0000;
        int strokeM = incomingData[idx++]<<8&0x0FF00;
        int strokeL = incomingData[idx++]&0x0FF;
        int rpmH = incomingData[idx++]<<8&0x0FF00;
        int rpmL = incomingData[idx++]&0x0FF;

        double speedRatio = WorkoutStatus.getInstance().getSpeedRatio();
        // Example: bytes 0x00, 0x01, 0x2C give 300, and with a ratio of 3.0 the count is 100. If
        // the ratio is 0, a nonzero value divides to Infinity and casts to Integer.MAX_VALUE.
        final int cadence_count = (int)((strokeH|strokeM|strokeL)/speedRatio);
        final int cadence_rpm = (int)((rpmH|rpmL)/speedRatio);
        final int final_direction = toInteger(incomingData[idx++]);
        final int hr = toInteger(incomingData[idx++]);
        // Java evaluates arguments left to right, so the two-byte overload gets index 10 first and
        // index 11 second.
        final int watt = toInteger(incomingData[idx++], incomingData[idx++]);
        WorkoutStatus.getInstance().setRPM(cadence_rpm);
        int previousStroke = WorkoutStatus.getInstance().getStroke();
        WorkoutStatus.getInstance().setStroke(cadence_count);
        // Direction is stored before colllectInwardCount, which reads it back through getDirecton.
        WorkoutStatus.getInstance().setDirecton(final_direction);


        // Called with the stroke count stored before setStroke and the new count.
        WorkoutStatus.getInstance().colllectInwardCount(previousStroke,
                cadence_count, WorkoutStatus.getInstance().getDirecton());

        if(null!=listener) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.workoutStateChanged(cadence_count, cadence_rpm, final_direction, hr, watt);
                }
            });
        }
    }
}
