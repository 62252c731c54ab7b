/*
 * Carries one workout's values under the JSON keys given by @SerializedName, so Gson can both
 * build it from a response and write it out. Setters let code fill the workout field by field; id,
 * course_type_id, exercise and endTime have getters only, so only deserialization assigns them.
 * Time values mix forms: start_time is text while endTime and join_time are longs. Until set,
 * numbers are 0 and references, the speed_records list included, are null.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One workout as the app records and uploads it.
 */
public class SportData implements Serializable {
    /**
     * No setter, so a workout built in code keeps 0 here unless it was parsed from JSON.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private String type;
    @SerializedName("course_id")
    private int course_id;
    @SerializedName("category_id")
    private int category_id;
    @SerializedName("course_type_id")
    private int course_type_id;
    /**
     * Held as one String; like id it has no setter.
     */
    @SerializedName("exercise")
    private String exercise;
    @SerializedName("seconds")
    private int seconds;
    @SerializedName("distance")
    private int distance;
    @SerializedName("calorie")
    private int calorie;
    @SerializedName("climb")
    private int climb;
    /**
     * start_time is text while endTime below is a long with no setter, so the two ends of a
     * workout come in different forms and need converting before they are compared.
     */
    @SerializedName("start_time")
    private String start_time;
    @SerializedName("end_time")
    private long endTime;
    @SerializedName("feel")
    private int feel;
    @SerializedName("feel_coach")
    private int feel_coach;
    @SerializedName("ranking")
    private int ranking;
    /**
     * The averages are floats set as given; nothing here derives them from seconds, distance or
     * the data strings.
     */
    @SerializedName("avg_speed")
    private float avg_speed;
    @SerializedName("avg_step")
    private float avg_step;
    @SerializedName("avg_pace")
    private float avg_pace;
    @SerializedName("avg_stride")
    private float avg_stride;
    /**
     * Heart rate is a whole number, unlike the float averages above.
     */
    @SerializedName("avg_heart_rate")
    private int avg_heart_rate;
    /**
     * pace_data, steps_data and speed_data are single Strings, while speed_records is a list of
     * Integers; this class converts between none of them.
     */
    @SerializedName("pace_data")
    private String pace_data;
    @SerializedName("steps_data")
    private String steps_data;
    @SerializedName("speed_records")
    private List<Integer> speed_records;
    @SerializedName("speed_data")
    private String speed_data;
    @SerializedName("join_time")
    private long join_time;
    @SerializedName("device_serial_number")
    private String device_serial_number;
    /**
     * A long, while TrainDetailsData keeps a camp id as an int; an int id widens into this field
     * without loss.
     */
    @SerializedName("belong_camp_id")
    private long belong_camp_id;
    @SerializedName("target_type")
    private String target_type;
    @SerializedName("target")
    private String target;
    /**
     * Nothing here ties target_percent to target or keeps it within 0 to 100; setTarget_percent
     * stores any int.
     */
    @SerializedName("target_percent")
    private int target_percent;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getCourse_type_id() {
        return course_type_id;
    }

    public String getExercise() {
        return exercise;
    }

    public int getSeconds() {
        return seconds;
    }

    /**
     * Any int is stored, a negative count included; nothing checks it against endTime or
     * start_time.
     */
    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getClimb() {
        return climb;
    }

    public void setClimb(int climb) {
        this.climb = climb;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getFeel() {
        return feel;
    }

    public void setFeel(int feel) {
        this.feel = feel;
    }

    public int getFeel_coach() {
        return feel_coach;
    }

    public void setFeel_coach(int feel_coach) {
        this.feel_coach = feel_coach;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public float getAvg_speed() {
        return avg_speed;
    }

    public void setAvg_speed(float avg_speed) {
        this.avg_speed = avg_speed;
    }

    public float getAvg_step() {
        return avg_step;
    }

    public void setAvg_step(float avg_step) {
        this.avg_step = avg_step;
    }

    public float getAvg_pace() {
        return avg_pace;
    }

    public void setAvg_pace(float avg_pace) {
        this.avg_pace = avg_pace;
    }

    public float getAvg_stride() {
        return avg_stride;
    }

    public void setAvg_stride(float avg_stride) {
        this.avg_stride = avg_stride;
    }

    public int getAvg_heart_rate() {
        return avg_heart_rate;
    }

    public void setAvg_heart_rate(int avg_heart_rate) {
        this.avg_heart_rate = avg_heart_rate;
    }

    public String getPace_data() {
        return pace_data;
    }

    public void setPace_data(String pace_data) {
        this.pace_data = pace_data;
    }

    public String getSteps_data() {
        return steps_data;
    }

    public void setSteps_data(String steps_data) {
        this.steps_data = steps_data;
    }

    public List<Integer> getSpeed_records() {
        return speed_records;
    }

    /**
     * Stores the given list itself, so later changes to that list show in this workout too.
     */
    public void setSpeed_records(List<Integer> speed_records) {
        this.speed_records = speed_records;
    }

    public String getSpeed_data() {
        return speed_data;
    }

    public void setSpeed_data(String speed_data) {
        this.speed_data = speed_data;
    }

    /**
     * Stored as a long; nothing here relates it to endTime or start_time.
     */
    public long getJoin_time() {
        return join_time;
    }

    public void setJoin_time(long join_time) {
        this.join_time = join_time;
    }

    public String getDevice_serial_number() {
        return device_serial_number;
    }

    /**
     * Kept as given; no format is checked.
     */
    public void setDevice_serial_number(String device_serial_number) {
        this.device_serial_number = device_serial_number;
    }

    public long getBelong_camp_id() {
        return belong_camp_id;
    }

    public void setBelong_camp_id(long belong_camp_id) {
        this.belong_camp_id = belong_camp_id;
    }

    public String getTarget_type() {
        return target_type;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getTarget_percent() {
        return target_percent;
    }

    public void setTarget_percent(int target_percent) {
        this.target_percent = target_percent;
    }
}
