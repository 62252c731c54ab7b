/*
 * Calendar item holding a month-and-year string; getSpanCount always returns seven, whatever
 * setSpanCount stored.
 */
package com.branenex.client.loginv8.question.calender.bean;

public class CalenderCurrentMonth extends BaseCalender {
    private String currentMonthYear;

    public String getCurrentMonthYear() {
        return currentMonthYear;
    }

    @Override
    public int getSpanCount() {
        return 7;
    }

    public void setCurrentMonthYear(String currentMonthYear) {
        this.currentMonthYear = currentMonthYear;
    }
}
