/*
 * Maps a training plan card from JSON. It holds plan and user-plan ids, progress, a day count,
 * calorie and weight figures, button text, scheme and video, a list of courses, and one
 * purchasable product. Course is the base that NewPlanOverview.Plan.Course extends. Its type
 * string can be compared with the CourseType constants. VipCourseProduction extends
 * QuestionNaire.Promotion.Product by adding a product icon. Every value is stored and returned
 * exactly as given.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewTrainingPlanCard {
    @SerializedName("btn_scheme")
    private String btnScheme;
    @SerializedName("btn_text")
    private String btnText;
    @SerializedName("btn_video")
    private String btnVideo;
    @SerializedName("calorie")
    private int calorie;
    @SerializedName("courses")
    private List<Course> courses;
    @SerializedName("days")
    private int days;
    /**
     * myPlanId and planId come from two separate keys. Both are longs, so each reads as 0 when its
     * key is missing from the JSON.
     */
    @SerializedName("my_plan_id")
    private long myPlanId;
    @SerializedName("plan_id")
    private long planId;
    @SerializedName("product")
    private VipCourseProduction product;
    /**
     * Kept as the int that was sent; no range is enforced here.
     */
    @SerializedName("progress")
    private int progress;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("target_weight")
    private int targetWeight;
    @SerializedName("title")
    private String title;
    @SerializedName("weight")
    private int weight;

    /**
     * Not final, because NewPlanOverview.Plan.Course extends it. Removing or renaming a field here
     * also changes what that subclass reads.
     */
    public static class Course {
        @SerializedName("icon_url")
        private String iconUrl;
        @SerializedName("id")
        private long id;
        @SerializedName("subtitle")
        private String subtitle;
        @SerializedName("title")
        private String title;
        /**
         * A plain string with no check. CourseType lists "rest_day", "trial" and "vip", but any
         * other string is kept as it is.
         */
        @SerializedName("type")
        private String type;

        public String getIconUrl() {
            return this.iconUrl;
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

        public String getType() {
            return this.type;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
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

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Interface fields are implicitly public static final, so these are compile-time constants
     * that can be used with equals or as case labels in a switch on a string.
     */
    public interface CourseType {
        public static final String rest_day = "rest_day";
        public static final String trial = "trial";
        public static final String vip = "vip";
    }

    /**
     * Adds the "product_icon" key to the fields read from QuestionNaire.Promotion.Product, since
     * Gson also fills superclass fields. It also implements Serializable.
     */
    public static class VipCourseProduction extends QuestionNaire.Promotion.Product implements Serializable {
        @SerializedName("product_icon")
        private String productIcon;

        public String getProductIcon() {
            return this.productIcon;
        }

        public void setProductIcon(String productIcon) {
            this.productIcon = productIcon;
        }
    }

    public String getBtnScheme() {
        return this.btnScheme;
    }

    public String getBtnText() {
        return this.btnText;
    }

    public String getBtnVideo() {
        return this.btnVideo;
    }

    public int getCalorie() {
        return this.calorie;
    }

    public List<Course> getCourses() {
        return this.courses;
    }

    public int getDays() {
        return this.days;
    }

    public long getMyPlanId() {
        return this.myPlanId;
    }

    public long getPlanId() {
        return this.planId;
    }

    public VipCourseProduction getProduct() {
        return this.product;
    }

    public int getProgress() {
        return this.progress;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public int getTargetWeight() {
        return this.targetWeight;
    }

    public String getTitle() {
        return this.title;
    }

    public int getWeight() {
        return this.weight;
    }

    public void setBtnScheme(String btnScheme) {
        this.btnScheme = btnScheme;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setBtnVideo(String btnVideo) {
        this.btnVideo = btnVideo;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setMyPlanId(long myPlanId) {
        this.myPlanId = myPlanId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public void setProduct(VipCourseProduction product) {
        this.product = product;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTargetWeight(int targetWeight) {
        this.targetWeight = targetWeight;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
