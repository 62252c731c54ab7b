/*
 * Dispatches spax URIs by host and reports each outcome through ResultCallback as a code and
 * message. route returns 1001 for a null URI and 1002 for a wrong or empty scheme or an empty
 * host. It sends login, share_medal and share_activity to their handlers, and any other host gets
 * 1003. Each handler requires its query parameters, answering 1004 when one is missing. Login
 * reports 1010 or 1011 from the scanDevice response, and the share handlers start an activity and
 * report 1012 or 1013.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.api.ApiManager;
import app.api.CallbackDefaults;
import app.api.ResponseCallback;
import com.branenex.client.models.pojo.ResultStartParams;
import com.branenex.client.views.best_results.RecordDetailsActivity;
import com.branenex.client.views.best_results.RecordShareActivity;
import com.branenex.client.views.my.ShareMedalActivity;
import network.ResponseHeader;

public class SchemeRouter {
    private static SchemeRouter instance;

    public static SchemeRouter getInstance() {
        if (instance == null) {
            instance = new SchemeRouter();
        }
        return instance;
    }

    /**
     * The scheme comparison is case-sensitive, so "SPAX" fails with 1002. For login, the result
     * arrives later from the API response rather than before route returns.
     */
    public void route(Context ctx, Uri uri, ResultCallback callback) {
        if (uri == null) {
            callback.onResult(1001, "uri为null", uri);
            return;
        }
        String scheme = uri.getScheme();
        String host = uri.getHost();

        if (TextUtils.isEmpty(scheme) || !scheme.equals("spax") || TextUtils.isEmpty(host)) {
            callback.onResult(1002, "scheme错误", uri);
            return;
        }

        if("login".equals(host)) {
            handleLogin(uri, callback);
        } else if("share_medal".equals(host)) {
            handleMedalShare(ctx, uri, callback);
        } else if("share_activity".equals(host)) {
            handleActivityShare(ctx, uri, callback);
        } else {
            // 错误请求
            callback.onResult(1003, "exception", uri);
        }
    }

    /**
     * serial_number, mac_address, timestamp and signature must all be present and non-empty; they
     * are passed unchanged to scanDevice.
     */
    private void handleLogin(Uri uri, ResultCallback callback) {
        String serialNumber = uri.getQueryParameter("serial_number");
        String macAddress = uri.getQueryParameter("mac_address");
        String timestamp = uri.getQueryParameter("timestamp");
        String signature = uri.getQueryParameter("signature");

        if (TextUtils.isEmpty(serialNumber) || TextUtils.isEmpty(macAddress)
            || TextUtils.isEmpty(timestamp) || TextUtils.isEmpty(signature)) {
            callback.onResult(1004, "时间戳错误", uri);
            return;
        }

        ApiManager.getInstance().scanDevice(serialNumber, macAddress, timestamp, signature, new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object data) {
                callback.onResult(1010, "登录成功", uri);
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                callback.onResult(1011, "登录失败", uri);
            }

            @Override
            public void onFailedReal(int code, String msg, Object data) {
                // These two hooks delegate to CallbackDefaults; only onSucceed and onFailed report
                // to the router's callback directly.
                CallbackDefaults.onFailedReal(this, code, msg, data);
            }

            @Override
            public void onResponseHeader(ResponseHeader header) {
                CallbackDefaults.onResponseHeader(this, header);
            }
        });
    }

    /**
     * type is optional: "record" opens RecordShareActivity with the id as a string, while "medal"
     * or any other value, including none, opens ShareMedalActivity with a long medal_id. timestamp
     * must be present, though nothing else reads it.
     */
    private void handleMedalShare(Context ctx, Uri uri, ResultCallback callback) {
        String id = uri.getQueryParameter("id");
        String timestamp = uri.getQueryParameter("timestamp");
        String type = uri.getQueryParameter("type");

        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(timestamp)) {
            callback.onResult(1004, "时间戳错误", uri);
            return;
        }

        try {
            // Parsing first sends a non-numeric id such as "abc" to the 1003 catch before any
            // activity starts; "0042" parses to 42, so the record screen receives "42".
            long medalId = Long.parseLong(id);

            if ("medal".equals(type)) {
                // 跳转到荣誉勋章分享
                Intent intent = new Intent(ctx, ShareMedalActivity.class);
                intent.putExtra("medal_id", medalId);
                intent.putExtra("trigger", "scan");
                ctx.startActivity(intent);
            } else if("record".equals(type)) {
                // 跳转到跑步数据分享
                Intent intent = new Intent(ctx, RecordShareActivity.class);
                intent.putExtra("id", "" + medalId);
                intent.putExtra("trigger", "scan");
                ctx.startActivity(intent);
            }
            else {
                // 跳转到荣誉勋章分享（默认）
                Intent intent = new Intent(ctx, ShareMedalActivity.class);
                intent.putExtra("medal_id", medalId);
                intent.putExtra("trigger", "scan");
                ctx.startActivity(intent);
            }

            // 1012 is reported for medal and record types alike; any exception from parsing or
            // starting the activity reports 1003 instead.
            callback.onResult(1012, "share_medal", uri);
        }catch(Exception e) {
            // 错误请求
            callback.onResult(1003, "exception", uri);
        }
    }

    private void handleActivityShare(Context ctx, Uri uri, ResultCallback callback) {
        String id = uri.getQueryParameter("id");
        String timestamp = uri.getQueryParameter("timestamp");

        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(timestamp)) {
            callback.onResult(1004, "时间戳错误", uri);
            return;
        }
        try {
            // The id round-trips through Long, so only numeric ids reach RecordDetailsActivity,
            // and "+7" becomes "7".
            long actId = Long.parseLong(id);

            // 跳转到运动记录详情
            ResultStartParams params = new ResultStartParams.Builder().withId("" + actId).build();
            RecordDetailsActivity.launch(ctx, params);

            callback.onResult(1013, "share_activity", uri);
        }catch(Exception e) {
            // 错误请求
            callback.onResult(1003, "exception", uri);
        }
    }

    /**
     * Receives the outcome code, a message and the routed URI, which is null for code 1001.
     */
    public interface ResultCallback {
        public void onResult(int code, String msg, Uri data);
    }
}
