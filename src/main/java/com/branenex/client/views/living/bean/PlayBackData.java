/*
 * Gson-mapped record of one playback item: a course id read from course_id, a second count, and a
 * type/value pair of strings, each with a plain getter and setter.
 */
package com.branenex.client.views.living.bean;

import com.google.gson.annotations.SerializedName;

public class PlayBackData {

    /**
     * Kept as an int here, while LivingRoomScoreBean holds course_id as a String.
     */
    @SerializedName("course_id")
    private int courseId; // 课程ID
    private int second;
    private String type;
    private String value;

    public int getCourseId() {
        return courseId;
    }

    public int getSecond() {
        return second;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
