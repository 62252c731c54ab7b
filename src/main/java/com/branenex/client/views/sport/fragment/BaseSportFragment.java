/*
 * Drives the sport screen from a Bluetooth device session: connection events and device data come
 * in through two listeners and are turned into icon, view and dialog changes. The device-status
 * listener built by initDeviceListener reacts to events 200 to 203 by updating the Bluetooth icons
 * and showing toasts, and after event 203 it schedules onDeviceStart. The model listener sends
 * heart-rate and speed data to the subclass hooks and every other status code to handleErrorCode,
 * which calls updateControlIcon and updateConnectState. Those methods share the isRunning,
 * isFirstStart, startTime and hasConnected fields. Subclasses supply the views and the abstract
 * hooks, and they must assign the view fields and controller before callbacks arrive, because
 * these are dereferenced without null checks.
 */
package com.branenex.client.views.sport.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.device.events.DeviceStatusListener;
import app.device.events.ModelListener;
import app.util.AppUtil;
import app.util.BluetoothUtils;
import app.util.ColorUtils;
import app.util.LoadingToast;
import util.Logger2;
import app.util.PrefsUtils;
import app.util.SensorsTracker;
import app.util.ToastUtils;

import com.brinetor.SPAXDevice;
import com.brinetor.SpaxBleManager;
import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillDataInfo;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.views.dialog.PromptDialog;
import com.branenex.client.views.living.BlueToothFragment;
import com.branenex.client.widget.ConfirmDialog;
import com.branenex.client.widget.QrScanDialog;
import com.zennovan.frame.baseui.mvp.ViewAttachable;

import heartrate.HeartRateHandler;

import java.util.Date;
import java.util.HashMap;

import flags.FlagUtils;

/**
 * 主要运动页
 */
public abstract class BaseSportFragment<P extends ViewAttachable> extends BaseModelFragment<P> {
    /**
     * Set true on connect_start and false on pause or stop. updateBluetoothIcons also clears it
     * when a device that is not a heart-rate device reports a connection change.
     */
    protected boolean isRunning;

    protected int lastStatus;
    protected int lastCode;
    /**
     * Set true on event 203 and never cleared in this class. exitOrFinish checks it to decide
     * whether a sport record is finished.
     */
    protected boolean hasConnected;
    /**
     * Assigned outside this class. updateBluetoothIcons calls setVisible(true) on it without a
     * null check.
     */
    protected HeartRateHandler controller;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment.
     * unlockThenRun posts its runnable here.
     */
    protected Handler handler = new Handler();
    protected TreadmillDataInfo treadmillData;
    /**
     * Captured once, on the first connect_start while isFirstStart is still true.
     */
    protected Date  startTime;
    /**
     * Chooses between the stop and the pause state before and after the first start. The first
     * connect_start clears it.
     */
    protected boolean isFirstStart = true;
    /**
     * Null until initDeviceListener runs.
     */
    protected DeviceStatusListener connectListener ;
    /**
     * Replaced on each showBluetoothFragment call. Calls to it are guarded by null checks.
     */
    protected BlueToothFragment bluetoothFragment;
    /**
     * Only dismissed here, on status codes 2 and 4. It is created elsewhere.
     */
    protected PromptDialog pendingDialog;

    /**
     * Created lazily on status code 1000 and dismissed on 307.
     */
    protected PromptDialog connectingDialog;
    /**
     * Only read in this class, by exitOrFinish, which compares it against 200.
     */
    protected float distance = 0;

    /**
     * Holds the last string passed to updateConnectState.
     */
    protected String connectState;
    protected ImageView bluetoothIcon;
    protected ImageView statusIcon;
    protected ImageView controlIcon;
    protected ViewGroup bluetoothContainer;


