/*
 * Drives the phone side of pairing with the mirror. A scan reports matching devices, and connect
 * opens a GATT link and enables notifications on the mirror characteristic. It then sends 0x5004,
 * and the framed replies decoded in packetParser guide the Wi-Fi setup. When the mirror reports
 * its address, ClientConnector opens a socket, and JSON commands then flow through socketListener
 * and sendCommand. connectingDevice carries the shared state, 0 idle, 1 connecting and 2
 * connected, and init must run before scanning or connecting.
 */
package mirror.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonSyntaxException;
import com.branenex.client.views.my_equipment.bean.MirrorBlueDevice;
import com.branenex.client.views.my_equipment.bean.WiFiInfo;
import com.branenex.client.widget.ConfirmDialog2;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.zennovan.transport.connect.CommandDataBean;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiManager;
import app.util.BluetoothUtils;
import app.util.EmptyUtils;
import app.util.FormatUtils;
import util.Logger2;
import app.util.PermissionUtils;
import app.util.PrefsUtils;
import com.branenex.frame.util.parser.JsonUtil;
import socket.SocketListener;

public class BluetoothMirrorManager {
    private static volatile BluetoothMirrorManager instance;

    public static BluetoothMirrorManager getInstance() {
        if (instance == null) {
            synchronized (BluetoothMirrorManager.class) {
                if (instance == null) {
                    instance = new BluetoothMirrorManager();
                }
            }
        }
        return instance;
    }

    private BluetoothMirrorManager() {
        //空
    }

    private Context context;

    /**
     * Shows a one-button dialog only while the activity is alive; the optional callback runs when
     * that button is pressed, and nothing happens for a destroyed activity.
     */
    public static void showConnectError(Activity activity, Function0<Void> callback){
        if (!activity.isDestroyed()) {
            ConfirmDialog2 dialog = new ConfirmDialog2(activity);
            dialog.setTitleText("连接失败，请检查");
            dialog.setMessage("1.镜子电源是否开启\n2.健身镜是否和手机处于同一网络下");
            dialog.setCancelVisible(false);
            dialog.setYesText("知道了");
            dialog.setListener(new ConfirmDialog2.ConfirmListener() {
                @Override
                public void onCancelClick() {
                }

                @Override
                public void onYesClick() {
                    if (callback != null) {
                        callback.invoke();
                    }
                }
            });
            dialog.show();
        }
    }


    public BluetoothManager bluetoothManager;

    private BluetoothGatt bluetoothGatt;

    //uuid
    public static UUID serviceUuid = UUID.fromString("0000b81d-0000-1000-8000-11805f9b34fb");

    public static String TAG = "MirrorManager";

    private BluetoothAdapter bluetoothAdapter;

    /**
     * Every event is delivered to each registered callback in registration order; adding the same
     * callback twice makes it hear each event twice.
     */
    private List<MirrorCallback> listeners = new ArrayList<>();

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that first
     * calls getInstance; it runs the 10 s scan timeout and the 500 ms retry.
     */
    private Handler handler = new Handler();

    /**
     * onCharacteristicChanged parses only values from this characteristic, and enableNotifications
     * looks for it under serviceUuid.
     */
    public static UUID characteristicUuid = UUID.fromString("7db3e235-3608-41f3-a03c-955fcbd2ea4b");

    /**
     * Restored from preferences in init and replaced and saved whenever the socket reports status
     * 2.
     */
    private MirrorBlueDevice lastConnectedDevice;


    /**
     * 当前正在连接或者已连接设备
     */
    private MirrorBlueDevice connectingDevice;

