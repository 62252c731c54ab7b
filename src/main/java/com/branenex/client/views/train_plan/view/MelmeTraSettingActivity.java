/*
 * Shows a training plan's settings screen, where the user can view and change the daily reminder
 * time, open course switching or course changing, and leave the plan. Callers launch it through
 * start or startWithExtras, which put the plan ids, source type and course extras into the intent.
 * initData reads them back, wires the views, fills the hour and half-hour picker columns and calls
 * loadSettings. loadSettings fills notifyTime and trainingPlanDays from the server; showTimePicker
 * reads them to preselect a time and build the save request, which saveNotifyTime sends.
 * sourceType picks the endpoints at each step, and userPlanId is -1 for every source type but 2,
 * which decides what the exit dialog does.
 */
package com.branenex.client.views.train_plan.view;

import app.api.ApiManager;
import app.api.ResponseCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.CardMinuteBean;
import com.branenex.client.models.pojo.MelmeTraSettingBean;
import com.branenex.client.views.cydetor.custom.CydeTorChangeCourseActivity;
import com.branenex.client.views.cydetor.custom.CydeTorSwitchCourseActivity;
import com.branenex.client.widget.ConfirmDialog2;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import com.bigkoo.pickerview.view.OptionsPickerView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import app.util.AppUtil;

public class MelmeTraSettingActivity extends BaseModelActivity implements View.OnClickListener {
    private TextView titleView, notifyTimeView;
    private RelativeLayout timePickerLayout, switchCourseLayout;
    private TextView exitButton;
    private ImageView backImage;
    /**
     * planId is always read from the intent; userPlanId keeps the intent value only when
     * sourceType is 2 and is -1 otherwise, and showExitDialog branches on that -1.
     */
    private int planId, userPlanId;
    private int sourceType;
    /**
     * Reminder time as "HH:mm" text. It stays null until loadSettings succeeds and is replaced
     * each time a time is picked.
     */
    private String notifyTime;
    /**
     * Picker columns: 24 zero-padded hours whose position equals the hour, and two minute options,
     * "00" and "30".
     */
    private ArrayList<CardMinuteBean> hourItems = new ArrayList<CardMinuteBean>();
    private ArrayList<CardMinuteBean> minuteItems = new ArrayList<CardMinuteBean>();
    private OptionsPickerView pickerView;
    /**
     * Starts empty, is replaced by the server list when loadSettings succeeds, and is sent back
     * unchanged with every reminder-time save.
     */
    private List<Integer> trainingPlanDays = new ArrayList<>();

    public static void start(Context context, String planId, String userPlanId, int sourceType) {
        // Passes a zero course id, so the change-course entry in initData stays hidden.
        startWithExtras(context, planId, userPlanId, sourceType, 0, 0, "");
    }

