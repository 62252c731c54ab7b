/*
 * Holds one process-wide set of machine settings, live workout readings, user profile and BLE side
 * values, reached through getInstance. The meter ID byte classifies the machine through the is*
 * predicates. isRollerWheel, isIBiking and isLateral also rewrite the meter ID to one canonical
 * value and set a modified client ID, which getClientID then returns. The duration, distance and
 * calories setters detect a counter dropping back and add the lost amount to kept offsets, which
 * the getters add on until the workout state is Stop. Only getInstance is synchronized.
 */
package quaveza.ble4th;

public class WorkoutStatus {

    /**
     * Reset is never stored: setWorkoutState turns it into Stop.
     */
    public class ControlState {
        public static final int Stop = 0;
        public static final int Start = 1;
        public static final int Pause = 2;
        public static final int Reset = 3;
    }

    public class Directions {
        public static final int None = 0;
        public static final int Inward = 1;
        public static final int Outward = 2;
    }

    public class Units {
        public static final int Metric = 0;
        public static final int English = 1;
    }

    public class Sexs {
        public static final int Male = 0;
        public static final int Female = 1;
    }

    /**
     * WarmUp and General share the value 2, so a stored 2 matches both.
     */
    public class WarmUpState {
        public static final int None = 0;
        public static final int CountDown = 1;
        public static final int WarmUp = 2;
        public static final int General = 2;
    }

    public class ShutdownState {
        public static final int None = 0;
        public static final int AtRest = 1;
        public static final int NotAtRest = 2;
    }

    public class KeyLock {
        public static final int None = 0;
        public static final int UnLock = 1;
        public static final int Locked = 2;
    }

    /**
     * setDuration treats a drop of more than this many units between two readings as a counter
     * rollover.
     */
    private static final int TIMER_MAX = 5995;


    /// Static

    private static WorkoutStatus __shared_instance__;
    
    /**
     * Creates the instance lazily on the first call and synchronizes on the class. The other
     * methods take no lock.
     */
    public static synchronized WorkoutStatus getInstance() {
        if (__shared_instance__ == null)
            __shared_instance__ = new WorkoutStatus();

        return __shared_instance__;
    }

    /// Registers

    private byte mClientID = 0x00;
    /**
     * setClientID makes this equal to mClientID. The roller-wheel, iBiking and lateral predicates
     * set it to mClientID + 1 within a byte, so 0xFF becomes 0x00.
     */
    private byte mModClientID = 0x00;  // 用於 有些機器使用同Enum，但Client ID不一樣
    /**
     * The default 0xFF matches none of the is* predicates.
     */
    private byte mMeterID = (byte)0xFF;
    private int mUnit = Units.Metric;
    private int mLevelMode = 0;

    private int mMaxLevel = 16;
    private int mMinLevel = 1;
    private double mMaxSpeed = 20.0d;
    private double mMinSpeed = 0;
    private int mWorkoutMode = 1;

    private int mWorkoutState = ControlState.Stop;
    private int mLevel = 1;
    private int mDuration = 0;
    private double mDistance = 0;
    private double mCalories = 0;
    private double mSpeed = 0;
    private int mRPM = 0;
    private int mPulse = 0;
    private double mWatt = 0;
    private int mTime500 = 0;
    private int mStroke = 0;
    private int mStrokeInWard = 0;
    private int mDirecton = Directions.Inward;
    /**
     * resetWorkout restores this 4.0 default, along with the 78.0 wheel diameter.
     */
    private double mSpeedRatio = 4.0d;
    private int mWattTable = 0;
    private double mWheelDiameter = 78.0d;  // Wheel Diameter
    private int mIsManual = 0;              // 0: None, 1: Manual

    /// Configs
    private int mAge = 20;
    private int mSex = 0;           // 0:Male
    private int mHeight = 100;
    private int mWeight = 40;


    /// BLE
    private int bleHrBeltValue = 0;
    private long bleHrBeltTimestamp = 0;
    /**
     * Stays -1 until setBleBatteryLevel is called.
     */
    private int bleBatteryLevel = -1;

    /// Kept Data
    private int mKeptDurtaion = 0;
    private double mKeptDistance = 0;
    private double mKeptCalories = 0;


    /// Feature bit
    private boolean mDistanceEnabled = false;
    private boolean mIBikingHasPulse = false;

    /// Target
    private double mTargetDistance = 0;


