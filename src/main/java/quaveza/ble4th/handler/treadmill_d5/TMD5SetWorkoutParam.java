/*
 * Sends workout targets for time, distance, calories and pulse to the device, together with the
 * unit setting held in WorkoutStatus. It also records the target distance in WorkoutStatus while
 * the request is built. It overrides no reply handling.
 */
package quaveza.ble4th.handler.treadmill_d5;

import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class TMD5SetWorkoutParam extends CommandHandler
{
    private int mTimeInMinute = 0;
    private double mDistanceInKM = 0;
    private int mCalories = 0;
    private int mPulse = 0;

    public TMD5SetWorkoutParam()
    {
    }

    public TMD5SetWorkoutParam(int timeInMinute, double distanceInKM, int calories, int pulse)
    {
        mTimeInMinute = timeInMinute;
        mDistanceInKM = distanceInKM;
        mCalories = calories;
        mPulse = pulse;
    }

    @Override
    public byte getActionCode()
    {
        return (byte) 0xA4;
    }

    @Override
    public int getCommandLength()
    {
        return 14;
    }

    @Override
    public byte getResponseCode()
    {
        return (byte) 0xB4;
    }

    @Override
    public int getResponseLength()
    {
        return 14;
    }

    @Override
    public Buffer compactRequestData()
    {
        // The target distance is stored before encoding, so it is kept whatever the device
        // replies.
        WorkoutStatus.getInstance().setTargetDistance(mDistanceInKM);

        // Each value is split into two base-100 bytes: 2.5 km gives 250, so 2 and 50. Calories of
        // 123 are first scaled by 10 to 1230, giving 12 and 30, and a pulse of 145 gives 1 and 45.
        int distance1 = (int) (mDistanceInKM * 100) / 100;
        int distance2 = (int) (mDistanceInKM * 100) % 100;

        int calories1 = mCalories * 10 / 100;
        int calories2 = mCalories * 10 % 100;

        int pluse1 = mPulse / 100;
        int pluse2 = mPulse % 100;

        // Ten bytes follow: client ID, meter ID, time, two distance bytes, two calorie bytes, two
        // pulse bytes and the unit.
        commandData.writeByte(0x0a);
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

        // Set mTimeInMinute in minute unit
        commandData.writeByte(toByte(mTimeInMinute));

        commandData.writeByte(toByte(distance1));
        commandData.writeByte(toByte(distance2));

        commandData.writeByte(toByte(calories1));
        commandData.writeByte(toByte(calories2));

        commandData.writeByte(toByte(pluse1));
        commandData.writeByte(toByte(pluse2));

        commandData.writeByte(toByte(WorkoutStatus.getInstance().getUnit()));

        encodeCommandData();

        return super.compactRequestData();
    }

}
