/*
 * Extends the base plan parameters with a numeric course id, a second count, a calorie count and
 * an exit method. Its Builder holds the three inherited plan fields itself and copies all seven
 * into a new object in build. The nested Builder hides the base class's Builder, so
 * CourseFinishStartParams.Builder always names this one.
 */
package com.branenex.client.views.promotion.coursefinish;

import com.branenex.client.views.promotion.ZalraTorStartParams;

public class CourseFinishStartParams extends ZalraTorStartParams {

    /**
     * Kept as a long here, while BackStartParams and RedPacketStartParams hold their course id as
     * a String.
     */
    private long courseId;
    private int second;
    private int calorie;
    private String exitMethod;

    public int getCalorie() {
        return calorie;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getExitMethod() {
        return exitMethod;
    }

    public int getSecond() {
        return second;
    }


    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setExitMethod(String exitMethod) {
        this.exitMethod = exitMethod;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public static final class Builder {
        /**
         * Primitive builder fields default to 0, so a build without courseId, second or calorie
         * calls yields 0 for those values rather than an error; the string fields default to null.
         */
        private long courseId;
        private int second;
        private int calorie;
        private String planId;
        private String myPlanId;
        private String source;
        private String exitMethod;

        public Builder() {
        }

        public CourseFinishStartParams build() {
            CourseFinishStartParams params = new CourseFinishStartParams();
            params.setCourseId(courseId);
            params.setSecond(second);
            params.setCalorie(calorie);
            params.setPlanId(planId);
            params.setMyPlanId(myPlanId);
            params.setSource(source);
            params.setExitMethod(exitMethod);
            return params;
        }

        public Builder calorie(int calorie) {
            this.calorie = calorie;
            return this;
        }

        public Builder courseId(long courseId) {
            this.courseId = courseId;
            return this;
        }

        public Builder exitMethod(String exitMethod) {
            this.exitMethod = exitMethod;
            return this;
        }

        public Builder myPlanId(String myPlanId) {
            this.myPlanId = myPlanId;
            return this;
        }

        public Builder planId(String planId) {
            this.planId = planId;
            return this;
        }

        public Builder second(int second) {
            this.second = second;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }
    }
}
