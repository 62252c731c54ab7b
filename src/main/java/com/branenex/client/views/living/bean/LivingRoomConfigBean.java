/*
 * Gson-mapped living-room settings: age, the intervals for fetching and uploading scores, a rank
 * unit, a sid and a base avatar URL.
 */
package com.branenex.client.views.living.bean;

import com.google.gson.annotations.SerializedName;

public class LivingRoomConfigBean {
    private int age;
    /**
     * The two interval settings are plain ints with no unit attached in this class.
     */
    @SerializedName("get_scores_interval")
    private int getScoresInterval;
    @SerializedName("rank_unit")
    private String rankUnit;
    /**
     * Fields with initializers keep their starting values when the JSON omits the key, because
     * Gson builds this class through its implicit no-arg constructor, which runs the initializers;
     * int fields fall back to 0 the same way.
     */
    private String sid = "";

    @SerializedName("base_avatar_url")
    private String baseAvatarUrl = "https://static.media.example";
    @SerializedName("upload_score_interval")
    private int uploadScoreInterval;

    public int getAge() {
        return age;
    }

    public int getGetScoresInterval() {
        return getScoresInterval;
    }

    public String getRankUnit() {
        return rankUnit;
    }

    public String getSid() {
        return sid;
    }

    public int getUploadScoreInterval() {
        return uploadScoreInterval;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGetScoresInterval(int getScoresInterval) {
        this.getScoresInterval = getScoresInterval;
    }

    public void setRankUnit(String rankUnit) {
        this.rankUnit = rankUnit;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getBaseAvatarUrl() {
        return baseAvatarUrl;
    }

    public void setBaseAvatarUrl(String baseAvatarUrl) {
        this.baseAvatarUrl = baseAvatarUrl;
    }

    public void setUploadScoreInterval(int uploadScoreInterval) {
        this.uploadScoreInterval = uploadScoreInterval;
    }
}
