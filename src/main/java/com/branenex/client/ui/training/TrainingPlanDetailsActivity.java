/*
 * Shows one training camp. It loads the camp's details each time the screen resumes, then fills a
 * header video player, summary numbers, a notice marquee, an avatar pile, either progress or
 * reward sections, and a weekly course list, and finally styles a bottom status row from the
 * subscription flag and calc_status. The status button's displayed text doubles as its state: a
 * tap compares that text to choose sign-up, reserve-next or cancel, and each server reply restyles
 * it. A second tab swaps the details for a leaderboard, which is fetched only for subscribed
 * users. The last loaded details are kept in one field that feeds the click handlers, popups and
 * analytics events; the analytics helpers skip sending until a load has succeeded.
 */
package com.branenex.client.ui.training;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.event.AppBarStateChangeEvent;
import com.branenex.client.models.pojo.CampSignUpResponseBean;
import com.branenex.client.models.pojo.TrainDetailsData;
import com.branenex.client.ui.base.BaseDialog;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.ui.dialog.CampSignupFailDialog;
import com.branenex.client.ui.dialog.CampSignupSuccessDialog;
import com.branenex.client.ui.training.adapter.CampRankAdapter;
import com.branenex.client.ui.training.adapter.TrainingAdapter;
import com.branenex.client.ui.training.model.response.LeaderboardData;
import com.branenex.client.ui.view.CommonDialog;
import com.branenex.client.ui.view.EmptyView;
import com.branenex.client.ui.view.SignInView;
import com.branenex.client.ui.web.BaseWebViewActivity;
import com.branenex.client.ui.web.WebUrlMatching;
import com.branenex.client.util.DisplayUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SchemeUtils;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.widget.FrescoImageGetter;
import com.branenex.client.widget.PileLayout;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tcking.github.com.spaxplayer.OnShowThumbnailListener;
import tcking.github.com.spaxplayer.SpaxPlayer;

/**
 * A single activity handles every camp state and is also its own click listener; onClick routes
 * the seven views registered in initView: back arrow, star, rules row, award rule, exchange, share
 * and status.
 */
public class TrainingPlanDetailsActivity extends BaseModelActivity implements View.OnClickListener {

    private SpaxPlayer player;
    private AppBarLayout appbar;
    private RelativeLayout rl_status;
    /**
     * Holds the last vertical offset passed to the app bar's onStateChanged; showRulePop subtracts
     * it when sizing the rule popup.
     */
    private int mScrollY;
    private ImageView iv_back;
    private TextView tv_training_days;
    private TextView tv_training_minute_count;
    private TextView tv_course_count;
    private TextView tv_finish_count;
    private TextView tv_finish_count_unit;
    private TextView tv_finish_desc;
    private SimpleMarqueeView marqueeView;
    private PileLayout pileLayout;
    private TextView tv_award_rule;
    private TextView tv_course_num;
    private TextView tv_course_absence;
    private TextView tv_course_star;
    private TextView tv_gift;
    private TextView tv_exchange;
    private TextView tv_share;
    private LinearLayout ll_reward;
    private LinearLayout ll_reward1, ll_reward2, ll_reward3;
    private LinearLayout ll_finish_progress;
    private TextView tv_reward_desc;
    private TextView tv_reward1_title, tv_reward1_point;
    private TextView tv_reward2_title, tv_reward2_point;
    private TextView tv_reward3_title, tv_reward3_point;
    private ImageLoaderView iv_reward1, iv_reward2, iv_reward3;
    private TextView tv_div_line1;
    private WebView tv_html_details;
    private ImageView iv_star;
    private NestedScrollView nsv_camp;
    private SignInView signInView;
    private TextView tv_camp1_name, tv_camp1_value;
    private TextView tv_camp2_name, tv_camp2_value;
    private TextView tv_camp3_name, tv_camp3_value;
    private TextView tv_my_level;
    private TextView tv_status;
    private ImageLoaderView civ_myhead;
    private TextView tv_name;
    private LinearLayout ll_rules;
    private RelativeLayout rl_camp_rank;
    private RelativeLayout rl_my_rank;
    private LinearLayout speaker_layout;
    private RecyclerView rv_course_plan;
    private RecyclerView rv_camp_rank;
    private LinearLayout ll_camp_content;
    private EmptyView mEmptyView;

    /**
     * Camp id taken from the CampId extra, 0 when the extra is absent; every camp request in this
     * class sends it.
     */
    private int id;
    /**
     * Holds the details from the most recent successful load and stays null until then. Tab
     * switching, the star and share clicks, both rule popups and the tracking helpers all read it.
     */
    private TrainDetailsData trainDetailsData;
    private CampRankAdapter mAdapter;
    private TextView tv_title;
    /**
     * Holds the scroll view's own layout params, obtained by a cast rather than a copy, so margin
     * changes take effect once they are set back on nsv_camp.
     */
    private CoordinatorLayout.LayoutParams nsv_lp;
    /**
     * A copy of tv_status's params, made once in initView. Each status style rewrites its margins
     * and sets it back on tv_status, so between styles it carries only the last margins written.
     */
    private RelativeLayout.LayoutParams lp;
    private TabLayout tabLayout;
    private String[] tabTxt;

    /**
     * These are the what codes handled by the onInfo listener in initPlayer. 701, 702, 703 and 3
     * share the names of the platform MediaPlayer info codes, and of all these only 3, 1030 and
     * 1040 lead to any action.
     */
    private final int MEDIA_INFO_BUFFERING_START = 701;
    private final int MEDIA_INFO_BUFFERING_END = 702;
    private final int MEDIA_INFO_NETWORK_BANDWIDTH = 703;
    private final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    private final int STATUS_STOP = 1040;
    private final int STATUS_RESTART = 1030;
    private final String NOYET_STATUS = "noyet";
    private final String ENTER_STATUS = "enter";
    private final String UNDERWAY_STATUS = "underway";
    private final String SUMMING_STATUS = "summing";
    private final String OUT_STATUS = "out";

    @Override
    public int getLayoutId() {
        return R.layout.activity_training_plan_details;
    }

