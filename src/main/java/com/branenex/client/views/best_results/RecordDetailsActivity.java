/*
 * Shows a workout result as a web page inside a fragment, whose URL is built from the activity id
 * in the start params, and reacts to commands the page sends back: sharing, medals, page
 * navigation and fading the action bar. Intent extras decide whether a plan-finished entry or a
 * first-course certificate appears. The plan-finished entry can lead into a chain of questionnaire
 * dialogs (review questions, then recommend questions) whose collected answers are submitted to
 * get a recommended plan. The share panels capture the scroll view as a bitmap and then either
 * save it or send it to WeChat. Storage permission is checked first, and the request code carries
 * the chosen target into onRequestPermissionsResult; a pending-share flag set after sending is
 * consumed in onResume.
 */
package com.branenex.client.views.best_results;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.dialog.HomeAlertManager;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.mobile.auth.R;
import com.branenex.client.MyApplication;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.base.view.BaseWebFragment;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.models.pojo.FeatureFlagBean;
import com.branenex.client.models.pojo.Medal;
import com.branenex.client.models.pojo.PlayGroundReportBean;
import com.branenex.client.models.pojo.ResultStartParams;
import com.branenex.client.models.pojo.SFData;
import com.branenex.client.models.pojo.RenviLioBean;
import com.branenex.client.models.pojo.User;
import com.branenex.client.models.pojo.UserMedal;
import com.branenex.client.third_party.samsunghealth.ReportListener;
import com.branenex.client.third_party.samsunghealth.SamsungHealthHelper;
import com.branenex.client.views.empower.EmpowerActivity;
import com.branenex.client.views.living.PlanGuideActivity;
import com.branenex.client.views.living.QuestionnaireDialog;
import com.branenex.client.views.living.bean.PlanQuestionnaireEntity;
import com.branenex.client.views.living.bean.RecommendPlanBean;
import com.branenex.client.views.promotion.coursefinish.CourseFinishActivity;
import com.branenex.client.views.promotion.coursefinish.CourseFinishStartParams;
import com.branenex.client.views.sportresult.SportResultActivity;
import com.branenex.client.views.train_plan.view.MelmeTraDetailActivity;
import com.branenex.client.views.web.BaseWebViewActivity;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import medal.MedalShowDialog;

import dialog.RecommendPlanDialog;

import app.util.AppConstants;
import app.util.AppHelper;
import app.util.AppUtil;
import app.util.ColorUtils;
import app.util.DateUtils;
import app.util.FormatUtils;
import app.util.ImageSaver;
import util.Logger2;
import app.util.NetworkUtils;
import app.util.PermissionUtils;
import app.util.SchemeRouter2;
import app.util.SensorsTracker;
import app.util.ToastUtils;
import app.util.WxApiHolder;

import json.JsonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
@QAPMInstrumented
public class RecordDetailsActivity extends BaseModelActivity implements View.OnClickListener {

    /**
     * Read from the "start_params" extra in initView and dereferenced by most later methods, so
     * initView must run before bindClickListeners, which passes its id to loadShareBean.
     */
    private ResultStartParams startParams;
    /**
     * Filled asynchronously by loadShareBean; while it is null, trackShareEvent leaves out the
     * title and course fields.
     */
    private RenviLioBean shareBean;
    private BaseWebFragment webFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private FrameLayout contentContainer;

