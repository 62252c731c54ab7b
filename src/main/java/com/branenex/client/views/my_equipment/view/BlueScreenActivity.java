/*
 * Runs a Bluetooth device search screen for one device type taken from the launching intent,
 * listing nearby or already connected devices and connecting the one the user picks. On creation
 * it registers two SpaxBleManager listeners, reads the type, builds the views, requests Bluetooth
 * permissions and adds a bottom fragment. Scan results and connection status then arrive through
 * those listeners, which keep connectedDevices and deviceMap in step and refresh the RecyclerView
 * adapter. A broadcast receiver follows adapter on/off changes to hide the tip views. onDestroy
 * undoes the listener and receiver registrations and stops any running scan, so initData and
 * onDestroy must stay paired.
 */
package com.branenex.client.views.my_equipment.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.brinetor.SPAXDevice;
import com.brinetor.SpaxBleManager;
import com.brinetor.model.ScanEvent;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.views.dialog.DeviceSelectDialog;
import com.branenex.client.views.my_equipment.adapter.ConnectTreadmillAdapter;
import com.branenex.client.views.my_equipment.view.bottom.HrBleFragment;
import com.branenex.client.views.my_equipment.view.bottom.NormalBleFragment;
import com.branenex.client.views.web.BaseWebViewActivity;
import com.branenex.client.widget.ConfirmDialog;
import com.branenex.client.widget.ConfirmDialog2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import sporttype.SportTypeHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.device.events.DeviceStatusListener;
import app.device.events.EventListener;

import app.util.LoadingToast;
import app.util.BluetoothUtils;
import app.util.PermissionUtils;
import app.util.SensorsTracker;
import app.util.EmptyUtils;

import flags.FlagUtils;

import app.bridge.WebUrls;

import app.concurrent.ThreadHelper;

@QAPMInstrumented
public class BlueScreenActivity extends BaseModelActivity<SportTypeHolder> implements View.OnClickListener {
    private ImageView backView, deviceIcon;
    private TextView helpTextView, emptyTipView, bluetoothTipView;
    private RecyclerView deviceList;
    private DeviceSelectDialog deviceDialog;
    private RelativeLayout scanLayout;

    /**
     * Devices already shown, keyed by getMacAddress2(), so a repeated scan result for the same
     * address is not added twice; kept in step with connectedDevices by every method that changes
     * either one.
     */
    private HashMap<String, SPAXDevice> deviceMap = new HashMap<>();
    /**
     * Rows backing the RecyclerView; the adapter is built from this list once, and later changes
     * are signalled with notifyDataSetChanged rather than by a new adapter.
     */
    private List<SPAXDevice> connectedDevices = new ArrayList<>();

    private LottieAnimationView connectAnimation;
    private LottieAnimationView finishAnimation;
    private ConnectTreadmillAdapter deviceAdapter;
    private IntentFilter stateFilter;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Type flag from the "device_type" extra; it picks the title, icon, help-page query, bottom
     * fragment, scan filter and the capability checks, and stays 0 when the extra is absent.
     */
    private int deviceType;
    /**
     * Set to System.currentTimeMillis() when the device selection dialog is cancelled.
     */
    private long lastCancelTime = 0;
    private View guideView;

