/*
 * Holds a calendar-style JSON response: the data_sets key becomes a list of
 * UserProfileSportMonthItemBean entries, and the bean also keeps two string lists, icons and
 * labels, and start and end date strings. It only stores and returns values and checks nothing
 * about them.
 */
package com.branenex.client.views.profile.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserProfileCalInfoBean {

    /**
     * dataSets, icons and labels have no initializer, so they stay null until a setter or the JSON
     * supplies them.
     */
    @SerializedName("data_sets")
    private ArrayList<UserProfileSportMonthItemBean> dataSets;

    private ArrayList<String> icons;
    private ArrayList<String> labels;
    @SerializedName("start_date")
    private String startDate = "";
    @SerializedName("end_date")
    private String endDate = "";

    public ArrayList<UserProfileSportMonthItemBean> getDataSets() {
        return dataSets;
    }

    public String getEndDate() {
        return endDate;
    }

    public ArrayList<String> getIcons() {
        return icons;
    }

    public ArrayList<String> getLabels() {
        return labels;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setDataSets(ArrayList<UserProfileSportMonthItemBean> dataSets) {
        this.dataSets = dataSets;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setIcons(ArrayList<String> icons) {
        this.icons = icons;
    }

    public void setLabels(ArrayList<String> labels) {
        this.labels = labels;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
