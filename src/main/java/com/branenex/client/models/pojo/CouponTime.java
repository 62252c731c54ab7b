/*
 * Pair of start and end time strings, read by Gson from start_time and end_time and kept as
 * unparsed text. Either one is null when its key is absent.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The validity of a coupon.
 */
public class CouponTime implements Serializable {
    @SerializedName("start_time")
    private String start_time;
    @SerializedName("end_time")
    private String end_time;

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
