// Stand-in for ijkplayer (not served by Maven): only the members this app calls.
package tv.danmaku.ijk.media.player.pragma;

import android.util.Log;

public final class DebugLog {
    private DebugLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
