/*
 * Reads the phone's current Wi-Fi name once, when the dialog is created, and shows it. On confirm
 * it hands that name and the typed password to BluetoothMirrorManager, then closes. Without a
 * known network it shows a warning and stays open.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.branenex.client.databinding.DialogMirrorConfigWifiBinding;

import app.util.ToastUtils;
import mirror.ble.BluetoothMirrorManager;

/**
 * Asks for the password of the Wi-Fi the phone is on and sends both to the mirror, which then
 * joins that network.
 */
public class ScanDialog extends Dialog {
    private DialogMirrorConfigWifiBinding binding;

    public ScanDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogMirrorConfigWifiBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Captured once: joining another network while the dialog is open does not update it.
        String ssid = currentSsid();
        binding.wifiSsidTv.setText(ssid);
        binding.ivClose.setOnClickListener(v -> dismiss());
        binding.tvConfirm.setOnClickListener(v -> onConfirm(ssid));
    }

    private void onConfirm(String ssid) {
        String pwd = binding.wifiPwd.getText().toString();
        if (TextUtils.isEmpty(ssid)) {
            binding.wifiWarnTv2.setVisibility(View.VISIBLE);
            ToastUtils.show("请先连接 Wi-Fi");
            return;
        }
        // The password is sent exactly as typed, even when empty.
        BluetoothMirrorManager.getInstance().sendWifiInfo(ssid, pwd);
        dismiss();
    }

    private String currentSsid() {
        // Taken from the application context, as WifiManager is an app-wide service.
        WifiManager wifi = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return "";
        }
        WifiInfo info = wifi.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // Android reports UNKNOWN_SSID when the name is unavailable; it is treated like having no
        // network.
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // Names come wrapped in quotes when they decode as text, so "\"Home\"" becomes "Home"; the
        // length check keeps a lone quote from throwing.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
