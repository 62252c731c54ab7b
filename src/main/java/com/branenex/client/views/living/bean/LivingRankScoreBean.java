/*
 * Holds one ranking score entry: user id, course id, speed, slope, a float score and a step count,
 * with camelCase accessors over underscore-named fields.
 */
package com.branenex.client.views.living.bean;

//排行 成绩实体类
public class LivingRankScoreBean {
    private String course_id;
    private String user_id;
    private int speed;
    private int slope;
    private float score;
    private long step;

    /**
     * Arguments come in the order user id, score, course id, speed, slope, which differs from the
     * field order. Because speed and slope are both ints, swapping them still compiles. step is
     * not taken here and stays 0 until setStep.
     */
    public LivingRankScoreBean(String user_id, float score, String course_id, int speed, int slope) {
        this.user_id = user_id;
        this.score = score;
        this.course_id = course_id;
        this.speed = speed;
        this.slope = slope;
    }


    public String getCourseId() {
        return course_id;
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
        return user_id;
    }

    public void setCourseId(String course_id) {
        this.course_id = course_id;
    }

    public void setScore(float score) {
        this.score = score;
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

    public void setUserId(String user_id) {
        this.user_id = user_id;
    }
}
