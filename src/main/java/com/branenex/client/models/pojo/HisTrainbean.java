/*
 * Gson model that covers two shapes. The top-level fields describe one plan (title, tags, prices,
 * charge type, count and time), while page, next and items describe a page of ItemsBean entries.
 * Gson fills whichever keys are present and leaves the rest null, 0 or false, so callers read only
 * the part their response carries. Each ItemsBean adds a status, times and plan ids to a plan's
 * id, title, image and charge type.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A training plan the user joined (one page item), or a page of them.
 */
public class HisTrainbean implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("description")
    private String description;
    @SerializedName("image")
    private String image;
    @SerializedName("tags")
    private List<String> tags;
    /**
     * charge_type is an int that reads as 0 when absent.
     */
    @SerializedName("charge_type")
    private int chargeType;
    @SerializedName("count")
    private int count;
    /**
     * Both prices are kept as strings, so no arithmetic or formatting happens here.
     */
    @SerializedName("discount_price")
    private String discountPrice;
    @SerializedName("original_price")
    private String originalPrice;
    @SerializedName("time")
    private String time;
    /**
     * page and next are strings, so the paging values pass through unchanged.
     */
    @SerializedName("page")
    private String page;
    @SerializedName("next")
    private String next;
    @SerializedName("items")
    private List<ItemsBean> items;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getChargeType() {
        return chargeType;
    }

    public int getCount() {
        return count;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getTime() {
        return time;
    }

    public String getPage() {
        return page;
    }

    public String getNext() {
        return next;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /** A plan in the list. */
    public static class ItemsBean implements Serializable {
        /**
         * The item status is an int and is 0 when missing.
         */
        @SerializedName("status")
        private int status;

        public int getStatus() {
            return status;
        }

        @SerializedName("start_time")
        private String start_time;
        @SerializedName("end_time")
        private String end_time;
        /**
         * plan_id and user_plan_id come from separate keys; either one is 0 when its key was
         * missing.
         */
        @SerializedName("plan_id")
        private int plan_id;
        @SerializedName("user_plan_id")
        private int user_plan_id;

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getPlan_id() {
            return plan_id;
        }

        public int getUser_plan_id() {
            return user_plan_id;
        }

        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("image")
        private String image;
        /**
         * Uses the same JSON key charge_type as the outer field, but is mapped separately for each
         * item.
         */
        @SerializedName("charge_type")
        private int chargeType;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public int getChargeType() {
            return chargeType;
        }
    }
}
