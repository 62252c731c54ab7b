/*
 * Event payload carrying a single file name as a public, mutable field.
 */
package com.branenex.client.models.eventbean;

public class EventUploadLogFail {
    public String fileName;

    public EventUploadLogFail(String fileName) {
        this.fileName = fileName;
    }

}
