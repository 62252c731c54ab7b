/*
 * Runs a phone-and-captcha login screen. Typing in either field re-checks which buttons are
 * enabled. The captcha button requests an SMS code and starts a 60-second countdown. The send
 * button posts the phone, captcha and the activity's session id to the login API. The countdown is
 * a background Timer that posts a TimerEvent every second through EventBus, and the fragment
 * handles each event on the main thread while it is subscribed between onStart and onStop. On
 * success the returned token and user are handed to LoginActivity, which then moves to its next
 * step.
 */
package com.branenex.client.ui.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.ui.base.BaseFragment;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.SharedPreferencesUtils;
import com.branenex.frame.util.log.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneFragment extends BaseFragment implements View.OnClickListener, TextWatcher {
    /**
     * Seconds left in the captcha countdown. Zero means no countdown is running; sendCaptcha and
     * updateStatus both check this before allowing another request.
     */
    private int mTimerCount;
    /**
     * Repeating timer that drives the countdown. It is replaced on each new request and cancelled
     * when the count reaches zero or the fragment is destroyed.
     */
    private Timer mTimer;

    private Button mLoginButtonCaptcha;
    private Button mLoginButtonSend;
    private EditText mLoginInputPhone;
    private EditText mLoginInputCaptcha;


    public PhoneFragment() {
        mTimerCount = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_login_phone, container, false);
        ((LoginActivity) getActivity()).setStatusBarColorInt(0xfff8f8f8);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop. Ticks posted while the fragment is
        // stopped reach no handler here, so mTimerCount stays frozen even though the Timer keeps
        // running.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stops the tick thread so it no longer posts events once the fragment is gone.
        if (mTimer != null)
            mTimer.cancel();
        super.onDestroy();
    }

    private void initView(View view) {
        assignViews(view);
    }

    private void assignViews(View view) {
        mLoginInputPhone = (EditText) view.findViewById(R.id.login_input_phone);
        mLoginInputCaptcha = (EditText) view.findViewById(R.id.login_input_captcha);
        mLoginButtonCaptcha = (Button) view.findViewById(R.id.login_button_captcha);
        mLoginButtonSend = (Button) view.findViewById(R.id.login_button_send);
        mLoginButtonCaptcha.setOnClickListener(this);
        mLoginButtonSend.setOnClickListener(this);
        // Both buttons start disabled, and only updateStatus turns them on once the inputs reach
        // the required lengths.
        mLoginButtonCaptcha.setEnabled(false);
        mLoginButtonSend.setEnabled(false);
        // One watcher serves both inputs, so any edit in either field re-evaluates both buttons.
        mLoginInputPhone.addTextChangedListener(this);
        mLoginInputCaptcha.addTextChangedListener(this);
        SensorsDataUtil.getInstance().trackRegistrationData("浏览绑定手机号页面");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_button_captcha:
                sendCaptcha();
                break;

            case R.id.login_button_send:
                login();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Checks phone format, then a non-empty captcha, then a non-empty session id, and stops at the
     * first failure. Only the phone check shows a hint; the other two only log. updateStatus
     * checks lengths alone, so this is where an 11-character number refused by
     * Helper.isPhoneNumber is stopped.
     */
    private void login() {
        LoginActivity activity = (LoginActivity) getActivity();
        String phone = mLoginInputPhone.getText().toString().trim();
        String captcha = mLoginInputCaptcha.getText().toString().trim();
        String sessionId = activity.getSessionID();
        Logger.d("sendCaptcha() phone = %s", phone);

        if (!Helper.isPhoneNumber(phone)) {
            Helper.showHints(getActivity().getApplicationContext(), R.string.login_phone_hints);
            return;
        }

        if (TextUtils.isEmpty(captcha)) {
            Logger.e("captcha is empty.");
            return;
        }

        if (TextUtils.isEmpty(sessionId)) {
            Logger.e("sessionId is empty.");
            return;
        }
        //上传推送token及GNS设备信息
        String push_id=(String) SharedPreferencesUtils.getParam(getActivity(), "push_id", "");
        // Missing push values fall back to empty strings and are still sent with the login.
        String sys_type=(String) SharedPreferencesUtils.getParam(getActivity(), "sys_type", "");

        String anonymousId = SensorsDataUtil.getInstance().getAnonymousId();
        APIManager.getInstance().login(phone, captcha, sessionId,
                anonymousId, sys_type, push_id, new APICallback<RespLoginUser>() {
            @Override
            public void onSucceed(int code, String msg, RespLoginUser data) {
                // The callback may arrive after the fragment has lost its activity; in that case
                // the handler returns without touching any state.
                LoginActivity activity = (LoginActivity) getActivity();
                if (activity == null)
                    return;
                activity.setToken(data.getAccessToken());
                activity.setUserProfile(data.getUser());
                activity.next();
                // Marks the user as new in the config store after the activity has been told to
                // advance.
                Helper.setConfigInt(getActivity(), "new_user", 1);
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                if (getActivity() == null)
                    return;
                // Code 1011 shows the captcha-error message; every other failure code shows the
                // general connection error.
                Helper.showHints(getActivity().getApplicationContext(),
                        code == 1011 ? R.string.login_connect_code_error : R.string.login_connect_error);
            }
        });
    }

    private void sendCaptcha() {
        Logger.d("sendCaptcha()");
        // A running countdown blocks a second request even if the click gets through.
        if (mTimerCount != 0)
            return;

        String phone = mLoginInputPhone.getText().toString().trim();
        if (!Helper.isPhoneNumber(phone)) {
            Helper.showHints(getActivity().getApplicationContext(), getString(R.string.login_phone_hints));
            return;
        }

        // The countdown starts before the network call. A failed request therefore still leaves
        // the button locked for the full countdown.
        mLoginButtonCaptcha.setText("60s");
        mLoginButtonCaptcha.setEnabled(false);
        mTimerCount = 60;

        if (mTimer != null)
            mTimer.cancel();
        mTimer = new Timer();
        // With delay 0 the first tick fires at once, so the label moves from 60s to 59s almost
        // immediately.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the timer's own thread; posting the event hands the UI update to
                // the main-thread subscriber.
                EventBus.getDefault().post(new TimerEvent());
            }
        }, 0, 1000);

        APIManager.getInstance().captcha(phone, new APICallback<String>() {
            @Override
            public void onSucceed(int code, String msg, String data) {
                if (getActivity() == null)
                    return;
                Helper.showHints(getActivity().getApplicationContext(), "验证码已经发送");
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                Helper.showHints(getContext(), msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TimerEvent event) {
        // Trace from 60: ticks 1 to 59 count down to 1s. Tick 60 reaches 0, restores the default
        // label and lets updateStatus re-enable the button. Tick 61 finds zero and cancels the
        // timer.
        if (mTimerCount == 0)
            mTimer.cancel();
        else
            --mTimerCount;
        mLoginButtonCaptcha.setText(mTimerCount == 0 ? "获取验证码" : (mTimerCount + "s"));
        if (mTimerCount == 0)
            updateStatus();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        updateStatus();
    }

    private void updateStatus() {
        // Enabling rests on trimmed lengths only: exactly 11 characters for the phone and 4 for
        // the captcha. For example, an 11-digit phone with an empty captcha enables only the
        // captcha button, and only when no countdown is running.
        int captchaLength = mLoginInputCaptcha.getText().toString().trim().length();
        boolean captchaValid = captchaLength == 4;
        boolean phoneValid = mLoginInputPhone.getText().toString().trim().length() == 11;

        mLoginButtonCaptcha.setEnabled(phoneValid && (mTimerCount == 0));
        mLoginButtonSend.setEnabled(phoneValid && captchaValid);
    }

    /**
     * Empty marker posted once per timer tick; it carries no data.
     */
    public static class TimerEvent {
    }
}
