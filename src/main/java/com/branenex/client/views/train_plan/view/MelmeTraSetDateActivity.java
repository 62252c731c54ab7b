/*
 * Two-step screen for joining a training plan. The first step lets the user toggle days 0 to 6 and
 * choose whether the plan starts today or tomorrow. The second step shows a reminder time that can
 * be changed with an hour and half-hour picker. The incoming join bean seeds the preselected days,
 * the required day count and the default reminder time, and the selectedDays, startToday and
 * notifyTime fields carry the choices until submitPlan sends them. pageState records which step is
 * showing, and the next button's current label decides whether a click advances to the second step
 * or submits.
 */
package com.branenex.client.views.train_plan.view;

import app.api.ApiManager;
import app.api.ResponseCallback;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseDialog;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.CardMinuteBean;
import com.branenex.client.models.pojo.FeatureFlagBean;
import com.branenex.client.models.pojo.MelmeTraJoinBean;
import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewBean;
import com.branenex.client.views.main.view.MainActivity;
import com.branenex.client.views.pay.PayActivity;
import com.branenex.client.widget.ConfirmDialog2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import com.bigkoo.pickerview.view.OptionsPickerView;

import app.util.AppConstants;
import app.util.AppUtil;
import app.util.EmptyUtils;
import app.util.ToastUtils;

@QAPMInstrumented
public class MelmeTraSetDateActivity extends BaseModelActivity implements View.OnClickListener {

	/**
	 * Read from the "resultBean" intent extra. It supplies the required workout day count, the
	 * preselected days and the default reminder time. showNotifyPage and updateNextButton return
	 * early when it is null, and initData skips preselection.
	 */
	private MelmeTraJoinBean joinBean;
	/**
	 * Path argument for the subscribe request, taken from the "planId" extra.
	 */
	private String planId;
	private ImageView backIcon;
	private TextView tipText;
	private TextView trainingDay0Toggle;
	private TextView trainingDay1Toggle;
	private TextView trainingDay2Toggle;
	private TextView trainingDay3Toggle;
	private TextView trainingDay4Toggle;
	private TextView trainingDay5Toggle;
	private TextView trainingDay6Toggle;
	private TextView nextButton;
	private TextView titleText;
	private LinearLayout dayPickerLayout;
	private LinearLayout dayTipLayout;
	private LinearLayout notifyTimeLayout;
	private TextView notifyTimeText;
	private TabLayout dateTabLayout;

	/**
	 * Maps day index 0–6 to its selected flag. Toggling a day off stores false instead of removing
	 * the key, so readers check containsKey before unboxing. A missing key counts as unselected.
	 */
	private HashMap<Integer, Boolean> selectedDays = new HashMap<>();
	/**
	 * True while the "今天" tab is chosen. It starts true because the first tab added is selected
	 * before the listener is attached, so no callback sets it.
	 */
	private boolean startToday = true;
	/**
	 * Reminder time as "HH:mm". It is seeded from the join bean on the notify page and overwritten
	 * by the picker.
	 */
	private String notifyTime;
	// 时间选择器
	private OptionsPickerView timePicker;
	/**
	 * Picker columns. hourItems holds "00" to "23", so an item's index equals its hour.
	 * minuteItems holds only "00" and "30".
	 */
	private ArrayList<CardMinuteBean> hourItems = new ArrayList<>();
	private ArrayList<CardMinuteBean> minuteItems = new ArrayList<>();

	/**
	 * Read by both the back icon and the back key to decide between stepping back and closing.
	 */
	private int pageState = 1; //1,2
	/**
	 * Optional "joinVipGuide" extra. When present, a non-member failure can show its questions and
	 * answers in a dialog.
	 */
	private CydeTorPreviewBean.JoinVipGuide joinVipGuide;

	/**
	 * Restores the day-selection step. Resetting the label to "下一步" makes a later click advance
	 * again.
	 */
	private void showDayPage() {
		tipText.setVisibility(View.VISIBLE);
		dayPickerLayout.setVisibility(View.VISIBLE);
		dayTipLayout.setVisibility(View.VISIBLE);
		notifyTimeLayout.setVisibility(View.GONE);
		nextButton.setText("下一步");
		titleText.setText("选择训练日");
	}

