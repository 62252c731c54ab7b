/*
 * Mutable bean that Gson fills from JSON. showCount reads the key show_count, and the other fields
 * match by their own names. data is typed Object, so it holds whatever Gson builds for that value:
 * a map, list, string, number or boolean.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

public class PrineDexItem {
    private Object data;
    private long id;
    @SerializedName("show_count") private int showCount;
    /**
     * Has no key override, so Gson reads it from a key spelled showedCount and leaves it 0 if that
     * key is absent.
     */
    private int showedCount;
    private String type;

    public Object getData() {
        return data;
    }

    public long getId() {
        return id;
    }

    public int getShowCount() {
        return showCount;
    }

    public int getShowedCount() {
        return showedCount;
    }

    public String getType() {
        return type;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setShowedCount(int showedCount) {
        this.showedCount = showedCount;
    }

    public void setType(String type) {
        this.type = type;
    }
}
