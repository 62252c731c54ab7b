/*
 * Holds one hint as Gson parses it: id, type, title, text, an image URL and an action string, read
 * through getters only; absent keys leave 0 or null.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An operation hint shown on the home page.
 */
public class TipsBean implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("type")
    private String type;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("content_img_url")
    private String content_img_url;
    /**
     * Kept as raw text; this class does not interpret or check it.
     */
    @SerializedName("action")
    private String action;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getContent_img_url() {
        return content_img_url;
    }

    public String getAction() {
        return action;
    }
}
