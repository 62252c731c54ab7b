// Stand-in for Cling UPnP/DLNA (not served by Maven): only the members this app calls.
package org.fourthline.cling.support.model;

/** Playback position of a renderer: elapsed and total time of the current track. */
public class PositionInfo {
    private final long trackDurationSeconds;
    private final long trackElapsedSeconds;

    /**
     * Cling's is built from renderer time strings; this one formats seconds, e.g. 3725 gives
     * 01:02:05.
     */
    public PositionInfo(long trackDurationSeconds, long trackElapsedSeconds) {
        this.trackDurationSeconds = trackDurationSeconds;
        this.trackElapsedSeconds = trackElapsedSeconds;
    }

    public long getTrackDurationSeconds() {
        return trackDurationSeconds;
    }

    public long getTrackElapsedSeconds() {
        return trackElapsedSeconds;
    }

    public String getTrackDuration() {
        return toTime(trackDurationSeconds);
    }

    public String getRelTime() {
        return toTime(trackElapsedSeconds);
    }

    private static String toTime(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }
}