    private ImageView backButton;
    private ImageView shareButton;
    private TextView titleView;
    boolean resumed;
    private View actionBarView;
    /**
     * Receives the items fetched by loadSfData and is released in onDestroy.
     */
    private HomeAlertManager recommendAdapter = new HomeAlertManager(this);
    /**
     * Set to true right after a WeChat request is sent; onResume treats the next resume as the end
     * of that share, reports it, and clears the flag.
     */
    private boolean sharePending = false;
    private View questionnaireEntryView;
    private TextView certificateTextView;
    private View certificateCloseView;
    /**
     * From the "planFinishCount" extra, default 0; it sets the ordinal in the plan certificate
     * text, gates the questionnaire, and picks the guide page on back.
     */
    private int finishedPlanCount;
    private boolean planFinished;
    private boolean firstFinishedCourse;
    /**
     * Null until loadPlanQuestionnaire succeeds; onCertificateOkClicked starts the questionnaire
     * only when it is set.
     */
    private PlanQuestionnaireEntity questionnaire;
    private View certificateView;
    private View certificateOkView;
    private TextView certificateDateView;
    private ImageLoaderView avatarView;
    private TextView certificateNameView;
    private TextView certificateDescView;
    private View panelOneView;
    private View panelOneTabView;
    private View panelTwoView;
    private View panelTwoTabView;
    private View saveImageView;
    private View shareMomentsView;
    private View shareFriendsView;
    private View bottomBarView;
    private NestedScrollView scrollView;
    private ImageSaver imageSaver=new ImageSaver();
    /**
     * Position in the review question list; it moves to whatever index each submitted dialog
     * reports, not simply one step forward.
     */
    private int reviewIndex=0;
    /**
     * Position in the recommend question list, advanced the same way as reviewIndex once the
     * review phase is over.
     */
    private int recommendIndex=0;
    /**
     * Collects answers from both phases in the order they were submitted, and is sent as one list
     * by submitPlanAnswers.
     */
    private List<PlanQuestionnaireEntity.AnswerOptions> answerOptions=new ArrayList<>();

    /**
     * Shows one review question per call and calls itself again from the submit callback, so the
     * dialogs form a chain. When the index is outside the list, in either direction, control
     * passes to the recommend phase. Example: with 3 review questions, indexes 0, 1 and 2 are
     * shown; when the third submit reports 3, showRecommendQuestion takes over. Closing a dialog
     * does nothing, so the chain stops and the answers already collected are not submitted.
     */
    private void showReviewQuestion(){
        if (reviewIndex>=questionnaire.getReview().size()
                ||reviewIndex<0||questionnaire.getReview().isEmpty()){
            showRecommendQuestion();
            return;
        }
        // The third argument is true only for the question at index 0.
        QuestionnaireDialog dialog = new QuestionnaireDialog(this, questionnaire.getReview().get(reviewIndex),reviewIndex==0);
        dialog.setListener(new QuestionnaireDialog.QuestionnaireListener() {
            @Override
            public void onSubmit(int questionId, String questionName,List<String> answer,int newIndex) {
                answerOptions.add(new PlanQuestionnaireEntity.AnswerOptions(questionName,questionId, answer));
                reviewIndex=newIndex;
                showReviewQuestion();
            }

            @Override
            public void onClose() {

            }
        });
        dialog.show();
    }

    /**
     * Second phase of the chain, built like showReviewQuestion. Once its index leaves the
     * recommend list, or the list is empty, every collected answer from both phases is submitted
     * in one call.
     */
    private void showRecommendQuestion(){
        if (recommendIndex>=questionnaire.getRecommend().size()
                ||recommendIndex<0||questionnaire.getRecommend().isEmpty()){
            submitPlanAnswers(answerOptions);
            return;
        }

        // Passes false, so no recommend question is treated as the first one, even when the review
        // phase was empty.
        QuestionnaireDialog dialog = new QuestionnaireDialog(this, questionnaire.getRecommend().get(recommendIndex),false);
        dialog.setListener(new QuestionnaireDialog.QuestionnaireListener() {
            @Override
            public void onSubmit(int questionId, String questionName,List<String> answer,int newIndex) {
                answerOptions.add(new PlanQuestionnaireEntity.AnswerOptions(questionName,questionId, answer));
                recommendIndex=newIndex;
                showRecommendQuestion();
            }

            @Override
            public void onClose() {

            }
        });
        dialog.show();
    }

