/*
 * Event payload carrying a single integer progress value as a public field.
 */
package com.branenex.client.models.eventbean;

public class EventUploadLogChange {
    public int progress;

    public EventUploadLogChange(int progress) {
        this.progress = progress;
    }

}
