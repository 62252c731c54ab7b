/*
 * Renders one user's profile page: header details, a tag strip, a horizontal monthly calendar
 * strip, a feed list fragment, follow controls and a changeable background. initData reads the
 * intent and signed-in account first, attaches presenters and a broadcast receiver, builds views,
 * places the feed fragment in the pager and wires listeners. It then requests user and calendar
 * data and fills the calendar with placeholder months. Results arrive through
 * getUserDataSuccess/Failed, getCalDataSuccess and the follow callbacks. Follow changes are
 * broadcast and also received here, and onActivityResult applies results from the picker,
 * wallpaper chooser, deletion, publisher and profile editor.
 */
package com.branenex.client.ui.profile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.api.APIManager;
import com.branenex.client.item.bean.DialogBean;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.present.BroadcastPresenter;
import com.branenex.client.present.FeedBaseUserPresenter;
import com.branenex.client.present.ViewPagerPresenter;
import com.branenex.client.present.iview.UserView;
import com.branenex.client.present.iview.ViewPagerView;
import com.branenex.client.ui.RouterPortraitActivity;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.ui.my.MedalsActivity;
import com.branenex.client.ui.my.ProfileActivity;
import com.branenex.client.ui.profile.bean.UserProfileCalInfoBean;
import com.branenex.client.ui.profile.bean.UserProfileListBean;
import com.branenex.client.ui.profile.bean.UserProfileSportDetailInfoBean;
import com.branenex.client.ui.profile.bean.UserProfileSportMonthItemBean;
import com.branenex.client.ui.profile.bean.UserProfileUserInfoBean;
import com.branenex.client.ui.profile.item.UserProfileRelationBlockItemViewBinder;
import com.branenex.client.ui.profile.item.UserProfileRelationItemViewBinder;
import com.branenex.client.ui.profile.item.UserProfileSportDetailDateItemViewBinder;
import com.branenex.client.ui.profile.item.UserProfileSportDetailInfoItemViewBinder;
import com.branenex.client.ui.profile.item.UserProfileSportDetailMonthItemViewBinder;
import com.branenex.client.ui.profile.present.UserProfilePresent;
import com.branenex.client.ui.publisher.PublisherActivity;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.DisplayUtils;
import com.branenex.client.util.NetworkUtils;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.StringUtils;
import com.branenex.client.util.ToastUtils;
import com.branenex.client.widget.CustomRecyclerViewAlertDialog;
import com.branenex.client.widget.ScaleAnimView;
import com.branenex.client.widget.ToastDialog;
import com.branenex.client.widget.glide.imageload.ImageLoaderHelper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.imagepicker.ImagePicker;
import com.branenex.client.widget.imagepicker.ImagePickerGlideImageLoader;
import com.branenex.client.widget.imagepicker.bean.ImageItem;
import com.branenex.client.widget.imagepicker.ui.ImageGridActivity;
import com.branenex.client.widget.imagepicker.view.CropImageView;
import com.branenex.client.widget.multitype.HorLoadMoreListener;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zennovan.frame.baseui.view.ScrollViewPager;
import com.uuzuche.lib_zxing.DisplayUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserProfileActivity extends BaseModelActivity<UserProfilePresent> implements UserView, ViewPagerView {

    public static final String COURSE_DETAIL = "1" ;
    public static final String WEEK_RANK = "2" ;
    public static final String TRAIN_RANK = "3" ;
    public static final String MY_PAGE = "4" ;
    public static final String POST_DETAIL = "5" ;
    public static final String MESSAGE_CENTER = "6" ;

    private RelativeLayout mLoadingView ;
    private RelativeLayout mErrorView ;
    private RelativeLayout mCoverView ;
    private RelativeLayout mToolBarAlpha ;
    private TextView mReloadView ;
    private RecyclerView mSportDetailRecyclerView ;
    private RecyclerView mRelationRecyclerView ;

    /**
     * initView binds each adapter to the matching Items list, so the list on screen changes only
     * when that list is mutated and notifyDataSetChanged is called.
     */
    private MultiTypeAdapter mSportDetailAdapter = new MultiTypeAdapter() ;
    private MultiTypeAdapter mSportDetailInfoAdapter = new MultiTypeAdapter() ;
    private MultiTypeAdapter mRelationAdapter = new MultiTypeAdapter() ;

    /**
     * Kept as a field so getCalDataSuccess can hand it the icon list from the first calendar page.
     */
    private UserProfileSportDetailMonthItemViewBinder mSportDetailItem ;
    private Items mSportDetailData = new Items() ;
    private Items mSportDetailInfoData = new Items() ;
    private Items mRelationData = new Items();
    private LinearLayout mMedalView ;
    private LinearLayout mEditView ;
    private LinearLayout mToolBarFollowView ;
    private LinearLayout mFollowBigView ;
    private LinearLayout mFollowSmallView ;
    private LinearLayout mChatBigView ;
    private LinearLayout mChatSmallView ;
    private LinearLayout mChoiceWallpaperIcon ;
    private ImageLoaderView mBg ;
    private ImageLoaderView mToolBarIcon ;
    private ImageLoaderView mUserIcon ;
    private ImageView mBackIcon ;
    private ImageView mPostIcon ;
    private ImageView mUserVip ;
    private ImageView mUserVipNor ;
    private ImageView mCoverBg ;
    private TextView mToolBarName ;
    private TextView mUserName ;
    private TextView mFollowNum ;
    private TextView mFollowView ;
    private TextView mFansNum ;
    private TextView mClapNum ;
    private TextView mMedalNum ;
    private TextView mToolBarFollowDes ;
    private TextView mUserSexPos ;
    /**
     * Count shown in the recent-posts header. getUserDataSuccess seeds it from getCommentCount; a
     * post deletion lowers it and a publish raises it, and refreshTotalDes runs after each change.
     */
    private int mTotalComment ;
    private TextView mTotalFeed ;
    private TextView mSportDays ;
    private TextView mSportTime ;
    private TextView mClassTimes ;
    private AppBarLayout mAppBarLayout ;
    /**
     * Becomes true once a calendar page comes back with a non-null, empty data set. It then blocks
     * load-more requests and the automatic second-page fetch, and nothing in this class sets it
     * back to false.
     */
    private boolean mReportDetailEnd ;
    private ImageView mMoreView ;
    private ScrollViewPager mViewPager ;
    private ViewPagerPresenter mViewPagerPresenter ;
    private FeedBaseUserPresenter mFeedBaseUserPresenter ;
    private BroadcastPresenter mBroadcastPresenter ;
    private FeedListFragment mUserProfileFeedListFragment ;
    private MyBroadcastReceiver mReceiver ;
    private ArrayList<Fragment> mFragments = new ArrayList<>() ;
    private CustomRecyclerViewAlertDialog mRecyclerDialog ;
    /**
     * The empty-string defaults keep the equals comparisons away from null. If neither the uid
     * extra nor an account is present, "" equals "" and the page behaves as the user's own
     * profile.
     */
    private String mUserId = "" ;
    private String mCalEndDate = "" ;
    private String mOwnUserId = "" ;
    /**
     * Next calendar page to request. A type 1 response resets it to 1 and every successful
     * response increments it, so it reads 2 after the first page.
     */
    private int mCalNextPage = 1 ;
    private boolean mIsFollowed = false ;
    private ToastDialog mUnFollowDialog ;
    /**
     * Shared picker instance, configured in openLibrary right before the picker activity opens.
     */
    private ImagePicker mImagePicker = ImagePicker.getInstance();
    private ScaleAnimView mChatScaleAnimationView ;
    private ScaleAnimView mFollowScaleAnimView ;

    private String mSource = "" ;

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .init();
    }

    /**
     * Shape of the placeholder calendar: six month columns of 28 zero values each. Both
     * initCalData and the first-page padding in getCalDataSuccess use it.
     */
    private int mMonthSize = 6 ;
    private int mDaySize = 28 ;

    @Override
    public UserProfilePresent newPresent() {
        return new UserProfilePresent();
    }

    /**
     * The order matters. initLocalData must run before initView and initFragment, which read
     * mUserId and mOwnUserId, and attachView must run before initFragment, which uses
     * mViewPagerPresenter.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initLocalData();
        attachView() ;
        initView();
        initFragment();
        initListener();
        getPresent().getUserData();
        getPresent().getCalData();
        initCalData() ;
    }

    /**
     * Missing extras keep the empty defaults. The profile view is reported to analytics with "1"
     * when the viewed uid is the signed-in user's own id and "2" otherwise.
     */
    private void initLocalData() {
        if (getIntent() != null && getIntent().getStringExtra("uid") != null){
            mUserId = getIntent().getStringExtra("uid");
        }

        if (getIntent() != null && getIntent().getStringExtra("source") != null){
            mSource = getIntent().getStringExtra("source");
        }

        if (APIManager.getInstance().getAccount() != null){
            mOwnUserId = String.valueOf(APIManager.getInstance().getAccount().getId()) ;
        }
        SensorsDataUtil.getInstance().viewProfile(mSource,mOwnUserId.equals(mUserId) ? "1" : "2");
    }

    /**
     * All three presenters attach this activity as their view. The receiver listens for the
     * post-detail sync and follow-state actions and is unregistered in onDestroy.
     */
    private void attachView() {
        mFeedBaseUserPresenter = new FeedBaseUserPresenter();
        mFeedBaseUserPresenter.attachView(this);

        mViewPagerPresenter = new ViewPagerPresenter();
        mViewPagerPresenter.attachView(this);

        mBroadcastPresenter = new BroadcastPresenter() ;
        mBroadcastPresenter.attachView(this);
        mReceiver = new MyBroadcastReceiver() ;
        this.registerReceiver(mReceiver,mBroadcastPresenter.onRegisterFilter("action_post_detail_sync_feed","action_sync_follow_state"));
    }

    /**
     * Looks up every view and wires the three horizontal lists. It also sets owner-only
     * visibility, so mUserId and mOwnUserId must already be filled in.
     */
    public void initView() {
        mAppBarLayout = findViewById(R.id.user_profile_app_bar);

        mLoadingView = findViewById(R.id.user_profile_loading) ;
        mErrorView = findViewById(R.id.user_profile_error_view) ;
        mReloadView = findViewById(R.id.tv_rety) ;

        mSportDetailRecyclerView = findViewById(R.id.user_profile_user_sport_recycler_view) ;
        // String items render with the date-column binder and month beans with the month binder.
        // Both initCalData and getCalDataSuccess put a single "日期" string first, then the month
        // beans.
        mSportDetailAdapter.register(String.class, new UserProfileSportDetailDateItemViewBinder());
        mSportDetailItem = new UserProfileSportDetailMonthItemViewBinder(this) ;
        mSportDetailAdapter.register(UserProfileSportMonthItemBean.class, mSportDetailItem);
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) mSportDetailRecyclerView.getItemAnimator();
        // With change animations off, notifyDataSetChanged redraws changed rows in place instead
        // of cross-fading them.
        itemAnimator.setSupportsChangeAnimations(false);
        LinearLayoutManager sportDetailLayoutManager = new LinearLayoutManager(this);
        sportDetailLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSportDetailRecyclerView.setLayoutManager(sportDetailLayoutManager);
        mSportDetailAdapter.setItems(mSportDetailData) ;
        mSportDetailRecyclerView.setAdapter(mSportDetailAdapter);

        RecyclerView sportDetailInfoRecyclerView = findViewById(R.id.user_profile_user_sport_des_rec) ;
        mSportDetailInfoAdapter.register(UserProfileSportDetailInfoBean.class, new UserProfileSportDetailInfoItemViewBinder(this));
        ((DefaultItemAnimator) sportDetailInfoRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager sportDetailInfoLayoutManager = new LinearLayoutManager(this);
        sportDetailInfoLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sportDetailInfoRecyclerView.setLayoutManager(sportDetailInfoLayoutManager);
        mSportDetailInfoAdapter.setItems(mSportDetailInfoData) ;
        sportDetailInfoRecyclerView.setAdapter(mSportDetailInfoAdapter);

        mRelationRecyclerView = findViewById(R.id.user_profile_user_relation) ;
        // An Integer item renders as the leading block and each String as a tag;
        // getUserDataSuccess adds the Integer 1 ahead of the tags.
        mRelationAdapter.register(Integer.class, new UserProfileRelationBlockItemViewBinder());
        mRelationAdapter.register(String.class, new UserProfileRelationItemViewBinder());
        ((DefaultItemAnimator) mSportDetailRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager relationLayoutManager = new LinearLayoutManager(this);
        relationLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRelationRecyclerView.setLayoutManager(relationLayoutManager);
        mRelationAdapter.setItems(mRelationData) ;
        mRelationRecyclerView.setAdapter(mRelationAdapter);

        mMedalView = findViewById(R.id.user_profile_medal_view) ;

        mBg = findViewById(R.id.user_profile_bg) ;
        mUserIcon = findViewById(R.id.user_profile_user_icon) ;
        mUserName = findViewById(R.id.user_profile_user_name) ;
        mUserSexPos = findViewById(R.id.user_profile_user_sex_location) ;
        mFollowNum = findViewById(R.id.user_profile_follow_num) ;
        mFansNum = findViewById(R.id.user_profile_fans_num) ;
        mClapNum = findViewById(R.id.user_profile_clap_num) ;
        mMedalNum = findViewById(R.id.user_profile_medal_num) ;
        mUserVip = findViewById(R.id.user_profile_user_vip) ;
        mUserVipNor = findViewById(R.id.user_profile_user_vip_nor) ;

        mFollowBigView = findViewById(R.id.user_profile_user_info_follow_big) ;
        mFollowSmallView = findViewById(R.id.user_profile_user_info_follow_small) ;
        mChatBigView = findViewById(R.id.user_profile_user_info_chat_big) ;
        mChatSmallView = findViewById(R.id.user_profile_user_info_chat_small) ;
        mEditView = findViewById(R.id.user_profile_edit) ;

        mSportDays = findViewById(R.id.user_profile_user_sport_days) ;
        mSportTime = findViewById(R.id.user_profile_user_sport_time) ;
        mClassTimes = findViewById(R.id.user_profile_user_class_times) ;
        mToolBarFollowView = findViewById(R.id.user_profile_tool_bar_follow) ;
        mToolBarIcon = findViewById(R.id.user_profile_tool_bar_avatar) ;
        mToolBarName = findViewById(R.id.user_profile_tool_bar_name) ;
        mCoverBg = findViewById(R.id.user_profile_bg_cover) ;
        mCoverView = findViewById(R.id.user_profile_cover_view) ;
        mToolBarAlpha = findViewById(R.id.user_profile_tool_bar_alpha) ;
        mToolBarFollowDes = findViewById(R.id.user_profile_tool_bar_follow_des) ;
        mMoreView = findViewById(R.id.user_profile_tool_bar_more) ;
        mBackIcon = findViewById(R.id.user_profile_tool_bar_back) ;
        mViewPager = findViewById(R.id.user_profile_viewpager) ;
        mTotalFeed = findViewById(R.id.user_profile_total_feed) ;
        mChoiceWallpaperIcon = findViewById(R.id.user_profile_user_camera_icon);
        // The wallpaper camera icon, like the post icon below, appears only on the user's own
        // profile.
        mChoiceWallpaperIcon.setVisibility(mUserId.equals(mOwnUserId) ? View.VISIBLE : View.GONE);
        // The loading overlay stays up until getUserDataSuccess or getUserDataFailed hides it.
        mLoadingView.setVisibility(View.VISIBLE);

        mPostIcon = findViewById(R.id.user_profile_post_icon) ;
        mPostIcon.setVisibility(mUserId.equals(mOwnUserId) ? View.VISIBLE : View.GONE);

        mFollowView = findViewById(R.id.user_profile_follow_view) ;
    }

    private void initFragment() {
        // The fragment lists this user's posts; each deletion it reports lowers the header count
        // by one.
        mUserProfileFeedListFragment = FeedListFragment.newInstance(mUserId,"people",false);
        mUserProfileFeedListFragment.setOnSyncDataListener(new FeedListFragment.OnSyncDataListener() {
            @Override
            public void onLikeSync(String postId, boolean isCancel, int likeCount) {

            }

            @Override
            public void onDeleteSync(String postId) {
                mTotalComment -- ;
                refreshTotalDes();
            }
        });
        mFragments.add(mUserProfileFeedListFragment) ;
        // The presenter sets up the pager with the fragment list and returns it, and the field is
        // replaced with that return value.
        mViewPager = (ScrollViewPager) mViewPagerPresenter.onInstanceViewpager(mViewPager,getSupportFragmentManager(),mFragments) ;
    }

    private void initListener() {

        // AppBarLayout reports offsets that grow more negative as it collapses, so the absolute
        // value is the distance scrolled.
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> ctrlToolBarAnim(Math.abs(verticalOffset)));

        mFollowBigView.setOnClickListener(v -> {
            followUser(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mMedalView.setOnClickListener(v -> {
            MedalsActivity.start(this,mUserId);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mFollowSmallView.setOnClickListener(v -> {
            followUser(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // When mIsFollowed is true, followUser asks for confirmation before unfollowing; when it
        // is false, followUser follows at once.
        mFollowView.setOnClickListener(v -> {
            followUser(mIsFollowed);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mChatBigView.setOnClickListener(v -> {
            Toast.makeText(context,"进入聊天",Toast.LENGTH_SHORT).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mChatSmallView.setOnClickListener(v -> {
            Toast.makeText(context,"进入聊天",Toast.LENGTH_SHORT).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Each animator reports back through setScaleVis; the boolean flag tells it whether the
        // follow buttons or the chat buttons were animated.
        mFollowScaleAnimView = new ScaleAnimView(this, isVis -> setScaleVis(isVis,true)) ;
        mChatScaleAnimationView = new ScaleAnimView(this, isVis -> setScaleVis(isVis,false)) ;

        mToolBarFollowView.setOnClickListener(v -> {
            followUser(mIsFollowed);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mEditView.setOnClickListener(v -> {
            // Request code 20006 pairs with result code 11006 in onActivityResult, which refreshes
            // the header from the saved account.
            ProfileActivity.start(this,20006);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mMoreView.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));

        // A click listener makes the overlay clickable, so while it is shown, taps stop there
        // instead of reaching the content beneath it.
        mErrorView.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));

        mLoadingView.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));

        findViewById(R.id.user_profile_des_follow_view).setOnClickListener(v -> {
            // Both rows open the router activity on a named fragment and pass the viewed uid.
            RouterPortraitActivity.start(this,"fragment_follow_user_page",mUserId);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(R.id.user_profile_des_fans_view).setOnClickListener(v -> {
            RouterPortraitActivity.start(this,"fragment_fans_user_page",mUserId);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mBackIcon.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mPostIcon.setOnClickListener(v -> {
            SensorsDataUtil.getInstance().clickPublishTrends("1","","","");
            // Request code 20003 pairs with result code 11005 in onActivityResult, which inserts
            // the new post into the feed.
            PublisherActivity.start(this,20003,"", "channel_user_profile");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Without a network, only a toast is shown and the error overlay stays. Otherwise both
        // requests are reissued, and the feed fragment reloads if it is the first pager fragment.
        mReloadView.setOnClickListener(v -> {
            if (!NetworkUtils.hasNetwork(this)){
                ToastUtils.showToast(this ,"网络连接不可用，请检查网络设置" ,
                        Toast.LENGTH_SHORT);
            }else {
                mErrorView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                getPresent().getUserData();
                getPresent().getCalData();

                if (mFragments.size() > 0 && mFragments.get(0) instanceof FeedListFragment){
                    ((FeedListFragment)mFragments.get(0)).reload();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Load-more fetches only from page 2 onward and only before an empty page has been seen.
        // Page 1 comes from initData or a reload, and page 2 is chained from getCalDataSuccess.
        mSportDetailRecyclerView.setOnScrollListener(new HorLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!mReportDetailEnd){
                    if (mCalNextPage > 1){
                        getPresent().getCalData();
                    }
                }
            }
        });

        mChoiceWallpaperIcon.setOnClickListener(v -> {
            openDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Acts as a toggle: a second tap while the sheet is showing closes it. Choices are recognised
     * by comparing the clicked label with the literal texts, so the labels and the checks must
     * change together. The cancel entry only closes the sheet, and any exception while building or
     * showing it is swallowed.
     */
    public void openDialog() {
        try {
            if (mRecyclerDialog != null && mRecyclerDialog.isShowing()){
                mRecyclerDialog.cancel() ;
                return ;
            }

            mRecyclerDialog = new CustomRecyclerViewAlertDialog(this,  R.style.custom_alert_dialog);
            ArrayList<DialogBean> list = new ArrayList<>();
            list.add(new DialogBean("从手机相册选择" , "#FF333333" , false,true));
            list.add(new DialogBean("SPAX作品中挑选" , "#FF333333" , false,true));
            list.add(new DialogBean("取消" , "#FF333333" , true,false));

            mRecyclerDialog.setData(list) ;
            mRecyclerDialog.setOnSettingDialogItemClickListener(bean -> {
                if (bean.equals("从手机相册选择")){
                    openLibrary() ;
                }
                if (bean.equals("SPAX作品中挑选")){
                    UserSelectWallpaperActivity.startForResult(this, mUserId);
                }
                mRecyclerDialog.cancel() ;
            });
            mRecyclerDialog.setCanceledOnTouchOutside(true);
            mRecyclerDialog.show();
        }catch (Exception e){

        }
    }

    /**
     * Fills the header from the response and decides which controls appear: the owner gets the
     * edit control, while a visitor gets follow and chat controls matching the reported follow
     * state. The back button image switches to ic_white_share here and to back_black in
     * getUserDataFailed.
     */
    public void getUserDataSuccess(UserProfileUserInfoBean data) {
        mBackIcon.setImageResource(R.mipmap.ic_white_share);
        mLoadingView.setVisibility(View.GONE);

        if (!StringUtils.isEmpty(data.getAvatar())) {
            ImageLoaderHelper.with(this).load(data.getAvatar()).priority(Priority.NORMAL).into(mUserIcon);
            ImageLoaderHelper.with(this).load(data.getAvatar()).priority(Priority.NORMAL).into(mToolBarIcon);
        }

        if (!StringUtils.isEmpty(data.getBackgroundUrl())) {
            ImageLoaderHelper.with(this).load(data.getBackgroundUrl()).priority(Priority.NORMAL).into(mBg);
            // The same background URL also produces a blurred copy in mCoverBg.
            getBlurImage(data.getBackgroundUrl());
        }

        mToolBarName.setText(data.getNickName());
        mUserName.setText(data.getNickName());
        mMedalNum.setText(String.valueOf(data.getMedalCount()));

        // With a city, the line reads gender | city. Without one, the fixed "no region chosen"
        // text takes the city's place.
        if (!StringUtils.isEmpty(data.getCity())) {
            mUserSexPos.setText(String.format("%s | %s", data.getGender(), data.getCity()));
        }else {
            String text = data.getGender() + " | " + "未选择地区";
            mUserSexPos.setText(text) ;
        }

        mFollowNum.setText(data.getFollowed());
        mFansNum.setText(data.getFollower());
        mClapNum.setText(data.getLikeCount());
        // Seeds the post count in the header; later deletes and publishes adjust it.
        mTotalComment = data.getCommentCount();
        refreshTotalDes();

        // VIP types 2 and 4 show mUserVipNor, type 8 shows mUserVip, and any other value hides
        // both.
        switch (data.getVipType()){
            case 2:
            case 4:
                mUserVip.setVisibility(View.GONE);
                mUserVipNor.setVisibility(View.VISIBLE);
                break;
            case 8:
                mUserVip.setVisibility(View.VISIBLE);
                mUserVipNor.setVisibility(View.GONE);
                break;
            default:
                mUserVip.setVisibility(View.GONE);
                mUserVipNor.setVisibility(View.GONE);
        }

        // A null or empty tag list hides the strip. Otherwise the list is rebuilt from scratch, so
        // repeated loads do not stack tags.
        if (data.getTags() != null && data.getTags().size() > 0){
            mRelationRecyclerView.setVisibility(View.VISIBLE);
            mRelationData.clear() ;
            mRelationData.add(1) ;
            mRelationData.addAll(data.getTags()) ;
            mRelationAdapter.notifyDataSetChanged();
        }else {
            mRelationRecyclerView.setVisibility(View.GONE);
        }

        mSportDays.setText(data.getTotalDays());
        mSportTime.setText(data.getTotalMinutes());
        mClassTimes.setText(data.getTotalCourseTimes());
        mIsFollowed = data.isFollowed() ;

        // Owner view: the edit control is shown and every follow, chat and more control is hidden.
        if (mOwnUserId.equals(mUserId)){
            mEditView.setVisibility(View.VISIBLE);
            mFollowBigView.setVisibility(View.GONE);
            mFollowSmallView.setVisibility(View.GONE);
            mChatBigView.setVisibility(View.GONE);
            mChatSmallView.setVisibility(View.GONE);
            mToolBarFollowView.setVisibility(View.GONE);
            mMoreView.setVisibility(View.GONE);
            mFollowView.setVisibility(View.GONE);
        }else {

            // For a visitor, the toolbar follow button shows only when not yet following;
            // setFollowState then sets the remaining follow and chat controls.
            if (data.isFollowed()){
                mToolBarFollowView.setVisibility(View.GONE);
            }else {
                mToolBarFollowView.setVisibility(View.VISIBLE);
            }
            setFollowState(data.isFollowed());
            mEditView.setVisibility(View.GONE) ;
            mMoreView.setVisibility(View.GONE);
        }

        // Returns the feed to its top whenever user data loads, including after a retry.
        if (mUserProfileFeedListFragment != null){
            mUserProfileFeedListFragment.scrollToTop() ;
        }
    }

    /**
     * Swaps the loading overlay for the error overlay, whose retry text reissues both requests.
     */
    public void getUserDataFailed() {
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mBackIcon.setImageResource(R.mipmap.back_black);
    }

    /**
     * A type 1 response marks a first page: it resets paging, restores the "日期" header item, hands
     * the icons to the month binder and rebuilds the legend. Every response then appends its
     * months, may pad a short first page to six months, and advances mCalNextPage.
     */
    public void getCalDataSuccess(UserProfileCalInfoBean data, int type) {
        if (type == 1){
            mCalNextPage = type ;
            mSportDetailData.clear() ;
            mSportDetailData.add("日期") ;
            if (data.getIcons() != null){
                mSportDetailItem.setIcons(data.getIcons()) ;
            }
            if (data.getIcons() != null && data.getLabels() != null){
                mSportDetailInfoData.clear();
                for (int i=0 ;i<data.getLabels().size(); i++){
                    // Label i is paired with icon i + 1, so the icon list needs at least one more
                    // entry than the label list; icon 0 never appears in the legend.
                    mSportDetailInfoData.add(new UserProfileSportDetailInfoBean(data.getIcons().get(i + 1),data.getLabels().get(i))) ;
                }
                mSportDetailInfoAdapter.notifyDataSetChanged();
            }
        }

        // Only an empty list ends paging; a null list leaves mReportDetailEnd unchanged.
        if (data.getDataSets() != null && data.getDataSets().size() == 0){
            mReportDetailEnd = true ;
        }

        // Stored whatever the response holds and read back through getCalEndDate.
        mCalEndDate = data.getEndDate() ;
        if (data.getIcons() != null && data.getLabels() != null){
            // Months are appended only when both icons and labels are present; the page counter
            // below still advances either way.
            mSportDetailData.addAll(data.getDataSets()) ;

            // 首页不足 mMonthSize 个月时，用空数据补齐更早的月份
            if (mCalNextPage == 1 && data.getDataSets().size() > 0 && data.getDataSets().size() < mMonthSize){
                ArrayList<Integer> integers = new ArrayList<>() ;
                for (int i=0 ;i < mDaySize ; i++){
                    integers.add(0) ;
                }

                // Padding starts one month before the last returned month. Example: four months
                // come back, the last labelled "3月" in year Y. The regex strips non-digits to "3",
                // so padding adds "2月", then "1月" with year Y attached. If the last month is "1月",
                // the start wraps to 12 with year Y-1 before the loop. A label with no digits
                // makes parseInt throw. All padding months share one zero list.
                String monthStr = data.getDataSets().get(data.getDataSets().size() - 1).getMonth() ;
                int year = Integer.parseInt(data.getDataSets().get(data.getDataSets().size() - 1).getYear()) ;
                Pattern compile = Pattern.compile("[^0-9]");
                Matcher matcher = compile.matcher(monthStr) ;
                String curMonth = matcher.replaceAll("").trim() ;
                int month = Integer.parseInt(curMonth) - 1 ;
                if (month == 0){
                    month = 12 ;
                    year -- ;
                }

                for (int i = 0 ;i < mMonthSize - data.getDataSets().size() ;i++){
                    if (month == 1){
                        mSportDetailData.add(new UserProfileSportMonthItemBean(String.valueOf(year) , month + "月",integers));
                    }else {
                        mSportDetailData.add(new UserProfileSportMonthItemBean(month + "月", integers));
                    }

                    month -- ;
                    // Months wrap from 1 back to 12, and the year with them, so a January label
                    // carries its own year.
                    if (month == 0){
                        month = 12 ;
                        year -- ;
                    }
                }
            }
        }

        // Runs after every success, so the first page leaves the counter at 2.
        mCalNextPage += 1 ;

        // The first page chains straight into page 2 unless it has already ended paging; later
        // pages come only from load-more.
        if (mCalNextPage == 2 && type == 1 && !mReportDetailEnd){
            getPresent().getCalData();
        }

        mSportDetailAdapter.notifyDataSetChanged();
    }

    public void getCalDataFailed() {

    }

    @Override
    public void getSelectPos(int pos) {

    }

    /**
     * followUser already switched the follow UI; this callback records the state and broadcasts
     * it. This activity's own receiver also gets that broadcast, re-applies the followed state and
     * forwards it to the feed fragment.
     */
    @Override
    public void onFollowUserSuccess(String uid, Object object, int position, Object model) {
        showToast(true, "关注成功");
        mIsFollowed = true;
        sendFollowBroadcast(true,mUserId);
    }

    @Override
    public void onFollowUserFailure(String uid, Object object, int position, Object model) {
        // Reverses the follow animation started in followUser; mIsFollowed is left as it was.
        showToast(false, "关注失败");
        closeFollowView();
    }

    @Override
    public void onUnFollowUserSuccess(String uid, Object object, int position, Object model) {
        // Mirrors onFollowUserSuccess: it records the unfollowed state and broadcasts it, and this
        // activity's receiver also handles that broadcast.
        mIsFollowed = false;
        showToast(true, "取消关注成功");
        sendFollowBroadcast(false,mUserId);
    }


    @Override
    public void onUnFollowUserFailure(String uid, Object object, int position, Object model) {
        // Replays the follow animation to undo the one started when the unfollow was confirmed.
        showToast(false, "取消关注失败");
        openFollowView();
    }

    public void sendFollowBroadcast(boolean isFollow , String uid){
        if (getActivity() == null){
            return;
        }

        // The broadcast carries the uid and is_follow extras that MyBroadcastReceiver reads for
        // action_sync_follow_state.
        Intent intent = new Intent("action_sync_follow_state");
        intent.putExtra("uid",uid);
        intent.putExtra("is_follow",isFollow);
        getActivity().sendBroadcast(intent);
    }

    private void openLibrary() {
        // Single-image mode with a rectangular crop box of 375 × 210 dp and a saved output of 1125
        // × 630 px. Both sizes have the same width-to-height ratio, and the output is three times
        // the dp numbers. onActivityResult handles the pick as result code 1004 with request code
        // 20004.
        mImagePicker.setImageLoader(new ImagePickerGlideImageLoader());
        mImagePicker.setMultiMode(false);
        mImagePicker.setStyle(CropImageView.Style.RECTANGLE); //裁剪框的形状
        mImagePicker.setFocusWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 375, this.getResources().getDisplayMetrics())); // 裁剪框的宽度。单位像素
        mImagePicker.setFocusHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 210, this.getResources().getDisplayMetrics())); // 裁剪框的高度。单位像素
        mImagePicker.setOutPutX(1125);//保存文件的宽度。单位像素
        mImagePicker.setOutPutY(630);//保存文件的高度。单位像素
        mImagePicker.setShowCamera(false);  //不显示拍照按钮
        mImagePicker.setCrop(true);        //允许裁剪
        Intent intent = new Intent(this, ImageGridActivity.class);
        this.startActivityForResult(intent, 20004);
    }

    public void refreshTotalDes() {
        // A positive count is shown in brackets, so 3 gives "近期动态（3）"; zero or a negative count
        // shows the plain label.
        String totalFeedDes = mTotalComment > 0 ? "近期动态（"+ mTotalComment +"）" : "近期动态" ;
        mTotalFeed.setText(totalFeedDes);
    }

    /**
     * When followed, the small follow button and the big chat button show, and the toolbar and
     * main follow buttons read "已关注" on the grey-bordered background. When not followed, the
     * reverse happens: both buttons read "关注" on ff3f5c_45_bg, and the toolbar button is forced
     * visible. The followed branch leaves the toolbar button's visibility as it was.
     */
    private void setFollowState(boolean isFollow){
        if (isFollow){
            mFollowBigView.setVisibility(View.GONE);
            mFollowSmallView.setVisibility(View.VISIBLE);
            mChatBigView.setVisibility(View.VISIBLE);
            mChatSmallView.setVisibility(View.GONE);
            mToolBarFollowDes.setText("已关注");
            mToolBarFollowView.setBackgroundResource(R.drawable.bg_dbdbdb_border_100dp);

            mFollowView.setVisibility(View.VISIBLE);
            mFollowView.setText("已关注");
            mFollowView.setTextColor(Color.parseColor("#FF999999"));
            mFollowView.setBackgroundResource(R.drawable.bg_dbdbdb_border_100dp);
        }else {
            mFollowBigView.setVisibility(View.VISIBLE);
            mFollowSmallView.setVisibility(View.GONE);
            mChatBigView.setVisibility(View.GONE);
            mChatSmallView.setVisibility(View.VISIBLE);
            mToolBarFollowDes.setText("关注");
            mToolBarFollowView.setBackgroundResource(R.drawable.ff3f5c_45_bg);
            mToolBarFollowView.setVisibility(View.VISIBLE);

            mFollowView.setVisibility(View.VISIBLE);
            mFollowView.setText("关注");
            mFollowView.setTextColor(Color.WHITE);
            mFollowView.setBackgroundResource(R.drawable.ff3f5c_45_bg);
        }
    }

    /**
     * Builds the header item plus six zero-filled months counting back from the current month,
     * wrapping from 1 to 12. The first column and any January column carry a year label, and all
     * placeholder months share one zero list instance.
     */
    public void initCalData(){
        mSportDetailData.clear() ;
        mSportDetailData.add("日期") ;
        int month = DateUtils.getMonth() ;
        int year = DateUtils.getYear() ;
        ArrayList<Integer> integers = new ArrayList<>() ;
        for (int i=0 ;i < mDaySize ; i++){
            integers.add(0) ;
        }

        for (int i=0 ; i < mMonthSize ; i++){
            if (i == 0 || month == 1){
                mSportDetailData.add(new UserProfileSportMonthItemBean(String.valueOf(year) , month + "月",integers));
            }else {
                mSportDetailData.add(new UserProfileSportMonthItemBean(month + "月", integers));
            }

            month -- ;

            if (month == 0){
                month = 12 ;
            }

            if (month == 1){
                year -- ;
            }
        }
        mSportDetailAdapter.notifyDataSetChanged();
    }

    /**
     * isFollow is the current state, not the target. When not following, the UI switches to
     * followed at once and the follow request is sent. When following, a confirmation dialog
     * opens, and only its confirm button switches the UI back and sends the unfollow request.
     */
    private void followUser(boolean isFollow) {
        if (!isFollow){
            setFollowState(true);
            openFollowView();
            mFeedBaseUserPresenter.getFollowUser(mUserId,-1);
        }else {
            // A new dialog is built on every call; the field keeps the latest one so the click
            // handler can dismiss it.
            mUnFollowDialog = new ToastDialog(this,R.style.toast_dialog,v -> {

                switch (v.getId()){
                    case R.id.btn_cancel_send:
                        mUnFollowDialog.dismiss();
                        break;
                    case R.id.btn_submit_send:
                        setFollowState(false);
                        closeFollowView();
                        mFeedBaseUserPresenter.getUnFollowUser(mUserId,-1);
                        mUnFollowDialog.dismiss();
                        break;
                }
            },"确定不再关注此人?","取消","确定");

            mUnFollowDialog.show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_profile;
    }

    @Override
    public void onBackPressedSupport() {
        // Back closes the activity through exit.
        exit();
    }

    /**
     * Loads the image as a bitmap and puts a blurred copy in mCoverBg. A null blur result leaves
     * the previous cover in place, and clearing the load does nothing to it.
     */
    public void getBlurImage(String url){
        Glide.with(this)
                .asBitmap()
                .load(StringUtils.isEmpty(url) ? R.mipmap.bg_user_profile_default : url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Bitmap bitmap = DisplayUtils.getBlurBitmap(UserProfileActivity.this, resource, 25, 0.1F);
                        if(bitmap != null){
                            mCoverBg.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });

    }

    /**
     * The cover and toolbar fade in together while the scroll offset moves from 120 dp to 162 dp,
     * a 42 dp span. Offsets arrive in pixels, so the dp values are converted first. Example: an
     * offset 21 dp past the start gives 21 / 42 = 0.5 alpha; anything below the start gives 0 and
     * anything beyond the end gives 1.
     */
    private void ctrlToolBarAnim(int offset){
        float startY = DisplayUtil.dip2px(this, 120);
        float showApY = DisplayUtil.dip2px(this, 162);
        float deltaApY = DisplayUtil.dip2px(this, 42);

        if (offset < startY){
            mCoverView.setAlpha(0f);
            mToolBarAlpha.setAlpha(0f);
        }else if (offset <= showApY){
            mCoverView.setAlpha((offset - startY)/deltaApY);
            mToolBarAlpha.setAlpha((offset - startY)/deltaApY);
        }else {
            mCoverView.setAlpha(1f);
            mToolBarAlpha.setAlpha(1f);
        }
    }

    /**
     * Shows the follow-styled toast with a success or failure icon. It shows only while the
     * inherited context is set and the activity is not destroyed, and any exception is ignored.
     */
    public void showToast(boolean isSuccess, String text) {
        try {
            if (context != null && this.getActivity() != null && !this.getActivity().isDestroyed()){
                ToastUtils.showExpToast(context,new ToastBean("follow_toast", isSuccess ? R.mipmap.ic_alert_success_icon : R.mipmap.ic_alert_failed_icon,"",text));
            }
        }catch (Exception ignored){

        }
    }

    public void exit() {
        this.finish();
    }

    /**
     * Animates into the followed layout: the big follow button narrows from 132 to 35 while the
     * big chat button, shown first, widens from 35 to 132, both over 250. When an animator reports
     * false through setScaleVis, its big button is swapped for the small one.
     */
    public void openFollowView() {
        mFollowScaleAnimView.setView(mFollowBigView);
        mFollowScaleAnimView.setChangeWidthAnim(132,35,250);
        mFollowScaleAnimView.start(false);

        mChatScaleAnimationView.setView(mChatBigView);
        mChatScaleAnimationView.setChangeWidthAnim(35,132,250);

        mChatBigView.setVisibility(View.VISIBLE);
        mChatSmallView.setVisibility(View.GONE);

        mChatScaleAnimationView.start(true);
    }

    /**
     * Reverse of openFollowView: the big follow button is shown again and widens from 35 to 132,
     * while the big chat button narrows from 132 to 35.
     */
    public void closeFollowView() {
        mFollowScaleAnimView.setView(mFollowBigView);
        mFollowScaleAnimView.setChangeWidthAnim(35,132,250);

        mFollowSmallView.setVisibility(View.GONE);
        mFollowBigView.setVisibility(View.VISIBLE);

        mFollowScaleAnimView.start(true);

        mChatScaleAnimationView.setView(mChatBigView);
        mChatScaleAnimationView.setChangeWidthAnim(132,35,250);

        mChatScaleAnimationView.start(false);

    }

    /**
     * Callback from the two ScaleAnimView instances, and only a false isBefore acts. It then shows
     * the small button and hides the big one: the follow buttons when followAnim is true, the chat
     * buttons otherwise.
     */
    public void setScaleVis(boolean isBefore , boolean followAnim){
        if (followAnim){
            if (!isBefore){
                mFollowSmallView.setVisibility(View.VISIBLE);
                mFollowBigView.setVisibility(View.GONE);
            }
        }else {
            if (!isBefore){
                mChatSmallView.setVisibility(View.VISIBLE);
                mChatBigView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Detaches the presenters attached in attachView and unregisters the receiver registered
     * there.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFeedBaseUserPresenter != null) mFeedBaseUserPresenter.detachView();

        if (mViewPagerPresenter != null) mViewPagerPresenter.detachView();

        if (mBroadcastPresenter != null) mBroadcastPresenter.detachView();

        if (mReceiver != null) unregisterReceiver(mReceiver);
    }

    /**
     * Receives the two actions registered in attachView and brings this page's follow controls and
     * feed fragment in line with changes made elsewhere.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction() ;

            // Intents without an action are ignored.
            if (TextUtils.isEmpty(action)){
                return ;
            }

            if ("action_post_detail_sync_feed".equals(action)){
                String postId = intent.getStringExtra("post_id");            // 主帖id
                boolean isClap = intent.getBooleanExtra("is_like", false);   // 主帖点赞状态
                int likeCount = intent.getIntExtra("like_count", -1);        // 点赞数量
                int commentCount = intent.getIntExtra("comment_count", 0);   // 评论数量
                boolean isFollow = intent.getBooleanExtra("is_follow",false);// 关注状态
                String uid = intent.getStringExtra("uid");                   // uid

                // Follow state from a post detail applies only when it concerns the viewed user
                // and the page is not the user's own profile.
                if (mUserId.equals(uid) && !mUserId.equals(mOwnUserId)){
                    if (isFollow){
                        setFollowState(true);
                        openFollowView();
                    }else {
                        setFollowState(false);
                        closeFollowView();
                    }
                    mIsFollowed = isFollow ;
                }

                // A like_count of -1, which is also the default when the extra is missing, means
                // there is nothing to pass on to the feed.
                if (likeCount == -1 || mUserProfileFeedListFragment == null){
                    return;
                }

                mUserProfileFeedListFragment.syncLikeComment(postId, isClap, likeCount, commentCount,isFollow,uid);
            }else if ("action_sync_follow_state".equals(action)){
                String uid = intent.getStringExtra("uid");                   // uid
                boolean isFollow = intent.getBooleanExtra("is_follow",false);// 关注状态

                // Applies only to the viewed uid; the new state is also forwarded to the feed
                // fragment.
                if (mUserId.equals(uid)){
                    if (isFollow){
                        setFollowState(true);
                        openFollowView();
                    }else {
                        setFollowState(false);
                        closeFollowView();
                    }

                    mIsFollowed = isFollow ;

                    if (mUserProfileFeedListFragment != null) {
                        mUserProfileFeedListFragment.syncFollow(uid, isFollow);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs a specific result code with a specific request code. These are 1004
        // with 20004 for a gallery pick, 11004 with 20001 for a chosen wallpaper, 11003 with 20000
        // for a deleted post, 11005 with 20003 for a published post and 11006 with 20006 for a
        // saved profile. Any other combination is ignored.
        if (resultCode == 1004){      //从相册选择
            if (data!=null && requestCode == 20004){

                // Only the first image is used: it is shown at once, uploaded through the
                // presenter and blurred for the cover.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if(images!=null && images.size()>0){
                    if (!StringUtils.isEmpty(images.get(0).path)){
                        ImageLoaderHelper.with(this).load(images.get(0).path).priority(Priority.NORMAL).into(mBg);
                        getPresent().uploadHeadView(images.get(0).path);
                        getBlurImage(images.get(0).path);
                    }
                }
            }
        }else if (resultCode == 11004){     //使用头图选择
            if (data!=null && requestCode == 20001){

                // The chosen wallpaper arrives as a URL in background_url and is shown, uploaded
                // and blurred like a gallery pick.
                String picUrl = data.getStringExtra("background_url") ;
                if (!StringUtils.isEmpty(picUrl)) {
                    ImageLoaderHelper.with(this).load(picUrl).priority(Priority.NORMAL).into(mBg);
                    getPresent().uploadHeadView(picUrl);
                    getBlurImage(picUrl);
                }
            }
        }else if (resultCode == 11003){  // 删除成功
            if (data != null && requestCode == 20000 && mUserProfileFeedListFragment != null){
                // A missing position stays -1, and a missing or empty post id becomes "".
                int position = data.getIntExtra("position",-1) ;
                String postId = !StringUtils.isEmpty(data.getStringExtra("post_id")) ? data.getStringExtra("post_id") : "" ;
                mUserProfileFeedListFragment.deletePostSyncSuccess(position, postId);
                mTotalComment -- ;
                refreshTotalDes();
            }
        }else if (resultCode == 11005){  //发布图片帖成功
            if (data != null && requestCode == 20003){
                // The bean is built locally from the signed-in account and the returned extras,
                // with each image URL used for both ImageBean fields. Without a post id or an
                // account no bean is built, but the header count still rises by one.
                UserProfileListBean.TextImageBean textImageBean = null ;

                UserProfile account = APIManager.getInstance().getAccount();
                String postId = data.getStringExtra("post_id") ;
                String content = data.getStringExtra("content") ;
                String address = data.getStringExtra("address") ;
                ArrayList<String> imageList = data.getStringArrayListExtra("image_list");

                if (!StringUtils.isEmpty(postId) && account != null){
                    ArrayList<UserProfileListBean.ImageBean> pics = new ArrayList<>() ;
                    if (imageList != null && imageList.size() > 0){
                        for (int i = 0 ;i < imageList.size() ;i++){
                            pics.add(new UserProfileListBean.ImageBean(imageList.get(i) , imageList.get(i))) ;
                        }
                    }
                    textImageBean = new UserProfileListBean.TextImageBean(postId,String.valueOf(account.getId()),account.getNickName(),account.getAvatar(),System.currentTimeMillis(), content,address,pics, StringUtils.getVipType());
                }

                if (mUserProfileFeedListFragment != null && textImageBean != null){
                    mUserProfileFeedListFragment.addPostSyncSuccess(textImageBean) ;
                }

                mTotalComment ++ ;
                refreshTotalDes();
            }
        } else if (resultCode == 11006){ //保存用户成功
            if (requestCode == 20006){
                UserProfile account = APIManager.getInstance().getAccount();
                if (account != null){
                    // Gender 1 shows "男" and anything else "女". With province, city and district
                    // all present, the line is gender | city·district when the province equals the
                    // city, else gender | province·city. Example: province "A", city "A", district
                    // "B" gives "男 | A·B". If any part is missing, the no-region text is shown.
                    String address = "" + (account.getGender() == 1 ? "男" : "女");
                    if (!StringUtils.isEmpty(account.getProvince())
                            && !StringUtils.isEmpty(account.getCity())
                            && !StringUtils.isEmpty(account.getDistrict())){
                        address = account.getProvince().equals(account.getCity()) ? address + String.format(" | %s·%s",account.getCity(),account.getDistrict()): address + String.format(" | %s·%s",account.getProvince(),account.getCity());
                    }else {
                        address = address + " | " + "未选择地区";
                    }

                    mUserSexPos.setText(address);

                    // Name and avatar are replaced only when the saved account has them; the feed
                    // list is refreshed afterwards.
                    if (!StringUtils.isEmpty(account.getNickName())){
                        mToolBarName.setText(account.getNickName());
                        mUserName.setText(account.getNickName());
                    }
                    if (!StringUtils.isEmpty(account.getAvatar())) {
                        ImageLoaderHelper.with(this).load(account.getAvatar()).priority(Priority.NORMAL).into(mUserIcon);
                        ImageLoaderHelper.with(this).load(account.getAvatar()).priority(Priority.NORMAL).into(mToolBarIcon);
                    }

                    if (mUserProfileFeedListFragment != null) {
                        mUserProfileFeedListFragment.refreshList();
                    }
                }
            }
        }
    }

    /**
     * Returns this activity; sendFollowBroadcast and showToast go through it.
     */
    public Activity getActivity() {
        return this ;
    }

    /**
     * The viewed user's id from the uid extra, or "" when the extra was missing.
     */
    public String getUserId_2() {
        return mUserId ;
    }

    /**
     * Next calendar page number as kept by getCalDataSuccess: 1 before any response and after a
     * first page is reset, then one higher for each success.
     */
    public int getCalNextPage() {
        return mCalNextPage ;
    }

    /**
     * End date from the most recent calendar response, or "" before any response.
     */
    public String getCalEndDate() {
        return mCalEndDate ;
    }

    /**
     * A non-Activity context has no task to start into, so FLAG_ACTIVITY_NEW_TASK is needed there.
     * The uid and source extras are the ones initLocalData reads.
     */
    public static void start(Context context , String userId , String source){
        Intent intent = new Intent(context, UserProfileActivity.class) ;
        if (!(context instanceof Activity)){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("uid", userId);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }
}
