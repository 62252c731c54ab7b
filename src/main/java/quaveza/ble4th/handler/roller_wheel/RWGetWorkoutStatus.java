/*
 * Polls the roller wheel for its live workout figures. The request carries only the client and
 * meter IDs. The 19-byte reply is sliced at fixed offsets into time, speed, tempo, distance,
 * calories, average tempo and progress values. Duration, speed, tempo (stored as RPM), distance
 * and calories are written to the shared WorkoutStatus. The listener gets duration, distance and
 * calories read back from there, so it sees the converted values.
 */
package quaveza.ble4th.handler.roller_wheel;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class RWGetWorkoutStatus extends CommandHandler {
    @Override
    public byte getActionCode() {
        return (byte) 0xA2;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB2;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public int getResponseLength() {
        return 19;
    }

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        // Offsets 4 to 16 are read; bytes 17 and 18 of the 19-byte reply are not used here.
        byte minuteByte = data[4];
        byte secondByte = data[5];
        byte speedByte1 = data[6];
        byte speedByte2 = data[7];
        byte tempoByte = data[8];
        byte distanceByte1 = data[9];
        byte distanceByte2 = data[10];
        byte distanceByte3 = data[11];
        byte caloriesByte1 = data[12];
        byte caloriesByte2 = data[13];
        byte avgTempoByte = data[14];
        byte progressByte1 = data[15];
        byte progressByte2 = data[16];

        // Duration is minutes times 60 plus seconds; for example, bytes 2 and 45 give 165 seconds.
        final int durationInSecond = toInteger(minuteByte)*60 + toInteger(secondByte);
        final int speed = toInteger(speedByte1, speedByte2);
        // Three bytes combine into one distance count. It is divided by 100 and then by 1000
        // before it is stored, so a raw 250000 becomes 2.5.
        final double distance = toInteger(distanceByte1, distanceByte2, distanceByte3);
        final int calories = toInteger(caloriesByte1, caloriesByte2);

        WorkoutStatus.getInstance().setDuration(durationInSecond);
        WorkoutStatus.getInstance().setSpeed(speed);
        WorkoutStatus.getInstance().setRPM(tempoByte);
        WorkoutStatus.getInstance().setDistance(distance/100/1000.0);
        WorkoutStatus.getInstance().setCalories(calories);

        // The state is 1 only when the second progress byte is exactly 1; zero and every other
        // value leave it at 0.
        int state = 0;
        if (progressByte2 != 0) {
            if (progressByte2 == 1) {
                state = 1;
            }
        }

        final int stateFinal = state + 0;

        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Duration, distance and calories are read from WorkoutStatus inside the
                    // Runnable, so they reflect what that shared object holds when the post runs.
                    // The (int) casts on byte values sign-extend, so raw bytes above 0x7F reach
                    // the listener as negative numbers.
                    listener.onGetRollerWheelWorkoutStatusResponse(
                            WorkoutStatus.getInstance().getDuration(),
                            speed,
                            (int) tempoByte,
                            WorkoutStatus.getInstance().getDistance(),
                            (int)WorkoutStatus.getInstance().getCalories(),
                            (int) avgTempoByte,
                            (int) progressByte1,
                            (int) progressByte1,
                            stateFinal);
                }
            });
        }
    }
}
