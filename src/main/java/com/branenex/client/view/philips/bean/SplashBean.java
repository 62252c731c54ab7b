/*
 * Carries the content of one zone on a splash screen: an int background value and three strings
 * for the top title, the centre title and the centre subtitle.
 */
package com.branenex.client.view.philips.bean;

public class SplashBean {
    /**
     * Stays 0 until setZoneBg is called, because no constructor sets it.
     */
    private int zoneBg;//专区背景
    private String zoneCenterTitle;//专区标题
    private String zoneCenterSubTile;//专区小标题
    private String zoneTopTitle;//Top 标题

    public int getZoneBg() {
        return zoneBg;
    }

    public String getZoneCenterSubTile() {
        return zoneCenterSubTile;
    }

    public String getZoneCenterTitle() {
        return zoneCenterTitle;
    }

    public String getZoneTopTitle() {
        return zoneTopTitle;
    }

    public void setZoneBg(int zoneBg) {
        this.zoneBg = zoneBg;
    }

    public void setZoneCenterSubTile(String zoneCenterSubTile) {
        this.zoneCenterSubTile = zoneCenterSubTile;
    }

    public void setZoneCenterTitle(String zoneCenterTitle) {
        this.zoneCenterTitle = zoneCenterTitle;
    }

    public void setZoneTopTitle(String zoneTopTitle) {
        this.zoneTopTitle = zoneTopTitle;
    }

}
