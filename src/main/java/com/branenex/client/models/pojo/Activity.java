/*
 * Holds one activity record that Gson decodes from JSON. Each @SerializedName maps a snake_case
 * key onto a camelCase field. Callers reach the private fields only through plain getters and
 * setters, which store and return values as given, with no checks or conversions. Numbers missing
 * from the JSON keep the Java default of 0 or 0.0, while missing strings and lists stay null.
 * Timestamps stay strings and are never parsed here, and toString joins the fields into one key =
 * 'value' string.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Activity {

	/**
	 * The averages (avgPace, avgHeartRate, avgStride, avgSpeed, avgStep) are doubles, so
	 * fractional JSON values survive. The counters are ints, and a fractional number sent for an
	 * int field makes Gson fail the parse.
	 */
	@SerializedName("avg_pace")
	private double avgPace;

	@SerializedName("distance")
	private int distance;

	@SerializedName("running_times")
	private int runningTimes;

	@SerializedName("course_background_url")
	private String courseBackgroundUrl;

	@SerializedName("feel")
	private int feel;

	/**
	 * created_at, updated_at and start_time are kept as raw strings, so any date handling must
	 * parse them where they are used.
	 */
	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("type")
	private String type;

	@SerializedName("climb")
	private int climb;

	@SerializedName("avg_heart_rate")
	private double avgHeartRate;

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("course_minute")
	private int courseMinute;

	/**
	 * pace_data holds the integers exactly as sent. It is null when the key is absent and an empty
	 * list when the JSON array is empty.
	 */
	@SerializedName("pace_data")
	private List<Integer> paceData;

	@SerializedName("running_days")
	private int runningDays;

	@SerializedName("id")
	private int id;

	@SerializedName("avg_stride")
	private double avgStride;

	@SerializedName("course_id")
	private int courseId;

	/**
	 * Gson decodes each element of medals into an ActivityMedal, and the list is null if the key
	 * is absent.
	 */
	@SerializedName("medals")
	private List<ActivityMedal> medals;

	@SerializedName("coache_name")
	private String coacheName;

	@SerializedName("avg_speed")
	private double avgSpeed;

	@SerializedName("course_title")
	private String courseTitle;

	@SerializedName("course_slide_url")
	private String courseSlideUrl;

	@SerializedName("course_subtitle")
	private String courseSubtitle;

	@SerializedName("course_icon_url")
	private String courseIconUrl;

	@SerializedName("steps")
	private int steps;

	@SerializedName("minute")
	private int minute;

	@SerializedName("start_time")
	private String startTime;

	@SerializedName("seconds")
	private int seconds;

	@SerializedName("steps_data")
	private List<Integer> stepsData;

	@SerializedName("user_id")
	private int userId;

	/**
	 * calorie, ranking and feelCoach are ints with no range checks. A key absent from the JSON
	 * reads as 0, which callers cannot tell apart from a real zero.
	 */
	@SerializedName("calorie")
	private int calorie;

	@SerializedName("ranking")
	private int ranking;

	@SerializedName("feel_coach")
	private int feelCoach;

	@SerializedName("avg_step")
	private double avgStep;

	public void setAvgPace(double avgPace){
		this.avgPace = avgPace;
	}

	public double getAvgPace(){
		return avgPace;
	}

	public void setDistance(int distance){
		this.distance = distance;
	}

	public int getDistance(){
		return distance;
	}

	public void setRunningTimes(int runningTimes){
		this.runningTimes = runningTimes;
	}

	public int getRunningTimes(){
		return runningTimes;
	}

	public void setCourseBackgroundUrl(String courseBackgroundUrl){
		this.courseBackgroundUrl = courseBackgroundUrl;
	}

	public String getCourseBackgroundUrl(){
		return courseBackgroundUrl;
	}

	public void setCourseSlideUrl(String courseSlideUrl) {
		this.courseSlideUrl = courseSlideUrl;
	}

	public String getCourseSlideUrl() {
		return courseSlideUrl;
	}

	public void setFeel(int feel){
		this.feel = feel;
	}

	public int getFeel(){
		return feel;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setType(String type){
		this.type = type;
	}

	public String getType(){
		return type;
	}

	public void setClimb(int climb){
		this.climb = climb;
	}

	public int getClimb(){
		return climb;
	}

	public void setAvgHeartRate(double avgHeartRate){
		this.avgHeartRate = avgHeartRate;
	}

	public double getAvgHeartRate(){
		return avgHeartRate;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setCourseMinute(int courseMinute){
		this.courseMinute = courseMinute;
	}

	public int getCourseMinute(){
		return courseMinute;
	}

	/**
	 * The list setters keep the caller's list reference, so later changes to that list show
	 * through the matching getter, and the same holds for stepsData and medals.
	 */
	public void setPaceData(List<Integer> paceData){
		this.paceData = paceData;
	}

	public List<Integer> getPaceData(){
		return paceData;
	}

	public void setRunningDays(int runningDays){
		this.runningDays = runningDays;
	}

	public int getRunningDays(){
		return runningDays;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setAvgStride(double avgStride){
		this.avgStride = avgStride;
	}

	public double getAvgStride(){
		return avgStride;
	}

	public void setCourseId(int courseId){
		this.courseId = courseId;
	}

	public int getCourseId(){
		return courseId;
	}

	public void setMedals(List<ActivityMedal> medals){
		this.medals = medals;
	}

	public List<ActivityMedal> getMedals(){
		return medals;
	}

	public void setCoacheName(String coacheName){
		this.coacheName = coacheName;
	}

	public String getCoacheName(){
		return coacheName;
	}

	public void setAvgSpeed(double avgSpeed){
		this.avgSpeed = avgSpeed;
	}

	public double getAvgSpeed(){
		return avgSpeed;
	}

	public void setCourseTitle(String courseTitle){
		this.courseTitle = courseTitle;
	}

	public String getCourseSubtitle(){
		return courseSubtitle;
	}

	public void setCourseSubtitle(String courseSubtitle) {
		this.courseSubtitle = courseSubtitle;
	}

	public String getCourseTitle(){
		return courseTitle;
	}

	public void setCourseIconUrl(String courseIconUrl){
		this.courseIconUrl = courseIconUrl;
	}

	public String getCourseIconUrl(){
		return courseIconUrl;
	}

	public void setSteps(int steps){
		this.steps = steps;
	}

	public int getSteps(){
		return steps;
	}

	public void setMinute(int minute){
		this.minute = minute;
	}

	public int getMinute(){
		return minute;
	}

	public void setSeconds(int seconds){
		this.seconds = seconds;
	}

	public int getSeconds(){
		return seconds;
	}

	public void setStartTime(String startTime){
		this.startTime = startTime;
	}

	public String getStartTime(){
		return startTime;
	}

	public void setStepsData(List<Integer> stepsData){
		this.stepsData = stepsData;
	}

	public List<Integer> getStepsData(){
		return stepsData;
	}

	public void setUserId(int userId){
		this.userId = userId;
	}

	public int getUserId(){
		return userId;
	}

	public void setCalorie(int calorie){
		this.calorie = calorie;
	}

	public int getCalorie(){
		return calorie;
	}

	public void setRanking(int ranking){
		this.ranking = ranking;
	}

	public int getRanking(){
		return ranking;
	}

	public void setFeelCoach(int feelCoach){
		this.feelCoach = feelCoach;
	}

	public int getFeelCoach(){
		return feelCoach;
	}

	public void setAvgStep(double avgStep){
		this.avgStep = avgStep;
	}

	public double getAvgStep(){
		return avgStep;
	}

	/**
	 * Each field is concatenated after its JSON key in single quotes. Null strings and lists print
	 * as null, and lists print through their own toString, so each medal's text comes from
	 * ActivityMedal.toString.
	 */
	@Override
 	public String toString(){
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
