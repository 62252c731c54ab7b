package com.branenex.client.views.main.view;

import app.api.ApiManager;
import app.api.ResponseCallback;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.mobile.auth.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.base.BaseResponse;
import com.branenex.client.models.pojo.QrCodeResult;
import com.branenex.client.models.resp.RespConnect;
import com.branenex.client.widget.ActionIconItemView;
import com.branenex.client.widget.MessageDialog;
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
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import com.branenex.frame.util.parser.JsonUtil;

import setup.ActivitySetup;

import app.util.AppUtil;
import app.util.EmptyUtils;
import util.Logger2;
import app.util.NetworkUtils;
import app.util.PermissionUtils;
import app.util.SchemeRouter;
import app.util.SchemeRouter2;
import app.util.SensorsTracker;

@QAPMInstrumented
public class QRScannerActivity extends BaseModelActivity implements CodeUtils.AnalyzeCallback, View.OnClickListener {
    /**
     * Only the camera permission is required; checkCameraPermission collects whichever of these
     * are still denied.
     */
    private static String[] REQUIRED_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    private Uri scanUri;

    private Dialog connectDialog;


    private CaptureFragment captureFragment;

    /**
     * Entry tag from the "mSource" intent extra, used only to label the device_link analytics
     * event.
     */
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace start here and activityCreateEndIns at the end bracket all of onCreate, so the
        // performance monitor measures its full duration.
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        source = getIntent().getStringExtra("mSource");
        // The boolean result is ignored: the scanner is set up even while the permission dialog is
        // pending, and a later denial finishes the activity from onRequestPermissionsResult.
        checkCameraPermission();
        ActivitySetup.apply(this);
        this.captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, 2131493318);
        // Registering this activity as the analyze callback makes the fragment report each decode
        // to onAnalyzeSuccess or onAnalyzeFailed.
        captureFragment.setAnalyzeCallback(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, captureFragment).commit();
        findViewById(2131298489).setOnClickListener(this);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    public boolean checkCameraPermission() {
        List<String> sPermissionList = new ArrayList<>();
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                sPermissionList.add(permission);
            }
        }
        // An empty array means every required permission is already granted, so true is returned
        // without any dialog.
        final String[] missingPermissions = sPermissionList.toArray(new String[sPermissionList.size()]);
        if (missingPermissions.length != 0) {
            PermissionUtils.showPermissionDialog(context, "Stridely需要您打开相机权限，来使用扫描连接跑步机以及拍照修改头像权限", new PermissionUtils.PermissionCallback() {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onConfirm() {
                    // Request code 101 is the one onRequestPermissionsResult handles.
                    ActivityCompat.requestPermissions(context, missingPermissions, 101);
                }
            });
            // false only means the dialog was shown; the real outcome arrives later through
            // onCancel or the permission result.
            return false;
        }
        return true;
    }

    @Override
    public MvpView createErrorView(ViewGroup container) {
        // Builds the error page with a visible status-bar strip and a back button that closes the
        // screen; ImmersionBar pushes the title bar below that strip.
        final ActionIconItemView actionErrorView = new ActionIconItemView(context, container);
        ViewGroup backView = (ViewGroup) actionErrorView.getView();
        View statusView = backView.findViewById(2131299437);
        ImageView backBtn = backView.findViewById(2131297732);
        statusView.setBackgroundColor(getResources().getColor(2131034241));
        statusView.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        ImmersionBar.with(this)
                .statusBarColor(2131034241)
                .titleBarMarginTop(statusView)
                .init();
        return actionErrorView;
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return 2131493019;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar
                .with(this)
                .titleBarMarginTop(2131299401)
                .init();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The retry button acts only with network access: it hides the error view, restores the
        // status-bar color and restarts scanning; without network it only shows a toast and the
        // error view stays.
        mErrorView.setRetryClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    hideErrorView();
                    ImmersionBar.with(QRScannerActivity.this)
                            .statusBarColor(2131034748)
                            .init();
                    resetScan();
                } else {
                    AppUtil.showToast(null, "网络不稳定，稍后重试");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onAnalyzeFailed() {
        Logger2.e("QRScannerActivity", "scanner qrcode error.");
        // A failed decode shows a toast and resumes scanning two seconds later.
        showScanError(ERROR_SCAN_FAIL);
    }

    @Override
    public void onAnalyzeSuccess(Bitmap bmp, String result) {
        Logger2.i("QRScannerActivity", "scanner qrcode result " + result);
        // Codes with this prefix skip Base64 decoding; the activity closes only when SchemeRouter2
        // reports that it handled the link, and otherwise it stays open without scheduling a
        // rescan.
        if (result != null && result.startsWith("spax://")) {
            if (SchemeRouter2.skipTo(this, result, "扫描二维码"))
                finish();
            return;
        }
        handleScanResult(result);
    }

    private static final int ERROR_SCAN_FAIL = 1;
    private static final int ERROR_DEVICE_INACTIVATED = 2;

    /**
     * Both branches show the same toast, so every error code, including 100 and
     * ERROR_DEVICE_INACTIVATED, ends in the same message followed by a delayed rescan.
     */
    private void showScanError(int errorCode) {
        if (errorCode == ERROR_SCAN_FAIL) {
            AppUtil.showToast(this, "扫码失败，请重试");
        } else {
            AppUtil.showToast(this, "扫码失败，请重试");
        }
        resetScan();

    }

    private void handleScanResult(String result) {
        Logger2.i("QRScannerActivity", "submit() " + result);
        if (result == null) {
            AppUtil.showToast(this, "扫描失败");
            return;
        }
        // Leading whitespace is ignored only for this check; handleExchangeUrl receives the
        // untrimmed string.
        if(result.trim().startsWith("http")) {
            handleExchangeUrl(result);
            return;
        }
        byte[] decodeBytes = null;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, so decodeBytes
            // stays null only in that case and leads to the error branch below.
            decodeBytes = Base64.decode(result, Base64.DEFAULT);
        } catch (Exception e) {
            Logger2.e("QRScannerActivity", "submit() decode exception" + e.getMessage());
        }

        if (decodeBytes == null) {
            showScanError(ERROR_DEVICE_INACTIVATED);
            return;
        }
        // Bytes become text in the platform default charset, which on Android is UTF-8, and that
        // text is parsed as a URI for SchemeRouter.
        String uriStr = new String(decodeBytes);
        Logger2.i("QRScannerActivity", "submit() decode" + uriStr);
        final Uri uri = Uri.parse(uriStr);
        SchemeRouter.getInstance().route(this, uri, new SchemeRouter.ResultCallback() {
            @Override
            public void onResult(int code, String message, Uri data) {
                // Codes 1001, 1002 and 1003 show a toast and rescan, 1010 opens the connect dialog
                // and keeps the URI for connectDevice, 1011 keeps the URI but rescans, and 1012 or
                // 1013 close the screen; any other code does nothing and leaves the scanner idle.
                if (code == 1001 || code == 1002 || code == 1003) {
                    showScanError(ERROR_SCAN_FAIL);
                } else if (code == 1010) {
                    showConnectDialog(true);
                    // Storing the URI after opening the dialog is enough, because connectDevice
                    // reads it only when the confirm button is clicked.
                    scanUri = data;
                } else if (code == 1011) {
                    scanUri = data;
                    showScanError(100);
                } else if (code == 1012) {
                    QRScannerActivity.this.finish();
                } else if (code == 1013) {
                    QRScannerActivity.this.finish();
                }
            }
        });

    }

    private void handleExchangeUrl(String url) {
        // Without network the error view is shown instead; its retry button resumes scanning
        // rather than retrying this URL.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            showErrorView();
            return;
        }
        showLoadingView();
        // Storing the URL in scanUri replaces any device URI kept from an earlier scan.
        scanUri = Uri.parse(url);
        String code = scanUri.getQueryParameter("code");
        // A URL with a code query parameter is redeemed; any other URL is offered to
        // SchemeRouter2, and scanning restarts when that router declines it.
        if(code != null) {
            ApiManager.getInstance().redeemCode(code, new ResponseCallback<QrCodeResult>() {
                @Override
                public void onSucceed(int apiId, String message, QrCodeResult data) {
                    hideLoadingView();
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("exchange_days", data.days + "");
                    SensorsTracker.getInstance().trackMap("exchange_success", properties);
                    // Code 1 marks a successful redemption in the QrCodeResult returned to the
                    // caller, next to the failure codes 1100, 1101 and 1102 set below.
                    data.code = 1;
                    finishWithResult(data);
                }

                @Override
                public void onFailed(int apiId, String errCode, Object data) {
                    hideLoadingView();
                    // The switch is on apiId: 1100 and 1102 return an otherwise empty QrCodeResult
                    // carrying that code, while 1101 converts the response payload into a
                    // QrCodeResult by a JSON round trip and returns it, which is null if parsing
                    // yields nothing.
                    switch (apiId) {
                        case 1100:
                            QrCodeResult r = new QrCodeResult();
                            r.code = 1100;
                            finishWithResult(r);
                            return;
                        case 1101:
                            // When data is not a BaseResponse, the method returns without
                            // finishing or rescanning.
                            if (data != null && data instanceof BaseResponse<?>) {
                                String result = JsonUtil.getInstance().toJson(((BaseResponse<?>) data).getData());
                                QrCodeResult r2 = JsonUtil.getInstance().fromJson(result, QrCodeResult.class);
                                if (r2 != null) r2.code = 1101;
                                finishWithResult(r2);
                            }
                            return;
                        case 1102:
                            QrCodeResult r3 = new QrCodeResult();
                            r3.code = 1102;
                            finishWithResult(r3);
                            return;

                    }
                    // Any other failure shows a retry dialog, but not on a destroyed activity,
                    // since a dialog needs a live window; confirming it dismisses the dialog and
                    // restarts scanning.
                    if (isDestroyed()) return;
                    final MessageDialog dialog = new MessageDialog(QRScannerActivity.this);
                    dialog.show();
                    dialog.setTitle("兑换失败，请重试");
                    dialog.setConfirmText("重试");
                    dialog.setOnYesClickListener(new MessageDialog.MessageConfirmListener() {
                        @Override
                        public void onYesClick() {
                            dialog.dismiss();
                            resetScan();
                        }
                    });
                }

            });
        } else {
            hideLoadingView();
            if (!SchemeRouter2.skipTo(this, url, "")) {
                resetScan();
            }
        }
    }


    private void goBack3() {
        Logger2.i("QRScannerActivity", "prev()");
        finish();
    }

    private void resetScan() {
        Logger2.i("QRScannerActivity", "scan reset !");
        // Scanning restarts through a delayed message to the capture fragment's handler; when
        // EmptyUtils.isNull reports no handler, nothing is sent and scanning does not resume.
        Handler handler = captureFragment.getHandler();
        Message msg = Message.obtain();
        msg.what = 2131299375;
        if (!EmptyUtils.isNull(handler)) {
            handler.sendMessageDelayed(msg, 2000L);
        }
    }

    private void finishWithResult(QrCodeResult bean) {
        // The result rides on the launching intent with RESULT_OK, so the caller reads it from the
        // "QrCodeResult" extra.
        Intent intent = getIntent();
        intent.putExtra("QrCodeResult", bean);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showConnectDialog(boolean show) {
        // The dialog is built once and reused: both its buttons route to onClick, and touching
        // outside does not close it.
        if (connectDialog == null) {
            View view = getLayoutInflater().inflate(2131493177, null);
            view.findViewById(2131298487).setOnClickListener(this);
            view.findViewById(2131298491).setOnClickListener(this);
            connectDialog = new Dialog(this, 2131886094);
            connectDialog.setContentView(view);
            connectDialog.setCanceledOnTouchOutside(false);
        }
        if (show) {
            // Showing is skipped while the activity is finishing, so no dialog is attached to a
            // closing window.
            if (!isFinishing()) {
                connectDialog.show();
            }
        } else {
            // hide() keeps the dialog instance, so a later showConnectDialog(true) shows the same
            // one again.
            connectDialog.hide();
        }
    }

    private void connectDevice() {
        Logger2.i("QRScannerActivity", "connect()");
        // scanUri is set only by SchemeRouter result codes 1010 and 1011 or by handleExchangeUrl;
        // without it there is nothing to connect.
        if (scanUri == null) {
            Logger2.e("QRScannerActivity", "login() decode failed mUri == null");
            showScanError(ERROR_SCAN_FAIL);
            return;
        }
        String serial = scanUri.getQueryParameter("serial_number");
        String mac = scanUri.getQueryParameter("mac_address");
        String timestamp = scanUri.getQueryParameter("timestamp");
        String sign = scanUri.getQueryParameter("signature");
        String type = scanUri.getQueryParameter("type");
        String manufacturer = scanUri.getQueryParameter("manufacturer");
        String extra = scanUri.getQueryParameter("extra");
        // Serial, MAC address, timestamp and signature are required; type, manufacturer and extra
        // are sent as read and may be null when absent.
        if (TextUtils.isEmpty(serial) ||
                TextUtils.isEmpty(mac) ||
                TextUtils.isEmpty(timestamp) ||
                TextUtils.isEmpty(sign)) {
            Logger2.e("QRScannerActivity", "login() decode failed");
            showScanError(ERROR_SCAN_FAIL);
        } else {
            ApiManager.getInstance().connectDevice(serial, mac, timestamp, type, manufacturer, extra,
                    sign, new ResponseCallback<RespConnect>() {
                        @Override
                        public void onSucceed(int apiId, String message, RespConnect data) {
                            Logger2.i("QRScannerActivity", "connect() success");
                            // The dialog is dismissed before finishing so that it does not outlive
                            // the activity.
                            connectDialog.dismiss();
                            finish();
                            HashMap<String, Object> traceInfo = new HashMap<>();
                            traceInfo.put("link_method", "彩屏登录");
                            // A missing or empty source, or "main", is labelled as the home-page
                            // scan entry; any other source is labelled as the device-page scan.
                            if(EmptyUtils.isEmptyString(source) || "main".equals(source)) {
                                traceInfo.put("link_color_screen_source", "首页扫码");
                            } else  {
                                traceInfo.put("link_color_screen_source", "我的设备页扫码");
                            }
                            SensorsTracker.getInstance().trackMap("device_link", traceInfo);
                        }

                        @Override
                        public void onFailed(int apiId, String errCode, Object data) {
                            Logger2.e("QRScannerActivity", "connect() failed");
                            AppUtil.showToast(QRScannerActivity.this, "绑定跑步机失败，请重试");
                            // After a failed connect the confirm dialog stays open, while scanning
                            // resumes two seconds later.
                            resetScan();
                        }
                    });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        QAPMActionInstrumentation.onClickEventEnter(view, this);
        // The first id is the back view registered in onCreate; the other two are the dialog
        // buttons registered in showConnectDialog, one hiding the dialog and rescanning, the other
        // starting the connection.
        switch (view.getId()) {
            case 2131298489:
                goBack3();
                break;
            case 2131298487:
                showConnectDialog(false);
                resetScan();
                break;
            case 2131298491:
                connectDevice();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onResume() {
        // Each lifecycle override wraps its super call in performance-monitor begin and end hooks,
        // so the monitor times that lifecycle step.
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
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 101 with a non-empty result is handled, and only the first result is
        // checked because the camera is the sole permission ever requested.
        if (requestCode == 101 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A grant is forwarded to EasyPermissions; a denial shows a toast pointing to the
                // system settings and closes the scanner.
                EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
            } else {
                AppUtil.showToast(this, "如需登录设备，请到系统设置，权限管理中打开相机权限");
                finish();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
