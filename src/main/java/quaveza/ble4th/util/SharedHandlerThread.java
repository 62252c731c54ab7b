/*
 * Hands out Handlers on one lazily started background thread, as well as handlers on the main
 * looper.
 */
package quaveza.ble4th.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Handlers for the BLE classes: one background thread shared by all peripherals, and handlers on
 * the main looper for listener callbacks.
 */
public final class SharedHandlerThread {
    private static HandlerThread thread;

    private SharedHandlerThread() {
    }

    /** A handler on the shared background thread, started on first use. */
    public static synchronized Handler createHandler() {
        // Synchronized so concurrent first calls start only one thread. A thread that has quit is
        // replaced, and handlers made earlier keep the old looper.
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread("ble4th-shared");
            thread.start();
        }
        return new Handler(thread.getLooper());
    }

    public static Handler createMainLooperHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
