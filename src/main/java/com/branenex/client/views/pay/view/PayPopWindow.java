/*
 * A payment popup that shows an order's price, code and duration, lets the user pick Alipay or
 * WeChat Pay and requires a ticked agreement box before paying. Call order is: construct, call
 * setData (fills the text, chooses which methods show, resets the agreement), optionally
 * setSenPayFinishData, then the commit button triggers getData. getData asks the server for an
 * order and hands the reply to payAliMoney or toWXPay. The Alipay result comes back from a worker
 * thread through mHandler, which posts EventBus results. The instance registers with EventBus when
 * built and unregisters in dismiss.
 */
package com.branenex.client.views.pay.view;

import app.api.ApiManager;
import app.api.ResponseCallback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alipay.sdk.app.PayTask;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.models.pojo.PayOrderData;
import com.branenex.client.models.pojo.SenPayCLickData;
import com.branenex.client.views.my.WebActivity;
import com.branenex.client.views.pay.AlipayEventBus;
import com.branenex.client.views.pay.PaymentSuccessDialog;
import com.branenex.client.views.pay.WXpayEventBus;
import com.branenex.client.views.pay.alipay.PayResult;
import com.branenex.client.views.pay.alipay.PayResultData;
import com.branenex.client.views.pay.global.PayTipsDialog;
import com.branenex.client.widget.CenteredImageSpan;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import java.util.Map;

import app.push.MixPushHelper;

import app.util.AppUtil;
import app.util.ColorUtils;
import util.DisplayUtil;
import app.util.EmptyUtils;
import app.util.FormatUtils;
import util.Logger2;
import app.util.NetworkUtils;
import app.util.SensorsTracker;
import app.util.ToastUtils;

