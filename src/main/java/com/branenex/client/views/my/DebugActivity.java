/*
 * Runs a developer screen of toggles and shortcuts. It switches whether analytics tracking is
 * hidden and whether the API uses the test address, both stored through DebugPrefs, and flips the
 * in-memory flags AppConstants.socialEnabled and SchemeRouter2.sDebugToast. It also lets a token
 * or a scheme be typed into dialogs and opens other screens with fixed arguments. initData runs
 * initView, bindClickListeners and refreshSwitches in that order because the latter two use the
 * TextViews that initView looks up. Changing the API address or the token clears or sets session
 * state and then ends the process, so the next start reads the new value, while the two in-memory
 * flags last only until the process ends.
 */
package com.branenex.client.views.my;

import app.api.ApiManager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.mobile.auth.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.views.cydetor.custom.CydeTorActivity;
import com.branenex.client.views.cydetor.custom.CydeTorChangeCourseActivity;
import com.branenex.client.views.cydetor.custom.CydeTorHomeBeforeActivity;
import com.branenex.client.views.cydetor.custom.CydeTorSwitchCourseActivity;
import com.branenex.client.views.cydetor.preview.CydeTorPreviewDetailActivity;
import com.branenex.client.views.pay.PayActivity;
import com.sensorsdata.analytics.android.autotrack.aop.AppAopHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import presenter.TestPresenter;

import util.Logger2;
import app.util.AppConstants;
import app.util.SchemeRouter2;
import app.util.DebugPrefs;

@QAPMInstrumented
public class DebugActivity extends BaseModelActivity<TestPresenter> {

    /**
     * Labels for the tracking, social and API address toggles; each shows the current state and is
     * rewritten on every click.
     */
    private TextView maidianSwitch;
    private TextView socialSwitch;
    private TextView debugUrlText;

    /**
     * Static because it reads only the global SchemeRouter2.sDebugToast; it runs once when binding
     * and again after each flip.
     */
    private static void updateSchemeToastText(TextView schemeToggle) {
        if (SchemeRouter2.sDebugToast) {
            schemeToggle.setText("已显示scheme跳转toast");
        } else {
            schemeToggle.setText("不显示scheme跳转toast");
        }
    }

