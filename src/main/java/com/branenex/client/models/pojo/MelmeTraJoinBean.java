/*
 * Mutable Serializable holder with no logic of its own: a conflict flag and its type, plan id and
 * text, a start-today flag, a notification time string, a workout day count and a list of integer
 * plan days, each read and written through a plain getter and setter.
 */
package com.branenex.client.models.pojo;

import java.io.Serializable;
import java.util.List;

public class MelmeTraJoinBean implements Serializable {

    private int subscribe_clash_type;
    private int subscribe_clash_plan_id;
    private String subscribe_clash_text;
    private boolean starttoday;
    private String notify_time;
    /**
     * Explicitly 0, the same as the int default, so an instance whose setter was never called
     * reports zero workout days.
     */
    private int workout_days = 0;
    private List<Integer> training_plan_days;


    public boolean isSubscribe_clash() {
        return subscribe_clash;
    }

    public void setSubscribe_clash(boolean subscribe_clash) {
        this.subscribe_clash = subscribe_clash;
    }

    /**
     * Declared after its accessors, which Java allows; it stays false until setSubscribe_clash
     * runs.
     */
    private boolean subscribe_clash;//是否冲突

    public int getSubscribe_clash_type() {
        return subscribe_clash_type;
    }

    public void setSubscribe_clash_type(int subscribe_clash_type) {
        this.subscribe_clash_type = subscribe_clash_type;
    }

    public int getSubscribe_clash_plan_id() {
        return subscribe_clash_plan_id;
    }

    public void setSubscribe_clash_plan_id(int subscribe_clash_plan_id) {
        this.subscribe_clash_plan_id = subscribe_clash_plan_id;
    }

    public String getSubscribe_clash_text() {
        return subscribe_clash_text;
    }

    public void setSubscribe_clash_text(String subscribe_clash_text) {
        this.subscribe_clash_text = subscribe_clash_text;
    }

    public boolean isStarttoday() {
        return starttoday;
    }

    public void setStarttoday(boolean starttoday) {
        this.starttoday = starttoday;
    }

    public String getNotify_time() {
        return notify_time;
    }

    public void setNotify_time(String notify_time) {
        this.notify_time = notify_time;
    }

    public int getWorkout_days() {
        return workout_days;
    }

    public void setWorkout_days(int workout_days) {
        this.workout_days = workout_days;
    }

    public List<Integer> getTraining_plan_days() {
        return training_plan_days;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through getTraining_plan_days; null is accepted as well.
     */
    public void setTraining_plan_days(List<Integer> training_plan_days) {
        this.training_plan_days = training_plan_days;
    }
}
