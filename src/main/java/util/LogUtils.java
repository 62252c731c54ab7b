/*
 * Adds shorter forwards on top of Logger2, so the enabled switch and null-tag handling apply to
 * them too.
 */
package util;

import android.util.Log;

/**
 * Log calls under the LogUtils names; everything of {@link Logger2} plus the forms below, which
 * go under {@link Logger2#TAG} when no tag is given.
 */
public class LogUtils extends Logger2 {

    public static void logMessage(String tag, String msg) {
        d(tag, msg);
    }

    public static void logEvent(String tag, String msg) {
        i(tag, msg);
    }

    public static void info(String msg) {
        i(TAG, msg);
    }

    public static void debug(String msg) {
        d(TAG, msg);
    }

    public static void error(Throwable t) {
        // The message is the throwable's toString, followed by its stack trace added in write.
        e(TAG, String.valueOf(t), t);
    }

    /** Logs where it is called from (the caller's class, method and line). */
    public static void trace() {
        // Index 0 is trace itself, so index 1 is the frame of its caller.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        d(TAG, stack.length > 1 ? stack[1].toString() : "trace");
    }
}
