/*
 * Holds int handles for mipmap images (backgrounds plus normal and connected icons for bluetooth,
 * heart rate and a switch), which Android image calls such as ImageView.setImageResource take to
 * load the bitmap.
 */
package com.branenex.live;

public final class R$mipmap {
    public static final int bg_cling_image = 2131623964;
    public static final int bg_device_tips = 2131623980;
    public static final int bg_live_loading = 2131624003;
    public static final int ic_bluetooth_connect = 2131624243;
    public static final int ic_bluetooth_normal = 2131624246;
    public static final int ic_cling_normal = 2131624280;
    public static final int ic_device_heart = 2131624346;
    public static final int ic_heart_rate_connected = 2131624408;
    public static final int ic_heart_rate_normal = 2131624409;
    /**
     * switch_off and switch_on sit one value apart and are named as an off/on pair, like the
     * normal/connected pairs above.
     */
    public static final int switch_off = 2131625137;
    public static final int switch_on = 2131625138;
    
    /**
     * The private constructor leaves the static fields as the class's only use.
     */
    private R$mipmap() {
    }
}
