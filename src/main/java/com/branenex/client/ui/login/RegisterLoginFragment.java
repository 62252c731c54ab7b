/*
 * Collects a phone number for the register/login flow and requests an SMS code for it. A
 * TextWatcher on the input regroups the digits with spaces after the third and seventh digit and
 * keeps the cursor near where the user typed. Once at least 11 digits are present, it checks them
 * against a mobile-number pattern, stores the spaceless number in mCurrentPhoneNum and enables the
 * code button. Clicking that button checks the network, saves the number in shared preferences so
 * it can be filled in next time, and calls the captcha API. On success LoginActivity either
 * advances or jumps to scene 2.
 */
package com.branenex.client.ui.login;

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
import android.widget.LinearLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.ui.base.BaseFragment;
import com.branenex.client.util.Helper;
import com.branenex.client.util.NetworkUtils;
import com.branenex.client.util.SharedPreferencesUtils;
import com.branenex.frame.util.log.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class RegisterLoginFragment extends BaseFragment implements View.OnClickListener, IOnBackPressed {

    private EditText mPhoneEdit;

    private View mBtnBack;

    private LinearLayout mBtnGetSMSCode;

    private View mSpline;

    /**
     * Last number that passed checkPhoneNum, without spaces. It is reset to empty when a
     * full-length number fails, and it is the only value handed to sendSMSCode.
     */
    private String mCurrentPhoneNum = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return (ViewGroup) inflater.inflate(R.layout.fragment_register_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        ImmersionBar.with(this).titleBar(R.id.close_ly).statusBarDarkFont(true, 0.2f).init();
    }

    private void initView(View view) {

        mPhoneEdit = (EditText) view.findViewById(R.id.phone_edit);
        mBtnBack = view.findViewById(R.id.close_ly);
        mBtnGetSMSCode = (LinearLayout) view.findViewById(R.id.btn_verif_code);
        mPhoneEdit = (EditText) view.findViewById(R.id.phone_edit);
        mSpline = view.findViewById(R.id.sp_line);
        mBtnBack.setOnClickListener(this);
        mBtnGetSMSCode.setOnClickListener(this);
        // Stays disabled until the watcher accepts a full number.
        mBtnGetSMSCode.setEnabled(false);
        // The watcher is attached before the saved number is set below. A prefilled value
        // therefore goes through the same spacing and validation as typed input.
        addPhoneNumSpace(mPhoneEdit);
        //默认弹出键盘
        showSoftInput();
        String tempPhoneNum = (String) SharedPreferencesUtils.getParam(getActivity(), "login_input_num", "");
        if (!TextUtils.isEmpty(tempPhoneNum)) {
            mPhoneEdit.setText(tempPhoneNum);
            // Puts the cursor after the restored text.
            Selection.setSelection(mPhoneEdit.getText(), mPhoneEdit.getText().length());
        }
    }

    private LoginActivity getParent() {
        return (LoginActivity) getActivity();
    }


    @Override
    public void onClick(View view) {
        // A rapid repeat click is still reported to analytics but otherwise ignored.
        if (Helper.isQuickClick(view)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        switch (view.getId()) {
            case R.id.close_ly:
                Logger.d("click close");
                getParent().prev();
                break;
            case R.id.btn_verif_code:
                Logger.d("click btn_verif_code");
                // Passes the validated number instead of the raw field text. If no input has
                // passed checkPhoneNum, the argument is empty and no request is made.
                sendSMSCode(mCurrentPhoneNum);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    private InputMethodManager mImm;

    public void showSoftInput() {
        mImm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mImm != null) {
            mPhoneEdit.requestFocus();
            // Focus is taken at once, but the keyboard is shown 300 ms later through the view's
            // message queue.
            mPhoneEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mImm.showSoftInput(mPhoneEdit, 0);
                }
            }, 300);
        }
    }


    public boolean hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns false when the service is missing or the keyboard was not hidden.
        return imm != null && imm.hideSoftInputFromWindow(mPhoneEdit.getWindowToken(), 0);
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false, reporting the back press as not handled here.
        return false;
    }


    //发送短信验证码
    private void sendSMSCode(String captcha) {
        // Receives mCurrentPhoneNum. An empty value or one shorter than 11 characters returns
        // without any message.
        if (TextUtils.isEmpty(captcha) || captcha.length() < 11) {
            return;
        }
        if (!NetworkUtils.isAvailable(getActivity())) {
            Helper.showHints(getActivity().getApplicationContext(), getResources().getString(R.string.network_error));
            return;
        }
        //记住客户输入的手机号
        SharedPreferencesUtils.setParam(getActivity(), "login_input_num", captcha);
        // The number is saved before the request, so it is filled in next time even if the request
        // fails.
        APIManager.getInstance().captcha(captcha, new APICallback<String>() {
            @Override
            public void onSucceed(int code, String msg, String data) {
                Helper.showHints(getActivity().getApplicationContext(), "验证码已经发送");
                // At step 1 the activity advances with next(); from any other step it jumps
                // directly to scene 2.
                if (getParent().getCurrentStep() == 1) {
                    getParent().next();
                } else {
                    getParent().gotoScene(2);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                // Codes 1001 and 1002 get fixed local messages; any other code shows the server's
                // msg.
                if (code == 1001) {
                    Helper.showHints(getActivity().getApplicationContext(), "操作太过频繁");
                } else if (code == 1002) {
                    Helper.showHints(getActivity().getApplicationContext(), "请输入正确的手机号");
                } else {
                    Helper.showHints(getActivity().getApplicationContext(), msg);
                }
            }
        });
    }

    public boolean checkPhoneNum(String phoneNum) {
        String phone = phoneNum.toString().trim().replace(" ", "");
        // Requires a leading 1, a second digit from 1 to 9, then nine more digits, 11 in all. For
        // example, 13812345678 matches, 10812345678 fails on the second digit, and a 12-digit
        // string fails on length.
        String reg = "^[1][123456789]\\d{9}$";

        if (phone.matches(reg)) {
            return true;
        }
        return false;
    }

    private void addPhoneNumSpace(EditText phoneEdit) {
        phoneEdit.addTextChangedListener(new TextWatcher() {
            // State shared by the three callbacks of one edit. beforeTextChanged records the old
            // text, onTextChanged copies the new text into buffer and decides whether to reformat,
            // and afterTextChanged rewrites the field.
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;

            int location = 0;
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            // Number of spaces in the text before the edit. It is compared later with the spaces
            // the reformat inserts, to shift the cursor.
            int konggeNumberB = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeTextLength = s.length();
                // Clearing here means buffer holds only this edit's new text once onTextChanged
                // appends it.
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Reformats only when the length is over 3. isChanged also
                // blocks the recursive callback caused by setText inside afterTextChanged.
                if (onTextLength <= 3 || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The underline is selected whenever the field has text; emptying the field also
                // disables the code button.
                if (phoneEdit.getText().length() == 0) {
                    mBtnGetSMSCode.setEnabled(false);
                    mSpline.setSelected(false);
                } else {
                    mSpline.setSelected(true);
                }
                if (isChanged) {
                    // Cursor position as the user left it, taken before the spaces are rewritten.
                    location = phoneEdit.getSelectionEnd();
                    int index = 0;
                    // Strips every space, then inserts one at index 3 and one at index 8. Index 8
                    // is counted after the first space is in place, so it lands after the seventh
                    // digit: 13812345678 becomes 138 1234 5678.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        if (index == 3 || index == 8) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // When the rewrite adds spaces, the cursor moves right by that many. For
                    // example, typing a fourth digit into 138 gives 1381, which is rebuilt as 138
                    // 1 with one new space, so the cursor moves from 4 to 5.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // The cursor is clamped to the rebuilt text's bounds here, and below to at
                    // most 13, the length of a spaced 11-digit number.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // setText re-enters this watcher. The inner onTextChanged finds isChanged
                    // true, clears it and returns, so the nested pass only updates the underline.
                    phoneEdit.setText(str);
                    Editable etable = phoneEdit.getText();
                    location = location > 13 ? 13 : location;
                    Selection.setSelection(etable, location);
                    isChanged = false;

                    //验证是否是手机号
                    final String checkPhoneStr = etable.toString().replace(" ", "");
                    // A number with 11 or more digits is validated right away. A bad number shows
                    // a hint, disables the button and clears mCurrentPhoneNum.
                    if (checkPhoneStr.getBytes().length >= 11) {
                        if (checkPhoneNum(checkPhoneStr)) {
                            mCurrentPhoneNum = checkPhoneStr;
                            mBtnGetSMSCode.setEnabled(true);
                        } else {
                            mCurrentPhoneNum = "";
                            mBtnGetSMSCode.setEnabled(false);
                            Helper.showHints(getContext(), getResources().getString(R.string.register_phone_check));
                        }
                    } else {
                        // With fewer than 11 digits the button is only disabled.
                        mBtnGetSMSCode.setEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
