/*
 * Lets the user pick a cast receiver and then either plays a media URL on it or mirrors the screen
 * to it, depending on a mode switch. onViewCreated gets the shared CastManager, binds the views
 * and registers a connectivity receiver. startBrowse starts discovery and attaches castCallback
 * once the needed permissions are held, or after the permission request with code 1 is granted.
 * Every SDK event reaches castCallback, which updates the shared flags mirroring, paused,
 * searching and lastPosition and passes outcomes to the host's CastPlaybackListener. RetryHandler
 * and WifiStateReceiver hold the fragment weakly and call back into refreshDeviceList and
 * updateWifiName.
 */
package com.branenex.client.views.living;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import b5.EventBusHelper;
import util.LogUtils;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.widget.ScrollEnableLinearLayoutManager;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import h6.CastCallback;
import h6.CastDeviceUtil;
import h6.CastLogger;
import h6.CastManager;
import h6.CastMessage;
import h6.ToastHelper;

import i6.DeviceItemBinder;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Receives device-row taps through onBaseItemMultiClick; onClick is set only on the root view and
 * does nothing but report the click to the analytics helper.
 */
public class LivingRoomClingFragment extends Fragment implements OnItemMultiClickListener, View.OnClickListener {

    private static final String TAG = LivingRoomClingFragment.class.getName();

    private TextView switchHintText;

    private Switch modeSwitch;

    /**
     * Implemented by the host. castCallback chooses the call: onUpdateStarted or onCastStarted
     * when play starts (mirror mode or cast mode), onRecoverableError or onFatalError on an error,
     * onPlayCompleted on completion in cast mode, and one of onMirrorStop, onLocalPlay or seekTo
     * on a stop event.
     */
    public interface CastPlaybackListener {
        void onMirrorStop();

        void onCastStarted(String deviceName);

        void onLocalPlay();

        void seekTo(int position);

        void onRecoverableError();

        void onFatalError();

        void onPlayCompleted();

        void onUpdateStarted();
    }

    private MultiTypeAdapter adapter;

    private RecyclerView recyclerView;

    /**
     * Backing list that the adapter receives in initViews; refreshDeviceList clears and refills
     * this same instance, so the adapter never has to be given a new list.
     */
    private Items devices = new Items();

    private ImageView browseIcon;

    private TextView wifiNameText;

    private WifiStateReceiver wifiReceiver;

    private CastManager castManager;

    private LinearLayout devicePanel;

    private ImageView panelToggle;

    private String mediaUrl;

    private CastPlaybackListener playbackListener;

    /**
     * True from startMirror until stopMirror or playOrResume; decides whether teardown calls
     * stopMirror or stopPlay and which host callback a stop event triggers.
     */
    private boolean mirroring;

    /**
     * Holds the device the UI marks as selected; startMirror reads its device instead of
     * selectedDevice.
     */
    private DeviceItemBinder deviceSelector;

    /**
     * Null until registerWifiReceiver runs; until then castCallback skips the delayed list
     * refresh.
     */
    private RetryHandler retryHandler;

    /**
     * Device last tapped in the list; connectSelected connects to it once the 1 s delay has
     * passed.
     */
    private LelinkServiceInfo selectedDevice;

    private TextView stopMirrorView;

    /**
     * Starts true; the first devices-found event and stopBrowse set it to false, and startBrowse
     * sets it back.
     */
    private boolean searching = true;

    /**
     * Set by a pause event; while true, playOrResume calls resume instead of starting the URL
     * again.
     */
    private boolean paused = false;

    /**
     * Passed unchanged to both play and startMirror.
     */
    private String playbackParam = null;

    /**
     * Last progress value accepted from position updates; zero means nothing is recorded yet. It
     * decides whether a stop event asks the host to seek and whether a jump in progress is undone.
     */
    private long lastPosition;

    /**
     * Set by the host; when true, a stop event that is not from mirroring asks the host to play
     * locally.
     */
    private boolean localPlayback;

