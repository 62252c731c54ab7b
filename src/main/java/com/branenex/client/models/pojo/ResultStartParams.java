/*
 * Bundles course, plan, credit and display values into one Serializable object that can only be
 * created through its nested Builder. A caller chains with* calls on a Builder, each storing one
 * value and returning the same Builder, then calls build(). build() makes a fresh instance and
 * copies every Builder field into it. Fields that were never set keep the Builder defaults: empty
 * strings, false, 0, and null for syncData, extSport and exitMethod. The built object stays
 * mutable through its public setters.
 */
package com.branenex.client.models.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and copies serialized before the change no longer read back. A
 * non-null syncData or extSport also needs its own type to be Serializable.
 */
@SuppressWarnings("WeakerAccess")
public class ResultStartParams implements Serializable {


    /**
     * 课程Id
     */
    private String id = "";
    /**
     * 课程名称
     */
    private String title = "";
    /**
     * 是否为免费课程
     */
    private boolean isFreedom = false;
    /**
     * 第一次完成课程
     */
    private boolean isFirstFinishedCourse = false;
    /**
     * 是否完成计划
     */
    private boolean isFinishedPlan = false;
    /**
     * 距离完成训练计划天数
     */
    private int planFinishCount;
    /**
     * 获得课程金币数
     */
    private int credits;
    /**
     * 是否显示 + 金币 toast
     */
    private boolean showCreditsToast;
    /**
     * 教练名称
     */
    private String coachName = "";
    /**
     * 计划id
     */
    private String planId = "";
    /**
     * 新人节跳转到第一次完成课程活动web目标地址
     */
    private String firstFinishedCourseUrl = "";
    /**
     * 新人节跳转到第一次完成计划活动web目标地址
     */
    private String firstFinishedPlanUrl = "";
    /**
     * 自己正在关注的计划ID
     */
    private String myPlanId = "";
    /**
     * 是不是显示新人第一次做计划完成界面
     */
    private boolean showNewUserPlanPage = false;
    /**
     * Game Sync Report Data
     */
    private PlayGroundReportBean syncData = null;
    /**
     * Ext_sport data
     */
    private ExtSport extSport = null;
    /**
     * display source
     */
    private String source = "";

    /**
     * Has no initializer, unlike the other strings, so it stays null unless the Builder's
     * exitMethod was set.
     */
    private String exitMethod;

    public String getCoachName() {
        return coachName;
    }

    public int getCredits() {
        return credits;
    }

    public String getExitMethod() {
        return exitMethod;
    }

    public ExtSport getExtSport() {
        return extSport;
    }

    public String getFirstFinishedCourseUrl() {
        return firstFinishedCourseUrl;
    }

    public String getFirstFinishedPlanUrl() {
        return firstFinishedPlanUrl;
    }

    public String getId() {
        return id;
    }

    public String getMyPlanId() {
        return myPlanId;
    }

    public int getPlanFinishCount() {
        return planFinishCount;
    }

    public String getPlanId() {
        return planId;
    }

    public String getSource() {
        return source;
    }