    /////////////////////////////////////////////////////////////////////////////

    public int availableLevel(int level) {
        int newLevel = level;

        if (newLevel > mMaxLevel)
            newLevel = mMaxLevel;
        else if (newLevel < mMinLevel)
            newLevel = mMinLevel;

        return newLevel;
    }

    /**
     * Maps a percentage onto the level range and truncates. With limits 1 and 16, 50 gives
     * 15*0.5+1 = 8.5, then 8. Percentages outside 0–100 are pulled back by availableLevel.
     */
    public int availableLevelByPercent(int percent) {
        float ratio = percent / 100.0f;
        return availableLevel((int)((getMaxLevel() - getMinLevel()) * ratio + getMinLevel()));
    }

    public double availableSpeed(double speed) {
        if (speed > getMaxSpeed())
            return getMaxSpeed();
        else if (speed < getMinSpeed())
            return getMinSpeed();

        return speed;
    }

    /**
     * The result is not clamped: with limits 0 and 20.0, 50 gives 10.0 and 150 gives 30.0.
     */
    public double availableSpeedByPercent(int percent) {
        float ratio = percent / 100.0f;
        return (getMaxSpeed() - getMinSpeed()) * ratio + getMinSpeed();
    }

    public boolean isManualBikeWithWatt() {
        return isManualBikeWithWatt(mMeterID);
    }

    public boolean isManualBikeWithWatt(byte deviceID) {
        return (deviceID == 0x30);
    }

    public boolean isAdjustableTreadmill() {
        return isAdjustableTreadmill(mMeterID);
    }

    public boolean isAdjustableTreadmill(byte deviceID) {
        return (deviceID == (byte)0xD5);
    }

    public boolean isCurveTreadmill() {
        return isCurveTreadmill(mMeterID);
    }

    public boolean isCurveTreadmill(byte deviceID) {
        return ((deviceID == 0x70) || (deviceID == 0x71) || (deviceID == 0x72));
    }

    public boolean isManual() {
        return mIsManual == 1;
    }

    /**
     * Changes state when it matches: 0xB3 is rewritten to 0xB4 and the client ID is modified.
     * Later calls therefore see 0xB4 and compute the same values again.
     */
    public boolean isRollerWheel() {
        boolean bResult = isRollerWheel(mMeterID);
        if (bResult) {
            mModClientID = (byte) ((mClientID + 1) & 0xFF);
            mMeterID = (byte) 0xB4;
        }
        return bResult;
    }

    public boolean isRollerWheel(byte deviceID) {
        return (deviceID == (byte)0xB4) || (deviceID == (byte)0xB3);
    }

    public boolean isRower() {
        return isRower(mMeterID);
    }

    public boolean isRower(byte deviceID) {
        // Also counts 0xE7, so every external-level-adjust rower is a rower.
        return (deviceID == (byte)0xE6) || isExternalLevelAdjustRower(deviceID);
    }

    public boolean isExternalLevelAdjustRower() {
        return isExternalLevelAdjustRower(mMeterID);
    }

    public boolean isExternalLevelAdjustRower(byte deviceID) {
        return (deviceID == (byte)0xE7);
    }

    public boolean isTreadmill() {
        return isTreadmill(mMeterID);
    }

    public boolean isSki(byte deviceID) {
        return (deviceID == 0x50);
    }

    public boolean isSki() {
        return isSki(mMeterID);
    }

    public boolean isTreadmill(byte deviceID) {
        // Also counts 0xD5, the adjustable treadmill.
        return (deviceID == (byte)0xD2) || isAdjustableTreadmill(deviceID);
    }

    /**
     * True for a rower whose maximum level is exactly 1. setMaxLevel(1) also marks the machine as
     * manual.
     */
    public boolean isManualRower() {
        return isRower(mMeterID) && (mMaxLevel == 1);
    }

    public boolean isStepCounter() {
        return (mMeterID == (byte)0x90) || (mMeterID == (byte)0x8F);
    }

    /**
     * Same side effect as isRollerWheel: 0xC7 becomes 0xC8, and the client ID is modified.
     */
    public boolean isIBiking() {
        boolean bReusult = (mMeterID == (byte)0xC8) || (mMeterID == (byte)0xC7);
        if (bReusult) {
            mModClientID = (byte) ((mClientID + 1) & 0xFF);
            mMeterID = (byte) 0xC8;
        }
        return bReusult;
    }

