/*
 * Deferred close notification that, when run, calls notifyClosed on the listener's client.
 */
package app.websocket;

class ClosedRunnable implements Runnable {

    final SocketListener listener;

    ClosedRunnable(SocketListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.client.notifyClosed();
    }
}
