/*
 * Shows the user's fitness devices in one list: at most one Bluetooth treadmill entry (mBluelist)
 * plus account-linked colour-screen devices (mDevicelist), with an empty-state layout when there
 * are none. initData builds the views and the connect-state listener, picks the Bluetooth entry
 * from the live SPAX connection or from the JSON list stored under "Bluetooth_Devices", then asks
 * the presenter for account devices; updateView is the public entry that lays those out. The
 * listener is attached only between onResume and onPause. isInit, cleared in the first onPause,
 * separates the first load (insert into data) from later loads (rebuild data). Row taps connect,
 * disconnect or forget the Bluetooth device, and onDestroy merges mSavelist back into the stored
 * JSON, removing duplicate MAC addresses.
 */
package com.branenex.client.ui.my_equipment.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brinetor.SPAXBleManager;
import com.brinetor.SPAXDevice;
import com.brinetor.callback.OnConnectStateChangeListener;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.api.APIManager;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.models.pojo.TreadmillDeviceBean;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.ui.dialog.BluetoothConnectFailDialog;
import com.branenex.client.ui.my_equipment.adapter.MyHisDeviceBlueItemViewBinder;
import com.branenex.client.ui.my_equipment.adapter.MyHisDeviceColorItemViewBinder;
import com.branenex.client.ui.my_equipment.present.MyEquipmentsPresent;
import com.branenex.client.ui.view.CommitDialog;
import com.branenex.client.ui.view.CommonDialog;
import com.branenex.client.ui.web.BaseWebViewActivity;
import com.branenex.client.util.BlueToothUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.SharedPreferencesUtils;
import com.branenex.client.widget.ScrollEnableLinearLayoutManager;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyEquipmentActivity extends BaseModelActivity<MyEquipmentsPresent> implements OnItemMultiClickListener, View.OnClickListener {

    private ImageView                                      iv_back;
    private LinearLayout                                   ll_empty;
    private RecyclerView                                   rv_his;
    private MultiTypeAdapter                               mAdapter;
    /**
     * Holds at most one device as the shown code fills it; every Bluetooth click case reads index
     * 0.
     */
    private List<SPAXDevice>                               mBluelist       = new ArrayList<>();
    /**
     * Devices written back to preferences in onDestroy: either the live device or every readable
     * stored entry rebuilt as a SPAXDevice.
     */
    private List<SPAXDevice>                               mSavelist       = new ArrayList<>();
    /**
     * Adapter item list; when rebuilt it is ordered as colour-screen devices first, then the
     * Bluetooth entry.
     */
    private Items                                          data            = new Items();
    /**
     * Last list passed to updateView, never null once set; the colour-screen tap reads its first
     * element.
     */
    private List<TreadmillDeviceBean>                      mDevicelist     = new ArrayList<>();
    private BluetoothConnectFailDialog                     dialog;
    /**
     * True until the first onPause. While true, onResume skips the reload (initData already
     * requested it) and updateView inserts into data instead of rebuilding it.
     */
    private boolean                                        isInit          = true;

    private MyHisDeviceBlueItemViewBinder                  myHisDeviceBlueItemViewBinder;
    private MyHisDeviceColorItemViewBinder                 myHisDeviceColorItemViewBinder;

    private RelativeLayout rl_blue_screen;
    private RelativeLayout rl_color_screen;
    private RelativeLayout mBikeView;
    private RelativeLayout mEllipticalView;
    private RelativeLayout mWatchDeviceView;
    private OnConnectStateChangeListener stateChangeListener;


    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        initListener();
        initBlueData();
        getPresent().getData();
    }

    /**
     * Set to the current time whenever the connect-failure dialog is cancelled.
     */
    private long preTime=0;
    private void initView() {
        ll_empty = findViewById(R.id.ll_empty);
        rv_his = findViewById(R.id.rv_his);
        rl_blue_screen = findViewById(R.id.rl_blue_screen);
        rl_color_screen = findViewById(R.id.rl_color_screen);
        mBikeView = findViewById(R.id.rl_bike_screen);
        mEllipticalView = findViewById(R.id.rl_elliptical_screen);
        mWatchDeviceView = findViewById(R.id.rl_watch_screen);
        iv_back = findViewById(R.id.iv_back);
        // One failure dialog is kept and reused, so repeated errors update its device instead of
        // stacking new dialogs.
        dialog = new BluetoothConnectFailDialog(this);
        mAdapter = new MultiTypeAdapter();
        myHisDeviceBlueItemViewBinder = new MyHisDeviceBlueItemViewBinder(this, this);
        myHisDeviceColorItemViewBinder = new MyHisDeviceColorItemViewBinder(this, this);
        // Rows are picked by item class: SPAXDevice items use the blue binder and
        // TreadmillDeviceBean items use the colour binder.
        mAdapter.register(SPAXDevice.class, myHisDeviceBlueItemViewBinder);
        mAdapter.register(TreadmillDeviceBean.class, myHisDeviceColorItemViewBinder);
        ScrollEnableLinearLayoutManager manager = new ScrollEnableLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_his.setLayoutManager(manager);
        // Later code edits data in place and calls notifyDataSetChanged rather than calling
        // setItems again.
        mAdapter.setItems(data);
        rv_his.setAdapter(mAdapter);
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        rl_blue_screen.setOnClickListener(this);
        rl_color_screen.setOnClickListener(this);
        mBikeView.setOnClickListener(this);
        mEllipticalView.setOnClickListener(this);
        mWatchDeviceView.setOnClickListener(this);
        // The failure dialog's retry action reconnects to whichever device the dialog currently
        // holds.
        dialog.setOnReSearchClick(device->{
            SPAXBleManager.getInstance().connectDevice(device);
        });
        // Built here but only registered with SPAXBleManager in onResume.
        stateChangeListener = new OnConnectStateChangeListener() {
            @Override
            public void onConnecting(SPAXDevice spaxDevice) {
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onConnectedError(final SPAXDevice spaxDevice, int errorCode, String message) {
                mAdapter.notifyDataSetChanged();
                // Error codes 102 and 103 show a tip that the device is held by another phone; any
                // other code shows the shared failure dialog for the failing device, opening it
                // only if it is not already visible.
                if (errorCode==103||errorCode==102){
                    initTipsDialog("设备已被其他手机连接，请断开相关手机设备尝试重新连接");
                }else{
                    // Any exception from setting the device on the dialog or showing it is
                    // ignored.
                    try {
                        dialog.setSpaxDevice(spaxDevice);
                        if (!dialog.isShowing()){
                            dialog.show();
                        }
                    }catch (Exception e){

                    }
                }
                // Set again on every error, replacing the previous cancel listener.
                dialog.setOnCancelListener(dialog -> {
                    preTime = System.currentTimeMillis();
                });
            }

            @Override
            public void onDisconnected(SPAXDevice spaxDevice) {
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onConnected(SPAXDevice spaxDevice) {
                mAdapter.notifyDataSetChanged();
                // A successful connection sends a device_link analytics event with fixed method
                // and source values, then reports the MAC and a brand string to the server: brand
                // value 1 selects the second string, any other value keeps the default.
                HashMap<String, Object> map = new HashMap<>();
                map.put("link_method", "蓝屏连接蓝牙");
                map.put("link_bluetooth_source", "我的设备");
                SensorsDataUtil.getInstance().trackWithPublicData("device_link", map);
                String brand = "gfit";
                if (spaxDevice.getBrandValue()== 1){
                    brand = "decathlon";
                }
                APIManager.getInstance().updateBlueToothConnectSatate(spaxDevice.getMacAddress(),brand);
            }
        };
    }

    @Override
    public MyEquipmentsPresent newPresent() {
        return new MyEquipmentsPresent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so connection callbacks only refresh the list while
        // this screen is in the foreground.
        if (null != stateChangeListener) {
            SPAXBleManager.getInstance().addOnConnectorStateChangeListener(stateChangeListener);
        }
        // On later resumes, a device in connect state 2 replaces the Bluetooth entry and data is
        // rebuilt; e.g. one colour device plus a treadmill connected elsewhere gives [colour,
        // treadmill].
        if (!isInit&&!Empty.check(SPAXBleManager.getInstance().getSPAXDevice())&&SPAXBleManager.getInstance().getConnectState()==2){
            data.clear();
            mBluelist.clear();
            mBluelist.add(0,SPAXBleManager.getInstance().getSPAXDevice());
            data.addAll(mDevicelist);
            data.addAll(mBluelist);
            mAdapter.notifyDataSetChanged();
        }
        // Every resume except the first reloads account devices, and the reply goes through
        // updateView's rebuild branch.
        if (!isInit){
            getPresent().getData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != stateChangeListener) {
            SPAXBleManager.getInstance().removeOnConnectorStateChangeListener(stateChangeListener);
        }
        // From here on, updateView always takes the full-rebuild branch.
        isInit = false;

    }

    /**
     * With a live device in connect state 2, that device goes into both lists. Otherwise every
     * non-null stored entry is rebuilt into mSavelist and only the first into mBluelist; stored
     * [A,B,C] gives mSavelist [A,B,C] and mBluelist [A]. A null first entry leaves mBluelist
     * empty.
     */
    public void initBlueData(){
        if (!Empty.check(SPAXBleManager.getInstance().getSPAXDevice())&&SPAXBleManager.getInstance().getConnectState()==2){
            mBluelist.add(SPAXBleManager.getInstance().getSPAXDevice());
            mSavelist.add(SPAXBleManager.getInstance().getSPAXDevice());
        }else {
            String list_devices = (String) SharedPreferencesUtils.getParam(this, "Bluetooth_Devices", "");
            if (!Empty.check(list_devices)){
                List<SPAXDevice.ScanResultBean> list = (List<SPAXDevice.ScanResultBean>) JsonUtil.getInstance().fromJson(list_devices,new TypeToken<List<SPAXDevice.ScanResultBean>>(){}.getType());
                if (!Empty.check(list)){
                    for (int i = 0; i < list.size(); i++) {
                        // A failing entry is skipped, so the remaining stored devices still load.
                        try{
                            if (list.get(i)!=null){
                                mSavelist.add(SPAXBleManager.getInstance().getNewSPAXDevice(list.get(i)));
                                if (i==0){
                                    mBluelist.add(0,SPAXBleManager.getInstance().getNewSPAXDevice(list.get(i)));
                                }
                            }
                        }catch (Exception e){

                        }
                    }
                }
            }
        }
            // Visibility here depends only on the Bluetooth entry, because account devices have
            // not been requested yet.
            if (!Empty.check(mBluelist)) {
                ll_empty.setVisibility(View.GONE);
                rv_his.setVisibility(View.VISIBLE);
                data.addAll(mBluelist);
                mAdapter.notifyDataSetChanged();
            } else {
                ll_empty.setVisibility(View.VISIBLE);
                rv_his.setVisibility(View.GONE);
            }
    }

    /**
     * The first visibility check uses the incoming list and current data; during the first load
     * the branch below overrides it using mBluelist. The first load inserts only list's first
     * element ahead of the Bluetooth entry, while later loads rebuild everything: list [X,Y] with
     * mBluelist [A] gives data [X,A] first, then [X,Y,A].
     */
    public void updateView(List<TreadmillDeviceBean> list) {
        if (Empty.check(list) && Empty.check(data)) {
            ll_empty.setVisibility(View.VISIBLE);
            rv_his.setVisibility(View.GONE);
        } else {
            ll_empty.setVisibility(View.GONE);
            rv_his.setVisibility(View.VISIBLE);
        }
        if (isInit){
            if (Empty.check(mBluelist)&&Empty.check(list)) {
                ll_empty.setVisibility(View.VISIBLE);
                rv_his.setVisibility(View.GONE);
            }else{
                // A null list is replaced by an empty one, so the colour-screen click can read
                // mDevicelist without a null check.
                this.mDevicelist = list != null ? list : new ArrayList<>();
                ll_empty.setVisibility(View.GONE);
                rv_his.setVisibility(View.VISIBLE);
                // only the bluetooth device may be present
                if (!Empty.check(list)) {
                    data.add(0,list.get(0));
                }
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // Later loads rebuild data from scratch so stale colour-screen rows do not pile up.
            data.clear();
            this.mDevicelist = list != null ? list : new ArrayList<>();
            data.addAll(mDevicelist);
            data.addAll(mBluelist);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBaseItemMultiClick(int type, int position, Object object) {
        switch (type) {
            case MultiTypeClickAction.MY_DEVICE_HIS_BLUE_CONNECT:
                // Connects the listed device if no device is current, the current one is not in
                // connect state 2, or its MAC differs from the listed one; otherwise the tap
                // disconnects the current device.
                if (Empty.check(SPAXBleManager.getInstance().getSPAXDevice())||SPAXBleManager.getInstance().getSPAXDevice().getConnectState()!=2||!mBluelist.get(0).getMacAddress().equals(SPAXBleManager.getInstance().getSPAXDevice().getMacAddress())){
                    BlueToothUtils.getInstance().connectTreadmill(this, mBluelist.get(0));
                    mAdapter.notifyDataSetChanged();
                }else{
                    SPAXBleManager.getInstance().dissconnectDevice(SPAXBleManager.getInstance().getSPAXDevice());
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case MultiTypeClickAction.MY_DEVICE_HIS_COLOR_CLAP:
                // The colour-screen tap only shows a tip: status 0 gives the scan-to-log-in
                // message, any other status the log-out-on-the-treadmill message.
                if (mDevicelist.get(0).getStatus()==0){
                    initTipsDialog("打开跑步机-spax App扫码登录跑步机即可完成连接");
                }else{
                    initTipsDialog("彩屏跑步机通过账号连接App,如果断开请在跑步机上退出账号");
                }
                break;
            case MultiTypeClickAction.MY_DEVICE_HIS_LONG_CLAP:
                // Long press asks whether to forget the listed Bluetooth device.
                initDeleteDialog(mBluelist.get(0));
                break;
        }
    }

    /**
     * On confirm, disconnects the device if it is the current one (same MAC), removes its entries
     * from the stored JSON, drops it from data and refreshes the empty state.
     */
    private void initDeleteDialog(SPAXDevice device) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("忽略此蓝牙设备");
        dialog.setMessage("下次连接需要重新配对，是否忽略");
        dialog.setCommit("确定");
        dialog.setCancle("取消");
        dialog.show();
        dialog.setOnclickListener(new CommonDialog.OnclickListener() {
            @Override
            public void onCancleClick() {
                dialog.dismiss();
            }

            @Override
            public void onYesClick() {
                dialog.dismiss();
                if (!Empty.check(SPAXBleManager.getInstance().getSPAXDevice())&&SPAXBleManager.getInstance().getSPAXDevice().getMacAddress().equals(device.getMacAddress())){
                    SPAXBleManager.getInstance().dissconnectDevice(SPAXBleManager.getInstance().getSPAXDevice());
                }
                String list_devices = (String) SharedPreferencesUtils.getParam(MyEquipmentActivity.this, "Bluetooth_Devices", "");
                if (!Empty.check(list_devices)){
                    List<SPAXDevice.ScanResultBean> list = (List<SPAXDevice.ScanResultBean>) JsonUtil.getInstance().fromJson(list_devices,new TypeToken<List<SPAXDevice.ScanResultBean>>(){}.getType());
                    if (!Empty.check(list)){
                        // Removes the first stored entry matching mSavelist's first MAC and drops
                        // that element from mSavelist so onDestroy does not write it back. Stored
                        // [A,B], mSavelist [A,B], mBluelist [A]: this loop leaves stored [B] and
                        // mSavelist [B]; the next loop finds no A, so [B] is saved.
                        if (!Empty.check(mSavelist)&&mSavelist.size()>0){
                            for (int i = 0; i < list.size(); i++) {
                                if (mSavelist.get(0).getMacAddress().equals(list.get(i).getMacAddress())){
                                    list.remove(i);
                                    mSavelist.remove(0);
                                    break;
                                }
                            }
                        }
                        if (mBluelist.size()>0) {
                            for (int i = 0; i < list.size(); i++) {
                                if (mBluelist.get(0).getMacAddress().equals(list.get(i).getMacAddress())) {
                                    list.remove(i);
                                    break;
                                }
                            }
                        }
                    }
                    // Written back whenever something was stored, even when the parsed list was
                    // empty.
                    String json_list_devices = JsonUtil.getInstance().toJson(list);
                    SharedPreferencesUtils.setParam(MyEquipmentActivity.this, "Bluetooth_Devices", json_list_devices);
                }
                // Only the Bluetooth row leaves data; colour-screen rows stay.
                data.removeAll(mBluelist);
                mBluelist.clear();
                mAdapter.notifyDataSetChanged();
                if (Empty.check(data)) {
                    ll_empty.setVisibility(View.VISIBLE);
                    rv_his.setVisibility(View.GONE);
                } else {
                    ll_empty.setVisibility(View.GONE);
                    rv_his.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    /**
     * Skipped once the activity is destroyed; otherwise shows an untitled dialog whose single
     * button only dismisses it.
     */
    private void initTipsDialog(String message) {
        if (isDestroyed()) {
            return;
        }
        CommitDialog commitDialog = new CommitDialog(this);
        commitDialog.show();
        commitDialog.setTtileStr("");
        commitDialog.setMessage(message);
        commitDialog.setCommit("确定");
        commitDialog.setOnclickListener(commitDialog::dismiss);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons are used on top of the base class setup.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void onDestroy() {
        // Appends mSavelist's scan beans after the stored ones and keeps the first entry per MAC,
        // so stored data wins: stored [A,B] and mSavelist [B',C] save [A,B,C] with the stored B.
        String list_devices = (String) SharedPreferencesUtils.getParam(this, "Bluetooth_Devices", "");
        List<SPAXDevice.ScanResultBean> beans = new ArrayList<>();
        if (!Empty.check(list_devices)){
            List<SPAXDevice.ScanResultBean> list = (List<SPAXDevice.ScanResultBean>) JsonUtil.getInstance().fromJson(list_devices,new TypeToken<List<SPAXDevice.ScanResultBean>>(){}.getType());
            if (!Empty.check(list)){
                for (int i=0;i<mSavelist.size();i++){
                    list.add(mSavelist.get(i).getScanResultBean());
                }
                HashMap<String,SPAXDevice.ScanResultBean> map_list = new HashMap<>();
                for (int i=0;i<list.size();i++){
                    if (!map_list.containsKey(list.get(i).getMacAddress())){
                        try{
                            if (list.get(i)!=null){
                                map_list.put(list.get(i).getMacAddress(),list.get(i));
                                beans.add(list.get(i));
                            }
                        }catch (Exception e){

                        }
                    }
                }
            }
        }
        String json_list_devices = JsonUtil.getInstance().toJson(beans);
        SharedPreferencesUtils.setParam(this, "Bluetooth_Devices", json_list_devices);
        // The base class is destroyed only after the device list has been saved.
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_equipment;
    }

    /**
     * Blue-screen, bike and elliptical rows open BlueScreenActivity with 0, 2 and 1; the watch row
     * opens SmartWatchActivity and the colour-screen row a web page at URL_COLOR_DEVICE. Every
     * click, matched or not, is then passed to the analytics click tracker.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_blue_screen:
                BlueScreenActivity.start(this,0);
                break;
            case R.id.rl_bike_screen:
                BlueScreenActivity.start(this,2);
                break;
            case R.id.rl_elliptical_screen:
                BlueScreenActivity.start(this,1);
                break;
            case R.id.rl_watch_screen:
                SmartWatchActivity.start(this);
                break;
            case R.id.rl_color_screen:
                BaseWebViewActivity.startFromUrl(this, APIManager.URL_COLOR_DEVICE);
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
