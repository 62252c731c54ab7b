/*
 * Event object carrying one network type integer, zero when built without arguments.
 */
package com.branenex.client.event;

public class AppEvent {
    public int netWorkType;

    public AppEvent() {
    }

    public AppEvent(int netWorkType) {
        this.netWorkType = netWorkType;
    }
}
