package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The courses of one day of the user's schedule.
 */
public class SportCourse implements Serializable {
    @SerializedName("date")
    private String date;
    @SerializedName("courses")
    private List<CoursesBean> courses;

    public String getDate() {
        return date;
    }

    public List<CoursesBean> getCourses() {
        return courses;
    }

    /** One course. */
    public static class CoursesBean implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("icon_url")
        private String icon_url;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon_url() {
            return icon_url;
        }
    }
}
