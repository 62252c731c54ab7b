/*
 * Holds a finished workout's id, title, duration in seconds, distance, calories, course type id
 * and a nested training-data object. All counts are int and read 0 when their key is missing. The
 * nested object is null in that case.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The result of a workout on a partner-brand machine.
 */
public class PhilipsResult implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("seconds")
    private int seconds;
    @SerializedName("distance")
    private int distance;
    @SerializedName("calorie")
    private int calorie;
    @SerializedName("course_type_id")
    private int courseTypeId;
    /**
     * Reuses the training-data type nested in the sport item bean rather than a type of its own.
     */
    @SerializedName("training_data")
    private PhilipsSport.PhilipsSportItem.TrainingData trainingData;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getSeconds() {
        return seconds;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalorie() {
        return calorie;
    }

    public int getCourseTypeId() {
        return courseTypeId;
    }

    public PhilipsSport.PhilipsSportItem.TrainingData getTrainingData() {
        return trainingData;
    }
}
