/*
 * Runs the SMS code entry screen of the login flow. It reads the phone number saved under
 * LOGIN_INPUT_NUM, starts a 60-second resend countdown and submits the code once
 * VerificationCodeView reports it complete. commitAction sends the phone, the code, the activity's
 * session ID, the analytics anonymous ID and stored push values to the login API. It then hands
 * the user, token and forward flag to LoginActivity and picks the next step from that flag. The
 * resend button stays disabled while TimerCount runs and is re-enabled by its onFinish, and the
 * timer is cancelled in onDestroy.
 */
package com.branenex.client.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.ui.base.BaseFragment;
import com.branenex.client.ui.view.VerificationCodeView;
import com.branenex.client.util.Helper;
import com.branenex.client.util.NetworkUtils;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.SharedPreferencesUtils;
import com.branenex.client.util.TimerCountUtil;
import com.branenex.frame.util.log.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class InputVCodeFragment extends BaseFragment implements View.OnClickListener, IOnBackPressed {

    /**
     * Preference key under which the phone number is read here; the same key must be used wherever
     * the number is stored before this screen opens.
     */
    public static final String LOGIN_INPUT_NUM = "login_input_num";

    private View mBtnBack;
    private TextView mTxtSendedInfo;
    private VerificationCodeView mPhoneCodeView;
    private LinearLayout mBtnGetSMSCode;
    private TextView mtxtGetCode;
    /**
     * Countdown shared by the first send and every resend; it drives the resend button state and
     * label until onDestroy cancels it.
     */
    private TimerCount mTimerCount;
    /**
     * Phone number loaded once in onViewCreated; both the login request and resends use it, so it
     * stays empty if nothing was stored.
     */
    private String mSendedPhoneNum;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return (ViewGroup) layoutInflater.inflate(R.layout.fragment_input_vcode, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBtnBack = view.findViewById(R.id.close_ly);
        mTxtSendedInfo = (TextView) view.findViewById(R.id.send_phone_info);
        mPhoneCodeView = (VerificationCodeView) view.findViewById(R.id.phone_code);
        mBtnGetSMSCode = (LinearLayout) view.findViewById(R.id.btn_verif_code);
        mtxtGetCode = (TextView) view.findViewById(R.id.txt_get_code);

        mBtnBack.setOnClickListener(this);
        mBtnGetSMSCode.setOnClickListener(this);

        // The empty-string default means a missing key leaves the info text unset instead of
        // failing.
        mSendedPhoneNum = (String) SharedPreferencesUtils.getParam(getActivity(), LOGIN_INPUT_NUM, "");
        if (!TextUtils.isEmpty(mSendedPhoneNum)) {
            // Groups the digits 3-4-4 and assumes at least 11 characters, so "12345678901" shows
            // as "123 4567 8901"; anything past the eleventh character is not shown.
            String showNum = mSendedPhoneNum.substring(0,3)+" "+mSendedPhoneNum.substring(3,7)+" "+mSendedPhoneNum.substring(7,11);
            mTxtSendedInfo.setText(getResources().getString(R.string.send_phone_info,showNum));
        }

        // Sixty seconds in one-second ticks; the tick label uses integer division, so 59,400 ms
        // remaining reads "59s".
        mTimerCount = new TimerCount(60 * 1000, 1000);
        mTimerCount.start();
        // Disabling at once keeps the button off until the first tick arrives, because the code
        // was just sent before this screen opened.
        mBtnGetSMSCode.setEnabled(false);

        mPhoneCodeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String vcode) {
                // Fires when the code view reports a full code, so no separate submit button
                // exists; the stored phone number is paired with the entered code.
                commitAction(mSendedPhoneNum, vcode);
            }
        });

        // Pushes the close button below the status bar and switches to dark status bar icons for
        // this light page.
        ImmersionBar.with(this).titleBarMarginTop(mBtnBack).statusBarDarkFont(true, 0.1f).init();

        if (mPhoneCodeView != null) {
            mPhoneCodeView.showSoftInput();
        }
        SensorsDataUtil.getInstance().trackRegistrationData("浏览绑定手机号页面");
        // A second focus request one second later, after showSoftInput, uses a Handler bound to
        // the main thread's looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mPhoneCodeView.requestFocus();
            }
        }, 1000);
    }

    private void commitAction(String phone, String phoneCode) {

        // The session ID is whatever LoginActivity holds from an earlier setSessionID call and may
        // be null.
        String sessionId = getParent().getSessionID();
        Logger.d("sendCaptcha() phone = %s", phone);

        // An empty code ends the call before any network check or request.
        if (TextUtils.isEmpty(phoneCode)) {
            Logger.e("captcha is empty.");
            return;
        }
        if (!NetworkUtils.isAvailable(getActivity())) {
            Helper.showHints(getContext(), MyApplication.getContext().getResources().getString(R.string.network_error));
            return;
        }

        // Empty strings are sent to the API when no push ID or system type has been stored.
        String push_id = (String) SharedPreferencesUtils.getParam(getActivity(), "push_id", "");
        String sys_type = (String) SharedPreferencesUtils.getParam(getActivity(), "sys_type", "");
        String deviceId = SensorsDataUtil.getInstance().getAnonymousId();

        APIManager.getInstance().login(phone, phoneCode, sessionId, deviceId, sys_type, push_id, new APICallback<RespLoginUser>() {
            @Override
            public void onSucceed(int code, String message, RespLoginUser respUserProfile) {

                // The keyboard is hidden only on success; after a failure it stays up so the user
                // can retype.
                if(mPhoneCodeView != null){
                    mPhoneCodeView.hideSoftInput();
                }

                int forward = respUserProfile.getForward();
                // getActivity returns null once the fragment is detached, which can happen before
                // this callback arrives, so every parent call is guarded.
                LoginActivity parent = getParent();
                if (parent != null) {
                    parent.setUserProfile(respUserProfile.getUser());
                    parent.setToken(respUserProfile.getAccessToken());
                    parent.setForward(String.valueOf(respUserProfile.getForward()));
                }
                // A forward value of 1 sends the user to the profile pages (step 3); any other
                // value jumps straight to the finished step (9).
                if (forward == 1) {
                    //进入资料填写页
                    if (getParent() != null) {
                        getParent().gotoScene(LoginActivity.STEP_USERPROFILE);
                    }
                } else {
                    if (getParent() != null) {
                        getParent().gotoScene(LoginActivity.STEP_FINISHED);
                    }
                }
                // These flags are written after the scene change has been requested; both guide
                // flags take the server's is_created value.
                Helper.setConfigInt(getActivity(), "new_user", 1);
                SharedPreferencesUtils.setParam(getContext(), "isFristShowMainGuide", respUserProfile.isIs_created());
                SharedPreferencesUtils.setParam(getContext(), "isFristShowMyGuide", respUserProfile.isIs_created());


            }

            @Override
            public void onFailed(int code, String message, Object o) {
                // Error code 1011 picks the wrong-code message, and every other code shows the
                // generic connection error.
                Helper.showHints(MyApplication.getContext(), code == 1011 ? R.string.login_connect_code_error : R.string.login_connect_error);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks from touching this fragment's views and resources after
        // it is destroyed.
        if (null != mTimerCount) {
            mTimerCount.cancel();
        }
        super.onDestroy();
    }


    /**
     * Returns null while the fragment is detached, because the cast of null succeeds.
     */
    private LoginActivity getParent() {
        return (LoginActivity) getActivity();
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped, but the click is still reported to analytics, as on
        // every other exit path.
        if (Helper.isQuickClick(v)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.close_ly:
                getParent().prev();
                break;
            case R.id.btn_verif_code:
                // When offline, the countdown is not restarted and the code view keeps its input.
                if (!NetworkUtils.isAvailable(getActivity())) {
                    Helper.showHints(getContext(), getResources().getString(R.string.network_error));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The countdown restarts even when sendSMSCode returns early for a short number or
                // its request later fails.
                sendSMSCode(mSendedPhoneNum);
                // Restarts the 60-second countdown, locks the button and clears any digits already
                // typed for the old code.
                if (null != mTimerCount && null != mPhoneCodeView) {
                    mTimerCount.start();
                    mBtnGetSMSCode.setEnabled(false);
                    mPhoneCodeView.clearTxt();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void sendSMSCode(String phone) {
        // Numbers shorter than 11 characters are ignored without any hint to the user.
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return;
        }
        APIManager.getInstance().captcha(phone, new APICallback<String>() {
            @Override
            public void onSucceed(int code, String message, String s) {
                Helper.showHints(getActivity(), "验证码已经发送");
            }

            @Override
            public void onFailed(int code, String message, Object extras) {
                Helper.showHints(getContext(), message);
            }
        });
    }

    /**
     * Inner, non-static class, so each tick and the finish update this fragment's button and label
     * directly.
     */
    class TimerCount extends TimerCountUtil {

        public TimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // 计时完成
            mBtnGetSMSCode.setEnabled(true);
            // Resets the label to the plain retry text, dropping the seconds suffix set in onTick.
            mtxtGetCode.setText(getResources().getString(R.string.retry_get_vercode));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 计时过程
            mBtnGetSMSCode.setEnabled(false);//防止重复点击
            // Example: 12,000 ms left shows the retry text followed by " (12s)".
            mtxtGetCode.setText(getResources().getString(R.string.retry_get_vercode) + " (" + millisUntilFinished / 1000 + "s)");
        }
    }

}
