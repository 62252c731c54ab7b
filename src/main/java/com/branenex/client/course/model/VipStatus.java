/*
 * Mutable holder for a course's subscription and membership status. It stores ids and type as
 * text, subscription and star flags, three integers, a course status, a membership flag and a
 * video URL secret string. Each field has a plain getter and setter with no validation. Fields
 * never set keep the Java defaults of null, false or 0, so an absent flag reads as false.
 */
package com.branenex.client.course.model;

public class VipStatus {

    /**
     * id : 2385AC94-2E6F-4D31-A7E1-3CAD9D4DE14B
     * is_subscribed : false
     * is_starred : false
     * subscribed : 65540
     * attend : 45798
     * starred : 65536
     * type : vip
     */

    private String id;
    /**
     * The is_ prefixed fields get getters named isIs_..., because the boolean getter pattern is
     * applied to the raw field name.
     */
    private boolean is_subscribed;
    private boolean is_starred;
    /**
     * subscribed and starred are integers, separate from the boolean flags of similar names with
     * the is_ prefix.
     */
    private int subscribed;
    private int attend;
    private int starred;
    private String type;
    private int status; // 课程状态
    private boolean is_member; // 是否是会员 true是 false否
    /**
     * Stored and returned exactly as set; no decoding happens in this class.
     */
    private String video_url_secret;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isIs_subscribed() {
        return is_subscribed;
    }

    public void setIs_subscribed(boolean is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    public boolean isIs_starred() {
        return is_starred;
    }

    public void setIs_starred(boolean is_starred) {
        this.is_starred = is_starred;
    }

    public int getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(int subscribed) {
        this.subscribed = subscribed;
    }

    public int getStarred() {
        return starred;
    }

    public void setStarred(int starred) {
        this.starred = starred;
    }

    public int getAttend() {
        return attend;
    }

    public void setAttend(int attend) {
        this.attend = attend;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isIs_member() {
        return is_member;
    }

    public void setIs_member(boolean is_member) {
        this.is_member = is_member;
    }

    public String getVideo_url_secret() {
        return video_url_secret;
    }

    public void setVideo_url_secret(String video_url_secret) {
        this.video_url_secret = video_url_secret;
    }
}
