/*
 * Drives the body-data form through a fixed start order: initData runs loadInitialData (profile
 * plus picker lists), then initViews (find views, seed fields from the profile, build both
 * pickers), then bindClicks. Each row opens a picker or ruler dialog, and its callback writes one
 * of the gender/age/height/weight/waist fields. Height, weight and waist callbacks then redraw
 * through refreshViews2, which also recomputes the cached bmi. The gender and age callbacks update
 * only their own row. setBody and getBody move the five fields in and out of a single CydeTorBody
 * that the fragment keeps and reuses.
 */
package com.branenex.client.views.cydetor.custom;

import app.api.ApiManager;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.models.pojo.CardMinuteBean;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.views.cydetor.custom.bean.CydeTorBean;
import com.branenex.client.views.cydetor.preview.CydeTorColorfulView;
import com.branenex.client.views.dialog.RulerValueDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.presenter.FragmentPresenter;

import java.util.ArrayList;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Form for the user's body data (gender, age, height, weight, waist) with a live BMI readout;
 * getBody() copies the current values back into a CydeTorBean.CydeTorBody.
 */
public class CydeTorInfoFragment extends BaseModelFragment<FragmentPresenter> {

    private TextView genderText;
    private TextView ageText;
    private TextView heightText;
    private TextView weightText;
    private TextView waistText;
    private TextView bmiText;
    private CydeTorColorfulView colorfulView;
    //性别选择器
    private OptionsPickerView genderPicker;
    /**
     * Index 0 holds the 男 label and index 1 the 女 label; onGenderClick maps gender to an index
     * using this order.
     */
    private ArrayList<CardMinuteBean> genderItems = new ArrayList<>();
    //年龄选择器
    private OptionsPickerView agePicker;
    /**
     * Holds 0..130, so a list index equals the age it shows and agePicker.setSelectOptions(age, 0) can pass the age
     * directly as the position.
     */
    private ArrayList<CardMinuteBean> ageItems = new ArrayList<CardMinuteBean>();

    /**
     * Read once in loadInitialData and may be null; when it is, initViews leaves every field at
     * its default of 0.
     */
    private UserProfile userProfile;

    /**
     * Written only by refreshViews2, so it stays 0 until setBody or a ruler pick runs that method.
     */
    private float bmi;

    @Override
    public FragmentPresenter newPresent() {
        return new FragmentPresenter();
    }

    /**
     * Must run before initViews, which reads userProfile. Each call appends to the lists, so they
     * would gain duplicates if it ran twice.
     */
    private void loadInitialData() {
        userProfile = ApiManager.getInstance().getUserProfile();
        // 131 entries, 0 through 130 inclusive.
        for (int i = 0; i <= 130; i++) {
            ageItems.add(new CardMinuteBean(String.valueOf(i)));
        }
        genderItems.add(new CardMinuteBean("男"));
        genderItems.add(new CardMinuteBean("女"));
    }

    public static CydeTorInfoFragment newInstance() {
        return new CydeTorInfoFragment();
    }