    /**
     * Listens for ACTION_STATE_CHANGED, registered in initData and unregistered in onDestroy.
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent != null) {
                final String action = intent.getAction();
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    // A missing extra reads as 0, which matches no case and changes nothing; each
                    // of the four adapter states hides both tip views.
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            bluetoothTipView.setVisibility(View.GONE);
                            emptyTipView.setVisibility(View.GONE);
                            break;

                        case BluetoothAdapter.STATE_TURNING_OFF:
                            bluetoothTipView.setVisibility(View.GONE);
                            emptyTipView.setVisibility(View.GONE);
                            break;
                        case BluetoothAdapter.STATE_ON:
                            bluetoothTipView.setVisibility(View.GONE);
                            emptyTipView.setVisibility(View.GONE);
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            bluetoothTipView.setVisibility(View.GONE);
                            emptyTipView.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                }
            }

        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_blue_screen;
    }

    @Override
    protected void onRestart() {
        // The lifecycle overrides wrap the super call in the performance monitor's begin and end
        // hooks, so each begin call must stay before super and each end call after it.
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Handles value events from SpaxBleManager; after the three handled codes it falls through to
     * the empty-tip update at the end, while unhandled codes return early.
     */
    private EventListener connectListener = new EventListener() {
        @Override
        public void onEvent(final int event, final Object args) {
            switch (event) {
                case 113:
                    // Rebuilds the list from the manager's current device, then shows the
                    // connecting animation and hides the rescan button until the finish animation
                    // ends.
                    refreshConnectedDevice();
                    SpaxBleManager.getInstance().checkDeviceState();
                    connectAnimation.setVisibility(View.VISIBLE);
                    scanLayout.setVisibility(View.GONE);
                    connectAnimation.playAnimation();
                    break;
                case 116:
                    // Only a ScanEvent carries a device; any other payload returns before the
                    // empty-tip check, so the tip keeps its old state.
                    if (args instanceof ScanEvent) {
                        SPAXDevice currentDevice = ((ScanEvent) args).getDevice();
                        if (connectedDevices == null) {
                            connectedDevices = new ArrayList<>();
                        }
                        // New addresses are appended to the end and switch the screen from the
                        // placeholder icon to the list; the adapter is created lazily on the first
                        // result.
                        if (!deviceMap.containsKey(currentDevice.getMacAddress2())) {
                            deviceMap.put(currentDevice.getMacAddress2(), currentDevice);
                            connectedDevices.add(currentDevice);
                            deviceIcon.setVisibility(View.GONE);
                            deviceList.setVisibility(View.VISIBLE);
                            if (deviceList.getVisibility() != View.VISIBLE) {
                                deviceList.setVisibility(View.VISIBLE);
                            }
                            if (deviceAdapter == null) {
                                deviceAdapter = new ConnectTreadmillAdapter(connectedDevices, BlueScreenActivity.this, deviceType);
                                deviceList.setAdapter(deviceAdapter);
                            } else {
                                deviceAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        return;
                    }
                    break;
                case 115:
                    // Swaps the looping connect animation for the finish animation, whose listener
                    // in initView brings the rescan button back when it ends.
                    connectAnimation.setVisibility(View.GONE);
                    connectAnimation.cancelAnimation();
                    finishAnimation.setVisibility(View.VISIBLE);
                    finishAnimation.playAnimation();
                    break;
                default:
                    return;

            }

            // Shows the empty tip whenever no device is listed after any handled event, e.g. after
            // event 113 finds no usable current device.
            if (connectedDevices.isEmpty()) {
                emptyTipView.setVisibility(View.VISIBLE);
            } else {
                emptyTipView.setVisibility(View.GONE);
            }
        }
    };


    @Override
    public void initData(Bundle savedInstanceState) {
        // isSurpportDarkFont picks a white status bar with the dark-font flag, otherwise a black
        // one.
        if (isSurpportDarkFont) {
            setStatusBarColor(R.color.white_FFFFFF, true);
        } else {
            setStatusBarColor(R.color.black_121212);
        }
        // Listeners are added before initView because initView may start a scan whose results must
        // reach them.
        SpaxBleManager.getInstance().addDeviceDataListener(deviceStateListener);
        SpaxBleManager.getInstance().addValueListener(connectListener);
        // readDeviceType must run before initView, the fragment choice and any scan, since all of
        // them read deviceType.
        readDeviceType();
        initView();
        // Both onRequest and onRationale open the explanation dialog; once every permission is
        // granted, Bluetooth is requested if the adapter is missing or disabled.
        PermissionUtils.requestPermissions(this, BluetoothUtils.getRequiredPermissions(), new PermissionUtils.PermissionResultListener() {
            @Override
            public void onRequest(String... permissions) {
                showAuthorizeDialog();
            }

            @Override
            public void onRationale(String... permissions) {
                showAuthorizeDialog();
            }

            @Override
            public void onAllGranted() {
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                    bluetoothTipView.setVisibility(View.GONE);
                    emptyTipView.setVisibility(View.GONE);
                } else {
                    enableBluetooth();
                    bluetoothTipView.setVisibility(View.GONE);
                    emptyTipView.setVisibility(View.GONE);
                }
            }
        });
        // Registered only here; onDestroy unregisters the same receiver, so initData must have run
        // before the activity is destroyed.
        stateFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        this.registerReceiver(stateReceiver, stateFilter);
        // Type 16384 gets HrBleFragment and every other type NormalBleFragment, placed in
        // R.id.fram; commitAllowingStateLoss avoids the exception a plain commit throws after
        // state has been saved.
        if (this.deviceType == 16384) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fram, HrBleFragment.Factory.newInstance(deviceType)).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.fram, NormalBleFragment.Factory.newInstance(deviceType)).commitAllowingStateLoss();
        }
    }

    private void readDeviceType() {
        if (getIntent() != null) {
            // Missing extra or missing intent leaves deviceType at 0, which matches no type case:
            // empty label, no icon change, no help-page query.
            deviceType = getIntent().getIntExtra("device_type", 0);
        }
    }

    /**
     * Explains why Bluetooth permissions are needed; the confirm button asks again with request
     * code 1090, whose answer comes back in onRequestPermissionsResult.
     */
    private void showAuthorizeDialog() {
        final ConfirmDialog2 dialog = new ConfirmDialog2(this);
        dialog.setTitleText(BluetoothUtils.getScanTip());
        dialog.setMessage(BluetoothUtils.getConnectTip());
        dialog.setYesText("去授权");
        dialog.setCancelText("暂不授权");
        dialog.show();
        dialog.setListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                PermissionUtils.requestPermissions(BlueScreenActivity.this, BluetoothUtils.getRequiredPermissions(), 1090);
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
    }


    /**
     * An enabled adapter only notifies the application; a null or disabled adapter gets the enable
     * dialog from PermissionUtils.
     */
    private void enableBluetooth() {
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            MyApplication.getInstance().onBluetoothEnabled();
        } else {
            PermissionUtils.showBluetoothEnableDialog(this, bluetoothAdapter);
        }
    }

    /**
     * Looks up the views, loads the Lottie assets, wires click handlers, sets type-specific text
     * and icon, then either shows the already connected device or starts a silent scan.
     */
    private void initView() {
        deviceDialog = new DeviceSelectDialog(this);
        // bluetoothAdapter is null on hardware without Bluetooth; every later use checks for that.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        helpTextView = findViewById(R.id.txt_remeber);
        backView = findViewById(R.id.icon_back);
        deviceIcon = findViewById(R.id.icon_device);
        helpTextView = findViewById(R.id.txt_remeber);
        emptyTipView = findViewById(R.id.textView);
        bluetoothTipView = findViewById(R.id.text_enable_bluetooth);
        deviceList = findViewById(R.id.recycle);
        connectAnimation = findViewById(R.id.icon_connect);
        finishAnimation = findViewById(R.id.icon_load);
        scanLayout = findViewById(R.id.lay_research);
        guideView = findViewById(R.id.tv_guide);

        // Images referenced by connect.json are loaded from the "images" assets folder.
        connectAnimation.setImageAssetsFolder("images");
        connectAnimation.setAnimation("connect.json");
        finishAnimation.setAnimation("connect_finished.json");

        backView.setOnClickListener(this);
        helpTextView.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
        guideView.setOnClickListener(this);


        deviceList.setLayoutManager(new LinearLayoutManager(this));
        String sport = "";
        // Each known type sets the placeholder icon, the title and the label text in tv_tran; only
        // type 4 shows the guide link that opens BikeLineConActivity.
        switch (deviceType) {
            case 1:
                sport = "蓝牙跑步机";
                deviceIcon.setImageResource(R.drawable.icon_connect_treadmill);
                ((TextView) findViewById(R.id.txt_title)).setText("搜索跑步机");
                break;
            case 2:
                deviceIcon.setImageResource(R.drawable.icon_lunhuanji);
                ((TextView) findViewById(R.id.txt_title)).setText("搜索椭圆机");
                sport = "椭圆机";
                break;
            case 8:
                deviceIcon.setImageResource(R.drawable.icon_lunhuanji);
                ((TextView) findViewById(R.id.txt_title)).setText("搜索划船机");
                sport = "划船机";
                break;
            case 32:
                deviceIcon.setImageResource(R.drawable.ic_device_rope_skipping);
                ((TextView) findViewById(R.id.txt_title)).setText("搜索智能跳绳");
                sport = "智能跳绳";
                break;
            case 16:
                deviceIcon.setImageResource(R.drawable.ic_device_abwheel);
                ((TextView) findViewById(R.id.txt_title)).setText("搜索健腹轮");
                sport = "健腹轮";
                break;
            case 64:
                deviceIcon.setImageResource(R.drawable.ic_device_dumbbell);
                ((TextView) findViewById(R.id.txt_title)).setText("搜索智能哑铃");
                sport = "智能哑铃";
                break;

            case 1024:
                deviceIcon.setImageResource(R.drawable.ic_device_rhythmic);
                ((TextView) findViewById(R.id.txt_title)).setText("搜索智能律动机");
                sport = "智能律动机";
                break;
            case 2048:
                deviceIcon.setImageResource(R.drawable.ic_device_abcrunch);
                ((TextView) findViewById(R.id.txt_title)).setText("智能卷腹机");
                sport = "智能卷腹机";
                break;
            case 4096:
                deviceIcon.setImageResource(R.drawable.ic_device_squat);
                ((TextView) findViewById(R.id.txt_title)).setText("智能深蹲机");
                sport = "智能深蹲机";
                break;
            case 8192:
                deviceIcon.setImageResource(R.drawable.ic_device_head_depress);
                ((TextView) findViewById(R.id.txt_title)).setText("踏板机");
                sport = "踏板机";
                break;
            case 4:
                deviceIcon.setImageResource(R.drawable.ic_device_bike);
                ((TextView) findViewById(R.id.txt_title)).setText("搜索单车");
                sport = "单车";
                guideView.setVisibility(View.VISIBLE);
                break;
            case 512:
                deviceIcon.setImageResource(R.drawable.ic_device_air_twist);
                ((TextView) findViewById(R.id.txt_title)).setText("智能扭腰机");
                sport = "智能扭腰机";
                break;
            case 128:
                deviceIcon.setImageResource(R.drawable.ic_device_kettlebellls);
                ((TextView) findViewById(R.id.txt_title)).setText("智能壶铃");
                sport = "智能壶铃";
                break;
            case 16384:
                // For type 16384 the empty tip starts visible with setup instructions; later
                // Bluetooth state changes or scan events can hide it again.
                emptyTipView.setVisibility(View.VISIBLE);
                emptyTipView.setText("确保手表/手环开启心率广播开关\n搜索连接设备即刻实时记录心率数据");
                deviceIcon.setImageResource(R.drawable.icon_band);
                ((TextView) findViewById(R.id.txt_title)).setText("搜索设备");
                sport = "智能手表/手环";
                break;
            default:
                break;
        }
        ((TextView) findViewById(R.id.tv_tran)).setText(sport);
        // The manager's current device is listed only if it is non-null, supports this deviceType
        // and the connection state equals 2; in that case no scan is started.
        if (!EmptyUtils.isNull(SpaxBleManager.getInstance().getCurrentDevice()) && BluetoothUtils.hasCapability(SpaxBleManager.getInstance().getCurrentDevice(), deviceType)
                && SpaxBleManager.getInstance().getConnectionState() == 2) {
            deviceIcon.setVisibility(View.GONE);
            deviceList.setVisibility(View.VISIBLE);
            connectedDevices.add(SpaxBleManager.getInstance().getCurrentDevice());
            deviceMap.put(SpaxBleManager.getInstance().getCurrentDevice().getMacAddress2(), SpaxBleManager.getInstance().getCurrentDevice());
            if (deviceAdapter == null) {
                deviceAdapter = new ConnectTreadmillAdapter(connectedDevices, this, deviceType);
                deviceList.setAdapter(deviceAdapter);
            } else {
                deviceAdapter.notifyDataSetChanged();
            }
        } else {
            // Silent scan: with missing permissions or Bluetooth off it returns without prompting,
            // leaving that to the permission callback above.
            scanDevices(true);
        }
        deviceDialog.setListener(new DeviceSelectDialog.DeviceSelectListener() {
            @Override
            public void onDeviceSelected(SPAXDevice device) {
                // Connecting goes through the manager; its outcome returns through connectListener
                // and deviceStateListener.
                SpaxBleManager.getInstance().connectDevice(device);
            }
        });

        // Start hides the connect animation and the rescan button; end shows the button again and
        // hides the finish animation, closing the connect sequence started by event 113.
        finishAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                scanLayout.setVisibility(View.VISIBLE);
                finishAnimation.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                connectAnimation.setVisibility(View.GONE);
                scanLayout.setVisibility(View.GONE);
            }
        });
    }


    public void refreshConnectedDevice() {
        // Both collections are cleared first, so afterwards they hold at most the current device
        // and nothing from earlier scans.
        connectedDevices.clear();
        deviceMap.clear();
        if (!EmptyUtils.isNull(SpaxBleManager.getInstance().getCurrentDevice()) && BluetoothUtils.hasCapability(SpaxBleManager.getInstance().getCurrentDevice(), deviceType)
                && SpaxBleManager.getInstance().getConnectionState() == 2) {
            deviceIcon.setVisibility(View.GONE);
            deviceList.setVisibility(View.VISIBLE);
            connectedDevices.add(SpaxBleManager.getInstance().getCurrentDevice());
            deviceMap.put(SpaxBleManager.getInstance().getCurrentDevice().getMacAddress2(), SpaxBleManager.getInstance().getCurrentDevice());
            if (deviceAdapter == null) {
                deviceAdapter = new ConnectTreadmillAdapter(connectedDevices, this, deviceType);
                deviceList.setAdapter(deviceAdapter);
            } else {
                deviceAdapter.notifyDataSetChanged();
            }
        } else {
            // With no usable current device the placeholder icon returns and the list is hidden.
            deviceIcon.setVisibility(View.VISIBLE);
            deviceList.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the message as the dialog title with an empty body; the single confirm button only
     * dismisses it.
     */
    private void showMessageDialog(String message) {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.show();
        dialog.setMessage("");
        dialog.setTitle(message);
        dialog.setConfirmText("确定");
        dialog.setOnYesClickListener(new ConfirmDialog.OnYesClickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
            }
        });
    }


    /**
     * Handles connection status from SpaxBleManager; codes 200 and 202 only redraw rows, 201
     * handles a failed connection and 203 moves a device to the top of the list.
     */
    private DeviceStatusListener deviceStateListener = new DeviceStatusListener() {
        @Override
        public void onStatus(int event, SPAXDevice device, Object args) {
            if (event == 200) {
                if (deviceAdapter != null) {
                    deviceAdapter.notifyDataSetChanged();
                }
            } else if (event == 201) {
                // The error code must be an Integer; a disabled adapter or a destroyed activity
                // ends handling before any dialog or toast is shown, since showing a dialog on a
                // destroyed activity fails.
                if (!(args instanceof Integer)) {
                    return;
                }
                int errorCode = (int) args;
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    return;
                }
                if (isDestroyed()) {
                    return;
                }
                if (deviceAdapter != null) {
                    deviceAdapter.notifyDataSetChanged();
                }
                // Error 106, or a device reporting supportsReconnect(), shows a toast and retries
                // through BluetoothUtils.connectDevice instead of opening a dialog.
                if (errorCode == 106 || (device != null && device.supportsReconnect())) {
                    LoadingToast.createToast(BlueScreenActivity.this, "暂不支持当前机型", 0, 0).show();
                    BluetoothUtils.connectDevice(device);
                    if (deviceAdapter != null) {
                        deviceAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (errorCode == 102) {// 设备已被其他手机连接
                        showMessageDialog("设备已被其他手机连接，请断开相关手机设备尝试重新连接");
                    } else {
                        // Any other code reuses the single selection dialog with this device,
                        // showing it only if not already visible; exceptions from showing are
                        // caught and ignored.
                        try {
                            deviceDialog.setDevice(device);
                            if (!deviceDialog.isShowing()) {
                                deviceDialog.show();
                            }
                        } catch (Exception e) {
                        }
                    }
                    // The cancel listener is set again on every such failure, replacing the
                    // previous one.
                    deviceDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            lastCancelTime = System.currentTimeMillis();
                        }
                    });
                }
            } else if (event == 203) {
                // Devices whose scan type lacks the deviceType flag are ignored.
                if (!FlagUtils.hasFlag(device.getScanType(), deviceType)) {
                    return;
                }
                // Moves the device to the front: e.g. list [A, B] with B arriving again becomes
                // [B, A], and the map entry is replaced under the same address.
                if (deviceMap.containsKey(device.getMacAddress2())) {
                    deviceMap.remove(device.getMacAddress2());
                    connectedDevices.remove(device);
                }
                connectedDevices.add(0, device);
                deviceMap.put(device.getMacAddress2(), device);
                if (deviceAdapter == null) {
                    deviceAdapter = new ConnectTreadmillAdapter(connectedDevices, BlueScreenActivity.this, deviceType);
                    deviceList.setAdapter(deviceAdapter);
                } else {
                    deviceAdapter.notifyDataSetChanged();
                }
                deviceIcon.setVisibility(View.GONE);
                deviceList.setVisibility(View.VISIBLE);
                // The link event is sent to analytics only when args is null.
                if (args == null) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("link_method", "蓝屏连接蓝牙");
                    map.put("link_bluetooth_source", "我的设备");
                    map.put("link_device_protocol", BluetoothUtils.getLinkType(device));
                    SensorsTracker.getInstance().trackMap("device_link", map);
                }
            } else if (event == 202) {
                if (deviceAdapter != null) {
                    deviceAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Checks permissions, then the adapter; silent mode returns quietly on either failure, while a
     * user-started rescan opens the permission dialog or the enable-Bluetooth prompt.
     */
    private void scanDevices(boolean silent) {
        if (!checkPermissions()) {
            if (silent) {
                return;
            }
            showAuthorizeDialog();
            return;
        }
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            if (silent) {
                return;
            }
            enableBluetooth();
            return;
        }

        // The scan call is posted to a worker thread, so scanDevices returns before scanning
        // starts.
        ThreadHelper.getInstance().postToWork(new Runnable() {
            @Override
            public void run() {
                startScan(silent);
            }
        });
    }

    /**
     * True only when the list of denied Bluetooth permissions is empty.
     */
    private boolean checkPermissions() {
        return EmptyUtils.isEmpty(PermissionUtils.getDeniedPermissions(this, BluetoothUtils.getRequiredPermissions()));
    }

    private void startScan(boolean silent) {
        // Scans for 10000 ms, i.e. 10 seconds, for devices matching deviceType; the silent flag is
        // not used here.
        SpaxBleManager.getInstance().startScan(BlueScreenActivity.this, 10000L, deviceType);
    }

    /**
     * Entry point for other screens; the type is passed as "device_type" for readDeviceType.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, BlueScreenActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("device_type", type);
        context.startActivity(intent);
    }

    @Override
    public SportTypeHolder newPresent() {
        return new SportTypeHolder();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // The click body is bracketed by the monitor's enter hook here and the analytics and exit
        // hooks after the switch, which run for every view id.
        QAPMActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
            case R.id.txt_remeber:
                String type = "";
                // Picks a query string naming the device type for the help page; a type with no
                // case appends nothing to the base URL.
                switch (deviceType) {
                    case 1:
                        type = "?type=treadmill";
                        break;
                    case 2:
                        type = "?type=elliptical";
                        break;
                    case 8:
                        type = "?type=rowingMachine";
                        break;
                    case 32:
                        type = "?type=rope_skipping";
                        break;
                    case 16:
                        type = "?type=abwheel";
                        break;
                    case 64:
                        type = "?type=dumbbells";
                        break;
                    case 1024:
                        type = "?type=rhythmic";
                        break;
                    case 2048:
                        type = "?type=ab_crunch";
                        break;
                    case 4096:
                        type = "?type=squat";
                        break;
                    case 4:
                        type = "?type=cycle";
                        break;
                    case 8192:
                        type = "?type=stepper";
                        break;
                    case 512:
                        type = "?type=waist_twister";
                        break;
                    case 128:
                        type = "?type=kettlebells";
                        break;
                    case 16384:
                        type = "?type=heart_rate";
                        break;
                }

                BaseWebViewActivity.startWithUrl(this, WebUrls.bluetoothHelpUrl + type);
                break;
            // A rescan clears the old results and stops any scan that is running.
            // scanDevices(false) then asks for permission or Bluetooth if needed. The adapter is
            // notified of the clear here.
            case R.id.lay_research:
                if (!EmptyUtils.isEmpty(connectedDevices)) {
                    connectedDevices.clear();
                    deviceMap.clear();
                    if (deviceAdapter != null) {
                        deviceAdapter.notifyDataSetChanged();
                    }
                }
                if (SpaxBleManager.getInstance().isScanning()) {
                    SpaxBleManager.getInstance().stopScan();
                }
                scanDevices(false);
                break;
            case R.id.tv_guide:
                // The guide link is only made visible for type 4 in initView.
                BikeLineConActivity.start(BlueScreenActivity.this);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1090 is the request code used by showAuthorizeDialog; only the first grant result is
        // checked, and either answer hides both tip views.
        if (requestCode == 1090) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                bluetoothTipView.setVisibility(View.GONE);
                emptyTipView.setVisibility(View.GONE);
                // With permission granted, Bluetooth is enabled or the application notified, but
                // no scan is started here.
                enableBluetooth();
            } else {
                bluetoothTipView.setVisibility(View.GONE);
                emptyTipView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // Removes the same listener objects added in initData, so the manager does not call into a
        // destroyed activity.
        SpaxBleManager.getInstance().removeValueListener(connectListener);
        SpaxBleManager.getInstance().removeDeviceDataListener(deviceStateListener);
        // Stops a scan left running by scanDevices or a rescan.
        if (SpaxBleManager.getInstance().isScanning()) {
            SpaxBleManager.getInstance().stopScan();
        }
        if (stateReceiver != null) {
            // Matches the registerReceiver call in initData.
            unregisterReceiver(stateReceiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to the performance monitor before normal handling.
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
}
