/*
 * Runs a QR scanning screen. onCreate asks for camera permission, embeds a zxing CaptureFragment
 * that reports decoded text back through the AnalyzeCallback methods, and wires a close button. A
 * successful decode is reduced to a six-character code, returned to the caller as the activity
 * result under the extra "QrCodeResult", and the activity finishes. Failed decodes, rejected codes
 * and the error view's retry button all call scheduleScanTimeout, which posts a restart_preview
 * message to the fragment's handler two seconds later. Lifecycle and click handlers add QAPM and
 * Sensors instrumentation around their real work.
 */
package com.branenex.client.views.living;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.widget.ErrorStateView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zennovan.frame.baseui.mvp.View.MvpView;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;
import java.util.List;

import app.util2.ByteUtils;
import setup.ActivitySetup;
import app.util.AppUtil;
import app.util.EmptyUtils;
import util.Logger2;
import app.util.NetworkUtils;
import app.util.PermissionUtils;

@QAPMInstrumented
public class QRHuaweiScannerActivity extends BaseModelActivity implements CodeUtils.AnalyzeCallback,View.OnClickListener{
    /**
     * Every permission in this array is checked on start; only CAMERA is listed, so at most one
     * permission is requested.
     */
    private static String[] REQUIRED_PERMISSIONS = new String[]{Manifest.permission.CAMERA};//所需要的权限数组

    private TextView hintView;

    /**
     * Created in onCreate; scheduleScanTimeout dereferences it without a check, so that method
     * must not run before onCreate.
     */
    private CaptureFragment captureFragment;

    private void closePage() {
        finish();
    }

    /**
     * Reuses the launching intent as the result data, so any extras the caller put in come back
     * alongside QrCodeResult.
     */
    private void returnScanResult(String code){
        Intent mIntent = getIntent();
        mIntent.putExtra("QrCodeResult", code);
        setResult(RESULT_OK, mIntent);
        finish();
    }

