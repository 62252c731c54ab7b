/*
 * Logs every uncaught throwable, drops a TimeoutException raised on the finalizer watchdog thread,
 * and hands all others to the default handler that was installed before init ran. The single
 * instance is created lazily by getInstance and has no effect until init registers it.
 */
package com.branenex.client.views.living;

import android.content.Context;

import java.util.concurrent.TimeoutException;

import util.Logger2;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // Saving the previous default first is what lets uncaughtException chain to it; a second
        // init call would save this object itself.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Logger2.d("MyCrashHandler", "ExceptionOccure", e);
        // Finalizer watchdog timeouts are swallowed instead of crashing the app.
        if (t.getName().equals("FinalizerWatchdogDaemon") && (e instanceof TimeoutException)) {
            return;
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
        // With no earlier default handler, the throwable is only logged.
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(t, e);
        }
    }
}
