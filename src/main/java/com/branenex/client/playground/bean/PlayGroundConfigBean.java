/*
 * Carries playground settings read from JSON: a barrage count, chat and IM switches, dots and a
 * rank unit. The constructor sets only imEnable, dots and rankUnit, so barrageCount and chatEnable
 * stay 0 and false until their setters run.
 */
package com.branenex.client.playground.bean;

import com.google.gson.annotations.SerializedName;

public class PlayGroundConfigBean {

    /**
     * barrage_count : 0
     * chat_enable : false
     * im_enable : false
     * dots : 0
     */

    @SerializedName("barrage_count")
    private int barrageCount;
    @SerializedName("chat_enable")
    private boolean chatEnable;
    @SerializedName("im_enable")
    private boolean imEnable;
    private int dots;
    /**
     * The empty-string initializer is overwritten by the constructor with whatever it is given,
     * including null.
     */
    @SerializedName("rank_unit")
    private String rankUnit = "";

    public PlayGroundConfigBean(boolean imEnable, int dots, String rankUnit) {
        this.imEnable = imEnable;
        this.dots = dots;
        this.rankUnit = rankUnit;
    }

    public int getBarrageCount() {
        return barrageCount;
    }

    public void setBarrageCount(int barrageCount) {
        this.barrageCount = barrageCount;
    }

    public boolean isChatEnable() {
        return chatEnable;
    }

    public void setChatEnable(boolean chatEnable) {
        this.chatEnable = chatEnable;
    }

    public boolean isImEnable() {
        return imEnable;
    }

    public void setImEnable(boolean imEnable) {
        this.imEnable = imEnable;
    }

    public int getDots() {
        return dots;
    }

    public void setDots(int dots) {
        this.dots = dots;
    }

    public String getRankUnit() {
        return rankUnit;
    }

    public void setRankUnit(String rankUnit) {
        this.rankUnit = rankUnit;
    }
}
