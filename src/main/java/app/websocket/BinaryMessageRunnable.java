/*
 * Carries one binary WebSocket message from SocketListener and, when run, hands its bytes as a
 * byte array to the listener's client.
 */
package app.websocket;

import okio.ByteString;

class BinaryMessageRunnable implements Runnable {

    final SocketListener listener;
    final ByteString bytes;

    BinaryMessageRunnable(SocketListener listener, ByteString bytes) {
        this.listener = listener;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        listener.client.notifyBinary(bytes.toByteArray());
    }
}
