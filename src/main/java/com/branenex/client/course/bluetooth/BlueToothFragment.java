/*
 * Shows a Bluetooth device picker with a history list restored from shared preferences and a live
 * list filled by a BLE scan, both filtered by the device type from the fragment arguments.
 * initView loads history once, and the refresh button clears the results and runs startScanBle.
 * The scan callback moves known devices to the front of history and adds each new MAC address to
 * the search list. onConnected is called from outside to record a connected device, and onDestroy
 * writes the first three history entries back to preferences. Clicks swap the help and list
 * panels, and lifecycle callbacks are forwarded to analytics.
 */
package com.branenex.client.course.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinetor.SPAXBleManager;
import com.brinetor.SPAXDevice;
import com.brinetor.scanner.BleSpaxScanCallback;
import com.google.gson.reflect.TypeToken;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.ui.view.CommonDialog;
import com.branenex.client.util.BlueToothUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.PermissionUtils;
import com.branenex.client.util.SharedPreferencesUtils;
import com.branenex.frame.util.parser.JsonUtil;
import com.branenex.frame.util.thread.HandlerManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BlueToothFragment extends Fragment implements View.OnClickListener {

    private View mContentView;
    private Context mContext;
    private TextView tv_common;
    private ImageView iv_refresh_connect, iv_explain, iv_close;
    private RecyclerView rv_his, rv_search;
    private TextView tv_explain;
    private LinearLayout ll_howto_connect;
    private NestedScrollView nsv_bluetooth;

    /**
     * History shown in rv_his; index 0 is treated as most recent, and only the first three entries
     * are saved on destroy.
     */
    private List<SPAXDevice> hisList = new ArrayList<>();
    private List<SPAXDevice> searchList = new ArrayList<>();
    private PlayerBluetoothHisAdapter hisAdapter;
    private PlayerBluetoothSearchAdapter searchAdapter;
    private RelativeLayout rl_search_title;
    private BluetoothAdapter bluetoothAdapter;
    private ProgressBar pb_loading;
    /**
     * MAC address to device seen in the current scan; it is cleared when each scan starts and
     * keeps one search row per address within a scan.
     */
    private HashMap<String, SPAXDevice> searchHashMap = new HashMap<>();
    /**
     * Request code passed with the Bluetooth permission request.
     */
    private final static int REQUEST_ENABLE_BT = 1090;
    private CommonDialog bluetoothOpenDialog, positionDialog;
    /**
     * Stays empty unless the String factory supplied a colour; initView applies it only when
     * non-empty.
     */
    private String mBacColor = "";
    private LinearLayout mContent;
    /**
     * Filter passed to checkType and startScan; 0 when the arguments carry no device_type.
     */
    private int mDeviceType;

    public BlueToothFragment() {
    }


    /**
     * 只显示特定设备
     */
    public static BlueToothFragment newInstance(int deviceType) {
        // Sets only device_type, so mBacColor stays empty and the content background keeps its
        // layout value.
        BlueToothFragment blueToothFragment = new BlueToothFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("device_type", deviceType);
        blueToothFragment.setArguments(bundle);
        return blueToothFragment;
    }

    public static BlueToothFragment newInstance(String backColor) {
        // Sets only bacColor, so onAttach reads device_type as 0; the string must be a form
        // Color.parseColor accepts, such as #RRGGBB, or initView throws.
        BlueToothFragment blueToothFragment = new BlueToothFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bacColor", backColor);
        blueToothFragment.setArguments(bundle);
        return blueToothFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Arguments are read here because onAttach runs before onCreateView, so mBacColor and
        // mDeviceType are set before initView uses them.
        if (getArguments() != null && (getArguments().getString("bacColor") != null)) {
            mBacColor = getArguments().getString("bacColor");
        }
        if (getArguments() != null) {
            mDeviceType = getArguments().getInt("device_type", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation: on later calls it is detached from
        // its old parent so it can be returned again, and initView, with its history load and
        // listeners, runs once per instance.
        if (mContentView != null) {
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        } else {
            mContentView = inflater.inflate(R.layout.fragment_blue_tooth, container, false);
            initView();
        }
        // Every call resets to the device list, hiding the how-to-connect panel an explain click
        // may have left open.
        nsv_bluetooth.setVisibility(View.VISIBLE);
        ll_howto_connect.setVisibility(View.GONE);
        return mContentView;
    }

    private void initView() {
        tv_common = (TextView) mContentView.findViewById(R.id.tv_common);
        rv_his = (RecyclerView) mContentView.findViewById(R.id.rv_his);
        rv_search = (RecyclerView) mContentView.findViewById(R.id.rv_search);
        rl_search_title = (RelativeLayout) mContentView.findViewById(R.id.rl_search_title);
        iv_refresh_connect = (ImageView) mContentView.findViewById(R.id.iv_refresh_connect);
        tv_explain = (TextView) mContentView.findViewById(R.id.tv_explain);
        iv_explain = (ImageView) mContentView.findViewById(R.id.iv_explain);
        pb_loading = (ProgressBar) mContentView.findViewById(R.id.pb_loading);
        ll_howto_connect = (LinearLayout) mContentView.findViewById(R.id.ll_howto_connect);
        iv_close = (ImageView) mContentView.findViewById(R.id.iv_close);
        nsv_bluetooth = (NestedScrollView) mContentView.findViewById(R.id.nsv_bluetooth);
        mContent = (LinearLayout) mContentView.findViewById(R.id.bluetooth_content);
        if (mBacColor.length() > 0) {
            mContent.setBackgroundColor(Color.parseColor(mBacColor));
        }

        tv_explain.setOnClickListener(this);
        iv_explain.setOnClickListener(this);
        iv_refresh_connect.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // May be null on hardware without Bluetooth; startScanBle and initOpenDialog treat null
        // the same as disabled.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();


        //初始化历史连接信息
        List<String> names = new ArrayList<>();
        // History is a JSON array of ScanResultBean stored under Bluetooth_Devices by onDestroy.
        String connectHis = (String) SharedPreferencesUtils.getParam(mContext, "Bluetooth_Devices", "");
        if (!Empty.check(connectHis)) {
            List<SPAXDevice.ScanResultBean> resultBeans = (List<SPAXDevice.ScanResultBean>) JsonUtil.getInstance().fromJson(connectHis, new TypeToken<List<SPAXDevice.ScanResultBean>>() {
            }.getType());
            if (!Empty.check(resultBeans)) {
                for (int i = 0; i < resultBeans.size(); i++) {
                    if (resultBeans.get(i) != null) {
                        // names de-duplicates by MAC address: for stored entries A, B, A only the
                        // first A and B are kept, and entries whose device fails checkType for
                        // mDeviceType are dropped.
                        if (!names.contains(resultBeans.get(i).getMacAddress())) {
                            // An exception while building one device skips that entry without
                            // stopping the loop.
                            try {
                                if (BlueToothUtils.checkType(SPAXBleManager.getInstance().getNewSPAXDevice(resultBeans.get(i)), mDeviceType)) {
                                    names.add(resultBeans.get(i).getMacAddress());
                                    hisList.add(SPAXBleManager.getInstance().getNewSPAXDevice(resultBeans.get(i)));
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }
        }

        //历史列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rv_his.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // With no history the header and list are hidden and no adapter is made; upDateHisListview
        // creates the adapter later if a device is added.
        if (Empty.check(hisList)) {
            tv_common.setVisibility(View.GONE);
            rv_his.setVisibility(View.GONE);
        } else {
            hisAdapter = new PlayerBluetoothHisAdapter(hisList, mContext);
            rv_his.setAdapter(hisAdapter);
        }


        LinearLayoutManager searchManager = new LinearLayoutManager(mContext);
        rv_search.setLayoutManager(searchManager);
        searchManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    /**
     * Public refresh for callers that changed device state; each adapter is notified only if it
     * has been created.
     */
    public void upDateAdapter() {
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
        if (hisAdapter != null) {
            hisAdapter.notifyDataSetChanged();
        }
    }

    /**
     * If history has any entry, the entry at index 0 is replaced by spaxDevice without a type
     * check; only an empty history gets the device added, and only if checkType passes. With
     * history [A, B], connecting C gives [C, B].
     */
    public void onConnected(SPAXDevice spaxDevice) {
        boolean isExist = false;
        if (hisList.size() > 0) {
            isExist = true;
            hisList.remove(0);
            hisList.add(0, spaxDevice);
        }
        if (!isExist && BlueToothUtils.checkType(spaxDevice, mDeviceType)) {
            hisList.add(0, spaxDevice);
        }
        upDateHisListview();
        // The connected device is then dropped from the search results, matched through
        // SPAXDevice.equals.
        if (searchList.contains(spaxDevice)) {
            searchList.remove(spaxDevice);
            if (searchAdapter != null) {
                searchAdapter.notifyDataSetChanged();
            }
        }

    }

    public void upDateHisListview() {
        // Returns without changes when Empty.check reports tv_common empty, as before initView has
        // bound it; otherwise it shows or hides the history header and list and creates the
        // adapter on first use.
        if (Empty.check(tv_common)) {
            return;
        }
        if (Empty.check(hisList)) {
            tv_common.setVisibility(View.GONE);
            rv_his.setVisibility(View.GONE);
        } else {
            tv_common.setVisibility(View.VISIBLE);
            rv_his.setVisibility(View.VISIBLE);
            if (hisAdapter == null) {
                hisAdapter = new PlayerBluetoothHisAdapter(hisList, mContext);
                rv_his.setAdapter(hisAdapter);
            } else {
                hisAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * begin scan
     */
    private void startScanBle(boolean isSilence) {
            // isSilence true makes a missing permission or a disabled adapter return quietly
            // instead of opening a dialog; the refresh button passes false.
            if (isGetMermission()) {
                if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                    if (isSilence) {
                        return;
                    }
                    initOpenDialog();
                } else {
                    // Scans for mDeviceType devices, passing 10 * 1000 as the scan length, and
                    // reports results through the callback below.
                    SPAXBleManager.getInstance().startScan(getActivity(), 10 * 1000, mDeviceType, new BleSpaxScanCallback() {
                        @Override
                        public void onLeScan(SPAXDevice spaxDevice, int rssi, byte[] scanRecord) {
                            boolean isHas = false;
                            if (searchList == null) {
                                searchList = new ArrayList<>();
                            }
                            // A scanned MAC that matches a history entry passing checkType moves
                            // that entry to index 0, replaced by the fresh device object, and
                            // keeps it out of the search list.
                            if (!Empty.check(hisList)) {
                                for (int i = 0; i < hisList.size(); i++) {
                                    if (BlueToothUtils.checkType(hisList.get(i), mDeviceType) && (spaxDevice.getMacAddress().equals(hisList.get(i).getMacAddress()))) {
                                        isHas = true;
                                        hisList.remove(i);
                                        hisList.add(0, spaxDevice);
                                        break;
                                    }
                                }
                            }
                            if (!isHas) {
                                // Other devices are added once per MAC per scan; a repeat
                                // advertisement from the same address within a scan returns here.
                                if (searchHashMap.containsKey(spaxDevice.getMacAddress())) {
                                    return;
                                }
                                searchHashMap.put(spaxDevice.getMacAddress(), spaxDevice);
                                searchList.add(spaxDevice);

                                if (rv_search.getVisibility() != View.VISIBLE) {
                                    rv_search.setVisibility(View.VISIBLE);
                                }
                                if (searchAdapter == null) {
                                    searchAdapter = new PlayerBluetoothSearchAdapter(searchList, mContext);
                                    rv_search.setAdapter(searchAdapter);
                                } else {
                                    searchAdapter.notifyDataSetChanged();
                                }
                            }

                        }

                        @Override
                        public void onStop() {
                            super.onStop();
                            // Resetting the spinner and refresh icon is posted through
                            // HandlerManager.runOnUiThread, because Android views must be changed
                            // on the UI thread.
                            HandlerManager.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pb_loading.setVisibility(View.GONE);
                                    iv_refresh_connect.setVisibility(View.VISIBLE);
                                }
                            });

                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            // Clearing the MAC map at each scan start lets devices seen in an
                            // earlier scan be listed again; searchList itself is emptied by the
                            // refresh button before scanning.
                            searchHashMap.clear();
                            pb_loading.setVisibility(View.VISIBLE);
                            iv_refresh_connect.setVisibility(View.GONE);
                        }

                    });
                }
            } else {
                if (isSilence) {
                    return;
                }
                initMermissionnDialog();
            }

    }


    /**
     * do when bluetooth is not open
     */
    private void initOpenDialog() {
        // Does nothing if Bluetooth is already on, and returns if this dialog is still showing, so
        // repeated refresh taps do not stack dialogs.
        if (this.bluetoothAdapter == null || !this.bluetoothAdapter.isEnabled()) {
            if (this.bluetoothOpenDialog != null && this.bluetoothOpenDialog.isShowing()) {
                return;
            }
            this.bluetoothOpenDialog = new CommonDialog(mContext);
            this.bluetoothOpenDialog.setTitle("蓝牙未开启");
            this.bluetoothOpenDialog.setMessage("请打开手机系统蓝牙，开启后才可连接蓝牙设备同步运动数据。");
            this.bluetoothOpenDialog.setCommit("去开启");
            this.bluetoothOpenDialog.setCancle("取消");
            this.bluetoothOpenDialog.show();
            this.bluetoothOpenDialog.setOnclickListener(new CommonDialog.OnclickListener() {
                public void onYesClick() {
                    bluetoothOpenDialog.dismiss();
                    // Confirming calls BluetoothAdapter.enable directly; the scan is not restarted
                    // afterwards, so the user must tap refresh again.
                    if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                        bluetoothAdapter.enable();
                    }

                }

                public void onCancleClick() {
                    bluetoothOpenDialog.dismiss();
                }
            });
        }
    }

    /**
     * do when mermission is not open
     */
    private void initMermissionnDialog() {
        // Returns if a permission dialog is already showing, so only one copy is open at a time.
        if (this.positionDialog != null && this.positionDialog.isShowing()) {
            return;
        }
        this.positionDialog = new CommonDialog(mContext);
        this.positionDialog.setTitle("蓝牙设备授权");
        this.positionDialog.setMessage("连接蓝牙设备需要开启蓝牙设备权限，是否授权使用");
        this.positionDialog.setCommit("去授权");
        this.positionDialog.setCancle("暂不授权");
        this.positionDialog.show();
        this.positionDialog.setOnclickListener(new CommonDialog.OnclickListener() {
            public void onYesClick() {
                positionDialog.dismiss();
                // The permission request is made on the host activity with REQUEST_ENABLE_BT as
                // its code; nothing here restarts the scan.
                PermissionUtils.requestMorePermissions(BlueToothFragment.this.getActivity(), BlueToothUtils.permissinBluetoothStr, REQUEST_ENABLE_BT);
            }

            public void onCancleClick() {
                positionDialog.dismiss();
            }
        });
    }

    private boolean isGetMermission() {
        // Returns true exactly when Empty.check finds the list from checkMorePermissions for
        // permissinBluetoothStr empty.
        List<String> mPermission = PermissionUtils.checkMorePermissions(mContext, BlueToothUtils.permissinBluetoothStr);
        if (Empty.check(mPermission)) {
            return true;
        } else {
            return false;
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The explain text and icon both open the how-to panel in place of the device list;
            // close reverses this.
            case R.id.tv_explain:
            case R.id.iv_explain:

                nsv_bluetooth.setVisibility(View.GONE);
                ll_howto_connect.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_refresh_connect:
                // Refresh empties the current results, stops any scan still running so a new one
                // can start, then scans with dialogs enabled.
                if (!Empty.check(searchList)) {
                    searchList.clear();
                    if (searchAdapter != null) {
                        searchAdapter.notifyDataSetChanged();
                    }
                }
                if (SPAXBleManager.getInstance().isScanning()) {
                    SPAXBleManager.getInstance().stopScan();
                }
                startScanBle(false);
                break;
            case R.id.iv_close:
                nsv_bluetooth.setVisibility(View.VISIBLE);
                ll_howto_connect.setVisibility(View.GONE);
                break;
        }
        // Reported to analytics for every click, including ids not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Persists at most the first three history devices as ScanResultBean JSON; with five
        // entries, indexes 0 to 2 are saved. An empty history writes nothing, so the previously
        // saved value remains.
        if (!Empty.check(hisList)) {
            List<SPAXDevice.ScanResultBean> saveList = new ArrayList<>();
            for (int i = 0; i < hisList.size(); i++) {
                if (i == 3) {
                    break;
                }
                saveList.add(hisList.get(i).getScanResultBean());

            }
            String jsonData = JsonUtil.getInstance().toJson(saveList);
            SharedPreferencesUtils.setParam(MyApplication.getContext(), "Bluetooth_Devices", jsonData);
        }
    }

    /**
     * The remaining overrides only forward hidden-state, resume, view-creation and visibility
     * changes to the analytics tracker after calling super.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
