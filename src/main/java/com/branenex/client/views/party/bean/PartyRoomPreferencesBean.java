/*
 * Holds a user's stored room preferences from the join result. Gson fills the annotated fields,
 * and the int fields stay 0 when their key is absent. The equipment code arrives as a String,
 * which getEquipmentCodeInt converts to the Integer form used by the join request and member
 * beans.
 */
package com.branenex.client.views.party.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PartyRoomPreferencesBean implements Serializable {
    @SerializedName("bgm_enabled")
    private int bgmEnabled;
    @SerializedName("camera_status")
    private int cameraStatus;
    @SerializedName("enter_mode")
    private String enterMode;
    @SerializedName("equipment_code")
    private String equipmentCode;
    @SerializedName("extra_config")
    private Object extraConfig;
    @SerializedName("gender")
    private int gender;

    public int getBgmEnabled() {
        return this.bgmEnabled;
    }

    /**
     * Boxes the int, so the result is never null.
     */
    public Integer getCameraStatus() {
        return this.cameraStatus;
    }

    public String getEnterMode() {
        return this.enterMode;
    }

    public String getEquipmentCode() {
        return this.equipmentCode;
    }

    /**
     * Returns null for a null or empty code, or for one that parseInt rejects, and otherwise the
     * parsed value. "12" gives 12, while "12a", " 12" with a leading space, or a value beyond int
     * range gives null.
     */
    public Integer getEquipmentCodeInt() {
        String equipmentCode = this.equipmentCode;
        if (equipmentCode == null || equipmentCode.length() == 0) {
            return null;
        }
        try {
            return Integer.parseInt(this.equipmentCode);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Object getExtraConfig() {
        return this.extraConfig;
    }

    public int getGender() {
        return this.gender;
    }

    public void setBgmEnabled(int bgmEnabled) {
        this.bgmEnabled = bgmEnabled;
    }

    public void setCameraStatus(Integer cameraStatus) {
        // Unboxes the argument, so passing null throws NullPointerException.
        this.cameraStatus = cameraStatus.intValue();
    }

    public void setEnterMode(String enterMode) {
        this.enterMode = enterMode;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public void setExtraConfig(Object extraConfig) {
        this.extraConfig = extraConfig;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
