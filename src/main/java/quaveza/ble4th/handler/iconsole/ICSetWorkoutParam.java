/*
 * Sends iConsole workout targets: time in minutes, distance, calories, pulse and watt. The targets
 * are given at construction. compactRequestData records the target distance in WorkoutStatus,
 * splits each value into the base-100 digit pairs the device expects, writes them after the IDs
 * with the unit from WorkoutStatus last, and then encodes the frame.
 */
package quaveza.ble4th.handler.iconsole;

import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ICSetWorkoutParam extends CommandHandler {

    private int mTimeInMinute = 0;
    private double mDistanceInKM = 0.0;
    private int mCalories = 0;
    private int mPulse = 0;
    private double mWatt = 0.0;

    @Override
    public byte getActionCode() {
        return (byte)0xA4;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xB4;
    }

    @Override
    public int getCommandLength() {
        // Twelve data bytes are written below, three more than the length, the same margin as the
        // other requests in this package.
        return 15;
    }

    @Override
    public int getResponseLength() {
        return 15;
    }

    public ICSetWorkoutParam(int timeInMin, double distanceKM, int calories, int pulse, double watt) {

        mTimeInMinute = timeInMin;
        mDistanceInKM = distanceKM;
        mCalories = calories;
        mPulse = pulse;
        mWatt = watt;
    }

    public ICSetWorkoutParam() {
        mTimeInMinute = 0;
        mDistanceInKM = 0.0;
        mCalories = 0;
        mPulse = 0;
        mWatt = 0.0;
    }



    @Override
    public Buffer compactRequestData() {

        // The target distance is stored before sending, so it is set even if the device never
        // answers.
        WorkoutStatus.getInstance().setTargetDistance(mDistanceInKM);

        //values are sent as two base-100 digits each
        int distanceh = (int)(mDistanceInKM*10.0)/100;
        int distancel = (int)(mDistanceInKM*10.0) % 100;

        // Example: 250 calories are sent as 2 and 50, and a pulse of 140 as 1 and 40.
        int cal_h = mCalories / 100;
        int cal_l = mCalories % 100;

        int pulse_h = mPulse / 100;
        int pulse_l = mPulse % 100;

        // Example: 45.5 W becomes 455, sent as 4 and 55.
        int watt_h = (int)(mWatt*10.0) / 100;
        int watt_l = (int)(mWatt*10.0) % 100;

        //write command data.
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        // Time goes out as a single byte in minutes, with no digit split.
        commandData.writeByte(toByte(mTimeInMinute));
        commandData.writeByte(toByte(distanceh));
        commandData.writeByte(toByte(distancel));
        commandData.writeByte(toByte(cal_h));
        commandData.writeByte(toByte(cal_l));
        commandData.writeByte(toByte(pulse_h));
        commandData.writeByte(toByte(pulse_l));
        commandData.writeByte(toByte(watt_h));
        commandData.writeByte(toByte(watt_l));
        commandData.writeByte(toByte(WorkoutStatus.getInstance().getUnit()));
        //end of write command

        //encode the command data.
        encodeCommandData();

        return super.compactRequestData();
    }
}
