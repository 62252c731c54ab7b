/*
 * Shows one feed post with its author, text, images, clap count and a comment list, and lets the
 * user follow the author, clap, delete or report the post, and write comments or replies from a
 * bottom edit bar. initData runs setup in a fixed order, then the screen presenter loads the
 * detail into getPostDetailSuccess. User actions go through the attached presenters; the UI
 * usually changes before the request finishes, and the matching failure callback puts it back.
 * mEditType and mUseComment are the shared state that decide what the submit button sends and
 * which hint the edit bar shows. A follow-state broadcast keeps the follow button in step with
 * other screens, and onDestroy broadcasts the latest like, comment and follow values.
 */
package com.branenex.client.ui.postdetail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Priority;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.api.APIManager;
import com.branenex.client.item.bean.DialogBean;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.present.BroadcastPresenter;
import com.branenex.client.present.FeedBasePostPresenter;
import com.branenex.client.present.FeedBaseUserPresenter;
import com.branenex.client.present.ViewPagerPresenter;
import com.branenex.client.present.iview.PostView;
import com.branenex.client.present.iview.UserView;
import com.branenex.client.present.iview.ViewPagerView;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.ui.coach.PhotoViewActivity;
import com.branenex.client.ui.postdetail.bean.CommentListDataBean;
import com.branenex.client.ui.postdetail.bean.PostDetailBean;
import com.branenex.client.ui.postdetail.present.PostDetailPresent;
import com.branenex.client.ui.profile.UserProfileActivity;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.StringUtils;
import com.branenex.client.util.ToastUtils;
import com.branenex.client.widget.CustomRecyclerViewAlertDialog;
import com.branenex.client.widget.FeedImagesView;
import com.branenex.client.widget.SoftKeyBoardListener;
import com.branenex.client.widget.ToastDialog;
import com.branenex.client.widget.glide.imageload.ImageLoaderHelper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zennovan.frame.baseui.view.ScrollViewPager;
import com.uuzuche.lib_zxing.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for the user, view-pager and post presenters and as the listener for both
 * comment fragments, so every network result and fragment event arrives here as a method call on
 * the activity.
 */