    /**
     * Collects every required permission that is currently denied. If any remain, it shows a
     * dialog and returns false; otherwise it returns true. Cancelling the dialog finishes the
     * activity, and confirming asks the system for the missing permissions with request code 101.
     * That request completes asynchronously, after this method has already returned false.
     */
    public boolean checkCameraPermission() {
        List<String> permissionsList = new ArrayList<>();
        for (String permission : REQUIRED_PERMISSIONS) { // save premission who isn't requested
            if (ContextCompat.checkSelfPermission(this, permission)
                == PackageManager.PERMISSION_DENIED) {
                permissionsList.add(permission);
            }
        }
        String[] missPermissions = permissionsList.toArray(new String[permissionsList.size()]);
        if (missPermissions.length != 0) { // request permission
            PermissionUtils.showPermissionDialog(context,"Fitora需要您打开相机权限，来使用扫描连接跑步机以及拍照修改头像权限", new PermissionUtils.PermissionCallback() {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onConfirm() {
                    ActivityCompat.requestPermissions(context, missPermissions, 101);
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Posts a Message with what = R.id.restart_preview to the capture fragment's handler,
     * delivered 2000 ms later. When EmptyUtils.isNull reports the handler as null, the message is
     * dropped. Each call posts a new message, so repeated failures queue several.
     */
    public void scheduleScanTimeout() {
        Handler scanResultHandler = captureFragment.getHandler();
        Message msg = Message.obtain();
        msg.what = R.id.restart_preview;
        if (!EmptyUtils.isNull(scanResultHandler)) {
            scanResultHandler.sendMessageDelayed(msg, 2000);
        }
    }

    /**
     * Called by the capture fragment when decoding fails; shows a retry toast and schedules the
     * delayed restart_preview message.
     */
    @Override
    public void onAnalyzeFailed() {
        AppUtil.showToast(this, "扫码失败，请重试");
        scheduleScanTimeout();
    }

    @Override
    public MvpView createErrorView(ViewGroup parent) {
        ErrorStateView errorView = new ErrorStateView(context, parent);
        ViewGroup view = (ViewGroup) errorView.getContentView();
        View errorMsg = view.findViewById(R.id.tv_error_msg);
        ImageView close = (ImageView) view.findViewById(R.id.img_return);
        errorMsg.setVisibility(View.VISIBLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        return errorView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_spax_scaner;
    }
    /**
     * An empty result only shows a toast and returns without scheduling anything. Otherwise the
     * values for keys k, a and p are taken from the result text through ByteUtils.getQueryParam.
     */
    @Override
    public void onAnalyzeSuccess(Bitmap bitmap,String result) {
        Logger2.log("QRHuaweiScannerActivity","times:-----result="+result);
        if(TextUtils.isEmpty(result)) {
            AppUtil.showToast(this,"扫描失败");
            return;
        }
        String unlockCode = ByteUtils.getQueryParam("k",result);
        String deEquimentType = ByteUtils.getQueryParam("a",result);
        String deUserType = ByteUtils.getQueryParam("p",result);
        // When a is "c" and p is "2", a k that is not exactly six characters is replaced by
        // "000000" rather than rejected. For example, k = "12" returns "000000" and k = "123456"
        // returns "123456".
        if ("c".equals(deEquimentType) && "2".equals(deUserType)) {
            if (!TextUtils.isEmpty(unlockCode) && unlockCode.length() == 6) {
            } else {
                unlockCode = "000000";
            }
        } else {
            // Every other combination needs a six-character k. For example, a = "b" with k =
            // "12345" shows a toast and schedules the restart message, while k = "123456" goes on
            // to returnScanResult.
            if (TextUtils.isEmpty(unlockCode) || unlockCode.length() != 6) {
                AppUtil.showToast(this,"扫码失败，请检查二维码");
                scheduleScanTimeout();
                return;
            }
        }
        Logger2.log("QRHuaweiScannerActivity",">>>>>>unlockCode " + unlockCode);
        returnScanResult(unlockCode);
    }

    /**
     * The error view's retry acts only when NetworkUtils reports a connection. It then hides the
     * error view, resets the status bar colour and schedules the restart message.
     */
    @Override
    public void initData(Bundle args) {
        mErrorView.setRetryListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                if (!NetworkUtils.isConnected(getApplicationContext())) {
                    AppUtil.showToast(null, "网络不稳定，稍后重试");
                } else {
                    hideErrorView();
                    ImmersionBar.with(QRHuaweiScannerActivity.this).statusBarColor(R.color.bg_living_nor).init();
                    scheduleScanTimeout();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Uses ImmersionBar to give the view_statues view a top margin equal to the status bar height.
     */
    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.view_statues).init();
    }

    @Override
    public Object newPresent() {
        return null;
    }

    /**
     * Setup continues whatever checkCameraPermission returns; a cancelled dialog finishes the
     * activity later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        checkCameraPermission();
        ActivitySetup.setup(this);
        captureFragment = new CaptureFragment();
        // The fragment gets the qr_spax_camera layout and this activity as its AnalyzeCallback
        // before it is attached, so decode results reach onAnalyzeSuccess and onAnalyzeFailed.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.qr_spax_camera);
        captureFragment.setAnalyzeCallback(QRHuaweiScannerActivity.this);
        // commit() schedules the transaction, so the fragment is attached after this line rather
        // than on it.
        getSupportFragmentManager().beginTransaction().replace(com.mobile.auth.R.id.container, captureFragment).commit();
        hintView = (TextView) findViewById(R.id.txt_qrcode_hint);
        String hintMsg = getResources().getString(R.string.qr_scan_hint);
        hintView.setText(hintMsg);
        findViewById(R.id.img_close).setOnClickListener(this);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Only img_close is acted on, while the QAPM enter/exit and Sensors tracking calls wrap every
     * click regardless of id.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.img_close) {
            closePage();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These lifecycle overrides only add QAPM markers around the superclass calls; onStop records
     * the stop before super.onStop and has no end marker.
     */
    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
