/*
 * Runs the SMS verification-code screen of the login flow. It shows the phone number saved under
 * "login_input_num", starts a 60-second resend countdown and focuses the code input. When the
 * input reports a complete code, sendCaptcha logs in through ApiManager with the host
 * LoginActivity's session id, then calls LoginActivity.saveLoginUser and navigateNextStep. The
 * resend button calls requestVerifyCode and restarts the shared CountDownTimer2, which re-enables
 * the button when it finishes. The timer writes to sendButton and countdownText, so onViewCreated
 * binds them before starting it, and onDestroy cancels it.
 */
package com.branenex.client.views.login;

import app.api.ApiManager;
import app.api.ResponseCallback;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.AppUtil;
import android.os.CountDownTimer;
import util.Logger2;
import app.util.NetworkUtils;
import app.util.PrefsUtils;
import app.util.SensorsTracker;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.widget.VerifyPhoneCode;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import login.BackPressListener;

@QAPMInstrumented
public class InputVCodeFragment extends BaseLoginFragment implements View.OnClickListener, BackPressListener {
    private View backView;
    private TextView phoneText;
    private VerifyPhoneCode codeInput;
    private LinearLayout sendButton;
    private TextView countdownText;
    private String phone;
    private CountDownTimer2 countDownTimer;

    /**
     * Submits a completed code. It returns early, without a request, when there is no host
     * activity or the code is empty; with no network it shows a toast instead.
     */
    private void sendCaptcha(String phone, String phoneCode) {
        Logger2.info("InputVCodeFragment", "phoneCode length=" + (phoneCode == null ? 0 : phoneCode.length()));
        LoginActivity loginActivity = (LoginActivity)getActivity();
        if(loginActivity == null) return;
        String sessionId = loginActivity.getSessionId();
        Logger2.info("InputVCodeFragment", "sendCaptcha() phone = " + phone);
        if (TextUtils.isEmpty(phoneCode)) {
            Logger2.warn("InputVCodeFragment", "captcha is empty.");
            return;
        }
        if(!NetworkUtils.isNetworkAvailable(getActivity())) {
            AppUtil.showToast(MyApplication.getAppContext(), MyApplication.getAppContext().getResources().getString(R.string.tips_internet_error));
            return;
        }
        // Read before the request so the callback classifies the result by the state at submission
        // time: already logged in means phone binding, otherwise login or registration.
        final boolean wasLoggedIn = ApiManager.getInstance().isLoggedIn();
        ApiManager.getInstance().loginWithPhone(phone, phoneCode, sessionId, new ResponseCallback<RespLoginUser>() {
            @Override
            public void onSucceed(int code, String message, RespLoginUser respLoginUser) {
                if(codeInput != null) {
                    // Clears the entered digits so a later attempt starts from an empty input.
                    codeInput.clear();
                }
                if(wasLoggedIn) {
                    //说明是用户在已经登录了之后绑定手机号
                    SensorsTracker.getInstance().trackAppBindPhone(getSource());
                }
                // The host is fetched again at callback time and can be null if the fragment has
                // detached, so both uses are guarded.
                LoginActivity loginActivity = getLoginActivity();
                if(loginActivity != null) {
                    loginActivity.saveLoginUser(respLoginUser);;
                }
                SensorsTracker.getInstance().trackLoginVerificationCodeConfirm(phone, getSource(), true);
                if(!wasLoggedIn) {
                    // isIs_created separates a newly created account (tracked as registration plus
                    // phone binding) from an existing one (tracked as a plain login).
                    if (respLoginUser.isIs_created()) {
                        SensorsTracker.getInstance().trackRegisterSuccess(getSource());
                        SensorsTracker.getInstance().trackAppBindPhone(getSource());
                    } else {
                        SensorsTracker.getInstance().trackLoginSuccess(getSource());
                    }
                }
                if(loginActivity != null) {
                    // Further routing is left to LoginActivity's configured jump strategy.
                    loginActivity.navigateNextStep();
                }
                AppUtil.putSpInt(getActivity(), "new_user", 1);
            }

            @Override
            public void onFailed(int code, String errMessage, Object data) {
                // Failure code 1011 gets its own message; any other code gets the generic
                // invalid-code text.
                AppUtil.showToastRes(MyApplication.getAppContext(), code == 1011 ? R.string.tip_invalid_verify_code_1011 : R.string.tip_invalid_verify_code);
                SensorsTracker.getInstance().trackLoginVerificationCodeConfirm(phone, getSource(), false);
            }
        });

    }

    private LoginActivity getLoginActivity() {
        return (LoginActivity)getActivity();
    }

