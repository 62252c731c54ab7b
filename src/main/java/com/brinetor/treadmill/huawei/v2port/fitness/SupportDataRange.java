/*
 * Describes the ranges a machine accepts for speed, inclination, resistance level, power and heart
 * rate, each as a minimum, a maximum and a smallest step. It also holds three float scale counts
 * fixed when the object is built. The constructor tags the object with type code 8, and every
 * other value comes in through a setter. No setter checks one value against another, so nothing
 * keeps a minimum below its maximum or a step positive; unset int fields read as 0.
 */
package com.brinetor.treadmill.huawei.v2port.fitness;

import android.content.Context;

public class SupportDataRange extends FitnessData {
    /**
     * Single-bit values, so they combine with OR; speed plus level support gives 1 | 4 = 5.
     */
    public static int InclinationSupport = 2;

    public static int LevelSupport = 4;

    public static int SpeedSupport = 1;

    /**
     * Fixed serial id for this subclass; FitnessData being Serializable makes this class
     * serializable too.
     */
    private static final long serialVersionUID = 7363631846536862181L;

    private String deviceType;

    /**
     * The three scale counts are final and set only by the constructor, with no setter, so
     * changing one needs a new object.
     */
    private final float kmPerHourCount;

    private final float oneInclinationCount;

    private final float oneLevelCount;

    /**
     * Plain boolean, false until setControlProcess is called.
     */
    private boolean isControlProcess;

    /**
     * An int despite the is-prefix; its getter and setter pass any int through unchanged.
     */
    private int isControlSubDevice;

    private int maxHeartRate;

    private int maxInclination;

    private int maxLevel;

    private int maxPower;

    private int maxSpeed;

    private int minHeartRate;

    private int minInclination;

    /**
     * Spelled differently from the other minIncrement fields; its getter and setter keep the same
     * spelling.
     */
    private int minIncreInclination;

    private int minIncrementHeartRate;

    private int minIncrementLevel;

    private int minIncrementPower;

    private int minIncrementSpeed;

    private int minLevel;

    private int minPower;

    private int minSpeed;

    public SupportDataRange(float kmPerHourCount, float oneInclinationCount, float oneLevelCount) {
        this.kmPerHourCount = kmPerHourCount;
        this.oneInclinationCount = oneInclinationCount;
        this.oneLevelCount = oneLevelCount;
        // 8 is the value of FITNESS_DATA_SUPPORTDATARANGE.
        setFitnessDataType(8);
    }

    public static void init(Context context) {
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public float getKmPerHourCount() {
        return this.kmPerHourCount;
    }

    public int getMaxHeartRate() {
        return this.maxHeartRate;
    }

    public int getMaxInclination() {
        return this.maxInclination;
    }

    public int getMaxLevel() {
        return this.maxLevel;
    }

    public int getMaxPower() {
        return this.maxPower;
    }

    public int getMaxSpeed() {
        return this.maxSpeed;
    }

    public int getMinHeartRate() {
        return this.minHeartRate;
    }

    public int getMinInclination() {
        return this.minInclination;
    }

    public int getMinIncreInclination() {
        return this.minIncreInclination;
    }

    public int getMinIncrementHeartRate() {
        return this.minIncrementHeartRate;
    }

    public int getMinIncrementLevel() {
        return this.minIncrementLevel;
    }

    public int getMinIncrementPower() {
        return this.minIncrementPower;
    }

    public int getMinIncrementSpeed() {
        return this.minIncrementSpeed;
    }

    public int getMinLevel() {
        return this.minLevel;
    }

    public int getMinPower() {
        return this.minPower;
    }

    public int getMinSpeed() {
        return this.minSpeed;
    }

    public float getOneInclinationCount() {
        return this.oneInclinationCount;
    }

    public float getOneLevelCount() {
        return this.oneLevelCount;
    }

    public boolean isControlProcess() {
        return this.isControlProcess;
    }

    /**
     * Returns an int, not a boolean, so callers compare the value themselves.
     */
    public int isControlSubDevice() {
        return this.isControlSubDevice;
    }

    public void setControlProcess(boolean controlProcess) {
        this.isControlProcess = controlProcess;
    }

    public void setControlSubDevice(int controlSubDevice) {
        this.isControlSubDevice = controlSubDevice;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public void setMaxInclination(int maxInclination) {
        this.maxInclination = maxInclination;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public void setMaxPower(int maxPower) {
        this.maxPower = maxPower;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setMinHeartRate(int minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public void setMinInclination(int minInclination) {
        this.minInclination = minInclination;
    }

    public void setMinIncreInclination(int minIncreInclination) {
        this.minIncreInclination = minIncreInclination;
    }

    public void setMinIncrementHeartRate(int minIncrementHeartRate) {
        this.minIncrementHeartRate = minIncrementHeartRate;
    }

    public void setMinIncrementLevel(int minIncrementLevel) {
        this.minIncrementLevel = minIncrementLevel;
    }

    public void setMinIncrementPower(int minIncrementPower) {
        this.minIncrementPower = minIncrementPower;
    }

    public void setMinIncrementSpeed(int minIncrementSpeed) {
        this.minIncrementSpeed = minIncrementSpeed;
    }

    public void setMinLevel(int minLevel) {
        this.minLevel = minLevel;
    }

    public void setMinPower(int minPower) {
        this.minPower = minPower;
    }

    public void setMinSpeed(int minSpeed) {
        this.minSpeed = minSpeed;
    }
}
