/*
 * Shows one training camp's detail screen for the camp id passed in the intent, and lets the user
 * sign up, cancel, book the next issue, share, or read rules and award help. Each onResume calls
 * loadCampDetails, which passes the result to bindCampDetails. That method fills the header, intro
 * video, avatar pile and either the subscribed view (achievements, step progress, leaderboard tab)
 * or the unsubscribed view (HTML details, award items). updateSignUpButton then styles the bottom
 * bar from the subscribe flag and calc_status. The sign-up button's text doubles as its state, and
 * most handlers read the shared campDetails field, which is null until the first load succeeds.
 */
package com.branenex.client.views.training;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.bridge.WebUrls;
import com.branenex.frame.util.parser.JsonUtil;
import marquee.NoticeMarqueeFactory;
import player.ThumbLoader;
import player.VideoPlayer;
import app.util.AppUtil;
import app.util.DateUtils;
import app.util.EmptyUtils;
import app.util.ImageUtils;
import app.util.SchemeRouter2;
import app.util.SensorsTracker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseDialog;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.event.AppBarStateChangeEvent;
import com.branenex.client.models.pojo.CampSignUpResponseBean;
import com.branenex.client.models.pojo.TrainDetailsData;
import com.branenex.client.views.dialog.CampFailDialog;
import com.branenex.client.views.dialog.CampSuccessDialog;
import com.branenex.client.views.training.adapter.CampRankAdapter;
import com.branenex.client.views.training.adapter.TrainingAdapter;
import com.branenex.client.views.training.model.bean.LeaderboardData;
import com.branenex.client.views.web.BaseWebViewActivity;
import com.branenex.client.widget.ConfirmDialog2;
import com.branenex.client.widget.GlideImageGetter;
import com.branenex.client.widget.PileLayout;
import com.branenex.client.widget.SignInView;
import com.branenex.client.widget.StatusViewHolder;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity holding every screen view as a field. onCreate builds the views, the status holder and
 * the player once. onResume starts the network load, onPause pauses playback and onDestroy
 * releases the player. One View.OnClickListener implementation, onClick, serves all buttons that
 * initView registers.
 */
@QAPMInstrumented
public class TrainingPlanDetailsActivity extends BaseModelActivity implements View.OnClickListener {

    private AppBarLayout appBarLayout;
    /**
     * Separate RelativeLayout params object built in initView from the button's width and height.
     * Every styling path mutates its margins and reapplies it, so each path sets all four margins
     * instead of relying on whatever an earlier path left.
     */
    private RelativeLayout.LayoutParams buttonLayoutParams;
    /**
     * The scroll view's own layout params, cast rather than copied, so margin changes act on the
     * live object. Its bottom margin is kept equal to the visible bottom bar's height so the bar
     * does not cover content, and set to zero when the bar is hidden.
     */
    private CoordinatorLayout.LayoutParams scrollLayoutParams;
    private PileLayout avatarPileLayout;
    private LinearLayout layoutNotice;
    private SimpleMarqueeView noticeMarquee;
    private TextView tvDurationDays, tvDailyMinutes, tvCourseCount;
    private TextView tvParticipantCount, tvRankNo, tvPeopleLabel;
    private TextView btnSignUp, tvShare, tvHelp;
    private ImageView ivBack, ivBeanTip;
    private RelativeLayout layoutBottomBar;
    private TabLayout tabLayout;
    /**
     * Two titles. Position 0 is the details tab and position 1 the leaderboard tab, matching the
     * checks in onTabSelected.
     */
    private String[] tabTitles;
    private TextView tvTitle;
    private SignInView signInView;
    private RelativeLayout layoutRankTop, layoutRankList;
    private LinearLayout layoutTabDetails;
    private TextView tvRankNameFirst, tvRankNameSecond, tvRankNameThird;
    private TextView tvRankValueFirst, tvRankValueSecond, tvRankValueThird;
    private ImageLoaderView ivRankAvatar;
    private TextView tvRankNick;
    private RecyclerView rvTraining, rvRank;
    private TextView tvCoachInfo, tvTrainingTitle;
    private TextView tvHowToAward;
    private TextView tvInvolvementCount, tvLessonCount, tvBeanCount, tvCampCredits;
    private LinearLayout layoutUnsubscribed, layoutSubscribed;
    private NestedScrollView nestedScroll;
    private WebView webDetails;
    private LinearLayout layoutRules, layoutAwardFirst, layoutAwardSecond, layoutAwardThird;
    private TextView tvAwardTitle;
    private TextView tvAwardTitleFirst, tvAwardTitleSecond, tvAwardTitleThird, tvAwardCreditsFirst;
    private TextView tvAwardCreditsSecond, tvAwardCreditsThird;
    private ImageLoaderView ivAwardFirst, ivAwardSecond, ivAwardThird;

    private CampRankAdapter rankAdapter;
    /**
     * Last successfully loaded camp, replaced on each bind. It stays null until the first load
     * completes, and the tracking helpers, popups and click handlers all read it.
     */
    private TrainDetailsData campDetails;
    /**
     * Read from the "CampId" extra in onCreate and 0 if the extra is missing. The detail,
     * leaderboard, sign-up, cancel and booking requests all send it.
     */
    private int campId;
    private VideoPlayer videoPlayer;

    private StatusViewHolder loadingView;
    /**
     * Last vertical offset passed to the app bar state callback. showRankRulePopup subtracts it
     * from the display height.
     */
    private int appBarOffset;

    private final int CODE_SUBSCRIBE = 701;
    private final int CODE_CANCEL = 702;
    private final int CODE_SIGN_UP = 703;
    /**
     * Compared against the what argument that the player passes to onInfo.
     */
    private final int INFO_RENDERING_START = 3;
    private final int INFO_PLAY_STOPPED = 1040;
    private final int INFO_PLAY_STARTED = 1030;
    /**
     * Compared with getCalc_status(). STATUS_NOT_STARTED has no branch in updateSignUpButton,
     * trackCampClick or the subscribed participant text, so for that status those leave the views
     * or the map unchanged.
     */
    private final String STATUS_NOT_STARTED = "noyet";
    private final String STATUS_ENTER = "enter";
    private final String STATUS_UNDERWAY = "underway";
    private final String STATUS_SUMMING = "summing";
    private final String STATUS_OUT = "out";

