/*
 * Extends the base plan parameters with a cash-back object, a course id and an exit method. Unlike
 * the sibling builders, its Builder takes the plan fields from an existing base parameters object
 * instead of separate setters, and reads them only when build runs, so changes made to that object
 * before build are picked up but later ones are not.
 */
package com.branenex.client.views.promotion.back;

import com.branenex.client.models.pojo.QuestionNaire;
import com.branenex.client.views.promotion.ZalraTorStartParams;

import java.io.Serializable;

public class BackStartParams extends ZalraTorStartParams implements Serializable {

    private QuestionNaire.Promotion.CashBack cashBack;
    private String courseId;
    private String exitMethod;

    public QuestionNaire.Promotion.CashBack getCashBack() {
        return cashBack;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getExitMethod() {
        return exitMethod;
    }



    public void setCashBack(QuestionNaire.Promotion.CashBack cashBack) {
        this.cashBack = cashBack;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setExitMethod(String exitMethod) {
        this.exitMethod = exitMethod;
    }

    public static final class Builder {
        private QuestionNaire.Promotion.CashBack cashBack;
        private String courseId;
        private String exitMethod;
        /**
         * Supplies planId, myPlanId and source; it must be set before build, because build calls
         * its getters and a null value throws NullPointerException.
         */
        private ZalraTorStartParams planStartParams;

        public Builder() {
        }

        public BackStartParams build() {
            BackStartParams params = new BackStartParams();
            params.setPlanId(planStartParams.getPlanId());
            params.setMyPlanId(planStartParams.getMyPlanId());
            params.setSource(planStartParams.getSource());
            // The remaining fields stay null if their builder methods were never called.
            params.setCashBack(cashBack);
            params.setExitMethod(exitMethod);
            params.setCourseId(courseId);
            return params;
        }

        public Builder cashBack(QuestionNaire.Promotion.CashBack cashBack) {
            this.cashBack = cashBack;
            return this;
        }

        public Builder courseId(String courseId) {
            this.courseId = courseId;
            return this;
        }

        public Builder exitMethod(String exitMethod) {
            this.exitMethod = exitMethod;
            return this;
        }

        public Builder planStartParams(ZalraTorStartParams planStartParams) {
            this.planStartParams = planStartParams;
            return this;
        }

    }
}
