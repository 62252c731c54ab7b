/*
 * Holds a week label and a date as plain strings with a flag for hiding the divider, in
 * constructor order week, date, needHide; the two String parameters sit side by side, so swapping
 * them still compiles.
 */
package com.branenex.client.views.cydetor.preview.bean;

/**
 * 更换课程当天历史计划
 */
public class CydeTorSwitchCourseDayItemBean {

  /**
   * 课程周标识
   */
  private String week;
  /**
   * 课程训练日期
   */
  private String date;
  /**
   * 是否将底部分割线隐藏
   */
  private boolean needHide;

  public CydeTorSwitchCourseDayItemBean(String week, String date, boolean needHide) {
    this.week = week;
    this.date = date;
    this.needHide = needHide;
  }

  public String getDate() {
    return date;
  }

  public String getWeek() {
    return week;
  }

  public boolean isNeedHide() {
    return needHide;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public void setNeedHide(boolean needHide) {
    this.needHide = needHide;
  }

  public void setWeek(String week) {
    this.week = week;
  }
}
