/*
 * Runs a three-page questionnaire in a view pager. The pages collect a foundation pick, a target
 * pick and an equipment pick, and the answers are then submitted as a request for a free training
 * plan. Each page fragment reports its pick through a listener that stores an index here and
 * reveals the next button; every index stays -1 until picked. goNext and goBack2 move currentStep
 * and the pager together, and onPageSelected re-derives the button's visibility from the stored
 * picks. On the last page goNext builds a parameter map for the presenter, and the outcome arrives
 * in onSubmitSuccess or onSubmitFailed.
 */
package com.branenex.client.views.cydetor.custom;

import app.api.ApiManager;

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
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.views.cydetor.custom.bean.CydeTorResultBean;
import com.branenex.client.views.cydetor.preview.CydeTorPreviewDetailFreeActivity;
import com.branenex.client.widget.ConfirmDialog2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zennovan.frame.baseui.view.ScrollViewPager;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import app.presenter.PagerPresenter;

import app.callback.CommentCallback;

import java.util.ArrayList;
import java.util.HashMap;

import cydetor.presenter.CydeTorFreePresenter;

@QAPMInstrumented
public class CydeTorFreeActivity extends BaseModelActivity<CydeTorFreePresenter> implements CommentCallback {
    private ScrollViewPager viewPager;
    private TextView stepIndicator;
    private TextView nextButton;
    private ImageView backImage;
    /**
     * Created in loadUserProfile; it builds the pager adapter and attaches the page listener, so
     * it must exist before initFragments and bindListeners run.
     */
    private PagerPresenter pagerHelper;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Read once at start-up and may be null, so every use below checks it first.
     */
    private UserProfile userProfile;
    /**
     * Zero-based index of the page in use. goNext and goBack2 change it before moving the pager,
     * and onPageSelected switches on it.
     */
    private int currentStep = 0;
    private int foundationIndex = -1;
    private int targetIndex = -1;
    /**
     * Stays -1 until a type is picked. Type 0 is complete on its own, while any other type also
     * needs equipmentSubIndex.
     */
    private int equipmentChoice = -1;
    /**
     * Stays -1 until a specific item is picked. It is not reset when the type changes, so
     * switching back to a non-zero type reuses the earlier pick.
     */
    private int equipmentSubIndex = -1;
    private CydeTorBaseFragment baseFragment;
    private CydeTorPlanFragment planFragment;
    private CydeTorEquipmentFragment equipmentFragment;
    /**
     * True while a submission is in flight, so repeated taps on the last page send one request.
     * Both result callbacks clear it.
     */
    private boolean submitting;

    /**
     * Must run first in initData, because initFragments and bindListeners both use pagerHelper.
     */
    private void loadUserProfile() {
        this.pagerHelper = new PagerPresenter();
        this.pagerHelper.attachView(this);
        this.userProfile = ApiManager.getInstance().getUserProfile();
    }

