/*
 * Holds one day for a calendar: a date string, an optional full date, a flag for whether the day
 * has a record, and an int sign value.
 */
package com.branenex.client.views.evtetra.bean;

public class CalendarDateBean {


    /**
     * 日期
     */
    private String date;
    /**
     * 完整日期
     */
    private String fullDate;

    /**
     * 代表当前天数有无记录
     */
    private boolean isHaveRecord;

    /**
     * Defaults to 0; the shown code only stores and returns it.
     */
    private int isSign;

    /**
     * Leaves fullDate null; the two-argument constructor or setFullDate fills it in.
     */
    public CalendarDateBean(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public boolean isHaveRecord() {
        return isHaveRecord;
    }

    public String getFullDate() {
        return fullDate;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public CalendarDateBean(String date, String fullDate) {
        this.date = date;
        this.fullDate = fullDate;
    }

    public void setFullDate(String fullDate) {
        this.fullDate = fullDate;
    }

    public void setHaveRecord(boolean haveRecord) {
        isHaveRecord = haveRecord;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }
}
