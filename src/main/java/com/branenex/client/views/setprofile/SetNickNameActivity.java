/*
 * Lets the user edit a nickname and sends it for a server-side check before handing it back.
 * initView limits the field to 16 characters with an InputFilter and pre-fills it from the
 * "user_info" profile JSON. Pressing save in onClick trims trailing whitespace, checks the text
 * against NICKNAME_PATTERN and the 16-character limit, and then calls saveNickName. Only when
 * checkNickname succeeds are result code 1 and the "nickname" extra set and the activity finished.
 */
package com.branenex.client.views.setprofile;

import app.api.ApiManager;
import app.api.ResponseCallback;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.auth.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.UserProfile;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.util.regex.Pattern;

import app.util.AppUtil;
import app.util.EmptyUtils;

import com.branenex.frame.util.parser.JsonUtil;

@QAPMInstrumented
public class SetNickNameActivity extends BaseModelActivity implements View.OnClickListener {

    public static final Pattern NICKNAME_PATTERN = Pattern.compile("^[a-zA-Z0-9_\\u4e00-\\u9fa5]+$");

    private EditText nickNameEdit;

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
        ((TextView) actionbar.findViewById(R.id.action_bar_title)).setText("修改昵称");
        ((TextView) actionbar.findViewById(R.id.action_bar_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ((TextView) actionbar.findViewById(2131300755)).setText("保存");
        ((TextView) actionbar.findViewById(2131300755)).setVisibility(View.VISIBLE);
        ((TextView) actionbar.findViewById(2131300755)).setOnClickListener(this);
    }

    private void initView() {
        nickNameEdit = (EditText) findViewById(2131297302);
        // The LengthFilter caps edits at 16 characters; onClick applies the same 16 limit again.
        nickNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        nickNameEdit.requestFocus();

        String userProfileStr = getIntent().getStringExtra("user_info");
        // With no "user_info" extra the field starts empty and no text watcher is added.
        if (EmptyUtils.isEmptyString(userProfileStr)) {
            return;
        }
        UserProfile profile = JsonUtil.getInstance().fromJson(userProfileStr, UserProfile.class);
        if (null != profile && !EmptyUtils.isEmptyString(profile.getNickName())) {
            nickNameEdit.setText(profile.getNickName());
            // Puts the cursor after the pre-filled nickname, so typing appends to it.
            nickNameEdit.setSelection(profile.getNickName().toString().length());
        }
        nickNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void saveNickName(final String nickName) {
        // The server check is the only step before returning. Success sets code 1 with the field's
        // current text and finishes. Failure code 1015 shows the name-taken toast, and other
        // failure codes show nothing and leave the screen open.
        ApiManager.getInstance().checkNickname(nickName, new ResponseCallback() {
            @Override
            public void onSucceed(int msgCode, String message, Object data) {
                // Casts the payload to String and forwards it to the typed overload, which ignores
                // the value.
                onSucceed(msgCode, message, (String) data);
            }

            public void onSucceed(int msgCode, String msg, String user) {
                Intent mIntent = new Intent();
                mIntent.putExtra("nickname", nickNameEdit.getText().toString());
                setResult(1, mIntent);
                finish();
            }

            @Override
            public void onFailed(int msgCode, String msg, Object data) {
                // 1015: 昵称已被占用
                if (msgCode == 1015) {
                    AppUtil.showToast(SetNickNameActivity.this, "昵称已被占用");
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return 2131493032;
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
            // Back button: finishes with no setResult call.
            case 2131296368:
                finish();
                break;
            case 2131300755:
                // Only trailing whitespace is removed, so leading spaces make the pattern fail and
                // show the character-set toast.
                String editable = AppUtil.trimTrailingWhitespace(nickNameEdit.getText().toString());

                // A failed match also covers empty input, because the pattern needs at least one
                // character; the inner check picks the matching toast. Early returns must call
                // both tracking hooks themselves, because the calls at the end of onClick are
                // skipped.
                if (!NICKNAME_PATTERN.matcher(editable).matches()) {
                    if (EmptyUtils.isEmptyString(editable)) {
                        AppUtil.showToast(this, "昵称不能为空");
                    } else {
                        AppUtil.showToast(this, "昵称仅支持中英文、数字、下划线");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    QAPMActionInstrumentation.onClickEventExit();
                    return;
                }

                // Over 16 characters: truncates to 16, moves the cursor to the end and shows a
                // toast instead of saving. setSelection sits in a try block because an index past
                // the text length throws.
                if (editable.length() > 16) {
                    nickNameEdit.setText(editable.substring(0, 16));
                    try {
                        nickNameEdit.setSelection(16);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AppUtil.showToastRes(this, 2131820867);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    QAPMActionInstrumentation.onClickEventExit();
                    return;
                }

                // Last gate before saving: the name sent is the trimmed text, while the length
                // test here reads the untrimmed field.
                if (EmptyUtils.isEmptyString(editable)) {
                    AppUtil.showToast(this, "昵称不能为空");
                } else if (nickNameEdit.getText().toString().length() > 16) {
                    AppUtil.showToast(this, "昵称最大限制16个字");
                } else {
                    saveNickName(editable);
                }
                break;
        }
        // Every path through onClick reaches these exit hooks exactly once, either here or just
        // before an early return.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onStart() {
        // This override and the lifecycle overrides after it wrap the super call with monitoring
        // hooks and otherwise keep the default behaviour.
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