    /**
     * Looks up every view, wires the clickable ones to onClick, builds the two tabs, and installs
     * the tab and app bar listeners. It sets up structure only; nothing shows camp data until
     * bindCampDetails runs.
     */
    private void initView() {
        appBarLayout = findViewById(R.id.mainAppBarLayout);
        ivBack = findViewById(R.id.ivBack);
        tvDurationDays = findViewById(R.id.tvDurationDays);
        tvDailyMinutes = findViewById(R.id.tvDailyMinutes);
        tvCourseCount = findViewById(R.id.tvCourseCount);
        tvParticipantCount = findViewById(R.id.tvParticipantCount);
        tvCoachInfo = findViewById(R.id.tvCoachInfo);
        tvPeopleLabel = findViewById(R.id.tvPeopleLabel);
        noticeMarquee = findViewById(R.id.noticeMarquee);
        layoutNotice = findViewById(R.id.layoutNotice);
        avatarPileLayout = findViewById(R.id.avatarPileLayout);
        signInView = findViewById(R.id.signInView);
        tvHowToAward = findViewById(R.id.tvHowToAward);
        tvInvolvementCount = findViewById(R.id.tvInvolvementCount);
        tvLessonCount = findViewById(R.id.tvLessonCount);
        tvBeanCount = findViewById(R.id.tvBeanCount);
        tvCampCredits = findViewById(R.id.tvCampCredits);
        tvShare = findViewById(R.id.tvShare);
        tvHelp = findViewById(R.id.tvHelp);
        layoutUnsubscribed = findViewById(R.id.layoutUnsubscribed);
        layoutAwardFirst = findViewById(R.id.layoutAwardFirst);
        layoutAwardSecond = findViewById(R.id.layoutAwardSecond);
        layoutAwardThird = findViewById(R.id.layoutAwardThird);
        layoutSubscribed = findViewById(R.id.layoutSubscribed);
        tvAwardTitle = findViewById(R.id.tvAwardTitle);
        tvAwardTitleFirst = findViewById(R.id.tvAwardTitleFirst);
        tvAwardCreditsFirst = findViewById(R.id.tvAwardCreditsFirst);
        tvAwardTitleSecond = findViewById(R.id.tvAwardTitleSecond);
        tvAwardCreditsSecond = findViewById(R.id.tvAwardCreditsSecond);
        tvAwardTitleThird = findViewById(R.id.tvAwardTitleThird);
        tvAwardCreditsThird = findViewById(R.id.tvAwardCreditsThird);
        ivAwardFirst = findViewById(R.id.ivAwardFirst);
        ivAwardSecond = findViewById(R.id.ivAwardSecond);
        ivAwardThird = findViewById(R.id.ivAwardThird);
        webDetails = findViewById(R.id.webDetails);
        rvTraining = findViewById(R.id.rvTraining);
        tvTrainingTitle = findViewById(R.id.tvTrainingTitle);
        layoutTabDetails = findViewById(R.id.layoutTabDetails);
        layoutRankTop = findViewById(R.id.layoutRankTop);
        layoutBottomBar = findViewById(R.id.layoutBottomBar);
        btnSignUp = findViewById(R.id.btnSignUp);
        ivBeanTip = findViewById(R.id.ivBeanTip);
        nestedScroll = findViewById(R.id.nestedScroll);
        tvHowToAward.setOnClickListener(this);
        ivBeanTip.setOnClickListener(this);
        btnSignUp.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvHelp.setOnClickListener(this);
        tvRankNameFirst = findViewById(R.id.tvRankNameFirst);
        tvRankNameSecond = findViewById(R.id.tvRankNameSecond);
        tvRankNameThird = findViewById(R.id.tvRankNameThird);
        tvRankValueFirst = findViewById(R.id.tvRankValueFirst);
        tvRankValueSecond = findViewById(R.id.tvRankValueSecond);
        tvRankValueThird = findViewById(R.id.tvRankValueThird);
        tvRankNo = findViewById(R.id.tvRankNo);
        layoutRules = findViewById(R.id.layoutRules);
        rvRank = findViewById(R.id.rvRank);
        ivRankAvatar = findViewById(R.id.civAvatar);
        tvRankNick = findViewById(R.id.tvRankNick);
        layoutRankList = findViewById(R.id.layoutRankList);
        ivBack.setOnClickListener(this);

        layoutRules.setOnClickListener(this);
        // The copy is made before any styling path runs, so the button keeps its original width
        // and height while later code changes only the margins.
        buttonLayoutParams = new RelativeLayout.LayoutParams(btnSignUp.getLayoutParams());
        tvTitle = findViewById(R.id.tvTitle);
        tabLayout = findViewById(R.id.tabLayout);
        ivBack = findViewById(R.id.ivBack);
        tabTitles = new String[]{"训练详情", "排行榜"};
        List<String> titleList = new ArrayList<>();
        // Existing tabs are cleared first so the layout holds exactly these two tabs, in the order
        // that onTabSelected's positions assume.
        tabLayout.removeAllTabs();
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
            titleList.add(tabTitles[i]);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                // The details tab re-runs updateSignUpButton after showing the bar, because the
                // leaderboard tab hid it and the correct visibility depends on the camp state. For
                // an underway camp, that call hides the bar again. Before the first load,
                // campDetails is null, the call returns, and the bar stays visible.
                if (tab.getPosition() == 0) {
                    layoutTabDetails.setVisibility(View.VISIBLE);
                    layoutRankTop.setVisibility(View.GONE);
                    layoutRankList.setVisibility(View.GONE);
                    layoutBottomBar.setVisibility(View.VISIBLE);
                    updateSignUpButton(campDetails);
                } else if (tab.getPosition() == 1) {
                    // The leaderboard tab hides the bottom bar and records a click event. No data
                    // is fetched here, because bindCampDetails already called loadLeaderboard for
                    // subscribed users.
                    layoutTabDetails.setVisibility(View.GONE);
                    layoutRankTop.setVisibility(View.VISIBLE);
                    layoutRankList.setVisibility(View.VISIBLE);
                    layoutBottomBar.setVisibility(View.GONE);
                    trackCampClick("详情页点击排行榜按钮", "camp_all_click");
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
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeEvent() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                // When expanded, the header shows a white back icon, hides the title and makes the
                // status bar transparent. When collapsed, it shows a dark icon and the title, and
                // uses a white status bar where dark status text is supported, otherwise the app's
                // status bar color.
                if (state == State.EXPANDED) {
                    //展开状态
                    ivBack.setImageDrawable(getResources().getDrawable(R.mipmap.white_back));
                    tvTitle.setTextColor(getResources().getColor(R.color.white));
                    tvTitle.setVisibility(View.GONE);
                    setStatusBarColorInt(0, true);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    ivBack.setImageDrawable(getResources().getDrawable(R.mipmap.black_back));
                    tvTitle.setTextColor(getResources().getColor(R.color.text_main));
                    tvTitle.setVisibility(View.VISIBLE);
                    if (isSupportDarkFont()) {
                        setStatusBarColorInt(Color.WHITE, true);
                    } else {
                        setStatusBarColor(R.color.status_bar_color);
                    }

                }
                // Stored for every reported state, not only the expanded and collapsed ones.
                appBarOffset = verticalOffset;
            }
        });

        // Kept so that updateSignUpButton and the other styling paths can change the scroll view's
        // bottom margin later.
        scrollLayoutParams = (CoordinatorLayout.LayoutParams) nestedScroll.getLayoutParams();

    }

    /**
     * Dims or restores the whole activity window. showRankRulePopup sets it to 0.5 while its popup
     * is open, and the popup's dismiss listener sets it back to 1.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Sends one analytics event with the camp id, the caller's model text, the days elapsed and
     * the lesson count. It adds a status label chosen from the subscribe flag and calc_status. It
     * returns without sending anything when no camp has loaded. For a status outside the listed
     * ones, such as STATUS_NOT_STARTED, the status key is simply absent. Example: subscribed plus
     * "underway" sends the in-training label, and unsubscribed plus "out" sends the ended label.
     */
    private void trackCampClick(String model, String eventCode) {
        HashMap<String, Object> map = new HashMap<>();
        if (EmptyUtils.isNull(campDetails)) return;
        map.put("camp_id", campDetails.getId() + "");
        map.put("camp_model", model);
        map.put("camp_days", campDetails.getHas_been_day() + "");
        // Reads the achievement block directly, so the loaded details must include it.
        map.put("camp_absences", campDetails.getAchievement().getLesson_count() + "");
        if (!campDetails.isIs_subscribe()) {
            if (STATUS_ENTER.equals(campDetails.getCalc_status())) {
                map.put("camp_status_check", "立即报名");
            } else if (STATUS_UNDERWAY.equals(campDetails.getCalc_status())) {
                map.put("camp_status_check", "已开始");
            } else if (STATUS_SUMMING.equals(campDetails.getCalc_status())
                    || STATUS_OUT.equals(campDetails.getCalc_status())) {
                map.put("camp_status_check", "已结束");
            }
        } else {
            if (STATUS_ENTER.equals(campDetails.getCalc_status())) {
                map.put("camp_status_check", "报名成功");
            } else if (STATUS_UNDERWAY.equals(campDetails.getCalc_status())) {
                map.put("camp_status_check", "训练中");
            } else if ("summing".equals(campDetails.getCalc_status())) {
                map.put("camp_status_check", "已完成");
            } else if ("out".equals(campDetails.getCalc_status())) {
                map.put("camp_status_check", "已完成");
            }
        }
        SensorsTracker.getInstance().trackMap(eventCode, map);
    }

    /**
     * Builds the same fields as trackCampClick, but the status label comes from the caller.
     * onClick uses it for the next-issue booking tap.
     */
    private void trackCampClickWithStatus(String model, String eventCode, String status) {
        HashMap<String, Object> map = new HashMap<>();
        if (EmptyUtils.isNull(campDetails)) return;
        map.put("camp_id", campDetails.getId() + "");
        map.put("camp_model", model);
        map.put("camp_days", campDetails.getHas_been_day() + "");
        map.put("camp_absences", campDetails.getAchievement().getLesson_count() + "");
        map.put("camp_status_check", status);
        SensorsTracker.getInstance().trackMap(eventCode, map);
    }

    /**
     * Asks the server to cancel this camp's sign-up. On success it restores the look that
     * updateSignUpButton gives an unsubscribed camp in enrolment, so the next tap reads the
     * sign-up label and calls signUp. It also broadcasts "action_camp_refresh" locally for any
     * listeners. campDetails is not changed here; the next onResume load replaces it.
     */
    private void cancelSignUp() {
        ApiManager.getInstance().cancelCampSignUp(campId, new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object data) {
                layoutBottomBar.setVisibility(View.VISIBLE);
                btnSignUp.setText("立即报名");
                btnSignUp.setTextColor(getResources().getColor(R.color.white));
                btnSignUp.setBackground(getResources().getDrawable(R.drawable.main_corners_bg));
                buttonLayoutParams.setMargins((int) getResources().getDimension(R.dimen.common_padding_side), (int) getResources().getDimension(R.dimen.common_padding), (int) getResources().getDimension(R.dimen.common_padding_side), (int) getResources().getDimension(R.dimen.common_padding));
                btnSignUp.setLayoutParams(buttonLayoutParams);
                scrollLayoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.training_details_bottom_bar_height));
                nestedScroll.setLayoutParams(scrollLayoutParams);
                AppUtil.showToast(TrainingPlanDetailsActivity.this, "取消报名成功");
                Intent intent = new Intent("action_camp_refresh");
                LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(intent);
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                // Any failure shows the same network toast, whatever the code or message.
                AppUtil.showToast(MyApplication.getAppContext(), "网络异常");
            }
        });
    }

    /**
     * Cuts a string into consecutive pieces of at most len characters for the notice marquee.
     * Example with len 18 and a 40-character title: count = 40 / 18 = 2, the remainder 4 raises it
     * to 3, and the pieces are [0,18), [18,36) and [36,40). A title shorter than len gives one
     * piece, and exactly len also gives one piece (count 1, remainder 0). title must be non-null
     * and len positive, because len 0 divides by zero.
     */
    private List<String> splitText(String title, int len) {
        List<String> list = new ArrayList<>();
        if (title.length() < len) {
            list.add(title);
        } else {
            int count = title.length() / len;
            if (title.length() % len != 0) {
                count++;
            }
            int position = 0;
            for (int i = 0; i < count; i++) {
                int pe = position + len;
                // Clamps the last piece's end to the string length so substring never runs past
                // it.
                if (pe > title.length()) {
                    pe = title.length();
                }
                list.add(title.substring(position, pe));
                position += len;
            }
        }
        return list;
    }

    /**
     * Fetches the ranking for campId and passes it to bindLeaderboard. Failures are ignored, so
     * the rank area keeps whatever it showed before.
     */
    private void loadLeaderboard() {
        ApiManager.getInstance().getCampLeaderboard(new ResponseCallback<List<LeaderboardData>>() {
            @Override
            public void onSucceed(int code, String msg, List<LeaderboardData> data) {
                bindLeaderboard(data);
            }

            @Override
            public void onFailed(int code, String msg, Object data) {

            }
        }, campId);
    }

    /**
     * Shows the loading state and makes visible again the scroll view, app bar and tabs that an
     * earlier failure may have hidden. It then requests the details with the given status argument
     * and campId. On success it shows content and binds, unless the activity was destroyed while
     * waiting. On failure it shows the error state and hides those three views. onResume passes an
     * empty status on every resume, so each return to the screen reloads and rebinds.
     */
    private void loadCampDetails(String subscribedStatus) {
        loadingView.showLoading();
        nestedScroll.setVisibility(View.VISIBLE);
        appBarLayout.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        ApiManager.getInstance().getCampDetails(new ResponseCallback<TrainDetailsData>() {
            @Override
            public void onSucceed(int code, String msg, TrainDetailsData data) {
                if (loadingView != null) {
                    loadingView.showContent();
                }
                if (isDestroyed()) {
                    return;
                }
                bindCampDetails(data);

            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                if (loadingView != null) {
                    loadingView.showError();
                }
                if (nestedScroll != null) {
                    nestedScroll.setVisibility(View.GONE);
                }

                if (appBarLayout != null) {
                    appBarLayout.setVisibility(View.GONE);
                }
                if (tabLayout != null) {
                    tabLayout.setVisibility(View.GONE);
                }
            }
        }, subscribedStatus, campId);
    }

    /**
     * Styles the bottom bar from the subscribe flag and calc_status using three layouts. The first
     * is a filled rounded button with padded margins and a scroll bottom margin of
     * training_details_bottom_bar_height. The second is a flat white button with zero margins and
     * the smaller old-height scroll margin. The third hides the bar and sets the scroll margin to
     * zero. Null details return without change, and a status with no branch keeps the previous
     * styling.
     */
    private void updateSignUpButton(TrainDetailsData details) {
        if (details == null) return;
        if (!details.isIs_subscribe()) {
            if (STATUS_ENTER.equals(details.getCalc_status())) {
                //已开始报名，未预约
                layoutBottomBar.setVisibility(View.VISIBLE);
                btnSignUp.setText("立即报名");
                btnSignUp.setTextColor(getResources().getColor(R.color.white));
                btnSignUp.setBackground(getResources().getDrawable(R.drawable.main_corners_bg));
                buttonLayoutParams.setMargins((int) getResources().getDimension(R.dimen.common_padding_side), (int) getResources().getDimension(R.dimen.common_padding), (int) getResources().getDimension(R.dimen.common_padding_side), (int) getResources().getDimension(R.dimen.common_padding));
                btnSignUp.setLayoutParams(buttonLayoutParams);
                scrollLayoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.training_details_bottom_bar_height));
                nestedScroll.setLayoutParams(scrollLayoutParams);
            } else if (STATUS_UNDERWAY.equals(details.getCalc_status())) {
                //进行中，判断下期预定状态
                if (details.getNext_issue_subscribe_stat() == 0) {
                    layoutBottomBar.setVisibility(View.GONE);
                    scrollLayoutParams.setMargins(0, 0, 0, 0);
                    nestedScroll.setLayoutParams(scrollLayoutParams);
                } else if (details.getNext_issue_subscribe_stat() == 1) {
                    layoutBottomBar.setVisibility(View.VISIBLE);
                    btnSignUp.setText("预约成功");
                    btnSignUp.setTextColor(getResources().getColor(R.color.blue_light));
                    btnSignUp.setBackgroundColor(getResources().getColor(R.color.white));
                    buttonLayoutParams.setMargins(0, 0, 0, 0);
                    btnSignUp.setLayoutParams(buttonLayoutParams);
                    scrollLayoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.training_details_bottom_bar_old_height));
                    nestedScroll.setLayoutParams(scrollLayoutParams);
                } else if (details.getNext_issue_subscribe_stat() == 2) {
                    //预约下期
                    layoutBottomBar.setVisibility(View.VISIBLE);
                    btnSignUp.setText("预约下期");
                    btnSignUp.setTextColor(getResources().getColor(R.color.white));
                    btnSignUp.setBackground(getResources().getDrawable(R.drawable.main_corners_bg));
                    buttonLayoutParams.setMargins((int) getResources().getDimension(R.dimen.common_padding_side), (int) getResources().getDimension(R.dimen.common_padding), (int) getResources().getDimension(R.dimen.common_padding_side), (int) getResources().getDimension(R.dimen.common_padding));
                    btnSignUp.setLayoutParams(buttonLayoutParams);
                    scrollLayoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.training_details_bottom_bar_height));
                    nestedScroll.setLayoutParams(scrollLayoutParams);
                }
            } else if (STATUS_SUMMING.equals(details.getCalc_status()) || STATUS_OUT.equals(details.getCalc_status())) {
                layoutBottomBar.setVisibility(View.VISIBLE);
                btnSignUp.setText("已结束");
                btnSignUp.setTextColor(getResources().getColor(R.color.gray_color1));
                btnSignUp.setBackgroundColor(getResources().getColor(R.color.white));
                buttonLayoutParams.setMargins(0, 0, 0, 0);
                btnSignUp.setLayoutParams(buttonLayoutParams);
                scrollLayoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.training_details_bottom_bar_old_height));
                nestedScroll.setLayoutParams(scrollLayoutParams);
            }
        } else {
            // For a subscribed camp, enrolment shows the cancel button, whose text onClick maps to
            // cancelSignUp. Underway hides the bar. Summing or out shows a flat completed label,
            // which onClick ignores.
            if (STATUS_ENTER.equals(details.getCalc_status())) {
                //已开始报名，已预约
                layoutBottomBar.setVisibility(View.VISIBLE);
                btnSignUp.setText("取消报名");
                btnSignUp.setTextColor(getResources().getColor(R.color.blue_light));
                btnSignUp.setBackground(getResources().getDrawable(R.drawable.training_details_cancel_bg));
                buttonLayoutParams.setMargins((int) getResources().getDimension(R.dimen.common_padding_side), (int) getResources().getDimension(R.dimen.common_padding), (int) getResources().getDimension(R.dimen.common_padding_side), (int) getResources().getDimension(R.dimen.common_padding));
                btnSignUp.setLayoutParams(buttonLayoutParams);
                scrollLayoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.training_details_bottom_bar_height));
                nestedScroll.setLayoutParams(scrollLayoutParams);
            } else if (STATUS_UNDERWAY.equals(details.getCalc_status())) {
                layoutBottomBar.setVisibility(View.GONE);
                scrollLayoutParams.setMargins(0, 0, 0, 0);
                nestedScroll.setLayoutParams(scrollLayoutParams);
            } else if (STATUS_SUMMING.equals(details.getCalc_status()) || STATUS_OUT.equals(details.getCalc_status())) {
                layoutBottomBar.setVisibility(View.VISIBLE);
                btnSignUp.setText("已完成");
                btnSignUp.setTextColor(getResources().getColor(R.color.gray_color1));
                btnSignUp.setBackgroundColor(getResources().getColor(R.color.white));
                buttonLayoutParams.setMargins(0, 0, 0, 0);
                btnSignUp.setLayoutParams(buttonLayoutParams);
                scrollLayoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.training_details_bottom_bar_old_height));
                nestedScroll.setLayoutParams(scrollLayoutParams);
            }
        }
    }

    /**
     * Applies one loaded camp to every view and stores it in campDetails before any callback can
     * read it. It runs on every successful load, so it rebuilds the avatar pile, marquee factory
     * and training list adapter each time. It ends with updateSignUpButton so the bar matches this
     * data.
     */
    private void bindCampDetails(TrainDetailsData details) {
        // Cleared first because each resume reload appends the avatars again; without this they
        // would accumulate.
        if (avatarPileLayout != null) {
            avatarPileLayout.removeAllViews();
        }
        this.campDetails = details;

        // The placeholder flag is true only when the intro video URL is non-empty.
        videoPlayer.setPlaceholder(R.mipmap.empty_loading_bg, !EmptyUtils.isEmptyText(details.getSay_hi_video()));
        videoPlayer.setThumbLoader(new ThumbLoader() {
            @Override
            public void loadThumb(ImageView thumb) {
                // The thumbnail may be requested after the activity has closed, so loading is
                // skipped once it is destroyed.
                if (!isDestroyed()) {
                    AppUtil.loadImage(TrainingPlanDetailsActivity.this, thumb, details.getSay_hi_video_cover(), R.drawable.empty_bg_horizontal);
                }
            }
        }).setUrl(details.getSay_hi_video());
        tvTitle.setText(details.getTitle());
        tvDurationDays.setText(details.getDuration_days() + "");
        // Daily minutes is total training minutes divided by training days as floats, then
        // rounded. Example: 300 / 14 = 21.43, shown as 21. With 0 days the division gives
        // Infinity, or NaN if the minutes are also 0, which Math.round turns into
        // Integer.MAX_VALUE or 0.
        tvDailyMinutes.setText(Math.round((float) details.getTraining_minute_count() / details.getTraining_days()) + "");
        tvCourseCount.setText(details.getCourse_count() + "");

        // Only the first notice is shown. It is split into 18-character lines that the marquee
        // flips through, and with no notices the strip is hidden.
        if (EmptyUtils.isEmptyList(details.getNotices())) {
            layoutNotice.setVisibility(View.GONE);
        } else {
            layoutNotice.setVisibility(View.VISIBLE);
            List<String> dataList = splitText(details.getNotices().get(0), 18);
            MarqueeFactory marqueeFactory = new NoticeMarqueeFactory<>(TrainingPlanDetailsActivity.this);
            marqueeFactory.setData(dataList);
            noticeMarquee.setMarqueeFactory(marqueeFactory);
            noticeMarquee.startFlipping();
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        if (details.isIs_subscribe()) {
            //已加入
            if (STATUS_ENTER.equals(details.getCalc_status())) {
                for (int i = 0; i < details.getStat_count().getInvolvement_avatars().size(); i++) {
                    ImageLoaderView pileImage = (ImageLoaderView) inflater.inflate(R.layout.item_common_pile, avatarPileLayout, false);
                    AppUtil.loadImage(this, pileImage, details.getStat_count().getInvolvement_avatars().get(i).getAvatar(), R.mipmap.ic_default_avatar);
                    avatarPileLayout.addView(pileImage);
                }
            } else {
                for (int i = 0; i < details.getStat_count().getFinish_avatars().size(); i++) {
                    ImageLoaderView pileImage = (ImageLoaderView) inflater.inflate(R.layout.item_common_pile, avatarPileLayout, false);
                    AppUtil.loadImage(this, pileImage, details.getStat_count().getFinish_avatars().get(i).getAvatar(), R.mipmap.ic_default_avatar);
                    avatarPileLayout.addView(pileImage);
                }
            }
            // Enrolment shows the sign-up count and the coach line. Underway, summing and out show
            // the finish count with their own caption.
            if (STATUS_ENTER.equals(details.getCalc_status())) {
                tvParticipantCount.setText(details.getStat_count().getInvolvement_count() + "");
                tvPeopleLabel.setText("人已报名");
                tvCoachInfo.setText(details.getCoach().getNick_name() + "组队，带你燃烧卡路里");
            } else if (STATUS_UNDERWAY.equals(details.getCalc_status())) {
                tvParticipantCount.setText(details.getStat_count().getFinish_count() + "");
                tvPeopleLabel.setText("人");
                tvCoachInfo.setText("完成昨日课程");
            } else if (STATUS_SUMMING.equals(details.getCalc_status())) {
                tvParticipantCount.setText(details.getStat_count().getFinish_count() + "");
                tvPeopleLabel.setText("人");
                tvCoachInfo.setText("完成训练营");
            } else if (STATUS_OUT.equals(details.getCalc_status())) {
                tvParticipantCount.setText(details.getStat_count().getFinish_count() + "");
                tvPeopleLabel.setText("人");
                tvCoachInfo.setText("完成训练营");
            }
            tabLayout.setVisibility(View.VISIBLE);
            tvTrainingTitle.setVisibility(View.VISIBLE);
            // The leaderboard is fetched only on this subscribed path, so an unsubscribed user
            // never requests rankings.
            loadLeaderboard();
            layoutUnsubscribed.setVisibility(View.GONE);
            webDetails.setVisibility(View.GONE);
            layoutSubscribed.setVisibility(View.VISIBLE);
            tvInvolvementCount.setText(details.getAchievement().getInvolvement_count() + "");
            tvLessonCount.setText(details.getAchievement().getLesson_count() + "");
            tvBeanCount.setText("x" + details.getAchievement().getBean_count());
            tvCampCredits.setText(details.getAchievement().getCamp_credits_text());
            // The help link appears only once the camp is summing or out.
            if (STATUS_SUMMING.equals(details.getCalc_status()) || STATUS_OUT.equals(details.getCalc_status())) {
                tvHelp.setVisibility(View.VISIBLE);
            } else {
                tvHelp.setVisibility(View.GONE);
            }
            // index of the last step before the first one not yet taken part in
            int last_i = details.getAchievement_steps().size() - 1;
            // Example: involvement statuses [1,1,0,0] break at i = 2, giving last_i = 1. A 0 on
            // the first step gives -1. No zero keeps size − 1, and an empty list gives -1.
            for (int i = 0; i < details.getAchievement_steps().size(); i++) {
                if (details.getAchievement_steps().get(i).getInvolvement_status() == 0) {
                    last_i = i - 1;
                    break;
                }
            }
            signInView.setSteps(details.getAchievement_steps(), last_i);
            signInView.setSourceTag(2);
        } else {
            //未加入
            for (int i = 0; i < details.getStat_count().getInvolvement_avatars().size(); i++) {
                // The unsubscribed view shows sign-up avatars, the sign-up count and the coach
                // line. It hides the tabs and shows the HTML details and award items instead.
                ImageLoaderView pileImage = (ImageLoaderView) inflater.inflate(R.layout.item_common_pile, avatarPileLayout, false);
                AppUtil.loadImage(this, pileImage, details.getStat_count().getInvolvement_avatars().get(i).getAvatar(), R.mipmap.ic_default_avatar);
                avatarPileLayout.addView(pileImage);
            }
            tvParticipantCount.setText(details.getStat_count().getInvolvement_count() + "");
            tvPeopleLabel.setText("人已报名");
            tvCoachInfo.setText(details.getCoach().getNick_name() + "组队，带你燃烧卡路里");
            tabLayout.setVisibility(View.GONE);
            tvTrainingTitle.setVisibility(View.GONE);
            layoutUnsubscribed.setVisibility(View.VISIBLE);
            webDetails.setVisibility(View.VISIBLE);
            layoutSubscribed.setVisibility(View.GONE);
            tvAwardTitle.setText(details.getAward_credits_exchange().getTitle());
            // Null or zero-length details hide the web view instead of loading an empty page.
            if (TextUtils.isEmpty(details.getDetails())) {
                webDetails.setVisibility(View.GONE);
            } else {
                webDetails.setVisibility(View.VISIBLE);
                String details_html = details.getDetails();
                // Gives the analytics hook the same load arguments before the real load is made; the
                // details are loaded as raw HTML, not URL-encoded data.
                JSHookAop.loadDataWithBaseURL(webDetails, null, details_html, "text/html", "utf-8", null);
                webDetails.loadDataWithBaseURL(null, details_html, "text/html", "utf-8", null);
            }
            // Up to three award items fill fixed slots, and items past index 2 are ignored. The
            // second and third containers are made visible only when the list holds those items.
            // The first container's visibility is not changed here.
            for (int i = 0; i < details.getAward_credits_exchange().getItems().size(); i++) {
                if (i == 0) {
                    AppUtil.loadImage(this, ivAwardFirst, details.getAward_credits_exchange().getItems().get(i).getIcon_url(), R.drawable.empty_placeholder);
                    tvAwardTitleFirst.setText(details.getAward_credits_exchange().getItems().get(i).getTitle());
                    tvAwardCreditsFirst.setText("积分  " + details.getAward_credits_exchange().getItems().get(i).getCredits());
                } else if (i == 1) {
                    layoutAwardSecond.setVisibility(View.VISIBLE);

                    AppUtil.loadImage(this, ivAwardSecond, details.getAward_credits_exchange().getItems().get(i).getIcon_url(), R.drawable.empty_placeholder);
                    tvAwardTitleSecond.setText(details.getAward_credits_exchange().getItems().get(i).getTitle());
                    tvAwardCreditsSecond.setText("积分  " + details.getAward_credits_exchange().getItems().get(i).getCredits());
                } else if (i == 2) {
                    layoutAwardThird.setVisibility(View.VISIBLE);

                    AppUtil.loadImage(this, ivAwardThird, details.getAward_credits_exchange().getItems().get(i).getIcon_url(), R.drawable.empty_placeholder);
                    tvAwardTitleThird.setText(details.getAward_credits_exchange().getItems().get(i).getTitle());
                    tvAwardCreditsThird.setText("积分  " + details.getAward_credits_exchange().getItems().get(i).getCredits());
                }
            }
        }
        // A fresh manager and adapter are set on each bind, so the plan list reflects the latest
        // status, camp id and subscribe flag.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvTraining.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        TrainingAdapter adapter = new TrainingAdapter(this, details.getPlan_week(), details.getId(), details.getCalc_status(),
                details.isIs_subscribe(), "");
        rvTraining.setAdapter(adapter);
        // Runs last, with the field just set, so the bar reflects this load rather than an earlier
        // one.
        updateSignUpButton(campDetails);
    }

    /**
     * Wraps the title bar in the StatusViewHolder that loadCampDetails uses to switch between the
     * loading, content and error states. Its back control finishes the activity. It must run
     * before the first onResume, because loadCampDetails calls showLoading on it.
     */
    private void initTitleBar() {
        View titleBar = findViewById(R.id.layoutTitleBar);
        loadingView = new StatusViewHolder(titleBar);
        loadingView.setBackText("返回");
        loadingView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                TrainingPlanDetailsActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 播放器处理
     */
    private void initVideoPlayer() {
        // Creates the intro player once. bindCampDetails later gives it a URL and thumbnail
        // loader. The listeners send the play event and switch the header's scroll flags so it
        // does not collapse while video plays.
        videoPlayer = new VideoPlayer(this);
        videoPlayer.setScaleType("fitParent");
        videoPlayer.setOnStateListener(new VideoPlayer.OnStateListener() {
            @Override
            public void onStateChanged(int state) {
                // When the player reports state 1 and a camp has loaded, sends "play_camp_video"
                // with id, title, formatted start time, issue number and coach nickname.
                if (1 == state) {
                    if (campDetails == null) return;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("camp_id", campDetails.getId());
                    map.put("camp_title", campDetails.getTitle());
                    map.put("camp_start_time", DateUtils.formatTime(campDetails.getStart_time()));
                    map.put("camp_periods", campDetails.getIssue_no());
                    map.put("camp_coach", campDetails.getCoach().getNick_name());
                    SensorsTracker.getInstance().trackMap("play_camp_video", map);
                }
            }

            @Override
            public void onFullScreenChanged(boolean isFull) {
                // Entering full screen clears the scroll flags of the app bar's first child, so
                // the header cannot scroll away.
                if (isFull) {
                    ((AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);
                }
            }
        });
        videoPlayer.setOnCompletionAction(new Runnable() {
            @Override
            public void run() {

            }
        }).setOnInfoListener(new VideoPlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                // The first child of the app bar carries the scroll flags. The rendering and
                // play-start codes clear them so the header stays put. The stop code restores
                // scroll, exit-until-collapsed and snap, and setLayoutParams reapplies the changed
                // params to the view.
                View mChildAt = appBarLayout.getChildAt(0);
                AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mChildAt.getLayoutParams();
                switch (what) {
                    case INFO_RENDERING_START:
                        params.setScrollFlags(0);
                        break;
                    case INFO_PLAY_STARTED:
                        params.setScrollFlags(0);
                        // Play start also makes the status bar transparent, the same as the
                        // expanded header.
                        setStatusBarColorInt(0, true);
                        break;

                    case INFO_PLAY_STOPPED:
                        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                                | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                                | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
                        mChildAt.setLayoutParams(params);
                        break;
                }
            }
        }).setOnErrorListener(new VideoPlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {

            }
        });
    }

    /**
     * Reacts to the sign-up response by matching its type string; a type not listed here does
     * nothing. Because the response arrives asynchronously, it is dropped if the activity has been
     * destroyed.
     */
    private void handleSignUpResult(CampSignUpResponseBean result) {
        if (isDestroyed()) return;
        // On success it shows the group dialog, whose close and copy taps are tracked. It restyles
        // the bar to the cancel state so the next tap calls cancelSignUp, and broadcasts the
        // refresh action.
        if ("camp_sub_success".equals(result.getType())) {
            CampSuccessDialog dialog = new CampSuccessDialog(this, result);
            dialog.show();
            dialog.setListener(new CampSuccessDialog.SuccessDialogCallback() {
                @Override
                public void onCloseClick() {
                    trackCampClick("详情页进群弹窗点击关闭", "camp_all_click");
                }

                @Override
                public void onCopyClick() {
                    trackCampClick("详情页进群弹窗点击复制微信号", "camp_all_click");
                }
            });
            layoutBottomBar.setVisibility(View.VISIBLE);
            btnSignUp.setText("取消报名");
            btnSignUp.setTextColor(getResources().getColor(R.color.blue_light));
            btnSignUp.setBackground(getResources().getDrawable(R.drawable.training_details_cancel_bg));
            buttonLayoutParams.setMargins((int) getResources().getDimension(R.dimen.common_padding_side), (int) getResources().getDimension(R.dimen.common_padding), (int) getResources().getDimension(R.dimen.common_padding_side), (int) getResources().getDimension(R.dimen.common_padding));
            btnSignUp.setLayoutParams(buttonLayoutParams);
            scrollLayoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.training_details_bottom_bar_height));
            nestedScroll.setLayoutParams(scrollLayoutParams);
            Intent intent = new Intent("action_camp_refresh");
            LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(intent);
        } else if ("camp_sub_fail".equals(result.getType())) {
            // The failure dialog's close and pay taps are only tracked; the bottom bar is not
            // changed.
            CampFailDialog dialog = new CampFailDialog(this, result);
            dialog.show();
            dialog.setListener(new CampFailDialog.FailDialogCallback() {
                @Override
                public void onCloseClick() {
                    trackCampClick("详情页购买弹窗点击关闭", "camp_all_click");
                }

                @Override
                public void onPayClick() {
                    trackCampClick("详情页购买弹窗点击支付", "camp_all_click");
                }
            });
        } else if ("toast".equals(result.getType())) {
            // Shows the server's content, or a fixed fallback message when the content is empty.
            AppUtil.showToast(this, !EmptyUtils.isEmptyText(result.getContent()) ? result.getContent() : "有正在进行的训练营，无法报名");
        } else if ("dialog".equals(result.getType())) {
            ConfirmDialog2 dialog = new ConfirmDialog2(this);
            dialog.setTitleVisible(false);
            dialog.setMessage(!EmptyUtils.isEmptyText(result.getContent()) ? result.getContent() : "有正在进行的训练营，无法报名");
            dialog.setConfirmText("确认");
            dialog.setCancelText("取消");
            dialog.show();
            dialog.setOnConfirmListener(new ConfirmDialog2.ConfirmListener() {
                @Override
                public void onYesClick() {
                    dialog.dismiss();
                }

                @Override
                public void onCancelClick() {
                    // Cancel is recorded with trackReturnReminderClick(false); confirm only
                    // dismisses.
                    SensorsTracker.getInstance().trackReturnReminderClick(false);
                    dialog.dismiss();
                }
            });
        } else if ("camp_sub_clash".equals(result.getType())) {
            ConfirmDialog2 dialog = new ConfirmDialog2(this);
            dialog.setTitleText(EmptyUtils.isEmptyText(result.getTitle()) ? "已预约其他训练营" : result.getTitle());
            dialog.setMessage(result.getContent());
            dialog.setConfirmText("算了");
            dialog.setCancelText("去取消");
            dialog.show();
            dialog.setOnConfirmListener(new ConfirmDialog2.ConfirmListener() {
                @Override
                public void onYesClick() {
                    dialog.dismiss();
                }

                @Override
                public void onCancelClick() {

                    dialog.dismiss();
                    try {
                        CampSignUpResponseBean.CancleBean cancle = JsonUtil.getInstance().fromJson(result.getParams(), CampSignUpResponseBean.CancleBean.class);
                        SchemeRouter2.skipTo(TrainingPlanDetailsActivity.this, cancle.getAction(), "");
                    } catch (Exception ignored) {

                    }
                }
            });
        } else if ("camp_sub_fail_by_smart".equals(result.getType())) {
            // Confirming parses params into CampOpenBean and calls joinCampForcibly with that camp
            // id, not the campId field, and "1". On success it calls signUp again, and the new
            // response comes back through this same method.
            ConfirmDialog2 dialog = new ConfirmDialog2(this);
            dialog.setTitleText("确认加入？");
            dialog.setMessage("你已经定制了智能训练计划，确认报名后，原智能训练计划会自动退出，进度不会被保存");
            dialog.setConfirmText("确认报名");
            dialog.setCancelText("取消");
            dialog.show();
            dialog.setOnConfirmListener(new ConfirmDialog2.ConfirmListener() {
                @Override
                public void onYesClick() {
                    dialog.dismiss();
                    CampSignUpResponseBean.CampOpenBean camp = JsonUtil.getInstance().fromJson(result.getParams(), CampSignUpResponseBean.CampOpenBean.class);
                    ApiManager.getInstance().joinCampForcibly(camp.getCamp_id(), "1", new ResponseCallback<Object>() {
                        @Override
                        public void onSucceed(int code, String msg, Object response) {
                            signUp();
                        }

                        @Override
                        public void onFailed(int code, String msg, Object response) {
                            AppUtil.showToast(TrainingPlanDetailsActivity.this, "网络错误,请重试");
                        }
                    });
                }

                @Override
                public void onCancelClick() {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Opens a bottom dialog with the how-to-award HTML. Images are loaded through
     * GlideImageGetter, sized to the screen width, and the text scrolls. campDetails must already
     * be loaded, because it is read directly.
     */
    private void showAwardDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setContentLayout(R.layout.dialog_rank_rule, Gravity.BOTTOM, BaseDialog.AnimInType.BOTTOM, false);
        TextView tvRuleWeb = dialog.findViewById(R.id.tvRuleWeb);
        TextView tvTitle = dialog.findViewById(R.id.tvRuleTitle);
        tvTitle.setText("如何领奖");
        tvRuleWeb.setMovementMethod(ScrollingMovementMethod.getInstance());
        Html.ImageGetter imgGetter = new GlideImageGetter(tvRuleWeb, false, ImageUtils.getScreenWidth(this), this);
        tvRuleWeb.setText(Html.fromHtml(campDetails.getHow_to_award(), imgGetter, null));
        dialog.show();
        dialog.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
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

    /**
     * Shows the ranking rules in a focusable popup anchored under the player view, with outside
     * touches not dismissing it. Its height is the display height minus common_padding_more and
     * appBarOffset. Example: a 2000 px display, 40 px padding and offset 0 give 1960 px. The
     * window is dimmed to half while the popup is open.
     */
    private void showRankRulePopup() {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_rank_rule, null, false);
        PopupWindow popupWindow = new PopupWindow(view);
        popupWindow.setHeight((int) (getWindowManager().getDefaultDisplay().getHeight() - getResources().getDimension(R.dimen.common_padding_more) - appBarOffset));
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        setWindowAlpha(0.5f);
        TextView tvRuleWeb = view.findViewById(R.id.tvRuleWeb);
        TextView tvTitle = view.findViewById(R.id.tvRuleTitle);
        tvTitle.setText("排行规则");
        tvRuleWeb.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvRuleWeb.setText(Html.fromHtml(campDetails.getRank_rule_text()));
        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        popupWindow.showAsDropDown(videoPlayer.getPlayerView(), 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * Sends the sign-up request for campId. Every server answer goes to handleSignUpResult, and a
     * transport failure shows a network toast. The forced-join confirmation calls it again after
     * joining.
     */
    private void signUp() {
        ApiManager.getInstance().signUpCamp(campId, new ResponseCallback<CampSignUpResponseBean>() {
            @Override
            public void onSucceed(int code, String msg, CampSignUpResponseBean data) {
                handleSignUpResult(data);
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                AppUtil.showToast(MyApplication.getAppContext(), "网络异常");
            }
        });
    }

    /**
     * Books the next issue. On success it toasts and shows the flat booked label. That label
     * matches no onClick branch, so further taps do nothing until a reload restyles the bar.
     * Failures are ignored.
     */
    private void subscribeNextIssue() {
        ApiManager.getInstance().subscribeCampNextIssue(campId, new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object data) {
                AppUtil.showToast(TrainingPlanDetailsActivity.this, "预约成功");
                layoutBottomBar.setVisibility(View.VISIBLE);
                btnSignUp.setText("预约成功");
                btnSignUp.setTextColor(getResources().getColor(R.color.blue_light));
                btnSignUp.setBackgroundColor(getResources().getColor(R.color.white));
                buttonLayoutParams.setMargins(0, 0, 0, 0);
            }

            @Override
            public void onFailed(int code, String msg, Object data) {

            }
        });
    }

    /**
     * Returns at once for a null or empty list. Otherwise the first entry fills the header: up to
     * three achievement name and value pairs, the nickname, the rank after a fixed prefix, and the
     * avatar. The whole list, first entry included, goes to CampRankAdapter.
     */
    private void bindLeaderboard(List<LeaderboardData> list) {
        if (EmptyUtils.isEmptyList(list)) return;
        for (int i = 0; i < list.get(0).getAchievement().size(); i++) {
            if (i == 0) {
                tvRankValueFirst.setVisibility(View.VISIBLE);
                tvRankNameFirst.setVisibility(View.VISIBLE);
                tvRankValueFirst.setText(String.valueOf(list.get(0).getAchievement().get(0).getValue()));
                tvRankNameFirst.setText(String.valueOf(list.get(0).getAchievement().get(0).getName()));
            } else if (i == 1) {
                tvRankValueSecond.setVisibility(View.VISIBLE);
                tvRankNameSecond.setVisibility(View.VISIBLE);
                tvRankValueSecond.setText(String.valueOf(list.get(0).getAchievement().get(1).getValue()));
                tvRankNameSecond.setText(String.valueOf(list.get(0).getAchievement().get(1).getName()));
            } else if (i == 2) {
                tvRankValueThird.setVisibility(View.VISIBLE);
                tvRankNameThird.setVisibility(View.VISIBLE);
                tvRankValueThird.setText(String.valueOf(list.get(0).getAchievement().get(2).getValue()));
                tvRankNameThird.setText(String.valueOf(list.get(0).getAchievement().get(2).getName()));
            }
        }
        tvRankNick.setText(list.get(0).getNick_name());
        tvRankNo.setText("当前排名" + list.get(0).getRank());
        AppUtil.loadImage(this, ivRankAvatar, list.get(0).getAvatar(), R.mipmap.ic_default_avatar);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Gives the list a fixed height equal to the screen height and turns off auto-measuring,
        // so it does not size itself to its content.
        float height = ImageUtils.getScreenHeight(this);
        rvRank.getLayoutParams().height = (int) height;
        rvRank.setLayoutManager(layoutManager);
        rvRank.getLayoutManager().setAutoMeasureEnabled(false);
        rankAdapter = new CampRankAdapter(list, campId, this, "", 1200);
        rvRank.setAdapter(rankAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_training_plan_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Starts with dark status-bar text. The app bar state listener and the player's play-start
     * handler change the status bar color later.
     */
    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public Object newPresent() {
        return null;
    }

    /**
     * checkSelfPermission returns 0 (PERMISSION_GRANTED) for a granted permission. For each of the
     * two permissions that is not granted, both are requested under request code 101.
     */
    public void requestStoragePermissions() {
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"};
        for (int i = 0; i < permissions.length; i++) {
            int checkSelfPermission = checkSelfPermission(permissions[i]);
            if (checkSelfPermission != 0) {
                requestPermissions(permissions, 101);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; if it consumes it, the activity stays open.
        if (videoPlayer != null && videoPlayer.handleBackPressed(false)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Handles the ids registered in initView. Every path ends with the instrumentation exit calls.
     * The ivBack early return repeats them because it leaves before the end.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ivBeanTip:
                //健身豆提示
                showBeanTipPopup(ivBeanTip, "每颗额外+" + campDetails.getAchievement().getBean_add_tip_credits());
                break;
            case R.id.tvHowToAward:
                showAwardDialog();
                break;
            case R.id.ivBack:
                if (videoPlayer != null && videoPlayer.handleBackPressed(false)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    QAPMActionInstrumentation.onClickEventExit();
                    return;
                }
                finish();
                break;
            case R.id.layoutRules:
                //排行榜规则
                showRankRulePopup();
                break;
            case R.id.btnSignUp:
                // These comparisons must stay identical to the labels written by
                // updateSignUpButton, handleSignUpResult and cancelSignUp. Any other label, such
                // as booked, ended or completed, falls through with no action.
                if ("立即报名".equals(btnSignUp.getText().toString())) {
                    signUp();
                    trackCampClick("详情页报名按钮", "camp_all_click");
                } else if ("预约下期".equals(btnSignUp.getText().toString())) {
                    subscribeNextIssue();
                    trackCampClickWithStatus("详情页报名按钮", "camp_all_click", "点击预约");
                } else if ("取消报名".equals(btnSignUp.getText().toString())) {
                    cancelSignUp();
                }
                break;
            case R.id.tvShare:
                Intent intent = new Intent(this, TrainingPlanDetailsShareActivity.class);
                // Uses the same "CampId" extra key that onCreate reads, here taken from the loaded
                // camp.
                intent.putExtra("CampId", campDetails.getId());
                startActivity(intent);
                HashMap<String, Object> map = new HashMap<>();
                map.put("page_style", "训练营");
                map.put("camp_id", campDetails.getId() + "");
                map.put("title", campDetails.getTitle());
                trackCampClick("详情页打卡分享按钮", "camp_all_click");
                SensorsTracker.getInstance().trackMap("share_click", map);
                break;
            case R.id.tvHelp:
                // Opens the credits mall page in the app's web view activity.
                BaseWebViewActivity.open(this, WebUrls.creditsMallUrl);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards configuration changes so the player can adjust its own layout.
        if (videoPlayer != null) {
            videoPlayer.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Reads the camp id before the other setup steps, though nothing is fetched until
        // onResume. Next come the view lookups, then the status holder that loadCampDetails needs,
        // then the player that bindCampDetails and the rules popup use.
        campId = getIntent().getIntExtra("CampId", 0);
        requestStoragePermissions();
        initView();
        initTitleBar();
        initVideoPlayer();
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            // Releases the player when the activity is destroyed.
            videoPlayer.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only if the player is playing; nothing resumes playback automatically on return.
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }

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
        // Reloads on every resume, so the screen picks up changes made on other screens, such as
        // sign-up state altered elsewhere.
        loadCampDetails("");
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

    /**
     * Shows a small focusable popup, bean_tip_popup_width wide and
     * training_details_bottom_bar_old_height tall, next to the anchor. The message is shown with
     * its first four characters colored white.
     */
    @SuppressLint("SetTextI18n")
    public void showBeanTipPopup(View anchor, String message) {

        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_creidts_tip, null);
        PopupWindow pupWindow = new PopupWindow(popupView, (int) getResources().getDimension(R.dimen.bean_tip_popup_width), (int) getResources().getDimension(R.dimen.training_details_bottom_bar_old_height), true);
        pupWindow.setContentView(popupView);
        TextView textView = popupView.findViewById(R.id.tvContent);

        SpannableString spanText = new SpannableString(message);
        // The span covers characters 0 to 4, so the message must be at least four characters long,
        // or setSpan throws IndexOutOfBoundsException.
        spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)), 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        textView.setText(spanText);
        int[] location = ImageUtils.getPopupLocation(anchor, popupView);
        int xOff = (int) getResources().getDimension(R.dimen.training_details_bottom_bar_old_height);
        int yOff = (int) getResources().getDimension(R.dimen.common_pop_y);
        // Starts from the position that ImageUtils.getPopupLocation computes. It shifts left by
        // the old bar height dimension and up by common_pop_y, measured from the window's
        // top-start corner.
        pupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, location[0] - xOff, location[1] - yOff);
    }
}
