/*
 * Calendar title item whose span is always seven, ignoring any stored span.
 */
package com.branenex.client.loginv8.question.calender.bean;

public class CalenderTitle extends BaseCalender {

    @Override
    public int getSpanCount() {
        return 7;
    }
}
