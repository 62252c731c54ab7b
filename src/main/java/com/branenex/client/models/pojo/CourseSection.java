/*
 * Gson model of one course section: a title, int start and end points, and two floats, speed and
 * speed_max. The code only stores what the server sends and uses 0 for any absent number.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One section of a course: its time span (seconds) and speeds.
 */
public class CourseSection implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("start_time")
    private int startTime;
    @SerializedName("end_time")
    private int endTime;
    /**
     * Floats default to 0.0 when missing, so a section sent without speed_max reads as a maximum
     * of 0.
     */
    @SerializedName("speed")
    private float speed;
    @SerializedName("speed_max")
    private float speed_max;

    public String getTitle() {
        return title;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public float getSpeed() {
        return speed;
    }

    public float getSpeed_max() {
        return speed_max;
    }
}