    /**
     * 蓝牙搜索接收
     */
    private BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Called before any filtering, so every discovery broadcast reaches the tracking
            // helper.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                Logger2.debug(TAG, "开始扫描...");

            }
            // 当EXTRA_DEVICE被找到时
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice dev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (dev != null) {
                    // Only devices whose name contains this text are reported; unnamed devices are
                    // skipped here.
                    if (dev.getName() != null && dev.getName().contains("智能运动镜")) {
                        Logger2.debug(TAG, "onScanResult name:" + dev.getName() + " mac:" + dev.getAddress());

                        String name = dev.getName();
                        if (TextUtils.isEmpty(name)) {
                            name = dev.getAddress();
                        }
                        String mac = dev.getAddress();
                        // Each callback receives a new device object, with state copied from
                        // connectingDevice when the MAC matches and 0 otherwise, so a list can
                        // show which entry is connecting or connected.
                        for (MirrorCallback listener : listeners) {
                            int state = 0;
                            if (connectingDevice != null) {
                                if (mac.equals(connectingDevice.getAddress())) {

                                    state = connectingDevice.getState();
                                }
                            }
                            listener.onDeviceFound(new MirrorBlueDevice(name, mac, state));
                        }

                    }
                }
            }
            if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                Logger2.debug(TAG, "扫描结束.");
            }


        }
    };
    /**
     * 扫描回调
     */
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            // Unlike discoveryReceiver, LE results are not filtered by name; a device with no name
            // is reported under its address.
            for (ScanResult result : results) {
                Logger2.debug(TAG, "onBatchScanResults name:" + result.getDevice().getName() + " mac:" + result.getDevice().getAddress());
                String name = result.getDevice().getName();
                if (TextUtils.isEmpty(name)) {
                    name = result.getDevice().getAddress();
                }
                String mac = result.getDevice().getAddress();
                for (MirrorCallback listener : listeners) {
                    int state = 0;
                    if (connectingDevice != null) {
                        if (mac.equals(connectingDevice.getAddress())) {

                            state = connectingDevice.getState();
                        }
                    }
                    listener.onDeviceFound(new MirrorBlueDevice(name, mac, state));
                }
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            for (MirrorCallback listener : listeners) {
                listener.onScanFinished();
            }
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            Logger2.debug(TAG, "onScanResult name:" + result.getDevice().getName() + " mac:" + result.getDevice().getAddress());
            String name = result.getDevice().getName();
            if (TextUtils.isEmpty(name)) {
                name = result.getDevice().getAddress();
            }
            String mac = result.getDevice().getAddress();
            for (MirrorCallback listener : listeners) {
                int state = 0;
                if (connectingDevice != null) {
                    if (mac.equals(connectingDevice.getAddress())) {

                        state = connectingDevice.getState();
                    }
                }
                listener.onDeviceFound(new MirrorBlueDevice(name, mac, state));
            }
        }
    };


    /**
     * 蓝牙回调接口
     */
    public static abstract class MirrorCallback {
        /**
         * The scan and Wi-Fi hooks default to doing nothing; only onConnectionChanged and
         * onCommandReceived must be implemented.
         */
        public void onDeviceFound(MirrorBlueDevice device) {
        }

        public void onScanFinished() {
        }

        public void onScanStarted() {
        }

        public abstract void onConnectionChanged(MirrorBlueDevice currentDevice);

        public abstract void onCommandReceived(@NonNull String cmd, @NonNull String params);

        public void onWifiInfoSent() {
        }

        public void onWifiRequired() {
        }

        public void onWifiInfoReceived() {
        }

        public void onWifiFailed() {
        }

        public void onWifiConnected() {
        }

        public void onConnectFailed() {

        }
    }

    private PacketParser packetParser = new PacketParser(new PacketParser.PacketListener() {
        @Override
        public void onPacketReceived(byte[] data, int cmdCode) {
            HexLog.logHex("read package", data, data.length);
            // Offsets follow the frame that BleCommandSender builds: bytes 2-3 hold the command,
            // bytes 4-5 the payload length, and the payload starts at 6. Frames shorter than 8
            // bytes are dropped.
            if (data.length < 8) {
                return;
            }

            // Big-endian: the bytes 50 02 give 0x5002.
            int cmd = (data[2] & 0xFF) << 8 | (data[3] & 0xFF);
            int size = (data[4] & 0xFF) << 8 | (data[5] & 0xFF);

            // The returned ssid is only logged when the declared size fits inside the frame; no
            // callback receives it.
            if (cmd == 0x5003 && size <= data.length - 6) {
                byte[] dataSize = new byte[size];
                System.arraycopy(data, 6, dataSize, 0, size);
                String ssid = new String(dataSize, StandardCharsets.UTF_8);
                Logger2.debug(TAG, "ssid: " + ssid);
            }

            if (cmd == 0x5000) {
                Logger2.debug(TAG, "当前没有Wifi连接，需要wifi信息");
                for (MirrorCallback listener : listeners) {
                    listener.onWifiRequired();
                }
            }

            // The link is torn down, and listeners see the device drop to state 0 through
            // disconnect.
            if (cmd == 0x5008) {
                Logger2.debug(TAG, "收到镜子重置，断开连接");
                disconnect();
            }

            if (cmd == 0x5001) {
                Logger2.debug(TAG, "已收到WiFi信息，连接中");
                for (MirrorCallback listener : listeners) {
                    listener.onWifiInfoReceived();
                }
            }

            if (cmd == 0x5002) {
                if (size == 6 && data.length >= 12) {
                    int ip1 = data[6] & 0xFF;
                    int ip2 = data[7] & 0xFF;
                    int ip3 = data[8] & 0xFF;
                    int ip4 = data[9] & 0xFF;

                    int port = ((data[10] & 0xFF) << 8) | (data[11] & 0xFF);

                    String ip = MessageFormat.format("{0}.{1}.{2}.{3}", ip1, ip2, ip3, ip4);
                    Logger2.debug(TAG, "Wifi已连接，连接地址" + ip);
                    ClientConnector.getInstance().connect(ip, port, socketListener);
                }

                // Listeners get onWifiConnected for every 0x5002, whether or not an address was
                // parsed.
                for (MirrorCallback listener : listeners) {
                    listener.onWifiConnected();
                }

            }

            if (cmd == 0x5007) {
                Logger2.debug(TAG, "WiFi连接失败");
                for (MirrorCallback listener : listeners) {
                    listener.onWifiFailed();
                }
            }
        }
    });


    /**
     * socket回调
     */
    private SocketListener<String> socketListener = new SocketListener<String>() {
        @Override
        public void onMessage(String message, int bodySize) {
            Logger2.debug(TAG, message);
            try {
                // Each socket message is parsed as a CommandDataBean; only a JsonSyntaxException
                // is caught, which logs and drops the message.
                CommandDataBean commandDataBean = JsonUtil.getInstance().fromJson(message, CommandDataBean.class);

                // The mirror's "disconnect" command reports a Wi-Fi failure first and then tears
                // down both the GATT link and the socket, without forwarding the command.
                if (commandDataBean.getCmd().equals("disconnect")) {
                    for (MirrorCallback listener : listeners) {
                        listener.onWifiFailed();
                    }
                    disconnect();
                    return;
                }

                for (MirrorCallback listener : listeners) {
                    // Null params become an empty string, so onCommandReceived never gets null.
                    listener.onCommandReceived(commandDataBean.getCmd(), commandDataBean.getParams() == null ? "" : commandDataBean.getParams().toString());
                }
            } catch (JsonSyntaxException e) {
                Logger2.debug(TAG, "onMessageResponseClient exception:" + e.toString());
                e.printStackTrace();
            }
        }

        @Override
        public void onStatusChanged(int status, int statusCode) {
            // Status 2 is treated as connected. The device is marked 2 and saved as JSON under
            // "last_connected_device", which init reads back; listeners are told, and then "info"
            // and "config" are sent over the new socket.
            if (status == 2) {
                connectingDevice.setState(2);
                lastConnectedDevice = connectingDevice;
                PrefsUtils.put(context, "last_connected_device", JsonUtil.getInstance().toJson(lastConnectedDevice));
                for (MirrorCallback listener : listeners) {
                    listener.onConnectionChanged(connectingDevice);
                }
                sendSimpleCommand("info");
                try {
                    String userName = "";
                    if (ApiManager.getInstance().getUserProfile() != null) {
                        userName = ApiManager.getInstance().getUserProfile().getNickName();
                    }
                    // The config sends the token and the nickname, which is empty when no profile
                    // is loaded.
                    sendCommand("config", new JSONObject().put("deviceType", "Android").put("token", ApiManager.getInstance().getToken()).put("nickname", userName).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logger2.debug(TAG, "连接成功");
            } else {
                // A client that exists with reconnect turned off is read as a deliberate close and
                // left alone. Otherwise status 3 also raises onWifiFailed, and every status other
                // than 2 ends in disconnect.
                if (ClientConnector.getClient() != null && !ClientConnector.getClient().isReconnectEnabled()) {
                    Logger2.debug(TAG, "主动断开连接");
                } else {
                    Logger2.debug(TAG, "连接失败" + status);
                    if (status == 3) {
                        for (MirrorCallback listener : listeners) {
                            listener.onWifiFailed();
                        }
                    }
                    disconnect();
                }
            }
        }
    };

    private boolean isConnecting = false;

    /**
     * Limits the retry after status 133 to one per call to connect.
     */
    private boolean retried133 = false;

    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Logger2.debug(TAG, "onConnectionStateChange:" + status + " newState:" + newState);
            // On success, a connected state goes on to service discovery, and a disconnected state
            // tears everything down.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    bluetoothGatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    disconnect();
                }
            } else {
                // Any failure status is torn down first. Status 133 then gets one reconnect 500 ms
                // later, which uses connectingDevice since disconnect keeps it.
                disconnect();
                if(status == 133 && !retried133){
                    Logger2.debug(TAG,"蓝牙状态回调133错误，重新尝试一次；延迟500ms后操作；");
                    handler.postDelayed(this::retryConnect, 500);
                }

            }

        }


        // connect clears retried133, so the flag is set after the call; set before it, a second
        // 133 would trigger another retry.
        private void retryConnect(){
            Logger2.debug(TAG,"正在重试链接");
            connect(connectingDevice);
            retried133 = true;
        }
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Discovery ends the setup. Once notifications are on, the empty 0x5004 command is
            // sent through gattWatcher; if the service or characteristic is missing, nothing is
            // sent.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                //注册收到的消息
                if (enableNotifications(gatt, bluetoothGatt)) {
                    return;
                }
                //发送指令通知
                BleCommandSender.sendCommandWithData(0x5004, new byte[0], gattWatcher);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // Values from other characteristics are ignored. The watcher is updated with the
            // callback's gatt before the bytes reach packetParser.
            if (characteristic.getUuid().equals(characteristicUuid)) {
                if (gattWatcher != null) {
                    gattWatcher.updateGatt(gatt);
                }
                HexLog.logHex("onCharacteristicChanged", characteristic.getValue(), characteristic.getValue().length);

                packetParser.parse(characteristic.getValue(), characteristic.getValue().length);
            }
        }
    };


    public void addListener(MirrorCallback listener) {
        this.listeners.add(listener);
    }

    /**
     * Must run before scan or connect, since it sets context, bluetoothManager and
     * bluetoothAdapter. A stored device that fails to parse is ignored, leaving
     * lastConnectedDevice null.
     */
    public void init(Context context) {
        this.context = context;
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();

        String connectedDevice = (String) PrefsUtils.get(this.context, "last_connected_device", "");
        try {
            if (FormatUtils.isNotEmpty(connectedDevice)) {
                lastConnectedDevice = JsonUtil.getInstance().fromJson(connectedDevice, MirrorBlueDevice.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        //蓝牙搜索
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // The same receiver is registered three times, once for each action, and onReceive tells
        // them apart by action.
        context.registerReceiver(discoveryReceiver, filter);
        // 扫描开始时广播
        IntentFilter filter2 = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        context.registerReceiver(discoveryReceiver, filter2);
        // 扫描结束时广播
        IntentFilter filter3 = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.registerReceiver(discoveryReceiver, filter3);

    }

    private boolean hasPermissions() {
        return EmptyUtils.isEmpty(PermissionUtils.getDeniedPermissions(context, BluetoothUtils.getRequiredPermissions()));
    }

    /**
     * Returns true for failure, when the service or characteristic is missing. The service is
     * looked up on the second argument, notification is enabled through the first, and the only
     * call passes the same connection twice.
     */
    static boolean enableNotifications(BluetoothGatt gatt, BluetoothGatt bluetoothGatt) {
        BluetoothGattService service = bluetoothGatt.getService(BluetoothMirrorManager.serviceUuid);
        if (service == null) {
            return true;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUuid);
        if (characteristic == null) {
            return true;
        }
        gatt.setCharacteristicNotification(characteristic, true);
        return false;
    }

    /**
     * With no socket client the command is dropped silently, but the log line is still written.
     */
    public void sendCommand(String cmd, Object param) {
        if (ClientConnector.getClient() != null) {
            ClientConnector.getClient().send(JsonUtil.getInstance().toJson(new CommandDataBean(cmd, param)));
        }
        Logger2.debug(TAG, "sendMsgToServer cmd:" + cmd);
    }


    /**
     * Replaced with each new GATT object in connect and null before the first connect; it is the
     * PacketWriter for every BLE command.
     */
    private GattWatcher gattWatcher;

    /**
     * The JSON of the ssid and password goes out as the payload of 0x5000. onWifiInfoSent fires as
     * soon as the task is queued, before any chunk has been written.
     */
    public void sendWifiInfo(String ssid, String pwd) {
        WiFiInfo wiFiInfo = new WiFiInfo();
        wiFiInfo.setPassword(pwd);
        wiFiInfo.setSsid(ssid);
        String text = JsonUtil.getInstance().toJson(wiFiInfo);
        Logger2.debug(TAG, "sendWifiInfo ssid:" + ssid);
        BleCommandSender.sendCommandWithData(0x5000, text.getBytes(), gattWatcher);
        for (MirrorCallback listener : listeners) {
            listener.onWifiInfoSent();
        }
    }

    //连接蓝牙
    public void connect(MirrorBlueDevice device) {
        // Each call starts a fresh retry budget for status 133, ends any scan and marks the device
        // as connecting (state 1).
        retried133 = false;
        scan(false);
        this.connectingDevice = device;
        device.setState(1);

        BluetoothDevice remoteDevice = null;
        if (bluetoothAdapter != null) {
            remoteDevice = bluetoothAdapter.getRemoteDevice(device.getAddress());
        }
        if (remoteDevice != null) {
            for (MirrorCallback listener : listeners) {
                listener.onConnectionChanged(connectingDevice);
            }
            // If the system already holds a GATT connection to this device, the existing
            // bluetoothGatt is told to disconnect first.
            List<BluetoothDevice> devices = bluetoothManager.getConnectedDevices(BluetoothGatt.GATT);
            if (devices!=null&&!devices.isEmpty()&&bluetoothGatt!=null){
                for (BluetoothDevice bd : devices){
                    if (bd.getAddress().equals(device.getAddress())){
                        bluetoothGatt.disconnect();
                    }
                }
            }
            Logger2.info(TAG,  "mBluetoothGatt isNotNull："+(bluetoothGatt!=null));
            // For the same device, the existing GATT object reconnects and gattWatcher is kept; a
            // different device gets the old object closed and a new LE connection with autoConnect
            // off.
            if (bluetoothGatt != null && bluetoothGatt.getDevice().getAddress().equals(remoteDevice.getAddress())){
                Logger2.debug(TAG,"mBluetoothGatt 不为空并且设备一致 直接connect");
                bluetoothGatt.connect();
                return;
            }
            if (bluetoothGatt != null) {
                bluetoothGatt.close();
            }
            bluetoothGatt = remoteDevice.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
            gattWatcher = new GattWatcher(bluetoothGatt);
        } else {
            // remoteDevice is null only when init has not set an adapter, and that is reported as
            // onConnectFailed.
            for (MirrorCallback listener : listeners) {
                listener.onConnectFailed();
            }
        }
    }

    /**
     * Tears down in order: disconnect, close, clear the service cache, then null the field so the
     * next connect builds a new GATT object. It also closes the socket and sets connectingDevice
     * to 0. It runs from several callbacks, so listeners may hear state 0 more than once.
     */
    public void disconnect() {
        try {
            if (bluetoothGatt != null) {
                bluetoothGatt.disconnect();
                bluetoothGatt.close();
                refreshGatt(bluetoothGatt);
                bluetoothGatt = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ClientConnector.getClient() != null) {
            ClientConnector.getClient().disconnect();
        }
        if (connectingDevice != null) {
            connectingDevice.setState(0);
            for (MirrorCallback listener : listeners) {
                listener.onConnectionChanged(connectingDevice);
            }
        }


    }
    /**
     * Reflectively calls the hidden refresh method of BluetoothGatt to drop cached services; any
     * failure is logged and returns false.
     */
    private boolean refreshGatt(BluetoothGatt gatt) {
        if (gatt != null) {
            try {
                Method refresh = gatt.getClass().getMethod("refresh");
                if (refresh != null) {
                    return (Boolean) refresh.invoke(gatt);
                }
            } catch (Exception e) {
                Logger2.debug("---", "An exception occurred while refreshing device");
            }
        }
        return false;
    }
    public MirrorBlueDevice getConnectingDevice() {
        return connectingDevice;
    }

    public MirrorBlueDevice getLastConnectedDevice() {
        return lastConnectedDevice;
    }

    /**
     * Needs both the state-2 flag and a socket client that reports itself connected; either one
     * alone is not enough.
     */
    public boolean isConnected() {
        return connectingDevice != null && connectingDevice.getState() == 2
                && ClientConnector.getClient() != null && ClientConnector.getClient().isConnected();
    }

    public void removeListener(MirrorCallback listener) {
        this.listeners.remove(listener);
    }

    /**
     * Without the required permissions it returns at once and fires no callbacks. Since connect
     * calls scan(false), listeners otherwise get onScanFinished on every connect.
     */
    public void scan(boolean isScan) {
        if (!hasPermissions()) {
            return;
        }
        if (isScan) {
            // Classic discovery feeds discoveryReceiver. Every call posts its own 10 s timeout, so
            // two quick scans produce two onScanFinished events.
            bluetoothAdapter.startDiscovery();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (bluetoothAdapter != null) {
                        bluetoothAdapter.cancelDiscovery();
                    }
                    for (MirrorCallback listener : listeners) {
                        listener.onScanFinished();
                    }
                }
            }, 10 * 1000);
            for (MirrorCallback listener : listeners) {
                listener.onScanStarted();
            }
        } else {
            if (bluetoothAdapter != null) {
                bluetoothAdapter.cancelDiscovery();
            }
            for (MirrorCallback listener : listeners) {
                listener.onScanFinished();
            }
        }
    }

    /**
     * @param cmd 不携带参数的命令
     */
    public void sendSimpleCommand(String cmd) {
        sendCommand(cmd, null);
    }

    /** Asks the mirror for the Wi-Fi it sees (it answers with command 0x5003 carrying the ssid). */
    public void scanWifi() {
        // The frame has an empty payload; packetParser only logs the ssid reply and passes it to
        // no callback.
        BleCommandSender.sendCommand(0x5003, gattWatcher);
    }

    public void sendPing() {
        // Sends an empty 0x5006 frame; packetParser has no branch for a reply to it.
        BleCommandSender.sendCommand(0x5006, gattWatcher);
    }
}
