/*
 * Base bean for calendar grid items: each carries a column span, defaulting to one, and a
 * small-style flag, both settable.
 */
package com.branenex.client.loginv8.question.calender.bean;

public class BaseCalender {
    int spanCount = 1;
    boolean isSmallStyle = false;

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public boolean isSmallStyle() {
        return isSmallStyle;
    }

    public void setSmallStyle(boolean smallStyle) {
        isSmallStyle = smallStyle;
    }
}
