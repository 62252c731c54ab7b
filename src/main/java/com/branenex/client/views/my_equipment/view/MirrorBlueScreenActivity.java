/*
 * Runs a screen that finds a nearby mirror device over Bluetooth, connects to it and shows its
 * details. initData builds the views, registers deviceCallback with the BluetoothMirrorManager
 * singleton and then requests permissions. Tapping the retry row scans, and the manager's
 * callbacks then fill the device list, switch the animations, open Wi-Fi and update dialogs and
 * fill the info panel from the device's "info" reply. The loadingDialog and scanDialog fields hold
 * the dialogs shown during the Wi-Fi hand-off. onDestroy unregisters the callback and stops
 * scanning.
 */
package com.branenex.client.views.my_equipment.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.databinding.ActivityMirrorBlueScreenBinding;
import com.branenex.client.views.coursedetail.MirrorControlActivity;
import com.branenex.client.views.my_equipment.bean.MirrorBlueDevice;
import com.branenex.client.views.web.BaseWebViewActivity;
import com.branenex.client.widget.ConfirmDialog2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import dialog.HelpDialog;
import dialog.ScanDialog;

import app.bridge.WebUrls;

import mirror.ble.BluetoothMirrorManager;

import app.util.BluetoothUtils;
import app.util.EmptyUtils;
import app.util.PermissionUtils;
import app.util.ToastUtils;

import ui.presenter.MirrorBlueScreenPresenter;

/**
 * The annotation and the overridden lifecycle methods below only wrap the base calls in
 * performance-tracing hooks. Screen behaviour lives in initData, the callback and the click
 * handlers.
 */
@QAPMInstrumented
public class MirrorBlueScreenActivity extends BaseModelActivity<MirrorBlueScreenPresenter> {

    /**
     * Assigned in setViewBinding. Every view is reached through it, so it must be set before
     * initView or any callback touches a view.
     */
    private ActivityMirrorBlueScreenBinding binding;
    /**
     * Taken from BluetoothAdapter.getDefaultAdapter in initView. It can be null on hardware
     * without Bluetooth, which is why every use checks for null before isEnabled.
     */
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Non-null only from onWifiInfoSent until onWifiConnected or onWifiFailed dismisses it and
     * resets it to null. That null check is what stops a second progress dialog from stacking.
     */
    private MirrorWifiConnectDialog loadingDialog;
    /**
     * Set by startScan and cleared only in onWifiConnected. A dialog the user closes stays
     * referenced, so startScan checks isShowing rather than null.
     */
    private ScanDialog scanDialog;


