/*
 * Maps a status code to a name by offset from 200: 203 gives "connected", 205 gives "other status
 * 205".
 */
package app.device.events;

public final class StatusText {
    public static String statusText(DeviceStatusListener listener, int code) {
        int idx = code - 200;
        if (idx >= 0 && idx < listener.statuses.length) {
            return listener.statuses[idx];
        }
        return "other status " + code;
    }
}
