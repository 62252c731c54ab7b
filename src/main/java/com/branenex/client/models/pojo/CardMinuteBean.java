/*
 * Picker item wrapping one time string; the picker shows exactly that string, and toString wraps
 * it for debugging.
 */
package com.branenex.client.models.pojo;

import app.picker.PickerViewItem;

public class CardMinuteBean implements PickerViewItem {
    private String time;

    public CardMinuteBean(String time) {
        this.time = time;
    }

    @Override
    public String getPickerViewText() {
        return time;
    }

    @Override
    public String toString() {
        return "CardMinuteBean{" +
                "time='" + time + '\'' +
                '}';
    }
}
