/*
 * Connection and command layer for a Bluetooth LE fitness machine. It serves as the GATT callback
 * for its own link, tracks the link in connectState (0 after failure or close, 1 connecting, 2
 * connected) and keeps speed and slope within limits. connectDevice2 opens the link, and
 * onConnectionStateChange starts service discovery. onServicesDiscovered then routes by device
 * model into handleServiceDiscoverd, the model-0 handshake or subclass hooks. Commands come from
 * the overridable buildCommand2 and are wrapped as Task objects. They run one at a time on the
 * worker thread made by initialize2, where writeBytesToCharacteristic splits payloads into 20-byte
 * chunks and schedules retries. Incoming notifications are parsed and forwarded to SpaxBleManager,
 * together with speed and slope changes.
 */
package com.brinetor;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.brinetor.model.DeviceInfo;
import com.brinetor.model.StatusCode;
import com.brinetor.model.Task;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.scanner.SpaxScanRecord;
import com.brinetor.util.AuthInfoMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.device.events.Startable;
import app.device.events.Starter;
import functions.ThrowingConsumer;
import app.treadmill5.CharacteristicTreadmillDevice;
import app.treadmill5.DknTreadmillDevice;
import app.treadmill5.CountdownTreadmillDevice;
import app.treadmill5.ServiceUuids;
import app.treadmill5.TreadmillDevice2;
import app.treadmill5.TreadmillDevice3;
import device.StepperDevice;
import app.treadmill.TreadmillDevice;
import app.util2.ByteUtils;
import app.util2.DataParseUtil;
import app.util2.LogUtil;
import app.util2.ProtocolHelper;

/**
 * Lint's permission check is suppressed for the whole class, so no Bluetooth call here is checked
 * for missing permissions at build time.
 */
@SuppressLint("MissingPermission")
public class SPAXDevice extends BluetoothGattCallback implements Startable {
    /**
     * Each device has one Timer, which owns a background thread from construction. PeriodicTask
     * ticks run on that thread, not on the worker thread or the main thread.
     */
    private final Timer timer = new Timer();
    /**
     * Upper speed bound for setSpeed3 and increaseSpeed. It starts at 200, becomes 255 in
     * notifyConnected, and can be replaced by limits the machine reports through handleDataInfo.
     */
    protected volatile int maxSpeed = 200;

    /**
     * Scan-time description of a machine: identity fields plus a deviceType label picked from the
     * brand, parcelable so it can be passed between components. SPAXDevice creates one with its
     * device model as the brand.
     */
    @Deprecated
    public static class ScanResultBean implements Parcelable, Serializable {
        private String macAddress;
        private String deviceName;
        private boolean isLocalStore;
        private int brand;
        private String model;
        private String deviceType;
        private String extraData;
        private SpaxScanRecord spaxScanRecord;
        private boolean isOurDevice;
        private int type;

        public BluetoothDevice getDevice() {
            return null;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Only the brand picks the model and deviceType. The BluetoothDevice argument is not
         * stored, and fields such as macAddress and deviceName are still unset while the switch
         * runs.
         */
        public ScanResultBean(BluetoothDevice device, int brand){
            this.brand = brand;
            switch (brand) {
                case 1:
                    this.model = "";
                    this.deviceType = "decathlon";
                    break;
                case 2:
                    this.model = "";
                    this.deviceType = "yishi";
                    break;
                case 3:
                    if (!TextUtils.isEmpty(macAddress)) {
                        this.model = ProtocolHelper.getDeviceModel(macAddress);
                    }
                    this.deviceType = "yipao";
                    break;
                case 4:
                    this.model = "";
                    this.deviceType = "yiwei";
                    break;
                case 7:
                    this.model = "";
                    this.deviceType = "ruizhi";
                    this.deviceName = "IUBU";
                    break;
                case 13:
                    this.model = "";
                    this.deviceType = "tianmaojingli";
                    if(this.deviceName != null && this.deviceName.length() > 18){
                        this.deviceName = this.deviceName.trim().replace("BLE-MESH-","");
                    }
                    break;
                case 25:
                    this.model = "";
                    this.deviceType = "qibabike";
                    break;
                // Any brand without its own case, including 0, gets an empty model and the default
                // label.
                default:
                    this.model = "";
                    this.deviceType = "gfit";
                    break;
            }
        }

        public static Parcelable.Creator<ScanResultBean> getCREATOR() {
            return CREATOR;
        }

        public SpaxScanRecord getSpaxScanRecord() {
            return spaxScanRecord;
        }

        public void setSpaxScanRecord(SpaxScanRecord spaxScanRecord) {
            this.spaxScanRecord = spaxScanRecord;
        }

        public void setLocalStore(boolean localStore) {
            isLocalStore = localStore;
        }

        public boolean isOurDevice() {
            return isOurDevice;
        }

        public void setOurDevice(boolean ourDevice) {
            isOurDevice = ourDevice;
        }

        public String getExtraData() {
            return extraData;
        }

        public void setExtraData(String extraData) {
            this.extraData = extraData;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        /**
         * When no address was set, this falls back to the scan record's MAC in upper case. With
         * neither available, the field's own empty or null value is returned.
         */
        public String getMacAddress() {
            if (TextUtils.isEmpty(macAddress)){
                if (spaxScanRecord != null && !TextUtils.isEmpty(spaxScanRecord.getMac())){
                    return spaxScanRecord.getMac().toUpperCase();
                }
            }
            return macAddress;
        }

        public void setMacAddress(String macAddress) {
            this.macAddress = macAddress;
        }

        /**
         * When no name was set, this falls back to the name the scan record carried.
         */
        public String getDeviceName() {
            if (TextUtils.isEmpty(deviceName)) {
                if (spaxScanRecord != null) {
                    return spaxScanRecord.getOriginalName();
                }
            }
            return deviceName;
        }

        public void setDeviceName(String name) {
            this.deviceName = name;
        }

        public int getBrand() {
            return brand;
        }

        public void setBrand(int brand) {
            this.brand = brand;
        }

        public boolean isLocalStore() {
            return isLocalStore;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.macAddress);
            dest.writeString(this.deviceName);
            dest.writeByte(this.isLocalStore ? (byte) 1 : (byte) 0);
            dest.writeInt(this.brand);
            dest.writeString(this.model);
            dest.writeString(this.deviceType);
            dest.writeString(this.extraData);
            dest.writeInt(this.type);
        }

        protected ScanResultBean(Parcel in) {
            this.macAddress = in.readString();
            this.deviceName = in.readString();
            this.isLocalStore = in.readByte() != 0;
            this.brand = in.readInt();
            this.model = in.readString();
            this.deviceType = in.readString();
            this.extraData = in.readString();
            this.type = in.readInt();
        }

        public static final Creator<ScanResultBean> CREATOR = new Creator<ScanResultBean>() {
            @Override
            public ScanResultBean createFromParcel(Parcel source) {
                return new ScanResultBean(source);
            }

            @Override
            public ScanResultBean[] newArray(int size) {
                return new ScanResultBean[size];
            }
        };
    }

