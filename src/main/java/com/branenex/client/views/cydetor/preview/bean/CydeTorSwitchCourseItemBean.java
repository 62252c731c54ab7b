/*
 * Wraps a single course of type CydeTorPreviewBean.CydeTorPlan.CydeTorCourses and keeps the
 * reference it is given, so later edits to that course show through this bean.
 */
package com.branenex.client.views.cydetor.preview.bean;

import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewBean.CydeTorPlan.CydeTorCourses;

/**
 * 更换课程历史计划
 */
public class CydeTorSwitchCourseItemBean {

  /**
   * 课程规划
   */
  private CydeTorCourses course;

  public CydeTorSwitchCourseItemBean(CydeTorCourses course) {
    this.course = course;
  }

  public CydeTorCourses getCourse() {
    return course;
  }

  public void setCourse(
      CydeTorCourses course) {
    this.course = course;
  }

}
