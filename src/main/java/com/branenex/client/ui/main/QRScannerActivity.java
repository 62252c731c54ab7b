/*
 * Camera screen that reads QR codes and acts on their content. Text that starts with "http" is
 * handled as a redemption link: a "code" parameter is sent to the server, and the outcome is
 * returned to the caller as a QrCodeResult activity result. Links without that parameter are
 * routed through SchemeUtils. Any other text is Base64-decoded into a URI and handed to
 * ScannerUtils; one outcome stores that URI in mUri and opens a confirm dialog, whose yes button
 * makes connect() send the URI's query fields to connectDevice. After a failure or cancel, reset()
 * asks the capture fragment to restart the preview two seconds later.
 */
package com.branenex.client.ui.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.base.BaseResponse;
import com.branenex.client.models.pojo.QrCodeResult;
import com.branenex.client.models.resp.RespConnect;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.ui.view.CommitRoundBtnDialog;
import com.branenex.client.ui.view.ModelErrorView;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.NetworkUtils;
import com.branenex.client.util.ScannerUtils;
import com.branenex.client.util.SchemeUtils;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.frame.util.log.Logger;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zennovan.frame.baseui.mvp.View.BaseErrorView;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class QRScannerActivity extends BaseModelActivity
        implements CodeUtils.AnalyzeCallback, View.OnClickListener {
    public final static int REQUEST_CAMERA_PERM = 101;

    /**
     * Error codes passed to scanFailed, which shows the same retry hint and restarts scanning for
     * every code.
     */
    private static final int SCAN_FAILED_DECODE = 1;
    private static final int SCAN_FAILED_UNKNOW_TYPE = 2;
    private static final int SCAN_FAILED_LOGIN_SET_STATUS = 100;
    private CaptureFragment mCaptureFragment;
    private Dialog mDialog;
    private String mSource;

    private static String[] permissions = new String[]{Manifest.permission.CAMERA};

    /**
     * URI from the last scan, shared between submit or httpScheme and connect(); it stays null
     * until one of them sets it.
     */
    private Uri mUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //保存从intent中传递过来的数据
        mSource = getIntent().getStringExtra("mSource");

        // 相机权限申请
        checkPermission();

        /**first, 初始化资源库, 一定要在使用库前初始化*/
        ZXingLibrary.initDisplayOpinion(this);

        mCaptureFragment = new CaptureFragment();
        // The fragment takes its layout from these arguments, so they must be set before the
        // fragment is attached.
        CodeUtils.setFragmentArgs(mCaptureFragment, R.layout.fragment_qrscanner);
        mCaptureFragment.setAnalyzeCallback(this);

        getSupportFragmentManager().beginTransaction().replace(R.id.container, mCaptureFragment).commit();

        findViewById(R.id.login_button_prev).setOnClickListener(this);

    }

    @Override
    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
        Logger.d("scanner qrcode result %s", result);
        submit(result);
    }

    @Override
    public void onAnalyzeFailed() {
        Logger.e("scanner qrcode error.");
        scanFailed(SCAN_FAILED_DECODE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel in the confirm dialog hides it and goes back to scanning.
            case R.id.login_button_no: //取消
                showDialog(false);
                reset();
                break;
            case R.id.login_button_yes: //确定连接
                connect();
                break;
            case R.id.login_button_prev:
                prev();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void prev() {
        Logger.d("prev()");
        finish();
    }

    private void submit(String result) {
        Logger.d("submit() %s", result);
        if (result == null) {
            // 二维码内容为空提示
            Helper.showHints(this,"扫描失败");
            return;
        }

        //判断是否是网页的http
        if(result.trim().startsWith("http")){
            httpScheme(result);
            return;
        }

        byte[] dataBuffer = null;
        try {
            // Base64.decode throws on malformed input; the catch leaves dataBuffer null, so the
            // code is reported as an unknown type.
            dataBuffer = Base64.decode(result, Base64.DEFAULT);
        } catch (Exception e) {
            Logger.e("submit() decode exception", e.getMessage());
        }

        if (dataBuffer == null) {
            scanFailed(SCAN_FAILED_UNKNOW_TYPE);
            return;
        }

        result = new String(dataBuffer);
        Logger.d("submit() decode %s", result);

        Uri uri = Uri.parse(result);

        //解析二维码结果,判断用户是否有绑定,绑定过未绑定
        ScannerUtils.getInstance().solveSannerResult(this,uri, new ScannerUtils.ScannerCallBack() {
            @Override
            public void onNext(int state, String msg, Uri uri) {
                // 1001–1003 count as decode failures. 1010 keeps the URI and asks the user to
                // confirm, which leads to connect(). 1011 keeps the URI but reports a failure.
                // 1012 and 1013 close the screen, and other states are ignored.
                switch (state){
                    case 1001:
                    case 1002:
                    case 1003:
                        scanFailed(SCAN_FAILED_DECODE);
                        break;
                    case 1010:
                        showDialog(true);
                         mUri=uri;
                        break;
                    case 1011:
                         mUri=uri;
                         scanFailed(SCAN_FAILED_LOGIN_SET_STATUS);
                        break;
                    case 1012:
                        finish();
                        break;
                    case 1013:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void httpScheme(String result){
        // With no network the error view is shown; its retry button, set up in initData, restarts
        // the preview.
        if (!NetworkUtils.hasNetwork(getApplicationContext())) {
            //跳转到网络连接错误页面
            showErrorView();
            return;
        }
        showLoadingView();

       mUri = Uri.parse(result);
        String code = mUri.getQueryParameter("code");
        if (code != null) {
            APIManager.getInstance().delayMemberDay(code, new APICallback<QrCodeResult>() {
                @Override
                public void onSucceed(int code, String msg, QrCodeResult data) {
                    hideLoadingView();
                    //神策
                    HashMap<String ,Object> hashMap = new HashMap<>();
                    hashMap.put("exchange_days",data.days+"");
                    SensorsDataUtil.getInstance().trackWithPublicData("exchange_success",hashMap);
                    // Success is marked with code 1 so the caller can tell it apart from the
                    // failure codes 1100–1102 set below.
                    data.code=1;
                    setScanResult(data);
                }

                @Override
                public void onFailed(int code, String msg, Object data) {
                    hideLoadingView();
                    switch (code) {
                        case 1101:
                            // For 1101, the response payload is converted back into a QrCodeResult
                            // by serializing it to JSON and parsing it again. If data is not a
                            // BaseResponse, nothing is returned and the screen stays open.
                            if (data != null && (data instanceof BaseResponse)) {
                                String json =JsonUtil.getInstance().toJson(((BaseResponse) data).getData());
                                QrCodeResult qrCodeResult=JsonUtil.getInstance().fromJson(json,QrCodeResult.class);
                                qrCodeResult.code=1101;
                                setScanResult(qrCodeResult);
                            }
                            break;
                        case 1102: {
                            QrCodeResult qrCodeResult = new QrCodeResult();
                            qrCodeResult.code = 1102;
                            setScanResult(qrCodeResult);
                        }
                        break;
                        case 1100: {
                            QrCodeResult qrCodeResult = new QrCodeResult();
                            qrCodeResult.code = 1100;
                            setScanResult(qrCodeResult);
                        }
                        break;
                        default:
                            final CommitRoundBtnDialog dialog = new CommitRoundBtnDialog(QRScannerActivity.this);
                            dialog.show();
                            dialog.setMessage("兑换失败，请重试");
                            dialog.setCommit("重试");
                            // Confirming retry closes the dialog and resumes scanning, so the user
                            // can scan again.
                            dialog.setOnclickListener(new CommitRoundBtnDialog.OnclickListener() {
                                @Override
                                public void onYesClick() {
                                    dialog.dismiss();
                                    reset();
                                }
                            });
                            break;
                    }
                }
            });
        } else {
            hideLoadingView();
            // skipTo returning false means the link was not handled, so scanning resumes instead
            // of leaving the screen idle.
            if (!SchemeUtils.skipTo(this, result,"")) {
                reset();
            }
        }
    }

    private void setScanResult(QrCodeResult qrCodeResult){
        // The launching intent is reused as the result data, so the caller gets back its own
        // extras plus "QrCodeResult".
        Intent intent=getIntent();
        intent.putExtra("QrCodeResult",qrCodeResult);
        setResult(RESULT_OK,intent);
        finish();
    }

    private void scanFailed(int errorCode) {
        // 扫码失败
            Helper.showHints(this,"扫码失败，请重试");
            reset();

    }

    /**
     * Only reached from the confirm dialog, so mUri should come from the 1010 branch. Serial
     * number, MAC address, timestamp and signature must all be present; type, manufacturer and
     * extra are passed through even when missing.
     */
    private void connect() {
        Logger.d("connect()");
        if (mUri == null) {
            Logger.e("login() decode failed mUri == null");
            scanFailed(SCAN_FAILED_DECODE);
            return;
        }

        String serial_number = mUri.getQueryParameter("serial_number");
        String mac_address = mUri.getQueryParameter("mac_address");
        String timestamp = mUri.getQueryParameter("timestamp");
        String signature = mUri.getQueryParameter("signature");
        String type = mUri.getQueryParameter("type");
        String manufacturer = mUri.getQueryParameter("manufacturer");
        String extra = mUri.getQueryParameter("extra");
        if (TextUtils.isEmpty(serial_number) || TextUtils.isEmpty(mac_address)
                || TextUtils.isEmpty(timestamp) || TextUtils.isEmpty(signature)) {
            Logger.e("login() decode failed");
            scanFailed(SCAN_FAILED_DECODE);
            return;
        }

        APIManager.getInstance().connectDevice(serial_number,
                mac_address,
                timestamp,
                type,
                manufacturer,
                extra,
                signature,
                new APICallback<RespConnect>() {
                    @Override
                    public void onSucceed(int code, String msg, RespConnect data) {
                        Logger.d("connect() success");
                        // The dialog always exists here, because the yes button that led to
                        // connect() belongs to it.
                        mDialog.dismiss();
                        finish();
                        //神策
                        HashMap<String,Object> hashMap = new HashMap<>();
                        hashMap.put("link_method","彩屏登录");
                        // A missing source or "main" is tagged as a home-page scan, and any other
                        // source as a scan from the device page.
                        if (Empty.check(mSource) || "main".equals(mSource)){
                            hashMap.put("link_color_screen_source","首页扫码");
                        }else {
                            hashMap.put("link_color_screen_source","我的设备页扫码");
                        }
                        SensorsDataUtil.getInstance().trackWithPublicData("device_link",hashMap);
                    }

                    @Override
                    public void onFailed(int code, String msg, Object data) {
                        Logger.e("connect() failed");
                        Helper.showHints(QRScannerActivity.this,"绑定跑步机失败，请重试");
                        reset();
                    }
                });
    }

    /**
     * The dialog is built once and reused. Its buttons route to this activity's onClick, and
     * touches outside it do not close it.
     */
    private void showDialog(boolean show) {
        if (mDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_qrcode_scanner, null);
            view.findViewById(R.id.login_button_no).setOnClickListener(this);
            view.findViewById(R.id.login_button_yes).setOnClickListener(this);
            mDialog = new Dialog(this, R.style.AppDialog);
            mDialog.setContentView(view);
            mDialog.setCanceledOnTouchOutside(false);
        }

        if (show) {
            // Showing a dialog on a finishing activity would fail, so the call is skipped then.
            if (!isFinishing()) {
                mDialog.show();
            }
        } else {
            mDialog.hide();
        }
    }

    private void reset() {
        Logger.d("scan reset !");
        // The fragment handler is null while no preview is running; in that case the obtained
        // message is simply not sent.
        Handler handler = mCaptureFragment.getHandler();
        Message message = Message.obtain();
        message.what = R.id.restart_preview;
        if(Empty.check(handler))return;
        handler.sendMessageDelayed(message, 2000);
    }

    public boolean checkPermission() {
        List<String> needPermissions = new ArrayList<>();
        for (String permission : permissions) {
            // -1 is PackageManager.PERMISSION_DENIED; only denied permissions are requested.
            if (ContextCompat.checkSelfPermission(this, permission) == -1) {
                needPermissions.add(permission);
            }
        }
        String[] permissionList = needPermissions.toArray(new String[needPermissions.size()]);
        if (permissionList.length == 0) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this, permissionList, REQUEST_CAMERA_PERM);
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERM && grantResults.length > 0) {
            // 0 is PERMISSION_GRANTED. A refusal closes the screen, since scanning cannot work
            // without the camera.
            if (grantResults[0] == 0) {
                EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
            } else {
                Helper.showHints(this,"扫描登录需要您的相机权限");
                finish();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Retry only leaves the error view when the network is back, then restores the transparent
        // status bar and restarts the preview.
        mErrorView.onRetry(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新刷新网络请求
                if (NetworkUtils.hasNetwork(getApplicationContext())){
                    hideErrorView();
                    ImmersionBar.with(QRScannerActivity.this).statusBarColor(R.color.transparent).init();
                    reset();
                }else {
                    Helper.showHints(null,"网络不稳定，稍后重试");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_back).init();
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public BaseErrorView createErrorView(ViewGroup root) {
        // The error page gets a visible title bar in the app's dark colour and a back button that
        // closes the screen. The status bar is set to the same colour, with the title pushed below
        // it.
        ModelErrorView modelErrorView = new ModelErrorView(context, root);
        ViewGroup viewGroup = (ViewGroup) modelErrorView.getView();
        View titleView = viewGroup.findViewById(R.id.rl_e_title);
        ImageView back = (ImageView) viewGroup.findViewById(R.id.iv_back);
        titleView.setBackgroundColor(getResources().getColor(R.color.color_252B48));
        titleView.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ImmersionBar.with(this).statusBarColor(R.color.color_252B48).titleBarMarginTop(titleView).init();
        return modelErrorView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrscanner;
    }
}
