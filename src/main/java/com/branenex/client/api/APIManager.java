/*
 * Wraps the app's REST backend in one singleton that is created on first use. Each public endpoint
 * method builds a path, an optional parameter map and a response type, then passes them to a
 * private verb helper (post, postObject, postInt, get, put or delete). Those helpers go through
 * httpRequest, httpObjectRequest or httpRequestInt, which build a NoHttp StringRequest with
 * createRequest (host, "/api/v1" prefix, token and device headers), attach a JSON body and queue
 * it on AsyncRequestExecutor. Each reply that has a callback goes through handle, which unwraps
 * the BaseResponse envelope, converts its data to the requested type and logs the user out on 401.
 * The instance also holds shared session state (context, access token, forward URI, profile and
 * connected device), each mirrored to persistent storage, so setContext must be called before any
 * request or storage access.
 */
package com.branenex.client.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.branenex.client.MyApplication;
import com.branenex.client.course.bean.CourseEvaluationBean;
import com.branenex.client.course.model.VideoStatus;
import com.branenex.client.models.base.BaseResponse;
import com.branenex.client.models.pojo.AchievementData;
import com.branenex.client.models.pojo.ActivityBean;
import com.branenex.client.models.pojo.CampSignUpResponseBean;
import com.branenex.client.models.pojo.ChallengeBean;
import com.branenex.client.models.pojo.CoachDetailData;
import com.branenex.client.models.pojo.ConditionSenceBean;
import com.branenex.client.models.pojo.ConfigBean;
import com.branenex.client.models.pojo.CouponData;
import com.branenex.client.models.pojo.CourseConditionBean;
import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.models.pojo.Device;
import com.branenex.client.models.pojo.HisTrainbean;
import com.branenex.client.models.pojo.IndexRunBean;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.models.pojo.LivingPlanBean;
import com.branenex.client.models.pojo.NewCouponData;
import com.branenex.client.models.pojo.NoticeData;
import com.branenex.client.models.pojo.PayOrderData;
import com.branenex.client.models.pojo.PointData;
import com.branenex.client.models.pojo.PointHisData;
import com.branenex.client.models.pojo.QIniuTokenData;
import com.branenex.client.models.pojo.QrCodeResult;
import com.branenex.client.models.pojo.RankData;
import com.branenex.client.models.pojo.RecordDetail;
import com.branenex.client.models.pojo.RecordTrainBean;
import com.branenex.client.models.pojo.RenewTime;
import com.branenex.client.models.pojo.SettingBean;
import com.branenex.client.models.pojo.SportData;
import com.branenex.client.models.pojo.SportResult;
import com.branenex.client.models.pojo.SubscribeCourseBean;
import com.branenex.client.models.pojo.TipsBean;
import com.branenex.client.models.pojo.TrainDetailsData;
import com.branenex.client.models.pojo.MelmeTraDetailsBean;
import com.branenex.client.models.pojo.MelmeTraJoinBean;
import com.branenex.client.models.pojo.MelmeTraSettingBean;
import com.branenex.client.models.pojo.TreadmillDeviceBean;
import com.branenex.client.models.pojo.TreadmillTypeBean;
import com.branenex.client.models.pojo.User;
import com.branenex.client.models.pojo.UserMedal;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.models.resp.RespActivity;
import com.branenex.client.models.resp.RespConnect;
import com.branenex.client.models.resp.RespCourseLive;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.models.resp.RespMedals;
import com.branenex.client.models.resp.RespStatistics;
import com.branenex.client.models.resp.RespUpdateBean;
import com.branenex.client.models.resp.RespWechatUser;
import com.branenex.client.playground.bean.PlayGroundMapBean;
import com.branenex.client.ui.login.LoginActivity;
import com.branenex.client.ui.messagecenter.bean.MessageCenterListBean;
import com.branenex.client.ui.messagecenter.bean.RedCountBean;
import com.branenex.client.ui.postdetail.bean.CommentListDataBean;
import com.branenex.client.ui.postdetail.bean.PostDetailBean;
import com.branenex.client.ui.profile.bean.UserFollowListBean;
import com.branenex.client.ui.profile.bean.UserProfileCalInfoBean;
import com.branenex.client.ui.profile.bean.UserProfileListBean;
import com.branenex.client.ui.profile.bean.UserProfileUserInfoBean;
import com.branenex.client.ui.profile.bean.UserWallpaperInfoBean;
import com.branenex.client.ui.publisher.bean.PublishResultBean;
import com.branenex.client.ui.training.model.response.AbsentData;
import com.branenex.client.ui.training.model.response.LeaderboardData;
import com.branenex.client.util.Cache;
import com.branenex.client.util.Constants;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.SharedPreferencesUtils;
import com.branenex.client.util.StringUtils;
import com.branenex.frame.util.log.Logger;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.AsyncRequestExecutor;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class APIManager {

    /**
     * Inserted between "/api/" and the resource path by both createRequest overloads, and returned
     * by getApiVersion, so changing it moves every endpoint at once.
     */
    private static final String API_VERSION = "v1";
    /**
     * These hosts start from the Constants defaults and are overwritten by setConfigBean.
     * createRequest reads BASE_URL each time it builds a request, so a host change applies to
     * every request built afterwards.
     */
    public static String BASE_URL = Constants.HOST;
    public static String BASE_WEB_URL = Constants.HOST_WEB;
    public static String BASE_LIVING_URL = Constants.HOST_LIVING;
    /**
     * These full URLs are joined once, when the class loads. They keep whatever host BASE_URL or
     * BASE_WEB_URL held at that moment and do not follow later changes made by setConfigBean.
     */
    public static final String URL_ABOUT = BASE_URL + "/aboutspax";
    public final static String URL_FEED_BACK = BASE_URL + "/helpanswer";
    public final static String URL_LICENSE = BASE_URL + "/custagreement";
    public final static String URL_PRIVACY = BASE_URL + "/privacy";
    public final static String URL_SHARE_IMAGE = BASE_URL + "/api/v1/share_image";
    //邀请拼团
    public final static String URL_FISSION = BASE_URL + "/fission/my";
    //首页分享图标
    public final static String URL_FISSION_ICON = BASE_URL + "/images/fission_icon.png";
    public final static String URL_GROUP = BASE_URL + "/parties/my";
    /**
     * Unlike the constants above, these are bare paths with no host, so whoever uses them has to
     * put a base URL in front.
     */
    public static final String URL_PAYMENT_MEMBER = "/my_member";
    public static final String URL_MY_MALL = "/api/v1/credits/mall/home";
    public static final String URL_HOW_TO_CONNECT = "/help/bluetooth/how_to_connect";
    public static final String URL_POINT_RAIDERS = "/points_raiders";
    public static final String URL_SPORT_RESULT = "/activity/";

    //签到
    public static final String URL_SIGN_IN = BASE_WEB_URL + "/sign/";
    //联网接口
    public static final String URL_COLOR_DEVICE = BASE_WEB_URL + "/equipment/";
    //点数
    public static final String URL_CREDIT_DETAIL = BASE_WEB_URL + "/credit_detail/";
    //华为联网接口
    public static final String URL_HUAWEI_CONNECT = BASE_WEB_URL + "/huawei_connect/";

    /**
     * Returns the last value passed to setConfigBean, or null if it was never called.
     */
    public ConfigBean getConfigBean() {
        return configBean;
    }

    /**
     * Stores the remote configuration and, when it has a live section, repoints the three hosts
     * and updates the social switch.
     */
    public void setConfigBean(ConfigBean configBean) {
        // The bean is stored before any checks, so getConfigBean returns exactly what was passed
        // in, even a null or partial config.
        this.configBean = configBean;
        // With no config, or a config without its live section, nothing else changes and all hosts
        // keep their previous values.
        if (Empty.check(configBean)) {
            return;
        }
        if (Empty.check(configBean.getLive())) {
            return;
        }
        // All three host choices test the same field, getApi().getHost(). When it is empty, every
        // host keeps its current value; otherwise HOST, HOST_WEB and HOST_LIVING take getHost,
        // getWeb_host and getLive_host. getApi() is called directly, so the api section must be
        // present whenever the live section is.
        Constants.HOST = Empty.check(configBean.getApi().getHost()) ? Constants.HOST : configBean.getApi()
                .getHost();
        Constants.HOST_WEB = Empty.check(configBean.getApi().getHost()) ? Constants.HOST_WEB : configBean.getApi()
                .getWeb_host();
        Constants.HOST_LIVING = Empty.check(configBean.getApi().getHost()) ? Constants.HOST_LIVING : configBean
                .getApi()
                .getLive_host();
        // The social flag is written both to Constants, for this process, and to shared
        // preferences under "social_enable". The preference write goes through mContext.
        if (configBean.getSocial() != null) {
            Constants.SHOW_SOCIAL = configBean.getSocial().isSocialEnable();
            SharedPreferencesUtils.setParam(mContext, "social_enable", configBean.getSocial().isSocialEnable());
        }

        // The BASE_ fields are refreshed last, after Constants is updated, because createRequest
        // builds URLs from BASE_URL and not from Constants.
        BASE_URL = Constants.HOST;
        BASE_WEB_URL = Constants.HOST_WEB;
        BASE_LIVING_URL = Constants.HOST_LIVING;
    }

    /**
     * The single instance, created by the first getInstance call and never replaced.
     */
    private static APIManager sAPIManager;

    /**
     * Used by the token, forward, profile and device storage and by startLogin. It must be set
     * through setContext before the first request, because createRequest reads the token from
     * storage through it.
     */
    private Context mContext;
    /**
     * In-memory copy of the access token; a null or empty value makes getToken read storage again.
     */
    private String mToken;
    private String mForward;
    /**
     * Cached profile, loaded lazily from the Cache store under "profile" and replaced by
     * setAccount.
     */
    private UserProfile mUserProfile;
    /**
     * Cached connected device, persisted under "connect_device".
     */
    private Device mDevice;
    private ConfigBean configBean;

    /**
     * Fixed path segments offered to callers; nothing in this class uses them.
     */
    public final static String PAGE_COURSE_DETAIL_REQUEST_STRING = "courses";
    public final static String PAGE_USER_PROFILE_REQUEST_STRING = "people";

    /**
     * Creates the instance on the first call; later calls return the same object, so every caller
     * shares the session fields.
     */
    public static APIManager getInstance() {
        if (sAPIManager == null) {
            sAPIManager = new APIManager();
        }
        return sAPIManager;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private APIManager() {
    }

    /**
     * The stored context serves storage, Cache and startLogin, and handle casts it to
     * MyApplication for code 1000. The application object therefore fits every use.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * 获取验证码
     *
     * @param phone
     * @param callback
     */
    public void captcha(String phone, APICallback<String> callback) {
        // Only the phone number is sent; handle converts the envelope's data into the String the
        // callback expects.
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        post("/users/captcha", params, callback, String.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * 微信登陆
     *
     * @param code         微信授权码
     * @param pushServer   推送服务
     * @param pushClientId 推送的ClientID
     * @param callback     回调
     */
    public void connect(String code, String pushServer, String pushClientId,
            APICallback<RespWechatUser> callback) {
        // The push service name and client id travel in the same request as the WeChat
        // authorization code, and the reply is parsed into RespWechatUser.
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("push_service", pushServer);
        params.put("push_client_id", pushClientId);
        post("/users/connect/wechat", params, callback, RespWechatUser.class,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * 将某个微信号绑定到本账号
     *
     * @param code
     * @param callback
     */
    public void bindWeChat(String code, APICallback<String> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        // Binding uses PUT on the path that connect POSTs to. With a null type, handle reports a
        // 200 envelope as onSucceed(200, "", null) without reading any data.
        put("/users/connect/wechat", params, callback, null, CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * 将某个微信从本账号解绑
     *
     * @param callback
     */
    public void unbindWeChat(APICallback<String> callback) {
        // A DELETE with null params sends no body at all, because httpRequest adds an empty body
        // only for POST.
        delete("/users/connect/wechat", null, callback, null, CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * 运营测试登陆
     *
     * @param userId       用户id
     * @param pushServer   推送服务
     * @param pushClientId 推送的ClientID
     * @param callback     回调
     */
    public void connectByid(String userId, String pushServer, String pushClientId,
            APICallback<RespWechatUser> callback) {
        // Same result type and push fields as the WeChat connect, but the user is identified by a
        // raw user id on the debug path.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("push_service", pushServer);
        params.put("push_client_id", pushClientId);
        post("/users/connect/debug", params, callback, RespWechatUser.class,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * 手机号登陆
     *
     * @param phone         手机号
     * @param captcha       验证码
     * @param sessionId     session id
     * @param attributes    匿名ID
     * @param pushServer    推送服务
     * @param pushClientId  推送的ClientID
     * @param callback      回调
     */
    public void login(String phone, String captcha, String sessionId, String attributes,
            String pushServer, String pushClientId, APICallback<RespLoginUser> callback) {
        // anonymousId carries the attributes argument, and register_from is fixed to
        // "android_phone" for every phone login.
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("captcha", captcha);
        params.put("session_id", sessionId);
        params.put("anonymousId", attributes);
        params.put("register_from", "android_phone");
        params.put("push_service", pushServer);
        params.put("push_client_id", pushClientId);
        post("/users/login", params, callback, RespLoginUser.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    public void checkNickname(String nickname, APICallback<String> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("nick_name", nickname);
        // A null type means only the envelope code matters: 200 gives onSucceed(200, "", null),
        // and any other code goes to onFailed.
        post("/users/check_nickname", params, callback, null, CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * With no callback, httpRequest never calls handle, so the reply is ignored, including a 401,
     * which then does not start the logout flow.
     */
    public void push_register(String pushServer,String pushClientId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("push_service", pushServer);
        params.put("push_client_id", pushClientId);
        post("/users/push_register", params, null, null, CacheMode.ONLY_REQUEST_NETWORK);
    }

    public void push_unregister() {
        // Removes the push registration; as with push_register, the result is discarded.
        delete("/users/push_register", null, null, null, CacheMode.ONLY_REQUEST_NETWORK);
    }

    public void logout() {
        // httpRequest treats the empty map as no params, so this POST goes out with an empty body;
        // the result is discarded.
        post("/users/logout", new HashMap<String, String>(), null, null,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * 用户信息
     *
     * @param callback
     */
    public void profile(APICallback<UserProfile> callback) {
        get("/users/profile?without_record=true", callback, UserProfile.class,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * The status number filters coupons in the query. With REQUEST_NETWORK_FAILED_READ_CACHE, a
     * failed network call can fall back to the NoHttp cache, and handle then reports the cached
     * data with code 304 instead of the envelope's code.
     */
    public void getCoupon(APICallback<CouponData> callback, int status) {
        get("/users/coupons?status=" + status, callback, CouponData.class,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
    }

    public void getNewCoupon(APICallback<NewCouponData> callback) {
        get("/users/coupons/news", callback, NewCouponData.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * With no argument this overload returns every record as AchievementData; the String overload
     * below adds a path segment and returns a single RecordsBean.
     */
    public void getBestResult(APICallback<AchievementData> callback) {
        get("/users/records", callback, AchievementData.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    public void getBestResult(String result, APICallback<AchievementData.RecordsBean> callback) {
        get("/users/records/" + result, callback, AchievementData.RecordsBean.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * Marks coupons as seen. The two int arrays go through postInt, so the body is built from a
     * map of arrays rather than strings, and the usedIds argument is sent under the key
     * expired_ids.
     */
    public void setCouponStatus(int[] newIds, int[] usedIds) {
        HashMap<String, int[]> params = new HashMap<>();
        params.put("new_ids", newIds);
        params.put("expired_ids", usedIds);
        postInt("/users/coupons/news", params, null, null, CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * Sends the editable profile with PUT. Numeric fields pass through String.valueOf, so every
     * body value is a string; for example, height 175 is sent as "175".
     */
    public void updateProfile(User user, APICallback<User> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("nick_name", user.getNickName());
        params.put("height", String.valueOf(user.getHeight()));
        params.put("weight", String.valueOf(user.getWeight()));
        params.put("gender", String.valueOf(user.getGender()));
        params.put("goal", String.valueOf(user.getGoal()));
        params.put("birthday", user.getBirthday());
        params.put("avatar", user.getAvatar());
        // The background and location fields are added only when non-empty, so an empty value
        // leaves the key out of the body instead of sending a blank.
        if (!StringUtils.isEmpty(user.getBackgroundUrl())) {
            params.put("background_url", user.getBackgroundUrl());
        }
        if (!StringUtils.isEmpty(user.getProvince())) {
            params.put("province", user.getProvince());
        }
        if (!StringUtils.isEmpty(user.getCity())) {
            params.put("city", user.getCity());
        }
        if (!StringUtils.isEmpty(user.getDistrict())) {
            params.put("district", user.getDistrict());
        }
        put("/users/profile", params, callback, User.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * Redeems a code tied to a device, given by serial number and MAC address, and parses the
     * reply into RenewTime. delayMemberDay posts to the same path with only the code.
     */
    public void referMemCode(String code, String serialNumber, String macAddress, APICallback<RenewTime> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("serial_number", serialNumber);
        params.put("mac_address", macAddress);
        post("/users/redeem_code", params, callback, RenewTime.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * Only the goal goes to the PUT endpoint that updateProfile uses, so no other profile keys are
     * in this body.
     */
    public void updateGoal(int goal, APICallback<User> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("goal", String.valueOf(goal));
        put("/users/profile", params, callback, User.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * The timestamp and signature come from the caller and are forwarded unchanged; nothing is
     * signed here.
     */
    public void scan(String serialNumber, String macAddress, String timestamp, String signature,
            APICallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("serial_number", serialNumber);
        params.put("mac_address", macAddress);
        params.put("timestamp", timestamp);
        params.put("signature", signature);
        post("/users/scan", params, callback, null, CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * 获取上传图片的token
     *
     * @param callback
     */
    public void getUplodToken(APICallback<QIniuTokenData> callback) {
        get("/upload_file_token", callback, QIniuTokenData.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * All seven fields are forwarded as strings, exactly as given, and the reply is parsed into
     * RespConnect.
     */
    public void connectDevice(String serialNumber, String macAddress, String timestamp,
            String type, String manufacturer, String extra, String signature,
            APICallback<RespConnect> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("serial_number", serialNumber);
        params.put("mac_address", macAddress);
        params.put("timestamp", timestamp);
        params.put("type", type);
        params.put("manufacturer", manufacturer);
        params.put("extra", extra);
        params.put("signature", signature);
        post("/users/connect/device", params, callback, RespConnect.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * Every argument, including both coupon ids and the pay way, goes into the body map as given;
     * the reply is parsed into PayOrderData.
     */
    public void getPayOrder(String treadmillId, String macAddress,
            String userId, String productId, String couponId, String couponActivityId, String payWay,
            APICallback<PayOrderData> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("treadmill_id", treadmillId);
        params.put("mac_address", macAddress);
        params.put("user_id", userId);
        params.put("product_id", productId);
        params.put("coupon_id", couponId);
        params.put("coupon_activity_id", couponActivityId);
        params.put("pay_way", payWay);
        post("/pay/unifiedorder", params, callback, PayOrderData.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * The boolean is appended as only_my=true or only_my=false. With cache fallback, a list read
     * from cache is reported with code 304.
     */
    public void getHisCamp(boolean isRequesting, APICallback<LivingPlanBean> callback) {
        get("/training_camps/list_my_v2?only_my=" + isRequesting, callback, LivingPlanBean.class, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
    }

    /**
     * The month text is placed in start_date unchanged, so the caller must supply it in the form
     * the server reads.
     */
    public void listActivities(String month, APICallback<RespActivity> callback) {
        get(String.format("/users/activities/month?start_date=%s", month), callback,
                RespActivity.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * Fetches one activity; the numeric id is appended to the path as text.
     */
    public void listActivitie(long settingId, APICallback<ActivityBean> callback) {
        get("/users/activities/" + settingId, callback, ActivityBean.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    public void getPoints(APICallback<PointData> callback) {
        get("/credits/my", callback, PointData.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * The page number is appended directly. With cache fallback, a page served from cache is
     * reported with code 304.
     */
    public void getHisPoints(int page, APICallback<PointHisData> callback) {
        get("/credits/history?page=" + page, callback, PointHisData.class, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
    }

    /**
     * Live courses for one date always use tab_id=all.
     */
    public void listLiveCourses(String date, APICallback<RespCourseLive> callback) {
        get("/courses?type=live&date=" + date + "&tab_id=all", callback, RespCourseLive.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * courseStatistics and courseStatisticData call the same path: one formats an int with %d, the
     * other a String with %s.
     */
    public void courseStatistics(int liveId, APICallback<RespStatistics> callback) {
        get(String.format("/courses/%d/statistics", liveId), callback, RespStatistics.class, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
    }

    /**
     * getCourseDetails and getCourseDetailData differ only in the id type; both parse the reply
     * into CourseLive.
     */
    public void getCourseDetails(int id, APICallback<CourseLive> callback) {
        get(String.format("/courses/%d", id), callback, CourseLive.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    //课程详情
    public void getCourseDetailData(String id, APICallback<CourseLive> callback) {
        get(String.format("/courses/%s", id), callback, CourseLive.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    public void courseStatisticData(String id, APICallback<RespStatistics> callback) {
        get(String.format("/courses/%s/statistics", id), callback, RespStatistics.class, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
    }

    //户外跑
    public void getPlayGroundMapData(String id, APICallback<PlayGroundMapBean> callback) {
        get("/playgrounds/" + id, callback, PlayGroundMapBean.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    //用户墙纸
    public void getWallpaperData(String userId, APICallback<UserWallpaperInfoBean> callback) {
        get("/people/background/" + userId, callback, UserWallpaperInfoBean.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    //用户数据
    public void getUserData(String userId, APICallback<UserProfileUserInfoBean> callback) {
        get("/people/" + userId, callback, UserProfileUserInfoBean.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    //用户健身数据
    public void getCalData(String userId, String page, String defaulTime,
            APICallback<UserProfileCalInfoBean> callback) {
        get(String.format("/people/activities/%s?page=%s&next=%s", userId, page, defaulTime), callback, UserProfileCalInfoBean.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    //获取FeedDetail帖子
    public void getFeedDetailData(String id, APICallback<PostDetailBean> callback) {
        get(String.format("/feed/%s", id), callback, PostDetailBean.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    //关注用户
    public void postFollowUser(String id, APICallback<Object> callback) {
        // Follow and unfollow are POSTs with null params, so each sends an empty JSON body.
        post(String.format("/people/followed/%s", id), null, callback, null,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    //取消关注用户
    public void postUnFollowUser(String id, APICallback<Object> callback) {
        post(String.format("/people/cancel_followed/%s", id), null, callback, null,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    //发布帖子
    public void postCreate(String content, ArrayList<String> imageList, String address, String lng,
            String lat, String courseId, String channelType, boolean isCategory,
            APICallback<PublishResultBean> callback) {
        // Object values let the image list and the boolean sit beside the strings in one body.
        // images, content, address, lng, lat, course_id and channelType are added only when
        // non-empty.
        HashMap<String, Object> params = new HashMap<>();
        if (imageList != null && imageList.size() > 0) {
            params.put("images", imageList);
        }
        if (!StringUtils.isEmpty(content)) {
            params.put("content", content);
        }
        if (!StringUtils.isEmpty(address)) {
            params.put("address", address);
        }
        if (!StringUtils.isEmpty(lng)) {
            params.put("lng", lng);
        }
        if (!StringUtils.isEmpty(lat)) {
            params.put("lat", lat);
        }
        if (!StringUtils.isEmpty(courseId)) {
            params.put("course_id", courseId);
        }
        if (!StringUtils.isEmpty(channelType)) {
            params.put("channelType", channelType);
        }
        // is_relate_course is always present, false included, so the map is never empty when it
        // reaches postObject.
        params.put("is_relate_course", isCategory);
        postObject("/feed/create", params, callback, PublishResultBean.class,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    //删除帖子
    public void deleteFeedPost(String id, APICallback<Object> callback) {
        // Feed delete, like and cancel_like share one path pattern, /social/feed/{action}/{id},
        // with an empty POST body; report uses the same pattern and adds a body.
        post(String.format("/social/feed/%s/%s", "delete", id), null, callback, null, CacheMode.ONLY_REQUEST_NETWORK);
    }

    //点赞
    public void clapFeedPost(String id, APICallback<Object> callback) {
        post(String.format("/social/feed/%s/%s", "like", id), null, callback, null, CacheMode.ONLY_REQUEST_NETWORK);
    }

    //取消点赞
    public void cancelClapFeedPost(String id, APICallback<Object> callback) {
        post(String.format("/social/feed/%s/%s", "cancel_like", id), null, callback, null,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    //举报帖子
    public void reportFeedPost(String id, String content, APICallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        post(String.format("/social/feed/%s/%s", "report", id), params, callback, null, CacheMode.ONLY_REQUEST_NETWORK);
    }

    //评论帖子
    public void commentFeedPost(String id, String content, APICallback<PublishResultBean> callback) {
        // The post id goes in the path and only the content in the body.
        String url = String.format("/comment/create/%s", id);
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        postObject(url, params, callback, PublishResultBean.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    //评论回复
    public void commentReply(String id, String content, String replyUserId,
            APICallback<PublishResultBean> callback) {
        // to_user_id is added only when a reply target is given; otherwise the body holds just the
        // content.
        String url = String.format("/comment/reply/%s", id);
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        if (!StringUtils.isEmpty(replyUserId)) {
            params.put("to_user_id", replyUserId);
        }
        postObject(url, params, callback, PublishResultBean.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * The filter comes before the id in the path. For example, filter "x", id "12", next "2" and
     * size "20" give "/feed/x/12?page=2&limit=20".
     */
    public void getListData(String id, String filter, String next, String size, APICallback<UserProfileListBean> callback) {
        get(String.format("/feed/%s/%s?page=%s&limit=%s", filter, id, next, size), callback,
                UserProfileListBean.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    //获取帖子评论的评论
    public void getCommentDetailData(String id, APICallback<CommentListDataBean.CommentBean> callback) {
        get(String.format("/comment/%s", id), callback, CommentListDataBean.CommentBean.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    //获取帖子评论列表
    public void getCommentListData(String id, String nextPage, APICallback<CommentListDataBean> callback) {
        get(String.format("/comment/list/%s?page=%s&limit=20", id, nextPage), callback, CommentListDataBean.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    //获取帖子评论回复列表
    public void getCommentReplyListData(String id, String nextPage,
            APICallback<CommentListDataBean> callback) {
        get(String.format("/comment/replylist/%s?page=%s&limit=20", id, nextPage), callback, CommentListDataBean.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    //删除帖子评论
    public void deleteComment(String id, APICallback<Object> callback) {
        // Comment delete, like and cancel_like use /social/comment/{action}/{id}; the report
        // endpoint instead puts the id after "report" and carries the text in the query.
        post(String.format("/social/comment/%s/%s", "delete", id), null, callback, null, CacheMode.ONLY_REQUEST_NETWORK);
    }

    //举报帖子评论
    public void reportComment(String id, String content, APICallback<Object> callback) {
        // The content is encoded into the query string. reportFeedPost sends content in the body
        // instead.
        post(String.format("/social/comment/report/%s?content=%s", id, Uri.encode(content)),
                null, callback, null, CacheMode.ONLY_REQUEST_NETWORK);
    }

    //点赞帖子评论
    public void likeComment(String id, APICallback<Object> callback) {
        post(String.format("/social/comment/%s/%s", "like", id), null, callback, null, CacheMode.ONLY_REQUEST_NETWORK);
    }

    //取消帖子评论点赞
    public void cancelLikeComment(String id, APICallback<Object> callback) {
        post(String.format("/social/comment/%s/%s", "cancel_like", id), null, callback, null,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    //删除评论回复
    public void deleteReply(String id, APICallback<Object> callback) {
        post(String.format("/social/reply/%s/%s", "delete", id), null, callback, null, CacheMode.ONLY_REQUEST_NETWORK);
    }

    //举报评论回复
    public void reportReply(String id, String content, APICallback<Object> callback) {
        // Same layout as reportComment. Uri.encode escapes the text so spaces, ampersands and
        // non-ASCII characters survive in the query string, and the POST body is empty.
        post(String.format("/social/reply/report/%s?content=%s", id, Uri.encode(content)),
                null, callback, null, CacheMode.ONLY_REQUEST_NETWORK);
    }

    //点赞帖子评论回复
    public void likeReply(String id, APICallback<Object> callback) {
        post(String.format("/social/reply/%s/%s", "like", id), null, callback, null, CacheMode.ONLY_REQUEST_NETWORK);
    }

    //取消帖子评论回复点赞
    public void cancelLikeReply(String id, APICallback<Object> callback) {
        post(String.format("/social/reply/%s/%s", "cancel_like", id), null, callback, null,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    //课程评价
    public void doEvaluation(HashMap<String, String> params, String id, APICallback<Object> callback) {
        // The rating fields arrive as a ready-made map and are posted as they are to the
        // activity's feedback path; getEvaluation reads from the same path with GET.
        post(String.format("/users/activities/%s/feedback", id), params, callback, null,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    //获取课程评价详情
    public void getEvaluation(String id, APICallback<CourseEvaluationBean> callback) {
        get(String.format("/users/activities/%s/feedback", id), callback, CourseEvaluationBean.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * type and userId are placed in the path in that order, followed by a fixed page size of 20.
     */
    public void getFollowListData(String userId, String type, String nextPage,
            APICallback<UserFollowListBean> callback) {
        get(String.format("/people/%s/list/%s?page=%s&limit=20", type, userId, nextPage), callback, UserFollowListBean.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    public void getNoticeListData(String type, String nextPage,
            APICallback<MessageCenterListBean> callback) {
        get(String.format("/message/list/%s?page=%s&limit=20", type, nextPage), callback, MessageCenterListBean.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    //全部已读
    public void getReadNoticeData(String type, APICallback<Object> callback) {
        // Marks every message of the given type as read with a POST that carries an empty body;
        // getDelNoticeData does the same on the delete path.
        post(String.format("/message/read/%s", type), null, callback, null,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    //全部删除
    public void getDelNoticeData(String type, APICallback<Object> callback) {
        post(String.format("/message/delete/%s", type), null, callback, null,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    //消息中心红点
    public void getRedCountData(APICallback<RedCountBean> callback) {
        get("/message/red_count", callback, RedCountBean.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    //获取直播回放列表
    public void getPreviousCourseList(String tabId, String nextNumber,
            Map<String, String> filters, APICallback<RecordDetail> callback) {
        // Builds the playback list URL. When filters are present, they follow the fixed parameters
        // as &key=value pairs in map iteration order. Keys and values are not URL-encoded here, so
        // callers must pass text that is safe in a query.
        String url;
        if (filters == null) {
            url = "/courses?type=playback&next=" + nextNumber + "&tab_id=" + tabId;
        } else {
            StringBuilder filtersStr = new StringBuilder();
            // For example, nextNumber "20", tabId "all" and filters {level=2} give
            // "/courses?type=playback&next=20&tab_id=all&level=2". An empty map appends nothing
            // and gives the same URL as the null case.
            for (Map.Entry<String, String> entry : filters.entrySet()) {
                Object key = entry.getKey();
                Object val = entry.getValue();
                filtersStr.append("&");
                filtersStr.append(key);
                filtersStr.append("=");
                filtersStr.append(val);
            }

            url = "/courses?type=playback&next=" + nextNumber + "&tab_id=" + tabId + filtersStr.toString();
        }
        get(url, callback, RecordDetail.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    //获取教练详情
    public void getCoachDetails(String id, APICallback<CoachDetailData> callback) {
        get("/coaches/" + id, callback, CoachDetailData.class, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
    }

    //获取排行榜
    public void getRanks(int limit, APICallback<RankData> callback) {
        get(String.format("/users/ranking?limit=%d", limit), callback, RankData.class,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
    }

    //订阅课程
    public void subscribeCourse(int id, APICallback<SubscribeCourseBean> callback) {
        // subscribeCourse and getSubscribeCourse POST to the same path with an int or String id
        // and parse SubscribeCourseBean. The unsubscribe DELETEs pass a null type, so their
        // callbacks get null data on success.
        post(String.format("/courses/%d/subscribed", id), null, callback, SubscribeCourseBean.class,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    //取消订阅课程
    public void unSubscribeCourse(int id, APICallback<SubscribeCourseBean> callback) {
        delete(String.format("/courses/%d/subscribed", id), null, callback, null,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    //订阅课程
    public void getSubscribeCourse(String id, APICallback<SubscribeCourseBean> callback) {
        post(String.format("/courses/%s/subscribed", id), null, callback, SubscribeCourseBean.class,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    //取消订阅课程
    public void getUnSubscribeCourse(String id, APICallback<Object> callback) {
        delete(String.format("/courses/%s/subscribed", id), null, callback, null,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * Voting and withdrawing a vote use POST and DELETE on the same ranking path. Neither passes a
     * callback, so replies and errors are never reported.
     */
    public void givePraise(int id) {
        post(String.format("/users/ranking/%d/vote", id), null, null, null,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    public void cancleGivePraise(int id) {
        delete(String.format("/users/ranking/%d/vote", id), null, null, null,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    //红点接口
    public void cancleMsg() {
        // String.format with no arguments returns the path unchanged. There is no callback, so the
        // result is ignored.
        post(String.format("/users/messages/unread"), null, null, null,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    //获取公告信息
    public void getNotice(APICallback<NoticeData> callback) {
        get("/users/messages", callback, NoticeData.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    //获取用户勋章
    public void getUserMedals(String userId, APICallback<List<UserMedal>> callback) {
        // Generic list results need a TypeToken so Gson keeps the element type; with a plain
        // List.class the elements would come back as maps instead of UserMedal objects.
        Type type = new TypeToken<List<UserMedal>>() {
        }.getType();
        get("/users/medals?without_record=true&user_id=" + userId, callback, type,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
    }

    //获取用户勋章
    public void getUserMedal(long id, APICallback<UserMedal> callback) {
        get("/users/medals/" + id, callback, UserMedal.class,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
    }

    //获取全部勋章信息
    public void getAllMedals(APICallback<List<RespMedals>> callback) {
        get("/medals/group?without_record=true", callback, new TypeToken<List<RespMedals>>() {
                }.getType(),
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
    }

    /**
     * The home page cards come back as a typed list. With cache fallback, cached data arrives with
     * code 304.
     */
    public void getIndexSportData(APICallback<List<IndexSportBean>> callback) {
        get("/pages/my", callback, new TypeToken<List<IndexSportBean>>() {
                }.getType(),
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
    }

    /**
     * type becomes the last path segment under /pages.
     */
    public void getIndexData(String type, APICallback<IndexRunBean> callback) {
        get("/pages/" + type, callback, IndexRunBean.class,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
    }

    public void getUpdateData(APICallback<RespUpdateBean> callback) {
        get("/update/app", callback, RespUpdateBean.class,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
    }

    //训练营详情弹窗
    public void getTrainDetailsData(APICallback<TrainDetailsData> callback, String ids,
            int id) {
        // Empty.check(ids) chooses the query form: when it returns true, ids is appended bare
        // after "?"; otherwise "features=" comes first. For example, id 12 with ids "a,b" rejected
        // by Empty.check gives "/training_camps/12/new?features=a,b".
        String url = "";
        if (Empty.check(ids)) {
            // ids is joined into the pattern before String.format runs, so the %d for id is the
            // only placeholder filled in.
            url = String.format("/training_camps/%d/new?" + ids, id);
        } else {
            url = String.format("/training_camps/%d/new?features=" + ids, id);
        }

        get(url, callback, TrainDetailsData.class,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
    }

    public void getRankData(APICallback<List<LeaderboardData>> callback, int id) {
        get(String.format("/training_camps/%d/rank", id), callback, new TypeToken<List<LeaderboardData>>() {
                }.getType(),
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
    }

    /**
     * isDelete picks the method on one URL: true removes the star with DELETE, false adds it with
     * POST. For example, id 3 and receiverId 7 target "/training_camps/3/rank/7/star".
     */
    public void getStarData(APICallback<Object> callback, int id, int receiverId, boolean isDelete) {
        String url = String.format("/training_camps/%d/rank/%d/star", id, receiverId);
        if (isDelete) {
            delete(url, null, callback, null, CacheMode.ONLY_REQUEST_NETWORK);
        } else {
            post(url, null, callback, null, CacheMode.ONLY_REQUEST_NETWORK);
        }
    }

    /**
     * query is appended right after "/devices/supported", so it must bring its own leading "?"
     * when it carries parameters.
     */
    public void getTreadmills(String query, APICallback<List<TreadmillTypeBean>> callback) {
        Type type = new TypeToken<List<TreadmillTypeBean>>() {
        }.getType();
        get("/devices/supported" + query, callback, type, CacheMode.ONLY_REQUEST_NETWORK);
    }

    public void getAbsentData(APICallback<List<AbsentData>> callback, int id) {
        get(String.format("/training_camps/%d/absent", id), callback,
                new TypeToken<List<AbsentData>>() {
                }.getType(),
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * Sign-up parses CampSignUpResponseBean. Cancelling and subscribing to the next issue pass a
     * null type and report only whether the envelope succeeded.
     */
    public void signipCamp(int id, APICallback<CampSignUpResponseBean> callback) {
        post(String.format("/training_camps/%d/subscribe", id), null, callback, CampSignUpResponseBean.class,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    public void cancleSignipCamp(int id, APICallback<Object> callback) {
        delete(String.format("/training_camps/%d/subscribe", id), null, callback, null,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    public void subscribeNextCamp(int id, APICallback<Object> callback) {
        post(String.format("/training_camps/%d/subscribe/next_issue", id), null, callback, null,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * With no arguments, String.format returns the path as written.
     */
    public void getDialogData(APICallback<List<CampSignUpResponseBean>> callback) {
        get(String.format("/content_operation/alerts"), callback, new TypeToken<List<CampSignUpResponseBean>>() {
                }.getType(),
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * Appends filters the same way as getPreviousCourseList but without a next parameter, giving
     * "/courses?type=playback&tab_id={tabId}&key=value…".
     */
    public void getCourseList(String tabId, Map<String, String> params,
            APICallback<RecordDetail> callback) {
        String url;
        if (params == null) {
            url = "/courses?type=playback&tab_id=" + tabId;
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                Object key = entry.getKey();
                String val = entry.getValue();
                stringBuffer.append("&");
                stringBuffer.append(key);
                stringBuffer.append("=");
                stringBuffer.append(val);
            }
            url = "/courses?type=playback&tab_id=" + tabId + stringBuffer.toString();
        }
        get(url, callback, RecordDetail.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * Each filter value comes from its bean's getmKey, so every map value must be a non-null
     * ConditionSenceBean. For example, next "10", tab "all" and {k -> bean with key "v"} give
     * "/courses?type=playback&next=10&tab_id=all&k=v".
     */
    public void getMoreCourseList(String tabId, String nextNumber,
            Map<String, ConditionSenceBean> params, APICallback<RecordDetail> callback) {
        String url;
        if (params == null) {
            url = "/courses?type=playback&next=" + nextNumber + "&tab_id=" + tabId;
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            for (Map.Entry<String, ConditionSenceBean> entry : params.entrySet()) {
                Object key = entry.getKey();
                String val = entry.getValue().getmKey();
                stringBuffer.append("&");
                stringBuffer.append(key);
                stringBuffer.append("=");
                stringBuffer.append(val);
            }
            url = "/courses?type=playback&next=" + nextNumber + "&tab_id=" + tabId + stringBuffer
                    .toString();
        }
        get(url, callback, RecordDetail.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    //获取课程清晰度
    public void getCourseStatus(String courseId, APICallback<VideoStatus> callback) {
        // The request is only queued here; the log line after it runs before any reply arrives.
        String url = String.format("/courses/%s/stream", courseId);
        get(url, callback, VideoStatus.class, CacheMode.ONLY_REQUEST_NETWORK);
        Logger.d("David", "getCourseStatus:" + url);
    }

    /**
     * Same path as getCourseDetails, but the reply is parsed into RecordDetail.RecordItem, so the
     * caller picks which model reads the course JSON.
     */
    public void getCourseInfo(String courseId, APICallback<RecordDetail.RecordItem> callback) {
        get("/courses/" + courseId, callback, RecordDetail.RecordItem.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    //获取用户是否参与过跑步
    public void getParticipation(APICallback<Boolean> callback) {
        get("/users/exercised", callback, boolean.class, CacheMode.ONLY_REQUEST_NETWORK);
        // The request above was only queued. Its data is read with boolean.class, and Gson turns
        // the JSON true or false into the Boolean the callback receives.
        Logger.d("David", "getParticipation:" + "/users/exercised");
    }

    /**
     * Reports a Bluetooth connection with type fixed to "treadmill". There is no callback, so the
     * reply is dropped.
     */
    public void updateBlueToothConnectSatate(String macAddress, String deviceType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mac_address", macAddress);
        params.put("device_type", deviceType);
        params.put("type", "treadmill");
        postObject("/devices/connect/ble", params, null, null, CacheMode.ONLY_REQUEST_NETWORK);
    }

    //上传课程
    public void postSportData(SportData data, APICallback<SportResult> callback) {
        // Values keep their own types in the Object map, so numeric and nested values reach the
        // JSON body without the string conversion the String-map post path would need.
        HashMap<String, Object> params = new HashMap<>();
        params.put("course_id", data.getCourse_id());
        params.put("category_id", data.getCategory_id());
        params.put("seconds", data.getSeconds());
        params.put("distance", data.getDistance());
        params.put("calorie", data.getCalorie());
        params.put("start_time", data.getStart_time());
        params.put("type", data.getType());
        params.put("climb", data.getClimb());
        params.put("feel", data.getFeel());
        params.put("feel_coach", data.getFeel_coach());
        params.put("ranking", data.getRanking());
        params.put("avg_speed", data.getAvg_speed());
        params.put("avg_step", data.getAvg_step());
        params.put("avg_pace", data.getAvg_pace());
        params.put("avg_stride", data.getAvg_stride());
        params.put("avg_heart_rate", data.getAvg_heart_rate());
        params.put("pace_data", data.getPace_data());
        params.put("steps_data", data.getSteps_data());
        params.put("speed_records", data.getSpeed_records());
        params.put("speed_data", data.getSpeed_data());
        params.put("join_time", data.getJoin_time());
        params.put("device_serial_number", data.getDevice_serial_number());
        params.put("belong_camp_id", data.getBelong_camp_id());
        params.put("target_type", data.getTarget_type());
        params.put("target", data.getTarget());
        params.put("target_percent", data.getTarget_percent());
        postObject("/users/activities", params, callback, SportResult.class,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    //带上户外数据
    public void playGroundReportData(HashMap<String, Object> map, APICallback<SportResult> callback) {
        // Same endpoint as postSportData, but the caller builds the whole body map, so outdoor
        // runs can send fields that postSportData does not copy.
        postObject("/users/activities", map, callback, SportResult.class,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * Fetches the full challenge list for the given page; getMyChallenge below fetches the user's
     * own list from the "/my" path.
     */
    public void getAllChallenge(APICallback<ChallengeBean> callback, String page) {
        get("/product_operation_activity?page=" + page, callback, ChallengeBean.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    public void getMyChallenge(APICallback<ChallengeBean> callback, String page) {
        get("/product_operation_activity/my?page=" + page, callback, ChallengeBean.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    //领取运营挑战赛奖励
    public void getChallengeReward(String signId, APICallback<Object> callback) {
        get("/product_operation_activity/give_out_award?id=" + signId, callback, null,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    //弹窗信息已读
    public void getOperationState(String id) {
        get("/content_operation/mark_click_alerts?id=" + id, null, null,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    //读取配置
    public void getBaseConfig(String baseUrl,APICallback<ConfigBean> apiCallback){
        get(baseUrl,"/app_config", apiCallback, ConfigBean.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    //首页消息中心推文
    public void getMainTips(APICallback<List<TipsBean>> callback) {
        get("/content_operation/hints", callback, new TypeToken<List<TipsBean>>() {
                }.getType(),
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    //获取已连接的设备列表
    public void getConnectedDevice(APICallback<List<TreadmillDeviceBean>> callback) {
        get("/users/devices?include=all", callback, new TypeToken<List<TreadmillDeviceBean>>() {
                }.getType(),
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * params is iterated without a null check, so it must not be null; each bean supplies its
     * value through getmKey. For example, page "1" and {k -> bean "2"} give
     * "/training_plan?page=1&limit=30&k=2".
     */
    public void getTrainData(String page, HashMap<String, ConditionSenceBean> params,
            APICallback<RecordTrainBean> callback) {
        StringBuffer stringBuffer = new StringBuffer();
        for (Map.Entry<String, ConditionSenceBean> entry : params.entrySet()) {
            Object key = entry.getKey();
            String val = entry.getValue().getmKey();
            stringBuffer.append("&");
            stringBuffer.append(key);
            stringBuffer.append("=");
            stringBuffer.append(val);
        }
        get(String.format("/training_plan?page=%s&limit=30", page) + stringBuffer.toString(),
                callback, RecordTrainBean.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * The userId argument is sent as user_plan_id.
     */
    public void getTrainInfo(int id, int userId, APICallback<MelmeTraDetailsBean> callback) {
        get(String.format("/training_plan/%d?user_plan_id=%d", id, userId), callback,
                MelmeTraDetailsBean.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    public void getHisTrain(String page, APICallback<HisTrainbean> callback) {
        get(String.format("/training_plan/my?page=%s&limit=30", page), callback, HisTrainbean.class,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * user_plan_id is fixed to 0 for this setup query.
     */
    public void getJoinResult(int id, APICallback<MelmeTraJoinBean> callback) {
        get(String.format("/training_plan/%d/setup?user_plan_id=0", id), callback,
                MelmeTraJoinBean.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * The caller builds the subscription body, and the reply is parsed into MelmeTraDetailsBean.
     */
    public void postMelmeTraData(HashMap<String, Object> params, int id,
            APICallback<MelmeTraDetailsBean> callback) {
        postObject(String.format("/training_plan/%d/subscribe", id), params, callback,
                MelmeTraDetailsBean.class,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * Cancelling a plan is a DELETE with no body; the plan instance id travels in the query.
     */
    public void cancleSignipMelmeTra(int id, int userId, APICallback<Object> callback) {
        delete(String.format("/training_plan/%d/subscribe?user_plan_id=%d", id, userId), null,
                callback, null, CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * Posts the caller's settings to the path that getTrainSetting reads with GET.
     */
    public void resetMelmeTraTime(HashMap<String, Object> params, int id, int userPlanId,
            APICallback<Object> callback) {
        postObject(String.format("/training_plan/%d/setting?user_plan_id=%d", id, userPlanId), params, callback, null,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    public void getTrainSetting(int id, int userPlanId, APICallback<MelmeTraSettingBean> callback) {
        get(String.format("/training_plan/%d/setting?user_plan_id=%d", id, userPlanId), callback,
                MelmeTraSettingBean.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    public void advanceTrain(int id, int userPlanId, APICallback<IndexSportBean.MyMelmeTraBean> callback) {
        // With null params, postObject sends no body at all; unlike post, it never adds an empty
        // one.
        postObject(String.format("/training_plan/%d/early?user_plan_id=%d", id, userPlanId), null,
                callback, IndexSportBean.MyMelmeTraBean.class,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * tab_id chooses which set of filter options comes back.
     */
    public void getScreenData(String id, APICallback<CourseConditionBean> callback) {
        get(String.format("/courses/options?tab_id=%s", id), callback, CourseConditionBean.class,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * The page size is fixed at 30.
     */
    public void getLivingPlanData(String page, APICallback<LivingPlanBean> callback) {
        get(String.format("/training_camps/list_v2?page=%s&limit=30", page), callback, LivingPlanBean.class, CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * post, put and delete take String maps, and httpRequest turns a non-empty map into the JSON
     * body.
     */
    private <T> void post(String resource, HashMap<String, String> params,
            APICallback<T> callback, Type type, CacheMode cacheMode) {
        httpRequest(resource, RequestMethod.POST, params, callback, type, cacheMode);
    }

    /**
     * For bodies with non-string values such as numbers, lists and booleans.
     */
    private <T> void postObject(String resource, HashMap<String, Object> params,
            APICallback<T> callback, Type type, CacheMode cacheMode) {
        httpObjectRequest(resource, RequestMethod.POST, params, callback, type, cacheMode);
    }

    /**
     * For bodies whose values are int arrays.
     */
    private <T> void postInt(String resource, HashMap<String, int[]> params,
            APICallback<T> callback, Type type, CacheMode cacheMode) {
        httpRequestInt(resource, RequestMethod.POST, params, callback, type, cacheMode);
    }

    /**
     * GET takes no body parameters, so any query must already be part of the resource.
     */
    private <T> void get(String resource, APICallback<T> callback, Type type, CacheMode cacheMode) {
        httpRequest(resource, RequestMethod.GET, null, callback, type, cacheMode);
    }

    /**
     * Builds the URL from an explicit host instead of BASE_URL; getBaseConfig relies on this.
     */
    private <T> void get(String host, String resource, APICallback<T> callback, Type type,
            CacheMode cacheMode) {
        httpRequest(host, resource, RequestMethod.GET, null, callback, type, cacheMode);
    }

    private <T> void put(String resource, HashMap<String, String> params, APICallback<T> callback,
            Type type, CacheMode cacheMode) {
        httpRequest(resource, RequestMethod.PUT, params, callback, type, cacheMode);
    }

    private <T> void delete(String resource, HashMap<String, String> params,
            APICallback<T> callback, Type type, CacheMode cacheMode) {
        httpRequest(resource, RequestMethod.DELETE, params, callback, type, cacheMode);
    }

    /**
     * Builds, fills and queues one request. A non-empty params map becomes the JSON body. A POST
     * without params gets an empty string body, while GET, PUT and DELETE without params get none.
     * handle runs only when there is a callback, and every transport failure becomes onFailed with
     * code 500.
     */
    private <T> void httpRequest(final String resource, RequestMethod method,
            final HashMap<String, String> params, final APICallback<T> callback,
            final Type cls, final CacheMode cacheMode) {
        // createRequest reads BASE_URL and the token now, so each call uses the current host and
        // login state.
        final Request request = createRequest(resource, method, cacheMode);
        if (params != null && params.size() != 0) {
            request.setDefineRequestBodyForJson(new JSONObject(params));
        } else if (method.equals(RequestMethod.POST)) {
            request.setDefineRequestBodyForJson("");
        }
        // The what argument is always 0; each listener tells its request apart only through the
        // captured request and callback.
        AsyncRequestExecutor.INSTANCE.execute(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                if (callback != null) {
                    Logger.d(String.format("getETag==%s", response.getHeaders().getETag()));
                    handle(response, callback, cls, request);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // The exception text is logged here but never reaches the callback, because
                // errorMessage replaces every message with the same fixed text.
                Logger.e("onFailed() " + response.getException().toString());
                if (callback != null) {
                    callback.onFailed(500, errorMessage(500,
                            "unkonw issue " + response.getException().toString()), request);
                }
            }
        });
    }

    /**
     * Same flow as the first httpRequest, except that the URL base comes from the host argument.
     */
    private <T> void httpRequest(String host, String resource, RequestMethod method,
            HashMap<String, String> params, APICallback<T> callback, Type cls,
            CacheMode cacheMode) {
        final Request request = createRequest(host, resource, method, cacheMode);
        if (params != null && params.size() != 0) {
            request.setDefineRequestBodyForJson(new JSONObject(params));
        } else if (method.equals(RequestMethod.POST)) {
            request.setDefineRequestBodyForJson("");
        }
        AsyncRequestExecutor.INSTANCE.execute(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                if (callback != null) {
                    Logger.i(String.format("getETag==%s", response.getHeaders().getETag()));
                    handle(response, callback, cls, request);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                Logger.i("onFailed() " + response.getException().toString());
                if (callback != null) {
                    callback.onFailed(500, errorMessage(500,
                            "unkonw issue " + response.getException().toString()), request);
                }
            }
        });
    }

    /**
     * Differs from httpRequest in two ways: values may be any object, and a null or empty map
     * leaves the request without a body, even for POST. It also logs the resource and raw reply on
     * every success, before checking the callback.
     */
    private <T> void httpObjectRequest(final String resource, RequestMethod method,
            final HashMap<String, Object> params, final APICallback<T> callback,
            final Type cls, CacheMode cacheMode) {
        final Request request = createRequest(resource, method, cacheMode);
        if (params != null && params.size() != 0) {
            request.setDefineRequestBodyForJson(new JSONObject(params));
        }
        AsyncRequestExecutor.INSTANCE.execute(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.d(String.format("onSucceed() %s %s", resource, response.get()));
                if (callback != null) {
                    Logger.i(String.format("getETag==%s", response.getHeaders().getETag()));
                    handle(response, callback, cls, request);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                Logger.i("onFailed() " + response.getException().toString());
                if (callback != null) {
                    callback.onFailed(500, errorMessage(500,
                            "unkonw issue " + response.getException().toString()), request);
                }
            }
        });
    }

    /**
     * Same flow as httpObjectRequest, but for maps of int arrays; setCouponStatus is its only user
     * here.
     */
    private <T> void httpRequestInt(final String resource, RequestMethod method,
            final HashMap<String, int[]> params, final APICallback<T> callback,
            final Type cls, CacheMode cacheMode) {
        final Request request = createRequest(resource, method, cacheMode);
        if (params != null && params.size() != 0) {
            request.setDefineRequestBodyForJson(new JSONObject(params));
        }
        AsyncRequestExecutor.INSTANCE.execute(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.d(String.format("onSucceed() %s %s", resource, response.get()));
                if (callback != null) {
                    handle(response, callback, cls, request);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                Logger.i("onFailed() " + response.getException().toString());
                if (callback != null) {
                    callback.onFailed(500, errorMessage(500,
                            "unkonw issue " + response.getException().toString()), request);
                }
            }
        });
    }

    /**
     * Turns the server envelope into callback results and needs a non-null callback, which every
     * caller checks first. An empty reply or unreadable envelope gives onFailed(500). Code 200
     * with a null type gives onSucceed(200, "", null). Code 200 with data gives the converted
     * object with the envelope code, or 304 when it came from cache. Code 200 without data gives
     * onSucceed(888, message, null). Any other code goes to onFailed with that code.
     */
    private <T> void handle(Response<String> response, APICallback<T> callback, Type cls,
            Request request) {
        String json = response.get();
        if (json == null || json.isEmpty()) {
            Logger.d("HttpRequest: 网络返回为空");
            callback.onFailed(500, errorMessage(500, "网络返回为空"), request);
            return;
        }
        BaseResponse<Object> baseResponse = null;
        try {
            // Any parsing exception is swallowed and leaves baseResponse null, which the next
            // check turns into a 500 failure.
            baseResponse = JsonUtil.getInstance().fromJson(json, BaseResponse.class);
        } catch (Exception exception) {
        }

        if (baseResponse == null)// 解析网络返回数据错误!!
        {
            Logger.e("HttpRequest: 解析网络返回失败");
            callback.onFailed(500, errorMessage(500, "解析网络返回失败"), request);
            return;
        }
        // getCode() returns a boxed Integer that may be null, so it is compared with equals(200);
        // a null code falls into the error branch and is reported as 500.
        if (baseResponse.getCode() != null && baseResponse.getCode().equals(200)) {
            // A null type means the caller wants no data, so success is reported before data is
            // checked; such a call gets 200 even when the envelope has no data, never 888.
            if (cls == null) {
                callback.onSucceed(200, "", null);
                return;
            }
            if (baseResponse.getData() != null && callback != null) {
                try {
                    T data = null;
                    if (cls != null) {
                        // The envelope's data was parsed as a generic object, so it is written
                        // back to JSON and parsed again with the requested type. This is how plain
                        // classes and TypeToken list types both come out of one envelope class;
                        // for example, the data array for getUserMedals becomes a List<UserMedal>.
                        String dataJson = JsonUtil.getInstance().toJson(baseResponse.getData());
                        data = JsonUtil.getInstance().fromJson(dataJson, cls);
                        // NoHttp marks replies served from cache, and those are passed on as 304
                        // instead of the envelope's code.
                        if (response.isFromCache()) {
                            callback.onSucceed(304, baseResponse.getMessage(), data);
                        } else {
                            callback.onSucceed(baseResponse.getCode(), baseResponse.getMessage(), data);
                        }
                        Logger.d("HttpRequest: " + request.url() + "--->Object->" + dataJson);
                    } else {
                        data = (T) baseResponse.getData();
                        if (response.isFromCache()) {
                            callback.onSucceed(304, baseResponse.getMessage(), data);
                        } else {
                            callback.onSucceed(baseResponse.getCode(), baseResponse.getMessage(), data);
                        }

                        Logger.d("HttpRequest: " + request.url() + "--->Object->" + data.toString());
                    }

                } catch (JsonSyntaxException exception) {
                    // Only JsonSyntaxException is caught here. It is reported with the envelope's
                    // code, which is 200 on this path, together with the fixed error text.
                    Logger.e("HttpRequest: Json解析失败" + exception.getMessage());
                    callback.onFailed(baseResponse.getCode(), errorMessage(203, "Json解析失败"), request);
                    exception.printStackTrace();
                }
            } else {
                // A 200 envelope without data still counts as success and is reported with code
                // 888 and null data.
                callback.onSucceed(888, baseResponse.getMessage(), null);
            }
        } else {
            Logger.e("HttpRequest: Code:" + request.url() + "--->"
                    + (baseResponse.getCode() != null ? baseResponse.getCode() : "null")
                    + " Message:" + (baseResponse.getMessage() != null ? baseResponse.getMessage() : "null"));
            int code = baseResponse.getCode() != null ? baseResponse.getCode() : 500;
            // The third argument here is the parsed envelope, while every other onFailed call
            // passes the request, so callers on this path receive a BaseResponse object.
            callback.onFailed(code,
                    errorMessage(code, baseResponse.getMessage()), baseResponse);
            // A 401 clears the stored token, sets the "tag_logout" flag to 1 and opens the login
            // screen. The callback was already notified above, and errors in this sequence are
            // only printed.
            if (code == 401) {
                try {
                    setToken("");
                    Helper.setConfigInt(mContext.getApplicationContext(), "tag_logout", 1);
                    startLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (code == 1000) {
                // Code 1000 casts the context to MyApplication to show its dialog. This works only
                // when setContext received the application object; a failed cast is caught and
                // printed.
                try {
                    ((MyApplication) mContext).showDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public Request<String> createRequest(String resource, RequestMethod method, CacheMode cacheMode) {
        // No separator is added, so the resource must start with "/". For example, BASE_URL
        // "<host>" and resource "/users/login" give "<host>/api/v1/users/login".
        String url = String.format("%s/api/%s%s", BASE_URL, API_VERSION, resource);
        Request<String> request = new StringRequest(url, method);
        // The cache mode is set per request: REQUEST_NETWORK_FAILED_READ_CACHE can answer from
        // cache (which handle reports as 304), and ONLY_REQUEST_NETWORK never does.
        request.setCacheMode(cacheMode);
        String token = getToken();
        // When no token is stored, the header is left out entirely, so requests such as captcha
        // and login go out without it.
        if (token != null && !token.isEmpty()) {
            request.addHeader("X-ACCESS-TOKEN", token);
        }
        request.addHeader("X-DEVICE-TYPE", "Android");
        request.addHeader("x-version-name", "2.10.0");
        request.addHeader("x-version-code", "70");
        return request;
    }

    public Request<String> createRequest(String host, String resource, RequestMethod method,
            CacheMode cacheMode) {
        String url = String.format("%s/api/%s%s", host, API_VERSION, resource);
        Request<String> request = new StringRequest(url, method);
        request.setCacheMode(cacheMode);
        String token = getToken();
        if (token != null && !token.isEmpty()) {
            request.addHeader("X-ACCESS-TOKEN", token);
        }
        request.addHeader("X-DEVICE-TYPE", "Android");
        request.addHeader("x-version-name", "2.10.0");
        request.addHeader("x-version-code", "70");
        return request;
    }

    /**
     * Builds the same headers createRequest adds, as a plain map for callers that build requests
     * some other way. Keep its values in step with both createRequest overloads.
     */
    public Map<String, String> getHeader() {
        Map<String, String> header = new HashMap<String, String>();
        String token = getToken();
        if (token != null && !token.isEmpty()) {
            header.put("X-ACCESS-TOKEN", token);
        }
        header.put("X-DEVICE-TYPE", "Android");
        header.put("x-version-code", "70");
        header.put("x-version-name", "2.10.0");
        return header;
    }

    public static String getApiVersion() {
        return API_VERSION;
    }

    /**
     * A null or empty cached token triggers a storage read on every call, so after setToken("")
     * each request looks up "token" again.
     */
    public String getToken() {
        if (mToken == null || mToken.isEmpty()) {
            mToken = Helper.getConfig(mContext, "token");
        }
        return mToken;
    }

    /**
     * True when a non-empty token exists in memory or in storage.
     */
    public boolean checkToken() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * Updates memory and storage together; handle calls it with "" on a 401.
     */
    public void setToken(String token) {
        Logger.d("setToken()");
        mToken = token;
        Helper.setConfig(mContext, "token", token);
    }

    /**
     * Persisted under "forward" and read lazily by getForward, the same pattern the token uses.
     */
    public void setForward(String uri) {
        mForward = uri;
        Helper.setConfig(mContext, "forward", mForward);
    }

    public String getForward() {
        if (mForward == null || mForward.isEmpty()) {
            mForward = Helper.getConfig(mContext, "forward");
        }
        return mForward;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context that is not an
     * activity, such as the application. FLAG_ACTIVITY_CLEAR_TOP removes activities above an
     * existing login screen in its task.
     */
    public void startLogin() {
        Logger.d("startLogin()");
        Intent loginIntent = new Intent(mContext, LoginActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(loginIntent);
    }

    /**
     * Loads the profile from the "profile" cache on first use, taking the application context if
     * setContext was never called. Any exception leaves the result null, and a null result is
     * tried again on the next call.
     */
    public UserProfile getAccount() {
        if (mUserProfile == null) {
            try {
                if (mContext == null) {
                    mContext = MyApplication.getContext();
                }
                mUserProfile = Cache.get(mContext).getObject("profile", UserProfile.class);
            } catch (Exception exception) {
            }
        }
        return mUserProfile;
    }

    /**
     * Needs mContext to be set, because it reads the cache without the fallback getAccount uses.
     * It returns the id as text, or "" when there is no profile or Empty.check rejects the id.
     */
    public String getUserId() {
        if (mUserProfile == null) {
            mUserProfile = Cache.get(mContext).getObject("profile", UserProfile.class);
        }
        if (mUserProfile != null && !Empty.check(mUserProfile.getId())) {
            return "" + mUserProfile.getId();
        }
        return "";
    }

    /**
     * Replaces the profile in memory and in the cache. A non-null profile with a non-zero id also
     * logs the analytics SDK in with that id and registers the shared analytics properties again.
     */
    public void setAccount(UserProfile userProfile) {
        mUserProfile = userProfile;
        Cache.get(mContext).putObject("profile", userProfile);
        if (userProfile != null && userProfile.getId() != 0) {
            SensorsDataAPI.sharedInstance().login(String.valueOf(userProfile.getId()));
            SensorsDataUtil.getInstance().registerSuperProperties();
        }
    }

    /**
     * Loaded lazily from storage under "connect_device"; stays null when nothing can be read.
     */
    public Device getConnectDevice() {
        if (mDevice == null) {
            mDevice = Helper.getObject(mContext, "connect_device", Device.class);
        }
        return mDevice;
    }

    /**
     * Stores the device in memory and storage, then registers the analytics super properties again
     * after each change.
     */
    public void setConnectDevice(Device device) {
        mDevice = device;
        Helper.setObject(mContext, "connect_device", mDevice);
        SensorsDataUtil.getInstance().registerSuperProperties();
    }

    public void removeConnectDevice() {
        mDevice = null;
        // Storing "" under the key overwrites the saved device; getConnectDevice reads that entry
        // again whenever mDevice is null.
        Helper.setObject(mContext, "connect_device", "");
        SensorsDataUtil.getInstance().registerSuperProperties();
    }

    /**
     * Uses a raw APICallback and parses the data into QrCodeResult. It posts to the redeem path
     * that referMemCode uses, but without the device fields.
     */
    public void delayMemberDay(String code, APICallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        post("/users/redeem_code", params, callback, QrCodeResult.class,
                CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * Settings can come from cache when the network fails, and handle then reports them with code
     * 304.
     */
    public void getSettingData(APICallback<SettingBean> apiCallback) {
        get("/users/settings", apiCallback, SettingBean.class,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
    }

    /**
     * Reports a task event without a callback, so neither the result nor an error reaches the
     * caller.
     */
    public void noviceTasksEvent(String event) {
        HashMap<String, String> params = new HashMap<>();
        params.put("event", event);
        post("/tasks/novice_tasks_report", params, null, null, CacheMode.ONLY_REQUEST_NETWORK);
    }

    /**
     * Both arguments are ignored: every failure message passed to callbacks is this fixed text,
     * whatever the code or server message.
     */
    private String errorMessage(int code, String msg) {
        return "网络错误，请稍后重试";
    }
}
