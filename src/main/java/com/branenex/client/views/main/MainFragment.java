/*
 * Hosts the home screen: a header with avatar, membership labels, menu button and an optional
 * lottery animation, four IndexFragment pages in a ViewPager under a sliding tab strip, and a
 * floating tip button. initData reads the starting tab and tip from the arguments, builds the
 * pages and runs initViews, which wires the widgets, the page listener and the first tab.
 * currentTab is the shared state: the page listener sets it, and updateStatusBar,
 * refreshCurrentTab and dispatchVisibility each switch on it. refreshData asks the presenter for
 * the profile and bindProfile fills the header, while EventBus messages step through the guide
 * dialogs and onDestroy clears the handler.
 */
package com.branenex.client.views.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import b5.AnimHelper;
import b5.GuideDialogHelper;
import b5.ImageLoadUtils;
import b5.PreferenceUtils;
import b5.EmptyChecks;

import c6.MainPresenter;

import c9.DebugLog;

import com.airbnb.lottie.LottieAnimationView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.models.pojo.TipsBean;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.util.Analytics;
import com.branenex.client.util.DateUtils;
import com.branenex.client.views.index_page.adapter.TabPageIndicatorAdapter;
import com.branenex.client.views.index_page.view.IndexFragment;
import com.branenex.client.views.lottery.LotteryDetailActivity;
import com.branenex.client.views.main.view.MainActivity;
import com.branenex.client.views.pay.PayActivity;
import com.branenex.client.widget.floatingview.FloatView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pc.GuideCallback;

import t5.DescriptionDialog;

import x4.EventMessage;

import y4.UnreadCounter;

public class MainFragment extends BaseModelFragment<MainPresenter> implements View.OnClickListener {

    private FragmentManager fm;
    private AppBarLayout appBar; // header 的容器
    private RelativeLayout headerLayout; // header 的容器
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private ImageLoaderView avatarView;
    private ImageView vipIcon;
    private ImageView vipFlag;
    private ImageView menuIcon; // 汉堡包
    private TextView vipTitle;
    private TextView vipSubtitle;
    private FloatView floatView;
    private LottieAnimationView lotteryAnimation;
    private ImageView newTabTip;

    /**
     * Start-tab code from the "tag" argument; initViews maps 1011 to page 0, 1012 to page 1 and
     * any other value to page 2.
     */
    private int tabIndex = 1011;
    /**
     * Runs the tab-tip shake loop and the delayed guide check; onDestroy clears its callbacks and
     * sets it to null.
     */
    private Handler handler = new Handler();
    private Runnable tipRunnable;
    /**
     * Index of the selected page, 0 to 3, matching the order of fragments and tabTitles; it starts
     * at 0, the first page.
     */
    private int currentTab = 0;

    /**
     * Page order is gym, running, cycling, mirror; every index switch in this class assumes this
     * order.
     */
    private List<BaseModelFragment> fragments;
    private String[] tabTitles;
    //运动视频一级分类
    private IndexFragment cyclingFragment;
    private IndexFragment homeFragment;
    private IndexFragment gymFragment;
    private IndexFragment mirrorFragment;

    private UnreadCounter unreadCounter;