    /**
     * Receives scan, connection, command and Wi-Fi events from the manager. Most handlers wrap
     * their view work in runOnUiThread so it runs on the main thread whichever thread the manager
     * calls from.
     */
    private final BluetoothMirrorManager.MirrorCallback deviceCallback = new BluetoothMirrorManager.MirrorCallback() {
        @Override
        public void onScanStarted() {
            runOnUiThread(() -> {
                // Passing null clears the list, and the setNewData override then shows the
                // firstImage placeholder and hides the RecyclerView before the animation starts.
                deviceAdapter.setNewData(null);
                // 创建连接动画
                showConnectingAnimation();
            });
        }

        @Override
        public void onDeviceFound(MirrorBlueDevice device) {
            // Duplicates are dropped in the adapter's addData override, which compares with
            // List.contains and therefore MirrorBlueDevice.equals.
            deviceAdapter.addData(device);
        }

        @Override
        public void onScanFinished() {
            runOnUiThread(() -> {
                // Skips every view change if the activity is already destroyed when the scan ends.
                if (!isDestroyed()) {
                    // Swaps the searching animation for the finished one and relabels the button,
                    // unless that swap has already happened.
                    showRescanState();
                    // 如果没有搜索到已知设备，显示友好提示
                    if (deviceAdapter.getData().isEmpty()) {
                        ToastUtils.show("\u8bf7\u68c0\u67e5\u5065\u8eab\u955c\u7535\u6e90\u662f\u5426\u5f00\u542f");
                    }
                }
            });
        }

        @Override
        public void onConnectionChanged(MirrorBlueDevice device) {
            runOnUiThread(() -> {
                // In the adapter's convert, state 0 falls into the default "not connected" row, 1
                // is connecting and 2 is connected. Reaching 0 hides the info panel filled by the
                // "info" command.
                if (device.getState() == 0) {
                    binding.contentLayout.setVisibility(View.GONE);
                }
                // indexOf relies on equals, so an event object that is not the listed instance
                // still finds its row. Its name and state are copied onto the listed item. A
                // device that is not in the list changes nothing and is not added.
                int position = deviceAdapter.getData().indexOf(device);
                if (position >= 0 && position < deviceAdapter.getItemCount()) {
                    MirrorBlueDevice item = deviceAdapter.getItem(position);
                    if (item != null) {
                        item.setName(device.getName());
                        item.setState(device.getState());
                        deviceAdapter.notifyItemChanged(position);
                    }
                }

            });
        }

        @Override
        public void onConnectFailed() {
            runOnUiThread(() -> {
                BluetoothMirrorManager.showConnectError(MirrorBlueScreenActivity.this, null);
            });
        }

        @Override
        public void onCommandReceived(@NonNull String command, @NonNull String data) {
            // Parse errors in the JSON payload, and any other exception from this method, are
            // caught below and only printed.
            try {
                if (command.equals("info")) {
                    // The payload is parsed on the callback's own thread before posting, so
                    // malformed JSON throws here and is caught, instead of failing inside the
                    // posted runnable.
                    JSONObject jsonObject = new JSONObject(data);
                    runOnUiThread(() -> {
                        String bluetoothName = jsonObject.optString("bluetoothName", "");
                        // The manager's connecting device takes the name the mirror reports, so
                        // its row and the subtitle show the same text.
                        MirrorBlueDevice connectingDevice = BluetoothMirrorManager.getInstance().getConnectingDevice();
                        if(connectingDevice != null) {
                            // 保证一致性
                            connectingDevice.setName(bluetoothName);
                        }
                        // 若已连接 info，则展示数据
                        binding.contentLayout.setVisibility(View.VISIBLE);
                        binding.subtitleText.setText(bluetoothName);
                        // The optString defaults mean a missing ssid or versionName leaves the
                        // field blank. countText later supplies the current version in the update
                        // dialogs.
                        binding.tipText.setText(jsonObject.optString("ssid",""));
                        binding.countText.setText(jsonObject.optString("versionName",""));
                        if (connectingDevice != null) {
                            // Reuses the row-update path. It posts a further runnable, so the row
                            // refresh runs after this one finishes.
                            deviceCallback.onConnectionChanged(connectingDevice);
                        }
                        // 解析课程信息
                        long courseId = jsonObject.optLong("currentCourseId", 0);
                        String courseTitle = jsonObject.optString("currentCourseTitle", "");

                        if (courseId > 0) {
                            // 跳转到课程页面
                            MirrorControlActivity.Companion.start(MirrorBlueScreenActivity.this, courseId, courseTitle, true);
                        }
                    });
                } else if (command.equals("new_update")) {
                    runOnUiThread(() -> {
                        // The raw "new_update" payload is handed over as is, and showUpdateDialog
                        // parses it itself. Commands other than "info" and "new_update" are
                        // ignored.
                        showUpdateDialog(data);
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onWifiRequired() {
            runOnUiThread(() -> {
                // startScan checks Wi-Fi first, so this may only show the Wi-Fi prompt instead of
                // the scan dialog.
                startScan();
            });
        }

        @Override
        public void onWifiInfoSent() {
            runOnUiThread(() -> {
                // The null check means repeated notifications reuse the open dialog instead of
                // creating another.
                if (loadingDialog==null) {
                    loadingDialog = new MirrorWifiConnectDialog(MirrorBlueScreenActivity.this);
                    loadingDialog.show();
                    // 更新进度为第二步
                    loadingDialog.updateProgress(2);
                }
            });
        }

        @Override
        public void onWifiInfoReceived() {

        }

        @Override
        public void onWifiConnected() {
            runOnUiThread(() -> {
                // Step 3 is set just before the dismissal. The success toast appears only if a
                // progress dialog was actually open.
                if (loadingDialog != null) {
                    // 更新进度为第三步
                    loadingDialog.updateProgress(3);
                    loadingDialog.dismiss();
                    loadingDialog = null;
                    ToastUtils.show("\u8fde\u63a5\u6210\u529f");
                }
                if (scanDialog != null) {
                    // 弹框有可能没有弹出
                    // 强制关闭
                    scanDialog.dismiss();
                    // Cleared here so a later startScan creates a fresh ScanDialog.
                    scanDialog = null;
                }
            });
        }

        @Override
        public void onWifiFailed() {
            runOnUiThread(() -> {
                if (loadingDialog!=null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                // The info panel is hidden along with the progress dialog. The nested post queues
                // the error display to run after this runnable completes.
                binding.contentLayout.setVisibility(View.GONE);
                runOnUiThread(() -> {
                    BluetoothMirrorManager.showConnectError(MirrorBlueScreenActivity.this, null);
                });

            });
        }

    };

    /**
     * Shows each found device as one row of layout_mirror_device_item. Both overrides swap the
     * firstImage placeholder for the list depending on whether rows exist.
     */
    private BaseQuickAdapter<MirrorBlueDevice, BaseViewHolder> deviceAdapter = new BaseQuickAdapter<MirrorBlueDevice, BaseViewHolder>(R.layout.layout_mirror_device_item) {

        @Override
        public void addData(@NonNull MirrorBlueDevice device) {
            // deviceAdapter is this same adapter instance, so this is its own backing list.
            List<MirrorBlueDevice> data = deviceAdapter.getData();
            if (!data.contains(device)) {
                super.addData(device);
                // Once super.addData has added a row, the count is at least 1, so the placeholder
                // is hidden.
                if (getItemCount() > 0) {
                    binding.firstImage.setVisibility(View.GONE);
                    binding.recyclerView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void setNewData(@Nullable List<MirrorBlueDevice> data) {
            super.setNewData(data);
            // Null and empty lists are treated alike and bring back the placeholder.
            if(data != null && !data.isEmpty()){
                binding.firstImage.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
            } else {
                binding.firstImage.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.GONE);
            }
        }

        @Override
        protected void convert(BaseViewHolder holder, MirrorBlueDevice item) {
            holder.setText(R.id.name, item.getName());
            // The raw state number is written first, and every branch below overwrites it with a
            // label.
            holder.setText(R.id.content, item.getState() + "");
            if (item.getState() == 2) {
                holder.setTextColor(R.id.content, mContext.getResources().getColor(R.color.colorOrange));
                holder.setText(R.id.content, "\u5df2\u8fde\u63a5");
                // In this adapter, setGone's flag means visible. A connected row hides the
                // progress spinner and shows the action button with the disconnect icon.
                holder.setGone(R.id.progress,false);
                holder.setGone(R.id.action,true);
                holder.setImageResource(R.id.icon,R.mipmap.icon_item_disconnect);
                holder.setImageResource(R.id.action,R.mipmap.mirror_disconnect);
            } else if (item.getState() == 1) {
                holder.setTextColor(R.id.content, mContext.getResources().getColor(R.color.colorOrange));
                holder.setText(R.id.content, "\u8fde\u63a5\u4e2d...");
                // A connecting row shows the spinner and hides the action button, so a row cannot
                // be tapped while connecting.
                holder.setGone(R.id.progress,true);
                holder.setGone(R.id.action,false);
                holder.setImageResource(R.id.icon,R.drawable.bg_shape_orange);
            } else {
                holder.setTextColor(R.id.content, mContext.getResources().getColor(R.color.textMidGray));
                holder.setText(R.id.content, "\u672a\u8fde\u63a5");
                holder.setGone(R.id.progress,false);
                holder.setGone(R.id.action,true);
                holder.setImageResource(R.id.icon,R.mipmap.icon_item_add);
                holder.setImageResource(R.id.action,R.mipmap.mirror_connect);
            }

            // Routes taps on the action view to the child-click listener set in initView, which
            // calls onDeviceChildClick.
            holder.addOnClickListener(R.id.action);
        }
    };

    public static void start(final Context context) {
        final Intent intent = new Intent(context, MirrorBlueScreenActivity.class);
        // A non-Activity context such as the application context has no task to join, so
        // FLAG_ACTIVITY_NEW_TASK is needed to launch from it.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 显示连接动画
     */
    private void showConnectingAnimation() {
        binding.firstAnimation.setVisibility(View.VISIBLE);
        // Hides the retry row while searching. The second animation's listener shows it again when
        // that animation ends.
        binding.secondRow.setVisibility(View.GONE);


        // 播放动画
        binding.firstAnimation.playAnimation();
    }

    /**
     * 需要 Wi-Fi 时显示扫描弹框，并通知设备扫描
     */
    private void startScan() {
        // The scan dialog never opens while the phone's Wi-Fi is off. The user gets the Wi-Fi
        // prompt and must trigger the flow again.
        if (!isWifiEnabled2()) {
            showWifiDialog(true);
            return;
        }
        // A dialog that is still open blocks a second one, and the earlier scanWifi request is not
        // repeated.
        Dialog dialog = scanDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        scanDialog = new ScanDialog(this);
        // The dismiss handler does nothing, so the scanDialog field keeps its reference after the
        // user closes the dialog.
        scanDialog.setOnDismissListener(dialogInterface -> onDialogDismiss(dialogInterface));
        scanDialog.show();
        BluetoothMirrorManager.getInstance().scanWifi();
    }

    /**
     * 连接蓝牙
     */
    private void connectBluetooth() {
        // Without every required permission, only the explanation dialog appears and no scan
        // starts.
        if(!hasPermissions()){
            showPermissionDialog();
        } else {
            // Both branches run the same scan-or-enable step. The condition's effect is that
            // checkLocationEnabled runs first on every SDK level, because it is evaluated before
            // the version test, and may show its location prompt.
            if (checkLocationEnabled(MirrorBlueScreenActivity.this) &&
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                    // Passing true starts a scan. The manager then reports onScanStarted, which
                    // clears the list and plays the searching animation.
                    BluetoothMirrorManager.getInstance().scan(true);
                } else {
                    enableBluetooth();
                }
            } else {
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                    BluetoothMirrorManager.getInstance().scan(true);
                } else {
                    enableBluetooth();
                }
            }
        }
    }

    /**
     * 显示重新扫描状态
     */
    private void showRescanState() {
        // 切换到第二个动画
        if (binding.firstAnimation.getVisibility() != View.GONE) {
            binding.firstAnimation.setVisibility(View.GONE);
            binding.firstAnimation.cancelAnimation();

            binding.secondAnimation.setVisibility(View.VISIBLE);
            // When this animation ends, its listener from initView hides it and reveals the retry
            // row.
            binding.secondAnimation.playAnimation();

            binding.buttonText.setText("\u91cd\u65b0\u641c\u7d22");
        }
    }



    /**
     * 检查权限
     */
    private void checkPermissions() {
        PermissionUtils.requestPermissions(MirrorBlueScreenActivity.this,
                BluetoothUtils.getRequiredPermissions(),
                new PermissionUtils.PermissionResultListener() {
                    @Override
                    public void onRequest(String... permissions) {
                        showPermissionDialog();
                    }

                    @Override
                    public void onRationale(String... permissions) {
                        showPermissionDialog();
                    }

                    @Override
                    public void onAllGranted() {
                        // With permissions granted but Bluetooth off, the enable prompt comes
                        // first, and no scan or info request is made here.
                        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                            enableBluetooth();
                        } else {
                            MirrorBlueDevice connectingDevice = BluetoothMirrorManager.getInstance().getConnectingDevice();
                            if(connectingDevice != null){
                                // If the manager already holds a connecting device, it is listed
                                // and asked for "info", and the reply fills the info panel through
                                // onCommandReceived.
                                deviceAdapter.addData(connectingDevice);
                                BluetoothMirrorManager.getInstance().sendSimpleCommand("info");
                            }                        }
                    }
                });
        // Runs right after the permission request is issued, not after its result. It returns at
        // once when Wi-Fi is on.
        showWifiDialog(false);
    }



    /**
     * 显示更新版本弹框
     * @param data
     */
    private void showUpdateDialog(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing is_update key reads as false, which leads to the no-update dialog.
            boolean isUpdate = jsonObject.optBoolean("is_update");

            ConfirmDialog2 dialog = new ConfirmDialog2(MirrorBlueScreenActivity.this);

            if (isUpdate) {
                // 显示需要更新的弹框
                dialog.setTitleText("\u53d1\u73b0\u65b0\u7248\u672c");
                // The current version comes from countText, filled from versionName in the "info"
                // reply. The target version comes from apk_version_name, which defaults to blank.
                dialog.setMessage(String.format("\u5f53\u524d\u7248\u672c %s \uff0c\u66f4\u65b0\u7248\u672c\u81f3 %s\u3002",
                        binding.countText.getText().toString(),
                        jsonObject.optString("apk_version_name", "")));
                dialog.setYesText("\u7acb\u523b\u66f4\u65b0");
                dialog.setCancelText("\u53d6\u6d88");
                dialog.setListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onYesClick() {
                        // 发送update指令
                        BluetoothMirrorManager.getInstance().sendSimpleCommand("update");
                    }

                    @Override
                    public void onCancelClick() {
                        // 取消不做任何操作
                    }
                });
            } else {
                // 显示无需更新的弹框
                dialog.setTitleText("\u5065\u8eab\u955c\u65e0\u9700\u66f4\u65b0");
                dialog.setMessage(String.format("\u5f53\u524d\u7248\u672c %s \uff0c\u5df2\u662f\u6700\u65b0\u7248\u672c\u3002",
                        binding.countText.getText().toString()));
                dialog.setYesText("\u77e5\u9053\u4e86");
                // Only one acknowledgement button is shown. No listener is set, so tapping it just
                // leaves the dialog to ConfirmDialog2's own handling.
                dialog.setCancelVisible(false);
            }

            dialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示断开连接确认弹框
     */
    private void showDisconnectDialog() {
        ConfirmDialog2 dialog = new ConfirmDialog2(MirrorBlueScreenActivity.this);
        dialog.setTitleText("\u786e\u5b9a\u65ad\u5f00\u8be5\u5065\u8eab\u955c\uff1f");
        dialog.setMessage("\u65ad\u5f00\u540e\u70b9\u51fb\u300c\u91cd\u65b0\u641c\u7d22\u300d\u53ef\u91cd\u65b0\u6dfb\u52a0\u8bbe\u5907");
        dialog.setCancelText("\u518d\u60f3\u4e00\u4e0b");
        dialog.setYesText("\u65ad\u5f00\u8fde\u63a5");
        dialog.setListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onYesClick() {
                // 确认断开连接
                BluetoothMirrorManager.getInstance().disconnect();
            }

            @Override
            public void onCancelClick() {
                // 取消不做任何操作
            }
        });
        dialog.show();
    }

    /**
     * 显示权限请求弹框
     */
    private void showPermissionDialog() {
        ConfirmDialog2 dialog = new ConfirmDialog2(MirrorBlueScreenActivity.this);
        dialog.setTitleText(BluetoothUtils.getScanTip());
        dialog.setMessage(BluetoothUtils.getConnectTip());
        dialog.setYesText("\u53bb\u6388\u6743");
        dialog.setCancelText("\u6682\u4e0d\u6388\u6743");
        dialog.show();
        // The listener is attached after show(), but before any button can be tapped.
        dialog.setListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                // 请求权限
                PermissionUtils.requestPermissionsArray(
                        MirrorBlueScreenActivity.this,
                        BluetoothUtils.getRequiredPermissions(),
                        1090
                );
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
                // 用户选择暂不授权，不执行任何操作
            }
        });

    }

