/*
 * Gson model of a course level: an int rank, which is 0 when absent, and a description string.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The difficulty of a course.
 */
public class Level implements Serializable {
    @SerializedName("rank")
    private int rank;
    @SerializedName("description")
    private String description;

    public int getRank() {
        return rank;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Only the description can be changed after parsing; the rank stays as read.
     */
    public void setDescription(String description) {
        this.description = description;
    }
}