import com.branenex.frame.util.parser.JsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@QAPMInstrumented
public class PayPopWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Invoked only from the close icon, and before the popup is dismissed.
     */
    private OnCloseListener mListener;
    private View view;
    private TextView tv_price, tv_commit, tv_sncode, tv_time;
    private ImageView iv_close, iv_weixin, iv_ali;
    private RelativeLayout rl_ali, rl_weixin;
    /**
     * Holds "ali", "wx" or "none"; it is sent as-is with the order request, and setData and the
     * method rows overwrite it.
     */
    private String pay_way = "ali";        // 支付方式
    private IWXAPI iwxapi;
    private final String appId = "WECHAT_APP_ID_PLACEHOLDER";
    /**
     * Filled by setData; time is parsed as an integer both in setData and in the Alipay success
     * dialog.
     */
    private String price, code, time;
    private Activity context;
    /**
     * type is compared in mHandler to decide whether a success dialog appears and which text it
     * shows.
     */
    private String product_id, coupon_id, type;
    /**
     * When positive, this count is shown in the success dialog for non-"personal" types.
     */
    private int times;
    String mEntranceType;
    // 服务条款
    private ViewGroup mAgreeClick;
    private TextView mAgreeTips;
    private ImageView mAgreeIv;
    private ViewGroup mAgreeContainer;
    /**
     * Chooses which agreement string setData shows.
     */
    private boolean isSubscribe;
    /**
     * Optional tracking record: it supplies the agreement-plan flag, receives the order number and
     * Alipay pay time, and is tracked on Alipay success.
     */
    private SenPayCLickData senPayFinishData;


    /**
     * Case-sensitive match: only the exact platform name "huawei" gives true.
     */
    public static boolean isHuawei() {
        return "huawei".equals(MixPushHelper.getPlatformName());
    }

    /**
     * A null or non-Boolean tag counts as unchecked, so a view whose tag was never set starts
     * unchecked.
     */
    public static boolean isSelect(View v) {
        if (v.getTag() == null) {
            return false;
        }
        if (v.getTag() instanceof Boolean) {
            return (boolean) v.getTag();
        } else {
            return false;
        }
    }

    /**
     * Same as the four-argument form, with links coloured in colorAccent.
     */
    public static void setRead(Context context, TextView textView, String htmlContent) {
        setRead(context, textView, htmlContent, ColorUtils.getColor(R.color.colorAccent));
    }

    /**
     * Like setRead, but it also puts a clickable icon after the text; the icon sits on a space
     * appended to the HTML.
     */
    public static void setReadAppendIcon(Context context, TextView textView, String htmlContent, int highlineColor) {
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The trailing space reserves the last character for the icon span added below.
        CharSequence text = Html.fromHtml(htmlContent + " ");
        //将URLSpan移除，改为自己的Span
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // Collects every link that fromHtml created across the whole text.
        URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, text.length(), URLSpan.class);
        //遍历截取url
        for (final URLSpan urlSpan : urlSpans) {
            //URLSpan的起始位置和结束位置
            int start = spannableStringBuilder.getSpanStart(urlSpan);
            int end = spannableStringBuilder.getSpanEnd(urlSpan);
            //获取到Span原有的flag
            int flags = spannableStringBuilder.getSpanFlags(urlSpan);
            // The replacement keeps the link's range and flags, so the text looks the same but a
            // tap opens WebActivity with the link URL and an empty title.
            ClickableSpan clickableSpan = new ClickableSpan() {

                @Override
                public void onClick(@NonNull View view) {
                    Logger2.log("AlertDialog", "gotoWebView() " + urlSpan.getURL());
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", urlSpan.getURL());
                    intent.putExtra("title", "");
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Unlike setRead, super.updateDrawState is not called here; only the colour
                    // and underline are set.
                    ds.setColor(highlineColor);
                    ds.setUnderlineText(false);//不设置下划线
                }
            };
            //先移除原来的URLSpan
            spannableStringBuilder.removeSpan(urlSpan);
            //添加自己的Span
            spannableStringBuilder.setSpan(clickableSpan, start, end, flags);
        }
        //------以上为URLSpan-----//

        //-----下面是IconSpan---------
        Drawable imgDraw = ContextCompat.getDrawable(context, R.drawable.ic_navigate_next);
        // Square bounds the size of one line height keep the icon as tall as the text.
        imgDraw.setBounds(0, 0, textView.getLineHeight(), textView.getLineHeight());
        CenteredImageSpan imageSpan = new CenteredImageSpan(imgDraw);

        // 图标放在末尾追加的空格上
        int imgStart = spannableStringBuilder.length() - 1;
        int imgEnd = spannableStringBuilder.length();
        // Covers only the appended space; for example, "abc " has length 4, so the span runs from
        // 3 to 4.
        spannableStringBuilder.setSpan(imageSpan, spannableStringBuilder.length() - 1, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //====处理IconSpan的点击事件======
        ClickableSpan imgClickSpan = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View v) {
                // A support fragment manager exists only on AppCompatActivity, so with any other
                // context a tap on the icon does nothing.
                if (context instanceof AppCompatActivity) {
                    PayTipsDialog.Companion.showLoading(((AppCompatActivity) context).getSupportFragmentManager(),
                            1, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(highlineColor);
                ds.setUnderlineText(false);//不设置下划线
            }
        };
        // A transparent highlight stops the tapped span from flashing a background colour.
        textView.setHighlightColor(ColorUtils.getColor(R.color.transparent));
        //为图片添加Span
        spannableStringBuilder.setSpan(imgClickSpan, imgStart, imgEnd, spannableStringBuilder.getSpanFlags(imageSpan));
        textView.setText(spannableStringBuilder);
    }

    /**
     * Converts HTML to text and swaps each link for an in-app WebActivity link in the given
     * colour, with no underline.
     */
    public static void setRead(Context context, TextView textView, String htmlContent, int highlineColor) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // 处理特殊字符的转义
        CharSequence text = Html.fromHtml(htmlContent);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);

        URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, text.length(), URLSpan.class);
        //遍历截取url
        for (final URLSpan urlSpan : urlSpans) {
            //URLSpan的起始位置和结束位置
            int start = spannableStringBuilder.getSpanStart(urlSpan);
            int end = spannableStringBuilder.getSpanEnd(urlSpan);
            //获取到Span原有的flag
            int flags = spannableStringBuilder.getSpanFlags(urlSpan);
            ClickableSpan clickableSpan = new ClickableSpan() {

                @Override
                public void onClick(@NonNull View view) {
                    Logger2.log("AlertDialog", "gotoWebView() " + urlSpan.getURL());
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", urlSpan.getURL());
                    intent.putExtra("title", "");
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super applies the default link styling first, then the colour and underline
                    // are overridden.
                    super.updateDrawState(ds);
                    ds.setColor(highlineColor);
                    ds.setUnderlineText(false);//不设置下划线
                }

            };
            //先移除原来的URLSpan
            spannableStringBuilder.removeSpan(urlSpan);
            //添加自己的Span
            spannableStringBuilder.setSpan(clickableSpan, start, end, flags);
        }
        textView.setHighlightColor(ColorUtils.getColor(R.color.transparent));
        textView.setText(spannableStringBuilder);
    }

    /**
     * Defaults to a full-width popup.
     */
    public PayPopWindow(Activity context, String entranceType) {
        this(context, entranceType, false);
    }

    /**
     * Same as the full setData with isSubscribe false, so the first agreement text is used.
     */
    public void setData(String price, String code, String time, String product_id, String coupon_id, String pay_methods, String timeText, String type, int times) {
        setData(price, code, time, product_id, coupon_id, pay_methods, timeText, type, false, times);
    }


    /**
     * Copied from senPayFinishData in getData and sent as "true" or "false"; without tracking data
     * it keeps its last value, false at first.
     */
    private boolean mUseAgreementPlan;
    /**
     * The no-argument Handler uses the looper of the thread that builds the popup, so the Alipay
     * result reaches the UI on that thread rather than on the payment worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // The popup closes before the outcome is handled, whether payment succeeded or
                // failed.
                dismiss();
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // These four types get no success dialog but still get the tracking and events
                    // below.
                    if (!"buy_model".equals(type) && !"buy_scene".equals(type)
                            && !"cashback".equals(type) && !"lottery".equals(type)) {
                        PaymentSuccessDialog dialog = new PaymentSuccessDialog(context);

                        dialog.show();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        if ("personal".equals(type)) {
                            // Integer division: a time of "62" shows "会员增加 2个月".
                            dialog.setContent("会员增加 " + Integer.parseInt(time) / 31 + "个月");
                        } else {
                            // For other types, a positive times shows the count of course trials;
                            // otherwise a plain purchase-success text appears.
                            if (times > 0) {
                                dialog.setContent("已获得 " + times + " 次课程体验机会");
                            } else {
                                dialog.setContent("购买成功");
                            }
                        }
                    }
                    // resultInfo is JSON from Alipay, parsed only to read the payment timestamp
                    // for tracking.
                    PayResultData payResultData = JsonUtil.getInstance().fromJson(resultInfo, PayResultData.class);
                    if (senPayFinishData != null) {
                        senPayFinishData.setPay_time(payResultData.getAlipay_trade_app_pay_response().getTimestamp());
                        senPayFinishData.setPay_method("支付宝");
                        SensorsTracker.getInstance().trackPaymentSucceeded(senPayFinishData);
                    }
                    // Success posts two events, "succ" and "order_succ"; failure posts "fail" and
                    // "order_fail", so subscribers can choose which pair to follow.
                    EventBus.getDefault().post(new AlipayEventBus("succ"));
                    EventBus.getDefault().post(new AlipayEventBus("order_succ"));
                } else {
                    // Any other status counts as failure, with a retry toast.
                    AppUtil.showToast(context, "支付失败，请重试");
                    EventBus.getDefault().post(new AlipayEventBus("fail"));
                    EventBus.getDefault().post(new AlipayEventBus("order_fail"));
                }
            }
        }
    };

    /**
     * The what code that payAliMoney stamps on its message and mHandler checks.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Inflates the layout, finds the views, wires every click to onClick, preselects Alipay and
     * registers for EventBus; isMiddle fixes the width at 300dp instead of full screen width.
     */
    public PayPopWindow(Activity context, String entranceType, boolean isMiddle) {
        this.context = context;

        this.mEntranceType = entranceType;
        // Created with no app id; toWXPay registers the app id returned with each order.
        iwxapi = WXAPIFactory.createWXAPI(context, null);

        view = LayoutInflater.from(context).inflate(R.layout.view_paypopu_layout, null);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        tv_sncode = (TextView) view.findViewById(R.id.tv_sncode);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_weixin = (ImageView) view.findViewById(R.id.iv_weixin);
        iv_ali = (ImageView) view.findViewById(R.id.iv_ali);

        rl_ali = (RelativeLayout) view.findViewById(R.id.rl_ali);
        rl_weixin = (RelativeLayout) view.findViewById(R.id.rl_weixin);
        mAgreeClick = view.findViewById(R.id.agree_click);
        mAgreeTips = view.findViewById(R.id.agree_tips);
        mAgreeIv = view.findViewById(R.id.agree_iv);
        mAgreeContainer = view.findViewById(R.id.agree_container);

        // Flips the tag and the icon together; the tag is what the commit check reads.
        mAgreeClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean select = isSelect(mAgreeClick);
                mAgreeClick.setTag(!select);
                mAgreeIv.setSelected(!select);
            }
        });

        setContentView(view);
        if (isMiddle) {
            this.setWidth(DisplayUtil.dpToPxWithContext(MyApplication.getInstance(), 300));
        } else {
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable plus outside-touchable lets taps outside the popup close it; the input
        // settings let the window resize for a soft keyboard.
        this.setFocusable(true);
        this.setTouchable(true);
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setOutsideTouchable(true);
        // price, code and time are not yet assigned here, so these views show empty text until
        // setData fills them.
        tv_price.setText(price);
        tv_sncode.setText(code);
        tv_time.setText(time);
        // Matches the default pay_way of "ali".
        iv_ali.setSelected(true);
        iv_close.setOnClickListener(this);
        rl_ali.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        iv_ali.setOnClickListener(this);
        iv_weixin.setOnClickListener(this);

        // Needed for onWxPayEvent; it pairs with the unregister in dismiss.
        EventBus.getDefault().register(this);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Places the order with the server using the stored fields and the chosen pay_way; on success
     * the reply picks the payment channel. A failed request leaves the popup as it is.
     */
    public void getData() {
        String userId = ApiManager.getInstance().getUserId();
        if (senPayFinishData != null) {
            mUseAgreementPlan = senPayFinishData.isUse_agreegement_plan();
        }
        ApiManager.getInstance().unifiedOrderLegacy(code, "", userId, product_id, coupon_id, "", pay_way,
                String.valueOf(mUseAgreementPlan), new ResponseCallback<PayOrderData>() {
                    @Override
                    public void onSucceed(int code, String errorMsg, PayOrderData data) {
                        if (senPayFinishData != null) {
                            // The order number goes into the tracking record before payment
                            // starts, so later tracking carries it.
                            senPayFinishData.setOrder_id(data.getOrder_no());
                        }
                        // The branch follows the server reply: an Alipay payload means Alipay,
                        // otherwise WeChat, whatever pay_way was.
                        if (data.getAli() != null) {
                            payAliMoney(data);
                        } else {
                            //微信支付
                            toWXPay(data);
                        }

                    }

                    @Override
                    public void onFailed(int code, String errorMsg, Object response) {
                    }
                });
    }


    public interface OnCloseListener {
        void onClose();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                if (mListener != null) {
                    mListener.onClose();
                }
                dismiss();
                break;
            case R.id.rl_ali:
            // The row and its icon select the same method, and each choice clears the other.
            case R.id.iv_ali://点击支付宝
                iv_ali.setSelected(true);
                iv_weixin.setSelected(false);
                pay_way = "ali";
                break;
            case R.id.iv_weixin://点击微信
            case R.id.rl_weixin:
                iv_ali.setSelected(false);
                iv_weixin.setSelected(true);
                pay_way = "wx";
                break;
            case R.id.tv_commit:
                // Paying is blocked until the agreement is ticked; the click is tracked here
                // because the early return skips the tracking call at the end.
                if (!isSelect(mAgreeClick)) {
                    ToastUtils.show(MyApplication.getAppContext(), "请先阅读并勾选");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Only WeChat needs its app installed; Alipay is not checked here.
                if ("wx".equals(pay_way) && !iwxapi.isWXAppInstalled()) {
                    ToastUtils.showWithDuration(context, "安装微信后才能支付", Toast.LENGTH_SHORT);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // With no network, no order request is made, only a toast.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    getData();
                } else {
                    ToastUtils.showWithDuration(context, "网络不给力", Toast.LENGTH_SHORT);
                }
                break;

        }
        // Tracks every click that did not return early.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Stores the order fields, fills the price, duration and code, decides which methods show and
     * resets the agreement. It must run before commit, since getData reads these fields.
     */
    public void setData(String price, String code, String time, String product_id, String coupon_id, String pay_method, String timetext, String type, boolean isSubscribe, int times) {
        this.price = price;
        this.code = code;
        this.time = time;
        this.times = times;
        this.type = type;
        this.product_id = product_id;
        this.coupon_id = coupon_id;
        this.isSubscribe = isSubscribe;

        // The "¥" sign is added only when missing: "99" shows "¥99", and "¥99" stays as it is.
        if (price.contains("¥")) {
            tv_price.setText(price);
        } else {
            tv_price.setText("¥" + price);
        }
        // timetext wins if set; otherwise time is divided by 31, so "31" shows "1个月会员", and an
        // empty or literal "null" time shows "0个月会员".
        if (!TextUtils.isEmpty(timetext)) {
            tv_time.setText(timetext);
        } else {
            if (!EmptyUtils.isEmptyString(time) && !"null".equalsIgnoreCase(time)) {
                tv_time.setText(Integer.parseInt(time) / 31 + "个月会员");
            } else {
                tv_time.setText("0个月会员");
            }
        }

        tv_sncode.setText(code);
        Logger2.log("times", "----pay_method=" + pay_method);

        // A blank pay_method hides both rows and sets "none". Otherwise substring checks decide:
        // "ali,wx" shows both with Alipay chosen, and "wx" shows only WeChat. A value containing
        // neither keeps the earlier rows and pay_way.
        if (FormatUtils.isBlank(pay_method)) {
            rl_ali.setVisibility(View.GONE);
            rl_weixin.setVisibility(View.GONE);
            iv_ali.setSelected(false);
            iv_weixin.setSelected(false);
            pay_way = "none";
        } else {
            if (pay_method.contains("ali") && pay_method.contains("wx")) {
                rl_ali.setVisibility(View.VISIBLE);
                rl_weixin.setVisibility(View.VISIBLE);
                iv_ali.setSelected(true);
                iv_weixin.setSelected(false);
                pay_way = "ali";
            } else if (!pay_method.contains("ali") && pay_method.contains("wx")) {
                rl_ali.setVisibility(View.GONE);
                rl_weixin.setVisibility(View.VISIBLE);
                iv_weixin.setSelected(true);
                iv_ali.setSelected(false);
                pay_way = "wx";
            } else if (pay_method.contains("ali") && !pay_method.contains("wx")) {
                rl_ali.setVisibility(View.VISIBLE);
                rl_weixin.setVisibility(View.GONE);
                iv_weixin.setSelected(false);
                iv_ali.setSelected(true);
                pay_way = "ali";
            }
        }

        // 服务条款
        mAgreeClick.setTag(false);
        mAgreeIv.setSelected(false);
        // isSubscribe selects the second agreement text.
        if (!isSubscribe) {
            setRead(context, mAgreeTips, ColorUtils.getString(R.string.pay_agree_tips));
        } else {
            setRead(context, mAgreeTips, ColorUtils.getString(R.string.pay_agree_tips2));
        }
        mAgreeContainer.setVisibility(View.VISIBLE);
    }


    private void toWXPay(PayOrderData obj) {
        // Registers with the app id from this order's WeChat payload, because the API object was
        // created without one.
        iwxapi.registerApp(obj.getWx().getAppid());
        // Builds the payment request from the server's WeChat fields and sends it on a new thread;
        // this popup stays open and does not wait for a result.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = obj.getWx().getAppid();
                request.partnerId = obj.getWx().getPartnerid();
                request.prepayId = obj.getWx().getPrepayid();
                request.packageValue = obj.getWx().getPackage_name();
                request.nonceStr = obj.getWx().getNoncestr();
                // Concatenation turns the timestamp into the string the request field takes.
                request.timeStamp = obj.getWx().getTimestamp() + "";
                request.sign = obj.getWx().getSign();
                iwxapi.sendReq(request);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /*
     * call alipay sdk pay. 调用SDK支付
     *
     */
    public void payAliMoney(PayOrderData payOrderBean) {
        // payV2 blocks until Alipay returns, so it runs on its own thread; its result map goes to
        // mHandler under SDK_PAY_FLAG for the UI work.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                String orderInfo = payOrderBean.getAli().getOrder_info();
                PayTask alipay = new PayTask(context);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The listener is called only when the close icon is tapped.
     */
    public void setListener(OnCloseListener listener) {
        mListener = listener;
    }


    /**
     * Re-posts a WeChat "succ" as "order_succ"; other states are ignored, and the re-posted event
     * does not trigger this handler again because its state is not "succ".
     */
    @Subscribe
    public void onWxPayEvent(WXpayEventBus wXpayEventBus) {
        if ("succ".equals(wXpayEventBus.getState())) {
            EventBus.getDefault().post(new WXpayEventBus("order_succ", null));
        }
    }

    public SenPayCLickData getSenPayFinishData() {
        return senPayFinishData;
    }

    /**
     * Set before commit so the order number, agreement-plan flag and success tracking are
     * recorded.
     */
    public void setSenPayFinishData(SenPayCLickData senPayFinishData) {
        this.senPayFinishData = senPayFinishData;
    }
}
