/*
 * Models one calendar day of a training plan as read by Gson: the planned calorie, time and finish
 * values, the user's own values, the date string, and a list of PlanBean entries. Each PlanBean
 * describes one plan with its progress fields and a list of CoursesItem entries read from the JSON
 * key courseList. PlanType tags a PlanBean with one of four kinds. planType has no annotation, so
 * its value comes from the PLANS default, a planType key, or setPlanType. toString returns the
 * date, so the object prints as its date string.
 */
package com.branenex.client.views.evtetra.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PlanCalendarBean {

    @SerializedName("planCalorie")
    private int planCalorie;
    @SerializedName("planTime")
    private int planTime;
    @SerializedName("planFinish")
    private int planFinish;
    @SerializedName("date")
    private String date;

    /**
     * Has no annotation, so Gson reads it under the key plans by default. Because the class's
     * implicit no-argument constructor runs this initializer, getPlans returns an empty list
     * rather than null when that key is absent. setPlans can still store null here.
     */
    private List<PlanBean> plans = new ArrayList<>();
    /**
     * 用户完成课程时间
     */
    @SerializedName("userTime")
    private int userTime;

    /**
     * 用户完成课程的卡路里
     */
    @SerializedName("userCalorie")
    private int userCalorie;

    /**
     * 用户完成课程数量
     */
    @SerializedName("userFinish")
    private int userFinish;

    public String getDate() {
        return date;
    }

    public int getPlanCalorie() {
        return planCalorie;
    }

    public int getPlanFinish() {
        return planFinish;
    }

    public int getPlanTime() {
        return planTime;
    }

    public List<PlanBean> getPlans() {
        return plans;
    }

    public int getUserCalorie() {
        return userCalorie;
    }

    public int getUserFinish() {
        return userFinish;
    }

    public int getUserTime() {
        return userTime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPlanCalorie(int planCalorie) {
        this.planCalorie = planCalorie;
    }

    public void setPlanFinish(int planFinish) {
        this.planFinish = planFinish;
    }

    public void setPlanTime(int planTime) {
        this.planTime = planTime;
    }

    public void setPlans(List<PlanBean> plans) {
        this.plans = plans;
    }

    public void setUserCalorie(int userCalorie) {
        this.userCalorie = userCalorie;
    }

    public void setUserFinish(int userFinish) {
        this.userFinish = userFinish;
    }

    public void setUserTime(int userTime) {
        this.userTime = userTime;
    }

    /**
     * Returns the date string, so anything that calls toString on this object shows its day.
     */
    @Override
    @NonNull
    public String toString() {
        return date;
    }

    public enum PlanType {
        SMART, PLANS, CAMP, EXTRA
    }



    public static class PlanBean {
        /**
         * Starts as PLANS for every new instance; a JSON planType key, matched under Gson's
         * default naming, or setPlanType overrides it.
         */
        private PlanType planType = PlanType.PLANS;

        @SerializedName("title")
        private String title;
        @SerializedName("subtitle")
        private String subtitle;
        @SerializedName("unit")
        private String unit;
        /**
         * status, weekNum, planId, userPlanId and haveEarly have no annotation, so Gson matches
         * them by their Java names under its default naming. All of them default to 0.
         */
        private int status;
        private int weekNum;
        /**
         * finish and all are two ints read from keys of the same names. This class does not relate
         * them, so a value such as finish 6 with all 5 passes through unchanged.
         */
        @SerializedName("finish")
        private int finish;
        @SerializedName("all")
        private int all;

        private long planId;

        private long userPlanId;

        /**
         * An int flag rather than a boolean; the shown code only stores it.
         */
        private int haveEarly;

        /**
         * Read from the key courseList but exposed as courses. It stays null when that key is
         * missing, since it has no initializer.
         */
        @SerializedName("courseList")
        private List<CoursesItem> courses;

        public int getAll() {
            return all;
        }

        public List<CoursesItem> getCourses() {
            return courses;
        }

        public int getFinish() {
            return finish;
        }

        public int getHaveEarly() {
            return haveEarly;
        }

        public long getPlanId() {
            return planId;
        }

        public PlanType getPlanType() {
            return planType;
        }

        public int getStatus() {
            return status;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public String getUnit() {
            return unit;
        }

        public long getUserPlanId() {
            return userPlanId;
        }

        public int getWeekNum() {
            return weekNum;
        }

        public void setAll(int all) {
            this.all = all;
        }

        public void setCourses(List<CoursesItem> courses) {
            this.courses = courses;
        }

        public void setFinish(int finish) {
            this.finish = finish;
        }

        public void setHaveEarly(int haveEarly) {
            this.haveEarly = haveEarly;
        }

        public void setPlanId(long planId) {
            this.planId = planId;
        }

        public void setPlanType(PlanType planType) {
            this.planType = planType;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setUserPlanId(long userPlanId) {
            this.userPlanId = userPlanId;
        }

        public void setWeekNum(int weekNum) {
            this.weekNum = weekNum;
        }
    }

    /**
     * One course inside a PlanBean. id, title, subtitle and image come from annotated keys; the
     * other fields come from their Java names under Gson's default naming.
     */
    public static class CoursesItem {
        @SerializedName("id")
        private long id;
        @SerializedName("title")
        private String title;
        @SerializedName("subtitle")
        private String subtitle;
        @SerializedName("image")
        private String image;
        private int minute;
        private long coachId;
        private String description;
        private String type;
        /**
         * startTime stays a string and liveAdvanceTime an int; nothing in this class combines them
         * into a time.
         */
        private String startTime;
        private int liveAdvanceTime;
        private int status;
        /**
         * An int finish flag that defaults to 0 when its key is absent.
         */
        private int isFinish;

        public long getCoachId() {
            return coachId;
        }

        public String getDescription() {
            return description;
        }

        public long getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getIsFinish() {
            return isFinish;
        }

        public int getLiveAdvanceTime() {
            return liveAdvanceTime;
        }

        public int getMinute() {
            return minute;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setCoachId(long coachId) {
            this.coachId = coachId;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIsFinish(int isFinish) {
            this.isFinish = isFinish;
        }

        public void setLiveAdvanceTime(int liveAdvanceTime) {
            this.liveAdvanceTime = liveAdvanceTime;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(int status) {
            this.status = status;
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
}
