/*
 * Groups the data of a plan page into four parts: one MyPlanificationPlanBean plus lists of hot
 * keywords, featured plans and training camps. Each nested class is a plain holder with a getter
 * and a setter per field, named after the snake_case field names. None of them computes anything
 * from its fields. HotKeywordsBean is the only one with state beyond the stored values: an
 * isSelected flag that starts false unless the three-argument constructor sets it.
 */
package com.branenex.client.views.evtetra.bean;

import java.util.List;

public class PlanBean {

    /**
     * All four fields start as null, so the getters return null until a setter or a deserializer
     * fills them in.
     */
    private MyPlanificationPlanBean my_planification_plan;
    private List<HotKeywordsBean> hot_keywords;
    private List<PlanFeaturedBean> plan_featured;
    private List<TrainingCampsBean> training_camps;

    public List<HotKeywordsBean> getHot_keywords() {
        return hot_keywords;
    }

    public MyPlanificationPlanBean getMy_planification_plan() {
        return my_planification_plan;
    }

    public List<PlanFeaturedBean> getPlan_featured() {
        return plan_featured;
    }

    public List<TrainingCampsBean> getTraining_camps() {
        return training_camps;
    }

    public void setHot_keywords(List<HotKeywordsBean> hot_keywords) {
        this.hot_keywords = hot_keywords;
    }

    public void setMy_planification_plan(MyPlanificationPlanBean my_planification_plan) {
        this.my_planification_plan = my_planification_plan;
    }

    public void setPlan_featured(List<PlanFeaturedBean> plan_featured) {
        this.plan_featured = plan_featured;
    }

    public void setTraining_camps(List<TrainingCampsBean> training_camps) {
        this.training_camps = training_camps;
    }

    /**
     * One keyword with a title and an action string; isSelected is changed through setSelected.
     */
    public static class HotKeywordsBean {

        private String action;
        private String title;
        private boolean isSelected;//是否被选中

        /**
         * Leaves title and action null. isSelected is set to false explicitly, which is also the
         * default for a boolean field.
         */
        public HotKeywordsBean() {
            isSelected = false;
        }

        /**
         * Takes the title first and the action second, the reverse of the field order, so swapped
         * arguments swap the two values without any error. For example, new
         * HotKeywordsBean("Yoga", "a") gives getTitle() "Yoga".
         */
        public HotKeywordsBean(String title, String action) {
            this.action = action;
            this.title = title;
            this.isSelected = false;
        }

        /**
         * Lets a caller build a keyword that starts out selected, e.g. new HotKeywordsBean(t, a,
         * true).
         */
        public HotKeywordsBean(String title, String action, boolean isSelected) {
            this.action = action;
            this.title = title;
            this.isSelected = isSelected;
        }

        public String getAction() {
            return action;
        }

        public String getTitle() {
            return title;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setTitle(String title) {
            this.title = title;
        }


        public boolean isSelected() {
            return isSelected;
        }

        /**
         * Changes only this object's flag. Nothing here clears the other keywords, so keeping only
         * one selected at a time is up to the caller.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    /**
     * course_num, finish_num and week are ints that default to 0. id is kept as a String here,
     * while TrainingCampsBean keeps its id as an int.
     */
    public static class MyPlanificationPlanBean {

        private String background_url;
        private int course_num;
        private int finish_num;
        private String id;
        private String title;
        private int week;

        public String getBackground_url() {
            return background_url;
        }

        public int getCourse_num() {
            return course_num;
        }

        public int getFinish_num() {
            return finish_num;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getWeek() {
            return week;
        }

        public void setBackground_url(String background_url) {
            this.background_url = background_url;
        }

        public void setCourse_num(int course_num) {
            this.course_num = course_num;
        }

        public void setFinish_num(int finish_num) {
            this.finish_num = finish_num;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWeek(int week) {
            this.week = week;
        }
    }

    /**
     * Four string fields, all null until they are set.
     */
    public static class PlanFeaturedBean {

        private String icon_url;
        private String id;
        private String suggest;
        private String title;

        public String getIcon_url() {
            return icon_url;
        }

        public String getId() {
            return id;
        }

        public String getSuggest() {
            return suggest;
        }

        public String getTitle() {
            return title;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSuggest(String suggest) {
            this.suggest = suggest;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * start_time and end_time are kept as raw strings, and nothing here parses them or checks
     * their order. status is an int defaulting to 0, with no meaning fixed by this class.
     */
    public static class TrainingCampsBean {

        private String end_time;
        private int id;
        private String start_time;
        private int status;
        private String thumbnails;
        private String title;

        public String getEnd_time() {
            return end_time;
        }

        public int getId() {
            return id;
        }

        public String getStart_time() {
            return start_time;
        }

        public int getStatus() {
            return status;
        }

        public String getThumbnails() {
            return thumbnails;
        }

        public String getTitle() {
            return title;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setThumbnails(String thumbnails) {
            this.thumbnails = thumbnails;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
