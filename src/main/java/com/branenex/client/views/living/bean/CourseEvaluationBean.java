/*
 * Read-only holder for the course feedback screen: the full Course object, the display strings for
 * image, title, coach, level and music type, and the credits earned this time. No setter or
 * constructor assigns the fields, so their values come only from deserialization, and a missing
 * value stays null or 0.
 */
package com.branenex.client.views.living.bean;

import com.branenex.client.models.pojo.Course;

import java.io.Serializable;

/**
 * 课程评价页的课程信息（/feedback 接口）
 */
public class CourseEvaluationBean implements Serializable {
    private Course course;
    private String image;
    private String courseTitle;
    private String coachName;
    private String level;
    private String musicType;
    //本次获得的积分
    private int credits;

    public Course getCourse() {
        return course;
    }

    public String getImage() {
        return image;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getCoachName() {
        return coachName;
    }

    public String getLevel() {
        return level;
    }

    public String getMusicType() {
        return musicType;
    }

    public int getCredits() {
        return credits;
    }
}
