/*
 * Holds one sample as two ints set once by the constructor; with no setters, a sample never
 * changes after it is created.
 */
package com.branenex.client.views.heartrate;

/**
 * One heart-rate sample: the time offset (seconds into the session, bucketed to 5 s) and the
 * heart rate at that time.
 */
public class HeartRateTrackData {
    private int timestamp;
    private int value;

    public HeartRateTrackData(int timestamp, int value) {
        this.timestamp = timestamp;
        this.value = value;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public int getValue() {
        return value;
    }
}