    private static final String LOG_TAG = "SPAXDevice";
    /**
     * The standard Client Characteristic Configuration descriptor, which enableNotify2 writes the
     * enable value into.
     */
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Delay before retryWriteLater re-issues a refused write. It is static, so a change applies to
     * every device.
     */
    public static int retryDelayMs = 100;
    /**
     * Default tick period returned by getTimerPeriod. togglePeriodicTask still waits 1000 ms
     * before the first tick.
     */
    public static int timerPeriodMs = 900;
    /** connect: connecting  disconnected connected*/
    protected AtomicInteger connectState = new AtomicInteger(0);
    protected boolean enabled;
    protected Context context;
    protected String deviceName;
    /**
     * The live link, set by connectDevice2 and onConnectionStateChange and cleared on close or
     * disconnect. The writer runnables read it from the worker thread, so the loops there read it
     * again before each write.
     */
    protected BluetoothGatt gatt;
    protected int statusCode = 0;
    /**
     * Copied from LogUtil.isDebug once, when the object is built. It turns on hex logging of sent
     * and received bytes.
     */
    private boolean debugEnabled = LogUtil.isDebug;
    /**
     * Records whether togglePeriodicTask last enabled the timer, so closeConnection only cancels a
     * task that is scheduled.
     */
    private boolean periodicActive = false;
    /**
     * Slope from the previous data packet. handleDataInfo compares each new slope against it to
     * decide whether to report a change.
     */
    private float lastSlope;
    /**
     * Both slope limits start at 0, and notifyConnected resets them to 0. Until handleDataInfo or
     * a subclass supplies other limits, setSlope and the slope steps therefore clamp every slope
     * to 0.
     */
    protected float maxSlope = 0.0F;
    protected float minSlope = 0.0F;
    private List<BluetoothGattService> discoveredServices = new ArrayList<>();

    protected int pendingCount = 0;
    /**
     * Lower speed bound. It is declared before currentSpeed, so currentSpeed starts at 10.
     */
    protected volatile int minSpeed = 10;
    protected volatile int currentSpeed = minSpeed;
    private int lastSpeed;
    /**
     * Starts at minSlope, which is 0 when this initializer runs.
     */
    protected volatile float currentSlope = minSlope;
    private final AtomicBoolean characteristicWritten = new AtomicBoolean(false);
    /**
     * Runs on the main looper. The connection timeout, closeAndReset's cleanup, delayed sends and
     * read results go through it.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Worker queue created by initialize2. Until that call it is null, and enqueueTaskDelayed
     * drops every task.
     */
    protected Handler workerHandler;
    protected BluetoothDevice bluetoothDevice;
    /**
     * Write characteristic found by handleServiceDiscoverd. Only writeProfileBytes writes through
     * it, and that path bypasses the task queue.
     */
    protected BluetoothGattCharacteristic currentCharacteristic;
    /**
     * A single instance that getDeviceInfo refills and returns on every call.
     */
    protected DeviceInfo deviceInfo = new DeviceInfo();

    /**
     * Model number that selects branches in service discovery, notification handling and the
     * connect handshake. It is also passed to the ScanResultBean as its brand.
     */
    protected int deviceModel = 0;
    /**
     * Stored as given by applyScanResult, or upper-cased by applyScanRecord. connect() passes it
     * to connectDevice2.
     */
    private String macAddress;
    /**
     * setScanType, applyScanRecord and applyScanResult stamp non-zero values onto scan result
     * beans.
     */
    protected int scanType = 0;
    private ScanResultBean scanResult;
    private TimerTask periodicTask;

    /**
     * The bean gets the device model as its brand. onServicesDiscovered's brand-1 check therefore
     * matches model 1 unless setBrand changes the brand later.
     */
    public SPAXDevice(BluetoothDevice bluetoothDevice, int deviceModel) {
        this.deviceModel = deviceModel;
        this.bluetoothDevice = bluetoothDevice;
        scanResult = new ScanResultBean(bluetoothDevice, getDeviceModel());
    }

