/*
 * Holds treadmill workout readings such as speed, slope, distance, duration, energy, heart rate
 * and steps, and can be copied three ways: Java serialization, Android Parcel and clone. All
 * fields except uid are public and also have getters and setters. distance and duration are
 * volatile, so a write on one thread is visible to readers on another. writeToParcel and the
 * Parcel constructor must list the thirteen fields in the same order. setTreadmillDataInfo merges
 * a newer reading into this one: it copies live values directly, but lets the running totals only
 * grow, and only when they pass a bound based on time since startTimeStamp.
 */
package com.branenex.client.views.living.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TreadmillBean implements Serializable, Parcelable, Cloneable {

    /**
     * A fixed serial id keeps serialized instances readable as long as the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 6840520608588459953L;

    /**
     * Android finds this static creator by name when rebuilding the object from a Parcel.
     */
    public static final Parcelable.Creator<TreadmillBean> CREATOR = new Parcelable.Creator<TreadmillBean>() {
        @Override
        public TreadmillBean createFromParcel(Parcel source) {
            return new TreadmillBean(source);
        }

        @Override
        public TreadmillBean[] newArray(int size) {
            return new TreadmillBean[size];
        }
    };
    private int uid;
    public int cadence;
    public volatile float distance;
    public volatile int duration;
    public int energy;
    public int heartRate;
    public float slope;
    public int speed;
    /**
     * Set to the construction time; the Parcel constructor overwrites it with the parceled value.
     */
    public long startTimeStamp = System.currentTimeMillis();
    public int status;
    public int steps;
    public int targetSpeed;
    public float climb;

    public TreadmillBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCadence() {
        return cadence;
    }

    public float getClimb() {
        return climb;
    }

    public double getDistance() {
        return distance;
    }

    /**
     * Truncates toward zero, e.g. 1234.9 gives 1234.
     */
    public int getDistanceForMeters() {
        return (int) distance;
    }

    public int getDuration() {
        return duration;
    }

    public int getEnergy() {
        return energy;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public float getSlope() {
        return slope;
    }

    public int getSpeed() {
        return speed;
    }

    /**
     * 除以十
     *
     * @return
     */
    public double getSpeedForKilometers() {
        // For example, a stored speed of 85 gives 8.5; dividing by 10.0 avoids integer division.
        return speed / 10.0;
    }

    /**
     * Always 0, so setTreadmillDataInfo takes its bounded-merge branch.
     */
    public int getSpeedUpValue() {
        return 0;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public int getStatus() {
        return status;
    }

    public int getSteps() {
        return steps;
    }

    public int getTargetSpeed() {
        return targetSpeed;
    }

    /**
     * Uses the same scaling as speed: 120 becomes 12.0.
     */
    public double getTargetSpeedForKilometers() {
        return targetSpeed / 10.0;
    }

    public int getUid() {
        return uid;
    }

    /**
     * A speed of zero or below counts as not running.
     */
    public boolean isRunning() {
        return speed > 0;
    }

    public void setCadence(int cadence) {
        this.cadence = cadence;
    }

    public void setClimb(float climb) {
        this.climb = climb;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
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

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setTargetSpeed(int targetSpeed) {
        this.targetSpeed = targetSpeed;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * The field order here must match the Parcel constructor exactly; climb is written last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uid);
        dest.writeInt(this.cadence);
        dest.writeFloat(this.distance);
        dest.writeInt(this.duration);
        dest.writeInt(this.energy);
        dest.writeInt(this.heartRate);
        dest.writeFloat(this.slope);
        dest.writeInt(this.speed);
        dest.writeLong(this.startTimeStamp);
        dest.writeInt(this.status);
        dest.writeInt(this.steps);
        dest.writeInt(this.targetSpeed);
        dest.writeFloat(climb);
    }

    /**
     * Builds a new instance instead of calling super.clone, so it never throws despite the
     * declaration; startTimeStamp is copied, so the copy keeps the original start time.
     */
    @Override
    public TreadmillBean clone() throws CloneNotSupportedException {
        TreadmillBean bean = new TreadmillBean();
        bean.uid = uid;
        bean.cadence = cadence;
        bean.distance = distance;
        bean.energy = energy;
        bean.heartRate = heartRate;
        bean.slope = slope;
        bean.speed = speed;
        bean.status = status;
        bean.steps = steps;
        bean.duration = duration;
        bean.targetSpeed = targetSpeed;
        bean.climb = climb;
        bean.startTimeStamp = startTimeStamp;
        return bean;
    }

    /**
     * Reads fields back in writeToParcel's order; the startTimeStamp initializer runs first and is
     * then replaced by the parceled value.
     */
    protected TreadmillBean(Parcel in) {
        this.uid = in.readInt();
        this.cadence = in.readInt();
        this.distance = in.readFloat();
        this.duration = in.readInt();
        this.energy = in.readInt();
        this.heartRate = in.readInt();
        this.slope = in.readFloat();
        this.speed = in.readInt();
        this.startTimeStamp = in.readLong();
        this.status = in.readInt();
        this.steps = in.readInt();
        this.targetSpeed = in.readInt();
        this.climb = in.readFloat();
    }

    /**
     * Live readings (status, speed, heart rate, slope, target speed) are always taken from info;
     * the accumulated totals are handled by the branch below.
     */
    private void setTreadmillDataInfo(TreadmillBean info) {
        status = info.status;
        speed = info.speed;
        heartRate = info.heartRate;
        slope = info.slope;
        targetSpeed = info.targetSpeed;
        if(getSpeedUpValue()==0){
            float adjustTime = 100;
            // Seconds since startTimeStamp plus a 100-second allowance, e.g. 260 s elapsed gives
            // currTime 360.
            int currTime = (int) ((System.currentTimeMillis()-startTimeStamp)/1000f+adjustTime);
            float speedKmh = 30;
            // The largest distance reachable at a rate of 30 per hour over currTime seconds: for
            // currTime 360, 30*360*1000/3600 = 3000.
            float distance = speedKmh*currTime*1000 / 3600f;
            // A reading that claims more duration or distance than these bounds is dropped whole,
            // so energy is not updated either.
            if (info.duration > currTime||info.distance > distance){
                return;
            }
            // Totals only move upward, so an older or reset reading cannot shrink them.
            if(this.duration < info.duration){
                this.duration = info.duration;
            }
            if(this.distance <info.distance){
                this.distance = info.distance;
            }
            if(this.energy <info.energy){
                this.energy = info.energy;
            }
        }else {
            energy = info.energy;
            distance = info.distance;
            duration = info.duration;
        }
    }
}
