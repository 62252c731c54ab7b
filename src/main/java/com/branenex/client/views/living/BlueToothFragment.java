package com.branenex.client.views.living;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.events.EventListener;
import app.util.BluetoothHistory;
import app.util.BluetoothUtils;
import util.Logger2;
import app.util.EmptyUtils;
import app.util.PermissionDialogHelper;
import app.util.PermissionUtils;
import app.concurrent.ThreadHelper;

import com.brinetor.SPAXDevice;
import com.brinetor.SpaxBleManager;
import com.brinetor.model.ScanEvent;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.views.living.item.PlayerBluetoothHisAdapter;
import com.branenex.client.views.living.item.PlayerBluetoothSearchAdapter;
import com.branenex.client.views.my_equipment.view.BlueScreenActivity;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists Bluetooth devices in two sections:
 *   1. "Common devices"  — previously connected devices (at most three)
 *   2. "Nearby devices"  — devices found by a BLE scan (10 s)
 *
 * The device type passed via newInstance() selects the labels and the filter used
 * for history and scanning; 16384 selects heart-rate devices.
 *
 * Scan flow:
 *   check location permission → check Bluetooth enabled → start scan (SpaxBleManager)
 *
 * BLE callback flow (via EventListener):
 *   113 → clear scanned map, show spinner
 *   116 → add device to nearby list (deduplicate by MAC)
 *   115 → hide spinner, show refresh button
 */
@QAPMInstrumented
public class BlueToothFragment extends Fragment implements View.OnClickListener {

    // ─────────────────────────────────────────────────────────────
    // Fields
    // ─────────────────────────────────────────────────────────────

    private Context context;
    private View rootView;
    private ImageView refreshButton, helpButton, nearbyButton;
    private TextView commonTitle, nearbyTitle;
    private ProgressBar scanProgress;
    private RecyclerView hisRecyclerView, searchRecyclerView;
    private PlayerBluetoothHisAdapter hisAdapter;
    private PlayerBluetoothSearchAdapter searchAdapter;
    private LinearLayout scanLayout;
    private BluetoothAdapter bluetoothAdapter;
    /** Device type used to filter history and scans (16384 = heart-rate devices). */
    private int deviceType;
    /** Host that supplies a version code for filtering, if it implements VersionProvider. */
    private VersionProvider callback;
    private LinearLayout helpLayout;
    private NestedScrollView guideScrollView;
    private RelativeLayout tipLayout;
    /** Background colour string, sourced from the bundle. */
    private String bgColor = "";

    /** Previously connected devices, trimmed to three. */
    private List<SPAXDevice> hisList = new ArrayList<>();
    /** Live scan results, cleared before a new scan. */
    private List<SPAXDevice> searchList = new ArrayList<>();
    /** MAC → device map used to deduplicate scan results within one scan session. */
    private HashMap<String, SPAXDevice> scannedDevices = new HashMap<>();

