/*
 * Adapts a treadmill that is reached through the SpaxBleManager data cache to the SPAXDevice
 * interface. connect() gets the shared DeviceController, registers connectionListener and
 * connectCallback, and arms a 20 s timeout. The callback then drives connectState and the periodic
 * task. Heartbeats arrive through the listener, and their status value sets the mode field. In the
 * running-like modes each heartbeat is also copied into a TreadmillDataInfo and into countData.
 * buildCommand2 issues commands as DeviceController calls, and its delayed re-checks rely on later
 * heartbeats clearing the pending flags.
 */
package app.treadmill5;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import sampling.ConnectionListener;
import app.device.DeviceController;
import app.metrics.Bounds;
import app.metrics.Counter;
import app.metrics.EventE;
import app.metrics.IntPair;
import app.metrics.Level2;
import app.metrics.Metrics;
import app.metrics.Rect2;
import app.metrics.Size;
import app.metrics.Tag;
import app.metrics.Tint;
import app.metrics.Weight;
import app.util2.LogUtil;

import com.brinetor.SPAXDevice;
import com.brinetor.SpaxBleManager;
import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;
import com.evnera.protocol.control.callback.ConnectCallback;

import java.util.UUID;

public class BleTreadmillDevice extends SPAXDevice {
    private static final String TAG = "i";
    public static final UUID SERVICE_UUID = UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB");
    public static final UUID WRITE_UUID = UUID.fromString("0000FFF2-0000-1000-8000-00805F9B34FB");
    private static final UUID NOTIFY_UUID = UUID.fromString("0000FFF1-0000-1000-8000-00805F9B34FB");
    public static byte[] BASE_UUID_BYTES = new byte[]{(byte) 0xfb, (byte) 0x34, (byte) 0x9b, (byte) 0x5f, (byte) 0x80, (byte) 0x00, (byte) 0x00, (byte) 0x80, (byte) 0x00, (byte) 0x10, (byte) 0x00, (byte) 0x00, (byte) 0xf0, (byte) 0xff, (byte) 0x00, (byte) 0x00};
    public static ParcelUuid SERVICE_PARCEL = ParcelUuid.fromString(SERVICE_UUID.toString());
    public static ParcelUuid NOTIFY_PARCEL = ParcelUuid.fromString(NOTIFY_UUID.toString());
    public static ParcelUuid WRITE_PARCEL = ParcelUuid.fromString(WRITE_UUID.toString());
    /**
     * Mode returned by getMode(). Heartbeat statuses 0 to 7 map it to 5, 7, 8, 6, 1, 6, 2 and 10
     * in turn, and the safety error sets 306. reportHeartBeat and onHeartBeat both read it to
     * decide what to publish.
     */
    private int state = 0;
    /**
     * Shared controller from SpaxBleManager, assigned in connect(). onPeriodicTick and
     * buildCommand2 call it directly, so connect() must have set it first.
     */
    private DeviceController connection;
    /**
     * Last range received in onTreadmillRange. Whether it is null decides when the speed and slope
     * setters and getters request the range again.
     */
    private Rect2 rangeInfo;
    /**
     * Returned by getCountData(). setCountData overwrites only totalCount and cadenceCount.
     */
    private TreadmillCCountData countData = new TreadmillCCountData();

    /**
     * Speed seen in the previous reportHeartBeat, so currentSpeed is pushed only when the
     * device-reported speed changes.
     */
    private int lastSpeed2;
    /**
     * Set by operation 1 in buildCommand2 and cleared by heartbeat status 1 or 2. If it is still
     * set after 1100 ms, resistance 0 and then 1 are sent again.
     */
    private boolean pausePending = false;
    /**
     * Set by operation 2 and cleared by heartbeat status 0, 3, 4, 5 or 6. If it is still set after
     * 800 ms, resistance 0 is sent.
     */
    private boolean stopPending = false;

