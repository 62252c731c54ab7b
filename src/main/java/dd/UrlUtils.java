/*
 * Case-insensitive checks on stream urls; null never matches.
 */
package dd;

import java.util.Locale;

/** Kinds of stream url: RTMP, and live (HLS/FLV live paths). */
public class UrlUtils {

    public static boolean isRtmpUrl(String url) {
        return url != null && url.toLowerCase(Locale.ROOT).startsWith("rtmp://");
    }

    public static boolean isLiveUrl(String url) {
        if (url == null) {
            return false;
        }
        String u = url.toLowerCase(Locale.ROOT);
        return u.contains("/live/") || u.endsWith(".flv") || u.contains(".flv?");
    }
}
