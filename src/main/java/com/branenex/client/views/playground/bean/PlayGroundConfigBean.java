/*
 * Holds playground feature settings read through Gson: whether IM and chat are on, a barrage
 * count, a dots value and a rank unit label.
 */
package com.branenex.client.views.playground.bean;

import com.google.gson.annotations.SerializedName;

public class PlayGroundConfigBean {

    @SerializedName("im_enable")
    private boolean imEnable;
    @SerializedName("chat_enable")
    private boolean chatEnable;
    @SerializedName("barrage_count")
    private int barrageCount;
    /**
     * Has no annotation, so the JSON key is "dots".
     */
    private int dots;
    @SerializedName("rank_unit")
    private String rankUnit;

    /**
     * Sets only three fields; chatEnable and barrageCount stay false and 0 until their setters
     * run.
     */
    public PlayGroundConfigBean(boolean imEnable, int dots, String rankUnit) {
        this.imEnable = imEnable;
        this.dots = dots;
        this.rankUnit = rankUnit;
    }

    public int getBarrageCount() {
        return barrageCount;
    }

    public int getDots() {
        return dots;
    }

    public String getRankUnit() {
        return rankUnit;
    }

    public boolean isChatEnable() {
        return chatEnable;
    }

    public boolean isImEnable() {
        return imEnable;
    }

    public void setBarrageCount(int barrageCount) {
        this.barrageCount = barrageCount;
    }

    public void setChatEnable(boolean chatEnable) {
        this.chatEnable = chatEnable;
    }

    public void setDots(int dots) {
        this.dots = dots;
    }

    public void setImEnable(boolean imEnable) {
        this.imEnable = imEnable;
    }

    public void setRankUnit(String rankUnit) {
        this.rankUnit = rankUnit;
    }
}
