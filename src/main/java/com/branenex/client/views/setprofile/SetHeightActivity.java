/*
 * Lets the user choose a height in centimetres on a RulerView and returns it, optionally also
 * uploading the changed profile. initView reads the profile JSON from "user_info" and the
 * "is_self_update" flag, replaces heights under 80 with 160 and shows the value. The ruler runs
 * inverted: a ruler value r means height 310 - r, both when seeding and in the change listener.
 * The listener writes the height into profile and, through setHeightText, into the height field.
 * On confirm, onClick returns "height" with result code 5 and, if the flag is set and a profile
 * exists, calls saveProfile.
 */
package com.branenex.client.views.setprofile;

import app.api.ApiManager;
import app.api.ResponseCallback;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mobile.auth.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.User;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.widget.RulerView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import app.util.AppUtil;
import app.util.EmptyUtils;

import com.branenex.frame.util.parser.JsonUtil;

/**
 * 修改身高
 */
@QAPMInstrumented
public class SetHeightActivity extends BaseModelActivity implements View.OnClickListener {

    private TextView heightText;
    private RulerView heightRuler;

    private UserProfile profile;
    /**
     * The last height shown by setHeightText. onClick returns it, so it stays 0 if initView
     * returned early.
     */
    private int height;
    /**
     * Read from the "is_self_update" extra with a default of false; when true, confirm also
     * uploads the profile.
     */
    private boolean isSelfUpdate;

    private void setHeightText(TextView textView, int value, String key) {
        // Records the value into height, so every display update also changes the returned result.
        // The spans split at key.length(): for 175 and " CM", "175" gets the first style and " CM"
        // the second.
        height = value;
        SpannableString spannableString = new SpannableString(value + key);
        int end = spannableString.length();
        spannableString.setSpan(new TextAppearanceSpan(this, 2131886354), 0, end - key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(this, 2131886355), end - key.length(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        initActionBar();
        initView();
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    private void initActionBar() {
        View actionbar = findViewById(R.id.action_bar);
        actionbar.findViewById(2131296368).setOnClickListener(this);
        ((TextView) actionbar.findViewById(R.id.action_bar_title)).setText("您的身高");
        ((TextView) actionbar.findViewById(R.id.action_bar_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private void initView() {
        heightText = (TextView) findViewById(2131298523);
        findViewById(2131298486).setOnClickListener(this);

        Intent intent = getIntent();
        String userProfileStr = intent.getStringExtra("user_info");
        // The flag is read before the empty check, so it is set even when no profile arrives.
        isSelfUpdate = intent.getBooleanExtra("is_self_update", false);
        if (EmptyUtils.isEmptyString(userProfileStr)) {
            return;
        }

        profile = JsonUtil.getInstance().fromJson(userProfileStr, UserProfile.class);
        if (profile == null) return;

        AppUtil.loadImage(this, (ImageLoaderView) findViewById(2131298525), profile.getAvatar(), 2131624167);

        // 设置默认值
        if (profile.getHeight() < 80) {
            // Any stored height below 80, such as 0 when unset, becomes 160 so that the ruler
            // starts inside its 80..230 range.
            profile.setHeight(160);
        }

        heightRuler = (RulerView) findViewById(2131298522);
        heightRuler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The value is mapped inversely as 230 - value + 80 = 310 - value; ruler value 135
                // gives height 175, and ruler value 80 gives 230.
                int tempH = (int) (230 - value + 80);
                profile.setHeight(tempH);
                setHeightText(heightText, tempH, " CM");
            }
        });
        int totalH = 310;
        // Seeding uses the same 310 offset: height 160 gives ruler value 150, inside 80..230.
        int rulerValue = totalH - profile.getHeight();
        heightRuler.setValue(rulerValue, 80, 230, 1);
        // Sets the height field from the profile, so confirm returns a height even if the ruler is
        // never moved.
        setHeightText(heightText, profile.getHeight(), " CM");
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return 2131493031;
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case 2131296368:
                finish();
                break;
            case 2131298486:
                // setResult comes before the upload, so the caller gets the height whether or not
                // the save succeeds. finish follows at once, without waiting for the callback.
                setResult(5, new Intent().putExtra("height", height));
                if (isSelfUpdate && null != profile) {
                    saveProfile(profile);
                }
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    public void saveProfile(final UserProfile p) {
        // Stores the profile in ApiManager and then sends it with updateProfile. Success does
        // nothing further, and failure only shows a "保存失败" toast.
        ApiManager.getInstance().setUserProfile(p);

        ApiManager.getInstance().updateProfile(p, new ResponseCallback() {
            @Override
            public void onSucceed(int msgCode, String message, Object data) {
                // Casts the payload to User and forwards it to the typed overload, whose body is
                // empty.
                onSucceed(msgCode, message, (User) data);
            }

            public void onSucceed(int msgCode, String msg, User user) {

            }

            @Override
            public void onFailed(int msgCode, String msg, Object data) {
                AppUtil.showToast(SetHeightActivity.this, "保存失败");
            }
        });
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
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
}
