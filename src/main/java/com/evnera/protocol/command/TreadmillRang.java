/*
 * Carries the speed and slope limits a treadmill reports as a plain mutable bean. The setters
 * store values as given, so nothing here keeps the minimum at or below the maximum.
 */
package com.evnera.protocol.command;

public class TreadmillRang {
    /**
     * 速度最小值: 1字节
     * 速度最大值: 1字节
     * 斜率最小值: 2字节
     * 斜率最大值: 2字节
     */

    private int minSpeed;
    private int maxSpeed;
    /**
     * Slope limits use 2 bytes and speed limits use 1, so these values can exceed 255.
     */
    private int minSlope;
    private int maxSlope;

    public int getMinSpeed() {
        return minSpeed;
    }

    public void setMinSpeed(int minSpeed) {
        this.minSpeed = minSpeed;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public int getMinSlope() {
        return minSlope;
    }

    public void setMinSlope(int minSlope) {
        this.minSlope = minSlope;
    }

    public int getMaxSlope() {
        return maxSlope;
    }

    public void setMaxSlope(int maxSlope) {
        this.maxSlope = maxSlope;
    }
}
