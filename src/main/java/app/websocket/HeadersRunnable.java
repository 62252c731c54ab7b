/*
 * Delivers the handshake response headers to the client as a responseHeaders event, then calls
 * notifyOpen, so handlers see the headers before the open notification.
 */
package app.websocket;

import java.util.Map;

class HeadersRunnable implements Runnable {

    final SocketListener listener;
    final Map headers;

    HeadersRunnable(SocketListener listener, Map headers) {
        this.listener = listener;
        this.headers = headers;
    }

    @Override
    public void run() {
        listener.client.dispatchEvent("responseHeaders", headers);
        listener.client.notifyOpen();
    }
}