	/**
	 * Copies the bean's notify time into both the label and notifyTime, so submitting without
	 * opening the picker sends the bean's time.
	 */
	private void showNotifyPage() {
		if (joinBean == null) {
			return;
		}
		tipText.setVisibility(View.GONE);
		dayPickerLayout.setVisibility(View.GONE);
		dayTipLayout.setVisibility(View.GONE);
		notifyTimeLayout.setVisibility(View.VISIBLE);
		nextButton.setText("查看我的训练计划");
		titleText.setText("选择训练日提醒时间");
		notifyTimeText.setText(joinBean.getNotify_time());
		notifyTime = joinBean.getNotify_time();
	}

	/**
	 * Collects the chosen days in ascending order and posts them with notifyTime and startToday
	 * for planId. For example, {1:true, 3:false, 5:true} gives [1, 5].
	 */
	private void submitPlan() {
		ArrayList<Integer> submitDays = new ArrayList<>();
		for (int i = 0; i < 7; i++) {
			if (selectedDays.containsKey(i) && selectedDays.get(i)) {
				submitDays.add(i);
			}
		}
		HashMap<String, Object> params = new HashMap<>();
		params.put("notify_time", notifyTime);
		params.put("starttoday", startToday);
		params.put("training_plan_days", submitDays);
		// Disabled while the request is pending to block repeat submits. Both callbacks enable it
		// again.
		nextButton.setEnabled(false);
		ApiManager.getInstance().subscribeTrainingPlan(params, planId, new ResponseCallback<MelmeTraJoinBean>() {
			@Override
			public void onSucceed(int code, String msg, MelmeTraJoinBean data) {
				nextButton.setEnabled(true);
				// A null result does nothing beyond re-enabling the button.
				if (!EmptyUtils.isNull(data)) {
					// A clash flag keeps the user on this screen and shows the server's message.
					// Otherwise the main screen opens with Push_Tag 1031 and this screen closes.
					if (data.isSubscribe_clash()) {
						ConfirmDialog2 dialog = new ConfirmDialog2(MelmeTraSetDateActivity.this);
						dialog.setMessage(data.getSubscribe_clash_text());
						dialog.setYesText("知道了");
						dialog.setTitleVisible(false);
						dialog.setCancelVisible(false);
						dialog.show();
					} else {
						ToastUtils.show("训练计划添加成功");
						Intent mainIntent = new Intent(MelmeTraSetDateActivity.this, MainActivity.class);
						mainIntent.putExtra("Push_Tag", 1031);
						startActivity(mainIntent);
						finish();
					}
				}
			}

			@Override
			public void onFailed(int code, String msg, Object data) {
				nextButton.setEnabled(true);
				if (code == 1004) {
					//非会员
					try {
						FeatureFlagBean flagBean = AppConstants.getFeatureFlag("train_plan");
						// When the train_plan feature flag has status 1, its URL goes straight to
						// the payment screen and no dialog is shown.
						if (flagBean != null && flagBean.getStatus() == 1) {
							PayActivity.start(MelmeTraSetDateActivity.this, "", flagBean.getUrl());
							return;
						}
						// If there is no guide and the flag is not set, a non-member failure shows
						// nothing beyond re-enabling the button.
						if (joinVipGuide != null) {
							BaseDialog dialog = new BaseDialog(MelmeTraSetDateActivity.this);
							dialog.configureLayoutDefaultDim(R.layout.train_plan_dialog_custom_to_vip, Gravity.CENTER, BaseDialog.AnimInType.CENTER, -1, -2, false);
							dialog.show();
							TextView title = (TextView) dialog.findViewById(R.id.title);
							title.setText(joinVipGuide.getTitle());

							RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
							recyclerView.setLayoutManager(new LinearLayoutManager(MelmeTraSetDateActivity.this));
							// Each guide item becomes one row showing its question and answer.
							BaseQuickAdapter<CydeTorPreviewBean.JoinVipGuide.JoinVipGuideItem, BaseViewHolder> mAdapter = new BaseQuickAdapter<CydeTorPreviewBean.JoinVipGuide.JoinVipGuideItem, BaseViewHolder>(R.layout.train_plan_item_custom_to_vip) {
								@Override
								protected void convert(BaseViewHolder helper, CydeTorPreviewBean.JoinVipGuide.JoinVipGuideItem item) {
									helper.setText(R.id.tv_question, item.getQuestion());
									helper.setText(R.id.tv_answer, item.getAnswer());
								}
							};
							mAdapter.setNewData(joinVipGuide.getItems());
							recyclerView.setAdapter(mAdapter);

							// Confirm closes the dialog and opens payment with the "训练计划" source.
							// The close icon only dismisses the dialog.
							dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
								@Override
								@SensorsDataInstrumented
								public void onClick(View v) {
									QAPMActionInstrumentation.onClickEventEnter(v, this);
									dialog.dismiss();
									PayActivity.start(MelmeTraSetDateActivity.this, "训练计划");
									SensorsDataAutoTrackHelper.trackViewOnClick(v);
									QAPMActionInstrumentation.onClickEventExit();
								}
							});
							dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
								@Override
								@SensorsDataInstrumented
								public void onClick(View v) {
									QAPMActionInstrumentation.onClickEventEnter(v, this);
									dialog.dismiss();
									SensorsDataAutoTrackHelper.trackViewOnClick(v);
									QAPMActionInstrumentation.onClickEventExit();
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Any other failure code shows a generic retry toast.
					AppUtil.showToast(MelmeTraSetDateActivity.this, "网络连接错误，请重试");
				}
			}
		});
	}

	/**
	 * Builds a new picker on every call. On confirm, the chosen indexes map back to labels; for
	 * example, options 7 and 1 give "07:30".
	 */
	public void showTimePicker() {
		timePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View v) {
				// 时间获取
				notifyTime = hourItems.get(options1).getPickerViewText() + ":" + minuteItems.get(options2).getPickerViewText();
				notifyTimeText.setText(notifyTime);
			}
		}).setLayoutRes(R.layout.picker_view_custom, new CustomListener() {
			@Override
			public void customLayout(View v) {
				final TextView submitTv = (TextView) v.findViewById(R.id.tv_finish);
				TextView cancelTv = (TextView) v.findViewById(R.id.tv_cancel);
				submitTv.setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						QAPMActionInstrumentation.onClickEventEnter(v, this);
						// Hands the current wheel positions to the select listener above before
						// the picker closes.
						timePicker.returnData();
						timePicker.dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						QAPMActionInstrumentation.onClickEventExit();
					}
				});
				cancelTv.setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						QAPMActionInstrumentation.onClickEventEnter(v, this);
						timePicker.dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						QAPMActionInstrumentation.onClickEventExit();
					}
				});
			}
		}).build();
		try {
			// Preselects from the current time. The hour string is its own index, and minutes of
			// 30 or more map to the "30" item, so "07:45" selects hour 7 and minute index 1. A
			// null or malformed time throws, and the preselection is skipped.
			String[] time = notifyTime.split(":");
			timePicker.setSelectOptions(Integer.parseInt(time[0]), (Integer.parseInt(time[1]) >= 30) ? 1 : 0);
		} catch (Exception e) {
		}
		// Only two columns are supplied; the third is null.
		timePicker.setNPicker(hourItems, minuteItems, null);
		timePicker.show();
	}

	/**
	 * Counts the true entries for days 0–6 and compares the count with the plan's workout_days.
	 * With 3 required and 2 chosen, the button shows "本计划需选择3个训练日". onClick treats that text as
	 * neither step label, so clicks do nothing until the count matches exactly.
	 */
	public void updateNextButton() {
		if (joinBean == null) return;
		int count = 0;
		for (int i = 0; i < 7; i++) {
			if (selectedDays.containsKey(i) && selectedDays.get(i)) {
				count++;
			}
		}
		if (count != joinBean.getWorkout_days()) {
			nextButton.setBackground(getResources().getDrawable(R.drawable.bg_36));
			nextButton.setText("本计划需选择" + joinBean.getWorkout_days() + "个训练日");
		} else {
			nextButton.setBackground(getResources().getDrawable(R.drawable.bg_12));
			nextButton.setText("下一步");
		}
	}

	@Override
	protected void initImmersionBar() {
		super.initImmersionBar();
		// Pushes the given title view below the status bar and switches the status bar to dark
		// text.
		ImmersionBar.with(this).titleBarMarginTop(2131299515)
				.statusBarDarkFont(true, 0).init();
	}

	@Override
	public int getLayoutId() {
		return R.layout.train_plan_activity_set_date;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Any of the three extras may be absent, in which case joinVipGuide, joinBean or planId is
		// null.
		joinVipGuide = (CydeTorPreviewBean.JoinVipGuide) getIntent().getSerializableExtra("joinVipGuide");
		joinBean = (MelmeTraJoinBean) getIntent().getSerializableExtra("resultBean");
		planId = getIntent().getStringExtra("planId");
		backIcon = (ImageView) findViewById(R.id.back_icon);
		tipText = (TextView) findViewById(R.id.tip_text);
		trainingDay0Toggle = (TextView) findViewById(R.id.training_day_0_toggle);
		trainingDay1Toggle = (TextView) findViewById(R.id.training_day_1_toggle);
		trainingDay2Toggle = (TextView) findViewById(R.id.training_day_2_toggle);
		trainingDay3Toggle = (TextView) findViewById(R.id.training_day_3_toggle);
		trainingDay4Toggle = (TextView) findViewById(R.id.training_day_4_toggle);
		trainingDay5Toggle = (TextView) findViewById(R.id.training_day_5_toggle);
		trainingDay6Toggle = (TextView) findViewById(R.id.training_day_6_toggle);
		nextButton = (TextView) findViewById(R.id.next_button);
		titleText = (TextView) findViewById(R.id.title_text);
		dayPickerLayout = (LinearLayout) findViewById(R.id.day_picker_layout);
		dayTipLayout = (LinearLayout) findViewById(R.id.day_tip_layout);
		notifyTimeLayout = (LinearLayout) findViewById(R.id.notify_time_layout);
		titleText = (TextView) findViewById(R.id.title_text);
		notifyTimeText = (TextView) findViewById(R.id.notify_time_text);
		dateTabLayout = (TabLayout) findViewById(R.id.date_tab_layout);
		// Picker data is built once here, and showTimePicker only reads it.
		minuteItems.add(new CardMinuteBean("00"));
		minuteItems.add(new CardMinuteBean("30"));
		// Hours below 10 get a leading zero so the labels form two-digit "HH" strings.
		for (int i = 0; i < 24; i++) {
			if (i < 10) {
				hourItems.add(new CardMinuteBean("0" + i));
			} else {
				hourItems.add(new CardMinuteBean("" + i));
			}
		}
		// Preselects the bean's days in both the toggle views and the map. Values outside 0–6
		// match no case and are ignored.
		if (joinBean != null) {
			for (int i = 0; i < joinBean.getTraining_plan_days().size(); i++) {
				switch (joinBean.getTraining_plan_days().get(i)) {
					case 0:
						trainingDay0Toggle.setSelected(true);
						selectedDays.put(0, true);
						break;
					case 1:
						trainingDay1Toggle.setSelected(true);
						selectedDays.put(1, true);
						break;
					case 2:
						trainingDay2Toggle.setSelected(true);
						selectedDays.put(2, true);
						break;
					case 3:
						trainingDay3Toggle.setSelected(true);
						selectedDays.put(3, true);
						break;
					case 4:
						trainingDay4Toggle.setSelected(true);
						selectedDays.put(4, true);
						break;
					case 5:
						trainingDay5Toggle.setSelected(true);
						selectedDays.put(5, true);
						break;
					case 6:
						trainingDay6Toggle.setSelected(true);
						selectedDays.put(6, true);
						break;
				}
			}
			tipText.setText("本计划需要选择" + joinBean.getWorkout_days() + "个训练日");
		}
		trainingDay0Toggle.setOnClickListener(this);
		trainingDay1Toggle.setOnClickListener(this);
		trainingDay2Toggle.setOnClickListener(this);
		trainingDay3Toggle.setOnClickListener(this);
		trainingDay4Toggle.setOnClickListener(this);
		trainingDay5Toggle.setOnClickListener(this);
		trainingDay6Toggle.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		notifyTimeText.setOnClickListener(this);
		// Called after preselection so the button reflects the initial day count.
		updateNextButton();

		// The listener is attached after both tabs are added, so only later tab changes update
		// startToday.
		dateTabLayout.addTab(dateTabLayout.newTab().setText("今天"));
		dateTabLayout.addTab(dateTabLayout.newTab().setText("明天"));
		dateTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			@SensorsDataInstrumented
			public void onTabSelected(TabLayout.Tab tab) {
				// Position 0 means today and 1 means tomorrow.
				startToday = tab.getPosition() == 0;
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

	@Override
	public Object newPresent() {
		// No presenter is created for this screen.
		return null;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		QAPMActionInstrumentation.onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.training_day_0_toggle:
				if (trainingDay0Toggle.isSelected()) {
					selectedDays.put(0, false);
					trainingDay0Toggle.setSelected(false);
				} else {
					selectedDays.put(0, true);
					trainingDay0Toggle.setSelected(true);
				}
				updateNextButton();
				break;
			case R.id.training_day_1_toggle:
				if (trainingDay1Toggle.isSelected()) {
					selectedDays.put(1, false);
					trainingDay1Toggle.setSelected(false);
				} else {
					selectedDays.put(1, true);
					trainingDay1Toggle.setSelected(true);
				}
				updateNextButton();
				break;
			case R.id.training_day_2_toggle:
				if (trainingDay2Toggle.isSelected()) {
					selectedDays.put(2, false);
					trainingDay2Toggle.setSelected(false);
				} else {
					selectedDays.put(2, true);
					trainingDay2Toggle.setSelected(true);
				}
				updateNextButton();
				break;
			case R.id.training_day_3_toggle:
				if (trainingDay3Toggle.isSelected()) {
					selectedDays.put(3, false);
					trainingDay3Toggle.setSelected(false);
				} else {
					selectedDays.put(3, true);
					trainingDay3Toggle.setSelected(true);
				}
				updateNextButton();
				break;
			case R.id.training_day_4_toggle:
				if (trainingDay4Toggle.isSelected()) {
					selectedDays.put(4, false);
					trainingDay4Toggle.setSelected(false);
				} else {
					selectedDays.put(4, true);
					trainingDay4Toggle.setSelected(true);
				}
				updateNextButton();
				break;
			case R.id.training_day_5_toggle:
				if (trainingDay5Toggle.isSelected()) {
					selectedDays.put(5, false);
					trainingDay5Toggle.setSelected(false);
				} else {
					selectedDays.put(5, true);
					trainingDay5Toggle.setSelected(true);
				}
				updateNextButton();
				break;
			case R.id.training_day_6_toggle:
				if (trainingDay6Toggle.isSelected()) {
					selectedDays.put(6, false);
					trainingDay6Toggle.setSelected(false);
				} else {
					selectedDays.put(6, true);
					trainingDay6Toggle.setSelected(true);
				}
				updateNextButton();
				break;
			case R.id.back_icon:
				// Same handling as the back key in onKeyDown.
				if (pageState == 1) {
					finish();
				} else if (pageState == 2) {
					showDayPage();
					pageState = 1;
				}
				break;
			case R.id.next_button:
				// The branch is chosen by the visible label. Any change to these strings must
				// match those set in showDayPage, showNotifyPage and updateNextButton.
				if ("下一步".equals(nextButton.getText().toString())) {
					showNotifyPage();
					pageState = 2;
				} else if ("查看我的训练计划".equals(nextButton.getText().toString())) {
					submitPlan();
				}
				break;
			case R.id.notify_time_text:
				showTimePicker();
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		QAPMActionInstrumentation.onClickEventExit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		// The back key is handled here for both steps, and the event is not passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (pageState == 1) {
				finish();
			} else if (pageState == 2) {
				showDayPage();
				pageState = 1;
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate so the base class setup falls inside the traced
		// span.
		QAPMTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		QAPMAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onStart() {
		// The start, resume and restart overrides wrap the super call in monitoring hooks. onStop
		// only reports the stop before calling super.
		QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		QAPMAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onResume() {
		QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		QAPMAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onRestart() {
		QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		QAPMAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onStop() {
		QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
