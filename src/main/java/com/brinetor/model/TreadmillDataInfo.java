/*
 * A mutable snapshot of a fitness machine's readings: distance, duration, speed and its bounds,
 * slope and its bounds, heart rate, energy, cadence, rpm, resistance level, power, and pace and
 * swing metrics. It also holds flags for which readings the machine supports, and callers use its
 * public fields, getters and setters interchangeably. It can travel through a Parcel, where
 * writeToParcel and the Parcel constructor follow one fixed field sequence that embeds a
 * FitnessDeviceData parcelable. It can also be duplicated with clone, which copies only a subset
 * of the fields.
 */
package com.brinetor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinetor.treadmill.huawei.v2port.fitness.FitnessDeviceData;

import java.io.Serializable;

public class TreadmillDataInfo implements Parcelable, Serializable, Cloneable {
    public int uid;
    /**
     * volatile, so a value written on one thread is seen by readers on another without locking;
     * increments such as distance += d are still not atomic.
     */
    public volatile float distance;
    public volatile int duration;
    public int energy;
    public int heartRate;
    public float slope;
    public int speed;
    /**
     * Set to the wall-clock time in milliseconds when the object is created. The Parcel
     * constructor overwrites it, but clone does not copy it, so a clone carries its own creation
     * time.
     */
    public long startTimeStamp = System.currentTimeMillis();
    public int status;
    public int cadenceCount; //踏频个数
    public int targetSpeed; // 在运动中的速度
    public int responseState;
    /**
     * maxSpeed and minSpeed are ints like speed, while maxSlope and minSlope below are floats like
     * slope.
     */
    public int maxSpeed;
    public int minSpeed;

    public float maxSlope;
    public float minSlope;
    public int type;
    public int rpm; // 每分钟转速
    public int level; // 阻力值等级
    public int wt;
    public int extentlength; // 成圈长度
    public int cadence; //动感单车训练的踏频
    public int eachlength; // 단회 길이
    public int ovalSpeed; // 타원기 속도
    /**
     * Nested device data carried in the parcel between ovalSpeed and interruptCount; clone leaves
     * it null and toString omits it.
     */
    private FitnessDeviceData fitnessDeviceData;

    /**
     * These five support flags are public and are neither parceled nor cloned, so a copy made
     * either way reports false for each.
     */
    public boolean supportCadence;
    public boolean supportRPM;
    public boolean supportCalories;
    public boolean supportOvalSpeed;
    public boolean supportWT;
    /**
     * Like the flags above, this flag is neither parceled nor cloned; it is reached only through
     * setSupportHeartRate and isSupportHeartRate.
     */
    private boolean isSupportHeartRate;

    /**
     * movement is also outside both the parcel sequence and clone, so copies see 0.
     */
    private int movement;

    private int interruptCount; // 间断次数
    private int continuousCount; // 连续次数
    private int instantaneous500mPace; // 瞬时500M配速
    private int shackMode; // 摇摆模式
    private int shackAction; // 摇摆动作

    /**
     * mrkCalories appears in toString but not in the parcel sequence or in clone.
     */
    public int mrkCalories;

    /**
     * mode is parceled as the last int, after shackAction.
     */
    private int mode;


    public int getCadence() {
        return cadence;
    }

    public int getCadenceCount() {
        return cadenceCount;
    }

    public int getContinuousCount() {
        return continuousCount;
    }

    public float getDistance() {
        return distance;
    }

    /**
     * Casts the float distance to int, truncating toward zero, so 123.9f gives 123.
     */
    public int getDistanceForMeters() {
        return (int) distance;
    }

    public int getDuration() {
        return duration;
    }

    public int getEachlength() {
        return eachlength;
    }

    public int getEnergy() {
        return energy;
    }

    /**
     * Reads extentlength; getExtent and setExtent are the accessor pair for that field.
     */
    public int getExtent() {
        return extentlength;
    }