    @SensorsDataInstrumented
    private void onMaidianToggle(View v) {
        // DebugPrefs returns an Object that is cast to Boolean. With the default true, an unset
        // value counts as hidden, so the first click stores false and shows the on label.
        if ((Boolean) DebugPrefs.get(DebugActivity.this, "isHideMaidian", true)) {
            DebugPrefs.put(this, "isHideMaidian", false);
            maidianSwitch.setText("埋点开关(开)");
        } else {
            DebugPrefs.put(this, "isHideMaidian", true);
            maidianSwitch.setText("埋点开关(关)");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initView() {
        maidianSwitch = (TextView) findViewById(R.id.test_maidian_toggle);
        socialSwitch = (TextView) findViewById(R.id.test_social_toggle);
        debugUrlText = findViewById(R.id.test_debug_url_text);

        // The same default true means that when no value is stored, the label shows the test
        // address.
        if ((Boolean) DebugPrefs.get(DebugActivity.this, "isDebugUrl", true)) {
            debugUrlText.setText("接口地址（测试）");
        } else {
            debugUrlText.setText("接口地址（正式）");
        }
    }

    @Override
    public TestPresenter newPresent() {
        return new TestPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_debug;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        bindClickListeners();
        refreshSwitches();
    }

    @SensorsDataInstrumented
    private void onDebugUrlToggle(View v) {
        // Flips the stored isDebugUrl flag and its label, then clears session state so the next
        // start under the other address does not reuse it: push is unregistered, logout runs, and
        // setToken2 is given an empty string.
        if ((Boolean) DebugPrefs.get(DebugActivity.this, "isDebugUrl", true)) {
            DebugPrefs.put(this, "isDebugUrl", false);
            debugUrlText.setText("接口地址（正式）");
        } else {
            DebugPrefs.put(this, "isDebugUrl", true);
            debugUrlText.setText("接口地址（测试）");
        }
        ApiManager.getInstance().unregisterPush();
        ApiManager.getInstance().logout();
        ApiManager.getInstance().setToken2("");
        showToast("切换成功，重启APP生效");
        // The new setting only takes effect after a restart
        AppAopHelper.onAppExit();
        System.exit(0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sets the tracking and social labels from stored and in-memory state without changing either;
     * the tracking label reads off when isHideMaidian is true or unset.
     */
    public void refreshSwitches() {
        if ((Boolean) DebugPrefs.get(DebugActivity.this, "isHideMaidian", true)) {
            maidianSwitch.setText("埋点开关(关)");
        } else {
            maidianSwitch.setText("埋点开关(开)");
        }
        // socialEnabled is a static field held in memory, so after a restart this label shows
        // whatever value AppConstants starts with.
        if (AppConstants.socialEnabled) {
            socialSwitch.setText("社交开关(开)");
        } else {
            socialSwitch.setText("社交开关(关)");
        }
    }

    /**
     * Each shortcut below opens its screen with fixed literal arguments, none taken from this
     * screen, and then reports the tap.
     */
    @SensorsDataInstrumented
    private void onCydeTorPreviewClick(View v) {
        CydeTorPreviewDetailActivity.start(this, "11");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCydeTorSwitchClick(View v) {
        CydeTorSwitchCourseActivity.start(this, "212");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCydeTorChangeClick(View v) {
        CydeTorChangeCourseActivity.launch(this, "123", "123", "123", "");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCydeTorHomeClick(View v) {
        CydeTorHomeBeforeActivity.launch(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onDebugTestClick(View v) {
        DebugTestActivity.launch(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onMedalsPreviewClick(View v) {
        MedalsPreviewActivity.launch(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onMedalsDetailClick(View v) {
        MedalsDetailActivity.launch(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onFinishClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSocialToggle(View v) {
        // The old value is read once, so the label is chosen from the state before the flip; the
        // change is held in memory only.
        boolean isOpen = AppConstants.socialEnabled;
        AppConstants.socialEnabled = !isOpen;
        if (!isOpen) {
            socialSwitch.setText("社交开关(开)");
        } else {
            socialSwitch.setText("社交开关(关)");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onUrlDialogConfirm(EditText et, DialogInterface dialog, int which) {
        // The typed text is stored as-is as the second token, so an empty field stores an empty
        // string; the process then exits so the value is read on the next start.
        ApiManager.getInstance().setToken2(et.getText().toString());
        showToast("设置成功，重启APP生效");
        AppAopHelper.onAppExit();
        System.exit(0);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private void onUrlEditClick(View v) {
        // A fresh EditText is created on each click and captured by the confirm lambda; Cancel has
        // a null listener, which only dismisses the dialog.
        EditText et = new EditText(this);
        new AlertDialog.Builder(this).setView(et)
                .setPositiveButton("确定", (DialogInterface dialog, int which) -> onUrlDialogConfirm(et, dialog, which))
                .setNegativeButton("取消", null)
                .create()
                .show();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private static void onTokenLogClick(View v) {
        Logger2.log("LONGLONG", "token:" + ApiManager.getInstance().getToken());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSchemeDialogConfirm(EditText et, DialogInterface dialog, int which) {
        // Routes the typed text through SchemeRouter2.skipTo with an empty third argument, the
        // same call shape the coupon screen uses for its flag action.
        SchemeRouter2.skipTo(this, et.getText().toString(), "");
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private void onSchemeEditClick(View v) {
        EditText et = new EditText(this);
        new AlertDialog.Builder(this).setView(et)
                .setPositiveButton("确定", (DialogInterface dialog, int which) -> onSchemeDialogConfirm(et, dialog, which))
                .setNegativeButton("取消", null)
                .create()
                .show();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onRichTestClick(View v) {
        RichTestActivity.launch(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCydeTorClick(View v) {
        CydeTorActivity.start(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Requires initView to have run, because the three toggle fields are used directly while every
     * other button is looked up by id here. The token log entry is bound through a static method
     * reference.
     */
    public void bindClickListeners() {
        maidianSwitch.setOnClickListener(this::onMaidianToggle);
        debugUrlText.setOnClickListener(this::onDebugUrlToggle);
        socialSwitch.setOnClickListener(this::onSocialToggle);
        findViewById(R.id.test_url_edit).setOnClickListener(this::onUrlEditClick);
        findViewById(R.id.test_token_log).setOnClickListener(DebugActivity::onTokenLogClick);
        findViewById(R.id.test_scheme_edit).setOnClickListener(this::onSchemeEditClick);
        findViewById(R.id.test_rich_test).setOnClickListener(this::onRichTestClick);
        findViewById(R.id.test_ct_test).setOnClickListener(this::onCydeTorClick);
        findViewById(R.id.test_ct_preview).setOnClickListener(this::onCydeTorPreviewClick);
        findViewById(R.id.test_ct_switch).setOnClickListener(this::onCydeTorSwitchClick);
        findViewById(R.id.test_ct_change).setOnClickListener(this::onCydeTorChangeClick);
        findViewById(R.id.test_ct_home).setOnClickListener(this::onCydeTorHomeClick);
        findViewById(R.id.test_debug).setOnClickListener(this::onDebugTestClick);
        findViewById(R.id.test_medals_preview).setOnClickListener(this::onMedalsPreviewClick);
        findViewById(R.id.test_medals_detail).setOnClickListener(this::onMedalsDetailClick);
        findViewById(R.id.test_finish).setOnClickListener(this::onFinishClick);
        // The pay shortcut and the scheme toggle use anonymous classes that also make the QAPM
        // enter and exit calls; the method-reference handlers above only report to Sensors.
        findViewById(R.id.test_pay).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                PayActivity.start(DebugActivity.this, "", "http://web.example/members/test");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        TextView schemeToggle = (TextView) findViewById(R.id.test_scheme_toggle);
        schemeToggle.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // The flag is a static field, so its new value is seen by all readers in this
                // process and is lost when the process ends.
                SchemeRouter2.sDebugToast = !SchemeRouter2.sDebugToast;
                updateSchemeToastText(schemeToggle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        // Sets the starting label so it matches the flag before any click.
        updateSchemeToastText(schemeToggle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and activityCreateEndIns closes it once the base
        // class has finished creation.
        com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Dark status bar text is applied on every resume rather than once at setup, so it is set
        // again after returning from any screen this one opens.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Paired with the start report above, so the state monitor sees this class leave the
        // started state.
        com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