    /**
     * The order of fragments is the step order (0 foundation, 1 target, 2 equipment), and
     * onPageSelected and goNext depend on it.
     */
    private void initFragments() {
        this.baseFragment = CydeTorBaseFragment.newInstance();
        this.baseFragment.setListener(this::onFoundationSelected);
        this.planFragment = CydeTorPlanFragment.newInstance();
        this.planFragment.setListener(this::onTargetSelected);
        this.equipmentFragment = CydeTorEquipmentFragment.newInstance();
        // onTypeSelected shows the button for type 0, or for another type only when a sub-item was
        // already picked; onEquipmentSelected shows it unconditionally.
        this.equipmentFragment.setChangeListener(new CydeTorEquipmentFragment.EquipmentChangeListener() {
            @Override
            public void onTypeSelected(int type) {
                CydeTorFreeActivity.this.equipmentChoice = type;
                // Type 0 needs no further equipment selection
                if (CydeTorFreeActivity.this.equipmentChoice == 0) {
                    CydeTorFreeActivity.this.nextButton.setVisibility(View.VISIBLE);
                } else if (CydeTorFreeActivity.this.equipmentSubIndex != -1) {
                    CydeTorFreeActivity.this.nextButton.setVisibility(View.VISIBLE);
                } else {
                    CydeTorFreeActivity.this.nextButton.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onEquipmentSelected(int index) {
                CydeTorFreeActivity.this.equipmentSubIndex = index;
                CydeTorFreeActivity.this.nextButton.setVisibility(View.VISIBLE);
            }
        });
        this.fragments.add(this.baseFragment);
        this.fragments.add(this.planFragment);
        this.fragments.add(this.equipmentFragment);
        // The adapter setup returns the pager to use, so the field is reassigned. The indicator
        // starts at 1/3 because page 0 is shown first.
        this.viewPager = (ScrollViewPager) this.pagerHelper.setFragmentListAdapter(this.viewPager, this.getSupportFragmentManager(), this.fragments);
        this.stepIndicator.setText("1/3");
    }

    /**
     * Runs after initFragments so that addPageListener receives the pager returned by the adapter
     * setup.
     */
    private void bindListeners() {
        this.backImage.setOnClickListener(this::onBackClick);
        this.nextButton.setOnClickListener(this::onNextClick);
        this.pagerHelper.addPageListener(this.viewPager);
    }

    private void onFoundationSelected(int index) {
        this.foundationIndex = index;
        this.nextButton.setVisibility(View.VISIBLE);
    }

    private void onTargetSelected(int index) {
        this.targetIndex = index;
        this.nextButton.setVisibility(View.VISIBLE);
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        this.goBack2();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onNextClick(View view) {
        this.goNext();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the caller isn't an Activity, which Android requires when
     * starting from a plain Context.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, CydeTorFreeActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Shared by the back arrow and the system back key. On the first page it closes the screen;
     * otherwise it steps back one page and keeps the picks already made.
     */
    public void goBack2() {
        if (this.currentStep == 0) {
            this.finish();
        } else {
            this.currentStep += -1;
            this.viewPager.setCurrentItem(this.currentStep);
        }

    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Clears submitting so that the next tap on the last page can retry.
     */
    public void onSubmitFailed() {
        this.submitting = false;
        Toast.makeText(this.context, "提交失败，请重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * If the result reports a subscription clash, its text is shown in a one-button dialog and the
     * screen stays open. Otherwise the preview opens for the returned id and this screen finishes,
     * so back does not return to the questionnaire.
     */
    public void onSubmitSuccess(CydeTorResultBean result) {
        this.submitting = false;
        if (result.isSubscribe_clash()) {
            ConfirmDialog2 dialog = new ConfirmDialog2(this);
            dialog.setMessage(result.getSubscribe_clash_text());
            dialog.setYesText("知道了");
            dialog.setTitleVisible(false);
            dialog.setCancelVisible(false);
            dialog.show();
        } else {
            CydeTorPreviewDetailFreeActivity.start(this, result.getId());
            this.finish();
        }

    }

    /**
     * Resets the button's label and background, then shows it only if the step in currentStep
     * already has its pick. The indicator adds before concatenating: position 1 with three
     * fragments gives "2/3".
     */
    @Override
    public void onPageSelected(int position) {
        this.stepIndicator.setText(position + 1 + "/" + this.fragments.size());
        this.nextButton.setText("下一步");
        this.nextButton.setBackgroundResource(2131165981);
        switch(this.currentStep) {
            case 0:
                if (this.foundationIndex != -1) {
                    this.nextButton.setVisibility(View.VISIBLE);
                } else {
                    this.nextButton.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                if (this.targetIndex != -1) {
                    this.nextButton.setVisibility(View.VISIBLE);
                } else {
                    this.nextButton.setVisibility(View.INVISIBLE);
                }

                // Every visit to the target page seeds the plan fragment's ruler with the profile
                // weight.
                if (this.planFragment != null && this.userProfile != null) {
                    this.planFragment.setRulerValue(this.userProfile.getWeight());
                }
                break;
            case 2:
                // Uses the same rule as onTypeSelected: type 0 is enough on its own, and other
                // types also need a sub-item.
                if (this.equipmentChoice != -1) {
                    if (this.equipmentChoice == 0) {
                        this.nextButton.setVisibility(View.VISIBLE);
                    } else if (this.equipmentSubIndex != -1) {
                        this.nextButton.setVisibility(View.VISIBLE);
                    } else {
                        this.nextButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    this.nextButton.setVisibility(View.INVISIBLE);
                }
        }

    }

    @Override
    public CydeTorFreePresenter newPresent() {
        return new CydeTorFreePresenter();
    }

    @Override
    public int getLayoutId() {
        return 2131492934;
    }

    /**
     * Before the last page this advances one step; on the last page it sends one request per
     * in-flight period.
     */
    public void goNext() {
        // On the last page the collected answers are submitted
        if (this.currentStep == this.fragments.size() - 1) {
            if (this.submitting) {
                return;
            }

            this.submitting = true;
            // Only picked answers are sent, as one-based strings; for example, foundationIndex 2
            // becomes "3".
            HashMap<String, Object> params = new HashMap<>();
            if (this.foundationIndex != -1) {
                params.put("foundation", String.valueOf(this.foundationIndex + 1));
            }

            if (this.targetIndex != -1) {
                params.put("target", String.valueOf(this.targetIndex + 1));
                // Target 0 also sends the ruler value as target_weight, plus the profile's weight
                // and height when a profile was loaded.
                if (this.targetIndex == 0 && this.planFragment != null) {
                    params.put("target_weight", String.valueOf(this.planFragment.getSelectedValue()));
                    if (this.userProfile != null) {
                        params.put("weight", String.valueOf(this.userProfile.getWeight()));
                        params.put("height", String.valueOf(this.userProfile.getHeight()));
                    }
                }
            }

            if (this.equipmentChoice != -1) {
                // Type 0 sends an empty equipment value. Another type sends the sub-item one-based
                // (index 1 becomes "2"), or leaves the key out if no sub-item was picked.
                if (this.equipmentChoice == 0) {
                    params.put("equipment", "");
                } else if (this.equipmentSubIndex != -1) {
                    params.put("equipment", String.valueOf(this.equipmentSubIndex + 1));
                }
            }

            // The free flag is put in as a Boolean, unlike the string values above.
            params.put("free", true);
            this.getPresent().requestFreeTrain(params);
        } else {
            ++this.currentStep;
            this.viewPager.setCurrentItem(this.currentStep);
        }

    }

    /**
     * The order matters: the helper first, then the view lookups, then the fragments that need the
     * pager and indicator, and finally the listeners.
     */
    @Override
    public void initData(Bundle bundle) {
        this.loadUserProfile();
        this.initView();
        this.initFragments();
        this.bindListeners();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(2131034748).statusBarDarkFont(true, 0.0F).init();
    }

    /**
     * The offscreen limit of 7 exceeds the three pages, so all fragments stay alive and keep their
     * selections while the user pages back and forth.
     */
    public void initView() {
        this.findViewById(2131297108).setVisibility(View.GONE);
        this.backImage = (ImageView)this.findViewById(2131297105);
        this.stepIndicator = (TextView)this.findViewById(2131297107);
        this.viewPager = (ScrollViewPager)this.findViewById(2131297109);
        this.nextButton = (TextView)this.findViewById(2131297088);
        this.viewPager.setScanScroll(false);
        this.viewPager.setOffscreenPageLimit(7);
    }

    @Override
    public void onBackPressedSupport() {
        this.goBack2();
    }

    /**
     * QAPM tracing starts before super.onCreate and its end marker follows it, so the span covers
     * the base class setup. The other lifecycle overrides wrap super in the same way.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        QAPMTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(bundle);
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
