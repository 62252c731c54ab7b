/*
 * Thin static wrappers over android.util.Log that take a tag and a message. String.valueOf turns a
 * null message into the text "null" before it reaches Log. logTrace and logVerbose both write at
 * verbose level, and logFatal writes at error level.
 */
package app.log;

import android.util.Log;

/** Log lines of the device code, each method at its own android.util.Log level. */
public final class Logger2 {

    private Logger2() {
    }

    public static void logTrace(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logVerbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void logFatal(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