    /**
     * Hides the countdown view, the progress view and the control icon first, then shows only what
     * the new state needs. An unrecognised string leaves all three hidden and isRunning unchanged.
     */
    public void updateConnectState(String connected) {
        connectState = connected;
        View progressView = getCountdownView();
        progressView.setVisibility(View.GONE);
        View loadingView = getProgressView();
        loadingView.setVisibility(View.GONE);
        controlIcon.setVisibility(View.GONE);

        switch (connected) {
            case "connect_start":
                // The local names are crossed: loadingView holds getProgressView(). With speed 3
                // the progress view shows; with speed 0 the countdown view shows.
                if (SpaxBleManager.getInstance().getSpeed() > 0) {
                    loadingView.setVisibility(View.VISIBLE);
                } else {
                    progressView.setVisibility(View.VISIBLE);
                }
                // The control icon is shown only when the manager reports the device as
                // connectable.
                if (SpaxBleManager.getInstance().isConnectable()) {
                    controlIcon.setVisibility(View.VISIBLE);
                }
                isRunning = true;
                if (isFirstStart) {
                    startTime = new Date();
                    isFirstStart = false;
                }
                break;
            case "connect_pause":
            case "connect_stop":
                if (SpaxBleManager.getInstance().isConnectable()) {
                    controlIcon.setVisibility(View.VISIBLE);
                }
                isRunning = false;
                break;
        }
    }

    /**
     * When all is false, the list is filtered by getDeviceType(); when true, the flag 16384 is
     * passed instead. Returns early if the fragment is detached.
     */
    protected void showBluetoothFragment(boolean all) {
        if(getActivity() == null){
            return;
        }
        bluetoothContainer.setVisibility(View.VISIBLE);
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (!all) {
            bluetoothFragment = BlueToothFragment.newInstanceWithBackground("#FF24263E", getDeviceType());
        } else {
            bluetoothFragment = BlueToothFragment.newInstanceWithBackground("#FF24263E", 16384);
        }

        transaction.setCustomAnimations(R.anim.anim_7f01007f, R.anim.anim_7f01007e);
        // The tag "BlueToothFragment" is the key removeBluetoothFragment uses to find this
        // fragment again.
        transaction.replace(R.id.bluetooth, bluetoothFragment, "BlueToothFragment");
        // Runs the transaction synchronously and does not throw if the host state is already
        // saved.
        transaction.commitNowAllowingStateLoss();
    }


    /**
     * Returns quietly when the host is missing or destroyed, and swallows any exception, so a
     * toast never breaks the caller. The success flag picks one of two resource ids for the icon.
     */
    public void showToast(boolean success, String message) {
        try {
            if (activity == null || getActivity() == null || getActivity().isDestroyed()) {
                return;
            }
            ToastUtils.showCustomToast(activity, new ToastBean("follow_toast", success ?
                    2131624218 : 2131624217, "", message));
        } catch (Exception E) {
            return;
        }

    }