    //发送短信验证码
    private void requestVerifyCode(String phoneNum) {
        // An empty number or one shorter than 11 characters is dropped unless isTestNumber accepts
        // it; e.g. a 10-digit number returns here unless it is a test number. Success and failure
        // are both reported by toast, failure with the server's message.
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() < 11) {
            if(!PhoneNumberFragment.isTestNumber(phoneNum)) return;
        }
        ApiManager.getInstance().requestCaptcha(phoneNum, new ResponseCallback<String>() {
            @Override
            public void onSucceed(int code, String errMessage, String respBody) {
                AppUtil.showToast(MyApplication.getAppContext(), "验证码已经发送");
            }

            @Override
            public void onFailed(int code, String errMessage, Object o) {
                AppUtil.showToast(MyApplication.getAppContext(), errMessage);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Every exit path below, including both early returns, calls the click tracker and the
        // paired instrumentation exit, so enter/exit calls stay balanced.
        QAPMActionInstrumentation.onClickEventEnter(view, this);
        // Clicks that isFastClickView reports as too quick after a previous one are ignored.
        if(AppUtil.isFastClickView(view)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            QAPMActionInstrumentation.onClickEventExit();
            return;
        }
        switch(view.getId()) {
            case R.id.back:
                if(getLoginActivity() != null) {
                    // Back goes to scene 1, the phone-number entry, instead of popping the
                    // fragment back stack.
                    getLoginActivity().gotoScene(1);
                }
                break;
            case R.id.send:
                //重发验证码
                if(!NetworkUtils.isNetworkAvailable(getActivity())) {
                    AppUtil.showToast(MyApplication.getAppContext(), getResources().getString(R.string.tips_internet_error));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    QAPMActionInstrumentation.onClickEventExit();
                    return;
                }
                // The resend request is fired without waiting for its result. The countdown
                // restarts at once and the button stays disabled until onFinish; this is skipped
                // while the timer or input view is unbound.
                requestVerifyCode(phone);
                if(countDownTimer != null && codeInput != null) {
                    countDownTimer.start();
                    sendButton.setEnabled(false);
                    codeInput.showLoading();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return (ViewGroup)inflater.inflate(R.layout.fragment_login_input_verify_code, container, false);
    }

    @Override
    public void onDestroy() {
        // Stops the timer so its callbacks no longer touch this fragment's views and resources
        // after it is destroyed.
        if(countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backView = view.findViewById(R.id.back);
        phoneText = view.findViewById(R.id.phone_text);
        codeInput = view.findViewById(R.id.verify_code_input);
        sendButton = view.findViewById(R.id.send);
        countdownText = view.findViewById(R.id.countdown);
        backView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // Falls back to an empty string when nothing was saved, in which case the number line
        // keeps its layout text.
        phone = (String) PrefsUtils.get(getActivity(), "login_input_num", "");
        if(!TextUtils.isEmpty(phone)) {
            if(!PhoneNumberFragment.isTestNumber(phone)) {
                // Splits an 11-digit number into 3-4-4 groups, e.g. 12345678901 becomes "123 4567
                // 8901"; test numbers are shown as stored.
                String num = phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7, 11);
                phoneText.setText(getResources().getString(R.string.enter_verify_code_tips, num));
            } else {
                phoneText.setText(getResources().getString(R.string.enter_verify_code_tips, phone));
            }

        }
        SensorsTracker.getInstance().trackLoginVerificationCodePageShow(phone, getSource());
        //倒数一分钟
        countDownTimer = new CountDownTimer2(60 * 1000, 1000);
        countDownTimer.start(); //计时器开始
        sendButton.setEnabled(false);
        codeInput.setOnInputListener(new VerifyPhoneCode.OnInputListener() {
            @Override
            public void onComplete(final String code) {
                // Each completed entry triggers one login attempt with the stored phone number.
                sendCaptcha(phone, code);
            }

            @Override
            public void onClear() {

            }
        });
        ImmersionBar.with(this).titleBarMarginTop(backView).statusBarDarkFont(true, 0.1f).init();
        if(codeInput != null) {
            codeInput.startInput();
        }

        SensorsTracker.getInstance().trackRegistrationProcess("浏览绑定手机号页面");
        // Requests focus on the code input one second after view creation, through a Handler on
        // the current thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                codeInput.requestFocus();
            }
        }, 1000);

    }


    /**
     * Inner (non-static) class so its callbacks can reach the fragment's send button, countdown
     * label and resources.
     */
    class CountDownTimer2 extends CountDownTimer {
        /**
         * 参数依次是总时长,和计时的时间间隔
         */
        public CountDownTimer2(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendButton.setEnabled(true);
            // Re-enables resending and resets the label to the plain send text without seconds.
            countdownText.setText(getResources().getString(R.string.send_verify_code));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendButton.setEnabled(false);
            // Integer division drops the fraction, e.g. 42,500 ms remaining shows " (42s)".
            countdownText.setText(getResources().getString(R.string.send_verify_code) + " (" + millisUntilFinished / 1000 + "s)");
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to LoginActivity's default behaviour.
        return false;
    }
}
