/*
 * Mutable score record keyed by a user id, carrying a score plus optional course, speed, slope,
 * step and heart values. The four constructors form a ladder, and each one sets a longer prefix of
 * the fields. Any field a constructor skips keeps its Java default of 0, so a reader cannot tell
 * an unset heart or step from a real zero. Getters and setters then read or overwrite single
 * fields.
 */
package com.branenex.client.course.model;

public class RTScoreChange {
    private String user_id;
    private float score;
    private long course_id;
    private int speed;
    private int slope;
    private long step;
    private int heart;

    public RTScoreChange(String user_id, float score) {
        this.user_id = user_id;
        this.score = score;
    }

    public RTScoreChange(String user_id, float score, long course_id) {
        this.user_id = user_id;
        this.score = score;
        this.course_id = course_id;
    }

    /**
     * Leaves step and heart at 0; only the seven-argument constructor or the setters fill them.
     */
    public RTScoreChange(String user_id, float score, long course_id, int speed, int slope) {
        this.user_id = user_id;
        this.score = score;
        this.course_id = course_id;
        this.speed = speed;
        this.slope = slope;
    }

    public RTScoreChange(String user_id, float score, long course_id, int speed, int slope, long step, int heart) {
        this.user_id = user_id;
        this.score = score;
        this.course_id = course_id;
        this.speed = speed;
        this.slope = slope;
        this.step = step;
        this.heart = heart;
    }

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public long getCourse_id() {
        return course_id;
    }

    public void setCourse_id(long course_id) {
        this.course_id = course_id;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getSlope() {
        return slope;
    }

    public void setSlope(int slope) {
        this.slope = slope;
    }

    public long getStep() {
        return step;
    }

    public void setStep(long step) {
        this.step = step;
    }
}
