/*
 * Holds one session's results for upload: user id, distance, seconds, speed, slope, step count and
 * calories. The constructor takes them in that order, which differs from the field order, so
 * callers must follow the parameter list.
 */
package com.branenex.client.views.playground.bean;

public class PlayGroundUploadScoreBean {
    private float calorie;
    private float distance;
    private int second;
    private float slope;
    private float speed;
    private int step;
    private String userId;

    public PlayGroundUploadScoreBean(String userId, float distance, int second, float speed, float slope, int step, float calorie) {
        this.userId = userId;
        this.distance = distance;
        this.second = second;
        this.speed = speed;
        this.slope = slope;
        this.step = step;
        this.calorie = calorie;
    }

    public float getCalorie() {
        return this.calorie;
    }

    /**
     * The score is the stored distance; getScore and setScore read and write the same field.
     */
    public float getScore() {
        return this.distance;
    }

    public int getSecond() {
        return this.second;
    }

    public float getSlope() {
        return this.slope;
    }

    public float getSpeed() {
        return this.speed;
    }

    public int getStep() {
        return this.step;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * The calorie, slope and speed setters take int and widen it to float, so fractional values
     * reach these fields only through the constructor.
     */
    public void setCalorie(int calorie) {
        this.calorie = (float) calorie;
    }

    public void setScore(float distance) {
        this.distance = distance;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setSlope(int slope) {
        this.slope = (float) slope;
    }

    public void setSpeed(int speed) {
        this.speed = (float) speed;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
