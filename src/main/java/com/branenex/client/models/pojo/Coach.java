/*
 * Maps snake_case keys onto camelCase fields through the annotations, so Java names can change
 * while the keys stay. Only id and nickName have setters, letting code adjust them after parsing.
 * CoachDetailData uses its own CoachBean, with different fields, rather than this type.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The coach who teaches a course.
 */
public class Coach implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("nick_name")
    private String nickName;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("accreditation")
    private String accreditation;
    @SerializedName("accomplishments")
    private String accomplishments;
    @SerializedName("live_image")
    private String liveImage;
    /**
     * user_id is a separate number from id; both are ints and read as 0 when missing.
     */
    @SerializedName("user_id")
    private int userId;
    /**
     * is_follow maps to follow and is read through isFollow; a missing key reads as false.
     */
    @SerializedName("is_follow")
    private boolean follow;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAccreditation() {
        return accreditation;
    }

    public String getAccomplishments() {
        return accomplishments;
    }

    public String getLiveImage() {
        return liveImage;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isFollow() {
        return follow;
    }
}
