/*
 * Holds app-wide defaults for the live-stream feature as public mutable fields on one shared
 * instance, which is created on the first getInstance call; callers read and change the fields
 * directly.
 */
package com.branenex.live;

/**
 * 活动直播功能 全局配置
 */
public class LiveConfig {

    public boolean enabled = true;

    public Frame previewFrame = new Frame(0, 0, 810, 540);

    public boolean autoPlay = true;

    public boolean debugMode = false;

    public int retryCount = 5;

    public String timeShiftHost = "liteavapp.timeshift.qcloud.com";

    private LiveConfig() {

    }

    public static final class Frame {

        public int x;
        public int y;
        public int width;
        public int height;

        public Frame(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }

    private static LiveConfig instance;

    /**
     * Later calls return the same object, so a change made through it is seen by every caller.
     */
    public static LiveConfig getInstance() {
        if(instance == null) {
            instance = new LiveConfig();
        }
        return instance;
    }
}
