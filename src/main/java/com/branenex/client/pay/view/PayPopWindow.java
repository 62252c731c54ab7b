/*
 * Presents a purchase sheet for one membership product, lets the user pick Alipay or WeChat Pay,
 * requests an order from the server and hands it to the matching payment SDK. setData fills price,
 * code, duration, product and coupon before the window is used. onClick tracks the chosen method
 * in pay_way, and on commit it checks WeChat installation and the network before calling getData.
 * The order response decides the route: an Alipay payload runs PayTask on a worker thread and
 * posts the result to mHandler, which dismisses the window and shows success or a failure hint;
 * otherwise a WeChat PayReq is sent from another thread. senPayFinishData, if set, collects order
 * id, pay time and method for the pay-finish analytics event.
 */
package com.branenex.client.pay.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.PayOrderData;
import com.branenex.client.models.pojo.SenPayCLickData;
import com.branenex.client.pay.PaymentSuccessDialog;
import com.branenex.client.pay.alipay.AuthResult;
import com.branenex.client.pay.alipay.PayResult;
import com.branenex.client.pay.alipay.PayResultData;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.NetworkUtils;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.ToastUtils;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayPopWindow extends PopupWindow implements View.OnClickListener {

    private TextView tv_price;
    private TextView tv_commit;
    private TextView tv_sncode;
    private TextView tv_time;
    private ImageView iv_close;
    private ImageView iv_weixin;
    private ImageView iv_ali;
    private RelativeLayout rl_ali;
    private RelativeLayout rl_weixin;
    private View view;

    /**
     * Field initializers declared further down, such as pay_way and mHandler, run before this
     * body, so the handler exists and the default method is Alipay by the time clicks arrive.
     */
    public PayPopWindow(Activity context, String entranceType) {
        this.context = context;
        this.mEntranceType = entranceType;
        iwxapi = WXAPIFactory.createWXAPI(context, null);
        view = LayoutInflater.from(context).inflate(R.layout.pop_pay_layout, null);
        tv_price = view.findViewById(R.id.tv_price);
        tv_commit = view.findViewById(R.id.tv_commit);
        tv_sncode = view.findViewById(R.id.tv_sncode);
        tv_time = view.findViewById(R.id.tv_time);
        iv_close = view.findViewById(R.id.iv_close);
        iv_weixin = view.findViewById(R.id.sel_wexin);
        iv_ali = view.findViewById(R.id.sel_ali);
        rl_ali = view.findViewById(R.id.rl_ali);
        rl_weixin = view.findViewById(R.id.rl_weixin);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOutsideTouchable(true);
        tv_price.setText(price);
        tv_sncode.setText(code);
        tv_time.setText(time);
        iv_ali.setSelected(true);//默认支付宝
        iv_close.setOnClickListener(this);
        rl_ali.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        iv_ali.setOnClickListener(this);
        iv_weixin.setOnClickListener(this);
    }

    /**
     * Optional analytics record; without it the order id is not stored and pay-finish tracking is
     * not sent.
     */
    public void setSenPayFinishData(SenPayCLickData senPayFinishData) {
        this.senPayFinishData = senPayFinishData;
    }

    private Activity context;
    private IWXAPI iwxapi;
    private String price;
    private String code;
    private String time;
    private String product_id;
    private String coupon_id;
    private SenPayCLickData senPayFinishData;
    String mEntranceType;

    /**
     * Stores the order inputs later read by getData and the success dialog, and refreshes the
     * three labels, with the price prefixed by ¥.
     */
    public void setData(String price, String code, String time, String product_id, String coupon_id) {
        this.price = price;
        this.code = code;
        this.time = time;
        this.product_id = product_id;
        this.coupon_id = coupon_id;
        tv_price.setText("¥" + price);
        // An empty time or the literal text "null" shows 0 months; otherwise time must be a
        // decimal integer and is divided by 31 with integer division, e.g. "93" gives 3 and "45"
        // gives 1.
        if (Empty.check(time) || "null".equalsIgnoreCase(time)) {
            tv_time.setText(0 + "个月会员");
        } else {
            tv_time.setText(Integer.parseInt(time) / 31 + "个月会员");
        }
        tv_sncode.setText(code);

    }

    @Override
    public void onClick(View v) {
        // Each row and its selector icon share a case, so tapping either switches the method and
        // keeps exactly one icon selected.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rl_ali:
            case R.id.sel_ali:
                iv_ali.setSelected(true);
                iv_weixin.setSelected(false);
                pay_way = "ali";
                break;
            case R.id.rl_weixin:
            case R.id.sel_wexin:
                iv_ali.setSelected(false);
                iv_weixin.setSelected(true);
                pay_way = "wx";
                break;
            case R.id.tv_commit:
                // The install check runs only for the wx method; a missing app toasts, records the
                // click and returns early, so the tracking call at the end is not reached a second
                // time.
                if ("wx".equals(pay_way)) {
                    if (!iwxapi.isWXAppInstalled()) {
                        ToastUtils.showToast(context, "安装微信后才能支付", 0);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                //检查网络
                if (NetworkUtils.isAvailable(context)) {
                    getData();
                } else {
                    ToastUtils.showToast(context, "网络不给力", 0);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Starts as "ali" to match the icon selected in the constructor; only onClick changes it.
     */
    private String pay_way = "ali";

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * The account id becomes a string through + "" and is sent as the user id, along with the
     * stored code, product, coupon and chosen method; the two empty strings are passed as they
     * are.
     */
    public void getData() {
        String s = APIManager.getInstance().getAccount().getId() + "";//user_id
        APIManager.getInstance().getPayOrder(code, "", s, product_id, coupon_id, "", pay_way, new APICallback<PayOrderData>() {
            @Override
            public void onSucceed(int code, String msg, PayOrderData obj) {
                // The route follows the response rather than pay_way: a non-null Alipay payload
                // goes to payAliMoney, anything else to toWXPay.
                if (senPayFinishData != null) {
                    senPayFinishData.setOrder_id(obj.getOrder_no());
                }
                if (obj.getAli() != null) {
                    payAliMoney(obj);
                } else {
                    toWXPay(obj);
                }
            }

            @Override
            public void onFailed(int code, String message, Object obj) {

            }
        });
    }

    private final String appId = "YOUR_WECHAT_APP_ID";

    /**
     * Registers the order's app id with the WeChat API on the calling thread, then builds and
     * sends the PayReq on a new thread; the numeric timestamp is turned into the string field
     * PayReq holds.
     */
    private void toWXPay(PayOrderData obj) {
        iwxapi.registerApp(obj.getWx().getAppid());
        Runnable payRunnable = new Runnable() {  //在子线程中发起
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = obj.getWx().getAppid();
                request.partnerId = obj.getWx().getPartnerid();
                request.prepayId = obj.getWx().getPrepayid();
                request.packageValue = obj.getWx().getPackage_name();
                request.nonceStr = obj.getWx().getNoncestr();
                request.timeStamp = obj.getWx().getTimestamp() + "";
                request.sign = obj.getWx().getSign();
                iwxapi.sendReq(request);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * payV2 waits for the Alipay flow to finish and returns its result map, which is wrapped in an
     * SDK_PAY_FLAG message; passing true lets the SDK show its loading indicator.
     */
    public void payAliMoney(PayOrderData payOrderData) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                boolean isShowPayLoading = true;
                Map<String, String> result = alipay.payV2(payOrderData.getAli().getOrder_info(), isShowPayLoading);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用，结果经 mHandler 回到主线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created by the no-argument Handler constructor during field initialization, so it is bound
     * to the looper of the thread that constructs the window, and handleMessage runs there instead
     * of on the pay thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Dismisses before looking at the outcome, so the purchase sheet closes
                    // whether payment succeeded or not.
                    dismiss();
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    // resultInfo is parsed only on success, as JSON into PayResultData, to get the
                    // timestamp for analytics.
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功成功弹框
                        PaymentSuccessDialog dialog = new PaymentSuccessDialog(context);
                        dialog.show();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // Uses the same integer division by 31 as setData, so time must be numeric
                        // here, e.g. "62" shows 2 months.
                        dialog.setContent("会员增加 " + Integer.parseInt(time) / 31 + " 个月");
                        PayResultData payResultData = JsonUtil.getInstance().fromJson(resultInfo, PayResultData.class);
                        //支付成功数据埋点
                        if (senPayFinishData != null) {
                            // Pay time comes from the timestamp inside the parsed Alipay response,
                            // and the method is fixed to 支付宝 before the record is sent.
                            senPayFinishData.setPay_time(payResultData.getAlipay_trade_app_pay_response().getTimestamp());
                            senPayFinishData.setPay_method("支付宝");
                            SensorsDataUtil.getInstance().trackPayFinish(senPayFinishData);
                        }
                    } else {
                        // 非9000按支付失败处理
                        Helper.showHints(context, "支付失败，请重试");
                    }
                    break;
                }
                // Follows the same dismiss-then-report flow as the payment case but builds an
                // AuthResult and sends no analytics.
                case SDK_AUTH_FLAG: {
                    dismiss();
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        PaymentSuccessDialog dialog = new PaymentSuccessDialog(context);
                        dialog.show();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setContent("会员增加 " + Integer.parseInt(time) / 31 + " 个月");
                    } else {
                        Helper.showHints(context, "支付失败，请重试");
                    }
                    break;
                }
            }
        }
    };
}