    /**
     * When false, each page selection hides the floating button whatever floatTips holds.
     */
    private boolean floatEnabled = true;
    private TipsBean tipsBean;
    /**
     * When set, page selections show the floating button with its image, and tapping the button
     * opens a dialog with its content and title.
     */
    private TipsBean floatTips; // 问号图标显示的内容

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without arguments tabIndex keeps 1011, so the first page opens.
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabIndex = bundle.getInt("tag");
        }
        tipsBean = (TipsBean) bundle.getSerializable("tipsBean");
        // Pages must exist before initViews hands the list to the pager adapter.
        initFragments();
        initViews();
    }

    @Override
    public MainPresenter newPresent() {
        return new MainPresenter();
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        cyclingFragment = IndexFragment.newInstance("home_cycling"); // 单车
        homeFragment = IndexFragment.newInstance("home"); // 跑步
        gymFragment = IndexFragment.newInstance("home_gym"); // 健身
        mirrorFragment = IndexFragment.newInstance("home_mirror"); // SPAX 健身镜

        fragments.add(gymFragment);
        fragments.add(homeFragment);
        fragments.add(cyclingFragment);
        fragments.add(mirrorFragment);
    }

    private void initViews() {
        avatarView = (ImageLoaderView) findView(R.id.riv_avatar);
        appBar = (AppBarLayout) findView(R.id.appBar);
        vipIcon = (ImageView) findView(R.id.iv_vip_icon);
        menuIcon = (ImageView) findView(R.id.ivMenu);
        vipTitle = (TextView) findView(R.id.tv_vip_title);
        vipFlag = (ImageView) findView(R.id.iv_vip_flag);
        vipSubtitle = (TextView) findView(R.id.tv_vip_subtitle);
        lotteryAnimation = (LottieAnimationView) findView(R.id.lottery_hint);
        headerLayout = (RelativeLayout) findView(R.id.rl_heard_bar);
        newTabTip = (ImageView) findView(R.id.newTabTip);
        avatarView.setOnClickListener(this);
        vipIcon.setOnClickListener(this);
        vipTitle.setOnClickListener(this);
        vipSubtitle.setOnClickListener(this);
        lotteryAnimation.setOnClickListener(this);
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 显示菜单
                openMenu();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Titles line up with the fragments list by index.
        tabTitles = new String[]{"健身 · 瑜伽", "跑步 · 快走", "单车 · 椭圆机", "SPAX 健身镜"};
        tabLayout = (SlidingTabLayout) findView(R.id.tab_layout);
        viewPager = (ViewPager) findView(R.id.view_pager);
        // The child manager makes the pages owned by this fragment rather than by the activity.
        fm = getChildFragmentManager();
        // 实例化 pageAdapter
        TabPageIndicatorAdapter adapter = new TabPageIndicatorAdapter(fm, fragments, Arrays.asList(tabTitles));
        viewPager.setAdapter(adapter);
        // tabLayout 与 viewPager 滑动以及标题栏数据联动
        tabLayout.setViewPager(viewPager);

        // 悬浮按钮
        floatView = (FloatView) findView(R.id.floatView);
        updateFloatView();
        floatView.setOnClickListener(this);
        floatView.setCloseClickListiner(this);

        // The flag defaults to true and is stored as false once page 0 is selected. While it is
        // true, tipRunnable first runs after 1000 ms and then reposts itself every 5000 ms,
        // shaking newTabTip each time, until page 0 or onDestroy removes it.
        boolean isFristNewFitTab = (boolean) PreferenceUtils.get(getContext(), "isFristNewFitTab", true);
        if (isFristNewFitTab) {
            newTabTip.setVisibility(View.GONE);
            tipRunnable = new Runnable() {
                @Override
                public void run() {
                    // 晃动
                    AnimHelper.shake(newTabTip, 5, 100);
                    handler.postDelayed(this, 5000);
                }
            };
            handler.postDelayed(tipRunnable, 1000);
        } else {
            newTabTip.setVisibility(View.GONE);
        }

        //得到tabLayout的slideLayout
        final LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A repeat selection of the current page skips the title animation and status bar
                // update. Example: moving from page 0 to 2 grows title 2 from 1 to 1.2 times and
                // shrinks title 0 back to 1, each about its centre over 200 ms; fillAfter keeps
                // the end scale.
                if (position != currentTab) {
                    // 放大当前选中的
                    View startBtn = linearLayout.getChildAt(position);
                    if (startBtn != null) {
                        TextView textView = startBtn.findViewById(R.id.swipe_msg_tab_title);
                        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(200);
                        scaleAnimation.setFillAfter(true);
                        textView.startAnimation(scaleAnimation);
                    }
                    if (currentTab != -1 && currentTab != position) {
                        // 缩小上一个
                        View endBtn = linearLayout.getChildAt(currentTab);
                        if (endBtn != null) {
                            TextView previousTextView = endBtn.findViewById(R.id.swipe_msg_tab_title);
                            ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.2f, 1, 1.2f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            scaleAnimation2.setDuration(200);
                            scaleAnimation2.setFillAfter(true);
                            previousTextView.startAnimation(scaleAnimation2);
                        }
                    }
                    // currentTab must change before updateStatusBar, which reads it to pick the
                    // colour.
                    currentTab = position;
                    updateStatusBar();
                }
                // 更新浮动窗
                if (!floatEnabled) {
                    // This floating-button update runs on every selection, including a repeat of
                    // the current page.
                    floatView.setVisibility(View.GONE);
                } else if (null != floatTips && null != floatView) {
                    floatView.setVisibility(View.VISIBLE);
                    loadFloatImage(floatTips.getContent_img_url());
                } else if (null != floatView) {
                    floatView.setVisibility(View.GONE);
                }
                // Only pages 0 to 2 send a tab-view event; page 3 sends none.
                if (position == 1) {
                    // 切换到跑步 tab
                    trackTabView("运动-跑步tab");

                } else if (position == 0) {
                    // 切换到健身 tab
                    trackTabView("运动-健身tab");
                } else if (position == 2) {
                    // 切换到单车 tab
                    trackTabView("运动-单车tab");
                }
                // Reaching page 0 hides the tip, stops its shake loop and stores the flag as
                // false, so later launches skip the loop.
                if (position == 0) {
                    // 切到第0个位置
                    if (newTabTip.getVisibility() == View.VISIBLE) {
                        newTabTip.setVisibility(View.GONE);
                    }
                    if (handler != null) {
                        handler.removeCallbacks(tipRunnable);
                    }
                    PreferenceUtils.put(getContext(), "isFristNewFitTab", false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        }); // 加入滑动监听器
        // The listener is added before this call, so a start page other than 0 goes through
        // onPageSelected and gets its title scaling and status bar colour.
        if (tabIndex == 1011) {
            viewPager.setCurrentItem(0); // 默认显示 健身 tab
        } else if (tabIndex == 1012) {
            viewPager.setCurrentItem(1); // 默认显示 跑步 tab
        } else {
            viewPager.setCurrentItem(2); // 默认显示 单车 tab
        }

        initLottieBanner();
    }

    /**
     * 打开菜单
     */
    private void openMenu() {
        ((MainActivity) getActivity()).showMenu();
    }


    @Override
    public void refreshData() {
        // Reloads the profile through the presenter, then reloads only the page currently shown.
        super.refreshData();
        //获取用户资料
        getPresenter().loadUserProfile();
        // 刷新当前的 fragment 的数据
        refreshCurrentTab();
    }

    /**
     * 更新状态栏
     */
    public void updateStatusBar() {
        // appBar is null until initViews has run, so earlier calls do nothing.
        if (appBar == null) {
            return;
        }
        // 先设置为一种状态
        ImmersionBar.with(this).init();
        // 根据对应的 tab 设置不同的颜色
        switch (currentTab) {
            // Page 0 gets color_f7fdf4 on both app bar and status bar, pages 1 to 3 get white; any
            // other index leaves the plain state set just above.
            case 0:
                // 健身
                appBar.setBackgroundResource(R.color.color_f7fdf4);
                ImmersionBar.with(this).statusBarColor(R.color.color_f7fdf4).init();
                break;
            case 1:
            case 2:
            case 3: {
                appBar.setBackgroundResource(R.color.color_ffffff);
                ImmersionBar.with(this).statusBarColor(R.color.color_ffffff).init();
                break;
            }
        }
    }

    public void refreshCurrentTab() {
        // tabLayout is null until initViews runs, so there is no page to reload yet.
        if (EmptyChecks.isNull(tabLayout)) {
            return;
        }
        // Index mapping here follows the page order.
        if (currentTab == 1) {
            // 跑步
            if (homeFragment != null) {
                homeFragment.reload();
            }
        } else if (currentTab == 0) {
            // 健身 / 瑜伽
            if (gymFragment != null) {
                gymFragment.reload();
            }
        } else if (currentTab == 2) {
            // 单车 / 椭圆机
            if (cyclingFragment != null) {
                cyclingFragment.reload();
            }

        } else if (currentTab == 3) {
            // 健身镜
            if (mirrorFragment != null) {
                mirrorFragment.reload();
            }
        }
    }

    public void dispatchVisibility(boolean isVisible) {
        // Each page index dispatches to its own fragment.
        switch (currentTab) {
            // Only the page at currentTab is told; the other pages keep their last state.
            case 0:
                // 健身
                if (gymFragment != null) {
                    gymFragment.onTabVisibleChanged(isVisible);
                }
                break;
            case 1:
                if (homeFragment != null) {
                    homeFragment.onTabVisibleChanged(isVisible);
                }
                break;
            case 2: {
                if (cyclingFragment != null) {
                    cyclingFragment.onTabVisibleChanged(isVisible);
                }
                break;
            }
            case 3: {
                // 智能镜
                if (mirrorFragment != null) {
                    mirrorFragment.onTabVisibleChanged(isVisible);
                }
                break;
            }
        }
    }

    @Override
    public void initImmersionBar() {
        // Marks appBar as the title bar for the status bar setup, then applies the colour of the
        // current tab.
        ImmersionBar.with(this).titleBar(R.id.appBar).init();
        updateStatusBar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Visibility is passed on as the opposite of hidden, and only to the current page.
        super.onHiddenChanged(hidden);
        // 判断是否显示
        dispatchVisibility(!hidden);
    }

    @Override
    public void onPause() {
        // Pausing reports the current page hidden; onResume reports it shown again and reapplies
        // its colour.
        super.onPause();
        // 判断是否显示
        dispatchVisibility(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisibility(true);
        updateStatusBar();
    }

    public void initLottieBanner() {
        // Only a stored value of 1 shows the lottery animation; any other value, including the
        // default 0, hides it and skips the setup below.
        int isShow = (int) PreferenceUtils.get(getContext(), "LotteryIsIndexShow", 0);
        DebugLog.log("isShow:" + isShow);
        if (isShow == 1) {
            lotteryAnimation.setVisibility(View.VISIBLE);
        } else {
            lotteryAnimation.setVisibility(View.GONE);
            return;
        }
        lotteryAnimation.setImageAssetsFolder("lottery_banner");
        lotteryAnimation.setAnimation("lottery_banner.json");
        // Each time a play ends, the view waits 5000 ms and plays again, so the animation repeats
        // with a pause between runs.
        lotteryAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    lotteryAnimation.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            lotteryAnimation.playAnimation();
                                        }
                                    }, 5 * 1000);
                                }
                            }
        );
        lotteryAnimation.playAnimation();

        // 2. 点击跳转进入下一个页面
        lotteryAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // This listener replaces the one set in initViews, so taps on the animation open
                // the lottery detail page and never reach this fragment's onClick.
                startActivity(LotteryDetailActivity.Companion.newIntent(getContext(), 0, true));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // The floating button opens a dialog only when floatTips is set.
            case R.id.floatView: {
                // 点击问号悬浮窗，弹出内容
                if (floatTips != null) {
                    new DescriptionDialog(getActivity(), floatTips.getContent(), floatTips.getTitle()).show();
                }
                break;
            }
            // Close control of the floating button: reports the close for tipsBean to the
            // presenter, hides the button and stores the close time that updateFloatView checks.
            case R.id.iv_close: {
                // 关闭右下角浮动窗口
                getPresenter().closeTips(3, tipsBean);
                if (null != floatView) {
                    floatView.setVisibility(View.GONE);
                }
                PreferenceUtils.put(MyApplication.getAppContext(), "float_btn_close_time", System.currentTimeMillis());
                break;
            }
            // Avatar and membership labels all open the payment page with the same entrance extra.
            case R.id.riv_avatar:
            case R.id.iv_vip_icon:
            case R.id.tv_vip_title:
            case R.id.tv_vip_subtitle: {
                // 跳转到开通会员页面
                Intent intent = new Intent(getActivity(), PayActivity.class);
                intent.putExtra("entranceType", "首页");
                startActivity(intent);
                break;
            }
            default:
                break;
        }
        // Every click is reported to tracking, including ones that fall to default.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void updateFloatView() {
        // Without a tipsBean the button is hidden. With one, page 0 leaves the button as it is;
        // other pages hide it when the stored close time falls on the current day and otherwise
        // show it with the tip image.
        if (null != tipsBean) {
            if (currentTab != 0) {
                // The default 0 is read when the button has never been closed.
                long lastClickTime = (long) PreferenceUtils.get(MyApplication.getAppContext(), "float_btn_close_time", 0l);
                long currentTimeMillis = System.currentTimeMillis();
                // Hidden when closed today; shown otherwise.
                if (DateUtils.isSameDay(lastClickTime, currentTimeMillis)) {
                    floatView.setVisibility(View.GONE);
                } else {
                    floatView.setVisibility(View.VISIBLE);
                    loadFloatImage(tipsBean.getContent_img_url());
                }
            }
        } else {
            floatView.setVisibility(View.GONE);
        }
    }

    /**
     * GIF 类型需要以 .gif 结尾
     */
    private void loadFloatImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The suffix check is case-sensitive, so a URL ending in .GIF is shown as a still
            // image.
            if (url.endsWith(".gif")) {
                floatView.showGif(url);
            } else {
                floatView.showImage(url);
            }
        } else {
            // A null or empty URL falls back to a bundled image resource.
            floatView.showImageRes(2131165729);
        }
    }

    public void bindProfile(final UserProfile profile) {
        // The unread count is pushed only when an unreadCounter has been set.
        if (null != unreadCounter) {
            // 未读消息
            unreadCounter.setUnreadCount(profile.getUnreadMsgAll());
        }

        ImageLoadUtils.loadImage(getContext(), avatarView, profile.getAvatar(), 2131624096);

        // 根据会员类型显示不同的会员信息
        if ("free".equals(profile.getStatistics().getVip_type())) {
            vipIcon.setVisibility(View.GONE);
            vipTitle.setText("开通会员");
            vipSubtitle.setText("开通会员享海量精品课程");
        } else if ("trial".equals(profile.getStatistics().getVip_type())) {
            // For trial and paid types the subtitle adds member_end_time formatted by DateUtils.
            vipIcon.setVisibility(View.VISIBLE);
            vipTitle.setText("体验会员");
            vipSubtitle.setText("有效期至" + DateUtils.formatDate(profile.getStatistics().getMember_end_time()));
        } else if ("vip".equals(profile.getStatistics().getVip_type())) {
            vipIcon.setVisibility(View.VISIBLE);
            vipTitle.setText("SPAX会员");
            vipSubtitle.setText("有效期至" + DateUtils.formatDate(profile.getStatistics().getMember_end_time()));
        } else if ("svip".equals(profile.getStatistics().getVip_type())) {
            vipIcon.setVisibility(View.VISIBLE);
            vipTitle.setText("年费会员");
            vipSubtitle.setText("有效期至" + DateUtils.formatDate(profile.getStatistics().getMember_end_time()));
        }
        // vipFlag is shown whatever the membership type, while an unknown type leaves the icon and
        // texts from before.
        vipFlag.setVisibility(View.VISIBLE);

        // 显示快速入门
        handler.postDelayed(new Runnable() {
            // 800 ms after binding: if isFristShowMainGuide is set it is cleared and nothing else
            // happens; otherwise, while isFristShowRichManTips is still true, its default,
            // EventMessage 5 is posted.
            @Override
            public void run() {
                boolean isFristShowMainGuide = (boolean) PreferenceUtils.get(getContext(), "isFristShowMainGuide", false);
                if (isFristShowMainGuide) {
                    // 那再次进入就不在启动了
                    PreferenceUtils.put(getContext(), "isFristShowMainGuide", false);
                } else {
                    boolean isFristShowRichManTips = (boolean) PreferenceUtils.get(getContext(), "isFristShowRichManTips", true);
                    if (isFristShowRichManTips) {
                        EventBus.getDefault().post(new EventMessage(5));
                    }
                }
            }
        }, 800);

    }

    /**
     * 显示新手引导
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showGuideEvent(EventMessage eventMessage) {
        // Guides chain through EventBus: type 1 points at the menu button and posts type 2 on
        // dismiss; type 3 points at the third tab title and posts type 4 on dismiss. Other types
        // have no effect here.
        if (eventMessage.getType() == 1) {
            // 打开菜单
            GuideDialogHelper.show(getActivity(), menuIcon, 0, 1, R.layout.layout_guide_open_menu,
                    new GuideCallback() {
                        @Override
                        public void onDismiss() {
                            EventBus.getDefault().post(new EventMessage(2));
                        }

                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onViewCreated(View view) {
                        }
                    });
        } else if (eventMessage.getType() == 3) {
            // 某个 tab 上
            LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
            GuideDialogHelper.show(getActivity(),
                    linearLayout.getChildAt(2), 1, 1,
                    R.layout.layout_guide_open_member, new GuideCallback() {
                        @Override
                        public void onDismiss() {
                            EventBus.getDefault().post(new EventMessage(4));
                        }

                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onViewCreated(View view) {
                        }
                    });

        } else {
            eventMessage.getType();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending callbacks stops the shake loop and the delayed guide check; with
        // handler null, the null checks in onPageSelected skip their removal.
        if (handler != null) {
            handler.removeCallbacks(tipRunnable);
            handler.removeCallbacks(null);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 跑步tab,单车tab,健身（瑜伽）tab 点击埋点
     */
    private void trackTabView(String tabTitle) {
        // Sends a mobile_tab_view event with the tab name under tab_title.
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("tab_title", tabTitle);
        Analytics.getInstance().track("mobile_tab_view", properties);
    }
}
