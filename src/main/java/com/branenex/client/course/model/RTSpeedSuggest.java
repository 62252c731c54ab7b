/*
 * Mutable holder of a speed suggestion. speed is kept as text, while second and speed_index are
 * integers. All three keep their defaults (null, 0, 0) until set.
 */
package com.branenex.client.course.model;

public class RTSpeedSuggest {
    private String speed;
    private int second;
    private int speed_index;

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getSpeed_index() {
        return speed_index;
    }

    public void setSpeed_index(int speed_index) {
        this.speed_index = speed_index;
    }
}
