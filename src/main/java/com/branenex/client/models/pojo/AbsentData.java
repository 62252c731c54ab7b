/*
 * Gson fills these fields from the keys named in the annotations, and the getters return them
 * unchanged; a key the answer lacks leaves its field at 0 or null.
 * CampSignUpResponseBean.CampAbsentListBean holds a list of these as the missed courses of one
 * camp.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A camp class the user missed and can make up.
 */
public class AbsentData implements Serializable {
    /**
     * id and minute are primitive ints, so a missing value reads as 0 and can't be told apart from
     * a real 0.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("icon_url")
    private String icon_url;
    /**
     * start_time stays the text the server sent; nothing here parses it.
     */
    @SerializedName("start_time")
    private String start_time;
    @SerializedName("minute")
    private int minute;
    @SerializedName("classes")
    private String classes;
    @SerializedName("category")
    private Category category;
    @SerializedName("level")
    private Level level;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getMinute() {
        return minute;
    }

    public String getClasses() {
        return classes;
    }

    public Category getCategory() {
        return category;
    }

    public Level getLevel() {
        return level;
    }

    /** One piece of music played in a course. */
    public static class MusicList implements Serializable {
        /**
         * MusicList has the same three keys as CoachDetailData.SongListBean.SongsBean, but the two
         * are separate types and can't be assigned to each other.
         */
        @SerializedName("title")
        private String title;
        @SerializedName("author")
        private String author;
        @SerializedName("icon")
        private String icon;

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getIcon() {
            return icon;
        }
    }

}
