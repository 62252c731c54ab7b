/*
 * Holds extended riding statistics as float maxima for cadence, heart rate, power, rpm and speed,
 * plus a minimum heart rate. It has no Gson annotations and is Serializable so it can be passed
 * whole; every value starts at 0 until set.
 */
package com.branenex.client.models.pojo;

import java.io.Serializable;

public class ExtSport implements Serializable {

    private float maxCadence;//最大踏频rpm
    private float maxHeartRate;//最大心率
    private float maxPower;//最大功率w
    private float maxRpm;//最大
    private float maxSpeed;//最大速度
    /**
     * The only minimum value here; since it starts at 0, a zero can mean either unset or a real
     * reading.
     */
    private float miniHeartRate;//最小心率

    public float getMaxCadence() {
        return maxCadence;
    }

    public float getMaxHeartRate() {
        return maxHeartRate;
    }

    public float getMaxPower() {
        return maxPower;
    }

    public float getMaxRpm() {
        return maxRpm;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public float getMiniHeartRate() {
        return miniHeartRate;
    }

    public void setMaxCadence(float maxCadence) {
        this.maxCadence = maxCadence;
    }

    public void setMaxHeartRate(float maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public void setMaxPower(float maxPower) {
        this.maxPower = maxPower;
    }

    public void setMaxRpm(float maxRpm) {
        this.maxRpm = maxRpm;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setMiniHeartRate(float miniHeartRate) {
        this.miniHeartRate = miniHeartRate;
    }
}
