/*
 * Renders the signed-in user's "mine" tab and routes its taps to other screens. initData captures
 * the cached UserProfile, finds and sizes the views, wires the clicks, paints the profile through
 * refreshUserInfo and asks MinePresenter for SF data. Server-driven cards (coupon, banners,
 * lottery, VIP center) are painted by bindSettingBean, and the label strip by onLabelDataLoaded.
 * Clicks registered through bindClick pass through onClick, which sends the user to one-key login
 * before running the stored handler. The fragment keeps userProfile and settingBean as shared
 * state that later clicks read. VipGifCallback receives the result when a server VIP center entry
 * is marked read.
 */
package com.branenex.client.views.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Priority;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelHomeTabFragment;
import com.branenex.client.models.pojo.CampSignUpResponseBean;
import com.branenex.client.models.pojo.SFData;
import com.branenex.client.models.pojo.SettingBean;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.third_party.onekeylogin.BaseOneKeyLoginActivity;
import com.branenex.client.views.RouterPortraitActivity;
import com.branenex.client.views.best_results.BestResultActivity;
import com.branenex.client.views.dialog.RegisterGiftDialog;
import com.branenex.client.views.history_training_camp.HistoryCampActivity;
import com.branenex.client.views.hot_challenge.view.ChallengeActivity;
import com.branenex.client.views.index_page.item.IndexLabelYellowViewBinder;
import com.branenex.client.views.messagecenter.bean.RedCountBean;
import com.branenex.client.views.motion_record.view.AlnoTiaActivity;
import com.branenex.client.views.my_equipment.view.MyEquipmentActivity;
import com.branenex.client.views.party.entry.PartyMineEntryView;
import com.branenex.client.views.party.lobby.PartyLobbyActivity;
import com.branenex.client.views.pay.PayActivity;
import com.branenex.client.views.playground.PlayGroundBannerView;
import com.branenex.client.views.rank.WeekRankActivity;
import com.branenex.client.views.web.BaseWebViewActivity;
import com.branenex.client.widget.PileLayout;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import app.api.ApiManager;
import app.bridge.WebUrls;
import app.callbacks.ProgressListener;
import app.launch.LoginUserListener;
import app.mine.MinePresenter;
import app.imageloader.ImageLoader2;
import com.branenex.frame.util.parser.JsonUtil;
import navigation.CourseNavigator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.util.AppConstants;
import app.util.AppUtil;
import app.util.DateUtils;
import app.util.EmptyUtils;
import app.util.FormatUtils;
import app.util.ImageUtils;
import app.util.PrefsUtils;
import app.util.SchemeRouter2;
import app.util.SensorsTracker;

/**
 * Profile tab fragment backed by MinePresenter. It also acts as the single View.OnClickListener
 * for every view registered through bindClick.
 */
@QAPMInstrumented
public class MineFragment extends BaseModelHomeTabFragment<MinePresenter> implements View.OnClickListener {

    /**
     * Handlers registered through bindClick, keyed by view. onClick looks a tapped view up here. A
     * second bindClick on the same view replaces its entry, so rebinding the setting cards swaps
     * in the handler that holds the newest SettingBean.
     */
    private HashMap<View, View.OnClickListener> clickListeners = new HashMap<>();
    private PartyMineEntryView partyEntryView;
    private ImageLoaderView presentImage;
    private PlayGroundBannerView playgroundBanner;
    private ImageLoaderView presentBannerImage;
    private RelativeLayout presentLayout;
    private ConstraintLayout vipPromoCard;
    private TextView vipHintText;
    private ImageView vipHintIcon;
    private ImageLoaderView wechatBanner;
    private TextView lotteryTitleText;
    private TextView lotterySubtitleText;
    private ImageLoaderView lotteryImage;
    private View lotteryCard;
    private TextView lotteryButtonText;

    private TextView sportGroupTitleText;
    private TextView sportGroupSubtitleText;
    private ImageLoaderView sportGroupImage;
    private View sportGroupCard;
    private TextView sportGroupButtonText;

    private TextView newUserLotteryTitleText;
    private TextView newUserLotterySubtitleText;
    private TextView newUserLotteryDescriptionText;
    private ImageLoaderView newUserLotteryImage;
    private View newUserLotteryCard;
    private TextView newUserLotteryButtonText;

    private RelativeLayout rankEntry;
    private UserProfile userProfile;
    private ImageView settingsButton;
    private TextView nicknameText;
    private ImageView messageButton;
    private ImageLoaderView avatarImage;
    private ImageLoaderView blurredAvatarImage;
    private View toolbarBackground;
    private ImageView partyLobbyIcon;

    private ConstraintLayout alnoTiaEntry;
    private AppBarLayout appBar;
    private RelativeLayout medalsEntry;
    private View richmanEntry;
    private View discountEntry;
    private TextView medalCountText;

    private TextView hiddenTextA;
    private TextView hiddenTextB;

    private View vipCard;
    private TextView vipTitleText;
    private TextView nicknameTitleText;
    private TextView vipSubtitleText;
    private TextView vipActionText;

    private PileLayout avatarPileLayout;
    private TextView rankText;
    private TextView dayCountText;
    private TextView totalMinutesText;

    private TextView totalTimesText;
    private ImageView copyIdIcon;
    private TextView userIdText;

    private TextView unreadBadgeText;
    private ImageLoaderView couponIconImage;
    private TextView couponText;
    private TextView couponBadgeText;
    private ProgressListener tabCallback;

    private SettingBean settingBean;

    private LinearLayout communityEntry;
    private LinearLayout partyEntry;
    private LinearLayout challengeEntry;
    private LinearLayout historyCampEntry;
    private LinearLayout bestResultEntry;
    private LinearLayout goalSettingEntry;
    private LinearLayout helpEntry;
    private TextView totalDaysText;
    private View equipmentEntry;
    private RelativeLayout shareEntry;
    private ViewGroup collapsedGroup;
    private ViewGroup phoneBoundGroup;
    private ViewGroup loginPromptGroup;
    private ViewGroup collapsedTitleGroup;
    private View vipCenterPlaceholder;
    private View vipCenterCard;
    private ImageLoaderView vipCenterImage;


