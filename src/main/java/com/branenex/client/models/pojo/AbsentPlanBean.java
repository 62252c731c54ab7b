/*
 * Gson fills these fields from the annotated keys; missing ints read as 0 and missing strings as
 * null. A missing items key gives null rather than an empty list, so callers check before
 * iterating.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A notice about plan days the user missed.
 */
public class AbsentPlanBean implements Serializable {
    @SerializedName("type")
    private int type;
    @SerializedName("plan_id")
    private int plan_id;
    @SerializedName("title")
    private String title;
    @SerializedName("text")
    private String text;
    @SerializedName("items")
    private List<String> items;

    public int getType() {
        return type;
    }

    public int getPlan_id() {
        return plan_id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public List<String> getItems() {
        return items;
    }
}
