/*
 * Holds one row of a device-choice list: the device name shown and whether that row is currently
 * checked. Both fields are set in the constructor and can be changed later through the setters.
 */
package com.branenex.client.item.bean;

public class ClingChoiceDevicesItemBean {

    private String mDevicesName;
    /**
     * Selection state for this row; setChecked replaces it and does not touch any other item.
     */
    private boolean checked;

    public ClingChoiceDevicesItemBean(String mDevicesName, boolean checked) {
        this.mDevicesName = mDevicesName;
        this.checked = checked;
    }

    public String getDevicesName() {
        return mDevicesName;
    }


    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDevicesName(String mDevicesName) {
        this.mDevicesName = mDevicesName;
    }

}
