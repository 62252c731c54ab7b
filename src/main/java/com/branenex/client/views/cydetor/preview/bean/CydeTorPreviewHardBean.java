package com.branenex.client.views.cydetor.preview.bean;

/**
 * Same shape as CydeTorPreviewFatBean: a last and a current BMI held as floats.
 */
public class CydeTorPreviewHardBean {

  /**
   * 上次测评 bmi 值
   */
  private float bmiLast;
  /**
   * 本次测评 bmi 值
   */
  private float bmiNow;

  public CydeTorPreviewHardBean(float bmiLast, float bmiNow) {
    this.bmiLast = bmiLast;
    this.bmiNow = bmiNow;
  }

  public float getBmiLast() {
    return bmiLast;
  }

  public float getBmiNow() {
    return bmiNow;
  }

  public void setBmiLast(float bmiLast) {
    this.bmiLast = bmiLast;
  }

  public void setBmiNow(float bmiNow) {
    this.bmiNow = bmiNow;
  }
}
