/*
 * Extends Course with two live-session fields: a float emt and an extra object carrying power,
 * starred and subscribed flags. Everything else is inherited, so Gson fills the Course fields and
 * these from the same JSON object.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CourseLive extends Course implements Serializable {

    /**
     * live info
     */
    private float emt;

    /**
     * Null when the JSON has no extra key, so check it before reading the flags.
     */
    private CourLiveExtra extra;

    public float getEmt() {
        return emt;
    }

    public CourLiveExtra getExtra() {
        return extra;
    }

    public void setEmt(float emt) {
        this.emt = emt;
    }

    public void setExtra(CourLiveExtra extra) {
        this.extra = extra;
    }

    /**
     * extra info
     */
    public static class CourLiveExtra implements Serializable {

        private int power = 0;//权限

        /**
         * An int here, while Course has a boolean isStarred for the same key; they do not clash
         * because this one is read from inside the nested extra object.
         */
        @SerializedName("is_starred")
        private int isStarred;

        @SerializedName("is_subscribed")
        private int isSubscribed;

        public int getIsStarred() {
            return isStarred;
        }

        public int getIsSubscribed() {
            return isSubscribed;
        }

        public int getPower() {
            return power;
        }

        public void setIsStarred(int isStarred) {
            this.isStarred = isStarred;
        }

        public void setIsSubscribed(int isSubscribed) {
            this.isSubscribed = isSubscribed;
        }

        public void setPower(int power) {
            this.power = power;
        }
    }
}
