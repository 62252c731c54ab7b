/*
 * Collects the header figures for a plan preview: a difficulty label and plan text as strings,
 * plus weekly count, course count and average minutes as ints, all set together by the
 * constructor.
 */
package com.branenex.client.views.cydetor.preview.bean;

/**
 * 顶部训练计划基本信息
 */
public class CydeTorPreviewInfoBean {

  /**
   * 训练计划基本难度
   */
  private String difficult;
  /**
   * 训练计划
   */
  private String plan;
  /**
   * 每周训练计划数
   */
  private int week;
  /**
   * 训练计划课程记录数
   */
  private int num;
  /**
   * 平均每节课程时长
   */
  private int minute;

  /**
   * Argument order is difficult, plan, week, num, minute; the three ints share a type, so passing
   * them in the wrong order still compiles.
   */
  public CydeTorPreviewInfoBean(String difficult, String plan, int week, int num, int minute) {
    this.difficult = difficult;
    this.plan = plan;
    this.week = week;
    this.num = num;
    this.minute = minute;
  }

  public String getDifficult() {
    return difficult;
  }

  public int getMinute() {
    return minute;
  }

  public int getNum() {
    return num;
  }

  public String getPlan() {
    return plan;
  }

  public int getWeek() {
    return week;
  }

  public void setDifficult(String difficult) {
    this.difficult = difficult;
  }

  public void setMinute(int minute) {
    this.minute = minute;
  }

  public void setNum(int num) {
    this.num = num;
  }

  public void setPlan(String plan) {
    this.plan = plan;
  }

  public void setWeek(int week) {
    this.week = week;
  }
}
