/*
 * Scans for Bluetooth devices of the kind given by the "device_type" argument, lists them, and
 * follows their connection state through the singleton SpaxBleManager. bluetoothStateListener
 * handles scan start, scan results and scan end. deviceStatusListener handles connection status
 * changes. Both feed updateDevice, which merges each device into devicesByAddress and mirrors it
 * into deviceList, the list FreeRunningConnectAdapter shows. The required order is: newInstance
 * stores the arguments, onCreate reads them, and onViewCreated registers the scan listener before
 * initViews builds the views. initViews then starts a quiet search unless the fragment was opened
 * with have_close, and registers the status listener last. onPause stops scanning; onDestroy and
 * onDetach remove the two listeners.
 */
package com.branenex.client.views.seldanex.intro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetor.SPAXDevice;
import com.brinetor.SpaxBleManager;
import com.brinetor.model.ScanEvent;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseFragment;
import com.branenex.client.databinding.FragmentSearchBluetoothBinding;
import com.branenex.client.models.pojo.TreadmillTypeBean;
import com.branenex.client.util.WrapContentLinearLayoutManager;
import com.branenex.client.views.dialog.DeviceSelectDialog;
import com.branenex.client.views.my_equipment.view.BikeLineConActivity;
import com.branenex.client.widget.ConfirmDialog;
import com.branenex.client.widget.ConfirmDialog2;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;

import app.tellaria.ScannedDevice;
import app.concurrent.ThreadHelper;
import app.device.events.DeviceStatusListener;
import app.device.events.EventListener;
import flags.FlagUtils;

import app.util.BluetoothUtils;
import app.util.EmptyUtils;
import app.util.ImageUtils;
import app.util.LoadingToast;
import util.Logger2;
import app.util.PermissionUtils;
import app.util.SensorsTracker;

import text.adapter.TextAdapter;
import text.adapter.VendorAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 扫描并连接蓝牙设备的列表页
 */
