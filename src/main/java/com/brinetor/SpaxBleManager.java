/*
 * Central singleton that sets up Bluetooth, runs scans, turns scan results into device objects and
 * connects them into one of two slots: a main device and a heart-rate device. init must run first.
 * It stores the application context, fetches the adapter, registers an adapter-state receiver and
 * builds the scan searcher and data cache. createDevice picks a concrete device class from the
 * brand code. connectDevice then places the device in currentDevice or heartRateDevice, depending
 * on whether its scan type carries flag 16384. Devices report back through the post* methods,
 * which hop onto the main looper before walking the matching listener list in order.
 */
package com.brinetor;

import app.device.DeviceController;
import app.device.events.DeviceStatusListener;
import app.device.events.EventListener;
import app.device.events.MeasurementListener;
import app.device.events.ModelListener;
import app.device.events.Startable;
import app.device.events.TreadmillDataListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import app.beat.BeatDetector;
import app.treadmill3.HuaweiOvlDevice;
import app.treadmill3.HuaweiTreadmillDevice;
import app.treadmill5.BleTreadmillDevice;
import app.treadmill5.CharacteristicTreadmillDevice;
import app.treadmill5.CountdownTreadmillDevice;
import app.treadmill5.DknTreadmillDevice;
import app.treadmill5.AltTreadmillDevice;
import app.treadmill5.ServiceUuids;
import app.treadmill5.SimpleTreadmillDevice;
import app.treadmill5.TreadmillDevice2;
import app.treadmill5.TreadmillDevice3;
import app.treadmill5.YpsTreadmillDevice;
import app.treadmill.henortek.HenortekDevice;
import app.dumbbell.DumbbellDevice;
import device.TreadmillDevice;
import device.StepperDevice;
import app.util2.GsonUtil;
import app.util2.LogUtil;
import app.util2.PermissionUtil;
import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.model.UserProfile2;
import com.brinetor.scanner.BleScanSearcher;
import com.brinetor.scanner.SpaxScanRecord;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import treadmill.CrossTrainerDevice;
import fingertip.FingertipRopeDevice;
import app.handler.MainHandlerHolder;
import app.rower.UmayRowerDevice;
import f1.ReebokDevice;
import philips.abwheel.PhilipsAbWheelDevice;
import treadmill.device.CadenceTreadmillDevice;
import treadmill.device.ProtocolTreadmillDevice;
import flags.FlagUtils;
import app.brand.Brand7Device;
import app.heartrate.HeartRateDevice;
import waist.Fit3503Device;
import waist.Fit5502Device;
import waist.WaistTwistingDevice;
import app.focus.FocusAdapterDevice;
import kettlebell.KettlebellDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * spax ble manager
 */
