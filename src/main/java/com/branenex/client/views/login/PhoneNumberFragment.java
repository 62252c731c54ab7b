/*
 * Collects a mobile number for login, formats it as it is typed into groups of 3-4-4 digits,
 * validates it and requests a verification code. initViews wires the views and installs the
 * watcher from setupPhoneFormatter. The watcher strips and reinserts spaces, keeps the cursor in
 * place, and stores phoneNumber and enables the next button only when the digits form a valid
 * number. A click on next passes that stored number to sendVerificationCode, which checks the
 * network and, when configured, the agreement tick before requesting a captcha and switching the
 * host to scene 2. Back either finishes the activity or returns the host to scene 0, depending on
 * the login step.
 */
package com.branenex.client.views.login;

import app.api.ApiManager;
import app.api.CallbackDefaults;
import app.api.ResponseCallback;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.views.pay.view.PayPopWindow;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import config.AppConfig;

import app.util.AppUtil;
import app.util.KeyboardUtil;
import app.util.NetworkUtils;
import app.util.PrefsUtils;
import app.util.SensorsTracker;

import network.ResponseHeader;

import login.BackPressListener;

@QAPMInstrumented
public class PhoneNumberFragment extends BaseLoginFragment implements View.OnClickListener, BackPressListener {
    private EditText phoneInput;
    private View backButton;
    private ImageView agreeCheck;
    /**
     * Digits-only number set by the watcher when the input is valid. The next button sends this
     * value, not the raw field text.
     */
    private String phoneNumber = "";
    private LinearLayout nextButton;
    /**
     * Bottom agreement area; the watcher marks it selected while the field holds any text.
     */
    private View agreeView;

