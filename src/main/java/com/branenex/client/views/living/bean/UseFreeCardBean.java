/*
 * Gson-mapped, Serializable result of a free-card check: a status code, three flags and two text
 * fields. Some JSON keys differ from the field names, so can_player feeds canPlay and is_vip feeds
 * isVip.
 */
package com.branenex.client.views.living.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UseFreeCardBean implements Serializable {

    private int status;

    @SerializedName("can_per_card")
    private boolean canPerCard;

    @SerializedName("can_player")
    private boolean canPlay;

    /**
     * The boolean getter is isVip and the setter is setVip.
     */
    @SerializedName("is_vip")
    private boolean isVip;

    /**
     * Both text fields default to empty strings, so an instance built through the no-arg
     * constructor returns "" rather than null when the key is absent.
     */
    @SerializedName("use_per_duration")
    private String  usePerDuration = "";

    @SerializedName("use_per_text")
    private String  usePerText = "";

    public int getStatus() {
        return status;
    }

    public String getUsePerDuration() {
        return usePerDuration;
    }

    public String getUsePerText() {
        return usePerText;
    }

    public boolean isCanPerCard() {
        return canPerCard;
    }

    public boolean isCanPlay() {
        return canPlay;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setCanPerCard(boolean canPerCard) {
        this.canPerCard = canPerCard;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUsePerDuration(String usePerDuration) {
        this.usePerDuration = usePerDuration;
    }

    public void setUsePerText(String usePerText) {
        this.usePerText = usePerText;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }
}
