/*
 * Shows a preview of a generated training plan and lets the user subscribe to it. initData reads
 * the plan id from the intent, wires views and listeners, and asks the presenter to load the
 * preview. The presenter reports back through onPreviewLoaded, onSubmitSuccess and onSubmitFailed.
 * An intro GIF plays once, and 3200 ms after it is ready hideIntroOverlay marks the page visible.
 * The preview is bound into the shared items list as soon as both the intro has finished and the
 * data has arrived, whichever happens last. The submit button either submits, opens a pay page,
 * shows a membership dialog or closes the page.
 */
package com.branenex.client.views.cydetor.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cydetor.adapter.BodyPlanAdapter;
import app.cydetor.adapter.CoursePlanItemAdapter;
import app.cydetor.adapter.CoursePlanTitleAdapter;
import app.cydetor.adapter.FatAdapter;
import app.cydetor.adapter.FatPlanAdapter;
import app.cydetor.adapter.HardAdapter;
import app.cydetor.adapter.PlanDesAdapter;
import app.cydetor.adapter.PreviewInfoAdapter;

import app.cydetor.preview.CydeTorPreviewDetailPresenter;

import com.bumptech.glide.request.target.Target;

import app.util.AppConstants;
import app.util.ImageUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseDialog;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.FeatureFlagBean;
import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewBean;
import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewBodyPlanBean;
import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewCoursePlanItemBean;
import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewCoursePlanTitleBean;
import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewFatBean;
import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewFatPlanBean;
import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewHardBean;
import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewInfoBean;
import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewPlanDesBean;
import com.branenex.client.views.main.view.MainActivity;
import com.branenex.client.views.pay.PayActivity;
import com.branenex.client.widget.ScrollEnableLinearLayoutManager;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

/**
 * 计划生成预览详情界面
 */
@QAPMInstrumented
public class CydeTorPreviewDetailActivity extends BaseModelActivity<CydeTorPreviewDetailPresenter> implements RequestListener<GifDrawable> {

    private RecyclerView recyclerView;
    private TextView titleView;
    private View titleBar;
    private TextView submitButton;
    private ImageView backButton;
    private LinearLayout bottomBar;
    private RelativeLayout loadingLayout;
    private RelativeLayout contentLayout;
    private ImageView backgroundImage;

    private GifDrawable gifDrawable;

    /**
     * Set to true only by hideIntroOverlay, so onPreviewLoaded defers binding until the intro
     * overlay has been dismissed.
     */
    private boolean visible;
    /**
     * Set when preview data arrives or the intro ends.
     */
    private boolean dataReady;
    /**
     * The same adapter holds `items` (see initView), so refilling that list and calling
     * refreshAdapter is enough to redraw.
     */
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    private ScrollEnableLinearLayoutManager layoutManager;

    /**
     * Cleared and rebuilt in order by bindPreviewData; its order is the order of the cards on
     * screen.
     */
    private Items items = new Items();
    /**
     * Kept from the last bind in which the server sent one; while it is null, handleSubscribe
     * closes the page instead of subscribing.
     */
    private CydeTorPreviewBean.CydeTorSubscribeApproval subscribeApproval;
    private CydeTorPreviewBean previewBean;
    /**
     * Checked in onResume, which reloads the preview and clears it.
     */
    private boolean needsRefresh;

    /**
     * Stays empty when the intent carries no "id" extra, and that empty id is then sent to the
     * presenter.
     */
    private String planId="";

    private void loadPreview() {
        getPresent().loadPreviewDetail(planId);
    }

    private void setupDefaults() {
    }

