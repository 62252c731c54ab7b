/*
 * Event payload carrying a single integer total count as a public field.
 */
package com.branenex.client.models.eventbean;

public class EventUploadLogStart {
    public int totalCount;

    public EventUploadLogStart(int totalCount) {
        this.totalCount = totalCount;
    }
}
