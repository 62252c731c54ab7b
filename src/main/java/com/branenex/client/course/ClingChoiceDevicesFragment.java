/*
 * Shows the cast devices found on the current Wi-Fi and lets the user pick one. When the view is
 * created it starts the cling service and fills mData from DeviceManager's list, keeping only the
 * first device with each friendly name. It then builds the list and the click listeners. A tap on
 * a row arrives through onBaseItemMultiClick. That shows a loading state, stops any cast in
 * progress and makes the tapped device current. After two seconds it clears the loading state and
 * tells OnStartClingListener. The refresh icon reloads the list, and the description panel opens
 * and closes with rotating-icon animations.
 */
package com.branenex.client.course;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.item.ClingChoiceDevicesItemViewBinder;
import com.branenex.client.util.NetworkUtils;
import com.branenex.client.widget.ScrollEnableLinearLayoutManager;
import com.branenex.client.widget.cling.callback.ControlCallback;
import com.branenex.client.widget.cling.entity.ClingDevice;
import com.branenex.client.widget.cling.manager.ClingManager;
import com.branenex.client.widget.cling.manager.ControlManager;
import com.branenex.client.widget.cling.manager.DeviceManager;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

import java.util.HashMap;
import java.util.List;

/**
 * 屏幕镭射，预览课程的，弹出 Fragment 选择设备页面
 */

public class ClingChoiceDevicesFragment extends Fragment implements OnItemMultiClickListener {

    private static final String TAG = ClingChoiceDevicesFragment.class.getName();

    // 设备列表
    private Items mData = new Items();

    // 设备适配器
    private MultiTypeAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private ImageView mRefreshIcon;
    private TextView mConnectedWifi;
    private LinearLayout mOpenLayout;
    private LinearLayout mDesLayout;
    private ImageView mOpenIcon;
    private Animation mAnimationOpen;
    private Animation mAnimationClose;

    /**
     * 接口回调监听
     */
    private OnStartClingListener mOnStartClingListener;

    /**
     * The listener is read only when the two-second selection delay ends. If it is null then, the
     * cast is not started from here.
     */
    public void setOnStartClingListener(OnStartClingListener mOnStartClingListener) {
        this.mOnStartClingListener = mOnStartClingListener;
    }

