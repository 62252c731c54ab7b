/*
 * Collects the user's reason for unregistering the account and moves on to the confirmation
 * screen. The user picks a radio option; one option instead shows a text box of up to 150
 * characters. The submit button is enabled only while a usable reason exists. initData starts with
 * a default hint from resources and replaces it with the server's hint text if the request
 * succeeds. Submit passes the hint and the reason to UnregisterRequestActivity under request code
 * 257, and a RESULT_OK result for that code closes this screen as well. While the soft keyboard is
 * shown, the content is moved up.
 */
package com.branenex.client.views.my;

import app.api.ApiManager;
import app.api.ResponseCallback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.mobile.auth.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.RemoveHints;
import com.branenex.client.widget.KeyboardObserver;
import com.branenex.client.widget.PositionListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

@QAPMInstrumented
public class UnregisterReasonActivity extends BaseModelActivity implements View.OnClickListener {

    private TextView titleView;
    private View actionBarView;
    /**
     * This hint is forwarded to the next screen. It holds the resource default until the server
     * reply, if any, replaces it.
     */
    private String hintText;
    private RadioGroup reasonGroup;
    private EditText otherReasonInput;
    private View submitButton;
    private ViewGroup contentLayout;
    private View bottomView;

    /**
     * The screen is opened without a request code, so it returns no result to its caller.
     */
    public static void start(Context activity) {
        activity.startActivity(new Intent(activity, UnregisterReasonActivity.class));
    }

    /**
     * Sets up the back button and a bold title in the action bar, and gives the bar a white
     * background. onClick treats the back button's id as finish.
     */
    private void initActionBar() {
        actionBarView = findViewById(R.id.action_bar);
        actionBarView.findViewById(2131296368).setOnClickListener(this);
        titleView = actionBarView.findViewById(R.id.action_bar_title);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setText(2131821388);
        findViewById(R.id.action_bar).setBackgroundColor(Color.WHITE);
    }

    /**
     * Every listener set here reads or changes the submit button's enabled state. Taken together
     * they keep it enabled only when a radio option other than the text option is checked, or when
     * the text option is checked and the text box has non-blank text.
     */
    private void initView() {
        reasonGroup = findViewById(2131299755);
        otherReasonInput = findViewById(2131297306);
        submitButton = findViewById(2131299949);
        contentLayout = findViewById(2131300896);
        bottomView = findViewById(2131299529);
        // Nothing is checked yet, so the button stays off until the radio group or the text
        // watcher turns it on.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);

        reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The text option is found by its id. When it is checked, the text box appears and
                // submit depends on the trimmed text, so "   " leaves it disabled while "x"
                // enables it.
                if (group.findViewById(checkedId) instanceof RadioButton && checkedId == 2131300971) {
                    otherReasonInput.setVisibility(View.VISIBLE);

                    if (otherReasonInput.getText().toString().trim().length() == 0) {
                        submitButton.setEnabled(false);
                    } else {
                        submitButton.setEnabled(true);
                    }
                } else {
                    otherReasonInput.setVisibility(View.GONE);
                    submitButton.setEnabled(true);
                    // Any other option hides the text box and resets the keyboard shift, since
                    // nothing is left to type into.
                    contentLayout.setTranslationY(0);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

        otherReasonInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View v, boolean hasFocus) {
            // When the text box loses focus, the soft keyboard is hidden. The null check skips
            // this if the service is unavailable.
            if (hasFocus == false) {
              InputMethodManager imm =
                  (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
              if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
              }
            }
          }
        });

        otherReasonInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The limit is checked on the untrimmed length. Pasting 160 characters keeps the
                // first 150. setText fires this watcher again with 150 characters, which passes
                // and leaves submit enabled.
                if (s.toString().trim().length() > 0) {
                    if (s.toString().length() > 150){
                        otherReasonInput.setText(s.toString().substring(0,150));
                        // setText puts the cursor back at the start, so it is moved to the end of
                        // the shortened text.
                        otherReasonInput.setSelection(otherReasonInput.getText().toString().length());
                        Toast.makeText(UnregisterReasonActivity.this,"最多输入150字",Toast.LENGTH_SHORT).show();
                    }
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });

        // Shift the content up while the soft keyboard is shown
        KeyboardObserver keyboardObserver = new KeyboardObserver(this);
        keyboardObserver.setListener(new PositionListener() {
            @Override public void onPositionChanged(int y) {
                // Any position change resets the shift; only a selected position moves the
                // content.
                contentLayout.setTranslationY(0);
            }

            @Override public void onPositionSelected(int y) {
                // The offset is bottom height minus action bar height minus content height minus
                // y. For example, 1800 - 150 - 1500 - 900 = -750, which moves the content up 750
                // px.
                contentLayout.setTranslationY((bottomView.getHeight()
                    - actionBarView.getHeight()
                    - contentLayout.getHeight()) - y);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return 2131493060;
    }

    @Override
    public void initData(Bundle savedInstance) {
        // The default is set before the request, so a failed or slow request still leaves a hint
        // to forward. A null success payload also keeps the default.
        hintText = getString(2131821297);
        ApiManager.getInstance().getRemoveHints(new ResponseCallback<RemoveHints>() {
            @Override
            public void onSucceed(int serviceCode, String serviceDesc, RemoveHints data) {
                if(data != null) hintText = data.getText();
            }

            @Override
            public void onFailed(int serviceCode, String serviceDesc, Object data) {

            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .init();
    }

    @Override
    public Object newPresent() {
        // There is no presenter, so this returns null.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 257 is the request code used by UnregisterRequestActivity.start. That screen returns
        // RESULT_OK from one of its action-bar buttons, and this screen then closes too.
        if (requestCode == 257 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == 2131296368) {
            finish();
        } else if (id == 2131299949) {    // 提交
            int checkedId = reasonGroup.getCheckedRadioButtonId();
            // For the text option, blank text only shows a toast. Otherwise the text goes on
            // untrimmed.
            if (checkedId == 2131300971) {
                if (otherReasonInput.getText().toString().trim().length() == 0) {
                    Toast.makeText(this, "其他原因请输入有效字符", Toast.LENGTH_SHORT).show();
                } else {
                    UnregisterRequestActivity.start(this, hintText, otherReasonInput.getText().toString());
                }
            } else {
                // With nothing checked, the checked id is -1, no RadioButton is found, and the
                // click does nothing. Otherwise the label of the checked button becomes the
                // reason.
                View view = reasonGroup.findViewById(checkedId);
                if (view instanceof RadioButton) {
                    RadioButton button = (RadioButton) view;
                    UnregisterRequestActivity.start(this, hintText, button.getText().toString());
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // These helpers look up views with findViewById, which returns null until a content view
        // is set, so they run after super.onCreate.
        initActionBar();
        initView();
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
