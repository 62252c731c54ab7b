/*
 * Gson model of the coupon response, read from two separate JSON arrays: Coupon entries and Banner
 * entries. A missing array leaves its getter returning null, so callers must check before
 * iterating. Coupon keeps the server's snake_case names and routes period through a custom
 * adapter.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The user's coupons.
 */
public class CouponData implements Serializable {
    @SerializedName("items")
    private List<Coupon> items;
    @SerializedName("banners")
    private List<Banner> banners;

    public List<Coupon> getItems() {
        return items;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    /** One coupon. */
    public static class Coupon implements Serializable {
        /**
         * Gson reads period through the CampSignUpResponseBean.JsonText adapter instead of its
         * default string handling, so the JSON form it accepts is set by that adapter.
         */
        @JsonAdapter(CampSignUpResponseBean.JsonText.class)
        @SerializedName("period")
        private String period;

        public String getPeriod() {
            return period;
        }

        /**
         * A missing numeric key leaves id, type or status at 0, so a real 0 cannot be told apart
         * from an absent value.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("type")
        private int type;
        @SerializedName("type_extra")
        private String type_extra;
        /**
         * Start and end are kept as the server's text; nothing in this class parses or compares
         * them.
         */
        @SerializedName("start_time")
        private String start_time;
        @SerializedName("end_time")
        private String end_time;
        @SerializedName("status")
        private int status;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getType_extra() {
            return type_extra;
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
    }

    /** A banner above the coupons: its picture and the scheme a tap opens. */
    public static class Banner implements Serializable {
        /**
         * The banner id is a string, unlike the int id of Coupon.
         */
        @SerializedName("id")
        private String id;
        @SerializedName("title")
        private String title;
        @SerializedName("content_img_url")
        private String contentImgUrl;
        /**
         * Stored as raw text; this class neither parses nor checks the scheme.
         */
        @SerializedName("action_url")
        private String actionUrl;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContentImgUrl() {
            return contentImgUrl;
        }

        public String getActionUrl() {
            return actionUrl;
        }
    }
}
