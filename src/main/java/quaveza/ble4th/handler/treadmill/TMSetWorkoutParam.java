/*
 * Sends workout targets for time, distance, calories, pulse, speed and incline, followed by the
 * unit from WorkoutStatus. Building the request also stores the distance as the target distance in
 * WorkoutStatus, and TMSetRouteInclineCmd reads that value in its constructor, so that command
 * picks it up only if it is created after this request is compacted. Each numeric value is scaled
 * to an integer and written as a hundreds byte and a remainder byte.
 */
package quaveza.ble4th.handler.treadmill;

import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class TMSetWorkoutParam extends CommandHandler {
    private int mTimeInMinute = 0;
    private double mDistanceInKM = 0;
    private int mCalories = 0;
    private int mPulse = 0;
    private double mSpeed = 0;
    private int mIncline = 0;

    public TMSetWorkoutParam() {}

    public TMSetWorkoutParam(int time, double distance, int calories, int pulse, double speed, int incline) {
        mTimeInMinute = time;
        mDistanceInKM = distance;
        mCalories = calories;
        mPulse = pulse;
        mSpeed = speed;
        mIncline = incline;
    }

    public byte getActionCode() { return (byte)0xA4; }
    public byte getResponseCode() { return (byte)0xB4; }
    public int getCommandLength() { return 16; }
    public int getResponseLength() { return 16; }

    public Buffer compactRequestData() {
        // This runs here rather than in the constructor, so the stored target changes only when
        // the request is actually built.
        WorkoutStatus.getInstance().setTargetDistance(mDistanceInKM);

        // each value is scaled to an integer and split into hundreds and remainder
        int d1 = (int)(mDistanceInKM * 100);
        // Distance is sent in hundredths, so 3.5 gives 350, which is sent as 3 and 50.
        int d2 = d1 / 100;
        int d3 = d1 % 100;
        // Calories are sent multiplied by ten, so 250 gives 2500, which is sent as 25 and 0.
        int c1 = mCalories * 10;
        int c2 = c1 / 100;
        int c3 = c1 % 100;
        // A pulse of 120 is sent as 1 and 20.
        int p1 = mPulse / 100;
        int p2 = mPulse % 100;
        // Speed is sent in tenths, so 8.5 gives 85, which is sent as 0 and 85.
        int s1 = (int)(mSpeed * 10);
        int s2 = s1 / 100;
        int s3 = s1 % 100;
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        commandData.writeByte(toByte(mTimeInMinute));
        commandData.writeByte(toByte(d2));
        commandData.writeByte(toByte(d3));
        commandData.writeByte(toByte(c2));
        commandData.writeByte(toByte(c3));
        commandData.writeByte(toByte(p1));
        commandData.writeByte(toByte(p2));
        commandData.writeByte(toByte(s2));
        commandData.writeByte(toByte(s3));
        commandData.writeByte(toByte(mIncline));
        commandData.writeByte(toByte(WorkoutStatus.getInstance().getUnit()));
        encodeCommandData();
        return super.compactRequestData();
    }
}
