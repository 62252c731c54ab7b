/*
 * Plain key-and-text pair for one chosen filter, with a constructor and a getter and setter for
 * each field. It has no Gson annotations, so any JSON mapping would use the field names mKey and
 * mValue.
 */
package com.branenex.client.models.pojo;

/**
 * One chosen filter condition: mKey is the value the server filters by, mValue the text shown.
 */
public class ConditionSenceBean {
    private String mKey;
    private String mValue;

    /**
     * Leaves both fields null until the setters run.
     */
    public ConditionSenceBean() {
    }

    public ConditionSenceBean(String mKey, String mValue) {
        this.mKey = mKey;
        this.mValue = mValue;
    }

    public String getmKey() {
        return mKey;
    }

    public void setmKey(String mKey) {
        this.mKey = mKey;
    }

    public String getmValue() {
        return mValue;
    }

    public void setmValue(String mValue) {
        this.mValue = mValue;
    }
}
