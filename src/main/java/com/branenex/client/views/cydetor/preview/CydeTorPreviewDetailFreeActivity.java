/*
 * Shows a free trial-plan preview and lets the user ask for a custom plan. On creation it reads an
 * id from the launching intent and asks the presenter to load the preview; the presenter reports
 * back through bindPreviewData or showErrorLayout. bindPreviewData flattens the loaded bean into
 * one mixed item list, which a multi-type adapter renders by matching each item's class. The
 * customize button checks the stored subscribe approval and then submits directly, shows a camp or
 * plan dialog, or closes the page; onCommitSuccess opens the follow-up screen, broadcasts a
 * refresh and finishes. The pendingRefresh flag links those dialogs to onResume so the preview
 * reloads when the user comes back.
 */
package com.branenex.client.views.cydetor.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.cydetor.adapter.CoursePlanItemAdapter;
import app.cydetor.adapter.PreviewImageAdapter;
import app.cydetor.adapter.PlanDesAdapter;
import app.cydetor.adapter.CoursePlanTitleAdapter;

import app.cydetor.preview.CydeTorPreviewFreePresenter;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.views.cydetor.custom.CydeTorFreeCommitBeforeActivity;
import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewBean;
import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewCoursePlanItemBean;
import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewCoursePlanTitleBean;
import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewPlanDesBean;
import com.branenex.client.views.main.view.MainActivity;
import com.branenex.client.views.train_plan.view.MelmeTraDetailActivity;
import com.branenex.client.views.training.TrainingPlanDetailActivity;
import com.branenex.client.widget.ScrollEnableLinearLayoutManager;
import com.branenex.client.widget.ConfirmDialog2;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import util.ActivityStack;
import app.util.AppUtil;

@QAPMInstrumented
public class CydeTorPreviewDetailFreeActivity extends BaseModelActivity<CydeTorPreviewFreePresenter> {

