/*
 * Read-only Gson target for a recommended plan. It holds text fields, a charge type, original and
 * discounted prices as strings, tags and a list of IndexCourseBean entries. There are no setters,
 * so values arrive through deserialization.
 */
package com.branenex.client.views.living.bean;

import com.google.gson.annotations.SerializedName;
import com.branenex.client.views.index_page.bean.IndexCourseBean;

import java.util.List;

public class RecommendPlanBean {

    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("image")
    private String image;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("description")
    private String description;
    @SerializedName("chargeType")
    private int chargeType;
    @SerializedName("priceOriginal")
    private String priceOriginal;
    @SerializedName("priceDiscount")
    private String priceDiscount;
    /**
     * time and courses carry no annotation and map from JSON keys equal to their field names.
     */
    private String time;
    @SerializedName("tags")
    private List<String> tags;
    private List<IndexCourseBean> courses;

    public int getChargeType() {
        return chargeType;
    }

    public List<IndexCourseBean> getCourses() {
        return courses;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Stored as a long but returned as text, e.g. 1024 becomes "1024"; an id absent from the JSON
     * yields "0".
     */
    public String getId() {
        return String.valueOf(id);
    }

    public String getImage() {
        return image;
    }

    public String getPriceDiscount() {
        return priceDiscount;
    }

    public String getPriceOriginal() {
        return priceOriginal;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
