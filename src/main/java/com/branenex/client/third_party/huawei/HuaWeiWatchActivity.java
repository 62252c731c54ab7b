/*
 * Links the app with the Huawei health app. If that app is missing, the authorize button opens its
 * store listing. Otherwise it requests authorization through AuthRequester and stores the outcome
 * under AppConstants.HUAWEI_AUTHORIZED. On each resume, initLocalData reads that flag back to set
 * the button's text, color and selected state, so a result saved during a request appears the next
 * time the screen resumes. Both paths use the views that initViews binds, and the lifecycle
 * overrides wrap the superclass calls with QAPM timing hooks.
 */
package com.branenex.client.third_party.huawei;

import app.api.ApiManager;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.views.web.BaseWebViewActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import app.util.AppConstants;
import app.util.AppHelper;
import app.util.ColorUtils;
import util.Logger2;
import app.util.PrefsUtils;
import app.util.ToastUtils;

import health.auth.AuthCallback;
import health.auth.AuthRequester;

import ui.presenter.Presenter;

@QAPMInstrumented
public class HuaWeiWatchActivity extends BaseModelActivity implements View.OnClickListener {

    /**
     * healthButton is bound to R.id.ly_back, so clicking it finishes the activity rather than
     * opening anything.
     */
    private View healthButton, webLinkView;
    /**
     * Besides showing the state, this view's message queue holds the timeout runnable, which is
     * posted and removed through it.
     */
    private TextView authorizeButton;
    private View statusIcon;
    public static final String TAG = "";

    /**
     * Launches the screen with an explicit intent and no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, HuaWeiWatchActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_huawei_watch;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // isSurpportDarkFont is inherited; when it is set, the dark blurred status bar color is
        // applied, otherwise plain white.
        if (isSurpportDarkFont) {
            setStatusBarColor(R.color.background_dark_blur_second,true);
        } else {
            setStatusBarColor(R.color.white);
        }
        // Binds views and listeners; initLocalData and startAuthorization dereference these
        // fields, so this must have run before either of them.
        initViews();
    }

    /**
     * Returns null, and newPresent forwards this value, so the screen works without a presenter.
     */
    public Presenter createPresenter() {
        return null;
    }

    private void startAuthorization() {
        // When the Huawei health app is absent, no authorization is attempted; the user is sent to
        // its store listing and the method returns.
        if (!AppHelper.isHuaweiHealthInstalled(this)) {
            try {
                Uri uri = Uri.parse("market://details?id=com.huawei.health");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Throwable e) {
                Logger2.log(TAG, Log.getStackTraceString(e));
                Uri uri = Uri.parse("");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
            // No request is made here; after the user comes back, onResume redoes the install
            // check and updates the label.
            return;
        }
        int[] scopes = {};
        // The timeout is armed before the request. If onResult has not arrived within 2000 ms,
        // timeoutRunnable shows a toast, but a later result is still handled and saved.
        authorizeButton.postDelayed(timeoutRunnable, 2000);
        AuthRequester.requestAuthorization(this, null, scopes, new AuthCallback() {
            @Override
            public void onResult(int i, Object o) {
                Logger2.log(TAG, "requestAuthorization onResult:" + i);
                // Any nonzero code counts as failure: for example, i = 1 stores false, while only
                // 0 stores true. The button shows the new state on the next onResume.
                if (i != 0) {
                    try {
                        ToastUtils.showToast(HuaWeiWatchActivity.this, "", 0);
                        PrefsUtils.put(HuaWeiWatchActivity.this, AppConstants.HUAWEI_AUTHORIZED, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    PrefsUtils.put(HuaWeiWatchActivity.this, AppConstants.HUAWEI_AUTHORIZED, true);
                }
                // Cancels the pending timeout, so a result that arrives before 2000 ms produces no
                // timeout toast.
                authorizeButton.removeCallbacks(timeoutRunnable);
            }
        });
    }

    // Runs when the authorization result has not arrived within the delay.
    private Runnable timeoutRunnable = () -> onAuthTimeout();

    /**
     * Static, so it touches none of this instance's views.
     */
    private static void onAuthTimeout() {
        ToastUtils.showToast("");
    }

    private void initViews() {
        healthButton = findViewById(R.id.ly_back);
        webLinkView = findViewById(R.id.tv_web_link);
        authorizeButton = findViewById(R.id.author_ly);
        statusIcon = findViewById(R.id.iv_status);
        healthButton.setOnClickListener(this);
        webLinkView.setOnClickListener(this);
        authorizeButton.setOnClickListener(this);
    }

    @Override
    public Object newPresent() {
        return createPresenter();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The QAPM enter and exit calls bracket the whole handler. Sensors click tracking runs
        // after the switch, so every click is reported, including ids with no case.
        QAPMActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.ly_back:
                finish();
                break;

            case R.id.author_ly:
                Logger2.log(TAG, "--author_ly onclick");
                startAuthorization();
                break;

            case R.id.tv_web_link:
                // Opens the connection page in the in-app web view, with the URL taken from
                // ApiManager.
                BaseWebViewActivity.startWithUrl(this, ApiManager.huaweiConnectUrl);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initLocalData() {
        // Install state is checked on every resume, so installing the app from the store and
        // returning switches the screen to the authorization path.
        boolean mIsInstallHealth = AppHelper.isHuaweiHealthInstalled(this);
        Logger2.log(TAG, "--initLocalData mIsInstallHealth =" + mIsInstallHealth);
        if (!mIsInstallHealth) {
            authorizeButton.setText("\u4e0b\u8f7d\u534e\u4e3a\u8fd0\u52a8\u5065\u5eb7");
            statusIcon.setVisibility(View.VISIBLE);
            authorizeButton.setSelected(false);
            authorizeButton.setTextColor(ColorUtils.getColor(R.color.text_primary_2));
            // Forces the stored flag to false while the app is missing, so a true saved during an
            // earlier install does not survive.
            PrefsUtils.put(this, AppConstants.HUAWEI_AUTHORIZED, false);
            return;
        }
        // Falls back to false when no flag has ever been saved.
        boolean auth = (boolean) PrefsUtils.get(HuaWeiWatchActivity.this, AppConstants.HUAWEI_AUTHORIZED, false);
        // The status icon is shown only in the not-installed case.
        statusIcon.setVisibility(View.GONE);
        if (auth) {
            authorizeButton.setSelected(true);
            authorizeButton.setText("");
            authorizeButton.setTextColor(ColorUtils.getColor(R.color.green_successful));
        } else {
            authorizeButton.setSelected(false);
            authorizeButton.setTextColor(ColorUtils.getColor(R.color.text_primary_2));
            authorizeButton.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the superclass setup is included in the
        // measured create time.
        QAPMTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // initLocalData runs inside the resume measurement. A Resources.NotFoundException from it
        // is printed and swallowed, so the resume still completes and its end is recorded.
        try {
            initLocalData();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }
}
