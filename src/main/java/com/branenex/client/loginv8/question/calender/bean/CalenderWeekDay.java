/*
 * Stores one header label given to the constructor and returns it unchanged from getText; there is
 * no setter.
 */
package com.branenex.client.loginv8.question.calender.bean;

/**
 * A weekday name cell of the calendar's header row.
 */
public class CalenderWeekDay extends BaseCalender {
    private String text;

    public CalenderWeekDay(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
