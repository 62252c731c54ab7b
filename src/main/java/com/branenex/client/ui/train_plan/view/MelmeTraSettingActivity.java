/*
 * Lets a user who has already joined a training plan change its reminder time or leave the plan.
 * The plan ids arrive in the launching Intent, and getData loads the current time, training days
 * and status into fields that later calls reuse. Confirming a time in the picker sends it at once
 * through changeTipTime, together with the loaded training days, so the days stay as the server
 * returned them. Leaving goes through a confirmation dialog, and the screen closes when the cancel
 * request succeeds.
 */
package com.branenex.client.ui.train_plan.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.CardMinuteBean;
import com.branenex.client.models.pojo.MelmeTraSettingBean;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.ui.view.CommonDialog;
import com.branenex.client.util.Helper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 修改训练计划提醒相关
 */
public class MelmeTraSettingActivity extends BaseModelActivity implements View.OnClickListener {
    private TextView tv_exit;
    private RelativeLayout rl_time_tips;
    private ImageView iv_back;
    private int plan_id;
    private int user_plan_id;
    private TextView tv_time;
    private OptionsPickerView pvCustomOptions;
    private String mNoticeTime;
    private ArrayList<CardMinuteBean> cardMinuteItem = new ArrayList<>();
    private ArrayList<CardMinuteBean> cardSecondItem = new ArrayList<>();
    /**
     * Holds the training days from getData and sends them back unchanged with each new time. It
     * stays empty until that call succeeds.
     */
    private List<Integer> listParam = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_train_plan_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        plan_id = intent.getIntExtra("plan_id", 0);
        user_plan_id = intent.getIntExtra("user_plan_id", 0);
        tv_exit = findViewById(R.id.tv_exit);
        rl_time_tips = findViewById(R.id.rl_time_tips);
        iv_back = findViewById(R.id.iv_back);
        tv_time = findViewById(R.id.tv_time);
        iv_back.setOnClickListener(this);
        rl_time_tips.setOnClickListener(this);
        tv_exit.setOnClickListener(this);

        // Builds the same columns as the join flow: "00" to "23" before the colon and "00" or "30"
        // after it.
        cardSecondItem.add(new CardMinuteBean("00"));
        cardSecondItem.add(new CardMinuteBean("30"));
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                cardMinuteItem.add(new CardMinuteBean("0" + i));
            } else {
                cardMinuteItem.add(new CardMinuteBean("" + i));
            }
        }
        // Starts loading the saved settings. The time row can be tapped before the response
        // arrives, while mNoticeTime is still null and listParam still empty.
        getData();
    }

    private void getData() {
        APIManager.getInstance().getTrainSetting(plan_id, user_plan_id, new APICallback<MelmeTraSettingBean>() {
            @Override
            public void onSucceed(int code, String msg, MelmeTraSettingBean data) {
                // Fills both the label and mNoticeTime, so the picker opens on the saved time.
                tv_time.setText(data.getNotify_time());
                mNoticeTime = data.getNotify_time();
                listParam = data.getTraining_plan_days();
                // Status 4 hides the exit button; every other status shows it.
                if (data.getStatus() == 4) {
                    tv_exit.setVisibility(View.GONE);
                } else {
                    tv_exit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                // Without the loaded training days a new time cannot be saved safely.
                rl_time_tips.setEnabled(false);
                Helper.showHints(MelmeTraSettingActivity.this, "网络错误,请重试");
            }
        });
    }


    @Override
    public Object newPresent() {
        return null;
    }


    /**
     * ImmersionBar配置
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarDarkFont(true, 0f)//不设置不改变颜色
                .init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                MelmeTraSettingActivity.this.finish();
                break;
            case R.id.rl_time_tips:
                onTimePicker();
                break;
            case R.id.tv_exit:
                exitMelmeTra();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds the same half-hour picker as the join screen, but a confirmed choice is saved to the
     * server straight away rather than held for a later submit.
     */
    public void onTimePicker() {
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = cardMinuteItem.get(options1).getPickerViewText() + ":" + cardSecondItem.get(options2).getPickerViewText();
                // mNoticeTime changes before the request, so the next picker opens on this time
                // whatever the result. tv_time changes only on the success path in changeTipTime.
                mNoticeTime = tx;
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("notify_time", mNoticeTime);
                hashMap.put("training_plan_days", listParam);
                changeTipTime(hashMap);
            }
        })

                .setLayoutRes(R.layout.view_picker_custom_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                })
                .build();
        try {
            String[] split = mNoticeTime.split(":");
            // "21:30" selects rows 21 and 1. A null or malformed time throws, is caught, and
            // leaves the wheels at their defaults.
            pvCustomOptions.setSelectOptions(Integer.parseInt(split[0]), Integer.parseInt(split[1]) >= 30 ? 1 : 0);
        } catch (Exception e) {
            // 防止时分出错
        }
        pvCustomOptions.setNPicker(cardMinuteItem, cardSecondItem, null);
        pvCustomOptions.show();
    }

    private void exitMelmeTra() {
        // Shows the confirmation dialog with its title hidden; only its confirm button sends the
        // cancel request.
        CommonDialog exitDialog = new CommonDialog(this);
        exitDialog.setTitle("");
        exitDialog.setTitleVisible(false);
        exitDialog.setMessage("退出后训练计划的进度将丢失\n 确定退出吗");
        exitDialog.setCommit("确认退出");
        exitDialog.setCancle("取消");
        exitDialog.show();
        exitDialog.setOnclickListener(new CommonDialog.OnclickListener() {
            @Override
            public void onCancleClick() {
                exitDialog.dismiss();
            }

            @Override
            public void onYesClick() {
                // Dismisses the dialog right after sending, without waiting for the reply. The
                // screen closes only on success, and a failure shows a hint while staying here.
                APIManager.getInstance().cancleSignipMelmeTra(plan_id, user_plan_id, new APICallback<Object>() {
                    @Override
                    public void onSucceed(int code, String msg, Object data) {
                        MelmeTraSettingActivity.this.finish();

                    }

                    @Override
                    public void onFailed(int code, String msg, Object data) {
                        Helper.showHints(MelmeTraSettingActivity.this, "网络错误,请重试");

                    }
                });
                exitDialog.dismiss();
            }
        });
    }

    private void changeTipTime(HashMap<String, Object> hashMap) {
        // Sends the payload built in onTimePicker. On success the label is updated from
        // mNoticeTime; on failure nothing is shown and the label keeps its old text.
        APIManager.getInstance().resetMelmeTraTime(hashMap, plan_id, user_plan_id, new APICallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object data) {
                Helper.showHints(MelmeTraSettingActivity.this, "修改成功");
                tv_time.setText(mNoticeTime);
            }

            @Override
            public void onFailed(int code, String msg, Object data) {

            }
        });
    }
}