    /**
     * There is no presenter; every request goes straight through APIManager callbacks in this
     * class.
     */
    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is read before anything else because every later request carries it. The views,
        // the empty view and the player all exist before onResume starts the first load, and that
        // load touches each of them.
        id = getIntent().getIntExtra("CampId", 0);
        getPermission();
        initView();
        initEmptyView();
        initPlayer();
    }

    /**
     * Left empty; setup is done in onCreate and data loading in onResume.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * Binds views and wires listeners once. Anything that depends on data is applied later by
     * upDateTrainView and upDateStatesView.
     */
    private void initView() {
        appbar = findViewById(R.id.appbar);
        iv_back = findViewById(R.id.iv_back);
        tv_training_days = findViewById(R.id.tv_training_days);
        tv_training_minute_count = findViewById(R.id.tv_training_minute_count);
        tv_course_count = findViewById(R.id.tv_course_count);
        tv_finish_count = findViewById(R.id.tv_finish_count);
        tv_finish_desc = findViewById(R.id.tv_finish_desc);
        tv_finish_count_unit = findViewById(R.id.tv_finish_count_unit);
        marqueeView = findViewById(R.id.marqueeView);
        speaker_layout = findViewById(R.id.speaker_layout);
        pileLayout = findViewById(R.id.pileLayout);
        signInView = findViewById(R.id.signview);
        tv_award_rule = findViewById(R.id.tv_award_rule);
        tv_course_num = findViewById(R.id.tv_course_num);
        tv_course_absence = findViewById(R.id.tv_course_absence);
        tv_course_star = findViewById(R.id.tv_course_star);
        tv_gift = findViewById(R.id.tv_gift);
        tv_share = findViewById(R.id.tv_share);
        tv_exchange = findViewById(R.id.tv_exchange);
        ll_reward = findViewById(R.id.ll_reward);
        ll_reward1 = findViewById(R.id.ll_reward1);
        ll_reward2 = findViewById(R.id.ll_reward2);
        ll_reward3 = findViewById(R.id.ll_reward3);
        ll_finish_progress = findViewById(R.id.ll_finish_progress);
        tv_reward_desc = findViewById(R.id.tv_reward_desc);
        tv_reward1_title = findViewById(R.id.tv_reward1_title);
        tv_reward1_point = findViewById(R.id.tv_reward1_point);
        tv_reward2_title = findViewById(R.id.tv_reward2_title);
        tv_reward2_point = findViewById(R.id.tv_reward2_point);
        tv_reward3_title = findViewById(R.id.tv_reward3_title);
        tv_reward3_point = findViewById(R.id.tv_reward3_point);
        iv_reward1 = findViewById(R.id.iv_reward1);
        iv_reward2 = findViewById(R.id.iv_reward2);
        iv_reward3 = findViewById(R.id.iv_reward3);
        tv_html_details = findViewById(R.id.tv_html_details);
        rv_course_plan = findViewById(R.id.rv_course_plan);
        tv_div_line1 = findViewById(R.id.tv_div_line1);
        ll_camp_content = findViewById(R.id.ll_camp_content);
        rl_camp_rank = findViewById(R.id.rl_camp_rank);

        rl_status = findViewById(R.id.rl_status);
        tv_status = findViewById(R.id.tv_status);

        iv_star = findViewById(R.id.iv_star);

        nsv_camp = findViewById(R.id.nsv_camp);

        tv_award_rule.setOnClickListener(this);
        iv_star.setOnClickListener(this);
        tv_status.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_exchange.setOnClickListener(this);
        tv_camp1_name = findViewById(R.id.tv_camp1_name);
        tv_camp2_name = findViewById(R.id.tv_camp2_name);
        tv_camp3_name = findViewById(R.id.tv_camp3_name);
        tv_camp1_value = findViewById(R.id.tv_camp1_value);
        tv_camp2_value = findViewById(R.id.tv_camp2_value);
        tv_camp3_value = findViewById(R.id.tv_camp3_value);
        tv_my_level = findViewById(R.id.tv_my_level);
        ll_rules = findViewById(R.id.ll_rules);
        rv_camp_rank = findViewById(R.id.rv_camp_rank);
        civ_myhead = findViewById(R.id.civ_myhead);
        tv_name = findViewById(R.id.tv_name);
        rl_my_rank = findViewById(R.id.rl_my_rank);

        iv_back.setOnClickListener(this);
        ll_rules.setOnClickListener(this);

        // Copies the status button's params so their margins can be changed per style; see the lp
        // field.
        lp = new RelativeLayout.LayoutParams(tv_status.getLayoutParams());

        tv_title = findViewById(R.id.tv_title_train);
        tabLayout = findViewById(R.id.tl_train_tabs);
        iv_back = findViewById(R.id.iv_back);
        // Tab 0 is 训练详情 (training details) and tab 1 is 排行榜 (leaderboard). Selecting a tab only
        // toggles visibility between the two content areas.
        tabTxt = new String[]{"训练详情", "排行榜"};
        List<String> titles = new ArrayList<>();
        tabLayout.removeAllTabs();
        for (int i = 0; i < tabTxt.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTxt[i]));
            titles.add(tabTxt[i]);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // On returning to the details tab, rl_status is shown and then restyled, because
                // upDateStatesView may hide it again in the underway cases or reapply margins.
                // With no details loaded yet, the call only reaches the exposure event, which
                // returns early.
                if (tab.getPosition() == 0) {
                    ll_camp_content.setVisibility(View.VISIBLE);
                    rl_camp_rank.setVisibility(View.GONE);
                    rl_my_rank.setVisibility(View.GONE);
                    rl_status.setVisibility(View.VISIBLE);
                    upDateStatesView(trainDetailsData);
                } else if (tab.getPosition() == 1) {
                    ll_camp_content.setVisibility(View.GONE);
                    rl_camp_rank.setVisibility(View.VISIBLE);
                    rl_my_rank.setVisibility(View.VISIBLE);
                    // The leaderboard tab hides the status row. Its click is tracked only when
                    // details are loaded.
                    rl_status.setVisibility(View.GONE);
                    buryingPointOfView("详情页点击排行榜按钮", "camp_all_click");
                }
                // Manual analytics hook for tab selection; it passes the listener and the tab to
                // the auto-track helper.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        appbar.addOnOffsetChangedListener(new AppBarStateChangeEvent() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                // When expanded, the header gets a white back icon, a hidden title and a
                // transparent status bar (colour 0). When collapsed, it gets a dark icon and a
                // visible title, with a white bar when isSupportDarkFont() holds and the
                // half_trans colour otherwise.
                if (state == State.EXPANDED) {
                    iv_back.setImageDrawable(getResources().getDrawable(R.mipmap.return_white));
                    tv_title.setTextColor(getResources().getColor(R.color.content));
                    tv_title.setVisibility(View.GONE);
                    setStatusBarColorInt(0, true);
                } else if (state == State.COLLAPSED) {
                    iv_back.setImageDrawable(getResources().getDrawable(R.mipmap.return_black));
                    tv_title.setTextColor(getResources().getColor(R.color.color_333333));
                    tv_title.setVisibility(View.VISIBLE);
                    if (isSupportDarkFont()) {
                        setStatusBarColorInt(Color.WHITE, true);
                    } else {
                        setStatusBarColor(R.color.half_trans);
                    }
                }
                // Stored on every callback, whatever the state, for use by showRulePop.
                mScrollY = verticalOffset;
            }
        });

        nsv_lp = (CoordinatorLayout.LayoutParams) nsv_camp.getLayoutParams();
    }

    /**
     * Creates the header video player and links its states to the app bar's scrolling. Setting a
     * scroll flag of 0 on the app bar's first child stops the header from collapsing while video
     * shows, and STATUS_STOP restores collapsing.
     */
    private void initPlayer() {
        player = new SpaxPlayer(this);
        player.setScaleType("fitParent");
        player.setOnPlayerStateListener(new SpaxPlayer.OnPlayerStateListener() {
            @Override
            public void isLan(boolean isLandscape) {
                // Only the landscape case is handled here; the flags are restored in onInfo when
                // STATUS_STOP arrives.
                if (isLandscape) {
                    AppBarLayout.LayoutParams appLayoutParams = (AppBarLayout.LayoutParams) appbar.getChildAt(0).getLayoutParams();
                    appLayoutParams.setScrollFlags(0);
                }
            }

            @Override
            public void liveState(int state) {

            }
        });
        player.onComplete(new Runnable() {
            @Override
            public void run() {
                //完成回调
            }
        }).onInfo(new SpaxPlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                // The app bar's first child carries the scroll flags that decide whether the
                // header collapses with the content.
                View xmV = appbar.getChildAt(0);
                AppBarLayout.LayoutParams xmV_Params = (AppBarLayout.LayoutParams) xmV.getLayoutParams();
                switch (what) {
                    case MEDIA_INFO_BUFFERING_START:
                        break;
                    case MEDIA_INFO_BUFFERING_END:
                        break;
                    case MEDIA_INFO_NETWORK_BANDWIDTH:
                        break;
                    // Rendering start and restart pin the header by clearing the flags; restart
                    // also makes the status bar transparent.
                    case MEDIA_INFO_VIDEO_RENDERING_START:
                        xmV_Params.setScrollFlags(0);
                        break;
                    case STATUS_RESTART:
                        xmV_Params.setScrollFlags(0);
                        setStatusBarColorInt(0, true);
                        break;
                    case STATUS_STOP:
                        // Stopping restores scroll, exit-until-collapsed and snap, so the header
                        // collapses with the content and settles fully open or fully closed. The
                        // params are then set again so the app bar picks up the new flags.
                        xmV_Params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
                        xmV.setLayoutParams(xmV_Params);
                        break;
                }
            }
        }).onError(new SpaxPlayer.OnErrorListener() {
            @Override
            public void onError(int error, int extra) {
            }
        });
    }

    private void initEmptyView() {
        // The error state's button reads 返回 (back) and closes the activity instead of retrying.
        // getTrainData switches this view between its loading, normal and error states.
        View emptyView = findViewById(R.id.train_empty_view);
        mEmptyView = new EmptyView(emptyView);

        mEmptyView.setRefreshButtonText("返回");
        mEmptyView.setReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrainingPlanDetailsActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Loads the leaderboard for this camp. Failures are ignored, leaving the rank views as they
     * were. It is called only from the subscribed branch of upDateTrainView, so it reruns after
     * every resume.
     */
    private void getRankData() {
        APIManager.getInstance().getRankData(new APICallback<List<LeaderboardData>>() {
            @Override
            public void onSucceed(int code, String message, List<LeaderboardData> result) {
                upDateRankView(result);
            }

            @Override
            public void onFailed(int code, String message, Object result) {

            }
        }, id);
    }

    /**
     * The first entry is the current user's own row, supplying name, rank, avatar and up to three
     * achievement values; the remaining entries feed the list adapter. Nothing changes when
     * Empty.check flags the list.
     */
    private void upDateRankView(List<LeaderboardData> result) {
        if (Empty.check(result)) {
            return;
        }
        // Only the first three achievements fill the fixed slots and any further ones are skipped.
        // Slots without data keep whatever visibility the layout gave them; for example, two
        // achievements reveal slots 1 and 2 only.
        for (int i = 0; i < result.get(0).getAchievement().size(); i++) {
            if (i == 0) {
                tv_camp1_value.setVisibility(View.VISIBLE);
                tv_camp1_name.setVisibility(View.VISIBLE);
                tv_camp1_value.setText(String.valueOf(result.get(0).getAchievement().get(0).getValue()));
                tv_camp1_name.setText(String.valueOf(result.get(0).getAchievement().get(0).getName()));
            } else if (i == 1) {
                tv_camp2_value.setVisibility(View.VISIBLE);
                tv_camp2_name.setVisibility(View.VISIBLE);
                tv_camp2_value.setText(String.valueOf(result.get(0).getAchievement().get(1).getValue()));
                tv_camp2_name.setText(String.valueOf(result.get(0).getAchievement().get(1).getName()));
            } else if (i == 2) {
                tv_camp3_value.setVisibility(View.VISIBLE);
                tv_camp3_name.setVisibility(View.VISIBLE);
                tv_camp3_value.setText(String.valueOf(result.get(0).getAchievement().get(2).getValue()));
                tv_camp3_name.setText(String.valueOf(result.get(0).getAchievement().get(2).getName()));
            }

        }

        tv_name.setText(result.get(0).getNick_name());
        // 当前排名 means current rank; the rank value is appended as is.
        tv_my_level.setText("当前排名" + result.get(0).getRank());
        Helper.urlToImageView2(TrainingPlanDetailsActivity.this, civ_myhead, result.get(0).getAvatar(), R.mipmap.default_photo);
        LinearLayoutManager llm = new LinearLayoutManager(TrainingPlanDetailsActivity.this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        float screenHeight = DisplayUtils.getScreenHeight(this);
        // The list gets a fixed height of one screen and auto-measure is turned off, so it is not
        // sized from its items. The float screen height is truncated to int.
        rv_camp_rank.getLayoutParams().height = (int) screenHeight;
        rv_camp_rank.setLayoutManager(llm);
        rv_camp_rank.getLayoutManager().setAutoMeasureEnabled(false);
        // Drops the user's own entry so the adapter shows only the others. This changes the list
        // that the callback received.
        result.remove(0);
        mAdapter = new CampRankAdapter(result, id, TrainingPlanDetailsActivity.this);
        rv_camp_rank.setAdapter(mAdapter);
    }

    /**
     * Puts the screen into the loading state with content visible again, because an earlier
     * failure hid the scroll view, app bar and tabs. It then fetches the details with the given
     * body; onResume passes an empty string.
     */
    private void getTrainData(String body) {

        mEmptyView.setLoading();
        nsv_camp.setVisibility(View.VISIBLE);
        appbar.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);

        APIManager.getInstance().getTrainDetailsData(new APICallback<TrainDetailsData>() {
            @Override
            public void onSucceed(int code, String message, TrainDetailsData result) {
                // The empty view returns to normal before the destroyed check. The view update
                // runs only while the activity is alive, since the reply may arrive after it has
                // closed.
                if (mEmptyView != null) {
                    mEmptyView.setNoraml();
                }
                if (!isDestroyed()) {
                    upDateTrainView(result);
                }
            }

            @Override
            public void onFailed(int code, String message, Object result) {
                // On failure the content is hidden, leaving the error view and its back button.
                if (mEmptyView != null) {
                    mEmptyView.setError();
                }
                if (nsv_camp != null) {
                    nsv_camp.setVisibility(View.GONE);
                }
                if (appbar != null) {
                    appbar.setVisibility(View.GONE);
                }
                if (tabLayout != null) {
                    tabLayout.setVisibility(View.GONE);
                }
            }
        }, body, id);

    }

    private void upDateTrainView(TrainDetailsData result) {
        // Clears the avatars first. This method runs after every resume, and without this step the
        // pile would grow with each reload.
        if (pileLayout != null) {
            pileLayout.removeAllViews();
        }
        trainDetailsData = result;
        // The play button is enabled only when a greeting video URL is present. The player fills
        // the thumbnail and titles later through the listener, which checks that the activity is
        // still alive.
        player.setPausePlay(R.mipmap.ic_video_play, !Empty.check(trainDetailsData.getSay_hi_video()));
        player.showThumbnail(new OnShowThumbnailListener() {
            @Override
            public void onShowThumbnail(ImageView ivThumbnail) {
                if (!isDestroyed()) {
                    Helper.urlToImageView2(TrainingPlanDetailsActivity.this, ivThumbnail, result.getSay_hi_video_cover(), R.drawable.imageview_defult_bg);
                }
            }

            @Override
            public void onShowTitle(TextView tvTitle, TextView tvSubTitle) {
                if (!isDestroyed()) {
                    tvTitle.setText(result.getTitle());
                    tvSubTitle.setText(result.getDescription());
                }
            }
        }).setPlayUrl(result.getSay_hi_video());

        tv_title.setText(result.getTitle());
        tv_training_days.setText(result.getDuration_days() + "");
        // Shows average minutes per training day, rounded. For example, 95 minutes over 4 days
        // gives 23.75, which is shown as 24. With zero days the float division gives Infinity,
        // shown as 2147483647, or NaN for 0/0, shown as 0.
        tv_training_minute_count.setText((Math.round(result.getTraining_minute_count() / (float) result.getTraining_days())) + "");
        tv_course_count.setText(result.getCourse_count() + "");
        // Only the first notice is used. It is cut into 18-character pieces that the marquee flips
        // through.
        if (!Empty.check(result.getNotices())) {
            speaker_layout.setVisibility(View.VISIBLE);
            List<String> data = getMarqueeData(result.getNotices().get(0), 18);
            SimpleMF simpleMF = new SimpleMF<String>(this);
            simpleMF.setData(data);
            marqueeView.setMarqueeFactory(simpleMF);
            marqueeView.startFlipping();
        } else {
            speaker_layout.setVisibility(View.GONE);
        }

        LayoutInflater inflater = LayoutInflater.from(this);

        // Subscribed users see progress, check-in steps, tabs and the leaderboard; everyone else
        // sees rewards and HTML details. Both branches fill the avatar pile and the count line.
        if (result.isIs_subscribe()) {
            if ("enter".equals(result.getCalc_status())) {
                // While sign-up is open the pile shows people who signed up; in every other state
                // it shows people who finished.
                for (int i = 0; i < result.getStat_count().getInvolvement_avatars().size(); i++) {
                    ImageLoaderView imageView = (ImageLoaderView) inflater.inflate(R.layout.item_praise, pileLayout, false);
                    Helper.urlToImageView2(this, imageView, result.getStat_count().getInvolvement_avatars().get(i).getAvatar(), R.mipmap.default_photo);
                    pileLayout.addView(imageView);
                }
            } else {
                for (int i = 0; i < result.getStat_count().getFinish_avatars().size(); i++) {
                    ImageLoaderView imageView = (ImageLoaderView) inflater.inflate(R.layout.item_praise, pileLayout, false);
                    Helper.urlToImageView2(this, imageView, result.getStat_count().getFinish_avatars().get(i).getAvatar(), R.mipmap.default_photo);
                    pileLayout.addView(imageView);
                }
            }
            // The count text depends on state. enter uses the sign-up count, 人已报名 (people signed
            // up) and a line naming the coach; underway uses finishers of yesterday's lesson;
            // summing and out use camp finishers. An unknown status leaves these texts from the
            // previous load.
            if ("enter".equals(result.getCalc_status())) {
                tv_finish_count.setText(result.getStat_count().getInvolvement_count() + "");
                tv_finish_count_unit.setText("人已报名");
                tv_finish_desc.setText(result.getCoach().getNick_name() + "组队，带你燃烧卡路里");
            } else if ("underway".equals(result.getCalc_status())) {
                tv_finish_count.setText(result.getStat_count().getFinish_count() + "");
                tv_finish_count_unit.setText("人");
                tv_finish_desc.setText("完成昨日课程");
            } else if ("summing".equals(result.getCalc_status())) {
                tv_finish_count.setText(result.getStat_count().getFinish_count() + "");
                tv_finish_count_unit.setText("人");
                tv_finish_desc.setText("完成训练营");
            } else if ("out".equals(result.getCalc_status())) {
                tv_finish_count.setText(result.getStat_count().getFinish_count() + "");
                tv_finish_count_unit.setText("人");
                tv_finish_desc.setText("完成训练营");
            }
            tabLayout.setVisibility(View.VISIBLE);
            tv_div_line1.setVisibility(View.VISIBLE);
            getRankData();
            ll_reward.setVisibility(View.GONE);
            tv_html_details.setVisibility(View.GONE);
            ll_finish_progress.setVisibility(View.VISIBLE);
            tv_course_num.setText(result.getAchievement().getInvolvement_count() + "");
            tv_course_absence.setText(result.getAchievement().getLesson_count() + "");
            tv_course_star.setText("x" + result.getAchievement().getBean_count());
            tv_gift.setText(result.getAchievement().getCamp_credits_text());
            // The exchange button, which opens the mall page, appears only once the camp has ended
            // (summing or out).
            if ("summing".equals(result.getCalc_status()) || "out".equals(result.getCalc_status())) {
                tv_exchange.setVisibility(View.VISIBLE);
            } else {
                tv_exchange.setVisibility(View.GONE);
            }
            // index of the first step not yet taken part in, or the step count if all were
            int index = result.getAchievement_steps().size();
            for (int i = 0; i < result.getAchievement_steps().size(); i++) {
                if (result.getAchievement_steps().get(i).getInvolvement_status() == 0) {
                    index = i;
                    break;
                }
            }
            // Passes the position of the last step before the first untaken one. Involvement
            // statuses 1, 1, 0, 1 give index 2, so 1 is passed; a first step of 0 passes -1; if
            // every step was taken, size - 1 is passed.
            signInView.setSignInData(result.getAchievement_steps(), index - 1);
            signInView.setSourceTag(2);
            buryingPointOfView("详情页打卡分享按钮曝光", "camp_all_view");
            buryingPointOfView("详情页排行榜曝光", "camp_all_view");
        } else {
            // Not subscribed: the pile always shows sign-up avatars and the sign-up count,
            // whatever the state.
            for (int i = 0; i < result.getStat_count().getInvolvement_avatars().size(); i++) {
                ImageLoaderView imageView = (ImageLoaderView) inflater.inflate(R.layout.item_praise, pileLayout, false);
                Helper.urlToImageView2(this, imageView, result.getStat_count().getInvolvement_avatars().get(i).getAvatar(), R.mipmap.default_photo);
                pileLayout.addView(imageView);
            }
            tv_finish_count.setText(result.getStat_count().getInvolvement_count() + "");
            tv_finish_count_unit.setText("人已报名");
            tv_finish_desc.setText(result.getCoach().getNick_name() + "组队，带你燃烧卡路里");
            tabLayout.setVisibility(View.GONE);
            tv_div_line1.setVisibility(View.GONE);
            ll_reward.setVisibility(View.VISIBLE);
            tv_html_details.setVisibility(View.VISIBLE);
            ll_finish_progress.setVisibility(View.GONE);
            // Reads the reward section title from the credits-exchange block, which this branch
            // requires to be present.
            tv_reward_desc.setText(result.getAward_credits_exchange().getTitle());
            // Empty or null details hide the web view, even though the line above made it visible.
            if (TextUtils.isEmpty(result.getDetails())) {
                tv_html_details.setVisibility(View.GONE);
            } else {
                tv_html_details.setVisibility(View.VISIBLE);
                // The details are loaded as raw HTML, not URL-encoded data.
                tv_html_details.loadDataWithBaseURL(null, result.getDetails(), "text/html", "utf-8", null);
            }
            // Rewards use fixed slots. Slot 1 is filled without changing its visibility, slots 2
            // and 3 are made visible only when the list is long enough, and items past the third
            // are ignored.
            for (int i = 0; i < result.getAward_credits_exchange().getItems().size(); i++) {
                if (i == 0) {
                    Helper.urlToImageView2(this, iv_reward1, result.getAward_credits_exchange().getItems().get(i).getIcon_url(), R.drawable.efefef_defult_bg);
                    tv_reward1_title.setText(result.getAward_credits_exchange().getItems().get(i).getTitle());
                    tv_reward1_point.setText("积分  " + result.getAward_credits_exchange().getItems().get(i).getCredits());
                } else if (i == 1) {
                    ll_reward2.setVisibility(View.VISIBLE);
                    Helper.urlToImageView2(this, iv_reward2, result.getAward_credits_exchange().getItems().get(i).getIcon_url(), R.drawable.efefef_defult_bg);
                    tv_reward2_title.setText(result.getAward_credits_exchange().getItems().get(i).getTitle());
                    tv_reward2_point.setText("积分  " + result.getAward_credits_exchange().getItems().get(i).getCredits());
                } else if (i == 2) {
                    ll_reward3.setVisibility(View.VISIBLE);
                    Helper.urlToImageView2(this, iv_reward3, result.getAward_credits_exchange().getItems().get(i).getIcon_url(), R.drawable.efefef_defult_bg);
                    tv_reward3_title.setText(result.getAward_credits_exchange().getItems().get(i).getTitle());
                    tv_reward3_point.setText("积分  " + result.getAward_credits_exchange().getItems().get(i).getCredits());
                }
            }
        }

        LinearLayoutManager llm = new LinearLayoutManager(TrainingPlanDetailsActivity.this);
        rv_course_plan.setLayoutManager(llm);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // The course list is rebuilt on each load. It receives the state and subscription flag so
        // the adapter can vary its rows by them.
        TrainingAdapter adapter = new TrainingAdapter(TrainingPlanDetailsActivity.this, result.getPlan_week(), result.getId(), result.getCalc_status(), result.isIs_subscribe());
        rv_course_plan.setAdapter(adapter);

        // The status row is set last, after trainDetailsData is assigned, because it also sends an
        // exposure event that reads that field.
        upDateStatesView(trainDetailsData);
    }

    /**
     * Chooses the bottom status row from subscription and calc_status. Three looks recur: a filled
     * or outlined button with 20dp/13dp margins and a 76dp bottom margin on the scroll view, a
     * flat text bar with no margins and a 50dp bottom margin, or a hidden row with no bottom
     * margin. The 76 equals 50 plus the button's 13dp top and bottom margins.
     */
    private void upDateStatesView(TrainDetailsData result) {
        if (result != null) {
            if (result.isIs_subscribe() == false) {
                // Not subscribed. While the camp is open the row shows 立即报名 (sign up now). While
                // it runs, the next-issue flag decides: 0 hides the row, 1 shows 预约成功 (reserved)
                // as plain text, and 2 offers 预约下期 (reserve next). Any other flag value leaves the
                // row as it was.
                if ("enter".equals(result.getCalc_status())) {
                    rl_status.setVisibility(View.VISIBLE);
                    tv_status.setText("立即报名");
                    tv_status.setTextColor(getResources().getColor(R.color.content));
                    tv_status.setBackground(getResources().getDrawable(R.drawable.ff3f5c_45_bg));
                    lp.setMargins((int) getResources().getDimension(R.dimen.dp_20), (int) getResources().getDimension(R.dimen.dp_13), (int) getResources().getDimension(R.dimen.dp_20), (int) getResources().getDimension(R.dimen.dp_13));
                    tv_status.setLayoutParams(lp);
                    nsv_lp.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_76));
                    nsv_camp.setLayoutParams(nsv_lp);
                } else if ("underway".equals(result.getCalc_status())) {
                    if (result.getNext_issue_subscribe_stat() == 0) {
                        rl_status.setVisibility(View.GONE);
                        nsv_lp.setMargins(0, 0, 0, 0);
                        nsv_camp.setLayoutParams(nsv_lp);
                    } else if (result.getNext_issue_subscribe_stat() == 1) {
                        rl_status.setVisibility(View.VISIBLE);
                        tv_status.setText("预约成功");
                        tv_status.setTextColor(getResources().getColor(R.color.color_FF3F5C));
                        tv_status.setBackgroundColor(getResources().getColor(R.color.content));
                        lp.setMargins(0, 0, 0, 0);
                        tv_status.setLayoutParams(lp);
                        nsv_lp.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_50));
                        nsv_camp.setLayoutParams(nsv_lp);
                    } else if (result.getNext_issue_subscribe_stat() == 2) {
                        rl_status.setVisibility(View.VISIBLE);
                        tv_status.setText("预约下期");
                        tv_status.setTextColor(getResources().getColor(R.color.content));
                        tv_status.setBackground(getResources().getDrawable(R.drawable.ff3f5c_45_bg));
                        lp.setMargins((int) getResources().getDimension(R.dimen.dp_20), (int) getResources().getDimension(R.dimen.dp_13), (int) getResources().getDimension(R.dimen.dp_20), (int) getResources().getDimension(R.dimen.dp_13));
                        tv_status.setLayoutParams(lp);
                        nsv_lp.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_76));
                        nsv_camp.setLayoutParams(nsv_lp);
                    }
                } else if ("summing".equals(result.getCalc_status()) || "out".equals(result.getCalc_status())) {
                    rl_status.setVisibility(View.VISIBLE);
                    tv_status.setText("已结束");
                    tv_status.setTextColor(getResources().getColor(R.color.color_999999));
                    tv_status.setBackgroundColor(getResources().getColor(R.color.content));
                    lp.setMargins(0, 0, 0, 0);
                    tv_status.setLayoutParams(lp);
                    nsv_lp.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_50));
                    nsv_camp.setLayoutParams(nsv_lp);
                }
            } else {
                // Subscribed. The row shows 取消报名 (cancel sign-up) as an outlined button while
                // open, nothing while running, and grey 已完成 (completed) once ended.
                if ("enter".equals(result.getCalc_status())) {
                    rl_status.setVisibility(View.VISIBLE);
                    tv_status.setText("取消报名");
                    tv_status.setTextColor(getResources().getColor(R.color.color_FF3F5C));
                    tv_status.setBackground(getResources().getDrawable(R.drawable.ff3f5c_stroke_bg));
                    lp.setMargins((int) getResources().getDimension(R.dimen.dp_20), (int) getResources().getDimension(R.dimen.dp_13), (int) getResources().getDimension(R.dimen.dp_20), (int) getResources().getDimension(R.dimen.dp_13));
                    tv_status.setLayoutParams(lp);
                    nsv_lp.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_76));
                    nsv_camp.setLayoutParams(nsv_lp);
                } else if ("underway".equals(result.getCalc_status())) {
                    rl_status.setVisibility(View.GONE);
                    nsv_lp.setMargins(0, 0, 0, 0);
                    nsv_camp.setLayoutParams(nsv_lp);
                } else if ("summing".equals(result.getCalc_status()) || "out".equals(result.getCalc_status())) {
                    rl_status.setVisibility(View.VISIBLE);
                    tv_status.setText("已完成");
                    tv_status.setTextColor(getResources().getColor(R.color.color_999999));
                    tv_status.setBackgroundColor(getResources().getColor(R.color.content));
                    lp.setMargins(0, 0, 0, 0);
                    tv_status.setLayoutParams(lp);
                    nsv_lp.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_50));
                    nsv_camp.setLayoutParams(nsv_lp);
                }
            }
        }
        // Sent on every call, including switches back to the details tab; the helper skips it when
        // no details are loaded.
        buryingPointOfView("详情页报名按钮曝光", "camp_all_view");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback when leaving the screen. On return, onResume reloads the details, which
        // sets the play URL again.
        if (player != null && player.isPlaying()) {
            player.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from the share, mall or sign-up screens shows
        // fresh state. upDateTrainView is written to run repeatedly.
        getTrainData("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Releases the player. The details, thumbnail and dialog callbacks check isDestroyed
            // before touching views.
            player.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Forwarded so the player can handle orientation changes; its landscape callback in
        // initPlayer pins the header.
        if (null != player) {
            player.onConfigurationChanged(configuration);
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; if it reports that it handled it, the activity
        // stays open.
        if (null != player && player.onBackPressed(false)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Every branch ends at the shared tracking call except the back-arrow early return, which
        // tracks before it returns.
        switch (v.getId()) {
            case R.id.iv_back:
                if (null != player && player.onBackPressed(false)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                finish();
                break;
            case R.id.iv_star:
                // The star bubble shows 每颗额外+ (each extra +) followed by the bonus credits per
                // star; showBubblePop colours its first four characters.
                showBubblePop(iv_star, "每颗额外+" + trainDetailsData.getAchievement().getBean_add_tip_credits());
                break;
            case R.id.ll_rules:
                showRulePop();
                break;
            case R.id.tv_award_rule:
                showRewardPop();
                break;

            case R.id.tv_exchange:
                BaseWebViewActivity.startFromUrl(this, WebUrlMatching.WEB_URL_MALL);
                break;
            case R.id.tv_share:
                // Opens the share page with the loaded camp's id and records both a camp click and
                // a share_click event whose type is 训练营打卡 (camp check-in).
                Intent intent = new Intent(this, TrainingPlanDetailsShareActivity.class);
                intent.putExtra("CampId", trainDetailsData.getId());
                startActivity(intent);
                HashMap<String, String> data = new HashMap<>();
                data.put("type", "训练营打卡");
                data.put("camp_title", trainDetailsData.getTitle());
                data.put("camp_id", trainDetailsData.getId() + "");
                buryingPointOfView("详情页打卡分享按钮", "camp_all_click");
                SensorsDataUtil.getInstance().trackWithPublicData("share_click", data);
                break;
            case R.id.tv_status:
                // The button's current text selects the action. The labels set in
                // upDateStatesView, subscribeNext, cancleSignUpCamp and showDialog must therefore
                // match these exactly; any other label makes the tap do nothing except tracking.
                if ("立即报名".equals(tv_status.getText().toString())) {
                    signUpCamp();
                    buryingPointOfView("详情页报名按钮", "camp_all_click");
                } else if ("预约下期".equals(tv_status.getText().toString())) {
                    subscribeNext();
                    buryingPointOfView("详情页报名按钮", "camp_all_click", "点击预约");
                } else if ("取消报名".equals(tv_status.getText().toString())) {
                    cancleSignUpCamp();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reserves the next issue. On success the row switches to the plain 预约成功 style, which no tap
     * branch matches. Failures show nothing.
     */
    private void subscribeNext() {
        APIManager.getInstance().subscribeNextCamp(id, new APICallback<Object>() {
            @Override
            public void onSucceed(int code, String message, Object result) {
                Helper.showHints(TrainingPlanDetailsActivity.this, "预约成功");
                rl_status.setVisibility(View.VISIBLE);
                tv_status.setText("预约成功");
                tv_status.setTextColor(getResources().getColor(R.color.color_FF3F5C));
                tv_status.setBackgroundColor(getResources().getColor(R.color.content));
                lp.setMargins(0, 0, 0, 0);
            }

            @Override
            public void onFailed(int code, String message, Object result) {

            }
        });
    }

    /**
     * Signs up for the camp, and showDialog decides from the reply's type what the user sees. A
     * failed request shows 网络异常 (network error).
     */
    private void signUpCamp() {
        APIManager.getInstance().signipCamp(id, new APICallback<CampSignUpResponseBean>() {
            @Override
            public void onSucceed(int code, String message, CampSignUpResponseBean result) {
                showDialog(result);
            }

            @Override
            public void onFailed(int code, String message, Object result) {
                Helper.showHints(MyApplication.getContext(), "网络异常");
            }
        });
    }

    /**
     * On success, restores the 立即报名 button and the 76dp bottom margin, the same look
     * upDateStatesView gives an unsubscribed open camp, without reloading. trainDetailsData keeps
     * its old subscription flag until the next resume.
     */
    private void cancleSignUpCamp() {
        APIManager.getInstance().cancleSignipCamp(id, new APICallback<Object>() {
            @Override
            public void onSucceed(int code, String message, Object result) {
                rl_status.setVisibility(View.VISIBLE);
                tv_status.setText("立即报名");
                tv_status.setTextColor(getResources().getColor(R.color.content));
                tv_status.setBackground(getResources().getDrawable(R.drawable.ff3f5c_45_bg));
                lp.setMargins((int) getResources().getDimension(R.dimen.dp_20), (int) getResources().getDimension(R.dimen.dp_13), (int) getResources().getDimension(R.dimen.dp_20), (int) getResources().getDimension(R.dimen.dp_13));
                tv_status.setLayoutParams(lp);
                nsv_lp.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_76));
                nsv_camp.setLayoutParams(nsv_lp);
                Helper.showHints(TrainingPlanDetailsActivity.this, "取消报名成功");
            }

            @Override
            public void onFailed(int code, String message, Object result) {
                Helper.showHints(MyApplication.getContext(), "网络异常");
            }
        });
    }

    /**
     * Returns first if the activity is gone, since dialogs need a live window. camp_sub_success
     * shows the success dialog and switches the row to the cancel button; camp_sub_fail shows the
     * purchase dialog; toast and dialog show the server text; camp_sub_clash offers to go and
     * cancel the other camp. Any other type shows nothing.
     */
    private void showDialog(CampSignUpResponseBean result) {
        if (isDestroyed()) {
            return;
        }
        if ("camp_sub_success".equals(result.getType())) {
            CampSignupSuccessDialog dialog = new CampSignupSuccessDialog(this, result);
            dialog.show();
            buryingPointOfView("详情页进群弹框曝光", "camp_all_view");
            dialog.setListener(new CampSignupSuccessDialog.OnCopyListener() {
                @Override
                public void goCopy() {
                    buryingPointOfView("详情页进群弹窗点击复制微信号", "camp_all_click");
                }

                @Override
                public void cancle() {
                    buryingPointOfView("详情页进群弹窗点击关闭", "camp_all_click");
                }
            });
            rl_status.setVisibility(View.VISIBLE);
            tv_status.setText("取消报名");
            tv_status.setTextColor(getResources().getColor(R.color.color_FF3F5C));
            tv_status.setBackground(getResources().getDrawable(R.drawable.ff3f5c_stroke_bg));
            lp.setMargins((int) getResources().getDimension(R.dimen.dp_20), (int) getResources().getDimension(R.dimen.dp_13), (int) getResources().getDimension(R.dimen.dp_20), (int) getResources().getDimension(R.dimen.dp_13));
            tv_status.setLayoutParams(lp);
            nsv_lp.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_76));
            nsv_camp.setLayoutParams(nsv_lp);
        } else if ("camp_sub_fail".equals(result.getType())) {
            CampSignupFailDialog dialog = new CampSignupFailDialog(this, result);
            dialog.show();
            buryingPointOfView("详情页购买弹框曝光", "camp_all_view");
            dialog.setListener(new CampSignupFailDialog.OnBuyListener() {
                @Override
                public void goBuy() {
                    buryingPointOfView("详情页购买弹窗点击支付", "camp_all_click");
                }

                @Override
                public void cancle() {
                    buryingPointOfView("详情页购买弹窗点击关闭", "camp_all_click");
                }
            });
        } else {
            if ("toast".equals(result.getType())) {
                // Empty content falls back to a fixed message saying a camp is already in progress
                // and sign-up is not possible.
                Helper.showHints(this, Empty.check(result.getContent()) ? "有正在进行的训练营，无法报名" : result.getContent());
            } else if ("dialog".equals(result.getType())) {
                CommonDialog dialog = new CommonDialog(this);
                dialog.setTitleVisible(false);
                dialog.setMessage(Empty.check(result.getContent()) ? "有正在进行的训练营，无法报名" : result.getContent());
                dialog.setCommit("确认");
                dialog.setCancle("取消");
                dialog.show();
                dialog.setOnclickListener(new CommonDialog.OnclickListener() {
                    @Override
                    public void onCancleClick() {
                        SensorsDataUtil.getInstance().clickCoursePlayReviewDlg(false);
                        dialog.dismiss();
                    }

                    @Override
                    public void onYesClick() {
                        dialog.dismiss();
                    }
                });
            } else if ("camp_sub_clash".equals(result.getType())) {
                CommonDialog dialog = new CommonDialog(this);
                // An empty title falls back to 已预约其他训练营 (already reserved another camp).
                dialog.setTitle(Empty.check(result.getTitle()) ? "已预约其他训练营" : result.getTitle());
                dialog.setMessage(result.getContent());
                dialog.setCommit("算了");
                // The usual button roles are swapped here. Commit reads 算了 (never mind) and only
                // closes the dialog, while cancel reads 去取消 (go cancel) and follows the action
                // carried in the reply's params.
                dialog.setCancle("去取消");
                dialog.show();
                dialog.setOnclickListener(new CommonDialog.OnclickListener() {
                    @Override
                    public void onCancleClick() {
                        dialog.dismiss();
                        try {
                            // params is a JSON string parsed into a CancleBean, whose action is
                            // handed to SchemeUtils. Any exception from parsing or routing is
                            // swallowed, leaving only the closed dialog.
                            CampSignUpResponseBean.CancleBean cancleBean = JsonUtil.getInstance().fromJson(result.getParams(), CampSignUpResponseBean.CancleBean.class);
                            SchemeUtils.skipTo(TrainingPlanDetailsActivity.this, cancleBean.getAction(), "");
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onYesClick() {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * 排行规则弹窗
     */
    private void showRulePop() {
        // Builds the 排行规则 (ranking rules) popup, anchored under the player's bottom view. Its
        // height is the window height minus dp_210 minus mScrollY: with 1920 px, dp_210 = 630 px
        // and mScrollY = -300, that gives 1920 - 630 + 300 = 1590 px, so a negative offset makes
        // it taller.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_receive_prize, null, false);
        PopupWindow popupWindow = new PopupWindow(view);
        popupWindow.setHeight((int) (getWindowManager().getDefaultDisplay().getHeight() - getResources().getDimension(R.dimen.dp_210) - mScrollY));
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // The window is dimmed to half alpha while the popup shows; the dismiss listener below
        // sets it back to 1.
        bgAlpha(0.5f);
        TextView receivePrizeText = view.findViewById(R.id.receive_prize_text);
        TextView tv_photo_cancel = view.findViewById(R.id.tv_photo_cancel);
        tv_photo_cancel.setText("排行规则");
        receivePrizeText.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The rank rules arrive as HTML and are rendered without an image getter, unlike the award
        // rules.
        receivePrizeText.setText(Html.fromHtml(trainDetailsData.getRank_rule_text()));
        View dialog_close = view.findViewById(R.id.dialog_close);
        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        popupWindow.showAsDropDown(player.getBg_bottom(),0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
    }

    /**
     * 领奖规则
     */
    private void showRewardPop() {
        // Builds the 如何领奖 (how to claim) sheet. It reuses the rule popup's layout but as a bottom
        // BaseDialog, and it does not dim the window. HTML images are loaded through
        // FrescoImageGetter, sized to the screen width.
        int gravity = Gravity.BOTTOM;
        boolean isCancel = false;
        BaseDialog dialog = new BaseDialog(this);
        dialog.config(R.layout.dialog_receive_prize, gravity, BaseDialog.AnimInType.BOTTOM, isCancel);
        TextView receivePrizeText = dialog.findViewById(R.id.receive_prize_text);
        TextView tv_photo_cancel = dialog.findViewById(R.id.tv_photo_cancel);
        tv_photo_cancel.setText("如何领奖");
        receivePrizeText.setMovementMethod(ScrollingMovementMethod.getInstance());
        receivePrizeText.setText(Html.fromHtml(trainDetailsData.getHow_to_award(), new FrescoImageGetter(receivePrizeText, false, DisplayUtils.getScreenWidth(this), TrainingPlanDetailsActivity.this), null));
        dialog.show();
        View dialog_close = dialog.findViewById(R.id.dialog_close);
        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 设置窗口背景透明度
     */
    private void bgAlpha(float bgAlpha) {
        // Dims or restores the whole activity window through its alpha attribute.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Shows a focusable bubble, 90 by 50 dp, near the anchor view.
     */
    public void showBubblePop(View view, String content) {
        View customView = LayoutInflater.from(this).inflate(R.layout.pop_camp_left_layout, null);
        PopupWindow popupWindow = new PopupWindow(customView, (int) getResources().getDimension(R.dimen.dp_90), (int) getResources().getDimension(R.dimen.dp_50), true);
        popupWindow.setContentView(customView);
        TextView tv_content = customView.findViewById(R.id.tv_content);

        SpannableString ss = new SpannableString(content);

        // colour the first four characters
        final ForegroundColorSpan fcs = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.content));
        // content must have at least four characters or setSpan throws; the star caller's fixed
        // prefix alone has five.
        ss.setSpan(fcs, 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_content.setText(ss);

        // The position comes from DisplayUtils and is then shifted 50dp left and 60dp up before
        // the bubble is shown at that absolute top-start point.
        int[] location = DisplayUtils.calculatePopWindowPos(view, customView);
        int xOff = (int) getResources().getDimension(R.dimen.dp_50);
        int yOff = (int) getResources().getDimension(R.dimen.dp_60);
        location[0] = location[0] - xOff;
        location[1] = location[1] - yOff;
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, location[0], location[1]);
    }

    public void getPermission() {
        // On API 23 and later, both storage permissions are requested under code 101 when either
        // is not granted; below 23, permissions are granted at install.
        if (Build.VERSION.SDK_INT >= 23) {
            // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            for (String str : permissions) {
                if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    // 申请权限
                    requestPermissions(permissions, 101);
                }
            }
        }
    }

    /**
     * Splits content into pieces of num characters, with a shorter last piece. With num 18 and 40
     * characters, 40 / 18 = 2, plus 1 for the remainder of 4, gives pieces [0,18), [18,36) and
     * [36,40). Text shorter than num, including empty text, comes back as one piece; exactly 18
     * characters gives one piece through the loop. content must not be null.
     */
    private List<String> getMarqueeData(String content, int num) {
        List<String> list = new ArrayList<>();
        if (content.length() < num) {
            list.add(content);
            return list;
        } else {
            int epoch = content.length() / num;
            if (content.length() % num != 0) {
                epoch = epoch + 1;
            }
            for (int i = 0, start = 0; i < epoch; i++, start += num) {
                int end = (start + num) > content.length() ? content.length() : (start + num);
                list.add(content.substring(start, end));
            }
            return list;
        }
    }

    /**
     * Tracks a camp event with the id, module label, days passed, absence count and a status
     * label, and returns without sending when no details are loaded. Unsubscribed enter, underway
     * and ended map to 立即报名, 已开始 (started) and 已结束; subscribed ones map to 报名成功 (signed up), 训练中
     * (training) and 已完成. An unknown status sends no camp_status_check.
     */
    private void buryingPointOfView(String camp_model, String eventName) {
        HashMap<String, String> data = new HashMap<>();
        if (Empty.check(trainDetailsData)) {
            return;
        }
        data.put("camp_id", trainDetailsData.getId() + "");
        data.put("camp_model", camp_model);
        data.put("camp_days", trainDetailsData.getHas_been_day() + "");
        data.put("camp_absences", trainDetailsData.getAchievement().getLesson_count() + "");
        if (!trainDetailsData.isIs_subscribe()) {
            if ("enter".equals(trainDetailsData.getCalc_status())) {
                data.put("camp_status_check", "立即报名");
            } else if ("underway".equals(trainDetailsData.getCalc_status())) {
                data.put("camp_status_check", "已开始");
            } else if ("summing".equals(trainDetailsData.getCalc_status()) || "out".equals(trainDetailsData.getCalc_status())) {
                data.put("camp_status_check", "已结束");
            }
        } else {
            if ("enter".equals(trainDetailsData.getCalc_status())) {
                data.put("camp_status_check", "报名成功");
            } else if ("underway".equals(trainDetailsData.getCalc_status())) {
                data.put("camp_status_check", "训练中");
            } else if ("summing".equals(trainDetailsData.getCalc_status()) || "out".equals(trainDetailsData.getCalc_status())) {
                data.put("camp_status_check", "已完成");
            }
        }
        SensorsDataUtil.getInstance().trackWithPublicData(eventName, data);
    }

    /**
     * Sends the same fields, but the caller supplies the status label, as the reserve-next tap
     * does with 点击预约 (clicked reserve).
     */
    private void buryingPointOfView(String camp_model, String eventName, String status) {
        HashMap<String, String> data = new HashMap<>();
        if (Empty.check(trainDetailsData)) {
            return;
        }
        data.put("camp_id", trainDetailsData.getId() + "");
        data.put("camp_model", camp_model);
        data.put("camp_days", trainDetailsData.getHas_been_day() + "");
        data.put("camp_absences", trainDetailsData.getAchievement().getLesson_count() + "");
        data.put("camp_status_check", status);
        SensorsDataUtil.getInstance().trackWithPublicData(eventName, data);
    }

    @Override
    protected void initImmersionBar() {
        // Sets dark status-bar text through ImmersionBar; the app bar listener then changes the
        // bar colour as the header expands or collapses.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

}
