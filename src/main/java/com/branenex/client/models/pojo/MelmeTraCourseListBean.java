package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An extra course added to a plan day.
 */
public class MelmeTraCourseListBean implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("course_id")
    private int course_id;
    @SerializedName("title")
    private String title;
    @SerializedName("icon_url")
    private String icon_url;
    @SerializedName("minute")
    private int minute;

    public int getId() {
        return id;
    }

    public int getCourse_id() {
        return course_id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public int getMinute() {
        return minute;
    }
}
