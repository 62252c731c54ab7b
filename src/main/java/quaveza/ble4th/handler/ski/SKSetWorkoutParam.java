/*
 * Sends the workout targets for time, distance, calories and pulse, and records the target
 * distance locally. Only request building is overridden here; handleReceivedData is not.
 */
package quaveza.ble4th.handler.ski;

import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SKSetWorkoutParam extends CommandHandler {

    private int mTimeInMinute;
    private double mDistanceInKM;
    private int mCalories;
    private int mPulse;

    public SKSetWorkoutParam() {
        super();
        mTimeInMinute = 0;
        mDistanceInKM = 0;
        mCalories = 0;
        mPulse = 0;
    }

    public SKSetWorkoutParam(int aTimeInMinute, double aDistanceInKM, int aCalories, int aPulse) {
        super();
        mTimeInMinute = aTimeInMinute;
        mDistanceInKM = aDistanceInKM;
        mCalories = aCalories;
        mPulse = aPulse;
    }

    @Override
    public int getCommandLength() { return 12; }

    @Override
    public byte getActionCode() {
        return (byte) (0xa5 & 0xff);
    }

    @Override
    public int getResponseLength() {
        return 12;
    }

    @Override
    public byte getResponseCode() { return (byte) (0xb5 & 0xff); }

    @Override
    public Buffer compactRequestData() {

        // The target distance is stored before encoding as the full double, not as the truncated
        // hundredths that are sent.
        WorkoutStatus.getInstance().setTargetDistance(mDistanceInKM);

        // Distance is sent in hundredths, split into hundreds and remainder: 2.5 km gives 250, so
        // the high byte is 2 and the low byte 50. This is the inverse of the decoding in
        // SKGetWorkoutStatus.
        int lDistanceHi = (int)(mDistanceInKM * 100d) / 100;
        int lDistanceLo = (int)(mDistanceInKM * 100d) % 100;
        // Calories and pulse use the same decimal split, so 1234 calories gives 12 and 34.
        int lCaloriesHi = mCalories / 100;
        int lCaloriesLo = mCalories % 100;
        int lPulseHi = mPulse / 100;
        int lPulseLo = mPulse % 100;

        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        // Time goes out as one byte with no high part, unlike the other three values.
        commandData.writeByte( this.toByte(mTimeInMinute) );
        commandData.writeByte( this.toByte(lDistanceHi) );
        commandData.writeByte( this.toByte(lDistanceLo) );
        commandData.writeByte( this.toByte(lCaloriesHi) );
        commandData.writeByte( this.toByte(lCaloriesLo) );
        commandData.writeByte( this.toByte(lPulseHi) );
        commandData.writeByte( this.toByte(lPulseLo) );

        encodeCommandData();
        return super.compactRequestData();
    }
}
