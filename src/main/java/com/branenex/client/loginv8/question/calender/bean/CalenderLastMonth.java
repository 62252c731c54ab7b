/*
 * Holds the fixed label of one leading cell: the constructor stores it and getText returns it,
 * with nothing to change it afterwards.
 */
package com.branenex.client.loginv8.question.calender.bean;

/**
 * A day cell of the month before the plan starts (fills the first week's leading columns).
 */
public class CalenderLastMonth extends BaseCalender {
    private String text;

    public CalenderLastMonth(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