    /**
     * Must run after initView, since every listener here is set on a view that initView looks up.
     */
    private void bindListeners() {
        findViewById(R.id.reload_button).setOnClickListener(this::onLoadClick);
        // The loading and bottom layouts get click handlers that only record analytics; they take
        // the click so it does not fall through to views beneath.
        loadingLayout.setOnClickListener(CydeTorPreviewDetailActivity::onEmptyClick);
        backButton.setOnClickListener(this::onBackClick);
        bottomBar.setOnClickListener(CydeTorPreviewDetailActivity::onPlaceholderClick);
        submitButton.setOnClickListener(this::onSubscribeClick);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of vertical scroll in pixels; it shrinks on upward scrolls, so the title
            // fades out again near the top.
            int totalDy;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                totalDy += dy;
                // The title bar fades in over the first 80 dp. For example, with 80 dp = 240 px,
                // totalDy = 120 gives alpha 0.5; from 240 px on, it stays fully opaque.
                if (totalDy < ImageUtils.dpToPxWithContext(CydeTorPreviewDetailActivity.this, 80f)) {
                    float a = totalDy / (float) ImageUtils.dpToPxWithContext(CydeTorPreviewDetailActivity.this, 80f);
                    titleBar.setAlpha(a);
                    titleView.setAlpha(a);
                } else {
                    titleBar.setAlpha(1f);
                    titleView.setAlpha(1f);
                }
            }
        });
    }

    /**
     * Only overwrites planId when the extra is present, so a missing extra keeps the empty
     * default.
     */
    private void readIntentId() {
        if (getIntent() != null) {
            if (getIntent().getStringExtra("id") != null) {
                planId = getIntent().getStringExtra("id");
            }
        }
    }

    @SensorsDataInstrumented
    private void onLoadClick(View view) {
        // Shows the loading state again before retrying; showContentView or bindPreviewData hides
        // it once the presenter responds.
        loadingLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        loadPreview();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private static void onEmptyClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        finishPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private static void onPlaceholderClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSubscribeClick(View view) {
        handleSubscribe();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void finishPage() {
        finish();
    }

    /**
     * Runs 3200 ms after the intro GIF is ready. If the preview already arrived, it binds now;
     * otherwise onPreviewLoaded binds later because `visible` is then true. It then stops the GIF
     * and hides its image.
     */
    private void hideIntroOverlay() {
        dataReady = true;
        bottomBar.setVisibility(View.GONE);
        if (dataReady && previewBean != null) {
            bindPreviewData();
        }
        visible = true;
        if (gifDrawable!=null){
            gifDrawable.stop();
        }
        if (backgroundImage!=null){
            backgroundImage.setVisibility(View.GONE);
        }
    }

    private void enableScroll() {
        layoutManager.setScrollEnabled(true);
    }

    /**
     * Full refresh, because bindPreviewData replaces the whole list rather than single rows.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts, which cannot start an
     * activity into an existing task.
     */
    public static void start(Context context,String id) {
        Intent intent = new Intent(context, CydeTorPreviewDetailActivity.class);
        if (context instanceof Activity) {
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Disables the button so repeated taps cannot send duplicate submissions; onSubmitFailed and
     * onSubmitSuccess enable it again.
     */
    public void requestSubscribe(String id) {
        submitButton.setEnabled(false);
        getPresent().submitAction(id);
    }

    public void showContentView() {
        loadingLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the data and binds immediately only if the intro overlay is already gone; otherwise
     * hideIntroOverlay does the binding.
     */
    public void onPreviewLoaded(CydeTorPreviewBean previewBean) {
        this.previewBean = previewBean;
        dataReady = true;
        if (visible) {
            bindPreviewData();
        }
    }

    public void onSubmitFailed() {
        submitButton.setEnabled(true);
        Toast.makeText(this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the main screen, broadcasts "action_preview_page_refresh" locally through the
     * application context, and only then finishes this page.
     */
    public void onSubmitSuccess() {
        submitButton.setEnabled(true);
        goToMain();
        LocalBroadcastManager.getInstance(MyApplication.getContext()).sendBroadcast(new Intent("action_preview_page_refresh"));
        finish();
    }

    public void goToMain() {
        Intent intent = new Intent(context, MainActivity.class);
        // The extra "Push_Tag" is set to 1031 for MainActivity to read.
        intent.putExtra("Push_Tag", 1031);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_preview_detail_activity;
    }

    @Override
    public void initData(Bundle bundle) {
        readIntentId();
        setupDefaults();
        initView();
        bindListeners();
        loadPreview();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0f)
                .init();
    }

    public void initView() {
        backButton = findViewById(R.id.preview_detail_back_button);
        titleView = findViewById(R.id.preview_detail_title);
        titleBar = findViewById(R.id.preview_detail_title_bar);
        submitButton = findViewById(R.id.preview_detail_submit_button);
        bottomBar = findViewById(R.id.preview_detail_bottom_bar);
        loadingLayout = findViewById(R.id.load_layout);
        contentLayout = findViewById(R.id.content_layout);
        backgroundImage = findViewById(R.id.preview_detail_bg);


        recyclerView = findViewById(R.id.preview_detail_recycler_view);
        // Assumes the RecyclerView still has its default animator; turning off change animations
        // stops rows from cross-fading on each notifyDataSetChanged.
        DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        defaultItemAnimator.setSupportsChangeAnimations(false);

        // Each preview bean class is mapped to the adapter that renders it. A bean added to
        // `items` without a registration here has no view type.
        adapter.register(CydeTorPreviewInfoBean.class, new PreviewInfoAdapter());
        adapter.register(CydeTorPreviewFatPlanBean.class, new FatPlanAdapter());
        adapter.register(CydeTorPreviewBodyPlanBean.class, new BodyPlanAdapter(this));
        adapter.register(CydeTorPreviewFatBean.class, new FatAdapter());
        adapter.register(CydeTorPreviewHardBean.class, new HardAdapter());
        adapter.register(CydeTorPreviewPlanDesBean.class, new PlanDesAdapter(this));
        adapter.register(CydeTorPreviewCoursePlanTitleBean.class, new CoursePlanTitleAdapter());
        adapter.register(CydeTorPreviewCoursePlanItemBean.class, new CoursePlanItemAdapter());
        // A layout manager whose scrolling can be switched off, which bindPreviewData uses while
        // the list is rebuilt.
        layoutManager = new ScrollEnableLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Shares the field's list instance with the adapter, so later changes to `items` are seen
        // directly.
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);

        // Loads the intro as a GIF with this activity as listener; onResourceReady starts the
        // timer that ends the intro.
        Glide.with(this)
                .asGif()
                .load(R.drawable.intro)
                .listener(this)
                .into(backgroundImage);
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public CydeTorPreviewDetailPresenter newPresent() {
        return new CydeTorPreviewDetailPresenter();
    }

    @Override
    public void onBackPressedSupport() {
        finishPage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class's creation work falls inside the
        // traced span.
        QAPMTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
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
        // Reloads at most once per set flag, because the flag is cleared right after the request.
        if (needsRefresh) {
            loadPreview();
            needsRefresh = false;
        }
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

    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
        // Plays the GIF a single time and schedules the intro's end on the current thread's
        // looper. Returning false lets Glide still put the drawable into the ImageView.
        if (resource != null) {
            gifDrawable = resource;
            resource.setLoopCount(1);
            resource.start();
            try {
                new Handler().postDelayed(this::hideIntroOverlay, 3200);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Rebuilds the card list from previewBean, so callers must set previewBean first. Scrolling
     * stays off during the rebuild and comes back 1800 ms later through enableScroll.
     */
    public void bindPreviewData() {
        layoutManager.setScrollEnabled(false);
        loadingLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        // A later response without an approval does not clear one already kept.
        if (previewBean.getSubscribeApproval() != null) {
            subscribeApproval = previewBean.getSubscribeApproval();
        }

        // The page title joins the prefix, the target and the fixed suffix "计划".
        titleView.setText(previewBean.getTitlePrefix() + previewBean.getTitleTarget() + "计划");

        items.clear();
        // The summary card is always first, even when every optional section below is absent.
        items.add(new CydeTorPreviewInfoBean(previewBean.getTitlePrefix(), previewBean.getTitleTarget(), previewBean.getWeek(), previewBean.getCourseNum(), previewBean.getCourseMinuteAvg()));

        if (previewBean.getTarget() != null) {
            CydeTorPreviewBean.CydeTorTarget target = previewBean.getTarget();
            // Style 1 shows weight and BMI cards. Any other style shows a body-parts card (only
            // for a non-empty parts list) plus a difficulty card.
            if (previewBean.getStyle() == 1) {
                items.add(new CydeTorPreviewFatPlanBean(String.valueOf(target.getPrevWeight()), String.valueOf(target.getLastWeight())));
                items.add(new CydeTorPreviewFatBean(target.getPrevBmi(), target.getLastBmi()));
            } else {
                if (target.getParts() != null && target.getParts().size() > 0) {
                    items.add(new CydeTorPreviewBodyPlanBean(target.getParts()));
                }
                // Levels are shifted down by one before display; a server level of 3 becomes 2.0f.
                items.add(new CydeTorPreviewHardBean(target.getPrevLevel() - 1f, target.getLastLevel() - 1f));
            }
        }

        // With a non-empty guide plan, the description card includes the plan, its description
        // and, when present, the contact. Otherwise it is built from the contact alone, which may
        // be null.
        if (previewBean.getGuide() != null && previewBean.getGuide().getPlan().size() > 0) {
            if (previewBean.getContact() != null) {
                items.add(new CydeTorPreviewPlanDesBean(previewBean.getGuide().getPlan(), previewBean.getGuide().getDescription(), previewBean.getContact()));
            } else {
                items.add(new CydeTorPreviewPlanDesBean(previewBean.getGuide().getPlan(), previewBean.getGuide().getDescription()));
            }
        } else {
            items.add(new CydeTorPreviewPlanDesBean(previewBean.getContact()));
        }

        // The course section title always comes before the course rows, even when there are no
        // plan entries.
        items.add(new CydeTorPreviewCoursePlanTitleBean("仅展示一周其余根据训练情况实时定制"));

        if (previewBean.getPlan() != null) {
            // The second constructor flag marks a row whose date equals the previous row's. For
            // dates A, A, B the flags are false, true, false; the first row never has a
            // predecessor and is always false.
            for (int i = 0; i < previewBean.getPlan().size(); i++) {
                if (i == 0) {
                    items.add(new CydeTorPreviewCoursePlanItemBean(previewBean.getPlan().get(i), false));
                } else {
                    items.add(new CydeTorPreviewCoursePlanItemBean(previewBean.getPlan().get(i), previewBean.getPlan().get(i).getDate().equals(previewBean.getPlan().get(i - 1).getDate())));
                }
            }
        }
        // Runs before scrolling is re-enabled, so the new rows are laid out while the list is
        // locked.
        refreshAdapter();
        try {
            new Handler().postDelayed(this::enableScroll, 1800);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Routes the submit tap. With no approval kept, the page closes. A VIP submits planId.
     * Otherwise, if the "smart_train_plan" flag has status 1, its URL opens the pay page; failing
     * that, a dialog is built from joinVipGuide, and if there is none, the tap does nothing.
     */
    public void handleSubscribe() {
        if (subscribeApproval != null) {
            if (subscribeApproval.isVip()) {
                requestSubscribe(planId);
            } else {
                // Any exception while building the pay route or the dialog is printed and
                // swallowed, so the tap then has no visible effect.
                try {
                    FeatureFlagBean bean = AppConstants.getFeatureFlag("smart_train_plan");
                    if (bean != null && bean.getStatus() == 1) {
                        PayActivity.start(this, "", bean.getUrl());
                    } else {
                        if (previewBean.getJoinVipGuide() != null) {
                            BaseDialog dialog = new BaseDialog(this);
                            // The dialog must be shown before its child views are looked up and
                            // filled in below.
                            dialog.configureLayoutDefaultDim(R.layout.layout_single_subscription_introduce_dialog_ui, Gravity.CENTER, BaseDialog.AnimInType.CENTER, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
                            dialog.show();
                            ((TextView) dialog.findViewById(androidx.media.R.id.title)).setText(previewBean.getJoinVipGuide().getTitle());
                            RecyclerView dialogRecyclerView = dialog.findViewById(R.id.dialog_item_rv);
                            dialogRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                            // Each guide item is shown as one question-and-answer row.
                            BaseQuickAdapter<CydeTorPreviewBean.JoinVipGuide.JoinVipGuideItem, BaseViewHolder> adapter = new BaseQuickAdapter<CydeTorPreviewBean.JoinVipGuide.JoinVipGuideItem, BaseViewHolder>(R.layout.layout_question_answer_item) {
                                @Override
                                protected void convert(BaseViewHolder helper, CydeTorPreviewBean.JoinVipGuide.JoinVipGuideItem item) {
                                    helper.setText(R.id.question, item.getQuestion());
                                    helper.setText(R.id.answer, item.getAnswer());
                                }
                            };
                            adapter.setNewData(previewBean.getJoinVipGuide().getItems());
                            dialogRecyclerView.setAdapter(adapter);
                            dialog.findViewById(R.id.use_service_btn).setOnClickListener(new View.OnClickListener() {

                                @SensorsDataInstrumented
                                @Override
                                public void onClick(View v) {
                                    QAPMActionInstrumentation.onClickEventEnter(v, this);
                                    // The dialog is dismissed before the pay page opens, this time
                                    // with a fixed label and no URL.
                                    dialog.dismiss();
                                    PayActivity.start(CydeTorPreviewDetailActivity.this, "智能训练计划");
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    QAPMActionInstrumentation.onClickEventExit();
                                }
                            });

                            dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

                                @SensorsDataInstrumented
                                @Override
                                public void onClick(View v) {
                                    QAPMActionInstrumentation.onClickEventEnter(v, this);
                                    // Cancel only closes the dialog and leaves the preview page as
                                    // it was.
                                    dialog.dismiss();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    QAPMActionInstrumentation.onClickEventExit();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // With no approval data, the subscribe button acts as a close button.
            finishPage();
        }
    }
}
