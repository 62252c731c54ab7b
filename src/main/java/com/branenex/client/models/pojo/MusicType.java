/*
 * Maps a music kind's numeric id and title from JSON; only the title can be changed afterwards,
 * through its setter, while the id stays as parsed.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The kind of music a course plays.
 */
public class MusicType implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
