/*
 * Settings screen for the signed-in user: it wires every settings row to one click handler, loads
 * the switch states from preferences and shows the masked phone number and WeChat bind state from
 * the cached user profile. The push and recommend switches save to preferences and report to the
 * server on every change. The two auto switches store a flag plus a timestamp and read back as off
 * once that timestamp is older than the expiry constant. WeChat binding, unbinding and logout go
 * through two lazily built bottom dialogs whose buttons come back into the same onClick.
 */
package com.branenex.client.views.my;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.AppConstants;
import app.util.AppUtil;
import app.util2.LogUtil;
import app.util.NetworkUtils;
import app.util.PrefsUtils;
import app.util.WxApiHolder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.mobile.auth.R;
import com.branenex.client.MyApplication;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.Statistics;
import com.branenex.client.third_party.samsunghealth.SamsungHealthHelper;
import com.branenex.client.views.web.BaseWebViewActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 设置
 */
@QAPMInstrumented
public class SettingsActivity extends BaseModelActivity implements View.OnClickListener {
    private TextView actionBarTitle;
    private SwitchCompat pushSwitch;
    private SwitchCompat recommendSwitch;
    private SwitchCompat autoControlSwitch;
    private SwitchCompat autoSpeedSwitch;
    private TextView wechatStatusText;
    private TextView phoneText;
    /**
     * Holds the masked form after refreshUserInfo; stays empty when the profile has no
     * 11-character phone.
     */
    private String phone = "";
    /**
     * Cached from the user profile so a successful unbind can also clear its WeChat flag.
     */
    private Statistics statistics;
    /**
     * Decides what the WeChat row does: when true it opens the dialog whose confirm unbinds, when
     * false it sends a new auth request.
     */
    private boolean isWechatConnected = false;
    /**
     * Created on the first tap of the health permission row and disconnected in onDestroy.
     */
    private SamsungHealthHelper<Object> loadingHelper;
    private Dialog unbindDialog;
    private Dialog logoutDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newPresent() {
        return null;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts, which cannot start an
     * activity in their own task.
     */
    public static void start(Context from) {
        Intent intent = new Intent(from, SettingsActivity.class);
        if (!(from instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    private void initView() {
        View actionBar = findViewById(R.id.action_bar);
        actionBar.findViewById(R.id.action_bar_back_icon).setOnClickListener(this);
        actionBarTitle = (TextView) actionBar.findViewById(R.id.action_bar_title);
        actionBarTitle.getPaint().setFakeBoldText(true);
        actionBarTitle.setText(R.string.text_title_settings);
        findViewById(R.id.wechat_status_layout).setOnClickListener(this);
        phoneText = findViewById(R.id.phone_text);
        wechatStatusText = findViewById(R.id.wechat_status_text);
        findViewById(R.id.wechat_layout).setOnClickListener(this);
        findViewById(R.id.help_layout).setOnClickListener(this);
        findViewById(R.id.about_layout).setOnClickListener(this);
        findViewById(R.id.unregister_layout).setOnClickListener(this);
        findViewById(R.id.notification_permission_layout).setOnClickListener(this);
        findViewById(R.id.push_layout).setOnClickListener(this);
        findViewById(R.id.recommend_layout).setOnClickListener(this);
        findViewById(R.id.auto_control_layout).setOnClickListener(this);
        findViewById(R.id.health_permission_layout).setOnClickListener(this);
        findViewById(R.id.auth_list_layout).setOnClickListener(this);
        pushSwitch = findViewById(R.id.push_button);
        recommendSwitch = findViewById(R.id.recommend_button);
        autoControlSwitch = findViewById(R.id.auto_control_button);
        autoSpeedSwitch = findViewById(R.id.auto_speed_button);
        // The push switch defaults to on and the recommend switch to off when nothing has been
        // saved yet.
        boolean push = (boolean) PrefsUtils.get(MyApplication.getInstance(), "push_switch", true);
        boolean recommend = (boolean) PrefsUtils.get(MyApplication.getInstance(), "recommend_switch", false);
        // Each time the screen opens, both stored states are saved again and reported to the
        // server, whether or not they changed.
        applyRecommendSwitch(recommend);
        applyPushSwitch(push);
        // The checked states are set before any listener is attached, so these calls do not fire
        // onPushSwitchChanged or onRecommendSwitchChanged a second time.
        pushSwitch.setChecked(push);
        recommendSwitch.setChecked(recommend);
        recommendSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onRecommendSwitchChanged(buttonView, isChecked));
        pushSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onPushSwitchChanged(buttonView, isChecked));
        boolean isAuto = (boolean) PrefsUtils.get(MyApplication.getAppContext(), "is_auto_control", false);
        // If the timestamp was never saved, the default is the current time, so the difference is
        // zero or a few milliseconds. Both keys are written together in saveAutoControl, so in
        // that case isAuto is also its default false and the switch ends up unchecked either way.
        long lastShowDialogTime = (long) PrefsUtils.get(MyApplication.getAppContext(), "show_auto_dialog", Calendar.getInstance().getTimeInMillis());
        long differValue = Calendar.getInstance().getTimeInMillis() - lastShowDialogTime;
        // A saved choice stays on only inside the expiry window. For example, if the expiry were
        // one hour and the timestamp is two hours old, the switch shows off even though
        // is_auto_control is still true.
        if (differValue == 0 || differValue > AppConstants.TimeConstants.AUTO_CONTROL_EXPIRY) {
            autoControlSwitch.setChecked(false);
        } else {
            autoControlSwitch.setChecked(isAuto);
        }
        // Each user toggle saves the new value and restarts the expiry window from now.
        autoControlSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                saveAutoControl(b);
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });

        boolean isAutoSpeed = (boolean) PrefsUtils.get(MyApplication.getAppContext(), "is_auto_speed_control", false);
        long lastShowAutoSpeedTime = (long) PrefsUtils.get(MyApplication.getAppContext(), "show_auto_speed_dialog", Calendar.getInstance().getTimeInMillis());
        long differSpeedValue = Calendar.getInstance().getTimeInMillis() - lastShowAutoSpeedTime;
        // Same expiry rule as the auto control switch, using its own flag and timestamp keys.
        if (differSpeedValue == 0 || differSpeedValue > AppConstants.TimeConstants.AUTO_CONTROL_EXPIRY) {
            autoSpeedSwitch.setChecked(false);
        } else {
            autoSpeedSwitch.setChecked(isAutoSpeed);
        }
        autoSpeedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                saveAutoSpeedControl(b);
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);

            }
        });
        findViewById(R.id.tv_open_af).setVisibility(View.GONE);
    }


    /**
     * The flag and the time of the change are written together; initView compares that time with
     * AUTO_CONTROL_EXPIRY to decide whether the flag still counts.
     */
    private void saveAutoControl(boolean b) {
        PrefsUtils.put(MyApplication.getAppContext(), "is_auto_control", b);
        long time = Calendar.getInstance().getTimeInMillis();
        PrefsUtils.put(MyApplication.getAppContext(), "show_auto_dialog", time);
    }

    private void saveAutoSpeedControl(boolean b) {
        PrefsUtils.put(MyApplication.getAppContext(), "is_auto_speed_control", b);
        long time = Calendar.getInstance().getTimeInMillis();
        PrefsUtils.put(MyApplication.getAppContext(), "show_auto_speed_dialog", time);
    }

    /**
     * When already bound, this opens the dialog whose confirm button unbinds. Otherwise it sends a
     * WeChat auth request, and this class does not handle the answer.
     */
    private void startWechatBind() {
        if (isWechatConnected) {
            showLogoutDialog(true);
        } else {
            // send oauth request
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state is "fitapp_" followed by a random double in the range 0 to under 1000, so
            // each request carries a different value.
            req.state = "fitapp_" + new SecureRandom().nextDouble() * 1000 % 1000;
            WxApiHolder.getInstance().sendRequest(req);
        }
    }

    /**
     * Sends the switch type and 1 for on or 0 for off. Both callbacks are empty, so a failed
     * upload leaves the local preference as the user set it and shows nothing.
     */
    private void uploadSwitchState(boolean state, String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("state", state ? 1 : 0);
        ApiManager.getInstance().getUserConfig(params, new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String message, Object response) {

            }

            @Override
            public void onFailed(int code, String message, Object response) {

            }
        });
    }

    /**
     * Runs only for user changes and for programmatic changes after initView has attached the
     * listener, including the row taps in onClick.
     */
    @SensorsDataInstrumented
    private void onRecommendSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        applyRecommendSwitch(isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @SensorsDataInstrumented
    private void onPushSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        applyPushSwitch(isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    private void uploadPushSwitch(boolean state) {
        uploadSwitchState(state, "push");
    }

    /**
     * The preference is saved first and the upload is started after it. The server reply does not
     * change the stored value.
     */
    private void applyPushSwitch(boolean state) {
        PrefsUtils.put(MyApplication.getInstance(), "push_switch", state);
        uploadPushSwitch(state);
    }

    private void uploadRecommendSwitch(boolean state) {
        uploadSwitchState(state, "recommend");
    }

    private void applyRecommendSwitch(boolean state) {
        PrefsUtils.put(MyApplication.getInstance(), "recommend_switch", state);
        uploadRecommendSwitch(state);
    }

    /**
     * The package name and uid are passed both under the android.provider extra keys and under
     * app_package and app_uid.
     */
    private void openNotificationSettings() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("android.provider.extra.APP_PACKAGE", MyApplication.getInstance().getPackageName());
        intent.putExtra("android.provider.extra.CHANNEL_ID",
                MyApplication.getInstance().getApplicationInfo().uid);
        intent.putExtra("app_package", MyApplication.getInstance().getPackageName());
        intent.putExtra("app_uid", MyApplication.getInstance().getApplicationInfo().uid);
        // resolveActivity keeps startActivity from throwing when no settings screen handles the
        // action. In that case a toast tells the user to find the setting manually.
        if (intent.resolveActivity(MyApplication.getAppContext().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            AppUtil.showToast(SettingsActivity.this, "不支持跳转，请自行在设置中查找相关设置");
        }
    }


    /**
     * Reads only the cached profile and makes no network call. When there is no profile,
     * isWechatConnected keeps its last value and only the status text is refreshed.
     */
    private void refreshUserInfo() {
        if (ApiManager.getInstance().getUserProfile() != null) {
            if (ApiManager.getInstance().getUserProfile().getPhone() != null) {
                phone = ApiManager.getInstance().getUserProfile().getPhone();
                if (phone.length() == 11) {
                    // Masks the middle four digits. For example, "12345678901" becomes
                    // "123****8901". A phone of any other length leaves phoneText unchanged.
                    phone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
                    phoneText.setText(phone);
                }
            }
            if (ApiManager.getInstance().getUserProfile().getStatistics() != null) {
                statistics = ApiManager.getInstance().getUserProfile().getStatistics();
                if (statistics != null) {
                    isWechatConnected = statistics.getIs_connected_wechat();
                }
            }
        }
        wechatStatusText.setText(isWechatConnected ? "已绑定" : "未绑定");
    }


    /**
     * Checks connectivity first and shows the no-connection toast without calling the server. On
     * success, the label, the flag and the cached statistics are all set to not bound, so the next
     * tap on the WeChat row sends a fresh auth request.
     */
    private void unbindWechat() {
        if (!NetworkUtils.isNetworkConnected(SettingsActivity.this)) {
            AppUtil.showToast(getApplicationContext(), getResources().getString(R.string.error_no_internet_connection));
            return;
        }
        ApiManager.getInstance().connectWechat(new ResponseCallback<String>() {
            @Override
            public void onFailed(int code, String message, Object response) {
                AppUtil.showToast(SettingsActivity.this, "未绑定过微信");
            }

            @Override
            public void onSucceed(int code, String message, String response) {
                AppUtil.showToast(SettingsActivity.this, "解绑成功");
                wechatStatusText.setText("未绑定");
                isWechatConnected = false;
                if (statistics == null) return;
                statistics.setIs_connected_wechat(false);
            }
        });
    }

    /**
     * Inflated once and reused afterwards. Touches outside do not close it, so only its two
     * buttons do. Confirm logs the user out and closes this screen; cancel only dismisses the
     * dialog.
     */
    private void showUnbindDialog(boolean isShow) {
        if (unbindDialog == null) {
            View content = getLayoutInflater().inflate(R.layout.layout_dialog_unbind, null);
            content.findViewById(R.id.tv_cancel).setOnClickListener(this);
            content.findViewById(R.id.tv_confirm).setOnClickListener(this);
            unbindDialog = new Dialog(this, R.style.BottomDialog);
            unbindDialog.setContentView(content);
            unbindDialog.setCanceledOnTouchOutside(false);
        }
        if (isShow) {
            unbindDialog.show();
        } else {
            unbindDialog.dismiss();
        }

    }

    /**
     * Built lazily like the unbind dialog. Its confirm button starts unbindWechat and dismisses
     * the dialog without waiting for the server reply.
     */
    private void showLogoutDialog(boolean isShow) {
        if (logoutDialog == null) {
            View content = getLayoutInflater().inflate(R.layout.layout_dialog_logout, null);
            content.findViewById(R.id.btn_cancel).setOnClickListener(this);
            content.findViewById(R.id.btn_confirm).setOnClickListener(this);
            logoutDialog = new Dialog(this, R.style.BottomDialog);
            logoutDialog.setContentView(content);
            logoutDialog.setCanceledOnTouchOutside(false);
        }
        if (isShow) {
            logoutDialog.show();
        } else {
            logoutDialog.dismiss();
        }

    }

    private void openUnregisterPage() {
        UnregisterReasonActivity.start(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true, .2f).init();
    }

    /**
     * Handles rows, switches and the buttons of both dialogs. Every exit path, including the two
     * early returns, calls trackViewOnClick and onClickEventExit so that each onClickEventEnter is
     * matched.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.action_bar_back_icon:
                finish();
                break;
            case R.id.wechat_status_layout:
                showUnbindDialog(true);
                break;
            case R.id.wechat_layout:
                if (!WxApiHolder.getInstance().isWxInstalled()) {
                    AppUtil.showToast(this, "手机未安装微信");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    QAPMActionInstrumentation.onClickEventExit();
                    return;
                }
                startWechatBind();
                break;
            case R.id.help_layout:
                BaseWebViewActivity.startWithUrl(this, ApiManager.helpUrl);
                break;
            case R.id.about_layout:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.unregister_layout:
                openUnregisterPage();
                break;
            // Flipping the switch fires its change listener, so tapping the row saves and uploads
            // exactly as tapping the switch does.
            case R.id.push_layout:
                pushSwitch.setChecked(!pushSwitch.isChecked());
                break;
            case R.id.recommend_layout:
                recommendSwitch.setChecked(!recommendSwitch.isChecked());
                break;
            case R.id.notification_permission_layout:
                openNotificationSettings();
                break;
            case R.id.tv_cancel:
                showUnbindDialog(false);
                break;
            // The dialog is dismissed before finish so it does not outlive the activity, and
            // logout2 clears the session before the screen closes.
            case R.id.tv_confirm:
                showUnbindDialog(false);
                logout2();
                finish();
                break;
            case R.id.btn_cancel:
                showLogoutDialog(false);
                break;
            case R.id.btn_confirm:
                unbindWechat();
                showLogoutDialog(false);
                break;
            case R.id.health_permission_layout:
                // The helper is created lazily with argument 3, initialized once and reused on
                // later taps.
                if (loadingHelper == null) {
                    loadingHelper = new SamsungHealthHelper<>(3);
                    loadingHelper.initialize(this);
                }
                loadingHelper.showDefaultJumpDialog();
                break;
            case R.id.auth_list_layout:

                // The tag lookup stops a second popup from being stacked when the row is tapped
                // again while one is showing.
                if (getSupportFragmentManager().findFragmentByTag("authCodePopWindow") != null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    QAPMActionInstrumentation.onClickEventExit();
                    return;
                }

                AuthCodePopWindow popWindow = new AuthCodePopWindow();
                popWindow.setReloadListener(() -> onAuthCodeDismissed());
                popWindow.show(getSupportFragmentManager(), "authCodePopWindow");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    private static void onAuthCodeDismissed() {

    }

    /**
     * Unregisters push and calls logout before the token is cleared and the profile set to null.
     * clearAll then wipes every stored preference, including the switch states read by initView.
     */
    private void logout2() {
        LogUtil.logDebug("SettingsActivity", "logout()");
        ApiManager.getInstance().unregisterPush();
        ApiManager.getInstance().logout();
        ApiManager.getInstance().setToken2("");
        ApiManager.getInstance().setUserProfile(null);
        PrefsUtils.clearAll(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // initView must run before refreshUserInfo, because refreshUserInfo writes to phoneText
        // and wechatStatusText, which initView looks up.
        initView();
        refreshUserInfo();
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // The helper exists only if the health row was tapped, hence the null check.
        if (loadingHelper != null) {
            loadingHelper.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
