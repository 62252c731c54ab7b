/*
 * Request body for joining a party room, serialized by Gson under the annotated keys. The
 * constructor sets all four fields, and only equipmentCode has a setter, so the room, the camera
 * flag and the gender are fixed once the request is built.
 */
package com.branenex.client.views.party.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PartyRoomJoinRequest implements Serializable {
    @SerializedName("room_id")
    private String roomId;
    /**
     * A primitive boolean, so it is always sent as true or false, whereas PartyRoomPreferencesBean
     * carries camera_status as an int.
     */
    @SerializedName("camera_status")
    private boolean cameraStatus;
    @SerializedName("gender")
    private Integer gender;
    @SerializedName("equipment_code")
    private Integer equipmentCode;

    public PartyRoomJoinRequest(String roomId, boolean cameraStatus, Integer gender, Integer equipmentCode) {
        this.roomId = roomId;
        this.cameraStatus = cameraStatus;
        this.gender = gender;
        this.equipmentCode = equipmentCode;
    }

    public Integer getEquipmentCode() {
        return equipmentCode;
    }

    public Integer getGender() {
        return gender;
    }

    public String getRoomId() {
        return roomId;
    }

    public boolean isCameraStatus() {
        return cameraStatus;
    }

    public void setEquipmentCode(Integer equipmentCode) {
        this.equipmentCode = equipmentCode;
    }
}