    public boolean isIBikingHasPulse() {
        return mIBikingHasPulse;
    }

    /**
     * Same side effect: 0x7F becomes 0x80, and the client ID is modified.
     */
    public boolean isLateral() {
        boolean bReusult = isLateral(mMeterID);
        if (bReusult) {
            mModClientID = (byte) ((mClientID + 1) & 0xFF);
            mMeterID = (byte) 0x80;
        }

        return bReusult;
    }

    public boolean isLateral(byte deviceID) {
        return (deviceID == (byte)0x80) || (deviceID == (byte)0x7F);
    }

    public boolean isConsole() {
        return isConsole(mMeterID);
    }

    public boolean isConsole(byte deviceID) {
        return (deviceID == 0x00);
    }

    public boolean isDistanceEnabled() { return mDistanceEnabled; }

    /////////////////////////////////////////////////////////////////////////////
    /// Stored Functions

    /// BLE
    public void setBleHrBeltValue(int hrValue) {
        bleHrBeltValue = hrValue;
        bleHrBeltTimestamp = System.currentTimeMillis();
    }

    /**
     * Returns the stored value for at most 3000 ms after the last set. A value set at t still
     * reads at t+3000 but gives 0 at t+3001, or if the clock has gone backwards.
     */
    public int getBleHrBeltValue() {
        long now = System.currentTimeMillis();
        if ((now >= bleHrBeltTimestamp) && ((now - bleHrBeltTimestamp) <= 3000))
            return bleHrBeltValue;

        return 0;
    }

    public void setBleBatteryLevel(int batteryLevel) { bleBatteryLevel = batteryLevel; }
    public int getBleBatteryLevel() { return bleBatteryLevel; }

    /////////////////////////////////////////////////////////////////////////////

    public void resetWorkout() {
        mWorkoutState = 0;

        mLevel = 1;
        mDuration = 0;
        mDistance = 0;
        mCalories = 0;
        mSpeed = 0;
        mRPM = 0;
        mPulse = 0;
        mWatt = 0;
        mTime500 = 0;
        mStroke = 0;
        mStrokeInWard = 0;

        mKeptDurtaion = 0;
        mKeptDistance = 0;
        mKeptCalories = 0;

        mDirecton = Directions.Inward;
        mSpeedRatio = 4.0d;
        mWheelDiameter = 78.0d;
        mWattTable = 0;
        mIsManual = 0;
    }

    /**
     * Adds the stroke difference only when the direction is Inward. If nowCount is lower than
     * startCount, the total goes down.
     */
    public void colllectInwardCount (int startCount, int nowCount, int direction) {
        if (direction == Directions.Inward)
            mStrokeInWard += (nowCount - startCount);
    }

    /////////////////////////////////////////////////////////////////////////////
    /// Setters


    public void setRPM(int x) { mRPM = x; }
    public void setTime500(int x) { mTime500 = x; }
    public void setStroke(int x) { mStroke = x; }
    public void setSpeed(double x) { mSpeed = x; }
    public void setWatt(double x) { mWatt = x; }
    public void setLevel(int x) { mLevel = x; }
    /**
     * From 5999 to 0 the drop is 5999, which is above 5995, so 6000 is added to the kept duration
     * and getDuration returns 6000.
     */
    public void setDuration(int x) {
        if ((mDuration - x) > TIMER_MAX)
            mKeptDurtaion += (mDuration + 1);

        mDuration = x;
    }
    /**
     * A drop of more than 0.1 counts as wrapping at 100: going from 99.9 to 0.2 adds 100, so
     * getDistance returns 100.2.
     */
    public void setDistance(double x) {
        if (x < (mDistance - 0.1))
            mKeptDistance += 100.0d;

        mDistance = x;
    }
    /**
     * A drop of more than 1.0 counts as wrapping at 1000: going from 999 to 2 adds 1000, so
     * getCalories returns 1002.
     */
    public void setCalories(double x) {
        if (x < (mCalories - 1.0))
            mKeptCalories += 1000.0d;

        mCalories = x;
    }
    public void setPulse(int x) { mPulse = x; }

