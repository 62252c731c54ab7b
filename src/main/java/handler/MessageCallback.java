/*
 * A listener for the shared handler. Every registered implementation receives every message,
 * whatever its what code.
 */
package handler;

import android.os.Message;

/** Receives the messages that CallbackHandler dispatches. */
public interface MessageCallback {
    void handleMessage(Message msg);
}
