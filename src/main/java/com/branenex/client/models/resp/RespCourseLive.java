package com.branenex.client.models.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A page of live courses.
 */
public class RespCourseLive implements Serializable {
    @SerializedName("limit")
    private int limit;
    @SerializedName("next")
    private String next;
    @SerializedName("items")
    private List<com.branenex.client.models.pojo.CourseLive> items;

    public int getLimit() {
        return limit;
    }

    public String getNext() {
        return next;
    }

    public List<com.branenex.client.models.pojo.CourseLive> getItems() {
        return items;
    }
}