    /**
     * Maps the manager's secondary int onto the UI. Values 8 and 7 mean start. Values 5, 0, 1 and
     * 2 mean stop before the first start and pause after it. Any other value leaves the UI
     * unchanged, and exceptions are swallowed.
     */
    public void syncConnectState() {
       try{
            if (SpaxBleManager.getInstance().getSecondaryInt() == 8 || SpaxBleManager.getInstance().getSecondaryInt() == 7) {

                updateControlIcon("connect_start");
                updateConnectState("connect_start");
            } else if ((SpaxBleManager.getInstance().getSecondaryInt() == 5 ) || (SpaxBleManager.getInstance().getSecondaryInt() == 0)) {
                if (isFirstStart) {
                    updateControlIcon("connect_stop");
                    updateConnectState("connect_stop");

                } else {
                    updateControlIcon("connect_pause");
                    updateConnectState("connect_pause");

                }


            } else if (SpaxBleManager.getInstance().getSecondaryInt() == 1 || SpaxBleManager.getInstance().getSecondaryInt() == 2) {
                if (isFirstStart) {
                    updateControlIcon("connect_stop");
                    updateConnectState("connect_stop");
                } else {
                    updateControlIcon("connect_pause");
                    updateConnectState("connect_pause");
                }

            }


       }catch (Exception e){

       }

    }
    private void showHuaweiDialog(){
        if (getActivity() == null) {
            return;
        }
        // The window background is set after show(), and only if the dialog has a window. The
        // drawable is a fully transparent color.
        QrScanDialog huaweiDialog = new QrScanDialog(getActivity());
        huaweiDialog.show();

        Window window = huaweiDialog.getWindow();
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Shows a confirm dialog titled with the given code. Its confirm button only dismisses it.
     */
    private void showDeviceErrorDialog(String code) {
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.show();
        confirmDialog.setTitle("设备错误:" + code);
        confirmDialog.setConfirmText("确定");
        confirmDialog.setOnYesClickListener(()->{
            dismissDialog(confirmDialog);
        });
    }


    /**
     * Picks one image per state. An unknown state leaves the current image in place.
     */
    public void updateControlIcon(String state) {
        switch (state) {
            case "connect_stop":
                controlIcon.setImageResource(2131625102);
                break;
            case "connect_pause":
                controlIcon.setImageResource(2131625100);

                break;
            case "connect_start":
                controlIcon.setImageResource(2131625101);
                break;
        }
    }

    /**
     * A disabled adapter takes precedence over both flags. When isHeart is true, a connection sets
     * bluetoothIcon according to whether the current device's scanType carries getDeviceType(). No
     * connection sets statusIcon and shows controller. When isHeart is false, a connection stops
     * the run and hides the views; otherwise statusIcon is set.
     */
    public void updateBluetoothIcons(boolean isHeart, boolean isConnected) {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            bluetoothIcon.setImageResource(2131624639);
            statusIcon.setImageResource(2131624647);
        } else if (isHeart) {
            if (isConnected) {
                SPAXDevice device = SpaxBleManager.getInstance().getCurrentDevice();
                if (device != null && FlagUtils.hasFlag(device
                        .getScanType(), getDeviceType())) {
                    bluetoothIcon.setImageResource(2131624640);
                } else {
                    bluetoothIcon.setImageResource(2131624639);
                }
            } else {
                statusIcon.setImageResource(2131624648);
                controller.setVisible(true);
            }
        } else {
            if (isConnected) {
                isRunning = false;
                bluetoothIcon.setImageResource(2131624639);
                getCountdownView().setVisibility(View.GONE);
                getProgressView().setVisibility(View.GONE);
                controlIcon.setVisibility(View.GONE);
            } else {
                statusIcon.setImageResource(2131624647);
            }
        }

        // Lets an open device list redraw itself after any icon change.
        if (bluetoothFragment != null) {
            bluetoothFragment.refreshAdapters();
        }
    }

    /**
     * Empty hook. messageListener calls it with the raw speed value from code 303.
     */
    public void onSpeedUpdate(float speed) {
    }

    /**
     * 进行某些设备解锁操作，再执行 runnable 中的任务
     */
    public void unlockThenRun(Runnable runnable) {
        // Only device model 33 goes through the unlock checks. For every other device, the
        // runnable is posted immediately below.
        SpaxBleManager manager = SpaxBleManager.getInstance();
        if (manager.getCurrentDevice() != null) {
            if (manager.getCurrentDevice().getDeviceModel() == 33) {
                HashMap<String, String> xxx = manager.getDeviceInfo();
                String unlockTag = manager.getDeviceName();
                Logger2.info(BaseSportFragment.class.getSimpleName(), "unlockTag = " + (unlockTag == null ? "NULL" : unlockTag));
                // A device name containing "unlock" is taken to need no unlock step, so the
                // runnable is posted at once.
                if(!TextUtils.isEmpty(unlockTag) && unlockTag.contains("unlock")) {
                    Logger2.info(BaseSportFragment.class.getSimpleName(), "不需要解锁");
                } else {
                    // When the device info map holds "hw_control" equal to "1", the unlock is
                    // skipped and the runnable is still posted.
                    if(xxx!=null && xxx.containsKey("hw_control") && "1".equals(xxx.get("hw_control"))) {
                        Logger2.info(BaseSportFragment.class.getSimpleName(), "map.containsKey 有问题，未进行解锁");
                    } else {
                        String macAddress = manager.getCurrentDevice().getMacAddress2();
                        // Reads the value stored under the device MAC, the same key that
                        // handleQrCodeResult writes after a successful scan.
                        String deviceinfo = (String) PrefsUtils.get(MyApplication.getAppContext(), macAddress, "");
                        if (!TextUtils.isEmpty(deviceinfo) && deviceinfo != null && deviceinfo.length() > 0) {
                            Logger2.info(BaseSportFragment.class.getSimpleName(), "scanNfcUnlock() " + deviceinfo);
                            manager.getCurrentDevice().onNameUpdated(deviceinfo);
                            // This is the only path that delays: the stored info is pushed to the
                            // device, and the task runs 500 ms later.
                            handler.postDelayed(runnable, 500);
                            return;
                        } else {
                            Logger2.info(BaseSportFragment.class.getSimpleName(), "showControlHuaweiDlg() unlockCode is NULL");
                            // With nothing stored, the scan dialog opens, and execution still
                            // falls through to post the runnable.
                            showHuaweiDialog();
                        }
                    }
                }
            }
        }


        handler.post(runnable);
    }


