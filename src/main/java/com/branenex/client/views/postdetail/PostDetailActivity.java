/*
 * Shows one post in full and lets the viewer like it, follow its author, report or delete it, and
 * write comments and replies with @-mention chips. initData wires everything in a fixed order:
 * intent extras and the signed-in user first, then the helper presenters and local broadcast
 * receiver, views, the comment fragments and listeners, and last the detail request whose result
 * is applied by bindPostDetail. The shared fields commentMode and selectedComment decide which
 * publish call sendComment makes, and the result callbacks read the still-filled input box to
 * insert the new text into the comment fragments. Like and follow changes are shown at once and
 * rolled back in the failure callbacks, and on destroy the final like, comment and follow state is
 * broadcast locally.
 */
package com.branenex.client.views.postdetail;

import app.api.ApiManager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Priority;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.item.bean.DialogBean;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.views.coach.PhotoViewActivity;
import com.branenex.client.views.postdetail.bean.CommentListDataBean;
import com.branenex.client.views.postdetail.bean.PostDetailBean;
import com.branenex.client.views.profile.UserProfileActivity;
import com.branenex.client.views.publisher.PublishFocusFragment;
import com.branenex.client.views.publisher.bean.FocusBean;
import com.branenex.client.widget.CustomRecyclerViewAlertDialog;
import com.branenex.client.widget.FeedImagesView;
import com.branenex.client.widget.KeyboardObserver;
import com.branenex.client.widget.PositionListener;
import com.branenex.client.widget.PromptDialog;
import com.branenex.client.widget.ScrollEnableGridLayoutManager;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.zennovan.frame.baseui.view.ScrollViewPager;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import app.presenter.ContentPresenter;
import app.presenter.PagerPresenter;
import app.presenter.PublishPresenter;
import app.presenter.ReceiverPresenter;

import app.callback.ApiCallback;
import app.callback.CommentCallback;
import app.callback.CourseActionCallback;

import app.imageloader.ImageLoader2;

import app.feed.FocusAdapter;

import java.util.ArrayList;

import presenter.postdetail.PostDetailPresenter;

import app.util.DateUtils;
import app.util.FormatUtils;
import app.util.ImageUtils;
import app.util.SensorsTracker;
import app.util.ToastUtils;

import app.util.AppUtil;

import com.branenex.frame.util.parser.JsonUtil;

import app.ui.adapters.FocusNameAdapter;

/**
 * Acts as the one listener for the page presenter, the four helper presenters, both comment
 * fragments, the mention picker and the chip adapter, so all their callbacks land on this object.
 * View fields stay null until initView runs, which is why initData calls it before bindListeners
 * and before the detail request.
 */
@QAPMInstrumented
public class PostDetailActivity extends BaseModelActivity<PostDetailPresenter> implements CourseActionCallback, CommentCallback, ApiCallback, CommentListFragment.CommentListener, CommentDetailFragment.CommentActionListener, CommentDetailFragment.ReplyCountListener, OnItemMultiClickListener, PublishFocusFragment.OnFocusClickListener {

    /**
     * Stays an empty string when there is no signed-in profile; it is compared with the post's uid
     * to choose between delete and report and to decide whether follow buttons appear, and an
     * empty value matches no non-blank uid.
     */
    private String currentUserId = "";
    private ContentPresenter followPresenter;
    private PagerPresenter pagerHelper;
    private PublishPresenter postInteractor;
    private ReceiverPresenter syncActionHelper;
    private MyBroadcastReceiver broadcastReceiver;
    /**
     * Null until bindPostDetail stores the loaded post; the like and follow handlers change its
     * flags and counts in place, and onDestroy reads it to broadcast the final state.
     */
    private PostDetailBean postDetail;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Empty when the intent carries no id; that empty value is still sent to the presenter and the
     * fragments.
     */
    private String postId = "";
    /**
     * Left null when the page is opened through start, and passed as-is to the detail-view
     * tracking call.
     */
    private String source;
    /**
     * -1 means no list position was supplied; onDeleteSuccess sets an activity result only when
     * this differs from -1.
     */
    private int sourcePosition = -1; //是否是从feed流进入

    //top
    private AppBarLayout appBarLayout;
    private RelativeLayout titleBar;
    private ImageView backButton;
    private TextView followButtonTop;
    private ImageLoaderView avatarTop;
    private TextView nicknameTop;
    private TextView titleView;

    //comment
    private RelativeLayout inputBar;
    private ImageLoaderView inputAvatar;
    private RelativeLayout commentPanelToggle;
    private EditText inputEditText;
    private ImageView clearInputButton;

    //body
    private ImageLoaderView avatarView;
    private TextView nicknameView;
    private TextView timeAddressText;
    private TextView followButton;
    private TextView statusText;
    //vip
    private ImageView vipIconA;
    private ImageView vipIconB;
    private ImageView vipIconC;
    private ImageView vipIconD;
    //博主认证
    private ImageLoaderView authIconA;
    private ImageLoaderView authIconB;
    private TextView contentText;
    private FeedImagesView imagesView;

    //footer
    private LinearLayout likeLayout;
    private LinearLayout commentLayout;
    private TextView likeCountText;
    private TextView commentCountText;
    private LottieAnimationView likeAnimation;
    private ImageView moreButton;
    private TextView commentCountTitle;
    private ScrollViewPager viewPager;

    //inputPanel
    private View inputMask;
    private LinearLayout commentInputPanel;
    private ImageView replyButton;
    private TextView replyCountText;
    private CommentListFragment commentListFragment;//评论列表fragment
    private CommentDetailFragment commentDetailFragment;//评论详情fragment
    /**
     * Reply total for the comment open in the reply panel: onReplyCountChanged stores it outright,
     * while sent and deleted replies step it by one.
     */
    private int replyCount;
    private RelativeLayout inputLayout;
    private RelativeLayout defaultBottomLayout;
    private TextView replyEntry;
    private TextView sendButton;
    /**
     * Read once from the intent and never cleared; bindPostDetail checks it on every bind.
     */
    private boolean needOpenSoft;

    /**
     * One sheet instance is reused, so handleReportAction can swap its rows without reopening it.
     */
    private CustomRecyclerViewAlertDialog moreDialog;
    /**
     * Seeded from the server in bindPostDetail, then moved by one for each comment posted or
     * removed here; this is the value broadcast on destroy.
     */
    private int commentCount;

    private static final int MODE_INIT = 0,//状态1：输入框初始态，未输入前状态
            MODE_REPLY = 1,//状态2：评论回复状态，点击回复评论后，添加的评论状态
            MODE_NORMAL = 2,//状态3：普通评论
            MODE_NORMAL_REPLY = 3;//状态4：普通评论的回复
    /**
     * Holds one of the four MODE constants and starts at MODE_INIT through Java's default of 0;
     * updateCommentMode is the only place it changes.
     */
    private int commentMode;
    private CommentListDataBean.CommentBean selectedComment;//回复的评论
    /**
     * List position of the reply target, passed to publishWithTitle; -1 when there is none.
     */
    private int selectedCommentPosition = -1;

    private PromptDialog promptDialog;
    /**
     * Set by onReply to the list row of the comment opened in the reply panel, and read by
     * onCommentRemoved to drop that row.
     */
    private int pendingDeletePosition = -1;
    private String currentUserAvatar = "";

    /**
     * Mention chips attached to the draft: passed to every publish call and cleared after a
     * successful send or a mode change.
     */
    private Items items = new Items();
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    private RecyclerView commentRecycler;

    //mention
    private LinearLayout mentionPanel, atButton;
    private RecyclerView focusRecycler;
    /**
     * People mentioned in the loaded post, replaced wholesale by bindPostDetail.
     */
    private Items focusItems = new Items();
    private MultiTypeAdapter focusAdapter = new MultiTypeAdapter();

