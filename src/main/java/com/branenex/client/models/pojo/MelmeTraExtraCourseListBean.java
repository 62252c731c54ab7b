/*
 * Holds one extra course as Gson reads it from JSON, exposed through getters only, so a bean stays
 * as parsed. Several fields accept two JSON key spellings. The image getter falls back to the icon
 * address when no image key was sent.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A course that can be added to a plan day.
 */
public class MelmeTraExtraCourseListBean implements Serializable {
    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("icon_url")
    private String icon_url;
    @SerializedName("minute")
    private int minute;
    @SerializedName("course_type_desc")
    private String course_type_desc;

    /**
     * Filled from either "image" or "cover"; if a response carries both keys, the one read later
     * overwrites the earlier.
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

    public String getImage() {
        // Falls back only on null: {"cover":"a.png","icon_url":"b.png"} gives "a.png",
        // {"icon_url":"b.png"} gives "b.png", and an empty image string is returned as is.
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

    public int getLiveAdvanceTime() {
        return liveAdvanceTime;
    }

    public String getType() {
        return type;
    }

    public long getId() {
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