    /**
     * Runs two switches over the same code. Their case values do not overlap, so each code is
     * handled by at most one case.
     */
    private void handleErrorCode(StatusCode statusCode) {
        Logger2.error(BaseSportFragment.class.getSimpleName(), "doErrorCode:" + statusCode.getCode());
        switch (statusCode.getCode()) {
            case 8:
            case 65:
                if (isFirstStart) {
                    updateControlIcon("connect_stop");
                    updateConnectState("connect_stop");

                } else {
                    updateControlIcon("connect_pause");
                    updateConnectState("connect_pause");
                }

                // The error dialog appears only for names starting with "E0". Other codes in this
                // case only change the state.
                if (statusCode.getName() != null && statusCode.getName().startsWith("E0")) {
                    showDeviceErrorDialog(statusCode.getName());
                }

                break;
            case 2:
            case 4:
                updateControlIcon("connect_start");
                updateConnectState("connect_start");
                // Codes 2 and 4 move the UI to the start state and close any pending dialog that
                // is showing.
                if (pendingDialog != null && pendingDialog.isShowing()) {
                    pendingDialog.dismiss();
                }

                break;
        }
        switch (statusCode.getCode()) {
            case 1000:
                // An existing dialog that is hidden is reshown as is. Otherwise the dialog is
                // created if needed, made non-cancelable, wired to exitOrFinish, and shown.
                if ((connectingDialog != null) && (!connectingDialog.isShowing())) {
                    connectingDialog.show();
                } else {
                    if (getActivity() == null) {
                        // This break leaves the switch, so a detached fragment also skips the
                        // state and distance updates below.
                        break;
                    }
                    if (connectingDialog == null) {
                        connectingDialog = new PromptDialog(getActivity());
                    }
                    connectingDialog.setActivityMode(getActivity(), 1);
                    connectingDialog.setCanceledOnTouchOutside(false);
                    connectingDialog.setCancelable(false);
                    connectingDialog.setListener(this::exitOrFinish);
                    connectingDialog.show();
                }

                if (isFirstStart) {
                    updateConnectState("connect_stop");
                    updateControlIcon("connect_stop");

                } else {
                    updateConnectState("connect_pause");
                    updateControlIcon("connect_pause");
                }

                // Resets the shown distance to 0 after the stop or pause state is applied.
                onDistanceUpdate(0);
                break;
            case 307:
                if (connectingDialog != null) {
                    connectingDialog.dismiss();
                }
                // Code 307 closes the connecting dialog. Secondary int 8 resumes the start state;
                // any other value pauses.
                if (SpaxBleManager.getInstance().getSecondaryInt() == 8) {
                    updateConnectState("connect_start");
                    updateControlIcon("connect_start");
                } else {
                    updateConnectState("connect_pause");
                    updateControlIcon("connect_pause");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Must run before connectListener is registered anywhere. Until then the field is null.
     */
    protected void initDeviceListener(){
        connectListener = new DeviceStatusListener() {

            // Runs from the delayed post after event 203. It skips onDeviceStart if the link
            // dropped during the delay.
            private void onStartDelay(){
                if(SpaxBleManager.getInstance().getConnectionState() == BluetoothProfile.STATE_DISCONNECTED){
                    return;
                }

                onDeviceStart();
            }

            @Override
            public void onStatus(int event, SPAXDevice device, Object data) {
                if (event == 200) {
                    // The flag 16384 in the device's scanType separates heart-rate devices. Only
                    // other devices reset the distance.
                    boolean isHeartRate = FlagUtils.hasFlag(16384, device.getScanType());
                    if (!isHeartRate) {
                        onDistanceUpdate(0);
                    }

                    if (SpaxBleManager.getInstance().getConnectionState() != BluetoothProfile.STATE_CONNECTED) {
                        if(AppUtil.isTopActivity(getActivity())){
                            // The toast shows only while not connected, with the host activity on
                            // top and no data attached to the event.
                            if (data == null) {
                                LoadingToast.createToast(getContext(), "蓝牙连接中", 0, 1).show();
                                Logger2.error(BaseSportFragment.class.getSimpleName(), "onConnecting:" + device.getMacAddress2());
                            }
                        }

                    }

                    updateBluetoothIcons(false, !isHeartRate);

                } else if (event == 201) {
                    // Event 201 is ignored entirely, icons included, unless data is an Integer
                    // reason.
                    if (!(data instanceof Integer)) {
                        return;
                    }
                    int reason = (int) data;
                    boolean isHeartRate = FlagUtils.hasFlag(16384, device.getScanType());
                    updateBluetoothIcons(false, !isHeartRate);
                    if (!isHeartRate) {
                        onDistanceUpdate(0);
                    }
                    if(AppUtil.isTopActivity(getActivity())){
                        // Reason 106, or a device that supports reconnect, gets one message.
                        // Reasons 100, 102 and 103 get another. Any other reason gets a heart-rate
                        // or a general failure message, depending on the scanType flag.
                        if (reason == 106 || device.supportsReconnect()) {
                            LoadingToast.createToast(getContext(), "暂不支持当前机型", 0, 0).show();
                        } else if (reason == 103 || reason == 102 || reason == 100) {
                            LoadingToast.createToast(getContext(), "跑步机被占用，请断开其他手机连接后重新尝试连接", 0, 0).show();
                        } else {
                            if (FlagUtils.hasFlag(device.getScanType(), 16384)) {
                                LoadingToast.createToast(getContext(), "心率设备连接失败，无法记录心率", 0, 0).show();
                            } else {
                                LoadingToast.createToast(getContext(), "蓝牙连接失败，请尝试重新连接", 0, 0).show();
                            }
                        }
                    }

                    Logger2.error(BaseSportFragment.class.getSimpleName(), "onConnectedError:" + device.getMacAddress2() + "==" + reason);


                } else if (event == 202) {
                    // Any exception from the toast is swallowed, so the icon update and log below
                    // still run.
                    try {
                        if(AppUtil.isTopActivity(getActivity())){
                            LoadingToast.createToast(getContext(), "蓝牙已断开，请尝试重新连接", 0, 0).show();
                        }
                    }catch (Exception e){

                    }

                    boolean isHeartRate = FlagUtils.hasFlag(16384, device.getScanType());
                    updateBluetoothIcons(false, !isHeartRate);
                    Logger2.error(BaseSportFragment.class.getSimpleName(), "onDisconnected:" + device.getMacAddress2());
                } else if (event == 203) {
                    if (bluetoothFragment != null) {
                        bluetoothFragment.onConnectSuccess(device);
                    }
                    onBluetoothConnected();

                    // Model 3 waits 5000 ms before onDeviceStart; every other model waits 1800 ms.
                    long delay = device.getDeviceModel() == 3 ?  5000 : 1800;
                    Logger2.error(BaseSportFragment.class.getSimpleName(), "onConnected:" + SpaxBleManager.getInstance().getSecondaryInt());

                    hasConnected = true;
                    // This local Handler shadows the field and binds to the Looper of the thread
                    // delivering the callback.
                    Handler handler = new Handler();
                    handler.postDelayed(() ->  {
                        onStartDelay();
                    }, delay);

                    boolean isHeartRate = FlagUtils.hasFlag(16384, device.getScanType());
                    // Passes isHeart true, so a heart-rate device lands in the not-connected
                    // branch and shows controller.
                    updateBluetoothIcons(true, !isHeartRate);

                    try{
                        if(AppUtil.isTopActivity(getActivity())) {
                            // Only events without data show the success toast, send the
                            // device_link tracking event and close the device list.
                            if (data == null) {
                                LoadingToast.createToast(getContext(), "蓝牙已连接成功", 0, 0).show();
                                HashMap<String, Object> properties = new HashMap<>();
                                properties.put("link_method", "蓝屏连接蓝牙");
                                properties.put("link_bluetooth_source", "运动场运动页");
                                properties.put("link_device_protocol", BluetoothUtils.getLinkType(device));
                                SensorsTracker.getInstance().trackMap("device_link", properties);
                                removeBluetoothFragment();
                            }
                        }
                    }catch (Exception e){

                    }

                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK && data!=null){
            String code = data.getStringExtra("QrCodeResult");
            handleQrCodeResult(code);
        }

    }

    private void handleQrCodeResult(String deviceInfo){
        SpaxBleManager manager = SpaxBleManager.getInstance();
        // The scan result is accepted only for a connected device of model 33. In every other case
        // the failure toast is shown.
        if (manager.getCurrentDevice() != null &&
                manager.getCurrentDevice().getDeviceModel() == 33 &&
                manager.getCurrentDevice().getConnectState() == BluetoothProfile.STATE_CONNECTED)
        {
            String macAddress = manager.getCurrentDevice().getMacAddress2();
            if( TextUtils.isEmpty(macAddress)){
                return;
            }
            // Stores the info under the MAC, so a later unlockThenRun finds it and skips the scan
            // dialog.
            PrefsUtils.put(getContext(),macAddress,deviceInfo);
            manager.getCurrentDevice().onNameUpdated(deviceInfo);
            showToast(true,"解锁成功");
        } else {
            showToast(false, ColorUtils.getString(2131820785));
        }

    }

    /**
     * Commits even when no tagged fragment exists, then hides the container. bluetoothFragment
     * keeps its last value.
     */
    protected void removeBluetoothFragment() {
        if(getActivity() == null){
            return;
        }
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        BlueToothFragment fragment = (BlueToothFragment) getChildFragmentManager().findFragmentByTag("BlueToothFragment");
        if (fragment != null) {
            transaction.remove(fragment);
            transaction.setCustomAnimations(R.anim.anim_7f01007f, R.anim.anim_7f01007e);
        }
        transaction.commitNowAllowingStateLoss();
        bluetoothContainer.setVisibility(View.GONE);
    }


    /**
     * Called only from the delayed task after event 203, and only while the manager is not
     * disconnected.
     */
    public abstract void onDeviceStart();


    public abstract void onHeartRateUpdate(float heartRate);

    /**
     * Receives 0 on connection resets and after code 1000, and speed divided by 10 for code 303.
     */
    public abstract void onDistanceUpdate(float distance);


    /**
     * Must return a non-null view. updateConnectState and updateBluetoothIcons hide it without
     * checks.
     */
    public abstract View getCountdownView();


    public abstract View getProgressView();

    /**
     * Called by exitOrFinish when a connection happened and distance reached 200.
     */
    public abstract void finishSport();


    /**
     * A flag value matched against the device scanType and passed to BlueToothFragment as its
     * filter.
     */
    public abstract int getDeviceType();

    /**
     *  设备蓝牙连接之后的操作
     */
    public abstract void onBluetoothConnected();

    /**
     *  设备数据更新
     */
    protected ModelListener messageListener = new ModelListener() {
        // Code 304 goes to onHeartRateUpdate and code 312 is dropped. Code 303 is split: an extra
        // of 65 gives onDistanceUpdate 6.5 and onSpeedUpdate 65.0. Any other code reaches
        // handleErrorCode only while the host activity exists and is not destroyed.
        @Override
        public void onData(StatusCode statusCode) {
            if (statusCode.getCode() == 304) {
                onHeartRateUpdate((float) statusCode.getExtra());
            } else if (statusCode.getCode() == 312) {
                // 忽略
            }else if (statusCode.getCode() == 303) {
                int speed = (int) statusCode.getExtra();
                onDistanceUpdate((float)speed / 10f);
                onSpeedUpdate((float)speed);
            } else {
                if (getActivity() != null) {
                    if (!getActivity().isDestroyed()) {
                        handleErrorCode(statusCode);
                    }
                }
            }
        }
    };


    private static  void dismissDialog(ConfirmDialog cDialog){
        cDialog.dismiss();
    }

    /**
     * Runs as the connecting dialog's listener. With hasConnected set and distance 250,
     * finishSport runs; with distance 150, the activity simply finishes.
     */
    private void exitOrFinish(){
        if(getActivity() == null || getActivity().isDestroyed() ){
            return;
        }

        if (hasConnected && distance >= 200) {
            finishSport();
        } else {
            getActivity().finish();
        }
    }

    /** Pull-to-refresh hook of the sport pages; subclasses reload what they show. */
    public void onRefresh() {
    }
}
