/*
 * Sends workout targets for time, distance, calories and pulse in an eleven-byte request,
 * recording the target distance in WorkoutStatus while building it. Its reply goes to the
 * inherited handleReceivedData, which does nothing.
 */
package quaveza.ble4th.handler.curve_treadmill;

import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ARCSetWorkoutParam extends CommandHandler {

    private int mCalories = 0;
    private int mPulse = 0;
    private double mDistanceInKM = 0;
    private int mTimeInMinute = 0;
    public ARCSetWorkoutParam() {
        mTimeInMinute = 0;
        mDistanceInKM = 0.0;
        mCalories = 0;
        mPulse = 0;
    }

    public ARCSetWorkoutParam(int time_in_min, double distance_in_km, int calories, int pulse) {
        mTimeInMinute = time_in_min;
        mDistanceInKM = distance_in_km;
        mCalories = calories;
        mPulse = pulse;
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xa4;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xb4;
    }

    @Override
    public int getCommandLength() {
        return 11;
    }

    @Override
    public int getResponseLength() {
        return 11;
    }

    @Override
    public Buffer compactRequestData() {
        // The target is stored as soon as the frame is built, whether or not the frame is sent or
        // accepted.
        WorkoutStatus.getInstance().setTargetDistance(mDistanceInKM);

        // Distance goes out in tenths, split into base-100 bytes: 12.5 km gives 125, so h is 1 and
        // l is 25. Extra decimals are truncated by the int cast.
        int h = ((int) (mDistanceInKM * 10.0)) / 100;
        int l = ((int) (mDistanceInKM * 10.0)) % 100;

        // Calories are split the same way: 215 gives 2 and 15.
        int hh = mCalories / 100;
        int ll = mCalories % 100;

        this.commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        this.commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        // Minutes and pulse above 255 wrap through toByte; for example, 300 becomes 44.
        this.commandData.writeByte(this.toByte(mTimeInMinute));
        this.commandData.writeByte(this.toByte(h));
        this.commandData.writeByte(this.toByte(l));
        this.commandData.writeByte(this.toByte(hh));
        this.commandData.writeByte(this.toByte(ll));
        this.commandData.writeByte(this.toByte(mPulse));
        this.encodeCommandData();
        return super.compactRequestData();
    }
}
