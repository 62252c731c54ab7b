/*
 * Polls the treadmill for its live workout figures. It decodes the reply, rebuilds each value from
 * a pair of bytes, and writes duration, speed, distance, calories, pulse and incline into the
 * WorkoutStatus singleton, setting RPM and watts to zero. One posted callback then reports the
 * warm-up and cool-down phases first and the full status second, with the device's workout state
 * mapped to the caller-side numbering.
 */
package quaveza.ble4th.handler.treadmill;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

/**
 * Treadmill command reading the current workout status.
 */
public class TMGetWorkoutStatus extends CommandHandler {
    @Override
    public byte getActionCode() { return (byte) 0xA2; }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB2;
    }

    @Override
    public int getCommandLength() { return 5; }

    @Override
    public int getResponseLength() { return 19; }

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

        // The indexes below refer to the decoded array, which must reach index 17.
        bytes = decodeCommandBytes(bytes);

        byte duration1 = bytes[4];
        byte duration2 = bytes[5];
        byte distance1 = bytes[6];
        byte distance2 = bytes[7];
        byte calories1 = bytes[8];
        byte calories2 = bytes[9];
        byte pulse1 = bytes[10];
        byte pulse2 = bytes[11];
        byte speed1 = bytes[12];
        byte speed2 = bytes[13];
        final byte incline = bytes[14];
        byte workoutState = bytes[15];
        final byte warmupPhase = bytes[16];
        final byte cooldownPhase = bytes[17];

        // Byte 5 counts minutes and byte 4 counts seconds, so bytes 30 and 2 give 2 * 60 + 30 =
        // 150 seconds.
        final int duration = toInteger(duration2) * 60 + toInteger(duration1);
        // These pairs hold two base-100 digits. Speed bytes 1 and 25 give 125 / 10.0 = 12.5,
        // distance bytes 3 and 45 give 3.45, calories bytes 1 and 20 give 120, and pulse bytes 1
        // and 5 give 105.
        final double speed = (toInteger(speed1) * 100 + toInteger(speed2)) / 10.0;
        final double distance = (toInteger(distance1) * 100 + toInteger(distance2)) / 100.0;
        final double calories = toInteger(calories1) * 100 + toInteger(calories2) ;
        final int pulse = toInteger(pulse1) * 100 + toInteger(pulse2);

        WorkoutStatus.getInstance().setDuration(duration);
        WorkoutStatus.getInstance().setSpeed(speed);
        WorkoutStatus.getInstance().setRPM(0);
        WorkoutStatus.getInstance().setDistance(distance);
        WorkoutStatus.getInstance().setCalories(calories);
        WorkoutStatus.getInstance().setPulse(pulse);
        WorkoutStatus.getInstance().setWatt(0.0);
        // The level field receives the raw incline byte as is.
        WorkoutStatus.getInstance().setLevel(incline);

        // Device state 3 maps to 2, state 2 to 1 and state 1 to 0. Any other byte leaves 0.
        int state = 0;
        if (workoutState == 3) //Pause
            state = 2;
        else if (workoutState == 2) //Resume
            state = 1;
        else if (workoutState == 1) //Start
            state = 0;

        final int final_state = state;

        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    // The phase callback runs first, inside the same runnable as the status
                    // callback, so listeners see the phases before the figures.
                    listener.onGetTreadmillWarmUpState(warmupPhase, cooldownPhase);

                    // Duration, distance and calories are read from the singleton when the
                    // runnable runs, not when it was posted. Speed, pulse and incline come from
                    // this reply's locals, and RPM and watts are passed as 0.
                    listener.onGetWorkoutStatusResponse(
                            WorkoutStatus.getInstance().getDuration(),
                            speed,
                            0,
                            WorkoutStatus.getInstance().getDistance(),
                            WorkoutStatus.getInstance().getCalories(),
                            pulse,
                            0,
                            incline,
                            final_state);
                }
            });
        }
    }
}
