/*
 * Shows a Bluetooth search screen for one fitness-device category, chosen by the "device_type"
 * extra. It lists scanned and connected SPAX devices and a grid of models that the presenter
 * loads. initData reads the extra, builds the views, asks the presenter for model data, checks
 * Bluetooth permissions and registers an adapter-state receiver. startScanBle checks permission
 * and adapter state before handing off to scan, whose callbacks fill searchList/searchHashMap and
 * drive the two Lottie animations. A connection listener registered with the SPAXBleManager
 * singleton moves each newly connected device to the head of the history and search lists and
 * saves the history under "Bluetooth_Devices". onDestroy removes that listener, stops scanning and
 * unregisters the receiver.
 */
package com.branenex.client.ui.my_equipment.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.brinetor.SPAXBleManager;
import com.brinetor.SPAXDevice;
import com.brinetor.callback.OnConnectStateChangeListener;
import com.brinetor.scanner.BleSpaxScanCallback;
import com.google.gson.reflect.TypeToken;
import com.branenex.client.R;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.TreadmillTypeBean;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.ui.dialog.BluetoothConnectFailDialog;
import com.branenex.client.ui.my_equipment.DeviceTypeBlockItemViewBinder;
import com.branenex.client.ui.my_equipment.DeviceTypeItemViewBinder;
import com.branenex.client.ui.my_equipment.adapter.ConnectTreadmillAdapter;
import com.branenex.client.ui.my_equipment.present.BlueScreenPresent;
import com.branenex.client.ui.view.CommitDialog;
import com.branenex.client.ui.view.CommonDialog;
import com.branenex.client.ui.web.BaseWebViewActivity;
import com.branenex.client.ui.web.WebUrlMatching;
import com.branenex.client.util.BToast;
import com.branenex.client.util.BlueToothUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.PermissionUtils;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.SharedPreferencesUtils;
import com.branenex.client.widget.ScrollEnableGridLayoutManager;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.frame.util.parser.JsonUtil;
import com.branenex.frame.util.thread.HandlerManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 蓝牙搜索相关页面
 */
public class BlueScreenActivity extends BaseModelActivity<BlueScreenPresent> implements View.OnClickListener {
    /**
     * Request code passed to requestMorePermissions; onRequestPermissionsResult only reacts to
     * results carrying this code.
     */
    private static final int REQUEST_ENABLE_BT = 1090;
    private RecyclerView rv_all_equipment;
    private ImageView iv_back, iv_bg, mDeviceCloseIcon;
    private LottieAnimationView lav_connect;
    private LottieAnimationView lav_connected;
    /**
     * Category index from the "device_type" extra, 0 when absent. Values 0, 1 and 2 pick the
     * title, background image and help-page query. The value also filters scans, history and
     * connection events.
     */
    private int mDeviceType;
    private ConnectTreadmillAdapter searchAdapter;
    /**
     * searchHashMap and searchList hold the same devices. The map is keyed by MAC address to
     * reject duplicates, and the list keeps display order and backs searchAdapter. Each add,
     * remove or clear in this class changes both together.
     */
    private HashMap<String, SPAXDevice> searchHashMap = new HashMap<>();
    private List<SPAXDevice> searchList = new ArrayList<>();
    /**
     * Connection history for this category, loaded from preferences in initView. hisHashMap is
     * keyed by MAC address. onConnected puts newly connected devices at the front of hisList, and
     * saveBlueToothData writes hisList out.
     */
    private HashMap<String, SPAXDevice> hisHashMap = new HashMap<>();
    private List<SPAXDevice> hisList = new ArrayList<>();