    /**
     * Sends the answers with the "planId" extra. On success it shows a dialog for the returned
     * plan, and tapping that dialog opens the plan's detail screen with the returned id. On
     * failure it only shows a toast.
     */
    private void submitPlanAnswers(List<PlanQuestionnaireEntity.AnswerOptions> answers){
        String planId=getIntent().getStringExtra("planId");
        ApiManager.getInstance().submitPlanQuestion(planId, answers, new ResponseCallback<RecommendPlanBean>(){
            @Override
            public void onSucceed(int code, String message, RecommendPlanBean data) {
                new RecommendPlanDialog(RecordDetailsActivity.this, data, view -> {
                    MelmeTraDetailActivity.Companion.launch(RecordDetailsActivity.this, data.getId(), "", "", true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }).show();
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                ToastUtils.show("提交失败");
            }
        });
    }


    /**
     * Starts SportResultActivity with the same params, not this activity.
     */
    public static void launch(Context context, ResultStartParams params) {
        SportResultActivity.start(context, params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_details;
    }

    /**
     * Builds an intent for SportResultActivity rather than for this class, matching launch.
     */
    public static Intent createLaunchIntent(Context context, ResultStartParams params) {
        return SportResultActivity.createIntent(context, params);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * No presenter is created; all setup runs from onCreate instead.
     */
    @Override
    public Object newPresent() {
        return null;
    }

    /**
     * Before finishing, this may open a guide page. If a plan was finished and no earlier plan
     * count was passed, the plan guide opens with type 2 and the planId. Otherwise, if this is the
     * first finished course, the course guide opens with type 1. If neither is true, the activity
     * simply finishes. The back button in the action bar also lands here.
     */
    @Override
    public void onBackPressed() {
        if(finishedPlanCount==0&&planFinished){
            startActivity(PlanGuideActivity.Companion.createIntent(this,
                    getIntent().getStringExtra("firstFinishedPlanUrl"),2,getIntent().getStringExtra("planId")));
        }else if(firstFinishedCourse){
            startActivity(PlanGuideActivity.Companion.createIntent(this,
                    getIntent().getStringExtra("firstFinishedCourseUrl"),1,""));
        }
        finish();
    }

    /**
     * Created in initView only when the start params carry sync data, so it is null otherwise;
     * onDestroy checks for that before disconnecting.
     */
    private SamsungHealthHelper<PlayGroundReportBean> syncTracker;

    /**
     * Handles only the action bar's back and share buttons, which initActionBar registers with
     * this activity; the other views use method references set up in bindClickListeners.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.share_btn:
                shareResult();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    /**
     * Captures the whole scroll view and writes it through imageSaver. Success is judged only by a
     * non-empty returned path, and only a successful save is tracked as a "save image" share.
     */
    public boolean saveImage(Context context, String filename) {

        Bitmap bitmap = AppHelper.captureScrollView(scrollView);
        if (bitmap == null) {
            AppUtil.showToast(this, "截图失败");
            return false;
        }

       String path= imageSaver.saveBitmap(bitmap);
       if (TextUtils.isEmpty(path)) {
            AppUtil.showToast(context, "保存失败");
        } else {
              AppUtil.showToast(context, "保存成功");
              trackShareEvent("保存图片");
        }
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        //处理webview
        WebView.enableSlowWholeDocumentDraw();
        // initView must come first, because bindClickListeners uses the views and startParams that
        // it sets up.
        initView();
        bindClickListeners();
        loadPlanQuestionnaire();
      loadSfData();
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Turns the shared action bar into a transparent overlay: white back icon, share icon, 14dp
     * padding on every side except the bottom, the title hidden, and the bottom spacer removed.
     */
    private void initActionBar() {
        actionBarView = findViewById(R.id.action_bar);
        backButton = actionBarView.findViewById(R.id.back_btn);
        shareButton = actionBarView.findViewById(R.id.share_btn);
        backButton.setPadding(AppHelper.dpToPx(14.0F), AppHelper.dpToPx(14.0F), AppHelper.dpToPx(14.0F), 0);
        backButton.setImageResource(R.mipmap.ic_arrow_back_white);
        shareButton.setPadding(AppHelper.dpToPx(14.0F), AppHelper.dpToPx(14.0F), AppHelper.dpToPx(14.0F), 0);
        shareButton.setImageResource(R.mipmap.ic_dark_share);
        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        titleView = actionBarView.findViewById(R.id.action_bar_title);
        titleView.setText(R.string.result_title);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setTextColor(getResources().getColor(R.color.white));
        // Later code changes the title's text and color but never its visibility.
        titleView.setVisibility(View.GONE);
        View bottomSpaceView = actionBarView.findViewById(R.id.bottom_space);
        bottomSpaceView.setVisibility(View.GONE);
        actionBarView.setBackgroundColor(getResources().getColor(R.color.Transparent));
    }

    /**
     * Reads the intent extras, binds the views and picks the banner: the plan-finished entry wins
     * over the first-course certificate if both flags are set. It then builds the web fragment and
     * its command bridge, shows the credit toast, writes the health report, and may open the
     * course-finish page.
     */
    private void initView() {
        //获取结果界面所需的参数
        startParams = ColorUtils.getExtra(getIntent(), "start_params", ResultStartParams.class);
        finishedPlanCount=getIntent().getIntExtra("planFinishCount",0);
        planFinished=getIntent().getBooleanExtra("isFinishedPlan",false);
        firstFinishedCourse=getIntent().getBooleanExtra("isFirstFinishedCourse",false);
        String coachName=getIntent().getStringExtra("coachName");
        questionnaireEntryView=findViewById(R.id.follow_plan);
        certificateTextView=findViewById(R.id.tv_certificate_desc);
        certificateCloseView=findViewById(R.id.ic_close);
        certificateView=findViewById(R.id.certificate_view);
        certificateOkView=findViewById(R.id.tv_ok);
        certificateDateView=findViewById(R.id.certificate_date);
        avatarView=findViewById(R.id.image_avatar);
        certificateNameView=findViewById(R.id.user_name_plus_sex);
        certificateDescView=findViewById(R.id.certificate_desc);
        panelOneView=findViewById(R.id.panel_one);
        panelOneTabView=findViewById(R.id.panel_one_tab);
        panelTwoView=findViewById(R.id.panel_two);
        panelTwoTabView=findViewById(R.id.panel_two_tab);
        saveImageView=findViewById(R.id.first_panel);
        shareMomentsView=findViewById(R.id.create_panel);
        shareFriendsView=findViewById(R.id.click);
        bottomBarView=findViewById(R.id.mask);
        scrollView=findViewById(R.id.result_scroll);

        // Tapping the plan-finished entry hides it and may start the questionnaire chain.
        questionnaireEntryView.setOnClickListener(this::onCertificateOkClicked);

        if(planFinished){
            questionnaireEntryView.setVisibility(View.VISIBLE);
            // The ordinal shown is the passed count plus one; for example, a planFinishCount of 2
            // gives "3".
            certificateTextView.setText(String.format("恭喜你在SPAX完成第%d个训练计划，坚持就会有结果，SPAX见证你每一份努力的结果！",finishedPlanCount+1));
        }else if(firstFinishedCourse){
            // The certificate date is always today. Avatar, name and description are filled only
            // when a user profile is available, so with no profile only the date appears.
            certificateView.setVisibility(View.VISIBLE);
            certificateDateView.setText(DateUtils.format(new Date(),"yyyy年MM月dd日"));
            User user= ApiManager.getInstance().getUserProfile();
            if(user!=null){
                AppUtil.loadImage(this,avatarView,user.getAvatar(),R.mipmap.default_avatar);
                // A gender of 2 selects one honorific, and any other value selects the other.
                certificateNameView.setText(user.getNickName()+" "+(user.getGender()==2?"女士":"男士"));
                certificateDescView.setText(String.format("兹证明%s在SPAX和%s老师共同完成首次训练，恭喜完成。祝早日达成运动目标！"
                        ,user.getNickName()+(user.getGender()==2?"女士":"男士"),coachName));
            }
        }
        certificateOkView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                certificateView.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        setStatusBarColor(R.color.white, true);
        contentContainer = (FrameLayout) findViewById(R.id.content_container);
        initActionBar();
        // A non-empty "coachName" extra marks this as opened after a workout: the share button is
        // shown and the page gets from=workout. Otherwise the button is hidden and the page gets
        // from=list.
        String source="list";
        if(FormatUtils.isNotEmpty(coachName)){
            shareButton.setVisibility(View.VISIBLE);
            source="workout";
        }else{
            shareButton.setVisibility(View.GONE);
        }

        // For example, an id of 123 with a coach name gives webHost +
        // "/motion_result/#/?activityId=123&device_type=Android&from=workout".
        webFragment = BaseWebFragment.newInstance("", ApiManager.webHost+"/motion_result/#/?activityId=" + startParams.getId()+"&device_type=Android&from="+source);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction.add(R.id.content_container, webFragment);
        fragmentTransaction.commit();
        // onSucc checks isDestroyed because the page may finish loading after the activity has
        // gone; onError has no such check.
        webFragment.setLoadListener(new BaseWebFragment.LoadResultListener() {
            @Override
            public void onSucc() {
                if (isDestroyed()) {
                    return;
                }
                titleView.setText(webFragment.getWebView().getTitle());
            }


            @Override
            public void onError() {
                titleView.setText("加载失败");
            }
        });
        // Only "callAppHandle" is handled. Its params are a JSON object holding an action name and
        // a second JSON string that each branch parses for itself. Malformed JSON is caught and
        // logged, and unknown actions are ignored.
        webFragment.setCommandListener(new BaseWebFragment.PageCommandListener() {
            @Override
            public String getReferPage() {
                return null;
            }

            @Override
            public void cmd(String function, String params) {
                if ("callAppHandle".equals(function)) {
                    try {
                        JSONObject json = new JSONObject(params);
                        String action = json.optString("action");
                        String actionParams = json.optString("params");
                        // Same flow as shareResult, but it uses the activity id sent by the page;
                        // a credits value of exactly 2 asks the next screen to show the credits
                        // toast.
                        if (action.equals("showSportResultData")) {

                            JSONObject data = new JSONObject(actionParams);
                            String activityId = data.optString("activityId");
                            Logger2.log("times", "---activityId=" + activityId);
                            if (!NetworkUtils.isNetworkAvailable(RecordDetailsActivity.this)) {
                                AppUtil.showToast(RecordDetailsActivity.this, "网络连接不可用，请检查网络设置");
                                return;
                            }
                            FeatureFlagBean featureFlag = AppConstants.getFeatureFlag("share_template");
                            if (featureFlag != null && featureFlag.getStatus() == 1) {
                                startActivity(SportResultCameraActivity.Companion.createIntent(RecordDetailsActivity.this, (new ResultStartParams.Builder()).withId(activityId).withShowCreditsToast(startParams.getCredits() == 2).build()));
                            } else {//界面分享图片
                                SportResultShareActivity.start(RecordDetailsActivity.this, activityId, startParams.getCredits() == 2);
                            }

                        } else if (action.equals("scrollTopEnd")) {
                            // Passes the page's scroll offset on so the action bar can switch
                            // between transparent and solid.
                            JSONObject data = new JSONObject(actionParams);
                            String scrollValue = data.optString("scrollTop");
                            String end = new JSONObject(actionParams).optString("end");
                            Logger2.log("times", "---scrollValue=" + scrollValue + "--end=" + end);
                            updateActionBarColor(scrollValue, end);
                        } else if ("tomedal".equals(action)) {
                            // The params string is deserialized directly into a UserMedal, and the
                            // dialog is attached to the window's root view.
                            UserMedal userMedal = JsonUtils.getInstance().fromJson(actionParams, UserMedal.class);
                            MedalShowDialog mDialog = new MedalShowDialog(RecordDetailsActivity.this, Medal.fromUserMedal(userMedal),getWindow().getDecorView().getRootView());
                            mDialog.show();
                        } else if ("GetItNowRedEnvelopes".equals(action)) {
                            EmpowerActivity.launch(RecordDetailsActivity.this);
                        } else if ("open_new_page".equals(action)) {
                            // A non-empty web_url opens the in-app web page. Otherwise the "url"
                            // field goes through the scheme router. Both paths pass refer_page
                            // along.
                            JSONObject data = new JSONObject(actionParams);
                            String referPage = data.optString("refer_page");
                            String webUrl = data.optString("web_url");
                            if (TextUtils.isEmpty(webUrl)) {
                                String url = data.optString("url");
                                SchemeRouter2.skipTo(RecordDetailsActivity.this, url, referPage);
                            } else {
                                BaseWebViewActivity.startWithUrlAndReferPage(RecordDetailsActivity.this, webUrl, referPage);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }
        });

        // Shown only when credits are positive and the params ask for the toast; for example, 5
        // credits shows "+5".
        if (startParams.getCredits() > 0 && startParams.isShowCreditsToast()) {
            ToastBean creditBean = new ToastBean("rxp_toast", R.mipmap.ic_toastlogo_credits, "+" + startParams.getCredits(), "获得积分");
            ToastUtils.showCustomToast(this, creditBean);
        }
        PlayGroundReportBean bean = startParams.getSyncData();
        // When sync data is present, the helper is created, initialized and handed the report
        // together with the extra sport info from the params.
        if (bean != null) {
            syncTracker = new SamsungHealthHelper<>();
            syncTracker.initialize(this);
            syncTracker.setReportListener(new ReportListener());
            syncTracker.writeReport(bean, startParams.getExtSport());
        }
        // Requires the flag, the sync data and both plan ids. The course id must be a numeric
        // string, since it is parsed as a long.
        if (startParams.isShowNewUserPlanPage() && bean != null && startParams.getMyPlanId() != null && startParams.getPlanId() != null) {
            CourseFinishActivity.start(this, new CourseFinishStartParams.Builder()
                    .courseId(Long.parseLong(bean.getCourseId()))
                    .second(bean.getSeconds())
                    .calorie(bean.getCalorie())
                    .planId(startParams.getPlanId())
                    .myPlanId(startParams.getMyPlanId())
                    .source(startParams.getSource()).exitMethod(startParams.getExitMethod()).build());
        }
    }

    /**
     * Fetches the questionnaire only when a "planId" extra is present. A failure leaves
     * questionnaire null, so the chain in onCertificateOkClicked never starts.
     */
    private void loadPlanQuestionnaire(){
        String planId=getIntent().getStringExtra("planId");
        if(TextUtils.isEmpty(planId))return;
         ApiManager.getInstance().getPlanQuestion(planId, new ResponseCallback<PlanQuestionnaireEntity>(){
             @Override
             public void onSucceed(int code, String message, PlanQuestionnaireEntity data) {
                 questionnaire=data;
             }

             @Override
             public void onFailed(int code, String message, Object data) {
             }
         });
    }

  /**
   * Fetches the items for the "activity" slot and hands them to recommendAdapter only when the
   * list exists and is non-empty.
   */
  private void loadSfData() {
    ApiManager.getInstance().getSfData("activity", new ResponseCallback<SFData>() {
      @Override
      public void onSucceed(int code, String message, SFData data) {
        if (data == null) {
          return;
        }

        if (data.getItems() == null) {
          return;
        }

        if (data.getItems().isEmpty()) {
          return;
        }

        recommendAdapter.showAlerts(data.getItems());
         }

      @Override
      public void onFailed(int code, String message, Object data) {
      }
    });

      // Sent as soon as the request above is issued, without waiting for its result.
      ApiManager.getInstance().trackEvent("motion_result",null);
  }

    /**
     * Each view is wired to its handler. Two separate views both lead to a Moments share, and the
     * last step starts loading the share data used for tracking.
     */
    private void bindClickListeners(){
        // Panel one's tab shows panel two, and panel two's tab brings panel one back.
        panelOneTabView.setOnClickListener(this::showPanelTwo);
        panelTwoTabView.setOnClickListener(this::showPanelOne);
        panelOneView.setOnClickListener(this::shareToMoments);
        shareFriendsView.setOnClickListener(this::shareToMomentsAlt);
        shareMomentsView.setOnClickListener(this::shareToWeChat);
        saveImageView.setOnClickListener(this::saveResultImage);
        loadShareBean(startParams.getId());
    }

    @SensorsDataInstrumented
    private void showPanelTwo(View view){
        panelOneView.setVisibility(View.GONE);
        panelTwoView.setVisibility(View.VISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void showPanelOne(View view){
        panelOneView.setVisibility(View.VISIBLE);
        panelTwoView.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * Each share handler passes its request code, which doubles as the share target, to
     * handleShareAction, then reports the click to analytics.
     */
    @SensorsDataInstrumented
    private void shareToMoments(View view){
        handleShareAction(PERMISSION_SHARE_TO_MOMENTS);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void shareToMomentsAlt(View view){
        handleShareAction(PERMISSION_SHARE_TO_MOMENTS);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    @SensorsDataInstrumented
    private void shareToWeChat(View view){
        handleShareAction(PERMISSION_SHARE_TO_WECHAT);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    @SensorsDataInstrumented
    private void saveResultImage(View view){
        handleShareAction(PERMISSION_SHARE_TO_ALBUM);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Always hides the entry. The questionnaire starts only if an earlier plan count was passed
     * (count > 0) and the questionnaire has already loaded; with a count of 0, the tap only hides
     * the entry.
     */
    @SensorsDataInstrumented
    private void onCertificateOkClicked(View view) {
        questionnaireEntryView.setVisibility(View.GONE);
        if (finishedPlanCount>0&&questionnaire!=null) {
            showReviewQuestion();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * With no network, only a toast is shown. If the "share_template" flag has status 1, the
     * camera-based result screen opens; otherwise the image share screen opens. Both receive the
     * current activity id.
     */
    private void shareResult() {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            AppUtil.showToast(this, "网络连接不可用，请检查网络设置");
            return;
        }
        FeatureFlagBean featureFlag = AppConstants.getFeatureFlag("share_template");
        if (featureFlag != null && featureFlag.getStatus() == 1) {
            startActivity(SportResultCameraActivity.Companion.createIntent(this, (new ResultStartParams.Builder()).withId(startParams.getId()).withShowCreditsToast(startParams.getCredits() == 2).build()));
        } else {//界面分享图片
            SportResultShareActivity.start(RecordDetailsActivity.this, startParams.getId(), startParams.getCredits() == 2);
        }

    }

    /**
     * The two checks overlap, and the second one wins. For example, 30 meets both, so the bar ends
     * up transparent with a white title, while 60 gives a white bar with a black title. The net
     * switch point is therefore 56. A non-numeric value leaves the bar unchanged and only logs the
     * error. The end argument is not read.
     */
    private void updateActionBarColor(String scrollValue, String end) {
        int scrollTop = 0;
        try {
            scrollTop = Integer.parseInt(scrollValue);
            if (scrollTop > 10) {
                actionBarView.setBackgroundColor(getResources().getColor(R.color.white));
                titleView.setTextColor(getResources().getColor(R.color.md_black_1000));
            }
            if (scrollTop < 56) {
                actionBarView.setBackgroundColor(getResources().getColor(R.color.Transparent));
                titleView.setTextColor(getResources().getColor(R.color.white));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


    }

    /**
     * Captures the scroll view and sends it to WeChat; if the capture fails, a toast is shown and
     * nothing is sent.
     */
    private void captureAndShare(boolean isShareMoment) {
        Bitmap shareBmp = AppHelper.captureScrollView(scrollView);
        if (shareBmp == null) {
            AppUtil.showToast(this, "截图失败");
            return;
        }
        sendImageToWeChat(shareBmp, isShareMoment);
    }

    /**
     * Builds an image message with a 150x150 thumbnail. Moments is the target when isShareMoment
     * is true, and a chat otherwise. The transaction id is the current time in milliseconds.
     */
    private void sendImageToWeChat(Bitmap shareBmp, boolean isShareMoment) {
        WXImageObject imageObject = new WXImageObject(shareBmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(shareBmp, 150, 150, true);
        // Recycled only after the image object and the scaled thumbnail have been made from it.
        shareBmp.recycle();
        msg.thumbData = AppUtil.bitmapToPngBytes(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = isShareMoment ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        WxApiHolder.getInstance().sendRequest(req);

        trackShareEvent(isShareMoment ? "朋友圈" : "微信");
        // Set regardless of how the share turns out; onResume reports whatever return follows as a
        // successful share.
        sharePending = true;
    }

    /**
     * Builds the analytics properties for a share. The channel is the WeChat, Moments or
     * save-image label passed in, and the course fields are added only after shareBean has loaded.
     */
    public void trackShareEvent(String shareTo) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("page_style", "首课完成海报");
        properties.put("channel", shareTo);//微信 朋友圈 保存图片
        properties.put("activity_id", startParams.getId());
        if (shareBean != null) {
            properties.put("title", "");
            properties.put("course_id", String.valueOf(shareBean.course_id));
            properties.put("course_category", shareBean.getCourse_type_desc());
        }
        SensorsTracker.getInstance().trackShareClickMap(properties);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Adds a top margin equal to the status bar height to the certificate's OK view.
        ImmersionBar.with(this).titleBarMarginTop(R.id.tv_ok).init();
    }

    @Override
    protected void onRestart() {
        // Notify the monitor for:Activity will restart
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
      super.onRestart();
      // Notify the monitor for:Activity did restart
      QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Notify the monitor for:Activity will resume
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        // Set before super.onResume and only ever set to true here.
        resumed = true;
        super.onResume();
        // A pending share shows a success toast, rolls the dice, clears the flag so the report
        // happens only once, and reports a "share_activity" novice task.
        if (sharePending) {
            AppUtil.showToast(this, "分享成功");
            ApiManager.getInstance().rollDice();
            sharePending = false;
            HashMap<String, Object> args = new HashMap<>();
            args.put("event", "share_activity");
            ApiManager.getInstance().reportNoviceTasks(args);
        }
        // Notify the monitor for:Activity did resume
        QAPMAppInstrumentation.activityResumeEndIns();
    }


    @Override
    protected void onStart() {
        // Notify the monitor for activity start
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
      super.onStart();
      // Notify the monitor for :Activity did start
      QAPMAppInstrumentation.activityStartEndIns();
    }

  @Override
  protected void onStop() {
    // Notify the monitor for activity stop
    QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
      super.onStop();
  }

  @Override
  protected void onDestroy() {
      super.onDestroy();
      // Releases the alert manager's resources; the health helper is disconnected only if sync
      // data caused it to be created.
      recommendAdapter.release();

      if (syncTracker != null) {
          syncTracker.disconnect();
      }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Notify the monitor for key down
      QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
      return super.onKeyDown(keyCode, event);
  }

  /**
   * These values serve both as share targets and as permission request codes, so the choice
   * survives the permission round trip.
   */
  private final static int PERMISSION_SHARE_TO_ALBUM = 256;
    private final static int PERMISSION_SHARE_TO_MOMENTS = 257;
    private final static int PERMISSION_SHARE_TO_WECHAT = 258;

    /**
     * If any storage permission is denied, an explanation dialog is shown, and confirming it
     * requests the permissions with shareTo as the request code; the action then resumes in
     * onRequestPermissionsResult. Otherwise the action runs at once. Saving uses a name of the
     * form share_<millis>.png.
     */
    private void handleShareAction(int shareTo) {
        List<String> permisstions = PermissionUtils.getDeniedPermissions(this, PermissionUtils.STORAGE_PERMISSIONS);
        if (permisstions.size() > 0) {
            PermissionUtils.showPermissionDialog(this, "SPAX 需要读写外部存储的权限，来保存或暂存分享图片的功能", new PermissionUtils.PermissionCallback() {
                @Override
                public void onConfirm() {
                    PermissionUtils.requestPermissions(context, PermissionUtils.STORAGE_PERMISSIONS, shareTo);
                }
            });
        } else {
            switch (shareTo) {
                case PERMISSION_SHARE_TO_ALBUM:
                    String saveName = "share_" + System.currentTimeMillis() + ".png";
                    saveImage(this, saveName);
                    break;
                case PERMISSION_SHARE_TO_MOMENTS:
                    captureAndShare(true);
                    break;
                case PERMISSION_SHARE_TO_WECHAT:
                    captureAndShare(false);
                    break;
            }
        }
    }


    /**
     * Checks the permissions again instead of reading grantResults. Only when none is denied does
     * it run the same dispatch as handleShareAction; any denial shows a toast pointing to the
     * settings. A request code it does not recognize does nothing even when everything is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> perDenied = PermissionUtils.getDeniedPermissions(RecordDetailsActivity.this, PermissionUtils.STORAGE_PERMISSIONS);
        if (perDenied.size() == 0) {
            switch (requestCode) {
                case PERMISSION_SHARE_TO_ALBUM:
                    String saveName = "share_" + System.currentTimeMillis() + ".png";
                    saveImage(this, saveName);
                    break;
                case PERMISSION_SHARE_TO_MOMENTS:
                    captureAndShare(true);
                    break;
                case PERMISSION_SHARE_TO_WECHAT:
                    captureAndShare(false);
                    break;
            }
        } else {
            Toast.makeText(MyApplication.getAppContext(), "若需要该功能，请到设置权限管理中打开媒体权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the result for trackShareEvent. A failure leaves shareBean null, so tracking simply
     * omits the course fields.
     */
    public void loadShareBean(String id) {
        ApiManager.getInstance().getRenviLio(id,new ResponseCallback<RenviLioBean>(){
            @Override
            public void onSucceed(int code, String message, RenviLioBean data) {
                try{
                    shareBean=data;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message, Object data) {
            }
        });
    }
}
