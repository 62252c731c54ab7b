/*
 * Runs an eight-page questionnaire in a pager, one fragment per page, and submits the answers as
 * one parameter map. Each choosing fragment reports its selection through a listener. The activity
 * stores the selection in an index field, where -1 means not chosen yet, and shows the Next button
 * once the page has what it needs. goNext and goPrevious keep currentPage in step with the pager,
 * and back on the first page closes the activity. On the last page goNext merges the stored
 * indexes with values read from the info, plan, day and time fragments and passes them to the
 * presenter's requestTrainResult. fillData seeds the fragments from a CydeTorBean, and
 * onSubmitResult either shows a clash message or opens the preview page.
 */
package com.branenex.client.views.cydetor.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.views.cydetor.custom.bean.CydeTorBean;
import com.branenex.client.views.cydetor.custom.bean.CydeTorResultBean;
import com.branenex.client.views.cydetor.preview.CydeTorPreviewDetailActivity;
import com.branenex.client.views.web.BaseWebViewActivity;
import com.branenex.client.widget.ConfirmDialog2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zennovan.frame.baseui.view.ScrollViewPager;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import app.bridge.WebUrls;

import app.presenter.PagerPresenter;

import app.callback.CommentCallback;

import java.util.ArrayList;
import java.util.HashMap;

import cydetor.presenter.CydeTorPresenter;

@QAPMInstrumented
public class CydeTorActivity extends BaseModelActivity<CydeTorPresenter> implements CommentCallback {
    /**
     * Insertion order in initFragments fixes the page numbers: 0 base, 1 pain, 2 info, 3 plan, 4
     * part, 5 equipment, 6 day, 7 time.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private CydeTorBaseFragment baseFragment;
    private CydeTorPainFragment painFragment;
    private CydeTorInfoFragment infoFragment;
    private CydeTorPlanFragment planFragment;
    private CydeTorPartFragment partFragment;
    private CydeTorEquipmentFragment equipmentFragment;
    private CydeTorDayFragment dayFragment;
    private CydeTorTimeFragment timeFragment;

    private PagerPresenter fragmentHelper;
    private ScrollViewPager viewPager;

    private TextView stepCounter;

    private ImageView backButton;
    private TextView nextButton;
    /**
     * Tracked apart from the pager and changed only by goNext and goPrevious, which then move the
     * pager to match.
     */
    private int currentPage = 0;

    /**
     * Each index starts at -1 for "nothing chosen". goNext sends a chosen value as index + 1, so
     * index 0 goes out as "1".
     */
    private int foundationIndex = -1;
    private int injuryIndex = -1;
    private int targetIndex = -1;
    private int partsIndex = -1;
    private int equipmentIndex = -1;
    /**
     * Used only when equipmentIndex is not 0, since type 0 needs no second choice.
     */
    private int equipmentSubIndex = -1;
    private ArrayList<Integer> selectedDays = new ArrayList<>();
    /**
     * Stays 0 until the day fragment reports, so before then the day check in goNext and
     * updateNextButton always passes.
     */
    private int minSelectCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_train;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This order matters. initView must find viewPager and the buttons before initFragments
        // hands the pager to the adapter and the listeners write to nextButton. initListeners then
        // uses the pager that initFragments returns.
        initPresenter();
        initView();
        initFragments();
        initListeners();

