/*
 * Gson-mapped list of plans that reuses CydeTorPreviewBean.CydeTorPlan as its item type. items
 * starts as an empty list, so a missing key yields no entries rather than null.
 */
package com.branenex.client.views.cydetor.custom.bean;

import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewBean;

import java.util.ArrayList;

public class CydeTorSwitchCourseBean {
    private ArrayList<CydeTorPreviewBean.CydeTorPlan> items = new ArrayList<>();

    public ArrayList<CydeTorPreviewBean.CydeTorPlan> getItems() {
        return items;
    }

    public void setItems(ArrayList<CydeTorPreviewBean.CydeTorPlan> items) {
        this.items = items;
    }
}
