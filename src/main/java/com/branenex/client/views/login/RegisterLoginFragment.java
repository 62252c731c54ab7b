/*
 * Runs the phone-number entry page of the login flow. The typed number is shown grouped with
 * spaces, and the send-code button is enabled only once the digits match an 11-digit pattern that
 * starts with 1 and has a second digit of 1–9. On startup the page restores the last number from
 * preferences and shows the soft keyboard after a short delay. Sending checks the length and the
 * network, saves the number to preferences, and asks ApiClient for a verification code; on success
 * the activity switches to page 2. The back button switches to page 0.
 */
package com.branenex.client.views.login;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import utils.EventBusHelper;
import utils.ImageLoadUtils;
import utils.PreferenceUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import listener.BackPressHandler;

import api.ApiCallback;
import api.ApiClient;

public class RegisterLoginFragment extends BaseFragment implements View.OnClickListener, BackPressHandler {
    private EditText phoneInput;
    private LinearLayout sendCodeButton;
    private View backButton, clearView;
    /**
     * Holds the last number that passed isValidPhone, with spaces removed. It is empty before any
     * number passes and is cleared again after a failed check. This is what the send-code button
     * submits.
     */
    private String phoneNumber = "";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup)inflater.inflate(2131493191, container, false);
        return viewGroup;
    }

    private LoginActivity getLoginActivity() {
        return (LoginActivity)getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        ImmersionBar.with(this)
                .titleBar(R.id.iv_back)
                .statusBarDarkFont(true,0.2F)
                .init();
    }

    private void initViews(View view){
        phoneInput = (EditText)view.findViewById(R.id.phone_input);
        backButton = view.findViewById(R.id.iv_back);
        sendCodeButton = (LinearLayout) view.findViewById(R.id.send_code_btn);
        phoneInput = (EditText)view.findViewById(R.id.phone_input);
        clearView = view.findViewById(R.id.iv_clear);
        backButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        // The button starts disabled, and only the text watcher enables it, after a valid number.
        sendCodeButton.setEnabled(false);
        addPhoneTextWatcher(phoneInput);
        showSoftKeyboard();

        // The saved number is restored after the watcher is attached, so setText runs the
        // formatting and validation and can enable the button straight away.
        String phoneNumber = (String) PreferenceUtils.get(getActivity(), "login_input_num", "");
        if (!TextUtils.isEmpty(phoneNumber)){
            phoneInput.setText(phoneNumber);
            // Puts the cursor after the restored text.
            Selection.setSelection(phoneInput.getText(),phoneInput.getText().length());
        }
    }

    public void showSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != inputMethodManager) {
            phoneInput.requestFocus();//触发输入框获取高亮焦点
            final InputMethodManager finalInputMethodManager = inputMethodManager;
            // The keyboard request is posted through the view with a 300 ms delay, after
            // requestFocus, rather than called inline.
            phoneInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finalInputMethodManager.showSoftInput(phoneInput, 0);
                }
            }, 300);
        }
    }

    private void addPhoneTextWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            int beforeLength = 0, afterLength = 0; // 用于处理字符个数
            boolean isFormatting = false; // 防止递归
            int cursorPosition = 0; // 当前光标位置
            int spaceCount = 0; // 记录空格总数
            private StringBuffer plainNum = new StringBuffer(); // 纯数字
            private char[] chars;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Counts the spaces before the edit. afterTextChanged compares this count with the
                // spaces it inserts to shift the cursor.
                beforeLength = s.length();
                if (plainNum.length() > 0) {
                    plainNum.delete(0, plainNum.length());
                }
                // 复位
                spaceCount = 0;
                // 遍历每个字符，若为空格，则空格数量的变量递增1
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        spaceCount++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 将EditText中的数字全部取出来
                afterLength = s.length();
                // plainNum was emptied in beforeTextChanged, so it now holds exactly the new text,
                // spaces included.
                plainNum.append(s.toString());

                // Formats only when the text exceeds 3 characters. The setText in
                // afterTextChanged re-enters these callbacks while this flag is true, so the
                // nested pass clears the flag and does not format again.
                if (afterLength > 3 && !isFormatting) { // 防递归
                    isFormatting = true;
                } else {
                    isFormatting = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon's selected state tracks whether there is any text. An empty field
                // also disables sending.
                if ( 0 == editText.getText().length()){
                    sendCodeButton.setEnabled(false);
                    clearView.setSelected(false);
                }else{
                    clearView.setSelected(true);
                }
                /**
                 * 满足格式化的条件
                 */
                if (isFormatting) {

                    // 得到当前光标位置
                    cursorPosition = editText.getSelectionEnd();

                    // 特殊处理的个数
                    int spaceCountSpecial = 0;

                    // 过滤空格，过程中会重新记录空格数量
                    for (int i = 0; i < plainNum.length(); ) {
                        // Removes spaces in place. The index advances only when nothing was
                        // removed, so consecutive spaces are all dropped.
                        if (plainNum.charAt(i) == ' ') {
                            plainNum.deleteCharAt(i);
                        } else {
                            i++;
                        }
                    }
                    for (int i = 0; i < plainNum.length(); i++) {
                        // Inserts spaces at indices 3 and 8 of the growing buffer, giving 3-4-4
                        // grouping: 13812345678 becomes "138 1234 5678". With 7 digits the buffer
                        // is only 8 long after the first insert, so i never reaches 8 and no
                        // trailing space appears.
                        if (i == 3 || i == 8) {
                            plainNum.insert(i, ' ');
                            spaceCountSpecial++;
                        }
                    }

                    // 如果上在字符数有变化，则将格式化过的字符加上空格赋值给原字符
                    if (spaceCountSpecial > spaceCount) {
                        // 光标位置的调整（增1个空格+特殊情况）
                        cursorPosition += (spaceCountSpecial - spaceCount);
                    }
                    chars = new char[plainNum.length()];
                    plainNum.getChars(0, plainNum.length(), chars, 0);

                    // 重新赋字符串并设置光标位置（光标位置的左边正好是输入时弹起键盘时光标的位置）
                    String str = plainNum.toString();
                    // Clamped to the formatted length so setSelection cannot land past the end
                    // after spaces were removed.
                    if (cursorPosition > str.length()) {
                        cursorPosition = str.length();
                    } else if (cursorPosition < 0) {
                        cursorPosition = 0;
                    }
                    // setText replaces the whole text and resets the cursor, so the saved position
                    // is applied again below.
                    editText.setText(str);
                    Editable etable = editText.getText();

                    // 防止光标到达最尾部
                    if (cursorPosition > 13) {
                        // 13 is the length of a full formatted number: 11 digits plus 2 spaces.
                        cursorPosition = 13;
                    }
                    Selection.setSelection(etable, cursorPosition);
                    isFormatting = false;
                    String tempPhoneNumber = etable.toString().replace(" ","");
                    // Validation works on the text without spaces. For ASCII digits the byte count
                    // equals the character count, so this checks for at least 11 digits.
                    if (tempPhoneNumber.getBytes().length>=11){
                        if (isValidPhone(tempPhoneNumber)){
                            phoneNumber = tempPhoneNumber;
                            sendCodeButton.setEnabled(true);
                        }else{
                            // Shown only once 11 or more digits are present and they fail the
                            // pattern. The send-code button is turned off and the number cleared.
                            phoneNumber = "";
                            sendCodeButton.setEnabled(false);
                            ImageLoadUtils.showToast(getContext(),getResources().getString(2131820893));
                        }
                    }else{
                        sendCodeButton.setEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if(ImageLoadUtils.isFastClick(view)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        switch (view.getId()){
            case R.id.iv_back: // 返回
                if (null != getLoginActivity()) {
                    // Back goes to page 0, while a successful send goes to page 2.
                    getLoginActivity().switchPage(0);
                }
                break;
            case R.id.send_code_btn: // 获取验证码
                // Sends the validated field, not the raw input. The field is empty unless the last
                // check passed, and requestVerifyCode then does nothing.
                requestVerifyCode(phoneNumber);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public boolean isValidPhone(String mobiles){
        String startPos = "1"; //手机号码第一位数字
        String startEndPos = "123456789"; // 手机号码第二位数字取值范围
        // Anchored on both ends, so it requires exactly 11 digits, the first being 1 and the
        // second being 1–9.
        Pattern pattern = Pattern.compile("^["+startPos+"]["+startEndPos+"]\\d{9}$");
        // Trims and removes spaces before matching. "138 1234 5678" matches, "10812345678" fails
        // on the second digit, and a 12-digit string fails the $ anchor.
        mobiles = mobiles.toString().trim().replace(" ", "");
        Matcher matcher = pattern.matcher(mobiles);
        if(matcher.matches()){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void requestVerifyCode(String phoneNum){
        // 手机号码有效性检查
        if (!TextUtils.isEmpty(phoneNum) && phoneNum.length()>=11) {
            // 网络有效性检查
            if (!EventBusHelper.isNetworkAvailable(getActivity())) {
                ImageLoadUtils.showToast(getActivity().getApplicationContext(), getResources().getString(2131820850));
                return;
            }

            // 发送短信
            PreferenceUtils.put(getActivity(), "login_input_num", phoneNum);
            // The number saved just above is kept even if this request fails, so it reappears on
            // the next visit.
            ApiClient.getInstance().sendVerifyCode(phoneNum, new ApiCallback<String>() {
                @Override
                public void onSucceed(int code, String message, String data) {
                    // The reply can arrive after the fragment is detached. This check prevents the
                    // toast calls from using a null activity.
                    if (getActivity() == null){
                        return;
                    }
                    ImageLoadUtils.showToast(getActivity().getApplicationContext(), "验证码已经发送");
                    if (null != getLoginActivity()) {
                        getLoginActivity().switchPage(2);
                    }
                }

                @Override
                public void onFailed(int errorCode, String message, Object data) {
                    if (getActivity() == null){
                        return;
                    }
                    // Codes 1001 and 1002 get fixed messages (too frequent, and wrong number). Any
                    // other failure shows the server's own message.
                    if (errorCode == 1001) {
                        ImageLoadUtils.showToast(getActivity().getApplicationContext(), "操作太过频繁");
                    } else if (errorCode == 1002) {
                        ImageLoadUtils.showToast(getActivity().getApplicationContext(), "请输入正确的手机号");
                    } else {

                        ImageLoadUtils.showToast(getActivity().getApplicationContext(), message);
                    }
                }
            });
        }
    }
}
