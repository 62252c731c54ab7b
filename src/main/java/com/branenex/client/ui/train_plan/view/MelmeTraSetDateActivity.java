/*
 * Walks a user through joining a training plan in two steps on one screen: first picking weekdays,
 * then picking a reminder time and a start day, before posting the choice. The joining bean and
 * plan id arrive in the launching Intent. The weekday toggles keep their state in hashMap, which
 * upDateCommit counts to decide whether the commit button shows its next-step label. mStep records
 * which step is showing, and both the back arrow and the hardware back key use it either to close
 * the screen or to swap back to day selection. The commit button's current text chooses between
 * advancing and posting, and postData gathers the selected days, the notice time and the tab
 * choice into one request.
 */
package com.branenex.client.ui.train_plan.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.branenex.client.models.pojo.MelmeTraDetailsBean;
import com.branenex.client.models.pojo.MelmeTraJoinBean;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首次加入训练计划，选择周期
 */
public class MelmeTraSetDateActivity extends BaseModelActivity implements View.OnClickListener {
    private TextView tv_day;
    private ImageView iv_back;
    private LinearLayout ll_day_top;
    private LinearLayout ll_day_bottom;
    private TextView tv_day0;
    private TextView tv_day1;
    private TextView tv_day2;
    private TextView tv_day3;
    private TextView tv_day4;
    private TextView tv_day5;
    private TextView tv_day6;
    private TextView tv_commit;
    private TextView tv_title;
    private LinearLayout ll_set_time;
    private TextView tv_time;
    private OptionsPickerView pvCustomOptions;
    private String mNoticeTime;
    private TabLayout mTablayout;
    /**
     * Maps weekday index 0 to 6 to whether its toggle is selected. A key may be absent (never
     * touched) or false (deselected), and both count as not selected.
     */
    private HashMap<Integer, Boolean> hashMap = new HashMap<>();
    /**
     * True when the first tab is selected, false for the second, and sent as starttoday. It starts
     * true to match the first tab, which is added before the listener, so no callback fires for
     * it.
     */
    private boolean mStartTime = true;
    /**
     * Holds the entries "00" to "23". They form the first picker column and the part before the
     * colon in the notice time.
     */
    private ArrayList<CardMinuteBean> cardMinuteItem = new ArrayList<>();
    /**
     * Holds only "00" and "30". They form the second picker column, so the picker offers times in
     * half-hour steps.
     */
    private ArrayList<CardMinuteBean> cardSecondItem = new ArrayList<>();
    private MelmeTraJoinBean mMelmeTraJoinBean;
    /**
     * Is 1 while the weekday toggles are shown and 2 while the reminder-time panel is shown. Both
     * back paths read it.
     */
    private int mStep = 1;
    private int planId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_train_plan_set_date;
    }


    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The launcher must supply resultBean, because the bean is dereferenced below without a
        // check. planId defaults to 0 when the extra is absent.
        mMelmeTraJoinBean = (MelmeTraJoinBean) getIntent().getSerializableExtra("resultBean");
        planId = getIntent().getIntExtra("planId", 0);
        iv_back = findViewById(R.id.iv_back);
        tv_day = findViewById(R.id.tv_day);
        tv_day0 = findViewById(R.id.tv_day0);
        tv_day1 = findViewById(R.id.tv_day1);
        tv_day2 = findViewById(R.id.tv_day2);
        tv_day3 = findViewById(R.id.tv_day3);
        tv_day4 = findViewById(R.id.tv_day4);
        tv_day5 = findViewById(R.id.tv_day5);
        tv_day6 = findViewById(R.id.tv_day6);
        tv_commit = findViewById(R.id.tv_commit);
        tv_title = findViewById(R.id.tv_title);
        ll_day_top = findViewById(R.id.ll_day_top);
        ll_day_bottom = findViewById(R.id.ll_day_bottom);
        ll_set_time = findViewById(R.id.ll_set_time);
        tv_title = findViewById(R.id.tv_title);
        tv_time = findViewById(R.id.tv_time);
        mTablayout = findViewById(R.id.tablayout);
        tv_day.setText("本计划需要选择" + mMelmeTraJoinBean.getWorkout_days() + "个训练日");
        // The picker columns are filled once here and reused by every onTimePicker call.
        cardSecondItem.add(new CardMinuteBean("00"));
        cardSecondItem.add(new CardMinuteBean("30"));
        // Pads single digits, so i = 7 gives "07" and i = 12 gives "12", matching the two-digit
        // form that onTimePicker parses back.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                cardMinuteItem.add(new CardMinuteBean("0" + i));
            } else {
                cardMinuteItem.add(new CardMinuteBean("" + i));
            }
        }
        // Preselects the plan's suggested weekdays in both the views and hashMap so the two agree.
        // Values outside 0 to 6 fall through the switch and are ignored, and a repeated value just
        // sets the same entry again.
        for (int i = 0; i < mMelmeTraJoinBean.getTraining_plan_days().size(); i++) {
            switch (mMelmeTraJoinBean.getTraining_plan_days().get(i)) {
                case 0:
                    tv_day0.setSelected(true);
                    hashMap.put(0, true);
                    break;
                case 1:
                    tv_day1.setSelected(true);
                    hashMap.put(1, true);
                    break;
                case 2:
                    tv_day2.setSelected(true);
                    hashMap.put(2, true);
                    break;
                case 3:
                    tv_day3.setSelected(true);
                    hashMap.put(3, true);
                    break;
                case 4:
                    tv_day4.setSelected(true);
                    hashMap.put(4, true);
                    break;
                case 5:
                    tv_day5.setSelected(true);
                    hashMap.put(5, true);
                    break;
                case 6:
                    tv_day6.setSelected(true);
                    hashMap.put(6, true);
                    break;
            }
        }
        tv_day0.setOnClickListener(this);
        tv_day1.setOnClickListener(this);
        tv_day2.setOnClickListener(this);
        tv_day3.setOnClickListener(this);
        tv_day4.setOnClickListener(this);
        tv_day5.setOnClickListener(this);
        tv_day6.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        // Runs after the preselection, so the button already shows whether the suggested days meet
        // the required count.
        upDateCommit();
        // Tab order matters: the listener below reads position 0 as start today and position 1 as
        // start tomorrow.
        mTablayout.addTab(mTablayout.newTab().setText("今天"));
        mTablayout.addTab(mTablayout.newTab().setText("明天"));
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 0) {
                    mStartTime = true;
                } else {
                    mStartTime = false;
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 根据已选训练日数量更新提交按钮
     */
    public void upDateCommit() {
        // Counts true entries for keys 0 to 6, and only an exact match with getWorkout_days
        // enables the next step. For example, with 3 required, two or four selected days keep the
        // pale background and the prompt text, while exactly three shows 下一步.
        int i = 0;
        for (int j = 0; j < 7; j++) {
            if (hashMap.containsKey(j)) {
                if (hashMap.get(j)) {
                    i++;
                }
            }
        }
        if (i != mMelmeTraJoinBean.getWorkout_days()) {
            tv_commit.setBackground(getResources().getDrawable(R.drawable.ffc6cf_45_bg));
            tv_commit.setText("本计划需选择" + mMelmeTraJoinBean.getWorkout_days() + "个训练日");
        } else {
            tv_commit.setBackground(getResources().getDrawable(R.drawable.ff3f5c_45_bg));
            tv_commit.setText("下一步");
        }
    }

    @Override
    public void onClick(View v) {
        // The commit case compares the button's text, which upDateCommit, goToTimeSetting and
        // goToDateSetting set, so those strings double as the step state. The prompt text matches
        // neither string, so a click on it does nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                if (mStep == 1) {
                    finish();
                } else if (mStep == 2) {
                    // Returning to day selection leaves hashMap and the toggles as they were, so
                    // the earlier choice is still shown.
                    goToDateSetting();
                    mStep = 1;
                }

                break;
            case R.id.tv_commit:
                if ("下一步".equals(tv_commit.getText().toString())) {
                    goToTimeSetting();
                    mStep = 2;
                } else if ("查看我的训练计划".equals(tv_commit.getText().toString())) {
                    postData();
                }
                break;
            // Each weekday case flips the view's selected state, mirrors it into hashMap and then
            // recounts. The view and the map must change together, or the count and the posted
            // days would disagree with what is shown.
            case R.id.tv_day0:
                if (tv_day0.isSelected()) {
                    hashMap.put(0, false);
                    tv_day0.setSelected(false);
                } else {
                    hashMap.put(0, true);
                    tv_day0.setSelected(true);
                }
                upDateCommit();
                break;
            case R.id.tv_day1:
                if (tv_day1.isSelected()) {
                    hashMap.put(1, false);
                    tv_day1.setSelected(false);
                } else {
                    hashMap.put(1, true);
                    tv_day1.setSelected(true);

                }
                upDateCommit();
                break;
            case R.id.tv_day2:
                if (tv_day2.isSelected()) {
                    hashMap.put(2, false);
                    tv_day2.setSelected(false);
                } else {
                    hashMap.put(2, true);
                    tv_day2.setSelected(true);

                }
                upDateCommit();
                break;
            case R.id.tv_day3:
                if (tv_day3.isSelected()) {
                    hashMap.put(3, false);
                    tv_day3.setSelected(false);
                } else {
                    hashMap.put(3, true);
                    tv_day3.setSelected(true);

                }
                upDateCommit();
                break;
            case R.id.tv_day4:
                if (tv_day4.isSelected()) {
                    hashMap.put(4, false);
                    tv_day4.setSelected(false);
                } else {
                    hashMap.put(4, true);
                    tv_day4.setSelected(true);

                }
                upDateCommit();
                break;
            case R.id.tv_day5:
                if (tv_day5.isSelected()) {
                    hashMap.put(5, false);
                    tv_day5.setSelected(false);
                } else {
                    hashMap.put(5, true);
                    tv_day5.setSelected(true);

                }
                upDateCommit();
                break;
            case R.id.tv_day6:
                if (tv_day6.isSelected()) {
                    hashMap.put(6, false);
                    tv_day6.setSelected(false);
                } else {
                    hashMap.put(6, true);
                    tv_day6.setSelected(true);

                }
                upDateCommit();
                break;
            case R.id.tv_time:
                onTimePicker();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void postData() {
        // Collects days in ascending order 0 to 6 regardless of tap order, so selecting 5 and then
        // 1 posts [1, 5].
        ArrayList<Integer> integers = new ArrayList<>();
        for (int j = 0; j < 7; j++) {
            if (hashMap.containsKey(j)) {
                if (hashMap.get(j)) {
                    integers.add(j);
                }
            }
        }
        // notify_time is whatever goToTimeSetting or the picker last set, and starttoday comes
        // from the tab.
        HashMap<String, Object> map = new HashMap<>();
        map.put("notify_time", mNoticeTime);
        map.put("starttoday", mStartTime);
        map.put("training_plan_days", integers);
        APIManager.getInstance().postMelmeTraData(map, planId, new APICallback<MelmeTraDetailsBean>() {
            @Override
            public void onSucceed(int code, String msg, MelmeTraDetailsBean data) {
                // Navigates only when Empty.check reports data as non-empty; otherwise the screen
                // stays open with no message.
                if (!Empty.check(data)) {
                    // Opens the plan screen with the ids from the response and closes this one, so
                    // back does not return to the join flow.
                    Intent intent = new Intent(MelmeTraSetDateActivity.this, MelmeTraActivity.class);
                    intent.putExtra("plan_id", data.getPlan_id());
                    intent.putExtra("user_plan_id", data.getUser_plan_id());
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                Helper.showHints(MelmeTraSetDateActivity.this, "网络连接错误，请重试");
            }
        });
    }


    private void goToTimeSetting() {
        // Hides the three day-selection views and shows the time panel. The commit label 查看我的训练计划
        // is what makes the next commit click call postData.
        tv_day.setVisibility(View.GONE);
        ll_day_top.setVisibility(View.GONE);
        ll_day_bottom.setVisibility(View.GONE);
        ll_set_time.setVisibility(View.VISIBLE);
        tv_commit.setText("查看我的训练计划");
        tv_title.setText("选择训练日提醒时间");
        // Resets the time to the plan's value on every entry into step two, so a time picked
        // earlier and then backed out of is replaced.
        tv_time.setText(mMelmeTraJoinBean.getNotify_time());
        mNoticeTime = mMelmeTraJoinBean.getNotify_time();
    }

    private void goToDateSetting() {
        // Restores the 下一步 label without recounting. The days cannot be toggled while their views
        // are hidden, so the count still matches.
        tv_day.setVisibility(View.VISIBLE);
        ll_day_top.setVisibility(View.VISIBLE);
        ll_day_bottom.setVisibility(View.VISIBLE);
        ll_set_time.setVisibility(View.GONE);
        tv_commit.setText("下一步");
        tv_title.setText("选择训练日");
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back-arrow handling: in step one it closes the screen, and in step two it
        // returns to day selection. In both cases it returns false rather than passing the key to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mStep == 1) {
                finish();
            } else if (mStep == 2) {
                goToDateSetting();
                mStep = 1;
            }
            return false;
        } else {

            return super.onKeyDown(keyCode, event);
        }
    }

    public void onTimePicker() {
        // Builds a new picker on each call. The selection callback runs when the custom finish
        // button calls returnData.
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = cardMinuteItem.get(options1).getPickerViewText() + ":" + cardSecondItem.get(options2).getPickerViewText();
                // Only updates the label and mNoticeTime; nothing is sent until the commit button
                // posts.
                mNoticeTime = tx;
                tv_time.setText(mNoticeTime);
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
                                // returnData delivers the current wheel positions to
                                // onOptionsSelect. Cancel only dismisses, which leaves mNoticeTime
                                // unchanged.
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
        // Positions the wheels on the current time: "07:45" splits to 7 and 45, which selects row
        // 7 and, since 45 ≥ 30, row 1 ("30"), while "07:15" selects row 0. A null or malformed
        // time throws, is caught, and the wheels keep their default positions.
        try {
            String[] split = mNoticeTime.split(":");
            pvCustomOptions.setSelectOptions(Integer.parseInt(split[0]), Integer.parseInt(split[1]) >= 30 ? 1 : 0);
        } catch (Exception e) {
            // 防止时分出错
        }
        // Sets two independent columns; the null third list leaves only two.
        pvCustomOptions.setNPicker(cardMinuteItem, cardSecondItem, null);
        pvCustomOptions.show();
    }
}
