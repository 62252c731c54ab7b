/*
 * Result of joining a room: the caller's own member record, a message, stored preferences, the
 * room, the server time and the credentials in a PartyRoomTRTCBean. Two helpers turn nested
 * nullable fields into non-null strings, so callers can use them without checks.
 */
package com.branenex.client.views.party.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PartyRoomJoinResultBean implements Serializable {
    @SerializedName("member")
    private PartyRoomMemberBean member;
    @SerializedName("message")
    private String message;
    @SerializedName("preferences")
    private PartyRoomPreferencesBean preferences;
    @SerializedName("room")
    private PartyRoomInfoBean room;
    @SerializedName("server_time")
    private String serverTime;
    @SerializedName("trtc")
    private PartyRoomTRTCBean trtc;

    public PartyRoomMemberBean getMember() {
        return member;
    }

    public String getMessage() {
        return message;
    }

    public PartyRoomPreferencesBean getPreferences() {
        return preferences;
    }

    /**
     * Prefers the room number and falls back to the id, skipping null or empty values. A room
     * number of "" with id "42" yields "42". A null room, or both values missing or empty, yields
     * "". Never returns null.
     */
    public String getResolvedRoomId() {
        if (room != null && room.getRoomNo() != null && room.getRoomNo().length() > 0) {
            return room.getRoomNo();
        }
        if (room != null && room.getId() != null && room.getId().length() > 0) {
            return room.getId();
        }
        return "";
    }

    public PartyRoomInfoBean getRoom() {
        return room;
    }

    public String getServerTime() {
        return serverTime;
    }

    /**
     * Returns "" when the member or its session id is null, but unlike getResolvedRoomId it passes
     * an empty session id through unchanged.
     */
    public String getSessionId() {
        if (member != null && member.getSessionId() != null) {
            return member.getSessionId();
        }
        return "";
    }

    public PartyRoomTRTCBean getTrtc() {
        return trtc;
    }

    public void setMember(PartyRoomMemberBean member) {
        this.member = member;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPreferences(PartyRoomPreferencesBean preferences) {
        this.preferences = preferences;
    }

    public void setRoom(PartyRoomInfoBean room) {
        this.room = room;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setTrtc(PartyRoomTRTCBean trtc) {
        this.trtc = trtc;
    }
}
