/*
 * Shows the signed-in user's personal page: the header with avatar, name and membership, the
 * training totals, the points, coupons and unread counts, and entry rows to other screens. The
 * view is inflated once and kept. Each resume calls fetchProfile, whose success callback stores
 * the profile and calls initData to fill the views. initData starts a thread that turns the avatar
 * into a bitmap and posts it to handler, which styles the non-member header. The scroll listener
 * switches the title bar and the status-bar text between the top and scrolled states. EventBus
 * delivers unread counts, and the presenter delivers settings to showSettingList.
 */
package com.branenex.client.ui.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinetor.SPAXBleManager;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.interfaces.OnShowUnReadListener;
import com.branenex.client.main.view.MainActivity;
import com.branenex.client.models.pojo.SettingBean;
import com.branenex.client.models.pojo.Statistics;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.pay.PayActivity;
import com.branenex.client.playground.PlayGroundBannerView;
import com.branenex.client.push.MessageEvent;
import com.branenex.client.ui.SocialJump;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.ui.base.TestActivity;
import com.branenex.client.ui.best_results.BestResultActivity;
import com.branenex.client.ui.history_training_camp.HistoryCampActivity;
import com.branenex.client.ui.hot_challenge.view.ChallengeActivity;
import com.branenex.client.ui.main.RecordActivity;
import com.branenex.client.ui.mine_page.present.MinePresent;
import com.branenex.client.ui.my_equipment.view.MyEquipmentActivity;
import com.branenex.client.ui.mypoints.MyPointsActivity;
import com.branenex.client.ui.view.ReBoundLayout;
import com.branenex.client.ui.web.BaseWebViewActivity;
import com.branenex.client.ui.web.WebUrlMatching;
import com.branenex.client.util.Constants;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.DisplayUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.GuideUtils;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.SharedPreferencesUtils;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.yuyh.library.EasyGuide;
import com.yuyh.library.support.OnStateChangedListener;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for each tappable view registered in initView, and gets its data
 * layer from MinePresent through newPresent.
 */
public class MyFragment extends BaseModelFragment<MinePresent> implements View.OnClickListener {

    /**
     * Inflated once and reused by later onCreateView calls, so the view references found in
     * initView stay valid when the fragment's view is created again.
     */
    private View mContentView;

    private LinearLayout ll_medal;
    private RelativeLayout rl_my_equipment, rl_my_point;
    private TextView tv_mileage, tv_duration;
    private RelativeLayout rl_bestResult;
    private LinearLayout ll_data;
    private LinearLayout ll_member;
    private LinearLayout ll_data_title;
    private TextView tv_maidian;
    private TextView tv_member_type, tv_blue_state, tv_jitang;
    private ImageLoaderView civ_head;
    private TextView tv_nickname, tv_name;
    private TextView tv_num_coupon;
    private ImageView iv_msg, iv_head_more, iv_setting, iv_trans;
    private ReBoundLayout rb_layout;
    private TextView tv_operation, tv_time, tv_points_num, tv_medal_num;
    private RelativeLayout rl_myPlan;
    private TextView tv_num_msg;
    private ImageLoaderView iv_fission_hint;
    private RelativeLayout rl_my_mall, rl_test, rl_title, rl_head, rl_challenge, rl_discount, rl_fission, rl_groups, rl_maidian, rl_top_view;
    private LinearLayout ll_data_empty;
    private TextView tv_groups_hint;
    private TextView mOpenSocial;
    /**
     * Seeded from the cached account on first inflation and replaced by each successful profile
     * fetch; null means the guest layout.
     */
    private UserProfile mUserProfile;
    private TextView mMyDataSumDistance;
    private TextView mMyDataSumMinutes;
    private TextView mMyDataSumTimes;
    private PlayGroundBannerView mBannerView;
    /**
     * Latest party entry from showSettingList; onClick reads its status to mark a finished draw as
     * seen.
     */
    private SettingBean.PartyBean partyBean;
    private NestedScrollView nestedScrollView;
    /**
     * Set by the host; it is told the all-message unread total when the social flag is on, and
     * told zero when the message center is opened.
     */
    private OnShowUnReadListener mOnShowUnReadListener;

    public void setOnShowUnReadListener(OnShowUnReadListener onShowUnReadListener) {
        mOnShowUnReadListener = onShowUnReadListener;
    }

