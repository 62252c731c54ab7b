/*
 * Second step of unregistration: it shows the hint text and asks for confirmation in a dialog
 * before sending the removal request with the chosen reason. start passes the hint and reason as
 * the "textHints" and "textReason" extras, and initData reads them back. If removeAccount
 * succeeds, the token is cleared, and after a short delay local preferences are wiped and the user
 * is sent to login. If it fails, a toast appears and the dialog closes. Two action-bar buttons
 * finish the screen, one with RESULT_CANCELED and one with RESULT_OK.
 */
package com.branenex.client.views.my;

import app.api.ApiManager;
import app.api.ResponseCallback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.mobile.auth.R;
import com.branenex.client.MyApplication;
import com.branenex.client.base.view.BaseModelActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import app.util.PrefsUtils;

@QAPMInstrumented
public class UnregisterRequestActivity extends BaseModelActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView contentView;
    private String hints;
    private String reason;
    private Dialog loadingDialog;

    /**
     * Because the work is posted with a 100 ms delay, showLoading(false) in onSucceed runs before
     * the preferences are cleared and the login redirect happens.
     */
    private void clearLocalAccount() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PrefsUtils.clearAll(MyApplication.getContext());
                ApiManager.getInstance().redirectToLogin();
            }
        }, 100);
    }

    /**
     * The dialog is built once and reused. Its two buttons report to onClick, where one dismisses
     * the dialog and the other submits. Taps outside the dialog do not close it.
     */
    private void showLoading(boolean isloading) {
        if (loadingDialog == null) {
            View view = getLayoutInflater().inflate(2131493195, null);
            view.findViewById(2131300965).setOnClickListener(this);
            view.findViewById(2131300966).setOnClickListener(this);
            loadingDialog = new Dialog(this, 2131886095);
            loadingDialog.setContentView(view);
            loadingDialog.setCanceledOnTouchOutside(false);
        }

        if (isloading) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * The extra keys must match the ones initData reads. Request code 257 is what
     * UnregisterReasonActivity checks before finishing itself.
     */
    public static void start(Activity activity, String hintText, String otherReason) {
        Intent intent = new Intent(activity, UnregisterRequestActivity.class);
        intent.putExtra("textHints", hintText);
        intent.putExtra("textReason", otherReason);
        activity.startActivityForResult(intent, 257);
    }

    /**
     * reason is whatever the intent carried, so it is null if the extra was absent. The dialog
     * stays open until the callback closes it.
     */
    private void submitUnregister() {
        ApiManager.getInstance().removeAccount(new ResponseCallback() {
            @Override
            public void onSucceed(int serviceCode, String serviceDesc, Object data) {
                // The stored token is set to an empty string before the local data is cleared and
                // the login redirect runs.
                ApiManager.getInstance().setToken2("");
                clearLocalAccount();
                showLoading(false);
            }

            @Override
            public void onFailed(int serviceCode, String serviceDesc, Object data) {
                Toast.makeText(UnregisterRequestActivity.this, "请求失败请重试", Toast.LENGTH_SHORT).show();
                showLoading(false);
            }
        }, reason);
    }

    private void initActionBar() {
        View actionBarView = findViewById(R.id.action_bar);
        actionBarView.findViewById(2131296368).setOnClickListener(this);
        titleView = actionBarView.findViewById(R.id.action_bar_title);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setText(2131821388);
        // This second action-bar button returns RESULT_OK, which the reason screen treats as a
        // signal to close.
        findViewById(2131296377).setOnClickListener(this);
    }

    private void initView() {
        contentView = findViewById(2131300895);
        // This shows the value initData read. If hints is still null, the view shows nothing. The
        // scrolling movement method lets long hint text scroll inside the view.
        contentView.setText(hints);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        findViewById(2131299948).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return 2131493061;
    }

    @Override
    public void initData(Bundle savedInstance) {
        // Both values are null if the extras are missing. Neither is checked before being shown or
        // submitted.
        hints = getIntent().getStringExtra("textHints");
        reason = getIntent().getStringExtra("textReason");
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .init();
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        // The cases are: back cancels, the other action-bar button confirms, the body button opens
        // the dialog, and the dialog's buttons submit or dismiss. Any other id only records the
        // click.
        switch (v.getId()) {
            case 2131296368:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case 2131296377:
                setResult(RESULT_OK);
                finish();
                break;
            case 2131299948:     // 提示框
                showLoading(true);
                break;
            case 2131300966:      // 提交
                submitUnregister();
                break;
            case 2131300965:
                showLoading(false);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Both helpers run after super.onCreate because they look up views. initView also reads
        // hints, which initData fills in.
        initActionBar();
        initView();
        QAPMAppInstrumentation.activityCreateEndIns();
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
