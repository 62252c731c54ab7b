/*
 * Screen for linking or unlinking an Alipay account for data sync. initData wires the clicks and
 * calls queryBindStatus, whose result goes to updateBindStatusView. The button and description
 * labels set there are the same strings the click handlers compare against, and they decide
 * whether a click starts authorization (OpenAuthTask, then authCallback, then authorize) or calls
 * cancelAuthorize. A successful bind or unbind re-queries the status, so the views follow the
 * server, and it shows a result toast. The lifecycle overrides wrap the superclass calls with
 * performance tracing.
 */
package com.branenex.client.views.empower;

import app.api.ResponseCallback;
import app.api.ApiManager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.OpenAuthTask;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.views.empower.bean.BindStatusBean;
import com.branenex.client.widget.ConfirmDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.util.HashMap;
import java.util.Map;

import app.util.ToastUtils;
import app.util.SensorsTracker;
import app.util.EmptyUtils;

@QAPMInstrumented
public class EmpowerActivity extends BaseModelActivity {

    private TextView authButton;
    private TextView descText;
    private ImageView backButton;
    private ConfirmDialog tipDialog;

    /**
     * resCode 9000 is the only success path, and even then authorize runs only when a non-empty
     * auth_code is present. Any other code shows a failure toast. A success that carries no
     * auth_code does nothing visible.
     */
    final OpenAuthTask.Callback authCallback = new OpenAuthTask.Callback() {
        @Override
        public void onResult(int resCode, String memo, Bundle result) {
            if (resCode == 9000) {
                // 授权成功
                if (!EmptyUtils.isEmptyString(result.getString("auth_code"))) {
                    authorize(result.getString("auth_code"));
                }
            } else {
                showResultToast(false, "授权失败");
            }
        }
    };

    /**
     * Creates one ConfirmDialog lazily and reuses it. It is skipped while already showing, so
     * repeated taps don't stack dialogs. Texts are set after show(), and the confirm button only
     * dismisses the dialog. Any exception is printed and swallowed.
     */
    private void showTipDialog() {
        try {
            if (tipDialog == null) {
                tipDialog = new ConfirmDialog(this);
            }
            if (!tipDialog.isShowing()) {
                tipDialog.show();
                tipDialog.setMessage("提示");
                tipDialog.setTitle("需支付宝官方授权\n请先下载支付宝 App");
                tipDialog.setConfirmText("知道了");
                tipDialog.setOnYesClickListener(tipDialog::dismiss);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the package manager whether any activity handles the alipays: URI. A null result means
     * none does, and the auth button then shows the install tip instead of starting authorization.
     */
    public static boolean isAlipayInstalled(Context ctx) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(ctx.getPackageManager());
        return componentName != null;
    }

    @SensorsDataInstrumented
    private void onBackClicked(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The description doubles as the cancel control. Only when updateBindStatusView has set the
     * cancel label (bound state) does a tap unbind; in the unbound state the tap is only tracked.
     */
    @SensorsDataInstrumented
    private void onDescClicked(View view) {
        if ("取消授权".equals(descText.getText())) {
            cancelAuthorize();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, EmpowerActivity.class));
    }

    /**
     * Sends the auth code to the server. On success it re-queries bind status so the button
     * switches to the bound look, toasts success and records the empowerSuccess event. On failure
     * it only toasts.
     */
    public void authorize(String auth_code) {
        ApiManager.getInstance().bindAlisport(auth_code, new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String message, Object data) {
                queryBindStatus();
                showResultToast(true, "授权成功");
                trackEvent("empowerSuccess");
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                showResultToast(false, "授权失败");
            }
        });
    }

    /**
     * Unbinds on the server. Success refreshes the status, toasts and records the empowerFail
     * event; failure only toasts.
     */
    public void cancelAuthorize() {
        ApiManager.getInstance().unbindAlisport(new ResponseCallback<Object>() {

            @Override
            public void onSucceed(int code, String message, Object data) {
                queryBindStatus();
                showResultToast(true, "取消成功");
                trackEvent("empowerFail");
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                showResultToast(false, "取消失败");

            }
        });
    }

