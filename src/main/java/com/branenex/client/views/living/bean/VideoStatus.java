/*
 * Holds a course's playback status as Gson reads it from JSON: course id, starred and subscribed
 * flags, play code, status, type, VIP type and a list of stream sources. Keys come from the
 * SerializedName annotations or, where there is none, from the field names. Both flag fields have
 * two getter spellings and two setter spellings, which read or write the same field.
 */
package com.branenex.client.views.living.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VideoStatus implements Serializable {

    @SerializedName("course_id")
    private int courseId;
    @SerializedName("is_starred")
    private boolean isStarred;
    @SerializedName("is_subscribed")
    private boolean isSubscribed;
    @SerializedName("play_code")
    private int playCode;
    private int status;
    private List<Stream> streams;
    private String type;
    @SerializedName("vip_type")
    private String vipType;

    public int getCourseId() {
        return this.courseId;
    }

    public int getPlayCode() {
        return this.playCode;
    }

    public int getStatus() {
        return this.status;
    }

    public List<Stream> getStreams() {
        return this.streams;
    }

    public String getType() {
        return this.type;
    }

    public String getVipType() {
        return this.vipType;
    }

    /**
     * Returns the same value as isStarred(), since both spellings read one field, just as
     * isIsSubscribed and isSubscribed do.
     */
    public boolean isIsStarred() {
        return this.isStarred;
    }

    public boolean isIsSubscribed() {
        return this.isSubscribed;
    }

    public boolean isStarred() {
        return this.isStarred;
    }

    public boolean isSubscribed() {
        return this.isSubscribed;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    /**
     * Writes the same field as setStarred, so either name can be used.
     */
    public void setIsStarred(boolean isStarred) {
        this.isStarred = isStarred;
    }

    public void setIsSubscribed(boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public void setPlayCode(int playCode) {
        this.playCode = playCode;
    }

    public void setStarred(boolean starred) {
        this.isStarred = starred;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStreams(List<Stream> streams) {
        this.streams = streams;
    }

    public void setSubscribed(boolean subscribed) {
        this.isSubscribed = subscribed;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    /**
     * Same shape as VideoDataBean.Stream but a separate type; name, type and url are keyed by
     * their field names.
     */
    public static class Stream implements Serializable {
        private String name;
        private String type;
        private String url;

        public String getName() {
            return this.name;
        }

        public String getType() {
            return this.type;
        }

        public String getUrl() {
            return this.url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }
}