    /**
     * Returns a new fragment each call, with no arguments bundle.
     */
    public static ClingChoiceDevicesFragment getInstance() {
        return new ClingChoiceDevicesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cling_choice_devices, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 启动服务
        ClingManager.getInstance().startClingService();

        // 初始化数据，view
        getData();
        // This order is needed. getData runs first, while mConnectedWifi is still null, so its
        // setWifiName call returns early and initView repeats it. initListener must come after
        // initView, because it uses the views found there.
        initView(view);
        initListener();

        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    /**
     * 数据初始化
     */
    public void getData() {
        // mData is changed in place and nothing is notified here. The adapter holds the same Items
        // object, so callers must call refresh afterwards. Off Wi-Fi, or with no context, the list
        // is simply emptied.
        if (getContext() != null && NetworkUtils.isWifiConnected(getContext())) {
            mData.clear();
            // Any exception while walking the device list is caught. mData then keeps only the
            // devices added before the failure.
            try {
                // Removes duplicates by friendly name, keeping the first device seen. For example,
                // devices named "TV", "Box", "TV" give a list of two: the first "TV" and "Box".
                HashMap<String, String> map = new HashMap<>();
                List<ClingDevice> deviceList = DeviceManager.getInstance().getClingDeviceList();
                if (deviceList != null && deviceList.size() > 0) {
                    for (int i = 0; i < deviceList.size(); i++) {
                        if (map.get(deviceList.get(i).getDevice().getDetails().getFriendlyName()) == null) {
                            map.put(deviceList.get(i).getDevice().getDetails().getFriendlyName(), deviceList.get(i).getDevice().getDetails().getFriendlyName());
                            mData.add(deviceList.get(i));
                        }
                    }
                }
            } catch (Exception e) {
            }
        } else {
            mData.clear();
        }

        setWifiName();

    }

    /**
     * 初始化 view
     */
    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.choice_devices_recycler_view);
        mRefreshIcon = view.findViewById(R.id.choice_devices_reload);
        mConnectedWifi = view.findViewById(R.id.choice_devices_wifi_des);
        mOpenLayout = view.findViewById(R.id.choice_devices_open_des);
        mDesLayout = view.findViewById(R.id.choice_devices_des_layout);
        mOpenIcon = view.findViewById(R.id.choice_devices_open_icon);
        // Both rotation animations are loaded once and reused each time the description panel is
        // opened or closed.
        mAnimationOpen = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_choicce_icon_open);
        mAnimationClose = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_choicce_icon_close);
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mAdapter = new MultiTypeAdapter();
        // The binder gets this fragment as its click listener, so taps on a row reach
        // onBaseItemMultiClick.
        mAdapter.register(ClingDevice.class, new ClingChoiceDevicesItemViewBinder(this));
        ScrollEnableLinearLayoutManager linearLayoutManager = new ScrollEnableLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter shares the mData instance, which is why getData's changes appear after
        // refresh.
        mAdapter.setItems(mData);
        mRecyclerView.setAdapter(mAdapter);

        setWifiName();

        refresh();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        mRefreshIcon.setOnClickListener(v -> {
            // 刷新
            Log.e(TAG, "刷新数据");
            // A new refresh animation is loaded on every tap, and the list is reloaded right away.
            Animation refreshAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim_refresh);
            if (refreshAnim != null) {
                mRefreshIcon.startAnimation(refreshAnim);
            }
            refreshData();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mOpenLayout.setOnClickListener((v) -> {
            // Only GONE counts as closed. Any other starting visibility is treated as open, so the
            // first tap hides the panel.
            if (mDesLayout.getVisibility() == View.GONE) {
                mDesLayout.setVisibility(View.VISIBLE);
                mOpenIcon.startAnimation(mAnimationOpen);
            } else {
                mDesLayout.setVisibility(View.GONE);
                mOpenIcon.startAnimation(mAnimationClose);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    /**
     * 启动刷新数据
     */
    public void refreshData() {
        getData();
        refresh();
    }


    /**
     * 刷新条目
     */
    private void notifyItem(int position) {
        // Does nothing if no adapter exists yet.
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(position);
        }
    }


    /**
     * 设置 wifi 名称
     */
    public void setWifiName() {
        // view 尚未初始化时（getData 先于 initView 调用）跳过
        if (mConnectedWifi == null) {
            return;
        }
        // With no context, or off Wi-Fi, the label shows the disconnected text and the system is
        // not asked for an SSID.
        if (getContext() == null || !NetworkUtils.isWifiConnected(getContext())) {
            mConnectedWifi.setText(R.string.disconnect_wifi);
            return;
        }
        try {
            // Uses the application context from MyApplication rather than the fragment's own
            // context.
            WifiManager wifiManager = (WifiManager) MyApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo info = wifiManager.getConnectionInfo();
                String wifiSsid = info != null ? info.getSSID() : null;
                // If the SSID is null, the label keeps its earlier text.
                if (wifiSsid != null) {
                    mConnectedWifi.setText(String.format("当前WIFI：%s", wifiSsid));
                }
            } else {
                mConnectedWifi.setText(R.string.disconnect_wifi);
            }
        } catch (Exception e) {

        }
    }


    /**
     * The type argument is ignored, so any click on a ClingDevice row selects it. Rows beyond the
     * list size are skipped.
     */
    @Override
    public void onBaseItemMultiClick(int type, int position, Object obj) {
        // 启动连接设备
        if (mData != null && mData.size() > position && mData.get(position) != null && mData.get(position) instanceof ClingDevice) {
            ClingDevice currSelectDevices = (ClingDevice) mData.get(position);
            // The row's loading indicator is shown at once through a single-item update. The
            // delayed task below clears it.
            currSelectDevices.setShowLoading(true);
            notifyItem(position);

            // The cast callback is detached and the cast stopped without waiting. Both stopCast
            // results are ignored, and the steps below run at once.
            ControlManager.getInstance().unInitScreenCastCallback();
            ControlManager.getInstance().stopCast(new ControlCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int code, String msg) {
                }
            });

            ControlManager.getInstance().destroy();
            // The device is made current between the two destroy calls, and set again after the
            // delay.
            DeviceManager.getInstance().setCurrClingDevice(currSelectDevices);
            ControlManager.getInstance().destroy();

            // 防止刚刚关闭投屏，又开启引发的连接错误
            new Handler().postDelayed(() -> {
                // Runs 2000 ms later on the looper of the thread that handled the click. It sets
                // the device again, rebuilds the list so loading is cleared, and only then asks
                // the listener to start casting.
                DeviceManager.getInstance().setCurrClingDevice(currSelectDevices);
                currSelectDevices.setShowLoading(false);
                refresh();

                if (mOnStartClingListener != null) {
                    mOnStartClingListener.onStartCling();
                }
            }, 2000);
        }
    }


    /**
     * 更新数据列表
     */
    public void refresh() {
        // If called before initView, a bare adapter is created and attached. It has no binder
        // registered and no items set.
        if (mAdapter == null) {
            mAdapter = new MultiTypeAdapter();
            mRecyclerView.setAdapter(mAdapter);
        }
        // Rebinds every row rather than single items. This also clears the per-item loading state.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 开始投屏的回调
     */
    public interface OnStartClingListener {

        /**
         * Called from the delayed selection task, after the chosen device has been set as current.
         */
        void onStartCling();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // This override and the next two pass hidden, resumed and user-visible changes to
        // FragmentTrackHelper, so page views are tracked.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