    private RelativeLayout loadingLayout;
    private RelativeLayout errorLayout;
    private TextView titleText;
    private TextView customizeText;
    private ImageView backIcon;
    /**
     * The adapter and this list stay paired through setItems in initView, so bindPreviewData only
     * mutates this list and then notifies the adapter.
     */
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    private Items items = new Items();
    private String cydeTorId = "";
    /**
     * Overwritten by bindPreviewData when the bean has a contact, and passed on to the follow-up
     * screen in onCommitSuccess.
     */
    private String contactAccount = "sample-coach";
    /**
     * Stays null until a loaded bean carries an approval; while null, the customize action closes
     * the page instead of submitting.
     */
    private CydeTorPreviewBean.CydeTorSubscribeApproval subscribeApproval;
    /**
     * Set when a dialog sends the user to a camp or plan page; onResume reloads the preview once
     * and clears it.
     */
    private boolean pendingRefresh;

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, CydeTorPreviewDetailFreeActivity.class);
        // Only a non-Activity context gets FLAG_ACTIVITY_NEW_TASK, because such a context has no
        // task to start the page into.
        if (Activity.class.isAssignableFrom(context.getClass())){
        }else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent4)
                .statusBarDarkFont(true, 0.0F)
                .init();
    }

    public Activity getActivity() {
        return this;
    }


    /**
     * Hands the submission for the given id to the presenter; reached from a direct customize or
     * from confirming the existing-plan dialog.
     */
    public void commitCustomPlan(String cydeTorId) {
        getPresent().submitFreeAction(cydeTorId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_train_free_preview;
    }

    @Override
    public CydeTorPreviewFreePresenter newPresent() {
        return new CydeTorPreviewFreePresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The id must be read before initPreviewData, which loads using cydeTorId; if no id
        // extra exists the empty default is sent.
        getIDFromIntent();
        // initView must run before initListener, because the listeners attach to views that
        // initView looks up; reversing them would dereference null fields.
        initView();
        initListener();
        initPreviewData();
    }

    /**
     * Hides the loading layer and shows the error layer; the retry button reverses this and loads
     * again.
     */
    public void showErrorLayout() {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    public void bindPreviewData(CydeTorPreviewBean bean) {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);

        // An approval from an earlier load is kept if a reload returns none.
        if (bean.getSubscribeApproval() != null) {
            subscribeApproval = bean.getSubscribeApproval();
        }
        titleText.setText("体验计划");

        // Clearing first makes each load replace the list instead of appending to it; the order is
        // promo image URL, contact description, a plan title row, then one row per plan entry.
        items.clear();
        if (bean.getFreePromoteUrl() != null) {
            items.add(bean.getFreePromoteUrl());
        }
        if (bean.getContact() != null) {
            contactAccount = bean.getContact().getAccount();
            items.add(new CydeTorPreviewPlanDesBean(bean.getContact()));
        }
        // The title row is always added, even when the plan list is null and no entries follow it.
        items.add(new CydeTorPreviewCoursePlanTitleBean(""));
        if (bean.getPlan() != null) {
            for (int i = 0; i < bean.getPlan().size(); i++) {
                if (i == 0) {
                    items.add(new CydeTorPreviewCoursePlanItemBean(bean.getPlan().get(i), false));
                } else {
                    // The flag is true when an entry shares its date with the entry before it;
                    // dates A, A, B give false, true, false, and the first entry is always false.
                    items.add(new CydeTorPreviewCoursePlanItemBean(bean.getPlan().get(i), bean.getPlan().get(i).getDate().equals(bean.getPlan().get(i - 1).getDate())));
                }
            }
        }
        // A full data-set notification is used because the whole list may have changed.
        refreshAdapter();
    }

    public void showCommitFailedToast() {
        Toast.makeText(this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * The follow-up screen is started before finish so it opens from this page; the local
     * broadcast lets registered listeners for that action refresh themselves.
     */
    public void onCommitSuccess() {
        CydeTorFreeCommitBeforeActivity.start(this, contactAccount, cydeTorId);
        LocalBroadcastManager.getInstance(MyApplication.getAppContext()).sendBroadcast(new Intent("action_preview_page_refresh"));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation, including initData, lies
        // inside the traced span.
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode , getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Back presses go through finishPage, the same path as the back icon.
     */
    @Override
    public void onBackPressedSupport() {
        finishPage();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Reloads only after a dialog has sent the user elsewhere, so approval state changed on
        // that page is picked up; the flag is cleared so later resumes do not reload again.
        if (pendingRefresh) {
            initPreviewData();
            pendingRefresh = false;
        }
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    public void initView() {
        backIcon = findViewById(R.id.back_img);
        titleText = findViewById(R.id.title_text);
        customizeText = findViewById(R.id.customize_img_right);
        loadingLayout = findViewById(R.id.loading_layout);
        errorLayout = findViewById(R.id.error_layout);

        // The original price is drawn struck through, with anti-aliasing kept on.
        TextView originPrice = findViewById(R.id.origin_price_text);
        originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // String items are the promo image URL from bindPreviewData; each bean class gets its own
        // row adapter.
        adapter.register(String.class, new PreviewImageAdapter(this));
        adapter.register(CydeTorPreviewPlanDesBean.class, new PlanDesAdapter(this));
        adapter.register(CydeTorPreviewCoursePlanTitleBean.class, new CoursePlanTitleAdapter());
        adapter.register(CydeTorPreviewCoursePlanItemBean.class, new CoursePlanItemAdapter());
        recyclerView.setLayoutManager(new ScrollEnableLinearLayoutManager(getActivity()));
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                finishPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        customizeText.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                onCustomizeRequested();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Retry shows the loading layer again before requesting, so the error layer does not
        // linger while the request runs.
        findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                loadingLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                initPreviewData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Consumes clicks so the views beneath the loading layer do not react
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void finishPage() {
        finish();
    }

    private void initPreviewData() {
        getPresent().loadPreviewDetail(cydeTorId);
    }

    /**
     * Decides how customizing proceeds from the loaded approval: with no approval the page closes;
     * with a camp, one of two blocking dialogs appears depending on whether the camp is in
     * progress; with a plan, a confirm dialog appears; otherwise the submission goes out directly.
     */
    public void onCustomizeRequested() {
        CydeTorPreviewBean.CydeTorSubscribeApproval approval = subscribeApproval;
        if (approval != null) {
            if (approval.isHaveCamp()) {
                // This branch and the next differ only in their message; both offer the home page
                // or the camp detail.
                if (subscribeApproval.isCampInProgress()) {
                    ConfirmDialog2 dialog = new ConfirmDialog2(this);
                    dialog.setTitleVisible(true);
                    dialog.setTitleText("无法定制");
                    dialog.setMessage("你有正在进行中的训练营\n请在训练营结束后再定制新计划");
                    dialog.setYesText("知道了");
                    dialog.setCancelText("去训练营");
                    dialog.setListener(new ConfirmDialog2.ConfirmListener() {
                        @Override
                        public void onYesClick() {
                            dialog.dismiss();
                            jumpToMainPage();
                        }

                        @Override
                        public void onCancelClick() {
                            dialog.dismiss();
                            // The user camp id is parsed as an int for the camp page, and
                            // pendingRefresh makes the return to this page reload the approval.
                            TrainingPlanDetailActivity.Companion.start(CydeTorPreviewDetailFreeActivity.this, Integer.parseInt(subscribeApproval.getUserCampId()));
                            pendingRefresh = true;
                        }
                    });
                    // Show is wrapped so an exception while showing the dialog is only printed and
                    // does not crash the page.
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ConfirmDialog2 dialog = new ConfirmDialog2(this);
                    dialog.setTitleVisible(true);
                    dialog.setTitleText("无法定制");
                    dialog.setMessage("你已经报名了训练营\n定制训练计划，需取消训练营");
                    dialog.setYesText("知道了");
                    dialog.setCancelText("去训练营");
                    dialog.setListener(new ConfirmDialog2.ConfirmListener() {
                        @Override
                        public void onYesClick() {
                            dialog.dismiss();
                            jumpToMainPage();
                        }

                        @Override
                        public void onCancelClick() {
                            dialog.dismiss();
                            TrainingPlanDetailActivity.Companion.start(CydeTorPreviewDetailFreeActivity.this, Integer.parseInt(subscribeApproval.getUserCampId()));
                            pendingRefresh = true;
                        }
                    });
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (approval.isHavePlan()) {

                ConfirmDialog2 dialog = new ConfirmDialog2(this);
                dialog.setTitleVisible(true);
                dialog.setTitleText("确认定制新计划？");
                dialog.setMessage("你已经报名了训练计划\n确认定制后，原计划会自动退出");
                dialog.setYesText("确认定制");
                dialog.setCancelText("去训练计划");
                dialog.setListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onYesClick() {
                        dialog.dismiss();
                        // Confirming submits the new plan, whose message says the existing plan is
                        // left.
                        commitCustomPlan(cydeTorId);
                    }

                    @Override
                    public void onCancelClick() {
                        dialog.dismiss();
                        // Opens the current plan's detail using the plan id and user plan id from
                        // the approval; the flag reloads this page on return.
                        MelmeTraDetailActivity.Companion.launch(CydeTorPreviewDetailFreeActivity.this, subscribeApproval.getPlanId(), subscribeApproval.getUserPlanId(), "", true);
                        pendingRefresh = true;
                    }
                });
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                commitCustomPlan(this.cydeTorId);
            }
        } else {
            finishPage();
        }
    }

    /**
     * Uses the MainActivity instance from the activity stack if one exists, brings it forward and
     * switches it to tab 1012; otherwise only an intent carrying that tab value as Push_Tag is
     * built.
     */
    public void jumpToMainPage() {
        MainActivity mainActivity = ActivityStack.findActivity(MainActivity.class);
        if (mainActivity != null) {
            if (Activity.class.isAssignableFrom(context.getClass())){
                AppUtil.bringToFront(mainActivity);
            }
            mainActivity.showHomeTab(1012);
        } else {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("Push_Tag", 1012);
        }
    }

    private void getIDFromIntent() {
        // cydeTorId keeps its default unless the intent carries a non-null id extra.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("id") != null) {
                cydeTorId = getIntent().getStringExtra("id");
            }
        }
    }

    /**
     * The null check guards against calls made before the adapter field is assigned.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
