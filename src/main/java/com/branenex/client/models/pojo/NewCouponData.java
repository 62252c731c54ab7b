/*
 * Splits the coupons of one response into two lists, newly given and expired, and both lists share
 * the nested coupon shape of id, title, type code and extra type text, each list being null rather
 * than empty when its key is missing, so a null check is needed before iterating.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Coupons that are new or ran out since the last look.
 */
public class NewCouponData implements Serializable {
    @SerializedName("news")
    private List<Coupon> news;
    @SerializedName("expired")
    private List<Coupon> expired;

    public List<Coupon> getNews() {
        return news;
    }

    public List<Coupon> getExpired() {
        return expired;
    }

    /** One coupon. */
    public static class Coupon implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("type")
        private int type;
        @SerializedName("type_extra")
        private String type_extra;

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
    }
}
