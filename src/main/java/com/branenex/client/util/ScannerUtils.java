package com.branenex.client.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.views.best_results.RecordDetailsActivity;
import com.branenex.client.ui.best_results.RecordShareActivity;
import com.branenex.client.ui.my.ShareMedalActivity;

public class ScannerUtils {
    //uri空判断
    public static final int URI_EMPTY_CODE = 1001;
    public static final String URI_EMPTY_MSG = "uri为null";
    //Scheme判断
    public static final int SCHEME_ERROR_CODE = 1002;
    public static final String SCHEME_ERROR_MSG = "scheme错误";
    //异常处理
    public static final int EXCEPTION_CODE = 1003;
    public static final String EXCEPTION_MSG = "exception";
    //参数缺失
    public static final int TIMESTAMP_ERROR_CODE = 1004;
    public static final String TIMESTAMP_ERROR_MSG = "时间戳错误";
    //登录情况
    public static final int LOGIN_CODE_SUCC = 1010;
    public static final String LOGIN_MSG_SUCC = "登录成功";
    public static final int LOGIN_CODE_FAIL = 1011;
    public static final String LOGIN_MSG_FAIL = "登录失败";
    //分享情况
    public static final int SHARE_MEDAL_CODE = 1012;
    public static final String SHARE_MEDAL_MSG = "share_medal";
    public static final int SHARE_ACTIVITY_CODE = 1013;
    public static final String SHARE_ACTIVITY_MSG = "share_activity";

    private static ScannerUtils scannerUtils;

    /**
     * Creates the instance on the first call and returns that same object afterwards; it holds no
     * per-call state.
     */
    public static ScannerUtils getInstance() {
        if (scannerUtils == null) {
            scannerUtils = new ScannerUtils();
        }
        return scannerUtils;
    }

    public void solveSannerResult(Context context, Uri uri, ScannerCallBack scannerCallBack) {
        //uri判空
        if (uri == null) {
            // The callback still receives the null uri, so implementations must accept a null
            // third argument.
            scannerCallBack.onNext(URI_EMPTY_CODE, URI_EMPTY_MSG, uri);
            return;
        }
        //判断scheme是不是spax
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // TextUtils.isEmpty runs first and treats null as empty, so a URI with no scheme gets 1002
        // instead of throwing on equals.
        if (TextUtils.isEmpty(scheme) || !scheme.equals("spax") || TextUtils.isEmpty(host)) {
            scannerCallBack.onNext(SCHEME_ERROR_CODE, SCHEME_ERROR_MSG, uri);
            return;
        }
        //按host分发处理
        if ("login".equals(host)) {
            login(uri, scannerCallBack);
        } else if ("share_medal".equals(host)) {
            shareMedal(context,uri, scannerCallBack);
        } else if ("share_activity".equals(host)) {
            shareActivity(context,uri, scannerCallBack);
        } else {
            scannerCallBack.onNext(EXCEPTION_CODE, EXCEPTION_MSG, uri);
        }
    }

    /**
     * 分享
     * spax://share_activity?id=活动ID&timestamp=12121212
     */
    private void shareActivity(Context context,Uri uri, ScannerCallBack scannerCallBack) {
        String id = uri.getQueryParameter("id");
        String timestamp = uri.getQueryParameter("timestamp");
        // Only presence is checked; the timestamp value itself is never compared against anything.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(timestamp)) {
            scannerCallBack.onNext(TIMESTAMP_ERROR_CODE, TIMESTAMP_ERROR_MSG, uri);
            return;
        }
        try {
            // Parsing checks that the id is a decimal long before navigation: id=abc throws
            // NumberFormatException and yields 1003, while id=007 is passed on as the string 7.
            long actionId=Long.parseLong(id);
            //启动跳转
            Intent intent2 = new Intent(context, RecordDetailsActivity.class);
            intent2.putExtra("id", actionId+"");
            intent2.putExtra("trigger", "scan");
            context.startActivity(intent2);
            scannerCallBack.onNext(SHARE_ACTIVITY_CODE, SHARE_ACTIVITY_MSG, uri);
        } catch (Exception e) {
            scannerCallBack.onNext(EXCEPTION_CODE, EXCEPTION_MSG, uri);
        }
    }
    /**
     * 分享
     * spax://share_medal?id=奖章ID&timestamp=12121212&type=medal
     * spax://share_medal?id=记录ID&timestamp=12121212&type=record
     */
    private void shareMedal(Context context,Uri uri, ScannerCallBack scannerCallBack) {
        String id = uri.getQueryParameter("id");
        String timestamp = uri.getQueryParameter("timestamp");
        String type = uri.getQueryParameter("type");//medal奖章,record战绩
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(timestamp)) {
            scannerCallBack.onNext(TIMESTAMP_ERROR_CODE, TIMESTAMP_ERROR_MSG, uri);
            return;
        }
        try {
            long medalId=  Long.parseLong(id);
            // type is optional: a missing or unrecognised value falls through to the medal screen,
            // so only type=record opens RecordShareActivity.
            if ("medal".equals(type)) {
                //奖章
                Intent intent2 = new Intent(context, ShareMedalActivity.class);
                intent2.putExtra("medal_id", medalId);
                intent2.putExtra("trigger", "scan");
                context.startActivity(intent2);
            } else if ("record".equals(type)) {
                //个人战绩
                Intent intent = new Intent(context, RecordShareActivity.class);
                intent.putExtra("id", medalId + "");
                intent.putExtra("trigger", "scan");
                context.startActivity(intent);
            } else {
                //其他类型显示奖章
                Intent intent2 = new Intent(context, ShareMedalActivity.class);
                intent2.putExtra("medal_id", medalId);
                intent2.putExtra("trigger", "scan");
                context.startActivity(intent2);
            }
            // Sent for both medal and record navigation, so the code does not tell the caller
            // which screen opened.
            scannerCallBack.onNext(SHARE_MEDAL_CODE, SHARE_MEDAL_MSG, uri);
        } catch (Exception e) {
            scannerCallBack.onNext(EXCEPTION_CODE, EXCEPTION_MSG, uri);
        }
    }


    /**
     * 登录
     * spax://login?serial_number=SERIAL_NUMBER&mac_address=MAC_ADDRESS&timestamp=TIMESTAMP&signature=SIGNATURE
     */
    private void login(Uri uri, ScannerCallBack scannerCallBack) {
        String serialNumber = uri.getQueryParameter("serial_number");
        String macAddress = uri.getQueryParameter("mac_address");
        String timestamp = uri.getQueryParameter("timestamp");
        String signature = uri.getQueryParameter("signature");
        // All four parameters are required; a missing one reports 1004 and no request is made.
        if (TextUtils.isEmpty(serialNumber) || TextUtils.isEmpty(macAddress) || TextUtils.isEmpty(timestamp) || TextUtils.isEmpty(signature)) {
            scannerCallBack.onNext(TIMESTAMP_ERROR_CODE, TIMESTAMP_ERROR_MSG, uri);
            return;
        }
        // The outcome reaches scannerCallBack only through these callbacks; the server's own code,
        // message and data are dropped in favour of 1010 or 1011.
        APIManager.getInstance().scan(serialNumber, macAddress, timestamp, signature, new APICallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object data) {
                scannerCallBack.onNext(LOGIN_CODE_SUCC, LOGIN_MSG_SUCC, uri);
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                scannerCallBack.onNext(LOGIN_CODE_FAIL, LOGIN_MSG_FAIL, uri);
            }
        });
    }


    public interface ScannerCallBack {
        void onNext(int code, String msg, Uri uri);
    }
}
