/*
 * Holds a user's credit summary: current credits, a capping value and credits already got. It also
 * carries a few display strings and a list of credit tasks, all read from JSON. Each task has a
 * title, two descriptions, an icon address and a finished flag. Getters return the parsed values
 * and lists directly, so changes to the returned task list show in this bean.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's credits and credit tasks.
 */
public class PointData implements Serializable {
    @SerializedName("credits")
    private int credits;
    @SerializedName("capping")
    private int capping;
    @SerializedName("got_credits")
    private int got_credits;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("description")
    private String description;
    @SerializedName("banner_tips")
    private String banner_tips;
    @SerializedName("vip_type")
    private String vip_type;
    /**
     * Declared as ArrayList rather than List, so Gson builds an ArrayList here and the getter can
     * hand it out without a cast.
     */
    @SerializedName("tasks")
    private ArrayList<TasksBean> tasks;

    public int getCredits() {
        return credits;
    }

    public int getCapping() {
        return capping;
    }

    public int getGot_credits() {
        return got_credits;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
    }

    public String getBanner_tips() {
        return banner_tips;
    }

    public String getVip_type() {
        return vip_type;
    }

    public ArrayList<TasksBean> getTasks() {
        return tasks;
    }

    /** One credit task. */
    public static class TasksBean implements Serializable {
        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;
        @SerializedName("got_description")
        private String got_description;
        @SerializedName("icon_url")
        private String icon_url;
        /**
         * Reads false when the key is absent, so a missing flag counts as not finished.
         */
        @SerializedName("is_finish")
        private boolean is_finish;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getGot_description() {
            return got_description;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public boolean isIs_finish() {
            return is_finish;
        }
    }
}
