/*
 * Routes every public method through write, which checks the enabled switch, adds an optional
 * stack trace to the message and prints at the chosen priority. The many names are aliases that
 * differ only in priority and in whether a tag or a throwable is taken. The switch is a plain
 * static field read on every call, so setting it false silences all later calls from any method.
 */
package util;

import android.util.Log;

/**
 * The app's log calls, written to the Android log; {@link #enabled} turns them all off.
 * A message without a tag goes under {@link #TAG}.
 */
public class Logger2 {

    /**
     * Also stands in for a null tag inside write.
     */
    public static final String TAG = "Logger2";

    /**
     * Neither volatile nor synchronized, so a change made on one thread is read with ordinary
     * field visibility.
     */
    public static boolean enabled = true;

    private static void write(int priority, String tag, String msg, Throwable t) {
        if (!enabled) {
            return;
        }
        // String.valueOf writes a null message as the text null.
        String text = String.valueOf(msg);
        if (t != null) {
            // The stack trace goes on the lines after the message, in the same log entry.
            text = text + '\n' + Log.getStackTraceString(t);
        }
        // Log.println takes the priority directly, so one method serves every level.
        Log.println(priority, tag == null ? TAG : tag, text);
    }

    public static void log(String msg) {
        write(Log.DEBUG, TAG, msg, null);
    }

    public static void log(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    /**
     * A null value is logged as the text null.
     */
    public static void logObject(String tag, Object value) {
        write(Log.DEBUG, tag, String.valueOf(value), null);
    }

    public static void d(String msg) {
        write(Log.DEBUG, TAG, msg, null);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable t) {
        write(Log.DEBUG, tag, msg, t);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void logDebug(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void v(String tag, String msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    public static void verbose(String tag, String msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void logInfo(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void warning(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void logWarn(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void logError(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void logError(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }
}
