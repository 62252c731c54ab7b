/*
 * Shows one user's profile page and keeps it in step with follow and post changes made here or in
 * other screens. The intent extras give the viewed uid, and the logged-in user gives currentUid;
 * comparing them switches between owner controls (edit, cover, wallpaper) and visitor controls
 * (follow, chat). initData looks up the views, creates helper presenters and a local broadcast
 * receiver, and builds a two-page feed pager before the presenter loads data. The presenter's
 * results come back through bindUserInfo, bindCalendarInfo and the follow callbacks, which share
 * the fields followed, page, noMoreData and commentCount. onActivityResult merges results from the
 * editor, publisher and image screens into the header and both feeds.
 */
package com.branenex.client.views.profile;

import app.api.ApiManager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.google.android.material.appbar.AppBarLayout;
import com.branenex.client.MyApplication;
import com.branenex.client.item.bean.DialogBean;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.models.pojo.SFData;
import com.branenex.client.models.pojo.User;
import com.branenex.client.third_party.onekeylogin.BaseOneKeyLoginActivity;
import com.branenex.client.views.RouterPortraitActivity;
import com.branenex.client.views.coach.PhotoViewActivity;
import com.branenex.client.views.my.MedalsPreviewActivity;
import com.branenex.client.views.my.ProfileActivity;
import com.branenex.client.views.profile.bean.UserProfileCalInfoBean;
import com.branenex.client.views.profile.bean.UserProfileListBean;
import com.branenex.client.views.profile.bean.UserProfileSportDetailInfoBean;
import com.branenex.client.views.profile.bean.UserProfileSportMonthItemBean;
import com.branenex.client.views.profile.bean.UserProfileUserInfoBean;
import com.branenex.client.views.publisher.PublisherActivity;
import com.branenex.client.widget.ToastDialog;
import com.branenex.client.widget.CustomRecyclerViewAlertDialog;
import com.branenex.client.widget.WidthAnimator;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.imagepicker.ImagePickerGlideImageLoader;
import com.branenex.client.widget.imagepicker.bean.ImageItem;
import com.branenex.client.widget.imagepicker.ui.ImageGridActivity;
import com.branenex.client.widget.imagepicker.view.CropImageView;
import com.branenex.client.widget.multitype.HorLoadMoreListener;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.zennovan.frame.baseui.view.ScrollViewPager;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import app.presenter.ContentPresenter;
import app.presenter.PagerPresenter;
import app.presenter.ReceiverPresenter;

import app.dialog.HomeAlertManager;

import app.launch.OneKeyLoginManager;

import app.callback.CourseActionCallback;
import app.callback.CommentCallback;

import app.config.FeatureConfig;

import app.imageloader.ImageLoader2;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.branenex.client.widget.imagepicker.ImagePicker;

import app.profile.adapter.SpacerAdapter;
import app.profile.adapter.SportDetailAdapter;
import app.profile.adapter.SportMonthAdapter;
import app.profile.adapter.EmptyPlaceholderAdapter;
import app.profile.adapter.LabelAdapter;

import app.profile.presenter.UserProfilePresenter;

import com.branenex.client.views.dialog.ConfirmTextDialog;

import app.util.ToastUtils;
import app.util.NetworkUtils;
import app.util.PermissionUtils;
import app.util.PermissionDialogHelper;
import app.util.AppConstants;
import app.util.DateUtils;
import app.util.ImageUtils;
import app.util.SensorsTracker;
import app.util.FormatUtils;

import com.branenex.client.util.DisplayUtils;

import json.JsonUtils;

/**
 * The public methods bindUserInfo, bindCalendarInfo, showEmptyState, showFeedItems and the getters
 * for uid, page and endDate are the entry points that callers outside this class can reach. The UI
 * state they change is also changed by the click handlers and the broadcast receiver below.
 */
