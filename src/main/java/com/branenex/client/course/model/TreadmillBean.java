/*
 * Holds one workout's live machine readings, such as speed, slope, heart rate, distance, duration
 * and energy. It moves them between components by Parcel, Java serialization or clone.
 * writeToParcel and the Parcel constructor must handle the same thirteen fields in the same order,
 * since a Parcel carries no field names. setTreadmillDataInfo merges a fresh reading into this
 * object: it always copies the state fields, but it accepts duration, distance and energy only
 * when they are plausible for the time since startTimeStamp. Unit helpers convert the tenths-based
 * speeds to km/h.
 */
package com.branenex.client.course.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 跑步记录基类
 */
public class TreadmillBean implements Serializable, Parcelable, Cloneable {

    /**
     * Fixed so that Java serialization's version check still accepts previously serialized objects
     * after compatible field changes.
     */
    private static final long serialVersionUID = 6840520608588459953L;
    /**
     * 脚步频率
     */
    public int cadence;
    /**
     * 距离里程
     */
    public volatile float distance;
    /**
     * 跑步时长
     */
    public volatile int duration;
    /**
     * 卡路里
     */
    public int energy;
    /**
     * 心率
     */
    public int heartRate;
    /**
     * 跑步总爬升
     */
    public float climb;
    /**
     * 坡度
     */
    public float slope;
    /**
     * 速度
     */
    public int speed;
    /**
     * 开始记录跑步的时间戳
     */
    public long startTimeStamp = System.currentTimeMillis();
    /**
     * 跑步状态
     */
    public int status;
    /**
     * 步数
     */
    public int steps;

    /**
     * 目标速度
     */
    public int targetSpeed;
    /**
     * uid is the only private field; every other field is public and can be written directly,
     * bypassing the setters.
     */
    private int uid;

    public TreadmillBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, from uid to climb, and
     * reordering either side alone shifts every value. The timestamp read here replaces the one
     * set at field initialization.
     */
    protected TreadmillBean(Parcel in) {
        uid = in.readInt();
        cadence = in.readInt();
        distance = in.readFloat();
        duration = in.readInt();
        energy = in.readInt();
        heartRate = in.readInt();
        slope = in.readFloat();
        speed = in.readInt();
        startTimeStamp = in.readLong();
        status = in.readInt();
        steps = in.readInt();
        targetSpeed = in.readInt();
        climb = in.readFloat();
    }

    /**
     * 更新器械返回的跑步属性,其中包含了跑步状态，速度，心跳，坡度，目标速度，时长，距离，卡路里
     */
    private void setTreadmillDataInfo(TreadmillBean treadmillBean) {
        // These state values are copied first and unconditionally, so they update even when the
        // checks below reject the cumulative values.
        this.status = treadmillBean.status;
        this.speed = treadmillBean.speed;
        this.heartRate = treadmillBean.heartRate;
        this.slope = treadmillBean.slope;
        this.targetSpeed = treadmillBean.targetSpeed;
        // getSpeedUpValue returns 0 in this class, so this guarded branch runs unless a subclass
        // overrides it.
        if (getSpeedUpValue() == 0) {
            // Elapsed whole seconds since startTimeStamp plus a 100-second margin; for example,
            // 200 s after the start this gives 300.
            int second = (int) ((System.currentTimeMillis() - startTimeStamp) / 1000f + 100);
            // Rejects the cumulative update if duration exceeds that bound, or if distance exceeds
            // what 30 km/h covers in it, in meters. With second = 300, the cap is 300 * 30 * 1000
            // / 3600 = 2500, so a distance of 2600 or a duration of 320 returns here and leaves
            // all three values unchanged.
            if (treadmillBean.duration > second || treadmillBean.distance > second * 30 * 1000f / 3600) {
                return;
            }
            // Each cumulative value only moves forward; a smaller incoming value, such as a reset
            // to 0, is ignored.
            if (this.duration < treadmillBean.duration) {
                this.duration = treadmillBean.duration;
            }
            if (this.distance < treadmillBean.distance) {
                this.distance = treadmillBean.distance;
            }
            if (this.energy < treadmillBean.energy) {
                this.energy = treadmillBean.energy;
            }


        } else {
            // Overwrites without the plausibility or forward-only checks, so values can go down in
            // this branch.
            this.energy = treadmillBean.energy;
            this.distance = treadmillBean.distance;
            this.duration = treadmillBean.duration;
        }
    }

    public int getSpeedUpValue() {
        return 0;
    }

    /**
     * 是否正在跑步,true代表正在跑步
     */
    public boolean isRunning() {
        // Uses speed alone and does not consult status.
        return speed > 0;
    }

    /**
     * 获取当前跑步速度,单位Km/h
     */
    public double getSpeedForKilometers() {
        // speed is in tenths of km/h: 85 gives 8.5.
        return speed / 10.0;
    }

    /**
     * 获取当前跑步距离,单位是米
     */
    public int getDistanceForMeters() {
        // Truncates toward zero: 1234.9 gives 1234.
        return (int) this.distance;
    }

    /**
     * 获取机器目标速度,单位Km/h
     */
    public double getTargetSpeedForKilometers() {
        // Uses the same tenths scale as speed: 120 gives 12.0.
        return targetSpeed / 10.0;
    }

    public int getCadence() {
        return cadence;
    }

    public void setCadence(int cadence) {
        this.cadence = cadence;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getEnergy() {
        return energy;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public float getSlope() {
        return slope;
    }

    public void setSlope(float slope) {
        this.slope = slope;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getTargetSpeed() {
        return targetSpeed;
    }

    public void setTargetSpeed(int targetSpeed) {
        this.targetSpeed = targetSpeed;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public float getClimb() {
        return climb;
    }

    public void setClimb(float climb) {
        this.climb = climb;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format that the Parcel constructor reads back, so keep both
        // lists in step when adding a field.
        dest.writeInt(uid);
        dest.writeInt(cadence);
        dest.writeFloat(distance);
        dest.writeInt(duration);
        dest.writeInt(energy);
        dest.writeInt(heartRate);
        dest.writeFloat(slope);
        dest.writeInt(speed);
        dest.writeLong(startTimeStamp);
        dest.writeInt(status);
        dest.writeInt(steps);
        dest.writeInt(targetSpeed);
        dest.writeFloat(climb);
    }

    /**
     * Parcelable needs this public static CREATOR to rebuild instances; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<TreadmillBean> CREATOR = new Creator<TreadmillBean>() {
        @Override
        public TreadmillBean createFromParcel(Parcel source) {
            return new TreadmillBean(source);
        }

        @Override
        public TreadmillBean[] newArray(int size) {
            return new TreadmillBean[size];
        }
    };

    @Override
    public TreadmillBean clone() throws CloneNotSupportedException {
        // Builds a new object instead of calling super.clone. startTimeStamp is copied, so the
        // copy keeps the original start time.
        TreadmillBean bean = new TreadmillBean();
        // Each of the thirteen instance fields is copied one by one, so a new field must be added
        // here too or the copy holds its default. CloneNotSupportedException is declared, but this
        // body never throws it.
        bean.uid = this.uid;
        bean.cadence = this.cadence;
        bean.distance = this.distance;
        bean.energy = this.energy;
        bean.heartRate = this.heartRate;
        bean.slope = this.slope;
        bean.speed = this.speed;
        bean.status = this.status;
        bean.steps = this.steps;
        bean.duration = this.duration;
        bean.targetSpeed = this.targetSpeed;
        bean.climb = this.climb;
        bean.startTimeStamp = this.startTimeStamp;
        return bean;
    }
}
