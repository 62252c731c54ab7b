/*
 * Deferred error notification carrying the failure from SocketListener to the client's
 * notifyError.
 */
package app.websocket;

class FailureRunnable implements Runnable {

    final SocketListener listener;
    final Throwable throwable;

    FailureRunnable(SocketListener listener, Throwable throwable) {
        this.listener = listener;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        // The cast holds because SocketListener creates this runnable only for Exception
        // instances.
        listener.client.notifyError("websocket error", (Exception) throwable);
    }
}