    /**
     * True while the scroll view is scrolled away from the top; initImmersionBar uses it to keep
     * dark status-bar text.
     */
    private boolean isNestState = false;

    public boolean isNestState() {
        return isNestState;
    }

    /**
     * Handle from the last showGuide call, kept so hideGuide can dismiss it.
     */
    private EasyGuide easyGuide;

    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that constructs
     * the fragment; the avatar thread in initData posts here so the header views are changed on
     * that thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message message) {
            switch(message.what){
                // Code 0 is the only code sent, and it carries the avatar bitmap, which may be
                // null.
                case 0:
                    updateNormalHeaderView((Bitmap)message.obj);
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        // onCreateView is overridden and inflates fragment_my itself, so no layout id is supplied
        // here.
        return 0;
    }

    /**
     * Left empty; the page is filled by the private initData after each profile fetch.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * The first call inflates and wires the view. Later calls detach the cached view from its old
     * parent, because a view can have only one parent and adding it again would throw. In both
     * cases treadmill data is requested from the presenter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContentView != null) {
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        } else {
            mContentView = inflater.inflate(R.layout.fragment_my, container, false);
            mUserProfile = APIManager.getInstance().getAccount();
            initView();
        }
        // Runs on every call, not only the first, so treadmill data is requested again each time
        // the view is attached.
        getPresent().getTreadmillData(MyApplication.getContext());
        return mContentView;
    }

    /**
     * Fragment hide and show does not trigger the lifecycle onResume, so it is called here by hand
     * when the page is shown again, refetching the profile and resetting the scroll.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onResume();
        }
    }

    @Override
    public boolean isUseSmartRefresh() {
        return false;
    }

    /**
     * Registers with EventBus here and unregisters in onDestroy, so the subscription spans the
     * fragment's whole life, not just its view's.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Finds views in the cached content view and makes this fragment their click listener. It must
     * run after inflation and before initData, because initData writes to these fields.
     */
    private void initView() {
        iv_setting = mContentView.findViewById(R.id.iv_setting);
        tv_medal_num = mContentView.findViewById(R.id.tv_medal_num);
        tv_member_type = mContentView.findViewById(R.id.tv_member_type);
        tv_operation = mContentView.findViewById(R.id.tv_operation);
        tv_time = mContentView.findViewById(R.id.tv_time);
        tv_jitang = mContentView.findViewById(R.id.tv_jitang);
        tv_blue_state = mContentView.findViewById(R.id.tv_blue_state);
        tv_points_num = mContentView.findViewById(R.id.tv_points_num);
        rl_head = mContentView.findViewById(R.id.rl_head);
        rl_my_point = mContentView.findViewById(R.id.rl_my_point);
        ll_medal = mContentView.findViewById(R.id.ll_medal);
        rl_my_equipment = mContentView.findViewById(R.id.rl_my_equipment);
        ll_data = mContentView.findViewById(R.id.ll_data);
        ll_member = mContentView.findViewById(R.id.ll_member);
        rb_layout = mContentView.findViewById(R.id.rb_layout);
        rl_top_view = mContentView.findViewById(R.id.rl_top_view);
        iv_trans = mContentView.findViewById(R.id.iv_trans);
        iv_head_more = mContentView.findViewById(R.id.iv_head_more);
        rl_challenge = mContentView.findViewById(R.id.rl_challenge);
        ll_data_title = mContentView.findViewById(R.id.ll_data_title);
        rl_maidian = mContentView.findViewById(R.id.rl_maidian);
        tv_maidian = mContentView.findViewById(R.id.tv_maidian);
        mBannerView = mContentView.findViewById(R.id.play_ground_my_banner);
        mOpenSocial = mContentView.findViewById(R.id.open_social);

        rl_challenge.setOnClickListener(this);
        rl_my_point.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        rl_head.setOnClickListener(this);
        ll_medal.setOnClickListener(this);
        rl_my_equipment.setOnClickListener(this);
        ll_data.setOnClickListener(this);
        ll_member.setOnClickListener(this);
        ll_data_title.setOnClickListener(this);
        mOpenSocial.setOnClickListener(this);

        civ_head = mContentView.findViewById(R.id.my_image);
        tv_nickname = mContentView.findViewById(R.id.my_name);
        tv_num_coupon = mContentView.findViewById(R.id.tv_num);
        tv_num_msg = mContentView.findViewById(R.id.tv_num_msg);

        rl_discount = mContentView.findViewById(R.id.rl_discount);
        rl_discount.setOnClickListener(this);

        rl_fission = mContentView.findViewById(R.id.rl_fission);
        rl_fission.setOnClickListener(this);

        iv_msg = mContentView.findViewById(R.id.iv_notice);

        tv_operation = mContentView.findViewById(R.id.tv_operation);
        ll_data_empty = mContentView.findViewById(R.id.ll_data_empty);
        //数据部分
        tv_mileage = mContentView.findViewById(R.id.tv_mileage);
        tv_duration = mContentView.findViewById(R.id.tv_duration);
        rl_myPlan = mContentView.findViewById(R.id.rl_my_plan);
        rl_bestResult = mContentView.findViewById(R.id.rl_best_results);

        rl_my_mall = mContentView.findViewById(R.id.rl_my_mall);
        rl_test = mContentView.findViewById(R.id.rl_test);

        rl_title = mContentView.findViewById(R.id.rl_title);
        tv_name = mContentView.findViewById(R.id.tv_name);

        nestedScrollView = mContentView.findViewById(R.id.ns_my);

        iv_fission_hint = mContentView.findViewById(R.id.iv_fission_hint);

        rl_groups = mContentView.findViewById(R.id.rl_groups);
        tv_groups_hint = mContentView.findViewById(R.id.tv_groups_hint);

        iv_msg.setOnClickListener(this);

        rl_myPlan.setOnClickListener(this);
        rl_bestResult.setOnClickListener(this);
        rl_my_point.setOnClickListener(this);
        rl_my_mall.setOnClickListener(this);
        rl_test.setOnClickListener(this);

        rl_groups.setOnClickListener(this);

        rl_maidian.setOnClickListener(this);
        // Appends the current time as a query parameter so the URL differs on each inflation, and
        // an image cached under an earlier URL is not reused.
        Helper.urlToImageView2(getContext(), iv_fission_hint, APIManager.URL_FISSION_ICON + "?ts=" + System.currentTimeMillis(), 0);

        // The test entry, the tracking toggle and the social toggle start hidden, so their click
        // branches react only if the views become visible.
        rl_test.setVisibility(View.GONE);
        rl_maidian.setVisibility(View.GONE);
        mOpenSocial.setVisibility(View.GONE);
        // The distance, minutes and count text views live inside the my_data block; initData fills
        // them.
        View myData = mContentView.findViewById(R.id.my_data);
        myData.setOnClickListener(this);
        mMyDataSumDistance = myData.findViewById(R.id.my_data_sum_distance);
        mMyDataSumMinutes = myData.findViewById(R.id.my_data_sum_minutes);
        mMyDataSumTimes = myData.findViewById(R.id.my_data_sum_times);

        // View.OnScrollChangeListener exists only from API 23, so below that level the title bar
        // and status bar do not follow scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Any offset below the top counts as scrolled: rebound is disabled and the
                    // status-bar text is dark. At the top, rebound is re-enabled and light text is
                    // used only when Empty.check flags neither the cached account nor its
                    // statistics.
                    if (scrollY > 0) {
                        isNestState = true;
                        rb_layout.setResponse(false);
                        setDark(true);
                    } else {
                        isNestState = false;
                        rb_layout.setResponse(true);
                        if (!Empty.check(APIManager.getInstance().getAccount())
                                && !Empty.check(APIManager.getInstance().getAccount().getStatistics())) {
                            setDark(false);
                        } else {
                            setDark(true);
                        }
                    }
                    // When scrolled, the title bar is opaque and shows the nickname with dark
                    // icons. At the top it is transparent with no name, and its icons are dark
                    // unless the user is a member, whose header uses the member image and gets the
                    // light icons.
                    if (scrollY > 0) {
                        rl_title.setBackgroundColor(MyApplication.getContext().getResources().getColor(R.color.content));
                        if (mUserProfile != null) {
                            tv_name.setText(mUserProfile.getNickName());
                        }
                        tv_name.setVisibility(View.VISIBLE);
                        iv_setting.setImageResource(R.mipmap.setting_icon_black);
                        iv_msg.setImageResource(R.mipmap.my_msg_black);
                    } else {
                        rl_title.setBackgroundColor(MyApplication.getContext().getResources().getColor(R.color.transparent));
                        tv_name.setVisibility(View.GONE);
                        if (Empty.check(APIManager.getInstance().getAccount())
                                || Empty.check(APIManager.getInstance().getAccount().getStatistics())
                                || mUserProfile == null
                                || !mUserProfile.getStatistics().isIsMember()) {
                            iv_setting.setImageResource(R.mipmap.setting_icon_black);
                            iv_msg.setImageResource(R.mipmap.my_msg_black);
                        } else {
                            iv_setting.setImageResource(R.mipmap.setting_icon);
                            iv_msg.setImageResource(R.mipmap.my_msg_normal);
                        }
                    }
                }
            });
        }
    }

    /**
     * Fills every profile-driven view from mUserProfile. A guest gets only the avatar, name and
     * badge count before it returns false. A signed-in user also gets device, membership, points,
     * totals, coupons and the unread badge, and the method shows the guide and starts the avatar
     * thread before returning true.
     */
    private boolean initData() {
        String headSrc;
        String nickName;
        int times;
        Statistics statistics;
        float distance;
        int min;

        boolean isNull = mUserProfile == null;
        // A guest passes an empty avatar source, together with the default_photo resource.
        headSrc = isNull ? "" : mUserProfile.getAvatar();
        Helper.urlToImageView2(MyApplication.getContext(), civ_head, headSrc, R.mipmap.default_photo);
        nickName = isNull ? "游客" : mUserProfile.getNickName();
        tv_nickname.setText(nickName);
        // The badge label reads 0 when there is no profile or Empty.check flags its statistics;
        // otherwise the medal count is appended, so 3 medals puts 3 after the label.
        if (isNull || Empty.check(mUserProfile.getStatistics())) {
            tv_medal_num.setText("徽章 0");
        } else {
            tv_medal_num.setText(isNull ? "徽章 " : "徽章 " + mUserProfile.getStatistics().getMedalCount());
        }
        // Guests stop here. The device, membership, points and totals views keep whatever they
        // showed before, and no guide or avatar thread starts.
        if (mUserProfile == null) {
            return false;
        }
        if (isNull || mUserProfile.getDevice() == null) {
            tv_jitang.setText("我的跑步机:未连接");
        } else {
            tv_jitang.setText("跑步机: " + mUserProfile.getDevice().getSerialNumber());
        }
        // Members get the renewal label and a tier name chosen from vip_type. free, trial, vip and
        // svip each map to their own label, and any other value gives an empty string. The expiry
        // is formatted by DateUtils to year and month, followed by the expiry suffix.
        if (mUserProfile.getStatistics() != null && mUserProfile.getStatistics().isIsMember()) {
            tv_operation.setVisibility(View.VISIBLE);
            tv_operation.setText("续费");
            String trial = isNull  || mUserProfile.getStatistics() == null || "free".equals(mUserProfile.getStatistics().getVip_type())
                    ? "非会员" : "trial".equals(mUserProfile.getStatistics().getVip_type()) ? "体验会员"
                    : "vip".equals(mUserProfile.getStatistics().getVip_type()) ? "付费会员" : "svip".equals(mUserProfile.getStatistics().getVip_type()) ? "年费会员" : "";
                    tv_member_type.setText(trial);
            if (mUserProfile != null && mUserProfile.getStatistics() != null) {
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(DateUtils.toDateTimeYYYYMM(mUserProfile.getStatistics().getMember_end_time()) + "到期");
            }
            // Member styling is applied here; updateNormalHeaderView returns early for members, so
            // the later avatar message cannot override it.
            updateMemberHeaderView();
        } else {
            // Non-members get the sign-up prompt and no expiry line; their header is styled when
            // the avatar message reaches updateNormalHeaderView.
            tv_operation.setVisibility(View.VISIBLE);
            tv_operation.setText("立即开通");
            tv_member_type.setText("开通会员享海量课程");
            tv_time.setVisibility(View.GONE);
        }
        // Reads connected when the Bluetooth manager's state equals 2 or when the cached account
        // has a device, so an account with a device reads connected whatever state the manager
        // reports.
        if (SPAXBleManager.getInstance().getConnectState() == 2
                || (!Empty.check(APIManager.getInstance().getAccount())
                && !Empty.check(APIManager.getInstance().getAccount().getDevice()))) {
            tv_blue_state.setText("已连接");
        } else {
            tv_blue_state.setText("未连接");
        }
        if (mUserProfile != null && mUserProfile.getStatistics() != null) {
            tv_points_num.setText(String.valueOf(mUserProfile.getStatistics().getCredits()));
        }
        // The labels are built as HTML so the unit in parentheses renders small and in the
        // dis_unselect color; the color's int value is concatenated into the font tag.
        String content = "累计里程<font color=" + MyApplication.getContext().getResources().getColor(R.color.dis_unselect) + "><small>（公里）</small></font>";
        tv_mileage.setText(Html.fromHtml(content));
        content = "累计时长<font color=" + MyApplication.getContext().getResources().getColor(R.color.dis_unselect) + "><small>（分钟）</small></font>";
        tv_duration.setText(Html.fromHtml(content));

        statistics = mUserProfile == null ? null : mUserProfile.getStatistics();
        // Without statistics the totals block is hidden and the empty-state block is shown in its
        // place.
        if (statistics == null) {
            ll_data.setVisibility(View.GONE);
            ll_data_empty.setVisibility(View.VISIBLE);
        } else {
            ll_data.setVisibility(View.VISIBLE);
            ll_data_empty.setVisibility(View.GONE);
            // The total distance is divided by 1000 and shown with two decimals, so 12345 becomes
            // 12.35; String.format uses the default locale, so the decimal separator follows the
            // device.
            distance = isNull ? 0 : (statistics == null ? 0.0f : statistics.getTotalDistance() / 1000f);
            mMyDataSumDistance.setText(isNull ? "--" : String.format("%.2f", distance));
            min = isNull ? 0 : (statistics == null ? 0 : statistics.getTotalMinutes());
            mMyDataSumMinutes.setText(isNull ? "--" : String.format("%d", min));
            times = isNull ? 0 : (statistics == null ? 0 : statistics.getTotalTimes());
            mMyDataSumTimes.setText(isNull ? "累计次数 -- 次" : String.format("%d", times));
        }

        // A positive coupon count, such as 2, puts that number into the message, and a count below
        // 1 turns the text gray. If any call in the block throws, the catch resets the text to the
        // no-coupon message.
        try {
            tv_num_coupon.setText(statistics != null && statistics.getCoupon_count() > 0 ? "有" + statistics.getCoupon_count() + "张优惠券未使用" : "暂无可用优惠券");
            if (statistics.getCoupon_count() < 1) {
                tv_num_coupon.setTextColor(MyApplication.getContext().getResources().getColor(R.color.dis_unselect));
            }
        } catch (Exception e) {
            tv_num_coupon.setText("暂无可用优惠券");
        }
        // With the social flag off, the unread badge comes from statistics; with it on,
        // fetchProfile sets the badge from the all-message total instead.
        if (!Constants.SHOW_SOCIAL) {
            try {
                if (statistics != null && statistics.getUnread_count() > 0) {
                    tv_num_msg.setVisibility(View.VISIBLE);
                    tv_num_msg.setText(statistics.getUnread_count() + "");
                } else {
                    tv_num_msg.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                tv_num_msg.setVisibility(View.GONE);
                iv_msg.setImageResource(R.mipmap.my_msg_normal);
            }
        }

        // Attempted on each refresh; showGuide itself checks the stored flag and visibility.
        showGuide();
        // A new thread is started on every refresh; it turns the avatar into a bitmap away from
        // the main thread and sends the result, null or not, to handler as message 0.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = DisplayUtils.getBitMBitmap(mUserProfile.getAvatar());
                Message message = Message.obtain();
                message.what = 0;
                message.obj = bitmap;
                handler.sendMessage(message);
            }
        }).start();

        return true;
    }

    /**
     * Does nothing when no guide has been shown.
     */
    public void hideGuide() {
        if (easyGuide != null) {
            easyGuide.dismiss();
        }
    }

    /**
     * Shows the equipment guide only while the stored first-show flag is true and the fragment is
     * visible. The flag reads false when the key is absent, so the guide needs a stored true
     * value, and onShow writes false so it does not appear again.
     */
    public void showGuide() {
        if ((boolean) SharedPreferencesUtils.getParam(getContext(), "isFristShowMyGuide", false) && isVisible()) {
            easyGuide = GuideUtils.show(getActivity(), rl_my_equipment, 1, 1, R.layout.view_guide_my_bluetooth_layout, new OnStateChangedListener() {
                @Override
                public void onShow() {
                    //用于在guid显示后的调用
                    SharedPreferencesUtils.setParam(getContext(), "isFristShowMyGuide", false);
                }

                @Override
                public void onDismiss() {
                }

                @Override
                public void onHeightlightViewClick(View view) {
                }
            });
        }
    }

    /**
     * Styles the header for non-members. The avatar is shrunk to 100 by 100, blurred, then scaled
     * to the screen width and the dp_307 height and set as the header background; if any step
     * returns null, the background is left unchanged. The icon and text styling below runs even
     * for a null bitmap.
     */
    private void updateNormalHeaderView(Bitmap bitmap) {
        if (mUserProfile != null && mUserProfile.getStatistics() != null && mUserProfile.getStatistics().isIsMember()) {
            return;
        }
        int height;
        if(bitmap!=null) {
            Bitmap blurBitMap = DisplayUtils.zoomImg(bitmap, 100, 100);
            if (blurBitMap != null) {
                blurBitMap = DisplayUtils.blurBitmap(blurBitMap, MyApplication.getContext());
                if (blurBitMap != null) {
                    height = (int) MyApplication.getContext().getResources().getDimension(R.dimen.dp_307);
                    blurBitMap = DisplayUtils.zoomImg(blurBitMap, DisplayUtils.getScreenWidth(context), height);
                    if (blurBitMap != null) {
                        rl_top_view.setBackground(new BitmapDrawable(blurBitMap));
                    }
                }
            }
        }

        iv_trans.setVisibility(View.VISIBLE);
        iv_setting.setImageResource(R.mipmap.setting_icon_black);
        iv_msg.setImageResource(R.mipmap.my_msg_black);

        civ_head.setRoundingBorderWidth(0);
        tv_nickname.setTextColor(MyApplication.getContext().getResources().getColor(R.color.color_333333));
        iv_head_more.setImageResource(R.mipmap.my_left_icon);
    }

    /**
     * Member styling: a fixed header image, no overlay, a 2dp avatar border, and gold name and
     * arrow, reversing the tail of updateNormalHeaderView.
     */
    private void updateMemberHeaderView() {
        rl_top_view.setBackground(MyApplication.getContext().getResources().getDrawable(R.mipmap.my_header_bg));
        iv_trans.setVisibility(View.GONE);
        civ_head.setRoundingBorderWidth((int) MyApplication.getContext().getResources().getDimension(R.dimen.dp_2));
        tv_nickname.setTextColor(MyApplication.getContext().getResources().getColor(R.color.color_FFE0B578));
        iv_head_more.setImageResource(R.mipmap.gold_left_icon);
    }

    /**
     * Delivered on the main thread by EventBus. A positive count is shown on the badge as is, with
     * no 99+ cap, and zero or less hides the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgEvent(MessageEvent event) {
        if (event.getNum() > 0) {
            tv_num_msg.setVisibility(View.VISIBLE);
            tv_num_msg.setText(event.getNum() + "");
        } else {
            tv_num_msg.setVisibility(View.GONE);
        }
    }

    //获取用户信息
    private void fetchProfile() {
        // On success it replaces mUserProfile, redraws through initData and stores the result as
        // the shared account, which the scroll listener and initImmersionBar read. A failure
        // changes nothing, so the previous data stays on screen.
        APIManager.getInstance().profile(new APICallback<UserProfile>() {
            @Override
            public void onSucceed(int code, String hint, UserProfile data) {
                mUserProfile = data;
                initData();
                // setAccount runs after initData, so inside initData the cached account still
                // holds the previous profile, and the connection check reads that older value.
                APIManager.getInstance().setAccount(data);
                if (Constants.SHOW_SOCIAL) {
                    if (mUserProfile.getUnreadMsgAll() > 0) {
                        if (mOnShowUnReadListener != null) {
                            mOnShowUnReadListener.onShowUnRead(mUserProfile.getUnreadMsgAll());
                        }
                        tv_num_msg.setVisibility(View.VISIBLE);
                        // Counts above 99 are capped, so 150 shows as 99+.
                        tv_num_msg.setText(mUserProfile.getUnreadMsgAll() > 99 ? "99+" : String.valueOf(mUserProfile.getUnreadMsgAll()));
                    } else {
                        tv_num_msg.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(int code, String hint, Object data) {
            }
        });
        // Sent right away, without waiting for the profile response; its result arrives in
        // showSettingList.
        getPresent().getSettingData();
    }

    /**
     * Each resume, including the manual call from onHiddenChanged, refetches the profile and
     * scrolls back to the top; on API 23 and up, a change in scroll position runs the listener and
     * restores the top title-bar state.
     */
    @Override
    public void onResume() {
        super.onResume();
        fetchProfile();
        if (nestedScrollView != null) {
            nestedScrollView.scrollTo(0, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Routes each registered view to its destination by id. A new properties map is built on every
     * click, but only the mall branch fills and sends it. Every click, matched or not, is passed
     * to the auto-track helper at the end.
     */
    @Override
    public void onClick(View v) {
        HashMap<String, Object> properties = new HashMap<>();
        switch (v.getId()) {
            case R.id.iv_notice:
                SocialJump.jumpMessageCenter(getContext());
                if (Constants.SHOW_SOCIAL) {
                    if (mOnShowUnReadListener != null) {
                        mOnShowUnReadListener.onShowUnRead(0);
                    }
                }
                // Opening the message center hides the badge at once and, when social is on,
                // resets the host's count to zero.
                tv_num_msg.setVisibility(View.GONE);
                break;
            case R.id.iv_setting:
                //设置
                gotoSettings();
                break;
            case R.id.ll_member:
                Intent pay = new Intent(getActivity(), PayActivity.class);
                pay.putExtra("entranceType", "APP个人中心");
                startActivity(pay);
                break;
            // Three ids share the record screen.
            case R.id.ll_data:
            case R.id.ll_data_empty:
            case R.id.ll_data_title:
                //个人数据
                gotoUserData();
                break;
            case R.id.rl_my_point:
                Intent intent = new Intent(getActivity(), MyPointsActivity.class);
                intent.putExtra("refer_page", "我的页面");
                startActivity(intent);
                break;
            case R.id.ll_medal:
                //我的徽章
                gotoMedalsList();
                break;
            case R.id.rl_my_equipment:
                //我的设备
                startActivity(new Intent(getActivity(), MyEquipmentActivity.class));
                break;
            case R.id.rl_my_plan:
                Intent intent1 = new Intent(getActivity(), HistoryCampActivity.class);
                intent1.putExtra("where", 2);
                startActivity(intent1);
                break;
            case R.id.rl_best_results:
                startActivity(new Intent(getActivity(), BestResultActivity.class));
                break;
            case R.id.rl_my_mall:
                BaseWebViewActivity.startFromUrl(getActivity(), WebUrlMatching.WEB_URL_MALL);
                // Points are sent as a string when known, otherwise as the integer 0.
                properties.put("current_points", mUserProfile != null && mUserProfile.getStatistics() != null ? mUserProfile.getStatistics().getCredits() + "" : 0);
                properties.put("refer_page", "我的页面");
                SensorsDataUtil.getInstance().trackWithPublicData("click_points_mall", properties);
                break;
            case R.id.rl_challenge:
                Intent category = new Intent(getActivity(), ChallengeActivity.class);
                category.putExtra("refer", 2);
                startActivity(category);
                break;
            case R.id.rl_test:
                startActivity(new Intent(getActivity(), TestActivity.class));
                break;
            case R.id.rl_discount:
                //优惠卷
                if (((MainActivity) getActivity()).getFl_tips().getVisibility() == View.VISIBLE) {
                    ((MainActivity) getActivity()).getFl_tips().setVisibility(View.GONE);
                }
                startActivity(new Intent(getActivity(), DiscountActivity.class));
                break;
            case R.id.rl_fission:
                BaseWebViewActivity.startFromUrl(getActivity(), WebUrlMatching.WEB_URL_FISSION);
                break;
            case R.id.rl_groups:
                // Opening the group page after a finished draw stores 1 under last_party_state,
                // which makes showSettingList drop the red dot on later loads.
                if (partyBean != null && "finished".equals(partyBean.status)) {
                    SharedPreferencesUtils.setParam(getContext(), "last_party_state", 1);
                }
                BaseWebViewActivity.startFromUrlWithParams(getActivity(), WebUrlMatching.WEB_URL_GROUP, WebUrlMatching.WEB_URL_GROUP, "");
                break;
            case R.id.rl_head:
                gotoUserProfile();
                break;
            case R.id.rl_maidian:
                // Toggles the stored tracking flag, which reads true when the key is absent; the
                // label shows on once the flag becomes false.
                if ((boolean) SharedPreferencesUtils.getParam(getContext(), "isHideMaidian", true)) {
                    SharedPreferencesUtils.setParam(getContext(), "isHideMaidian", false);
                    tv_maidian.setText("埋点开关(开)");
                } else {
                    SharedPreferencesUtils.setParam(getContext(), "isHideMaidian", true);
                    tv_maidian.setText("埋点开关(关)");
                }
                break;
            case R.id.open_social:
                // Flips the global social flag in place; initData and fetchProfile read it to
                // decide where the unread badge comes from.
                Constants.SHOW_SOCIAL = !Constants.SHOW_SOCIAL;
                mOpenSocial.setText("社交" + (Constants.SHOW_SOCIAL ? "(开)" : "(关)"));
                break;
            default:
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Does nothing for a guest; otherwise it logs the avatar click with source 4 and opens the
     * profile by user id.
     */
    private void gotoUserProfile() {
        if (mUserProfile != null) {
            SensorsDataUtil.getInstance().clickAvatar("4");
            SocialJump.jumpUserProfile(getContext(), String.valueOf(mUserProfile.getId()), "4");
        }
    }

    //跳转到设置页

    private void gotoSettings() {
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        startActivity(intent);
    }

    //跳转到徽章列表
    private void gotoMedalsList() {
        startActivity(new Intent(getActivity(), MedalsActivity.class));
    }

    private void gotoUserData() {
        startActivity(new Intent(getActivity(), RecordActivity.class));
    }

    @Override
    public MinePresent newPresent() {
        return new MinePresent();
    }


    /**
     * Keeps the status bar transparent and sets dark or light text; it is called from the scroll
     * listener and from initImmersionBar.
     */
    private void setDark(boolean isDark) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(isDark)
                .init();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Light text only at the top, and only when Empty.check flags neither the cached account
        // nor its statistics; in every other case the text is dark, as in the scroll listener.
        if (isNestState || Empty.check(APIManager.getInstance().getAccount())
                || Empty.check(APIManager.getInstance().getAccount().getStatistics())) {
            setDark(true);
        } else {
            setDark(false);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    /**
     * Takes settings from the presenter and updates the group-draw hint and the banner; null input
     * changes nothing.
     */
    public void showSettingList(SettingBean settingList) {
        if(settingList!=null) {
            partyBean = settingList.parties;
            if (partyBean != null) {
                // A finished draw shows the results hint, with a red dot until the group page has
                // been opened and 1 stored. A waiting draw stores 0 and then falls through to the
                // default hint, so the next finished draw shows the dot again.
                switch (partyBean.status) {
                    case "finished":
                        tv_groups_hint.setText("已开奖,查看中奖结果");
                        int i = (int) SharedPreferencesUtils.getParam(getContext(), "last_party_state", 0);
                        if (i == 0) {
                            Drawable drawable = getContext().getDrawable(R.drawable.point_red);
                            tv_groups_hint.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        } else {
                            tv_groups_hint.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }
                        break;
                    case "waiting":
                        SharedPreferencesUtils.setParam(getContext(), "last_party_state", 0);
                    default:
                        tv_groups_hint.setText("抽年费会员");
                        // Clearing with nulls removes any red dot that the finished branch set
                        // earlier.
                        tv_groups_hint.setCompoundDrawables(null, null, null, null);
                }
            }
            // The banner shows only when the settings carry a playground entry, and it is passed
            // that entry's title and a type argument of 1.
            if (settingList.getPlayground() != null) {
                mBannerView.setVisibility(View.VISIBLE);
                mBannerView.setData(settingList.getPlayground().getTitle(), settingList.getPlayground(), 1);
            } else {
                mBannerView.setVisibility(View.GONE);
            }
        }
    }
}
