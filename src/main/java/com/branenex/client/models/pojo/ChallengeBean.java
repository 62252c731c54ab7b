/*
 * Holds one page of a challenge list: page and next come as text beside the items, and each item
 * carries its timing, status, participation count and awards as Gson parsed them. Fields and
 * getters are interleaved, which doesn't matter to Gson because it matches by key.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A page of challenges.
 */
public class ChallengeBean implements Serializable {
    @SerializedName("page")
    private String page;
    /**
     * next stays text; this class neither turns it into a number nor decides whether more pages
     * exist.
     */
    @SerializedName("next")
    private String next;
    @SerializedName("items")
    private List<ItemsBean> items;

    public String getPage() {
        return page;
    }

    public String getNext() {
        return next;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /** One challenge. */
    public static class ItemsBean implements Serializable {
        @SerializedName("action_url")
        private String action_url;
        /**
         * show_status is a string beside the int status; each comes straight from its own key, and
         * nothing here ties them together.
         */
        @SerializedName("show_status")
        private String show_status;

        public String getAction_url() {
            return action_url;
        }

        public String getShow_status() {
            return show_status;
        }

        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("image")
        private String image;
        /**
         * start_time and end_time are kept as server text; no comparison with the current time
         * happens here.
         */
        @SerializedName("start_time")
        private String start_time;
        @SerializedName("end_time")
        private String end_time;
        @SerializedName("status")
        private int status;
        /**
         * involvement_count is an int, so a missing key reads as 0.
         */
        @SerializedName("involvement_count")
        private int involvement_count;
        @SerializedName("award")
        private List<AwardBean> award;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        @SerializedName("thumbnails")
        private String thumbnails;

        /** The list picture; the image when the challenge has no own thumbnail. */
        public String getThumbnails() {
            // An empty thumbnails counts as missing too: null or "" gives image, "t.png" gives
            // "t.png", and when image is also null the result is null.
            return thumbnails == null || thumbnails.isEmpty() ? image : thumbnails;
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

        public int getStatus() {
            return status;
        }

        public int getInvolvement_count() {
            return involvement_count;
        }

        public List<AwardBean> getAward() {
            return award;
        }

        /** The award of a challenge. */
        public static class AwardBean implements Serializable {
            @SerializedName("icon")
            private String icon;

            public String getIcon() {
                return icon;
            }

            @SerializedName("title")
            private String title;
            /**
             * credits is an int read as sent; a missing key gives 0.
             */
            @SerializedName("credits")
            private int credits;

            public String getTitle() {
                return title;
            }

            public int getCredits() {
                return credits;
            }
        }
    }
}
