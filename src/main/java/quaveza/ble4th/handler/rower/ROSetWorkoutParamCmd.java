/*
 * Sends workout targets for time, distance, calories and pulse to the rower. compactRequestData
 * first records the target distance in WorkoutStatus. It then splits distance, calories and pulse
 * into base-100 high and low bytes. These follow the client and meter IDs and a single time byte,
 * for nine payload bytes in all. The payload is encoded before the base class builds the request.
 */
package quaveza.ble4th.handler.rower;

import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ROSetWorkoutParamCmd extends CommandHandler {
    private int mTimeInMinute = 0;
    private double mDistanceInKM = 0;
    private int mCalories = 0;
    private int mPulse = 0;

    public ROSetWorkoutParamCmd(){

    }

    public ROSetWorkoutParamCmd(int timeInMinute, double distanceInKM, int calories, int pulse) {
        this.mTimeInMinute = timeInMinute;
        this.mDistanceInKM = distanceInKM;
        this.mCalories = calories;
        this.mPulse = pulse;
    }

    @Override
    public Buffer compactRequestData() {

        // The target distance is stored as soon as the request is built, before any reply arrives.
        WorkoutStatus.getInstance().setTargetDistance(mDistanceInKM);

        // Distance goes out in tenths of a km as base-100 high and low bytes: 12.3 km becomes 123,
        // giving 1 and 23. The int cast truncates, so anything finer than a tenth is dropped.
        int distance1 = (int)(mDistanceInKM*10)/100;
        int distance2 = (int)(mDistanceInKM*10)%100;

        // Calories and pulse use the same split: 350 calories give 3 and 50.
        int calories1 = mCalories/100;
        int calories2 = mCalories%100;

        int pulse1 = mPulse/100;
        int pulse2 = mPulse%100;

        this.commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        this.commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        // Time goes out as one whole-minute byte and is not split.
        this.commandData.writeByte(toByte(mTimeInMinute));
        this.commandData.writeByte(toByte(distance1));
        this.commandData.writeByte(toByte(distance2));
        this.commandData.writeByte(toByte(calories1));
        this.commandData.writeByte(toByte(calories2));
        this.commandData.writeByte(toByte(pulse1));
        this.commandData.writeByte(toByte(pulse2));

        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xa4;
    }

    @Override
    public int getCommandLength() {
        return 12;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xb4;
    }

    @Override
    public int getResponseLength() {
        return 12;
    }
}
