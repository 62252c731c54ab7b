/*
 * Mutable splash model: image and action strings plus an int time, each filled by Gson and
 * replaceable through its own setter.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An image shown while a page loads.
 */
public class ImageSplash implements Serializable {
    @SerializedName("image")
    private String image;
    /**
     * The action text is stored without being parsed.
     */
    @SerializedName("action")
    private String action;
    /** How long the image stays up in a banner, in milliseconds. */
    @SerializedName("time")
    private int time;

    public int getTime() {
        return time;
    }

    /**
     * No range check is done, so a zero or negative value is stored as given.
     */
    public void setTime(int time) {
        this.time = time;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