    public void setWorkoutMode(int x) { mWorkoutMode = x; }
    /**
     * Stop, given directly or through Reset, calls resetWorkout, which clears all readings and
     * kept offsets as well as setting the state.
     */
    public void setWorkoutState(int x) {
        mWorkoutState = x;

        if (mWorkoutState == ControlState.Reset)
            mWorkoutState = ControlState.Stop;

        if (mWorkoutState == ControlState.Stop)
            resetWorkout();
    }

    public void setMinLevel(int x) { mMinLevel = x; }
    /**
     * A maximum of 0 or 1 marks the machine as manual; any other value clears the flag.
     */
    public void setMaxLevel(int x) {
        mMaxLevel = x;

        if ((x == 0) || (x == 1))
            setIsManual(1);
        else
            setIsManual(0);
    }

    public void setMinSpeed(double x) { mMinSpeed = x; }
    public void setMaxSpeed(double x) { mMaxSpeed = x; }

    public void setUnit(int x) { mUnit = x; }
    public void setLevelMode(int x) { mLevelMode = x; }
    public void setDistanceEnabled(boolean bFlag) { mDistanceEnabled = bFlag; }
    public void setIBikingHasPulse(boolean bFlag) { mIBikingHasPulse = bFlag; }
    public void setTargetDistance(double x) { mTargetDistance = x; }

    ///// Status
    public void setDirecton(int newDirection) { mDirecton = newDirection; }
    public void setAge(int x) { mAge = x; }
    public void setSex(int x) { mSex = x; }
    public void setHeight(int x) { mHeight = x; }
    public void setWeight(int x) { mWeight = x; }
    public void setWheelDiameter(double fValue) { mWheelDiameter = fValue; }
    public void setMeterID(byte deviceID) { mMeterID = deviceID; }
    public void setIsManual(int x) { mIsManual = x; }

    /**
     * Also discards any modified client ID until one of the side-effecting predicates runs again.
     */
    public void setClientID(byte clientID) {
        mClientID = clientID;
        mModClientID = clientID;
    }

    public void setSpeedRatio(double x) { mSpeedRatio = x; }
    public void setWattTable(int table) { mWattTable = table; }

    /////////////////////////////////////////////////////////////////////////////
    /// Getter

    public int getRPM() { return mRPM; }
    public int getTime500() { return mTime500; }
    public int getStroke() { return mStroke; }
    public int getStrokeInWard() { return mStrokeInWard; }
    public double getSpeed() { return mSpeed; }
    public int getPulse() { return mPulse; }
    /**
     * In the Stop state the kept offset is cleared first, so only the raw duration is returned.
     * The same holds for distance and calories below.
     */
    public int getDuration() {
        if (mWorkoutState == ControlState.Stop)
            mKeptDurtaion = 0;

        return mDuration + mKeptDurtaion;
    }
    public double getDistance() {
        if (mWorkoutState == ControlState.Stop)
            mKeptDistance = 0;

        return mDistance + mKeptDistance;
    }
    public double getCalories() {
        if (mWorkoutState == ControlState.Stop)
            mKeptCalories = 0;

        return mCalories + mKeptCalories;
    }
    public int getLevel() { return mLevel; }
    public double getWatt() { return mWatt; }

    public int getWorkoutState() { return mWorkoutState; }
    public int getWorkoutMode() { return mWorkoutMode; }

    public int getMinLevel() { return mMinLevel; }
    public int getMaxLevel() { return mMaxLevel; }
    public double getMinSpeed() { return mMinSpeed; }
    public double getMaxSpeed() { return mMaxSpeed; }

    public double getTargetDistance() { return mTargetDistance; }

    public byte getMeterID() { return mMeterID; }
    /**
     * Reads the byte as unsigned: 0xD2 gives 210 instead of -46.
     */
    int getIntMeterID() { return (mMeterID & 0xFF); }
    public int getUnit() { return mUnit; }
    public int getLevelMode() { return mLevelMode; }

    /// Status
    public int getDirecton() { return mDirecton; }
    public int getAge() { return mAge; }
    public int getSex() { return mSex; }
    public int getHeight() { return mHeight; }
    public int getWeight() { return mWeight; }
    public double getWheelDiameter() { return mWheelDiameter; }
    public int getIsManual() { return mIsManual; }

    /**
     * Whichever branch is taken, the result equals mModClientID.
     */
    public byte getClientID() {
        return ( mModClientID != mClientID ) ? mModClientID : mClientID;
    }

    public double getSpeedRatio() { return mSpeedRatio; }
    public int getWattTable() { return mWattTable; }

}
