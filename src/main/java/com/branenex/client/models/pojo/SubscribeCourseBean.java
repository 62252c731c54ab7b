/*
 * Holds one booked course as Gson parses it: its timing, coach name, type, share texts and booking
 * count, all read through getters; absent keys leave 0 or null.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A course the user booked (live course reminder).
 */
public class SubscribeCourseBean implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    /**
     * The start is text and the length is a whole number of minutes in minute; nothing here
     * computes the end from them.
     */
    @SerializedName("start_time")
    private String start_time;
    @SerializedName("minute")
    private int minute;
    @SerializedName("coach_nick_name")
    private String coach_nick_name;
    /**
     * The type id and its description arrive as two keys; nothing here ties one to the other.
     */
    @SerializedName("course_type_id")
    private int course_type_id;
    @SerializedName("course_type_desc")
    private String course_type_desc;
    @SerializedName("h5_share")
    private String h5_share;
    @SerializedName("share_sub_text")
    private String share_sub_text;
    @SerializedName("slide_url")
    private String slide_url;
    /**
     * Whatever count the server sent; nothing in this class updates it.
     */
    @SerializedName("subscribed_count")
    private int subscribed_count;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getMinute() {
        return minute;
    }

    public String getCoach_nick_name() {
        return coach_nick_name;
    }

    public int getCourse_type_id() {
        return course_type_id;
    }

    public String getCourse_type_desc() {
        return course_type_desc;
    }

    public String getH5_share() {
        return h5_share;
    }

    public String getShare_sub_text() {
        return share_sub_text;
    }

    public String getSlide_url() {
        return slide_url;
    }

    public int getSubscribed_count() {
        return subscribed_count;
    }
}
