/*
 * Carries a user's score for a course, optionally with speed, slope, heart and step values, as a
 * Gson-mapped object. Each constructor fills a different subset of fields, and the remaining ones
 * keep Java defaults (null, 0, false), which the getters then return. Only user_id, course_id and
 * simple_mode use snake-case JSON keys; the other fields map by their own names.
 */
package com.branenex.client.views.living.bean;

import com.google.gson.annotations.SerializedName;

public class LivingRoomScoreBean {

    @SerializedName("user_id")
    private String userId;
    private float score;
    @SerializedName("course_id")
    private String courseId;
    private int speed;
    private int slope;
    private int heart;
    private long step;
    @SerializedName("simple_mode")
    private boolean simpleMode;

    public LivingRoomScoreBean(String userId, float score, String courseId) {
        this.userId = userId;
        this.score = score;
        this.courseId = courseId;
    }

    /**
     * Sets step but leaves heart at 0. The static type of the last argument picks the overload: a
     * long such as 1200L lands here, while a plain int such as 1200 picks the heart constructor
     * below.
     */
    public LivingRoomScoreBean(String userId, float score, String courseId, int speed, int slope, long step) {
        this.userId = userId;
        this.score = score;
        this.courseId = courseId;
        this.speed = speed;
        this.slope = slope;
        this.step = step;
    }

    /**
     * Sets heart but leaves step at 0. An int last argument resolves here rather than to the long
     * step overload.
     */
    public LivingRoomScoreBean(String userId, float score, String courseId, int speed, int slope, int heart) {
        this.userId = userId;
        this.score = score;
        this.courseId = courseId;
        this.speed = speed;
        this.slope = slope;
        this.heart = heart;
    }

    /**
     * Only simpleMode is set; userId and courseId stay null and every number stays 0.
     */
    public LivingRoomScoreBean(boolean simpleMode) {
        this.simpleMode = simpleMode;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getHeart() {
        return heart;
    }

    public float getScore() {
        return score;
    }

    public int getSlope() {
        return slope;
    }

    public int getSpeed() {
        return speed;
    }

    public long getStep() {
        return step;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSimpleMode() {
        return simpleMode;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSimpleMode(boolean simpleMode) {
        this.simpleMode = simpleMode;
    }

    public void setSlope(int slope) {
        this.slope = slope;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStep(long step) {
        this.step = step;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
