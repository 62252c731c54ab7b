/*
 * Gson model of a paged camp list, with next holding the server's paging value and items the
 * camps. Each ItemsBean has both an id and a camp_id, the ints duration_days and training_days, a
 * say-hi video and its cover, and a status with a status image. It also has the same counters and
 * subscribe flag as HisCampData.ItemsBean. Missing numbers default to 0, booleans to false, and
 * strings and lists to null.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A page of training camps.
 */
public class LivingPlanBean implements Serializable {
    /**
     * next is a string, and null here means the key was absent or null in the JSON.
     */
    @SerializedName("next")
    private String next;
    @SerializedName("items")
    private List<ItemsBean> items;

    public String getNext() {
        return next;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /** One camp. */
    public static class ItemsBean implements Serializable {
        @SerializedName("thumbnails")
        private String thumbnails;

        public String getThumbnails() {
            return thumbnails;
        }

        /**
         * A list of image strings, null rather than empty when absent.
         */
        @SerializedName("card_coach_imgs")
        private List<String> card_coach_imgs;
        /**
         * duration_days and training_days are separate ints; nothing here relates them, so their
         * values are used exactly as the server sends them.
         */
        @SerializedName("duration_days")
        private int duration_days;
        @SerializedName("training_days")
        private int training_days;
        /**
         * The video and its cover are independent, so either may be null without the other.
         */
        @SerializedName("say_hi_video")
        private String say_hi_video;
        @SerializedName("say_hi_video_cover")
        private String say_hi_video_cover;
        @SerializedName("status_img")
        private String status_img;
        /**
         * status is an int, and status_img is a separate string that is not derived from it.
         */
        @SerializedName("status")
        private int status;

        public List<String> getCard_coach_imgs() {
            return card_coach_imgs;
        }

        public int getDuration_days() {
            return duration_days;
        }

        public int getTraining_days() {
            return training_days;
        }

        public String getSay_hi_video() {
            return say_hi_video;
        }

        public String getSay_hi_video_cover() {
            return say_hi_video_cover;
        }

        public String getStatus_img() {
            return status_img;
        }

        public int getStatus() {
            return status;
        }

        /**
         * id and camp_id are mapped from different keys and can hold different values.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("camp_id")
        private int camp_id;
        @SerializedName("title")
        private String title;
        @SerializedName("image")
        private String image;
        @SerializedName("start_time")
        private String start_time;
        @SerializedName("end_time")
        private String end_time;
        @SerializedName("issue_no")
        private int issue_no;
        @SerializedName("involvement_count")
        private int involvement_count;
        @SerializedName("finish_count")
        private int finish_count;
        /**
         * calc_status is a string, unlike the int status above.
         */
        @SerializedName("calc_status")
        private String calc_status;
        @SerializedName("is_subscribe")
        private boolean is_subscribe;

        public int getId() {
            return id;
        }

        public int getCamp_id() {
            return camp_id;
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

        public int getIssue_no() {
            return issue_no;
        }

        public int getInvolvement_count() {
            return involvement_count;
        }

        public int getFinish_count() {
            return finish_count;
        }

        public String getCalc_status() {
            return calc_status;
        }

        /**
         * The getter name keeps the is_ prefix of the field.
         */
        public boolean isIs_subscribe() {
            return is_subscribe;
        }
    }
}
