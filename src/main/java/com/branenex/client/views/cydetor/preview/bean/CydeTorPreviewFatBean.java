/*
 * Carries two BMI floats, an earlier and a current one, exactly as given to the constructor;
 * nothing here compares them or works out the change between them.
 */
package com.branenex.client.views.cydetor.preview.bean;

/**
 * 减脂计划 BMI
 */
public class CydeTorPreviewFatBean {

  /**
   * 上次测评 bmi 值
   */
  private float bmiLast;
  /**
   * 本次测评 bmi 值
   */
  private float bmiNow;

  public CydeTorPreviewFatBean(float bmiLast, float bmiNow) {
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