    public FitnessDeviceData getFitnessDeviceData() {
        return fitnessDeviceData;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getInstantaneous500mPace() {
        return instantaneous500mPace;
    }

    public int getInterruptCount() {
        return interruptCount;
    }

    public int getLevel() {
        return level;
    }

    public float getMaxSlope() {
        return maxSlope;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public float getMinSlope() {
        return minSlope;
    }

    public int getMinSpeed() {
        return minSpeed;
    }

    public int getMode() {
        return mode;
    }

    public int getMovement() {
        return movement;
    }

    public int getMrkCalories() {
        return mrkCalories;
    }

    public int getOvalSpeed() {
        return ovalSpeed;
    }

    public int getResponseState() {
        return responseState;
    }

    public int getRpm() {
        return rpm;
    }

    public int getShackAction() {
        return shackAction;
    }

    public int getShackMode() {
        return shackMode;
    }

    public float getSlope() {
        return slope;
    }

    public int getSpeed() {
        return speed;
    }

    /**
     * Divides the stored int by 10.0, so a speed of 65 is reported as 6.5;
     * getTargetSpeedForKilometers applies the same scale to targetSpeed.
     */
    public double getSpeedForKilometers() {
        return speed / 10.0d;
    }

    public int getSpeedUpValue() {
        return 0;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public int getStatus() {
        return status;
    }

    public int getTargetSpeed() {
        return targetSpeed;
    }

    public double getTargetSpeedForKilometers() {
        return targetSpeed / 10.0d;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public int getWt() {
        return wt;
    }

    /**
     * Judges running from the current speed alone: 1 or more means running, 0 or a negative value
     * means not, whatever status or targetSpeed say.
     */
    public boolean isRunning() {
        return speed > 0;
    }

    public boolean isSupportCadence() {
        return supportCadence;
    }

    public boolean isSupportCalories() {
        return supportCalories;
    }

    public boolean isSupportHeartRate() {
        return isSupportHeartRate;
    }

    public boolean isSupportOvalSpeed() {
        return supportOvalSpeed;
    }

    public boolean isSupportRPM() {
        return supportRPM;
    }

    public boolean isSupportWT() {
        return supportWT;
    }

    public void setCadence(int cadence) {
        this.cadence = cadence;
    }

    public void setCadenceCount(int cadenceCount) {
        this.cadenceCount = cadenceCount;
    }

    public void setContinuousCount(int continuousCount) {
        this.continuousCount = continuousCount;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEachlength(int eachlength) {
        this.eachlength = eachlength;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public void setExtent(int extentlength) {
        this.extentlength = extentlength;
    }

    public void setFitnessDeviceData(FitnessDeviceData fitnessDeviceData) {
        this.fitnessDeviceData = fitnessDeviceData;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setInstantaneous500mPace(int instantaneous500mPace) {
        this.instantaneous500mPace = instantaneous500mPace;
    }

    public void setInterruptCount(int interruptCount) {
        this.interruptCount = interruptCount;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMaxSlope(float maxSlope) {
        this.maxSlope = maxSlope;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setMinSlope(float minSlope) {
        this.minSlope = minSlope;
    }

    public void setMinSpeed(int minSpeed) {
        this.minSpeed = minSpeed;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMovement(int movement) {
        this.movement = movement;
    }

    public void setMrkCalories(int mrkCalories) {
        this.mrkCalories = mrkCalories;
    }

    public void setOvalSpeed(int ovalSpeed) {
        this.ovalSpeed = ovalSpeed;
    }

    public void setResponseState(int responseState) {
        this.responseState = responseState;
    }

    public void setRpm(int rpm) {
        this.rpm = rpm;
    }

    public void setShackAction(int shackAction) {
        this.shackAction = shackAction;
    }

    public void setShackMode(int shackMode) {
        this.shackMode = shackMode;
    }

    public void setSlope(float slope) {
        this.slope = slope;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSupportCadence(boolean supportCadence) {
        this.supportCadence = supportCadence;
    }

    public void setSupportCalories(boolean supportCalories) {
        this.supportCalories = supportCalories;
    }

    /**
     * Writes the private field isSupportHeartRate, the only flag whose field name carries the is
     * prefix.
     */
    public void setSupportHeartRate(boolean supportHeartRate) {
        isSupportHeartRate = supportHeartRate;
    }

    public void setSupportOvalSpeed(boolean supportOvalSpeed) {
        this.supportOvalSpeed = supportOvalSpeed;
    }

    public void setSupportRPM(boolean supportRPM) {
        this.supportRPM = supportRPM;
    }

    public void setSupportWT(boolean supportWT) {
        this.supportWT = supportWT;
    }

    public void setTargetSpeed(int targetSpeed) {
        this.targetSpeed = targetSpeed;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setWt(int wt) {
        this.wt = wt;
    }

    /**
     * Lists most numeric fields in declaration order and labels cadenceCount as steps. It leaves
     * out fitnessDeviceData, the support flags, movement, interruptCount, continuousCount,
     * instantaneous500mPace, shackMode, shackAction and mode.
     */
    public String toString() {

        return "TreadmillDataInfo{" +
                "uid=" + this.uid +
                ", distance=" + this.distance +
                ", duration=" + this.duration +
                ", energy=" + this.energy +
                ", heartRate=" + this.heartRate +
                ", slope=" + this.slope +
                ", speed=" + this.speed +
                ", startTimeStamp=" + this.startTimeStamp +
                ", status=" + this.status +
                ", steps=" + this.cadenceCount +
                ", targetSpeed=" + this.targetSpeed +
                ", responseState=" + this.responseState +
                ", maxSpeed=" + this.maxSpeed +
                ", minSpeed=" + this.minSpeed +
                ", maxSlope=" + this.maxSlope +
                ", minSlope=" + this.minSlope +
                ", type=" + this.type +
                ", rpm=" + this.rpm +
                ", level=" + this.level +
                ", wt=" + this.wt +
                ", extentlength=" + this.extentlength +
                ", cadence=" + this.cadence +
                ", eachlength=" + this.eachlength +
                ", ovalSpeed=" + this.ovalSpeed +
                ", mrkCalories=" + mrkCalories +

                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 31 values by position with no tags: 24 scalars, then fitnessDeviceData, then six ints
     * ending with mode. The Parcel constructor must read the same types in the same order, because
     * inserting or reordering a field on only one side shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uid);
        dest.writeFloat(this.distance);
        dest.writeInt(this.duration);
        dest.writeInt(this.energy);
        dest.writeInt(this.heartRate);
        dest.writeFloat(this.slope);
        dest.writeInt(this.speed);
        dest.writeLong(this.startTimeStamp);
        dest.writeInt(this.status);
        dest.writeInt(this.cadenceCount);
        dest.writeInt(this.targetSpeed);
        dest.writeInt(this.responseState);
        dest.writeInt(this.maxSpeed);
        dest.writeInt(this.minSpeed);
        dest.writeFloat(this.maxSlope);
        dest.writeFloat(this.minSlope);
        dest.writeInt(this.type);
        dest.writeInt(this.rpm);
        dest.writeInt(this.level);
        dest.writeInt(this.wt);
        dest.writeInt(this.extentlength);
        dest.writeInt(this.cadence);
        dest.writeInt(this.eachlength);
        dest.writeInt(this.ovalSpeed);
        // writeParcelable records the object's class before its contents, which lets
        // readParcelable rebuild the right type; a null reference is written and read back as
        // null.
        dest.writeParcelable(this.fitnessDeviceData, flags);
        dest.writeInt(this.interruptCount);
        dest.writeInt(this.continuousCount);
        dest.writeInt(this.instantaneous500mPace);
        dest.writeInt(this.shackMode);
        dest.writeInt(this.shackAction);
        dest.writeInt(this.mode);
    }

    /**
     * Builds a fresh instance instead of calling super.clone and copies eleven fields: uid,
     * distance, energy, heartRate, slope, speed, status, cadenceCount, duration, targetSpeed and
     * instantaneous500mPace. Everything else stays at its default, startTimeStamp takes the
     * clone's creation time and fitnessDeviceData is null. Callers still have to handle the
     * declared CloneNotSupportedException.
     */
    public TreadmillDataInfo clone() throws CloneNotSupportedException {
        TreadmillDataInfo info = new TreadmillDataInfo();
        info.uid = this.uid;
        info.distance = this.distance;
        info.energy = this.energy;
        info.heartRate = this.heartRate;
        info.slope = this.slope;
        info.speed = this.speed;
        info.status = this.status;
        info.cadenceCount = this.cadenceCount;
        info.duration = this.duration;
        info.targetSpeed = this.targetSpeed;
        info.setInstantaneous500mPace(this.getInstantaneous500mPace());

        return info;
    }

    /**
     * Leaves every field at its Java default except startTimeStamp, which its initializer sets to
     * the current time.
     */
    public TreadmillDataInfo() {
    }

    /**
     * Reads values in the exact order writeToParcel wrote them. The field initializer runs first,
     * so startTimeStamp briefly holds the current time until the parceled value replaces it.
     */
    protected TreadmillDataInfo(Parcel in) {
        this.uid = in.readInt();
        this.distance = in.readFloat();
        this.duration = in.readInt();
        this.energy = in.readInt();
        this.heartRate = in.readInt();
        this.slope = in.readFloat();
        this.speed = in.readInt();
        this.startTimeStamp = in.readLong();
        this.status = in.readInt();
        this.cadenceCount = in.readInt();
        this.targetSpeed = in.readInt();
        this.responseState = in.readInt();
        this.maxSpeed = in.readInt();
        this.minSpeed = in.readInt();
        this.maxSlope = in.readFloat();
        this.minSlope = in.readFloat();
        this.type = in.readInt();
        this.rpm = in.readInt();
        this.level = in.readInt();
        this.wt = in.readInt();
        this.extentlength = in.readInt();
        this.cadence = in.readInt();
        this.eachlength = in.readInt();
        this.ovalSpeed = in.readInt();
        // Uses FitnessDeviceData's class loader so the parceled class can be found during
        // unmarshalling.
        this.fitnessDeviceData = in.readParcelable(FitnessDeviceData.class.getClassLoader());
        this.interruptCount = in.readInt();
        this.continuousCount = in.readInt();
        this.instantaneous500mPace = in.readInt();
        this.shackMode = in.readInt();
        this.shackAction = in.readInt();
        this.mode = in.readInt();
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds instances from a Parcel, so it
     * must stay public static final.
     */
    public static final Creator<TreadmillDataInfo> CREATOR = new Creator<TreadmillDataInfo>() {
        public TreadmillDataInfo createFromParcel(Parcel source) {
            return new TreadmillDataInfo(source);
        }

        public TreadmillDataInfo[] newArray(int size) {
            return new TreadmillDataInfo[size];
        }
    };
}
