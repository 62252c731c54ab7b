/*
 * Backs the about screen: version label, web-page links, an update check and a hidden log upload.
 * Three quick taps on the logo toggle log collection and persist the LogAble flag that shows the
 * upload row on later launches. Tapping that row checks storage permission, fetches an upload
 * token off the main thread, starts UploadLogService and then opens a progress dialog. Upload
 * progress arrives as EventBus events between registration in onCreate and unregistration in
 * onDestroy. The dialog calls back through DialogEventListener to stop, finish or retry.
 */
package com.branenex.client.ui.my;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinetor.SPAXBleManager;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.api.APIManager;
import com.branenex.client.api.ApiServiceUtil;
import com.branenex.client.course.model.ResponseBody_UploadToken;
import com.branenex.client.eventbean.EventUpdateProgress;
import com.branenex.client.eventbean.EventUploadComplte;
import com.branenex.client.eventbean.EventUploadLogChange;
import com.branenex.client.eventbean.EventUploadLogFail;
import com.branenex.client.eventbean.EventUploadLogProgress;
import com.branenex.client.eventbean.EventUploadLogStart;
import com.branenex.client.log.UploadLogDiaLog;
import com.branenex.client.log.UploadLogService;
import com.branenex.client.models.base.BeanToResult;
import com.branenex.client.models.resp.RespUpdateBean;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.update.AboutPresent;
import com.branenex.client.update.UpdateDlg;
import com.branenex.client.update.UpdateNetDlg;
import com.branenex.client.update.UpdateProgressDlg;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SharedPreferencesUtils;
import com.branenex.frame.util.log.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.yanzhenjie.nohttp.tools.NetUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 关于
 */


