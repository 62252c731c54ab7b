/*
 * Carries the credentials issued on joining a room: an app id, a user id, a signature string and
 * an expiry value. There are no setters; the fields are filled when Gson parses the join result.
 */
package com.branenex.client.views.party.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PartyRoomTRTCBean implements Serializable {
    @SerializedName("expire")
    private Integer expire;
    @SerializedName("sdkappid")
    private String sdkAppId;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("user_sig")
    private String userSig;

    public Integer getExpire() {
        return expire;
    }

    public String getSdkAppId() {
        return sdkAppId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserSig() {
        return userSig;
    }
}
