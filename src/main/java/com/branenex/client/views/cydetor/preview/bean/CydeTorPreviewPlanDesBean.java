/*
 * Bundles guide items and a description with contact details for one preview section; the element
 * type is CydeTorGuide.CydeTorPlan, the title-and-text entry, not the dated plan entry.
 */
package com.branenex.client.views.cydetor.preview.bean;

import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewBean.CydeTorContact;
import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewBean.CydeTorGuide.CydeTorPlan;

import java.util.ArrayList;

public class CydeTorPreviewPlanDesBean {

  /**
   * 内容
   */
  private ArrayList<CydeTorPlan> plan = new ArrayList<>();
  /**
   * 描述
   */
  private String description = "";
  /**
   * 联系信息
   */
  private CydeTorContact contact;

  /**
   * Leaves plan as an empty list and description as an empty string, so this form sets only the
   * contact.
   */
  public CydeTorPreviewPlanDesBean(CydeTorContact contact) {
    this.contact = contact;
  }

  /**
   * Leaves contact null, so code that calls getContact on a bean built this way must allow for
   * that.
   */
  public CydeTorPreviewPlanDesBean(ArrayList<CydeTorPlan> plan, String description) {
    this.plan = plan;
    this.description = description;
  }

  public CydeTorPreviewPlanDesBean(ArrayList<CydeTorPlan> plan, String description,
      CydeTorContact contact) {
    this.plan = plan;
    this.description = description;
    this.contact = contact;
  }

  public CydeTorContact getContact() {
    return contact;
  }

  public String getDescription() {
    return description;
  }

  public ArrayList<CydeTorPlan> getPlan() {
    return plan;
  }

  public void setContact(CydeTorContact contact) {
    this.contact = contact;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setPlan(ArrayList<CydeTorPlan> plan) {
    this.plan = plan;
  }
}
