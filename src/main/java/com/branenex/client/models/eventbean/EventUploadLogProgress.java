/*
 * Event payload pairing a double-precision percent value with a file name, both public fields.
 */
package com.branenex.client.models.eventbean;

public class EventUploadLogProgress {
    public double percent;
    public String fileName;

    public EventUploadLogProgress(double percent, String fileName) {
        this.percent = percent;
        this.fileName = fileName;
    }
}