    /**
     * 启用蓝牙
     */
    private void enableBluetooth() {
        // Returns when Bluetooth is already on. Otherwise bluetoothAdapter, possibly null, is
        // passed to PermissionUtils to prompt the user.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            return;
        }
        PermissionUtils.showBluetoothEnableDialog(
                MirrorBlueScreenActivity.this,
                bluetoothAdapter
        );
    }

    /**
     * 显示 wifi 弹框
     */
    private void showWifiDialog(boolean scanWifi) {
        // Returns without a dialog when Wi-Fi is on. Otherwise the confirm button opens the system
        // Wi-Fi settings.
        if (isWifiEnabled2()) {
            return;
        }

        ConfirmDialog2 dialog = new ConfirmDialog2(MirrorBlueScreenActivity.this);
        dialog.setTitleText("\u8bf7\u8fde\u63a5 Wi-Fi");
        dialog.setMessage("\u8bf7\u786e\u8ba4\u624b\u673a\u5df2\u8fde\u63a5 Wi-Fi");
        dialog.setYesText("\u7acb\u5373\u5f00\u542f");
        dialog.setCancelText("\u4ee5\u540e\u518d\u8bf4");
        dialog.setListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onYesClick() {
                openWifiSettings();
            }

            @Override
            public void onCancelClick() {
            }
        });
        dialog.show();
    }

    private boolean hasPermissions() {
        // Returns true only when PermissionUtils reports no denied permissions among those
        // BluetoothUtils requires.
        List<String> deniedPermissions = PermissionUtils.getDeniedPermissions(
                MirrorBlueScreenActivity.this,
                BluetoothUtils.getRequiredPermissions()
        );
        return EmptyUtils.isEmptyList(deniedPermissions);
    }

    // 检查定位是否开启
    private boolean checkLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
        boolean isGPSEnabled = false;
        if (locationManager != null) {
            // Tests the network location provider, not GPS, and a null LocationManager counts as
            // disabled.
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        if (isGPSEnabled) {
            return true;
        }
        // When the provider is off, a prompt offering the location settings screen is shown and
        // false is returned. The caller does not wait for the user's choice.
        ConfirmDialog2 dialog = new ConfirmDialog2(MirrorBlueScreenActivity.this);
        dialog.setTitleVisible(false);
        dialog.setMessage("\u8bf7\u5f00\u542f\u60a8\u7684GPS\u5b9a\u4f4d\u6743\u9650\uff0c\u4ee5\u4fbf\u53d1\u73b0\u5468\u8fb9\u8bbe\u5907\u53caWLAN\u5217\u8868\u7b49\u529f\u80fd\u3002");
        dialog.setYesText("\u7acb\u5373\u8bbe\u7f6e");
        dialog.setCancelText("\u53d6\u6d88");
        dialog.setListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onYesClick() {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }

            @Override
            public void onCancelClick() {
                // 用户取消，不执行任何操作
            }
        });
        dialog.show();
        return false;
    }

    private boolean isWifiEnabled2() {
        // Reads the Wi-Fi radio state through the application context. It does not tell whether
        // the phone has joined a network.
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.isWifiEnabled();
    }

    /**
     * 打开 WiFi 设置页面
     */
    private void openWifiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        // No layout id is given here, because setViewBinding inflates the binding and sets it as
        // the content view.
        return -1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The views and adapter must exist, and the callback be registered, before
        // checkPermissions. It may add a row and send "info", whose reply is handled by the
        // callback.
        initView();
        bindListeners();

        checkPermissions();
    }

    @Override
    public MirrorBlueScreenPresenter newPresent() {
        return new MirrorBlueScreenPresenter();
    }

    @Override
    protected String getTitleStr() {
        return "\u5065\u8eab\u955c";
    }

    @Override
    protected boolean supportToolbar() {
        return true;
    }

    @Override
    protected boolean supportBack() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(R.id.common_toolbar)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected boolean setViewBinding() {
        binding = ActivityMirrorBlueScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        return true;
    }

    /**
     * 权限请求结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request 1090 from the explanation dialog is handled, and only its first grant
        // result is checked before enabling Bluetooth.
        if (requestCode == 1090) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 用户同意授权 -> 开启蓝牙
                enableBluetooth();
            }
        }
    }


    private void initView() {
        // Child clicks registered in convert arrive here with the adapter position of the tapped
        // row.
        deviceAdapter.setOnItemChildClickListener((adapter, view, position) -> onDeviceChildClick(adapter, view, position));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(deviceAdapter);
        // The first animation loads its images from the "images" assets folder. Both animations
        // are loaded from JSON files in assets.
        binding.firstAnimation.setImageAssetsFolder("images");
        binding.firstAnimation.setAnimation("connect.json");
        binding.secondAnimation.setAnimation("connect_finished.json");
        binding.secondAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                binding.secondRow.setVisibility(View.VISIBLE);
                binding.secondAnimation.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                // At start, the searching animation and the retry row are hidden, so only the
                // finished animation is visible until it ends.
                binding.firstAnimation.setVisibility(View.GONE);
                binding.secondRow.setVisibility(View.GONE);
            }
        });
        // May be null on devices without Bluetooth. Later code checks for that.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    private void onDeviceChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        if (viewId == R.id.action) {
            // 点击连接按钮
            if (!isWifiEnabled2()) {
                showWifiDialog(true);
                return;
            }

            MirrorBlueDevice device = deviceAdapter.getItem(position);
            // A connected row (state 2) asks before disconnecting, an idle row (state 0) connects
            // at once, and a connecting row or any other state does nothing.
            if (device != null && device.getState() == 2) {
                // 需要断开，显示确认弹框
                showDisconnectDialog();
            } else if (device != null && device.getState() == 0) {
                BluetoothMirrorManager.getInstance().connect(device);
            }
        }
    }

    private void bindListeners() {
        // Each handler runs its action and then reports the click to the analytics helper.
        binding.noteText.setOnClickListener(this::onHelpClick);
        binding.resultText.setOnClickListener(this::openWebHelp);
        binding.secondRow.setOnClickListener(this::onConnectClick);
        binding.stateText.setOnClickListener(this::onDisconnectClick);
        binding.descriptionText.setOnClickListener(MirrorBlueScreenActivity::onUpdateClick);
        // 添加设备回调
        BluetoothMirrorManager.getInstance().addListener(deviceCallback);
    }



    /**
     * Does nothing, so dismissing the scan dialog leaves the scanDialog field set.
     */
    private static void onDialogDismiss(DialogInterface dialog) {
    }

    @SensorsDataInstrumented
    private void onHelpClick(View view) {
        new HelpDialog(this).show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void openWebHelp(View v) {
        // The mirror type is passed to the shared Bluetooth help page as a query parameter.
        final String url = WebUrls.BLUETOOTH_HELP_URL + "?type=mirror";
        BaseWebViewActivity.startWithUrl(this, url);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onConnectClick(View view) {
        connectBluetooth();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onDisconnectClick(View view) {
        // 已连接时，提示重置需要网络
        if (BluetoothMirrorManager.getInstance().isConnected()) {
            showNetworkWarning();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private static void onUpdateClick(View view) {
        // 点击软件版本，发送检查版本号,要先连接了
        if (BluetoothMirrorManager.getInstance().isConnected()) {
            // Sent only while connected. The mirror's answer arrives as the "new_update" command
            // and opens showUpdateDialog.
            BluetoothMirrorManager.getInstance().sendSimpleCommand("check_update");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 显示网络警告弹框
     */
    private void showNetworkWarning() {
        ConfirmDialog2 dialog = new ConfirmDialog2(MirrorBlueScreenActivity.this);
        // The network name comes from tipText, which holds the ssid from the last "info" reply, or
        // blank if none has arrived.
        dialog.setMessage(String.format("\u5065\u8eab\u955c\u5f53\u524d\u8fde\u63a5\u7f51\u7edc\u4e3a\u201c%s\u201d\uff0c\u5982\u9700\u8981\u66f4\u6362\u7f51\u7edc\uff0c\u9700\u8981\u91cd\u7f6e\u5065\u8eab\u955c\u3002",binding.tipText.getText().toString()));
        dialog.setYesText("\u77e5\u9053\u4e86");
        dialog.setTitleVisible(false);
        dialog.setCancelVisible(false);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the time spent in the base class and in
        // initData is included.
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before the scan stops, so any callback triggered by stopping the
        // scan does not reach this destroyed screen.
        BluetoothMirrorManager.getInstance().removeListener(deviceCallback);
        BluetoothMirrorManager.getInstance().scan(false);
        super.onDestroy();
    }
}