    /**
     * Ensures startBrowse attaches castCallback only the first time it finds all permissions
     * already held.
     */
    private boolean permissionsRequested;

    private Context appContext;

    /**
     * Single dispatcher for SDK events, keyed by the integer code; the log text on each case names
     * the event.
     */
    private CastCallback castCallback = new CastCallback() {
        @Override
        public void onUpdate(int what, CastMessage ctx) {
            CastLogger.info(TAG, "onUpdateText : " + ctx.text + "\n\n");
            CastLogger.info(LivingRoomClingFragment.TAG, "IUIUpdateListener state:" + what + " text:" + ctx.text);
            switch (what) {
                case 1: // devices found
                    if (searching) {
                        searching = false;
                        CastLogger.debug(LivingRoomClingFragment.TAG, "搜索成功");
                    }
                    // Removes any pending refresh and queues a new one 1 s later, so a burst of
                    // discovery events leads to a single list refresh.
                    if (retryHandler != null) {
                        retryHandler.removeCallbacksAndMessages(null);
                        retryHandler.sendEmptyMessageDelayed(1, TimeUnit.SECONDS.toMillis(1L));
                    }
                    break;
                case 2:
                    ToastHelper.show(appContext, "Auth错误");
                    break;
                case 3:
                    // Same debounced refresh as the devices-found case.
                    if (retryHandler != null) {
                        retryHandler.removeCallbacksAndMessages(null);
                        retryHandler.sendEmptyMessageDelayed(1, TimeUnit.SECONDS.toMillis(1L));
                    }
                    break;
                case 10:
                    CastLogger.debug(LivingRoomClingFragment.TAG, "connect success:" + ctx.text);
                    // Connection succeeded: refresh the list, then start at once in whichever mode
                    // the switch shows.
                    refreshDeviceList();
                    CastLogger.info(LivingRoomClingFragment.TAG, "ToastUtil " + ctx.text);
                    if (modeSwitch.isChecked()) { //自动开始镜像投射
                        startMirror();
                    } else {
                        playOrResume();
                    }
                    break;
                case 12:
                    CastLogger.debug(LivingRoomClingFragment.TAG, "connect failure:" + ctx.text);
                    CastLogger.info(LivingRoomClingFragment.TAG, "ToastUtil " + ctx.text);
                    // Clearing the binder's selection before the refresh makes the list show no
                    // device as chosen.
                    deviceSelector.setSelectedDevice(null);
                    refreshDeviceList();
                    break;
                case 11:
                    CastLogger.debug(LivingRoomClingFragment.TAG, "disConnect success:" + ctx.text);
                    CastLogger.info(LivingRoomClingFragment.TAG, "ToastUtil " + ctx.text);
                    deviceSelector.setSelectedDevice(null);
                    refreshDeviceList();
                    break;
                case 20:
                    CastLogger.debug(LivingRoomClingFragment.TAG, "callback play");
                    paused = false;
                    CastLogger.info(LivingRoomClingFragment.TAG, "ToastUtil " + "开始播放");
                    // selectedDevice must be non-null here in cast mode, since its name is passed
                    // to the host.
                    if (playbackListener != null) {
                        if (modeSwitch.isChecked()) {
                            playbackListener.onUpdateStarted();
                            stopMirrorView.setVisibility(View.VISIBLE);
                        } else {
                            playbackListener.onCastStarted(selectedDevice.getName());
                        }
                    }
                    break;
                case 26:
                    CastLogger.debug(LivingRoomClingFragment.TAG, "callback error:" + ctx.text);
                    ToastHelper.show(appContext, "播放错误：" + ctx.text);
                    if (playbackListener != null) {
                        // Only these four exact texts count as recoverable; any other error text,
                        // including null, goes to onFatalError.
                        if ("不支持镜像".equals(ctx.text)
                                || "设备不支持镜像".equals(ctx.text)
                                || "镜像权限拒绝".equals(ctx.text)
                                || "请输入投屏码".equals(ctx.text)) {
                            playbackListener.onRecoverableError();
                        } else {
                            playbackListener.onFatalError();
                        }
                    }
                    break;
                case 21:
                    CastLogger.debug(LivingRoomClingFragment.TAG, "callback pause");
                    CastLogger.info(LivingRoomClingFragment.TAG, "ToastUtil " + "暂停播放");
                    // Setting paused first makes playOrResume take its resume branch, so a pause
                    // reported by the receiver is followed straight away by a resume request.
                    paused = true;
                    playOrResume();
                    break;
                case 27:
                    CastLogger.debug(LivingRoomClingFragment.TAG, "callback loading");
                    paused = false;
                    CastLogger.info(LivingRoomClingFragment.TAG, "ToastUtil " + "开始加载");
                    break;
                case 23:
                    CastLogger.debug(LivingRoomClingFragment.TAG, "callback stop");
                    paused = false;
                    CastLogger.info(LivingRoomClingFragment.TAG, "ToastUtil " + "播放结束");
                    // Priority: mirroring first, then local playback, then a recorded position.
                    // Example: lastPosition 42 gives host seekTo(42000); the cast binds before the
                    // multiply, so the product is an int. lastPosition is then reset to 0 so a
                    // later stop does not seek again.
                    if (playbackListener != null) {
                        if (mirroring) {
                            playbackListener.onMirrorStop();
                        } else if (localPlayback) {
                            playbackListener.onLocalPlay();
                        } else if (lastPosition != 0) {
                            playbackListener.seekTo((int) lastPosition * 1000);
                            lastPosition = 0L;
                        }
                    }
                    break;
                case 22:
                    CastLogger.debug(LivingRoomClingFragment.TAG, "callback completion");
                    CastLogger.info(LivingRoomClingFragment.TAG, "ToastUtil " + "播放完成");
                    if (playbackListener != null) {
                        // In mirror mode, completion ends the mirror session instead of notifying
                        // the host.
                        if (modeSwitch.isChecked()) {
                            stopMirror();
                        } else {
                            playbackListener.onPlayCompleted();
                        }
                    }
                    break;
                case 24:
                    CastLogger.debug(LivingRoomClingFragment.TAG, "callback seek:" + ctx.text);
                    CastLogger.info(LivingRoomClingFragment.TAG, "ToastUtil " + "seek完成:" + ctx.text);
                    break;
                case 25:
                    CastLogger.debug(LivingRoomClingFragment.TAG, "callback position update:" + ctx.text);
                    // data is expected to be a long[] holding {duration, current position}.
                    long[] position = (long[]) ctx.data;
                    long duration = position[0];
                    long where = position[1];
                    LogUtils.d(TAG, "ToastUtil " + "总长度：" + duration + " 当前进度:" + where);
                    // seeking on the receiver is not supported: jump back to the last known position
                    if (lastPosition != 0
                            && (where > lastPosition + 10 || where < lastPosition - 10)) {
                        seekTo((int) lastPosition);
                        ToastHelper.show(appContext, "不支持进度调节");
                    } else {
                        lastPosition = where;
                    }
                    break;
                case 29:
                    CastLogger.debug(LivingRoomClingFragment.TAG, "un support relevance data");
                    ToastHelper.show(appContext, ctx.text);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Also creates retryHandler. The Handler binds to the looper of the calling thread, which is
     * the main thread when called from onViewCreated. The receiver is registered only when a
     * context exists; onDestroy unregisters it.
     */
    private void registerWifiReceiver() {
        retryHandler = new RetryHandler(this);
        wifiReceiver = new WifiStateReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        if (getContext() != null) {
            getContext().registerReceiver(wifiReceiver, intentFilter);
        }
    }

    private void addCastListener() {
        castManager.addCallback(castCallback);
    }

    /**
     * Weak reference so delayed refresh messages do not keep a destroyed fragment alive; only
     * message code 1 triggers a refresh.
     */
    private static class RetryHandler extends Handler {
        private WeakReference<LivingRoomClingFragment> fragmentRef;

        RetryHandler(LivingRoomClingFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            LivingRoomClingFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            if (msg.what == 1) {
                fragment.refreshDeviceList();
            }
            super.handleMessage(msg);
        }
    }

    private static class WifiStateReceiver extends BroadcastReceiver {
        private WeakReference<LivingRoomClingFragment> fragmentRef;

        public WifiStateReceiver(LivingRoomClingFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Fragment already collected: the broadcast is ignored.
            if (fragmentRef == null || fragmentRef.get() == null) return;
            LivingRoomClingFragment fragment = fragmentRef.get();
            String action = intent.getAction();
            // Both registered actions lead to the same refresh of the Wi-Fi label.
            if ("android.net.conn.CONNECTIVITY_CHANGE".equalsIgnoreCase(action) || "android.net.wifi.WIFI_AP_STATE_CHANGED".equalsIgnoreCase(action)) {
                fragment.updateWifiName();
            }
        }
    }

    private void bindClickListeners() {
        browseIcon.setOnClickListener(view -> LivingRoomClingFragment.this.onStopBrowseClick(view));
        stopMirrorView.setOnClickListener(view -> LivingRoomClingFragment.this.onStopMirrorClick(view));
        panelToggle.setOnClickListener(view -> LivingRoomClingFragment.this.onShowPanelClick(view));
        // A change of the switch, whether by the user or by code, runs onModeSwitchChanged.
        modeSwitch.setOnCheckedChangeListener((button, isChecked) -> onModeSwitchChanged(button, isChecked));
    }

    private void initViews(View view) {
        this.recyclerView = view.findViewById(R.id.devices_list);
        this.browseIcon = view.findViewById(R.id.btn_stop_browse);
        this.wifiNameText = view.findViewById(R.id.wifi_name);
        this.modeSwitch = view.findViewById(R.id.mode_switch);
        this.switchHintText = view.findViewById(R.id.switch_hint);
        this.devicePanel = view.findViewById(R.id.panel_devices);
        this.panelToggle = view.findViewById(R.id.btn_show);
        this.stopMirrorView = view.findViewById(R.id.btn_stop_mirror);
        view.setOnClickListener(this);
        // The cast assumes the list still has RecyclerView's default item animator; turning off
        // change animations stops rows from cross-fading on each notifyDataSetChanged.
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        adapter = new MultiTypeAdapter();
        // The binder is registered for LelinkServiceInfo items, so each device in devices is drawn
        // by it.
        deviceSelector = new DeviceItemBinder(this);
        adapter.register(LelinkServiceInfo.class, deviceSelector);
        ScrollEnableLinearLayoutManager linearLayoutManager = new ScrollEnableLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter.setItems(devices);
        recyclerView.setAdapter(adapter);
    }

    @SensorsDataInstrumented
    private void onStopBrowseClick(View view) {
        // Restarts discovery by stopping and then browsing again, and hides the device panel.
        stopBrowse();
        startBrowse();
        if (devicePanel.getVisibility() == View.VISIBLE) {
            devicePanel.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onStopMirrorClick(View view) {
        stopMirror();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onShowPanelClick(View view) {
        // Only shows the panel; hiding happens through the other handlers and hidePanel.
        if (devicePanel.getVisibility() == View.GONE) {
            devicePanel.setVisibility(View.VISIBLE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onModeSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checked means mirror mode. Switching to it stops any cast playback that is local or has
        // a recorded position; switching back stops an active mirror. The hint text and track
        // drawable follow the mode.
        if (devicePanel.getVisibility() == View.VISIBLE) {
            devicePanel.setVisibility(View.GONE);
        }
        if (isChecked) {
            if (localPlayback) {
                stopPlayback();
            } else if (lastPosition != 0L) {
                stopPlayback();
            }
            switchHintText.setText("点击切换至投屏");
            if (getContext() != null) {
                modeSwitch.setTrackDrawable(getContext().getDrawable(R.drawable.mirror_switcher));
            }

        } else {
            switchHintText.setText("点击切换至镜像");
            if (mirroring) {
                stopMirror();
            }
            if (getContext() != null) {
                modeSwitch.setTrackDrawable(getContext().getDrawable(R.drawable.play_switcher));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }

    /**
     * Runs 1 s after a tap. Any exception is printed and swallowed, in which case the binder's
     * selection is not updated.
     */
    private void connectSelected() {
        try {
            connectToDevice(selectedDevice);
            deviceSelector.setSelectedDevice(selectedDevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors to the binder's selected device, not selectedDevice, and casts the host to
     * LivingRoomActivity. Permission result code 4 also leads here.
     */
    private void startMirror() {
        mirroring = true;
        if (castManager == null) {
            CastLogger.debug(TAG, "start mirror click error not_init");
            ToastHelper.show(appContext, "未初始化");
            return;
        }
        LelinkServiceInfo device = deviceSelector.getSelectedDevice();
        if (device == null) {
            CastLogger.debug(TAG, "start mirror click error no_select");
            ToastHelper.show(appContext, "请在连接列表选中设备");
            return;
        }
        castManager.startMirror((LivingRoomActivity)getActivity(), device,  1, 4, false, playbackParam);
    }

    private void stopBrowse() {
        CastLogger.debug(TAG, "btn_stop_browse click");
        if (castManager != null) {
            CastLogger.debug(TAG, "stop browse");
            CastLogger.info(LivingRoomClingFragment.TAG, "stop browse");
            searching = false;
            castManager.stopBrowse();
        } else {
            ToastHelper.show(appContext, "未初始化");
        }
    }

    /**
     * Asks the SDK to stop only when it lists at least one device. The stop button is hidden and
     * mirroring is cleared in every case.
     */
    private void stopMirror() {

        final List<LelinkServiceInfo> devices = castManager.getDevices();
        if (castManager != null
                && devices != null
                && !devices.isEmpty()) {
            CastLogger.debug(TAG, "stopMirror click");
            castManager.stopMirror();
        }
        stopMirrorView.setVisibility(View.GONE);
        mirroring = false;
    }

    /**
     * Lists connected devices, not every discovered one. A null list leaves the rows empty; an
     * exception is printed and the list is left as it was at that point.
     */
    private void refreshDeviceList() {
        if (castManager != null) {
            try {
                List<LelinkServiceInfo> infoList = castManager.getConnectedDevices();
                devices.clear();
                if (infoList != null) {
                    devices.addAll(infoList);
                }
                refreshAdapter();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only sends the connect request; success or failure comes back later as callback codes 10 and
     * 12.
     */
    private void connectToDevice(LelinkServiceInfo selectedDevice) {
        CastLogger.debug(TAG, "connect click:" + selectedDevice.getName());
        if (castManager != null) {
            CastLogger.debug(TAG, "start connect:" + selectedDevice.getName());
            castManager.connect(selectedDevice);
        } else {
            ToastHelper.show(appContext, "未初始化或未选择设备");
        }
    }

    /**
     * Calls selectDevice on each device the manager reports; with all false it skips the one
     * matching selectedDevice. Afterwards the shown list is refreshed. The toast appears only for
     * the all case.
     */
    private void addDevices(boolean all) {
        List<LelinkServiceInfo> devices = castManager.getDevices();
        if (castManager != null && devices != null) {
            if (all) {
                for (LelinkServiceInfo device : devices) {
                    castManager.selectDevice(device);
                }
            } else {
                for (LelinkServiceInfo device : devices) {
                    // every device except the currently selected one
                    if (!CastDeviceUtil.isSameDevice(selectedDevice, device)) {
                        castManager.selectDevice(device);
                    }
                }
            }
            refreshDeviceList();
        } else {
            if (all) {
                ToastHelper.show(appContext, "未初始化或未选择设备");
            }
        }
    }

    public static LivingRoomClingFragment newInstance() {
        return new LivingRoomClingFragment();
    }

    /**
     * Clears mirroring and requires at least one device. It then either resumes paused playback or
     * starts mediaUrl with the fixed type code 102.
     */
    public void playOrResume() {
        mirroring = false;
        if (castManager == null) {
            ToastHelper.show(appContext, "未初始化或未选择设备");
            return;
        }
        final List<LelinkServiceInfo> devices = castManager.getDevices();
        if (devices == null || devices.isEmpty()) {
            ToastHelper.show(appContext, "请先连接设备");
            return;
        }
        if (paused) {
            CastLogger.debug(TAG, "resume click");
            paused = false;
            castManager.resume();
        } else {
            CastLogger.debug(TAG, "play click");
            Log.e(TAG, "start play url:" + mediaUrl + " type:" + "NetVideo");
            castManager.play(mediaUrl, 102, playbackParam);
        }
    }

    /**
     * Makes a fresh adapter only if none exists, then redraws every row.
     */
    public void refreshAdapter() {
        if (adapter == null) {
            adapter = new MultiTypeAdapter();
            this.recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the SSID as WifiInfo returns it. If no SSID is found the label keeps its old text, and
     * any exception is ignored so the label stays unchanged. Without a Wi-Fi connection or a
     * context, the empty-Wi-Fi text is shown.
     */
    public void updateWifiName() {
        if (getContext() != null && EventBusHelper.isWifiConnected(getContext())) {
            try {
                String SSID = null;
                android.net.wifi.WifiManager wifiManager = (WifiManager) MyApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    String connectInfo = "";
                    if (wifiInfo != null) {
                        SSID = wifiInfo.getSSID();
                    }
                    if (SSID != null) {
                        connectInfo = SSID;
                        wifiNameText.setText(String.format("当前WIFI：%s", connectInfo));
                    }
                } else {
                    wifiNameText.setText(R.string.empty_wifi);
                }
            } catch (Exception e) {
            }
        } else {
            wifiNameText.setText(R.string.empty_wifi);
        }
    }

    /**
     * Passes the position to the manager unchanged; castCallback's position check calls this to
     * undo jumps.
     */
    public void seekTo(int position) {
        if (castManager == null) {
            ToastHelper.show(appContext, "未初始化或未选择设备");
            return;
        }
        castManager.seekTo(position);
    }

    public void setLocalPlayback(boolean localPlayback) {
        this.localPlayback = localPlayback;
    }

    public void setPlaybackListener(CastPlaybackListener castPlaybackListener) {
        this.playbackListener = castPlaybackListener;
    }

    public void setMediaUrl(String url) {
        this.mediaUrl = url;
    }

    /**
     * Host-callable version of the cast teardown in onDestroy, without unregistering the receiver.
     */
    public void stopAllDevices() {
        try {
            if (this.castManager != null) {
                if (mirroring) {
                    castManager.stopMirror();
                } else {
                    castManager.stopPlay();
                }
                addDevices(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a manager that lists at least one device; otherwise it only shows a toast.
     */
    public void stopPlayback() {
        List<LelinkServiceInfo> devices = null;
        if (castManager != null) {
            devices = castManager.getDevices();
        }

        if (castManager == null || devices == null || devices.isEmpty()) {
            ToastHelper.show(appContext, "请先连接设备");
            return;
        }
        CastLogger.debug(TAG, "stop click");
        castManager.stopPlay();
    }

    @Override
    public void onBaseItemMultiClick(int clickType, int position, Object item) {
        if (devicePanel.getVisibility() == View.VISIBLE) {
            devicePanel.setVisibility(View.GONE);
        }
        // Ignores taps whose position is out of range for devices or holds null.
        if (devices == null || devices.size() <= position || devices.get(position) == null) return;
        if (devices.get(position) instanceof LelinkServiceInfo) {
            selectedDevice = (LelinkServiceInfo) devices.get(position);
            // If a device is already chosen, its session (mirror or play) is stopped and it is
            // passed to selectDevice before the new one is connected.
            if (deviceSelector.getSelectedDevice() != null) {
                if (mirroring) {
                    stopMirror();
                } else {
                    stopPlayback();
                }
                castManager.selectDevice(deviceSelector.getSelectedDevice());
            }
            // Connects after 1 s on a handler bound to the current (main) looper, giving the stop
            // above time to run.
            new Handler().postDelayed(() -> LivingRoomClingFragment.this.connectSelected(), 1000L);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_living_room_cling, container, false);
        return view;
    }

    /**
     * Unregisters the receiver, ends the active session and then calls addDevices(true).
     * Exceptions are printed so that super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            if (wifiReceiver != null) {
                if (getContext() != null) {
                    getContext().unregisterReceiver(wifiReceiver);
                }
                wifiReceiver = null;
            }
            if (castManager != null) {
                if (mirroring) {
                    castManager.stopMirror();
                } else {
                    castManager.stopPlay();
                }
                addDevices(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 matches startBrowse's request. Any result other than granted shows a toast;
        // otherwise the callback is attached and the Wi-Fi label refreshed. An empty result array
        // counts as all granted.
        if (requestCode == 1) {
            boolean permission = false;
            for (int granted : grantResults) {
                if (granted != PackageManager.PERMISSION_GRANTED) {
                    permission = true;
                    break;
                }
            }
            if (permission) {
                ToastHelper.show(appContext, "您拒绝了权限");
            } else {
                addCastListener();
                updateWifiName();
            }
        } else if (requestCode == 4) {
            // Code 4 starts mirroring once every result is granted.
            boolean permission = false;
            for (int granted : grantResults) {
                if (granted != PackageManager.PERMISSION_GRANTED) {
                    permission = true;
                    break;
                }
            }
            if (permission) {
                ToastHelper.show(appContext, "您录制音频的权限");
            } else {
                startMirror();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The manager is fetched from the application context before views are bound. The receiver
        // is registered last, since its broadcasts write to wifiNameText.
        super.onViewCreated(view, savedInstanceState);
        if (getContext() != null) {
            Context context = getContext().getApplicationContext();
            appContext = context;
            castManager = CastManager.getInstance(context);
        }
        initViews(view);
        bindClickListeners();
        registerWifiReceiver();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Spins the browse icon and checks three permissions, where -1 is PERMISSION_DENIED. If any is
     * missing, all three are requested with code 1. Discovery is started either way whenever a
     * manager exists.
     */
    public void startBrowse() {
        if (getContext() == null) return;
        Animation rotaAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.browse_rotation);
        if (rotaAnimation != null) {
            browseIcon.startAnimation(rotaAnimation);
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) == -1
                || ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1
                || ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) == -1) {
            if (getActivity() != null) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }
        } else {
            if (!permissionsRequested) {
                addCastListener();
                permissionsRequested = true;
            }
            updateWifiName();
        }
        CastLogger.debug(TAG, "btn_browse click");
        if (castManager != null) {
            // Marks discovery as running again so the next devices-found event logs and clears it.
            if (!searching) {
                searching = true;
            }
            castManager.browse(0);
        } else {
            ToastHelper.show(appContext, "权限不够");
        }
    }

    /**
     * Lets the host close the device panel; it is a no-op if the panel is already hidden.
     */
    public void hidePanel() {
        if (devicePanel.getVisibility() == View.VISIBLE) {
            devicePanel.setVisibility(View.GONE);
        }
    }

    public boolean isPanelVisible() {
        return devicePanel.getVisibility() == View.VISIBLE;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // This and the next two lifecycle overrides each call super first and then report the
        // event to the analytics helper.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
