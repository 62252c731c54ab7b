package app.api;

import vg.e;

/**
 * Both methods ignore their arguments and return without any effect.
 */
public final class CallbackDefaults {

    public static void notifyFailed(ResponseCallback callback, int code, String msg, Object object) {
    }

    public static void notifyResponseHeader(ResponseCallback callback, final e header) {
    }
}
