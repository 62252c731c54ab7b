/*
 * Logs a throwable at error level under one fixed tag. String.valueOf turns a null throwable into
 * the text "null" instead of failing.
 */
package logging;

import android.util.Log;

/**
 * Logging helpers.
 */
public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
