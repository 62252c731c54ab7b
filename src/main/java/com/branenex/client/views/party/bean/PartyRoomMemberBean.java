/*
 * Represents one participant in a party room, filled by Gson from the annotated keys. It holds
 * identity and profile fields, camera and entry mode, equipment and gender codes, the latest
 * exercise figures, role and status, and the session id. PartyRoomJoinResultBean returns the
 * caller's own record in this shape. Besides plain accessors it offers copy for an independent
 * duplicate and two derived checks, isCameraMode and isSelfMember, which read the raw fields with
 * fallbacks so callers need not handle nulls themselves.
 */
package com.branenex.client.views.party.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PartyRoomMemberBean implements Serializable {
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("border_color")
    private String borderColor;
    /**
     * Primitive, so it is false when the key is absent; isCameraMode consults it only when
     * enterMode is null or empty.
     */
    @SerializedName("camera_status")
    private boolean cameraStatus;
    @SerializedName("enter_mode")
    private String enterMode;
    @SerializedName("equipment_code")
    private Integer equipmentCode;
    @SerializedName("gender")
    private Integer gender;
    @SerializedName("id")
    private Integer id;
    /**
     * Numeric flag read through isSelfMember, which treats only 1 as the current user.
     */
    @SerializedName("is_self")
    private Integer isSelf;
    @SerializedName("joined_at")
    private String joinedAt;
    @SerializedName("last_calorie")
    private Integer lastCalorie;
    @SerializedName("last_duration_seconds")
    private Integer lastDurationSeconds;
    /**
     * Held as a String, unlike the calorie and duration figures, so no numeric parsing is done
     * here.
     */
    @SerializedName("last_heart_rate")
    private String lastHeartRate;
    @SerializedName("member_type")
    private Integer memberType;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("realtime_source")
    private String realtimeSource;
    @SerializedName("robot_profile_id")
    private Integer robotProfileId;
    @SerializedName("role")
    private String role;
    @SerializedName("room_id")
    private Integer roomId;
    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("status")
    private Integer status;
    @SerializedName("user_id")
    private String userId;

    /**
     * Copies each of the 21 fields one by one. All are primitives, Strings or boxed integers, none
     * of which can change, so setters called on the copy leave the original untouched. A field
     * added to the class must also be added here, or the copy will hold that field's default
     * value.
     */
    public PartyRoomMemberBean copy() {
        PartyRoomMemberBean partyRoomMemberBean = new PartyRoomMemberBean();
        partyRoomMemberBean.id = this.id;
        partyRoomMemberBean.roomId = this.roomId;
        partyRoomMemberBean.cameraStatus = this.cameraStatus;
        partyRoomMemberBean.memberType = this.memberType;
        partyRoomMemberBean.joinedAt = this.joinedAt;
        partyRoomMemberBean.lastCalorie = this.lastCalorie;
        partyRoomMemberBean.lastDurationSeconds = this.lastDurationSeconds;
        partyRoomMemberBean.isSelf = this.isSelf;
        partyRoomMemberBean.userId = this.userId;
        partyRoomMemberBean.nickname = this.nickname;
        partyRoomMemberBean.avatar = this.avatar;
        partyRoomMemberBean.lastHeartRate = this.lastHeartRate;
        partyRoomMemberBean.realtimeSource = this.realtimeSource;
        partyRoomMemberBean.robotProfileId = this.robotProfileId;
        partyRoomMemberBean.role = this.role;
        partyRoomMemberBean.sessionId = this.sessionId;
        partyRoomMemberBean.gender = this.gender;
        partyRoomMemberBean.status = this.status;
        partyRoomMemberBean.enterMode = this.enterMode;
        partyRoomMemberBean.equipmentCode = this.equipmentCode;
        partyRoomMemberBean.borderColor = this.borderColor;
        return partyRoomMemberBean;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBorderColor() {
        return borderColor;
    }

    /**
     * Returns the raw flag; use isCameraMode for the effective mode, where enterMode takes
     * precedence.
     */
    public boolean getCameraStatus() {
        return this.cameraStatus;
    }

    public String getEnterMode() {
        return this.enterMode;
    }

    public Integer getEquipmentCode() {
        return this.equipmentCode;
    }

    public Integer getGender() {
        return this.gender;
    }

    public Integer getId() {
        return this.id;
    }

    public Integer getIsSelf() {
        return this.isSelf;
    }

    public String getJoinedAt() {
        return this.joinedAt;
    }

    public Integer getLastCalorie() {
        return this.lastCalorie;
    }

    public Integer getLastDurationSeconds() {
        return this.lastDurationSeconds;
    }

    public String getLastHeartRate() {
        return this.lastHeartRate;
    }

    public Integer getMemberType() {
        return this.memberType;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getRole() {
        return this.role;
    }

    public Integer getRoomId() {
        return this.roomId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public Integer getStatus() {
        return this.status;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * The enter-mode string wins whenever it is non-empty, and then only the exact, case-sensitive
     * value "camera" counts. An enterMode of "camera" gives true, while "Camera" or any other
     * value gives false even with cameraStatus true. With enterMode null or "", the boolean
     * decides, so cameraStatus true gives true.
     */
    public boolean isCameraMode() {
        String enterMode = this.enterMode;
        if (enterMode == null || enterMode.length() == 0) {
            return this.cameraStatus;
        }
        return "camera".equals(this.enterMode);
    }

    public boolean isSelfMember() {
        Integer isSelf = this.isSelf;
        // A null flag counts as not self, so this never throws on unboxing.
        return isSelf != null && isSelf.intValue() == 1;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public void setCameraStatus(boolean cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    public void setEnterMode(String enterMode) {
        this.enterMode = enterMode;
    }

    public void setEquipmentCode(Integer equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsSelf(Integer isSelf) {
        this.isSelf = isSelf;
    }

    public void setJoinedAt(String joinedAt) {
        this.joinedAt = joinedAt;
    }

    public void setLastCalorie(Integer lastCalorie) {
        this.lastCalorie = lastCalorie;
    }

    public void setLastDurationSeconds(Integer lastDurationSeconds) {
        this.lastDurationSeconds = lastDurationSeconds;
    }

    public void setLastHeartRate(String lastHeartRate) {
        this.lastHeartRate = lastHeartRate;
    }

    public void setMemberType(Integer memberType) {
        this.memberType = memberType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
