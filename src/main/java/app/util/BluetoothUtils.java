/*
 * Wraps the app's Bluetooth flow around the SpaxBleManager singleton: checking runtime
 * permissions, asking to turn the adapter on, starting scans and connecting a device, plus static
 * helpers that match a device's scan-type flags against capability bits and pick hint strings by
 * API level. One instance, built lazily by getInstance, owns a single status listener whose
 * context is set by addListener and cleared by removeListener or clear, and which shows toasts for
 * connection status codes. The scan and connect entry points share one order of checks:
 * permissions first, then whether the adapter is enabled, with silent callers skipping the
 * dialogs. Capability codes become flag bits through toCapabilityBit before matchesCapability
 * tests them.
 */
package app.util;

import util.Logger2;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;

import com.brinetor.SPAXDevice;
import com.brinetor.SpaxBleManager;
import com.brinetor.util.AuthInfoMap;
import com.branenex.client.R;
import com.branenex.client.views.pay.view.PayPopWindow;

import analytics.AnalyticsManager;
import treadmill.device.ProtocolTreadmillDevice;
import app.device.events.DeviceStatusListener;
import app.device.events.EventListener;
import flags.FlagUtils;
import app.concurrent.ThreadHelper;

public class BluetoothUtils {

    /**
     * The single status listener this instance registers with the BLE manager; it keeps the
     * context from addListener and shows toasts only while connectState is 2 and that context is
     * the top activity.
     */
    private final ConnectCallback2 callback;
    /**
     * Null on hardware without Bluetooth support; every use checks for null before calling
     * isEnabled.
     */
    private BluetoothAdapter adapter;
    public static int requestCode = 1310;
    private static BluetoothUtils instance;
    private int connectState;

    static {
        initCtaPermissions();
    }