@SuppressLint("MissingPermission")
public class SpaxBleManager implements Startable {
    private static final String TAG = "SPAXBleManager";
    /**
     * Lazily created by getInstance. Every caller shares this one manager and its device slots.
     */
    private static SpaxBleManager instance=null;
    /**
     * Static and shared. Set by init, or lazily from an Activity in checkScanPrerequisites.
     * connectDevice, disconnectDevice and disconnectAllDevices throw IllegalArgumentException
     * while it is null.
     */
    private static Context appContext;
    private BeatDetector qbSportManager;
    private DeviceController dataCache;
    private BleScanSearcher scanSearcher;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Main device slot. Most public getters and commands forward to it and fall back to a default
     * or do nothing while it is null.
     */
    private SPAXDevice currentDevice = null;
    /**
     * Second slot, used only for devices whose scan type has flag 16384, so such a device can stay
     * connected next to currentDevice.
     */
    private HeartRateDevice heartRateDevice;
    /**
     * Request codes handed to PermissionUtil for the location request before scanning and the
     * record-audio request before beat capture.
     */
    private int scanRequestCode = 0x378;
    private int permissionRequestCode = 0x377;
    /**
     * Keyed by simple class name and filled only by registerServiceUuids. The whole map is passed
     * to the scan searcher on every scan start.
     */
    private HashMap<String, UUID> serviceUuidMap = new HashMap<>();
    private List<EventListener> valueListeners = new ArrayList<>();
    private List<DeviceStatusListener> deviceDataListeners = new ArrayList<>();
    private List<TreadmillDataListener> treadmillDataListeners = new ArrayList<>();
    private List<ModelListener> sportDataListeners = new ArrayList<>();
    /**
     * Every notify* call is posted through this main-looper handler, so listeners run on the main
     * thread in the order the posts were made.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Uptime of the last connectDevice call that passed isThrottled. It is static, so the throttle
     * window survives across calls.
     */
    private static long lastCallTime = 0;
    /**
     * Double-checked creation under the class lock; later calls skip the lock once instance is
     * set.
     */
    public static SpaxBleManager getInstance() {
        if (instance==null) {
            synchronized (SpaxBleManager.class){
                if (instance == null) {
                    instance = new SpaxBleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true when the scan must be abandoned and false when it may go ahead. Along the way
     * it lazily fills the adapter, the context and the scan searcher, and stops any scan already
     * running.
     */
    private boolean checkScanPrerequisites(Activity activity) {
        if (bluetoothAdapter==null) {
            LogUtil.logInfo(TAG," startScan startScan=---mBluetoothAdapter = null try get adapter again");
            // The adapter may still be null if init was never called or found none, so it is
            // fetched again here before giving up.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter==null) {
                return true;
            }
        }
        if (!bluetoothAdapter.isEnabled()) {
            LogUtil.logInfo(TAG," startScan startScan=---(mBluetoothAdapter.dissabled");
            return true;
        }
        if (appContext ==null){
            LogUtil.logInfo(TAG," startScan startScan=---(mApplicationContext == null");
            if (activity==null) {
                return true;
            }
            // Falls back to the activity's application context, which lets scanning work even when
            // init received a null context.
            appContext = activity.getApplicationContext();
            if (appContext ==null){
                return true;
            }
        }
        if (scanSearcher ==null){
            scanSearcher = new BleScanSearcher();
        }
        // A true result aborts this scan. Nothing in this class starts it again after permission
        // is granted, so the caller must call startScan again.
        if (PermissionUtil.requestLocationPermission(activity, scanRequestCode)) {
            LogUtil.logInfo(TAG,"---startScan--PermissionsUtils.checkPermission");
            return true;
        }
        // Stops a running scan so the new one starts with its own timeout and filters.
        if(isScanning()) {
            stopScan();
        }
        return false;
    }

    private void registerServiceUuids() {
        // Clearing first keeps only these two entries even if init runs more than once.
        serviceUuidMap.clear();
        serviceUuidMap.put(TreadmillDevice.class.getSimpleName(), TreadmillDevice.CONTROL_SERVICE_UUID);
        serviceUuidMap.put(DknTreadmillDevice.class.getSimpleName(), DknTreadmillDevice.dataUuid);
    }

    /**
     * Unlike notifyDeviceStatus, this passes every event code through unchanged, so an event 203
     * posted here does not stop scanning.
     */
    private void notifyDeviceEvent(int event,SPAXDevice curDevice,Object data) {
        for (int i = 0; i< deviceDataListeners.size(); i++) {
            deviceDataListeners.get(i).onStatus(event,curDevice,data);
        }
    }

    private void notifyDeviceStatus(int status,SPAXDevice curDevice) {
        // Status 203 stops any running scan before the listeners hear about it.
        if (status == 203) {
            stopScan();
        }
        for (int i = 0; i< deviceDataListeners.size(); i++) {
            deviceDataListeners.get(i).onStatus(status,curDevice,null);
        }
    }

    private void notifySportData(StatusCode data) {
        for (int i = 0; i < sportDataListeners.size(); i++) {
            sportDataListeners.get(i).onData(data);
        }
    }

    /**
     * The first argument reaches listeners as the event code. postValue always sends a null value.
     */
    private void notifyValueChange(int batteryLevel, Object value) {
        for (int i = 0; i< valueListeners.size(); i++) {
            valueListeners.get(i).onEvent(batteryLevel,value);
        }
    }

    private void notifyTreadmillData(TreadmillDataInfo data) {
        for (int i = 0; i< treadmillDataListeners.size(); i++) {
            // The heart rate is copied in only when the heart-rate device reports a value above 0,
            // and only while at least one listener exists. With an empty list the data is left as
            // it came.
            if (heartRateDevice!=null && heartRateDevice.getHeartRate()>0) {
                data.setHeartRate(heartRateDevice.getHeartRate());
            }
            treadmillDataListeners.get(i).onTreadmillData(data);
        }
    }

    /**
     * Registered in init on the application context for adapter on/off changes.
     */
    final private BroadcastReceiver adapterStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // Falls back to 0 when the intent carries no state extra.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                // stateName runs before the check below, and for STATE_OFF it clears currentDevice
                // through disconnectAllDevices. The 204 event therefore goes out here only for
                // STATE_ON, and only while a main device is set.
                LogUtil.logInfo(TAG,"status change >>>> " + stateName(state));
                if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                    if(getInstance().getCurrentDevice() != null) {
                        // Event 204 carries the new adapter state as its data.
                        postDeviceEvent(204, getInstance().getCurrentDevice(), state);
                    }
                }
            }
        }

