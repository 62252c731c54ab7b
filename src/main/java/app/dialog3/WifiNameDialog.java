/*
 * Bottom dialog that shows the SSID of the current Wi-Fi, takes its password, and passes both to
 * BluetoothMirrorManager. onCreate sets up the window, then initViews binds the layout, caps the
 * password at 16 characters, fills in the SSID and wires the confirm and close buttons. The
 * confirm button's alpha doubles as its enabled state: updateConfirmState sets 1 for a non-empty
 * password and 0.5 otherwise, and onConfirmClick sends only at exactly 1. getCurrentSsid tries
 * three sources in turn: the WifiInfo name, the active network's extra info, then the configured
 * network whose id matches the connection.
 */
package app.dialog3;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.branenex.client.R;
import com.branenex.client.databinding.DialogMirrorConfigWifiBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import java.util.List;

import app.util.AppHelper;
import app.util.FormatUtils;
import app.util.ToastUtils;

import mirror.ble.BluetoothMirrorManager;

@QAPMInstrumented
public class WifiNameDialog extends Dialog implements View.OnClickListener {

    /**
     * Null until initViews() runs from onCreate; every method that reads it relies on that order.
     */
    private DialogMirrorConfigWifiBinding binding;

    public WifiNameDialog(Context context) {
        super(context, R.style.Dialog2);
    }
    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialog_ui2);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setTitle("");
            window.setAttributes(layoutParams);
            // Together with the next line, back press and outside taps cannot close the dialog,
            // leaving the close button to disconnect and dismiss.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }

    }

    private void initViews(){
        binding = DialogMirrorConfigWifiBinding.inflate(getLayoutInflater());
        AppHelper.limitInputLength(binding.wifiPwd, 16);
        binding.wifiPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmState();
            }
        });
        // Read once when the views are built, so the name shown does not follow a network change
        // while the dialog is open.
        binding.wifiSsidTv.setText(getCurrentSsid(getContext()));
        binding.tvConfirm.setOnClickListener(this::onConfirmClick);
        binding.ivClose.setOnClickListener(this::onCancelClick);
        setContentView(binding.getRoot());
        // Initial call so the confirm button starts dimmed at 0.5 while the password is empty.
        updateConfirmState();
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        // An exact float comparison works because updateConfirmState only ever sets 1f or 0.5f;
        // the dialog stays open after sending.
        if (v.getAlpha() == 1.0F){
            // Sends the displayed SSID, which can be "" or "<unknown ssid>" when every lookup
            // failed.
            BluetoothMirrorManager.getInstance().sendWifiInfo(binding.wifiSsidTv.getText().toString(),binding.wifiPwd.getText().toString());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view){
        // Disconnects Bluetooth before dismissing, so closing the dialog also ends the mirror
        // connection.
        BluetoothMirrorManager.getInstance().disconnect();
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void updateConfirmState(){
        String pwd = binding.wifiPwd.getText().toString();
        if (FormatUtils.isNotEmpty(pwd)) {
            binding.tvConfirm.setAlpha(1f);
        } else {
            binding.tvConfirm.setAlpha(0.5f);
        }
    }

    /**
     * Returns null when the service is missing or the lookup throws; the caller checks for null
     * before use.
     */
    public NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                return cm.getActiveNetworkInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取当前连接的WiFi名称。
     */
    public String getCurrentSsid(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifiInfo = wm.getConnectionInfo();

        // Example: a name reported as "\"Lab\"" is trimmed, then the outer quotes are stripped,
        // leaving Lab.
        String ssid = (wifiInfo != null) ? wifiInfo.getSSID() : null;
        // 规范化
        ssid = (ssid != null) ? ssid.trim() : null;

        // 去掉首尾引号
        if (FormatUtils.isNotEmpty(ssid) && ssid.charAt(0) == '"' && ssid.charAt(ssid.length() - 1) == '"') {
            ssid = ssid.substring(1, ssid.length() - 1);
        }

        // 兜底：名称为空或未知时改用当前活动网络的附加信息
        if (TextUtils.isEmpty(ssid) || "<unknown ssid>".equalsIgnoreCase(ssid.trim())) {
            NetworkInfo info = getActiveNetworkInfo(context);
            // Extra info is only used for a connected Wi-Fi network; all quote marks are removed
            // from it, not just the outer ones.
            if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) {
                String extraInfo = info.getExtraInfo();
                if (extraInfo != null)
                    ssid = extraInfo.replace("\"", "");
            }
        }

        // Last fallback when both earlier sources gave nothing usable.
        if (TextUtils.isEmpty(ssid) || "<unknown ssid>".equalsIgnoreCase(ssid.trim())) {
            ssid = readConfiguredSsid(context);
        }
        // The result can be "", "<unknown ssid>", or a configured SSID returned as stored, without
        // the quote stripping above.
        return ssid;
    }


    /**
     * 用已配置网络列表配合 networkId 兜底
     */
    private String readConfiguredSsid(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) return "<unknown ssid>";
        int netId = wm.getConnectionInfo().getNetworkId();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // 没有定位权限时，直接返回空字符串
            ToastUtils.show("请打开定位权限");
            return "";
        }
        List<WifiConfiguration> configured = wm.getConfiguredNetworks();
        if (configured == null) return "<unknown ssid>";
        for (WifiConfiguration cfg : configured) {
            if (cfg.networkId == netId) {
                return cfg.SSID;
            }
        }
        return "<unknown ssid>";
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Paired with onClickEventExit, so dismiss and tracking run between the two calls.
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window is set up before the views are inflated, as in SimpleDialog.
        super.onCreate(savedInstanceState);
        setupWindow();
        initViews();

    }

}
