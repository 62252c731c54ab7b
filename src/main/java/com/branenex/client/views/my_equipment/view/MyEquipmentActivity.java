/*
 * Lists the treadmills linked to the account and offers one row per device kind for connecting a
 * new one. initData wires the list and the rows, shows the empty view at once, then asks the
 * presenter to load. The presenter answers through onTreadmillDevicesLoaded, or through
 * refreshDevices after a failure. Both end in showDevices, which shows either the empty view or
 * the list. The list and the adapter share one devices list, so a change appears on screen only
 * after notifyDataSetChanged. Loading runs again on every onRestart, so a device linked on a
 * connect screen shows up on return.
 */
package com.branenex.client.views.my_equipment.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.TreadmillDeviceBean;
import com.branenex.client.third_party.huawei.HuaWeiWatchActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import ui.presenter.MyEquipmentPresenter;

/**
 * "My devices": the treadmills linked to the account (loaded by MyEquipmentPresenter) and the
 * entries that connect a device by kind: Bluetooth treadmill, elliptical, bike (BlueScreenActivity
 * with the device type bit 1, 2, 4), smart watch, and the colour-screen treadmill, which links by
 * logging in on the machine.
 */
public class MyEquipmentActivity extends BaseModelActivity<MyEquipmentPresenter> implements View.OnClickListener {
    private View emptyView;
    private RecyclerView deviceList;
    /**
     * This is the adapter's own backing list. It is changed in place and never reassigned, so the
     * adapter always sees the current contents.
     */
    private final List<TreadmillDeviceBean> devices = new ArrayList<>();
    private final BaseQuickAdapter<TreadmillDeviceBean, BaseViewHolder> adapter =
            new BaseQuickAdapter<TreadmillDeviceBean, BaseViewHolder>(android.R.layout.simple_list_item_2, devices) {
                @Override
                protected void convert(BaseViewHolder helper, TreadmillDeviceBean item) {
                    // Line one of a row is the device name and line two its serial number, using
                    // the platform's two-line item layout.
                    helper.setText(android.R.id.text1, item.getName());
                    helper.setText(android.R.id.text2, item.getSerial_number());
                }
            };

    public static void start(Context context) {
        Intent intent = new Intent(context, MyEquipmentActivity.class);
        // The platform refuses to start an activity from a context that is not an activity, such
        // as an application or service context, unless the intent asks for a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_equipment;
    }

    @Override
    public MyEquipmentPresenter newPresent() {
        return new MyEquipmentPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        emptyView = findViewById(R.id.ll_empty);
        deviceList = findViewById(R.id.rv_his);
        deviceList.setLayoutManager(new LinearLayoutManager(this));
        deviceList.setAdapter(adapter);
        // The click position indexes the same devices list the adapter shows, so the two stay in
        // step as long as every change goes through showDevices.
        adapter.setOnItemClickListener((a, view, position) -> showDeviceTip(devices.get(position)));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_blue_screen).setOnClickListener(this);
        findViewById(R.id.rl_color_screen).setOnClickListener(this);
        findViewById(R.id.rl_bike_screen).setOnClickListener(this);
        findViewById(R.id.rl_elliptical_screen).setOnClickListener(this);
        findViewById(R.id.rl_watch_screen).setOnClickListener(this);
        // devices is still empty here, so the empty view shows until the first answer arrives.
        showDevices();
        getPresent().loadDevices();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads when the user comes back, for example from a connect screen.
        getPresent().loadDevices();
    }

    /** The account's devices; an empty or missing list shows the empty view. */
    public void onTreadmillDevicesLoaded(List<TreadmillDeviceBean> list) {
        // The list is cleared before filling, so a reload replaces the rows instead of appending;
        // a null list leaves it empty.
        devices.clear();
        if (list != null) {
            devices.addAll(list);
        }
        showDevices();
    }

    /** After a failed load the list keeps what it showed. */
    public void refreshDevices() {
        showDevices();
    }

    private void showDevices() {
        adapter.notifyDataSetChanged();
        boolean empty = devices.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        deviceList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /** Status 0: not logged in on the machine yet. */
    private void showDeviceTip(TreadmillDeviceBean device) {
        // Any status other than 0 gets the tip for a machine that is already logged in.
        showTip(device.getStatus() == 0
                ? "打开跑步机-spax App扫码登录跑步机即可完成连接"
                : "彩屏跑步机通过账号连接App,如果断开请在跑步机上退出账号");
    }

    private void showTip(String message) {
        // A dialog needs a live window, so an answer that arrives after the activity is gone is
        // dropped.
        if (isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("确定", null).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_blue_screen) {
            // 1, 2 and 4 are the device type bits of BlueScreenActivity for treadmill, elliptical
            // and bike.
            BlueScreenActivity.start(this, 1);
        } else if (id == R.id.rl_elliptical_screen) {
            BlueScreenActivity.start(this, 2);
        } else if (id == R.id.rl_bike_screen) {
            BlueScreenActivity.start(this, 4);
        } else if (id == R.id.rl_watch_screen) {
            HuaWeiWatchActivity.start(this);
        } else if (id == R.id.rl_color_screen) {
            // The colour-screen treadmill has no connect screen; it links by logging in on the
            // machine, so only the tip is shown.
            showTip("打开跑步机-spax App扫码登录跑步机即可完成连接");
        } else if (id == R.id.iv_back) {
            finish();
        }
        // Every click is reported to the analytics helper after its handler has run, including
        // back.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