    private void initViews() {
        genderText = findView(R.id.gender_value);
        ageText = findView(R.id.age_value);
        heightText = findView(R.id.height_value);
        weightText = findView(R.id.weight_value);
        waistText = findView(R.id.waist_value);
        colorfulView = findView(R.id.colorfulView);
        bmiText = findView(R.id.bmi_text);
        // The profile gives no waist, so waist stays 0 here and the waist row shows the not-filled
        // placeholder.
        if (userProfile != null) {
            gender = userProfile.getGender();
            age = userProfile.getAge();
            height = userProfile.getHeight();
            weight = userProfile.getWeight();
            // Must follow the findView calls above, because refreshViews2 writes to every one of
            // those views.
            refreshViews2();
        }

        // Positions the bar without storing bmi. For 70 kg and 175 cm it gives 70 / 1.75² ≈ 22.9.
        // With no profile, height is 0 and the divisor is 0, so the float result is NaN (weight 0)
        // or Infinity.
        colorfulView.updateBarPosition((float) (weight / Math.pow(height / 100f, 2)));

        // Both pickers share one layout. The customize callbacks set the title and wire the
        // buttons, and the pick callback fires only when a confirm button calls returnData.
        genderPicker = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> onGenderPicked(options1, option2, options3, v))
                .setLayoutRes(R.layout.library_pickerview_options, v -> customizeGenderPicker(v)).build();
        agePicker = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> onAgePicked(options1, option2, options3, v))
                .setLayoutRes(R.layout.library_pickerview_options, v -> customizeAgePicker(v)).build();
    }

    /**
     * A value of 0 or less is ignored and the dialog stays open.
     */
    private void onHeightPicked(RulerValueDialog dialog, View view, float value) {
        if (value > 0) {
            height = value;
            refreshViews2();
            dialog.dismiss();
        }
    }

    @SensorsDataInstrumented
    private void onHeightClick(View view) {
        // 类型0: 身高
        RulerValueDialog rulerValueDialog = new RulerValueDialog(getContext(), R.style.TranslucentActivityTheme, 0);
        rulerValueDialog.setScaleValue(height);
        rulerValueDialog.setValueListener((v, value) -> onHeightPicked(rulerValueDialog, v, value));
        rulerValueDialog.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Unlike height and waist, a value of 0 or less falls back to the dialog's own scale value,
     * and the dialog always closes.
     */
    private void onWeightPicked(RulerValueDialog dialog, View view, float value) {
        if (value > 0) {
            weight = value;
        } else {
            weight = dialog.getScaleValue();
        }
        refreshViews2();
        dialog.dismiss();
    }

    @SensorsDataInstrumented
    private void onWeightClick(View view) {
        // 类型1: 体重
        RulerValueDialog rulerValueDialog = new RulerValueDialog(getContext(), R.style.TranslucentActivityTheme, 1);
        rulerValueDialog.setScaleValue(weight);
        rulerValueDialog.setValueListener((v, value) -> onWeightPicked(rulerValueDialog, v, value));
        rulerValueDialog.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onWaistPicked(RulerValueDialog dialog, View view, float value) {
        if (value > 0) {
            waist = value;
            refreshViews2();
            dialog.dismiss();
        }
    }

    @SensorsDataInstrumented
    private void onWaistClick(View view) {
        // 类型2: 腰围
        RulerValueDialog rulerValueDialog = new RulerValueDialog(getContext(), R.style.TranslucentActivityTheme, 2);
        // A waist of 50 or less, including the unset value 0, opens the ruler at 70 instead.
        if (waist > 50) {
            rulerValueDialog.setScaleValue(waist);
        } else {
            rulerValueDialog.setScaleValue(70);
        }
        rulerValueDialog.setValueListener((v, value) -> onWaistPicked(rulerValueDialog, v, value));
        rulerValueDialog.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private int gender;
    private int age;
    private float height;
    private float weight;
    private float waist;

    private CydeTorBean.CydeTorBody body;

    /**
     * body must be non-null, and the views must already exist because refreshViews2 writes to
     * them, so call this only after initData. The reference is kept so getBody writes back into
     * the same object.
     */
    public void setBody(CydeTorBean.CydeTorBody body) {
        this.body = body;
        this.gender = body.getGender();
        this.age = this.body.getAge();
        this.height = this.body.getHeight();
        this.weight = this.body.getWeight();
        this.waist = this.body.getWaist();
        refreshViews2();
    }

    public void refreshViews2() {
        // Only 1 shows 男; every other value, including 0, shows 女.
        genderText.setText(gender == 1 ? "男" : "女");
        ageText.setText(String.valueOf(age));
        heightText.setText(height + "cm");
        weightText.setText(weight + "kg");
        // A waist of 0 means not filled in, shown as grey placeholder text; any other value shows
        // in red with a cm unit.
        if (waist == 0) {
            waistText.setText("未填写");
            waistText.setTextColor(Color.parseColor("#FF999999"));
        } else {
            waistText.setTextColor(Color.parseColor("#FFFF3F5C"));
            waistText.setText(waist + "cm");
        }
        // For 60 kg and 160 cm: 60 / 1.6² = 60 / 2.56 = 23.4375. The text then reads "你的BMI: 23.4"
        // because %.1f rounds to one decimal.
        bmi = (float) (weight / Math.pow(height / 100f, 2));
        colorfulView.updateBarPosition(bmi);
        bmiText.setText("你的BMI: " + String.format("%.1f", (float) (weight / Math.pow(height / 100f, 2))));
    }


    @SensorsDataInstrumented
    private void onGenderClick(View view) {
        try {
            //传入数据的位置
            int x = 0;
            // Turns the stored gender into a list index: 1 maps to index 0 (男), any other value to
            // index 1 (女).
            if (gender == 1) {
                x = 0;
            } else {
                x = 1;
            }
            // Runs before setNPicker loads the list. Any exception is caught and printed so the
            // picker still opens.
            genderPicker.setSelectOptions(x, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        genderPicker.setNPicker(genderItems, null, null);
        genderPicker.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAgeClick(View view) {
        try {
            //传入数据的位置
            agePicker.setSelectOptions(age, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        agePicker.setNPicker(ageItems, null, null);
        agePicker.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Reached through returnData in onGenderConfirmClick. It matches on the label, so any label
     * other than 男 maps to 0. BMI is not recomputed here.
     */
    private void onGenderPicked(int options1, int option2, int options3, View v) {
        String genderLabel = genderItems.get(options1).getPickerViewText();
        if ("男".equals(genderLabel)) {
            gender = 1;
        } else {
            gender = 0;
        }
        genderText.setText(gender == 1 ? "男" : "女");
    }

    @SensorsDataInstrumented
    private void onGenderConfirmClick(View view) {
        // returnData delivers the current wheel position to onGenderPicked before the dialog
        // closes.
        genderPicker.returnData();
        genderPicker.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onGenderCancelClick(View view) {
        genderPicker.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void customizeGenderPicker(View v) {
        TextView btnSubmit = (TextView) v.findViewById(R.id.btnSubmit);
        TextView btnCancel = (TextView) v.findViewById(R.id.btnCancel);
        TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        tvTitle.setText("选择性别");
        btnSubmit.setOnClickListener(v1 -> onGenderConfirmClick(v1));
        btnCancel.setOnClickListener(v1 -> onGenderCancelClick(v1));
    }

    /**
     * Labels run "0" to "130" in order, so the parsed age always equals options1.
     */
    private void onAgePicked(int options1, int options2, int options3, View v) {
        age = Integer.parseInt(ageItems.get(options1).getPickerViewText());
        ageText.setText(String.valueOf(age));
    }

    @SensorsDataInstrumented
    private void onAgeConfirmClick(View view) {
        agePicker.returnData();
        agePicker.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAgeCancelClick(View view) {
        agePicker.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void customizeAgePicker(View v) {
        TextView btnSubmit = (TextView) v.findViewById(R.id.btnSubmit);
        TextView btnCancel = (TextView) v.findViewById(R.id.btnCancel);
        TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        tvTitle.setText("选择年龄");
        btnSubmit.setOnClickListener(view -> onAgeConfirmClick(view));
        btnCancel.setOnClickListener(view -> onAgeCancelClick(view));
    }

    private void bindClicks() {
        findView(R.id.gender_container).setOnClickListener(v -> onGenderClick(v));
        findView(R.id.age_container).setOnClickListener(v -> onAgeClick(v));
        findView(R.id.height_container).setOnClickListener(v -> onHeightClick(v));
        findView(R.id.weight_container).setOnClickListener(v -> onWeightClick(v));
        findView(R.id.waist_container).setOnClickListener(v -> onWaistClick(v));
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_fragment_custom_train_info;
    }

    @Override
    public void initData(Bundle bundle) {
        loadInitialData();
        initViews();
        bindClicks();

    }

    /**
     * Returns the value cached by the last refreshViews2 call, not a fresh calculation.
     */
    public float getBmi() {
        return bmi;
    }

    /**
     * Reuses the bean given to setBody, or creates one on the first call and keeps it, so later
     * calls return the same instance with all five fields overwritten.
     */
    public CydeTorBean.CydeTorBody getBody() {
        if (body == null) {
            body = new CydeTorBean.CydeTorBody();
        }
        body.setGender(gender);
        body.setAge(age);
        body.setHeight(height);
        body.setWeight(weight);
        body.setWaist(waist);
        return body;
    }
}
