/*
 * Holds a Gson-parsed list of CampSignUpResponseBean from the items key and a serverDate read by
 * field name. An absent key leaves items null or serverDate 0.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SFData {
    @SerializedName("items")private List<CampSignUpResponseBean> items;
    private long serverDate;

    public List<CampSignUpResponseBean> getItems() {
        return items;
    }

    public long getServerDate() {
        return serverDate;
    }

    public void setItems(List<CampSignUpResponseBean> items) {
        this.items = items;
    }

    public void setServerDate(long serverDate) {
        this.serverDate = serverDate;
    }
}
