/*
 * Holds the server's reply to an uploaded workout as Gson parses it; only the title can be changed
 * afterward, the other values stay as received. The nested Credits class reads a "credits" key on
 * its own and is separate from the credits field here.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The server's answer to an uploaded workout: its id, title and the credits it earned.
 */
public class SportResult implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("credits")
    private int credits;
    @SerializedName("barrage_count")
    private int barrageCount;
    @SerializedName("dots")
    private String dots;
    /**
     * Gson needs a JSON true or false here; a missing key leaves it false.
     */
    @SerializedName("chat_enable")
    private boolean chatEnable;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCredits() {
        return credits;
    }

    public int getBarrageCount() {
        return barrageCount;
    }

    public String getDots() {
        return dots;
    }

    public boolean isChatEnable() {
        return chatEnable;
    }

    /** Credits earned by the workout. */
    public static class Credits implements Serializable {
        @SerializedName("credits")
        private int credits;

        public int getCredits() {
            return credits;
        }
    }
}
