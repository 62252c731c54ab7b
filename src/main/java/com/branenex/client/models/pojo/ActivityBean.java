/*
 * Activity record mapped from JSON by Gson through the SerializedName keys on its private fields,
 * with a getter and setter for each field. It holds averages for heart rate, pace, speed, step and
 * stride, totals such as calorie, climb, distance, steps, minute and seconds, course details,
 * medal and per-sample pace and step lists, and a ranking. Nothing is computed here: every getter
 * returns the stored value, every setter overwrites it, and toString prints most fields.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Has no explicit constructor, so Gson and callers use the implicit no-argument one; any field
 * whose key is absent from the JSON keeps its Java default of 0, 0.0 or null.
 */
public class ActivityBean {
    public double getAvgHeartRate() {
        return avgHeartRate;
    }

    public double getAvgPace() {
        return avgPace;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public double getAvgStep() {
        return avgStep;
    }

    public double getAvgStride() {
        return avgStride;
    }

    public int getCalorie() {
        return calorie;
    }

    public int getClimb() {
        return climb;
    }

    public String getCoacheName() {
        return coacheName;
    }

    public String getCourseBackgroundUrl() {
        return courseBackgroundUrl;
    }

    public String getCourseIconUrl() {
        return courseIconUrl;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getCourseMinute() {
        return courseMinute;
    }

    public String getCourseSlideUrl() {
        return courseSlideUrl;
    }

    public String getCourseSubtitle() {
        return courseSubtitle;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getDistance() {
        return distance;
    }

    public int getFeel() {
        return feel;
    }

    public int getFeelCoach() {
        return feelCoach;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it show up in this
     * bean; it is null when the medals key was missing.
     */
    public List<ActivityMedal> getMedals() {
        return medals;
    }

    public int getMinute() {
        return minute;
    }

    /**
     * Same reference rule as getMedals: the pace_data list is handed out uncopied and is null when
     * the key is absent.
     */
    public List<Integer> getPaceData() {
        return paceData;
    }

    public int getRunningDays() {
        return runningDays;
    }

    public int getRunningTimes() {
        return runningTimes;
    }

    public int getSeconds() {
        return seconds;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getSteps() {
        return steps;
    }

    /**
     * Also returns the stored steps_data list directly; null if the key was absent.
     */
    public List<Integer> getStepsData() {
        return stepsData;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Each field below is matched by its SerializedName key, not its Java name, so renaming a
     * field leaves parsing unchanged, but editing a key string breaks the match and leaves the
     * field at its default.
     */
    @SerializedName("avg_heart_rate")
    private double avgHeartRate;

    /**
     * The average fields are doubles, so fractional JSON numbers parse; the int fields further
     * down would fail to parse a fractional value such as 3.5.
     */
    @SerializedName("avg_pace")
    private double avgPace;

    @SerializedName("avg_speed")
    private double avgSpeed;

    @SerializedName("avg_step")
    private double avgStep;

    @SerializedName("avg_stride")
    private double avgStride;

    /**
     * The int totals cannot hold null, so a JSON null for any of them leaves the field at 0.
     */
    @SerializedName("calorie")
    private int calorie;

    @SerializedName("climb")
    private int climb;

    /**
     * The key is spelled coache_name and is matched exactly as written; the getter and setter use
     * the same spelling.
     */
    @SerializedName("coache_name")
    private String coacheName;

    @SerializedName("course_background_url")
    private String courseBackgroundUrl;

    @SerializedName("course_icon_url")
    private String courseIconUrl;

    @SerializedName("course_id")
    private int courseId;

    @SerializedName("course_minute")
    private int courseMinute;

    @SerializedName("course_slide_url")
    private String courseSlideUrl;

    @SerializedName("course_subtitle")
    private String courseSubtitle;

    @SerializedName("course_title")
    private String courseTitle;

    /**
     * The created_at, updated_at and start_time values stay plain strings; no date parsing happens
     * here, so whatever format the JSON sends is kept verbatim.
     */
    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("distance")
    private int distance;

    @SerializedName("feel")
    private int feel;

    @SerializedName("feel_coach")
    private int feelCoach;

    @SerializedName("id")
    private int id;

    /**
     * Gson reads the element type from this field's generic signature and builds one ActivityMedal
     * for each JSON entry.
     */
    @SerializedName("medals")
    private List<ActivityMedal> medals;

    @SerializedName("minute")
    private int minute;

    /**
     * Integer lists keep the JSON order; an empty JSON array gives an empty list, while a missing
     * key or a null gives null.
     */
    @SerializedName("pace_data")
    private List<Integer> paceData;

    @SerializedName("running_days")
    private int runningDays;

    @SerializedName("running_times")
    private int runningTimes;

    @SerializedName("seconds")
    private int seconds;

    @SerializedName("start_time")
    private String startTime;

    @SerializedName("steps")
    private int steps;

    @SerializedName("steps_data")
    private List<Integer> stepsData;

    @SerializedName("type")
    private String type;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("user_id")
    private int userId;

    /**
     * Declared after the other fields yet parsed the same way, because Gson matches by key, not by
     * position.
     */
    @SerializedName("ranking")
    private int ranking;

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }


    /**
     * Setters store exactly what they receive with no range or null checks, so a null list or a
     * negative value passes through unchanged.
     */
    public void setAvgHeartRate(double avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public void setAvgPace(double avgPace) {
        this.avgPace = avgPace;
    }

    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setAvgStep(double avgStep) {
        this.avgStep = avgStep;
    }

    public void setAvgStride(double avgStride) {
        this.avgStride = avgStride;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setClimb(int climb) {
        this.climb = climb;
    }

    public void setCoacheName(String coacheName) {
        this.coacheName = coacheName;
    }

    public void setCourseBackgroundUrl(String courseBackgroundUrl) {
        this.courseBackgroundUrl = courseBackgroundUrl;
    }

    public void setCourseIconUrl(String courseIconUrl) {
        this.courseIconUrl = courseIconUrl;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCourseMinute(int courseMinute) {
        this.courseMinute = courseMinute;
    }

    public void setCourseSlideUrl(String courseSlideUrl) {
        this.courseSlideUrl = courseSlideUrl;
    }

    public void setCourseSubtitle(String courseSubtitle) {
        this.courseSubtitle = courseSubtitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setFeel(int feel) {
        this.feel = feel;
    }

    public void setFeelCoach(int feelCoach) {
        this.feelCoach = feelCoach;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Stores the caller's list reference, so later edits to that list are seen through getMedals.
     */
    public void setMedals(List<ActivityMedal> medals) {
        this.medals = medals;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setPaceData(List<Integer> paceData) {
        this.paceData = paceData;
    }

    public void setRunningDays(int runningDays) {
        this.runningDays = runningDays;
    }

    public void setRunningTimes(int runningTimes) {
        this.runningTimes = runningTimes;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setStepsData(List<Integer> stepsData) {
        this.stepsData = stepsData;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Labels the output ItemsItem and prints each field under its JSON key in single quotes; lists
     * print through their own toString and nulls print as null. It leaves out course_slide_url,
     * course_subtitle and seconds, and its order differs from declaration order.
     */
    @Override
    public String toString() {
        return
                "ItemsItem{" +
                        "avg_pace = '" + avgPace + '\'' +
                        ",distance = '" + distance + '\'' +
                        ",running_times = '" + runningTimes + '\'' +
                        ",course_background_url = '" + courseBackgroundUrl + '\'' +
                        ",feel = '" + feel + '\'' +
                        ",created_at = '" + createdAt + '\'' +
                        ",type = '" + type + '\'' +
                        ",climb = '" + climb + '\'' +
                        ",avg_heart_rate = '" + avgHeartRate + '\'' +
                        ",updated_at = '" + updatedAt + '\'' +
                        ",course_minute = '" + courseMinute + '\'' +
                        ",pace_data = '" + paceData + '\'' +
                        ",running_days = '" + runningDays + '\'' +
                        ",id = '" + id + '\'' +
                        ",avg_stride = '" + avgStride + '\'' +
                        ",course_id = '" + courseId + '\'' +
                        ",medals = '" + medals + '\'' +
                        ",coache_name = '" + coacheName + '\'' +
                        ",avg_speed = '" + avgSpeed + '\'' +
                        ",course_title = '" + courseTitle + '\'' +
                        ",course_icon_url = '" + courseIconUrl + '\'' +
                        ",steps = '" + steps + '\'' +
                        ",minute = '" + minute + '\'' +
                        ",start_time = '" + startTime + '\'' +
                        ",steps_data = '" + stepsData + '\'' +
                        ",user_id = '" + userId + '\'' +
                        ",calorie = '" + calorie + '\'' +
                        ",ranking = '" + ranking + '\'' +
                        ",feel_coach = '" + feelCoach + '\'' +
                        ",avg_step = '" + avgStep + '\'' +
                        "}";
    }
}
