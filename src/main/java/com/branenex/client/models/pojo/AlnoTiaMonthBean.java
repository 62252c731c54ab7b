/*
 * Holds one picker entry, a year with its list of month numbers.
 */
package com.branenex.client.models.pojo;

import app.picker.PickerViewItem;

import java.util.List;

public class AlnoTiaMonthBean implements PickerViewItem {
    private List<Integer> months;
    private int year;

    /**
     * Appending "" turns the int into text, so year 7 is labelled "7"; the months never appear in
     * the label.
     */
    @Override // app.picker.PickerViewItem
    public String getPickerViewText() {
        return this.year + "";
    }

    public List<Integer> getMonths() {
        return this.months;
    }

    public int getYear() {
        return this.year;
    }

    public void setMonths(List<Integer> months) {
        this.months = months;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
