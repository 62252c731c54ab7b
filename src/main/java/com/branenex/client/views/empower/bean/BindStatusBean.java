/*
 * Holds the bind status string that EmpowerActivity reads as "0" for unbound or "1" for bound.
 */
package com.branenex.client.views.empower.bean;

public class BindStatusBean {
    /*
     * 0：未授权
     * 1授权
     * */
    private String bindStatus;

    public String getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(String bindStatus) {
        this.bindStatus = bindStatus;
    }
}