    public static void startWithExtras(Context context, String planId, String userPlanId, int sourceType, long courseId, long itemId, String date) {
        try {
            Intent intent = new Intent(context, MelmeTraSettingActivity.class);
            // Both ids are parsed here. Non-numeric text throws NumberFormatException, which the
            // catch below swallows, so the activity is simply not started.
            intent.putExtra("plan_id", Integer.parseInt(planId));
            intent.putExtra("user_plan_id", Integer.parseInt(userPlanId));
            intent.putExtra("sourceType", sourceType);
            intent.putExtra("course_id", courseId);
            intent.putExtra("item_id", itemId);
            intent.putExtra("date", date);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTimePicker() {
        // A new picker is built on every call, so the preselection below always reflects the
        // current notifyTime.
        pickerView = new OptionsPickerBuilder(MelmeTraSettingActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // notifyTime is replaced before the request is sent, so the next opening
                // preselects this choice whether or not the save succeeds.
                notifyTime = hourItems.get(options1).getPickerViewText() + ":" + minuteItems.get(options2).getPickerViewText();
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("notify_time", notifyTime);
                hashMap.put("training_plan_days", trainingPlanDays);
                saveNotifyTime(hashMap);
            }
        }).setLayoutRes(R.layout.pickerview_train_plan_collection_choose_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData hands the current wheel positions to onOptionsSelect above,
                        // which triggers the save; cancel only dismisses, so nothing is saved.
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerView.dismiss();
                    }
                });
            }
        }).build();

        // Preselect the saved time; minutes >= 30 map to the "30" option
        try {
            // Because hour positions equal hour values, "07:45" selects hour position 7 and minute
            // position 1. A null notifyTime or non-numeric parts throw, are caught, and leave the
            // picker on its default positions.
            String[] times = notifyTime.split(":");
            pickerView.setSelectOptions(Integer.parseInt(times[0]), Integer.parseInt(times[1]) >= 30 ? 1 : 0);
        } catch (Exception e) {
        }
        pickerView.setNPicker(hourItems, minuteItems, null);
        pickerView.show();
    }

    private void saveNotifyTime(final HashMap<String, Object> hashMap) {
        //预览计划类型设置
        if (sourceType == 1) {
            // Source type 1 saves against the plan alone; any other value also sends userPlanId to
            // the subscription endpoint. This branching differs from loadSettings, which tests for
            // 2.
            ApiManager.getInstance().saveTrainingPlanSetting(hashMap, planId, new ResponseCallback<Object>() {
                @Override
                public void onSucceed(int code, String msg, Object result) {
                    AppUtil.showToast(MelmeTraSettingActivity.this, "修改成功");
                    // The label changes only on success. onFailed does nothing, so after a failed
                    // save the old time remains shown with no message.
                    notifyTimeView.setText(notifyTime);
                }

                @Override
                public void onFailed(int code, String msg, Object object) {

                }
            });
        } else {//订阅计划类型设置
            ApiManager.getInstance().saveTrainingSetting(hashMap, planId, userPlanId, new ResponseCallback<Object>() {
                @Override
                public void onSucceed(int code, String msg, Object result) {
                    AppUtil.showToast(MelmeTraSettingActivity.this, "修改成功");
                    notifyTimeView.setText(notifyTime);
                }

                @Override
                public void onFailed(int code, String msg, Object object) {

                }
            });
        }
    }

    private void showExitDialog() {
        ConfirmDialog2 dialog = new ConfirmDialog2(this);
        dialog.setTitleText("");
        dialog.setTitleVisible(false);
        dialog.setMessage("退出后训练计划的进度将丢失\n 确定退出吗");
        dialog.setYesText("确认退出");
        dialog.setCancelText("取消");
        dialog.show();
        // The listener is attached after show(); both buttons close the dialog themselves.
        dialog.setListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }

            @Override
            public void onYesClick() {
                // Source type 2 (a real userPlanId) cancels the subscription; every other source
                // type unsubscribes by plan id.
                if (userPlanId != -1) {
                    ApiManager.getInstance().cancelTrainingPlanSubscribe(planId, userPlanId, new ResponseCallback<Object>() {
                        @Override
                        public void onSucceed(int code, String msg, Object result) {
                            // The activity closes only when the server confirms. A failure shows a
                            // toast and keeps the screen open.
                            finish();
                        }

                        @Override
                        public void onFailed(int code, String msg, Object object) {
                            AppUtil.showToast(MelmeTraSettingActivity.this, "网络错误,请重试");
                        }
                    });
                } else {
                    ApiManager.getInstance().unsubscribePlanification(planId, "0", new ResponseCallback<Object>() {
                        @Override
                        public void onSucceed(int code, String msg, Object result) {
                            finish();
                            // Sent through LocalBroadcastManager, so only receivers registered in
                            // this process for this action reload.
                            LocalBroadcastManager.getInstance(MyApplication.getContext()).sendBroadcast(new Intent("action_preview_page_refresh"));
                        }

                        @Override
                        public void onFailed(int code, String msg, Object object) {
                            AppUtil.showToast(MelmeTraSettingActivity.this, "网络错误,请重试");
                        }
                    });
                }
                // Runs as soon as the request starts, without waiting for its callback.
                dialog.dismiss();
            }
        });
    }

    /**
     * Only sourceType 2 loads the subscribed-plan settings; every other value is treated as a
     * preview plan. Both paths fill the same fields and hide the exit button when status is 4.
     * Failures leave the label empty and notifyTime null, and turn the time picker off with a
     * message.
     */
    private void loadSettings() {
        //订阅类型
        if (sourceType == 2) {
            ApiManager.getInstance().getTrainSetting(planId, userPlanId, new ResponseCallback<MelmeTraSettingBean>() {
                @Override
                public void onSucceed(int code, String msg, MelmeTraSettingBean melmeTraSettingBean) {
                    notifyTimeView.setText(melmeTraSettingBean.getNotify_time());
                    notifyTime = melmeTraSettingBean.getNotify_time();
                    trainingPlanDays = melmeTraSettingBean.getTraining_plan_days();
                    // Status 4 hides the exit button, and any other status shows it, so the
                    // button's visibility always follows the most recent load.
                    if (melmeTraSettingBean.getStatus() == 4) {
                        exitButton.setVisibility(View.GONE);
                    } else {
                        exitButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailed(int code, String msg, Object object) {
                    // Without the loaded training days a new time cannot be saved safely.
                    timePickerLayout.setEnabled(false);
                    AppUtil.showToast(MelmeTraSettingActivity.this, "网络错误,请重试");
                }
            });
        } else {//预览计划类型
            ApiManager.getInstance().getPlanSetting(planId, new ResponseCallback<MelmeTraSettingBean>() {
                @Override
                public void onSucceed(int code, String msg, MelmeTraSettingBean melmeTraSettingBean) {
                    notifyTimeView.setText(melmeTraSettingBean.getNotify_time());
                    notifyTime = melmeTraSettingBean.getNotify_time();
                    trainingPlanDays = melmeTraSettingBean.getTraining_plan_days();
                    if (melmeTraSettingBean.getStatus() == 4) {
                        exitButton.setVisibility(View.GONE);
                    } else {
                        exitButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailed(int code, String msg, Object object) {
                    // Without the loaded training days a new time cannot be saved safely.
                    timePickerLayout.setEnabled(false);
                    AppUtil.showToast(MelmeTraSettingActivity.this, "网络错误,请重试");
                }
            });
        }
    }

    //换课入参
    private long courseId;
    private long itemId;
    private String date;
    /**
     * Entry that opens course changing. It is shown only for source type 1 when the given date is
     * today and a course id is set.
     */
    private View changeCourseView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_train_plan_setting;
    }

    @Override
    public void initData(Bundle bundle) {
        Intent intent = getIntent();
        planId = intent.getIntExtra("plan_id", 0);
        // A missing extra defaults to 1, the smart-plan layout with the course-switch row.
        sourceType = intent.getIntExtra("sourceType", 1);

        // 智能训练计划换课入参
        courseId = intent.getLongExtra("course_id", 0);
        itemId = intent.getLongExtra("item_id", 0);
        // May be null when the extra is absent, in which case the today check below is false.
        date = intent.getStringExtra("date");
        if (sourceType == 2) {
            userPlanId = intent.getIntExtra("user_plan_id", 0);
        } else {
            userPlanId = -1;
        }

        exitButton = (TextView) findViewById(R.id.tv_exit);
        titleView = (TextView) findViewById(androidx.media.R.id.title);
        timePickerLayout = (RelativeLayout) findViewById(R.id.rl_time_picker);
        switchCourseLayout = (RelativeLayout) findViewById(R.id.rl_switch_course);
        backImage = (ImageView) findViewById(R.id.back);
        notifyTimeView = (TextView) findViewById(R.id.tv_notify_time);
        changeCourseView = findViewById(R.id.enter);

        //计划类型根据不同数据展示不同选项
        if (sourceType == 1) {
            titleView.setText("智能训练计划设置");
            String currentDate = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
            // The passed date must be yyyy-MM-dd text equal to the device's local date; the empty
            // string from start never matches.
            boolean isToday = currentDate.equals(date);
            // 今天的课是训练课 才显示换课
            if (isToday && courseId > 0) {
                changeCourseView.setVisibility(View.VISIBLE);
            } else {
                changeCourseView.setVisibility(View.GONE);
            }
            switchCourseLayout.setVisibility(View.VISIBLE);
        } else {
            titleView.setText("训练计划设置");
            changeCourseView.setVisibility(View.GONE);
            switchCourseLayout.setVisibility(View.GONE);
        }
        backImage.setOnClickListener(this);
        timePickerLayout.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        switchCourseLayout.setOnClickListener(this);
        // Same view as changeCourseView, so its clicks reach the R.id.enter case in onClick.
        findViewById(R.id.enter).setOnClickListener(this);

        minuteItems.add(new CardMinuteBean("00"));
        minuteItems.add(new CardMinuteBean("30"));

        // Pads single digits, so 5 becomes "05" and 12 stays "12", which keeps each label matching
        // the hour parsed in showTimePicker.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourItems.add(new CardMinuteBean("0" + i));
            } else {
                hourItems.add(new CardMinuteBean("" + i));
            }
        }
        // Called last so the callbacks find every view and both picker columns ready.
        loadSettings();
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Pushes the top bar below the status bar and asks for dark status-bar icons.
        ImmersionBar.with(this).titleBarMarginTop(R.id.top_bar_layout).statusBarDarkFont(true, 0.0f).init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_time_picker:
                showTimePicker();
                break;
            case R.id.enter:
                // The ids are passed as strings, so zero values from start arrive as "0".
                CydeTorChangeCourseActivity.launch(this, String.valueOf(planId), String.valueOf(courseId), String.valueOf(itemId), date);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tv_exit:
                showExitDialog();
                break;
            case R.id.rl_switch_course:
                CydeTorSwitchCourseActivity.start(MelmeTraSettingActivity.this, String.valueOf(planId));
                break;
        }
    }
}