    /** Live BLE scan event listener.
     *  Registered in initViews(); unregistered in onDestroy().
     */
    private EventListener scanListener = new EventListener() {
        @Override
        public void onEvent(int eventCode, Object data) {
            switch (eventCode) {
                case 113: // scan started
                    scannedDevices.clear();
                    scanProgress.setVisibility(View.VISIBLE);
                    refreshButton.setVisibility(View.GONE);
                    break;

                case 116: // scan result
                    if (data instanceof ScanEvent) {
                        ScanEvent scanEvent = (ScanEvent) data;
                        SPAXDevice spaxDevice = scanEvent.getDevice();
                        int type = scanEvent.getType();
                        try {
                            // Defensive guard; searchList is initialised at construction and only
                            // reassigned here.
                            if (searchList == null) {
                                searchList = new ArrayList<>();
                            }
                            // Skip devices already listed in the history section.
                            if (!EmptyUtils.isEmpty(hisList)) {
                                for (int i = 0; i < hisList.size(); i++) {
                                    Logger2.log("BlueToothFragment", "scan--beforehisList" + type + hisList.get(i).getDeviceName2());
                                    // History entries only block a scan result when they also pass
                                    // the device-type check, and the MAC comparison here is
                                    // case-sensitive, unlike the case-insensitive match in
                                    // onConnectSuccess().
                                    if (BluetoothUtils.hasCapability(hisList.get(i), deviceType) && spaxDevice.getMacAddress2().equals(hisList.get(i).getMacAddress2())) {
                                        return;
                                    }
                                }
                            }

                            // Skip if this MAC was already added in the current scan session.
                            if (scannedDevices.containsKey(spaxDevice.getMacAddress2())) {
                                return;
                            }
                            // Record this device so repeated results are ignored.
                            scannedDevices.put(spaxDevice.getMacAddress2(), spaxDevice);
                            searchList.add(spaxDevice);
                            if (searchRecyclerView.getVisibility() != View.VISIBLE)
                                searchRecyclerView.setVisibility(View.VISIBLE);
                            if (searchAdapter == null) {
                                // The adapter is created lazily on the first result and wraps
                                // searchList itself, so later adds only need a notify.
                                searchAdapter = new PlayerBluetoothSearchAdapter(searchList, context);
                                searchRecyclerView.setAdapter(searchAdapter);
                            } else if (searchRecyclerView.getAdapter() != searchAdapter) {
                                searchRecyclerView.setAdapter(searchAdapter);
                            } else {
                                searchAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 115: // scan finished
                    // Only this branch posts its view changes to the main thread. Events 113 and
                    // 116 change views directly inside onEvent().
                    ThreadHelper.getInstance().postToMain(new Runnable() {
                        @Override
                        public void run() {
                            scanProgress.setVisibility(View.GONE);
                            refreshButton.setVisibility(View.VISIBLE);
                        }
                    });
                    break;
            }
        }

    };

    public BlueToothFragment() {
    }

    // ─────────────────────────────────────────────────────────────
    // Permission helpers
    // ─────────────────────────────────────────────────────────────

    /**
     * Check whether the location permissions needed for scanning are already granted.
     *
     * @return false if permission is missing (caller must request it), true if granted
     */
    private boolean hasLocationPermission() {
        List<String> needRequest = PermissionUtils.getDeniedPermissions(context, PermissionUtils.getBluetoothPermissions());
        if (EmptyUtils.isEmpty(needRequest)) {
            return true;
        }
        return false;
    }

    /**
     * Show a rationale dialog; on confirm, request the location permissions.
     */
    private void requestLocationPermission() {
        PermissionUtils.showPermissionDialog(context, "Velora \u9700\u8981\u60a8\u6253\u5f00\u5b9a\u4f4d\u6743\u9650\uff0c\u6765\u4f7f\u7528\u540c\u6b65\u6570\u636e\u7684\u529f\u80fd", new PermissionUtils.PermissionCallback() {
            @Override
            public void onCancel() {
                PermissionDialogHelper.handleCancel(this);
            }

            @Override
            public void onConfirm() {
                // 1090 is the request code for this permission request.
                PermissionUtils.requestPermissions(context, PermissionUtils.getBluetoothPermissions(), 1090);
            }
        });
    }

    /**
     * Show a dialog asking the user to enable Bluetooth, then call bluetoothAdapter.enable().
     */
    private void requestBluetoothEnable() {
        // Returns before showing a dialog when Bluetooth is already on. A null adapter still leads
        // to the dialog.
        if (this.bluetoothAdapter != null && this.bluetoothAdapter.isEnabled()) {
            return;
        }
        PermissionUtils.showConfirmDialog(context, "Velora \u9700\u8981\u60a8\u6253\u5f00\u84dd\u7259\uff0c\u6765\u4f7f\u7528\u63a7\u5236\u548c\u540c\u6b65\u8bbe\u5907\u6570\u636e\u7684\u529f\u80fd", null, null, "暂不打开", "去打开", new PermissionUtils.PermissionCallback() {

            @Override
            public void onCancel() {
                PermissionDialogHelper.handleCancel(this);
            }

            @Override
            public void onConfirm() {
                // Checked again because the adapter state may change while the dialog is open.
                if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                    try {
                        bluetoothAdapter.enable();
                        Toast.makeText(MyApplication.getContext(), "已打开", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    // ─────────────────────────────────────────────────────────────
    // View setup
    // ─────────────────────────────────────────────────────────────

    /**
     * Initialise all views, set up RecyclerViews, configure labels based on deviceType,
     * and register the BLE scan listener.
     */
    private void initViews() {
        commonTitle = (TextView) rootView.findViewById(R.id.common_title);
        hisRecyclerView = (RecyclerView) rootView.findViewById(R.id.his_recylerView);
        searchRecyclerView = (RecyclerView) rootView.findViewById(R.id.search_recylerView);
        tipLayout = (RelativeLayout) rootView.findViewById(R.id.tips_layout);
        refreshButton = (ImageView) rootView.findViewById(R.id.refresh_img);
        nearbyTitle = (TextView) rootView.findViewById(R.id.nearby_title);
        nearbyButton = (ImageView) rootView.findViewById(R.id.nearby_img);
        scanProgress = (ProgressBar) rootView.findViewById(R.id.scan_progress);
        scanLayout = (LinearLayout) rootView.findViewById(R.id.scan_layout);
        final TextView tvConnectSPAX = (TextView) rootView.findViewById(R.id.tv_connect);
        helpButton = (ImageView) rootView.findViewById(R.id.help_img);
        guideScrollView = (NestedScrollView) rootView.findViewById(R.id.guide_scrollview);
        helpLayout = (LinearLayout) rootView.findViewById(R.id.help_layout);
        final TextView tvSPAXGuide = (TextView) rootView.findViewById(R.id.device_guide);
        tvSPAXGuide.getPaint().setUnderlineText(true);
        refreshButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        loadHistoryDevices();
        hisRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // With no history, the Common devices title and list stay hidden until refreshHisView()
        // finds entries.
        if (EmptyUtils.isEmpty(hisList)) {
            commonTitle.setVisibility(View.GONE);
            hisRecyclerView.setVisibility(View.GONE);
        } else {
            if (hisList.size() > 3) {
                // subList returns a view of the first three entries backed by the original list.
                // Later changes to hisList go through that view.
                hisList = hisList.subList(0, 3);
            }
            hisAdapter = new PlayerBluetoothHisAdapter(hisList, context);
            hisRecyclerView.setAdapter(hisAdapter);

        }
        View line;
        // 16384 selects the heart-rate labels, divider line and visible guide link.
        if (deviceType == 16384) {
            commonTitle.setText("常用蓝牙心率设备");
            nearbyTitle.setText("附近蓝牙心率设备");
            tvConnectSPAX.setText("如何连接心率设备？");
            line = rootView.findViewById(R.id.connect_line);
            tvSPAXGuide.setVisibility(View.VISIBLE);
        } else {
            commonTitle.setText("常用设备");
            nearbyTitle.setText("附近蓝牙设备");
            tvConnectSPAX.setText("如何连接？");
            line = rootView.findViewById(R.id.divide_line);
            tvSPAXGuide.setVisibility(View.GONE);
        }
        tvSPAXGuide.setOnClickListener(this::openDeviceGuide);
        // The divider line shown depends on the device type: connect_line for heart-rate devices,
        // otherwise divide_line.
        View.OnClickListener clickNearby = v -> showConnectPanel(line, tvSPAXGuide, v);
        nearbyTitle.setOnClickListener(clickNearby);
        nearbyButton.setOnClickListener(clickNearby);
        // This replaces the listener set on helpButton above, so onClick(View) never receives
        // help_img taps.
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                QAPMActionInstrumentation.onClickEventEnter(view, this);
                guideScrollView.setVisibility(View.VISIBLE);
                scanLayout.setVisibility(View.GONE);
                // The guide link is shown again only for heart-rate devices.
                if (deviceType == 16384) {
                    tvSPAXGuide.setVisibility(View.VISIBLE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        searchRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Any scan already running is stopped before the listener is attached.
        SpaxBleManager.getInstance().stopScan();
        // The listener stays registered until onDestroy(), which is after the view is gone.
        SpaxBleManager.getInstance().addValueListener(scanListener);
        SpaxBleManager.getInstance().checkDeviceState();

    }

    // ─────────────────────────────────────────────────────────────
    // Section toggle
    // ─────────────────────────────────────────────────────────────

    /** Open the device guide screen for heart-rate devices. */
    @SensorsDataInstrumented
    private void openDeviceGuide(View v) {
        BlueScreenActivity.start(requireContext(), 16384);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Hide the guide scroll view and show the scan layout together with the given line,
     * hiding the guide link.
     */
    @SensorsDataInstrumented
    private void showConnectPanel(View line, TextView tvGuide, View v) {
        guideScrollView.setVisibility(View.GONE);
        scanLayout.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        // The guide link is hidden while the scan layout is showing.
        tvGuide.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // ─────────────────────────────────────────────────────────────
    // Factory
    // ─────────────────────────────────────────────────────────────

    public static BlueToothFragment newInstance(int type) {
        BlueToothFragment myFragment = new BlueToothFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("device_type", type);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    /** Factory variant that also passes a background colour string. */
    public static BlueToothFragment newInstanceWithBackground(String background, int type) {
        BlueToothFragment myFragment = new BlueToothFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bacColor", background);
        bundle.putInt("device_type", type);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    // ─────────────────────────────────────────────────────────────
    // BLE Scan
    // ─────────────────────────────────────────────────────────────

    /**
     * Check permissions, then start a 10-second BLE scan.
     *
     * Check order:
     *   1. Location permission
     *   2. Bluetooth enabled
     * If either check fails the user is prompted with a dialog.
     *
     * @param isSlient  true → skip prompts; silently give up if a check fails.
     *
     * When a VersionProvider callback is available the scan is also filtered by its version code.
     */
    private void startScan(boolean isSlient) {
        // A silent call gives up quietly. A non-silent call prompts and returns without scanning,
        // so the user must tap refresh again once the permission is granted or Bluetooth is on.
        if (!hasLocationPermission()) {
            if (isSlient) {
                return;
            }
            requestLocationPermission();
            return;
        }
        // A device with no Bluetooth adapter is treated like Bluetooth being off.
        if (this.bluetoothAdapter == null || !this.bluetoothAdapter.isEnabled()) {
            if (isSlient) {
                return;
            }
            requestBluetoothEnable();
            return;
        }

        if (callback != null) {
            // 10000L is the scan duration in milliseconds (10 s). With a VersionProvider host,
            // results are also filtered by its version code.
            SpaxBleManager.getInstance().startScanWithFilter(getActivity(), 10000L, this.deviceType, callback.getVersionCode());
        } else {
            SpaxBleManager.getInstance().startScan(getActivity(), 10000L, this.deviceType);
        }
    }

    // ─────────────────────────────────────────────────────────────
    // History loading
    // ─────────────────────────────────────────────────────────────

    /**
     * Load previously connected devices via BluetoothHistory, filtered by device type
     * and, when a VersionProvider callback is available, by its version code.
     * At most 3 devices are displayed; any extras are trimmed in initViews().
     */
    private void loadHistoryDevices() {
        List<SPAXDevice> otbDataList;
        if (callback != null) {
            int versionCode = callback.getVersionCode();
            otbDataList = BluetoothHistory.getFilteredDevices(this.deviceType, versionCode);
        } else {
            otbDataList = BluetoothHistory.getDevices(this.deviceType);
        }
        // The list is appended to, not replaced, so calling this twice on the same fragment
        // repeats entries.
        hisList.addAll(otbDataList);
        // History is loaded once per view creation, so stale scan state is reset here as well.
        this.searchList.clear();
        scannedDevices.clear();
    }


    // ─────────────────────────────────────────────────────────────
    // Connection callbacks
    // ─────────────────────────────────────────────────────────────

    /**
     * Called after a device connects successfully.
     *
     * Moves the connected device to the top of the "Common" list and removes it from
     * the nearby list so it only appears once.
     */
    public void onConnectSuccess(SPAXDevice spaxDevice) {
        Logger2.log("BlueToothFragment", "连接成功spaxDevice " + spaxDevice.getDeviceName2() + " spaxDevice.getMacAddress() " + spaxDevice.getMacAddress2());
        if (BluetoothUtils.hasCapability(spaxDevice, deviceType)) {
            Logger2.log("BlueToothFragment", "BlueToothUtils.checkType(spaxDevice, mDeviceType)" + deviceType);
            if (hisList.size() > 0) {
                Logger2.log("BlueToothFragment", "hisList.size()" + hisList.size());
                boolean update = false;
                for (int i = 0; i < hisList.size(); i++) {
                    Logger2.log("BlueToothFragment", "hisList" + i + "hisList.get(i).getScanResultBean()" + hisList.get(i).getScanResult().getDeviceName());
                    if (hisList.get(i).getMacAddress2() != null && hisList.get(i).getMacAddress2().equalsIgnoreCase(spaxDevice.getMacAddress2())) {
                        Logger2.log("BlueToothFragment", "hisList.get(i).getScanResultBean().getMacAddress().equals(spaxDevice.getMacAddress())" + hisList.get(i).getScanResult().getMacAddress());
                        // Removing the old entry before inserting the new one at index 0 keeps a
                        // device listed once and moves it to the top.
                        hisList.remove(i);
                        hisList.add(0, spaxDevice);
                        update = true;
                        break;
                    }
                }
                if (!update) {
                    // The MAC was not in history, so the device is prepended as a new entry. The
                    // trim below may then drop the oldest one.
                    hisList.add(0, spaxDevice);
                }
            } else {
                hisList.add(0, spaxDevice);
            }
        }
        if (hisList.size() > 3) {
            // This trim runs even when the connected device failed the type check, so the list is
            // capped at three after every connection.
            hisList = hisList.subList(0, 3);
        }
        for(int i=0;i<hisList.size();i++){
            Logger2.log("BlueToothFragment", "after0-3--hisList" + i + hisList.get(i).getDeviceName2());

        }
        refreshHisView();
        // Removal depends on SPAXDevice equality, not a MAC comparison.
        if (searchList.contains(spaxDevice)) {
            searchList.remove(spaxDevice);
            if (searchAdapter != null) {
                searchAdapter.notifyDataSetChanged();
            }
        }
    }

    /** Notify both adapters that the data set has changed. */
    public void refreshAdapters() {
        // Adapters are only touched while the fragment is attached to its host.
        if (!isAdded()) {
            return;
        }
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
        if (hisAdapter != null) {
            hisAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refresh the "Common devices" section.
     * Creates the adapter if missing; otherwise calls notifyDataSetChanged().
     */
    public void refreshHisView() {
        // commonTitle is null until onCreateView() has run, so calls made before the view exists
        // do nothing.
        if (EmptyUtils.isNull(commonTitle)) {
            return;
        }
        if (EmptyUtils.isEmpty(hisList)) {
            commonTitle.setVisibility(View.GONE);
            hisRecyclerView.setVisibility(View.GONE);
        } else {
            commonTitle.setVisibility(View.VISIBLE);
            hisRecyclerView.setVisibility(View.VISIBLE);
            // This adapter is created lazily when history first becomes non-empty after view
            // setup.
            if (hisAdapter == null) {
                hisAdapter = new PlayerBluetoothHisAdapter(hisList, context);
                hisRecyclerView.setAdapter(hisAdapter);
            } else {
                hisAdapter.notifyDataSetChanged();
            }

        }
    }

    // ─────────────────────────────────────────────────────────────
    // Lifecycle
    // ─────────────────────────────────────────────────────────────

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // bgColor keeps its empty default unless the bundle has a non-null "bacColor".
        if (getArguments() != null && getArguments().getString("bacColor") != null) {
            bgColor = getArguments().getString("bacColor");
        }
        if (getArguments() != null) {
            // A missing "device_type" key gives 1. With no arguments at all, deviceType stays 0.
            deviceType = getArguments().getInt("device_type", 1);
        }
        // The host activity supplies the version code only if it implements VersionProvider.
        // Otherwise history and scans use deviceType alone.
        if (context instanceof VersionProvider) {
            callback = (VersionProvider) context;
        }
    }

    // ─────────────────────────────────────────────────────────────
    // Button handlers
    // ─────────────────────────────────────────────────────────────

    /**
     * Handles refresh button taps.
     * Clears the previous scan results, stops a running scan and starts a fresh scan.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.refresh_img:
                if (!EmptyUtils.isEmpty(searchList)) {
                    searchList.clear();
                    if (searchAdapter != null) {
                        searchAdapter.notifyDataSetChanged();
                    }
                }
                // A running scan is stopped first so the new scan starts its own session.
                if (SpaxBleManager.getInstance().isScanning()) {
                    SpaxBleManager.getInstance().stopScan();
                }
                startScan(false);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_blue_tooth, container, false);
        initViews();
        // The fragment always opens on the guide. The scan layout appears only after the user taps
        // Nearby devices.
        guideScrollView.setVisibility(View.VISIBLE);
        scanLayout.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SpaxBleManager.getInstance().removeValueListener(scanListener);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
