/*
 * Returns the process's Application by calling ActivityThread.currentApplication through
 * reflection; no state is stored, and any failure yields null.
 */
package core.util;

import android.content.Context;

/**
 * The application context of the running process, found through the framework's ActivityThread;
 * null before the application exists.
 */
public final class ContextHolder {

    private ContextHolder() {
    }

    public static Context getContext() {
        try {
            // The method is static, so it is invoked with a null receiver; a failed lookup, call
            // or cast all end in the catch below.
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
