/*
 * Runs a TCP connection on its own scheduled executor. open() connects, starts the heartbeat and
 * blocks in read() until the stream ends or fails, then either schedules another open() one second
 * later or reports STATUS_FAILED. The socket, out and connected are shared by the reader thread,
 * the heartbeat and callers of send(), and closeSocket() is the one place that clears them.
 * disconnect() shuts the executor down, which stops all further attempts.
 */
package socket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A TCP client for text messages. Packet mode 2 frames each message with a 4-byte big-endian
 * length; any other mode sends one message per line. A heartbeat message goes out every
 * heartbeat interval (seconds) while connected. With auto reconnect on, a lost or failed
 * connection is retried up to maxRetries times; after that the status is STATUS_FAILED.
 */
public class SocketClient {
    public static final int STATUS_DISCONNECTED = 0;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_CONNECTED = 2;
    public static final int STATUS_FAILED = 3;

    private final String host;
    private final int port;
    private final int maxRetries;
    /**
     * In seconds; 0 or less, or a null heartbeatData, turns the heartbeat off.
     */
    private final long heartbeatInterval;
    /**
     * disconnect() sets this to false for good, so a later connect() on the same client does not
     * reconnect after a loss.
     */
    private volatile boolean autoReconnect;
    private final int packetMode;
    private final String heartbeatData;
    private final Object tag;

    private volatile SocketListener<String> listener;
    private volatile Socket socket;
    private volatile OutputStream out;
    private volatile boolean connected;
    private ScheduledExecutorService executor;
    /**
     * Counts reconnect attempts since the last success and is sent to the listener as the status
     * code.
     */
    private int retries;

    private SocketClient(SocketClientBuilder b) {
        host = b.host;
        port = b.port;
        maxRetries = b.maxRetries;
        heartbeatInterval = b.heartbeatInterval;
        autoReconnect = b.autoReconnect;
        packetMode = b.packetMode;
        heartbeatData = b.heartbeatData;
        tag = b.tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setListener(SocketListener<String> listener) {
        this.listener = listener;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isReconnectEnabled() {
        return autoReconnect;
    }

    /**
     * The pool has two threads, so the heartbeat can run while another thread blocks in read();
     * the connect itself never runs on the caller's thread.
     */
    public synchronized void connect() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newScheduledThreadPool(2);
        }
        retries = 0;
        // The local copy ties this attempt and its retries to this executor, so they stop once it
        // is shut down, even if connect() later makes a new one.
        final ScheduledExecutorService ex = executor;
        ex.execute(() -> open(ex));
    }

    private void open(ScheduledExecutorService ex) {
        // no status for the attempt itself: the mirror link reads every status but connected (2)
        // as a lost link and closes the client
        ScheduledFuture<?> heartbeat = null;
        try {
            Socket s = new Socket();
            // Gives up after 5000 ms if the server does not accept; that IOException counts as a
            // failed attempt.
            s.connect(new InetSocketAddress(host, port), 5000);
            socket = s;
            out = s.getOutputStream();
            connected = true;
            // A success resets the budget: with maxRetries 3, a link that drops after an hour
            // again gets three attempts.
            retries = 0;
            notifyStatus(STATUS_CONNECTED, 0);
            if (heartbeatInterval > 0 && heartbeatData != null) {
                // With a fixed delay, the first heartbeat goes out one interval after connecting.
                // It goes through send(), so a failed heartbeat write also closes the socket.
                heartbeat = ex.scheduleWithFixedDelay(() -> {
                    if (connected) {
                        send(heartbeatData);
                    }
                }, heartbeatInterval, heartbeatInterval, TimeUnit.SECONDS);
            }
            // Blocks this thread for as long as the connection lives; it returns or throws when
            // the peer closes, a read fails, or closeSocket() closes the socket from another
            // thread.
            read(s.getInputStream());
        } catch (IOException e) {
            // falls through to the lost-connection handling below
        }
        if (heartbeat != null) {
            heartbeat.cancel(false);
        }
        // Read before closeSocket() clears it; this is false when the connect itself failed, so
        // such attempts produce no STATUS_DISCONNECTED.
        boolean wasConnected = connected;
        closeSocket();
        // After disconnect() the executor is shut down, and returning here keeps a deliberate
        // close from retrying or reporting STATUS_FAILED.
        if (ex.isShutdown()) {
            return;
        }
        // Example with maxRetries 2 and a server that is down: three attempts about a second
        // apart, then STATUS_FAILED with code 2. With auto reconnect off or maxRetries 0, the
        // first failure reports STATUS_FAILED with code 0.
        if (autoReconnect && retries < maxRetries) {
            retries++;
            if (wasConnected) {
                notifyStatus(STATUS_DISCONNECTED, retries);
            }
            ex.schedule(() -> open(ex), 1, TimeUnit.SECONDS);
        } else {
            notifyStatus(STATUS_FAILED, retries);
        }
    }