public class PostDetailActivity extends BaseModelActivity<PostDetailPresent> implements UserView, ViewPagerView, PostView, CommentListFragment.OnTakeCommentListener
        , CommentDetailFragment.OnTakeReplyListener, CommentDetailFragment.OnResponseTotalReplyNumListener {
    //编辑状态
    public static final int REPLY_TYPE_POST_COMMENT = 0;
    //编辑状态
    public static final int REPLY_TYPE_COMMENT_REPLY = 1;
    //编辑状态
    public static final int REPLY_TYPE_COMMENT_REPLY_WITHOUT_USER = 2;
    //编辑状态
    public static final int REPLY_TYPE_COMMENT_REPLY_HAS_USER = 3;

    //动态详情
    private AppBarLayout mAppBarLayout;
    /**
     * The tool bar background's alpha rises as the app bar collapses, while mToolBarTitle fades
     * the opposite way; ctrlToolBarAnim sets both.
     */
    private RelativeLayout mToolBarAlphaView;
    private ImageView mToolBarBackIcon;
    private TextView mToolBarFollowView;
    private TextView mToolBarTitle;
    private TextView mToolBarName;
    private ImageLoaderView mToolBarAvatar;
    private ImageLoaderView mAvatar;
    private TextView mName;
    private TextView mDes;
    private TextView mFollow;
    private ImageView mUserVip;
    private ImageView mUserVipNor;
    private ImageView mBarUserVip;
    private ImageView mBarUserVipNor;
    private TextView mTop;
    private TextView mContent;
    private FeedImagesView mImagesView;
    private LinearLayout mClapView;
    private LinearLayout mCommentView;
    private TextView mClapNum;
    private TextView mCommentNum;
    private LottieAnimationView mClapAnim;
    private ImageView mMore;
    private ScrollViewPager mViewPager;
    /**
     * Holds only the comment list fragment; initFragment builds the pager from this list.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private CommentListFragment mCommentListFragment;
    //查看更多弹窗
    private CustomRecyclerViewAlertDialog mRecyclerDialog;

    //当前登录用户Id
    private String mOwnUserId = "";

    //详情
    private PostDetailBean mData;
    /**
     * Read from the launching intent and left empty if the extra is missing; it is the id sent
     * with the load, clap, comment, delete and report requests.
     */
    private String mPostId = "";
    private TextView mCommentNumView;
    /**
     * Entry source that is used only by the detail-view tracking call; it stays null when the
     * intent does not carry it.
     */
    private String mSource;

    //是否回到首页刷新
    private int mResultPos = -1;

    /**
     * While the keyboard is hidden the bar shows the user's avatar and the pen icon; while it is
     * shown the bar shows the submit button instead.
     */
    private RelativeLayout mBottomBar;
    private ImageLoaderView mBottomBarAvatar;
    private EditText mBottomBarEditView;
    private TextView mBottomBarSubmit;
    private ImageView mBottomBarEditIcon;

    //0:评论 1:回复评论 2:回复评论(不带用户名) 3:回复评论(带用户名)
    private int mEditType;
    /**
     * Tapping this area chooses the edit mode from the reply panel's visibility and then opens the
     * keyboard.
     */
    private RelativeLayout mBottomBarComment;

    /**
     * Overlay that is visible only while the keyboard is up; tapping it hides the keyboard.
     */
    private View mCommentCoverView;

    /**
     * Each presenter is attached in attachView and detached in onDestroy, and its results come
     * back through the UserView, PostView and ViewPagerView callbacks below.
     */
    private ViewPagerPresenter mViewPagerPresenter;
    private FeedBaseUserPresenter mFeedBaseUserPresenter;
    private FeedBasePostPresenter mFeedBasePostPresenter;
    private BroadcastPresenter mBroadcastPresenter;
    private MyBroadcastReceiver mReceiver;

    //当前评论详情对象
    private CommentListDataBean.CommentBean mUseComment;

    //评论当前位置
    private int mCommentPos = -1;

    //回复详情
    private LinearLayout mCommentDetailView;
    private ImageView mCommentDetailClose;
    private TextView mCommentDetailTitle;
    private CommentDetailFragment mCommentDetailFragment;
    private TextView mReloadView;
    private RelativeLayout mErrorView;
    private RelativeLayout mLoadingView;
    /**
     * Built again on each unfollow tap, so the field holds only the most recent confirmation
     * dialog.
     */
    private ToastDialog mUnFollowDialog;
    //打开回复详情的评论位置
    private int mOpenDetailPos = -1;
    //回复数量
    private int mReplyNum;
    //评论数量
    private int mTotalComment;

    //当前登录用户头像
    private String mUserIcon = "";
    /**
     * When the launcher sets this, a successful load simulates a tap on the comment bar, which
     * opens the keyboard for a new comment.
     */
    private boolean mNeedOpenSoft;

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_detail;
    }

    @Override
    public PostDetailPresent newPresent() {
        return new PostDetailPresent();
    }

    @Override
    protected void initImmersionBar() {
        // Makes the status bar transparent with dark icons so the app bar draws behind it.
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(true,0f).keyboardEnable(true).init();
    }

    /**
     * The order matters: the intent extras must be read before initFragment uses mPostId, the
     * presenters must be attached before initFragment uses mViewPagerPresenter, and the views must
     * be found before initListener uses them. The load starts last.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initLocalData();
        attachView();
        initView();
        initFragment();
        initListener();
        getData();
    }

    //初始化数据
    private void initLocalData() {
        // Each extra is read only when present, so a missing post id keeps the empty default and a
        // missing position keeps -1. Without a logged-in account, the own user id and avatar stay
        // empty.
        if(getIntent() != null && getIntent().getStringExtra("post_id") != null) mPostId = getIntent().getStringExtra("post_id");
        if(getIntent() != null && getIntent().getStringExtra("source") != null) mSource = getIntent().getStringExtra("source");
        if(getIntent() != null) mResultPos = getIntent().getIntExtra("position", -1);
        if(getIntent() != null) mNeedOpenSoft = getIntent().getBooleanExtra("need_open_soft", false);
        if(APIManager.getInstance().getAccount() != null) {
            mOwnUserId = String.valueOf(APIManager.getInstance().getAccount().getId());
            mUserIcon = APIManager.getInstance().getAccount().getAvatar();
        }
    }

    /**
     * The presenters and the receiver created here all outlive this call; onDestroy detaches the
     * presenters and unregisters the receiver.
     */
    private void attachView() {
        mFeedBaseUserPresenter = new FeedBaseUserPresenter();
        mFeedBaseUserPresenter.attachView(this);
        mViewPagerPresenter = new ViewPagerPresenter();
        mViewPagerPresenter.attachView(this);
        mFeedBasePostPresenter = new FeedBasePostPresenter();
        mFeedBasePostPresenter.attachView(this);
        mBroadcastPresenter = new BroadcastPresenter();
        mBroadcastPresenter.attachView(this);
        mReceiver = new MyBroadcastReceiver();
        // Listens for follow-state changes that come from this screen and from others, so the
        // follow button stays in step; MyBroadcastReceiver handles them.
        registerReceiver(mReceiver, mBroadcastPresenter.onRegisterFilter("action_sync_follow_state"));
    }

    /**
     * Looks up the views for the post header, the tool bar, the bottom bar, the reply panel and
     * the loading and error overlays.
     */
    public void initView() {
        //动态详情
        mAppBarLayout = findViewById(R.id.post_detail_app_bar);
        mToolBarAlphaView = findViewById(R.id.post_detail_tool_bar_alpha_view);
        mToolBarBackIcon = findViewById(R.id.post_detail_tool_bar_back);
        mToolBarFollowView = findViewById(R.id.post_detail_tool_bar_follow);
        mToolBarTitle = findViewById(R.id.post_detail_tool_bar_title);
        mToolBarName = findViewById(R.id.post_detail_tool_bar_name);
        mToolBarAvatar = findViewById(R.id.post_detail_tool_bar_avatar);

        mBottomBar = findViewById(R.id.post_detail_bottom_bar);
        mBottomBarAvatar = findViewById(R.id.post_detail_bottom_bar_avatar);
        mBottomBarComment = findViewById(R.id.post_detail_bottom_bar_comment);
        mBottomBarSubmit = findViewById(R.id.post_detail_bottom_bar_submit);
        mBottomBarEditView = findViewById(R.id.post_detail_bottom_bar_content);
        mBottomBarEditIcon = findViewById(R.id.post_detail_bottom_bar_comment_icon);

        mAvatar = findViewById(R.id.post_detail_user_info_avatar);
        mName = findViewById(R.id.post_detail_user_info_name);
        mDes = findViewById(R.id.post_detail_user_info_des);
        mFollow = findViewById(R.id.post_detail_user_info_follow);
        mTop = findViewById(R.id.post_detail_user_info_top);
        mUserVip = findViewById(R.id.post_user_vip);
        mUserVipNor = findViewById(R.id.post_user_vip_nor);
        mBarUserVip = findViewById(R.id.post_bar_user_vip);
        mBarUserVipNor = findViewById(R.id.post_bar_user_vip_nor);
        mContent = findViewById(R.id.post_detail_content);
        mImagesView = findViewById(R.id.post_detail_images);
        mClapView = findViewById(R.id.post_detail_clap_view);
        mCommentView = findViewById(R.id.post_detail_comment_view);
        mClapNum = findViewById(R.id.post_detail_clap_num);
        mCommentNum = findViewById(R.id.post_detail_comment_num);
        mClapAnim = findViewById(R.id.post_detail_clap_anim);
        mMore = findViewById(R.id.post_detail_more_view);
        mCommentNumView = findViewById(R.id.course_detail_total_feed);
        mViewPager = findViewById(R.id.post_detail_viewpager);
        mCommentCoverView = findViewById(R.id.post_detail_comment_cover);

        //评论与详情
        mCommentDetailView = findViewById(R.id.comment_detail_view);
        mCommentDetailClose = findViewById(R.id.comment_detail_cancel);
        mCommentDetailTitle = findViewById(R.id.comment_detail_title);

        //动态异常页
        mLoadingView = findViewById(R.id.course_detail_loading);
        mErrorView = findViewById(R.id.course_detail_error_view);
        mReloadView = findViewById(R.id.tv_rety);

        // Shows the logged-in user's avatar in the bottom bar; the URL is empty when there is no
        // account.
        ImageLoaderHelper.with(this).load(mUserIcon).priority(Priority.NORMAL).into(mBottomBarAvatar);
    }

    //添加FragmentView
    private void initFragment() {
        // The comment list is created for this post id and reports taps back through onTakeComment
        // and related callbacks.
        mCommentListFragment = CommentListFragment.newInstance(mPostId);
        mCommentListFragment.setOnTakeCommentListener(this);
        mFragments.add(mCommentListFragment);
        // The pager returned by the presenter replaces the field, so later code uses that
        // instance.
        mViewPager = (ScrollViewPager) mViewPagerPresenter.onInstanceViewpager(mViewPager, getSupportFragmentManager(), mFragments);
        //添加评论弹窗
        mCommentDetailFragment = CommentDetailFragment.newInstance();
        mCommentDetailFragment.setOnTakeReplyListener(this);
        mCommentDetailFragment.setOnResponseTotalReplyNumListener(this);
        // The reply-detail fragment lives in its own container and stays attached for the whole
        // activity; opening or closing the panel only changes mCommentDetailView's visibility.
        // commitAllowingStateLoss still commits if the instance state has already been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.comment_frame_layout, mCommentDetailFragment, mCommentDetailFragment.getClass().getName()).commitAllowingStateLoss();
    }

    private void initListener() {
        // The vertical offset is zero or negative as the bar collapses, so its absolute value is
        // the distance scrolled.
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> ctrlToolBarAnim(Math.abs(verticalOffset)));
        mToolBarBackIcon.setOnClickListener(v -> {
            exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mToolBarFollowView.setOnClickListener(v -> {
            followUser();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mFollow.setOnClickListener(v -> {
            followUser();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //拦截点击，防止穿透到下层视图
        mCommentDetailView.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mErrorView.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mLoadingView.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Retry shows the loading overlay again before a new request; one of the three load
        // callbacks then hides it.
        mReloadView.setOnClickListener(v -> {
            mLoadingView.setVisibility(View.VISIBLE);
            mErrorView.setVisibility(View.GONE);
            getData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mCommentDetailClose.setOnClickListener(v -> {
            postDetailClose();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mClapView.setOnClickListener(v -> {
            clapPost();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mMore.setOnClickListener(v -> {
            openMore();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The reply panel's visibility sets the mode: when the panel is hidden the text becomes a
        // new comment on the post, and when it is visible the text becomes a reply to the panel's
        // root comment.
        mBottomBarComment.setOnClickListener(v -> {
            if(mCommentDetailView.getVisibility() == View.GONE) {
                setEditType(REPLY_TYPE_POST_COMMENT);
                takeComment();
            } else {
                // The mode is switched, which keeps any draft written for the same mode, and the
                // keyboard is opened.
                setEditType(REPLY_TYPE_COMMENT_REPLY_WITHOUT_USER);
                takeReply();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mCommentCoverView.setOnClickListener(v -> {
            hideInput();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The comment icon under the post forwards to the bottom bar, so both paths choose the
        // mode in the same way.
        mCommentView.setOnClickListener(v -> {
            mBottomBarComment.performClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Swaps the bottom bar between its idle and editing layouts and sets the hint for the
        // current mode each time the keyboard opens.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mCommentCoverView.setVisibility(View.VISIBLE);
                mBottomBarAvatar.setVisibility(View.GONE);
                mBottomBarEditIcon.setVisibility(View.GONE);
                mBottomBarSubmit.setVisibility(View.VISIBLE);
                // In the three reply modes the hint and tracking need mUseComment; if it is null
                // the hint keeps whatever setEditType last set. Post-comment tracking replaces
                // null course fields with "".
                if(mEditType == REPLY_TYPE_POST_COMMENT) {
                    mBottomBarEditView.setHint("我来说两句");
                    SensorsDataUtil.getInstance().clickComment(mData.getCourseId() != null ? mData.getCourseId() : ""
                            , mData.getCoachName() != null ? mData.getCoachName() : ""
                            , mData.getCourseType() != null ? mData.getCourseType() : "");
                } else if(mEditType == REPLY_TYPE_COMMENT_REPLY) {
                    if(mUseComment != null) {
                        mBottomBarEditView.setHint("回复  " + mUseComment.getNickName());
                        SensorsDataUtil.getInstance().clickComment();
                    }
                } else if (mEditType == REPLY_TYPE_COMMENT_REPLY_WITHOUT_USER) {
                    if(mUseComment != null) {
                        mBottomBarEditView.setHint("我来说两句");
                        SensorsDataUtil.getInstance().clickComment();
                    }
                } else if (mEditType == REPLY_TYPE_COMMENT_REPLY_HAS_USER) {
                    if(mUseComment != null) {
                        mBottomBarEditView.setHint("回复  " + mUseComment.getNickName());
                        SensorsDataUtil.getInstance().clickComment();
                    }
                }
            }

            @Override
            public void keyBoardHide(int height) {
                // Moves focus off the edit box and restores the neutral hint, so the next keyboard
                // open sets the hint for the current mode again.
                mCommentCoverView.setVisibility(View.GONE);
                mBottomBarAvatar.setVisibility(View.VISIBLE);
                mBottomBarSubmit.setVisibility(View.GONE);
                mBottomBar.requestFocus();
                mBottomBarEditView.setHint("写评论");
                // The pen icon shows only when the draft is empty, so a draft that is kept stays
                // readable in the bar.
                if (mBottomBarEditView.getText().length() > 0) {
                    mBottomBarEditIcon.setVisibility(View.GONE);
                } else {
                    mBottomBarEditIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        mBottomBarEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit changes color depending on whether the trimmed text is non-blank;
                // takePost makes the same check and sends nothing for blank text.
                if (s.toString().trim().length() > 0) {
                    mBottomBarSubmit.setTextColor(Color.parseColor("#FFFF3F5C"));
                    // Pasting 520 characters keeps the first 500, moves the cursor to the end and
                    // shows a toast. setText runs this method again, and with a length of 500 it
                    // passes without trimming a second time.
                    if (s.toString().length() > 500) {
                        mBottomBarEditView.setText(s.toString().substring(0, 500));
                        mBottomBarEditView.setSelection(mBottomBarEditView.getText().toString().length());
                        Toast.makeText(context, "最多输入500字", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mBottomBarSubmit.setTextColor(Color.parseColor("#FFFFA4B2"));
                }
            }
        });

        // The index is checked against the image list before the photo viewer opens with the whole
        // list as JSON and the tapped index.
        mImagesView.setOnImageClickListener(position -> {
            if(mData != null && mData.getImages() != null && mData.getImages().size() > position) PhotoViewActivity.start(this, 1, JsonUtil.getInstance().toJson(mData.getImages()), position, "");
        });

        // The avatar and name in the header and in the tool bar all open the author's profile with
        // the same source value.
        mAvatar.setOnClickListener(v -> {
            // These four taps do nothing until the detail has loaded into mData.
            if (mData == null) return;
            SensorsDataUtil.getInstance().clickAvatar("5");
            UserProfileActivity.start(PostDetailActivity.this, mData.getUid(), "5");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mName.setOnClickListener(v -> {
            if (mData == null) return;
            SensorsDataUtil.getInstance().clickAvatar("5");
            UserProfileActivity.start(PostDetailActivity.this, mData.getUid(), "5");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mToolBarAvatar.setOnClickListener(v -> {
            if (mData == null) return;
            SensorsDataUtil.getInstance().clickAvatar("5");
            UserProfileActivity.start(PostDetailActivity.this, mData.getUid(), "5");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mToolBarName.setOnClickListener(v -> {
            if (mData == null) return;
            SensorsDataUtil.getInstance().clickAvatar("5");
            UserProfileActivity.start(PostDetailActivity.this, mData.getUid(), "5");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Sends the draft according to the current edit mode; see takePost.
        mBottomBarSubmit.setOnClickListener(v -> {
            takePost();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * The result comes back as exactly one of getPostDetailSuccess, getPostDetailFailed or
     * getPostDelete.
     */
    public void getData() {
        getPresent().getData(mPostId);
    }

    /**
     * mData is set first because click handlers, callbacks and onDestroy all read it and do
     * nothing or return early while it is null.
     */
    public void getPostDetailSuccess(PostDetailBean data) {
        mData = data;
        // The avatar is loaded only when a URL exists; with no URL the image views keep what they
        // showed before.
        if(!StringUtils.isEmpty(mData.getAvatar())) {
            ImageLoaderHelper.with(PostDetailActivity.this).load(mData.getAvatar()).priority(Priority.NORMAL).into(mAvatar);
            ImageLoaderHelper.with(PostDetailActivity.this).load(mData.getAvatar()).priority(Priority.NORMAL).into(mToolBarAvatar);
        }
        mToolBarName.setText(mData.getNickName());

        mName.setText(mData.getNickName());
        String des = "";
        // With a 12-character address the line is the formatted time, " · ", the first 10
        // characters and "..."; an address of 10 characters or fewer is shown whole.
        if(StringUtils.isEmpty(mData.getAddress())) {
            des = DateUtils.long2DateFormat(mData.getTime());
        } else {
            // 目前地址最多展示10个字符
            des = DateUtils.long2DateFormat(mData.getTime()) + " · " + (mData.getAddress().length() > 10 ? mData.getAddress().substring(0, 10) + "..." : mData.getAddress());
        }
        mDes.setText(des);
        // The follow buttons are hidden when the author id is empty or is the logged-in user;
        // otherwise they show the follow state from the detail.
        if(StringUtils.isEmpty(mData.getUid()) || mData.getUid().equals(mOwnUserId)) {
            mFollow.setVisibility(View.GONE);
            mToolBarFollowView.setVisibility(View.GONE);
        } else {
            mFollow.setVisibility(View.VISIBLE);
            mToolBarFollowView.setVisibility(View.VISIBLE);
            setFollowState(mData.isFollow());
        }

        if(!StringUtils.isEmpty(data.getContent())) {
            mContent.setVisibility(View.VISIBLE);
            mContent.setText(data.getContent());
        } else {
            mContent.setVisibility(View.GONE);
        }

        if(data.getImages() != null && data.getImages().size() > 0) {
            mImagesView.setVisibility(View.VISIBLE);
            mImagesView.setImageShowType(1);
            mImagesView.setData(data.getImages());
        } else {
            mImagesView.setVisibility(View.GONE);
        }

        // A like count of 0 shows the clap label instead of a number; clapPost and the
        // like-failure callbacks use the same rule.
        mClapNum.setText(mData.getLikeCount() == 0 ? "击掌" : StringUtils.formatNum(mData.getLikeCount()));
        if(mData.isLike()) {
            mClapAnim.setProgress(1);
            mClapNum.setTextColor(Color.parseColor("#FFFF3F5C"));
        } else {
            mClapAnim.setProgress(0);
            mClapNum.setTextColor(Color.parseColor("#999999"));
        }

        // The top marker is always hidden here.
        mTop.setVisibility(View.GONE);
        // Starts from the server count and is then changed only locally, when comments are added
        // or deleted, until onDestroy sends it to the feed.
        mTotalComment = mData.getCommentCount();
        refreshTotalComment();
        //展示用户会员类型
        switch (mData.getVipType()) {
            // Types 2 and 4 show the "Nor" badge pair in both the header and the tool bar, type 8
            // shows the other pair, and any other value hides all four badges.
            case 2:
                mUserVip.setVisibility(View.GONE);
                mUserVipNor.setVisibility(View.VISIBLE);
                mBarUserVip.setVisibility(View.GONE);
                mBarUserVipNor.setVisibility(View.VISIBLE);
                break;
            case 4:
                mUserVip.setVisibility(View.GONE);
                mUserVipNor.setVisibility(View.VISIBLE);
                mBarUserVip.setVisibility(View.GONE);
                mBarUserVipNor.setVisibility(View.VISIBLE);
                break;
            case 8:
                mUserVip.setVisibility(View.VISIBLE);
                mUserVipNor.setVisibility(View.GONE);
                mBarUserVip.setVisibility(View.VISIBLE);
                mBarUserVipNor.setVisibility(View.GONE);
                break;
            default:
                mUserVip.setVisibility(View.GONE);
                mUserVipNor.setVisibility(View.GONE);
                mBarUserVip.setVisibility(View.GONE);
                mBarUserVipNor.setVisibility(View.GONE);
                break;
        }

        // The three booleans record whether the post has images, a linked course and an address.
        SensorsDataUtil.getInstance().viewTrendsDetail(mSource
                , StringUtils.isEmpty(mData.getCourseId()) ? "" : mData.getCourseId()
                , StringUtils.isEmpty(mData.getCoachName()) ? "" : mData.getCoachName()
                , mData.getImages() != null && mData.getImages().size() > 0
                , !StringUtils.isEmpty(mData.getCourseId())
                , !StringUtils.isEmpty(mData.getAddress()));
        // The overlays are hidden only after every view is filled, so a partly filled header is
        // never visible.
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        // Goes through the bar's click handler so the mode is chosen the same way as for a user
        // tap, which is a post comment while the reply panel is closed.
        if(mNeedOpenSoft) mBottomBarComment.performClick();
    }

    /**
     * Shows the error overlay, whose retry button calls getData again.
     */
    public void getPostDetailFailed() {
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * A post that no longer exists closes the screen after a toast.
     */
    public void getPostDelete() {
        Toast.makeText(context, "该动态已被删除", Toast.LENGTH_SHORT).show();
        finish();
    }

    //获取当前选择的Fragment的position
    @Override
    public void getSelectPos(int position) {

    }

    /**
     * Updating mData means the next tap on the button asks for unfollow confirmation; the
     * broadcast reaches other screens and this activity's own receiver.
     */
    @Override
    public void onFollowUserSuccess(String tag, Object extra, int code, Object target) {
        showToast(true,"关注成功");
        mData.setFollow(true);
        setFollowState(true);
        sendFollowBroadcast(true, mData.getUid());
    }

    /**
     * followUser has already shown the followed state, so a failure switches the buttons back to
     * unfollowed.
     */
    @Override
    public void onFollowUserFailure(String tag, Object extra, int code, Object target) {
        showToast(false,"关注失败");
        setFollowState(false);
    }

    @Override
    public void onUnFollowUserSuccess(String tag, Object extra, int code, Object target) {
       showToast(true,"取消关注成功");
        mData.setFollow(false);
        setFollowState(false);
        sendFollowBroadcast(false, mData.getUid());
    }

    /**
     * postDetail's unfollow dialog has already shown the unfollowed state, so a failure switches
     * the buttons back to followed.
     */
    @Override
    public void onUnFollowUserFailure(String tag, Object extra, int code, Object target) {
        showToast(false,"取消关注失败");
        setFollowState(true);
    }

    /**
     * 点赞成功
     */
    @Override
    public void onLikePostSuccess(String tag, Object extra, int code, Object target) {

    }

    /**
     * 点赞失败，恢复未点赞状态
     */
    @Override
    public void onLikePostFailure(String tag, Object extra, int code, Object target) {
        // Reverses the change clapPost made before the request. For example, a tap on a post with
        // 5 claps shows 6, and this failure sets it back to 5 with the animation at its start
        // frame.
        mClapAnim.cancelAnimation();
        showToast(false,"点赞失败");
        mClapAnim.setProgress(0);
        mData.setLike(false);
        mData.setLikeCount(mData.getLikeCount() - 1);
        mClapNum.setText(mData.getLikeCount() == 0 ? "击掌" : StringUtils.formatNum(mData.getLikeCount()));
        mClapNum.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * The UI and mData were already updated in clapPost, so success needs no further work.
     */
    @Override
    public void onCancelLikePostSuccess(String tag, Object extra, int code, Object target) {

    }

    @Override
    public void onCancelLikePostFailure(String tag, Object extra, int code, Object target) {
        // Reverses the change clapPost made before the cancel request by marking the post as liked
        // again and adding the clap back.
        mClapAnim.cancelAnimation();
        showToast(false,"取消点赞失败");
        mClapAnim.setProgress(1);
        mData.setLike(true);
        mData.setLikeCount(mData.getLikeCount() + 1);
        mClapNum.setText(mData.getLikeCount() == 0 ? "击掌" : StringUtils.formatNum(mData.getLikeCount()));
        mClapNum.setTextColor(Color.parseColor("#FFFF3F5C"));
    }

    @Override
    public void onDeletePostSuccess(String tag, Object extra, int code, Object target) {
        showToast(true,"删除成功");
        // A result is set only when the screen was opened with startForResult and a position. It
        // returns that position and target as the post id, under result code 11003.
        if(mResultPos != -1) {
            Intent intent = new Intent();
            intent.putExtra("position", mResultPos);
            intent.putExtra("post_id", (String)target);
            setResult(11003, intent);
        }
        finish();
    }

    @Override
    public void onDeletePostFailure(String tag, Object extra, int code, Object target) {
        showToast(false,"删除失败");
    }

    @Override
    public void onReportPostSuccess(String tag, Object extra, int code, Object target) {
       showToast(true,"举报成功");
    }

    @Override
    public void onReportPostFailure(String tag, Object extra, int code, Object target) {
        showToast(false,"举报失败");
    }

    @Override
    public void onCommentSuccess(String tag, Object extra, int code, Object target) {
        // The draft is read from the edit box here, so the box must not be cleared before this
        // callback runs; the fragment gets target as a String together with the text.
        mCommentListFragment.addPostComment((String)target, mBottomBarEditView.getText().toString().trim());
        showToast(true,"评论成功");
        mTotalComment++;
        refreshTotalComment();
    }

    @Override
    public void onCommentFailure(String tag, Object extra, int code, Object target) {
        showToast(false,"评论失败");
    }

    @Override
    public void onReplySuccess(String tag, Object extra, int code, Object target) {
        // The tag string is mapped to one of the edit-type constants; a tag other than "0", "1" or
        // "2" maps to -1, and no branch handles that value.
        int replyType;
        switch (tag) {
            case "0":
                replyType = REPLY_TYPE_POST_COMMENT;
                break;
            case "1":
                replyType = REPLY_TYPE_COMMENT_REPLY;
                break;
            case "2":
                replyType = REPLY_TYPE_COMMENT_REPLY_WITHOUT_USER;
                break;
            default:
                replyType = -1;
                break;
        }

        switch (replyType) {
            case REPLY_TYPE_POST_COMMENT:
                // Each branch needs a remembered comment with an id and a non-blank draft,
                // otherwise nothing changes and no toast is shown. In this branch only the comment
                // list is updated.
                if(mUseComment != null && !StringUtils.isEmpty(mUseComment.getCommentId()) && !StringUtils.isEmpty(mBottomBarEditView.getText().toString().trim())) {
                    mCommentListFragment.addComment(mUseComment.getCommentId(), mBottomBarEditView.getText().toString().trim(), (String)target);
                    showToast(true,"回复成功");
                }
                break;
            case REPLY_TYPE_COMMENT_REPLY:
                // Updates the list, the reply count in the panel title and the panel's own list,
                // all using the text still in the edit box.
                if(mUseComment != null && !StringUtils.isEmpty(mUseComment.getCommentId()) && !StringUtils.isEmpty(mBottomBarEditView.getText().toString().trim())) {
                    mCommentListFragment.addCommentReply(mUseComment.getCommentId(), mBottomBarEditView.getText().toString().trim(), (String)target);
                    //回复数量
                    mReplyNum++;
                    refreshReplyNum();
                    //更新评论弹窗数据
                    mCommentDetailFragment.addReply((String)target,mBottomBarEditView.getText().toString().trim());
                    showToast(true,"回复成功");
                }
                break;
            case REPLY_TYPE_COMMENT_REPLY_WITHOUT_USER:
                // Same as the branch above, except that the panel entry is added with the
                // remembered comment's nickname as the person replied to.
                if(mUseComment != null && !StringUtils.isEmpty(mUseComment.getCommentId()) && !StringUtils.isEmpty(mBottomBarEditView.getText().toString().trim())) {
                    mCommentListFragment.addCommentReply(mUseComment.getCommentId(), mBottomBarEditView.getText().toString().trim(), (String)target);
                    //回复数量
                    mReplyNum++;
                    refreshReplyNum();
                    //更新评论弹窗数据
                    mCommentDetailFragment.addReplyToUser((String)target,mBottomBarEditView.getText().toString().trim(),mUseComment.getNickName());
                    showToast(true,"回复成功");
                }
                break;
        }
    }

    @Override
    public void onReplyFailure(String tag, Object extra, int code, Object target) {
        showToast(false,"回复失败");
    }

    private void takePost() {
        // Blank drafts send nothing. A post comment uses only the post id. The three reply modes
        // send the type strings "0", "1" and "2" with the remembered comment id; only the mode
        // with a user also sends that comment's user id. mCommentPos is -1 when the reply starts
        // from the panel.
        if(mBottomBarEditView.getText().toString().trim().length() > 0) {
            if(mEditType == REPLY_TYPE_POST_COMMENT) {
                if(!StringUtils.isEmpty(mBottomBarEditView.getText().toString().trim())) mFeedBasePostPresenter.takeComment(mPostId, mBottomBarEditView.getText().toString().trim());
            } else if(mEditType == REPLY_TYPE_COMMENT_REPLY) {
                if(mUseComment != null && !StringUtils.isEmpty(mBottomBarEditView.getText().toString().trim())) mFeedBasePostPresenter.takeReply("0",mUseComment.getCommentId(),mBottomBarEditView.getText().toString().trim(),"",mCommentPos);
           } else if (mEditType == REPLY_TYPE_COMMENT_REPLY_WITHOUT_USER) {
                if(mUseComment != null && !StringUtils.isEmpty(mBottomBarEditView.getText().toString().trim())) mFeedBasePostPresenter.takeReply("1",mUseComment.getCommentId(),mBottomBarEditView.getText().toString().trim(),"", mCommentPos);
           } else if (mEditType == REPLY_TYPE_COMMENT_REPLY_HAS_USER) {
                if(mUseComment != null && !StringUtils.isEmpty(mBottomBarEditView.getText().toString().trim())) mFeedBasePostPresenter.takeReply("2",mUseComment.getCommentId(),mBottomBarEditView.getText().toString().trim(), mUseComment.getUserId(), mCommentPos);
           }
        }
    }

    public void setEditType(int type) {
        // Changing the mode clears the draft, while setting the same mode keeps it, so a draft
        // survives reopening the keyboard for the same target.
        if(mEditType != type) {
            mBottomBarEditView.setText("");
            mEditType = type;
        }
        // The reply hints need mUseComment, so callers that set the comment first get the right
        // nickname; with no comment the hint stays as it was.
        if(mEditType == REPLY_TYPE_POST_COMMENT) {
            mBottomBarEditView.setHint("我来说两句");
        } else if(mEditType == REPLY_TYPE_COMMENT_REPLY) {
            if(mUseComment != null) mBottomBarEditView.setHint("回复  " + mUseComment.getNickName());
        } else if (mEditType == REPLY_TYPE_COMMENT_REPLY_WITHOUT_USER) {
            if(mUseComment != null) mBottomBarEditView.setHint("我来说两句");
        } else if (mEditType == REPLY_TYPE_COMMENT_REPLY_HAS_USER) {
            if(mUseComment != null) mBottomBarEditView.setHint("回复  " + mUseComment.getNickName());
        }
    }

    private void ctrlToolBarAnim(int offset) {
        // The three distances are converted to pixels on each call. If they come to 60, 130 and
        // 40, an offset of 80 gives alpha (80 - 60) / 40 = 0.5, which makes the bar half opaque
        // and the title half faded; below 60 the bar is clear and the title is fully shown.
        float startOffset = DisplayUtil.dip2px(this, 30);
        float endOffset = DisplayUtil.dip2px(this, 65);
        float duration = DisplayUtil.dip2px(this, 20);
        if(offset < startOffset) {
            mToolBarAlphaView.setAlpha(0);
            mToolBarTitle.setAlpha(1);
        } else if (offset <= endOffset) {
            float alpha = (offset - startOffset) / duration;
            mToolBarAlphaView.setAlpha(alpha);
            mToolBarTitle.setAlpha(1 - alpha);
        } else {
            mToolBarAlphaView.setAlpha(1);
            mToolBarTitle.setAlpha(0);
        }
    }

    /**
     * While the reply panel is open, back closes only the panel and resets the edit mode;
     * otherwise it finishes the activity.
     */
    @Override
    public void onBackPressedSupport() {
        if(mCommentDetailView.getVisibility() == View.VISIBLE) {
            postDetailClose();
        } else {
            exit();
        }
    }

    protected void hideInput() {
        // Focus moves to the bottom bar first so the edit box loses it, then the keyboard is
        // hidden with the decor view's window token if both the view and the service exist.
        mBottomBar.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v && imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

    }

    protected void showInput() {
        // The edit box must have focus before showSoftInput, or the keyboard has no target to
        // attach to.
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mBottomBarEditView.requestFocus();
        if (mBottomBarEditView != null && imm != null) {
            imm.showSoftInput(mBottomBarEditView, 0);
        }
    }

    public void clapPost() {
        // The tap is ignored when the post has no author id.
        if(StringUtils.isEmpty(mData.getUid())) return;
        // The change is made before the request and mData is updated at once, so a fast second tap
        // works from the new state. A liked post with 1 clap goes to 0 and shows the clap label
        // while the cancel request is sent; the failure callbacks undo this.
        if(mData.isLike()) {
            mClapAnim.cancelAnimation();
            mClapAnim.setProgress(0);
            mClapNum.setTextColor(Color.parseColor("#999999"));
            mData.setLikeCount(mData.getLikeCount() - 1);
            mFeedBasePostPresenter.cancelLikePost(mPostId, -1);
            mData.setLike(false);
        } else {
            mClapAnim.cancelAnimation();
            mClapAnim.playAnimation();
            mClapNum.setTextColor(Color.parseColor("#FFFF3F5C"));
            mData.setLikeCount(mData.getLikeCount() + 1);
            SensorsDataUtil.getInstance().clickLike(mData.getCourseId() != null ? mData.getCourseId() : ""
                    , mData.getCoachName() != null ? mData.getCoachName() : ""
                    , mData.getCourseType() != null ? mData.getCourseType() : "");
            mFeedBasePostPresenter.likePost(mPostId, -1);
            mData.setLike(true);
        }
        mClapNum.setText(mData.getLikeCount() == 0 ? "击掌" : StringUtils.formatNum(mData.getLikeCount()));
    }

    public void openMore() {
        // Exceptions while the dialog is built or shown are swallowed, so the tap then simply does
        // nothing.
        try {
            // A second tap while the dialog is showing closes it; otherwise a new dialog is built
            // each time.
            if (mRecyclerDialog != null && mRecyclerDialog.isShowing()) {
                mRecyclerDialog.cancel();
            } else {
                mRecyclerDialog = new CustomRecyclerViewAlertDialog(this, R.style.custom_alert_dialog);
                ArrayList<DialogBean> data = new ArrayList<>();
                // The owner of the post sees delete, and everyone else sees report; both are
                // followed by cancel.
                if (mOwnUserId.equals(String.valueOf(mData.getUid()))) {
                    data.add(new DialogBean("删除", "#FFFF5362", false, true));
                } else {
                    data.add(new DialogBean("举报", "#FFFF5362", false, true));
                }
                data.add(new DialogBean("取消", true, false));
                mRecyclerDialog.setData(data);
                // Items are matched by their exact label text, so a label changed in the lists
                // below must also be changed here. Any other label, including cancel, only closes
                // the dialog.
                mRecyclerDialog.setOnSettingDialogItemClickListener(str -> {
                    int type;
                    switch (str) {
                        case "删除":
                            type = 0;
                            break;
                        case "举报":
                            type = 1;
                            break;
                        case "广告、抄袭垃圾信息":
                            type = 2;
                            break;
                        case "人身攻击、恶意言论":
                            type = 3;
                            break;
                        case "违反法律":
                            type = 4;
                            break;
                        case "色情、淫秽或低俗内容":
                            type = 5;
                            break;
                        default:
                            type = -1;
                    }

                    switch (type) {
                        case 0:
                            mFeedBasePostPresenter.deletePost(-1, mPostId);
                            mRecyclerDialog.cancel();
                            break;
                        case 1:
                            // Report does not close the dialog; it replaces the items in the same
                            // dialog with a title and the four reasons.
                            ArrayList<DialogBean> data_second = new ArrayList<>();
                            data_second.add(new DialogBean("选择举报原因", "#FF999999", 14, false, true));
                            data_second.add(new DialogBean("广告、抄袭垃圾信息", false, true));
                            data_second.add(new DialogBean("人身攻击、恶意言论", false, true));
                            data_second.add(new DialogBean("违反法律", false, true));
                            data_second.add(new DialogBean("色情、淫秽或低俗内容", false, true));
                            data_second.add(new DialogBean("取消", true, false));
                            mRecyclerDialog.setData(data_second);
                            break;
                        case 2:
                            // The four reasons send report codes "0" to "3" in the order they are
                            // listed, then close the dialog.
                            mFeedBasePostPresenter.reportPost(-1, mPostId, "0");
                            mRecyclerDialog.cancel();
                            break;
                        case 3:
                            mFeedBasePostPresenter.reportPost(-1, mPostId, "1");
                            mRecyclerDialog.cancel();
                            break;
                        case 4:
                            mFeedBasePostPresenter.reportPost(-1, mPostId, "2");
                            mRecyclerDialog.cancel();
                            break;
                        case 5:
                            mFeedBasePostPresenter.reportPost(-1, mPostId, "3");
                            mRecyclerDialog.cancel();
                            break;
                        default:
                            mRecyclerDialog.cancel();
                            break;
                    }
                });
                mRecyclerDialog.setCanceledOnTouchOutside(true);
                mRecyclerDialog.show();
            }
        } catch (Exception e) {
            //弹窗无法显示的情况，不做任何处理
        }
    }

    //------------------评论和回复逻辑开始--------------------
    @Override
    public void onTakeComment(CommentListDataBean.CommentBean comment, int position) {
        // The list fragment reports a tap on a comment; comment() makes that comment the reply
        // target.
        comment(comment, position);
    }

    /**
     * The detail fragment reports a tap on its root comment or on a reply; type 0 means no user is
     * named in the reply.
     */
    @Override
    public void onTakeReply(CommentListDataBean.CommentBean comment, String rootCommentId, int type) {
        reply(comment, rootCommentId, type);
    }

    @Override
    public void onAddReplySuccess(CommentListDataBean.CommentBean comment) {
        // After the detail panel adds a reply, the panel stays in reply mode for the same comment,
        // with the draft cleared and the keyboard hidden.
        mUseComment = comment;
        mBottomBarEditView.setText("");
        setEditType(REPLY_TYPE_COMMENT_REPLY_WITHOUT_USER);
        hideInput();
    }

    @Override
    public void onDeleteHeadCommentSuccess(String rootCommentId) {
        // Deleting the panel's root comment removes it at the position where the panel was opened,
        // lowers the total and closes the panel.
        mCommentListFragment.removeItem(mOpenDetailPos, rootCommentId);
        //评论总数减一
        mTotalComment--;
        refreshTotalComment();
        //关闭弹窗
        postDetailClose();
    }

    @Override
    public void onDeleteReplySuccess(String rootCommentId, String currentId) {
         // Keeps the panel title and the list's reply preview in step after a reply is deleted in
         // the panel.
         mReplyNum--;
         //刷新回复
         refreshReplyNum();
         //更新评论列表数据
         mCommentListFragment.removeReply(rootCommentId, currentId);
    }

    @Override
    public void onLikeHeaderSuccess(String rootCommentId, boolean isLike, int like_num) {
        //更新评论列表
        mCommentListFragment.syncLike(rootCommentId, isLike, like_num);
    }

    @Override
    public void onResponseReplyTotal(int replyNum) {
        // The detail fragment reports the reply total for the comment it opened, and this sets the
        // number the title counts from.
        mReplyNum = replyNum;
        //刷新回复
        refreshReplyNum();
    }
    //------------------评论和回复逻辑结束--------------------

    @Override
    public void onAddCommentSuccess() {
        // After a post comment is added, the screen goes back to plain comment mode with no target
        // comment, an empty draft and the keyboard hidden.
        mUseComment = null;
        mBottomBarEditView.setText("");
        setEditType(REPLY_TYPE_POST_COMMENT);
        hideInput();
    }

    @Override
    public void onDeleteCommentSuccess(String commentId) {
        // Only the counters change here; the list fragment handles its own row.
        mTotalComment--;
        refreshTotalComment();
    }

    @Override
    public void onOpenMore(CommentListDataBean.CommentBean mRootComment, int mOpenDetailPos) {
        // The mode is set before mUseComment changes, so any hint set here uses the comment that
        // was remembered before. mCommentPos is reset because replies sent from the panel carry no
        // list position.
        setEditType(REPLY_TYPE_COMMENT_REPLY_WITHOUT_USER);
        mCommentDetailView.setVisibility(View.VISIBLE);
        mUseComment = mRootComment;
        this.mOpenDetailPos = mOpenDetailPos;
        mCommentPos = -1;
        mBottomBarEditView.setText("");
        mCommentDetailFragment.setCommentId(mRootComment.getCommentId());
    }

    //跟新动态Feed流的评论数、点赞状态等
    public void syncLikeCommentToFeed(String postId, boolean isLike, int likeCount, int commentCount,boolean isFollow, String uid) {
            // onDestroy sends the post's final like, comment and follow values to feed screens in
            // one broadcast.
            Intent intent = new Intent("action_post_detail_sync_feed");
            intent.putExtra("post_id", postId);
            intent.putExtra("is_like", isLike);
            intent.putExtra("like_count", likeCount);
            intent.putExtra("comment_count", commentCount);
            intent.putExtra("is_follow", isFollow);
            intent.putExtra("uid", uid);
            sendBroadcast(intent);
    }

    /**
     * 关注用户
     */
    public void followUser() {
        // Unfollow asks for confirmation and changes the buttons only when confirmed. Follow
        // changes the buttons at once and sends the request, and the failure callback switches
        // them back.
        if(mData.isFollow()) {
            mUnFollowDialog = new ToastDialog(this, R.style.toast_dialog, v -> {
                switch (v.getId()) {
                    case R.id.btn_cancel_send:
                        mUnFollowDialog.dismiss();
                        break;
                    case R.id.btn_submit_send:
                        setFollowState(false);
                        mFeedBaseUserPresenter.getUnFollowUser(String.valueOf(mData.getUid()), -1);
                        mUnFollowDialog.dismiss();
                        break;
                }
            },"确定不再关注此人?", "取消", "确定");
            mUnFollowDialog.show();
        } else {
            mFeedBaseUserPresenter.getFollowUser(String.valueOf(mData.getUid()), -1);
            setFollowState(true);
        }
    }

    /**
     * 设置关注状态UI
     */
    public void setFollowState(boolean isOpen) {
        // The header button and the tool bar button always change together, so they never show
        // different states.
        if (isOpen) {
            //已关注
            mFollow.setBackgroundResource(R.drawable.bg_cccccc_stroke);
            mFollow.setTextColor(Color.parseColor("#FF999999"));
            mFollow.setText("已关注");
            mToolBarFollowView.setBackgroundResource(R.drawable.bg_cccccc_stroke);
            mToolBarFollowView.setTextColor(Color.parseColor("#FF999999"));
            mToolBarFollowView.setText("已关注");
        } else {
            //关注
            mFollow.setBackgroundResource(R.drawable.ff3f5c_45_bg);
            mFollow.setTextColor(Color.parseColor("#FFFFFF"));
            mFollow.setText("关注");
            mToolBarFollowView.setBackgroundResource(R.drawable.ff3f5c_45_bg);
            mToolBarFollowView.setTextColor(Color.parseColor("#FFFFFF"));
            mToolBarFollowView.setText("关注");
        }
    }

    //评论其他评论
    public void comment(CommentListDataBean.CommentBean commentBean, int position) {
        // Remembers the tapped list comment and its position before setting the mode, so the hint
        // can name that comment's author.
        mUseComment = commentBean;
        mCommentPos = position;
        setEditType(REPLY_TYPE_COMMENT_REPLY);
        takeComment();
    }

    public void takeComment() {
        // takeComment and takeReply only open the keyboard; the caller must set the mode and the
        // target comment first.
        showInput();
    }

    //回复头评论或者回复评论弹窗中的回复
    public void reply(CommentListDataBean.CommentBean commentBean, String rootCommentId, int type) {
            // The passed bean's comment id is overwritten with the root id, so takePost sends
            // replies under the root comment. This changes the caller's object.
            mUseComment = commentBean;
            mUseComment.setCommentId(rootCommentId);
            if(type == 0) {
                setEditType(REPLY_TYPE_COMMENT_REPLY_WITHOUT_USER);
            } else {
                setEditType(REPLY_TYPE_COMMENT_REPLY_HAS_USER);
            }
        takeReply();
    }

    public void takeReply() {
        showInput();
    }

    //评论弹窗关闭
    private void postDetailClose() {
        // Closing clears the panel's data and returns to post-comment mode with no target, an
        // empty draft and no list position, so the next submit is a plain comment.
        mCommentDetailView.setVisibility(View.GONE);
        mCommentDetailFragment.clearData();
        setEditType(REPLY_TYPE_POST_COMMENT);
        mUseComment = null;
        mBottomBarEditView.setText("");
        mCommentPos = -1;
        hideInput();
    }

    //更新回复
    public void refreshReplyNum() {
        // A count of 0 gives the plain reply label, and 3 gives "3条回复".
        String replyNumDes;
        if(mReplyNum == 0) {
            replyNumDes = "回复";
        } else {
            replyNumDes = mReplyNum +"条回复";
        }
        mCommentDetailTitle.setText(replyNumDes);
    }

    //更新评论
    private void refreshTotalComment() {
        // A total of 0 or less shows the plain label in both places; a positive total shows
        // StringUtils.formatNum of it, with the comment suffix added in the list header.
        mCommentNum.setText(mTotalComment <= 0 ?"评论":StringUtils.formatNum(mTotalComment));
        mCommentNumView.setText(mTotalComment > 0 ?StringUtils.formatNum(mTotalComment) + "条评论":"评论");
    }

    public void showToast(boolean isSuccess,String msg){
        try {
            // The toast is skipped once the activity is destroyed, and any exception from the
            // toast helper is swallowed.
            if (context == null || getActivity() == null || getActivity().isDestroyed()) return;
            ToastUtils.showExpToast(context, new ToastBean("follow_toast", isSuccess ? R.mipmap.ic_alert_success_icon : R.mipmap.ic_alert_failed_icon, "", msg));
        }catch (Exception e){
        }
    }

    /**
     * Returns this activity; showToast and sendFollowBroadcast use it.
     */
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        //将最新数据更新到Feed流页面
        try {
            // The sync is sent before super.onDestroy and only if the detail ever loaded; any
            // exception is swallowed so the cleanup below still runs.
            if(mData != null) syncLikeCommentToFeed(mPostId, mData.isLike(), mData.getLikeCount(), mTotalComment,mData.isFollow(),mData.getUid());
        } catch (Exception e) {

        }
        super.onDestroy();
        // Detaches each presenter so a late result does not call into a destroyed screen, then
        // unregisters the receiver registered in attachView.
        if (mFeedBaseUserPresenter != null) {
            mFeedBaseUserPresenter.detachView();
        }
        if (mFeedBasePostPresenter != null) {
            mFeedBasePostPresenter.detachView();
        }
        if (mViewPagerPresenter != null) {
            mViewPagerPresenter.detachView();
        }
        if (mBroadcastPresenter != null) {
            mBroadcastPresenter.detachView();
        }
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    
    public void exit() {
        finish();
    }

    //动态详情
    public static void start(Context context, String postId) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK. This path passes only the post id, so no delete result is
        // returned.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("post_id", postId);
        context.startActivity(intent);
    }

    //动态详情(可回首页刷新/区分不同入口的统计)
    public static void startForResult(Activity activity, String mPostId, int pos, String source, boolean needOpenSoft) {
        // Passing a position lets onDeletePostSuccess return a result under request code 20000;
        // the source goes to tracking, and needOpenSoft opens the keyboard after the load.
        Intent intent = new Intent(activity, PostDetailActivity.class);
        intent.putExtra("post_id", mPostId);
        intent.putExtra("position", pos);
        intent.putExtra("source", source);
        intent.putExtra("need_open_soft", needOpenSoft);
        activity.startActivityForResult(intent, 20000);
    }

    /**
     * An inner class, so it can read and update the activity's mData and follow buttons directly.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with no action are ignored; only the follow-sync action is handled.
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            //监听Feed流和个人页关注状态的变化
            switch (action) {
                case "action_sync_follow_state":
                    String uid = intent.getStringExtra("uid");
                    boolean isFollow = intent.getBooleanExtra("is_follow",false);
                    // This receiver also hears the follow broadcast this activity sends itself, so
                    // a local follow is applied twice with the same value. A broadcast that arrives
                    // before the detail load succeeds is ignored.
                    if(mData != null && uid != null && uid.equals(mData.getUid())) {
                        mData.setFollow(isFollow);
                        setFollowState(isFollow);
                    }
                    break;
            }
        }
    }

    //发送广播更新关注状态
    public void sendFollowBroadcast(boolean isFollow, String uid) {
        // The broadcast carries the author id and the new state, which MyBroadcastReceiver and
        // other screens match against their own data.
        if(getActivity() != null) {
            Intent intent = new Intent("action_sync_follow_state");
            intent.putExtra("uid", uid);
            intent.putExtra("is_follow", isFollow);
            getActivity().sendBroadcast(intent);
        }
    }
}
