/*
 * Lets the user pick a goal from 1 to 20, or a "no goal" entry, on a wheel picker during sign-up,
 * and stores it on the User held by LoginActivity. setupViews binds the views and builds the
 * labels. loadUserGoal then reads the activity's user, defaults an unset goal to 2, and syncs the
 * picker, label and icon; it runs again each time the page becomes visible. The picker listener
 * writes every change straight onto the shared User, so submitGoal only validates, records
 * analytics, saves through the activity and moves to the next page.
 */
package com.branenex.client.views.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.EventBusHelper;
import common.ImageLoadUtils;
import util.LogUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseFragment;
import com.branenex.client.models.pojo.User;
import com.branenex.client.util.Analytics;
import com.branenex.client.widget.NumberPickerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TargetFragment extends BaseFragment implements View.OnClickListener{
    private NumberPickerView goalPicker;
    private ImageView goalImage;
    private User user;
    private TextView goalText;
    /**
     * Holds the goal as loaded by loadUserGoal; picker changes never update it, so submitGoal can
     * report it next to the final goal.
     */
    private int selectedGoal;
    private String[] goalLabels;


    private void setupViews(View view) {
        view.findViewById(R.id.layout_target).setOnClickListener(this);

        view.findViewById(R.id.btn_next).setOnClickListener(this);
        goalImage = view.findViewById(R.id.iv_goal);
        goalText = view.findViewById(R.id.tv_goal_value);
        goalPicker = view.findViewById(R.id.goal_picker);
        // 第0项为“无目标”，其余为目标数值
        goalLabels = new String[21];
        goalLabels[0] = "无目标";
        for(int i=1; i<21; i++){
            goalLabels[i] = String.valueOf(i);
        }
        goalPicker.setDisplayedValues(goalLabels);
        ImmersionBar.with(this).titleBar(R.id.layout_target).statusBarDarkFont(true, 0.1F).init();
        loadUserGoal();

    }

    /**
     * Runs from onViewCreated and again every time the page becomes visible. Each run re-registers
     * the listener and sets the goal to 2 only when no goal has been picked yet.
     */
    private void loadUserGoal(){
        // Nothing loads while detached or when the activity has no user, and the picker and label
        // keep their previous state.
        if(getLoginActivity() == null) {
            return;
        }
        user = getLoginActivity().getUser();
        if(user == null) {
            LogUtils.error("TargetFragment","assignViews() user is null");
            return;
        }
        // Each run installs a fresh listener that keeps the label, icon and User goal in step with
        // the wheel.
        goalPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener(){
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                goalText.setText(goalLabels[newVal]);
                updateGoalIcon(newVal);
                if(user == null){
                    user = getLoginActivity().getUser();
                }
                if(user != null) {
                    user.setGoal(newVal);
                }
            }

        });
        // Sets a default goal of 2 when none is set, before the value is read back below.
        if(user != null && user.getGoal() == 0) {
            user.setGoal(2);
        }
        int goal = user==null?0:user.getGoal();
        // A stored goal outside 0..20, such as 25 or -1, falls back to index 0 so goalLabels[goal]
        // stays in bounds.
        if( goal < 0 || goal >= goalLabels.length){
            goal = 0;
        }
        selectedGoal = goal;
        goalPicker.setValue(goal);
        goalText.setText(goalLabels[goal]);
        updateGoalIcon(goal);

    }


    private void initViews(View view) {
        setupViews(view);
    }


    private void submitGoal() {

        if (user == null) {
            user = getLoginActivity().getUser();
        }

        // The network is checked before the goal, so an offline user sees the network prompt
        // first.
        if (!EventBusHelper.isNetworkAvailable(getActivity())) {
            ImageLoadUtils.showToast(getActivity().getApplicationContext(), getResources().getString(R.string.common_prompt_net_error));
            return;
        }
        LogUtils.debug("TargetFragment","goal = %s"+(user == null ? null : user.getGoal()) );
        // A goal of 0, the no-goal entry, blocks submission with a prompt.
        if (user == null || user.getGoal() == 0) {
            ImageLoadUtils.showToast(getActivity(), "请选择目标");
            return;
        }
        if(user == null || user.getGoal() != 0) {
            Analytics.getInstance().trackGoalSet(user.getGoal(),selectedGoal,0,"app注册");
        }

        // Copies the goal onto whatever User the activity holds now, in case the field refers to a
        // different instance.
        if(getLoginActivity().getUser()!=null && user!=null) {
            getLoginActivity().getUser().setGoal(user.getGoal());
        }

        // The profile is saved before the activity switches to page "2".
        getLoginActivity().saveProfile();
        getLoginActivity().showPage("2");
    }

    /**
     * Buckets goals into five icons: 0 or less, 1-3, 4-6, 7-9, and 10 or more; for example, a goal
     * of 5 gives goal_gray_two.
     */
    private void updateGoalIcon(int goal){
        if(goal <= 0){
            goalImage.setImageResource(R.drawable.goal_gray_no);
        }else if(goal <= 3){
            goalImage.setImageResource(R.drawable.goal_gray_one);
        }else if(goal <= 6){
            goalImage.setImageResource(R.drawable.goal_gray_two);
        }else if(goal <= 9){
            goalImage.setImageResource(R.drawable.goal_gray_three);
        }else {
            goalImage.setImageResource(R.drawable.goal_gray_four);
        }
    }

    public LoginActivity getLoginActivity() {
        // The cast throws ClassCastException if the host is not a LoginActivity, and the method
        // returns null when the fragment is detached.
        return (LoginActivity) getActivity();
    }



    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A fast repeat click is only tracked, not handled; on both paths the click is reported to
        // Sensors Data exactly once.
        if (ImageLoadUtils.isFastClick(view)){
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int i = view.getId();
        if (i == R.id.btn_next) {
            submitGoal();
            Analytics.getInstance().trackEvent("设置目标页面点击下一步");
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflate, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return (ViewGroup) inflate.inflate(R.layout.fragment_target, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);//内部有getActivity，要保证Activity存在

    }

    /**
     * 每次设置为可见状态时都去取user来更新页面
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            loadUserGoal();
        }
    }

}
