/*
 * Carries one text WebSocket message from SocketListener and passes it to the client's
 * notifyMessage when run.
 */
package app.websocket;

class TextMessageRunnable implements Runnable {

    final SocketListener listener;
    final String text;

    TextMessageRunnable(SocketListener listener, String text) {
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void run() {
        listener.client.notifyMessage(text);
    }
}