    public BleTreadmillDevice(BluetoothDevice device) {
        // The 2 passed to SPAXDevice equals the deviceModel value assigned in initialize2.
        super(device, 2);
    }

    /**
     * The first argument goes into totalCount. reportHeartBeat passes the cadence metric here
     * while in mode 8 and zeros otherwise, and onError always zeros both fields.
     */
    private void setCountData(int speed, int cadenceCount) {
        countData.totalCount = speed;
        countData.cadenceCount = cadenceCount;
    }

    static String getTag3() {
        return TAG;
    }

    /**
     * Builds a TreadmillDataInfo from one heartbeat using the getter-to-setter pairing below, with
     * the speed metric multiplied by 10 into energy. An exception stops the filling at that point,
     * but the partly filled info is still passed to handleDataInfo.
     */
    private void reportHeartBeat(Metrics metrics) {
        TreadmillDataInfo dataInfo = new TreadmillDataInfo();
        try {
            dataInfo.setDuration(metrics.getHeartRate());
            dataInfo.setDistance(metrics.getTime());
            dataInfo.setEnergy(metrics.getSpeed() * 10);
            dataInfo.setSpeed(metrics.getCadence());
            dataInfo.setSlope(metrics.getIncline());
            dataInfo.setHeartRate(metrics.getDistance());
            dataInfo.setCadenceCount(metrics.getSteps());
            dataInfo.setStatus(metrics.getCalories());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // countData carries live counts only in mode 8. Every other published mode zeros them, so
        // mode 1 resets the counters that getCountData() exposes.
        if (state == 8) {
            setCountData(metrics.getCadence(), metrics.getSteps());
        } else {
            setCountData(0, 0);
        }
        handleDataInfo(dataInfo);
        // currentSpeed follows the device only when the reported speed changes and the mode is
        // neither 1 nor 2, so a locally set speed survives those modes. Example: last 50, new 60
        // in mode 8 gives currentSpeed 60, and a repeated 60 leaves it alone.
        if (lastSpeed2 != dataInfo.getSpeed()) {
            if (getMode() != 1 && getMode() != 2) {
                currentSpeed = dataInfo.getSpeed();
            }
        }
        lastSpeed2 = dataInfo.getSpeed();
    }

    /**
     * Maps controller connection states to connectState values 1, 2 and 0 and notifies with codes
     * 200, 203 and 202. The log prints connectState before it is updated.
     */
    private ConnectCallback connectCallback = new ConnectCallback() {
        @Override
        public void onConnectionStateChanged(ConnectCallback.ConnectionState state) {
            LogUtil.logInfo(getTag3(), "connectDevice State: " + connectState.get());
            switch (state) {
                case CONNECTING:
                    connectState.set(1);
                    notifyConnectState(200, BleTreadmillDevice.this);
                    break;
                case CONNECTED:
                    // On connect, the range is requested and the periodic task is started before
                    // connectState becomes 2 and code 203 goes out.
                    queryMaxSpeedRange2();
                    togglePeriodicTask(true);
                    connectState.set(2);
                    notifyConnectState(203, BleTreadmillDevice.this);
                    break;
                case GATT_ERROR:
                case DISCONNECTED:
                    // GATT_ERROR falls through to the same handling as DISCONNECTED. Stopping the
                    // periodic task keeps onPeriodicTick from calling the controller after the
                    // link drops.
                    togglePeriodicTask(false);
                    connectState.set(0);
                    notifyConnectState(202, BleTreadmillDevice.this);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Starting the controller is how the range is requested here, and onTreadmillRange later
     * receives the answer. Before connect() has set connection this does nothing.
     */
    private void queryMaxSpeedRange2() {
        LogUtil.logInfo(TAG, "queryMaxSpeedRange()");
        if (connection == null) {
            return;
        }
        connection.start();
    }

    @Override
    public int getMaxSpeed2() {
        if (rangeInfo != null) {
            queryMaxSpeedRange2();
        }
        return super.getMaxSpeed2();
    }

    @Override
    public int getMinSpeed2() {
        if (rangeInfo != null) {
            queryMaxSpeedRange2();
        }
        return super.getMinSpeed2();
    }

    @Override
    public ParcelUuid getNotifyUuid() {
        return NOTIFY_PARCEL;
    }

    @Override
    public int getMode() {
        return state;
    }

    @Override
    public ParcelUuid getServiceUuid() {
        return SERVICE_PARCEL;
    }

    @Override
    public void setSlope(float value) {
        super.setSlope(value);
        // Until a range has arrived, every slope or speed change asks for it again.
        if (rangeInfo == null) {
            queryMaxSpeedRange2();
        }
    }

    @Override
    public float getSlopeStep() {
        return 1.0f;
    }

    @Override
    public void setSpeed3(int speed) {
        super.setSpeed3(speed);
        if (rangeInfo == null) {
            queryMaxSpeedRange2();
        }
    }

    @Override
    public int getSpeedStep() {
        return 1;
    }

    @Override
    public ParcelUuid getCharacteristicUuid() {
        return WRITE_PARCEL;
    }

    @Override
    public void initialize2
            (Context context) {
        this.context = context;
        deviceModel = 2;
        super.initialize2(context);
    }

    @Override
    protected void onPeriodicTick() {
        connection.setParameters(0, 10, 10);
    }

    /**
     * Turns an operation code into DeviceController calls rather than bytes, so it always returns
     * null. Operation 0 sends resistance 0, 1 sends resistance 1, 2 sends resistance 3, 4 and 5
     * send currentSpeed, and 6 and 7 send currentSlope truncated to int. Any other code does
     * nothing.
     */
    @Override
    public byte[] buildCommand2(int operation) {
        switch (operation) {
            case 0:
                connection.setResistance(0);
                break;
            case 1:
                connection.setResistance(1);
                // The flag is set before the check is posted, so a status 1 or 2 heartbeat within
                // 1100 ms turns the delayed resend into a no-op.
                pausePending = true;
                // Restart if the device has not left the paused state in time
                workerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pausePending) {
                            LogUtil.logInfo(getTag3(), "buildCommand() fix pause issue. restart.");
                            // stop mode
                            connection.setResistance(0);
                            // start
                            connection.setResistance(1);
                        }
                    }
                }, 1100);
                break;
            case 2:
                connection.setResistance(3);
                // Same pattern with an 800 ms window, where heartbeat statuses 0, 3, 4, 5 and 6
                // clear stopPending.
                stopPending = true;
                // Stop if the device has not paused in time
                workerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (stopPending) {
                            LogUtil.logInfo(getTag3(), "buildCommand() fix no pause issue. stop.");
                            // stop mode
                            connection.setResistance(0);
                        }
                    }
                }, 800);
                break;
            case 4:
            case 5:
                connection.setSpeed(currentSpeed);
                break;
            case 6:
            case 7:
                connection.setMode((int) currentSlope);
                break;
            default:
                return null;
        }
        return null;
    }

    /**
     * Reuses the manager's shared data cache and initializes it once if it is absent. With an
     * empty MAC nothing is connected and no timeout is armed.
     */
    @Override
    public void connect() {
        LogUtil.logInfo(TAG, "connnetDevice()");
        connection = SpaxBleManager.getInstance().getDataCache();
        if (connection == null) {
            SpaxBleManager.getInstance().initDataCache();
            connection = SpaxBleManager.getInstance().getDataCache();
        }
        if (connection != null) {
            if (!TextUtils.isEmpty(getMacAddress2())) {
                // Disconnecting first drops any earlier link on the shared controller before the
                // listener is added and a new connection is opened.
                connection.disconnect();
                connection.addListener(connectionListener);
                if (getMacAddress2() != null) {
                    LogUtil.logInfo(TAG, "connnetDevice() " +getMacAddress2());
                    // The address actually dialled comes from bluetoothDevice, while
                    // getMacAddress2() only decides whether the call happens.
                    connection.connect( bluetoothDevice.getAddress(), connectCallback);
                } else {
                    LogUtil.logInfo(TAG, "connnetDevice() null address");
                }
                // Removing the callback before posting keeps at most one 20 s timeout pending
                // across repeated connect() calls.
                mainHandler.removeCallbacks(connectTimeout);
                mainHandler.postDelayed(connectTimeout, 20 * 1000);
            }
        }
    }

    @Override
    public void connectDevice2(String macAddress, boolean forceFixedSpeed) {
        // Defaults that hold until onTreadmillRange reports real limits: no slope range and a top
        // speed of 120.
        minSlope = 0;
        maxSlope = 0;
        maxSpeed = 120;
        super.connectDevice2(macAddress, forceFixedSpeed);
    }

    /**
     * Receives controller events. onHeartBeat and onError maintain the mode, onTreadmillRange
     * fills the speed and slope limits, and the other callbacks only log or defer to the base
     * listener.
     */
    private ConnectionListener connectionListener = new ConnectionListener() {
        // Set when onError sees error value 7. The next heartbeat sends code 307 and clears the
        // flag, giving one insertion notice per removal.
        private boolean safetyRemoved;

        @Override
        public void onHeartBeat(Metrics heartBeat) {
            super.onHeartBeat(heartBeat);
            // The device status arrives in the calories slot of Metrics.
            int deviceStatus = heartBeat.getCalories();
            String statusText = "待机";
            // Each status sets the mode only when it differs, so the notifications for statuses 1,
            // 4 and 6 fire once per transition rather than on every heartbeat.
            switch (deviceStatus) {
                case 0:
                    if (state != 5) {
                        state = 5;
                    }
                    stopPending = false;
                    break;
                case 1:
                    if (state != 7) {
                        state = 7;
                        notifyError(new StatusCode(2, "跑步机倒计时"));
                    }
                    statusText = "3秒倒计时启动";
                    pausePending = false;
                    break;
                case 2:
                    if (state != 8) {
                        state = 8;
                    }
                    statusText = "运行中";
                    pausePending = false;
                    break;
                case 3:
                    if (state != 6) {
                        state = 6;
                    }
                    stopPending = false;
                    statusText = "即将暂停";
                    break;
                case 4:
                    if (state != 1) {
                        state = 1;
                        notifyError(new StatusCode(65, "跑步机暂停"));
                    }
                    stopPending = false;
                    statusText = "暂停";
                    break;
                case 5:
                    if (state != 6) {
                        state = 6;
                    }
                    stopPending = false;
                    statusText = "即将停止";
                    break;
                case 6:
                    if (state != 2) {
                        state = 2;
                        StatusCode status = new StatusCode(8, "跑步机停止");
                        notifyError(status);
                    }
                    stopPending = false;
                    statusText = "停止";
                    break;
                case 7:
                    if (state != 10) {
                        state = 10;
                    }
                    statusText = "不可启动";
                    break;
                default:
                    break;
            }
            // Heartbeats are published only in modes 8, 1, 5, 7 and 6. Statuses 6 and 7 (modes 2
            // and 10) and the safety mode 306 are not published.
            if (state == 8 ||
                    state == 1 ||
                    state == 5 ||
                    state == 7 ||
                    state == 6) {
                reportHeartBeat(heartBeat);
            }

            // 安全锁
            if (safetyRemoved) {
                StatusCode status = new StatusCode(307, "安全锁插入");
                notifyError(status);
                safetyRemoved = false;
                LogUtil.logInfo(getTag3(), "safeout ...");
            }

            // Diagnostic output only: the speed metric is divided by 100 and the time metric by
            // 1000 for display.
            String logText = ((float) heartBeat.getSpeed() / 100) + "kcal," + ((float) heartBeat.getTime() / 1000) + "千米," + heartBeat.getHeartRate() + "秒,速度:" + heartBeat.getCadence()
                    + ",状态：" + statusText;
            LogUtil.logInfo(getTag3(), "onHeartBeat() " + logText);

        }

        @Override
        public void onKeyCode(Counter jmpCounter) {
            super.onKeyCode(jmpCounter);
            LogUtil.logInfo(getTag3(), "onKeyCode() " + jmpCounter.getCount());
        }

        @Override
        public void onError(IntPair errorCode) {
            super.onError(errorCode);
            // Error value 7 triggers the safety handling once, because mode 306 blocks repeats
            // until a heartbeat status moves the mode elsewhere. Every error of any value zeros
            // countData.
            if (errorCode.getValue() == 7 && state != 306) {
                StatusCode status = new StatusCode(1000, "安全锁脱落");
                notifyError(status);
                state = 306;
                LogUtil.logInfo(getTag3(), "--anquan-save  ----out ");
                safetyRemoved = true;
            }
            setCountData(0, 0);
            Log.d("times", "-----errorCode2=" + errorCode.getValue());
        }

        @Override
        public void onTag(Tag tag) {
            super.onTag(tag);
        }

        @Override
        public void onPause() {
            super.onPause();
        }

        @Override
        public void onStop() {
            super.onStop();
        }

        @Override
        public void onEvent(EventE event) {
            super.onEvent(event);
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onBounds(Bounds bounds) {
            super.onBounds(bounds);
        }

        @Override
        public void onTreadmillOtherState(Tint otherState) {
            super.onTreadmillOtherState(otherState);
            LogUtil.logInfo(getTag3(), "onTreadmillOtherState() " + otherState.toString());
        }

        // Stores the reported limits: left is the minimum speed, top the maximum speed, right the
        // minimum slope and bottom the maximum slope. Once rangeInfo is non-null, setSlope and
        // setSpeed3 stop requesting the range. The log divides speeds by 10, so top 120 prints as
        // 12.0.
        @Override
        public void onTreadmillRange(Rect2 rect2) {
            super.onTreadmillRange(rect2);
            LogUtil.logInfo(getTag3(), "onTreadmillRang()");
            if (rect2 != null) {
                try {
                    rangeInfo = rect2;
                    minSpeed = rect2.getLeft();
                    maxSpeed = rect2.getTop();
                    minSlope = rect2.getRight();
                    maxSlope = rect2.getBottom();

                    String logText = "最大速度：" + (float) rect2.getTop() / 10 + "km/h,最小速度：" + (float) rect2.getLeft() / 10 + "km/h" + ",最大坡度：" + rect2.getBottom() + ",最小坡度：" + rect2.getRight();
                    LogUtil.logInfo(getTag3(), "onTreadmillRang() " + logText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onTreadmillRunning() {
            super.onTreadmillRunning();
            LogUtil.logInfo(getTag3(), "onTreadmillRunning()");
        }

        @Override
        public void onSize(Size size) {
            super.onSize(size);
        }

        @Override
        public void onLevel(Level2 level2) {
            super.onLevel(level2);

        }

        @Override
        public void onTreadmillState(Weight weight) {
            super.onTreadmillState(weight);
            LogUtil.logInfo(getTag3(), "onTreadmillState() " + weight.getWeight());
        }

    };

    /**
     * Runs 20 s after connect() and fails with code 100 only if connectState is still 1 at that
     * moment.
     */
    private Runnable connectTimeout = new Runnable() {
        @Override
        public void run() {
            if (connectState.get() == 1) {
                failWithError("连接超时", 100);
            }
        }
    };

    @Override
    public void closeAndReset() {
        LogUtil.logInfo(TAG, "disconnectDevice()");
        connectState.set(0);
        if (connection == null) {
            return;
        }
        connection.removeListener(connectionListener);
        mainHandler.removeCallbacks(connectTimeout);
        connection.disconnect();
    }

    @Override
    protected boolean isDirectNotify() {
        return true;
    }

    @Override
    public TreadmillCCountData getCountData() {
        return countData;
    }
}
