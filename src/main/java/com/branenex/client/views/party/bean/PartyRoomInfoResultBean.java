/*
 * Wraps a room-info response: the room itself, a list of emoji strings and the server's time as an
 * unparsed string. Gson fills it from the annotated keys; any absent key, including room, leaves
 * that field null, so callers check before use.
 */
package com.branenex.client.views.party.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PartyRoomInfoResultBean implements Serializable {
    @SerializedName("emojis")
    private List<String> emojis;
    @SerializedName("room")
    private PartyRoomInfoBean room;
    @SerializedName("server_time")
    private String serverTime;

    public List<String> getEmojis() {
        return emojis;
    }

    public PartyRoomInfoBean getRoom() {
        return room;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setEmojis(List<String> emojis) {
        this.emojis = emojis;
    }

    public void setRoom(PartyRoomInfoBean room) {
        this.room = room;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }
}
