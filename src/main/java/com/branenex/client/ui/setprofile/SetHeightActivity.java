/*
 * Lets the user pick a height in centimetres on an inverted ruler and returns it to the caller.
 * initView parses the "user_info" JSON profile and replaces a stored height below 80 with 160. It
 * then seeds the ruler and hint, and installs a listener that converts each ruler value to a
 * height, writes it to the profile and redraws the hint. setRulerHint also stores the shown value
 * in the height field, which Next returns under result code 5.
 */
package com.branenex.client.ui.setprofile;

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
import com.branenex.client.ui.view.RulerView;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class SetHeightActivity extends BaseModelActivity implements View.OnClickListener {
    private User mUser;
    private RulerView mHeightRuler;
    private TextView mHeightHint;
    /**
     * This is only ever written by setRulerHint, so it stays 0 if initView returns before drawing
     * a hint.
     */
    private int height;//保存选择值

    /**
     * @param savedInstanceState if the activity is being re-initialized after
     *                           previously being shut down then this Bundle contains the data it most
     *                           recently supplied in {@link #onSaveInstanceState}.  <b><i>Note: Otherwise it is null.</i></b>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initView();
    }

    private void initActionBar() {
        View view = findViewById(R.id.action_bar);
        view.findViewById(R.id.action_bar_back).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.action_bar_title)).setText("您的身高");
        ((TextView) view.findViewById(R.id.action_bar_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private void initView() {
        mHeightHint = findViewById(R.id.login_user_height_hint);
        // Next is wired before the profile checks, so it responds even when the checks below
        // return early.
        findViewById(R.id.login_button_next).setOnClickListener(this);
        String user_info = getIntent().getStringExtra("user_info");
        if (Empty.check(user_info)) {
            return;
        }

        mUser = JsonUtil.getInstance()
                .fromJson(user_info, UserProfile.class);

        if (mUser == null) {
            return;
        }

        ImageLoaderView mLoginUserPhoto = findViewById(R.id.login_user_photo);
        Helper.urlToImageView2(this, mLoginUserPhoto, mUser.getAvatar(), R.mipmap.default_photo);

        // Heights under 80, including 0, fall below the ruler's range and are replaced by a
        // default of 160.
        if (mUser.getHeight() < 80) {
            mUser.setHeight(160);
        }
        mHeightRuler = findViewById(R.id.login_user_height);

        // Each ruler move is mirrored into both the profile and the hint, so the height field
        // tracks the ruler.
        mHeightRuler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                //标尺取值80到230且方向相反，换算为230 - value + 80。
                int heightNow = (int) (230 - value + 80);
                mUser.setHeight(heightNow);
                setRulerHint(mHeightHint, heightNow, " CM");
            }
        });
        // This is the inverse of the listener's mapping, ruler = 310 - height. For example, 160 cm
        // sits at 150, 80 cm at 230 and 230 cm at 80.
        int currentValue = 230 - mUser.getHeight() + 80;
        mHeightRuler.setValue(currentValue, 80, 230, 1);
        // Drawing the starting hint also sets height, so Next returns the seeded value if the
        // ruler is never moved.
        setRulerHint(mHeightHint, mUser.getHeight(), " CM");
    }

    /**
     * Splits the styling at the unit's own length. For "175 CM" (length 6, unit 3), the digits
     * 0..3 get LoginHintText1 and " CM" at 3..6 gets LoginHintText2.
     */
    private void setRulerHint(TextView textView, int value, String unit) {
        height = value;
        SpannableString spannableString = new SpannableString(value + unit);
        int length = spannableString.length();
        TextAppearanceSpan textAppearanceSpan1 = new TextAppearanceSpan(this, R.style.LoginHintText1);
        spannableString.setSpan(textAppearanceSpan1, 0, length - unit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan textAppearanceSpan2 = new TextAppearanceSpan(this, R.style.LoginHintText2);
        spannableString.setSpan(textAppearanceSpan2, length - unit.length(), length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.login_button_next:
                //设置返回数据
                Intent intent = new Intent().putExtra("height", height);
                // The result carries the last hinted height under "height" with code 5.
                setResult(5, intent);
                finish();

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_height;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