@QAPMInstrumented
public class UserProfileActivity extends BaseOneKeyLoginActivity<UserProfilePresenter>
        implements CourseActionCallback, CommentCallback {

    /**
     * Supplies the presenter that every getPresent() call here uses: loadFirstPage, loadMore,
     * uploadAvatar and updateBackground.
     */
    @Override
    public UserProfilePresenter newPresent() {
        return new UserProfilePresenter();
    }

    private RelativeLayout titleBar;
    private AppBarLayout appBarLayout;
    private RelativeLayout titleBarBackground;
    private ScrollViewPager viewPager;
    private TextView tabLeftText;
    private TextView tabRightText;
    private LinearLayout tabLeftLayout;
    private View tabLeftIndicator;
    private View tabRightIndicator;
    private RecyclerView statsRecycler;
    /**
     * Each MultiTypeAdapter is paired with one Items list below in initView through setItems.
     * Later code changes those lists in place and then calls notifyDataSetChanged, so the list
     * objects must never be replaced.
     */
    private MultiTypeAdapter monthAdapter = new MultiTypeAdapter();
    private MultiTypeAdapter detailAdapter = new MultiTypeAdapter();
    private MultiTypeAdapter tagAdapter = new MultiTypeAdapter();
    private RecyclerView tagsRecycler;
    private Items monthItems = new Items();
    private Items detailItems = new Items();
    private Items tagItems = new Items();
    /**
     * Kept as a field so that bindCalendarInfo can pass the icon URLs to the month binder after it
     * has been registered.
     */
    private SportMonthAdapter monthBinder;

    /**
     * Pager pages in insertion order: publicFeedFragment at index 0 (left tab) and
     * privateFeedFragment at index 1 (right tab). onRetryClick resets index 0.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FeedListFragment privateFeedFragment;
    private FeedListFragment publicFeedFragment;
    private LinearLayout followingButton;
    private LinearLayout followedButton;
    private TextView followingCountText;
    private TextView commentCountText;
    private LinearLayout chatButton;
    private LinearLayout messageButton;
    private TextView followerCountText;
    private TextView likeCountText;
    private TextView medalCountText;
    /**
     * Starts empty and keeps that value when the intent has no "uid" extra, so the equals
     * comparisons against currentUid never run on null.
     */
    private String uid = "";
    /**
     * The endDate of the last calendar page bound, exposed through getEndDate.
     */
    private String endDate = "";
    private String currentUid = "";
    private LinearLayout editProfileLayout;
    private LinearLayout accreditationLayout;
    private TextView accreditationText;
    private TextView introductionText;
    /**
     * Number of the next calendar page. bindCalendarInfo sets it to 1 on a first page and
     * increments it after every page, so it is 2 once the first page is bound.
     */
    private int page = 1;
    private TextView genderCityText;
    /**
     * The follow state of the viewed user. It is set by bindUserInfo, by the follow success
     * callbacks and by the broadcast receiver. onFollowActionClick and onFollowTextClick read it
     * to choose between following straight away and asking to confirm an unfollow.
     */
    private boolean followed = false;
    private ImageView vipBadge;
    private ImageView svipBadge;
    private TextView totalDaysText;
    private TextView totalMinutesText;
    private TextView totalTimesText;
    private LinearLayout followActionLayout;
    private TextView followButtonLabel;
    private ImageView titleActionIcon;
    private RelativeLayout tabRightLayout;
    private LinearLayout wallpaperLayout;
    private LinearLayout medalsLayout;

    /**
     * followAnimator drives the width of followingButton, and unfollowAnimator drives the width of
     * chatButton. Both are retargeted before each run, and their callbacks go to onFollowSwitch
     * and onUnfollowSwitch with the boolean the animator passes.
     */
    private WidthAnimator followAnimator;
    private WidthAnimator unfollowAnimator;

    private TextView followButtonText;
    /**
     * Recomputed on every scroll by updateTitleAlpha. While it is false, onPageSelected scrolls
     * both feeds to the top.
     */
    private boolean appBarCollapsed;

    /**
     * Obtained through getInstance. openImagePicker sets every crop and selection option again
     * before each launch.
     */
    private ImagePicker imagePicker = ImagePicker.getInstance();
    private ToastDialog confirmDialog;

    private RelativeLayout loadingLayout;
    private TextView retryText;
    private RelativeLayout errorLayout;

    private ImageLoaderView backgroundImage;
    private ImageLoaderView headerAvatarImage;
    /**
     * Set only when a non-blank avatar is loaded. onAvatarClick opens the viewer only while it
     * holds text.
     */
    private String avatarUrl;

    private CustomRecyclerViewAlertDialog actionDialog;

    private TextView nicknameTitle;
    private ImageView blurBackground;
    private ImageLoaderView avatarImage;
    private TextView nicknameTop;
    private ImageLoaderView authBadge;

    /**
     * Set once a calendar page comes back with an empty data set. Nothing here sets it back to
     * false, so from then on both the scroll-triggered loadMore and the automatic second-page
     * request are skipped.
     */
    private boolean noMoreData;

    private LinearLayout shareLayout;
    private ImageView backButton;
    private ImageView editCoverIcon;

    /**
     * The like count as a string, passed to the dialog in onShareClick. It stays empty until
     * bindUserInfo has run.
     */
    private String likeCountText1 = "";

    /**
     * Completion callback of unfollowAnimator. With false, applyFollowVisibility shows
     * messageButton and hides chatButton; with true it changes nothing.
     */
    private void onUnfollowSwitch(boolean followed) {
        applyFollowVisibility(followed, false);
    }

    /**
     * The same control either follows or asks to confirm an unfollow, depending on the current
     * followed flag. The click is tracked after the action runs.
     */
    @SensorsDataInstrumented
    private void onFollowActionClick(View view) {
        handleFollowAction(this.followed);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Matches the tapped entry by its displayed text, so these literals must equal the labels
     * built in showWallpaperDialog. The first label goes through the permission check with request
     * code 256, which leads to openImagePicker. The second opens the wallpaper picker for uid. Any
     * other entry, such as the cancel row, only closes the dialog.
     */
    private void onDialogItemSelected(String name) {
        if (name.equals("从手机相册选择")) {
            checkStoragePermission(256);
        } else if (name.equals("作品库中选择")) {
            UserSelectWallpaperActivity.start(this, uid);
        }
        actionDialog.cancel();
    }

    private ContentPresenter followHelper;

    //取消关注
    @Override
    public void onUnfollowSuccess(String event, Object result, int token, Object extra) {
        followed = false;
        showFollowToast(true, "取消关注成功");
        sendFollowBroadcast(false, uid);
    }

    /**
     * Marks the user as followed and broadcasts is_follow true. The receiver, including this
     * activity's own, then updates the buttons and both feeds for the matching uid.
     */
    @Override
    public void onFollowSuccess(String event, Object result, int token, Object extra) {
        showFollowToast(true, "关注成功");
        followed = true;
        sendFollowBroadcast(true, uid);
    }

    //取消关注失败
    @Override
    public void onUnfollowFailed(String event, Object result, int token, Object extra) {
        showFollowToast(false, "取消关注失败");
        showFollowedButtons();
    }

    /**
     * handleFollowAction showed the followed layout before sending the follow, so on failure this
     * animates the buttons back to the unfollowed widths.
     */
    @Override
    public void onFollowFailed(String event, Object result, int token, Object extra) {
        showFollowToast(false, "关注失败");
        showUnfollowedButtons();
    }

    public void onDataRefreshed() {
    }

    private PagerPresenter tabPagerHelper;

    /**
     * Runs on a pager page change. While the app bar is still expanded, both feeds are scrolled to
     * the top before the tab labels are restyled.
     */
    @Override
    public void onPageSelected(final int position) {
        if (!appBarCollapsed) {
            refreshFeeds();
        }

        updateTabSelection(position);
    }

    private ReceiverPresenter actionFilterHelper;
    private MyBroadcastReceiver syncReceiver;

    /**
     * Creates the three helper presenters, each attached to this activity, and registers
     * syncReceiver for the post-sync and follow-sync actions. The receiver is registered on the
     * application-context LocalBroadcastManager, and onDestroy unregisters it through the same
     * manager, so both calls must keep using the same context.
     */
    private void registerSyncReceiver() {
        followHelper = new ContentPresenter();
        followHelper.attachView(this);
        tabPagerHelper = new PagerPresenter();
        tabPagerHelper.attachView(this);
        actionFilterHelper = new ReceiverPresenter();
        actionFilterHelper.attachView(this);

        syncReceiver = new MyBroadcastReceiver();
        IntentFilter filter =
                actionFilterHelper.buildIntentFilter(
                        "action_post_detail_sync_feed", "action_sync_follow_state");
        LocalBroadcastManager.getInstance(MyApplication.getAppContext()).registerReceiver(syncReceiver, filter);
    }

    /**
     * If media access is missing, an explanation dialog is shown. Its confirm button starts the
     * system request with the same requestCode, and the answer arrives in
     * onRequestPermissionsResult. The early return keeps the picker from opening before permission
     * is granted. When access is already granted, the action runs directly.
     */
    private void checkStoragePermission(int requestCode) {
        if (!PermissionUtils.isMediaGranted(this)) {
            PermissionUtils.showPermissionDialog(
                    UserProfileActivity.this,
                    "Kinetra 为了获取封面，需要访问您的相册",
                    new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onCancel() {
                            PermissionDialogHelper.consumeCallback(this);
                        }

                        @Override
                        public void onConfirm() {
                            PermissionUtils.requestPermissions(
                                    UserProfileActivity.this,
                                    PermissionUtils.getMediaPermissions(),
                                    requestCode);
                        }});
            return;
        }
        handlePermissionResult(requestCode);
    }

    /**
     * Only request code 256 maps to an action, the cover picker. Any other code is ignored.
     */
    private void handlePermissionResult(int requestCode) {
        if (requestCode == 256) {
            openImagePicker();
        }
    }

    /**
     * Configures single-image selection with a rectangular crop frame of 375 by 210 dp (unit 1 of
     * applyDimension is dip) and a 1125 by 630 pixel output. That is the same ratio three times
     * over, because 375×3 = 1125 and 210×3 = 630. The cropped result returns under request code
     * 20004, which onActivityResult accepts only together with result code 1004.
     */
    private void openImagePicker() {
        imagePicker.setImageLoader(new ImagePickerGlideImageLoader());
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(
                (int) TypedValue.applyDimension(1, 375.0F, getResources().getDisplayMetrics()));
        imagePicker.setFocusHeight(
                (int) TypedValue.applyDimension(1, 210.0F, getResources().getDisplayMetrics()));
        imagePicker.setOutPutX(1125);
        imagePicker.setOutPutY(630);
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(true);
        startActivityForResult(new Intent(this, ImageGridActivity.class), 20004);
    }

    @Override
    public int getLayoutId() {
        return 2131493063;
    }

    /**
     * Order matters here. initViews, initView and the fragments need uid and currentUid from
     * readIntentExtras, so the intent extras are read first. The pager helper created in
     * registerSyncReceiver must exist before setupFeedFragments uses it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        readIntentExtras();
        initViews();
        registerSyncReceiver();
        initView();
        setupFeedFragments();
        bindListeners();
        getPresent().loadFirstPage();
        getPresent().loadMore();
        // Fills six empty placeholder months so the strip is not blank. They stay until
        // bindCalendarInfo receives page 1, clears monthItems and refills it.
        initMonthList();
    }

    @Override
    protected void initImmersionBar() {
        com.gyf.immersionbar.ImmersionBar.with(this).init();
    }

    /**
     * Under the new layout the pager shows and the nested scroll container is hidden. Under the
     * old layout the header root and the cover icon are hidden whoever owns the profile, and
     * headerBar is moved into the nested scroll container, whose scrolling then drives the title
     * fade.
     */
    private void initViews() {
        viewPager = (ScrollViewPager) findViewById(2131301096);
        editCoverIcon = (ImageView) findViewById(2131301029);
        // The cover edit icon appears only when the viewed uid is the logged-in user's, which is
        // why the intent extras must already be read.
        editCoverIcon.setVisibility(uid.equals(currentUid) ? View.VISIBLE : View.GONE);
        ViewGroup headerRoot =
                (ViewGroup) findViewById(2131298428);
        ViewGroup headerBar =
                (ViewGroup) findViewById(2131299515);
        ViewGroup contentRoot =
                (ViewGroup) findViewById(2131299516);
        ViewGroup nestedScrollView =
                (ViewGroup) findViewById(2131298841);

        boolean flag = FeatureConfig.useNewProfileLayout();
        if (flag) {
            viewPager.setVisibility(View.VISIBLE);
            nestedScrollView.setVisibility(View.GONE);
        } else {
            headerRoot.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            editCoverIcon.setVisibility(View.GONE);
            // A view that still has a parent cannot be added to another ViewGroup, because Android
            // throws IllegalStateException. So headerBar is detached from contentRoot before
            // nestedScrollView's old children are cleared and headerBar is added.
            contentRoot.removeView(headerBar);
            nestedScrollView.removeAllViews();
            nestedScrollView.addView(headerBar);

            nestedScrollView.setOnScrollChangeListener(
                    (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                            onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
        }
    }

    /**
     * Feeds the vertical scroll position into the same fade logic the app bar uses. The horizontal
     * values are ignored.
     */
    private void onScrollChanged(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        updateTitleAlpha(Math.abs(scrollY));
    }

    /**
     * Both fragments load the same uid and differ only in their last flag. Each listener copies
     * deletions and like changes into the other fragment, so both lists show the same state. A
     * deletion is reported only by the fragment where it happened, so commentCount drops once and
     * the counter is redrawn.
     */
    private void setupFeedFragments() {
        privateFeedFragment = FeedListFragment.newInstance(uid, "people", true, false);
        publicFeedFragment = FeedListFragment.newInstance(uid, "people", true, true);

        privateFeedFragment.setActionListener(
                new FeedListFragment.FeedActionListener() {
                    @Override
                    public void onPostDeleted(String postId) {
                        publicFeedFragment.removeItemById(postId);
                        commentCount--;
                        updateCommentCount();
                    }

                    @Override
                    public void onLikeChanged(String postId, boolean isLiked, int likeCount) {
                        publicFeedFragment.updateLikeState(postId, isLiked, likeCount);
                    }
                });

        publicFeedFragment.setActionListener(
                new FeedListFragment.FeedActionListener() {
                    @Override
                    public void onPostDeleted(String postId) {
                        privateFeedFragment.removeItemById(postId);
                        commentCount--;
                        updateCommentCount();
                    }

                    @Override
                    public void onLikeChanged(String postId, boolean isLiked, int likeCount) {
                        privateFeedFragment.updateLikeState(postId, isLiked, likeCount);
                    }
                });

        fragments.add(publicFeedFragment);
        fragments.add(privateFeedFragment);

        // The adapter helper returns the pager it configured, and that reference replaces the
        // field so later calls such as setCurrentItem act on it.
        viewPager =
                (ScrollViewPager)
                        tabPagerHelper.setFragmentListAdapter(
                                viewPager, getSupportFragmentManager(), fragments);
    }

    /**
     * Needs the views found by initView and the helpers from registerSyncReceiver. The two
     * WidthAnimators are created only here, so showFollowedButtons and showUnfollowedButtons
     * cannot run before this method.
     */
    private void bindListeners() {
        tabPagerHelper.addPageListener(viewPager);

        // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
        // collapses, so its absolute value is the scrolled distance.
        appBarLayout.addOnOffsetChangedListener(
                (AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> onAppBarOffsetChanged(layout, verticalOffset));

        followingButton.setOnClickListener(view -> onFollowClick(view));

        medalsLayout.setOnClickListener(view -> onMedalsClick(view));

        followedButton.setOnClickListener(view -> onFollowingButtonClick(view));

        followButtonText.setOnClickListener(view -> onFollowTextClick(view));

        chatButton.setOnClickListener(view -> onChatClick(view));

        messageButton.setOnClickListener(view -> onMessageClick(view));

        followAnimator =
                new WidthAnimator(this, (ifUnfollowDialog) -> onFollowSwitch(ifUnfollowDialog));

        unfollowAnimator =
                new WidthAnimator(this, (ifFollowDialog) -> onUnfollowSwitch(ifFollowDialog));

        followActionLayout.setOnClickListener(view -> onFollowActionClick(view));

        editProfileLayout.setOnClickListener(view -> onEditProfileClick(view));

        avatarImage.setOnClickListener(view -> onAvatarClick(view));

        shareLayout.setOnClickListener(view -> onShareClick(view));

        tabRightLayout.setOnClickListener(view -> onRightTabClick(view));

        tabLeftLayout.setOnClickListener(view -> onLeftTabClick(view));

        titleActionIcon.setOnClickListener(view -> onBlankIconClick(view));

        errorLayout.setOnClickListener(view -> onBlankTextClick(view));

        loadingLayout.setOnClickListener(view -> onBlankBannerClick(view));

        findViewById(2131301020)
                .setOnClickListener(view -> onFollowListClick(view));

        findViewById(2131301019)
                .setOnClickListener(view -> onFansListClick(view));

        backButton.setOnClickListener(view -> onBackClick(view));

        editCoverIcon.setOnClickListener(view -> onPublishClick(view));

        retryText.setOnClickListener(view -> onRetryClick(view));

        // Loads further calendar pages as the horizontal month strip is scrolled. Nothing is
        // loaded once noMoreData is set. The page > 1 check waits until the first page has been
        // bound, so this listener never asks for the first page a second time.
        statsRecycler.setOnScrollListener(
                new HorLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        if (noMoreData) {
                            return;
                        }
                        if (page > 1) {
                            getPresent().loadMore();
                        }
                    }
                });

        wallpaperLayout.setOnClickListener(view -> onWallpaperClick(view));

        // 需要吸顶时直接收起 appBarLayout
        if (needStick) {
            appBarLayout.setExpanded(false);
        }
    }

    /**
     * Each extra is read only when present, so missing extras keep their defaults ("" and false).
     * currentUid comes from the logged-in user's id and stays empty when no one is logged in. The
     * profile view event is tracked with "1" for the user's own profile and "2" for someone
     * else's.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            if (getIntent().getStringExtra("uid") != null) {
                uid = getIntent().getStringExtra("uid");
            }
            if (getIntent().getStringExtra("source") != null) {
                sourceTag = getIntent().getStringExtra("source");
            }
            needStick = getIntent().getBooleanExtra("need_stick", false);
        }
        if (ApiManager.getInstance().getUser() != null) {
            currentUid = String.valueOf(ApiManager.getInstance().getUser().getId());
        }
        SensorsTracker.getInstance().trackUserProfileView(sourceTag, currentUid.equals(uid) ? "1" : "2");
    }

    /**
     * Of the two dialog button ids, the first only dismisses. The second switches the buttons to
     * the unfollowed layout and animates them, sends the request through
     * followHelper.fetchList(uid, -1), and then dismisses. Clicks with any other id leave the
     * dialog open.
     */
    private void onUnfollowDialogClick(View v) {
        int id = v.getId();
        if (id == 2131296648) {
            confirmDialog.dismiss();
        } else if (id == 2131296682) {
            setFollowButtonsState(false);
            showUnfollowedButtons();
            followHelper.fetchList(uid, -1);
            confirmDialog.dismiss();
        }
    }

    /**
     * The caller's source tag from the intent, used only for the profile view tracking event.
     */
    private String sourceTag = "";
    private boolean needStick;

    /**
     * When tryLoginWithActivity returns true, nothing else happens. Otherwise a follow is applied
     * to the buttons at once and sent through followHelper.fetchDetail(uid, -1), while an unfollow
     * first needs the confirmation dialog. The actual unfollow then happens only from that
     * dialog's confirm button.
     */
    private void handleFollowAction(boolean confirmUnfollow) {
        if (OneKeyLoginManager.tryLoginWithActivity("其他", this)) {
            return;
        }
        if (!confirmUnfollow) {
            setFollowButtonsState(true);
            showFollowedButtons();
            followHelper.fetchDetail(uid, -1);
        } else {
            confirmDialog =
                    new ToastDialog(
                            UserProfileActivity.this,
                            2131886915,
                            v -> onUnfollowDialogClick(v),
                            "确定不再关注此人?",
                            "取消",
                            "确定");
            confirmDialog.show();
        }
    }

    /**
     * Sets the static look of the follow controls: visibility, label text, colour and background.
     * The width animation is handled separately by showFollowedButtons and showUnfollowedButtons.
     * The followed branch leaves followActionLayout's visibility as it was.
     */
    private void setFollowButtonsState(boolean followed) {
        if (followed) {
            followingButton.setVisibility(View.GONE);
            followedButton.setVisibility(View.VISIBLE);
            chatButton.setVisibility(View.VISIBLE);
            messageButton.setVisibility(View.GONE);
            followButtonLabel.setText("已关注");
            followActionLayout.setBackgroundResource(2131165469);
            followButtonText.setVisibility(View.VISIBLE);
            followButtonText.setText("已关注");
            followButtonText.setTextColor(Color.parseColor("#FF999999"));
            followButtonText.setBackgroundResource(2131165469);
        } else {
            followingButton.setVisibility(View.VISIBLE);
            followedButton.setVisibility(View.GONE);
            chatButton.setVisibility(View.GONE);
            messageButton.setVisibility(View.VISIBLE);
            followButtonLabel.setText("关注");
            followActionLayout.setBackgroundResource(2131165981);
            followActionLayout.setVisibility(View.VISIBLE);
            followButtonText.setVisibility(View.VISIBLE);
            followButtonText.setText("关注");
            followButtonText.setTextColor(Color.WHITE);
            followButtonText.setBackgroundResource(2131165981);
        }
    }

    /**
     * When compatSelf is set, the uid is passed through AppConstants.convertId first. Android
     * needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context such as a
     * service or the application. The extra keys must match those read in readIntentExtras.
     */
    public static void launch(
            Context context, String uid, String source, boolean compatSelf, boolean needStick) {
        if (compatSelf) {
            uid = String.valueOf(AppConstants.convertId(uid));
        }
        Intent intent = new Intent(context, UserProfileActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("uid", uid);
        intent.putExtra("source", source);
        intent.putExtra("need_stick", needStick);
        context.startActivity(intent);
    }

    /**
     * Builds an intent without the need_stick extra, so readIntentExtras falls back to false.
     */
    public static Intent createIntent(Context context, String uid, String source) {
        return buildIntent(context, uid, source, false);
    }

    /**
     * Same extras and flag handling as launch, except need_stick, but the intent is returned so
     * the caller decides how to start it.
     */
    public static Intent buildIntent(
            Context context, String uid, String source, boolean compatSelf) {
        if (compatSelf) {
            uid = String.valueOf(AppConstants.convertId(uid));
        }
        Intent intent = new Intent(context, UserProfileActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("uid", uid);
        intent.putExtra("source", source);
        return intent;
    }

    public static void start(Context context, String uid, String source) {
        launch(context, uid, source, false, false);
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        updateTitleAlpha(Math.abs(verticalOffset));
    }

    /**
     * Hides the title bar below 120 dp of scroll, shows it fully above 162 dp, and fades it
     * linearly across the 42 dp between them. For example, at density 3 the limits are 360 and 486
     * px and the range is 126 px, so scrollY 423 gives (423 − 360) / 126 = 0.5 alpha.
     * appBarCollapsed becomes true once scrollY reaches the app bar's total scroll range.
     */
    private void updateTitleAlpha(int scrollY) {
        float startFadeHeight = DisplayUtils.dp2px(this, 120.0F);
        float endFadeHeight = DisplayUtils.dp2px(this, 162.0F);
        float fadeRange = DisplayUtils.dp2px(this, 42.0F);

        if (scrollY < startFadeHeight) {
            titleBar.setAlpha(0.0F);
            titleBarBackground.setAlpha(0.0F);
        } else if (scrollY <= endFadeHeight) {
            float alpha = (scrollY - startFadeHeight) / fadeRange;
            titleBar.setAlpha(alpha);
            titleBarBackground.setAlpha(alpha);
        } else {
            titleBar.setAlpha(1.0F);
            titleBarBackground.setAlpha(1.0F);
        }

        appBarCollapsed = (scrollY >= appBarLayout.getTotalScrollRange());
    }

    /**
     * Only positions 0 and 1 are handled. Any other position leaves both tabs as they are.
     */
    private void updateTabSelection(int position) {
        if (position == 1) {
            tabRightText.setTextColor(Color.parseColor("#333333"));
            tabRightIndicator.setVisibility(View.VISIBLE);
            tabLeftText.setTextColor(Color.parseColor("#999999"));
            tabLeftIndicator.setVisibility(View.INVISIBLE);
        } else if (position == 0) {
            tabRightText.setTextColor(Color.parseColor("#999999"));
            tabRightIndicator.setVisibility(View.INVISIBLE);
            tabLeftText.setTextColor(Color.parseColor("#333333"));
            tabLeftIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Completion callback of followAnimator. With false it shows followedButton and hides
     * followingButton; with true it changes nothing.
     */
    private void onFollowSwitch(boolean followed) {
        applyFollowVisibility(followed, true);
    }

    @SensorsDataInstrumented
    private void onFollowClick(View v) {
        handleFollowAction(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onFollowTextClick(View v) {
        handleFollowAction(followed);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Both chat entry points only show a short toast.
     */
    @SensorsDataInstrumented
    private void onMessageClick(View v) {
        Toast.makeText(context, "进入聊天", Toast.LENGTH_SHORT).show();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onChatClick(View v) {
        Toast.makeText(context, "进入聊天", Toast.LENGTH_SHORT).show();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onFollowingButtonClick(View v) {
        handleFollowAction(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onMedalsClick(View v) {
        MedalsPreviewActivity.start(this, uid);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds a one-element image list that uses the avatar URL for both fields, serialises it to
     * JSON and opens the photo viewer at index 0. Without an avatar URL only the tap is tracked.
     */
    @SensorsDataInstrumented
    private void onAvatarClick(View v) {
        if (avatarUrl != null && avatarUrl.length() > 0) {
            ArrayList<UserProfileListBean.ImageBean> images = new ArrayList<>();
            images.add(
                    new UserProfileListBean.ImageBean(avatarUrl, avatarUrl));
            PhotoViewActivity.launch(
                    this, 1, JsonUtils.getInstance().toJson(images), 0, "");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onEditProfileClick(View v) {
        // Request code 20006 pairs with result code 11006 in onActivityResult, which redraws the
        // header from the updated logged-in user.
        ProfileActivity.startForResult(this, 20006);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Any exception from building or showing the dialog is printed and swallowed, so a failed
     * share never stops the click from being tracked.
     */
    @SensorsDataInstrumented
    private void onShareClick(View v) {
        try {
            new ConfirmTextDialog(this, 2131886915, likeCountText1).show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onRightTabClick(View v) {
        viewPager.setCurrentItem(1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onLeftTabClick(View v) {
        viewPager.setCurrentItem(0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * These three handlers only record the tap for analytics.
     */
    @SensorsDataInstrumented
    private static void onBlankIconClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private static void onBlankTextClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private static void onBlankBannerClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The tap is tracked on both paths. When the login check takes over, the follow list is not
     * opened.
     */
    @SensorsDataInstrumented
    private void onFollowListClick(View v) {
        boolean requireLogin = OneKeyLoginManager.tryLoginWithActivity("其他", this);
        if (requireLogin) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        RouterPortraitActivity.start(this, "fragment_follow_user_page", uid);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onFansListClick(View v) {
        boolean requireLogin = OneKeyLoginManager.tryLoginWithActivity("其他", this);
        if (requireLogin) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        RouterPortraitActivity.start(this, "fragment_fans_user_page", uid);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onPublishClick(View v) {
        SensorsTracker.getInstance().trackPublishEntry("1", "", "", "");
        // Request code 20003 pairs with result code 11005 in onActivityResult, which puts the new
        // post at the top of both feeds.
        PublisherActivity.launch(this, 20003, "", "channel_user_profile");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Without a network connection only a toast is shown. Otherwise the error view is swapped for
     * the loading view, the first calendar page and the next page are requested again, and the
     * feed at pager index 0 is reset. The other feed is left as it is.
     */
    @SensorsDataInstrumented
    private void onRetryClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, "网络连接不可用，请检查网络设置", Toast.LENGTH_SHORT);
        } else {
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            getPresent().loadFirstPage();
            getPresent().loadMore();
            if (fragments.size() > 0 && fragments.get(0) instanceof FeedListFragment) {
                ((FeedListFragment) fragments.get(0)).resetList();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onWallpaperClick(View v) {
        showWallpaperDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Works as a toggle: a dialog that is already showing is cancelled, and otherwise a fresh one
     * is built with two choices and a cancel row that uses different flags. Any exception is
     * ignored, so a failure here only means no dialog appears.
     */
    public void showWallpaperDialog() {
        try {
            if (actionDialog != null && actionDialog.isShowing()) {
                actionDialog.cancel();
            } else {
                actionDialog = new CustomRecyclerViewAlertDialog(this, 2131886892);
                ArrayList<DialogBean> dataList = new ArrayList<>();
                dataList.add(
                        new DialogBean(
                                "从手机相册选择",
                                "#FF333333",
                                false,
                                true));
                dataList.add(
                        new DialogBean(
                                "作品库中选择",
                                "#FF333333",
                                false,
                                true));
                dataList.add(
                        new DialogBean("取消", "#FF333333", true, false));
                actionDialog.setData(dataList);
                actionDialog.setOnSettingDialogItemClickListener(
                        (selectedText) -> onDialogItemSelected(selectedText));
                actionDialog.setCanceledOnTouchOutside(true);
                actionDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shrinks followingButton from 132 to 35 and widens chatButton from 35 to 132, both over 250.
     * messageButton is hidden and chatButton shown before the widening starts, so the growing
     * button is the visible one.
     */
    public void showFollowedButtons() {
        followAnimator.setTarget(followingButton);
        followAnimator.animateWidth(
                132.0F, (float) 35.0, 250);
        followAnimator.startAnimation(false);
        unfollowAnimator.setTarget(chatButton);
        unfollowAnimator.animateWidth(
                (float) 35.0, 132.0F, 250);
        chatButton.setVisibility(View.VISIBLE);
        messageButton.setVisibility(View.GONE);
        unfollowAnimator.startAnimation(true);
    }

    /**
     * The reverse of showFollowedButtons: followingButton grows back from 35 to 132 and chatButton
     * shrinks from 132 to 35. followingButton is made visible before its animation starts.
     */
    public void showUnfollowedButtons() {
        followAnimator.setTarget(followingButton);
        followAnimator.animateWidth(
                (float) 35, 132.0F, 250);
        followedButton.setVisibility(View.GONE);
        followingButton.setVisibility(View.VISIBLE);
        followAnimator.startAnimation(true);
        unfollowAnimator.setTarget(chatButton);
        unfollowAnimator.animateWidth(
                132.0F, (float) 35, 250);
        unfollowAnimator.startAnimation(false);
    }

    /**
     * A count above zero is shown as digits, and zero or below gives an empty label. For example,
     * 3 shows "3" and 0 shows nothing.
     */
    public void updateCommentCount() {
        String count = commentCount > 0 ? String.valueOf(commentCount) : "";
        commentCountText.setText(count);
    }

    /**
     * Either fragment may still be null, so each is checked before scrolling.
     */
    public void refreshFeeds() {
        if (privateFeedFragment != null) {
            privateFeedFragment.scrollToTop();
        }
        if (publicFeedFragment != null) {
            publicFeedFragment.scrollToTop();
        }
    }

    /**
     * The extras "uid" and "is_follow" match what MyBroadcastReceiver reads for
     * action_sync_follow_state. Any receiver registered on the application-context manager for
     * that action gets the broadcast, this activity's own included.
     */
    public void sendFollowBroadcast(boolean followed, String uid) {
        if (asActivity() != null) {
            Intent intent = new Intent("action_sync_follow_state");
            intent.putExtra("uid", uid);
            intent.putExtra("is_follow", followed);
            LocalBroadcastManager.getInstance(MyApplication.getAppContext()).sendBroadcast(intent);
        }
    }

    /**
     * Acts only when followed is false. forLocalSwitch chooses which pair of buttons is swapped:
     * followingButton and followedButton, or chatButton and messageButton.
     */
    public void applyFollowVisibility(boolean followed, boolean forLocalSwitch) {
        if (forLocalSwitch) {
            if (!followed) {
                followedButton.setVisibility(View.VISIBLE);
                followingButton.setVisibility(View.GONE);
            }
        } else if (!followed) {
            messageButton.setVisibility(View.VISIBLE);
            chatButton.setVisibility(View.GONE);
        }
    }

    /**
     * Set by bindUserInfo and then kept in step locally: minus one for each deleted post and plus
     * one for each published post, redrawn each time through updateCommentCount.
     */
    private int commentCount;

    public void exitPage() {
        finish();
    }

    public Activity asActivity() {
        return this;
    }

    /**
     * A blank URL loads a bundled drawable instead of nothing. The bitmap is blurred at radius 25
     * after scaling to 0.1 of its size, and only a non-null result is shown. Blur errors are
     * printed and ignored, so the previous background stays.
     */
    public void loadBlurredBackground(String url) {
        com.bumptech.glide.Glide.with(this)
                .asBitmap()
                .load(FormatUtils.isBlank(url) ? Integer.valueOf(2131624113) : url)
                .into(
                        new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(
                                    @NonNull Bitmap bitmap,
                                    @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                try {
                                    Bitmap blurred =
                                            ImageUtils.blurScaled(
                                                    UserProfileActivity.this,
                                                    bitmap,
                                                    25,
                                                    0.1F);
                                    if (blurred != null) {
                                        blurBackground.setImageBitmap(blurred);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {}
                        });
    }

    /**
     * Items are handed to timelineHelper only when both the data and its item list exist.
     */
    public void showFeedItems(SFData list) {
        if (list != null && list.getItems() != null) {
            timelineHelper.showAlerts(list.getItems());
        }
    }

    /**
     * The page parameter shadows the field. Page 1 resets the field to 1, clears monthItems, adds
     * a String header item and pairs each label i with icon i + 1 for the detail row. Later pages
     * only append. After the append the field is incremented, so a first page makes it 2, and that
     * case starts the second page at once unless the data set was empty.
     */
    public void bindCalendarInfo(UserProfileCalInfoBean info, int page) {
        int minItemLimit = 0;
        if (page == 1) {
            this.page = page;
            monthItems.clear();
            monthItems.add("日期");
            if (info.getIcons() != null) monthBinder.setPhotoUrls(info.getIcons());
            if (info.getIcons() != null && info.getLabels() != null) {
                detailItems.clear();
                for (int i = 0; i < info.getLabels().size(); i++) {
                    detailItems.add(
                            new UserProfileSportDetailInfoBean(
                                    info.getIcons().get(i + 1), info.getLabels().get(i)));
                }
                detailAdapter.notifyDataSetChanged();
            }
        }
        //判断是否还有更多数据
        if (info.getDataSets() != null && info.getDataSets().size() == 0) {
            noMoreData = true;
        }
        endDate = info.getEndDate();

        if (info.getIcons() != null && info.getLabels() != null) {
            monthItems.addAll(info.getDataSets());

            // 首页不足 minMonthCount 个月时，向前补齐空月份
            if (this.page == 1 && info.getDataSets().size() > 0 && info.getDataSets().size() < minMonthCount) {
                ArrayList<Integer> emptyList = new ArrayList<>();
                for (int j = 0; j < dayCount; j++) {
                    emptyList.add(0);
                }
                String month = info.getDataSets().get(info.getDataSets().size() - 1).getMonth();
                int year =
                        Integer.parseInt(info.getDataSets().get(info.getDataSets().size() - 1).getYear());
                // Strips every non-digit, so a label such as "3月" becomes "3" before it is parsed.
                String regEx = "[^0-9]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(month);
                month = m.replaceAll("").trim();
                int pre1Month = Integer.parseInt(month) - 1;
                // Going back from January wraps to December of the previous year.
                if (pre1Month == 0) {
                    pre1Month = 12;
                    year--;
                }
                while (minItemLimit < minMonthCount - info.getDataSets().size()) {
                    if (pre1Month == 1) {
                        monthItems.add(
                                new UserProfileSportMonthItemBean(String.valueOf(year), pre1Month + "月", emptyList));
                    } else {
                        monthItems.add(new UserProfileSportMonthItemBean(pre1Month + "月", emptyList));
                    }
                    pre1Month--;
                    if (pre1Month == 0) {
                        pre1Month = 12;
                        year--;
                    }
                    minItemLimit++;
                }
            }
        }

        this.page++;

        if (this.page == 2 && page == 1) {
            if (!noMoreData) {
                getPresent().loadMore();
            }
        }

        monthAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the header from the loaded profile and hides the loading view. The VIP type picks the
     * badge: 2 or 4 show svipBadge, 8 shows vipBadge, and anything else shows none. An auth level
     * of 1 then hides both VIP badges and shows authBadge instead. The owner sees the edit
     * control; a visitor sees follow controls matching isFollowed.
     */
    public void bindUserInfo(UserProfileUserInfoBean userInfo) {
        if (!FormatUtils.isBlank(userInfo.getAccreditation())) {
            accreditationLayout.setVisibility(View.VISIBLE);
            accreditationText.setText(userInfo.getAccreditation());
        } else {
            accreditationLayout.setVisibility(View.GONE);
        }

        if (!FormatUtils.isBlank(userInfo.getProfileIntroduction())) {
            introductionText.setVisibility(View.VISIBLE);
            introductionText.setText(userInfo.getProfileIntroduction());
        } else {
            introductionText.setVisibility(View.GONE);
        }

        backButton.setImageResource(2131624929);
        loadingLayout.setVisibility(View.GONE);

        if (!FormatUtils.isBlank(userInfo.getAvatar())) {
            avatarUrl = userInfo.getAvatar();
            ImageLoader2.with(this)
                    .load(userInfo.getAvatar())
                    .setPriority(Priority.NORMAL)
                    .into(avatarImage);
            ImageLoader2.with(this)
                    .load(userInfo.getAvatar())
                    .setPriority(Priority.NORMAL)
                    .into(headerAvatarImage);
        }
        if (!FormatUtils.isBlank(userInfo.getBackgroundUrl())) {
            ImageLoader2.with(this)
                    .load(userInfo.getBackgroundUrl())
                    .setPriority(Priority.NORMAL)
                    .into(backgroundImage);
            loadBlurredBackground(userInfo.getBackgroundUrl());
        }
        nicknameTop.setText(userInfo.getNickName());
        nicknameTitle.setText(userInfo.getNickName());

        medalCountText.setText(String.valueOf(userInfo.getMedalCount()));

        // Without a city, a fixed placeholder text follows the gender in place of the region.
        if (!FormatUtils.isBlank(userInfo.getCity())) {
            genderCityText.setText(
                    String.format("%s | %s", userInfo.getGender(), userInfo.getCity()));
        } else {
            String genderText = userInfo.getGender();
            genderText = genderText + " | 未选择地区";
            genderCityText.setText(genderText);
        }

        followingCountText.setText(userInfo.getFollowed());
        followerCountText.setText(userInfo.getFollower());

        likeCountText1 = String.valueOf(userInfo.getLikeCount());
        likeCountText.setText(userInfo.getLikeCount());

        commentCount = userInfo.getCommentCount();

        updateCommentCount();

        switch (userInfo.getVipType()) {
            case 2:
            case 4:
                vipBadge.setVisibility(View.GONE);
                svipBadge.setVisibility(View.VISIBLE);
                break;
            case 8:
                vipBadge.setVisibility(View.VISIBLE);
                svipBadge.setVisibility(View.GONE);
                break;
            default:
                vipBadge.setVisibility(View.GONE);
                svipBadge.setVisibility(View.GONE);
        }
        if (userInfo.getAuthLevel() == 0) {
            authBadge.setVisibility(View.GONE);
        } else if (userInfo.getAuthLevel() == 1) {
            vipBadge.setVisibility(View.GONE);
            svipBadge.setVisibility(View.GONE);
            authBadge.setVisibility(View.VISIBLE);
            String authIconUrl = "";
            // Any exception along the config chain leaves the URL empty, so the bundled auth icon
            // is used instead.
            try {
                authIconUrl = ApiManager.getInstance().getAppConfig().getLive().getAuthIcon();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            if (authIconUrl == null || authIconUrl.length() == 0) {
                ImageLoader2.with(this)
                        .loadResource(2131624852)
                        .setPriority(Priority.NORMAL)
                        .into(authBadge);
            } else {
                ImageLoader2.with(this)
                        .load(authIconUrl)
                        .setPriority(Priority.NORMAL)
                        .into(authBadge);
            }
        } else {
            authBadge.setVisibility(View.GONE);
        }

        if (userInfo.getTags() != null && userInfo.getTags().size() > 0) {
            tagsRecycler.setVisibility(View.VISIBLE);
            tagItems.clear();
            // The leading Integer 1 is drawn by the EmptyPlaceholderAdapter registered for Integer
            // in initView, ahead of the String tags drawn by LabelAdapter.
            tagItems.add(1);
            tagItems.addAll(userInfo.getTags());
            tagAdapter.notifyDataSetChanged();
        } else {
            tagsRecycler.setVisibility(View.GONE);
        }

        totalDaysText.setText(userInfo.getTotalDays());
        totalMinutesText.setText(userInfo.getTotalMinutes());
        totalTimesText.setText(userInfo.getTotalTimes());

        followed = userInfo.isFollowed();
        if (currentUid.equals(uid)) {
            editProfileLayout.setVisibility(View.VISIBLE);
            followingButton.setVisibility(View.GONE);
            followedButton.setVisibility(View.GONE);
            chatButton.setVisibility(View.GONE);
            messageButton.setVisibility(View.GONE);
            followActionLayout.setVisibility(View.GONE);
            titleActionIcon.setVisibility(View.GONE);
            followButtonText.setVisibility(View.GONE);
        } else {
            // A visitor who already follows the user does not get the follow action layout.
            // Otherwise it is shown.
            if (userInfo.isFollowed()) {
                followActionLayout.setVisibility(View.GONE);
            } else {
                followActionLayout.setVisibility(View.VISIBLE);
            }
            setFollowButtonsState(userInfo.isFollowed());
            editProfileLayout.setVisibility(View.GONE);
            titleActionIcon.setVisibility(View.GONE);
        }

        if (privateFeedFragment != null) {
            privateFeedFragment.scrollToTop();
        }
    }

    /**
     * Skipped when there is no context or the activity is already destroyed. Any exception is
     * swallowed, so a failed toast never breaks the callback that called it. success picks which
     * of the two icons is shown.
     */
    public void showFollowToast(boolean success, String message) {
        try {
            if (context != null && asActivity() != null && !asActivity().isDestroyed()) {
                ToastUtils.showCustomToast(
                        context,
                        new ToastBean(
                                "follow_toast",
                                success ? 2131624218 : 2131624217,
                                "",
                                message));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the loading view with the error view, whose retry text leads to onRetryClick.
     */
    public void showEmptyState() {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        backButton.setImageResource(2131623947);
    }

    /**
     * Built at construction time with this activity and released in onDestroy.
     */
    private HomeAlertManager timelineHelper = new HomeAlertManager(this);

    /**
     * Handles two local actions: the post-detail sync updates the follow state and the matching
     * item in both feeds, and the follow-state sync updates the follow state only.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("action_post_detail_sync_feed".equals(action)) {
                String postId = intent.getStringExtra("post_id");
                boolean isLiked = intent.getBooleanExtra("is_like", false);
                int likeCount = intent.getIntExtra("like_count", -1);
                int commentCount = intent.getIntExtra("comment_count", 0);
                boolean isFollowed = intent.getBooleanExtra("is_follow", false);
                String userId = intent.getStringExtra("uid");
                // Follow state from a post sync is applied only when the post's author is the
                // viewed user and that user is not the logged-in one, so the owner's own page
                // never shows follow buttons.
                if (uid.equals(userId) && !uid.equals(currentUid)) {
                    if (isFollowed) {
                        setFollowButtonsState(true);
                        showFollowedButtons();
                    } else {
                        setFollowButtonsState(false);
                        showUnfollowedButtons();
                    }
                    followed = isFollowed;
                }
                // like_count defaults to -1 when the extra is missing, and then neither feed is
                // touched.
                if (likeCount != -1) {
                    if (privateFeedFragment != null) {
                        privateFeedFragment.updateItemState(
                                postId, isLiked, likeCount, commentCount, isFollowed, userId);
                    }
                    if (publicFeedFragment != null) {
                        publicFeedFragment.updateItemState(
                                postId, isLiked, likeCount, commentCount, isFollowed, userId);
                    }
                }
            } else {
                if ("action_sync_follow_state".equals(action)) {
                    String userId = intent.getStringExtra("uid");
                    boolean isFollowed = intent.getBooleanExtra("is_follow", false);
                    // Only broadcasts for the viewed uid change the buttons, the followed flag and
                    // the follow markers in both feeds.
                    if (uid.equals(userId)) {
                        if (isFollowed) {
                            setFollowButtonsState(true);
                            showFollowedButtons();
                        } else {
                            setFollowButtonsState(false);
                            showUnfollowedButtons();
                        }
                        followed = isFollowed;
                        if (privateFeedFragment != null) {
                            privateFeedFragment.updateFollowState(userId, isFollowed);
                        }
                        if (publicFeedFragment != null) {
                            publicFeedFragment.updateFollowState(userId, isFollowed);
                        }
                    }
                }
            }
        }
    }

    /**
     * Each placeholder month carries 28 zero entries, and at least 6 months are shown.
     */
    private int dayCount = 28;
    private int minMonthCount = 6;

    /**
     * Counts back minMonthCount months from the current one. The first entry and any January carry
     * the year. For example, starting at month 2 of year Y gives "2月" with Y, "1月" with Y, and
     * then 12 through 9 of year Y − 1 without a year. All placeholders share one list of zeros.
     */
    public void initMonthList() {
        monthItems.clear();
        monthItems.add("日期");
        int currentMonth = DateUtils.getCurrentMonth();
        int currentYear = DateUtils.getCurrentYear();
        ArrayList<Integer> emptyList = new ArrayList<>();
        for (int j = 0; j < dayCount; j++) {
            emptyList.add(0);
        }
        for (int i = 0; i < minMonthCount; i++) {
            if (i == 0 || currentMonth == 1) {
                monthItems.add(new UserProfileSportMonthItemBean(String.valueOf(currentYear), currentMonth + "月", emptyList));
            } else {
                monthItems.add(new UserProfileSportMonthItemBean(currentMonth + "月", emptyList));
            }
            currentMonth--;
            if (currentMonth == 0) {
                currentMonth = 12;
                currentYear--;
            }
        }
        monthAdapter.notifyDataSetChanged();
    }

    public String getEndDate() {
        return endDate;
    }

    public String getUid() {
        return uid;
    }

    public int getPage() {
        return page;
    }

    /**
     * Each branch checks the result code first and then the matching request code. 1004 with 20004
     * is the cropped cover, 11003 with 20000 a deleted post, 11005 with 20003 a new post, 11004
     * with 20001 a chosen wallpaper, and 11006 with 20006 an edited profile.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1004) {
            if (data != null && requestCode == 20004) {
                ArrayList<ImageItem> images =
                        (ArrayList) data.getSerializableExtra("extra_result_items");
                if (images != null && images.size() > 0) {
                    if (!FormatUtils.isBlank(images.get(0).path)) {
                        // The local path is shown at once, then passed to the presenter's
                        // uploadAvatar, and the blurred layer is rebuilt from the same path.
                        ImageLoader2.with(this)
                                .load(images.get(0).path)
                                .setPriority(Priority.NORMAL)
                                .into(backgroundImage);
                        getPresent().uploadAvatar(images.get(0).path);
                        loadBlurredBackground(images.get(0).path);
                    }
                }
            }
        } else if (resultCode == 11003) {
            if (data != null && requestCode == 20000) {
                if (privateFeedFragment != null) {
                    // A missing position becomes -1 and a blank post id becomes "", and both
                    // values go to each fragment so it can locate the item.
                    privateFeedFragment.removeItemAt(
                            data.getIntExtra("position", -1),
                            FormatUtils.isBlank(data.getStringExtra("post_id"))
                                    ? ""
                                    : data.getStringExtra("post_id"));
                }
                if (publicFeedFragment != null) {
                    publicFeedFragment.removeItemAt(
                            data.getIntExtra("position", -1),
                            FormatUtils.isBlank(data.getStringExtra("post_id"))
                                    ? ""
                                    : data.getStringExtra("post_id"));
                }
                commentCount--;
                updateCommentCount();
            }
        } else if (resultCode == 11005) {
            if (data != null && requestCode == 20003) {
                UserProfileListBean.TextImageBean str = null;
                User user = ApiManager.getInstance().getUser();
                String postId = data.getStringExtra("post_id");
                String content = data.getStringExtra("content");
                String poiName = data.getStringExtra("address");
                ArrayList<String> imgList = data.getStringArrayListExtra("image_list");
                ArrayList focusList = data.getParcelableArrayListExtra("focus");
                // A post item is built only when a post id was returned and a user is logged in.
                // The focus list is passed only when it has entries. Each image URL is used for
                // both fields of its ImageBean.
                if (!FormatUtils.isBlank(postId) && user != null) {
                    ArrayList<UserProfileListBean.ImageBean> realList = new ArrayList<>();
                    if (imgList != null && imgList.size() > 0) {
                        for (int i = 0; i < imgList.size(); i++) {
                            realList.add(
                                    new UserProfileListBean.ImageBean(imgList.get(i), imgList.get(i)));
                        }
                    }
                    str = new UserProfileListBean.TextImageBean();
                    if (focusList != null && focusList.size() > 0) {
                        str.setData(
                                postId,
                                String.valueOf(user.getId()),
                                user.getNickName(),
                                user.getAvatar(),
                                System.currentTimeMillis(),
                                content,
                                poiName,
                                realList,
                                FormatUtils.getVipLevel(),
                                focusList);
                    } else {
                        str.setData(
                                postId,
                                String.valueOf(user.getId()),
                                user.getNickName(),
                                user.getAvatar(),
                                System.currentTimeMillis(),
                                content,
                                poiName,
                                realList,
                                FormatUtils.getVipLevel());
                    }
                }
                if (privateFeedFragment != null && str != null) {
                    privateFeedFragment.addItemAtTop(str, false);
                }
                if (publicFeedFragment != null && str != null) {
                    publicFeedFragment.addItemAtTop(str, false);
                }
                commentCount++;
                updateCommentCount();
            }
        } else if (resultCode == 11004) {
            if (data != null && requestCode == 20001) {
                String backgroundUrl = data.getStringExtra("background_url");
                if (!FormatUtils.isBlank(backgroundUrl)) {
                    ImageLoader2.with(this)
                            .load(backgroundUrl)
                            .setPriority(Priority.NORMAL)
                            .into(backgroundImage);
                    getPresent().updateBackground(backgroundUrl);
                    loadBlurredBackground(backgroundUrl);
                }
            }
        } else if (resultCode == 11006) {
            if (requestCode == 20006) {
                User user = ApiManager.getInstance().getUser();
                if (user != null) {
                    String genderCity = "";
                    // Gender code 1 picks the first label and any other value the second.
                    String genderText = "" + ((user.getGender() == 1) ? "男" : "女");
                    if (!FormatUtils.isBlank(user.getProvince())
                            && !FormatUtils.isBlank(user.getCity())
                            && !FormatUtils.isBlank(user.getDistrict())) {
                        // When the province and city strings are equal, the city and district are
                        // shown, so the same name does not appear twice. Otherwise the province
                        // and city are shown. If any of the three is blank, the fixed placeholder
                        // text is used instead.
                        genderCity =
                                user.getProvince().equals(user.getCity())
                                        ? (genderText
                                                + String.format(
                                                        " | %s·%s",
                                                        user.getCity(), user.getDistrict()))
                                        : (genderText
                                                + String.format(
                                                        " | %s·%s",
                                                        user.getProvince(), user.getCity()));
                    } else {
                        genderCity = genderText + " | 未选择地区";
                    }
                    genderCityText.setText(genderCity);
                    if (!FormatUtils.isBlank(user.getNickName())) {
                        nicknameTop.setText(user.getNickName());
                        nicknameTitle.setText(user.getNickName());
                    }
                    if (!FormatUtils.isBlank(user.getAvatar())) {
                        ImageLoader2.with(this)
                                .load(user.getAvatar())
                                .setPriority(Priority.NORMAL)
                                .into(avatarImage);
                        ImageLoader2.with(this)
                                .load(user.getAvatar())
                                .setPriority(Priority.NORMAL)
                                .into(headerAvatarImage);
                        avatarUrl = user.getAvatar();
                    }
                    // Only the private feed is reloaded, so it picks up the new name and avatar.
                    if (privateFeedFragment != null) {
                        privateFeedFragment.refreshList();
                    }
                }
            }
        }
    }

    /**
     * Looks up the header views and configures three horizontal lists (orientation 0 is
     * horizontal). Each adapter routes items by their class to a binder. Change animations are
     * turned off on the item animator, so notifyDataSetChanged redraws items without the default
     * change fade. The loading view stays up until bindUserInfo or showEmptyState hides it.
     */
    public void initView() {
        appBarLayout = (AppBarLayout) findViewById(2131301010);

        loadingLayout = (RelativeLayout) findViewById(2131301026);

        errorLayout = (RelativeLayout) findViewById(2131301022);
        retryText = (TextView) findViewById(2131300744);
        statsRecycler = (RecyclerView) findViewById(2131301092);
        // In the month strip, String items such as the header go to SpacerAdapter and month beans
        // go to monthBinder.
        monthAdapter.register(String.class, new SpacerAdapter());
        monthBinder = new SportMonthAdapter(this);
        monthAdapter.register(UserProfileSportMonthItemBean.class, monthBinder);
        DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) statsRecycler.getItemAnimator();
        defaultItemAnimator.setSupportsChangeAnimations(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(0);
        statsRecycler.setLayoutManager(layoutManager);
        monthAdapter.setItems(monthItems);
        statsRecycler.setAdapter(monthAdapter);
        RecyclerView recyclerView = findViewById(2131301089);
        detailAdapter.register(UserProfileSportDetailInfoBean.class, new SportDetailAdapter(this));
        DefaultItemAnimator defaultItemAnimator1 = (DefaultItemAnimator) recyclerView.getItemAnimator();
        defaultItemAnimator1.setSupportsChangeAnimations(false);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(0);
        recyclerView.setLayoutManager(layoutManager1);
        detailAdapter.setItems(detailItems);
        recyclerView.setAdapter(detailAdapter);
        tagsRecycler = (RecyclerView) findViewById(2131301085);
        tagAdapter.register(Integer.class, new EmptyPlaceholderAdapter());
        tagAdapter.register(String.class, new LabelAdapter());
        DefaultItemAnimator defaultItemAnimator2 = (DefaultItemAnimator) statsRecycler.getItemAnimator();
        defaultItemAnimator2.setSupportsChangeAnimations(false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(0);
        tagsRecycler.setLayoutManager(layoutManager2);
        tagAdapter.setItems(tagItems);
        tagsRecycler.setAdapter(tagAdapter);
        medalsLayout = (LinearLayout) findViewById(2131301028);
        backgroundImage = (ImageLoaderView) findViewById(2131301011);
        avatarImage = (ImageLoaderView) findViewById(2131301078);
        nicknameTitle = (TextView) findViewById(2131301084);
        genderCityText = (TextView) findViewById(2131301086);
        followingCountText = (TextView) findViewById(2131301024);
        followerCountText = (TextView) findViewById(2131301023);
        likeCountText = (TextView) findViewById(2131301013);
        medalCountText = (TextView) findViewById(2131301027);
        vipBadge = (ImageView) findViewById(2131301094);
        svipBadge = (ImageView) findViewById(2131301095);
        followingButton = (LinearLayout) findViewById(2131301082);
        followedButton = (LinearLayout) findViewById(2131301083);
        chatButton = (LinearLayout) findViewById(2131301080);
        messageButton = (LinearLayout) findViewById(2131301081);
        editProfileLayout = (LinearLayout) findViewById(2131301021);
        accreditationLayout = (LinearLayout) findViewById(2131298266);
        accreditationText = (TextView) findViewById(2131300233);
        introductionText = (TextView) findViewById(2131300695);
        totalDaysText = (TextView) findViewById(2131301087);
        totalMinutesText = (TextView) findViewById(2131301093);
        totalTimesText = (TextView) findViewById(2131301075);
        followActionLayout = (LinearLayout) findViewById(2131301064);
        headerAvatarImage = (ImageLoaderView) findViewById(2131301062);
        nicknameTop = (TextView) findViewById(2131301067);
        blurBackground = (ImageView) findViewById(2131301012);
        titleBar = (RelativeLayout) findViewById(2131301017);
        titleBarBackground = (RelativeLayout) findViewById(2131301061);
        followButtonLabel = (TextView) findViewById(2131301065);
        titleActionIcon = (ImageView) findViewById(2131301066);
        backButton = (ImageView) findViewById(2131301063);
        tabRightLayout = (RelativeLayout) findViewById(2131301072);
        tabLeftLayout = (LinearLayout) findViewById(2131301016);
        tabRightText = (TextView) findViewById(2131301071);
        tabLeftText = (TextView) findViewById(2131301015);
        tabRightIndicator = findViewById(2131301068);
        tabLeftIndicator = findViewById(2131301014);
        wallpaperLayout = (LinearLayout) findViewById(2131301074);
        // The wallpaper entry is offered only on the logged-in user's own profile.
        wallpaperLayout.setVisibility(uid.equals(currentUid) ? View.VISIBLE : View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        followButtonText = (TextView) findViewById(2131301025);
        commentCountText = (TextView) findViewById(2131301070);
        authBadge = (ImageLoaderView) findViewById(2131301073);
        shareLayout = (LinearLayout) findViewById(2131301018);
        // Starts with the left tab highlighted, matching the pager's initial index 0.
        updateTabSelection(0);
    }

    @Override
    public void onBackPressedSupport() {
        exitPage();
    }

    /**
     * The performance trace starts before super.onCreate, so the creation work done by the base
     * class is included in the measurement.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(
                getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // The helpers are detached and syncReceiver is unregistered so that no broadcast or
        // presenter result reaches this activity after it is destroyed. Each field is null-checked
        // because the matching setup may not have run.
        super.onDestroy();
        if (followHelper != null) {
            followHelper.detachView();
        }
        if (tabPagerHelper != null) {
            tabPagerHelper.detachView();
        }
        if (actionFilterHelper != null) {
            actionFilterHelper.detachView();
        }
        timelineHelper.release();

        // 取消注册 BroadcastReceiver
        if (syncReceiver != null) {
            LocalBroadcastManager.getInstance(MyApplication.getAppContext()).unregisterReceiver(syncReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Grant status is read again with isMediaGranted rather than from grantResults. When access is
     * still missing, a toast tells the user how to enable it.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 256) {
            if (PermissionUtils.isMediaGranted(this)) {
                handlePermissionResult(requestCode);
                return;
            }
            Toast.makeText(
                            MyApplication.getInstance(),
                            "若需要该功能，请到设置权限管理中打开媒体权限",
                            Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Each lifecycle override brackets the super call with the performance monitor's begin and end
     * markers, so the time spent in the framework step is recorded.
     */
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
}