    /**
     * Time of the last accepted send tap, in epoch milliseconds; 0 lets the first tap through.
     */
    private long lastClickTime = 0L;

    //===============================页面跳转======================================

    private boolean isClickAllowed() {
        // Debounces the send button with a 2000 ms window, and lastClickTime moves only when a tap
        // is accepted. Example: taps at 0 ms and 1500 ms give true then false, and a tap at 2100
        // ms gives true again because the rejected tap did not restart the window.
        long timeNow = System.currentTimeMillis();
        if ((timeNow - lastClickTime) < 2000) {
            return false;
        }
        this.lastClickTime = timeNow;
        return true;
    }

    /**
     * Opens the page for a result with request code 20000, carrying the list position so that a
     * successful delete can report which row to drop. needOpenSoft makes bindPostDetail open the
     * comment input once the post has loaded.
     */
    public static void launch(Activity context, String postId, int position, String source, boolean needOpenSoft) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("post_id", postId);
        intent.putExtra("position", position);
        intent.putExtra("source", source);
        intent.putExtra("need_open_soft", needOpenSoft);
        context.startActivityForResult(intent, 20000);
    }

    /**
     * Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
     * flag is added only then. No position or source is passed, leaving sourcePosition at -1 and
     * source null.
     */
    public static void start(Context context, String postId) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("post_id", postId);
        context.startActivity(intent);
    }

    //===============================页面布局初始化======================================

    @Override
    public int getLayoutId() {
        return 2131493013;
    }

    /**
     * White status bar with dark icons; keyboardEnable asks the bar library to adjust the window
     * for the soft keyboard so the bottom input stays reachable.
     */
    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.bg_white)
                .statusBarDarkFont(true, 0f)
                .keyboardEnable(true)
                .init();

    }

    /**
     * The order matters: initView loads the avatar read by readIntentExtras, initFragments needs
     * postId and the pagerHelper made by initPresenters, and bindListeners needs every view found
     * by initView. The detail request goes last, so bindPostDetail finds all views ready.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        readIntentExtras();
        initPresenters();
        initView();
        initFragments();
        bindListeners();
        loadPostDetailData();
    }

    /**
     * Missing extras keep the defaults: postId empty, source null, sourcePosition -1 and
     * needOpenSoft false.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("post_id") != null) {
            postId = getIntent().getStringExtra("post_id");
        }
        if (intent != null && intent.getStringExtra("source") != null) {
            source = getIntent().getStringExtra("source");
        }
        if (intent != null) {
            sourcePosition = getIntent().getIntExtra("position", -1);
        }
        if (intent != null) {
            needOpenSoft = getIntent().getBooleanExtra("need_open_soft", false);
        }
        // Without a profile, currentUserId and currentUserAvatar stay empty strings, so the input
        // avatar gets an empty load and the author checks treat the viewer as someone other than
        // the author.
        if (ApiManager.getInstance().getUserProfile() != null) {
            currentUserId = String.valueOf(ApiManager.getInstance().getUserProfile().getId());
            currentUserAvatar = ApiManager.getInstance().getUserProfile().getAvatar();
        }
    }

    /**
     * Performance tracing hooks wrap the lifecycle callbacks: begin markers run before the super
     * call and end markers after it, so each measured span covers the base class work.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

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

    /**
     * The final like, comment and follow values are broadcast before teardown so feed screens can
     * update their row. Any exception is swallowed so it cannot stop super.onDestroy or the
     * detaching below.
     */
    @Override
    protected void onDestroy() {
        try {
            if (postDetail != null) {
                if (postDetail.getUid() != null) {
                    broadcastFeedSync(postId, postDetail.isLike(), postDetail.getLikeCount(), commentCount, postDetail.isFollow(), postDetail.getUid());
                }
            }
        } catch (Exception e) {
        }

        super.onDestroy();
        // Each helper presenter attached in initPresenters is detached here, and the receiver is
        // removed from the same application-context LocalBroadcastManager it was registered with.
        if (followPresenter != null) {
            followPresenter.detachView();
        }
        if (postInteractor != null) {
            postInteractor.detachView();
        }
        if (pagerHelper != null) {
            pagerHelper.detachView();
        }
        if (syncActionHelper != null) {
            syncActionHelper.detachView();
        }
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(MyApplication.getContext()).unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Back closes layers from the top: an open mention picker is hidden and the keyboard brought
     * back, then an open reply panel is reset, and only when neither is showing does the page
     * finish.
     */
    @Override
    public void onBackPressedSupport() {
        if (mentionPanel.getVisibility() == View.VISIBLE) {
            hideMentionPanel();
            showKeyboard();
            return;
        }
        if (commentInputPanel.getVisibility() == View.VISIBLE) {
            resetCommentInput();
        } else {
            exitPage();
        }
    }

    /**
     * Returns the bottom area to idle. updateCommentMode clears the draft only when the mode
     * actually changes, so the explicit setText("") still matters when the mode was already
     * MODE_INIT. The target and position are cleared after the switch, and the MODE_INIT hint does
     * not read them.
     */
    private void resetCommentInput() {
        commentInputPanel.setVisibility(View.GONE);
        commentDetailFragment.clearItems();
        updateCommentMode(MODE_INIT);
        selectedComment = null;
        inputEditText.setText("");
        selectedCommentPosition = -1;
        hideSoftKeyboard();
    }

    /**
     * Finds every view the class uses and sets up both mention grids; bindListeners and
     * bindPostDetail dereference these fields without null checks, so this must run first.
     */
    public void initView() {
        appBarLayout = findViewById(R.id.app_bar_layout);

        titleBar = findViewById(R.id.top_infoBar);
        backButton = findViewById(R.id.back_btn);
        followButtonTop = findViewById(R.id.follow_btn_top);
        titleView = findViewById(R.id.nickname_tv_top);
        nicknameTop = findViewById(R.id.pic_nickname_tv_top);
        avatarTop = findViewById(R.id.pod_avatar_iv_top);

        inputBar = findViewById(R.id.comment_et);
        inputAvatar = findViewById(R.id.comment_iv);
        commentPanelToggle = findViewById(R.id.comment_hide_rl);
        sendButton = findViewById(R.id.send_tv);
        inputEditText = findViewById(R.id.comment_ed);
        clearInputButton = findViewById(R.id.clear_iv);

        avatarView = findViewById(R.id.pod_avatar_iv);
        nicknameView = findViewById(R.id.nickname_tv);
        timeAddressText = findViewById(R.id.time_address_tv);
        followButton = findViewById(R.id.follow_btn);
        statusText = findViewById(R.id.post_status_tv);
        vipIconA = findViewById(R.id.vip_icon_a_iv);
        vipIconB = findViewById(R.id.vip_icon_b_iv);
        vipIconC = findViewById(R.id.vip_icon_c_iv);
        vipIconD = findViewById(R.id.vip_icon_d_iv);
        contentText = findViewById(R.id.pic_content_tv);
        imagesView = findViewById(R.id.images_fiv);
        likeLayout = findViewById(R.id.like_ll);
        commentLayout = findViewById(R.id.comment_ll);
        likeCountText = findViewById(R.id.like_count_tv);
        commentCountText = findViewById(R.id.comment_count_tv);
        likeAnimation = findViewById(R.id.like_iv);
        moreButton = findViewById(R.id.more_iv);
        commentCountTitle = findViewById(R.id.comment_count_title_tv);
        viewPager = findViewById(R.id.comment_detail_vp);
        inputMask = findViewById(R.id.mask_view);
        commentInputPanel = findViewById(R.id.comment_layout);
        replyButton = findViewById(R.id.close_input_iv);
        replyCountText = findViewById(R.id.tv_total);
        inputLayout = findViewById(R.id.rlEditView);
        defaultBottomLayout = findViewById(R.id.default_rl);
        replyEntry = findViewById(R.id.tv_reply_all);

        authIconA = findViewById(R.id.pod_auth_icon_a_iv);
        authIconB = findViewById(R.id.pod_auth_icon_b_iv);

        // Loads the signed-in user's avatar into the input bar; the URL is an empty string when
        // there was no profile.
        ImageLoader2.with(this).load(currentUserAvatar).setPriority(Priority.NORMAL).into(inputAvatar);

        mentionPanel = findViewById(R.id.mention_layout);
        atButton = findViewById(R.id.at_btn);

        commentRecycler = findViewById(R.id.comment_recycler);
        // The cast relies on the RecyclerView keeping its default DefaultItemAnimator; turning off
        // change animations stops item change notifications from playing a fade.
        DefaultItemAnimator animator = (DefaultItemAnimator) commentRecycler.getItemAnimator();
        animator.setSupportsChangeAnimations(false);

        // Draft chip grid: FocusNameAdapter gets this activity as its click listener, so chip taps
        // arrive in onBaseItemMultiClick. The second constructor argument is the screen width less
        // 32 dp.
        adapter.register(FocusBean.class, new FocusNameAdapter(this, this));
        ScrollEnableGridLayoutManager gridLayoutManager = new ScrollEnableGridLayoutManager(this, ImageUtils.getScreenWidthWithContext(this) - ImageUtils.dpToPxWithContext(this, 32.0F));
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each chip's span is sized from its text: " @name " is measured at a 12 px text
                // size, 14 is added on each side, and the sum goes through dpToPxWithContext.
                // Example: a measured width of 40 gives dpToPxWithContext(68). A new TextPaint is
                // built on every lookup.
                Paint paint = new TextPaint();
                paint.setTextSize(12);
                FocusBean bean = (FocusBean) items.get(position);
                String text = " @" + bean.getName() + " ";
                int width = (int) paint.measureText(text);
                return ImageUtils.dpToPxWithContext(PostDetailActivity.this, width + 14 * 2);
            }
        });
        gridLayoutManager.setScrollEnabled(false);
        commentRecycler.setLayoutManager(gridLayoutManager);
        adapter.setItems(items);
        commentRecycler.setAdapter(adapter);

        focusRecycler = findViewById(R.id.focus_recycler);
        DefaultItemAnimator focusAnimator = (DefaultItemAnimator) focusRecycler.getItemAnimator();
        focusAnimator.setSupportsChangeAnimations(false);

        // The post's own mention grid mirrors the chip grid but reads focusItems, measures at 15
        // px and adds no padding before the dp conversion. FocusAdapter is given no click
        // listener.
        focusAdapter.register(FocusBean.class, new FocusAdapter(this));
        ScrollEnableGridLayoutManager focusLayoutManager = new ScrollEnableGridLayoutManager(this, ImageUtils.getScreenWidthWithContext(this) - ImageUtils.dpToPxWithContext(this, 32.0F));
        focusLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Paint paint = new TextPaint();
                paint.setTextSize(15);
                FocusBean bean = (FocusBean) focusItems.get(position);
                String text = " @" + bean.getName() + " ";
                int width = (int) paint.measureText(text);
                return ImageUtils.dpToPxWithContext(PostDetailActivity.this, width);
            }
        });
        focusLayoutManager.setScrollEnabled(false);
        focusRecycler.setLayoutManager(focusLayoutManager);
        focusAdapter.setItems(focusItems);
        focusRecycler.setAdapter(focusAdapter);
    }

    /**
     * The four helper presenters are attached to this activity, so their results come back through
     * the callback methods here. The receiver listens for the action that broadcastFollowState
     * sends, so this page also hears its own follow changes and any other sender's changes for the
     * same author.
     */
    private void initPresenters() {
        followPresenter = new ContentPresenter();
        followPresenter.attachView(this);
        pagerHelper = new PagerPresenter();
        pagerHelper.attachView(this);
        postInteractor = new PublishPresenter();
        postInteractor.attachView(this);
        syncActionHelper = new ReceiverPresenter();
        syncActionHelper.attachView(this);

        broadcastReceiver = new MyBroadcastReceiver();
        LocalBroadcastManager.getInstance(MyApplication.getContext()).registerReceiver(broadcastReceiver, syncActionHelper.buildIntentFilter("action_sync_follow_state"));
    }

    /**
     * The comment list is the only page of the view pager, and setFragmentListAdapter returns the
     * pager it set up, which replaces the field found in initView. The reply panel and the mention
     * picker are added to their containers with commitAllowingStateLoss, and each one's listener
     * is set before it is added.
     */
    private void initFragments() {
        commentListFragment = CommentListFragment.newInstance(postId);
        commentListFragment.setListener(this);
        fragments.add(commentListFragment);
        viewPager = (ScrollViewPager) pagerHelper.setFragmentListAdapter(viewPager, getSupportFragmentManager(), fragments);
        commentDetailFragment = CommentDetailFragment.newInstance();
        commentDetailFragment.setCommentListener(this);
        commentDetailFragment.setReplyCountListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.reply_detail_fl, commentDetailFragment, commentDetailFragment.getClass().getName()).commitAllowingStateLoss();

        PublishFocusFragment fragment = PublishFocusFragment.newInstance();
        fragment.setListener(this);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.mention_list_container, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    private void bindListeners() {
        // AppBarLayout reports zero or negative offsets as it collapses, so the absolute value
        // drives the title fade.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, offset) -> updateTitleAlpha(Math.abs(offset)));
        backButton.setOnClickListener(v -> {
            exitPage();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        followButtonTop.setOnClickListener(v -> {
            toggleFollow();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        followButton.setOnClickListener(v -> {
            toggleFollow();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 以下点击仅拦截事件，防止穿透
        commentInputPanel.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
        defaultBottomLayout.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
        mentionPanel.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
        inputLayout.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
        inputBar.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
        // The @ button only closes the mention picker, and hideMentionPanel reopens the keyboard.
        atButton.setOnClickListener(v -> {
            hideMentionPanel();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Showing the full input also asks for the post again; when bindPostDetail runs on that
        // result it hides both bottom layouts and rebinds every field.
        replyEntry.setOnClickListener(v -> {
            inputLayout.setVisibility(View.VISIBLE);
            defaultBottomLayout.setVisibility(View.GONE);
            loadPostDetailData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        replyButton.setOnClickListener(v -> {
            resetCommentInput();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        likeLayout.setOnClickListener(v -> {
            toggleLike();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        moreButton.setOnClickListener(v -> {
            showMoreDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        commentPanelToggle.setOnClickListener(v -> {
            // With the panel hidden, a tap starts a top-level comment. With it shown, the tap
            // switches to MODE_NORMAL, which targets selectedComment. Either way the input opens.
            if (commentInputPanel.getVisibility() == View.GONE) {
                updateCommentMode(MODE_INIT);
                focusInput();
            } else {
                updateCommentMode(MODE_NORMAL);
                focusInput();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Tapping the dim mask hides the keyboard; the keyboard observer below decides whether the
        // mask is visible.
        inputMask.setOnClickListener(v -> {
            hideSoftKeyboard();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The footer comment count reuses the toggle's logic through performClick, so both entry
        // points choose the same mode.
        commentLayout.setOnClickListener(v -> {
            commentPanelToggle.performClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The observer's two callbacks switch the bar between two looks. onPositionChanged gives
        // the compact look: no mask, avatar shown, send button and chips hidden, hint "写评论", and
        // the clear icon shown only while the box is empty. onPositionSelected gives the editing
        // look and sets the hint for the current mode.
        new KeyboardObserver(this).setListener(new PositionListener() {
            @Override
            public void onPositionChanged(int position) {
                inputMask.setVisibility(View.GONE);
                inputAvatar.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.GONE);
                commentRecycler.setVisibility(View.GONE);
                inputBar.requestFocus();
                inputEditText.setHint("写评论");
                if (inputEditText.getText().length() > 0) {
                    clearInputButton.setVisibility(View.GONE);
                } else {
                    clearInputButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPositionSelected(int position) {
                inputMask.setVisibility(View.VISIBLE);
                inputAvatar.setVisibility(View.GONE);
                clearInputButton.setVisibility(View.GONE);
                sendButton.setVisibility(View.VISIBLE);
                // Chips come back only if the draft has some, the same rule refreshCommentAdapter
                // applies.
                if (items.size() > 0) {
                    commentRecycler.setVisibility(View.VISIBLE);
                }
                // The literals 0 to 3 are MODE_INIT to MODE_NORMAL_REPLY. Only the top-level mode
                // tracks a course click, with null course fields sent as empty strings; the reply
                // modes change nothing unless selectedComment is set.
                if (commentMode == 0) {
                    inputEditText.setHint("我来说两句");
                    if (postDetail != null) {
                        SensorsTracker.getInstance().trackCommentCourseClick(postDetail.getCourseId() != null ? postDetail.getCourseId() : "", postDetail.getCoachName() != null ? postDetail.getCoachName() : "", postDetail.getCourseType() != null ? postDetail.getCourseType() : "");
                    }
                } else if (commentMode == 1) {
                    if (selectedComment != null) {
                        inputEditText.setHint("回复  " + selectedComment.getNickName());
                        SensorsTracker.getInstance().trackCommentClick();
                    }
                } else if (commentMode == 2) {
                    if (selectedComment != null) {
                        inputEditText.setHint("我来说两句");
                        SensorsTracker.getInstance().trackCommentClick();
                    }
                } else if (commentMode == 3) {
                    if (selectedComment != null) {
                        inputEditText.setHint("回复  " + selectedComment.getNickName());
                        SensorsTracker.getInstance().trackCommentClick();
                    }
                }
            }
        });

        // Typing "@" opens the mention picker and removes the character instead of keeping it.
        inputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged sees the whole text, so any "@", typed or pasted, shows the picker
                // and hides the keyboard.
                if (s.toString().contains("@")) {
                    mentionPanel.setVisibility(View.VISIBLE);
                    hideKeyboard();
                    hideSoftKeyboard();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable edit) {
                // setText inside afterTextChanged runs this watcher again, but the nested pass
                // finds no "@" and no text over 500 characters, so it ends without looping.
                // Example: typing "hi@" reruns the watcher with "hi", which turns the send button
                // red.
                String others = edit.toString().replaceAll("@", "");
                if (edit.toString().contains("@")) {
                    inputEditText.setText(others);
                }
                if (others.trim().length() > 0) {
                    sendButton.setTextColor(Color.parseColor("#FFFF3F5C"));
                    // Drafts are capped at 500 characters: a 520-character paste is cut to its
                    // first 500, the cursor moves to the end and a toast names the limit.
                    if (others.length() > 500) {
                        inputEditText.setText(others.substring(0, 500));
                        inputEditText.setSelection(inputEditText.getText().toString().length());
                        Toast.makeText(context, "最多输入500字", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    sendButton.setTextColor(Color.parseColor("#FFFFA4B2"));
                }
            }
        });

        // Image taps open the full-screen viewer at the tapped index; showImagePreview checks the
        // index against the image list.
        imagesView.setOnImageClickListener(index -> showImagePreview(index));
        avatarView.setOnClickListener(v -> {
            // These four taps do nothing until bindPostDetail has set postDetail.
            if (postDetail == null) return;
            SensorsTracker.getInstance().trackPortraitClick("5");
            UserProfileActivity.start(this, postDetail.getUid(), "5");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        nicknameView.setOnClickListener(v -> {
            if (postDetail == null) return;
            SensorsTracker.getInstance().trackPortraitClick("5");
            UserProfileActivity.start(this, postDetail.getUid(), "5");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        avatarTop.setOnClickListener(v -> {
            if (postDetail == null) return;
            SensorsTracker.getInstance().trackPortraitClick("5");
            UserProfileActivity.start(this, postDetail.getUid(), "5");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        nicknameTop.setOnClickListener(v -> {
            if (postDetail == null) return;
            SensorsTracker.getInstance().trackPortraitClick("5");
            UserProfileActivity.start(this, postDetail.getUid(), "5");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The debounce runs before sending, so a second tap within two seconds does not publish
        // the draft again; the analytics call still runs on every tap.
        sendButton.setOnClickListener(v -> {
            if (isClickAllowed()) {
                sendComment();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Cross-fades the top bar in and the in-page title out as the header scrolls. Below the start
     * distance only the title shows, past the end distance only the bar, and in between alpha is
     * (offset - start) / range. With start and range at 30 and 20 px, an offset of 40 gives both
     * views alpha 0.5.
     */
    private void updateTitleAlpha(int offset) {
        float visibleStart = AppUtil.dpToPx(this, 30.0F); //起始透明度显示距离
        float visibleEnd = AppUtil.dpToPx(this, 65.0F); //结束透明度显示距离
        float visibleRange = AppUtil.dpToPx(this, 20.0F); // 透明度变化范围
        if (offset < visibleStart) {
            titleBar.setAlpha(0);
            titleView.setAlpha(1);
        } else if (offset <= visibleEnd) {
            float alpha = (offset - visibleStart) / visibleRange;
            titleBar.setAlpha(alpha);
            titleView.setAlpha(1 - alpha);
        } else {
            titleBar.setAlpha(1);
            titleView.setAlpha(0);
        }
    }


    /**
     * Chooses the publish call from commentMode. A top-level comment goes through publish with the
     * post id; the three reply modes call publishWithTitle with "0", "1" or "2", the target's
     * comment id and the trimmed text, and only MODE_NORMAL_REPLY also passes the target's user
     * id. Every call passes items as the mentions. The draft is not cleared here, because the
     * result callbacks read it.
     */
    private void sendComment() {
        if (FormatUtils.isBlank(inputEditText.getText().toString().trim()) || inputEditText.getText().toString().trim().length() <= 0) {
            return;
        }

        if (commentMode == MODE_INIT) {
            if (FormatUtils.isBlank(inputEditText.getText().toString().trim())) return;
            postInteractor.publish(postId, inputEditText.getText().toString().trim(), items);
        } else if (commentMode == MODE_REPLY) {
            if (selectedComment == null || FormatUtils.isBlank(inputEditText.getText().toString().trim())) return;
            postInteractor.publishWithTitle("0", selectedComment.getCommentId(), inputEditText.getText().toString().trim(), "", selectedCommentPosition, items);
        } else if (commentMode == MODE_NORMAL) {
            if (selectedComment == null || FormatUtils.isBlank(inputEditText.getText().toString().trim())) return;
            postInteractor.publishWithTitle("1", selectedComment.getCommentId(), inputEditText.getText().toString().trim(), "", selectedCommentPosition, items);
        } else if (commentMode == MODE_NORMAL_REPLY) {
            if (selectedComment == null || FormatUtils.isBlank(inputEditText.getText().toString().trim())) return;
            postInteractor.publishWithTitle("2", selectedComment.getCommentId(), inputEditText.getText().toString().trim(), selectedComment.getUserId(), selectedCommentPosition, items);
        }
    }

    /**
     * Reads the text from the input box when the callback runs, so the box must still hold what
     * was sent. data is cast to String and given to the list fragment with the returned mentions;
     * the local count rises by one and the chips are dropped.
     */
    @Override
    public void onCommentPosted(String requestId, Object result, int responseCode, Object data, ArrayList<FocusBean> list) {
        commentListFragment.addComment((String) data, inputEditText.getText().toString().trim(), list);
        showToast(true, "评论成功");
        commentCount++;
        items.clear();
        updateCommentCounts();
    }

    /**
     * The case labels are the same strings sendComment passes as publishWithTitle's first
     * argument. Case "0" only inserts the reply into the main list. Cases "1" and "2" add it to
     * the list quietly, raise replyCount and put it at the top of the reply panel, and "2" also
     * names the replied-to user. A branch that finds no target, a blank comment id or an empty box
     * stops with no toast.
     */
    @Override
    public void onReplySubmitted(String requestId, Object result, int responseCode, Object data, ArrayList<FocusBean> list) {
        items.clear();
        switch (requestId) {
            case "0":
                if (selectedComment == null || FormatUtils.isBlank(selectedComment.getCommentId()) || FormatUtils.isBlank(inputEditText.getText().toString().trim()))
                    break;
                commentListFragment.addReply(selectedComment.getCommentId(), inputEditText.getText().toString().trim(), (String) data);
                showToast(true, "回复成功");
                break;
            case "1":
                if (selectedComment == null || FormatUtils.isBlank(selectedComment.getCommentId()) || FormatUtils.isBlank(inputEditText.getText().toString().trim()))
                    break;
                commentListFragment.addReplyQuietly(selectedComment.getCommentId(), inputEditText.getText().toString().trim(), (String) data);
                replyCount++;
                updateReplyCountText();
                commentDetailFragment.addCommentToTop((String) data, inputEditText.getText().toString().trim(), list);
                showToast(true, "回复成功");
                break;
            case "2":
                if (selectedComment == null || FormatUtils.isBlank(selectedComment.getCommentId()) || FormatUtils.isBlank(inputEditText.getText().toString().trim()))
                    break;
                commentListFragment.addReplyQuietly(selectedComment.getCommentId(), inputEditText.getText().toString().trim(), (String) data);
                replyCount++;
                updateReplyCountText();
                commentDetailFragment.addReplyToTop((String) data, inputEditText.getText().toString().trim(), selectedComment.getNickName(), list);
                showToast(true, "回复成功");
                break;
        }
    }

    // ==========================================LOGIC_START====================================================//

    private void onUnfollowDialogClick(View view) {
        // Only the confirm button unfollows: both buttons switch to the unfollowed look first,
        // then followPresenter.fetchList is called with the author's uid and -1. onUnfollowFailed,
        // when it runs, restores the followed look.
        int i = view.getId();
        if (i == R.id.dialog_left_future_btn) {
            promptDialog.dismiss();
        } else if (i == R.id.dialog_right_prompt_btn) {
            updateFollowButtons(false);
            followPresenter.fetchList(String.valueOf(postDetail.getUid()), -1);
            promptDialog.dismiss();
        }
    }

    /**
     * Reads postDetail without a null check, so bindPostDetail must have run first. Unfollowing
     * asks for confirmation; following calls followPresenter.fetchDetail and shows the followed
     * look at once, which onFollowFailed reverts.
     */
    public void toggleFollow() {
        if (postDetail.isFollow()) {
            promptDialog = new PromptDialog(this, 2131886915, this::onUnfollowDialogClick,
                    "确定不再关注此人?", "取消", "确定");
            promptDialog.show();
        } else {
            followPresenter.fetchDetail(String.valueOf(postDetail.getUid()), -1);
            updateFollowButtons(true);
        }
    }

    /**
     * A person picked in the mention picker becomes a chip on the draft. There is no duplicate
     * check, so picking the same person twice gives two chips.
     */
    @Override
    public void onFocusClick(FocusBean bean) {
        hideMentionPanel();
        items.add(bean);
        refreshCommentAdapter();
        showKeyboard();
    }

    @Override
    public void onFocusListChanged(int count) {
    }

    /**
     * Only viewId 1093 is handled; it removes the chip at that position and refreshes the grid.
     */
    @Override
    public void onBaseItemMultiClick(int viewId, int position, Object data) {
        if (viewId == 1093) {
            items.remove(position);
            refreshCommentAdapter();
        }
    }

    /**
     * The chip grid is visible only while the draft has chips.
     */
    public void refreshCommentAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (items.size() > 0) {
                commentRecycler.setVisibility(View.VISIBLE);
            } else {
                commentRecycler.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Closing the picker always reopens the keyboard, so typing can go on after the dropped "@".
     */
    public void hideMentionPanel() {
        mentionPanel.setVisibility(View.GONE);
        showKeyboard();
    }

    /**
     * Does nothing before the post has loaded or when the index is beyond the image list;
     * otherwise the whole list is serialised to JSON and passed with the tapped index.
     */
    private void showImagePreview(int index) {
        if (postDetail == null) return;

        if (postDetail.getImages() == null || postDetail.getImages().size() <= index) {
            return;
        }

        PhotoViewActivity.launch(this, 1, JsonUtil.getInstance().toJson(postDetail.getImages()), index, "");
    }

    /**
     * A tap while the sheet is open closes it. The author sees "删除" and everyone else "举报", each
     * followed by "取消", and taps go to handleReportAction. Any exception, such as postDetail still
     * being null, ends the method without showing a sheet.
     */
    public void showMoreDialog() {
        try {
            if (moreDialog != null && moreDialog.isShowing()) {
                moreDialog.cancel();
                return;
            }
            moreDialog = new CustomRecyclerViewAlertDialog(this, R.style.Custom_CustomRecyclerViewAlertDialog);
            ArrayList<DialogBean> list = new ArrayList<>();
            if (currentUserId.equals(String.valueOf(postDetail.getUid()))) {
                list.add(new DialogBean("删除", "#FFFF5362", false, true));
            } else {
                list.add(new DialogBean("举报", "#FFFF5362", false, true));
            }
            list.add(new DialogBean("取消", true, false));
            moreDialog.setData(list);
            moreDialog.setOnSettingDialogItemClickListener(this::handleReportAction);
            moreDialog.setCanceledOnTouchOutside(true);
            moreDialog.show();
        } catch (Exception e) {
        }

    }

    /**
     * Dispatches on the tapped row's text, so these labels must match the rows built in
     * showMoreDialog. "删除" calls postInteractor.saveDraft(-1, postId). "举报" keeps the sheet open
     * and swaps in a header, four reasons and "取消". The reasons call updateStatus with "0" to "3"
     * in list order, and any other label, the header and "取消" included, just closes the sheet.
     */
    private void handleReportAction(String label) {
        switch (label) {
            case "删除":
                postInteractor.saveDraft(-1, postId);
                moreDialog.cancel();
                break;
            case "举报":
                ArrayList<DialogBean> list = new ArrayList<>();
                list.add(new DialogBean("选择举报原因", "#FF999999", 14, false, true));
                list.add(new DialogBean("广告、抄袭垃圾信息", false, true));
                list.add(new DialogBean("人身攻击、恶意言论", false, true));
                list.add(new DialogBean("违反法律", false, true));
                list.add(new DialogBean("色情、淫秽或低俗内容", false, true));
                list.add(new DialogBean("取消", true, false));
                moreDialog.setData(list);
                break;
            case "广告、抄袭垃圾信息":
                postInteractor.updateStatus(-1, postId, "0");
                moreDialog.cancel();
                break;
            case "人身攻击、恶意言论":
                postInteractor.updateStatus(-1, postId, "1");
                moreDialog.cancel();
                break;
            case "违反法律":
                postInteractor.updateStatus(-1, postId, "2");
                moreDialog.cancel();
                break;
            case "色情、淫秽或低俗内容":
                postInteractor.updateStatus(-1, postId, "3");
                moreDialog.cancel();
                break;
            default:
                moreDialog.cancel();
                break;
        }
    }

    /**
     * Changes the view and the model first, then calls the presenter, and the failure callbacks
     * undo the change. Unliking resets the animation, greys the count, subtracts one and calls
     * postInteractor.deleteDraft; liking plays the animation, turns the count red, adds one,
     * tracks the tap and calls postInteractor.deleteComment. Example: a post with one like, once
     * unliked, shows "击掌".
     */
    public void toggleLike() {
        if (postDetail == null || FormatUtils.isBlank(postDetail.getUid())) {
            return;
        }
        if (postDetail.isLike()) {
            likeAnimation.cancelAnimation();
            likeAnimation.setProgress(0.0f);
            likeCountText.setTextColor(Color.parseColor("#999999"));
            postDetail.setLikeCount(postDetail.getLikeCount() - 1);
            postInteractor.deleteDraft(postId, -1);
            postDetail.setLike(false);
        } else {
            likeAnimation.cancelAnimation();
            likeAnimation.playAnimation();
            likeCountText.setTextColor(Color.parseColor("#FFFF3F5C"));
            postDetail.setLikeCount(postDetail.getLikeCount() + 1);
            SensorsTracker.getInstance().trackHifiveCourseClick(postDetail.getCourseId() != null ? postDetail.getCourseId() : "",
                    postDetail.getCoachName() != null ? postDetail.getCoachName() : "",
                    postDetail.getCourseType() != null ? postDetail.getCourseType() : "");
            postInteractor.deleteComment(postId, -1);
            postDetail.setLike(true);
        }
        likeCountText.setText(postDetail.getLikeCount() == 0 ? "击掌" : FormatUtils.formatCount(postDetail.getLikeCount()));
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this process registered for
     * "action_post_detail_sync_feed" get it; the extras carry the final like, comment and follow
     * state for the post id.
     */
    public void broadcastFeedSync(String postId, boolean isLike, int likeCount, int commentCount, boolean isFollow, String uid) {
        Intent intent = new Intent("action_post_detail_sync_feed");
        intent.putExtra("post_id", postId);
        intent.putExtra("is_like", isLike);
        intent.putExtra("like_count", likeCount);
        intent.putExtra("comment_count", commentCount);
        intent.putExtra("is_follow", isFollow);
        intent.putExtra("uid", uid);
        LocalBroadcastManager.getInstance(MyApplication.getContext()).sendBroadcast(intent);
    }

    /**
     * Keeps the in-page and top-bar follow buttons alike; every follow change in this class goes
     * through here.
     */
    public void updateFollowButtons(boolean isFollow) {
        if (isFollow) {
            followButton.setBackgroundResource(R.drawable.shape_btn_bg_unfollow_btn);
            followButton.setTextColor(Color.parseColor("#FF999999"));
            followButton.setText("已关注");
            followButtonTop.setBackgroundResource(R.drawable.shape_btn_bg_unfollow_btn);
            followButtonTop.setTextColor(Color.parseColor("#FF999999"));
            followButtonTop.setText("已关注");
        } else {
            followButton.setBackgroundResource(R.drawable.shape_btn_bg_follow_btn);
            followButton.setTextColor(Color.parseColor("#FFFFFF"));
            followButton.setText("关注");
            followButtonTop.setBackgroundResource(R.drawable.shape_btn_bg_follow_btn);
            followButtonTop.setTextColor(Color.parseColor("#FFFFFF"));
            followButtonTop.setText("关注");
        }
    }

    /**
     * Skips the toast when there is no context or the activity is destroyed, since presenter
     * callbacks can arrive after the page has closed. Errors from the toast helper are swallowed.
     */
    public void showToast(boolean success, String message) {
        try {
            if (context == null || asActivity() == null || asActivity().isDestroyed()) {
                return;
            }
            ToastUtils.showCustomToast(context, new ToastBean("follow_toast", success ? R.drawable.image_success_default : R.drawable.image_error_default, "", message));
        } catch (Exception e) {
        }
    }

    /**
     * A count of zero or less shows the plain "评论" label in both places; otherwise the footer
     * shows the formatted count and the title adds "条评论".
     */
    private void updateCommentCounts() {
        commentCountText.setText(commentCount <= 0 ? "评论" : FormatUtils.formatCount(commentCount));
        commentCountTitle.setText(commentCount > 0 ? FormatUtils.formatCount(commentCount) + "条评论" : "评论");
    }

    /**
     * Uses the plain number rather than formatCount: 0 shows "回复" and 5 shows "5条回复".
     */
    public void updateReplyCountText() {
        String text = replyCount == 0 ? "回复" : replyCount + "条回复";
        replyCountText.setText(text);
    }

    // ==========================================PRESENTER_START====================================================//

    @Override
    public PostDetailPresenter newPresent() {
        return new PostDetailPresenter();
    }

    /**
     * Asks the page presenter for the post by postId, empty when the intent had none. The
     * reply-entry tap calls this again to reload.
     */
    public void loadPostDetailData() {
        getPresent().loadPostDetail(postId);
    }

    /**
     * Fills the page from a loaded post and may run more than once, since the reply entry reloads
     * it. Both sides of each branch set visibility and colour, so a rebind keeps nothing stale.
     */
    public void bindPostDetail(PostDetailBean data) {
        postDetail = data;

        // A blank avatar URL skips both loads, so the views keep whatever image they already show.
        if (!FormatUtils.isBlank(data.getAvatar())) {
            ImageLoader2.with(this).load(postDetail.getAvatar()).setPriority(Priority.NORMAL).into(avatarView);
            ImageLoader2.with(this).load(postDetail.getAvatar()).setPriority(Priority.NORMAL).into(avatarTop);
        }

        // The post's mentions replace focusItems wholesale. With none, the grid is hidden and the
        // old list stays in place but unseen.
        if (data.getFocusList() != null && data.getFocusList().size() > 0) {
            focusItems.clear();
            focusItems.addAll(data.getFocusList());
            focusAdapter.notifyDataSetChanged();
            focusRecycler.setVisibility(View.VISIBLE);
        } else {
            focusRecycler.setVisibility(View.GONE);
        }

        nicknameTop.setText(postDetail.getNickName());
        nicknameView.setText(postDetail.getNickName());

        String timeAddress;
        if (FormatUtils.isBlank(postDetail.getAddress())) {
            timeAddress = DateUtils.formatTime(postDetail.getTime());
        } else {
            // Addresses over 10 characters are cut: a 14-character address shows its first 10
            // followed by "...". The time always shows and is joined to the address with " · ".
            String addr = postDetail.getAddress().length() > 10 ? postDetail.getAddress().substring(0, 10) + "..." : postDetail.getAddress();
            timeAddress = DateUtils.formatTime(postDetail.getTime()) + " · " + addr;
        }
        timeAddressText.setText(timeAddress);

        // Follow buttons appear only on posts by other users with a known uid, and the post's
        // follow flag sets their look.
        if (postDetail != null && !FormatUtils.isBlank(postDetail.getUid()) && !postDetail.getUid().equals(currentUserId)) {
            followButton.setVisibility(View.VISIBLE);
            followButtonTop.setVisibility(View.VISIBLE);
            updateFollowButtons(postDetail.isFollow());
        } else {
            followButton.setVisibility(View.GONE);
            followButtonTop.setVisibility(View.GONE);
        }

        boolean hasContent = !FormatUtils.isBlank(data.getContent());
        if (hasContent) {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(data.getContent());
        } else {
            contentText.setVisibility(View.GONE);
        }

        if (data.getImages() != null && data.getImages().size() > 0) {
            imagesView.setVisibility(View.VISIBLE);
            imagesView.setImageShowType(1);
            imagesView.setData(data.getImages());
        } else {
            imagesView.setVisibility(View.GONE);
        }

        // A liked post shows the animation at its last frame without playing it; the count label
        // reads "击掌" at zero.
        likeCountText.setText(data.getLikeCount() == 0 ? "击掌" : FormatUtils.formatCount(data.getLikeCount()));
        if (postDetail.isLike()) {
            likeAnimation.setProgress(1.0f);
            likeCountText.setTextColor(Color.parseColor("#FFFF3F5C"));
        } else {
            likeAnimation.setProgress(0.0f);
            likeCountText.setTextColor(Color.parseColor("#999999"));
        }
        statusText.setVisibility(View.GONE);

        // The server's count replaces any local change made before this bind.
        commentCount = data.getCommentCount();
        updateCommentCounts();

        //vip set
        if (postDetail.getVipType() == 2 || postDetail.getVipType() == 4) {
            vipIconA.setVisibility(View.GONE);
            vipIconB.setVisibility(View.VISIBLE);
            vipIconC.setVisibility(View.GONE);
            vipIconD.setVisibility(View.VISIBLE);
        } else if (postDetail.getVipType() == 8) {
            vipIconA.setVisibility(View.VISIBLE);
            vipIconB.setVisibility(View.GONE);
            vipIconC.setVisibility(View.VISIBLE);
            vipIconD.setVisibility(View.GONE);
        } else {
            vipIconA.setVisibility(View.GONE);
            vipIconB.setVisibility(View.GONE);
            vipIconC.setVisibility(View.GONE);
            vipIconD.setVisibility(View.GONE);
        }

        //博主authIcon
        nicknameView.setTextColor(Color.parseColor("#333333"));
        nicknameTop.setTextColor(Color.parseColor("#333333"));
        // Auth level 1 overrides the vip badges: all four are hidden, both names turn red and both
        // auth icons show. The icon URL comes from the app config, and the bundled drawable is
        // used when reading it throws or it is empty.
        if (postDetail.getAuthLevel() == 0) {
            authIconA.setVisibility(View.GONE);
            authIconB.setVisibility(View.GONE);
        } else if (postDetail.getAuthLevel() == 1) {
            nicknameView.setTextColor(Color.parseColor("#FFFF6666"));
            nicknameTop.setTextColor(Color.parseColor("#FFFF6666"));
            authIconA.setVisibility(View.VISIBLE);
            authIconB.setVisibility(View.VISIBLE);
            vipIconA.setVisibility(View.GONE);
            vipIconB.setVisibility(View.GONE);
            vipIconC.setVisibility(View.GONE);
            vipIconD.setVisibility(View.GONE);
            String authIcon = "";
            try {
                authIcon = ApiManager.getInstance().getConfig().getLive().getAuthIcon();
            } catch (Exception e) {
                e.printStackTrace();
                authIcon = "";
            }
            if (authIcon == null || authIcon.length() == 0) {
                ImageLoader2.with(this).loadResource(R.drawable.auth_logo).setPriority(Priority.NORMAL).into(authIconA);
                ImageLoader2.with(this).loadResource(R.drawable.auth_logo).setPriority(Priority.NORMAL).into(authIconB);
            } else {
                ImageLoader2.with(this).load(authIcon).setPriority(Priority.NORMAL).into(authIconA);
                ImageLoader2.with(this).load(authIcon).setPriority(Priority.NORMAL).into(authIconB);
            }
        } else {
            authIconA.setVisibility(View.GONE);
            authIconB.setVisibility(View.GONE);
        }

        // Records the detail view with the entry source and whether the post has images, a course
        // and an address; a blank course id or coach name is sent as an empty string.
        SensorsTracker.getInstance().trackViewTrendsDetail(source, FormatUtils.isBlank(postDetail.getCourseId()) ? "" : postDetail.getCourseId(), !FormatUtils.isBlank(postDetail.getCoachName()) ? postDetail.getCoachName() : "", data.getImages() != null && data.getImages().size() > 0,
                !FormatUtils.isBlank(postDetail.getCourseId()), !FormatUtils.isBlank(postDetail.getAddress()));

        // Both bottom layouts are hidden after every bind, the reload from the reply entry
        // included.
        inputLayout.setVisibility(View.GONE);
        defaultBottomLayout.setVisibility(View.GONE);

        // needOpenSoft is never cleared, so every bind of a page opened with it runs the comment
        // toggle again.
        if (needOpenSoft) {
            commentPanelToggle.performClick();
        }
    }

    /**
     * The toast appears only for a non-empty message; the page closes either way.
     */
    public void showErrorAndExit(String message) {
        if (message != null && message.length() > 0) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    /**
     * Targets a comment for a reply from the reply panel. The given id is written into the bean
     * itself, replacing its commentId. Mode 0 selects MODE_NORMAL and any other value
     * MODE_NORMAL_REPLY; the target is set before the switch so the new hint can name it.
     */
    public void updateCommentState(CommentListDataBean.CommentBean commentBean, String commentId, int mode) {
        selectedComment = commentBean;
        commentBean.setCommentId(commentId);
        if (mode == 0) {
            updateCommentMode(MODE_NORMAL);
        } else {
            updateCommentMode(MODE_NORMAL_REPLY);
        }
        focusInputAfterSync();
    }

    public void focusInputAfterSync() {
        showKeyboard();
    }

    /**
     * Shows a fixed notice and closes the page without setting a result.
     */
    public void onPostDeleted() {
        Toast.makeText(context, "该动态已被删除", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Targets a comment from the main list: its position is kept for publishWithTitle, the mode
     * becomes MODE_REPLY and the keyboard opens. selectedComment is set first, so the hint reads
     * "回复  " plus its nickname.
     */
    public void replyToComment(CommentListDataBean.CommentBean comment, int position) {
        selectedComment = comment;
        selectedCommentPosition = position;
        updateCommentMode(MODE_REPLY);
        focusInput();
    }

    /**
     * A switch to a different mode drops the draft text and every chip before storing the mode, so
     * a draft does not carry over between modes; the same mode keeps the draft and only resets the
     * hint. The reply modes leave the previous hint when selectedComment is null.
     */
    public void updateCommentMode(int mode) {
        if (commentMode != mode) {
            inputEditText.setText("");
            items.clear();
            refreshCommentAdapter();
            commentMode = mode;
        }
        if (commentMode == MODE_INIT) {
            inputEditText.setHint("我来说两句");
        } else if (commentMode == MODE_REPLY) {
            if (selectedComment != null) {
                inputEditText.setHint("回复  " + selectedComment.getNickName());
            }
        } else if (commentMode == MODE_NORMAL) {
            if (selectedComment != null) {
                inputEditText.setHint("我来说两句");
            }
        } else if (commentMode == MODE_NORMAL_REPLY) {
            if (selectedComment != null) {
                inputEditText.setHint("回复  " + selectedComment.getNickName());
            }
        }
    }

    public void showDefaultBottomLayout() {
        inputLayout.setVisibility(View.GONE);
        defaultBottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the reply panel for a comment from the list. The mode is switched before
     * selectedComment is replaced, so the hint check sees the previous target.
     * pendingDeletePosition keeps the list row for onCommentRemoved, and selectedCommentPosition
     * goes to -1, so replies sent from the panel pass -1.
     */
    @Override
    public void onReply(CommentListDataBean.CommentBean commentBean, int position) {
        updateCommentMode(MODE_NORMAL);
        commentInputPanel.setVisibility(View.VISIBLE);
        selectedComment = commentBean;
        pendingDeletePosition = position;
        selectedCommentPosition = -1;
        inputEditText.setText("");
        commentDetailFragment.setPostId(commentBean.getCommentId());
    }

    /**
     * Makes the given comment the reply target in MODE_NORMAL, with an empty box and the keyboard
     * hidden.
     */
    @Override
    public void onCommentAdded(CommentListDataBean.CommentBean commentBean) {
        selectedComment = commentBean;
        inputEditText.setText("");
        updateCommentMode(MODE_NORMAL);
        hideSoftKeyboard();
    }

    /**
     * Passes the fragment's id and mode straight to updateCommentState.
     */
    @Override
    public void onReplyClicked(CommentListDataBean.CommentBean commentBean, String commentId, int mode) {
        updateCommentState(commentBean, commentId, mode);
    }

    /**
     * Routes the fragment's onReport into replyToComment with the same position.
     */
    @Override
    public void onReport(CommentListDataBean.CommentBean commentBean, int position) {
        replyToComment(commentBean, position);
    }

    /**
     * Focus moves to the input bar container first, so the edit box loses it. The keyboard is then
     * hidden through the decor view's window token, a step skipped while the window has no decor
     * view yet.
     */
    protected void hideSoftKeyboard() {
        inputBar.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        if (inputMethodManager != null) {
            View focusView = getWindow().peekDecorView();
            if (focusView != null) {
                inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
        }
    }

    /**
     * Focuses the edit box, asks the input method to show the keyboard for it and puts the cursor
     * after any existing text.
     */
    public void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputEditText.requestFocus();
        if (inputEditText != null) {
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(inputEditText, 0);
            }
        }
        if (inputEditText != null && inputEditText.getText().toString().length() > 0) {
            inputEditText.setSelection(inputEditText.getText().toString().length());
        }
    }

    public void focusInput() {
        showKeyboard();
    }

    /**
     * Keeps the follow buttons in step with follow changes for this post's author. Intents without
     * an action are ignored, and a missing uid extra never matches because equals(null) is false.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        public MyBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("action_sync_follow_state".equals(action)) {
                String uid = intent.getStringExtra("uid");
                boolean isFollow = intent.getBooleanExtra("is_follow", false);
                if (postDetail != null && postDetail.getUid() != null && postDetail.getUid().equals(uid)) {
                    postDetail.setFollow(isFollow);
                    updateFollowButtons(isFollow);
                }
            }
        }

    }

    /**
     * Tells every local receiver of "action_sync_follow_state", this page's own included, whether
     * the given uid is now followed.
     */
    public void broadcastFollowState(boolean isFollow, String uid) {
        if (asActivity() != null) {
            Intent intent = new Intent("action_sync_follow_state");
            intent.putExtra("uid", uid);
            intent.putExtra("is_follow", isFollow);
            LocalBroadcastManager.getInstance(MyApplication.getContext()).sendBroadcast(intent);
        }
    }

    public Activity asActivity() {
        return this;
    }

    /**
     * Finishes without setting a result.
     */
    public void exitPage() {
        finish();
    }

    /**
     * Confirms the early follow: the model flag is set and the change broadcast, and this page's
     * receiver then applies the same look again.
     */
    @Override
    public void onFollowSuccess(String requestId, Object result, int responseCode, Object data) {
        showToast(true, "关注成功");
        postDetail.setFollow(true);
        updateFollowButtons(true);
        broadcastFollowState(true, postDetail.getUid());
    }

    /**
     * Restores the unfollowed look. toggleFollow never set the model flag, so only the buttons
     * need undoing.
     */
    @Override
    public void onFollowFailed(String requestId, Object result, int responseCode, Object data) {
        showToast(false, "关注失败");
        updateFollowButtons(false);
    }

    /**
     * Confirms the unfollow by clearing the model flag and broadcasting, which other screens for
     * the same author can follow.
     */
    @Override
    public void onUnfollowSuccess(String requestId, Object result, int responseCode, Object data) {
        showToast(true, "取消关注成功");
        postDetail.setFollow(false);
        updateFollowButtons(false);
        broadcastFollowState(false, postDetail.getUid());
    }

    @Override
    public void onUnfollowFailed(String requestId, Object result, int responseCode, Object data) {
        showToast(false, "取消关注失败");
        updateFollowButtons(true);
    }

    @Override
    public void onCommentFailed(String requestId, Object result, int responseCode, Object data) {
        showToast(false, "评论失败");
    }

    @Override
    public void onReplyFailed(String requestId, Object result, int responseCode, Object data) {
        showToast(false, "回复失败");
    }

    /**
     * Nothing to do: toggleLike already changed the view and the model.
     */
    @Override
    public void onLikeSuccess(String requestId, Object result, int responseCode, Object data) {

    }

    /**
     * Undoes a like made by toggleLike: animation back to the start, flag false, count minus one.
     * Example: 10 after the early like drops back to 9.
     */
    @Override
    public void onLikeFailed(String requestId, Object result, int responseCode, Object data) {
        likeAnimation.cancelAnimation();
        showToast(false, "点赞失败");
        likeAnimation.setProgress(0.0f);
        postDetail.setLike(false);
        postDetail.setLikeCount(postDetail.getLikeCount() - 1);
        likeCountText.setText(postDetail.getLikeCount() == 0 ? "击掌" : FormatUtils.formatCount(postDetail.getLikeCount()));
        likeCountText.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Nothing to do: toggleLike already changed the view and the model.
     */
    @Override
    public void onUnlikeSuccess(String requestId, Object result, int responseCode, Object data) {

    }

    /**
     * Undoes an unlike: the animation jumps to its last frame, the flag is set again and the count
     * rises by one, so a post at 0 shows the formatted count instead of "击掌".
     */
    @Override
    public void onUnlikeFailed(String requestId, Object result, int responseCode, Object data) {
        likeAnimation.cancelAnimation();
        showToast(false, "取消点赞失败");
        likeAnimation.setProgress(1.0f);
        postDetail.setLike(true);
        postDetail.setLikeCount(postDetail.getLikeCount() + 1);
        likeCountText.setText(postDetail.getLikeCount() == 0 ? "击掌" : FormatUtils.formatCount(postDetail.getLikeCount()));
        likeCountText.setTextColor(Color.parseColor("#FFFF3F5C"));
    }

    /**
     * Only a page opened with a list position reports back: result code 11003 carries that
     * position, and data, cast to String, as post_id so the caller can drop the row. Pages opened
     * through start just close.
     */
    @Override
    public void onDeleteSuccess(String requestId, Object result, int responseCode, Object data) {
        showToast(true, "删除成功");
        if (sourcePosition != -1) {
            Intent intent = new Intent();
            intent.putExtra("position", sourcePosition);
            intent.putExtra("post_id", (String) data);
            setResult(11003, intent);//11003代表删除
        }
        finish();
    }

    @Override
    public void onDeleteFailed(String requestId, Object result, int responseCode, Object data) {
        showToast(false, "删除失败");
    }

    @Override
    public void onReportSuccess(String requestId, Object result, int responseCode, Object data) {
        showToast(true, "举报成功");
    }

    @Override
    public void onReportFailed(String requestId, Object result, int responseCode, Object data) {
        showToast(false, "举报失败");
    }

    /**
     * Only the local count and its two labels change here.
     */
    @Override
    public void onCommentDeleted(String commentId) {
        commentCount--;
        updateCommentCounts();
    }

    /**
     * Removes the comment open in the reply panel from the main list at the row onReply stored,
     * then lowers the count and closes the panel.
     */
    @Override
    public void onCommentRemoved(String commentId) {
        commentListFragment.removeComment(pendingDeletePosition, commentId);
        commentCount--;
        updateCommentCounts();
        resetCommentInput();
    }

    /**
     * The value becomes the new total rather than being added to replyCount.
     */
    @Override
    public void onReplyCountChanged(int delta) {
        replyCount = delta;
        updateReplyCountText();
    }

    /**
     * Lowers the panel's reply total and removes the same reply from the main list so both views
     * agree.
     */
    @Override
    public void onReplyDeleted(String commentId, String replyId) {
        replyCount--;
        updateReplyCountText();
        commentListFragment.removeReply(commentId, replyId);
    }

    /**
     * Forwards a like change from the reply panel to the main list at the given position.
     */
    @Override
    public void onLikeChanged(String commentId, boolean isLike, int position) {
        commentListFragment.updateLike(commentId, isLike, position);
    }

    /**
     * Clears the reply target and returns the input to a top-level comment with the keyboard
     * hidden; unlike the other overload, no comment stays selected.
     */
    @Override
    public void onCommentAdded() {
        selectedComment = null;
        inputEditText.setText("");
        updateCommentMode(MODE_INIT);
        hideSoftKeyboard();
    }
}