    private BluetoothUtils() {
        this.callback = new ConnectCallback2() {
            private Context context;

            @Override
            public void setContext(Context context) {
                this.context = context;
            }

            @Override
            public void onStatus(int status, SPAXDevice device, Object data) {
                if (this.context != null) {
                    if (status == 200) {
                        // The context is cast to Activity here and in the branches below, so
                        // addListener must be given an Activity or these casts throw
                        // ClassCastException.
                        if (BluetoothUtils.this.connectState == 2 && AppUtil.isTopActivity((Activity) this.context)) {
                            LoadingToast.createToast(this.context, "蓝牙连接中", 0, 1).show();
                        }
                    } else if (status == 201) {
                        // device is dereferenced for logging, so the manager must pass a non-null
                        // device with statuses 201 and 202.
                        Logger2.info("BlueToothUtils", "BlueToothUtils ==onConnectedError===" + device.getMacAddress2());
                        if (BluetoothUtils.this.connectState == 2 && AppUtil.isTopActivity((Activity) this.context)) {
                            // For status 201 the toast text depends on whether the device's scan
                            // type carries flag 16384.
                            if (!FlagUtils.hasFlag(device.getScanType(), 16384)) {
                                LoadingToast.createToast(this.context, "蓝牙连接失败，请尝试重新连接", 0, 0).show();
                            } else {
                                LoadingToast.createToast(this.context, "心率设备连接失败，无法记录心率", 0, 0).show();
                            }
                        }
                    } else if (status == 202) {
                        Logger2.info("BlueToothUtils", "BlueToothUtils ==onDisconnected===" + device.getMacAddress2());
                        if (BluetoothUtils.this.connectState == 2 && AppUtil.isTopActivity((Activity) this.context)) {
                            LoadingToast.createToast(this.context, "蓝牙已断开，请尝试重新连接", 0, 0).show();
                        }
                    } else if (status == 203 && BluetoothUtils.this.connectState == 2 && AppUtil.isTopActivity((Activity) this.context)) {
                        LoadingToast.createToast(this.context, "蓝牙已连接成功", 0, 0).show();
                    }

                }
            }
        };
        this.adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public static final void reset() {
        AnalyticsManager.getInstance().reset();
    }

    /**
     * Same order of checks as connectWithType, but the scan is narrowed by filter; silent returns
     * quietly where a rationale or enable dialog would otherwise appear.
     */
    private void startDeviceAction(boolean silent, int type, Context context, int filter) {
        if (!hasPermissions(context)) {
            if (silent) {
                return;
            }

            showLocationRationale(context);
        } else if (this.adapter != null && this.adapter.isEnabled()) {
            SpaxBleManager.getInstance().startScanWithFilter((Activity) context, 10000L, type, filter);
        } else {
            if (silent) {
                return;
            }

            this.promptEnableBluetooth(context);
        }

    }

    private static String[] permissions = null;

    /**
     * Codes 1000002, 1000005 and 1000006 give true; toCapabilityBit maps exactly these to bits 4,
     * 8 and 2. Every other code, including 1000003 and 1000004, gives false.
     */
    public static boolean isRetryableCode(int code) {
        switch (code) {
            case 1000002:
            case 1000005:
            case 1000006:
                return true;
            case 1000003:
            case 1000004:
            default:
                return false;
        }
    }

    public static boolean initCtaPermissions() {
        // Probes for a platform permission class by name; only when it is found is permissions
        // filled with the four-entry list, and the return value says whether it was found.
        try {
            Class.forName("com.mediatek.Manifest.permission");
            permissions = new String[]{"com.mediatek.permission.CTA_ENABLE_BT", "android.permission.BLUETOOTH", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.BLUETOOTH_ADMIN"};
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * The first bit of flags found in a fixed order (2, 4, 8, 16, 32, 64, 1024, 128, 2048, 512,
     * 4096, 8192) decides alone, so flags carrying both 2 and 4 are tested on bit 2 only; with
     * none of these bits the whole flags value is passed to FlagUtils.hasFlag against the device's
     * scan type.
     */
    public static boolean hasCapability(SPAXDevice device, int flags) {
        boolean matched;
        boolean result;
        if (FlagUtils.hasFlag(flags, 2)) {
            result = FlagUtils.hasFlag(device.getScanType(), 2);
            matched = result;
        } else if (FlagUtils.hasFlag(flags, 4)) {
            result = FlagUtils.hasFlag(device.getScanType(), 4);
            matched = result;
        } else if (FlagUtils.hasFlag(flags, 8)) {
            result = FlagUtils.hasFlag(device.getScanType(), 8);
            matched = result;
        } else if (FlagUtils.hasFlag(flags, 16)) {
            result = FlagUtils.hasFlag(device.getScanType(), 16);
            matched = result;
        } else if (FlagUtils.hasFlag(flags, 32)) {
            result = FlagUtils.hasFlag(device.getScanType(), 32);
            matched = result;
        } else if (FlagUtils.hasFlag(flags, 64)) {
            result = FlagUtils.hasFlag(device.getScanType(), 64);
            matched = result;
        } else if (FlagUtils.hasFlag(flags, 1024)) {
            result = FlagUtils.hasFlag(device.getScanType(), 1024);
            matched = result;
        } else if (FlagUtils.hasFlag(flags, 128)) {
            result = FlagUtils.hasFlag(device.getScanType(), 128);
            matched = result;
        } else if (FlagUtils.hasFlag(flags, 2048)) {
            result = FlagUtils.hasFlag(device.getScanType(), 2048);
            matched = result;
        } else if (FlagUtils.hasFlag(flags, 512)) {
            result = FlagUtils.hasFlag(device.getScanType(), 512);
            matched = result;
        } else if (FlagUtils.hasFlag(flags, 4096)) {
            result = FlagUtils.hasFlag(device.getScanType(), 4096);
            matched = result;
        } else if (FlagUtils.hasFlag(flags, 8192)) {
            result = FlagUtils.hasFlag(device.getScanType(), 8192);
            matched = result;
        } else {
            result = FlagUtils.hasFlag(device.getScanType(), flags);
            matched = result;
        }

        // Heart rate devices are checked separately when nothing else matched
        result = matched;
        if (!matched) {
            result = matched;
            if (FlagUtils.hasFlag(flags, 16384)) {
                result = FlagUtils.hasFlag(device.getScanType(), 16384);
            }
        }

        return result;
    }

    public static final void stopService() {
        // Disconnects every device the manager holds.
        SpaxBleManager.getInstance().disconnectAllDevices();
    }

    public static final void connectDevice(SPAXDevice device) {
        SpaxBleManager.getInstance().disconnectDevice(device);
    }

    public static String getConnectTip() {
        // On API 31 with the device-maker check in PayPopWindow true the _31 hint is used; any
        // other API 31+ device gets _30, and older ones _21.
        if (Build.VERSION.SDK_INT >= 31) {
            if (PayPopWindow.isHuawei() && Build.VERSION.SDK_INT == 31) {
                return ColorUtils.getString(R.string.bluetooth_perm_hint_31);
            } else {
                return ColorUtils.getString(R.string.bluetooth_perm_hint_30);
            }
        } else {
            return ColorUtils.getString(R.string.bluetooth_perm_hint_21);
        }
    }

    public static String getScanTip() {
        // Same API and maker rule as getConnectTip, for the scan hint.
        if (Build.VERSION.SDK_INT >= 31) {
            if (PayPopWindow.isHuawei() && Build.VERSION.SDK_INT == 31) {
                return ColorUtils.getString(R.string.scan_permission_hint_31);
            } else {
                return ColorUtils.getString(R.string.scan_permission_hint_30);
            }
        } else {
            return ColorUtils.getString(R.string.scan_permission_hint_21);
        }
    }

    /**
     * A null device gets a fixed default title; otherwise the model is followed by the device's
     * name, each only when the scan result has it, and a device without a scan result gives an
     * empty string.
     */
    public static String getDeviceTitle(SPAXDevice device) {
        if (device == null) {
            return "蓝牙跑步机";
        } else {
            StringBuilder builder = new StringBuilder();
            SPAXDevice.ScanResultBean bean = device.getScanResult();
            if (bean != null) {
                if (bean.getModel() != null) {
                    builder.append(bean.getModel());
                }

                if (bean.getDeviceName() != null) {
                    builder.append(device.getDeviceName2());
                }
            }

            return builder.toString();
        }
    }

    /**
     * Builds the same text as getDeviceTitle.
     */
    public static String getDeviceLabel(SPAXDevice device, int type) {
        if (device == null) {
            return "蓝牙跑步机";
        } else {
            StringBuilder builder = new StringBuilder();
            SPAXDevice.ScanResultBean bean = device.getScanResult();
            if (bean != null) {
                if (bean.getModel() != null) {
                    builder.append(bean.getModel());
                }

                if (bean.getDeviceName() != null) {
                    builder.append(device.getDeviceName2());
                }
            }

            return builder.toString();
        }
    }

    // Maps a device type code to its capability flag, or -1 if unknown
    public static int toCapabilityBit(int code) {
        short bit;
        // E.g. 1000005 gives 8, 1000000 and 1000008 both give 1, and an unlisted code such as
        // 1000003 gives -1; every result fits the short, the largest being 8192.
        if (code != 1000000 && code != 1000008) {
            if (code == 1000002) {
                bit = 4;
            } else if (code == 1000005) {
                bit = 8;
            } else if (code == 1000006) {
                bit = 2;
            } else {
                switch (code) {
                    case 1000015:
                        bit = 32;
                        break;
                    case 1000016:
                        bit = 16;
                        break;
                    case 1000017:
                        bit = 64;
                        break;
                    case 1000018:
                        bit = 128;
                        break;
                    case 1000019:
                        bit = 1024;
                        break;
                    case 1000020:
                        bit = 2048;
                        break;
                    case 1000021:
                        bit = 512;
                        break;
                    case 1000022:
                        bit = 4096;
                        break;
                    case 1000023:
                        bit = 8192;
                        break;
                    default:
                        bit = -1;
                }
            }
        } else {
            bit = 1;
        }

        return bit;
    }

    public static BluetoothUtils getInstance() {
        // Built lazily once; the null check is repeated inside the class lock so two threads
        // racing here do not create two instances.
        if (instance == null) {
            synchronized (BluetoothUtils.class) {
                if (instance == null) {
                    instance = new BluetoothUtils();
                }
            }
        }

        return instance;
    }

    public static String getLinkType(SPAXDevice device) {
        return AuthInfoMap.getLinkType(device);
    }

    public static String getPermissionTip() {
        // API 31 and above get the _32 rationale, everything older the _31 one.
        if (Build.VERSION.SDK_INT > 31) {
            return ColorUtils.getString(R.string.location_rationale_32);
        } else if (Build.VERSION.SDK_INT == 31) {
            return ColorUtils.getString(R.string.location_rationale_32);
        } else {
            return ColorUtils.getString(R.string.location_rationale_31);
        }
    }

    public static String[] getRequiredPermissions() {
        // Chosen on the first call and cached in the static field, so later calls return the same
        // array: connect and scan on API 31+, plus fine location on API 31 when the maker check
        // holds, and the legacy Bluetooth, fine-location and admin set below 31.
        if (permissions == null) {
            if (Build.VERSION.SDK_INT >= 31) {
                if (PayPopWindow.isHuawei() && Build.VERSION.SDK_INT == 31) {
                    permissions = new String[]{"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN", "android.permission.ACCESS_FINE_LOCATION"};
                } else {
                    permissions = new String[]{"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"};
                }
            } else {
                permissions = new String[]{"android.permission.BLUETOOTH", "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH_ADMIN"};
            }
        }

        return permissions;
    }

    private void showLocationRationale(final Context context) {
        // Confirming requests the permissions from getRequiredPermissions with request code 1090.
        PermissionUtils.showPermissionDialog(context, "ExampleApp 需要您打开定位权限，来使用同步数据的功能", new PermissionUtils.PermissionCallback() {
            @Override
            public void onCancel() {
                // Cancelling hands this callback to PermissionDialogHelper.
                PermissionDialogHelper.onCancel(this);
            }

            @Override
            public void onConfirm() {
                PermissionUtils.requestPermissions(context, getRequiredPermissions(), 1090);
            }
        });
    }

    private boolean hasPermissions(Context context) {
        // Checks against the list from getRequiredPermissions, which builds it when not yet set.
        return EmptyUtils.isEmptyList(PermissionUtils.getDeniedPermissions(context, getRequiredPermissions()));
    }

    /**
     * Runs from the delayed task posted by startBluetoothAction.
     */
    private void enableBluetoothLater(Context context) {
        this.promptEnableBluetooth(context);
    }

    /**
     * Turns code into a bit with toCapabilityBit and tests it against the device's scan type in a
     * fixed order, returning on the first bit both carry; a null device gives false.
     */
    public static boolean matchesCapability(SPAXDevice device, int code) {
        boolean matched = false;
        boolean result;
        if (device == null) {
            result = false;
        } else {
            int bit = toCapabilityBit(code);
            // For bit 8 (code 1000005) a protocol treadmill or a speed-locked device matches
            // whatever its scan type; other devices go on to the chain below, which has no branch
            // for bit 8.
            if (FlagUtils.hasFlag(bit, 8)) {
                if (device instanceof ProtocolTreadmillDevice) {
                    return true;
                }

                if (device.isSpeedLocked()) {
                    return true;
                }
            }

            if (FlagUtils.hasFlag(bit, 1) && FlagUtils.hasFlag(device.getScanType(), 1)) {
                return true;
            } else if (FlagUtils.hasFlag(bit, 2) && FlagUtils.hasFlag(device.getScanType(), 2)) {
                // Bit 2 matches only when the device model is not 20.
                result = device.getDeviceModel() != 20;
                return result;
            } else {
                if (FlagUtils.hasFlag(bit, 4) && FlagUtils.hasFlag(device.getScanType(), 4)) {
                    // Bit 4 also rejects model 20 and any model the manager reports as a special
                    // brand.
                    if (device.getDeviceModel() != 20 && !SpaxBleManager.getInstance().isSpecialBrand(device.getDeviceModel())) {
                        matched = true;
                    }

                    result = matched;
                } else if (FlagUtils.hasFlag(bit, 16) && FlagUtils.hasFlag(device.getScanType(), 16)) {
                    result = true;
                } else if (FlagUtils.hasFlag(bit, 32) && FlagUtils.hasFlag(device.getScanType(), 32)) {
                    result = true;
                } else if (FlagUtils.hasFlag(bit, 64) && FlagUtils.hasFlag(device.getScanType(), 64)) {
                    result = true;
                } else if (FlagUtils.hasFlag(bit, 1024) && FlagUtils.hasFlag(device.getScanType(), 1024)) {
                    result = true;
                } else if (FlagUtils.hasFlag(bit, 128) && FlagUtils.hasFlag(device.getScanType(), 128)) {
                    result = true;
                } else if (FlagUtils.hasFlag(bit, 2048) && FlagUtils.hasFlag(device.getScanType(), 2048)) {
                    result = true;
                } else if (FlagUtils.hasFlag(bit, 512) && FlagUtils.hasFlag(device.getScanType(), 512)) {
                    result = true;
                } else if (FlagUtils.hasFlag(bit, 4096) && FlagUtils.hasFlag(device.getScanType(), 4096)) {
                    result = true;
                } else if (FlagUtils.hasFlag(bit, 8192) && FlagUtils.hasFlag(device.getScanType(), 8192)) {
                    result = true;
                } else {
                    result = matched;
                }
            }
        }

        return result;
    }

    public void removeListener(EventListener listener) {
        // Unregisters both the value listener and the status callback, and drops the callback's
        // context so its toasts stop and the screen is no longer referenced.
        SpaxBleManager.getInstance().removeValueListener(listener);
        this.callback.setContext((Context) null);
        SpaxBleManager.getInstance().removeDeviceDataListener(this.callback);
    }

    /**
     * Missing permissions lead to the rationale dialog, an enabled adapter to a scan with type and
     * 10000L, and a missing or disabled adapter to the enable prompt; silent skips both dialogs.
     * context is cast to Activity for the scan.
     */
    public void connectWithType(boolean silent, int type, Context context) {
        if (!this.hasPermissions(context)) {
            if (silent) {
                return;
            }

            this.showLocationRationale(context);
        } else if (this.adapter != null && this.adapter.isEnabled()) {
            SpaxBleManager.getInstance().startScan((Activity) context, 10000L, type);
        } else {
            if (silent) {
                return;
            }

            this.promptEnableBluetooth(context);
        }

    }

    /** Drops what this helper registered with the BLE manager (its screen goes away). */
    public void clear() {
        this.callback.setContext((Context) null);
        SpaxBleManager.getInstance().removeDeviceDataListener(this.callback);
    }

    /** Starts the treadmill scan, e.g. once the Bluetooth permissions were granted. */
    public void startScan(Activity activity) {
        // Non-silent with type 1, so missing permissions or a disabled adapter still show their
        // dialogs.
        this.connect(false, activity);
    }

    /**
     * Reconnects to the most recent device of the history while none is connected. Silent: no
     * rationale or enable prompt is shown when permissions or the adapter are missing.
     */
    public void autoConnect(boolean silent, Context context) {
        // Connection state 2 ends the method at once.
        if (SpaxBleManager.getInstance().getConnectionState() == 2) {
            return;
        }
        // Type 1 history lists the connected device first and holds at most three entries; only
        // the first is used.
        java.util.List<SPAXDevice> devices = BluetoothHistory.getDevices(1);
        if (devices == null || devices.isEmpty()) {
            return;
        }
        if (!this.hasPermissions(context)) {
            if (!silent) {
                this.showLocationRationale(context);
            }
            return;
        }
        // A non-silent call goes on with the adapter off, and startSync then shows the enable
        // prompt.
        if (silent && (this.adapter == null || !this.adapter.isEnabled())) {
            return;
        }
        this.startSync(context, devices.get(0));
    }

    public void connect(boolean silent, Context context) {
        this.connectWithType(silent, 1, context);
    }

    public void disconnect() {
        // Unlike clear, the callback keeps its context here.
        SpaxBleManager.getInstance().removeDeviceDataListener(this.callback);
    }

    public void addListener(EventListener listener, Context context) {
        // Registers with the manager and sets the toast context; pair each call with
        // removeListener or clear.
        SpaxBleManager.getInstance().addValueListener(listener);
        this.callback.setContext(context);
        SpaxBleManager.getInstance().addDeviceDataListener(this.callback);
    }

    public void startSync(Context context, SPAXDevice device) {
        if (this.adapter != null && this.adapter.isEnabled()) {
            // Scanning is stopped before the connect attempt.
            SpaxBleManager.getInstance().stopScan();

            try {
                SpaxBleManager.getInstance().connectDevice(device);
            } catch (Exception e) {
                // When connectDevice throws, the stored history is replaced with an empty JSON
                // array, so BluetoothHistory reads no devices afterwards.
                ToastUtils.show(context, "macAddress = null 请退出该页面后重试");
                PrefsUtils.put(context, "Bluetooth_Devices", "[]");
            }
        } else {
            this.promptEnableBluetooth(context);
        }
    }

    public void requestBluetoothEnable(final Context context) {
        // With all permissions granted and the adapter on, nothing happens; with the adapter off
        // the enable prompt is posted to the main thread after 800 ms; without permissions the
        // rationale is shown at once. A destroyed activity ends the call in both branches.
        if (PermissionUtils.isAllGranted(context, getRequiredPermissions(), 1090)) {
            if (this.adapter != null && this.adapter.isEnabled()) {
                return;
            }

            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return;
            }

            // The activity may be gone by the time this runs; promptEnableBluetooth checks
            // isDestroyed again.
            ThreadHelper.getInstance().postToMainDelayed(new Runnable() {
                @Override
                public void run() {
                    BluetoothUtils.this.promptEnableBluetooth(context);
                }
            }, 800L);
        } else {
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return;
            }

            this.showLocationRationale(context);
        }

    }

    /**
     * Shows the enable dialog only for a context that is not a destroyed activity and an adapter
     * that is not on; with a null adapter the dialog is still shown and receives null.
     */
    public void promptEnableBluetooth(Context context) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }

        if (this.adapter != null && this.adapter.isEnabled()) {
            return;
        }

        PermissionUtils.showBluetoothEnableDialog(context, this.adapter);
    }

    /**
     * Same checks as requestBluetoothEnable, but when permissions are granted and the adapter is
     * on, a non-silent filtered scan starts at once.
     */
    public void startBluetoothAction(final Context context, int type, int filter) {
        if (PermissionUtils.isAllGranted(context, getRequiredPermissions(), 1090)) {
            if (this.adapter != null && this.adapter.isEnabled()) {
                this.startDeviceAction(false, type, context, filter);
            } else {
                if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                    return;
                }

                ThreadHelper.getInstance().postToMainDelayed(() -> {
                enableBluetoothLater(context);
                }
                , 800L);
            }
        } else {
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return;
            }

            this.showLocationRationale(context);
        }

    }

    /**
     * Adds setContext to the status listener so the one callback can be rebound to whichever
     * screen is current.
     */
    private interface ConnectCallback2 extends DeviceStatusListener {
        void setContext(Context context);
    }
}
