/*
 * Holds one day of the schedule as Gson parses it: a date string and a list of CoursesBean, each
 * with image URLs, timing, its Category, Level and MusicType, and a BelongsCampBean. All values
 * are read through getters; absent keys leave 0, false or null, so getBelongs_camp and getCourses
 * can each return null.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The courses of one day of the user's schedule.
 */
public class SportCourse implements Serializable {
    /** The camp a course belongs to. */
    public static class BelongsCampBean implements Serializable {
        /**
         * One String, not a list, kept exactly as sent.
         */
        @SerializedName("categories")
        private String categories;

        public String getCategories() {
            return categories;
        }
    }

    /**
     * Kept as text; nothing in this class parses it into a date.
     */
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
        @SerializedName("background_url")
        private String backgroundUrl;
        /**
         * Read by both getIconUrl and getIcon_url, so either name gives the same value.
         */
        @SerializedName("icon_url")
        private String iconUrl;
        @SerializedName("start_time")
        private String startTime;
        @SerializedName("minute")
        private int minute;
        /**
         * Gson fills this only from a JSON boolean; a number under "one_day" fails to parse.
         */
        @SerializedName("one_day")
        private boolean oneDay;
        @SerializedName("category")
        private Category category;
        @SerializedName("level")
        private Level level;
        @SerializedName("music_type")
        private MusicType musicType;
        @SerializedName("belongs_camp")
        private BelongsCampBean belongs_camp;

        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getMinute() {
            return minute;
        }

        public boolean isOneDay() {
            return oneDay;
        }

        public Category getCategory() {
            return category;
        }

        public Level getLevel() {
            return level;
        }

        public MusicType getMusicType() {
            return musicType;
        }

        public BelongsCampBean getBelongs_camp() {
            return belongs_camp;
        }

        /**
         * Declared after the getters above; Gson matches by key, so the place has no effect.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon_url() {
            return iconUrl;
        }
    }
}
