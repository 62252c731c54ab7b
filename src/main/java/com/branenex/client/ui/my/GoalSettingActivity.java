/*
 * Lets the user pick a goal value from 0 to 20 on a number wheel and saves it to the server. The
 * starting goal and the actual value come from the launching intent. The picked goal lives in
 * mGoal, which the wheel listener updates, while mPrevGoal keeps the starting value for analytics.
 * The finish button sends mGoal through APIManager, and only a successful reply returns the goal,
 * posts a GoalEventData event and closes the screen.
 */
package com.branenex.client.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.eventbean.GoalEventData;
import com.branenex.client.models.pojo.User;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.ui.view.NumberPickerView;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.frame.util.log.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

public class GoalSettingActivity extends BaseModelActivity implements View.OnClickListener {

    private int mGoal;
    /**
     * The starting goal is kept unchanged so analytics can report the old and new goals together.
     */
    private int mPrevGoal;
    private int mActual;
    private String[] mData;
    private ImageView mWheelImage;
    private TextView mLoginUserTargetWheelValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        mGoal = intent.getIntExtra("goal", 0);
        mActual = intent.getIntExtra("actual", 0);
        mPrevGoal = mGoal;

        initView();
    }

    private void initView() {
        initActionBar();
        initWheel();
    }

    private void initActionBar() {
        View actionBar = findViewById(R.id.action_bar);
        actionBar.findViewById(R.id.action_bar_back).setOnClickListener(this);
        TextView title = (TextView) actionBar.findViewById(R.id.action_bar_title);
        title.setText("");
    }

    private void initWheel() {
        View wheelView = findViewById(R.id.view_goal_setting);

        // The wheel layout has prev and next buttons. Prev is hidden, and next is relabelled 完成
        // (done) and saves the goal.
        wheelView.findViewById(R.id.login_button_prev).setVisibility(View.GONE);
        Button finishButton = (Button) wheelView.findViewById(R.id.login_button_next);
        finishButton.setText("完成");
        finishButton.setOnClickListener(this);

        mLoginUserTargetWheelValue = (TextView) wheelView.findViewById(R.id.login_user_target_wheel_value);
        NumberPickerView wheel = (NumberPickerView) wheelView.findViewById(R.id.login_user_target_wheel);
        // There are 21 entries so that the wheel index equals the goal: index 0 reads 无目标 (no
        // goal), and indexes 1 to 20 show their own number.
        mData = new String[21];
        mData[0] = "无目标";
        for (int i = 1; i < 21; i++) {
            mData[i] = String.valueOf(i);
        }
        wheel.refreshByNewDisplayedValues(mData);
        wheel.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                mLoginUserTargetWheelValue.setText(mData[newVal]);
                mGoal = newVal;
                setWheelImage(mGoal);
            }
        });
        int set = mGoal;
        // An out-of-range starting goal is shown as index 0. For example, goal 25 or -1 displays
        // 无目标, but mGoal keeps the passed value until the wheel is moved.
        if (set < 0 || set >= mData.length) set = 0;
        wheel.setValue(set);
        mLoginUserTargetWheelValue.setText(mData[set]);

        mWheelImage = (ImageView) wheelView.findViewById(R.id.login_user_target_wheel_image);
        setWheelImage(set);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back: {
                finish();
                break;
            }
            case R.id.login_button_next: {
                updateGoal();
                break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void updateGoal() {
        Logger.d("updateGoal = %d", mGoal);
        APIManager.getInstance().updateGoal(mGoal, new APICallback<User>() {
            @Override
            public void onSucceed(int code, String message, User user) {
                Logger.d("updateGoal() success.");
                // Sets result code RESULT_CANCELED with the new goal in the "goal" extra. The
                // EventBus post hands the same value to any subscriber.
                setResult(RESULT_CANCELED, new Intent().putExtra("goal", mGoal));
                EventBus.getDefault().post(new GoalEventData(mGoal));
                // Tracks the new goal, the starting goal, the actual value and a source label.
                SensorsDataUtil.getInstance().trackTargetSetSuccess(mGoal,mPrevGoal,mActual,"app设置");
                finish();
            }

            @Override
            public void onFailed(int code, String message, Object extra) {
                Logger.e("updateGoal() failed.");
                Helper.showHints(getApplicationContext(), R.string.my_setting_set_goal_failed);
            }
        });
    }

    /**
     * Maps a goal to one of five images in bands: 0 or less, 1 to 3, 4 to 6, 7 to 9, and 10 or
     * more. For example, goal 5 selects login_goal_2.
     */
    private void setWheelImage(int number) {
        if (number <= 0) {
            mWheelImage.setImageResource(R.mipmap.login_goal_0);
        } else if (number <= 3) {
            mWheelImage.setImageResource(R.mipmap.login_goal_1);
        } else if (number <= 6) {
            mWheelImage.setImageResource(R.mipmap.login_goal_2);
        } else if (number <= 9) {
            mWheelImage.setImageResource(R.mipmap.login_goal_3);
        } else {
            mWheelImage.setImageResource(R.mipmap.login_goal_4);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goal_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newPresent() {
        return null;
    }
}
