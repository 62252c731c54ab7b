/*
 * Asks the health kit to grant read and write permission for the given type arrays, then passes
 * its result to an AuthCallback.
 */
package health.auth;

import android.content.Context;
import android.util.Log;

public class AuthRequester {

    public static void requestAuthorization(Context context, int[] readerType, int[] writerType, final AuthCallback listener) {
        Log.i("HiHealthAuth", "HiHealthAuth \uff1arequestAuthorization");
        // With no callback there is nowhere to report anything, so the call only logs a warning
        // and returns.
        if (listener == null) {
            Log.w("HiHealthAuth", "requestAuthorization listener is null");
            return;
        }
        if (context == null) {
            // A null context is reported through the callback with code 4 instead of being thrown.
            listener.onResult(4, "context is null");
        } else {
            com.huawei.hihealthkit.auth.HiHealthAuth.requestAuthorization(context, readerType, writerType, listener::onResult);
        }
    }
}