    public interface CountCondition {
        int defaultCondition = 0;
        int needCount = 1;
        int notNeedCount = 2;
    }
    public void setScanType(int type){
        try {
            this.scanType = type;
            if(this.getScanResult() != null){
                this.getScanResult().setType(scanType);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public ScanResultBean getScanResult() {
        return scanResult;
    }

    public int getScanType() {
        return scanType;
    }

    /**
     * Sets both values to 0, below the minimum limits. start() raises the speed again before it
     * sends its command.
     */
    public void resetSpeedAndSlope(){
        currentSpeed = 0;
        currentSlope = 0;
        logSpeedSlope();
    }

    private void logSpeedSlope() {
        Log.d(LOG_TAG, "speed:" + currentSpeed + " slope:" + currentSlope);
    }

    /**true为最后一条消息回调 false为第一条消息回调*/
    protected void onWriteFinished(boolean success, String tag, boolean isLast) {
    }

    /**
     * The state goes back to 0 before event 201 is posted with the error code. Listeners therefore
     * already see the device as not connected, and running chunk loops stop at their next state
     * check.
     */
    protected void failWithError(String text, int code) {
        connectState.set(0);
        LogUtil.logDebug(LOG_TAG, "finalErrorCode=" + code + ",msg=" + text);
        SpaxBleManager.getInstance().postDeviceEvent(201, this, code);
    }

    public int getSpeedStep() {
        return 1;
    }

    protected boolean isCustomProtocol() {
        return false;
    }

    public int getPriority() {
        return 0; }

    public int getMaxRetries() {
        return 0;
    }

    public boolean needsBonding() {
        return false;
    }

    public boolean supportsWrite() {
        return true;
    }

    public void onModeChanged(int mode) {
    }

    public float getCurrentSlope() {
        return currentSlope;
    }

    public int getCurrentSpeed() {
        return currentSpeed;
    }

    public void onNameUpdated(String message) {
    }

    public String getExtraInfo() {
        return "";
    }

    public HashMap<String, String> getExtraProperties() {
        return null;
    }

    /** Reports a device status code (connection or workout state) to the manager's listeners. */
    public void onStatusChanged(int status) {
        SpaxBleManager.getInstance().postDeviceStatus(status, this);
    }

    /** Whether the machine was found as one of the app's own (spax) devices. */
    public boolean isSpax() {
        return scanResult != null && scanResult.isOurDevice();
    }

    /** The slope the machine last reported. */
    public float getSlopeValue() {
        return lastSlope;
    }

    /** Whether the app may send control commands (speed, slope, start/stop) to this machine. */
    public boolean isControllable() {
        return true;
    }

    /** Whether the machine takes speed commands. */
    public boolean isSpeedSupported() {
        return true;
    }

    /** Whether the speed is fixed by the machine's own program, so speed changes are refused. */
    public boolean isSpeedLocked() {
        return false;
    }

    /** Whether a command the machine did not confirm is sent again. */
    public boolean shouldResendOnFailure() {
        return false;
    }

    /** Whether the machine speaks its own protocol instead of the standard command set. */
    protected boolean usesCustomProtocol() {
        return false;
    }

    /** Factor from the machine's speed unit to the app's. */
    public float getSpeedFactor() {
        return 1f;
    }

    /** Scale of the speed values the machine reports. */
    public float getSpeedScale() {
        return 1f;
    }

    /** One incline step of the machine. */
    public float getInclineStep() {
        return getSlopeStep();
    }

    /** One inclination step of the machine. */
    public float getInclinationStep() {
        return getSlopeStep();
    }

    /** Factor the retry delay grows by after each failed write. */
    public float getBackoffFactor() {
        return 1f;
    }

    /** The resistance mode the machine runs in; 0 for none. */
    public int getResistanceMode() {
        return 0;
    }

    public void attachContext(Context context) {
        this.context = context;
    }

    /** Starts connecting to the machine. */
    public void beginConnect() {
        connect();
    }

    /** Drops the GATT link without reporting a disconnect. */
    public void resetConnection() {
        closeConnection();
    }

    public float getMaxSlope() {
        return maxSlope;
    }

    public int getMaxSpeed2() {
        return maxSpeed;
    }

    public float getMinSlope() {
        return minSlope;
    }

    public int getMinSpeed2() {
        return minSpeed;
    }

    public ParcelUuid getNotifyUuid() {
        return null;
    }

    public boolean isBusy() {
        return false;
    }

    public DeviceInfo getDeviceInfo() {
        AuthInfoMap.fillDeviceInfo(deviceInfo, this);
        return deviceInfo;
    }

    @Override
    public void prepare(Bundle bundle) {
        Starter.start(this, bundle);
    }

    @Override
    public void start() {
        // When minSpeed is positive, the speed is reset to it. For example, after stopDevice set
        // it to 0 with minSpeed 10, start sends command 1 with speed 10. With minSpeed 0, a zero
        // speed is raised to 10 below.
        if (currentSpeed != minSpeed){
            if (minSpeed > 0){
                currentSpeed = minSpeed;
            }
        }
        if (currentSpeed == 0){
            currentSpeed = 10;
        }
        LogUtil.logInfo(LOG_TAG, "start() !!!  mCurrentSpeed=" + currentSpeed);
        sendCommand(1);
    }



    /**
     * Speed and slope are zeroed before command 0 is built, so a buildCommand2 that reads them
     * sees 0.
     */
    public void stopDevice() {
        LogUtil.logInfo(LOG_TAG, "stop() !!!");
        resetSpeedAndSlope();
        sendCommand(0);
    }

    /**
     * Both checks test the original argument. With the limits 10 and 255 set by notifyConnected,
     * 300 becomes 255 and 5 becomes 10. The result is sent as command 5.
     */
    public void setSpeed3(int speed) {
        currentSpeed = speed;
        if (speed > maxSpeed) {
            currentSpeed = maxSpeed;
        }
        if (speed < minSpeed) {
            currentSpeed = minSpeed;
        }
        sendCommand(5);
    }

    public void sendPauseCommand() {
        sendCommand(2);
    }

    /**
     * Clamped like the speed, then sent as command 7. While both slope limits are still 0, any
     * value becomes 0.
     */
    public void setSlope(float slope) {
        this.currentSlope = slope;
        if(slope > this.maxSlope ) {
            this.currentSlope = this.maxSlope;
        }
        if(slope < this.minSlope){
            this.currentSlope = this.minSlope;
        }
        sendCommand(7);
    }

    public float getSlopeStep() {
        return 1;
    }

    /**
     * Steps by getSlopeStep and sends command 6. decreaseSlope sends command 7, the same code
     * setSlope uses.
     */
    public void increaseSlope() {
        this.currentSlope += getSlopeStep();
        this.currentSlope = Math.min(this.maxSlope, currentSlope);
        this.sendCommand(6);
    }

    public void decreaseSlope() {
        this.currentSlope -= getSlopeStep();
        this.currentSlope = Math.max(this.minSlope, currentSlope);
        sendCommand(7);
    }

    public int getMode() {
        return 0;
    }

    /** Whether the user is moving as the device itself reports it: 1 moving, another value stopped, 0 not reported. */
    public int getMotionState() {
        return 0;
    }

    protected TreadmillDataInfo parseTreadmillData(byte[] data) {
        return null;
    }

    public String getDeviceName2() {
        return this.deviceName;
    }

    public int getConnectState() {
        return connectState.get();
    }

    /**
     * Uses buildSpeedCommand, which in this class ignores the speed and builds command 5, or
     * command 4 in increaseSpeed. At a limit the speed stays where it is, but the command is still
     * sent: 10 with minSpeed 10 stays 10.
     */
    public void decreaseSpeed() {
        currentSpeed = Math.max(minSpeed, currentSpeed - getSpeedStep());
        sendBytes(buildSpeedCommand(5, currentSpeed));
    }

    public void increaseSpeed() {
        currentSpeed = Math.min(maxSpeed, currentSpeed + getSpeedStep());
        sendBytes(buildSpeedCommand(4, currentSpeed));
    }

    /**
     * Reached only from a code-2 task, after checkChannelAndDo has found the service and
     * characteristic. readCharacteristic only starts the read. The value returned is what the
     * characteristic object holds when the request is accepted, and the read result arrives later
     * through onCharacteristicRead.
     */
    private byte[] readCharacteristicValue(UUID serviceUuid, UUID charUuid) {
        BluetoothGattCharacteristic characteristic = gatt.getService(serviceUuid).getCharacteristic(charUuid);
        if (!gatt.readCharacteristic(characteristic)) {
            Log.d(LOG_TAG, "read failure");
            return null;
        }
        return characteristic.getValue();
    }

    protected int getTimerPeriod() {
        return timerPeriodMs;
    }

    /**
     * Hook that PeriodicTask runs on the Timer thread. It does nothing in this class.
     */
    protected void onPeriodicTick() {
    }
    public TreadmillCCountData getCountData(){
        return null;
    }

    public void setMode2(int mode) {
    }

    /**
     * Called from onCharacteristicChanged under the device lock with a parsed packet. It updates
     * the limits, reports speed and slope changes, then forwards the whole packet.
     */
    protected void handleDataInfo(TreadmillDataInfo dataInfo) {
        if(dataInfo == null){
            return;
        }

        // Only these models report their speed and slope limits in a response-state 8 packet
        if ((getDeviceModel() == 0 || (getDeviceModel() == 3)) && dataInfo.responseState == 8){
            // Both speeds must be positive, so a packet with 0 limits leaves the old ones in
            // place.
            if (dataInfo.maxSpeed > 0 && dataInfo.minSpeed > 0){
                setSpeedSlopeLimits(dataInfo.maxSpeed, dataInfo.minSpeed, dataInfo.maxSlope, dataInfo.minSlope);
                LogUtil.logInfo(LOG_TAG,"onCharacteristicChanged: value DEFAULT_MAX_SPEED=" + maxSpeed +
                        ",DEFAULT_MIN_SPEED=" + minSpeed);
                LogUtil.logInfo(LOG_TAG,"onCharacteristicChanged: value DEFAULT_MAX_SLOPE=" + maxSlope +
                        ",DEFAULT_MIN_SLOPE=" + minSlope);
            }
        }

        // lastSpeed starts at 0, so the first packet with a non-zero speed, say 30, is reported as
        // code 303 with 30. Repeats of the same speed are not reported again.
        if (lastSpeed != dataInfo.getSpeed()) {
            notifySpeedChanged(dataInfo.getSpeed());

            // With tracking on, the machine's value replaces the app's target, so later step
            // commands start from what the machine reports.
            if(isSpeedTrackingEnabled()) {
                this.currentSpeed = dataInfo.getSpeed();
            }
        }

        // Slope changes go out as code 304 through notifyError. The float comparison is exact, so
        // any difference is reported.
        if (lastSlope != dataInfo.getSlope()) {
            notifyError(new StatusCode(304 , Float.valueOf(dataInfo.getSlope())));

            if(isSpeedTrackingEnabled()) {
                this.currentSlope = dataInfo.getSlope();
            }
        }

        // Stored after the comparisons so that the next packet is compared against this one.
        this.lastSpeed = dataInfo.getSpeed();
        this.lastSlope = dataInfo.getSlope();

        SpaxBleManager.getInstance().postTreadmillData(dataInfo);
    }

    protected boolean isValidData(byte[] data) {
        return true;
    }

    protected void notifySpeedChanged(int newSpeed) {
        notifyError(new StatusCode(303 , Integer.valueOf(newSpeed)));
    }

    /**
     * Carries speed and slope updates as well as status codes. It logs the code and posts the
     * StatusCode as sport data.
     */
    protected void notifyError(StatusCode code) {
        LogUtil.logInfo(LOG_TAG,"notifySpaxErrorListener: value spaxErrorCode=" + code.getCode());
        SpaxBleManager.getInstance().postSportData(code);
    }



    /*********************************************************************************************************
     methods basic connect function
     *************************************************************************************************************/
    public void connect() {
        connectDevice2(macAddress, true);
    }

    /**
     * Synchronized with the GATT callbacks, and the order matters. The timer stops and the state
     * drops to 0 before the link closes, so running chunk loops exit. The worker queue is cleared
     * last, which drops pending tasks, retries and chunk writers.
     */
    public synchronized void closeConnection() {
        if (periodicActive) {
            togglePeriodicTask(false);
        }
        connectState.set( 0);
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        LogUtil.logInfo(LOG_TAG, "close has called  close message");
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * notifyDisconnect must run first, because it posts 202 only while gatt is still set. The
     * close itself is posted to the main thread.
     */
    public void closeAndReset() {
        notifyDisconnect();
        mainHandler.post(new Runnable() {
            public void run() {
                maxSlope = 0.0F;
                closeConnection();
            }
        });
    }

    /**
     * The state is set to 0 at once, ahead of the posted close, so checks on connectState stop
     * writes before the link goes away.
     */
    public void disconnect() {
        try {
            connectState.set(0);
            closeAndReset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only reports 202 and sets the state to 0. The GATT link is left open.
     */
    public void disconnectDevice2() {
        this.connectState.set( 0);
        SpaxBleManager.getInstance().postDeviceStatus(202, this);
    }



    /**
     * Used by model 5 after discovery. It queues notification enabling and starts the periodic
     * ticks.
     */
    protected  void handleConnectProtected() {
        enableCharacteristicNotify();
        togglePeriodicTask(true);
    }


    public boolean needsResetOnDisconnect() {
        return false;
    }

    public int getDeviceModel() {
        return deviceModel;
    }

    /**
     * Does nothing without a bean. Otherwise it copies the record's upper-cased MAC and its name
     * into this device and into the bean.
     */
    public void applyScanRecord(SpaxScanRecord record) {
        if (scanResult != null) {
            this.scanResult.setSpaxScanRecord(record);
            this.macAddress = record.getMac().toUpperCase();
            this.deviceName = record.getOriginalName();
            this.scanResult.setDeviceName(deviceName);
            this.scanResult.setMacAddress(macAddress);
            if(scanType != 0){
                scanResult.setType(scanType);
            }
        }
    }

    /**
     * The scan type is stamped on the bean passed in, not on this.scanResult.
     */
    public void applyScanResult(ScanResultBean scanResult) {
        this.bluetoothDevice = scanResult.getDevice();
        this.macAddress = scanResult.getMacAddress();
        this.deviceName = scanResult.getDeviceName();
        if(scanType != 0){
            scanResult.setType(scanType);
        }
    }

    /**
     * Overwrites all four limits at once. It does not clamp currentSpeed or currentSlope, which
     * stay as they are until the next set or step call.
     */
    protected void setSpeedSlopeLimits(int maxSpeed, int minSpeed, float maxSlope, float minSlope) {
        this.maxSpeed = maxSpeed;
        this.minSpeed = minSpeed;
        this.maxSlope = maxSlope;
        this.minSlope = minSlope;
        LogUtil.logInfo(LOG_TAG, "changeMaxSpeedLope: value DEFAULT_MAX_SPEED=" + this.maxSpeed +
                ",DEFAULT_MIN_SPEED=" + this.minSpeed);
        LogUtil.logInfo(LOG_TAG, "changeMaxSpeedLope: value DEFAULT_MAX_SLOPE=" + this.maxSlope +
                ",DEFAULT_MIN_SLOPE=" + this.minSlope);
    }

    /**
     * The link is opened before the bond state is checked. Bond states 10 and 12 (BOND_NONE,
     * BOND_BONDED) count as connecting. State 11 (BOND_BONDING) fails with 102. Any other value,
     * including -1 when getBondState throws, fails with 100.
     */
    public void connectDevice2(String macAddress, boolean autoConnect) {
        if (TextUtils.isEmpty(macAddress)) {
            failWithError("macAddress is null", 100);
            return;
        }
        LogUtil.logInfo(LOG_TAG, "connectDevice() " + macAddress + " type: " + this.getClass().getSimpleName());
        // The upper-cased address is used only for this lookup; the macAddress field is not
        // changed.
        macAddress = macAddress.toUpperCase();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress);
        int deviceBoundState = -1;
        if (device == null) {
            failWithError("Not found device", 105);
            Log.d(LOG_TAG, "Not found device. mac:" + macAddress);
            return;
        }
        if (gatt != null) {
            LogUtil.logInfo(LOG_TAG, "gatt is not null, newCircleCall the close before");
        }
        // This object is the callback, so onConnectionStateChange and the other overrides below
        // receive this link's events. autoConnect false makes a direct connection attempt.
        gatt = device.connectGatt(context, false, this);
        if (gatt == null) {
            failWithError("Bluetoothgatt is null", 101);
            return;
        }
        try {
            deviceBoundState = device.getBondState();
            LogUtil.logInfo(LOG_TAG, "device bondState " + deviceBoundState + " device_name:" + device.getName());
        } catch (Throwable e) {
            LogUtil.logInfo(LOG_TAG, "device bondState failed " + Log.getStackTraceString(e));
        }
        String msg = "undefine";
        int ec = 100;
        if (deviceBoundState == 10 || deviceBoundState == 12) {
            // State 1 plus status 200 mark the attempt as in progress. The timeout below fails it
            // with 100 only if no callback has moved the state on by then.
            this.connectState.set(1);
            notifyConnectState(200, this);
            // Give up if the connection has not been established within 30 seconds
            mainHandler.postDelayed(new Runnable() {
                public void run() {
                    if (SPAXDevice.this.connectState.get() == 1) {
                        SPAXDevice.this.failWithError("\u8fde\u63a5\u8d85\u65f6", 100);
                    }

                }
            }, 30000L);
            return;
        } else if (deviceBoundState == 11) {
            msg = "the device is binding";
            ec = 102;
        } else {
            msg = "undefine";
            ec = 100;
        }

        Log.d(LOG_TAG, msg);
        failWithError(msg, ec);
    }

    protected void notifyConnectState(int connectState, SPAXDevice mSpaxDevice) {
        LogUtil.logInfo(LOG_TAG,"onConnectStateChange status " + connectState);
        SpaxBleManager.getInstance().postDeviceStatus(connectState, mSpaxDevice);
    }

    private void notifyDisconnect(){
        if (gatt == null){
            return;
        }
        try {
            SpaxBleManager.getInstance().postDeviceStatus(202, this);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void notifyConnected() {
        this.connectState.set(2);
        setSpeedSlopeLimits(255, 10, 0.0F, 0.0F);
        SpaxBleManager.getInstance().postDeviceStatus(203, this);
    }

    /**
     * Model 3 uses one fixed service with its notify and write characteristics. Other models scan
     * every service, pick the write characteristic from a set of known UUIDs, and queue
     * notification enabling. onAfterServices runs last in both cases.
     */
    private void handleServiceDiscoverd(BluetoothGatt gatt) {
        Log.d(LOG_TAG, "handleServiceDiscoverd()");
        if (getDeviceModel() == 3) {

            BluetoothGattCharacteristic mgioCharForNotify3 = this.gatt.getService(getServiceUuid().getUuid()).getCharacteristic(getNotifyUuid().getUuid());
            currentCharacteristic = this.gatt.getService(getServiceUuid().getUuid()).getCharacteristic(getCharacteristicUuid().getUuid());
            int mgioProperties = mgioCharForNotify3.getProperties();
            if ((mgioProperties | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                this.gatt.setCharacteristicNotification(mgioCharForNotify3, true);
            }

            // Each descriptor of the model-3 notify characteristic gets the notify value if the
            // property is supported, otherwise the indicate value, otherwise null. Each descriptor
            // is written in turn.
            for (BluetoothGattDescriptor mgioDescirptor : mgioCharForNotify3.getDescriptors()) {

                if ((mgioProperties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    mgioDescirptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                } else if ((mgioProperties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                    mgioDescirptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                } else {
                    mgioDescirptor.setValue(null);
                }
                this.gatt.writeDescriptor(mgioDescirptor);

            }

        } else {

            for (BluetoothGattService service : gatt.getServices()) {
                UUID serviceUUID = service.getUuid();
                LogUtil.logInfo(LOG_TAG, "handleServiceDiscoverd() discoverd service: " + serviceUUID.toString());
                boolean foundSevice = false;

                // Model 21 accepts either of two services, and the one found sets the mode: 0 for
                // the primary service, 1 for the secondary. The cast requires a model-21 instance
                // to be a TreadmillDevice.
                if (getDeviceModel() == 21) {
                    // The discovered service decides which mode the device runs in
                    if (serviceUUID.equals(TreadmillDevice.primaryServiceUuid)) {
                        LogUtil.logInfo(LOG_TAG, "ICSDevice setMode() = 0");
                        ((TreadmillDevice) this).setMode2(0);
                        foundSevice = true;
                    } else if (serviceUUID.equals(TreadmillDevice.secondaryServiceUuid)) {
                        LogUtil.logInfo(LOG_TAG, "ICSDevice setMode() = 1");
                        ((TreadmillDevice) this).setMode2(1);
                        foundSevice = true;
                    }
                } else {
                    foundSevice = serviceUUID.equals(getServiceUuid().getUuid());
                }

                if (foundSevice) {
                    LogUtil.logInfo(LOG_TAG, "handleServiceDiscoverd() find service: " + serviceUUID.toString());
                    // Every characteristic in a matching service queues its own
                    // enableCharacteristicNotify task, except known write characteristics on model
                    // 1. Each of these tasks targets the same getNotifyUuid characteristic.
                    for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                        UUID charUUID = characteristic.getUuid();
                        LogUtil.logInfo(LOG_TAG, "handleServiceDiscoverd() discoverd Characteristic:" + charUUID.toString());
                        if (charUUID.equals(DknTreadmillDevice.controlUuid) ||
                                charUUID.equals(ServiceUuids.writeUuid) ||
                                charUUID.equals(CharacteristicTreadmillDevice.WRITE_UUID) ||
                                charUUID.equals(getCharacteristicUuid().getUuid()) ||
                                charUUID.equals(TreadmillDevice3.WRITE_CHAR_UUID) ||
                                charUUID.equals(TreadmillDevice.primaryNotifyUuid) ||
                                charUUID.equals(TreadmillDevice.secondaryNotifyUuid) ||
                                charUUID.equals(StepperDevice.writeUuid) ||
                                charUUID.equals(TreadmillDevice2.writeUuid)||
                                charUUID.equals(CountdownTreadmillDevice.CHARACTERISTIC_UUID)) {
                            // When several listed UUIDs are present, the last one seen stays as
                            // currentCharacteristic.
                            this.currentCharacteristic = characteristic;
                            if (getDeviceModel() == 1) {
                                LogUtil.logInfo(LOG_TAG, "onServicesDiscovered() DKN ");
                            } else {
                                if(shouldEnableNotify()) this.enableCharacteristicNotify();
                            }
                        } else {
                            if(shouldEnableNotify()) this.enableCharacteristicNotify();
                        }
                    }
                }
            }


        }
        onAfterServices();
    }

    protected boolean isDirectNotify() {
        return false;
    }

    protected boolean shouldEnableNotify() {
        return true;
    }

    public ParcelUuid getServiceUuid() {
        return null;
    }

    public ParcelUuid getCharacteristicUuid() {
        return null;
    }

    protected boolean needsWriteCallback() {
        return false;
    }

    /**
     * Runs on the worker thread for code-1 tasks, holding the device lock as the GATT callbacks
     * do. A missing service or characteristic throws inside the try and only prints a stack trace,
     * so nothing is reported for that case.
     */
    protected void writeBytesToCharacteristic(UUID service, UUID charUuid, byte[] bytes, String tag){
        try {
            synchronized (this) {
                final BluetoothGattCharacteristic characteristic = this.gatt.getService(service).getCharacteristic(charUuid);
                // The no-response type is used when the characteristic already has it or
                // isNoResponseWrite says so. Otherwise the default type is set explicitly,
                // replacing any earlier choice.
                if (characteristic.getWriteType() == BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE || isNoResponseWrite()) {
                    if (debugEnabled) {
                        LogUtil.logInfo(LOG_TAG, "bytes send noResponse " + (charUuid == null ? "unknow" : charUuid) + " <= " + ByteUtils.toHexString(bytes));
                    }
                    characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                } else {
                    if (debugEnabled) {
                        LogUtil.logInfo(LOG_TAG, "bytes send default " + (charUuid == null ? "unknow" : charUuid) + " <= " + ByteUtils.toHexString(bytes));
                    }
                    characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                }
                boolean operationOK = false;
                // Payloads over 20 bytes are split into 20-byte chunks. For example, 45 bytes are
                // written as 0-19, 20-39 and 40-44. Each earlier chunk is written again until the
                // stack accepts it; only the last chunk's write result decides operationOK and
                // triggers a retry.
                if(bytes.length > 20) {
                    int offSet = 0;
                    while (true) {
                        int next = offSet + 20;
                        int end = next <= bytes.length ? next : bytes.length;
                        //20个字节是ble mtu的限制
                        byte[] chunk = Arrays.copyOfRange(bytes, offSet, end);
                        // A disconnect in the middle of a payload returns at once, before the
                        // retry, onWriteFinished and onConnectResult, and the remaining chunks are
                        // dropped.
                        if (connectState.get() != 2) {
                            return; // 中断：设备断开时直接退出
                        }


                        if (end >= bytes.length) {
                            // 主动发送"原始数据最后一块"
                            characteristic.setValue(chunk);
                            if (gatt != null) {
                                operationOK = gatt.writeCharacteristic(characteristic);
                            }
                            if (!operationOK) {
                                // CharacteristicWriter re-issues the write retryDelayMs later,
                                // with the last chunk still set as the value. If that is refused
                                // too and needsWriteCallback is true, ChunkWriter sends the whole
                                // payload again from byte 0.
                                retryWriteLater(characteristic, tag, bytes);
                            }
                            break;
                        } else {
                            // 直接发送当前块
                            // The stack refuses it while the chunk before is still pending, so
                            // it is written again until accepted, as ChunkWriter does.
                            characteristic.setValue(chunk);
                            // The state is checked on every refused attempt, so a disconnect ends
                            // the loop, and Thread.yield lets other threads run between attempts.
                            while (gatt != null && !gatt.writeCharacteristic(characteristic)) {
                                if (connectState.get() != 2) {
                                    return;
                                }
                                Thread.yield();
                            }
                        }
                        offSet = next;
                    }
                } else {
                    // Short payloads go out in one write, including the empty arrays the base
                    // buildCommand2 returns.
                    characteristic.setValue(bytes);
                    if (gatt != null) {
                        operationOK = gatt.writeCharacteristic(characteristic);
                    }
                    if (!operationOK) {
                        retryWriteLater(characteristic, tag, bytes);
                    }
                }
                if (!operationOK) {
                    LogUtil.logDebug(LOG_TAG, "write failure");
                }

                // Reported with isLast false even when the payload was chunked. FinalChunkWriter
                // is the path that reports with isLast true.
                if (needsWriteCallback()) {
                    this.onWriteFinished(operationOK, tag, false);
                }

                // For model 0, the tagged handshake write decides the connection: its write result
                // goes to onConnectResult.
                if (getDeviceModel() == 0
                        && !TextUtils.isEmpty(tag) && tag.equals(TASK_WHAT_MAKE_CONNECT)) {
                    onConnectResult(operationOK);
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }

    private static final int TASK_WHAT = 100;
    /**
     * Tag that marks the model-0 handshake write from makeConnect. For a task with this tag,
     * failures in checkChannelAndDo end the connection with 101.
     */
    private static final String TASK_WHAT_MAKE_CONNECT = "make_connect";

    /**
     * Runs on the queue worker thread, so tasks execute one at a time in the order they were
     * queued. Dispatch goes by the Task's own code; the message's arg1 is not read.
     */
    private class TaskHandler extends Handler {
        public TaskHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TASK_WHAT) {
                dispatchTask((Task) msg.obj);
            }
        }

        void dispatchTask(Task task) {
            // A null task or code -1 is ignored, and unknown codes fall through the switch with no
            // effect.
            if (task == null || task.code == -1) {
                return;
            }
            switch (task.code) {
                case 1:
                    // Code 1 writes task.data, with task.text as the tag.
                    checkChannelAndDo(task.serviceUuid, task.characteristicUuid,task.text, new ThrowingConsumer<BluetoothGattCharacteristic>() {
                        @Override
                        public void accept(BluetoothGattCharacteristic characteristic) throws Exception {
                            writeBytesToCharacteristic(task.serviceUuid,task.characteristicUuid,task.data,task.text);
                        }
                    });
                    break;
                case 2:
                    checkChannelAndDo(task.serviceUuid, task.characteristicUuid,"", new ThrowingConsumer<BluetoothGattCharacteristic>() {
                        @Override
                        public void accept(BluetoothGattCharacteristic characteristic) throws Exception {
                            // Code 2 reads the characteristic and sends the result to mainHandler
                            // as a message with what 1 carrying a ReadResult.
                            byte[] value = readCharacteristicValue(task.serviceUuid, task.characteristicUuid);
                            ReadResult readResult = new ReadResult();
                            readResult.serviceUuid = task.serviceUuid;
                            readResult.characteristicUuid = characteristic.getUuid();
                            readResult.value = value;

                            final Message message = mainHandler.obtainMessage();
                            message.what = 1;
                            message.obj = readResult;
                            message.sendToTarget();
                        }
                    });
                    break;
                case 3:
                    checkChannelAndDo(task.serviceUuid, task.characteristicUuid,"", new ThrowingConsumer<BluetoothGattCharacteristic>() {
                        @Override
                        public void accept(BluetoothGattCharacteristic characteristic) throws Exception {
                            enableNotify2(task.serviceUuid, task.characteristicUuid,true);
                        }
                    });
                    // For model 0, command 8 is queued 500 ms after this task has run.
                    if (getDeviceModel() == 0){
                        workerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendQueryCommand();
                            }
                        }, 500L);
                    }
                    break;
                case 4:
                    checkChannelAndDo(task.serviceUuid, task.characteristicUuid,"", new ThrowingConsumer<BluetoothGattCharacteristic>() {
                        @Override
                        public void accept(BluetoothGattCharacteristic characteristic) throws Exception {
                            enableNotify2(task.serviceUuid, task.characteristicUuid,false);
                        }
                    });
                    break;
            }
        }

        /**
         * Resolves the link, the service and the characteristic, then hands the characteristic to
         * the callback. A failed step, or an exception from the callback, is only logged, unless
         * the tag is the handshake tag; then failWithError reports 101.
         */
        protected void checkChannelAndDo(UUID service, UUID charUuid, String tag, ThrowingConsumer<BluetoothGattCharacteristic> callback) {
            try {
                BluetoothGattCharacteristic characteristic;
                if (gatt == null) {
                    LogUtil.logInfo(getTag(), "gatt is null");
                    // When the link is gone but the state still reads 2 (STATE_CONNECTED), a new
                    // link is opened with no callback. The current task is still dropped.
                    if(getConnectState() == BluetoothProfile.STATE_CONNECTED && !TextUtils.isEmpty(macAddress)){
                        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress);
                        if(null!=device)
                            gatt = device.connectGatt(context, false, null);
                    }
                    if (!TextUtils.isEmpty(tag) && tag.equals(TASK_WHAT_MAKE_CONNECT)) {
                        failWithError("gatt is null", 101);
                    }
                    return;
                }
                BluetoothGattService gattService = gatt.getService(service);
                if (gattService == null) {
                    LogUtil.logInfo(getTag(), "service is null");
                    if (!TextUtils.isEmpty(tag) && tag.equals(TASK_WHAT_MAKE_CONNECT)) {
                        failWithError("gatt is null", 101);
                    }
                    return;
                }
                characteristic = gattService.getCharacteristic(charUuid);
                if (characteristic == null) {
                    LogUtil.logInfo(getTag(), "characteristic is null");
                    if (!TextUtils.isEmpty(tag) && tag.equals(TASK_WHAT_MAKE_CONNECT)) {
                        failWithError("gatt is null", 101);
                    }
                    return;
                }
                callback.accept(characteristic);

            }catch (Exception e){
                if (!TextUtils.isEmpty(tag) && tag.equals(TASK_WHAT_MAKE_CONNECT)) {
                    failWithError("gatt is null", 101);
                }
                LogUtil.logInfo(getTag(), "checkChannelAndDo try cath Exception");
            }
        }
    }

    private class PeriodicTask extends TimerTask {
        @Override
        public void run() {
            SPAXDevice.this.onPeriodicTick();
        }
    }

    /**
     * Result of a code-2 read: the value plus its service and characteristic UUIDs. The UUIDs are
     * parcelled as Serializable, in the same order they are read back.
     */
    public static class ReadResult implements Parcelable{
        private byte[] value;
        private UUID characteristicUuid;
        private UUID serviceUuid;

        public ReadResult() {}

        @Override
        public int describeContents() {
            return 0;
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByteArray(this.value);
            dest.writeSerializable(this.characteristicUuid);
            dest.writeSerializable(this.serviceUuid);
        }

        protected ReadResult(Parcel in) {
            this.value = in.createByteArray();
            this.characteristicUuid = (UUID) in.readSerializable();
            this.serviceUuid = (UUID) in.readSerializable();
        }
        public static final Creator<ReadResult> CREATOR = new Creator<ReadResult>() {
            @Override
            public ReadResult createFromParcel(Parcel source) {
                return new ReadResult(source);
            }

            @Override
            public ReadResult[] newArray(int size) {
                return new ReadResult[size];
            }
        };
    }

    static String getTag() {
        return LOG_TAG;
    }

    /**
     * When this returns true, onConnectionStateChange starts the ticks as soon as the link
     * connects.
     */
    protected boolean needsPeriodicTask() {
        return false;
    }

    /** Whether the machine runs under its own manual program (the app then only records). */
    public boolean isManualMode() {
        return false;
    }

    /** Whether the machine's Bluetooth sleeps when idle, so the user is asked to keep it awake. */
    public boolean needWakeTip() {
        return false;
    }

    /** Whether the machine reports running totals itself; otherwise the app accumulates them. */
    public boolean hasTotalData() {
        return false;
    }

    /** Unlocks control with the code read from the machine's NFC tag; machines without such a lock ignore it. */
    public void scanNfcUnlock(String code) {
    }

    public boolean supportsReconnect() {
        return false;
    }

    /**
     * Characteristic for the model-0 handshake. It is null in this class, so makeConnect queues
     * nothing.
     */
    public ParcelUuid getConnectUuid() {
        return null;
    }

    /**
     * Goes through sendBytes, so a command is queued only when the link and both UUIDs are
     * present.
     */
    public void sendCommand(int cmd){
        sendBytes(buildCommand2(cmd));
    }

    /**
     * Returns an empty array in this class, so the commands sent here queue an empty write.
     */
    public byte[] buildCommand2(int command) {
        return new byte[0];
    }

    /**
     * Ignores the speed in this class and builds the plain command.
     */
    public byte[] buildSpeedCommand(int speedCommand, int speed){
        return buildCommand2(speedCommand);
    }

    public String getMacAddress2() {
        return macAddress;
    }

    public boolean isNoResponseWrite() {
        return false;
    }

    protected byte[] getConnectPayload() {
        return new byte[0];

    }

    /**
     * Must run before any task is queued. Each call starts a new HandlerThread and replaces
     * workerHandler.
     */
    public void initialize2(Context context) {
        HandlerThread handlerThread = new HandlerThread("queue worker");
        handlerThread.start();
        workerHandler = new TaskHandler(handlerThread.getLooper());
        this.context = context;
        LogUtil.logInfo(LOG_TAG, "SPAXDevice init Context");
    }

    /**
     * Without a link, a service UUID or a write UUID, the data is only logged as invalid and
     * dropped; it is not kept for later.
     */
    public void writeTaskBytes(byte[] data) {
        if (gatt != null && getServiceUuid() != null && getCharacteristicUuid() != null) {
            Task task = new Task.TaskBuilder()
                    .withServiceUuid(getServiceUuid().getUuid())
                    .withCharacteristicUuid(getCharacteristicUuid().getUuid())
                    .withCode(1)
                    .withData(data)
                    .build();
            enqueueTask(task);
        }else{
            LogUtil.logInfo(LOG_TAG,"writeTaskSettingBytes data is not valid");
        }
    }
    /**
     * Same as writeTaskBytes, but the tag travels with the task to onWriteFinished and to any
     * retry.
     */
    public void writeTaskBytesWithTag(byte[] data ,String tag) {
        if (gatt != null && getServiceUuid() != null && getCharacteristicUuid() != null) {
            Task task = new Task.TaskBuilder()
                    .withServiceUuid(getServiceUuid().getUuid())
                    .withCharacteristicUuid(getCharacteristicUuid().getUuid())
                    .withCode(1)
                    .withText(tag)
                    .withData(data)
                    .build();
            enqueueTask(task);
        }else{
            LogUtil.logInfo(LOG_TAG,"writeTaskSettingBytes data is not valid");
        }
    }
    /** 队列处理 **/
    private void makeConnect(){
        // The model-0 handshake queues getConnectPayload for the connect characteristic, with the
        // handshake tag. Its write result goes to onConnectResult, and a successful write callback
        // then enables notifications in onCharacteristicWrite.
        if (gatt != null && getServiceUuid() != null && getConnectUuid() != null){
            LogUtil.logInfo(LOG_TAG, "makeConnectProtected()--getServiceUuid().getUuid()="+getServiceUuid().getUuid()+"\uff0cconnnectUUID"+getConnectUuid().getUuid());
            Task task = new Task.TaskBuilder()
                    .withCode(1)
                    .withServiceUuid(getServiceUuid().getUuid())
                    .withCharacteristicUuid(getConnectUuid().getUuid())
                    .withText(TASK_WHAT_MAKE_CONNECT)
                    .withData(getConnectPayload())
                    .build();
            enqueueTask(task);
        }
    }
    private void enqueueTask(Task task){
        enqueueTaskWithCode(task, 3);
    }

    private void enqueueTaskWithCode(Task task, int code) {
        enqueueTaskDelayed(task, code, 0L);
    }

    /**
     * Every queue path ends here with delay 0. arg1 carries the code passed in, which is always 3
     * from enqueueTask, whatever the task's own code.
     */
    private void enqueueTaskDelayed(Task task, int code, long delay) {
        if (task != null && workerHandler != null) {
            Message message = workerHandler.obtainMessage();
            message.what = SPAXDevice.TASK_WHAT;
            message.arg1 = code;
            message.obj = task;
            workerHandler.sendMessageDelayed(message, delay);
        } else{
            Log.d(LOG_TAG, "task is null");
        }
    }
    /**
     * Schedules a single CharacteristicWriter per refused write. Any further attempts come from
     * CharacteristicWriter and ChunkWriter.
     */
    private void retryWriteLater(BluetoothGattCharacteristic characteristic, String tag, byte[] data) {
        if(characteristic!=null && this.gatt != null)
            this.workerHandler.postDelayed(new CharacteristicWriter(this,characteristic, data, tag), (long)retryDelayMs);
    }
    /**
     * Writes directly on the calling thread through currentCharacteristic, with no queue, chunking
     * or retry, and ignores the write result.
     */
    protected void writeProfileBytes(byte[] data){
        BluetoothGattCharacteristic characteristic = currentCharacteristic;
        if(characteristic!=null && this.gatt != null && data != null) {
            currentCharacteristic.setValue(data);
            this.gatt.writeCharacteristic(characteristic);
            if (debugEnabled) {
                LogUtil.logInfo(LOG_TAG, "bytes send " + (characteristic.getUuid() != null?characteristic.getUuid():"unKnow") + " <= " + ByteUtils.toHexString(data));
            }
        }else {
            LogUtil.logInfo(LOG_TAG, "mProfileBluetoothGat =null");
        }
    }
    public void sendBytes(byte[] data) {
        if (data == null) {
            return;
        }
        writeTaskBytes(data);
    }

    /**
     * The delay runs on the main thread; after it, the data joins the worker queue like any other
     * send.
     */
    public void writeBytesDelayed(final byte[] data, int delay) {
        mainHandler.postDelayed(new Runnable() {
            public void run() {
                sendBytes(data);
            }
        }, (long)delay);
    }

    /**
     * buildCommand2 runs now, not when the delay ends.
     */
    public void sendCommandDelayed(int command, int delay) {
        writeBytesDelayed(buildCommand2(command), delay);
    }

    /**
     * Characteristics without the notify property are left as they are. The descriptor is written
     * first, and the local notification flag is set only when the stack accepts that write.
     */
    private void enableNotify2(UUID serviceUUID, UUID UUID, boolean enable) {
        BluetoothGattCharacteristic characteristic = this.gatt.getService(serviceUUID).getCharacteristic(UUID);
        LogUtil.logInfo(LOG_TAG,"enableNotify() " + serviceUUID.toString() + " => " + UUID.toString());
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
        } else {
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            boolean result = this.gatt.writeDescriptor(descriptor);
            if (!result) {
                LogUtil.logInfo(LOG_TAG,"enableNotify() Failed for " + serviceUUID.toString() + " => " + UUID.toString());
            } else {
                this.gatt.setCharacteristicNotification(characteristic, enable);
                LogUtil.logInfo(LOG_TAG,"enableNotify() Success for " + serviceUUID.toString() + " => " + UUID.toString());
            }

        }
    }

    /**
     * Queues a code-3 task for the notify characteristic. Without a link or the UUIDs, it only
     * logs.
     */
    public void enableCharacteristicNotify() {
        String serviceID = getServiceUuid()!=null&&getServiceUuid().getUuid()!=null?getServiceUuid().getUuid().toString():"";
        String notifyUUID = getNotifyUuid()!=null&&getNotifyUuid().getUuid()!=null?getNotifyUuid().getUuid().toString():"";
        LogUtil.logInfo(LOG_TAG,"enableCharacteristicChangedNotify() " + serviceID+ " => " + notifyUUID);
        if (gatt != null && getServiceUuid() != null && getNotifyUuid() != null) {
            Task task = new Task.TaskBuilder()
                    .withCode(3)
                    .withServiceUuid(getServiceUuid().getUuid())
                    .withCharacteristicUuid(getNotifyUuid().getUuid())
                    .build();
            enqueueTask(task);
        } else{
            LogUtil.logInfo(LOG_TAG,"enableCharacteristicChangedNotify() Failed for Gat " + serviceID+ " => " + notifyUUID);
        }
    }

    /**
     * Outcome of the model-0 handshake. Success sets state 2 and posts 203. Failure sets state 0
     * and posts event 201 with 100, without closing the link.
     */
    protected void onConnectResult(boolean success) {
        connectState.set(success ? 2 : 0);
        if (success) {
            notifyConnectState(203, this);
        } else {
            notifyEventWithData(201, this, 100);
        }
    }

    private void sendQueryCommand() {
        sendBytes(buildCommand2(8));
    }

    protected void onCustomCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    }


    /*************************************************************************************************************
     methods bluetoothCallback
     *************************************************************************************************************/
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Held under the device lock, so state changes do not interleave with
        // writeBytesToCharacteristic or closeConnection.
        synchronized (this) {
            LogUtil.logInfo(LOG_TAG, "onConnectionStateChange() " + newState + " " + this.getClass());
            // Success with a connected state stores the link and starts discovery. For standard
            // protocols the state becomes newState (2) and 203 is posted now; custom protocols
            // leave connectState unchanged here.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                LogUtil.logInfo(LOG_TAG, "onConnectionStateChange() STATE_CONNECTED");
                this.gatt = gatt;
                gatt.discoverServices();
                if(needsPeriodicTask()) {
                    togglePeriodicTask(true);
                }
                if (!isCustomProtocol()){
                    connectState.set(newState);
                    notifyEventWithData(203, this,null);
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED ||  newState == BluetoothProfile.STATE_DISCONNECTING) {
                LogUtil.logInfo(LOG_TAG, "onConnectionStateChange() STATE_DISCONNECTED" +
                        "() newState=" + newState);
                failWithError("disconnected", 104);
                if(this.gatt != null) {
                    this.gatt.disconnect();
                    this.gatt.close();
                    this.gatt = null;
                }else if(gatt != null){
                    gatt.disconnect();
                    gatt.close();
                }
                togglePeriodicTask(false);
            }
        }
    }

    protected void notifyEventCode(int status, String tag) {
        SpaxBleManager.getInstance().postSportData(new StatusCode(312, Integer.valueOf(status)));
    }

    protected void notifyEventWithData(int status, SPAXDevice device, Object data) {
        SpaxBleManager.getInstance().postDeviceEvent(status, device, data);
    }

    protected void onCharacteristicReadResult(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,  int status){

    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
        if (debugEnabled) {
            byte[] bytes = characteristic.getValue();
            if(null != bytes && characteristic.getUuid() != null) {
                LogUtil.logWarn(LOG_TAG, "bytes recv " + characteristic.getUuid() + " => " + ByteUtils.toHexString(bytes));
            }
        }
        synchronized (this) {
            if (gatt.getDevice() == null)
                return;
            // Models 35, 36 and 38 to 43, and custom protocols, get the raw characteristic and
            // skip the parsing below.
            if (getDeviceModel() == 35 ||
                    getDeviceModel() == 36 ||
                    getDeviceModel() == 38 ||
                    getDeviceModel() == 39 ||
                    getDeviceModel() == 40 ||
                    getDeviceModel() == 41 ||
                    getDeviceModel() == 42 ||
                    getDeviceModel() == 43 ||
                    isCustomProtocol() == true) {
                onCustomCharacteristicChanged(gatt, characteristic);
                return;
            }

            // Other devices are parsed only from the notify characteristic, except model 1 and
            // direct-notify devices, which are parsed from any characteristic.
            if (characteristic.getUuid().compareTo(getNotifyUuid().getUuid()) == 0 || getDeviceModel() == 1 || isDirectNotify()) {
                final byte[] bytes = characteristic.getValue();
                if (bytes == null) {
                    Log.d(LOG_TAG, "onCharacteristicChanged: value is null");
                    return;
                }

                if(debugEnabled && getDeviceModel() == 0){
                    DataParseUtil.logRawBytes(1, bytes);
                }
                // In this class isValidData accepts everything and parseTreadmillData returns
                // null, so packets stop at the null check below.
                if(!isValidData(bytes)){
                    return;
                }

                TreadmillDataInfo dataInfo = parseTreadmillData(bytes);
                if(dataInfo == null){
                    return;
                }
                handleDataInfo(dataInfo);
            }
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, int status) {
        synchronized (this) {
            Log.d(LOG_TAG, "onCharacteristicRead() ");
            if (gatt.getDevice() == null) {
                return;
            }
            onCharacteristicReadResult(gatt,characteristic,status);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        synchronized (this) {
            byte[] date = characteristic.getValue();
            LogUtil.logInfo(LOG_TAG, "onCharacteristicWrite resp " + ByteUtils.toHexString(date));
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // For model 0, a successful write to the connect characteristic triggers the next
                // handshake step. Notification enabling is posted to the main thread; it queues a
                // code-3 task, which queues command 8 500 ms after it runs.
                if (getDeviceModel() == 0 && characteristic.getUuid().equals(getConnectUuid().getUuid())) {
                    characteristicWritten.set(true);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            enableCharacteristicNotify();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        byte[] data = descriptor.getValue();
        if (debugEnabled && data != null)  {
            LogUtil.logInfo(LOG_TAG, "onDescriptorRead read bytes: " + ByteUtils.toHexString(data));
        }
    }

    protected void onAfterServices(){}

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        synchronized (this) {
            LogUtil.logInfo(LOG_TAG, "onServicesDiscovered() " + status);
            // Model 1, and brand 1, run handleServiceDiscoverd before the status is checked. A
            // brand-1 device whose model is also listed below therefore runs it twice. Services
            // are appended to discoveredServices on every call.
            if (getDeviceModel() == 1) {
                handleServiceDiscoverd(gatt);
            } else if (this.scanResult != null && this.scanResult.getBrand() == 1) {
                this.handleServiceDiscoverd(gatt);
            }

            discoveredServices.addAll(gatt.getServices());
            // On success the model picks the next step. Model 0 starts the handshake, the listed
            // models scan the services, model 5 enables notifications and ticks, and custom models
            // get onServicesReady. Any other model does nothing further here.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (getDeviceModel()==0) {
                    this.makeConnect();
                    this.onServicesReady(gatt, status);
                } else if (this.getDeviceModel() == 3 || this.getDeviceModel() == 32 || this.getDeviceModel() == 4 || this.getDeviceModel() == 28 || isSpecialService()) {
                    this.handleServiceDiscoverd(gatt);
                } else if (this.getDeviceModel() == 6 || getDeviceModel() == 7 || this.getDeviceModel() == 20  || getDeviceModel() == 22 || getDeviceModel()==21 || getDeviceModel()==26) {
                    this.handleServiceDiscoverd(gatt);
                } else if(getDeviceModel() == 5){
                    LogUtil.logInfo(LOG_TAG, "handleConnectProtected111() ");
                    this.handleConnectProtected();
                }else if (getDeviceModel() == 35 ||
                        getDeviceModel() == 36 ||
                        getDeviceModel() == 38 ||
                        getDeviceModel() == 39 ||
                        getDeviceModel() == 40 ||
                        getDeviceModel() == 41 ||
                        getDeviceModel() == 42 ||
                        getDeviceModel() == 43 ||
                        this.isCustomProtocol() == true) {
                    this.onServicesReady(gatt, status);
                }
            } else {
                failWithError("service bind fauture", 100);
            }
        }
    }

    /**
     * When this returns true, a successful discovery runs handleServiceDiscoverd as it does for
     * models 3, 4, 28 and 32.
     */
    protected boolean isSpecialService() {
        return false;
    }

    protected boolean isSpeedTrackingEnabled() {
        return true;
    }
    protected void onServicesReady(BluetoothGatt gatt, int status) {
    }
    /**
     * Enabling always replaces the previous task, so repeated calls leave one schedule. The first
     * tick comes after 1000 ms, then one every getTimerPeriod ms, 900 by default.
     */
    protected void togglePeriodicTask(boolean enable) {
        if (this.timer == null) {
            return;
        }
        this.periodicActive = enable;
        if (enable) {
            if (this.periodicTask != null) {
                this.periodicTask.cancel();
                this.periodicTask = null;
            }
            this.periodicTask = new PeriodicTask();
            this.timer.schedule(this.periodicTask, 1000L, (long) getTimerPeriod());
        } else if (this.periodicTask != null) {
            this.periodicTask.cancel();
            this.periodicTask = null;
        }

    }
}
