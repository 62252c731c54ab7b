/*
 * Event payload with the last count and the failNum value, stored in failstate.
 */
package com.branenex.client.models.eventbean;

public class EventUploadComplte {
    public int lastcount;
    public int failstate;

    public EventUploadComplte(int lastCount, int failNum) {
        lastcount = lastCount;
        failstate = failNum;
    }
}
