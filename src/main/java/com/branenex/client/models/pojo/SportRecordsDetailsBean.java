/*
 * Holds record details: a current label, stack_bar as a list of lists of StackBarBean entries each
 * with a color string, an int value and a name, two strings stack_prev and stack_next, and a list
 * of weekly report text and URL pairs. All methods only store or return fields, so nothing checks
 * that inner lists have equal lengths or that the color strings parse.
 */
package com.branenex.client.models.pojo;

import java.util.List;

//record details
public class SportRecordsDetailsBean {
    private String current_text;
    /**
     * Each inner list is one group of StackBarBean entries; the getter returns the outer list
     * itself, so edits made through it change this bean.
     */
    private List<List<StackBarBean>> stack_bar;
    private String stack_next;
    private String stack_prev;
    private List<WeeklyReportBean> weekly_report;

    public String getCurrent_text() {
        return this.current_text;
    }

    public List<List<StackBarBean>> getStack_bar() {
        return this.stack_bar;
    }

    public String getStack_next() {
        return this.stack_next;
    }

    public String getStack_prev() {
        return this.stack_prev;
    }

    public List<WeeklyReportBean> getWeekly_report() {
        return this.weekly_report;
    }

    public void setCurrent_text(String current_text) {
        this.current_text = current_text;
    }

    public void setStack_bar(List<List<StackBarBean>> stack_bar) {
        this.stack_bar = stack_bar;
    }

    public void setStack_next(String stack_next) {
        this.stack_next = stack_next;
    }

    public void setStack_prev(String stack_prev) {
        this.stack_prev = stack_prev;
    }

    public void setWeekly_report(List<WeeklyReportBean> weekly_report) {
        this.weekly_report = weekly_report;
    }

    public static class StackBarBean {
        private String color;
        /**
         * data is an int defaulting to 0, so an entry with no value set reads as 0.
         */
        private int data;
        private String name;

        public String getColor() {
            return this.color;
        }

        public int getData() {
            return this.data;
        }

        public String getName() {
            return this.name;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setData(int data) {
            this.data = data;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class WeeklyReportBean {
        private String weekly_text;
        private String weekly_url;

        public String getWeekly_text() {
            return this.weekly_text;
        }

        public String getWeekly_url() {
            return this.weekly_url;
        }

        public void setWeekly_text(String weekly_text) {
            this.weekly_text = weekly_text;
        }

        public void setWeekly_url(String weekly_url) {
            this.weekly_url = weekly_url;
        }
    }
}
