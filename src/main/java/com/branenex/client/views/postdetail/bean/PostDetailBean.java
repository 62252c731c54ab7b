/*
 * Describes a single post as read from JSON, mapping snake_case keys such as user_id, text,
 * comment_count and is_followed onto camel-case fields through Gson's @SerializedName. The mention
 * list also has a fastjson name for the same key. The bean has no behavior beyond its getters and
 * setters. Its string and list fields start as empty values, so a newly constructed bean returns
 * non-null values until a setter or parsed null replaces them.
 */
package com.branenex.client.views.postdetail.bean;

import com.google.gson.annotations.SerializedName;
import com.branenex.client.views.profile.bean.UserProfileListBean;
import com.branenex.client.views.publisher.bean.FocusBean;

import java.util.ArrayList;

import com.alibaba.fastjson.annotation.JSONField;

public class PostDetailBean {
    @SerializedName("id")
    private String postId = "";
    @SerializedName("user_id")
    private String uid = "";
    @SerializedName("nick_name")
    private String nickName = "";
    private String avatar = "";
    private long time;
    @SerializedName("text")
    private String content = "";
    @SerializedName("like_count")
    private int likeCount;
    @SerializedName("comment_count")
    private int commentCount;
    @SerializedName("vip_type")
    private int vipType;
    /**
     * Filled from is_followed. The accessors are isFollow and setFollow, without the "Is" prefix
     * on the setter.
     */
    @SerializedName("is_followed")
    private boolean isFollow;
    @SerializedName("is_like")
    private boolean isLike;
    @SerializedName("course_id")
    private String courseId = "";
    @SerializedName("coach_name")
    private String coachName = "";
    @SerializedName("course_type")
    private String courseType = "";
    /**
     * is_top is kept as a raw int rather than a boolean, and getIsTop returns it unchanged.
     */
    @SerializedName("is_top")
    private int isTop;
    @SerializedName("atUsersInfoList")
    @JSONField(name = "atUsersInfoList")
    private ArrayList<FocusBean> focusList = new ArrayList<>();
    private int authLevel;
    private String address = "";
    private boolean justFollow;
    /**
     * Reuses the image type nested in UserProfileListBean. Like focusList, it starts empty but can
     * be replaced with null through its setter.
     */
    private ArrayList<UserProfileListBean.ImageBean> images = new ArrayList<>();

    public String getAddress() {
        return address;
    }

    public int getAuthLevel() {
        return authLevel;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCoachName() {
        return coachName;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseType() {
        return courseType;
    }

    public ArrayList<FocusBean> getFocusList() {
        return focusList;
    }

    public ArrayList<UserProfileListBean.ImageBean> getImages() {
        return images;
    }

    public int getIsTop() {
        return isTop;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPostId() {
        return postId;
    }

    public long getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public int getVipType() {
        return vipType;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public boolean isJustFollow() {
        return justFollow;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAuthLevel(int authLevel) {
        this.authLevel = authLevel;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setFocusList(ArrayList<FocusBean> focusList) {
        this.focusList = focusList;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public void setImages(ArrayList<UserProfileListBean.ImageBean> images) {
        this.images = images;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setJustFollow(boolean justFollow) {
        this.justFollow = justFollow;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }
}
