/*
 * Holds the static bodies behind ResponseCallback's default methods. The
 * onFailedReal/handleFailedReal pair forwards to notifyFailed and the
 * onResponseHeader/handleResponseHeader pair to notifyResponseHeader.
 */
package app.api;

import network.ResponseHeader;

public final class CallbackDefaults {

    /**
     * Empty, like notifyResponseHeader, so a callback that keeps the default failure and header
     * methods gets no effect from them.
     */
    public static void notifyFailed(ResponseCallback callback, int code, String msg, Object object) {
    }

    public static void notifyResponseHeader(ResponseCallback callback, final ResponseHeader header) {
    }

    public static void onFailedReal(ResponseCallback callback, int code, String msg, Object object) {
        notifyFailed(callback, code, msg, object);
    }

    public static void onResponseHeader(ResponseCallback callback, final ResponseHeader header) {
        notifyResponseHeader(callback, header);
    }

    public static void handleFailedReal(ResponseCallback callback, int code, String msg, Object object) {
        notifyFailed(callback, code, msg, object);
    }

    public static void handleResponseHeader(ResponseCallback callback, final ResponseHeader header) {
        notifyResponseHeader(callback, header);
    }
}
