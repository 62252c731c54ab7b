/*
 * Extends the base plan parameters with a string course id, an exit method and a course-finish
 * product object. Its Builder stores the three inherited plan fields alongside its own and copies
 * all six into a fresh instance in build; any field left unset stays null.
 */
package com.branenex.client.views.promotion.coursefinish;

import com.branenex.client.models.pojo.CourseFinsh;
import com.branenex.client.views.promotion.ZalraTorStartParams;

public class RedPacketStartParams extends ZalraTorStartParams {

    private String courseId;
    private String exitMethod;
    /**
     * Holds the product object by reference; the builder passes on the same instance it was given.
     */
    private CourseFinsh.CourseFinishProduct product;

    public String getCourseId() {
        return courseId;
    }

    public String getExitMethod() {
        return exitMethod;
    }

    public CourseFinsh.CourseFinishProduct getProduct() {
        return product;
    }


    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setExitMethod(String exitMethod) {
        this.exitMethod = exitMethod;
    }

    public void setProduct(CourseFinsh.CourseFinishProduct product) {
        this.product = product;
    }
    /**
     * Like the other subclass builders it hides the base Builder, so RedPacketStartParams.Builder
     * produces this subtype with every field set in one chain.
     */
    public static final class Builder {
        private String courseId;
        private String exitMethod;
        private String planId;
        private String myPlanId;
        private CourseFinsh.CourseFinishProduct product;
        private String source;

        public Builder() {
        }

        public RedPacketStartParams build() {
            RedPacketStartParams params = new RedPacketStartParams();
            params.setPlanId(planId);
            params.setMyPlanId(myPlanId);
            // Assigned directly instead of through setProduct; a nested class may reach the outer
            // class's private field, and the effect is the same as calling the setter.
            params.product = product;
            params.setSource(source);
            params.setCourseId(courseId);
            params.setExitMethod(exitMethod);
            return params;
        }

        public Builder courseId(String courseId) {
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

        public Builder product(CourseFinsh.CourseFinishProduct product) {
            this.product = product;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }
    }
}
