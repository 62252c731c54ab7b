/*
 * Lets a registering user pick a goal from 0 to 20 on a number wheel and writes the choice into
 * the user profile held by LoginActivity. assignViews builds the wheel labels and calls initData,
 * which reads the profile, installs the change listener and positions the wheel. initData runs
 * again whenever the page becomes visible. Next requires network access and a non-zero goal, then
 * copies the goal to the activity's profile, saves it and moves on; Prev sends the activity to
 * step 6.
 */
package com.branenex.client.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.models.pojo.User;
import com.branenex.client.ui.base.BaseFragment;
import com.branenex.client.ui.view.NumberPickerView;
import com.branenex.client.util.Helper;
import com.branenex.client.util.NetworkUtils;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.frame.util.log.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class TargetFragment extends BaseFragment implements View.OnClickListener {
    private User mUser;
    private String[] mData;
    /**
     * Goal shown when the page was last initialised. It is reported to analytics as the previous
     * value alongside the chosen one.
     */
    private int mGoalPrev;

    private NumberPickerView mLoginUserTargetWheel;
    private TextView mLoginUserTargetWheelValue;
    private ImageView mWheelImage;


    public TargetFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_login_user_target, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        assignViews(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
           // Reinitialises each time the page becomes visible; a goal already picked is kept.
           initData();
        }
    }


    private void initData(){
        // Without a host activity there is no profile to read, so nothing is set up.
        if (getParent() == null) {
            return;
        }

        mUser = getParent().getUserProfile();
        if (mUser == null) {
            Logger.e("assignViews() user is null");
            return;
        }
        // Each wheel change updates the label and image and writes the index straight into the
        // user's goal. If mUser is still null, the profile is fetched again first.
        mLoginUserTargetWheel.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldValue, int newValue) {
                mLoginUserTargetWheelValue.setText(mData[newValue]);
                setWheelImage(newValue);//update image
                if(mUser == null) {
                    mUser = getParent().getUserProfile();
                }
                if(mUser != null) {
                    mUser.setGoal(newValue);
                }
            }
        });
        //default goal 2, init wheel value
        if (mUser != null && mUser.getGoal() == 0) {
            // Only a user without a goal gets the default 2 before the wheel is set.
            mUser.setGoal(2);
        }
        // Goals outside the label range fall back to 0, so a stored goal of 25 shows the first
        // entry. A profile with goal 0 has already been raised to 2 above.
        int goal = mUser == null ? 0 : mUser.getGoal();
        if (goal < 0 || goal >= mData.length) {
            goal = 0;
        }

        mGoalPrev = goal;
        mLoginUserTargetWheel.setValue(goal);
        mLoginUserTargetWheelValue.setText(mData[goal]);
        setWheelImage(goal);
    }
    private void assignViews(View view) {
        view.findViewById(R.id.login_button_prev).setOnClickListener(this);
        view.findViewById(R.id.login_button_next).setOnClickListener(this);

        mWheelImage = (ImageView) view.findViewById(R.id.login_user_target_wheel_image);
        mLoginUserTargetWheelValue = (TextView) view.findViewById(R.id.login_user_target_wheel_value);
        mLoginUserTargetWheel = (NumberPickerView) view.findViewById(R.id.login_user_target_wheel);

        // The array index equals the goal value: entry 0 holds its own label, and entries 1 to 20
        // hold their numbers as text.
        mData = new String[21];
        mData[0] = "无目标";
        for (int i = 1; i < 21; ++i)
            mData[i] = String.valueOf(i);
        mLoginUserTargetWheel.refreshByNewDisplayedValues(mData);
        ImmersionBar.with(this).titleBar(R.id.login_button_prev).statusBarDarkFont(true, 0.1f).init();

        // Runs last because it needs the wheel and mData set up above.
        initData();
    }

    @Override
    public void onClick(View view) {
        if (Helper.isQuickClick(view)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        switch (view.getId()) {
            case R.id.login_button_prev:
                getParent().set2Step(6);
                break;

            case R.id.login_button_next:
                next();
                SensorsDataUtil.getInstance().trackRegistrationData("设置目标页面点击下一步");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void next() {
        if (mUser == null) {
            mUser = getParent().getUserProfile();
        }
        if (!NetworkUtils.isAvailable(getActivity())) {
            Helper.showHints(getActivity().getApplicationContext(), getResources().getString(R.string.network_error));
            return;
        }
        Logger.d("goal = %s", mUser == null ? null : mUser.getGoal());
        // Goal 0 counts as no selection and stops here with a hint.
        if (mUser == null || mUser.getGoal() == 0) {
            Helper.showHints(getActivity(), "请选择目标");
        } else {

            if(mUser == null || mUser.getGoal() != 0){
                SensorsDataUtil.getInstance().trackTargetSetSuccess(mUser.getGoal(), mGoalPrev, 0, "app注册");
            }

            // Copies the goal into the activity's current profile before saveLongUserProfile runs,
            // then sets forward to "2".
            if(getParent().getUserProfile() != null && mUser != null) {
                getParent().getUserProfile().setGoal(mUser.getGoal());
            }
            getParent().saveLongUserProfile();
            getParent().setForward("2");
            // At step 7 the activity advances with next(); from any other step it jumps to scene
            // 8.
            if(getParent().getCurrentStep() == 7){
                getParent().next();
            }else {
                getParent().gotoScene(8);
            }
        }
    }

    private void setWheelImage(int pos) {
        // Buckets of 0 or less, 1–3, 4–6, 7–9, and 10 or more each get their own image; for
        // example, 5 shows login_goal_2.
        if (pos <= 0) {
            mWheelImage.setImageResource(R.mipmap.login_goal_0);
        } else if (pos <= 3) {
            mWheelImage.setImageResource(R.mipmap.login_goal_1);
        } else if (pos <= 6) {
            mWheelImage.setImageResource(R.mipmap.login_goal_2);
        } else if (pos <= 9) {
            mWheelImage.setImageResource(R.mipmap.login_goal_3);
        } else {
            mWheelImage.setImageResource(R.mipmap.login_goal_4);
        }
    }


    public LoginActivity getParent() {
        return (LoginActivity) getActivity();
    }

}
