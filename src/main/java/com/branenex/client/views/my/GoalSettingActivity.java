/*
 * Lets the user pick a goal from 0 (no goal) to 20 and sends it to the server. onCreate reads the
 * starting goal and the actual step count from the launch Intent, keeps the starting goal as
 * originalGoal, and builds the picker, whose listener keeps the goal field and the level icon in
 * step with the selection. Tapping the complete button sends goal through ApiManager. On success a
 * result Intent, an EventBus GoalEventData post and an analytics event carry the new value and the
 * screen closes; on failure a toast appears and the screen stays open for another try.
 */
package com.branenex.client.views.my;

import app.api.ApiManager;
import app.api.ResponseCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.eventbean.GoalEventData;
import com.branenex.client.models.pojo.User;
import com.branenex.client.widget.NumberPickerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import app.util.AppUtil;
import app.util.SensorsTracker;

import org.greenrobot.eventbus.EventBus;

@QAPMInstrumented
public class GoalSettingActivity extends BaseModelActivity implements View.OnClickListener {

    private TextView valueView;
    private ImageView levelIcon;
    private String[] goalLabels;
    /**
     * goal follows the current picker selection and is the value submitGoal sends; originalGoal
     * keeps the launch value for the analytics event.
     */
    private int goal, originalGoal;
    private int actualSteps;

    /**
     * Views are looked up inside the dialog_action_bar layout, and the cancel button is hidden, so
     * the complete button is the only control that submits. Each label's index equals its goal
     * value: index 0 holds the no-goal label and indexes 1 to 20 hold their own numbers, so
     * selecting index 5 sets goal to 5.
     */
    private void setupPicker() {
        View actionBar = findViewById(R.id.dialog_action_bar);
        actionBar.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
        Button completeButton = actionBar.findViewById(R.id.action_bar_action);
        completeButton.setText("完成");
        completeButton.setOnClickListener(this);
        valueView = actionBar.findViewById(R.id.goal_value);
        NumberPickerView numberPickerView = actionBar.findViewById(R.id.number_picker);
        goalLabels = new String[21];
        goalLabels[0] = "无目标";
        for (int i = 1; i < 21; i++) {
            goalLabels[i] = String.valueOf(i);
        }
        numberPickerView.setDisplayedValues(goalLabels);
        numberPickerView.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldValue, int newValue) {
                valueView.setText(goalLabels[newValue]);
                goal = newValue;
                updateLevelIcon(goal);
            }
        });
        // An out-of-range goal is shown as the first entry but left unchanged
        int initialValue = 0;
        if (goal >= 0 && goal < goalLabels.length) {
            initialValue = goal;
        }
        numberPickerView.setValue(initialValue);
        valueView.setText(goalLabels[initialValue]);
        levelIcon = actionBar.findViewById(R.id.goal_icon);
        updateLevelIcon(initialValue);
    }

    /**
     * Maps the goal to one of five icons, for 0 or below, 1 to 3, 4 to 6, 7 to 9, and 10 or more.
     * For example, goal 5 picks ic_credit_level_office.
     */
    private void updateLevelIcon(int goal) {
        if (goal <= 0) {
            levelIcon.setImageResource(R.drawable.ic_credit_level_begin);
        } else if (goal <= 3) {
            levelIcon.setImageResource(R.drawable.ic_credit_level_job_hunts);
        } else if (goal <= 6) {
            levelIcon.setImageResource(R.drawable.ic_credit_level_office);
        } else if (goal <= 9) {
            levelIcon.setImageResource(R.drawable.ic_credit_level_star);
        } else {
            levelIcon.setImageResource(R.drawable.ic_credit_level_millionaire);
        }
    }

    /**
     * Passes goal and actualStep as the "goal" and "actual" extras that onCreate reads back, each
     * defaulting to 0 if missing.
     */
    public static void launch(Context context, int goal, int actualStep) {
        Intent intent = new Intent(context, GoalSettingActivity.class);
        intent.putExtra("goal", goal);
        intent.putExtra("actual", actualStep);
        context.startActivity(intent);
    }

    /**
     * The returned User is not read, so every success value comes from the local goal field. The
     * result Intent, the GoalEventData post and the analytics event (new goal, launch goal, actual
     * steps) are all sent before finish.
     */
    private void submitGoal() {
        ApiManager.getInstance().updateProfileGoal(goal, new ResponseCallback<User>() {
            @Override
            public void onSucceed(int code, String message, User user) {
                setResult(RESULT_CANCELED, new Intent().putExtra("goal", goal));
                EventBus.getDefault().post(new GoalEventData(goal));
                SensorsTracker.getInstance().trackTargetSetSucceeded(goal, originalGoal, actualSteps, "app设置");
                finish();
            }

            @Override
            public void onFailed(int code, String message, Object o) {
                AppUtil.showToastRes(getApplicationContext(), R.string.goal_set_failed);
            }
        });
    }

    private void initActionBar() {
        View actionBar = findViewById(R.id.action_bar);
        actionBar.findViewById(R.id.action_bar_back).setOnClickListener(this);
        TextView title = actionBar.findViewById(R.id.action_bar_title);
        title.setText("");
    }

    private void initView() {
        initActionBar();
        setupPicker();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_goal_setting;
    }

    /**
     * Requests dark status-bar icons; 0.2f is the status-bar alpha ImmersionBar applies instead
     * when the device cannot show dark icons.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * No presenter is used; network calls go straight through ApiManager.
     */
    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.action_bar_action:
                submitGoal();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The picker is built here, after super.onCreate, which must already have set the content
        // view for findViewById to find its views; initData stays empty. Missing extras default to
        // 0, which the picker shows as no goal.
        goal = getIntent().getIntExtra("goal", 0);
        actualSteps = getIntent().getIntExtra("actual", 0);
        originalGoal = goal;
        initView();
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
