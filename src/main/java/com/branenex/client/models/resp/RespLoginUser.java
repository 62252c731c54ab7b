package com.branenex.client.models.resp;

import com.branenex.client.models.pojo.UserProfile;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to a login or account creation: the access token, the account and where the app
 * goes next.
 */
public class RespLoginUser {

    /**
     * Where the app goes after login (also ConfigBean.jumpGoto).
     */
    public @interface JumpGoto {
        String home = "home";
        String login = "login";
        String qa = "qa";
    }

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("forward")
    private int forward;
    @SerializedName("is_created")
    private boolean is_created;
    @SerializedName("user")
    private UserProfile user;
    @SerializedName("goto")
    @JumpGoto
    private String jumpGoto;
    @SerializedName("max_qa_count")
    private int maxQaCount;

    public String getAccessToken() {
        return accessToken;
    }

    public int getForward() {
        return forward;
    }

    public boolean isIs_created() {
        return is_created;
    }

    public UserProfile getUser() {
        return user;
    }

    public String getJumpGoto() {
        return jumpGoto;
    }

    /** How often the questionnaire is offered at most (also ConfigBean.maxQaCount). */
    public int getMaxQaCount() {
        return maxQaCount;
    }

    public void setJumpGoto(String jumpGoto) {
        this.jumpGoto = jumpGoto;
    }
}
