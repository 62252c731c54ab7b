/*
 * Holds the five strings shown for a device during scanning and connecting: two describe the
 * device type and three describe the initial connect state.
 */
package com.branenex.client.view.philips.bean;

/**
 * There is no explicit constructor, so every field starts null and is filled only through the
 * setters; the icons are kept as strings here, not as ints.
 */
public class ScanBean {
    private String deviceTypeIcon;//设备icon
    private String deviceTypeName;//设备名
    private String initConnectIcon;//连接状态icon
    private String initConnectTips;//初始扫描提示
    private String initConnectTitle;//连接动态标题

    public String getDeviceTypeIcon() {
        return deviceTypeIcon;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public String getInitConnectIcon() {
        return initConnectIcon;
    }

    public String getInitConnectTips() {
        return initConnectTips;
    }

    public String getInitConnectTitle() {
        return initConnectTitle;
    }

    public void setDeviceTypeIcon(String deviceTypeIcon) {
        this.deviceTypeIcon = deviceTypeIcon;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public void setInitConnectIcon(String initConnectIcon) {
        this.initConnectIcon = initConnectIcon;
    }

    public void setInitConnectTips(String initConnectTips) {
        this.initConnectTips = initConnectTips;
    }

    public void setInitConnectTitle(String initConnectTitle) {
        this.initConnectTitle = initConnectTitle;
    }




}
