/*
 * Acts as a mirror peripheral in tests. The constructor builds the GATT service, and discovered()
 * answers a classic discovery the app already runs. accept() must come after the app has opened
 * its GATT. It takes the newest GATT opened to the device, publishes the service, puts Link
 * between that GATT and the app's callback, and starts the loopback socket thread. Writes then
 * reach received() through Link, which answers the status request with the socket port. On the
 * socket, serve() records each JSON command and updates playing until stop() closes both sockets.
 */
package ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for a fitness mirror, on Robolectric's Bluetooth shadows and a socket on 127.0.0.1.
 * It answers classic discovery with its name, serves service 0000b81d-0000-1000-8000-11805f9b34fb
 * with the write/notify characteristic 7db3e235-3608-41f3-a03c-955fcbd2ea4b, and speaks the
 * frame the app's BleCommandSender writes and PacketParser reads:
 * BB BD cmd(2) length(2) data xor(cmd, length, data) BC, cut into 20-byte writes.
 * It is on Wi-Fi already: a status request (0x5004) is answered with 0x5002 carrying its socket
 * address (4 address bytes, 2 port bytes). On the socket each message is a 4-byte big-endian
 * length and UTF-8 JSON {"cmd": ..., "params": ...}, params being the command's JSON as text.
 * "info" is answered with its name, Wi-Fi, version and the course it plays; "play" starts the
 * course {"id": n}; the heartbeat text is echoed.
 */
public class MirrorPeripheral {
    public static final UUID SERVICE_UUID = UUID.fromString("0000b81d-0000-1000-8000-11805f9b34fb");
    public static final UUID CHARACTERISTIC_UUID = UUID.fromString("7db3e235-3608-41f3-a03c-955fcbd2ea4b");

    private final BluetoothDevice device;
    private final BluetoothGattCharacteristic characteristic;
    private final BluetoothGattService service;
    private final String name;
    private final String ssid;
    private final ByteArrayOutputStream frames = new ByteArrayOutputStream();
    private final List<JsonObject> commands = new CopyOnWriteArrayList<>();
    private ServerSocket server;
    private volatile Socket client;
    private BluetoothGatt gatt;
    private BluetoothGattCallback central;
    private volatile long playing;

    public MirrorPeripheral(String address, String name, String ssid) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        this.name = name;
        this.ssid = ssid;
        service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(characteristic);
    }

    /** Answers a running classic discovery: the system's ACTION_FOUND broadcast for this mirror. */
    public void discovered(Context context) {
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    }

    /**
     * Accepts the GATT connection the app opened and starts listening on its socket; false while
     * the app has not opened a GATT yet.
     */
    public boolean accept() throws IOException {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        if (gatts.isEmpty()) {
            return false;
        }
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread serving = new Thread(this::serve, "mirror-socket");
        serving.setDaemon(true);
        serving.start();
        gatt = gatts.get(gatts.size() - 1);
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        central = shadowGatt.getGattCallback();
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(characteristic);
        shadowGatt.setGattCallback(new Link());
        central.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        return true;
    }

    /** Every command the app sent on the socket, in order. */
    public List<JsonObject> getCommands() {
        return commands;
    }

    /** The id of the course the mirror plays, 0 for none. */
    public long getPlaying() {
        return playing;
    }

    public void stop() {
        try {
            if (client != null) {
                client.close();
            }
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
        }
    }

    private void serve() {
        try (Socket s = server.accept()) {
            client = s;
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                String message = new String(body, StandardCharsets.UTF_8);
                if (!message.startsWith("{")) {
                    send(message);
                    continue;
                }
                JsonObject command = JsonParser.parseString(message).getAsJsonObject();
                commands.add(command);
                String cmd = command.get("cmd").getAsString();
                if ("info".equals(cmd)) {
                    JsonObject info = new JsonObject();
                    info.addProperty("bluetoothName", name);
                    info.addProperty("ssid", ssid);
                    info.addProperty("versionName", "1.0.0");
                    info.addProperty("currentCourseId", playing);
                    reply("info", info);
                } else if ("play".equals(cmd)) {
                    playing = JsonParser.parseString(command.get("params").getAsString()).getAsJsonObject().get("id").getAsLong();
                }
            }
        } catch (IOException | RuntimeException e) {
            // the app closed the link
        }
    }

    private void reply(String cmd, JsonObject params) throws IOException {
        JsonObject message = new JsonObject();
        message.addProperty("cmd", cmd);
        message.addProperty("params", params.toString());
        send(message.toString());
    }

    private synchronized void send(String message) throws IOException {
        byte[] body = message.getBytes(StandardCharsets.UTF_8);
        DataOutputStream out = new DataOutputStream(client.getOutputStream());
        out.writeInt(body.length);
        out.write(body);
        out.flush();
    }

    /** Joins the app's 20-byte writes into frames and answers each whole one. */
    private synchronized void received(byte[] chunk) {
        frames.write(chunk, 0, chunk.length);
        byte[] bytes = frames.toByteArray();
        if (bytes.length < 8 || (bytes[0] & 0xff) != 0xBB || (bytes[1] & 0xff) != 0xBD) {
            frames.reset();
            return;
        }
        int size = (bytes[4] & 0xff) << 8 | (bytes[5] & 0xff);
        if (bytes.length < size + 8) {
            return;
        }
        frames.reset();
        int cmd = (bytes[2] & 0xff) << 8 | (bytes[3] & 0xff);
        if (cmd == 0x5004) {
            int port = server.getLocalPort();
            notifyFrame(0x5002, new byte[]{127, 0, 0, 1, (byte) (port >> 8), (byte) port});
        }
    }

    private void notifyFrame(int cmd, byte[] data) {
        byte[] frame = new byte[data.length + 8];
        frame[0] = (byte) 0xBB;
        frame[1] = (byte) 0xBD;
        frame[2] = (byte) (cmd >> 8);
        frame[3] = (byte) cmd;
        frame[4] = (byte) (data.length >> 8);
        frame[5] = (byte) data.length;
        System.arraycopy(data, 0, frame, 6, data.length);
        byte check = 0;
        for (int i = 2; i < 6 + data.length; i++) {
            check ^= frame[i];
        }
        frame[6 + data.length] = check;
        frame[7 + data.length] = (byte) 0xBC;
        for (int i = 0; i < frame.length; i += 20) {
            byte[] part = java.util.Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20));
            synchronized (characteristic) {
                characteristic.setValue(part);
                central.onCharacteristicChanged(gatt, characteristic);
            }
        }
    }

    /** Sits between the app's GATT and its callback: passes everything on and reads writes. */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            central.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            central.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] written = c.getValue();
            central.onCharacteristicWrite(g, c, status);
            received(written);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            central.onCharacteristicChanged(g, c);
        }
    }
}
