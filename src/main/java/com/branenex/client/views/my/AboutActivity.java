/*
 * Builds the About screen, which opens web pages for the agreement, privacy policy, feature
 * description, SDK list and about page, checks for app updates, and runs a log upload. The log
 * upload starts from a confirmation popup; requestUploadLogs then fetches an upload token and
 * hands it to UploadLogService. EventBus events delivered on the main thread update the counters
 * and the progress dialog. The progress dialog opens when the token stream completes, or on the
 * next onResume if the fragment state is already saved. Each lifecycle override wraps its super
 * call with performance instrumentation calls.
 */
package com.branenex.client.views.my;

import app.api.ApiManager;
import app.api.ApiClient;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.base.BeanToResult;
import com.branenex.client.models.eventbean.EventUpdateProgress;
import com.branenex.client.models.eventbean.EventUploadComplte;
import com.branenex.client.models.eventbean.EventUploadLogChange;
import com.branenex.client.models.eventbean.EventUploadLogFail;
import com.branenex.client.models.eventbean.EventUploadLogProgress;
import com.branenex.client.models.eventbean.EventUploadLogStart;
import com.branenex.client.models.resp.RespUpdateBean;
import com.branenex.client.views.datausage.DataUsageActivity;
import com.branenex.client.views.living.bean.ResponseBodyUploadToken;
import com.branenex.client.views.pay.view.PayPopWindow;
import com.branenex.client.widget.log.UploadLogDiaLog;
import com.branenex.client.widget.log.UploadLogService;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;
import com.yanzhenjie.nohttp.tools.NetUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;

import org.greenrobot.eventbus.ThreadMode;

import app.util.AppConstants;
import app.util.AppUtil;
import util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import update.AboutPresenter;
import update.ForceUpdateDialog;
import update.UpdateDialog;
import update.UpdateTipDialog;

import org.greenrobot.eventbus.Subscribe;

/**
 * 关于
 */
@QAPMInstrumented
public class AboutActivity extends BaseModelActivity<AboutPresenter> implements View.OnClickListener, UploadLogDiaLog.UploadListener {

    private RelativeLayout userAgreementLayout;
    private RelativeLayout privacyPolicyLayout;
    private RelativeLayout updateLayout;
    private View checkUpdateView;
    private Dialog uploadPopupDialog;
    private ForceUpdateDialog forceUpdateDialog;
    private UploadLogDiaLog uploadLogDialog;
    /**
     * Upload counters shared by the event handlers: total is set once per start event, pending
     * counts down on every change or fail, and uploaded counts up on changes only.
     */
    private int totalUploadCount;
    private int pendingUploadCount;
    private int uploadedCount;
    private boolean useShortVersion;
    /**
     * Set when the token request completes after state was saved, so onResume can show the
     * progress dialog instead.
     */
    private boolean pendingShowUploadDialog;
    /**
     * Highest percent shown for the current file; lower incoming values are ignored until it is
     * reset in onEventUploadLogChange.
     */
    private double uploadPercent;
    private TextView versionText;
    private TextView footerText;
    long[] hitTimes = new long[3];

    /**
     * Passed with the two messages below to the progress dialog's setup; it has two %d
     * placeholders.
     */
    private static String uploadProgressFormat = "正在上传(%d/%d)";
    private static String uploadCompleteMsg = "已全部上传完毕";
    private static String uploadFailMsg = "上传失败,请稍后重试";