    public PlayGroundReportBean getSyncData() {
        return syncData;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Accessors for the is-prefixed booleans drop that prefix in the setter. For example, the
     * field isFinishedPlan pairs with isFinishedPlan() and setFinishedPlan(boolean).
     */
    public boolean isFinishedPlan() {
        return isFinishedPlan;
    }

    public boolean isFirstFinishedCourse() {
        return isFirstFinishedCourse;
    }

    public boolean isFreedom() {
        return isFreedom;
    }

    public boolean isShowCreditsToast() {
        return showCreditsToast;
    }

    public boolean isShowNewUserPlanPage() {
        return showNewUserPlanPage;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public void setExitMethod(String exitMethod) {
        this.exitMethod = exitMethod;
    }

    public void setExtSport(ExtSport extSport) {
        this.extSport = extSport;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this.
     */
    public void setFinishedPlan(boolean finishedPlan) {
        isFinishedPlan = finishedPlan;
    }

    public void setFirstFinishedCourse(boolean firstFinishedCourse) {
        isFirstFinishedCourse = firstFinishedCourse;
    }

    public void setFirstFinishedCourseUrl(String firstFinishedCourseUrl) {
        this.firstFinishedCourseUrl = firstFinishedCourseUrl;
    }

    public void setFirstFinishedPlanUrl(String firstFinishedPlanUrl) {
        this.firstFinishedPlanUrl = firstFinishedPlanUrl;
    }

    public void setFreedom(boolean freedom) {
        isFreedom = freedom;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMyPlanId(String myPlanId) {
        this.myPlanId = myPlanId;
    }

    public void setPlanFinishCount(int planFinishCount) {
        this.planFinishCount = planFinishCount;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setShowCreditsToast(boolean showCreditsToast) {
        this.showCreditsToast = showCreditsToast;
    }

    public void setShowNewUserPlanPage(boolean showNewUserPlanPage) {
        this.showNewUserPlanPage = showNewUserPlanPage;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSyncData(PlayGroundReportBean syncData) {
        this.syncData = syncData;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Private, so outside code gets instances from Builder.build(). The nested Builder may call it
     * because a nested class shares access to the private members of its enclosing class.
     */
    private ResultStartParams() {

    }

    /**
     * Holds the pending values with the same defaults as the outer fields. One Builder can build
     * any number of instances, and each instance gets the values current at that call.
     */
    public static final class Builder {
        private String id = "";
        private String title = "";
        private boolean isFreedom = false;
        private boolean isFirstFinishedCourse = false;
        private boolean isFinishedPlan = false;
        private int planFinishCount;
        private int credits;
        private boolean showCreditsToast;
        private String coachName = "";
        private String planId = "";
        private String firstFinishedCourseUrl = "";
        private String firstFinishedPlanUrl = "";
        private String myPlanId = "";
        private boolean showNewUserPlanPage = false;
        private PlayGroundReportBean syncData = null;
        private ExtSport extSport = null;
        private String source = "";
        /**
         * Defaults to null, matching the outer field rather than the empty-string default of the
         * other strings.
         */
        private String exitMethod;

        public Builder() {
        }

        /**
         * Each line copies one Builder field, and the order does not matter because each setter or
         * assignment touches only its own field. For example, new
         * Builder().withId("12").withCredits(5).build() yields id "12", credits 5, title "",
         * isFreedom false and exitMethod null.
         */
        public ResultStartParams build() {
            ResultStartParams resultStartParams = new ResultStartParams();
            resultStartParams.setId(id);
            resultStartParams.setTitle(title);
            resultStartParams.setCredits(credits);
            resultStartParams.setShowCreditsToast(showCreditsToast);
            resultStartParams.setPlanFinishCount(planFinishCount);
            resultStartParams.setCoachName(coachName);
            resultStartParams.setPlanId(planId);
            resultStartParams.setFirstFinishedCourseUrl(firstFinishedCourseUrl);
            resultStartParams.setFirstFinishedPlanUrl(firstFinishedPlanUrl);
            // syncData and extSport are copied by reference, so the built object and the Builder
            // share the same PlayGroundReportBean and ExtSport instances.
            resultStartParams.setSyncData(syncData);
            resultStartParams.setExtSport(extSport);
            resultStartParams.setShowNewUserPlanPage(showNewUserPlanPage);
            resultStartParams.setMyPlanId(myPlanId);
            // These direct field writes have the same effect as the setters above, which only
            // assign. The nested class is allowed to write the private fields.
            resultStartParams.isFirstFinishedCourse = isFirstFinishedCourse;
            resultStartParams.isFreedom = isFreedom;
            resultStartParams.isFinishedPlan = isFinishedPlan;
            resultStartParams.source = source;
            resultStartParams.exitMethod = exitMethod;
            return resultStartParams;
        }

        /**
         * Each with* method stores its argument as is, including null, which replaces the default.
         * For example, withCoachName(null) gives a null coachName after build().
         */
        public Builder withCoachName(String val) {
            coachName = val;
            return this;
        }

        /**
         * Takes any int, negative values included, with no range check.
         */
        public Builder withCredits(int val) {
            credits = val;
            return this;
        }

        public Builder withExtSport(ExtSport val) {
            extSport = val;
            return this;
        }

        public Builder withExitMethod(String val) {
            exitMethod = val;
            return this;
        }

        public Builder withFirstFinishedCourseUrl(String val) {
            firstFinishedCourseUrl = val;
            return this;
        }

        public Builder withFirstFinishedPlanUrl(String val) {
            firstFinishedPlanUrl = val;
            return this;
        }

        public Builder withId(String val) {
            id = val;
            return this;
        }

        public Builder withIsFinishedPlan(boolean val) {
            isFinishedPlan = val;
            return this;
        }

        public Builder withIsFirstFinishedCourse(boolean val) {
            isFirstFinishedCourse = val;
            return this;
        }

        public Builder withIsFreedom(boolean val) {
            isFreedom = val;
            return this;
        }

        public Builder withMyPlanId(String val) {
            myPlanId = val;
            return this;
        }

        /**
         * If this is never called, planFinishCount stays 0.
         */
        public Builder withPlanFinishCount(int val) {
            planFinishCount = val;
            return this;
        }

        public Builder withPlanId(String val) {
            planId = val;
            return this;
        }

        public Builder withShowCreditsToast(boolean val) {
            showCreditsToast = val;
            return this;
        }

        public Builder withShowNewUserPlanPage(boolean val) {
            showNewUserPlanPage = val;
            return this;
        }

        public Builder withSource(String val) {
            source = val;
            return this;
        }

        public Builder withSyncData(PlayGroundReportBean val) {
            syncData = val;
            return this;
        }

        public Builder withTitle(String val) {
            title = val;
            return this;
        }
    }
}
