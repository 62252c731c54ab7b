// Stand-in for appdevice.adble BLE utility (not served by Maven): only the members this app calls.
package appdevice.adble.utility;

import android.util.Log;

/**
 * Logging with printf-style messages. Messages are written only while isLoggable is true, to the
 * LogInterface when one is set, else to android.util.Log.
 */
public final class ADLog {
    public static boolean isLoggable = false;
    private static LogInterface logInterface;

    public interface LogInterface {
        void d(String tag, String message);

        void e(String tag, String message);

        void i(String tag, String message);

        void v(String tag, String message);

        void w(String tag, String message);
    }

    private ADLog() {
    }

    public static void setLogInterface(LogInterface logInterface) {
        ADLog.logInterface = logInterface;
    }

    private static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(message, args);
        } catch (RuntimeException e) {
            return message;
        }
    }

    public static void d(String tag, String message, Object... args) {
        if (!isLoggable) {
            return;
        }
        String text = format(message, args);
        if (logInterface != null) {
            logInterface.d(tag, text);
        } else {
            Log.d(tag, text);
        }
    }

    public static void e(String tag, String message, Object... args) {
        if (!isLoggable) {
            return;
        }
        String text = format(message, args);
        if (logInterface != null) {
            logInterface.e(tag, text);
        } else {
            Log.e(tag, text);
        }
    }

    public static void i(String tag, String message, Object... args) {
        if (!isLoggable) {
            return;
        }
        String text = format(message, args);
        if (logInterface != null) {
            logInterface.i(tag, text);
        } else {
            Log.i(tag, text);
        }
    }

    public static void v(String tag, String message, Object... args) {
        if (!isLoggable) {
            return;
        }
        String text = format(message, args);
        if (logInterface != null) {
            logInterface.v(tag, text);
        } else {
            Log.v(tag, text);
        }
    }
}
