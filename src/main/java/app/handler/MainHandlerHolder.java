/*
 * Lazily creates and keeps a single Handler bound to the main looper.
 */
package app.handler;

import android.os.Handler;
import android.os.Looper;

/** One Handler on the main looper, shared by the device code for delayed work on the UI thread. */
public final class MainHandlerHolder {
    private static Handler handler;

    private MainHandlerHolder() {
    }

    /**
     * Synchronized so that two threads asking for the first time still share one Handler; it is
     * made on first use and kept afterwards.
     */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
