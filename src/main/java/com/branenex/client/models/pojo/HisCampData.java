/*
 * Gson model of the joined camps list: items is an array of ItemsBean, each describing one camp
 * and its nested CoachBean. Counts and the issue number are ints that default to 0. calc_status,
 * categories and thumbnails stay raw strings, and is_subscribe is a boolean that defaults to
 * false. Times are kept as unparsed text.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The camps the user joined.
 */
public class HisCampData implements Serializable {
    /** The coach who leads a camp. */
    public static class CoachBean implements Serializable {
        /**
         * Only the nick name and avatar are read; any other coach keys in the JSON are ignored.
         */
        @SerializedName("nick_name")
        private String nick_name;
        @SerializedName("avatar")
        private String avatar;

        public String getNick_name() {
            return nick_name;
        }

        public String getAvatar() {
            return avatar;
        }
    }



    @SerializedName("items")
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /** One camp. */
    public static class ItemsBean implements Serializable {
        @SerializedName("calc_status")
        private String calc_status;
        @SerializedName("categories")
        private String categories;
        /**
         * Null when the camp has no coach key, so a chained call such as getCoach().getNick_name()
         * needs a null check first.
         */
        @SerializedName("coach")
        private CoachBean coach;
        /**
         * finish_count and involvement_count are independent ints; nothing here checks that one
         * does not exceed the other.
         */
        @SerializedName("finish_count")
        private int finish_count;
        @SerializedName("involvement_count")
        private int involvement_count;
        @SerializedName("issue_no")
        private int issue_no;
        @SerializedName("thumbnails")
        private String thumbnails;
        /**
         * The getter is named isIs_subscribe because the field keeps the name of the JSON key
         * is_subscribe.
         */
        @SerializedName("is_subscribe")
        private boolean is_subscribe;

        public String getCalc_status() {
            return calc_status;
        }

        public String getCategories() {
            return categories;
        }

        public CoachBean getCoach() {
            return coach;
        }

        public int getFinish_count() {
            return finish_count;
        }

        public int getInvolvement_count() {
            return involvement_count;
        }

        public int getIssue_no() {
            return issue_no;
        }

        public String getThumbnails() {
            return thumbnails;
        }

        public boolean isIs_subscribe() {
            return is_subscribe;
        }

        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("image")
        private String image;
        /**
         * start_time and end_time are strings here, not parsed dates.
         */
        @SerializedName("start_time")
        private String start_time;
        @SerializedName("end_time")
        private String end_time;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
