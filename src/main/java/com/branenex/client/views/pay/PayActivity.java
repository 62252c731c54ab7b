/*
 * Membership purchase screen that shows a web page in a BaseWebFragment above a native bar with
 * the price and a pay button. The page sends commands through the fragment's command listener.
 * "payment" and "goto_payment" carry price JSON, which updateView stores in price, time,
 * product_id and coupon_id and copies into two analytics records. The pay button passes those
 * stored values to PayPopWindow, so the page must send a payment command before the button means
 * anything. A WeChat result arrives later as a WXpayEventBus event on the main thread. The header
 * switches between a transparent and an opaque style according to the page load result, the scroll
 * direction and offset, and the calls from setTitleBarTheme and restoreActionBar.
 */
package com.branenex.client.views.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import app.api.ApiManager;
import com.branenex.client.models.pojo.SenPayCLickData;
import com.branenex.client.views.pay.view.ExchangeCodePopWindow;
import com.branenex.client.views.pay.view.PayPopWindow;
import com.branenex.client.base.view.BaseModelActivity;
import com.zennovan.frame.baseui.mvp.ViewAttachable;
import com.branenex.client.base.view.BaseWebFragment;
import com.branenex.client.base.view.BaseWebView;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.StringUtils;
import com.branenex.frame.util.log.Logger;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员界面
 */

public class PayActivity extends BaseModelActivity<ViewAttachable> implements View.OnClickListener {
    public static final String TAG = PayActivity.class.getSimpleName();
    /** Set once the membership page was opened; MineFragment reloads its data once when it sees it. */
    public static boolean isVipPage;
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_exchange;
    private TextView tv_gopay;
    private TextView tv_price;
    private TextView tv_rebate;
    private TextView tv_rebate_line;
    private LinearLayout ll_pay;
    private BaseWebFragment payFragment;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private ExchangeCodePopWindow exchangeCodePopWindow;
    private PayPopWindow payPopWindow;
    private WindowManager.LayoutParams lp;
    /**
     * price, time, product_id and coupon_id are set only by updateView from the page's payment
     * JSON, and they stay null until the first payment command. time is a day count kept as a
     * string and parsed again in showResultEvent.
     */
    private String price;
    private String time;
    private String product_id;
    private String coupon_id;
    private View headView;
    /**
     * senPayCLickData is reported when the pay button is tapped. senPayFinishData is handed to
     * PayPopWindow and is reported by showResultEvent on a successful WeChat payment.
     */
    private SenPayCLickData senPayCLickData;
    private SenPayCLickData senPayFinishData;
    /**
     * Comes from the "entranceType" extra and is null when start was given an empty one. It is
     * reported as the refer page to the web page and to analytics.
     */
    private String mEntranceType;

    PaymentSuccessDialog dialog;

    private IWXAPI iwxapi;
    /**
     * -1 until the first scroll, 0 after an upward scroll and 1 after a downward one. scrollHeight
     * restyles the header only for the matching state.
     */
    private int mScoState = -1;

