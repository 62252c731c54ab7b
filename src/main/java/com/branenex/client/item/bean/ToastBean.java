/*
 * Holds the content of a custom toast: a type string, an icon id, a caption for the icon and one
 * line of description. The two constants are the type values defined here, and the constructor
 * sets all four fields.
 */
package com.branenex.client.item.bean;

public class ToastBean {

    /**
     * Values that can be stored in toastType; the constructor and setToastType accept any string,
     * not only these two.
     */
    public static final String FOLLOW_TOAST = "follow_toast";
    public static final String RXP_TOAST = "rxp_toast";

    private String toastType;
    /**
     * Stored as an int, which suits an Android resource id; nothing here checks that it is valid.
     */
    private int icon;
    private String iconDes;
    private String des1;

    public ToastBean(String toastType, int icon, String iconDes, String des1) {
        this.toastType = toastType;
        this.icon = icon;
        this.iconDes = iconDes;
        this.des1 = des1;
    }

    public String getDes1() {
        return des1;
    }

    public int getIcon() {
        return icon;
    }

    public String getIconDes() {
        return iconDes;
    }

    public String getToastType() {
        return toastType;
    }

    public void setDes1(String des1) {
        this.des1 = des1;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setIconDes(String iconDes) {
        this.iconDes = iconDes;
    }

    public void setToastType(String toastType) {
        this.toastType = toastType;
    }
}