    /**
     * GradientDrawables for the coupon badge, keyed by Arrays.toString of the parsed colour ints,
     * so a repeated colour list reuses one drawable.
     */
    private HashMap<String, GradientDrawable> gradientCache = new HashMap<>();
    private IndexLabelYellowViewBinder.ItemBinder labelItemBinder;
    /**
     * Binds one LabelYellow into labelItemBinder. Its close action tags the item view, and
     * onLabelDataLoaded keeps a tagged item hidden.
     */
    private IndexLabelYellowViewBinder labelYellowBinder;

    /**
     * Fade animation loaded in initViews and started on the present banner image.
     */
    private Animation fadeAnimation;

    /**
     * Shows the party entry only when three things hold: the bean has partySocial data, its
     * activity switch is on, and ApiManager holds a user id that is neither empty nor "0".
     * Otherwise, including a null bean, the entry is hidden.
     */
    private void updatePartyEntry(SettingBean bean) {
        if (partyEntryView == null) {
            return;
        }
        SettingBean.PartySocialBean partySocial = bean == null ? null : bean.getPartySocial();
        String userId = ApiManager.getInstance().getUserId();
        boolean hasUserId = !TextUtils.isEmpty(userId) && !"0".equals(userId);
        if (partySocial != null && partySocial.isActivitySwitch() && hasUserId) {
            partyEntryView.setVisibility(View.VISIBLE);
            partyEntryView.bindSocialData(partySocial);
        } else {
            partyEntryView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after a one-key login started from this fragment. It rereads the profile from
     * ApiManager rather than using the passed RespLoginUser, then repaints the header.
     */
    private LoginUserListener loginCallback = new LoginUserListener() {
        @Override
        public void onUserLoaded(RespLoginUser user) {
            userProfile = ApiManager.getInstance().getUserProfile();
            refreshUserInfo();
        }
    };
    /**
     * Registers a handler that runs only after onClick's login check, by pointing the view's
     * listener at this fragment.
     */
    private void bindClick(View view, View.OnClickListener listener) {
        clickListeners.put(view, listener);
        view.setOnClickListener(this);
    }

    /**
     * 复制文本内容到系统剪切板
     *
     * @param content
     * @return 复制成功返回true，反之false
     */
    public static boolean copyToClipboard(String content) {
        // Any exception while getting the clipboard service, setting the clip or showing the toast
        // is caught here, and the method returns false. The toast appears only after the clip is
        // set.
        boolean ret = false;
        try {
            ClipboardManager clipboardManager = (ClipboardManager) MyApplication.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", content);
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(MyApplication.getAppContext(), "已复制：" + content, Toast.LENGTH_SHORT).show();
            ret = true;
        } catch (Exception e) {
        }
        return ret;
    }
    /**
     * Must run after initViews, because every field used here is assigned there. Handlers set
     * straight on a view run with no login check. Handlers passed through bindClick wait until
     * onClick confirms the user needs no login.
     */
    private void bindClickListeners() {
        settingsButton.setOnClickListener(this::openSettings);
        rankEntry.setOnClickListener(this::openWeekRank);
        messageButton.setOnClickListener(this::openMessages);
        partyLobbyIcon.setOnClickListener(this::openPartyLobby);
        bindClick(shareEntry, this::shareProfile);
        equipmentEntry.setOnClickListener(this::openEquipment);
        bindClick(favoriteEntry, this::openFavorites);
        bindClick(richmanEntry, this::openHelpWeb);
        bindClick(presentLayout, this::openNewUserBenefit);
        presentLayout.setOnClickListener(this);
        alnoTiaEntry.setOnClickListener(this::openAlnoTia);
        medalsEntry.setOnClickListener(this::openMedals);
        partyEntryView.setOnClickListener(this::openPartyLobbyFromEntry);
        bindClick(communityEntry, this::openCampaignWeb);
        communityEntry.setOnClickListener(this);
        vipCenterPlaceholder.setOnClickListener(this::openPayPage);
        bindClick(partyEntry, this::openHistoryCamp);
        bindClick(challengeEntry, this::openChallenge);
        bindClick(historyCampEntry, this::openBestResult);
        discountEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                CurrentDiscountActivity.start(getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        bindClick(bestResultEntry, this::openBestResultEntry);
        bindClick(goalSettingEntry, this::openGoalSetting);

        helpEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                BaseWebViewActivity.startWithUrl(requireActivity(), ApiManager.helpUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        // Both text views stay hidden for the fragment's lifetime; nothing else here changes their
        // visibility.
        hiddenTextA.setVisibility(View.GONE);
        hiddenTextB.setVisibility(View.GONE);

        // The collapsing header's fades are driven from the app bar scroll offset; see
        // onAppBarOffsetChanged.
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);

        loginPromptGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // Login starts only when the host is a BaseOneKeyLoginActivity; under any other
                // host the tap does nothing beyond tracking.
                if (requireActivity() instanceof BaseOneKeyLoginActivity) {
                    BaseOneKeyLoginActivity activity = (BaseOneKeyLoginActivity) requireActivity();
                    activity.startOneKeyLogin("我的页面登录按钮", loginCallback);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        copyIdIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // Nothing is copied before a profile is loaded; the numeric id is copied as its
                // decimal string.
                if (userProfile != null) {
                    copyToClipboard(String.valueOf(userProfile.getId()));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Looks up every view and sets the sizes that depend on screen width, so it must run before
     * bindClickListeners and refreshUserInfo. The label binder's close callback tags the item view
     * with 1; onLabelDataLoaded treats any tag as "keep hidden" while this view exists.
     */
    private void initViews() {

        labelItemBinder = new IndexLabelYellowViewBinder.ItemBinder(findView(R.id.label_layout));
        labelYellowBinder = new IndexLabelYellowViewBinder(new IndexLabelYellowViewBinder.LabelClickListener() {
            @Override
            public void onAction(String action) {

                SchemeRouter2.skipTo(requireContext(), action ,"我的小黄条");
            }

            @Override
            public void onClose() {
                labelItemBinder.itemView.setVisibility(View.GONE);
                labelItemBinder.itemView.setTag(1); //本次启动不再显示
            }
        });

        partyLobbyIcon = (ImageView) findView(R.id.day_card);
        newUserLotteryCard = findView(R.id.privilege_card);
        sportGroupCard = findView(R.id.sport_group_card);
        sportGroupImage = (ImageLoaderView) findView(R.id.sport_group_icon);
        newUserLotteryImage = (ImageLoaderView) findView(R.id.privilege_icon);
        lotteryImage = (ImageLoaderView) findView(R.id.lottery_icon);
        lotteryTitleText = (TextView) findView(R.id.lottery_title);
        sportGroupTitleText = (TextView) findView(R.id.sport_group_title);
        newUserLotterySubtitleText = (TextView) findView(R.id.privilege_subtitle);
        newUserLotteryTitleText = (TextView) findView(R.id.privilege_title);
        lotterySubtitleText = (TextView) findView(R.id.lottery_subtitle);
        sportGroupSubtitleText = (TextView) findView(R.id.sport_group_subtitle);
        newUserLotteryDescriptionText = (TextView) findView(R.id.privilege_description);
        lotteryButtonText = (TextView) findView(R.id.lottery_button);
        sportGroupButtonText = (TextView) findView(R.id.sport_group_button);
        newUserLotteryButtonText = (TextView) findView(R.id.privilege_button);
        appBar = (AppBarLayout) findView(R.id.app_bar);
        blurredAvatarImage = (ImageLoaderView) findView(R.id.avatar_blur);
        nicknameText = (TextView) findView(R.id.nickname);
        toolbarBackground = findView(R.id.collapsing_toolbar_layout);
        settingsButton = (ImageView) findView(R.id.settings);
        messageButton = (ImageView) findView(R.id.message);
        shareEntry = (RelativeLayout) findView(R.id.share_layout);
        avatarImage = (ImageLoaderView) findView(R.id.avatar);
        nicknameTitleText = (TextView) findView(R.id.nickname_title);
        dayCountText = (TextView) findView(R.id.day_count);
        medalCountText = (TextView) findView(R.id.medal_count);
        vipTitleText = (TextView) findView(R.id.vip_title);
        vipCard = findView(R.id.vip_card);
        vipPromoCard = (ConstraintLayout) findView(R.id.discount_card);
        vipHintText = (TextView) findView(R.id.vip_card_hint);
        vipActionText = (TextView) findView(R.id.vip_action);
        vipHintIcon = (ImageView) findView(R.id.vip_card_hint_arrow);
        vipCenterPlaceholder = findView(R.id.vip_promo_round);
        vipSubtitleText = (TextView) findView(R.id.vip_subtitle);
        couponText = (TextView) findView(R.id.coupon_text);
        wechatBanner = (ImageLoaderView) findView(R.id.wechat_banner);
        rankEntry = (RelativeLayout) findView(R.id.week_rank_entry);
        rankText = (TextView) findView(R.id.rank_text);
        avatarPileLayout = (PileLayout) findView(R.id.avatar_pile);
        equipmentEntry = findView(R.id.equipment);
        richmanEntry = findView(R.id.richman);
        lotteryCard = findView(R.id.lottery_card);
        favoriteEntry = findView(R.id.favorites);
        discountEntry = findView(R.id.discount);
        presentLayout = (RelativeLayout)  findView(R.id.present_layout);
        presentBannerImage = (ImageLoaderView) findView(R.id.present_banner);
        presentImage = (ImageLoaderView) findView(R.id.present_image);
        totalMinutesText = (TextView) findView(R.id.total_minutes);
        totalTimesText = (TextView) findView(R.id.total_times);
        alnoTiaEntry = (ConstraintLayout) findView(R.id.motion_record_layout);
        communityEntry = (LinearLayout) findView(R.id.campaign);
        partyEntry = (LinearLayout) findView(R.id.party_entry);
        challengeEntry = (LinearLayout) findView(R.id.challenge_entry);
        historyCampEntry = (LinearLayout) findView(R.id.history_camp_entry);
        bestResultEntry = (LinearLayout) findView(R.id.best_result_entry);
        goalSettingEntry = (LinearLayout) findView(R.id.goal_setting_entry);
        helpEntry = (LinearLayout) findView(R.id.help_entry);
        unreadBadgeText = (TextView) findView(R.id.new_msg);
        medalsEntry = (RelativeLayout) findView(R.id.medals_entry);
        playgroundBanner = (PlayGroundBannerView) findView(R.id.pg_view);
        partyEntryView = (PartyMineEntryView) findView(R.id.party_entry_view);
        totalDaysText = (TextView) findView(R.id.total_days);
        hiddenTextA = (TextView) findView(R.id.hidden_text_a);
        hiddenTextB = (TextView) findView(R.id.hidden_text_b);
        int screenWidth = ImageUtils.getScreenWidthWithContext(getContext());
        couponIconImage = (ImageLoaderView) findView(R.id.coupon_img);
        couponBadgeText = (TextView) findView(R.id.coupon_badge);
        partyLobbyIcon = (ImageView) findView(R.id.day_card);
        copyIdIcon = (ImageView) findView(R.id.copy_button);
        userIdText = (TextView) findView(R.id.user_id);
        collapsedGroup = (ViewGroup) findView(R.id.collapsed_content);
        phoneBoundGroup = (ViewGroup) findView(R.id.expanded_content);
        loginPromptGroup = (ViewGroup) findView(R.id.expanded_content_not_login);
        collapsedTitleGroup = (ViewGroup) findView(R.id.collapsed_title_container);
        vipCenterCard = findView(R.id.vip_center);
        vipCenterImage = (ImageLoaderView) findView(R.id.vip_img);

        // Offsets the coupon badge and icon to an eighth of the screen width plus 3 dp. For
        // example, at 1080 px wide and 3 px per dp, that is 135 + 9 = 144 px from the left.
        int translation = (int) (screenWidth / 4.0 / 2.0 + ImageUtils.dpToPxWithContext(getContext(), 3));
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) couponBadgeText.getLayoutParams();
        params.leftMargin = translation;
        ((ConstraintLayout.LayoutParams) couponIconImage.getLayoutParams()).leftMargin = translation;
        ViewGroup.LayoutParams bannerParams = playgroundBanner.getLayoutParams();
        // Keeps the playground banner at a 694:219 ratio across the width left after 28 dp. At
        // 1080 px and 3 px per dp: (1080 − 84) / 694 × 219 ≈ 314 px tall.
        bannerParams.height = (int)((screenWidth - ImageUtils.dpToPxWithContext(getContext(), 28)) / 694d* 219d);
        fadeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_fade_out);
        presentBannerImage.startAnimation(fadeAnimation);
        // The party lobby icon starts hidden, and no code shown here makes it visible again.
        partyLobbyIcon.setVisibility(View.GONE);

    }

    /**
     * Shows or hides the VIP hint text and its arrow together, so the two never get out of step.
     */
    private void setVipHintVisible(boolean visible) {
        if (visible) {
            vipHintText.setVisibility(View.VISIBLE);
            vipHintIcon.setVisibility(View.VISIBLE);
        } else {
            vipHintText.setVisibility(View.GONE);
            vipHintIcon.setVisibility(View.GONE);
        }
    }

    @SensorsDataInstrumented
    private void openSettings(View it) {

        SettingsActivity.start(getContext());
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    @SensorsDataInstrumented
    private void openWeekRank(View it) {

        WeekRankActivity.start(getContext());
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    @SensorsDataInstrumented
    private void openMedals(View it) {

        MedalsPreviewActivity.launch(getContext());
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    @SensorsDataInstrumented
    private void openPartyLobbyFromEntry(View it) {

        SensorsTracker.getInstance().trackSocialPartyClickAgain("my_page_entry");
        startActivity(new Intent(requireContext(), PartyLobbyActivity.class));
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    @SensorsDataInstrumented
    private void openCampaignWeb(View it) {

        BaseWebViewActivity.startWithUrl(getContext(), WebUrls.baseUrl);
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    /**
     * Clears the "isShowMinePayHint" preference before opening the pay page. Later bindSettingBean
     * calls then keep the hint hidden, and this call hides it at once.
     */
    @SensorsDataInstrumented
    private void openPayPage(View it) {

        PrefsUtils.put(getActivity(), "isShowMinePayHint", false);
        PayActivity.start(getContext(), "我的页面");
        setVipHintVisible(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    /**
     * When the settings report parties as "finished", stores last_party_state = 1, which pairs
     * with bindSettingBean storing 0 for "waiting". Then it opens the WebUrls.termsUrl page. It
     * runs through bindClick, so it is login-gated.
     */
    @SensorsDataInstrumented
    private void openHistoryCamp(View it) {

        if (settingBean != null && settingBean.parties != null) {
            if ("finished".equals(settingBean.parties.status)) {
                PrefsUtils.put(getContext(), "last_party_state", 1);
            }
        }
        BaseWebViewActivity.startWithParams(getContext(), WebUrls.termsUrl, WebUrls.termsUrl, "");
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    /**
     * Opens HistoryCampActivity with argument 2; login-gated through bindClick.
     */
    @SensorsDataInstrumented
    private void openChallenge(View it) {

        HistoryCampActivity.start(getContext(), 2);
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    /**
     * Opens ChallengeActivity with argument 2; login-gated through bindClick.
     */
    @SensorsDataInstrumented
    private void openBestResult(View it) {

        ChallengeActivity.start(getContext(), 2);
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    @SensorsDataInstrumented
    private void openBestResultEntry(View it) {

        BestResultActivity.start(getContext());
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    /**
     * Passes the goal and actual figures from the profile statistics, using 0 for both when the
     * profile or its statistics are absent.
     */
    @SensorsDataInstrumented
    private void openGoalSetting(View it) {

        GoalSettingActivity.launch(getContext(), userProfile == null || userProfile.getStatistics() == null ? 0 : userProfile.getStatistics().getGoal(), userProfile == null || userProfile.getStatistics() == null ? 0 : userProfile.getStatistics().getActual());
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    /**
     * After opening the message center, reports a zero count to the tab callback when
     * AppConstants.needRefreshTab is set, so the tab indicator is reset.
     */
    @SensorsDataInstrumented
    private void openMessages(View it) {

        CourseNavigator.openMessageCenter(getContext());
        if (AppConstants.needRefreshTab && tabCallback != null) {
            tabCallback.onProgress(0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    /**
     * Turns the scroll offset into a collapse fraction: |offset| divided by the toolbar
     * background's measured height, capped at 1. For example, height 400 and offset −100 give
     * alpha 0.25 and expandedAlpha 0.75. The collapsed group becomes VISIBLE because 0.75 > 0.6,
     * while the title group's visibility stays as it was, since 0.25 is neither 0 nor above 0.6.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int absOffset = Math.abs(verticalOffset);
        float headerHeight = toolbarBackground.getMeasuredHeight();

        float alpha = 0;
        if (absOffset < 0) {
            alpha = 0;
        } else if (absOffset <= headerHeight) {
            alpha = absOffset / headerHeight;
        } else {
            alpha = 1;
        }


        toolbarBackground.setAlpha(alpha);
        float expandedAlpha = 1 - alpha;
        // Visibility changes only at the ends of the range: GONE at exactly 0, and VISIBLE above
        // 0.6. Between those, the last visibility stays and only the alpha changes, which stops
        // the views from flickering in and out.
        if (expandedAlpha == 0){
            collapsedGroup.setVisibility(View.GONE);
        }else if (expandedAlpha > .6f){
            collapsedGroup.setVisibility(View.VISIBLE);
        }
        if (alpha == 0){
            collapsedTitleGroup.setVisibility(View.INVISIBLE);
        }else if (alpha > .6f){
            collapsedTitleGroup.setVisibility(View.VISIBLE);
        }
        collapsedTitleGroup.setAlpha(alpha);
        collapsedGroup.setAlpha(expandedAlpha);
    }

    @SensorsDataInstrumented
    private void openPartyLobby(View it) {

        startActivity(new Intent(requireContext(), PartyLobbyActivity.class));
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    /**
     * Opens the profile share screen for the current user with source "4", and tracks it. It does
     * nothing before a profile is loaded. Registered through bindClick, so it is login-gated.
     */
    @SensorsDataInstrumented
    private void shareProfile(View it) {

        if (userProfile != null) {
            SensorsTracker.getInstance().trackPortraitClick("4");
            CourseNavigator.openProfileShare(getContext(),String.valueOf(userProfile.getId()),"4");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    @SensorsDataInstrumented
    private void openEquipment(View it) {

        MyEquipmentActivity.start(getContext());
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    /**
     * Favorites entry, registered through bindClick; its handler below opens the favorite feed for
     * the current user id.
     */
    private View favoriteEntry;
    @SensorsDataInstrumented
    private void openFavorites(View it) {

        if (userProfile != null) {
            RouterPortraitActivity.start(getContext(), "fragment_favorite_feed", String.valueOf(userProfile.getId()));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    @SensorsDataInstrumented
    private void openHelpWeb(View it) {

        BaseWebViewActivity.startWithUrl(getActivity(), WebUrls.pointBalanceUrl);
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    /**
     * Login-gated. When the settings carry a present, it shows the register gift dialog and tracks
     * the operating-position click. Otherwise it opens ApiManager.richmanUrl in a web view and
     * tracks a richman click from this page.
     */
    @SensorsDataInstrumented
    private void openNewUserBenefit(View it) {

        if (settingBean != null && settingBean.getPresent() != null) {
            RegisterGiftDialog.showGift(activity, settingBean.getPresent());
            HashMap<String, Object> keyValue = new HashMap<>();
            keyValue.put("channel", "APP banner");
            keyValue.put("title", "领取新用户福利入口");
            keyValue.put("type", "其他");
            SensorsTracker.getInstance().trackMap("click_operating_position", keyValue);

        } else {
            BaseWebViewActivity.startWithAction(getContext(), ApiManager.richmanUrl);
            HashMap<String, Object> keyValue = new HashMap<>();
            keyValue.put("channel", "我的页面");
            SensorsTracker.getInstance().trackMap("click_richman", keyValue);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }


    @SensorsDataInstrumented
    private void openAlnoTia(View it) {

        AlnoTiaActivity.launch(getContext());//运动记录
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    /**
     * Attached only in bindSettingBean when getWechat() is non-null, so the schema read here comes
     * from that same bean.
     */
    @SensorsDataInstrumented
    private void openWechat(View it) {

        SchemeRouter2.skipTo(getContext(), settingBean.getWechat().getSchema(), "");
        SensorsTracker.getInstance().trackWechatBannerClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    /**
     * Each of these three openers receives the SettingBean that was current when its card was
     * bound and follows that item's action through SchemeRouter2.
     */
    @SensorsDataInstrumented
    private void openLottery(SettingBean dataBean, View it) {

        SchemeRouter2.skipTo(getContext(), dataBean.getLottery().getAction(), "");
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    @SensorsDataInstrumented
    private void openSportGroup(SettingBean dataBean, View it) {

        SchemeRouter2.skipTo(getContext(), dataBean.getSportGroup().getAction(), "");
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    @SensorsDataInstrumented
    private void openNewUserLottery(SettingBean dataBean, View it) {

        SchemeRouter2.skipTo(getContext(), dataBean.getNewUserLottery().getAction(), "");
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    /**
     * Routes to the entry's scheme. The mark-read request uses the entry id, and its result goes
     * to VipGifCallback, which ignores success and failure bodies.
     */
    @SensorsDataInstrumented
    private void openVipCenter(SettingBean.VipCenterGif vipCenter, boolean isExpired, View it) {

        SchemeRouter2.skipTo(requireContext(), vipCenter.getScheme(), "我的页面");
        if (isExpired) {
            ApiManager.getInstance().markSystemMessageRead(vipCenter.getId(), new VipGifCallback(this));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    /**
     * After passing the data to updateSfData, hides the label when there are no items. It also
     * keeps the label hidden once the user has closed it, which the view tag records. Otherwise it
     * binds only the first item of type "label_yellow", parsing its params JSON into a
     * LabelYellow. When no item has that type, the label's visibility stays as it was.
     */
    public void onLabelDataLoaded(SFData sfData) {
        updateSfData(sfData);
        if (sfData == null || sfData.getItems() == null || sfData.getItems().isEmpty()) {
            labelItemBinder.itemView.setVisibility(View.GONE);
        }else {
            if (labelItemBinder.itemView.getTag() != null){
                labelItemBinder.itemView.setVisibility(View.GONE);
                return;
            }
            for (int i = 0; i < sfData.getItems().size(); i++) {
                if ("label_yellow".equals(sfData.getItems().get(i).getType())){
                    labelItemBinder.itemView.setVisibility(View.VISIBLE);
                    CampSignUpResponseBean.LabelYellow labelYellow = JsonUtil.getInstance().fromJson(sfData.getItems().get(i).getParams(), CampSignUpResponseBean.LabelYellow.class);
                    labelYellowBinder.bindItem(labelItemBinder, labelYellow);
                    break;
                }
            }
        }
    }

    /**
     * Widens the coupon text to fit: when the measured width plus 12 dp exceeds a quarter of the
     * screen, the width becomes the text width plus 24 dp; otherwise a quarter of the screen plus
     * 1. At 1080 px and 3 px per dp, text 200 px wide gives 236 ≤ 270, so the width is 271. Text
     * 250 px wide gives 286 > 270, so the width is 250 + 72 = 322.
     */
    public void setCouponText(Spanned text) {

        float width = couponText.getPaint().measureText(text, 0, text.length());
        int screenWidth = ImageUtils.getScreenWidthWithContext(discountEntry.getContext());
        ViewGroup.LayoutParams layoutParams = couponText.getLayoutParams();
        if (width + ImageUtils.dpToPxWithContext(discountEntry.getContext(), 12) >  screenWidth / 4f) {
            layoutParams.width = (int)(width + ImageUtils.dpToPxWithContext(discountEntry.getContext(), 24));
        }else {
            layoutParams.width = (int) (screenWidth / 4f) + 1;
        }
        couponText.setText(text);
    }

    /**
     * Picks one of three badge states. With no image and no text, both views are hidden. An image
     * URL takes precedence over text and shows the icon alone. Otherwise the text badge shows,
     * with an optional gradient background built from valueColor.
     */
    public void setCouponBadge(String imageUrl, String subscript, List<String> valueColor) {

        if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(subscript)) {
            couponBadgeText.setVisibility(View.GONE);
            couponIconImage.setVisibility(View.GONE);
        }else if (!TextUtils.isEmpty(imageUrl)) {
            couponIconImage.setVisibility(View.VISIBLE);
            ImageLoader2.with(MyApplication.getApp()).load(imageUrl).setPriority(Priority.NORMAL).into(couponIconImage);
            couponBadgeText.setVisibility(View.GONE);
        }else {

            couponIconImage.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(subscript)) {
                couponBadgeText.setVisibility(View.VISIBLE);
                couponBadgeText.setText(subscript);
                if (valueColor != null && !valueColor.isEmpty()) {

                    try {

                        int[] colors = new int[valueColor.size()];

                        // Fills the colours in reverse list order. For ["red","green","blue"],
                        // colours[0] is blue and colours[2] is red.
                        for (int i = valueColor.size() - 1; i >= 0; i--) {
                            colors[colors.length - i - 1] = Color.parseColor(valueColor.get(i));
                        }

                        // The cache key is the int array's string form, so equal colour lists map
                        // to one cached drawable.
                        GradientDrawable sd = gradientCache.get(Arrays.toString(colors));

                        if (sd == null) {
                            sd = new GradientDrawable();
                            sd.setGradientType(GradientDrawable.LINEAR_GRADIENT);//线性渐变
                            sd.setUseLevel(true);
                            sd.setColors(colors);
                            sd.setOrientation(GradientDrawable.Orientation.BR_TL);//渐变方向
                            //四个角的半径 左上、右上、右下、左下

                            float dimension = MyApplication.getAppContext().getResources().getDimension(R.dimen.dp_8);
                            float quarterRadius = dimension / 4;

                            // Radii go in pairs in the order top-left, top-right, bottom-right,
                            // bottom-left. The first three corners use the full 8 dp dimension and
                            // bottom-left uses a quarter of it.
                            sd.setCornerRadii(new float[]{dimension, dimension, dimension, dimension, dimension, dimension, quarterRadius, quarterRadius});
                            gradientCache.put(Arrays.toString(colors), sd);
                        }

                        sd.setColors(colors);

                        couponBadgeText.setBackground(sd);

                    }catch (Exception e) {
                        // If Color.parseColor rejects any entry, the whole badge is hidden rather
                        // than shown without a background.
                        couponBadgeText.setVisibility(View.GONE);
                    }

                }
            }else {
                couponBadgeText.setVisibility(View.GONE);
            }

        }

    }


    /**
     * Receives badge counts from updateUnreadCount and the reset in openMessages; while it is
     * null, those counts are dropped.
     */
    public void setTabCallback(ProgressListener callback) {
        this.tabCallback = callback;
    }

    /**
     * A null bean is ignored, so every card keeps its previous state. Otherwise the bean is stored
     * for later click handlers, and each section is shown or hidden from its own field. Cards
     * bound through bindClick replace their earlier handler, so a tap always uses the newest bean.
     */
    public void bindSettingBean(SettingBean settingBean) {

        if (settingBean != null) {
            this.settingBean = settingBean;
            // Records last_party_state = 0 when parties are "waiting"; openHistoryCamp sets 1 when
            // they are "finished".
            if (this.settingBean.parties != null) {
                switch (settingBean.parties.status) {
                    case "waiting" :
                        PrefsUtils.put(getContext(), "last_party_state", 0);
                        break;
                }
            }


            // Without a couponOperation, the coupon text and badge keep whatever an earlier bind
            // left on them.
            if (settingBean.getCouponOperation() != null) {

                if (!TextUtils.isEmpty(settingBean.getCouponOperation().getWording())) {
                    couponText.setVisibility(View.VISIBLE);
                    setCouponText(Html.fromHtml(settingBean.getCouponOperation().getWording()));
                }else {
                    couponText.setVisibility(View.GONE);
                    couponText.setText("");
                }

                // A subscript of type "icon" carries an image URL, and any other type carries
                // badge text. Neither call passes colours, so the badge gets no gradient from this
                // path.
                if (settingBean.getCouponOperation().getSubscript() != null) {

                    if ("icon".equals(settingBean.getCouponOperation().getSubscript().getType())) {
                        setCouponBadge(settingBean.getCouponOperation().getSubscript().getValue(), null, null);
                    }else {
                        setCouponBadge(null, settingBean.getCouponOperation().getSubscript().getValue(), null);
                    }
                }else {
                    couponIconImage.setVisibility(View.GONE);
                    couponBadgeText.setVisibility(View.GONE);
                }

            }

            if (this.settingBean.getWechat() != null) {
                wechatBanner.setVisibility(View.VISIBLE);
                AppUtil.loadImage(getContext(), wechatBanner, this.settingBean.getWechat().getBanner(), 0);
                wechatBanner.setOnClickListener(this::openWechat);
            } else {
                wechatBanner.setVisibility(View.GONE);
            }


            if (settingBean.getPlayground() != null) {
                playgroundBanner.setVisibility(View.VISIBLE);
                playgroundBanner.setBannerData(this.settingBean.getPlayground().getTitle(), this.settingBean.getPlayground(), 1);
            } else {
                playgroundBanner.setVisibility(View.GONE);
            }

            updatePartyEntry(settingBean);

            // With a present, the remote banner image and the present_banner drawable are shown.
            // Without one, the layout is hidden but its images are still reset to the default
            // drawables.
            if (settingBean.getPresent() != null) {
                presentLayout.setVisibility(View.VISIBLE);
                ImageLoader2.with(activity).load(settingBean.getPresent().getImageBanner()).setPriority(Priority.NORMAL).into(presentImage);
                presentBannerImage.setImageResource(R.drawable.present_banner);
            } else {
                presentLayout.setVisibility(View.GONE);
                presentImage.setImageResource(R.drawable.present);
                presentBannerImage.setImageResource(R.drawable.normal_present_banner);
            }

            // The hint shows only when the server sends a non-empty vipHint and the
            // "isShowMinePayHint" preference, which defaults to true, has not been cleared by
            // openPayPage.
            boolean canDisplayPayerHint = (boolean) PrefsUtils.get(getActivity(), "isShowMinePayHint", true);
            vipHintText.setText(this.settingBean.getVipHint());
            setVipHintVisible(FormatUtils.isNotEmpty(this.settingBean.getVipHint()) && canDisplayPayerHint);

            // 配置抽奖区域
            if (settingBean.getLottery() != null) {
                lotteryCard.setVisibility(View.VISIBLE);
                lotteryTitleText.setText(settingBean.getLottery().getTitle());
                lotterySubtitleText.setText(settingBean.getLottery().getSubtitle());
                AppUtil.loadImage(getContext(), lotteryImage, settingBean.getLottery().getImage(), 0);
                lotteryButtonText.setText(settingBean.getLottery().getButton());
                // The lottery, sport-group and new-user cards bind their buttons through
                // bindClick, so each tap is login-gated and routes to that card's action.
                bindClick(lotteryButtonText, (v) -> openLottery(settingBean, v));
            } else {
                lotteryCard.setVisibility(View.GONE);
            }

            // 配置运动交流区域
            if (settingBean.getSportGroup() != null) {
                sportGroupCard.setVisibility(View.VISIBLE);
                sportGroupTitleText.setText(settingBean.getSportGroup().getTitle());
                sportGroupSubtitleText.setText(settingBean.getSportGroup().getSubtitle());
                AppUtil.loadImage(getContext(), sportGroupImage, settingBean.getSportGroup().getImage(), 0);
                sportGroupButtonText.setText(settingBean.getSportGroup().getButton());
                bindClick(sportGroupButtonText, (v) -> openSportGroup(settingBean, v));
            } else {
                sportGroupCard.setVisibility(View.GONE);
            }

            // 配置新用户服务区域
            if (settingBean.getNewUserLottery() != null) {
                newUserLotteryCard.setVisibility(View.VISIBLE);
                newUserLotteryTitleText.setText(settingBean.getNewUserLottery().getTitle());
                newUserLotterySubtitleText.setText(settingBean.getNewUserLottery().getSubtitle());
                newUserLotteryDescriptionText.setText(settingBean.getNewUserLottery().getDescription());
                AppUtil.loadImage(getContext(), newUserLotteryImage, settingBean.getNewUserLottery().getImage(), 0);
                newUserLotteryButtonText.setText(settingBean.getNewUserLottery().getButton());
                bindClick(newUserLotteryButtonText, (v) -> openNewUserLottery(settingBean, v));
            } else {
                newUserLotteryCard.setVisibility(View.GONE);
            }


            // A server-provided vip center entry is marked read on click; the default entry is not
            SettingBean.VipCenterGif vipCenter = settingBean.getVipCenter();
            boolean isExpired = true;
            // The fallback entry is built only for a user whose statistics say they are not a
            // member, or whose vip_type is "free", and only when a default image is configured.
            // Its empty id and isExpired = false mean no mark-read request is sent on tap.
            if (vipCenter == null) {
                if (userProfile != null
                        && userProfile.getStatistics() != null
                        && (!userProfile.getStatistics().isIsMember() || userProfile.getStatistics().getVip_type().equals("free"))
                        && settingBean.getVipCenterDefaultImage() != null && !settingBean.getVipCenterDefaultImage().isEmpty()
                ) {
                    vipCenter = new SettingBean.VipCenterGif();
                    vipCenter.setId("");
                    vipCenter.setImage(settingBean.getVipCenterDefaultImage());
                    vipCenter.setScheme("spax://payment");
                }
                isExpired = false;
            }
            // When any entry exists, the VIP center card replaces the round placeholder, which
            // opens the pay page. Without one, the placeholder shows instead.
            if (vipCenter != null) {

                vipCenterCard.setVisibility(View.VISIBLE);
                vipCenterPlaceholder.setVisibility(View.GONE);

                ImageLoader2.with(MyApplication.getAppContext()).load(vipCenter.getImage()).setPriority(Priority.NORMAL).into(vipCenterImage);

                SettingBean.VipCenterGif finalVipCenter = vipCenter;
                boolean finalIsExpired = isExpired;
                vipCenterImage.setOnClickListener((v) -> openVipCenter(finalVipCenter, finalIsExpired, v));
            }else {
                vipCenterCard.setVisibility(View.GONE);
                vipCenterPlaceholder.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Shows the unread total on the message badge, capped as text at "99+" (for example, 150 shows
     * "99+"), and hides it at zero or below. The separate tab count goes to tabCallback.
     */
    public void updateUnreadCount(RedCountBean redCount) {
        int unread = redCount.getAllCount();
        if (unread > 0) {
            unreadBadgeText.setVisibility(View.VISIBLE);
            unreadBadgeText.setText(unread > 99 ? "99+" : String.valueOf(unread));
        } else {
            unreadBadgeText.setVisibility(View.GONE);
        }

        if (tabCallback != null) {
            tabCallback.onProgress(redCount.getTabCount());
        }
    }

    /**
     * With no profile, only the title changes to "游客", and every other view keeps its last values.
     * Otherwise it loads the avatar into both the sharp and blurred views and chooses the login
     * prompt or the phone-bound group from isPhoneBind. It then fills the id, medals, VIP card,
     * totals, weekly rank and rank avatars from the statistics, which may be absent.
     */
    public void refreshUserInfo() {
        if (userProfile == null) {
            nicknameTitleText.setText("游客");
            return;
        }
        ImageLoader2.with(getContext()).load(userProfile.getAvatar()).setPriority(Priority.NORMAL).into(avatarImage);
        ImageLoader2.with(getContext()).load(userProfile.getAvatar()).setPriority(Priority.NORMAL).into(blurredAvatarImage);

        if (!userProfile.isPhoneBind()){

            loginPromptGroup.setVisibility(View.VISIBLE);
            phoneBoundGroup.setVisibility(View.GONE);
            nicknameTitleText.setText(userProfile.getNickName());

        }else {

            loginPromptGroup.setVisibility(View.GONE);
            phoneBoundGroup.setVisibility(View.VISIBLE);
            nicknameTitleText.setText(userProfile.getNickName());
        }

        userIdText.setText(String.valueOf(userProfile.getId()));
        nicknameText.setText(userProfile.getNickName());
        if (userProfile.getStatistics() != null){
            String medalText = "徽章 " + userProfile.getStatistics().getMedalCount();
            medalCountText.setText(medalText);
        }
        String vipText1;
        // Premium styling applies only to a member whose vip_type is not "free"; everyone else
        // gets the "开通会员" promotion styling and the promo card.
        if (userProfile.getStatistics() != null && userProfile.getStatistics().isIsMember() && !userProfile.getStatistics().getVip_type().equals("free")){
            vipCard.setBackgroundResource(2131624031);
            vipPromoCard.setVisibility(View.GONE);
            vipActionText.setText("立即续费");
            vipTitleText.setTextColor(Color.parseColor("#F7D2A8"));
            vipSubtitleText.setTextColor(Color.parseColor("#F7D2A8"));
            if (userProfile.getStatistics() != null) {
                String vipTypeText;
                // FormatUtils.getVipLevelByType maps the type to a level. Levels 8, 4 and 2 pick a
                // member label, and any other value shows "非会员".
                switch (FormatUtils.getVipLevelByType(userProfile.getStatistics().getVip_type())) {
                    case 8:
                        vipTypeText = "尊享年费会员";
                        break;
                    case 4:
                        vipTypeText = "尊贵会员";
                        break;
                    case 2:
                        vipTypeText = "限时体验会员";
                        break;
                    default:
                        vipTypeText = "非会员";
                        break;
                }
                vipText1 = vipTypeText;
                vipSubtitleText.setText("有效期至" + DateUtils.formatDate(userProfile.getStatistics().getMember_end_time()));
            } else {
                vipText1 = "开通尊享VIP";
            }
        }else {
            vipCard.setBackgroundResource(2131165538);
            vipPromoCard.setVisibility(View.VISIBLE);
            vipActionText.setText("开通会员");
            vipSubtitleText.setText("开通会员立享26项会员权益");
            vipTitleText.setTextColor(Color.parseColor("#6F4F23"));
            vipSubtitleText.setTextColor(Color.parseColor("#C69B5B"));
            vipText1 = "VIP会员中心";
        }

        vipTitleText.setText(vipText1);
        // Missing statistics show 0 for the day, minute and count totals.
        String days = String.valueOf(userProfile.getStatistics() == null ? 0 : userProfile.getStatistics().getTotalDays());
        totalDaysText.setText(days);
        String minutes = String.valueOf(userProfile.getStatistics() == null ? 0 : userProfile.getStatistics().getTotalMinutes());
        totalMinutesText.setText(minutes);
        String times = String.valueOf(userProfile.getStatistics() == null ? 0 : userProfile.getStatistics().getTotalTimes());
        totalTimesText.setText(times);
        SpannableString rank;
        // Ranks up to 9999 are shown exactly; a missing rank or a rank above 9999 shows "第 9999+
        // 名".
        if (!EmptyUtils.isNull(userProfile.getStatistics()) && !EmptyUtils.isNull(userProfile.getStatistics().getWeek_rank()) && userProfile.getStatistics().getWeek_rank() <= 9999) {
            rank = new SpannableString("第 " + userProfile.getStatistics().getWeek_rank() + " 名");
        } else {
            rank = new SpannableString("第 9999+ 名");
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.real_orange_high_color));
        // The span covers everything between the first and last character. For "第 12 名" (length
        // 6), the range [1, 5) colours " 12 ".
        rank.setSpan(colorSpan, 1, rank.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rankText.setText(rank);
        // Cleared first so that repeated refreshes do not stack avatars. The loop starts at index
        // 1, so avatars are added from the second entry onward.
        avatarPileLayout.removeAllViews();
        if (userProfile.getStatistics() != null && userProfile.getStatistics().getWeek_rank_avatar() != null) {

            for (int i = 1; i < userProfile.getStatistics().getWeek_rank_avatar().size(); i++) {
                ImageLoaderView imageView = (ImageLoaderView) inflater.inflate(2131493573, avatarPileLayout,false);
                AppUtil.loadImage(getContext(), imageView, userProfile.getStatistics().getWeek_rank_avatar().get(i), 2131624167);
                avatarPileLayout.addView(imageView);
            }
        }

    }

    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(R.id.tabs, requireView()).statusBarDarkFont(true).init();
    }

    /**
     * Reloads only the SF data; onResume calls it after returning from a VIP pay page.
     */
    @Override
    public void loadData() {
        getPresenter().loadSfData();
    }

    @Override
    public int getLayoutId() {
        return 2131493274;
    }

    /**
     * Order matters. The profile must be read before refreshUserInfo. initViews must assign the
     * views before bindClickListeners and refreshUserInfo use them. The SF request goes last.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        userProfile = ApiManager.getInstance().getUserProfile();
        initViews();
        bindClickListeners();
        refreshUserInfo();
        getPresenter().loadSfData();
    }

    /**
     * Central handler for views registered through bindClick. It runs the stored handler only
     * under a BaseOneKeyLoginActivity host. If that activity reports needLogin, it starts one-key
     * login with source "其他" instead, and loginCallback repaints the header afterward. Views not
     * in the map only get tracked.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v){
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        View.OnClickListener listener = clickListeners.get(v);
        if (listener != null && requireActivity() instanceof BaseOneKeyLoginActivity) {
            BaseOneKeyLoginActivity activity = (BaseOneKeyLoginActivity) requireActivity();
            if (activity.needLogin()) {
                activity.startOneKeyLogin("其他", loginCallback);
            } else {
                listener.onClick(v);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onResume() {

        super.onResume();
        // The static PayActivity.isVipPage flag is consumed once: it is cleared and then triggers
        // a single reload.
        if (PayActivity.isVipPage) {
            PayActivity.isVipPage = false;
            loadData();
        }
    }

    @Override
    public MinePresenter newPresent() {
        return new MinePresenter();
    }

    /**
     * After the base release, asks the presenter to load user data.
     */
    @Override
    public void releasePresenter() {

        super.releasePresenter();
        getPresenter().loadUserData();
    }

    /**
     * Stores the profile, repaints it and pushes it to ApiManager, so later reads such as
     * loginCallback's see the same profile.
     */
    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
        refreshUserInfo();
        ApiManager.getInstance().setUserProfile(userProfile);
    }
}
