/*
 * Holds a current and a target weight as strings rather than numbers, so whatever text the caller
 * builds is kept as given and no arithmetic is done on them here.
 */
package com.branenex.client.views.cydetor.preview.bean;

public class CydeTorPreviewFatPlanBean {

  /**
   * 当前体重
   */
  private String nowWeight;
  /**
   * 目标体重
   */
  private String focusWeight;

  public CydeTorPreviewFatPlanBean(String nowWeight, String focusWeight) {
    this.nowWeight = nowWeight;
    this.focusWeight = focusWeight;
  }

  public String getFocusWeight() {
    return focusWeight;
  }

  public String getNowWeight() {
    return nowWeight;
  }

  public void setFocusWeight(String focusWeight) {
    this.focusWeight = focusWeight;
  }

  public void setNowWeight(String nowWeight) {
    this.nowWeight = nowWeight;
  }
}
