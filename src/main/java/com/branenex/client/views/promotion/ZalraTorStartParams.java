/*
 * Holds three plan-related strings (plan id, my-plan id, source) as a Serializable value object
 * that the other start-parameter classes extend. Instances are filled either by the public setters
 * or by the nested Builder, whose build copies whatever was set and leaves unset fields null.
 */
package com.branenex.client.views.promotion;

import java.io.Serializable;

public class ZalraTorStartParams implements Serializable{

    private String planId;
    private String myPlanId;
    private String source;
    public String getMyPlanId() {
        return myPlanId;
    }

    public String getPlanId() {
        return planId;
    }

    public String getSource() {
        return source;
    }

    public void setMyPlanId(String myPlanId) {
        this.myPlanId = myPlanId;
    }

    /**
     * Collects the three values through chained calls; build creates a fresh object on each call,
     * so one builder can produce several independent instances.
     */
    public static final class Builder {
        private String planId;
        private String myPlanId;
        private String source;
        public Builder() {
        }

        public ZalraTorStartParams build() {
            ZalraTorStartParams params = new ZalraTorStartParams();
            params.setPlanId(planId);
            params.setMyPlanId(myPlanId);
            params.setSource(source);
            return params;
        }

        public Builder myPlanId(String myPlanId) {
            this.myPlanId = myPlanId;
            return this;
        }

        public Builder planId(String planId) {
            this.planId = planId;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }
    }


    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setSource(String source) { this.source = source; }
}
