/*
 * Mutable pair of network name and password, both null until set. The class itself does no
 * checking or encoding of either value.
 */
package com.branenex.client.views.my_equipment.bean;

/** Wi-Fi network sent to the mirror as JSON over Bluetooth (command 0x5000). */
public class WiFiInfo {
    private String ssid;
    private String password;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