    private RelativeLayout rl_connect;
    private TextView tv_strategy, tv_open, tv_confirm;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * One failure dialog reused for every connection error; its re-search callback reconnects
     * whichever device was last given to setSpaxDevice.
     */
    private BluetoothConnectFailDialog dialog;
    private long preTime = 0;
    /**
     * Puts the category in "device_type" and starts the screen. A context that is not an Activity
     * has no task to join, so FLAG_ACTIVITY_NEW_TASK is added only in that case.
     */
    public static void start(Context context, int deviceType) {
        Intent intent = new Intent(context, BlueScreenActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("device_type", deviceType);
        context.startActivity(intent);
    }


    /**
     * Order matters: initLocalData must set mDeviceType before initView uses it to filter history
     * and pick titles, and before the presenter request. The permission callbacks below only show
     * dialogs. initView has already tried to scan with isInit true, which does nothing without
     * permission or an enabled adapter.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // When dark status-bar text is supported the bar becomes transparent; otherwise it falls
        // back to the half_trans colour.
        if (isSurpportDarkFont) {
            setStatusBarColor(R.color.transparent, true);
        } else {
            setStatusBarColor(R.color.half_trans);
        }
        initLocalData();
        initView();
        getPresent().getTreadmillData(mDeviceType);
        // With permission granted, the open-Bluetooth dialog appears only when the adapter is
        // missing or off. Both branches hide tv_open and tv_confirm. Either refusal callback shows
        // the authorisation dialog instead.
        PermissionUtils.checkMorePermissions(this, BlueToothUtils.permissinBluetoothStr,
                new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        //开启蓝牙
                        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                            tv_open.setVisibility(View.GONE);
                            tv_confirm.setVisibility(View.GONE);
                        } else {
                            initOpenDialog();
                            tv_open.setVisibility(View.GONE);
                            tv_confirm.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        //获取权限
                        initMermissionnDialog();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        //获取权限
                        initMermissionnDialog();
                    }
                });

        // Listens for adapter on/off transitions for the life of the activity; onDestroy
        // unregisters the same receiver.
        statusFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mStatusReceive, statusFilter);

    }

    /**
     * Kept as a field so onDestroy can remove this exact instance from the manager singleton.
     */
    private OnConnectStateChangeListener stateChangeListener;

    /**
     * getIntExtra returns 0 when the extra is missing, so a launch without it behaves as category
     * 0.
     */
    private void initLocalData() {
        if (getIntent() != null) {
            mDeviceType = getIntent().getIntExtra("device_type", 0);
        }
    }

    private IntentFilter statusFilter;

    /**
     * Builds the screen and wires its state: history from preferences, the model grid, the
     * animations, a title per category, the initial device list, the failure dialog and the
     * connection listener. Everything here reads mDeviceType, so initLocalData must run first.
     */
    private void initView() {
        // The stored value is a JSON list of ScanResultBean. An empty string skips parsing, and an
        // empty parsed list adds nothing to the history.
        String savedDeviceList = (String) SharedPreferencesUtils.getParam(this, "Bluetooth_Devices", "");
        if (!Empty.check(savedDeviceList)) {
            List<SPAXDevice.ScanResultBean> savedList = JsonUtil.getInstance().fromJson(savedDeviceList, new TypeToken<List<SPAXDevice.ScanResultBean>>() {
            }.getType());
            if (!Empty.check(savedList)) {
                for (int i = 0; i < savedList.size(); i++) {
                    // Repeated MAC addresses in storage are skipped after the first one. A rebuilt
                    // device joins the history only when its type equals mDeviceType exactly,
                    // which is not the wider checkType test. An exception while rebuilding a
                    // device drops only that entry.
                    if (!hisHashMap.containsKey(savedList.get(i).getMacAddress())) {
                        try {
                            if (savedList.get(i) != null) {
                                SPAXDevice spaxDevice = SPAXBleManager.getInstance().getNewSPAXDevice(savedList.get(i));
                                if (mDeviceType == spaxDevice.getType()) {
                                    hisHashMap.put(savedList.get(i).getMacAddress(), SPAXBleManager.getInstance().getNewSPAXDevice(savedList.get(i)));
                                    hisList.add(SPAXBleManager.getInstance().getNewSPAXDevice(savedList.get(i)));
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
        // getDefaultAdapter returns null on hardware without Bluetooth, which is why later checks
        // test bluetoothAdapter for null.
        dialog = new BluetoothConnectFailDialog(this);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        tv_strategy = findViewById(R.id.tv_strategy);
        iv_back = findViewById(R.id.iv_back);
        iv_bg = findViewById(R.id.iv_bg);
        tv_strategy = findViewById(R.id.tv_strategy);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_open = findViewById(R.id.tv_open);
        rv_all_equipment = findViewById(R.id.rv_commonly_used);
        lav_connect = findViewById(R.id.lav_connect);
        lav_connected = findViewById(R.id.lav_connected);
        rl_connect = findViewById(R.id.rl_connect);

        mDeviceTypeRecyclerView = findViewById(R.id.rv_treadmill_type);
        // Change animations are off so notifyDataSetChanged on the model grid does not cross-fade
        // its items. The cast assumes the RecyclerView still uses its default animator.
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) mDeviceTypeRecyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        mAdapter.register(TreadmillTypeBean.class, new DeviceTypeItemViewBinder(this));
        mAdapter.register(String.class, new DeviceTypeBlockItemViewBinder());
        // Three-column grid: each TreadmillTypeBean takes one cell, and any other item, such as
        // the String note that updateList adds, spans all 3. Scrolling inside the grid is
        // disabled.
        ScrollEnableGridLayoutManager manager = new ScrollEnableGridLayoutManager(this, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mData.get(position) instanceof TreadmillTypeBean) return 1;
                return 3;
            }
        });
        manager.setScrollEnabled(false);
        mDeviceTypeRecyclerView.setLayoutManager(manager);
        // mData starts empty. updateList later appends to this same Items instance, so the adapter
        // sees the new data without being reset.
        mAdapter.setItems(mData);
        mDeviceTypeRecyclerView.setAdapter(mAdapter);

        mDeviceCloseIcon = findViewById(R.id.device_type_btn);

        // connect.json plays while a scan runs and connect_finished.json once it stops. The images
        // folder supplies image assets for the scanning animation.
        lav_connect.setImageAssetsFolder("images");
        lav_connect.setAnimation("connect.json");
        lav_connected.setAnimation("connect_finished.json");


        iv_back.setOnClickListener(this);
        tv_strategy.setOnClickListener(this);
        rl_connect.setOnClickListener(this);
        mDeviceCloseIcon.setOnClickListener(this);
        // The device list uses a vertical linear layout. Its adapter is created lazily, the first
        // time a device has to be shown.
        rv_all_equipment.setLayoutManager(new LinearLayoutManager(this));
        String title = "";
        // A category outside 0 to 2 leaves the title empty and keeps the layout's default
        // background and search text.
        switch (mDeviceType) {
            case 0:
                title = "蓝牙跑步机";
                ((ImageView) findViewById(R.id.iv_bg)).setImageResource(R.mipmap.treadmill_bg);
                ((TextView) findViewById(R.id.tv_center)).setText("搜索跑步机");

                break;
            case 1:
                title = "椭圆机";
                ((ImageView) findViewById(R.id.iv_bg)).setImageResource(R.mipmap.ic_elliptical);
                ((TextView) findViewById(R.id.tv_center)).setText("搜索椭圆机");
                break;
            case 2:
                title = "动感单车";
                ((ImageView) findViewById(R.id.iv_bg)).setImageResource(R.mipmap.ic_spinning);
                ((TextView) findViewById(R.id.tv_center)).setText("搜索动感单车");
                break;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(title);

        // If the manager already holds a connected device that passes checkType, it becomes the
        // only list entry and no scan starts. Otherwise a quiet scan begins.
        if (!Empty.check(SPAXBleManager.getInstance().getSPAXDevice())
                && checkType(SPAXBleManager.getInstance().getSPAXDevice())
                && SPAXBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED) {
            //设备已连接
            iv_bg.setVisibility(View.GONE);
            rv_all_equipment.setVisibility(View.VISIBLE);
            searchList.add(SPAXBleManager.getInstance().getSPAXDevice());
            searchHashMap.put(SPAXBleManager.getInstance().getSPAXDevice().getMacAddress(), SPAXBleManager.getInstance().getSPAXDevice());
            if (searchAdapter == null) {
                searchAdapter = new ConnectTreadmillAdapter(searchList, this, mDeviceType);
                rv_all_equipment.setAdapter(searchAdapter);
            } else {
                searchAdapter.notifyDataSetChanged();
            }

        } else {
            // With isInit true, onLeScan ignores every result. This first pass only runs reClear
            // and the animations; devices show up in the list only from a scan started by tapping
            // rl_connect.
            startScanBle(true);
        }
        // Retrying from the failure dialog reconnects the device it was shown for, without a new
        // scan.
        dialog.setOnReSearchClick(new BluetoothConnectFailDialog.OnReSearchClick() {
            @Override
            public void onClick(SPAXDevice spaxDevice) {
                SPAXBleManager.getInstance().connectDevice(spaxDevice);
            }
        });


        // Receives connection events from the manager singleton. Each handler refreshes
        // searchAdapter when it exists, so rows redraw as the connection state changes.
        stateChangeListener = new OnConnectStateChangeListener() {
            @Override
            public void onConnecting(SPAXDevice spaxDevice) {
                if (searchAdapter != null) {
                    searchAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onConnectedError(SPAXDevice spaxDevice, int errorCode, String msg) {
                // No dialog or refresh happens while Bluetooth is off or after the activity is
                // destroyed, since a dialog cannot be shown on a destroyed activity.
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    return;
                }
                if (isDestroyed()) {
                    return;
                }
                if (searchAdapter != null) {
                    searchAdapter.notifyDataSetChanged();
                }

                // Three outcomes follow. Code 106, or a device flagged by getNoSupport(), gets a
                // toast, disconnects the manager's current device and returns early. Code 102 gets
                // a one-button tips dialog. Any other code reuses the retry dialog, shown only if
                // not already visible, so repeated errors do not stack windows.
                if (errorCode == 106 || (spaxDevice != null && spaxDevice.getNoSupport())) {
                    BToast.makeText(BlueScreenActivity.this, "暂不支持当前机型", Toast.LENGTH_SHORT, 0).show();
                    SPAXBleManager.getInstance().dissconnectDevice(SPAXBleManager.getInstance().getSPAXDevice());
                    if (searchAdapter != null) {
                        searchAdapter.notifyDataSetChanged();
                    }
                    return;
                } else if (errorCode == 102) {
                    initTipsDialog("设备已被其他手机连接，请断开相关手机设备尝试重新连接");
                } else {
                    try {
                        dialog.setSpaxDevice(spaxDevice);
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    } catch (Exception e) {

                    }
                }
                // Reached by every branch except the unsupported-device one; cancelling the retry
                // dialog stores the current time in preTime.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        preTime = System.currentTimeMillis();
                    }
                });
            }

            @Override
            public void onDisconnected(SPAXDevice spaxDevice) {
                if (searchAdapter != null) {
                    searchAdapter.notifyDataSetChanged();
                }
            }

            // Devices of another category are ignored through BlueToothUtils.checkType. For a
            // match, any entry with the same MAC is removed from the map, hisList.remove drops the
            // old element by equals, and the device goes back in at index 0. For example, history
            // [A, B, C] becomes [B, A, C] when B connects. searchList is reordered the same way,
            // then the history is saved and the connection is reported to the API.
            @Override
            public void onConnected(SPAXDevice spaxDevice) {
                if (BlueToothUtils.checkType(spaxDevice, mDeviceType)) {


                    if (hisHashMap.containsKey(spaxDevice.getMacAddress())) {
                        hisHashMap.remove(spaxDevice.getMacAddress());
                        hisList.remove(spaxDevice);
                        hisList.add(0, spaxDevice);
                        hisHashMap.put(spaxDevice.getMacAddress(), spaxDevice);
                    } else {
                        hisList.add(0, spaxDevice);
                        hisHashMap.put(spaxDevice.getMacAddress(), spaxDevice);
                    }

                    if (searchHashMap.containsKey(spaxDevice.getMacAddress())) {
                        searchHashMap.remove(spaxDevice.getMacAddress());
                        searchList.remove(spaxDevice);
                    }
                    searchList.add(0, spaxDevice);
                    searchHashMap.put(spaxDevice.getMacAddress(), spaxDevice);


                    if (searchAdapter == null) {
                        searchAdapter = new ConnectTreadmillAdapter(searchList, BlueScreenActivity.this, mDeviceType);
                        rv_all_equipment.setAdapter(searchAdapter);
                    } else {
                        searchAdapter.notifyDataSetChanged();
                    }
                    iv_bg.setVisibility(View.GONE);
                    rv_all_equipment.setVisibility(View.VISIBLE);
                    // An analytics event with fixed link-method and source properties is recorded
                    // for each matching connection.
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("link_method", "蓝屏连接蓝牙");
                    properties.put("link_bluetooth_source", "我的设备");
                    SensorsDataUtil.getInstance().trackWithPublicData("device_link", properties);
                    // Brand value 1 selects the first brand string and any other value the second.
                    // The string is sent to the API with the MAC address.
                    String brand = (spaxDevice.getBrandValue() == 1) ? "decathlon" : "gfit";
                    // Runs after the reorder above, so the saved history already contains this
                    // device.
                    saveBlueToothData();
                    APIManager.getInstance().updateBlueToothConnectSatate(spaxDevice.getMacAddress(), brand);
                }
            }
        };
        // Registered once per activity instance. onDestroy removes it so the singleton stops
        // calling into a finished activity.
        SPAXBleManager.getInstance().addOnConnectorStateChangeListener(stateChangeListener);



        // While the finished animation plays, the scanning animation and the rescan button are
        // hidden. When it ends, the rescan button comes back and the finished animation hides,
        // closing the cycle that the scan's onStart began.
        lav_connected.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                lav_connect.setVisibility(View.GONE);
                rl_connect.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rl_connect.setVisibility(View.VISIBLE);
                lav_connected.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Category match used for the manager's current device. Category 1 accepts device types 1 and
     * 3, category 2 accepts types 2 and 3, and any other category needs an exact match. For
     * example, mDeviceType 2 with a type-3 device gives true, while mDeviceType 0 with type 3
     * gives false. device must not be null.
     */
    public boolean checkType(SPAXDevice device) {
        if (mDeviceType == 1) {
            return device.getType() == 1 || device.getType() == 3;
        } else if (mDeviceType == 2) {
            return device.getType() == 2 || device.getType() == 3;
        }
        return device.getType() == mDeviceType;
    }

    /**
     * Each of the four adapter states hides tv_open and tv_confirm; any other EXTRA_STATE value,
     * including the default 0, changes nothing.
     */
    private BroadcastReceiver mStatusReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {

                int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (bluetoothState) {
                    case BluetoothAdapter.STATE_OFF:
                        tv_open.setVisibility(View.GONE);
                        tv_confirm.setVisibility(View.GONE);
                        break;
                    case BluetoothAdapter.STATE_ON:
                        tv_open.setVisibility(View.GONE);
                        tv_confirm.setVisibility(View.GONE);
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        tv_open.setVisibility(View.GONE);
                        tv_confirm.setVisibility(View.GONE);
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        tv_open.setVisibility(View.GONE);
                        tv_confirm.setVisibility(View.GONE);
                        break;
                }
            }
        }
    };

    /**
     * Explains why the permission is needed. Confirming requests the Bluetooth permission set with
     * REQUEST_ENABLE_BT, and the result arrives in onRequestPermissionsResult.
     */
    private void initMermissionnDialog() {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("蓝牙设备授权");
        dialog.setMessage("连接蓝牙设备需要开启蓝牙设备权限，是否授权使用");
        dialog.setCommit("去授权");
        dialog.setCancle("暂不授权");
        dialog.show();
        dialog.setOnclickListener(new CommonDialog.OnclickListener() {
            @Override
            public void onCancleClick() {
                dialog.dismiss();
            }

            @Override
            public void onYesClick() {
                dialog.dismiss();
                PermissionUtils.requestMorePermissions(BlueScreenActivity.this, BlueToothUtils.permissinBluetoothStr, REQUEST_ENABLE_BT);
            }
        });

    }

    /**
     * Returns at once when the adapter is already on. Confirming calls enable() directly, and only
     * when the adapter exists and is off, so with no adapter confirming just dismisses the dialog.
     * The resulting state change arrives through mStatusReceive.
     */
    private void initOpenDialog() {

        //首先判断手机是否支持蓝牙
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            return;
        }
        final CommonDialog dialog = new CommonDialog(this);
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
                if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                    bluetoothAdapter.enable();
                }
            }
        });
        dialog.show();
    }


    @Override
    public BlueScreenPresent newPresent() {
        return new BlueScreenPresent();
    }

    /**
     * An empty result from checkMorePermissions is read as every Bluetooth permission being
     * granted.
     */
    private boolean isGetMermission() {
        boolean hasMermission = Empty.check(PermissionUtils.checkMorePermissions(this, BlueToothUtils.permissinBluetoothStr));
        return hasMermission;
    }

    /**
     * isInit true is the quiet start from initView: missing permission or a disabled adapter
     * simply returns. With false, from the rescan button, the same cases open the permission or
     * open-Bluetooth dialog instead. The scan is started through runOnSynThread, and its callbacks
     * post view work back with runOnUiThread.
     */
    private void startScanBle(final boolean isInit) {
        if (!isGetMermission()) {
            if(isInit){
                return;
            }
            initMermissionnDialog();
        } else {
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                HandlerManager.getInstance().runOnSynThread(new Runnable() {
                    @Override
                    public void run() {
                        scan(isInit);
                    }
                });
            } else {
                if (isInit) {
                    return;
                }
                initOpenDialog();
            }
        }
    }

    /**
     * Runs a scan of 10 * 1000 = 10000 ms, filtered by mDeviceType. onStart resets the list
     * through reClear and plays the searching animation; onStop swaps to the finished animation.
     */
    private void scan(final boolean isInit) {
        SPAXBleManager.getInstance()
                .startScan(this, 10 * 1000, mDeviceType, new BleSpaxScanCallback() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        HandlerManager.getInstance().runOnUiThread(() -> {
                            reClear();
                            lav_connect.setVisibility(View.VISIBLE);
                            rl_connect.setVisibility(View.GONE);
                            lav_connect.playAnimation();
                        });
                    }

                    @Override
                    public void onStop() {
                        super.onStop();
                        HandlerManager.getInstance().runOnUiThread(() -> {
                            lav_connect.setVisibility(View.GONE);
                            lav_connect.cancelAnimation();
                            lav_connected.setVisibility(View.VISIBLE);
                            lav_connected.playAnimation();
                        });
                    }

                    @Override
                    public void onLeScan(SPAXDevice spaxDevice, int rssi, byte[] scanRecord) {
                        // Quiet initial scans add nothing. For a user scan, each MAC address is
                        // added once. The map and list change inside the callback, and only the
                        // view and adapter work is posted to the UI thread.
                        if (!isInit) {
                            if (searchList == null) {
                                searchList = new ArrayList<>();
                            }
                            if (!searchHashMap.containsKey(spaxDevice.getMacAddress())) {
                                searchHashMap.put(spaxDevice.getMacAddress(), spaxDevice);
                                searchList.add(spaxDevice);
                                HandlerManager.getInstance().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        iv_bg.setVisibility(View.GONE);
                                        rv_all_equipment.setVisibility(View.VISIBLE);
                                        if (rv_all_equipment.getVisibility() != View.VISIBLE) {
                                            rv_all_equipment.setVisibility(View.VISIBLE);
                                        }
                                        if (searchAdapter == null) {
                                            searchAdapter = new ConnectTreadmillAdapter(searchList, BlueScreenActivity.this, mDeviceType);
                                            rv_all_equipment.setAdapter(searchAdapter);
                                        } else {
                                            searchAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * Empties the search results, then re-adds the manager's connected device when it passes
     * checkType, so that device stays visible during a new scan. With no such device, the
     * background image returns and the list hides. Called from the scan's onStart on the UI
     * thread.
     */
    public void reClear() {
        searchList.clear();
        searchHashMap.clear();
        if (!Empty.check(SPAXBleManager.getInstance().getSPAXDevice()) && checkType(SPAXBleManager.getInstance().getSPAXDevice()) && SPAXBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED) {
            iv_bg.setVisibility(View.GONE);
            rv_all_equipment.setVisibility(View.VISIBLE);
            searchList.add(SPAXBleManager.getInstance().getSPAXDevice());
            searchHashMap.put(SPAXBleManager.getInstance().getSPAXDevice().getMacAddress(), SPAXBleManager.getInstance().getSPAXDevice());
            if (searchAdapter == null) {
                searchAdapter = new ConnectTreadmillAdapter(searchList, this, mDeviceType);
                rv_all_equipment.setAdapter(searchAdapter);
            } else {
                searchAdapter.notifyDataSetChanged();
            }
        } else {
            iv_bg.setVisibility(View.VISIBLE);
            rv_all_equipment.setVisibility(View.GONE);
        }
    }

    private RecyclerView mDeviceTypeRecyclerView;
    private MultiTypeAdapter mAdapter = new MultiTypeAdapter();
    private Items mData = new Items();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.device_type_btn:
                // Toggles the model grid: ic_pack_up is shown when the grid becomes hidden, and
                // ic_unfold when it becomes visible.
                if (mDeviceTypeRecyclerView.getVisibility() == View.VISIBLE) {
                    mDeviceCloseIcon.setImageResource(R.mipmap.ic_pack_up);
                    mDeviceTypeRecyclerView.setVisibility(View.GONE);
                } else {
                    mDeviceCloseIcon.setImageResource(R.mipmap.ic_unfold);
                    mDeviceTypeRecyclerView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            // Rescan first clears the current results, including a connected device, which reClear
            // re-adds when the scan starts. It then stops any running scan so a fresh one can
            // begin, and starts a user scan with its dialogs enabled.
            case R.id.rl_connect:
                if (!Empty.check(searchList)) {
                    searchList.clear();
                    searchHashMap.clear();
                    if (searchAdapter != null) {
                        searchAdapter.notifyDataSetChanged();
                    }
                }
                if (SPAXBleManager.getInstance().isScanning()) {
                    SPAXBleManager.getInstance().stopScan();
                }
                startScanBle(false);

                break;
            // Opens the how-to-connect page with a type query for the category; any other category
            // gets the base URL with no query.
            case R.id.tv_strategy:
                String typeUrl = "";
                switch (mDeviceType) {
                    case 0:
                        typeUrl = "?type=treadmill";
                        break;
                    case 1:
                        typeUrl = "?type=elliptical";
                        break;
                    case 2:
                        typeUrl = "?type=cycle";
                        break;
                }
                BaseWebViewActivity.startFromUrl(BlueScreenActivity.this, WebUrlMatching.WEB_URL_HOW_TO_CONNECT + typeUrl);
                break;
        }
        // Every click reaching this handler is reported to the analytics helper, whatever view it
        // came from.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blue_screen;
    }


    /**
     * For this request code only the first grant result is checked. When granted, the
     * open-Bluetooth dialog follows, and it returns at once if Bluetooth is already on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_ENABLE_BT) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                tv_open.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.GONE);
                initOpenDialog();
            } else {
                tv_open.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Shows the given tips with an empty title and a single confirm button that dismisses the
     * dialog.
     */
    private void initTipsDialog(String tips) {
        CommitDialog dialog = new CommitDialog(this);
        dialog.show();
        dialog.setTtileStr("");
        dialog.setMessage(tips);
        dialog.setCommit("确定");
        dialog.setOnclickListener(new CommitDialog.OnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fills the model grid by appending the models and then one fixed String note, which the span
     * lookup stretches across all 3 columns. It appends rather than replaces, so each call adds
     * the models and the note again.
     */
    public void updateList(List<TreadmillTypeBean> data) {
        mData.addAll(data);
        mData.add("详情请咨询品牌客服");
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Merges the stored history with hisList, stored entries first, and keeps the first entry per
     * MAC address, then writes the result back. If nothing was stored before, hisList alone is
     * saved.
     */
    public void saveBlueToothData() {
        /**
         * 获取到所有设备数据
         */
        String savedDeviceList = (String) SharedPreferencesUtils.getParam(this, "Bluetooth_Devices", "");

        // savedList is the deduplicated result; savedList1 collects the stored entries followed by
        // the entries built from hisList.
        List<SPAXDevice.ScanResultBean> savedList = new ArrayList<>();
        List<SPAXDevice.ScanResultBean> savedList1 = null;
        if (!Empty.check(savedDeviceList)) {
            savedList1 = JsonUtil.getInstance().fromJson(savedDeviceList, new TypeToken<List<SPAXDevice.ScanResultBean>>() {
            }.getType());
        }
        // fromJson can yield null, for example for a stored JSON null, so an empty list is used
        // instead.
        if (savedList1 == null) {
            savedList1 = new ArrayList<>();
        }
        for (int i = 0; i < hisList.size(); i++) {
            savedList1.add(hisList.get(i).getScanResultBean());
        }
        // This local map shadows the hisHashMap field and only tracks MAC addresses already
        // written. For example, stored [A, B] plus hisList [B, C] gives [A, B, B, C], which is
        // saved as [A, B, C]. A device that was already stored keeps its stored position rather
        // than its place in hisList.
        HashMap<String, SPAXDevice.ScanResultBean> hisHashMap = new HashMap<>();
        for (int i = 0; i < savedList1.size(); i++) {
            if (!hisHashMap.containsKey(savedList1.get(i).getMacAddress())) {
                try {
                    if (savedList1.get(i) != null) {
                        hisHashMap.put(savedList1.get(i).getMacAddress(), savedList1.get(i));
                        savedList.add(savedList1.get(i));
                    }
                } catch (Exception e) {

                }
            }
        }
        // Written back under the same key that initView reads.
        SharedPreferencesUtils.setParam(this, "Bluetooth_Devices", JsonUtil.getInstance().toJson(savedList));
    }

    /**
     * Removes the listener from the singleton and stops any running scan, so callbacks no longer
     * touch this activity's views. It then unregisters the receiver registered in initData before
     * calling super.
     */
    @Override
    protected void onDestroy() {
        if (stateChangeListener != null) {
            SPAXBleManager.getInstance().removeOnConnectorStateChangeListener(stateChangeListener);
        }
        if (SPAXBleManager.getInstance().isScanning()) {
            SPAXBleManager.getInstance().stopScan();
        }
        if (mStatusReceive != null) {
            unregisterReceiver(mStatusReceive);
        }

        super.onDestroy();
    }
}