public class SearchBluetoothFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created in initViews over the deviceList object itself, so both listeners' notify calls
     * depend on initViews having run.
     */
    private FreeRunningConnectAdapter adapter;
    private FragmentSearchBluetoothBinding binding;

    private Activity activity;

    /**
     * Keyed by getMacAddress2(), so each address has at most one entry. updateDevice removes an
     * entry before putting it back, which moves a re-added device to the end of the iteration
     * order.
     */
    private LinkedHashMap<String, ScannedDevice> devicesByAddress = new LinkedHashMap<>();
    /**
     * The same list instance is handed to the adapter and is only cleared and refilled, never
     * reassigned, so the adapter sees every change once notified.
     */
    private List<ScannedDevice> deviceList = new ArrayList<>();
    private long lastCancelTime = 0L;

    private DeviceSelectDialog connectDialog;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothCallback callback;
    private MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
    private Items items = new Items();

    /**
     * Set from the "have_close" argument. When true, the close icon is shown, the disconnected
     * text appears and no search starts automatically.
     */
    boolean haveClose = false;
    /**
     * Bit flags tested with FlagUtils.hasFlag. They choose the title, hint and headings, and
     * filter which scanned devices updateDevice accepts.
     */
    private int deviceType;
    /**
     * False between onPause and onResume. The error branch of deviceStatusListener returns before
     * opening any dialog while this is false.
     */
    private boolean resumed = true;

    /**
     * Implemented by the host activity, which onAttach picks up; it is told when a non-16384
     * device links or unlinks.
     */
    public interface BluetoothCallback {
        void onSearchingChanged(boolean enabled);
    }

    /**
     * Does nothing when the host activity does not implement BluetoothCallback.
     */
    private void notifyCallback(boolean enabled) {
        if (callback != null) {
            callback.onSearchingChanged(enabled);
        }
    }

    private EventListener bluetoothStateListener = new EventListener() {
        @Override
        public void onEvent(int eventCode, Object data) {
            // Event 113: clears the list, hides the list view via resetList, then shows the list
            // and the loading animation and hides bluetoothLayout. The heading uses the heart-rate
            // wording only when deviceType has flag 16384.
            if (eventCode == 113) {
                resetList();
                binding.deviceList.setVisibility(View.VISIBLE);
                binding.loadingAnimation.setVisibility(View.VISIBLE);
                binding.bluetoothLayout.setVisibility(View.GONE);

                binding.loadingAnimation.playAnimation();

                if (FlagUtils.hasFlag(deviceType, 16384))
                    binding.actionText.setText("附近心率设备");
                else
                    binding.actionText.setText("附近蓝牙设备");
            } else if (eventCode == 116 && data instanceof ScanEvent) {
                // Event 116 carries a ScanEvent. The wrapper built here only supplies its initial
                // getState() value; updateDevice builds or updates its own wrapper.
                ScanEvent spaxDeviceScanEvent = (ScanEvent) data;
                SPAXDevice device = spaxDeviceScanEvent.getDevice();

                ScannedDevice scannedDevice = new ScannedDevice();
                scannedDevice.setDevice(device);
                scannedDevice.setName(device.getMacAddress2());

                binding.backIcon.setVisibility(View.GONE);
                binding.tipText.setVisibility(View.GONE);

                // The first result reveals the list, which event 113 or the 115 branch may have
                // hidden.
                if (binding.deviceList.getVisibility() != View.VISIBLE) {
                    binding.deviceList.setVisibility(View.VISIBLE);
                }

                // updateDevice drops devices whose scan type is not flagged in deviceType, so such
                // results change only the icon and tip visibility above.
                updateDevice(device, scannedDevice.getState());
            } else if (eventCode == 115) {
                // Event 115 swaps the loading animation for the finished animation. The listener
                // added in initViews reveals bluetoothLayout when that animation ends. With no
                // rows, the list is hidden and the retry title and hint are shown.
                binding.loadingAnimation.setVisibility(View.GONE);
                binding.loadingAnimation.cancelAnimation();
                binding.scanAnimation.setVisibility(View.VISIBLE);
                binding.scanAnimation.playAnimation();
                if (adapter != null && adapter.getItemCount() == 0) {
                    binding.backIcon.setImageResource(2131625014);
                    binding.deviceList.setVisibility(View.GONE);
                    binding.statusText.setText("重新搜索");
                    showHint();
                }
            }
        }
    };

    /**
     * Devices whose scan type has flag 16384 never reach the host callback; every other link
     * change is forwarded.
     */
    private void handleDeviceLink(SPAXDevice bleDevice, boolean enabled) {
        if(!FlagUtils.hasFlag(bleDevice.getScanType(),16384)){
            notifyCallback(enabled);
        }
    }

    /**
     * Maps status codes to row states: 200 gives 1, 203 gives 2, 202 gives 0, and 201 stores the
     * error code itself. Code 204 only reacts to the adapter turning off.
     */
    private DeviceStatusListener deviceStatusListener = new DeviceStatusListener() {
        @Override
        public void onStatus(int statusCode, SPAXDevice spaxDevice, Object params) {
            Logger2.log("SearchBluetoothFragment","status " + statusCode + " spax " + spaxDevice + " params " + params);
            if (statusCode == 200) {
                updateDevice(spaxDevice, 1);
            } else if (statusCode == 203) {
                // A linked device lacking the capability for deviceType is ignored entirely: no
                // row update, analytics or callback.
                if (BluetoothUtils.hasCapability(spaxDevice, deviceType)) {
                    updateDevice(spaxDevice, 2);
                    binding.backIcon.setVisibility(View.GONE);
                    binding.tipText.setVisibility(View.GONE);
                    binding.deviceList.setVisibility(View.VISIBLE);
                    // 神策埋点
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("link_method", "蓝屏连接蓝牙");
                    properties.put("link_bluetooth_source", "我的设备");
                    // The protocol value comes from BluetoothUtils.getLinkType for the linked
                    // device.
                    properties.put("link_device_protocol", BluetoothUtils.getLinkType(spaxDevice));
                    SensorsTracker.getInstance().trackMap("device_link", properties);
                    binding.actionText.setText("附近蓝牙设备");
                    handleDeviceLink(spaxDevice, true);
                }
            } else if (statusCode == 202) {
                updateDevice(spaxDevice, 0);
                notifyCallback(false);
            } else if (statusCode == 201) {
                if (params != null) {
                    // params must be an Integer here, or the cast throws.
                    int errorCode = ((Integer) params).intValue();
                    // Errors are dropped once the phone's Bluetooth is off or the activity is
                    // gone. Bluetooth turning off is handled by the 204 branch instead.
                    if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                        return;
                    } else if (activity.isDestroyed()) {
                        return;
                    }

                    // The row state becomes the raw error code, for example 102 when another phone
                    // holds the device.
                    updateDevice(spaxDevice, errorCode);
                    handleDeviceLink(spaxDevice, false);
                    binding.actionText.setText("蓝牙已断开，无法记录数据");
                    // For error 106, or a device that supports reconnect, the user gets a toast,
                    // the device is disconnected, and its row is set back to state 0.
                    if (errorCode == 106 || spaxDevice.supportsReconnect()) {
                        LoadingToast.createToast(activity, "暂不支持当前机型", 0, 0).show();
                        SpaxBleManager.getInstance().disconnectDevice(spaxDevice);
                        // Rows are matched by name, which updateDevice sets to the MAC address, so
                        // the device's own row is the one reset.
                        for (int index = 0; index < deviceList.size(); index++) {
                            if(TextUtils.equals(spaxDevice.getMacAddress2(),deviceList.get(index).getName())) {
                                deviceList.get(index).setState(0);
                                adapter.notifyItemChanged(index);
                            }
                        }
                    } else if (!resumed) {
                        // While paused, neither dialog is shown, but the row state and heading
                        // above are already updated.
                        return;
                    } else {
                        // Error 102 gets a plain message; every other code reopens the shared
                        // connectDialog for this device, or just updates it if already showing.
                        if (errorCode == 102) {
                            showMessageDialog("设备已被其他手机连接，请断开相关手机设备尝试重新连接");
                        } else {
                            // Any exception from setting or showing the dialog is swallowed,
                            // leaving the row updated without a dialog.
                            try {
                                connectDialog.setDevice(spaxDevice);
                                if (!connectDialog.isShowing()) {
                                    connectDialog.show();
                                }
                            } catch (Exception e) {
                            }
                        }
                        // Set again on every such error; a cancel records the time in
                        // lastCancelTime.
                        connectDialog.setOnCancelListener(dialog -> lastCancelTime = System.currentTimeMillis());
                    }
                }
            } else if (statusCode == 204) {
                // params holds a BluetoothAdapter state; only STATE_OFF is handled. It resets the
                // row to 0, tells the host, and stops any running scan.
                if (params instanceof Integer) {
                    int state = (Integer) params;
                    if (state == BluetoothAdapter.STATE_OFF) {
                        binding.nameText.setVisibility(View.GONE);
                        binding.hintText.setVisibility(View.GONE);
                        updateDevice(spaxDevice, 0);
                        handleDeviceLink(spaxDevice, false);
                        binding.statusText.setText("重新搜索");
                        if (SpaxBleManager.getInstance().isScanning()) {
                            SpaxBleManager.getInstance().stopScan();
                        }
                    }
                }
            }
        }
    };

    private void showHint() {
        String hint = getHintText();
        binding.tipText.setText(hint);
        binding.tipText.setVisibility(View.VISIBLE);
    }

    @NonNull
    private String getHintText() {
        String hint;
        if (FlagUtils.hasFlag(deviceType, 4)) {
            hint = "开启手机蓝牙功能，踩动单车激活其蓝牙装置，\n搜索连接你的单车，就可以实时同步运动数据了";
        } else if (FlagUtils.hasFlag(deviceType, 8)) {
            hint = "开启手机蓝牙功能，划动划船机激活其蓝牙装置，\n搜索连接你的划船机，就可以实时同步运动数据了";
        } else if (FlagUtils.hasFlag(deviceType, 2)) {
            hint = "开启手机蓝牙功能，踩动椭圆机激活其蓝牙装置，\n搜索连接你的椭圆机，就可以实时同步运动数据了";
        } else if (FlagUtils.hasFlag(deviceType, 1)) {
            hint = "打开跑步机，开启手机蓝牙\n搜索连接跑步机，即可实时同步运动数据";
        } else if (FlagUtils.hasFlag(deviceType, 16)) {
            hint = "开启手机蓝牙功能，启动健腹轮确保电子显示屏亮起，\n搜索连接你的健腹轮，即可实时记录运动数据";
        } else if (FlagUtils.hasFlag(deviceType, 32)) {
            hint = "开启手机蓝牙功能，启跳绳轮确保电子显示屏亮起，\n搜索连接你的跳绳，即可实时记录运动数据";
        } else if (FlagUtils.hasFlag(deviceType, 16384)) {
            hint = "开启手机蓝牙功能，开启手表/手环心率广播\n搜索连接你的手表/手环，即可同步心率";
        } else {
            hint = "开启手机蓝牙功能，踩动设备激活其蓝牙装置，\n搜索连接你的设备，就可以实时同步运动数据了";
        }
        return hint;
    }

    /**
     * Runs from onCreate, before the view exists. Without arguments, deviceType stays 0 and
     * haveClose false, giving the generic hint and no title change.
     */
    private void readArguments() {
        if (getArguments() != null) {
            deviceType = getArguments().getInt("device_type", 0);
            haveClose = getArguments().getBoolean("have_close", false);
        }
    }

    /**
     * "去授权" requests the Bluetooth permissions with request code 1090, whose result comes back in
     * onRequestPermissionsResult.
     */
    private void showAuthorizeDialog() {
        ConfirmDialog2 dialog = new ConfirmDialog2(activity);
        dialog.setTitleText(BluetoothUtils.getScanTip());
        dialog.setMessage(BluetoothUtils.getConnectTip());
        dialog.setYesText("去授权");
        dialog.setCancelText("暂不授权");
        dialog.show();
        dialog.setListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                PermissionUtils.requestPermissions(activity, BluetoothUtils.getRequiredPermissions(), 1090);
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * bluetoothAdapter may be null here; it is passed to the enable dialog as is.
     */
    private void enableBluetooth() {
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            PermissionUtils.showBluetoothEnableDialog(activity, bluetoothAdapter);
        }
    }

    /**
     * A single-button dialog with an empty title; the button only dismisses it.
     */
    private void showMessageDialog(String content) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.show();
        dialog.setTitle("");
        dialog.setMessage(content);
        dialog.setConfirmText("确定");
        dialog.setOnYesClickListener(new ConfirmDialog.OnYesClickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * connectDialog and bluetoothAdapter must be set before startSearch reads them. The list
     * adapter must exist before startSearch, which may call notifyDataSetChanged.
     */
    private void initViews() {
        connectDialog = new DeviceSelectDialog(activity);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        multiTypeAdapter.register(TreadmillTypeBean.class, new VendorAdapter(activity));
        multiTypeAdapter.register(String.class, new TextAdapter());
        // Turning off change animations keeps notifyItemChanged state updates from cross-fading
        // rows.
        RecyclerView.ItemAnimator itemAnimator = binding.deviceList.getItemAnimator();
        if (itemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        multiTypeAdapter.setItems(items);
        binding.loadingAnimation.setImageAssetsFolder("images");
        binding.loadingAnimation.setAnimation("connect.json");
        binding.scanAnimation.setAnimation("connect_finished.json");

        binding.bluetoothLayout.setOnClickListener(this);
        binding.headerLayout.setOnClickListener(this);

        binding.deviceList.setLayoutManager(new WrapContentLinearLayoutManager(activity));

        binding.searchIcon.setVisibility(haveClose ? View.VISIBLE : View.GONE);
        binding.tipText.setVisibility(View.VISIBLE);
        // In close mode the list gets a 200 dp minimum height and the disconnected heading
        // (heart-rate wording for flag 16384), and any scan in progress is stopped.
        if (haveClose) {
            binding.deviceList.setMinimumHeight(ImageUtils.dpToPxWithContext(MyApplication.getContext(), 200.0F));
            binding.actionText.setVisibility(View.VISIBLE);
            binding.statusText.setText("重新搜索");
            if (!FlagUtils.hasFlag(deviceType, 16384))
                binding.actionText.setText("蓝牙已断开，无法记录数据");
            else
                binding.actionText.setText("心率设备已断开，无法记录心率");
            SpaxBleManager.getInstance().stopScan();
        } else
            binding.actionText.setVisibility(View.GONE);

        updateTitle();
        // The adapter gets deviceList itself plus the capability bit derived from deviceType.
        adapter = new FreeRunningConnectAdapter(deviceList, activity, BluetoothUtils.toCapabilityBit(deviceType));
        binding.deviceList.setAdapter(adapter);

        // startSearch(true) is the quiet path: missing permission or disabled Bluetooth just
        // returns, with no dialogs.
        if (!haveClose) {
            startSearch(true);
        } else
            binding.tipText.setText(getHintText());

        connectDialog.setListener(new DeviceSelectDialog.DeviceSelectListener() {
            @Override
            public void onDeviceSelected(SPAXDevice spaxDevice) {
                // Choosing a device in the connect dialog hands it to BluetoothUtils.startSync
                // with the fragment's hostContext.
                BluetoothUtils.getInstance().startSync(hostContext, spaxDevice);
            }
        });

        // While the finished animation plays, the loading animation and bluetoothLayout stay
        // hidden. When it ends, bluetoothLayout (the link to BikeLineConActivity) replaces it.
        binding.scanAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                binding.bluetoothLayout.setVisibility(View.VISIBLE);
                binding.scanAnimation.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                binding.loadingAnimation.setVisibility(View.GONE);
                binding.bluetoothLayout.setVisibility(View.GONE);
            }
        });

        binding.searchIcon.setOnClickListener(this::onCloseClick);
        resumed = true;
        // The status listener is registered last, after the adapter exists, and stays registered
        // until onDestroy.
        SpaxBleManager.getInstance().addDeviceDataListener(deviceStatusListener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSearchBluetoothBinding.inflate(inflater);
        return binding.getRoot();
    }

    private boolean hasBluetoothPermission() {
        // Holds only when none of the required permissions is denied.
        List<String> list = PermissionUtils.getDeniedPermissions(activity, BluetoothUtils.getRequiredPermissions());
        return EmptyUtils.isEmptyList(list);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before initViews so that events from a scan started inside initViews are not
        // missed.
        SpaxBleManager.getInstance().addValueListener(bluetoothStateListener);
        initViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1090) {
            // Both outcomes hide the name and hint texts; only a grant goes on to ask for
            // Bluetooth. No scan is started from here.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                binding.nameText.setVisibility(View.GONE);
                binding.hintText.setVisibility(View.GONE);
            } else {
                binding.nameText.setVisibility(View.GONE);
                binding.hintText.setVisibility(View.GONE);
                enableBluetooth();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Scanning stops whenever the fragment leaves the foreground; onResume only restores the
        // flag and does not restart it.
        resumed = false;
        // 停止扫描
        SpaxBleManager.getInstance().stopScan();
    }

    private void onCloseClick(View v) {
        // commitAllowingStateLoss lets the removal run even after the state has been saved,
        // accepting that it may not survive a restore.
        getParentFragmentManager().beginTransaction().remove(SearchBluetoothFragment.this).commitAllowingStateLoss();
    }

    /**
     * The two values are read back in onCreate through readArguments.
     */
    public static SearchBluetoothFragment newInstance(int type, boolean haveClose) {
        Bundle args = new Bundle();
        args.putInt("device_type", type);
        args.putBoolean("have_close", haveClose);

        SearchBluetoothFragment fragment = new SearchBluetoothFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tests flags in the order 1, 4, 2, 8, 16, 32, 16384 and applies the first match. Only flag 4
     * also shows headerLayout. A type matching none keeps the layout's default icon and text.
     */
    private void updateTitle() {
        if (FlagUtils.hasFlag(deviceType, 1)) {
            binding.backIcon.setImageResource(2131625155);
            binding.statusText.setText("搜索跑步机");
        } else if (FlagUtils.hasFlag(deviceType, 4)) {
            binding.headerLayout.setVisibility(View.VISIBLE);
            binding.backIcon.setImageResource(2131624812);
            binding.statusText.setText("搜索单车");
        } else if (FlagUtils.hasFlag(deviceType, 2)) {
            binding.backIcon.setImageResource(2131624370);
            binding.statusText.setText("搜索椭圆机");
        } else if (FlagUtils.hasFlag(deviceType, 8)) {
            binding.backIcon.setImageResource(2131624370);
            binding.statusText.setText("搜索划船机");
        } else if (FlagUtils.hasFlag(deviceType, 16)) {
            binding.backIcon.setImageResource(2131624225);
            binding.statusText.setText("搜索健腹轮");
        } else if (FlagUtils.hasFlag(deviceType, 32)) {
            binding.backIcon.setImageResource(2131624441);
            binding.statusText.setText("搜索跳绳");
        } else if (FlagUtils.hasFlag(deviceType, 16384)) {
            binding.backIcon.setImageResource(2131624406);
            if (!haveClose)
                binding.statusText.setText("搜索手表/手环");
            else
                binding.statusText.setText("搜索心率设备");
        }
    }

    private void startScan(boolean remind) {
        // Runs on a worker thread via startSearch. The scan lasts 10000 ms and is limited to
        // deviceType.
        SpaxBleManager.getInstance().startScan(activity, 10000L, deviceType);
    }

    private void updateDevice(SPAXDevice spaxDevice, int connectState) {
        // Devices whose scan type is not flagged in deviceType are ignored, so the list only shows
        // the requested kind.
        if(!FlagUtils.hasFlag(deviceType,spaxDevice.getScanType())){
            return;
        }
        ScannedDevice oldDevice = devicesByAddress.get(spaxDevice.getMacAddress2());
        boolean contains = false;
        // A device already in both the map and the list is updated in place, and only its row is
        // redrawn. For example, with rows [A, B], a status for B refreshes row 1 only.
        if (oldDevice != null && TextUtils.equals(spaxDevice.getMacAddress2(), oldDevice.getName())) {
            int index = deviceList.indexOf(oldDevice);
            contains = index != -1;
            if (contains) {
                deviceList.get(index).setDevice(spaxDevice);
                deviceList.get(index).setState(connectState);
                adapter.notifyItemChanged(index);
            }
        }

        // Otherwise a new wrapper replaces any map entry, moving it to the end, and the list is
        // rebuilt from the map with a full refresh. For example, with rows [A, B], a new C gives
        // [A, B, C].
        if (!contains) {
            ScannedDevice device = new ScannedDevice();
            device.setState(connectState);
            device.setDevice(spaxDevice);
            device.setName(spaxDevice.getMacAddress2());

            devicesByAddress.remove(spaxDevice.getMacAddress2());
            devicesByAddress.put(spaxDevice.getMacAddress2(), device);
            deviceList.clear();
            deviceList.addAll(devicesByAddress.values());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * loop=true is the quiet startup path; loop=false comes from a tap and may show the permission
     * dialog, or clear the list and ask to enable Bluetooth.
     */
    private void startSearch(boolean loop) {
        showHint();
        if (!hasBluetoothPermission()) {
            if (loop) {
                return;
            } else {
                showAuthorizeDialog();
            }
        } else {
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                // The scan call is posted to a worker thread.
                ThreadHelper.getInstance().postToWork(new Runnable() {
                    @Override
                    public void run() {
                        startScan(loop);
                    }
                });
            } else {
                if (loop) {
                    return;
                }

                devicesByAddress.clear();
                deviceList.clear();
                adapter.notifyDataSetChanged();
                enableBluetooth();
            }
        }
    }

    /**
     * 获取设备类型
     */
    public int getDeviceType() {
        return deviceType;
    }

    /**
     * 重置列表
     */
    public void resetList() {
        // The back icon shows only if the list was already empty before this reset.
        if (deviceList.size() == 0) {
            binding.backIcon.setVisibility(View.VISIBLE);
        } else {
            binding.backIcon.setVisibility(View.GONE);
        }
        // The list and map are cleared without notifying the adapter; the list view is hidden
        // until the next insert in updateDevice, which calls notifyDataSetChanged.
        deviceList.clear();
        devicesByAddress.clear();
        SpaxBleManager.getInstance().checkDeviceState();
        binding.deviceList.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_layout:
                // A header tap clears both collections, stops any running scan and starts an
                // interactive search, so permission and enable prompts can appear.
                if (!EmptyUtils.isEmptyList(deviceList)) {
                    deviceList.clear();
                    devicesByAddress.clear();
                }

                binding.statusText.setText("重新搜索");

                if (SpaxBleManager.getInstance().isScanning()) {
                    SpaxBleManager.getInstance().stopScan();
                }
                startSearch(false);
                break;
            case R.id.bluetooth_layout:
                // The bluetoothLayout tap opens BikeLineConActivity.
                BikeLineConActivity.start(activity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of initViews.
        SpaxBleManager.getInstance().removeDeviceDataListener(deviceStatusListener);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The activity is kept for dialogs, toasts, permission requests and scanning. The callback
        // is set only if the host implements BluetoothCallback.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (context instanceof BluetoothCallback) {
            callback = (BluetoothCallback) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onViewCreated.
        SpaxBleManager.getInstance().removeValueListener(bluetoothStateListener);
    }
}
