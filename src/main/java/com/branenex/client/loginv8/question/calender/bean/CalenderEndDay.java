/*
 * Final day cell of the plan calendar. It holds the target weight and its unit as display strings,
 * both fixed at construction.
 */
package com.branenex.client.loginv8.question.calender.bean;

/**
 * The last day cell of the plan calendar: it shows the weight the plan ends at.
 */
public class CalenderEndDay extends BaseCalender {
    private String weight;
    private String weightUnit;

    public CalenderEndDay(String weight, String weightUnit) {
        this.weight = weight;
        this.weightUnit = weightUnit;
    }

    public String getWeight() {
        return weight;
    }

    public String getWeightUnit() {
        return weightUnit;
    }
}
