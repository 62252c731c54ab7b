/*
 * Queues a runnable on the main looper, so it runs later on the UI thread even when called from
 * that thread.
 */
package core.util;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {

    public static void runOnUiThread(Runnable r) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(r);
    }

}
