/*
 * Runs the sport home screen: a header with avatar, membership state and a daily sign-in button, a
 * four-page tabbed pager, a promotional floating view, and first-run guide highlights. initData
 * reads the start tab code and optional tips from the arguments, builds the child pages in
 * initFragment, and then wires the views in initView, so the page list exists before the pager
 * adapter is made from it. The selected page index is kept in lastPosition, and reLoad,
 * changeStatusColor and setPlayer read it to act only on the visible page. Tab codes 1010 to 1013
 * map to pages 0 to 3, both when a page is chosen and when the selected page is saved to
 * preferences.
 */
package com.branenex.client.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.api.APIManager;
import com.branenex.client.event.GuideEvent;
import com.branenex.client.interfaces.OnShowUnReadListener;
import com.branenex.client.main.view.MainActivity;
import com.branenex.client.models.pojo.TipsBean;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.pay.PayActivity;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.ui.index_page.adapter.TabPageIndicatorAdapter;
import com.branenex.client.ui.index_page.present.MainPresent;
import com.branenex.client.ui.index_page.view.IndexFragment;
import com.branenex.client.ui.index_page.view.SportScheduleFragment;
import com.branenex.client.ui.web.BaseWebViewActivity;
import com.branenex.client.util.AnimatorUtils;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.GuideUtils;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SchemeUtils;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.SharedPreferencesUtils;
import com.branenex.client.widget.floatingview.FloatView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.frame.util.log.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.yuyh.library.support.OnStateChangedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseModelFragment<MainPresent> implements View.OnClickListener {

    private ImageLoaderView circleImageView;
    private ImageView iv_member_sign;
    private TextView tv_member_type;
    private TextView tv_desc;
    //推送跳转标识
    private int push_tag = 1011;
    private OnShowUnReadListener mOnShowUnReadListener;
    private FragmentManager fragmentManager;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private FloatView floatView;
    private String[] tabTxt;
    /**
     * Shared by the repeating shake runnable and the delayed guide check in updateTitleView;
     * onDestroy clears its queue and sets it to null.
     */
    private Handler handler = new Handler();
    /**
     * Kept in a field so the repeating shake can be removed by reference when page 2 is selected
     * and in onDestroy.
     */
    private Runnable runnable;
    /**
     * Index of the selected pager page, or -1 before any selection; while it is -1, reLoad,
     * changeStatusColor and setPlayer do nothing.
     */
    private int lastPosition = -1;

    public void setOnShowUnReadListener(OnShowUnReadListener onShowUnReadListener) {
        mOnShowUnReadListener = onShowUnReadListener;
    }

    /**
     * Stores only the tab code, so initData reads null tips and the floating view starts hidden
     * until setTips supplies some.
     */
    public static MainFragment newInstance(int tag) {
        Bundle args = new Bundle();
        args.putInt("tag", tag);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The tips are put into the arguments so initData can decide on the floating view before
     * initView runs.
     */
    public static MainFragment newInstance(int tag, TipsBean bean) {
        Bundle args = new Bundle();
        args.putInt("tag", tag);
        args.putSerializable("tipsBean", bean);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private RelativeLayout rl_title;
    private AppBarLayout app_bar;
    private ImageView main_scanner;
    private TextView tv_sign_in_date;
    private ImageView iv_sign_in;
    private View fl_sign_in;
    private ImageView iv_new_tab;
    /**
     * Set from the arguments or from setTips; the float click and close handlers pass it to the
     * presenter.
     */
    private TipsBean mFloatTips;

    @Override
    public void initData(Bundle bundle) {
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt gives 0 when "tag" is absent, for example when setTips built the
            // arguments itself, and 0 selects page 3.
            push_tag = args.getInt("tag");
            mFloatTips = (TipsBean) args.getSerializable("tipsBean");
        }
        // initFragment must run first because initView passes fragmentList to the pager adapter.
        initFragment();
        initView();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every return to visibility, so the header data and the current page are
        // refreshed, not only on first display.
        getPresent().getUserData();
        reLoad();
    }

    public void reLoad() {
        // mTabLayout is only assigned in initView, so this guard skips reloading before the views
        // exist.
        if (Empty.check(mTabLayout)) {
            return;
        }

        // The branches follow the page order set in initFragment: 0 schedule, 1 fit, 2 run, 3
        // bicycle.
        if (lastPosition == 2) {
            if (indexRunFragment != null) {
                indexRunFragment.reLoad();
            }
        } else if (lastPosition == 0) {
            if (sportScheduleFragment != null) {
                sportScheduleFragment.reLoad();
            }
        } else if (lastPosition == 1) {
            if (indexFitFragment != null) {
                indexFitFragment.reLoad();
            }
        } else if (lastPosition == 3) {
            if (indexBicycleFragment != null) {
                indexBicycleFragment.reLoad();
            }
        }
    }

    private void initView() {

        //头像+会员
        circleImageView = (ImageLoaderView) findViewById(R.id.iv_index_headview);
        app_bar = (AppBarLayout) findViewById(R.id.app_bar);

        iv_member_sign = (ImageView) findViewById(R.id.iv_member_sign);
        main_scanner = (ImageView) findViewById(R.id.main_scanner);
        tv_member_type = (TextView) findViewById(R.id.tv_member_type);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        iv_new_tab = (ImageView) findViewById(R.id.iv_new_tab);
        fl_sign_in = (View) findViewById(R.id.sign_in);
        tv_sign_in_date = (TextView) findViewById(R.id.tv_sign_in_date);
        iv_sign_in = (ImageView) findViewById(R.id.iv_sign_in);

        fl_sign_in.setOnClickListener(this);
        circleImageView.setOnClickListener(this);
        iv_member_sign.setOnClickListener(this);
        tv_member_type.setOnClickListener(this);
        tv_desc.setOnClickListener(this);
        //扫描
        main_scanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanner();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //tab
        tabTxt = new String[]{"运动日程",
                "健身 · 瑜伽", "跑步 · 快走", "单车 · 椭圆机"};
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        mViewPager = (ViewPager) findViewById(R.id.vp_index);
        // The pager uses the child fragment manager, so the pages belong to this fragment.
        fragmentManager = getChildFragmentManager();
        // The titles in tabTxt and the pages in fragmentList are matched by index, so reordering
        // one list requires reordering the other.
        TabPageIndicatorAdapter tabAdapter = new TabPageIndicatorAdapter(
                fragmentManager, fragmentList, Arrays.asList(tabTxt));

        mViewPager.setAdapter(tabAdapter);
        mTabLayout.setViewPager(mViewPager);

        // 初始化 float_view_container
        floatView = (FloatView) findViewById(R.id.fl_float);
        // The float shows on startup unless it was closed today, as in setTips.
        if (mFloatTips != null) {
            //根据时间判断floatView是否显示
            long LastClickTime = (long) SharedPreferencesUtils.getParam(MyApplication.getContext(), "float_btn_close_time", 0L);
            long CurrentTimeMillis = System.currentTimeMillis();
            if (!DateUtils.isSameDay(LastClickTime, CurrentTimeMillis)) {
                floatView.setVisibility(View.VISIBLE);
                loadFloatImg(mFloatTips.getContent_img_url());
            } else {
                floatView.setVisibility(View.GONE);
            }
        } else {
            floatView.setVisibility(View.GONE);
        }
        floatView.setOnClickListener(this);
        floatView.setCloseClickListiner(this);

        //new tab抖动，每隔5s重复一次
        boolean isFristNewFitTab = (boolean) SharedPreferencesUtils.getParam(getContext(), "isFristNewFitTab", true);
        if (isFristNewFitTab) {
            iv_new_tab.setVisibility(View.GONE);
            runnable = new Runnable() {
                @Override
                public void run() {
                    //抖动幅度设置为5,时间100ms
                    AnimatorUtils.startShakeByView(iv_new_tab, 5f, 100);
                    // Reposts itself, so after the first run at 1 s it shakes every 5 s until
                    // removeCallbacks stops it.
                    handler.postDelayed(this, 5 * 1000);
                }
            };
            handler.postDelayed(runnable, 1000);
        } else {
            iv_new_tab.setVisibility(View.GONE);
        }
        // The tab strip's first child holds one view per tab in page order, so
        // getChildAt(position) finds the title for a page.
        final LinearLayout tabLL = (LinearLayout) mTabLayout.getChildAt(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reselecting the current page skips the animations and colour change, but
                // tracking and the preference write below still run.
                if (position != lastPosition) {
                    View anim = tabLL.getChildAt(position);
                    if (anim != null) {
                        TextView tv_title = (TextView) anim.findViewById(R.id.tv_tab_title);
                        ScaleAnimation animation = new ScaleAnimation(1, 1.2f,
                                1, 1.2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                        animation.setDuration(200);
                        // setFillAfter keeps the title at 1.2x after the 200 ms scale instead of
                        // snapping back.
                        animation.setFillAfter(true);
                        tv_title.startAnimation(animation);
                    }
                    // Shrinks the previous title back to 1x; skipped on the first selection, when
                    // there is no previous page.
                    if (lastPosition != -1 && lastPosition != position) {
                        View view = tabLL.getChildAt(lastPosition);
                        if (view != null) {
                            TextView tv_title = (TextView) view.findViewById(R.id.tv_tab_title);
                            ScaleAnimation animation = new ScaleAnimation(1.2f, 1,
                                    1.2f, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

                            animation.setDuration(200);
                            animation.setFillAfter(true);
                            tv_title.startAnimation(animation);
                        }
                    }
                    // Updated before changeStatusColor and the code mapping below, because both
                    // read lastPosition and not position.
                    lastPosition = position;

                    changeStatusColor();
                }
                // Each selection sends a tracking event, and page 0 is reloaded every time it is
                // selected.
                if (position == 0) {
                    maiDian("运动-运动日程tab");
                    if (sportScheduleFragment != null) {
                        sportScheduleFragment.reLoad();
                    }
                } else if (position == 2) {
                    maiDian("运动-跑步tab");
                } else if (position == 1) {
                    maiDian("运动-健身tab");
                } else if (position == 3) {
                    maiDian("运动-单车tab");
                }
                //new tab消失，移除动画，记录状态
                if (position == 2) {
                    if (iv_new_tab.getVisibility() == View.VISIBLE) {
                        iv_new_tab.setVisibility(View.GONE);
                    }
                    if (handler != null) {
                        handler.removeCallbacks(runnable);
                    }
                    SharedPreferencesUtils.setParam(getContext(), "isFristNewFitTab", false);
                }

                //记录当前tab对应的标识
                int pull_tag = 1011;
                if (lastPosition == 0) {
                    pull_tag = 1010;
                } else if (lastPosition == 1) {
                    pull_tag = 1011;
                } else if (lastPosition == 2) {
                    pull_tag = 1012;
                } else if (lastPosition == 3) {
                    pull_tag = 1013;
                }
                SharedPreferencesUtils.setParam(getContext(), "IndexPrePosition", pull_tag);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs after the page listener is registered, so if the item differs from the pager's
        // current item the listener sees the change.
        if (push_tag == 1010) {
            mViewPager.setCurrentItem(0);
        } else if (push_tag == 1011) {
            mViewPager.setCurrentItem(1);
        } else if (push_tag == 1012) {
            mViewPager.setCurrentItem(2);
        } else {
            mViewPager.setCurrentItem(3);
        }

        // Clicks on the date text are left out of automatic click tracking.
        SensorsDataAPI.sharedInstance().ignoreView(tv_sign_in_date);//忽略该view的点击
    }


    /**
     * 更改状态栏颜色
     */
    private void changeStatusColor() {
        // changeStatusColor can be reached through initImmersionBar, which may run before initView
        // assigns app_bar.
        if (app_bar == null) {
            return;
        }
        // Page 1 uses its own colour and pages 0, 2 and 3 share one; -1 matches no case, so
        // nothing changes.
        switch (lastPosition) {
            case 0:
            case 2:
            case 3:
                app_bar.setBackgroundResource(R.color.color_252B48);
                ImmersionBar.with(MainFragment.this)
                        .statusBarColor(R.color.color_252B48).init();
                break;
            case 1:
                ImmersionBar.with(MainFragment.this)
                        .statusBarColor(R.color.color_322E4C).init();
                app_bar.setBackgroundResource(R.color.color_322E4C);
                break;
        }
    }

    private IndexFragment indexRunFragment;
    private SportScheduleFragment sportScheduleFragment;
    private IndexFragment indexBicycleFragment;
    private IndexFragment indexFitFragment;
    private List<BaseModelFragment> fragmentList;

    /**
     * The add order fixes the page indices that reLoad, setPlayer, changeStatusColor and the tab
     * codes rely on.
     */
    private void initFragment() {
        fragmentList = new ArrayList<>();
        sportScheduleFragment = SportScheduleFragment.newInstance();
        indexBicycleFragment = IndexFragment.newInstance("home_cycling");
        indexRunFragment = IndexFragment.newInstance("home");
        indexFitFragment = IndexFragment.newInstance("home_gym");
        fragmentList.add(sportScheduleFragment);
        fragmentList.add(indexFitFragment);
        fragmentList.add(indexRunFragment);
        fragmentList.add(indexBicycleFragment);
        //重试时重新获取用户数据
        sportScheduleFragment.setListener(new SportScheduleFragment.onRetryListener() {
                                              @Override
                                              public void onRetry() {
                                                  getPresent().getUserData();
                                              }
                                          }
        );
        indexRunFragment.setListener(new SportScheduleFragment.onRetryListener() {
            @Override
            public void onRetry() {
                getPresent().getUserData();
            }
        });
        indexFitFragment.setListener(new SportScheduleFragment.onRetryListener() {
            @Override
            public void onRetry() {
                getPresent().getUserData();
            }
        });
        indexBicycleFragment.setListener(new SportScheduleFragment.onRetryListener() {
            @Override
            public void onRetry() {
                getPresent().getUserData();
            }
        });
    }

    /**
     * Uses the same code-to-page mapping as initView; before the pager exists it only stores the
     * code, and initView then applies it.
     */
    public void switchToPage(int tag) {
        push_tag = tag;
        if (mViewPager != null) {
            if (push_tag == 1010) {
                mViewPager.setCurrentItem(0);
            } else if (push_tag == 1011) {
                mViewPager.setCurrentItem(1);
            } else if (push_tag == 1012) {
                mViewPager.setCurrentItem(2);
            } else {
                mViewPager.setCurrentItem(3);
            }
        }
    }

    /**
     * updateTitleView reads userProfile.getStatistics() without a null check, so a profile whose
     * statistics are null fails here.
     */
    public void updateTitleView(UserProfile userProfile) {
        if (mOnShowUnReadListener != null) {
            // Passes the total unread count to the listener, if one was set, before the header is
            // updated.
            mOnShowUnReadListener.onShowUnRead(userProfile.getUnreadMsgAll());
        }
        // 更新头像
        Helper.urlToImageView2(getContext(), circleImageView, userProfile.getAvatar(), R.mipmap.default_photo);
        //会员类型"free","trial","vip","svip"
        if ("free".equals(userProfile.getStatistics().getVip_type())) {
            iv_member_sign.setVisibility(View.GONE);
            tv_member_type.setText("开通会员");
            tv_desc.setText("开通会员享海量精品课程");
        } else if ("trial".equals(userProfile.getStatistics().getVip_type())) {
            iv_member_sign.setVisibility(View.VISIBLE);
            tv_member_type.setText("体验会员");
            tv_desc.setText("有效期至" + DateUtils.toDateTimeYYYYMM(userProfile.getStatistics().getMember_end_time()));
        } else if ("vip".equals(userProfile.getStatistics().getVip_type())) {
            iv_member_sign.setVisibility(View.VISIBLE);
            tv_member_type.setText("SPAX会员");
            tv_desc.setText("有效期至" + DateUtils.toDateTimeYYYYMM(userProfile.getStatistics().getMember_end_time()));
        } else if ("svip".equals(userProfile.getStatistics().getVip_type())) {
            iv_member_sign.setVisibility(View.VISIBLE);
            tv_member_type.setText("年费会员");
            tv_desc.setText("有效期至" + DateUtils.toDateTimeYYYYMM(userProfile.getStatistics().getMember_end_time()));
        }

        //获取本地今天是否签到, 更新日期
        long last_sign_in_time = (long) SharedPreferencesUtils.getParam(getContext(), "last_sign_in_time", 0l);
        long currentTimeMillis = System.currentTimeMillis();
        if (DateUtils.isSameDay(last_sign_in_time, currentTimeMillis)) {
            iv_sign_in.setImageResource(R.mipmap.ic_sign_in_date);
            tv_sign_in_date.setText(DateUtils.getDay(last_sign_in_time));
            tv_sign_in_date.setVisibility(View.VISIBLE);
            iv_sign_in.setVisibility(View.GONE);
        } else {
            // Clearing the text matters: onClick treats empty date text as not yet signed in
            // today.
            tv_sign_in_date.setText("");
            tv_sign_in_date.setVisibility(View.GONE);
            iv_sign_in.setVisibility(View.VISIBLE);
        }

        // Delayed 800 ms, then posts the first guide step only if the stored flag is true,
        // clearing the flag so it shows once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isFristShowMainGuide = (boolean) SharedPreferencesUtils.getParam(getContext(), "isFristShowMainGuide", false);
                if (isFristShowMainGuide) {
                    EventBus.getDefault().post(new GuideEvent(1));
                    SharedPreferencesUtils.setParam(getContext(), "isFristShowMainGuide", false);
                }
            }
        }, 800);
    }

    @Override
    public MainPresent newPresent() {
        return new MainPresent();
    }

    /**
     * Assumes the host activity is MainActivity; the cast fails under any other host.
     */
    private void scanner() {
        ((MainActivity) getActivity()).startQRcodeScanner();
    }

    @Override
    public void onClick(View v) {
        // floatView is registered for both its own click and its close click, so both arrive here
        // and are told apart by view id.
        switch (v.getId()) {
            case R.id.fl_float://活动tab点击
                if (mFloatTips != null) {
                    // The presenter is told of a tap with 2 and of a close with 3; setTips reports
                    // a display with 1.
                    SchemeUtils.skipTo(getActivity(), mFloatTips.getAction(), "float_tip");
                    getPresent().floatEvent(2, mFloatTips);
                }
                break;
            case R.id.iv_close://"活动"关闭点击
                getPresent().floatEvent(3, mFloatTips);
                break;
            case R.id.iv_index_headview://头像及会员点击进入会员/支付页
            case R.id.tv_member_type:
            case R.id.iv_member_sign:
            case R.id.tv_desc:
                Intent intent = new Intent(getActivity(), PayActivity.class);
                intent.putExtra("entranceType", "首页");
                startActivity(intent);
                break;
            // Records today's time only when the date text is empty, so repeated taps on one day
            // keep the first sign-in time.
            case R.id.sign_in:
                //签到
                if (TextUtils.isEmpty(tv_sign_in_date.getText())) {
                    long currentTimeMillis = System.currentTimeMillis();
                    SharedPreferencesUtils.setParam(getContext(), "last_sign_in_time", currentTimeMillis);
                }
                BaseWebViewActivity.startFromAction(getActivity(), APIManager.URL_SIGN_IN);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Returns after tracking so this branch is not tracked a second time by the call
                // after the switch.
                return;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sends the "mobile_tab_view" event with the tab title under the key "tab_title", together
     * with the helper's shared properties.
     */
    private void maiDian(String tabTitle) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("tab_title", tabTitle);
        //埋点 tab切换
        SensorsDataUtil.getInstance().trackWithPublicData("mobile_tab_view", map);
    }


    @Override
    public void initImmersionBar() {
        // Pads the app bar below the status bar, then applies the colour for the current page, if
        // one is selected.
        ImmersionBar.with(this)
                .titleBar(R.id.app_bar)
                .init();
        changeStatusColor();
    }

    /**
     * An empty url falls back to the bundled animation; a url ending in ".gif" loads as animated
     * and any other url as a still image.
     */
    private void loadFloatImg(String url) {
        if (TextUtils.isEmpty(url)) {
            floatView.loadGif(R.drawable.ic_group_gif);
        } else {
            if (url.endsWith(".gif")) {
                floatView.loadGif(url);
            } else {
                floatView.loadDrawable(url);
            }
        }
    }


    /**
     * When attached, the floating view is updated at once; when not attached, the bean goes into
     * the arguments for initData to read.
     */
    public void setTips(TipsBean bean) {

        if (isAdded()) {
            // The log line reads from bean before the null check below, so a null bean fails here.
            Logger.i("url = " + bean.getContent_img_url() + "   " + bean.getAction());
            mFloatTips = bean;
            if (mFloatTips != null && floatView != null) {
                long LastClickTime = (long) SharedPreferencesUtils.getParam(MyApplication.getContext(), "float_btn_close_time", 0L);
                long CurrentTimeMillis = System.currentTimeMillis();
                // A close recorded for today keeps the view hidden; otherwise it is shown, loaded,
                // reported to the presenter with 1 and animated in by show().
                if (DateUtils.isSameDay(LastClickTime, CurrentTimeMillis)) {
                    floatView.setVisibility(View.GONE);
                } else {
                    floatView.setVisibility(View.VISIBLE);
                    floatView.setVisibility(View.VISIBLE);
                    loadFloatImg(mFloatTips.getContent_img_url());
                    getPresent().floatEvent(1, mFloatTips);
                    floatView.show();
                }
            }
        } else {
            // Existing arguments are reused so a stored "tag" survives; new arguments hold only
            // the tips.
            Bundle args = getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putSerializable("tipsBean", bean);
            setArguments(args);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //移除动画回调和消息
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacks(null);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    //切换时暂停/播放视频
    public void setPlayer(boolean isPlay) {
        // Only the three index pages have a player; page 0 and -1 fall to default and do nothing.
        switch (lastPosition) {
            case 1:
                if (indexFitFragment != null) {
                    indexFitFragment.handlerPlayer(isPlay);
                }
                break;
            case 2:
                if (indexRunFragment != null) {
                    indexRunFragment.handlerPlayer(isPlay);
                }
                break;
            case 3:
                if (indexBicycleFragment != null) {
                    indexBicycleFragment.handlerPlayer(isPlay);
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume, pause and hide/show are all routed through setPlayer, so only the visible index
        // page plays video.
        setPlayer(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setPlayer(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden is inverted: hiding pauses playback and showing resumes it.
        setPlayer(!hidden);
    }

    /**
     * Guide steps come in as events: priority 1 highlights the scanner and posts 2 when dismissed,
     * priority 3 highlights the tab at index 2 and posts 4; other priorities are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showGuideEvent(GuideEvent guideEvent) {

        if (guideEvent.getPriority() == 1) {
            GuideUtils.show(getActivity(), main_scanner, 0,
                    1, R.layout.view_guide_index_scan_layout, new OnStateChangedListener() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onDismiss() {
                            EventBus.getDefault().post(new GuideEvent(2));
                        }

                        @Override
                        public void onHeightlightViewClick(View view) {

                        }
                    });
        } else if (guideEvent.getPriority() == 3) {
            // Uses the tab strip's first child as in initView; index 2 is the third tab, the run
            // page.
            LinearLayout tabLL = (LinearLayout) mTabLayout.getChildAt(0);
            View anim = tabLL.getChildAt(2);
            GuideUtils.show(getActivity(), anim, 1,
                    1, R.layout.view_guide_index_yujia_layout, new OnStateChangedListener() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onDismiss() {
                            EventBus.getDefault().post(new GuideEvent(4));
                        }

                        @Override
                        public void onHeightlightViewClick(View view) {

                        }
                    });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
