package com.branenex.client.models.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The user's workouts of one month, with their date range and total distance.
 */
public class RespActivity implements Serializable {
    @SerializedName("distance")
    private int distance;
    @SerializedName("range")
    private Range range;
    @SerializedName("items")
    private List<com.branenex.client.models.pojo.Activity> items;

    public int getDistance() {
        return distance;
    }

    public Range getRange() {
        return range;
    }

    public List<com.branenex.client.models.pojo.Activity> getItems() {
        return items;
    }

    /** The first and last day with workouts. */
    public static class Range implements Serializable {
        @SerializedName("first_date")
        private String firstDate;
        @SerializedName("last_date")
        private String lastDate;

        public String getFirstDate() {
            return firstDate;
        }

        public String getLastDate() {
            return lastDate;
        }
    }
}