    @Override
    public void initData(Bundle savedInstanceState) {
        // initActionBar must run first, because the listeners set up in initView use headView,
        // iv_back, tv_title and tv_exchange.
        initActionBar();
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Creates the WeChat API handle and registers the app id on every onStart.
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initView() {
        SensorsDataUtil.getInstance().trackWithPublicData("view_gift_button", null);
        // Paired with the unregister in onDestroy. This registration delivers WXpayEventBus and
        // RefreshPayEvent to the subscriber methods below.
        EventBus.getDefault().register(this);
        // The null checks keep the existing records if initView runs again.
        if (null == senPayCLickData) {
            senPayCLickData = new SenPayCLickData();
        }
        if (null == senPayFinishData) {
            senPayFinishData = new SenPayCLickData();
        }
        mEntranceType = getIntent().getStringExtra("entranceType");
        tv_gopay = (TextView) findViewById(R.id.tv_gopay);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_rebate = (TextView) findViewById(R.id.tv_rebate);
        tv_rebate_line = (TextView) findViewById(R.id.tv_rebate_line);
        ll_pay = (LinearLayout) findViewById(R.id.ll_pay);
        // The pay bar stays hidden until the page loads successfully and onSucc shows it.
        ll_pay.setVisibility(View.GONE);
        tv_gopay.setOnClickListener(this);
        isVipPage = true;
        // A page address given by the caller (a feature flag's url) replaces the membership page;
        // the experience-card entrance opens the membership page at its card products.
        String url = getIntent().getStringExtra("url");
        if (StringUtils.isEmpty(url)) {
            url = ApiManager.webHost + "/my_member" + "?device=Android"
                    + (getIntent().getBooleanExtra("experienceCard", false) ? "&experience_card=1" : "");
        }
        payFragment = BaseWebFragment.newInstance("", url);
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        manager = getSupportFragmentManager();
        transaction.add(R.id.ll_payweb, payFragment);
        transaction.commit();
        exchangeCodePopWindow = new ExchangeCodePopWindow();
        lp = getWindow().getAttributes();
        // When the exchange popup asks for a reload, the page is reloaded, but only if the
        // fragment already has a web view.
        exchangeCodePopWindow.setLoadListener(new ExchangeCodePopWindow.ReLoadListener() {
            @Override
            public void reLoad() {
                if (payFragment != null && payFragment.getWebView() != null) {
                    payFragment.getWebView().reload();
                }
            }
        });
        payPopWindow = new PayPopWindow(this, mEntranceType);
        payPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.6 dimming that the pay click applies to the window.
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        payFragment.setCommandListener(new BaseWebFragment.PageCommandListener() {
            @Override
            public String getReferPage() {
                return mEntranceType;
            }


            @Override
            public void cmd(String cmd, String result) {
                // Both commands store the price data, and "goto_payment" also opens the popup
                // through the same click path as the button. If the JSON fails to parse, the popup
                // still opens with the values stored earlier.
                if ("payment".equals(cmd) || "goto_payment".equals(cmd)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        updateView(jsonObject);
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if ("goto_payment".equals(cmd)) {
                        Logger.d(TAG, "onPromptListener() GOTO_PAYMENT");
                        findViewById(R.id.tv_gopay).performClick();
                    }
                } else if ("show_title".equals(cmd)) {
                    Logger.d(TAG, "onPromptListener() SHOW_TILTE " + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optString falls back to an empty title when "titlename" is missing.
                        tv_title.setText(jsonObject.optString("titlename", ""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        payFragment.setLoadListener(new BaseWebFragment.LoadResultListener() {
            @Override
            public void onError() {
                // A failed load hides the pay bar and switches the header to its opaque style.
                ll_pay.setVisibility(View.GONE);
                headView.setBackgroundColor(getResources().getColor(R.color.content));
                tv_exchange.setTextColor(getResources().getColor(R.color.member_btn_txt));
                iv_back.setImageResource(R.mipmap.ic_arrow);
                tv_title.setTextColor(getResources().getColor(R.color.member_btn_txt));
            }

            @Override
            public void onSucc() {
                ll_pay.setVisibility(View.VISIBLE);
                headView.setBackgroundColor(getResources().getColor(R.color.transparent_bg));
                tv_exchange.setTextColor(getResources().getColor(R.color.content));
                iv_back.setImageResource(R.mipmap.member_back);
                tv_title.setTextColor(getResources().getColor(R.color.content));

                WindowManager wm = getWindowManager();
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                // Sends the 56-unit bar height as a fraction of screen height with four decimals.
                // If Helper.dp2px returns 168 on a 2400-pixel-high screen, 168 / 2400 = 0.07,
                // which is sent as "0.0700".
                DecimalFormat decimalFormat = new DecimalFormat("0.0000");
                float height = dm.heightPixels;
                float actionBarHeight = Helper.dp2px(PayActivity.this, 56);
                float resultHeight = actionBarHeight / height;
                payFragment.callJsFunctionWithArg("get_navbar_height", decimalFormat.format(resultHeight));
            }
        });
        payFragment.setFinishListener(new BaseWebFragment.WebViewInitListener() {
            @Override
            public void onFinish(BaseWebView webView) {
                webView.setBaseScroListener(new BaseWebView.ScrollListener() {
                    @Override
                    public void onScrollUp() {
                        mScoState = 0;
                    }

                    @Override
                    public void onScrollDown() {
                        mScoState = 1;
                    }

                    @Override
                    public void scrollHeight(int outHeight) {
                        // The style depends on the scroll direction. At an offset of 30, a
                        // downward scroll makes the header opaque, because 30 > 10, and an upward
                        // scroll makes it transparent, because 30 < 56.
                        if (mScoState == 1) {
                            if (outHeight > 10) {
                                headView.setBackgroundColor(getResources().getColor(R.color.content));
                                tv_exchange.setTextColor(getResources().getColor(R.color.member_btn_txt));
                                iv_back.setImageResource(R.mipmap.ic_arrow);
                                tv_title.setTextColor(getResources().getColor(R.color.member_btn_txt));
                            }
                        }
                        if (mScoState == 0) {
                            if (outHeight < 56) {
                                headView.setBackgroundColor(getResources().getColor(R.color.transparent_bg));
                                tv_exchange.setTextColor(getResources().getColor(R.color.content));
                                iv_back.setImageResource(R.mipmap.member_back);
                                tv_title.setTextColor(getResources().getColor(R.color.content));
                            }
                        }
                    }
                });
            }
        });
        // The page view is reported only for a non-empty user, together with whether that user has
        // a device and is a member.
        if (!Empty.check(ApiManager.getInstance().getUser())) {
            SensorsDataUtil.getInstance().trackPayPageView(mEntranceType, (ApiManager.getInstance().getUser() != null
                    && ApiManager.getInstance().getUser().getDevice() != null),
                    (ApiManager.getInstance().getUser() != null
                            && ApiManager.getInstance().getUser().getStatistics() != null
                            && ApiManager.getInstance().getUser().getStatistics().isIsMember()));
        }
        senPayCLickData.setRefer_page(mEntranceType);
    }

    /** The page's "open_payment_dialog" command: opens the payment popup like the pay button. */
    public void showPayDialog() {
        findViewById(R.id.tv_gopay).performClick();
    }

    /**
     * Header style for a page scrolled to the given offset: opaque past 10px, transparent above.
     */
    public void setTitleBarTheme(int position) {
        // Offset 11 gives the opaque header and offset 10 the transparent one. The state is set as
        // well, so the next scroll starts from the style applied here.
        if (position > 10) {
            restoreActionBar();
            return;
        }
        mScoState = 0;
        headView.setBackgroundColor(getResources().getColor(R.color.transparent_bg));
        tv_exchange.setTextColor(getResources().getColor(R.color.content));
        iv_back.setImageResource(R.mipmap.member_back);
        tv_title.setTextColor(getResources().getColor(R.color.content));
    }

    public void restoreActionBar() {
        // State 1 lets a following upward scroll below 56 return the header to transparent.
        mScoState = 1;
        headView.setBackgroundColor(getResources().getColor(R.color.content));
        tv_exchange.setTextColor(getResources().getColor(R.color.member_btn_txt));
        iv_back.setImageResource(R.mipmap.ic_arrow);
        tv_title.setTextColor(getResources().getColor(R.color.member_btn_txt));

    }

    public void updateView(JSONObject jsonObject) {
        tv_price.setText("总价¥ " + jsonObject.optString("discount"));
        // The discount and original strings are compared as text, so "99" and "99.0" count as
        // different and show the struck price. When both keys are missing, optString gives "" for
        // each and the original price stays hidden.
        if (jsonObject.optString("discount").equals(jsonObject.optString("original"))) {
            tv_rebate.setVisibility(View.GONE);
            tv_rebate_line.setVisibility(View.GONE);
        } else {
            tv_rebate.setVisibility(View.VISIBLE);
            tv_rebate_line.setVisibility(View.VISIBLE);
            tv_rebate.setText("¥" + jsonObject.optString("original"));
        }
        price = jsonObject.optString("discount");
        product_id = jsonObject.optString("product_id");
        coupon_id = jsonObject.optString("coupon_id");
        time = jsonObject.optString("time");
        senPayCLickData.setPayment_price(price);
        senPayCLickData.setOrder_time(DateUtils.getCurrentDate());
        // time is in days; dividing by 31 gives whole months, so 93 gives "3个月" and 30 gives
        // "0个月". A non-numeric time throws NumberFormatException, which the caller's handler
        // catches.
        senPayCLickData.setOrder_type((String.valueOf(Integer.parseInt(time) / 31) + "个月"));
        senPayCLickData.setIs_use_coupon(jsonObject.optBoolean("is_use_coupon"));
        senPayCLickData.setOriginal_price(jsonObject.optString("original"));
        String coupon = jsonObject.optString("coupon");
        // The nested coupon JSON string is parsed once, and the same CouponMai object goes into
        // both records.
        SenPayCLickData.CouponMai couponMai = JsonUtil.getInstance().fromJson(coupon, SenPayCLickData.CouponMai.class);
        senPayCLickData.setCoupon(couponMai);
        senPayCLickData.setCoupon_id(coupon_id);
        senPayFinishData.setCoupon_id(coupon_id);
        senPayFinishData.setCoupon(couponMai);
        senPayFinishData.setPayment_price(price);
        senPayFinishData.setRefer_page(mEntranceType);
        // The finish record always reports a non-automatic subscription.
        senPayFinishData.setIs_auto_subscription(false);
        senPayFinishData.setOrder_type((String.valueOf(Integer.parseInt(time) / 31) + "个月"));
        senPayFinishData.setIs_use_coupon(jsonObject.optBoolean("is_use_coupon"));
        senPayFinishData.setOriginal_price(jsonObject.optString("original"));
    }

    private void initActionBar() {
        headView = findViewById(R.id.action_bar);
        iv_back = (ImageView) headView.findViewById(R.id.action_bar_back);
        iv_back.setImageResource(R.mipmap.member_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) headView.findViewById(R.id.action_bar_title);
        tv_title.setText(R.string.title_my_member);
        tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_title.setTextColor(getResources().getColor(R.color.content));
        headView.findViewById(R.id.view_line).setVisibility(View.GONE);
        tv_exchange = (TextView) headView.findViewById(R.id.tv_right);
        tv_exchange.setOnClickListener(this);
        tv_exchange.setVisibility(View.VISIBLE);
        tv_exchange.setText("兑换会员");
        tv_exchange.setTextColor(getResources().getColor(R.color.content));
        tv_exchange.setTextSize(14);
        headView.setBackgroundColor(getResources().getColor(R.color.transparent_bg));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.tv_gopay:
                // Sends the stored page values and "ali,wx" as the channels. The device serial
                // number is used only when both the user and the device are non-empty; otherwise
                // an empty string is sent.
                payPopWindow.setData(price, (!Empty.check(ApiManager.getInstance().getUser()) && !Empty.check(ApiManager.getInstance().getUser().getDevice())) ? ApiManager.getInstance().
                        getUser().getDevice().getSerialNumber() : "", time, product_id, coupon_id, "ali,wx", null, "personal", 0);
                payPopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                // Dims the window while the popup is open. The popup's dismiss listener restores
                // alpha 1.
                lp.alpha = 0.6f;
                getWindow().setAttributes(lp);
                payPopWindow.setSenPayFinishData(senPayFinishData);
                SensorsDataUtil.getInstance().trackPayCLick(senPayCLickData);
                break;
            case R.id.tv_right:
                // tv_right is the header's exchange text, tv_exchange.
                exchangeCodePopWindow.show(getSupportFragmentManager(), "exchangeCodePopWindow");
                SensorsDataUtil.getInstance().trackWithPublicData("click_gift_button", null);
                break;
        }
        // Runs after the switch, so every click is auto-tracked, whichever view it came from.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showResultEvent(WXpayEventBus event) {
        // The event is ignored until initView has created the popup.
        if (null == payPopWindow) return;
        if ("succ".equals(event.getState())) {
            PaymentSuccessDialog dialog = new PaymentSuccessDialog(this);
            dialog.show();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Shows the months as the stored day count divided by 31, so 186 days shows 6.
            dialog.setContent("会员增加 " + (Integer.parseInt(time) / 31) + "个月");
            payPopWindow.dismiss();
            if (null != senPayFinishData) {
                senPayFinishData.setPay_method("微信");
                senPayFinishData.setPay_time(DateUtils.getCurrentDate());
                SensorsDataUtil.getInstance().trackPayFinish(senPayFinishData);
            }
        } else {
            // Any state other than "succ" only closes the popup, and no finish is reported.
            payPopWindow.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPayViewEvent(RefreshPayEvent event) {
        // The page reloads only when the event asks for it and the fragment has a web view.
        if (event.isReresh()) {
            if (payFragment != null && payFragment.getWebView() != null) {
                payFragment.getWebView().reload();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the bus releases this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar icons are needed because the header starts transparent over the page.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public ViewAttachable newPresent() {
        return null;
    }

    public static void start(Context context, String entranceType) {
        start(context, entranceType, null, false);
    }

    /** Opens the page at the given address (for example a feature flag's url) instead. */
    public static void start(Context context, String entranceType, String url) {
        start(context, entranceType, url, false);
    }

    /** experienceCard: the user came to buy experience cards. */
    public static void start(Context context, String entranceType, boolean experienceCard) {
        start(context, entranceType, null, experienceCard);
    }

    private static void start(Context context, String entranceType, String url, boolean experienceCard) {
        Intent intent = new Intent(context, PayActivity.class);
        // Extras are added only for non-empty values, so initView reads null for a missing url and
        // falls back to the default membership page.
        if (!StringUtils.isEmpty(url)) {
            intent.putExtra("url", url);
        }
        if (experienceCard) {
            intent.putExtra("experienceCard", true);
        }
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as an application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (!StringUtils.isEmpty(entranceType)) {
            intent.putExtra("entranceType", entranceType);
        }
        context.startActivity(intent);
    }
}
