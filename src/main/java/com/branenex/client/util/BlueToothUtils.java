/*
 * Keeps one shared Bluetooth helper that checks permissions and adapter state, shows the
 * permission and enable dialogs, starts scans, connects devices, and records connected devices.
 * `init` must run first: it picks up the default adapter and registers a connection listener with
 * `SPAXBleManager`. On each new connection, that listener updates a JSON list under
 * "Bluetooth_Devices" in shared preferences, newest first and capped at three entries, and reports
 * the device to the API. `startScanBle` reads the same list to choose the scan type, and forwards
 * scan events to the `OnScanCallBack` set by the caller. `OnRelease` unregisters the listener.
 */
package com.branenex.client.util;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.brinetor.SPAXBleManager;
import com.brinetor.SPAXDevice;
import com.brinetor.callback.OnConnectStateChangeListener;
import com.brinetor.scanner.BleSpaxScanCallback;
import com.google.gson.reflect.TypeToken;
import com.branenex.client.api.APIManager;
import com.branenex.client.ui.view.CommonDialog;
import com.branenex.frame.util.parser.JsonUtil;
import com.branenex.frame.util.thread.HandlerManager;

import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class BlueToothUtils {

    static {
        // Runs when the class loads, so the permission array may be replaced before any caller
        // reads it.
        checkMediaTek();
    }

    /**
     * Created lazily on the first `getInstance` call; every caller then shares the same adapter,
     * listener, dialog and scan callback.
     */
    private static BlueToothUtils mInstance = null;

    /**
     * Public and mutable: `checkMediaTek` may swap in a longer array, so it is read at each use
     * rather than copied.
     */
    public static String[] permissinBluetoothStr = {
            Manifest.permission.BLUETOOTH,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_ADMIN
    };
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Passed as the request code both when checking and when requesting the permissions, so
     * results from either path share one code.
     */
    private static final int REQUEST_ENABLE_BT = 1090;
    /**
     * 权限弹窗
     */
    private CommonDialog positionDialog;
    private static final int enterMain = 0x01;
    private static final int enterPlayer = 0x02;
    private OnConnectStateChangeListener stateChangeListener;
    /**
     * Read at each scan event, so replacing it during a scan redirects later events; while it is
     * null, scan events are dropped.
     */
    private OnScanCallBack onScanCallBack;

    public void setOnScanCallBack(OnScanCallBack onScanCallBack) {
        this.onScanCallBack = onScanCallBack;
    }

    private int enterType;
    public static BlueToothUtils getInstance() {
        if (mInstance == null) {
            synchronized (BlueToothUtils.class) {
                if (mInstance == null) {
                    mInstance = new BlueToothUtils();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context, int enterType) {
        // The field is always set to `enterPlayer` here; the listener below tests the method's
        // `enterType` argument, which shadows the field inside the anonymous class.
        this.enterType = enterPlayer;
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // A new listener is built and registered on every call; the field keeps only the latest
        // one, which is the one `OnRelease` removes.
        stateChangeListener = new OnConnectStateChangeListener() {
            @Override
            public void onConnecting(SPAXDevice device) {
                if (enterType == enterPlayer) {
                    // The cast requires an Activity context; the toast is shown only while that
                    // Activity is in the foreground.
                    if (Helper.isForeground((Activity) context)) {
                        BToast.makeText(context, "蓝牙连接中", Toast.LENGTH_SHORT, BToast.TYPE_PROGRESS).show();
                    }
                }
            }

            @Override
            public void onConnectedError(SPAXDevice device, int errorCode, String errorMessage) {
                Log.i("lkh", "BlueToothUtils ==onConnectedError===" + device.getMacAddress());
                if (enterType == enterPlayer) {
                    if (Helper.isForeground((Activity) context)) {
                        BToast.makeText(context, "蓝牙连接失败，请尝试重新连接", Toast.LENGTH_SHORT, 0).show();
                    }
                }
            }

            @Override
            public void onDisconnected(SPAXDevice device) {
                Log.i("lkh", "BlueToothUtils ==onDisconnected===" + device.getMacAddress());
                if (enterType == enterPlayer) {
                    if (Helper.isForeground((Activity) context)) {
                        BToast.makeText(context, "蓝牙已断开，请尝试重新连接", Toast.LENGTH_SHORT, 0).show();
                    }

                }
            }

            @Override
            public void onConnected(SPAXDevice device) {
                if (enterType == enterPlayer) {
                    if (Helper.isForeground((Activity) context)) {
                        BToast.makeText(context, "蓝牙已连接成功", Toast.LENGTH_SHORT, 0).show();
                    }

                }
                // MACs already taken from the saved JSON; used so an entry repeated in storage is
                // rebuilt only once.
                List<String> localResultBeanList = new ArrayList<>();
                List<SPAXDevice> deviceList = new ArrayList<>();
                // Saved list is newest first and holds at most three entries; an empty string
                // means nothing has been saved yet.
                String spaxDevicesJsonValue = (String) SharedPreferencesUtils.getParam(context, "Bluetooth_Devices", "");
                if (!Empty.check(spaxDevicesJsonValue)) {
                    List<SPAXDevice.ScanResultBean> spaxDevices = JsonUtil.getInstance().fromJson(spaxDevicesJsonValue, new TypeToken<List<SPAXDevice.ScanResultBean>>() {
                    }.getType());
                    if (!Empty.check(spaxDevices)) {
                        for (int i = 0; i < spaxDevices.size(); i++) {
                            if (spaxDevices.get(i) != null && !localResultBeanList.contains(spaxDevices.get(i).getMacAddress())) {
                                try {
                                    // If rebuilding a device throws, the entry is skipped and its
                                    // MAC is not recorded, so a later duplicate of it can still be
                                    // tried.
                                    deviceList.add(SPAXBleManager.getInstance().getNewSPAXDevice(spaxDevices.get(i)));
                                    localResultBeanList.add(spaxDevices.get(i).getMacAddress());
                                } catch (Exception ignored) {
                                }
                            }

                        }
                    }
                }
                // Passing the list through a `LinkedHashSet` drops repeats by `SPAXDevice`
                // equality while keeping first-seen order; the next three lines leave `deviceList`
                // holding exactly those elements in that order.
                LinkedHashSet<SPAXDevice> h = new LinkedHashSet<>(deviceList);
                deviceList = new ArrayList<>(h);
                deviceList.clear();
                deviceList.addAll(h);
                boolean contain = false;
                for (int i = 0; i < deviceList.size(); i++) {
                    if (deviceList.get(i).getMacAddress().equals(device.getMacAddress())) {
                        contain = true;
                        break;
                    }
                }
                // A device that is already saved leaves storage untouched: it is not moved to the
                // front and is not reported to the API.
                if (contain) {
                    return;
                }
                /**
                 * 集合排序 始终保持最新添加的设备位于集合头部
                 */
                deviceList.add(0, device); //从首位开始添加

                /**
                 * 最多只保存前3个设备
                 */
                List<SPAXDevice.ScanResultBean> resultBeanList = new ArrayList<>();
                // Keeps the first three after the new device is put at the head. For example,
                // saved [A, B, C] plus new D gives [D, A, B, C], and D, A, B are written back.
                for (int i = 0; i < deviceList.size(); i++) {
                    if (i == 3) {
                        break;
                    }
                    resultBeanList.add(deviceList.get(i).getScanResultBean());
                }
                String json = JsonUtil.getInstance().toJson(resultBeanList);
                SharedPreferencesUtils.setParam(context, "Bluetooth_Devices", json);
                // Brand value 1 maps to the first label; any other value, including unknown ones,
                // maps to the second.
                String brand = device.getBrandValue() == 1 ? "decathlon" : "gfit";
                APIManager.getInstance().updateBlueToothConnectSatate(device.getMacAddress(), brand);
            }
        };
        SPAXBleManager.getInstance().addOnConnectorStateChangeListener(stateChangeListener);
    }

    public void getBlueToothPermission(boolean isAutoConnect, Context context) {
        // On first run the flag is cleared before anything else, so the dialogs below appear at
        // most on that one run. Later runs only scan when both permission and adapter are ready,
        // and show nothing otherwise.
        boolean isFirstRun = SharedPreferencesUtils.isFirstRun(context);
        if (isFirstRun) {
            SharedPreferencesUtils.setParam(context, "isFristRun", false);
            if (PermissionUtils.checkMorePermissions(context, permissinBluetoothStr, REQUEST_ENABLE_BT)) {
                //同意权限
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                    //连接设备
                    startScanBle(isAutoConnect, context);
                } else {
                    initOpenDialog(context);
                }

            } else {
                initMermissionnDialog(context);
            }
        } else {
            if (PermissionUtils.checkMorePermissions(context, permissinBluetoothStr, REQUEST_ENABLE_BT)) {
                //同意权限
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                    //连接设备
                    startScanBle(isAutoConnect, context);
                }
            }
        }
    }

    /**
     *
     * @param device  需要连接的设备
     * @param type    要使用的设备所属的类型
     */
    public static boolean needShowSuggest(SPAXDevice device, int type) {
        // A null device never gets a suggestion.
        if (device == null) {
            return false;
        } else {
            boolean isSameCategory = false;
            // The requested type is first mapped to a category; an unknown type gives -1, which
            // matches no branch and yields false.
            int deviceType = getDeviceType(type);
            if (deviceType == 0 && device.getType() == 0) {
                isSameCategory = true;
            } else if (deviceType == 1 && (device.getType() == 1 || device.getType() == 3)) {
                isSameCategory =  device.getBrandValue() != 20;
            } else if (deviceType == 2 && (device.getType() == 2 || device.getType() == 3)){
                isSameCategory = device.getBrandValue() != 20;
            }
            return isSameCategory;
        }
    }
    /**
     * Takes a category directly, not a raw type, and has no brand check. Type 3 matches categories
     * 1 and 2, and any other category needs an exact type match. The device must not be null.
     */
    public static boolean checkType(SPAXDevice device, int type) {
        if (type == 1) {
            return (device.getType() == 1 || device.getType() == 3);
        } else if (type == 2){
            return (device.getType() == 2 || device.getType() == 3);
        } else {
            return device.getType() == type;
        }
    }

    public void getBlueToothPermission(Context context) {

        if (PermissionUtils.checkMorePermissions(context, permissinBluetoothStr, REQUEST_ENABLE_BT)) {
            //同意权限
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                //连接设备
                startScanBle(false, context);
            } else {
                // When permission is granted but the adapter is off, the enable dialog is shown
                // 800 ms later, and only if the Activity has not already been destroyed.
                if (context instanceof Activity && ((Activity) context).isDestroyed()) return;

                HandlerManager.getInstance().runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        initOpenDialog(context);
                    }
                }, 800);
            }

        } else {
            if (context instanceof Activity && ((Activity) context).isDestroyed()) return;
            initMermissionnDialog(context);
        }

    }

    /**
     * 只请求权限，不进行自动连接
     *
     * @param context
     */
    public void getBlueToothPermissionWithoutConnect(Context context) {
        // Shows only the permission or enable dialog and never scans; with permission granted and
        // the adapter on, it does nothing.
        if (PermissionUtils.checkMorePermissions(context, permissinBluetoothStr, REQUEST_ENABLE_BT)) {
            //同意权限
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                if (context instanceof Activity && ((Activity) context).isDestroyed()) return;
                HandlerManager.getInstance().runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        initOpenDialog(context);
                    }
                }, 800);
            }

        } else {
            if (context instanceof Activity && ((Activity) context).isDestroyed()) return;
            initMermissionnDialog(context);
        }
    }

    /**
     * 扫描蓝牙设备，isAutoConnect 为 true 时不弹出提示框
     *
     * @param isAutoConnect
     */
    public void startScanBle(boolean isAutoConnect, final Context context) {
        // With `isAutoConnect` set, a missing permission or disabled adapter ends the call
        // silently; otherwise the matching dialog is shown.
        if (!isGetMermission(context)) {
            if (isAutoConnect) {

            } else {
                initMermissionnDialog(context);
            }
            return;
        }
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            // Scan type defaults to 0 when nothing is saved or no saved entry can be rebuilt.
            int type =0;
            try {
                String spaxDevicesJsonValue = (String) (String) SharedPreferencesUtils.getParam(context, "Bluetooth_Devices", "");
                SPAXDevice spaxDevice = null;
                if (!Empty.check(spaxDevicesJsonValue)) {
                    List<SPAXDevice.ScanResultBean> spaxDevices = JsonUtil.getInstance().fromJson(spaxDevicesJsonValue, new TypeToken<List<SPAXDevice.ScanResultBean>>() {
                    }.getType());
                    if (!Empty.check(spaxDevices)) {
                        // Each successful rebuild overwrites `spaxDevice`, so the type comes from
                        // the last usable entry in storage. Because storage is newest first, that
                        // is the oldest saved device.
                        for (int i = 0; i < spaxDevices.size(); i++) {
                            try {
                                if (spaxDevices.get(i) != null) {
                                    spaxDevice = SPAXBleManager.getInstance().getNewSPAXDevice(spaxDevices.get(i));
                                }
                            }catch (Exception ignored){

                            }

                        }
                    }
                }
                if(spaxDevice!=null){
                    type = spaxDevice.getType();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The context must be an Activity because of the cast; the 10000 argument and the
            // chosen type are handed to the manager unchanged.
            SPAXBleManager.getInstance().startScan((Activity) context, 10000, type, new BleSpaxScanCallback() {
                @Override
                public void onLeScan(SPAXDevice device, int rssi, byte[] scanRecord) {
                    if (onScanCallBack != null) {
                        // Null devices reported by the scanner are never forwarded.
                        if (device != null) {
                            onScanCallBack.onScaning(device, rssi, scanRecord);
                        }
                    }
                }

                @Override
                public void onStop() {
                    super.onStop();
                    if (onScanCallBack != null) {
                        onScanCallBack.onStop();
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    if (onScanCallBack != null) {
                        onScanCallBack.onStart();
                    }

                }
            });
        } else {
            if (isAutoConnect) {

            } else {
                initOpenDialog(context);
            }

        }
    }

    /**
     * 连接跑步机
     */
    public void connectTreadmill(Context context, SPAXDevice spaxDevice) {
        //连接跑步机
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            // Any running scan is stopped before the connection attempt starts.
            SPAXBleManager.getInstance().stopScan();
            SPAXBleManager.getInstance().connectDevice(spaxDevice);

        } else {
            initOpenDialog(context);
        }

    }


    /**
     * 判断权限
     *
     * @return
     */
    private boolean isGetMermission(Context context) {
        // Permission counts as granted when the two-argument check returns a value that
        // `Empty.check` treats as empty.
        if (Empty.check(PermissionUtils.checkMorePermissions(context, permissinBluetoothStr))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 请求权限弹窗
     *
     * @param context
     */
    private void initMermissionnDialog(final Context context) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }

        // The dialog is kept in a field so repeated calls while it is visible do not stack a
        // second one.
        if (positionDialog != null && positionDialog.isShowing()) {
            return;
        }
        positionDialog = new CommonDialog(context);
        positionDialog.setTitle("蓝牙设备授权");
        positionDialog.setMessage("连接蓝牙设备需要开启蓝牙设备权限，是否授权使用");
        positionDialog.setCommit("去授权");
        positionDialog.setCancle("暂不授权");
        positionDialog.setOnclickListener(new CommonDialog.OnclickListener() {
            @Override
            public void onCancleClick() {
                positionDialog.dismiss();
            }

            @Override
            public void onYesClick() {

                positionDialog.dismiss();
                //请求权限
                PermissionUtils.requestMorePermissions(context, permissinBluetoothStr, REQUEST_ENABLE_BT);
            }
        });

        // The dialog is shown after 500 ms, and only if it is not already visible. Like
        // initOpenDialog, this path rechecks whether the Activity is still alive.
        HandlerManager.getInstance().runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                    return;
                }
                if (!positionDialog.isShowing()) {
                    positionDialog.show();
                }
            }
        }, 500);

    }

    public void initOpenDialog(final Context context) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }

        // Nothing is built when the adapter is already on; with no adapter, the dialog is still
        // offered.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) return;
        final CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle("蓝牙未开启");
        dialog.setMessage("请打开手机系统蓝牙，开启后才可连接蓝牙设备同步运动数据。");
        dialog.setCommit("去开启");
        dialog.setCancle("取消");
        dialog.setOnclickListener(new CommonDialog.OnclickListener() {
            @Override
            public void onCancleClick() {
                dialog.dismiss();
            }

            @Override
            public void onYesClick() {
                dialog.dismiss();
                // Rechecked at click time, since the adapter may have been switched on while the
                // dialog was open; any exception from `enable()` is printed, not thrown.
                if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                    try {
                        bluetoothAdapter.enable();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        HandlerManager.getInstance().runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                if (!dialog.isShowing()) {
                    // The dialog is shown only for a live Activity context, so a non-Activity
                    // context never displays it.
                    if (context instanceof Activity && !((Activity) context).isDestroyed()) {
                        dialog.show();
                    }

                }
            }
        }, 500);


    }

    /**
     * 返回SPAXDevice的蓝牙设备名称
     *
     * @param device
     * @return
     */
    public static String getDeviceName(SPAXDevice device) {
        if (device == null) {
            return "蓝牙跑步机";
        }
        StringBuilder builder = new StringBuilder();
        SPAXDevice.ScanResultBean scanResultBean = device.getScanResultBean();
        if (scanResultBean != null) {
            try {
                // A model that is null or empty is replaced by the default label.
                if (TextUtils.isEmpty(scanResultBean.getModel())) {
                    builder.append("蓝牙跑步机");
                } else {
                    builder.append(TextUtils.isEmpty(scanResultBean.getModel()) ? "" : scanResultBean.getModel());
                }
                // Suffix is the last five characters of the trimmed MAC with colons removed. For
                // example, "AA:BB:CC:DD:EE:FF" gives "EE:FF", then "EEFF", so model "X1" yields
                // "X1EEFF".
                builder.append(device.getMacAddress().trim().substring(device.getMacAddress().trim().length() - 5).replace(":", ""));
            } catch (Exception ex) {
                ex.printStackTrace();
                // If an exception occurs, the default label and the same MAC suffix are appended
                // to whatever the builder already holds.
                builder.append("蓝牙跑步机");
                builder.append(device.getMacAddress().trim().substring(device.getMacAddress().trim().length() - 5).replace(":", ""));
            }


        } else {
            builder.append("蓝牙跑步机");
            builder.append(device.getMacAddress().trim().substring(device.getMacAddress().trim().length() - 5).replace(":", ""));
        }

        return builder.toString();
    }


    /**
     * 返回SPAXDevice的蓝牙设备名称
     *
     * @param device
     * @return
     */
    public static String getDeviceName(SPAXDevice device, int trainType) {
        if (device == null) {
            return "蓝牙跑步机";
        }
        StringBuilder builder = new StringBuilder();
        SPAXDevice.ScanResultBean scanResultBean = device.getScanResultBean();
        if (scanResultBean != null) {
            // `trainType` does not affect the result; the model and device name are concatenated,
            // each skipped when null, and an empty string is returned when there is no scan result
            // bean.
            if (scanResultBean.getModel() != null) {
                builder.append(scanResultBean.getModel());
            }
            if (scanResultBean.getDeviceName() != null) {
                builder.append(scanResultBean.getDeviceName());
            }
        }

        return builder.toString();
    }

    public void OnRelease() {
        if (stateChangeListener != null) {
            // Only the listener from the most recent `init` is removed; the singleton and its
            // other state remain.
            SPAXBleManager.getInstance().removeOnConnectorStateChangeListener(stateChangeListener);
        }
    }




    //系统中MediaTek权限验证：
    public static boolean checkMediaTek() {
        try {
            // When the vendor class loads, one vendor permission is put at the front of the array
            // and an event is sent to Sentry. A `ClassNotFoundException` leaves the array
            // unchanged and returns false.
            Class cls = Class.forName("com.mediatek.Manifest.permission");
            if (cls != null) {
                permissinBluetoothStr = new String[]{
                        "com.mediatek.permission.CTA_ENABLE_BT",
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.BLUETOOTH_ADMIN
                };
                Sentry.capture("发现联发科设备");
                return true;
            } else {
                return false;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Implemented by scan screens; methods are called from the scanner callback in `startScanBle`,
     * and `onScaning` never receives a null device.
     */
    public interface OnScanCallBack {
        void onScaning(SPAXDevice spaxDevice, int rssi, byte[] scanRecord);

        void onStart();

        void onStop();
    }

    /** 设备类型转换
     * @param type 设备类型编号
     * @return  对应的分类，未知类型返回 -1
     */
    public static int getDeviceType(int type) {
        // Category numbers here are the ones `needShowSuggest` compares against device types.
        switch (type) {
            case 1000000:
            case 1000008:
                return 0;
            case 1000002:
                return 2;
            case 1000006:
                return 1;
            default:
                return -1;
        }
    }

}
