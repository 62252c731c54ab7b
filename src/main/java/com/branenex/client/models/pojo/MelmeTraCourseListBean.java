/*
 * Gson model of an extra course: ids, title, minutes, images and text, plus live-course data.
 * Several fields accept two JSON spellings through SerializedName alternates, so the same class
 * reads both snake_case and camelCase responses. getImage falls back from image to icon_url.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An extra course added to a plan day.
 */
public class MelmeTraCourseListBean implements Serializable {
    /**
     * id is a long while course_id is an int, and they are read from different keys.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("course_id")
    private int course_id;
    @SerializedName("title")
    private String title;
    @SerializedName("icon_url")
    private String icon_url;
    @SerializedName("minute")
    private int minute;

    /**
     * Filled from either image or cover; when both keys appear, Gson keeps the last one it reads.
     */
    @SerializedName(value = "image", alternate = {"cover"})
    private String image;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("description")
    private String description;
    /** Start of a live course (server time text); empty for recorded courses. */
    @SerializedName(value = "start_time", alternate = {"startTime"})
    private String startTime;
    /** Minutes before the start that the live room opens. */
    @SerializedName(value = "live_advance_time", alternate = {"liveAdvanceTime"})
    private int liveAdvanceTime;
    /** "live" for a live course. */
    @SerializedName("type")
    private String type;

    /**
     * When image is null (for example, the JSON had neither image nor cover), the icon_url value
     * is returned. If both are null, the result is null.
     */
    public String getImage() {
        return image == null ? icon_url : image;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * 0 when neither live_advance_time nor liveAdvanceTime is present.
     */
    public int getLiveAdvanceTime() {
        return liveAdvanceTime;
    }

    public String getType() {
        return type;
    }

    public long getId() {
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
