/*
 * Process-wide handler for uncaught exceptions. It logs each one, drops a TimeoutException from
 * the FinalizerWatchdogDaemon thread, and hands every other exception to whatever default handler
 * was installed before init.
 */
package com.branenex.client.course;

import android.content.Context;

import com.branenex.frame.util.log.Logger;

import java.util.concurrent.TimeoutException;

public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

    private static MyCrashHandler instance;
    Thread.UncaughtExceptionHandler preHandler;

    public static MyCrashHandler getInstance() {
        if (instance == null) {
            instance = new MyCrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // The previous default handler is saved before this one is installed; that saved handler
        // is where unhandled exceptions are passed on.
        preHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Logger.e("ExceptionOccure",e);
        // Returning here stops the watchdog timeout from reaching the previous handler, so it is
        // only logged.
        if (t.getName().equals("FinalizerWatchdogDaemon") && e instanceof TimeoutException) {
            return;
        } else {
            // With no previous handler, the exception is only logged.
            if (preHandler != null) {
                preHandler.uncaughtException(t, e);
            }
        }
    }
}
