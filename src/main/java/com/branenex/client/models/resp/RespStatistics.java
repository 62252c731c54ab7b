/*
 * Response model for one item's statistics, filled from JSON by Gson using the snake_case keys in
 * the annotations. It holds counts for subscribers, stars and attendance, two flags saying whether
 * the current caller has starred or subscribed, and the item's id, type and status. Getters and
 * setters only copy the fields.
 */
package com.branenex.client.models.resp;

import com.google.gson.annotations.SerializedName;

public class RespStatistics {

    /**
     * The int counts and the boolean flags "is_starred" and "is_subscribed" are separate keys, so
     * a total and the caller's own state can disagree without either being wrong.
     */
    @SerializedName("subscribed")
    private int subscribed;
    @SerializedName("is_starred")
    private boolean isStarred;
    @SerializedName("starred")
    private int starred;
    @SerializedName("attend")
    private int attend;
    @SerializedName("is_subscribed")
    private boolean isSubscribed;
    @SerializedName("id")
    private int id;
    @SerializedName("type")
    private String type;
    /**
     * Any key missing from the JSON leaves its primitive at 0 or false, which looks the same as a
     * real zero or false.
     */
    @SerializedName("status")
    private int status;

    public int getAttend() {
        return attend;
    }

    public int getId() {
        return id;
    }

    public int getStarred() {
        return starred;
    }

    public int getStatus() {
        return status;
    }

    public int getSubscribed() {
        return subscribed;
    }

    public String getType() {
        return type;
    }

    /**
     * The doubled "Is" comes from the getter-naming pattern applied to a field already named
     * isStarred.
     */
    public boolean isIsStarred() {
        return isStarred;
    }

    public boolean isIsSubscribed() {
        return isSubscribed;
    }

    public void setAttend(int attend) {
        this.attend = attend;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsStarred(boolean isStarred) {
        this.isStarred = isStarred;
    }

    public void setIsSubscribed(boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public void setStarred(int starred) {
        this.starred = starred;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubscribed(int subscribed) {
        this.subscribed = subscribed;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The labels repeat the JSON key names rather than the Java field names, so a logged value
        // can be matched against the raw response.
        return
                "RespStatistics{" +
                        "subscribed = '" + subscribed + '\'' +
                        ",is_starred = '" + isStarred + '\'' +
                        ",starred = '" + starred + '\'' +
                        ",attend = '" + attend + '\'' +
                        ",is_subscribed = '" + isSubscribed + '\'' +
                        ",id = '" + id + '\'' +
                        ",type = '" + type + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