    private static final String TAG = "AboutActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public boolean useEventBus() {
        // The @Subscribe handlers in this class rely on this returning true.
        return true;
    }

    @Override
    public String getTitleStr() {
        return "关于我们";
    }

    @Override
    public boolean supportToolbar() {
        return true;
    }

    @Override
    public boolean supportBack() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public AboutPresenter newPresent() {
        return new AboutPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Binds the views first, then fills in the version text.
        initView();
        updateVersionText();
    }

    /**
     * On the branch selected by PayPopWindow, opens this package's app-store details page in a new
     * task and skips the server check. If that launch throws, for example because no app handles
     * the market URI, it logs the stack trace and opens the download page in a browser. On every
     * other device it asks the presenter to run the check; showUpdateDialog is the public method
     * here that takes a RespUpdateBean.
     */
    private void checkUpdate2() {
        Logger2.log(TAG, "checkUpdate()");
        if (PayPopWindow.isHuawei()) {
            try {
                Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(marketIntent);
                return;
            } catch (Throwable t) {
                Logger2.log(TAG, Log.getStackTraceString(t));
                Uri marketUri = Uri.parse("https://vendor.example/download.html");
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                startActivity(browserIntent);
                return;
            }
        }
        getPresent().checkUpdate();
    }

    /**
     * Passes the URL and title as extras to WebActivity under the keys "url" and "title".
     */
    private void openWebPage(String title, String url) {
        Logger2.log(TAG, "gotoWebView() " + url);
        Intent it = new Intent(this, WebActivity.class);
        it.putExtra("url", url);
        it.putExtra("title", title);
        startActivity(it);
    }

    /**
     * When useShortVersion is false, shows the hard-coded full version string and hides the
     * new-version row; otherwise it shows the short form.
     */
    private void updateVersionText() {
        initView();
        String ver;
        if (useShortVersion) {
            ver = "1";
        } else {
            ver = "3.33.1";
            updateLayout.setVisibility(View.GONE);
        }
        versionText.setText(ver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateProgress(EventUpdateProgress progress) {
        // Progress only matters while a force-update dialog exists, so it is dropped otherwise.
        if (progress != null && forceUpdateDialog != null) {
            forceUpdateDialog.updateProgress(progress.progress, progress.completeTag);
        }
    }

    /**
     * 打开/dismiss弹窗
     *
     * @param isshow
     */
    private void showUploadPopup(boolean isshow) {
        // The popup is built once and reused, so later calls only show or dismiss it. Cancel only
        // dismisses. Confirm dismisses and starts a full upload with limit 0. Touches outside the
        // popup do not close it.
        if (uploadPopupDialog == null) {
            View contentView = getLayoutInflater().inflate(R.layout.popup_upload, null);
            contentView.findViewById(R.id.txtx_cancel2).setOnClickListener(v -> dismissUploadPopup(v));
            contentView.findViewById(R.id.txtx_sure2).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    QAPMActionInstrumentation.onClickEventEnter(v, this);
                    showUploadPopup(false);
                    requestUploadLogs(0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    QAPMActionInstrumentation.onClickEventExit();
                }
            });
            uploadPopupDialog = new Dialog(this, R.style.DialogMyTheme1);
            uploadPopupDialog.setContentView(contentView);
            uploadPopupDialog.setCanceledOnTouchOutside(false);
        }
        if (isshow) {
            uploadPopupDialog.show();
        } else {
            uploadPopupDialog.dismiss();
        }
    }

    private void showUploadLogDialog() {
        // Showing a DialogFragment on a destroyed activity can fail, so it returns early.
        if (isDestroyed()) {
            return;
        }
        // Any earlier progress dialog under the same tag is dismissed, so at most one stays on
        // screen.
        UploadLogDiaLog pprev = (UploadLogDiaLog) getSupportFragmentManager().findFragmentByTag("hhhh");
        if (pprev != null) {
            if (pprev.getDialog().isShowing()) {
                pprev.dismiss();
            }
        }
        uploadLogDialog = UploadLogDiaLog.newInstance(1);
        uploadLogDialog.setStyle(1, 0);
        uploadLogDialog.show(getSupportFragmentManager(), "hhhh");
        // setup runs after show and gives the dialog this listener and the three message strings.
        uploadLogDialog.setup(this, uploadProgressFormat, uploadCompleteMsg, uploadFailMsg);
    }

    /**
     * Requests an upload token; the network call runs on an IO thread and results return on the
     * main thread. A limit above 0 starts a retry upload capped at that limit; 0 starts a normal
     * upload.
     */
    private void requestUploadLogs(final int limit) {
        ApiClient.getUploadLogApi()
                .fetchUploadLogToken(ApiManager.getApiVersion())
                .map(new BeanToResult<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<ResponseBodyUploadToken>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests without bound, because the token stream is expected to be
                        // short.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(ResponseBodyUploadToken uploadToken) {
                        Logger2.log(TAG, "token=" + uploadToken.toString());
                        if (limit > 0) {
                            UploadLogService.startRetryUpload(AboutActivity.this, uploadToken.getRepo(), uploadToken.getToken(), uploadToken.getPrefix(), limit);
                        } else {
                            UploadLogService.startUpload(AboutActivity.this, uploadToken.getRepo(), uploadToken.getToken(), uploadToken.getPrefix());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure it shows a network error toast and closes any open progress
                        // dialog.
                        Toast.makeText(MyApplication.getAppContext(), "网络错误，请检查", Toast.LENGTH_SHORT).show();
                        if (uploadLogDialog != null) {
                            uploadLogDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The progress dialog opens only after the token stream completes. A start
                        // event that arrives before this finds uploadLogDialog null and is
                        // dropped. If state is already saved, the dialog opens on resume.
                        if (getSupportFragmentManager().isStateSaved()) {
                            pendingShowUploadDialog = true;
                            return;
                        }
                        showUploadLogDialog();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUploadLogStart(EventUploadLogStart event) {
        if (uploadLogDialog != null && event != null) {
            // Both counters start at the reported total and uploaded resets. For example, a total
            // of 3 sets pending to 3 and the dialog range to 1..3.
            pendingUploadCount = totalUploadCount = event.totalCount;
            uploadedCount = 0;
            uploadLogDialog.setProgressRange(1, pendingUploadCount);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUploadLogProgress(EventUploadLogProgress event) {
        if (uploadLogDialog != null && event != null) {
            // Only equal or higher percents are shown, so stale lower values do not make the text
            // jump back. The "##%" pattern multiplies by 100, so 0.456 shows as "46%".
            if (!(event.percent < uploadPercent)) {
                uploadPercent = event.percent;
                NumberFormat df = new DecimalFormat("##%");
                uploadLogDialog.setPercentText(df.format(event.percent));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUploadLogChange(EventUploadLogChange event) {
        if (uploadLogDialog != null && event != null) {
            Logger2.log(TAG, "----count=" + event.progress);
            // Each changed file lowers pending and raises uploaded. With a total of 3, two changes
            // and one fail bring pending to 0, and the result shows 2.
            --pendingUploadCount;
            ++uploadedCount;
            uploadLogDialog.updateProgress(event.progress);
            if (pendingUploadCount == 0) {
                uploadLogDialog.showResult(uploadedCount);
            } else {
                // Resets the percent floor for the next file, so percents from 0.01 upward are
                // shown again.
                uploadPercent = 0.01;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUploadLogFail(EventUploadLogFail event) {
        if (uploadLogDialog != null && event != null) {
            // A failure lowers pending without counting as uploaded, so the final result reflects
            // only successes.
            --pendingUploadCount;
            if (pendingUploadCount == 0) {
                uploadLogDialog.showResult(uploadedCount);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUploadComplte(EventUploadComplte event) {
        if (uploadLogDialog != null && event != null) {
            Logger2.log(TAG, "----lastsize=" + event.lastcount);
            // A failstate of 1 reports zero uploaded; any other value reports the event's
            // lastcount.
            if (event.failstate == 1) {
                uploadLogDialog.showResult(0);
            } else {
                uploadLogDialog.showResult(event.lastcount);
            }
        }
    }

    @SensorsDataInstrumented
    private void dismissUploadPopup(View v) {
        showUploadPopup(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initView() {
        userAgreementLayout = findViewById(R.id.rl_user_agreement); // 用户协议
        privacyPolicyLayout = findViewById(R.id.rl_privacy_policy); // 隐私政策
        findViewById(R.id.rl_sdk).setOnClickListener(this);
        privacyPolicyLayout.setOnClickListener(this);
        userAgreementLayout.setOnClickListener(this);
        findViewById(R.id.tv_function_description).setOnClickListener(this);
        versionText = findViewById(R.id.tv_version);
        findViewById(R.id.rl_update).setOnClickListener(this);
        findViewById(R.id.tv_about).setOnClickListener(this);
        findViewById(R.id.rl_data_usage).setOnClickListener(this);
        checkUpdateView = findViewById(R.id.include_upload_notice);
        checkUpdateView.setOnClickListener(this);
        findViewById(R.id.rl_log).setOnClickListener(this);
        TextView footerTextView = findViewById(R.id.tv_icp_record);
        // setCompoundDrawables draws using the drawable's own bounds, so bounds are set to the
        // minimum size first; without them the arrow would have empty bounds.
        Drawable right = ContextCompat.getDrawable(MyApplication.getContext(), R.drawable.go_arrow);
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        footerTextView.setCompoundDrawables(null, null, right, null);
        footerTextView.setOnClickListener(v -> openIcpRecord(v));
        updateLayout = findViewById(R.id.rl_new_version);
        footerText = findViewById(R.id.tv_footer);
    }

    @SensorsDataInstrumented
    private void openIcpRecord(View v) {
        Uri marketUri = Uri.parse("https://beian.miit.gov.cn");
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        startActivity(browserIntent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        // Every exit path calls trackViewOnClick and onClickEventExit, so each enter call is
        // paired with an exit even on early returns.
        switch (v.getId()) {
            case R.id.rl_user_agreement:
                Intent it = new Intent(this, WebActivity.class);
                it.putExtra("url", ApiManager.agreementUrl);
                it.putExtra("title", "Nimbo用户协议");
                startActivity(it);
                break;
            case R.id.rl_privacy_policy:
                it = new Intent(this, WebActivity.class);
                it.putExtra("url", ApiManager.privacyUrl);
                it.putExtra("title", "Nimbo隐私政策");
                startActivity(it);
                break;
            case R.id.tv_function_description:
                // Each web page URL gets the platform and the hard-coded version as query
                // parameters.
                openWebPage(getString(R.string.function_description), ApiManager.memberContactUrl + "?platform=android&version=3.33.1");
                break;
            case R.id.rl_sdk:
                openWebPage(getString(R.string.app_share_title), ApiManager.sdkUrl + "?platform=android&version=3.33.1");
                break;
            case R.id.tv_about:
                openWebPage(getString(R.string.app_share_title), ApiManager.aboutUrl + "?platform=android&version=3.33.1");
                break;
            case R.id.rl_update:
                // Fast repeated taps are ignored so the update check does not start twice.
                if (AppUtil.isFastClickView(v)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    QAPMActionInstrumentation.onClickEventExit();
                    return;
                }
                checkUpdate2();
                break;
            case R.id.rl_log:
                // When logging is disabled, the tap is only tracked and nothing else happens.
                if (!AppConstants.isLogEnabled()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    QAPMActionInstrumentation.onClickEventExit();
                    return;
                }
                break;
            case R.id.include_upload_notice:
                if (AppUtil.isFastClickView(v)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    QAPMActionInstrumentation.onClickEventExit();
                    return;
                }
                showUploadPopup(true);
                break;
            case R.id.toolbar_left:
                finish();
                break;
            case R.id.rl_data_usage:
                startActivity(new Intent(this, DataUsageActivity.class));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    public void showUpdateDialog(final RespUpdateBean updateBean) {
        // The dialog appears only when the server reports an update and its version code is above
        // 3331. For example, 3331 shows the "already latest" toast, while 3332 with is_update true
        // opens the dialog.
        if (!updateBean.is_update || updateBean.apk_version_code <= 3331) {
            Toast.makeText(AboutActivity.this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            return;
        }
        UpdateDialog updateDialog = new UpdateDialog(this);
        updateDialog.show();
        // The window background is made transparent after show so the dialog's own layout shape is
        // visible.
        updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        updateDialog.setUpdateInfo(updateBean);
        updateDialog.setUpdateListener(new UpdateDialog.OnUpdateClickListener() {
            @Override
            public void onUpdateClick(boolean okey) {
                // With no network, the click only shows a toast. A forced update keeps the dialog
                // in forceUpdateDialog so onEventUpdateProgress can drive it. An optional update
                // shows a tip dialog only when okey is true.
                if (!NetUtils.isNetworkAvailable()) {
                    Toast.makeText(AboutActivity.this, "网络连接不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (updateBean.is_force_update) {
                    forceUpdateDialog = new ForceUpdateDialog(AboutActivity.this);
                    forceUpdateDialog.show();
                    forceUpdateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                } else if (okey) {
                    UpdateTipDialog tipDialog = new UpdateTipDialog(AboutActivity.this);
                    tipDialog.show();
                    tipDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    tipDialog.setUpdateInfo(updateBean);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 reports whether storage is writable for log collection; any result
        // other than OK shows a toast.
        if (requestCode == 100) {
            if (resultCode != RESULT_OK) {
                AppUtil.showToast(getApplicationContext(), "SD卡不可写入，日志无法采集");
            }
        }
    }

    @Override
    public void onCancelUpload() {
        if (uploadLogDialog == null) {
            return;
        }
        // The cancel flag is a static field on UploadLogService, read there to stop uploading; the
        // dialog is closed at once.
        UploadLogService.cancelRequested = true;
        uploadLogDialog.dismiss();
    }

    @Override
    public void onDismissUploadDialog() {
        if (uploadLogDialog == null) {
            return;
        }
        uploadLogDialog.dismiss();
    }

    @Override
    public void onDialogReset() {
    }

    /**
     * A retry needs the progress dialog to exist and the network to be up. It then reopens the
     * dialog and requests a fresh token for a full upload with limit 0.
     */
    @Override
    public void onRetryUpload() {
        if (uploadLogDialog == null) {
            return;
        }
        if (!NetUtils.isNetworkAvailable()) {
            Toast.makeText(MyApplication.getAppContext(), "网络连接失败，请检查", Toast.LENGTH_SHORT).show();
            return;
        }
        showUploadLogDialog();
        requestUploadLogs(0);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the create-end mark follows it, so the
        // measurement covers the base class setup.
        QAPMTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(bundle);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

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
        // The flag is cleared before showing, so the deferred dialog opens only once.
        if (pendingShowUploadDialog) {
            pendingShowUploadDialog = false;
            showUploadLogDialog();
        }
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
