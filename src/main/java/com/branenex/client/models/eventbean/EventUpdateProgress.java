/*
 * Event payload pairing a progress value with a completion tag, both plain ints.
 */
package com.branenex.client.models.eventbean;

public class EventUpdateProgress {
    public int progress;
    public int completeTag;

    public EventUpdateProgress(int progress, int completeTag) {
        this.progress = progress;
        this.completeTag = completeTag;
    }
}
