/*
 * Holds the values passed when a VIP course is started: a course id, a product, and integer target
 * weight, weight, total kcal and total progress, plus the source and plan ids kept by the
 * superclass. Callers fill a Builder and call build, which copies each builder field into a new
 * instance through its setters.
 */
package com.branenex.client.views.promotion.vipcourse;

import com.branenex.client.models.pojo.NewTrainingPlanCard;
import com.branenex.client.views.promotion.ZalraTorStartParams;

public class VipCourseStartParams extends ZalraTorStartParams {

    /**
     * Course fields that a receiver reads back through the getters; source, myPlanId and planId
     * are not declared here and are reached through inherited setters.
     */
    private NewTrainingPlanCard.VipCourseProduction product;
    private String courseId;
    private int targeWeight;
    private int totalKcal;
    private int totalProgress;
    private int weight;

    public String getCourseId() {
        return courseId;
    }

    public NewTrainingPlanCard.VipCourseProduction getProduct() {
        return product;
    }

    public int getTargeWeight() {
        return targeWeight;
    }

    public int getTotalKcal() {
        return totalKcal;
    }

    public int getTotalProgress() {
        return totalProgress;
    }

    public int getWeight() {
        return weight;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setProduct(NewTrainingPlanCard.VipCourseProduction product) {
        this.product = product;
    }

    public void setTargeWeight(int targeWeight) {
        this.targeWeight = targeWeight;
    }

    public void setTotalKcal(int totalKcal) {
        this.totalKcal = totalKcal;
    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Collects values through chained setters, each returning this so calls can be strung
     * together. A field never set stays 0 for ints and null for the strings and product in the
     * built object.
     */
    public static final class Builder {
        private String courseId;
        private String myPlanId;
        private String planId;
        private NewTrainingPlanCard.VipCourseProduction product;
        private int targetWeight;
        private int totalKcal;
        private int totalProgress;
        private int weight;

        private String source;
        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        /**
         * Creates a new object on each call and copies every builder field into it. Two builds
         * therefore give separate objects with equal values, and builder changes after a build do
         * not reach objects already built.
         */
        public VipCourseStartParams build() {
            VipCourseStartParams vipCourseStartParams = new VipCourseStartParams();
            vipCourseStartParams.setTargeWeight(this.targetWeight);
            vipCourseStartParams.setWeight(this.weight);
            vipCourseStartParams.setTotalKcal(this.totalKcal);
            vipCourseStartParams.setTotalProgress(this.totalProgress);
            vipCourseStartParams.setProduct(this.product);
            vipCourseStartParams.setSource(this.source);
            vipCourseStartParams.setMyPlanId(this.myPlanId);
            vipCourseStartParams.setPlanId(this.planId);
            vipCourseStartParams.setCourseId(this.courseId);
            return vipCourseStartParams;
        }

        public Builder setCourseId(String courseId) {
            this.courseId = courseId;
            return this;
        }

        public Builder setMyPlanId(String myPlanId) {
            this.myPlanId = myPlanId;
            return this;
        }

        public Builder setPlanId(String planId) {
            this.planId = planId;
            return this;
        }

        public Builder setProduct(NewTrainingPlanCard.VipCourseProduction product) {
            this.product = product;
            return this;
        }

        /**
         * Stores into targetWeight, which build later passes to setTargeWeight.
         */
        public Builder setTargeWeight(int targeWeight) {
            this.targetWeight = targeWeight;
            return this;
        }

        public Builder setTotalKcal(int totalKcal) {
            this.totalKcal = totalKcal;
            return this;
        }

        public Builder setTotalProgress(int totalProgress) {
            this.totalProgress = totalProgress;
            return this;
        }

        public Builder setWeight(int weight) {
            this.weight = weight;
            return this;
        }
    }
}