        loadData();
    }

    private void initPresenter(){
        fragmentHelper = new PagerPresenter();
        fragmentHelper.attachView(this);
    }

    private void initFragments(){
        baseFragment = CydeTorBaseFragment.newInstance();
        baseFragment.setListener(this::onFoundationSelected);
        painFragment = CydeTorPainFragment.newInstance();
        painFragment.setListener(this::onInjurySelected);
        infoFragment = CydeTorInfoFragment.newInstance();
        planFragment = CydeTorPlanFragment.newInstance();
        planFragment.setListener(this::onTargetSelected);
        partFragment = CydeTorPartFragment.newInstance();
        partFragment.setListener(this::onPartsSelected);
        equipmentFragment = CydeTorEquipmentFragment.newInstance();
        // For equipment, type 0 is enough on its own. Any other type also needs a sub-choice. For
        // example, picking type 2 with equipmentSubIndex still -1 hides Next until
        // onEquipmentSelected records a position.
        equipmentFragment.setChangeListener(new CydeTorEquipmentFragment.EquipmentChangeListener() {
            @Override
            public void onEquipmentSelected(int position) {
                equipmentSubIndex = position;
                nextButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTypeSelected(int position) {
                equipmentIndex = position;
                if(equipmentIndex == 0){
                    nextButton.setVisibility(View.VISIBLE);
                }else{
                    if(equipmentSubIndex != -1){
                        nextButton.setVisibility(View.VISIBLE);
                    }else{
                        nextButton.setVisibility(View.INVISIBLE);
                    }
                }
            }

        });
        dayFragment = CydeTorDayFragment.newInstance();
        dayFragment.setChangeListener(this::onDaysSelected);
        timeFragment = CydeTorTimeFragment.newInstance();

        fragments.add(baseFragment);
        fragments.add(painFragment);
        fragments.add(infoFragment);
        fragments.add(planFragment);
        fragments.add(partFragment);
        fragments.add(equipmentFragment);
        fragments.add(dayFragment);
        fragments.add(timeFragment);

        // The helper returns the pager it configured, and that pager replaces the field so later
        // setCurrentItem calls reach the adapted one.
        viewPager = (ScrollViewPager) fragmentHelper.setFragmentListAdapter(viewPager,getSupportFragmentManager(),fragments);
    }

    private void initListeners(){
        findViewById(R.id.custom_help).setOnClickListener(this::onHelpClick);
        backButton.setOnClickListener(this::onBackClick);
        nextButton.setOnClickListener(this::onNextClick);
        fragmentHelper.addPageListener(viewPager);
    }

    private void onFoundationSelected(int index){
        foundationIndex = index;
        nextButton.setVisibility(View.VISIBLE);
    }

    private void onInjurySelected(int index){
        injuryIndex = index;
        nextButton.setVisibility(View.VISIBLE);
    }

    private void onTargetSelected(int index){
        targetIndex = index;
        nextButton.setVisibility(View.VISIBLE);
    }

    private void onPartsSelected(int index){
        partsIndex = index;
        nextButton.setVisibility(View.VISIBLE);
    }

    private void onDaysSelected(int minSelect,ArrayList<Integer> days){
        // Copies the reported days into this activity's own list instead of keeping the caller's
        // reference, then recomputes the Next label and background.
        selectedDays.clear();
        selectedDays.addAll(days);
        minSelectCount = minSelect;
        updateNextButton();
    }

    //    region onClicks
    @SensorsDataInstrumented
    private void onHelpClick(View view){
        BaseWebViewActivity.startWithUrl(this, WebUrls.customPlanUrl);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onBackClick(View v){
        goPrevious();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onNextClick(View v){
        goNext();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    //    endregion

    public static void start(Context context){
        Intent intent = new Intent(context,CydeTorActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, for example when called from an application context.
        if(!(context instanceof Activity)){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void goPrevious(){
        // Backing out of the first page closes the whole flow. On any other page it steps back one
        // page.
        if(currentPage ==0){
            finish();
        }else{
            currentPage --;
            viewPager.setCurrentItem(currentPage);
        }
    }

    public Activity getActivity() {
        return this;
    }

    public void loadData() {
        getPresent().requestCydeTor();
    }

    public void hideLoading() {

    }

    @Override
    public void onPageChanged(int position) {
        // Positions are zero-based, so position 0 shows "1/8" and position 7 shows "8/8".
        stepCounter.setText(String.valueOf( position + 1) + "/8");
        // The last page gets its own label in place of the usual Next text.
        if(position == 7){
            nextButton.setText("查看我的训练计划");
        }else{
            nextButton.setText("下一步");
        }
        // Resets the enabled background, because updateNextButton may have left the disabled one
        // from the day page.
        nextButton.setBackgroundResource(R.drawable.custom_train_next_enable);
        // Visibility depends on currentPage, which goNext and goPrevious set before calling
        // setCurrentItem. Page 7 has no case, so the button keeps its previous visibility there.
        switch (currentPage){
            case 0:
                if(foundationIndex == -1){
                    nextButton.setVisibility(View.INVISIBLE);
                }else{
                    nextButton.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if(injuryIndex == -1){
                    nextButton.setVisibility(View.INVISIBLE);
                }else{
                    nextButton.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                // The info page has no required selection, so Next is always shown.
                nextButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                if(targetIndex == -1){
                    nextButton.setVisibility(View.INVISIBLE);
                }else{
                    nextButton.setVisibility(View.VISIBLE);
                }
                // Each time the plan page opens, it reads the current BMI and weight from the info
                // page, so edits made on page 2 reach the hint and the ruler.
                if(infoFragment != null && planFragment != null){
                    planFragment.updateHintVisibility(infoFragment.getBmi());
                    if(infoFragment != null){
                        planFragment.setRulerValue(infoFragment.getBody().getWeight());
                    }
                }
                break;
            case 4:
                if(partsIndex == -1){
                    nextButton.setVisibility(View.INVISIBLE);
                }else{
                    nextButton.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                if(equipmentIndex == -1){
                    nextButton.setVisibility(View.INVISIBLE);
                }else{
                    if(equipmentIndex == 0){
                        nextButton.setVisibility(View.VISIBLE);
                    }else{
                        if(equipmentSubIndex != -1 ){
                            nextButton.setVisibility(View.VISIBLE);
                        }else{
                            nextButton.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                break;
            case 6:
                // Runs after the generic label was set, so on the day page the "at least N days"
                // text and the disabled background can override it.
                updateNextButton();
                break;
        }
    }

    /**
     * Applies only the parts of the bean that are present. A missing foundation or lastSelected
     * leaves the level labels unchanged, and a missing body leaves the info and ruler values as
     * they are.
     */
    public void fillData(CydeTorBean bean) {
        if (bean.getFoundation() != null && bean.getFoundation().getLastSelected() != null) {
            String lastSelected;
            // If the getter throws, the code logs the error and passes an empty string to setLevel
            // instead.
            try{
                lastSelected = bean.getFoundation().getLastSelected();
            }catch (Exception e){
                e.printStackTrace();
                lastSelected = "";
            }
            if(baseFragment != null){
                baseFragment.setLevel(lastSelected);
            }
        }
        if (bean.getCydeTorBody() != null) {
            if(infoFragment != null){
                infoFragment.setBody(bean.getCydeTorBody());
            }
            if(planFragment != null){
                planFragment.setRulerValue(bean.getCydeTorBody().getWeight());
            }
        }
    }

    public void showSubmitError() {
        Toast.makeText(context, "提交失败，请重试", Toast.LENGTH_SHORT).show();
    }

    public void onSubmitResult(CydeTorResultBean bean) {
        // On a subscription clash the user stays in the questionnaire and sees a dialog with only
        // a confirm button. Otherwise the preview opens with the returned id and this activity
        // finishes, so Back does not return to the questionnaire.
        if (bean.isSubscribe_clash()) {
            ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(this);
            confirmDialog2.setMessage(bean.getSubscribe_clash_text());
            confirmDialog2.setYesText("知道了");
            confirmDialog2.setTitleVisible(false);
            confirmDialog2.setCancelVisible(false);
            confirmDialog2.show();
        } else {
            //jump to result page
            CydeTorPreviewDetailActivity.start(this,bean.getId());
            finish();
        }
    }

    @Override
    protected void initImmersionBar(){
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true, 0.0f).init();
    }

    public void initView() {
        backButton = findViewById(R.id.custom_back);
        stepCounter = findViewById(R.id.custom_step);
        viewPager = findViewById(R.id.custom_pager);
        nextButton = findViewById(R.id.custom_next);

        // setOffscreenPageLimit(7) with eight pages keeps every fragment attached. This lets
        // goNext read the info, day and time fragments from the last page.
        viewPager.setScanScroll(false);
        viewPager.setOffscreenPageLimit(7);
    }

    @Override
    public void onBackPressedSupport(){
        goPrevious();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end marker comes after it, so the measured
        // span covers the base class's setup. The other lifecycle overrides bracket their super
        // calls in the same way.
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public CydeTorPresenter newPresent() {
        return new CydeTorPresenter();
    }

    /**
     * On the last page this submits. Elsewhere it moves forward one page, but the day page moves
     * only once enough days are selected.
     */
    public void goNext(){
        if(currentPage==7){
            HashMap<String,Object> params = new HashMap<>();
            // Answers not given are left out of the map rather than sent as -1. For example,
            // foundationIndex 2 becomes "foundation" = "3".
            if(foundationIndex != -1){
                params.put("foundation",String.valueOf(foundationIndex + 1));
            }
            if(injuryIndex != -1){
                params.put("injury",String.valueOf(injuryIndex + 1));
            }
            // If any body getter throws, only the "body" entry is dropped. The rest of the map is
            // still submitted.
            if(infoFragment != null){
                try{
                    HashMap<String,Object> body = new HashMap<>();
                    body.put("gender",infoFragment.getBody().getGender());
                    body.put("age",infoFragment.getBody().getAge());
                    body.put("height",infoFragment.getBody().getHeight());
                    body.put("weight",infoFragment.getBody().getWeight());
                    body.put("waist",infoFragment.getBody().getWaist());

                    params.put("body",body);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if(targetIndex != -1){
                params.put("target",String.valueOf(targetIndex + 1));
                // A target weight from the plan ruler goes out only when the first target option
                // was chosen.
                if(targetIndex == 0){
                    if(planFragment != null){
                        params.put("target_weight",String.valueOf(planFragment.getSelectedValue()));
                    }
                }
            }
            if(partsIndex != -1){
                params.put("parts",String.valueOf(partsIndex + 1));
            }
            if(equipmentIndex!= -1){
                // Type 0 sends "equipment" as an empty string. Other types send the sub-choice +
                // 1, and the key is left out when no sub-choice was made.
                if(equipmentIndex == 0){

                    params.put("equipment","");
                }else{
                    if(equipmentSubIndex != -1){
                        params.put("equipment",String.valueOf(equipmentSubIndex + 1));
                    }
                }
            }
            if(dayFragment != null){
                params.put("training_day",dayFragment.getSelectedDays());
            }
            if(timeFragment != null){
                params.put("with_today",timeFragment.isHourSelected());
                params.put("notify_time",timeFragment.getSelectedTime());
            }
            getPresent().requestTrainResult(params);

        }else{
            if(currentPage == 6){
                // For example, with minSelectCount 3 and two days selected, the page does not
                // change. updateNextButton has already shown the disabled label.
                if(minSelectCount <= selectedDays.size()){
                    currentPage ++;
                    viewPager.setCurrentItem(currentPage);
                }
            }else{
                currentPage ++;
                viewPager.setCurrentItem(currentPage);
            }
        }
    }

    public void updateNextButton(){
        // For example, with minSelectCount 2 and one day selected, the button shows the "select at
        // least 2" text with the disabled background. Two or more days restore the Next label.
        if(selectedDays.size() >= minSelectCount){
            nextButton.setText("下一步");
            nextButton.setBackgroundResource(R.drawable.custom_train_next_enable);
        }else{
            nextButton.setText("至少选择" + minSelectCount + "个训练日");
            nextButton.setBackgroundResource(R.drawable.custom_train_next_unable);
        }
    }
}
