/*
 * Holds three strings set once by the constructor; the fields are package-private, so only classes
 * in this package can read them.
 */
package com.branenex.client.views.datausage;

public class DataUsageRecord {
    String label;
    String detail;
    String extra;

    public DataUsageRecord(String label, String detail, String extra) {
        this.label = label;
        this.detail = detail;
        this.extra = extra;
    }
}
