/*
 * Lets the user pick a weight in kilograms on a ruler from 25 to 200 and returns it to the caller.
 * initView parses the "user_info" JSON profile and replaces a weight of 0 with a default chosen by
 * gender. It then hooks the ruler so each move updates the profile and the styled hint.
 * setRulerHint stores every shown value in the weight field, which Next returns under result code
 * 6.
 */
package com.branenex.client.views.setprofile;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.User;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.widget.RulerView;
import app.util.EmptyUtils;
import app.util.AppUtil;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class SetWeightActivity extends BaseModelActivity implements View.OnClickListener {
    private RulerView mLoginUserWeight;
    private User mUser;
    private TextView mLoginUserWeightHint;
    private ImageLoaderView mLoginUserPhoto;
    /**
     * This is set only through setRulerHint, and it is the value Next sends back.
     */
    private int weight;//体重

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initView();
    }

    private void initActionBar() {
        View view = findViewById(R.id.action_bar);
        view.findViewById(R.id.action_bar_back).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.action_bar_title)).setText("您的体重");
        ((TextView) view.findViewById(R.id.action_bar_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private void initView() {
        String user_info = getIntent().getStringExtra("user_info");
        // An empty extra, or a profile that fails to parse, returns before the next button is
        // wired, leaving only back active.
        if (EmptyUtils.isEmptyString(user_info)) {
            return;
        }

        mUser = JsonUtil.getInstance()
                .fromJson(user_info, UserProfile.class);
        if (mUser == null) {
            return;
        }

        mLoginUserPhoto = findViewById(R.id.login_user_photo);
        mLoginUserWeightHint = findViewById(R.id.login_user_weight_hint);
        mLoginUserWeight = findViewById(R.id.login_user_weight);
        findViewById(R.id.login_button_next).setOnClickListener(this);

        AppUtil.loadImage(this, mLoginUserPhoto, mUser.getAvatar(), R.mipmap.default_photo);

        if (mUser.getWeight() == 0) {
            // A weight of 0 gets a default: 48 when gender is 2, and 70 for any other gender
            // value.
            mUser.setWeight(mUser.getGender() == 2 ? 48 : 70);
        }

        mLoginUserWeight.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The ruler value is used directly as kilograms, truncated to an int.
                mUser.setWeight((int) value);
                setRulerHint(mLoginUserWeightHint, (int) value, " KG");
            }
        });

        // The hint is drawn before setValue, so weight already holds the seeded value if the ruler
        // is never moved.
        setRulerHint(mLoginUserWeightHint, mUser.getWeight(), " KG");
        // The ruler range is 25 to 200 kg in steps of 1.
        mLoginUserWeight.setValue(mUser.getWeight(), 25, 200, 1);
    }

    private void setRulerHint(TextView textView, int value, String unit) {
        weight = value;
        SpannableString spannableString = new SpannableString(value + unit);
        int length = spannableString.length();
        TextAppearanceSpan textAppearanceSpan1 = new TextAppearanceSpan(this, R.style.LoginHintText1);
        // The digits get LoginHintText1 and the unit gets LoginHintText2, split at unit.length().
        // For "70 KG" that is 0..2 and 2..5.
        spannableString.setSpan(textAppearanceSpan1, 0, length - unit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan textAppearanceSpan2 = new TextAppearanceSpan(this, R.style.LoginHintText2);
        spannableString.setSpan(textAppearanceSpan2, length - unit.length(), length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button_next:
                //设置返回数据
                Intent intent = new Intent().putExtra("weight", weight);
                // The result carries the last hinted weight under "weight" with code 6.
                setResult(6, intent);
                finish();
                break;

            case R.id.action_bar_back:
                finish();
                break;
        }
        // Every click is tracked after its case runs, including clicks on ids the switch does not
        // handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_weight;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
