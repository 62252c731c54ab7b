/*
 * Maps snake_case JSON keys onto camelCase fields through the annotations, so a Java field can be
 * renamed freely as long as its annotation keeps the key. Every field is read-only after parsing.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A medal earned by one workout.
 */
public class ActivityMedal implements Serializable {
    /**
     * medal_id is read into an int, so a missing key yields 0.
     */
    @SerializedName("medal_id")
    private int medalId;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("type")
    private String type;
    @SerializedName("group")
    private String group;
    @SerializedName("extra")
    private String extra;
    /**
     * Both icons are kept side by side; this class doesn't choose between them.
     */
    @SerializedName("icon_normal")
    private String iconNormal;
    @SerializedName("icon_highlight")
    private String iconHighlight;
    @SerializedName("updated_at")
    private String updatedAt;

    public int getMedalId() {
        return medalId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getGroup() {
        return group;
    }

    public String getExtra() {
        return extra;
    }

    public String getIconNormal() {
        return iconNormal;
    }

    public String getIconHighlight() {
        return iconHighlight;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