    /**
     * Failures are ignored, so the views keep whatever state they had before the call.
     */
    public void queryBindStatus() {
        ApiManager.getInstance().getAlisportBindStatus(new ResponseCallback<BindStatusBean>() {

            @Override
            public void onSucceed(int code, String message, BindStatusBean data) {
                updateBindStatusView(data);
            }

            @Override
            public void onFailed(int code, String message, Object data) {
            }
        });
    }

    /**
     * Starts the SDK account-auth flow with the auth page URL under the url key of bizParams. The
     * outcome arrives in authCallback.
     */
    public void startAlipayAuth() {
        final Map<String, String> bizParams = new HashMap<>();
        final String redirectUrl = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init";
        bizParams.put("url", redirectUrl);
        new OpenAuthTask(this).execute("spax", OpenAuthTask.BizType.AccountAuth, bizParams, authCallback, true);
    }

    /**
     * bResult picks the success or failure icon. Nothing is shown when context is null, and
     * exceptions are printed rather than thrown.
     */
    public void showResultToast(boolean bResult, String text) {
        try {
            if (context != null) {
                ToastUtils.showCustomToast(context, new ToastBean("follow_toast", bResult ? R.drawable.ic_success : R.drawable.ic_failed, "", text));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "0" gives the unbound look: a connect label and a line saying only sport data is synced. "1"
     * gives the grey authorized label and the cancel text. Any other value, null included, makes
     * both views visible but leaves their text and style unchanged. The strings set here must stay
     * in step with the comparisons in the click handlers.
     */
    public void updateBindStatusView(BindStatusBean bean) {

        authButton.setVisibility(View.VISIBLE);
        descText.setVisibility(View.VISIBLE);
        if ("0".equals(bean.getBindStatus())) {
            authButton.setBackground(getResources().getDrawable(R.drawable.bg_shape_primary_stroke));
            authButton.setText("连接授权");
            authButton.setTextColor(getResources().getColor(R.color.search_tv));
            descText.setText("仅授权同步运动数据，不同步个人信息");
        } else if ("1".equals(bean.getBindStatus())) {
            authButton.setBackground(getResources().getDrawable(R.drawable.bg_shape_bg_gery_stroke));
            authButton.setText("已授权");
            authButton.setTextColor(getResources().getColor(R.color.common_second_gray));
            descText.setText("取消授权");
        }
    }

    /**
     * Every event carries the platform name under the empowerName property.
     */
    public void trackEvent(String event){
        HashMap<String, Object> map = new HashMap<>();
        map.put("empowerName", "支付宝");
        SensorsTracker.getInstance().trackMap(event, map);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_empower;
    }

    /**
     * Views are bound before queryBindStatus because its callback writes to authButton and
     * descText.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        authButton = findViewById(R.id.btn_auth);
        descText = findViewById(R.id.tv_desc);
        backButton = findViewById(R.id.iv_back);

        backButton.setOnClickListener(this::onBackClicked);
        authButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                QAPMActionInstrumentation.onClickEventEnter(view, this);
                // Only the connect label starts authorization, and only if the app is installed;
                // otherwise the tip dialog appears. In the bound state a tap is only tracked.
                if ("连接授权".equals(authButton.getText())) {
                    if (isAlipayInstalled(EmpowerActivity.this)) {
                        startAlipayAuth();
                    } else {
                        showTipDialog();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        descText.setOnClickListener(this::onDescClicked);
        queryBindStatus();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    /**
     * No presenter is used; this screen calls ApiManager directly.
     */
    @Override
    public Object newPresent() {
        return null;
    }

    /**
     * Tracing starts before super.onCreate, so the base class setup falls inside the measured
     * creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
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

    /**
     * Start and stop are reported to the state monitor before the superclass call.
     */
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
