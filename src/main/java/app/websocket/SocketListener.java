/*
 * Adapts OkHttp WebSocket callbacks to a SocketClient. Each event is wrapped in a small Runnable
 * and handed to ThreadUtils.runOnMainThread, which later calls the matching method on client. Null
 * text or byte messages and failures that are not Exceptions are dropped without any notification.
 */
package app.websocket;

import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import threading.ThreadUtils;

class SocketListener extends WebSocketListener {

    final SocketClient client;
    final SocketClient owner;

    SocketListener(SocketClient owner, SocketClient client) {
        this.owner = owner;
        this.client = client;
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        ThreadUtils.runOnMainThread(new ClosedRunnable(this));
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        // Non-Exception throwables such as Errors stop here, which is what lets FailureRunnable
        // cast to Exception.
        if (!(t instanceof Exception)) {
            return;
        }
        ThreadUtils.runOnMainThread(new FailureRunnable(this, t));
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        if (text == null) {
            return;
        }
        ThreadUtils.runOnMainThread(new TextMessageRunnable(this, text));
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        // The headers are copied into a name-to-values map before posting, so the runnable holds
        // the map rather than the OkHttp Response.
        Map<String, List<String>> map = response.headers().toMultimap();
        ThreadUtils.runOnMainThread(new HeadersRunnable(this, map));
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        if (bytes == null) {
            return;
        }
        ThreadUtils.runOnMainThread(new BinaryMessageRunnable(this, bytes));
    }
}
