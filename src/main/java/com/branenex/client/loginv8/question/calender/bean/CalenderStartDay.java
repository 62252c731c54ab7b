/*
 * Calendar item adding nothing to the base, so its span defaults to one.
 */
package com.branenex.client.loginv8.question.calender.bean;

public class CalenderStartDay extends BaseCalender {

    public CalenderStartDay() {
    }
}
