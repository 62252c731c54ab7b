/*
 * Holds one page of training plans as Gson parses it: a page label, the next cursor and a list of
 * ItemsBean, each a plan with its prices, level, time, tags and subscription flag. Values are read
 * through getters only, and keys missing from the JSON leave 0, false or null.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A page of training plans.
 */
public class RecordTrainBean implements Serializable {
    /**
     * page is a String like next, so a numeric page from the server is kept as its text.
     */
    @SerializedName("page")
    private String page;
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

    /** One training plan. */
    public static class ItemsBean implements Serializable {
        @SerializedName("plan_id")
        private int plan_id;

        public int getPlan_id() {
            return plan_id;
        }

        /**
         * Prices stay as the text sent; any sum or comparison needs the caller to parse them
         * first.
         */
        @SerializedName("discount_price")
        private String discountPrice;
        @SerializedName("original_price")
        private String originalPrice;
        @SerializedName("level")
        private String level;
        @SerializedName("time")
        private String time;
        /**
         * An int here, while RecordDetail.RecordItem keeps its type as a String.
         */
        @SerializedName("type")
        private int type;
        @SerializedName("user_plan_id")
        private int userPlanId;
        @SerializedName("week_period_day")
        private int week_period_day;

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getLevel() {
            return level;
        }

        public String getTime() {
            return time;
        }

        public int getType() {
            return type;
        }

        public int getUserPlanId() {
            return userPlanId;
        }

        /**
         * Returns the same userPlanId as getUserPlanId; the two names give one value.
         */
        public int getUser_plan_id() {
            return userPlanId;
        }

        public int getWeek_period_day() {
            return week_period_day;
        }

        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("subtitle")
        private String subtitle;
        @SerializedName("image")
        private String image;
        @SerializedName("thumbnails")
        private String thumbnails;
        /**
         * May be null when the key is absent; unlike TrainDetailsData.getTags, getTags here does
         * not substitute an empty list.
         */
        @SerializedName("tags")
        private List<String> tags;
        @SerializedName("course_count")
        private int course_count;
        /**
         * Gson reads this only from a JSON true or false; a 0 or 1 under this key makes parsing
         * fail.
         */
        @SerializedName("is_subscribe")
        private boolean is_subscribe;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getImage() {
            return image;
        }

        public String getThumbnails() {
            return thumbnails;
        }

        public List<String> getTags() {
            return tags;
        }

        public int getCourse_count() {
            return course_count;
        }

        public boolean isIs_subscribe() {
            return is_subscribe;
        }
    }
}
