/*
 * Holds three lists of PlanCalendarBean.PlanBean, read by Gson from the keys plan, extra and
 * intellect. Each list is null when its key is absent.
 */
package com.branenex.client.views.evtetra.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlanCalendarPlanListBean {


    /**
     * Being in one of these lists does not set an entry's planType; it stays PLANS unless the JSON
     * or setPlanType changes it.
     */
    @SerializedName("plan")
    private List<PlanCalendarBean.PlanBean> plan;
    @SerializedName("extra")
    private List<PlanCalendarBean.PlanBean> extra;
    @SerializedName("intellect")
    private List<PlanCalendarBean.PlanBean> intellect;



    public List<PlanCalendarBean.PlanBean> getExtra() {
        return extra;
    }

    public List<PlanCalendarBean.PlanBean> getIntellect() {
        return intellect;
    }

    public List<PlanCalendarBean.PlanBean> getPlan() {
        return plan;
    }

    public void setExtra(List<PlanCalendarBean.PlanBean> extra) {
        this.extra = extra;
    }

    public void setIntellect(List<PlanCalendarBean.PlanBean> intellect) {
        this.intellect = intellect;
    }

    public void setPlan(List<PlanCalendarBean.PlanBean> plan) {
        this.plan = plan;
    }
}