public class AboutActivity extends BaseModelActivity<AboutPresent> implements
        View.OnClickListener, UploadLogDiaLog.DialogEventListener {
    private TextView mTxtVersionCode;
    private boolean mHasNewVersion;
    /**
     * Set when the upload dialog could not be shown because fragment state was already saved;
     * onResume clears it and shows the dialog then.
     */
    private boolean mPendingUploadDialog;
    private UpdateProgressDlg mUpdateProgressDlg;

    private RelativeLayout rl_privacy;
    private RelativeLayout rl_agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the @Subscribe handlers live for
        // the activity's whole lifetime, including while it is in the background.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses the same request code 100 as the permission request in checkPermission. Any non-OK
        // result for that code shows a hint that the SD card cannot be written and logs cannot be
        // collected.
        if (requestCode == 100 && resultCode != Activity.RESULT_OK) {
            Helper.showHints(AboutActivity.this.getApplicationContext(), "SD卡不可写入，日志无法采集");
        }
    }

    private static String UPLOADING_FORMART = "正在上传(%d/%d)";
    private static String UPLOAD_COMPLETE = "已全部上传完毕";
    private static String UPLOAD_FAILED = "上传失败,请稍后重试";
    /**
     * These are the upload counters. Total and remaining are set from the start event, and
     * remaining drops on each success or failure event. Successes count only successful files, and
     * the dialog is told the run is complete when remaining reaches zero.
     */
    private int mUploadTotalCount = 0;
    private int mUploadProgressCount = 0;
    private UploadLogDiaLog mDialog;
    private int mUploadSucessCount = 0;
    private View mUpload;

    private void initData() {
        String vCode = mHasNewVersion ? "1" : "2.10.0";
        mTxtVersionCode.setText(vCode);
    }

    private void initView() {
        initActionBar();

        //隐私
        rl_privacy =  findViewById(R.id.rl_privacy);
        rl_agreement =  findViewById(R.id.rl_agreement);

        rl_agreement.setOnClickListener(this);
        rl_privacy.setOnClickListener(this);

        mTxtVersionCode = findViewById(R.id.list_item_version_value);
        findViewById(R.id.check_update_ly).setOnClickListener(this);
        findViewById(R.id.our_dream_ly).setOnClickListener(this);

        mUpload = findViewById(R.id.rl_uploadlog);
        mUpload.setOnClickListener(this);
        // Only the true case changes visibility, so with LogAble false or missing the row keeps
        // whatever visibility the layout gives it.
        boolean ishiden = (boolean) SharedPreferencesUtils.getParam(this,
                "LogAble", false);
        if (ishiden) {
            mUpload.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.img_logo).setOnClickListener(this);

        initData();
    }

    private void initActionBar() {
        View actionBarView = findViewById(R.id.action_bar);
        actionBarView.findViewById(R.id.action_bar_back)
                .setOnClickListener(this);

        TextView titleTxtView = (TextView) actionBarView
                .findViewById(R.id.action_bar_title);
        titleTxtView.setText(R.string.title_about);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag before showing keeps a later resume from opening the dialog a second
        // time.
        if (mPendingUploadDialog) {
            mPendingUploadDialog = false;
            showUploadDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.check_update_ly:
                // A rapid repeat click returns early, so the click-tracking call at the end of
                // onClick is made here instead to still record the click.
                if (Helper.isQuickClick(v)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                checkUpdate();  //检测更新
                break;
            case R.id.img_logo:
                // 三连击 logo（600ms 内）切换日志采集，两次切换至少间隔 5 秒
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                // Example: taps at 1000, 1200 and 1500 ms leave mHits as [1000, 1200, 1500]. Since
                // 1000 is not below 1500 - 600 = 900, the toggle runs if the last toggle was more
                // than 5000 ms before 1500. Taps at 1000, 1300 and 1700 fail because 1000 < 1100.
                if (mHits[0] >= (SystemClock.uptimeMillis() - 600)
                        && mHits[mHits.length - 1] - mLastClick > 5000) {
                    mLastClick = mHits[mHits.length - 1];
                    // Zeroing the history means the next toggle needs three fresh taps, rather
                    // than being triggered by a fourth tap.
                    mHits[0] = 0;
                    mHits[1] = 0;
                    mHits[2] = 0;
                    // The row's current visibility, not the stored flag, decides the direction. A
                    // gone row means logging is turned on and the row is shown; otherwise both are
                    // turned off.
                    boolean isGoneUploadLog = mUpload.getVisibility() == View.GONE ? true
                            : false;
                    if (isGoneUploadLog) {
                        // checkPermission only starts a prompt when something is missing; logging
                        // is turned on whatever its result.
                        checkPermission();
                        SharedPreferencesUtils.setParam(MyApplication.getContext(), "LogAble", true);
                        // Besides persisting the flag, the static Logger switch and
                        // SPAXBleManager's log switch are flipped at once, so the change applies
                        // without a restart.
                        Logger.isDebug = true;
                        Helper.showHints(MyApplication.getContext(), "日志采集开启");
                        //开启蓝牙日志
                        SPAXBleManager.getInstance().setLogOpen(true);
                    } else {
                        SharedPreferencesUtils.setParam(MyApplication.getContext(), "LogAble", false);
                        Logger.isDebug = false;
                        //关闭蓝牙日志
                        SPAXBleManager.getInstance().setLogOpen(false);

                        Helper.showHints(MyApplication.getContext(), "日志采集关闭");
                    }
                    mUpload.setVisibility(isGoneUploadLog ? View.VISIBLE
                            : View.GONE);
                }
                break;
            case R.id.our_dream_ly:
                String url = APIManager.URL_ABOUT + "?platform=android&version=2.10.0";
                gotoWebView(getString(R.string.title_our_dream), url);
                break;

            case R.id.rl_agreement:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", APIManager.URL_LICENSE);
                intent.putExtra("title", "Fitora用户协议");
                startActivity(intent);
                break;
            case R.id.rl_privacy:
                Intent intent2 = new Intent(this, WebActivity.class);
                intent2.putExtra("url", APIManager.URL_PRIVACY);
                intent2.putExtra("title", "Fitora隐私政策");
                startActivity(intent2);
                break;
            case R.id.rl_uploadlog:
                if (Helper.isQuickClick(v)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // checkPermission returns false while it has to ask, so a tap with a permission
                // missing only requests access and shows the hint. The upload starts on a later
                // tap once both storage permissions are held.
                Boolean checkRe = checkPermission();
                if (checkRe) {
                    startUploadLog(0);
                } else {
                    Helper.showHints(MyApplication.getContext(), "无SD卡权限");
                }

                break;

            default:
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void gotoWebView(String title, String url) {
        Logger.d("gotoWebView() %s", url);
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    private void checkUpdate() {
        Logger.d("checkUpdate()");
        getPresent().getUpdateAppData();
    }

    /**
     * Shows the update dialog only when the response says an update exists and its version code is
     * above 70; otherwise it tells the user the app is current.
     */
    public void showUpdateDlg(final RespUpdateBean updateBean) {

        //控制版本更新提醒
        if (updateBean.is_update && (updateBean.apk_version_code > 70)) {
            UpdateDlg dlg = new UpdateDlg(this);
            dlg.show();
            dlg.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            dlg.setRefreshContent(updateBean);
            dlg.setOnclickListener(new UpdateDlg.OnclickListener() {

                @Override
                public void onYesClick(boolean isNetwork) {
                    if (!NetUtils.isNetworkAvailable()) {
                        Toast toast = Toast.makeText(AboutActivity.this, "网络连接不可用，请检查网络设置", Toast.LENGTH_SHORT);
                        toast.show();
                        return;
                    }
                    // 强制更新
                    if (updateBean.is_force_update) {

                        mUpdateProgressDlg = new UpdateProgressDlg(
                                AboutActivity.this);
                        mUpdateProgressDlg.show();
                        mUpdateProgressDlg.getWindow().setBackgroundDrawable(
                                new ColorDrawable(Color.TRANSPARENT));

                    } else {
                        if (isNetwork) {
                            UpdateNetDlg dg = new UpdateNetDlg(AboutActivity.this);
                            dg.show();
                            dg.getWindow().setBackgroundDrawable(
                                    new ColorDrawable(Color.TRANSPARENT));
                            dg.setRefreshContent(updateBean);
                        }
                    }

                }
            });

        } else {
            Toast toast = Toast.makeText(this, "当前已是最新版本", Toast.LENGTH_SHORT);
            toast.show();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateProgress(EventUpdateProgress event) {

        if (event == null)
            return;

        if (null != mUpdateProgressDlg) {
            mUpdateProgressDlg.setProgress(event.progress, event.completeTag);
        }

    }

    private void showUploadDialog() {

        // Looks up any earlier upload dialog by the shared tag and dismisses it if showing, so a
        // retry replaces the dialog rather than stacking a second one.
        UploadLogDiaLog dialog = (UploadLogDiaLog) getSupportFragmentManager().findFragmentByTag("hhhh");
        if (dialog != null && dialog.getDialog().isShowing()) {
            dialog.dismiss();
        }
        mDialog = UploadLogDiaLog.newInstance(1);
        mDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        mDialog.show(getSupportFragmentManager(), "hhhh");
        // The listener and text templates are set after show, on the new instance kept in mDialog,
        // which each upload event handler checks for null first.
        mDialog.setListener(this, UPLOADING_FORMART, UPLOAD_COMPLETE, UPLOAD_FAILED);
    }

    /**
     * Tap history for the logo: mHits holds the three latest tap times from
     * SystemClock.uptimeMillis, oldest first, and mLastClick holds the time of the last accepted
     * toggle.
     */
    long mLastClick;
    long[] mHits = new long[3];
    /**
     * Highest percentage shown for the current file; progress events below it are dropped so the
     * display never moves backwards.
     */
    private double mCurrentPercent;

    /**
     * A type of 0 starts a fresh upload, while a positive type asks the service for a retry upload
     * carrying that type. The token request runs on an io thread, and its results are handled on
     * the main thread.
     */
    private void startUploadLog(final int type) {
        ApiServiceUtil.getApiService().getUploadToken(APIManager.getApiVersion())
                .map(new BeanToResult<ResponseBody_UploadToken>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody_UploadToken>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests unbounded demand so the token flow emits without further
                        // requests.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(ResponseBody_UploadToken uploadToken) {
                        Logger.d("times", "token=" + uploadToken.toString());
                        // The token's repo, token and prefix are handed to UploadLogService, which
                        // performs the upload.
                        if (type > 0) {
                            UploadLogService.startActionRetryUpload(AboutActivity.this, uploadToken.getRepo(), uploadToken.getToken(), uploadToken.getPrefix(), type);
                        } else {
                            UploadLogService.startActionUpload(AboutActivity.this, uploadToken.getRepo(), uploadToken.getToken(), uploadToken.getPrefix());

                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed token request shows a toast through the application context and
                        // closes any dialog left from an earlier run.
                        Toast.makeText(MyApplication.getInstance(), "网络错误，请检查", Toast.LENGTH_SHORT).show();
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The dialog opens only when the token stream completes without error; on
                        // error a toast is shown and any open dialog is closed. If state is
                        // already saved, the dialog opens on resume.
                        if (getSupportFragmentManager().isStateSaved()) {
                            mPendingUploadDialog = true;
                            return;
                        }
                        showUploadDialog();
                    }
                });

    }

    @Override
    public void onStopUpload() {
        if (mDialog == null)
            return;
        UploadLogService.isCancelled = true;
        mDialog.dismiss();
    }

    @Override
    public void onCompleteUpload() {
        if (mDialog == null)
            return;

        mDialog.dismiss();
    }

    @Override
    public void onRetryUpload() {

        if (mDialog == null)
            return;
        // Retry replaces the dialog and requests a new token with type 0, so the whole upload
        // starts again. With no network, only a toast is shown and the dialog stays.
        boolean isNet = NetUtils.isNetworkAvailable();
        if (isNet) {
            showUploadDialog();
            startUploadLog(0);
        } else {
            Toast.makeText(MyApplication.getInstance(), "网络连接失败，请检查", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void startUpload() {
        if (mDialog == null)
            return;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUploadLogStart(EventUploadLogStart event) {
        if (mDialog == null || event == null)
            return;
        // The start event resets the counters for a new run. Remaining and total both begin at the
        // file count, and the dialog is set to show file 1 of that count.
        mUploadProgressCount = event.totalCount;
        mUploadTotalCount = event.totalCount;
        mUploadSucessCount = 0;
        mDialog.setUploadCount(1, event.totalCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUploadLogChange(EventUploadLogChange event) {

        if (mDialog == null || event == null)
            return;

        Logger.d("times", "----count=" + event.progress);
        // Each success event marks one file finished. Example: with 3 files, two success events
        // and one failure event bring remaining from 3 to 0, and onUploadComplete receives 2.
        mUploadProgressCount--;
        mUploadSucessCount++;
        mDialog.onUploading(event.progress);
        if (mUploadProgressCount == 0) {
            mDialog.onUploadComplete(mUploadSucessCount);
        } else {
            //重置百分比
            mCurrentPercent = 0.01;
        }

    }

    /**
     * 计算百分比
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUploadLogProgress(EventUploadLogProgress event) {
        if (mDialog == null || event == null)
            return;

        if (event.percent < mCurrentPercent) {
            return;
        }

        mCurrentPercent = event.percent;
        // Formats a fraction as a whole percentage; for example, 0.456 becomes 46%.
        DecimalFormat df = new DecimalFormat("##%");
        mDialog.onUploadingProgress(df.format(event.percent));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUploadLogFail(EventUploadLogFail event) {

        if (mDialog == null || event == null)
            return;

        // A failure still counts toward remaining but not toward successes, so the final count
        // reports only files that went up.
        mUploadProgressCount--;
        if (mUploadProgressCount == 0) {
            mDialog.onUploadComplete(mUploadSucessCount);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUploadComplte(EventUploadComplte event) {
        if (mDialog == null || event == null)
            return;
        Logger.d("times", "----lastsize=" + event.lastcount);
        if (event.failstate == 1) {
            mDialog.onUploadComplete(0);
        } else {
            mDialog.onUploadComplete(event.lastcount);
        }

    }


    @Override
    public AboutPresent newPresent() {
        return new AboutPresent();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Collects whichever of the two storage permissions are denied and requests only those, with
     * code 100. It returns true only when none are missing, so a false result means a request
     * prompt was just started.
     */
    public boolean checkPermission() {
        List<String> permissionList = new ArrayList<>();
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(AboutActivity.this, permission) == PackageManager.PERMISSION_DENIED)
                permissionList.add(permission);
        }
        permissions = permissionList.toArray(new String[permissionList.size()]);

        if (permissions.length > 0) {
            ActivityCompat.requestPermissions(this, permissions, 100);
            return false;
        } else {
            return true;
        }
    }
}
