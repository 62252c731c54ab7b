/*
 * Read-only Gson model of one medal. Each field is set only by deserialization through its
 * SerializedName key, so a missing key leaves null strings, false or 0.
 */
package com.branenex.client.views.my.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One medal of a medal group: shown in the detail pager and the share card; obtained medals
 * show the highlighted icon and the date they were obtained.
 */
public class MedalBean {

    @SerializedName("id")
    private int id;
    @SerializedName("type")
    private String type;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    /**
     * Two icon links: iconNormal is shown for a medal not yet obtained, and iconHighlight once
     * obtain is true.
     */
    @SerializedName("icon_normal")
    private String iconNormal;
    @SerializedName("icon_highlight")
    private String iconHighlight;
    /**
     * Read from the obtain key; false when the key is missing, so such a medal counts as not
     * obtained.
     */
    @SerializedName("obtain")
    private boolean obtain;
    /** Time the medal was obtained, in milliseconds. */
    @SerializedName("created_at")
    private long createdAt;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconNormal() {
        return iconNormal;
    }

    public String getIconHighlight() {
        return iconHighlight;
    }

    public boolean isObtain() {
        return obtain;
    }

    /**
     * The value is in milliseconds as stored; 0 when the created_at key is absent.
     */
    public long getCreatedAt() {
        return createdAt;
    }
}
