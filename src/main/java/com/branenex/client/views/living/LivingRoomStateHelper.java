/*
 * Holds one flag that tells whether the live room is running; it is false until setRunning(true)
 * is called.
 */
package com.branenex.client.views.living;

/**
 * 直播间是否处于运行（播放中）状态
 */
public class LivingRoomStateHelper {
    private boolean running;

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }
}
