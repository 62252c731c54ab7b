/*
 * Both fields are set once by the constructor; there are no setters.
 */
package com.branenex.client.views.profile.bean;

/**
 * One row of the sport-detail legend on the profile calendar: the icon (color) URL of a sport type
 * and its label.
 */
public class UserProfileSportDetailInfoBean {
    private String color;
    private String title;

    public UserProfileSportDetailInfoBean(String color, String title) {
        this.color = color;
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public String getTitle() {
        return title;
    }
}
