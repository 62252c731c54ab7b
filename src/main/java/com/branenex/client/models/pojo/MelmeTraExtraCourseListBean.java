package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A course that can be added to a plan day.
 */
public class MelmeTraExtraCourseListBean implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("icon_url")
    private String icon_url;
    @SerializedName("minute")
    private int minute;
    @SerializedName("course_type_desc")
    private String course_type_desc;

    public int getId() {
        return id;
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

    public String getCourse_type_desc() {
        return course_type_desc;
    }
}
