/*
 * Answers JavaScript calls from web pages with JSON strings that describe the signed-in session
 * and the device. The three setters store pixel measurements and a screen type. The hosting view
 * must supply them before getAppEnv is called, because getAppEnv reads them at call time and
 * otherwise reports zeros. getToken returns a small subset, while getAppEnv adds profile flags,
 * layout sizes converted to dp, and preset analytics properties. A JSON failure is printed and
 * whatever was built so far is still returned.
 */
package app.bridge;

import app.api.ApiManager;

import android.webkit.JavascriptInterface;

import app.push.MixPushHelper;

import app.util.EmptyUtils;
import app.util.ImageUtils;
import util.Logger2;

import com.branenex.client.MyApplication;
import com.branenex.client.models.pojo.UserProfile;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 提供给网页调用的 js 接口
 */
public class JsBridgeApi {
    /**
     * Raw pixel value; getAppEnv converts it to dp before exposing it to the page.
     */
    private int safeHeight = 0;
    private int titleHeight = 0;
    private int screenType = 0;

    public void setSafeHeight(int safeHeight) {
        this.safeHeight = safeHeight;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }

    /**
     * The annotation is what makes this method callable from page script; the result is a JSON
     * string, not an object.
     */
    @JavascriptInterface
    public String getToken() {
        Map<String, String> headers = ApiManager.getInstance().getHeaders();
        // A missing header gives null, and JSONObject.put with a null value removes the key, so
        // the page then sees no "token" field at all.
        String token = headers.get("X-ACCESS-TOKEN");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("device_type", "Android");
            jsonObject.put("version", "3.33.1");
            jsonObject.put("userId", ApiManager.getInstance().getUserId());
            jsonObject.put("phone_vendor", MixPushHelper.getPlatformName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @JavascriptInterface
    public String getAppEnv() {
        Map<String, String> headers = ApiManager.getInstance().getHeaders();
        UserProfile userProfile = ApiManager.getInstance().getUserProfile();
        SensorsDataAPI sensorsDataAPI = SensorsDataAPI.sharedInstance();
        JSONObject presetProperties = sensorsDataAPI.getPresetProperties();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", headers.get("X-ACCESS-TOKEN"));
            jsonObject.put("device_type", "Android");
            jsonObject.put("version_name", "3.33.1");
            jsonObject.put("version_code", 3331);
            // Skipped when the id is empty, so parseInt only sees a present value; the id is sent
            // as a number, e.g. "42" becomes 42.
            if (!EmptyUtils.isEmptyString(ApiManager.getInstance().getUserId())) {
                jsonObject.put("userId", Integer.parseInt(ApiManager.getInstance().getUserId()));
            }
            // Both the profile and its statistics must be present, otherwise vip_type and is_paid
            // are left out rather than defaulted.
            if (!EmptyUtils.isNull(userProfile) && !EmptyUtils.isNull(userProfile.getStatistics())) {
                jsonObject.put("vip_type", userProfile.getStatistics().getVip_type());
                jsonObject.put("is_paid", userProfile.getStatistics().isIs_paid());
            }

            jsonObject.put("safe_height", ImageUtils.pxToDp(MyApplication.getContext(), safeHeight));
            jsonObject.put("title_height", ImageUtils.pxToDp(MyApplication.getContext(), titleHeight));
            jsonObject.put("screen_type", screenType);

            // optString returns an empty default instead of null for absent keys, so each of these
            // fields is always present in the result.
            jsonObject.put("device_id", presetProperties.optString("$device_id"));
            jsonObject.put("os", presetProperties.optString("$os"));
            jsonObject.put("os_version", presetProperties.optString("$os_version"));
            jsonObject.put("model", presetProperties.optString("$model"));
            jsonObject.put("manufacturer", presetProperties.optString("$manufacturer"));
            jsonObject.put("screen_height", presetProperties.optString("$screen_height"));
            jsonObject.put("screen_width", presetProperties.optString("$screen_width"));
            jsonObject.put("carrier", presetProperties.optString("$carrier"));
            jsonObject.put("network_type", presetProperties.optString("$network_type"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same serialized text is logged and then returned.
        Logger2.log("JavaScriptBrige", jsonObject.toString());
        return jsonObject.toString();
    }
}
