package com.branenex.client.views.cydetor.preview.bean;

import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewBean.CydeTorTarget.CydeTorPart;

import java.util.ArrayList;

/**
 * View bean for the body-part section; holds the parts list from CydeTorTarget.
 */
public class CydeTorPreviewBodyPlanBean {

  /**
   * 预计改善部位
   */
  private ArrayList<CydeTorPart> parts = new ArrayList<>();

  /**
   * Stores the given list itself, not a copy, and null replaces the empty default.
   */
  public CydeTorPreviewBodyPlanBean(ArrayList<CydeTorPart> parts) {
    this.parts = parts;
  }

  public ArrayList<CydeTorPart> getParts() {
    return parts;
  }

  public void setParts(ArrayList<CydeTorPart> parts) {
    this.parts = parts;
  }
}
