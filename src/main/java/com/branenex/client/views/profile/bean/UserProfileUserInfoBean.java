/*
 * Holds a user's profile as read from JSON: identity strings, text totals, follow and like flags,
 * location, tags and an auth level. Several field names differ from their JSON keys, so the key
 * comes from @SerializedName where present, and unannotated fields such as avatar, gender or tags
 * use the field name itself as the key.
 */
package com.branenex.client.views.profile.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserProfileUserInfoBean {

    @SerializedName("id")
    private String uid;

    @SerializedName("nick_name")
    private String nickName;

    /**
     * The four totals are strings, not numbers, and have no initializer, so they may be null on a
     * new bean; any arithmetic needs parsing first.
     */
    @SerializedName("total_times")
    private String totalTimes;

    @SerializedName("total_minutes")
    private String totalMinutes;

    @SerializedName("total_days")
    private String totalDays;

    @SerializedName("total_course_times")
    private String totalCourseTimes;

    /**
     * commentCount is filled from the total_feed key and medalCount from badge_count; the getters
     * keep the field names, so getCommentCount returns the total_feed value.
     */
    @SerializedName("total_feed")
    private int commentCount;

    @SerializedName("badge_count")
    private int medalCount;

    private String avatar;

    @SerializedName("background_url")
    private String backgroundUrl;

    private int authLevel;

    @SerializedName("vip_type")
    private int vipType;

    @SerializedName("is_followed")
    private boolean isFollowed;

    /**
     * likeCount is a String here, unlike the int like counts in the feed beans.
     */
    @SerializedName("like_count")
    private String likeCount;

    private String followed;

    private String follower;

    /**
     * isLike, like authLevel and the other unannotated fields, is read by Gson from a key spelled
     * exactly like the field.
     */
    private boolean isLike;

    private String gender;

    private String city;

    private String area;

    private String profileIntroduction;

    private String accreditation;

    private ArrayList<String> tags;
    @SerializedName("created_at")
    private String createdAt;


    /**
     * The identity and location strings, followed, follower, likeCount and createdAt start empty
     * and tags starts as an empty list, so their getters return non-null on a fresh bean; the
     * totals, accreditation and profileIntroduction are not initialized and start null.
     */
    public UserProfileUserInfoBean() {
        uid = "";
        nickName = "";
        avatar = "";
        backgroundUrl = "";
        // gender alone gets a non-empty literal default instead of the empty string, so a profile
        // without a gender value reports that literal.
        gender = "男";
        city = "";
        area = "";
        followed = "";
        follower = "";
        likeCount = "";
        tags = new ArrayList<>();
        createdAt = "";
    }

    public String getAccreditation() {
        return accreditation;
    }

    public String getArea() {
        return area;
    }

    public int getAuthLevel() {
        return authLevel;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getCity() {
        return city;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getFollowed() {
        return followed;
    }

    public String getFollower() {
        return follower;
    }

    public String getGender() {
        return gender;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public int getMedalCount() {
        return medalCount;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProfileIntroduction() {
        return profileIntroduction;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public String getTotalCourseTimes() {
        return totalCourseTimes;
    }

    public String getTotalDays() {
        return totalDays;
    }

    public String getTotalMinutes() {
        return totalMinutes;
    }

    public String getTotalTimes() {
        return totalTimes;
    }

    public String getUid() {
        return uid;
    }

    public int getVipType() {
        return vipType;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setAccreditation(String accreditation) {
        this.accreditation = accreditation;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAuthLevel(int authLevel) {
        this.authLevel = authLevel;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setFollowed(String followed) {
        this.followed = followed;
    }

    public void setFollower(String follower) {
        this.follower = follower;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setMedalCount(int medalCount) {
        this.medalCount = medalCount;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setProfileIntroduction(String profileIntroduction) {
        this.profileIntroduction = profileIntroduction;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getTags.
     */
    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setTotalCourseTimes(String totalCourseTimes) {
        this.totalCourseTimes = totalCourseTimes;
    }

    public void setTotalDays(String totalDays) {
        this.totalDays = totalDays;
    }

    public void setTotalMinutes(String totalMinutes) {
        this.totalMinutes = totalMinutes;
    }

    public void setTotalTimes(String totalTimes) {
        this.totalTimes = totalTimes;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    /**
     * Same name as setFollowed(String) but a different field: the boolean overload sets isFollowed
     * and the String one sets followed, so setFollowed(true) and setFollowed("12") change
     * unrelated values.
     */
    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }
}
