/*
 * Forwards messages to Logger2 only while the static enabled flag is true; traceEnabled and
 * isDebug are not read here. The method names differ from the Logger2 levels: logInfo maps to
 * logTrace, logWarn to logDebug, logError to logFatal and logVerbose to logInfo.
 */
package app.util2;

import app.log.Logger2;

public class LogUtil {

    public static boolean enabled = true;
    public static boolean traceEnabled = true;
    public static boolean isDebug = false;

    public static void logInfo(String tag, String msg) {
        if (enabled)
            Logger2.logTrace(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        if (enabled)
            Logger2.logDebug(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        if (enabled)
            Logger2.logDebug(tag, msg);
    }

    public static void logError(String tag, String msg) {
        if (enabled) Logger2.logFatal(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (enabled) Logger2.logDebug(tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        if (enabled) Logger2.logInfo(tag, msg);
    }


}
