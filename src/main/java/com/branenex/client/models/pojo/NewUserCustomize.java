/*
 * Maps a new-user customize response from JSON. It holds a coach name and icon, a title, subtitle
 * and id, tag and equipment lists, a video URL with cover and text, the wxgroup_image string, a
 * forward string, a nested login payload, a progress block with a price and hint, and a list of
 * dated courses. Course here is its own class with a header and a date; it does not extend
 * NewTrainingPlanCard.Course, so changes to that base do not reach it. Values are stored as
 * received, and the lists are returned as the same objects.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;
import com.branenex.client.models.resp.RespLoginUser;

import java.util.List;

public class NewUserCustomize {
    @SerializedName("coach_icon")
    private String coachIcon;
    @SerializedName("coach_name")
    private String coachName;
    @SerializedName("courses")
    private List<Course> courses;
    /**
     * A list of strings, while NewPlanOverview keeps its "equment" key as a single string.
     */
    @SerializedName("equipment")
    private List<String> equipment;
    /**
     * Kept as an opaque string; nothing here parses it.
     */
    @SerializedName("forward")
    private String forward;
    @SerializedName("id")
    private long id;
    /**
     * Parsed into a RespLoginUser, so login data arrives inside this response and follows that
     * class's own field mapping.
     */
    @SerializedName("login_info")
    private RespLoginUser loginInfo;
    /**
     * The "progress" key here holds an object, whereas in NewTrainingPlanCard it is an int, so the
     * two classes cannot share a type for it.
     */
    @SerializedName("progress")
    private Progress progress;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("tags")
    private List<String> tags;
    @SerializedName("title")
    private String title;
    @SerializedName("video_cover")
    private String videoCover;
    @SerializedName("video_text")
    private String videoText;
    @SerializedName("video_url")
    private String videoUrl;
    @SerializedName("wxgroup_image")
    private String wxgroupImage;

    /**
     * Not linked to the other Course classes in this package. Its "header" and "date" keys exist
     * only here, and its id is a long.
     */
    public static class Course {
        @SerializedName("date")
        private String date;
        @SerializedName("header")
        private String header;
        @SerializedName("id")
        private long id;
        @SerializedName("subtitle")
        private String subtitle;
        @SerializedName("title")
        private String title;

        public String getDate() {
            return this.date;
        }

        public String getHeader() {
            return this.header;
        }

        public long getId() {
            return this.id;
        }

        public String getSubtitle() {
            return this.subtitle;
        }

        public String getTitle() {
            return this.title;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class Progress {
        private String hint;
        /**
         * An int, so a fractional JSON number here would make Gson's parsing throw.
         */
        private int price;

        public String getHint() {
            return this.hint;
        }

        public int getPrice() {
            return this.price;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }

    public String getCoachIcon() {
        return this.coachIcon;
    }

    public String getCoachName() {
        return this.coachName;
    }

    public List<Course> getCourses() {
        return this.courses;
    }

    public List<String> getEquipment() {
        return this.equipment;
    }

    public String getForward() {
        return this.forward;
    }

    public long getId() {
        return this.id;
    }

    public RespLoginUser getLoginInfo() {
        return this.loginInfo;
    }

    public Progress getProgress() {
        return this.progress;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public String getTitle() {
        return this.title;
    }

    public String getVideoCover() {
        return this.videoCover;
    }

    public String getVideoText() {
        return this.videoText;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public String getWxgroupImage() {
        return this.wxgroupImage;
    }

    public void setCoachIcon(String coachIcon) {
        this.coachIcon = coachIcon;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }

    public void setEquipment(List<String> equipment) {
        this.equipment = equipment;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLoginInfo(RespLoginUser loginInfo) {
        this.loginInfo = loginInfo;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public void setVideoText(String videoText) {
        this.videoText = videoText;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWxgroupImage(String wxgroupImage) {
        this.wxgroupImage = wxgroupImage;
    }
}