    /**
     * Installs a watcher that rebuilds the text on each edit. beforeTextChanged counts spaces in
     * the old text, onTextChanged copies the new text into buffer and decides through flag whether
     * to reformat, and afterTextChanged does the formatting, cursor shift and validation.
     */
    private void setupPhoneFormatter(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {

            private char[] chars;
            int lastLength = 0;
            int currentLength = 0;
            // Set true in onTextChanged only for text longer than 3 characters and only when it
            // was false; afterTextChanged resets it once formatting is done.
            boolean flag = false;
            int cursorPosition = 0;
            // Cleared in beforeTextChanged, so it only ever holds the text of the current edit.
            private StringBuffer buffer = new StringBuffer();
            // Spaces in the text before the edit, compared with the spaces inserted afterwards to
            // shift the cursor.
            int blankCount = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastLength = s.length();
                //判断 buffer 是否有值
                if (buffer.length() > 0) {
                    //有则清空
                    buffer.delete(0, buffer.length());
                }
                blankCount = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        blankCount++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentLength = s.length();
                //拼接
                buffer.append(s.toString());
                //判断长度是否超过3
                if (currentLength > 3 && !flag) {
                    flag = true;
                } else {
                    flag = false;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Checks the live field rather than s. An empty field also disables next, and any
                // text highlights the agreement area.
                if (phoneInput.getText().length() == 0) {
                    nextButton.setEnabled(false);
                    agreeView.setSelected(false);
                } else {
                    agreeView.setSelected(true);
                }
                if (flag) {
                    // Cursor end after the user's edit, read before setText below resets the
                    // selection.
                    cursorPosition = phoneInput.getSelectionEnd();
                    // 删除空格
                    for (int i = 0; i < buffer.length(); i++) {
                        if (buffer.charAt(i) == ' ') {
                            buffer.deleteCharAt(i);
                            i--;
                        }
                    }
                    //追加空格
                    int count = 0;
                    // buffer grows as spaces go in, so indexes 3 and 8 fall after 3 and after 7
                    // digits: "13812345678" becomes "138 1234 5678", 13 characters.
                    for (int i = 0; i < buffer.length(); i++) {
                        if (i == 3 || i == 8) {
                            buffer.insert(i, ' ');
                            count++;
                        }
                    }

                    // 光标调整
                    if (count > blankCount) {
                        cursorPosition += (count - blankCount);
                    }

                    chars = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), chars, 0);

                    String str = buffer.toString();

                    // 处理超出长度 光标的开始位置超出了下标 以及 0的情况
                    if (cursorPosition > str.length()) {
                        cursorPosition = str.length();
                    } else if (cursorPosition < 0) {
                        cursorPosition = 0;
                    }

                    // This re-enters the watcher. The flag handling above keeps that nested pass
                    // from formatting; it only disables next, which is set again below.
                    phoneInput.setText(str);
                    Editable newEditable = phoneInput.getText();
                    // 13 is the length of a full 11-digit number with its two spaces.
                    Selection.setSelection(newEditable, cursorPosition > 13 ? 13 : cursorPosition);
                    flag = false;

                    // Spaces are removed so that validation sees digits only.
                    String strToed = newEditable.toString().replace(" ", "");
                    // Validation runs only for the fixed test number or once 11 or more bytes
                    // exist; for ASCII digits, byte length equals character count. Shorter input
                    // just keeps next disabled.
                    if (isTestNumber(strToed) || strToed.getBytes().length >= 11) {
                        if (isValidPhone(strToed)) {
                            phoneNumber = strToed;
                            nextButton.setEnabled(true);
                        } else {
                            // An invalid complete number clears phoneNumber and shows a format
                            // error toast.
                            phoneNumber = "";
                            nextButton.setEnabled(false);
                            Context context = MyApplication.getContext();//不使用 getActivity()
                            AppUtil.showToast(context, getResources().getString(R.string.phone_format_err));
                        }
                    } else {
                        nextButton.setEnabled(false);
                    }
                } else {
                    // Reached for text of 3 characters or fewer.
                    nextButton.setEnabled(false);
                }
            }
        });
    }

    /**
     * Returns the host cast to LoginActivity, or null once the fragment is detached. Callers check
     * for null before use, and the cast expects the host to be a LoginActivity.
     */
    private LoginActivity getLoginActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }
        return (LoginActivity) activity;
    }



    /**
     * Binds views and listeners, then restores state. The watcher is installed before the saved
     * number is written back, so that setText formats and validates it and can enable next.
     */
    private void initViews(View view) {
        phoneInput = view.findViewById(R.id.et_num);
        backButton = view.findViewById(R.id.ll_bottom_back);
        nextButton = view.findViewById(R.id.ll_next);
        phoneInput = view.findViewById(R.id.et_num);
        agreeView=view.findViewById(R.id.ll_agree_bottom);

        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        nextButton.setEnabled(false);
        setupPhoneFormatter(phoneInput);
        showKeyboard();

        // Number saved by sendVerificationCode before its last request.
        String lastPhoneNum = (String) PrefsUtils.get(getActivity(), "login_input_num", "");
        if (!TextUtils.isEmpty(lastPhoneNum)) {
            phoneInput.setText(lastPhoneNum);
            // Puts the cursor at the end of the restored, formatted text.
            Selection.setSelection(phoneInput.getText(), phoneInput.getText().length());
        }

        final TextView readName = view.findViewById(R.id.tv_read);
        // Fills the agreement text with links built from the agreement and privacy URLs.
        PayPopWindow.setRead(requireContext(), readName, requireContext().getString(R.string.agreement_text_4, ApiManager.agreementUrl, ApiManager.privacyUrl));

        //同意用户点击
        agreeCheck = view.findViewById(R.id.iv_check_agree);
        agreeCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // The tick state is kept as the view's selected flag, which sendVerificationCode
                // reads.
                agreeCheck.setSelected(!agreeCheck.isSelected());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        // 按配置显示隐私协议区域
        ViewGroup layoutPrivacy = (ViewGroup) view.findViewById(R.id.rl_privacy);
        // When the check is disabled, the area is hidden and sendVerificationCode skips the tick
        // requirement.
        if (AppConfig.isPrivacyCheckEnabled()) {
            layoutPrivacy.setVisibility(View.VISIBLE);
        } else {
            layoutPrivacy.setVisibility(View.GONE);
        }

        SensorsTracker.getInstance().trackLoginPhoneNumberPageShow(getSource());

    }

    /**
     * True only for an exact match with the fixed test number; a null argument yields false.
     */
    public static boolean isTestNumber(String num){
        String test="10000000000";
        if (test.equals(num)){
            return true;
        }
        return false;
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode(String phoneNumber) {
        // Proceeds when the number is non-empty with at least 11 characters, or is the test
        // number; anything else returns without a message.
        if (!(!TextUtils.isEmpty(phoneNumber)&& phoneNumber.length()>=11)&&!isTestNumber(phoneNumber)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Context context = MyApplication.getContext();//不使用 getActivity()
            AppUtil.showToast(context, getResources().getString(R.string.err_network));
            return;
        }
        //需要勾选同意
        if (AppConfig.isPrivacyCheckEnabled() && !agreeCheck.isSelected()) {
            Context context = MyApplication.getContext();//不使用 getActivity()
            AppUtil.showToast(context, getResources().getString(R.string.agreement_read_hint));
            return;
        }
        final String phone = phoneNumber;

        // Saved before the request, so initViews can restore it even when the request fails.
        PrefsUtils.put(getActivity(), "login_input_num", phone);
        ApiManager.getInstance().requestCaptcha(phone, new ResponseCallback<String>() {
            @Override
            public void onSucceed(int code, String message, String data) {
                // The callback can arrive after the fragment is detached; a null activity ends it
                // before resources are touched.
                if (getActivity() == null) {
                    return;
                }
                SensorsTracker.getInstance().trackLoginVerificationCodeSubmit(phone, getSource(), true);
                Context context = MyApplication.getContext();//不使用 getActivity()
                AppUtil.showToast(context, "验证码已经发送");
                if (getLoginActivity() != null) {
                    getLoginActivity().gotoScene(2);
                }

            }

            @Override
            public void onFailed(int code, String message, Object data) {
                if (getActivity() == null) {
                    return;
                }
                SensorsTracker.getInstance().trackLoginVerificationCodeSubmit(phone, getSource(), false);
                // The failure is tracked once as false, and the code then chooses the toast.
                if (code == 1001) {
                    Context context = MyApplication.getContext();//不使用 getActivity()
                    AppUtil.showToast(context, "操作太过频繁");
                }else if (code == 1002) {
                    // For the test number, code 1002 is handled like success: it is tracked again
                    // as true and the host moves to scene 2, as in onSucceed.
                    if(isTestNumber(phone)){
                        SensorsTracker.getInstance().trackLoginVerificationCodeSubmit(phone, getSource(), true);
                        Context context = MyApplication.getContext();//不使用 getActivity()
                        AppUtil.showToast(context, "验证码已经发送");
                        if (getLoginActivity() != null) {
                            getLoginActivity().gotoScene(2);
                        }
                    }else {
                        Context context = MyApplication.getContext();//不使用 getActivity()
                        AppUtil.showToast(context, "请输入正确的手机号");

                    }
                } else {
                    // Any other code shows the message from the response.
                    Context context = MyApplication.getContext();//不使用 getActivity()
                    AppUtil.showToast(context, message);
                }

            }

            @Override
            public void onFailedReal(int code, String message, Object data) {
                CallbackDefaults.onFailedReal(this, code, message, data);
            }

            @Override
            public void onResponseHeader(ResponseHeader header) {
                CallbackDefaults.onResponseHeader(this, header);
            }

        });
    }

    /**
     * Accepts the test number; otherwise, after spaces are removed, it needs 11 digits starting
     * with 1 and a second digit from 1 to 9. "13812345678" passes, while "10812345678" and
     * "1381234567" fail.
     */
    public boolean isValidPhone(String phone) {
        if (isTestNumber(phone)){
            return true;
        }
        String regex = "^[1][123456789]\\d{9}$";
        return phone.toString().trim().replace(" ", "").matches(regex);
    }

    public void showKeyboard() {
        // Expects the fragment to be attached; it is called from initViews during onViewCreated.
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            phoneInput.requestFocus();

            // The keyboard is requested 300 ms later on the view's queue, after the field has
            // taken focus.
            phoneInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //弹出软键盘
                    imm.showSoftInput(phoneInput, 0);
                }
            }, 300);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_phone_number, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        ImmersionBar.with(this)
                .titleBar(R.id.ll_bottom_back)
                .statusBarDarkFont(true, 0.2f).init();
    }

    public boolean isCancelable() {
        return false;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Fast repeated clicks return early, but still run both tracking calls so the enter and
        // exit calls stay paired.
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        if (AppUtil.isFastClickView(v)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            QAPMActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_next) {
                sendVerificationCode(phoneNumber);

        } else if (id == R.id.ll_bottom_back) {
            if (getLoginActivity() != null) {
                // On step 1, back closes the whole activity; any other step returns the host to
                // scene 0.
                int loginStep = getLoginStep();
                // Hides the keyboard before leaving, so it does not stay open over the next
                // screen.
                KeyboardUtil.hideKeyboard(requireActivity());
                if (loginStep == 1) {
                    requireActivity().finish();
                } else {
                    getLoginActivity().gotoScene(0);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();

    }
}