        // Turning the adapter off also drops every connected device
        public String stateName(int state) {
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    disconnectAllDevices();
                    return "OFF";
                case BluetoothAdapter.STATE_ON:
                    return "ON";
                case BluetoothAdapter.STATE_TURNING_OFF:
                    return "TURNING_OFF";
                case BluetoothAdapter.STATE_TURNING_ON:
                    return "TURNING_ON";
                default:
                    // Any other code is echoed back; for example 99 gives "?!?!? (99)".
                    return "?!?!? (" + state + ")";
            }
        }
    };

    /**
     * True only for brand codes 25 and 20. createDevice maps these to CadenceTreadmillDevice and
     * CrossTrainerDevice.
     */
    public boolean isSpecialBrand(int brand) {
        if (brand == 25 || brand == 20) {
            return true;
        } else {
            return false;
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Created once with the manager. The only use in this class is getUserConfig, which hands it
     * out.
     */
    private UserProfile2 userConfig = new UserProfile2();

    /**
     * Forwards to decreaseSlope on the main device and does nothing without one.
     */
    public void startWorkout() {
        if (currentDevice == null)
            return;
        currentDevice.decreaseSlope();
    }

    public void stopSession() {
        if (currentDevice!=null){
            currentDevice.stopDevice();
        }
    }

    /**
     * Connects a device after a 300 ms delay, first closing any active link in the slot the device
     * will occupy. The call is ignored if the adapter is off or a previous call was accepted less
     * than 600 ms ago. It throws if the manager is uninitialised, the device is null or its MAC
     * address is empty.
     */
    public void connectDevice(SPAXDevice paxDevice) {
        if (!bluetoothAdapter.isEnabled()) {return;}
        // The throttle runs before the argument checks, so a call that then throws still restarts
        // the 600 ms window.
        if (isThrottled()) return;
        if (appContext == null || paxDevice == null) {
            throw  new IllegalArgumentException("not initialized");
        }
        if (TextUtils.isEmpty(paxDevice.getMacAddress2())) {
            LogUtil.logInfo(TAG,"connectDevice macAddress = null");
            throw  new IllegalArgumentException("macAddress = null");
        }
        // Flag 16384 in the scan type routes the device to the heart-rate slot; anything else goes
        // to the main slot.
        if (FlagUtils.hasFlag(paxDevice.getScanType(), 16384)) {
            if (heartRateDevice != null && (heartRateDevice.getConnectState() == BluetoothGatt.STATE_CONNECTED || heartRateDevice.getConnectState() == BluetoothGatt.STATE_CONNECTING)) {
                // An active link is closed only when the new device is a different object.
                // Reconnecting the same device object leaves the existing link untouched.
                if (paxDevice != heartRateDevice) {
                    heartRateDevice.closeAndReset();
                }
            }
        } else {
            if (currentDevice != null && (currentDevice.getConnectState() == BluetoothGatt.STATE_CONNECTED || currentDevice.getConnectState() == BluetoothGatt.STATE_CONNECTING)) {
                if (paxDevice != currentDevice) {
                    currentDevice.closeAndReset();
                }
            }
        }
        // Initialisation happens at once, on the calling thread, while the connect itself is
        // deferred to the main handler.
        paxDevice.initialize2(appContext);
        MainHandlerHolder.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is read again when the runnable runs, so the slot is chosen by the scan
                // type at that moment.
                if (!FlagUtils.hasFlag(paxDevice.getScanType(), 16384)) {
                    paxDevice.connect();
                    // The slot is assigned only here, so for about 300 ms after connectDevice,
                    // getCurrentDevice still returns the previous, already closed device.
                    currentDevice = paxDevice;
                } else{
                    paxDevice.connect();
                    // The cast requires every flag-16384 device to be a HeartRateDevice; any other
                    // type would throw on the main thread.
                    heartRateDevice = (HeartRateDevice) paxDevice;
                }
            }
        }, 300);
    }

    /**
     * Builds the concrete device for one scan result and copies the scan record and result into
     * it. Returns null when the bean is null, or whatever was built so far if a step throws.
     */
    public SPAXDevice createDevice(SPAXDevice.ScanResultBean scanResultBean) {
        if (scanResultBean == null) {
            LogUtil.logInfo(TAG,"getNewSPAXDevice() scanResultBean=null， try get again");
            // A null bean only refreshes the adapter reference; no device is built.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            return null;
        }
        SPAXDevice spaxDevice = null;
        SpaxScanRecord scanRecord = scanResultBean.getSpaxScanRecord();
        try {
            // Results marked as our own device use the parsed scan record to choose the class.
            // Without a scan record they fall through to the brand table below.
            if (scanResultBean.isOurDevice()) {
                LogUtil.logInfo(TAG,"our spax " + GsonUtil.toJson2(scanResultBean));
                if (scanRecord != null) {
                    int scanType = BleScanSearcher.getFtmsScanType(scanRecord);
                    // Scan-type flag 1 selects HuaweiTreadmillDevice; otherwise brand 47 gets
                    // StepperDevice and all other brands get HuaweiOvlDevice.
                    if (FlagUtils.hasFlag(scanType, 1)) {
                        spaxDevice = new HuaweiTreadmillDevice(scanResultBean.getDevice());
                        if (!TextUtils.isEmpty(scanResultBean.getExtraData())) {
                            // Any non-empty extra data switches the new device to mode 8.
                            spaxDevice.onModeChanged(8);
                        }
                    } else {
                        if (scanResultBean.getBrand() != 47) {
                            spaxDevice = new HuaweiOvlDevice(scanResultBean.getDevice());
                        } else {
                            spaxDevice = new StepperDevice(scanResultBean.getDevice());
                        }
                    }
                    // Brand 47 is forced to scan type 8192, while every other brand keeps the type
                    // parsed from the record.
                    if (scanResultBean.getBrand() != 47) {
                        spaxDevice.setScanType(scanType);
                    } else {
                        spaxDevice.setScanType(8192);
                    }
                    spaxDevice.applyScanRecord(scanRecord);
                    spaxDevice.applyScanResult(scanResultBean);
                    // Returns early, so this branch skips the scan-type fallback at the end.
                    return spaxDevice;
                }
            } else {
                LogUtil.logInfo(TAG,"from history " + GsonUtil.toJson2(scanResultBean));
            }
            String macName = "";
            // The name is used only when the device, its address and its name are all non-null.
            // Otherwise macName stays empty and no prefix below matches.
            if (scanResultBean.getDevice()!=null && scanResultBean.getDevice().getAddress()!=null && scanResultBean.getDevice().getName()!=null) {
                macName = scanResultBean.getDevice().getName().toLowerCase();
            }
            if (scanResultBean.getBrand() == 1) {
                int dknType = 1;
                // For example, a device named "Domyos-Bike-01" lowercases to "domyos-bike-01",
                // matches the first prefix and gets dknType 4; any other brand-1 name keeps 1.
                if (macName.startsWith("domyos-bike-") || macName.startsWith("domyos-biking")) {
                    dknType = 4;
                }
                spaxDevice = new DknTreadmillDevice(scanResultBean.getDevice(), dknType);
            } else if (scanResultBean.getBrand() == 2) {
                spaxDevice = new BleTreadmillDevice(scanResultBean.getDevice());
            } else if (scanResultBean.getBrand() == 5) {
                spaxDevice = new YpsTreadmillDevice(scanResultBean.getDevice());
            } else if (scanResultBean.getBrand() == 3) {
                spaxDevice = new app.treadmill5.TreadmillDevice(scanResultBean.getDevice());
            } else if (scanResultBean.getBrand() == 4) {
                spaxDevice = new ServiceUuids(scanResultBean.getDevice());
            } else if (scanResultBean.getBrand() == 28) {
                spaxDevice = new CharacteristicTreadmillDevice(scanResultBean.getDevice());
            } else if (scanResultBean.getBrand() == 6) {
                spaxDevice = new TreadmillDevice3(scanResultBean.getDevice());
            } else if (scanResultBean.getBrand() == 7) {
                spaxDevice = new Brand7Device(scanResultBean.getDevice());
            } else if (scanResultBean.getBrand() == 20) {
                spaxDevice = new CrossTrainerDevice(scanResultBean.getDevice());
            } else if (scanResultBean.getBrand() == 21) {
                spaxDevice = new app.treadmill.TreadmillDevice(scanResultBean.getDevice());
            } else if (scanResultBean.getBrand() == 23) {
                spaxDevice = new app.treadmill4.TreadmillDevice(scanResultBean.getDevice());
            } else if (scanResultBean.getBrand() == 25) {
                spaxDevice = new CadenceTreadmillDevice(scanResultBean.getDevice());
            } else if (scanResultBean.getBrand() == 29) {
                spaxDevice = new ProtocolTreadmillDevice(scanResultBean.getDevice());
            } else if (scanResultBean.getBrand() == 22) {
                // For this brand and several below, the scan type is copied from the bean right
                // after construction.
                spaxDevice = new treadmill.StepperDevice(scanResultBean.getDevice());
                spaxDevice.setScanType(scanResultBean.getType());
            } else if (scanResultBean.getBrand() == 11) {
                spaxDevice = new app.treadmill7.TreadmillDevice(scanResultBean.getDevice(), scanResultBean.getType());
                spaxDevice.setScanType(scanResultBean.getType());
            } else if (scanResultBean.getBrand() == 13) {
                spaxDevice = new app.treadmill6.TreadmillDevice(scanResultBean.getDevice());
            } else if (scanResultBean.getBrand() == 12) {
                spaxDevice = new TreadmillDevice2(scanResultBean.getDevice());
            } else if (scanResultBean.getBrand() == 26) {
                spaxDevice = new CountdownTreadmillDevice(scanResultBean.getDevice());
            } else if (scanResultBean.getBrand() == 30) {
                spaxDevice = new AltTreadmillDevice(scanResultBean.getDevice());
            } else if (scanResultBean.getBrand() == 32) {
                spaxDevice = new HenortekDevice(scanResultBean.getDevice(), 32);
            } else if (scanResultBean.getBrand() == 34 || scanResultBean.getBrand() == 24) {
                // Brands 34 and 24 share one device class, as do 33 and 8 below.
                spaxDevice = new HuaweiOvlDevice(scanResultBean.getDevice());
            } else if (scanResultBean.getBrand() == 33 || scanResultBean.getBrand() == 8) {
                spaxDevice = new HuaweiTreadmillDevice(scanResultBean.getDevice());
                // For brands 33 and 8 the record and result are applied here before the mode
                // check, and again after the chain.
                spaxDevice.applyScanRecord(scanRecord);
                spaxDevice.applyScanResult(scanResultBean);
                if (!TextUtils.isEmpty(scanResultBean.getExtraData())) {
                    spaxDevice.onModeChanged(8);
                }
            } else if (scanResultBean.getBrand() == 47) {
                spaxDevice = new StepperDevice(scanResultBean.getDevice());
                spaxDevice.setScanType(scanResultBean.getType());
            } else if (scanResultBean.getBrand() == 35) {
                spaxDevice = new UmayRowerDevice(scanResultBean.getDevice(), 35);
            } else if (scanResultBean.getBrand() == 37) {
                spaxDevice = new ReebokDevice(scanResultBean.getDevice());
                spaxDevice.setScanType(scanResultBean.getType());
            } else if (scanResultBean.getBrand() == 38) {
                spaxDevice = new FingertipRopeDevice(scanResultBean.getDevice());
                spaxDevice.setScanType(scanResultBean.getType());
            } else if (scanResultBean.getBrand() == 39) {
                spaxDevice = new DumbbellDevice(scanResultBean.getDevice());
                spaxDevice.setScanType(scanResultBean.getType());
            } else if (scanResultBean.getBrand() == 40) {
                spaxDevice = new app.treadmill2.PhilipsTreadmillDevice(scanResultBean.getDevice());
                spaxDevice.setScanType(scanResultBean.getType());
            } else if (scanResultBean.getBrand() == 41) {
                spaxDevice = new KettlebellDevice(scanResultBean.getDevice());
                spaxDevice.setScanType(scanResultBean.getType());
            } else if (scanResultBean.getBrand() == 42) {
                spaxDevice = new PhilipsAbWheelDevice(scanResultBean.getDevice());
                spaxDevice.setScanType(scanResultBean.getType());
            } else if (scanResultBean.getBrand() == 43) {
                spaxDevice = new FocusAdapterDevice(scanResultBean.getDevice());
                spaxDevice.setScanType(scanResultBean.getType());
            } else if (scanResultBean.getBrand() == 44) {
                spaxDevice = new WaistTwistingDevice(scanResultBean.getDevice());
                spaxDevice.setScanType(scanResultBean.getType());
            } else if (scanResultBean.getBrand() == 45) {
                spaxDevice = new Fit5502Device(scanResultBean.getDevice());
                spaxDevice.setScanType(scanResultBean.getType());
            } else if (scanResultBean.getBrand() == 46) {
                spaxDevice = new Fit3503Device(scanResultBean.getDevice());
                spaxDevice.setScanType(scanResultBean.getType());
            } else if (scanResultBean.getBrand() == 48) {
                spaxDevice = new HeartRateDevice(scanResultBean.getDevice());
                spaxDevice.setScanType(scanResultBean.getType());
            } else {
                // Any brand code not listed above gets the generic TreadmillDevice.
                spaxDevice = new TreadmillDevice(scanResultBean.getDevice());
                spaxDevice.setScanType(scanResultBean.getType());
            }
            // Covers classes that left the scan type at 0: the bean's own type is used instead.
            if (spaxDevice.getScanType() == 0) {
                spaxDevice.setScanType(scanResultBean.getType());
            }
            spaxDevice.applyScanRecord(scanRecord);
            spaxDevice.applyScanResult(scanResultBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.logInfo(TAG,"getNewSPAXDevice() getBrand="+ scanResultBean.getBrand());
        return spaxDevice;
    }

    /**
     * Forwards getMinSlope; returns 0 with no main device.
     */
    public float getFloatValue() {
        if (currentDevice != null) {
            return currentDevice.getMinSlope();
        }
        return 0;
    }

    public int getSecondaryInt() {
        if (currentDevice != null) {
            return currentDevice.getMode();
        }
        return 0;
    }

    /**
     * Routes through notifyDeviceStatus, so a status of 203 posted here also stops scanning.
     */
    public void postDeviceStatus(final int status, final SPAXDevice spaxDevice) {
        mainHandler.post(() -> SpaxBleManager.this.notifyDeviceStatus(status, spaxDevice));
    }

    public float getSpeed() {
        if (currentDevice != null) {
            return currentDevice.getMaxSlope();
        }
        return 0;
    }

    public DeviceController getDataCache() {
        return dataCache;
    }

    public SPAXDevice getCurrentDevice() {
        return currentDevice;
    }

    public int getStateValue() {
        if (currentDevice != null) {
            return currentDevice.getMaxRetries();
        }
        return 0;
    }

    public float getStateFloat() {
        if (currentDevice != null) {
            return currentDevice.getSlopeValue();
        }
        return 0;
    }

    public float getAverageValue() {
        if (currentDevice != null) {
            return currentDevice.getCurrentSlope();
        }
        return 0;
    }

    public int getSecondaryValue() {
        if (currentDevice != null) {
            return currentDevice.getCurrentSpeed();
        }
        return 0;
    }

    /**
     * Unlike the other getters, this falls back to 10 rather than 0 when no device is set.
     */
    public int getMaxValue() {
        if (currentDevice != null) {
            return currentDevice.getSpeedStep();
        }
        return 10;
    }

    public int getDeviceValue() {
        if (currentDevice != null) {
            return currentDevice.getMaxSpeed2();
        }
        return 0;
    }

    public int getBrandType() {
        if (currentDevice != null) {
            return currentDevice.getScanType();
        }
        return 0;
    }

    public UserProfile2 getUserConfig() {
        return this.userConfig;
    }

    public int getBleState() {
        return bleState;
    }

    /**
     * Rebuilds the data cache only once a context is known; before that it is a no-op and
     * dataCache stays as it was.
     */
    public void initDataCache() {
        if (appContext==null){
            return;
        }
        dataCache = DeviceController.create(appContext);
    }

    /**
     * 1 only after init found an enabled adapter; every early return in init sets 0.
     */
    private int bleState;

    /**
     * Must run before connecting. A null context or missing adapter leaves the manager
     * uninitialised with bleState 0.
     */
    public void init(Context context) {
        if (context == null) {
            LogUtil.logInfo(TAG,"bapplicationContext = null");
            bleState = 0;
            return;
        }
        appContext = context.getApplicationContext();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            LogUtil.logInfo(TAG,"bluetooth adapter is null");
            bleState = 0;
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The receiver is registered before the enabled check, so adapter changes are heard even
        // when init stops early because Bluetooth is off.
        appContext.registerReceiver(adapterStateReceiver, intentFilter);
        if (!bluetoothAdapter.isEnabled()) {
            LogUtil.logInfo(TAG,"bluetooth is dissable");
            // With Bluetooth off, only the UUID map is filled. The scan searcher and data cache
            // are not created here.
            registerServiceUuids();
            bleState = 0;
            return;
        }
        scanSearcher = new BleScanSearcher();
        registerServiceUuids();
        bleState = 1;
        dataCache = DeviceController.create(appContext);
        LogUtil.logInfo(TAG,"initialize finish");
    }

    /**
     * Re-announces the current connection state as events on the main thread. Use it so a newly
     * added listener learns what is already connected.
     */
    public void checkDeviceState() {
        SPAXDevice curDevice = getCurrentDevice();
        // The heart-rate device is reported first and independently of the main slot.
        if(heartRateDevice != null && heartRateDevice.getConnectState() == BluetoothGatt.STATE_CONNECTED) {
            postDeviceEvent(203, heartRateDevice, 308);
        }
        if(curDevice == null) {
            return;
        }
        int connectState = getConnectionState();
        // A connected main device reports 203 and a connecting one 200. Any other state posts
        // nothing.
        if (connectState == BluetoothGatt.STATE_CONNECTED) {
            postDeviceEvent(203, curDevice, 308);
        } else if (connectState == BluetoothGatt.STATE_CONNECTING) {
            postDeviceEvent(200, curDevice, 308);
        }
    }

    public void stopScan() {
        // No-op until a scan searcher exists.
        if (scanSearcher==null) {
            return;
        }
        scanSearcher.stopScan2();
    }

    /**
     * Forwards to decreaseSpeed on the main device.
     */
    public void closeDevice() {
        if (currentDevice != null) {
            currentDevice.decreaseSpeed();
        }
    }

    public void addSportDataListener(ModelListener l) {
        // Adding the same listener twice has no effect; the add methods for the other lists follow
        // the same rule.
        if (!sportDataListeners.contains(l)) {
            sportDataListeners.add(l);
        }
    }

    public boolean isConnectable() {
        // True when no main device is set; otherwise it depends on the device's supportsWrite.
        return currentDevice == null || currentDevice.supportsWrite();
    }

    public void addDeviceDataListener(DeviceStatusListener l) {
        if (!deviceDataListeners.contains(l)) {
            deviceDataListeners.add(l);
        }
    }

    public TreadmillCCountData getCountData() {
        if (currentDevice==null){
            return null;
        }
        return currentDevice.getCountData();
    }

    /**
     * Forwards to increaseSlope.
     */
    public void pauseWorkout() {
        if (currentDevice==null){
            return;
        }
        currentDevice.increaseSlope();
    }

    public void removeDeviceDataListener(DeviceStatusListener l) {
        // Removing a listener that is not registered does nothing.
        if (deviceDataListeners.contains(l))
            deviceDataListeners.remove(l);
    }

    public void setTargetValue(float value) {
        if (currentDevice != null) {
            currentDevice.setSlope(value);
        }
    }

    public void resetDevice() {
        if (currentDevice != null) {
            currentDevice.increaseSpeed();
        }
    }

    /**
     * Starts beat capture and attaches the listener. It returns without doing anything if the
     * listener is null or PermissionUtil reports that record-audio permission had to be requested.
     */
    public void startQbSportTracking(Activity activity, MeasurementListener listener) {
        if (listener == null) {
            return;
        }
        if (PermissionUtil.requestRecordAudioPermission(activity, permissionRequestCode)) {
            LogUtil.logInfo(TAG,"---addQBSportDataListeners no permission");
            return;
        }
        // The detector is created lazily under the class lock; a running detector is reused, not
        // recreated.
        if (qbSportManager == null) {
            synchronized (SpaxBleManager.class) {
                if (qbSportManager == null) {
                    qbSportManager = new BeatDetector();
                }
            }
        }
        // Capture starts before the listener is attached.
        qbSportManager.startCapture();
        qbSportManager.setListener(listener);           // 设置监听器

    }

    public void postValue(final int batteryLevel) {
        postValueChange(batteryLevel, null);
    }

    public void stopQbSportTracking() {
        if (qbSportManager != null) {
            // The detector is stopped, reset and dropped, so the next start builds a fresh one.
            qbSportManager.stop();
            qbSportManager.reset();
        }
        qbSportManager = null;
    }

    /**
     * Forwards to sendPauseCommand.
     */
    public void resumeDevice() {
        if (currentDevice != null) {
            currentDevice.sendPauseCommand();
        }
    }

    public void addValueListener(EventListener l) {
        if (!valueListeners.contains(l)) {
            valueListeners.add(l);
        }
    }

    public void postTreadmillData(TreadmillDataInfo treadmillData) {
        // Hands the data to notifyTreadmillData on the main thread, where the heart rate may be
        // merged into it.
        mainHandler.post(() -> SpaxBleManager.this.notifyTreadmillData(treadmillData));
    }

    public void removeValueListener(EventListener l) {
        valueListeners.remove(l);
    }

    public void postDeviceEvent(final int event, final SPAXDevice spaxDevice, final Object data) {
        mainHandler.post(() -> SpaxBleManager.this.notifyDeviceEvent(event, spaxDevice, data));
    }

    public void addTreadmillDataListener(TreadmillDataListener l) {
        if (!treadmillDataListeners.contains(l)) {
            treadmillDataListeners.add(l);
        }
    }

    /**
     * Resets the main device's connection and empties all four listener lists, so every listener
     * must register again afterwards.
     */
    public void clearListeners() {
        if (currentDevice!=null){
            currentDevice.resetConnection();
        }
        deviceDataListeners.clear();
        treadmillDataListeners.clear();
        valueListeners.clear();
        sportDataListeners.clear();
    }

    public void removeTreadmillDataListener(TreadmillDataListener l) {
        if (treadmillDataListeners.contains(l)) {
            treadmillDataListeners.remove(l);
        }
    }

    public void setResistanceLevel(int level) {
        if (currentDevice != null) {
            currentDevice.setSpeed3(level);
        }
    }

    public void removeSportDataListener(ModelListener l) {
        sportDataListeners.remove(l);
    }

    public void postSportData(final StatusCode data) {
        mainHandler.post(() -> SpaxBleManager.this.notifySportData(data));
    }

    public int getConnectionState() {
        if (currentDevice != null) {
            return currentDevice.getConnectState();
        }
        // Reported as disconnected when no main device is set.
        return BluetoothGatt.STATE_DISCONNECTED;
    }

    @Override
    public void start() {
        if (currentDevice != null) {
            // Forwards the Startable calls to the main device; with none set they do nothing.
            currentDevice.start();
        }
    }

    /**
     * Same as startScan, but also passes channelType to the searcher.
     */
    public void startScanWithFilter(Activity activity, long timeout, int brandType, int channelType) {
        if (checkScanPrerequisites(activity))
            return;
        // Reaching this line means checkScanPrerequisites returned false, which guarantees the
        // searcher exists.
        scanSearcher.startScanWithType(timeout, brandType, channelType, serviceUuidMap);
        LogUtil.logInfo(TAG," startScan scanPeriod="+timeout);
    }

    public void postValueChange(final int batteryLevel, final Object value) {
        mainHandler.post(() -> SpaxBleManager.this.notifyValueChange(batteryLevel, value));
    }

    /**
     * Scans for up to timeout, filtered by brandType and the registered service UUIDs. It returns
     * silently when any prerequisite fails.
     */
    public void startScan(Activity activity, long timeout, int brandType) {
        if (checkScanPrerequisites(activity))
            return;
        scanSearcher.startScanDefault(timeout, brandType, serviceUuidMap);
        LogUtil.logInfo(TAG," startScan scanPeriod="+timeout);
    }

    public HashMap<String, String> getDeviceInfo() {
        if (currentDevice != null) {
            // Returns null, not an empty map, when no main device is set.
            return currentDevice.getExtraProperties();
        }
        return null;
    }
    public String getDeviceName() {
        if (currentDevice != null) {
            return currentDevice.getExtraInfo();
        }
        return "";
    }

    // Ignores calls made within 600 ms of the last accepted one
    private boolean isThrottled() {
        // For example, with an accepted call at 1000 ms, a call at 1400 ms (400 < 600) is rejected
        // and leaves lastCallTime at 1000. A call at 1700 ms (700) is accepted and moves it to
        // 1700.
        long current = SystemClock.uptimeMillis();
        if (current - lastCallTime < 600) {
            return true;
        }
        lastCallTime = current;
        return false;
    }

    @Override
    public void prepare(Bundle bundle) {
        if (currentDevice != null) {
            currentDevice.prepare(bundle);
        }
    }

    public int getIntValue() {
        if (currentDevice != null) {
            return currentDevice.getMinSpeed2();
        }
        return 0;
    }

    public boolean isScanning() {
        if (scanSearcher == null) {
            return false;
        }
        return scanSearcher.isScanning();
    }
    public void stopWorkout() {
        if (currentDevice==null){
            return;
        }
        // Forwards to disconnectDevice2; the slot itself is not cleared.
        currentDevice.disconnectDevice2();
    }

    /**
     * Closes the given device and clears the slot chosen by its flag 16384. A null argument skips
     * the close but still clears the main slot.
     */
    public void disconnectDevice(SPAXDevice paxDevice) {
        if (appContext==null) {
            throw  new IllegalArgumentException("not initialized");
        }
        boolean isHeartRate = false;
        if (paxDevice != null) {
            paxDevice.closeAndReset();
            // The slot is chosen from the argument's flag, not by comparing it to the stored
            // devices, so the cleared slot may hold a different device.
            isHeartRate = FlagUtils.hasFlag(paxDevice.getScanType(), 16384);
        }
        if (isHeartRate) {
            heartRateDevice = null;
            LogUtil.logInfo(TAG, "disconnectDevice heart rate device");
        } else {
            currentDevice = null;
            LogUtil.logInfo(TAG,"disconnectDevice");
        }
    }

    /**
     * Closes and clears both slots. It also runs from the adapter receiver when Bluetooth turns
     * off.
     */
    public void disconnectAllDevices() {
        if (appContext==null){
            throw  new IllegalArgumentException("not initialized");
        }
        LogUtil.logInfo(TAG,"mSPAXDevice " + currentDevice);
        LogUtil.logInfo(TAG,"mCurrentHeartRateDevice " + heartRateDevice);
        if (currentDevice != null) {
            currentDevice.closeAndReset();
        }
        currentDevice = null;
        if (heartRateDevice != null) {
            heartRateDevice.closeAndReset();
        }
        heartRateDevice = null;
        LogUtil.logInfo(TAG,"dissconnectDevice");
    }

    public void setDebugMode(boolean enable) {
        // Sets a static flag on LogUtil, which affects logging everywhere, not just in this
        // manager.
        LogUtil.traceEnabled = enable;
    }

    /**
     * Installs a SimpleTreadmillDevice straight into the main slot. It skips the throttle, the
     * argument checks, the close of a previous device and the delayed connect used by
     * connectDevice.
     */
    public void startDemoDevice(){

        SimpleTreadmillDevice spaxDevice = new SimpleTreadmillDevice();

        currentDevice = spaxDevice;
        spaxDevice.initialize2(appContext);
        spaxDevice.beginConnect();

    }
}
