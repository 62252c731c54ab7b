/*
 * Carries a status code, a notification time and the chosen plan days of a training plan as read
 * from JSON, exposed through getters only.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The user's settings of a training plan.
 */
public class MelmeTraSettingBean implements Serializable {
    @SerializedName("status")
    private int status;
    @SerializedName("notify_time")
    private String notify_time;
    @SerializedName("training_plan_days")
    private List<Integer> training_plan_days;

    public int getStatus() {
        return status;
    }

    public String getNotify_time() {
        return notify_time;
    }

    /**
     * Null when the key is absent; the elements are boxed Integer values, not ints.
     */
    public List<Integer> getTraining_plan_days() {
        return training_plan_days;
    }
}
