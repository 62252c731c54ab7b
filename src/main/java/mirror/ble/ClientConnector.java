/*
 * Keeps one shared socket client for the mirror. getClient stays null until the first connect.
 * Each connect disconnects the old client, builds a new one with retries, heartbeat and auto
 * reconnect, attaches the listener and then connects, so the listener is in place before any event
 * arrives.
 */
package mirror.ble;

import androidx.annotation.Nullable;

import socket.SocketClient;
import socket.SocketListener;

public class ClientConnector {
    private static volatile ClientConnector instance;

    public static ClientConnector getInstance() {
        if (instance == null) {
            synchronized (ClientConnector.class) {
                if (instance == null) {
                    instance = new ClientConnector();
                }
            }
        }
        return instance;
    }

    @Nullable
    public static SocketClient getClient() {
        return getInstance().client;
    }

    private volatile SocketClient client;

    /**
     * Calling connect again replaces the client, so references held to the previous one go stale.
     */
    public void connect(String ip, int port, SocketListener<String> listener) {
        if (client != null) {
            client.disconnect();
        }
        client = new SocketClient.SocketClientBuilder()
                .setHost(ip)
                .setPort(port)
                .setMaxRetries(5)
                .setHeartbeatInterval(2L)
                .setAutoReconnect(true)
                .setPacketMode(2)
                .setHeartbeatData("ClientHeartBeatData")
                .setTag(0)
                .build();

        client.setListener(listener);
        client.connect();
    }

}
