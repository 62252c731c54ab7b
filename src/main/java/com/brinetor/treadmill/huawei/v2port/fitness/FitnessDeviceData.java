/*
 * Carries one sample of exercise readings as ints, together with a bit mask, flag, that records
 * which readings were set. Each value setter stores its value and ORs in its own bit, so the mask
 * grows as readings arrive. A set bit tells a reading set to 0 apart from one never set.
 * writeToParcel writes the mask and fourteen values in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.brinetor.treadmill.huawei.v2port.fitness;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public class FitnessDeviceData extends FitnessData implements Parcelable {
    /**
     * The bit constants are each a distinct power of two from 1 to 8192, one per reading. They are
     * static and not final, so every instance shares them.
     */
    public static int avgCadenceFlag = 1024;

    public static int cadenceCountFlag = 512;

    public static int cadenceFlag = 8;

    /**
     * Never assigned here, so it holds 0, a mask with no readings set.
     */
    public static int defaultFlog;

    public static int heartRateFlag = 32;

    public static int inclinationFlag = 2;

    public static int instantaneous500mPaceFlag = 2048;

    public static int modeFlag = 8192;

    public static int movementFlag = 4096;

    public static int powerFlag = 16;

    public static int resistanceLevelFlag = 4;

    public static int speedFlag = 1;

    public static int totalDistanceFlag = 64;

    public static int totalEnergyFlag = 128;

    public static int totalTimeFlag = 256;

    /**
     * Example: setSpeed then setHeartRate leaves flag at 1 | 32 = 33, and calling setSpeed again
     * leaves it at 33.
     */
    public int flag = 0;

    private int speed;

    private int inclination;

    private int resistanceLevel;

    private int cadence;

    private int power;

    private int heartRate;

    private int totalDistance;

    private int totalEnergy;

    private int totalTime;

    private int cadenceCount;

    private int avgCadence;

    private int instantaneous500mPace;

    private int mode;

    private int movement;

    /**
     * Android looks up this public static field by name when unparceling this class.
     */
    public static final Parcelable.Creator<FitnessDeviceData> CREATOR = new Parcelable.Creator<FitnessDeviceData>() {
        @Override
        public FitnessDeviceData createFromParcel(Parcel parcel) {
            return new FitnessDeviceData(parcel);
        }

        @Override
        public FitnessDeviceData[] newArray(int size) {
            return new FitnessDeviceData[size];
        }
    };

    /**
     * Starts with an empty mask; fitnessDataType is not set and stays 0.
     */
    public FitnessDeviceData() {
        this.flag = 0;
    }

    public static void init(Context context) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAvgCadence() {
        return this.avgCadence;
    }

    public int getCadence() {
        return this.cadence;
    }

    public int getCadenceCount() {
        return this.cadenceCount;
    }

    public int getFlag() {
        return this.flag;
    }

    public int getHeartRate() {
        return this.heartRate;
    }

    public int getInclination() {
        return this.inclination;
    }

    public int getInstantaneous500mPace() {
        return this.instantaneous500mPace;
    }

    public int getMode() {
        return this.mode;
    }

    public int getMovement() {
        return this.movement;
    }

    public int getPower() {
        return this.power;
    }

    public int getResistanceLevel() {
        return this.resistanceLevel;
    }

    public int getSpeed() {
        return this.speed;
    }

    public int getTotalDistance() {
        return this.totalDistance;
    }

    public int getTotalEnergy() {
        return this.totalEnergy;
    }

    public int getTotalTime() {
        return this.totalTime;
    }

    public void setAvgCadence(int avgCadence) {
        this.avgCadence = avgCadence;
        this.flag |= avgCadenceFlag;
    }

    public void setCadence(int cadence) {
        this.cadence = cadence;
        this.flag |= cadenceFlag;
    }

    public void setCadenceCount(int cadenceCount) {
        this.cadenceCount = cadenceCount;
        this.flag |= cadenceCountFlag;
    }

    /**
     * Replaces the whole mask instead of ORing, so it can clear bits while the stored values
     * remain unchanged.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
        this.flag |= heartRateFlag;
    }

    public void setInclination(int inclination) {
        this.inclination = inclination;
        this.flag |= inclinationFlag;
    }

    /**
     * The bit is set before the value here, the reverse of most setters; the end state is the
     * same.
     */
    public void setInstantaneous500mPace(int instantaneous500mPace) {
        this.flag |= instantaneous500mPaceFlag;
        this.instantaneous500mPace = instantaneous500mPace;
    }

    public void setMode(int mode) {
        this.flag |= modeFlag;
        this.mode = mode;
    }

    public void setMovement(int movement) {
        this.flag |= movementFlag;
        this.movement = movement;
    }

    public void setPower(int power) {
        this.power = power;
        this.flag |= powerFlag;
    }

    public void setResistanceLevel(int resistanceLevel) {
        this.resistanceLevel = resistanceLevel;
        this.flag |= resistanceLevelFlag;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
        this.flag |= speedFlag;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
        this.flag |= totalDistanceFlag;
    }

    public void setTotalEnergy(int totalEnergy) {
        this.totalEnergy = totalEnergy;
        this.flag |= totalEnergyFlag;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
        this.flag |= totalTimeFlag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The fifteen ints must be written in exactly the order the Parcel constructor reads them.
        // Inserting a field in only one of the two places shifts every later value.
        // fitnessDataType and the flags argument are not used.
        parcel.writeInt(this.flag);
        parcel.writeInt(this.speed);
        parcel.writeInt(this.inclination);
        parcel.writeInt(this.resistanceLevel);
        parcel.writeInt(this.cadence);
        parcel.writeInt(this.power);
        parcel.writeInt(this.heartRate);
        parcel.writeInt(this.totalDistance);
        parcel.writeInt(this.totalEnergy);
        parcel.writeInt(this.totalTime);
        parcel.writeInt(this.cadenceCount);
        parcel.writeInt(this.avgCadence);
        parcel.writeInt(this.instantaneous500mPace);
        parcel.writeInt(this.mode);
        parcel.writeInt(this.movement);
    }

    /**
     * Reads the mask first, then the values in writeToParcel's order; fitnessDataType is not in
     * the parcel and comes back as 0.
     */
    protected FitnessDeviceData(Parcel parcel) {
        this.flag = parcel.readInt();
        this.speed = parcel.readInt();
        this.inclination = parcel.readInt();
        this.resistanceLevel = parcel.readInt();
        this.cadence = parcel.readInt();
        this.power = parcel.readInt();
        this.heartRate = parcel.readInt();
        this.totalDistance = parcel.readInt();
        this.totalEnergy = parcel.readInt();
        this.totalTime = parcel.readInt();
        this.cadenceCount = parcel.readInt();
        this.avgCadence = parcel.readInt();
        this.instantaneous500mPace = parcel.readInt();
        this.mode = parcel.readInt();
        this.movement = parcel.readInt();
    }
}
