/*
 * Receives what SocketClient reads and its status changes, mostly on the client's pool threads;
 * disconnect() reports on the caller's thread.
 */
package socket;

/**
 * Callbacks of SocketClient. status: SocketClient.STATUS_* ; statusCode: retry count or 0.
 */
public interface SocketListener<T> {
    void onMessage(T message, int bodySize);

    void onStatusChanged(int status, int statusCode);
}
