package com.branenex.client.models.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer to a WeChat (or debug) login.
 */
public class RespWechatUser implements Serializable {
    @SerializedName("access_token")
    private String access_token;
    @SerializedName("is_created")
    private boolean is_created;
    @SerializedName("user")
    private com.branenex.client.models.pojo.UserProfile user;

    public String getAccess_token() {
        return access_token;
    }

    public boolean isIs_created() {
        return is_created;
    }

    public com.branenex.client.models.pojo.UserProfile getUser() {
        return user;
    }
}
