/*
 * Edits the user's nickname and, after a server-side duplicate check, returns it to the caller.
 * initView fills the field from the "user_info" JSON profile and puts the caret at the end.
 * Tapping the right-hand action-bar text checks the trimmed input against the allowed-character
 * pattern and a 16-character limit. It then calls checkRepeatUserName, whose success callback
 * returns the text under result code 1; back simply closes.
 */
package com.branenex.client.ui.setprofile;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.frame.util.log.Logger;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.regex.Pattern;

public class SetNickNameActivity extends BaseModelActivity implements View.OnClickListener {

    private EditText et_nickname;

    private Pattern pattern = Pattern.compile("^[a-zA-Z0-9_\\u4e00-\\u9fa5]+$"); // 仅允许中英文、数字、下划线

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initView();
    }

    private void initView() {
        et_nickname = findViewById(R.id.et_nickname);
        // Focus is requested before the extra is checked, so the field is focused even when no
        // profile is passed.
        et_nickname.requestFocus();

        String user_info = getIntent().getStringExtra("user_info");
        if (Empty.check(user_info))
            return;
        UserProfile user = JsonUtil.getInstance()
                .fromJson(user_info, UserProfile.class);
        if (user != null && !Empty.check(user.getNickName())) {
            et_nickname.setText(user.getNickName());
            // The caret goes after the last character, so typing appends to the existing name.
            et_nickname.setSelection(user.getNickName().toString().length());
        }

        et_nickname.addTextChangedListener(new TextWatcher() {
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


    private void initActionBar() {
        View view = findViewById(R.id.action_bar);
        view.findViewById(R.id.action_bar_back).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.action_bar_title)).setText("修改昵称");
        ((TextView) view.findViewById(R.id.action_bar_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ((TextView) view.findViewById(R.id.tv_right)).setText("保存");
        ((TextView) view.findViewById(R.id.tv_right)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_right)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.tv_right:
                //设置返回数据
                String nickName = Helper.trimEnd(et_nickname.getText().toString());
                // A failed match covers both empty input and disallowed characters, and
                // Empty.check decides which of the two hints to show.
                if (!pattern.matcher(nickName).matches()){
                    if (Empty.check(nickName)) {
                        Helper.showHints(this, "昵称不能为空");
                    }else{
                        Helper.showHints(this, "昵称仅支持中英文、数字、下划线");
                    }
                    // The click is tracked here because the early return skips the tracking call
                    // at the end of the method.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // An overlong name is cut to its first 16 characters in the field with the caret
                // at the end, and the user must tap save again.
                if (nickName.length()>16){
                    et_nickname.setText(nickName.substring(0,16));
                    et_nickname.setSelection(16);
                    Helper.showHints(this, R.string.login_nickname_hints);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (Empty.check(nickName)) {
                    Helper.showHints(this, "昵称不能为空");
                } else {
                    // This check reads the untrimmed field text, not nickName.
                    if (et_nickname.getText().toString().length() > 16) {
                        Helper.showHints(this, "昵称最大限制16个字");
                    } else {
                        checkRepeatUserName(nickName);
                    }
                }
                break;
            default:
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void checkRepeatUserName(String username) {
        // The call is asynchronous: the activity stays open until a callback finishes it.
        APIManager.getInstance().checkNickname(username, new APICallback<String>() {
            @Override
            public void onSucceed(int code, String msg, String data) {
                // The returned nickname is the field's text at callback time, not the username
                // argument that was checked.
                Intent intent = new Intent().putExtra("nickname", et_nickname.getText().toString());
                setResult(1, intent);
                finish();
            }

            @Override
            public void onFailed(int code, String msg, Object object) {
                Logger.d("times", "---code=" + code);
                // Only code 1015 shows a hint; any other failure is just logged and the screen
                // stays open.
                if (code == 1015) {
                    Helper.showHints(SetNickNameActivity.this, "昵称已被占用");
                }
            }

        });
    }


    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_nick_name;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