    private void read(InputStream in) throws IOException {
        // A mode 2 frame is a 4-byte big-endian length followed by that many UTF-8 bytes; for
        // example, 00 00 00 02 followed by "hi" delivers "hi" with size 2. A clean close ends
        // readInt with an EOFException.
        if (packetMode == 2) {
            DataInputStream din = new DataInputStream(in);
            while (true) {
                int size = din.readInt();
                // A negative length ends the connection through the lost-connection path before
                // any array is allocated.
                if (size < 0) {
                    throw new IOException("bad length " + size);
                }
                byte[] body = new byte[size];
                din.readFully(body);
                deliver(new String(body, StandardCharsets.UTF_8), size);
            }
        } else {
            java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            // In line mode a closed stream returns null and ends the loop normally. The size
            // passed on is the line's char count, not its byte count, so "é" reports 1.
            while ((line = reader.readLine()) != null) {
                deliver(line, line.length());
            }
        }
    }

    private void deliver(String message, int size) {
        // Incoming messages equal to the heartbeat text never reach the listener.
        if (heartbeatData != null && heartbeatData.equals(message)) {
            return;
        }
        // The volatile field is read once, so a concurrent setListener(null) cannot clear it
        // between the check and the call.
        SocketListener<String> l = listener;
        if (l != null) {
            l.onMessage(message, size);
        }
    }

    /** Sends one message; false when not connected or the write failed. */
    public boolean send(String message) {
        OutputStream o = out;
        // These checks run without the lock, so a send that races with closeSocket() fails on the
        // closed stream and returns false.
        if (!connected || o == null || message == null) {
            return false;
        }
        byte[] body = message.getBytes(StandardCharsets.UTF_8);
        try {
            // Locking the client keeps concurrent sends from callers and the heartbeat from
            // interleaving their bytes; connect() and disconnect() use the same lock.
            synchronized (this) {
                if (packetMode == 2) {
                    DataOutputStream dout = new DataOutputStream(o);
                    dout.writeInt(body.length);
                    dout.write(body);
                    dout.flush();
                } else {
                    o.write(body);
                    o.write('\n');
                    o.flush();
                }
            }
            return true;
        } catch (IOException e) {
            // Closing the socket also ends the blocking read in open(), which then runs the
            // reconnect handling.
            closeSocket();
            return false;
        }
    }

    /** Closes the connection for good: no reconnect follows. */
    public synchronized void disconnect() {
        // Cleared before the shutdown, so an open() already past its isShutdown check takes the
        // no-retry branch instead of scheduling another attempt.
        autoReconnect = false;
        boolean wasConnected = connected;
        if (executor != null) {
            // shutdownNow interrupts the pool threads, but a blocked socket read only ends when
            // closeSocket() below closes the socket.
            executor.shutdownNow();
        }
        closeSocket();
        if (wasConnected) {
            notifyStatus(STATUS_DISCONNECTED, 0);
        }
    }

    private void closeSocket() {
        connected = false;
        Socket s = socket;
        socket = null;
        out = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void notifyStatus(int status, int code) {
        SocketListener<String> l = listener;
        if (l != null) {
            l.onStatusChanged(status, code);
        }
    }

    /**
     * Fields left unset keep the Java defaults: port 0, maxRetries 0 (no retries), heartbeat off,
     * auto reconnect off, packet mode 0 (line mode) and no tag.
     */
    public static class SocketClientBuilder {
        private String host;
        private int port;
        private int maxRetries;
        private long heartbeatInterval;
        private boolean autoReconnect;
        private int packetMode;
        private String heartbeatData;
        private Object tag;

        public SocketClientBuilder setHost(String host) {
            this.host = host;
            return this;
        }

        public SocketClientBuilder setPort(int port) {
            this.port = port;
            return this;
        }

        public SocketClientBuilder setMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }

        public SocketClientBuilder setHeartbeatInterval(long seconds) {
            this.heartbeatInterval = seconds;
            return this;
        }

        public SocketClientBuilder setAutoReconnect(boolean autoReconnect) {
            this.autoReconnect = autoReconnect;
            return this;
        }

        public SocketClientBuilder setPacketMode(int packetMode) {
            this.packetMode = packetMode;
            return this;
        }

        public SocketClientBuilder setHeartbeatData(String heartbeatData) {
            this.heartbeatData = heartbeatData;
            return this;
        }

        public SocketClientBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public SocketClient build() {
            return new SocketClient(this);
        }
    }
}
