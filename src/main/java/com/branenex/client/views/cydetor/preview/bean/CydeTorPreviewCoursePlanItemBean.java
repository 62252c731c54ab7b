/*
 * Pairs one dated entry of type CydeTorPreviewBean.CydeTorPlan, not the guide type of that name,
 * with a flag for hiding the row's bottom divider; both are set at construction and can be
 * replaced through the setters.
 */
package com.branenex.client.views.cydetor.preview.bean;

import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewBean.CydeTorPlan;

public class CydeTorPreviewCoursePlanItemBean {

  /**
   * 是否将底部分割线隐藏
   */
  private boolean needHide;
  /**
   * 训练计划条目
   */
  private CydeTorPlan course;

  public CydeTorPreviewCoursePlanItemBean(CydeTorPlan course, boolean needHide) {
    this.course = course;
    this.needHide = needHide;
  }

  public CydeTorPlan getCourse() {
    return course;
  }

  public boolean isNeedHide() {
    return needHide;
  }

  public void setCourse(
      CydeTorPlan course) {
    this.course = course;
  }

  public void setNeedHide(boolean needHide) {
    this.needHide = needHide;
  }
}
