/*
 * Stores one month block: a list of integers from the data key plus title strings, whose JSON keys
 * differ from the field names (title goes into year, sub_title into month, title_offset into
 * offSet).
 */
package com.branenex.client.views.profile.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserProfileSportMonthItemBean {

    @SerializedName("data")
    private ArrayList<Integer> dates;
    @SerializedName("title")
    private String year;
    @SerializedName("sub_title")
    private String month;
    @SerializedName("title_offset")
    private int offSet;

    public ArrayList<Integer> getDates() {
        return dates;
    }

    public String getMonth() {
        return month;
    }

    public int getOffSet() {
        return offSet;
    }

    public String getYear() {
        return year;
    }

    public void setDates(ArrayList<Integer> dates) {
        this.dates = dates;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setOffSet(int offSet) {
        this.offSet = offSet;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * The two-argument form sets year to the empty string; neither constructor sets offSet, which
     * stays 0 until setOffSet or deserialization.
     */
    public UserProfileSportMonthItemBean(String month, ArrayList<Integer> dates) {
        this.year = "";
        this.month = month;
        this.dates = dates;
    }

    public UserProfileSportMonthItemBean(String year, String month, ArrayList<Integer> dates) {
        this.year = year;
        this.month = month;
        this.dates = dates;
    }
}
