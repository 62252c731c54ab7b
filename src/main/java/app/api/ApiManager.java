/*
 * Single entry point for the app's account state and all of its backend calls. The token, profile
 * and config are cached in fields and mirrored to private shared preferences; each is loaded
 * lazily on first read. Every public call builds a path, often through withQuery, withConditions,
 * body and id, and ends in send, which enqueues an OkHttp request under apiHost's /api/v1 tree.
 * handle then unwraps the envelope and posts the results to the main looper. applyConfig can move
 * the hosts at run time, which changes apiUrl and the page URLs for the calls that follow.
 */
package app.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.branenex.client.models.pojo.ConditionSenceBean;
import com.branenex.client.models.pojo.ConfigBean;
import com.branenex.client.models.pojo.Device;
import com.branenex.client.models.pojo.User;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.models.resp.RespLoginUser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.ResponseHeader;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's account (token, profile, config) and every call to its backend. The backend answers
 * with an envelope {"code", "message", "data"}; code 200 is success, and data is parsed with Gson
 * into the type the callback is declared with (ResponseCallback&lt;T&gt;). Callbacks run on the
 * main thread.
 */
public class ApiManager {

    /**
     * Becomes the /api/<version> segment that apiUrl puts between the host and every request path.
     */
    private static final String API_VERSION = "v1";
    /**
     * Sent by getHeaders as x-version-name, together with VERSION_CODE as x-version-code.
     */
    private static final String VERSION_NAME = "3.33.1";
    private static final String VERSION_CODE = "3331";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Name of the preferences file that holds the token, profile JSON and config JSON under the
     * keys token, profile and config.
     */
    private static final String PREFS = "api_manager";

    /** Hosts of the backend: set from the "app.api.host" setting, then from the app config. */
    public static String apiHost = System.getProperty("app.api.host", "http://localhost:8080");
    /**
     * Both start equal to apiHost. applyConfig replaces them when a config names its own web or
     * live host, and otherwise resets them to the new apiHost.
     */
    public static String webHost = apiHost;
    public static String liveHost = apiHost;

    /**
     * Page addresses derived from webHost by refreshUrls. They follow a host change when
     * refreshUrls runs again, which applyConfig does.
     */
    public static String aboutUrl;
    public static String helpUrl;
    public static String agreementUrl;
    public static String privacyUrl;
    public static String fissionUrl;
    public static String partiesUrl;
    /**
     * Holds the same string as partiesUrl and is set in the same refreshUrls pass.
     */
    public static String PARTIES_URL;
    public static String signUrl;
    public static String creditDetailUrl;
    public static String huaweiConnectUrl;
    public static String richmanUrl;
    public static String sdkUrl;
    public static String memberContactUrl;
    public static String giveTimesCardUrl;
    public static String trainingResultsUrl;
    public static String motionSharingResultsUrl;
    public static String motionConsumeUrl;

    static {
        // Static initializers run in textual order, so the hosts above are already set when this
        // fills in the page URLs. The URLs are therefore usable before any config has arrived.
        refreshUrls();
    }

    /**
     * Created lazily by getInstance.
     */
    private static ApiManager instance;

    /**
     * One Gson serves three purposes: the cached profile and config in preferences, request
     * bodies, and the parsing of every answer's data.
     */
    private final Gson gson = new Gson();
    private Context context;
    /**
     * Made on first use by post(Runnable). Every callback is delivered through it on the main
     * looper.
     */
    private Handler mainHandler;
    /**
     * Caches of the stored token, profile and config. Null means not read yet, and each one is
     * loaded from preferences on first use.
     */
    private String token;
    private UserProfile userProfile;
    private ConfigBean config;

    /**
     * Synchronized so that two threads racing on the first call get the same instance.
     */
    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    public static String getApiVersion() {
        return API_VERSION;
    }

    /** Builds the web page addresses from the current hosts. */
    private static void refreshUrls() {
        // Each page URL is webHost plus a fixed path. With webHost set to X, aboutUrl becomes X +
        // "/aboutspax" and signUrl becomes X + "/sign/", trailing slash kept.
        aboutUrl = webHost + "/aboutspax";
        helpUrl = webHost + "/helpanswer";
        agreementUrl = webHost + "/custagreement";
        privacyUrl = webHost + "/privacy";
        fissionUrl = webHost + "/fission/my";
        partiesUrl = webHost + "/parties/my";
        PARTIES_URL = partiesUrl;
        signUrl = webHost + "/sign/";
        creditDetailUrl = webHost + "/credit_detail/";
        huaweiConnectUrl = webHost + "/huawei_connect/";
        richmanUrl = webHost + "/richman";
        sdkUrl = webHost + "/sdk_list";
        memberContactUrl = webHost + "/member_contact";
        giveTimesCardUrl = webHost + "/give_times_card";
        trainingResultsUrl = webHost + "/training_results";
        motionSharingResultsUrl = webHost + "/motion_sharing_results";
        motionConsumeUrl = webHost + "/motion_consume";
    }

    /** Hands the application context over; called once when the app starts. */
    public void init(Context context) {
        // The application context lives as long as the process, so keeping it in this singleton
        // does not hold any screen in memory. The passed context is kept when it has no
        // application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * When init has not run, this falls back to the process's current application through
     * reflection on ActivityThread. Any failure leaves context null; preference reads then give
     * null, writes are dropped and no screens are opened.
     */
    private Context context() {
        if (context == null) {
            try {
                // The application of the running process, when init was not called yet.
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    context = (Context) app;
                }
            } catch (Exception ignored) {
            }
        }
        return context;
    }

    private SharedPreferences prefs() {
        // Null whenever no context could be found, which readPref and writePref both check for.
        Context c = context();
        return c == null ? null : c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String readPref(String key) {
        SharedPreferences p = prefs();
        return p == null ? null : p.getString(key, null);
    }

    /**
     * apply writes in the background, but callers have already updated the in-memory field, so
     * later reads see the new value at once. A null value removes the key, which is how the
     * profile and config are cleared.
     */
    private void writePref(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putString(key, value).apply();
        }
    }

    // ---------------------------------------------------------------- account

    public String getToken() {
        // Preferences are read again only while the cached token is null or empty, so after a
        // logout each call rereads the stored empty value. Callers always get a non-null string.
        if (TextUtils.isEmpty(token)) {
            token = readPref("token");
        }
        return token == null ? "" : token;
    }

    /** Stores the access token; "" logs the account out. */
    public void setToken2(String token) {
        // Updates the field and preferences together. handle calls this with "" on code 401. A
        // null token removes the key, and getToken then reports "" as well.
        this.token = token;
        writePref("token", token);
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    public UserProfile getUserProfile() {
        // Stored JSON that Gson can't parse is ignored and leaves the field null, so the next call
        // tries the same text again.
        if (userProfile == null) {
            String json = readPref("profile");
            if (!TextUtils.isEmpty(json)) {
                try {
                    userProfile = gson.fromJson(json, UserProfile.class);
                } catch (RuntimeException ignored) {
                }
            }
        }
        return userProfile;
    }

    public UserProfile getUserProfileNullable() {
        // Returns the same cached profile as getUserProfile, which can be null.
        return getUserProfile();
    }

    public UserProfile getUser() {
        return getUserProfile();
    }

    public void setUserProfile(UserProfile profile) {
        // Null clears both the cached profile and the stored copy.
        userProfile = profile;
        writePref("profile", profile == null ? null : gson.toJson(profile));
    }

    /** The account id as text, "" when nobody is logged in. */
    public String getUserId() {
        // An id of 0 counts as no account, the same as a missing profile. getAbTestGroup relies on
        // this to choose group_0.
        UserProfile profile = getUserProfile();
        return profile == null || profile.getId() == 0 ? "" : String.valueOf(profile.getId());
    }

    public Device getDevice() {
        UserProfile profile = getUserProfile();
        return profile == null ? null : profile.getDevice();
    }

    /** Takes over a login answer: token, account, and where the app goes next. */
    public void handleLogin(RespLoginUser login) {
        // Steps in order: the token first, then the profile when the answer has one (an answer
        // without a user keeps the old profile). Last comes the jump target, merged into the
        // existing config or a fresh one through applyConfig so it is stored too. A null access
        // token removes the stored token, so isLoggedIn becomes false.
        if (login == null) {
            return;
        }
        setToken2(login.getAccessToken());
        if (login.getUser() != null) {
            setUserProfile(login.getUser());
        }
        if (login.getJumpGoto() != null) {
            ConfigBean c = getConfig();
            if (c == null) {
                c = new ConfigBean();
            }
            c.setJumpGoto(login.getJumpGoto());
            applyConfig(c);
        }
    }

    public ConfigBean getConfig() {
        // Loaded lazily with the same rule as the profile: text that can't be parsed leaves null
        // and is tried again on the next call.
        if (config == null) {
            String json = readPref("config");
            if (!TextUtils.isEmpty(json)) {
                try {
                    config = gson.fromJson(json, ConfigBean.class);
                } catch (RuntimeException ignored) {
                }
            }
        }
        return config;
    }

    public ConfigBean getAppConfig() {
        return getConfig();
    }

    /** Keeps the config and takes the backend hosts it names. */
    public void applyConfig(ConfigBean configBean) {
        // The config is stored even when it names no host; the hosts move only when api.host is
        // non-empty. Example: host A with an empty web_host and live_host X gives apiHost A,
        // webHost A and liveHost X, and the page URLs are rebuilt from A. Requests already
        // enqueued keep the URL they were built with.
        config = configBean;
        writePref("config", configBean == null ? null : gson.toJson(configBean));
        if (configBean != null && configBean.getApi() != null && !TextUtils.isEmpty(configBean.getApi().getHost())) {
            ConfigBean.ApiBean api = configBean.getApi();
            apiHost = api.getHost();
            webHost = TextUtils.isEmpty(api.getWeb_host()) ? apiHost : api.getWeb_host();
            liveHost = TextUtils.isEmpty(api.getLive_host()) ? apiHost : api.getLive_host();
            refreshUrls();
        }
    }

    /** Sets the login jump and the questionnaire limit that the next config answers would set. */
    public void setJumpConfig(String jumpGoto, int maxQaCount) {
        // Read-modify-write of the cached config. Other fields of an existing config are kept, and
        // the result is stored and checked for hosts like any other config.
        ConfigBean c = getConfig();
        if (c == null) {
            c = new ConfigBean();
        }
        c.setJumpGoto(jumpGoto);
        c.setMaxQaCount(maxQaCount);
        applyConfig(c);
    }

    /** Headers the app's own web pages and sockets send. */
    public Map<String, String> getHeaders() {
        // A fresh map on every call, so callers may change it. The token header is left out while
        // logged out.
        Map<String, String> headers = new HashMap<>();
        String t = getToken();
        if (!TextUtils.isEmpty(t)) {
            headers.put("X-ACCESS-TOKEN", t);
        }
        headers.put("X-DEVICE-TYPE", "Android");
        headers.put("x-version-name", VERSION_NAME);
        headers.put("x-version-code", VERSION_CODE);
        return headers;
    }

    /** Forgets the account on this device. */
    public void clearAccount() {
        // The config and the hosts stay as they are; only the token and the profile are cleared.
        setToken2("");
        setUserProfile(null);
    }

    public void openLoginActivity(Context from) {
        // Screens are started by class name within the context's own package, so this class has no
        // compile-time link to them.
        startScreen(from, "com.branenex.client.views.login.LoginActivity");
    }

    public void openMainActivity(Context from) {
        startScreen(from, "com.branenex.client.views.main.view.MainActivity");
    }

    /** Logs out locally and opens the login screen. */
    public void redirectToLogin() {
        // context() is the application, not an activity, so startScreen adds the new-task flags.
        clearAccount();
        openLoginActivity(context());
    }

    private void startScreen(Context from, String className) {
        // Android refuses startActivity from a non-activity context unless FLAG_ACTIVITY_NEW_TASK
        // is set. CLEAR_TOP then drops any screens above an existing instance of the target.
        // Without any context, nothing happens.
        Context c = from != null ? from : context();
        if (c == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(c.getPackageName(), className);
        if (!(c instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        c.startActivity(intent);
    }

    // ---------------------------------------------------------------- account calls

    public void getAppConfig(String configKey, ResponseCallback<ConfigBean> callback) {
        // A key starting with "http" is used as the whole URL. Otherwise the key becomes a query
        // value: "home" gives apiHost + "/api/v1/app_config?key=home", and null or "" gives no
        // query at all. ConfigBean is passed as the type, so the callback's declared type is not
        // consulted.
        String url = configKey != null && configKey.startsWith("http")
                ? configKey
                : apiUrl("/app_config") + (TextUtils.isEmpty(configKey) ? "" : "?key=" + encode(configKey));
        send("GET", url, null, ConfigBean.class, callback);
    }

    /** Fetches the config and applies it when it comes. */
    public void getAppConfig(String configKey) {
        // Failures and a null data are dropped silently, which leaves the cached config untouched.
        getAppConfig(configKey, new ResponseCallback<ConfigBean>() {
            @Override
            public void onSucceed(int code, String msg, ConfigBean data) {
                if (data != null) {
                    applyConfig(data);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object object) {
            }
        });
    }

    /** Creates an anonymous account for this device. */
    public void createUser(ResponseCallback<RespLoginUser> callback) {
        // The empty map is serialized to {} as the body.
        post("/users/create", new HashMap<String, Object>(), RespLoginUser.class, callback);
    }

    public void requestCaptcha(String phone, ResponseCallback<String> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        post("/users/captcha", params, String.class, callback);
    }

    public void loginWithPhone(String phone, String captcha, String sessionId, ResponseCallback<RespLoginUser> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("captcha", captcha);
        params.put("session_id", sessionId);
        // register_from is fixed for this phone-code login.
        params.put("register_from", "android_phone");
        post("/users/login", params, RespLoginUser.class, callback);
    }

    public void loginOneKey(String loginToken, ResponseCallback<RespLoginUser> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", loginToken);
        post("/users/login/one_key", params, RespLoginUser.class, callback);
    }

    public void loginOneKeyPhone(String loginToken, ResponseCallback<RespLoginUser> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", loginToken);
        post("/users/login/one_key_phone", params, RespLoginUser.class, callback);
    }

    /** Reloads the account from the server and keeps it. */
    public void getProfileWithoutRecord(final ResponseCallback<UserProfile> callback) {
        // The query is part of the path string, since apiUrl only prefixes the path. The new
        // profile is stored before the caller's callback runs, so getUserProfile inside onSucceed
        // already returns it. A null callback is allowed.
        send("GET", apiUrl("/users/profile?without_record=true"), null, UserProfile.class, new ResponseCallback<UserProfile>() {
            @Override
            public void onSucceed(int code, String msg, UserProfile data) {
                if (data != null) {
                    setUserProfile(data);
                }
                if (callback != null) {
                    callback.onSucceed(code, msg, data);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object object) {
                if (callback != null) {
                    callback.onFailed(code, msg, object);
                }
            }
        });
    }

    /**
     * The first seven fields go in as read from user. The text fields after them are added only
     * when non-empty, so empty ones are left out of the body.
     */
    public void updateProfile(User user, ResponseCallback<User> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("nick_name", user.getNickName());
        params.put("height", user.getHeight());
        params.put("weight", user.getWeight());
        params.put("gender", user.getGender());
        params.put("goal", user.getGoal());
        params.put("birthday", user.getBirthday());
        params.put("avatar", user.getAvatar());
        putIfText(params, "background_url", user.getBackgroundUrl());
        putIfText(params, "province", user.getProvince());
        putIfText(params, "city", user.getCity());
        putIfText(params, "district", user.getDistrict());
        send("PUT", apiUrl("/users/profile"), params, User.class, callback);
    }

    public void updateProfileGoal(int goal, ResponseCallback<User> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("goal", goal);
        send("PUT", apiUrl("/users/profile"), params, User.class, callback);
    }

    /**
     * A raw callback has no type argument to read, so Object.class is passed and data is parsed
     * with Gson's default mapping.
     */
    public void checkNickname(String nickName, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("nick_name", nickName);
        post("/users/check_nickname", params, Object.class, callback);
    }

    /** Tells the server and forgets the account here. */
    public void logout() {
        // post builds the request, token header included, before clearAccount runs; in the
        // opposite order the logout call would go out without a token. The answer is not awaited.
        post("/users/logout", new HashMap<String, Object>(), Object.class, null);
        clearAccount();
    }

    public void registerPush(String pushService, String pushClientId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("push_service", pushService);
        params.put("push_client_id", pushClientId);
        post("/users/push_register", params, Object.class, null);
    }

    public void unregisterPush() {
        // A DELETE with null params sends no body.
        send("DELETE", apiUrl("/users/push_register"), null, Object.class, null);
    }

    // ---------------------------------------------------------------- request helpers

    /** "path" plus the query of the non-null key/value pairs. */
    private static String withQuery(String path, Object... keyValues) {
        // Pairs with a null value are skipped, and a trailing key without a value is ignored.
        // Values are URL-encoded but keys are not. Example: ("/search/courses", "keyword", "a b",
        // "next", null) gives "/search/courses?keyword=a+b". A path that already holds '?' is
        // continued with '&'.
        StringBuilder sb = new StringBuilder(path);
        char sep = path.indexOf('?') >= 0 ? '&' : '?';
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] == null) {
                continue;
            }
            sb.append(sep).append(keyValues[i]).append('=').append(encode(String.valueOf(keyValues[i + 1])));
            sep = '&';
        }
        return sb.toString();
    }

    /** Adds the chosen filter conditions (key = the condition's key) to a query. */
    private static String withConditions(String path, Map<String, ConditionSenceBean> conditions) {
        // Both the map key and the condition's key are encoded, and entries whose value or key is
        // null are left out. The pairs follow the map's iteration order, which for a HashMap is
        // unspecified.
        if (conditions == null || conditions.isEmpty()) {
            return path;
        }
        StringBuilder sb = new StringBuilder(path);
        char sep = path.indexOf('?') >= 0 ? '&' : '?';
        for (Map.Entry<String, ConditionSenceBean> entry : conditions.entrySet()) {
            if (entry.getValue() == null || entry.getValue().getmKey() == null) {
                continue;
            }
            sb.append(sep).append(encode(entry.getKey())).append('=').append(encode(entry.getValue().getmKey()));
            sep = '&';
        }
        return sb.toString();
    }

    /**
     * Null values are dropped, so absent optional fields are not sent, and a repeated key keeps
     * its last value. Example: body("a", 1, "b", null) gives {a=1}.
     */
    private static HashMap<String, Object> body(Object... keyValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                map.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
            }
        }
        return map;
    }

    /**
     * Encodes a single path segment: "a/b" becomes "a%2Fb". A null id becomes the text "null"
     * through String.valueOf.
     */
    private static String id(Object id) {
        return encode(String.valueOf(id));
    }

    // ---------------------------------------------------------------- app, home, pages

    public void checkAppUpdate(ResponseCallback<?> callback) {
        get("/update/app", callback);
    }

    public void getSplashInfo(ResponseCallback<?> callback) {
        get("/splash", callback);
    }

    public void getMainTips(ResponseCallback<?> callback) {
        get("/content_operation/hints", callback);
    }

    public void getFeatureFlags(ResponseCallback<?> callback) {
        get("/feature_flags", callback);
    }

    public void getCoachMapping(ResponseCallback<?> callback) {
        get("/coaches/mapping", callback);
    }

    public void getRedCount(ResponseCallback<?> callback) {
        get("/message/red_count", callback);
    }

    /** The data of one server-driven page ("home", "courses", "plan", "live", ...). */
    public void getSfData(String page, ResponseCallback<?> callback) {
        get("/pages/" + id(page), callback);
    }

    public void getNavigator(ResponseCallback<?> callback) {
        get("/pages/navigator", callback);
    }

    /**
     * tabId and type are optional; a null one is left out of the query.
     */
    public void getHomeList(Object tabId, Object type, ResponseCallback<?> callback) {
        get(withQuery("/pages/home/list", "id", tabId, "type", type), callback);
    }

    public void getHomePlans(ResponseCallback<?> callback) {
        get("/pages/home/plans", callback);
    }

    /**
     * The card id goes in the path and index is an optional query value: card 7 with index 2 gives
     * /content_operation/cards/7?index=2.
     */
    public void getOperationCard(Object cardId, Object index, ResponseCallback<?> callback) {
        get(withQuery("/content_operation/cards/" + id(cardId), "index", index), callback);
    }

    /**
     * There is no callback, so the click is reported without waiting for an answer. With no
     * callback, handle acts only on a 401, by clearing the token.
     */
    public void markAlertClicked(String alertId) {
        get(withQuery("/content_operation/mark_click_alerts", "id", alertId), null);
    }

    public void getRecommendSearch(ResponseCallback<?> callback) {
        get("/search/recommend", callback);
    }

    /**
     * keyword and next are optional query values, and a null next is left out.
     */
    public void searchCourses(Object keyword, Object next, ResponseCallback<?> callback) {
        get(withQuery("/search/courses", "keyword", keyword, "next", next), callback);
    }

    public void searchPlans(Object keyword, Object next, ResponseCallback<?> callback) {
        get(withQuery("/search/plans", "keyword", keyword, "next", next), callback);
    }

    /** The experiment group of this account: "group_0" or "group_1", by account id. */
    public String getAbTestGroup() {
        // Example: id "12" has hashCode 1569, which is odd, so the group is group_1. Math.abs of
        // Integer.MIN_VALUE stays negative, but its remainder by 2 is 0, so such an id still lands
        // in group_0.
        String uid = getUserId();
        if (uid.isEmpty()) {
            return "group_0";
        }
        return "group_" + (Math.abs(uid.hashCode()) % 2);
    }

    /** Drops the cached config and HTTP cache files. */
    public void clearCache() {
        // Only the config cache is dropped. The hosts taken from that config stay in effect until
        // another applyConfig.
        config = null;
        writePref("config", null);
        Context c = context();
        if (c != null) {
            // HttpCache under the cache directory is removed with everything in it, the folder
            // itself included.
            deleteTree(new java.io.File(c.getCacheDir(), "HttpCache"));
        }
    }

    private static void deleteTree(java.io.File file) {
        // listFiles gives null for a plain file or a missing path, so the recursion stops there.
        // Results of delete are ignored.
        java.io.File[] children = file.listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    // ---------------------------------------------------------------- statistics and events

    public void submitPrineDex(String page, String extra) {
        // A null extra is left out of the body.
        post("/statistics/page", body("page", page, "extra", extra), null);
    }

    public void trackEvent(String event, Map<String, Object> properties) {
        // properties is nested as a JSON object inside the body.
        post("/events", body("event", event, "properties", properties), null);
    }

    public void reportNoviceEvent(String event) {
        post("/tasks/novice_tasks_report", body("event", event), null);
    }

    public void reportNoviceTasks(Map<String, Object> data) {
        // Same endpoint as reportNoviceEvent, but the caller's map is the whole body.
        post("/tasks/novice_tasks_report", data, null);
    }

    public void rollDice() {
        // A POST without params still sends {}, as arranged by send.
        post("/credits/richman/roll_dice", null, null);
    }

    public void reportActivityShare(String activityId, ResponseCallback<?> callback) {
        post("/users/activities/" + id(activityId) + "/share", null, callback);
    }

    public void reportContent(String type, Object userId, String reasons, Object content, Object courseId) {
        // Fields passed as null are left out of the report.
        post("/social/report", body("type", type, "user_id", userId, "reasons", reasons, "content", content,
                "course_id", courseId), null);
    }

    // ---------------------------------------------------------------- account extras

    public String getToken2() {
        // Returns the same value as getToken, never null.
        return getToken();
    }

    public void connectWechat(ResponseCallback<?> callback) {
        post("/users/connect/wechat/bind", null, callback);
    }

    public void connectDebug(Object userId, Object pushService, Object pushClientId, ResponseCallback<?> callback) {
        post("/users/connect/debug", body("user_id", userId, "push_service", pushService, "push_client_id", pushClientId),
                callback);
    }

    public void connectDevice(String serialNumber, String macAddress, String timestamp, String type, String manufacturer,
            String extra, String signature, ResponseCallback<?> callback) {
        post("/users/connect/device", body("serial_number", serialNumber, "mac_address", macAddress, "timestamp", timestamp,
                "type", type, "manufacturer", manufacturer, "extra", extra, "signature", signature), callback);
    }

    /** Reports a connected BLE device (source: where it was connected); a refusal comes back as the product offer. */
    public void connectBle(com.brinetor.model.DeviceInfo info, int source, final app.util.BluetoothHistory.AuthCallback callback) {
        // The refusal type is named here. A non-200 answer has its data parsed into BleAuthFailed
        // and reaches the AuthCallback through onFailedReal. Transport, URL and parse failures go
        // through deliverFailure, which calls neither method, so the AuthCallback hears only
        // server refusals.
        post("/users/connect/device", body("serial_number", info.getSerialNumber(), "mac_address", info.getMacAddress(),
                "type", info.getType(), "manufacturer", info.getDeviceType(), "ble_name", info.getBleName(),
                "extra", info.getExtData(), "source", source), com.branenex.client.models.pojo.BleAuthFailed.class,
                new ResponseCallback<com.branenex.client.models.pojo.BleAuthFailed>() {
                    @Override
                    public void onSucceed(int code, String msg, com.branenex.client.models.pojo.BleAuthFailed data) {
                    }

                    @Override
                    public void onFailed(int code, String msg, Object object) {
                    }

                    @Override
                    public void onFailedReal(int code, String msg, Object object) {
                        if (callback != null) {
                            callback.onAuthFailed(code, msg, object instanceof com.branenex.client.models.pojo.BleAuthFailed
                                    ? (com.branenex.client.models.pojo.BleAuthFailed) object : null);
                        }
                    }
                });
    }

    public void scanDevice(String serialNumber, String macAddress, String timestamp, String signature,
            ResponseCallback<?> callback) {
        post("/users/scan", body("serial_number", serialNumber, "mac_address", macAddress, "timestamp", timestamp,
                "signature", signature), callback);
    }

    /**
     * include=all is written into the path and passed through unencoded.
     */
    public void getTreadmillDevices(ResponseCallback<?> callback) {
        get("/users/devices?include=all", callback);
    }

    public void getSupportedTreadmills(Object name, ResponseCallback<?> callback) {
        get(withQuery("/devices/supported", "name", name), callback);
    }

    public void getUserAuthCode(String code, ResponseCallback<?> callback) {
        get(withQuery("/users/auth_code", "code", code), callback);
    }

    public void redeemCode(String code, ResponseCallback<?> callback) {
        post("/users/redeem_code", body("code", code), callback);
    }

    public void redeemRenewCode(String code, String serialNumber, String macAddress, ResponseCallback<?> callback) {
        // Same endpoint as redeemCode with the device identifiers added; null identifiers are
        // omitted.
        post("/users/redeem_code", body("code", code, "serial_number", serialNumber, "mac_address", macAddress), callback);
    }

    /** The sport groups (chat groups) the user can join. */
    public void getSportGroups(ResponseCallback<?> callback) {
        get("/sport_groups", callback);
    }

    /** The "mine" page's server settings (coupon, banners, lottery, vip centre, ...). */
    public void getSettingData(ResponseCallback<?> callback) {
        get("/users/settings", callback);
    }

    public void getUserConfig(Map<String, Object> settings, ResponseCallback<?> callback) {
        // Sends settings as the body of a PUT to /users/settings. The answer's data is parsed with
        // the callback's type.
        put("/users/settings", settings, callback);
    }

    public void getRemoveHints(ResponseCallback<?> callback) {
        get("/users/remove/hints", callback);
    }

    public void removeAccount(ResponseCallback<?> callback, String reason) {
        // The callback comes first here, unlike most calls. A null reason sends {}.
        post("/users/remove", body("reason", reason), callback);
    }

    public void getAlisportBindStatus(ResponseCallback<?> callback) {
        get("/users/alisport", callback);
    }

    public void bindAlisport(String authCode, ResponseCallback<?> callback) {
        post("/users/alisport", body("auth_code", authCode), callback);
    }

    public void unbindAlisport(ResponseCallback<?> callback) {
        // A DELETE without params carries no body.
        delete("/users/alisport", null, callback);
    }

    public void getCoupons(ResponseCallback<?> callback, int status) {
        get(withQuery("/users/coupons", "status", status), callback);
    }

    public void getExperienceCards(String next, ResponseCallback<?> callback) {
        get(withQuery("/experience_cards", "next", next), callback);
    }

    public void getExperienceRecords(String next, ResponseCallback<?> callback) {
        get(withQuery("/experience_cards/records", "next", next), callback);
    }

    /** The member center page: user card, punch card, cash-back and the products on sale. */
    public void getMemberCenter(ResponseCallback<?> callback) {
        get("/member_center", callback);
    }

    /** The coupons the user can spend in the member center. */
    public void getMemberCenterCoupons(ResponseCallback<?> callback) {
        get("/member_center/coupons", callback);
    }

    /** The scrolling "who just bought" lines of the member center. */
    public void getMemberCenterDanmus(ResponseCallback<?> callback) {
        get("/member_center/danmus", callback);
    }

    public void getExperienceTimes(ResponseCallback<?> callback) {
        get("/experience_cards/times", callback);
    }

    public void getUploadToken(Object path, ResponseCallback<?> callback) {
        get(withQuery("/upload_file_token", "path", path), callback);
    }

    // ---------------------------------------------------------------- people, feed, comments

    public void getUserProfileInfo(String userId, ResponseCallback<?> callback) {
        get("/people/" + id(userId), callback);
    }

    public void getUserBackground(String category, ResponseCallback<?> callback) {
        get("/people/background/" + id(category), callback);
    }

    public void getUserCalendar(String userId, String page, String next, ResponseCallback<?> callback) {
        get(withQuery("/people/activities/" + id(userId), "page", page, "next", next), callback);
    }

    /**
     * type and userId are both path segments: type t and user 5 give /people/t/list/5, followed by
     * page and a fixed limit of 20.
     */
    public void getUserFollowList(String userId, String type, String page, ResponseCallback<?> callback) {
        get(withQuery("/people/" + id(type) + "/list/" + id(userId), "page", page, "limit", 20), callback);
    }

    public void followPeople(String userId, ResponseCallback<?> callback) {
        post("/people/followed/" + id(userId), null, callback);
    }

    public void cancelFollow(String userId, ResponseCallback<?> callback) {
        post("/people/cancel_followed/" + id(userId), null, callback);
    }

    public void getFeedList(String userId, String filter, String page, String size, String source,
            ResponseCallback<?> callback) {
        get(withQuery("/feed/" + id(filter) + "/" + id(userId), "page", page, "limit", size, "source", source), callback);
    }

    public void getFavoriteCourses(String page, ResponseCallback<?> callback) {
        get(withQuery("/users/favorite_courses", "page", page), callback);
    }

    public void getPostDetail(String postId, ResponseCallback<?> callback) {
        get("/feed/" + id(postId), callback);
    }

    public void likeSocialFeed(String feedId, ResponseCallback<?> callback) {
        post("/social/feed/like/" + id(feedId), null, callback);
    }

    public void cancelSocialLike(String feedId, ResponseCallback<?> callback) {
        post("/social/feed/cancel_like/" + id(feedId), null, callback);
    }

    public void deleteSocialFeed(String feedId, ResponseCallback<?> callback) {
        post("/social/feed/delete/" + id(feedId), null, callback);
    }

    public void reportFeed(String feedId, String content, ResponseCallback<?> callback) {
        post("/social/feed/report/" + id(feedId), body("content", content), callback);
    }

    public void getComment(String commentId, ResponseCallback<?> callback) {
        get("/comment/" + id(commentId), callback);
    }

    public void getComments(String feedId, String page, ResponseCallback<?> callback) {
        get(withQuery("/comment/list/" + id(feedId), "page", page, "limit", 20), callback);
    }

    public void getReplyList(String commentId, String page, ResponseCallback<?> callback) {
        get(withQuery("/comment/replylist/" + id(commentId), "page", page, "limit", 20), callback);
    }

    public void replyComment(String feedId, String content, ArrayList<String> atUserIds, ResponseCallback<?> callback) {
        // at_user_ids is sent as a JSON array; a null list is omitted.
        post("/comment/create/" + id(feedId), body("content", content, "at_user_ids", atUserIds), callback);
    }

    /** Publishes a post; empty fields are left out, is_relate_course is always sent. */
    public void createFeed(String content, ArrayList<String> images, String address, String lng, String lat,
            String courseId, String channelType, boolean isRelateCourse, ArrayList<String> atUserIds,
            ResponseCallback<?> callback) {
        // Example: content "" and an empty image list are both dropped, while isRelateCourse false
        // still goes out as false because a boxed boolean is never null.
        post("/feed/create", body("content", emptyToNull(content), "images", images == null || images.isEmpty() ? null : images,
                "address", emptyToNull(address), "lng", emptyToNull(lng), "lat", emptyToNull(lat),
                "course_id", emptyToNull(courseId), "channelType", emptyToNull(channelType),
                "is_relate_course", isRelateCourse, "at_user_ids", atUserIds), callback);
    }

    private static String emptyToNull(String value) {
        // Turns "" into null so that body() drops the field.
        return value == null || value.isEmpty() ? null : value;
    }

    public void replyToComment(String feedId, String commentId, String content, ArrayList<String> atUserIds,
            ResponseCallback<?> callback) {
        // The comment id goes in the path and the feed id in the body.
        post("/comment/reply/" + id(commentId), body("feed_id", feedId, "content", content, "at_user_ids", atUserIds),
                callback);
    }

    public void likeSocialComment(String commentId, ResponseCallback<?> callback) {
        post("/social/comment/like/" + id(commentId), null, callback);
    }

    public void cancelCommentLike(String commentId, ResponseCallback<?> callback) {
        post("/social/comment/cancel_like/" + id(commentId), null, callback);
    }

    public void deleteSocialComment(String commentId, ResponseCallback<?> callback) {
        post("/social/comment/delete/" + id(commentId), null, callback);
    }

    public void reportSocialComment(String commentId, String content, ResponseCallback<?> callback) {
        post("/social/comment/report/" + id(commentId), body("content", content), callback);
    }

    public void likeSocialReply(String replyId, ResponseCallback<?> callback) {
        post("/social/reply/like/" + id(replyId), null, callback);
    }

    public void cancelReplyLike(String replyId, ResponseCallback<?> callback) {
        post("/social/reply/cancel_like/" + id(replyId), null, callback);
    }

    public void deleteSocialReply(String replyId, ResponseCallback<?> callback) {
        post("/social/reply/delete/" + id(replyId), null, callback);
    }

    public void reportSocialReply(String replyId, String content, ResponseCallback<?> callback) {
        post("/social/reply/report/" + id(replyId), body("content", content), callback);
    }

    // ---------------------------------------------------------------- messages

    public void getCoachUsers(ResponseCallback<?> callback) {
        get("/message/coach_users", callback);
    }

    public void getMessageList(String type, String page, ResponseCallback<?> callback) {
        get(withQuery("/message/list/" + id(type), "page", page, "limit", 20), callback);
    }

    public void markMessageRead(String type, ResponseCallback<?> callback) {
        post("/message/read/" + id(type), null, callback);
    }

    public void deleteMessage(String type, ResponseCallback<?> callback) {
        post("/message/delete/" + id(type), null, callback);
    }

    public void getNotices(ResponseCallback<?> callback) {
        get("/users/messages", callback);
    }

    /** Marks the user's unread notices as read. */
    public void getUnreadMessages() {
        // Posts an empty body without a callback, so the answer matters here only through the 401
        // rule in handle.
        post("/users/messages/unread", null, null);
    }

    public void markSystemMessageRead(Object messageId, ResponseCallback<?> callback) {
        post("/users/messages/" + id(messageId) + "/read", null, callback);
    }

    // ---------------------------------------------------------------- courses

    public void getCourseById(int courseId, ResponseCallback<?> callback) {
        get("/courses/" + courseId, callback);
    }

    public void getCourseLive(String courseId, ResponseCallback<?> callback) {
        get("/courses/" + id(courseId), callback);
    }

    public void getCourseLiveById(String courseId, ResponseCallback<?> callback) {
        get("/courses/" + id(courseId), callback);
    }

    public void getCourseStatistics(String courseId, ResponseCallback<?> callback) {
        get("/courses/" + id(courseId) + "/statistics", callback);
    }

    public void getCourseStatisticsById(int courseId, ResponseCallback<?> callback) {
        get("/courses/" + courseId + "/statistics", callback);
    }

    public void getCourseStream(String courseId, ResponseCallback<?> callback) {
        get("/courses/" + id(courseId) + "/stream", callback);
    }

    public void subscribeCourse(Object courseId, ResponseCallback<?> callback) {
        post("/courses/" + id(courseId) + "/subscribed", null, callback);
    }

    public void subscribeCourseById(String courseId, ResponseCallback<?> callback) {
        subscribeCourse(courseId, callback);
    }

    public void cancelCourseSubscription(Object courseId, ResponseCallback<?> callback) {
        delete("/courses/" + id(courseId) + "/subscribed", null, callback);
    }

    public void starCourse(String courseId, ResponseCallback<?> callback) {
        post("/courses/" + id(courseId) + "/star", null, callback);
    }

    public void starCourseDelete(String courseId, ResponseCallback<?> callback) {
        delete("/courses/" + id(courseId) + "/star", null, callback);
    }

    public void getCourseFeedback(String activityId, ResponseCallback<?> callback) {
        get("/users/activities/" + id(activityId) + "/feedback", callback);
    }

    public void submitCourseFeedback(Map<String, String> feedback, String activityId, ResponseCallback<?> callback) {
        post("/users/activities/" + id(activityId) + "/feedback", feedback, callback);
    }

    public void getLiveCourses(String date, ResponseCallback<?> callback) {
        get(withQuery("/courses", "type", "live", "date", date, "tab_id", "all"), callback);
    }

    public void getLivingCourses(Object date, String type, ResponseCallback<?> callback) {
        get(withQuery("/courses/living", "date", date, "type", type), callback);
    }

    public void getCourseFilterHeader(ResponseCallback<?> callback) {
        get("/courses/filter/header", callback);
    }

    /** Courses of a tab filtered by the chosen conditions; several choices of one key go comma-joined. */
    public void getCourseFilter(Object page, Object tabId, Map<String, ? extends List<ConditionSenceBean>> conditions,
            ResponseCallback<?> callback) {
        // Example: {"level": [A with key "1", B with key "2"]} becomes level "1,2", which
        // withConditions sends as level=1%2C2 after page and tab_id. A list whose conditions all
        // lack a key is dropped.
        Map<String, ConditionSenceBean> joined = new HashMap<>();
        if (conditions != null) {
            for (Map.Entry<String, ? extends List<ConditionSenceBean>> entry : conditions.entrySet()) {
                StringBuilder keys = new StringBuilder();
                for (ConditionSenceBean condition : entry.getValue()) {
                    if (condition != null && condition.getmKey() != null) {
                        // Puts a comma before every key except the first.
                        keys.append(keys.length() > 0 ? "," : "").append(condition.getmKey());
                    }
                }
                if (keys.length() > 0) {
                    // Wrapped in a ConditionSenceBean so that withConditions, which reads getmKey,
                    // sends the joined text.
                    joined.put(entry.getKey(), new ConditionSenceBean(keys.toString(), ""));
                }
            }
        }
        get(withConditions(withQuery("/courses/filter", "page", page, "tab_id", tabId), joined), callback);
    }

    public void getCourseOptions(String type, int time, ResponseCallback<?> callback) {
        get(withQuery("/courses/options", "type", type, "time", time), callback);
    }

    public void getCourseOptionsByTab(String tabId, ResponseCallback<?> callback) {
        get(withQuery("/courses/options", "tab_id", tabId), callback);
    }

    /** Recorded courses of a tab, filtered by the chosen conditions, one page after "next". */
    public void getCourseRecords(String tabId, String next, String from, Map<String, ConditionSenceBean> conditions,
            ResponseCallback<?> callback) {
        get(withConditions(withQuery("/courses", "type", "playback", "tab_id", tabId, "next", next, "from", from), conditions),
                callback);
    }

    public void getExploreCourses(ResponseCallback<?> callback) {
        get("/courses/explore", callback);
    }

    public void getExploreTags(ResponseCallback<?> callback) {
        get("/courses/explore/tags", callback);
    }

    public void getRecentLiveCoaches(ResponseCallback<?> callback) {
        get("/coaches/recent_live", callback);
    }

    public void getAssistantQuestion(ResponseCallback<?> callback) {
        get("/courses/assistant/questions", callback);
    }

    public void getBarrage(ResponseCallback<?> callback) {
        get("/content_operation/barrage", callback);
    }

    public void getRoomStatus(ResponseCallback<?> callback) {
        get("/courses/room_status", callback);
    }

    public void getCashBackCountDown(String courseId, ResponseCallback<?> callback) {
        get("/courses/" + id(courseId) + "/cash_back", callback);
    }

    public void getLotteryNameplate(int courseId, ResponseCallback<?> callback) {
        get("/lottery/nameplate/" + courseId, callback);
    }

    public void payCourseWithFreeCard(String courseId, boolean lightCard, ResponseCallback<?> callback) {
        // light_card is a boolean and always present in the body.
        post("/courses/" + id(courseId) + "/free_card", body("light_card", lightCard), callback);
    }

    public void saveCourseProgress(Object courseId, Object seconds, Object calorie, Object exitMethod,
            ResponseCallback<?> callback) {
        // Optional fields passed as null are left out.
        post("/courses/" + id(courseId) + "/progress", body("seconds", seconds, "calorie", calorie, "exit_method", exitMethod),
                callback);
    }

    // ---------------------------------------------------------------- workouts and records

    /** Uploads one workout (the app's report map). */
    public void submitSport(Map<String, Object> report, ResponseCallback<?> callback) {
        // Gson serializes the map as the whole body.
        post("/users/activities", report, callback);
    }

    /** Uploads one workout kept on the device (a SportData). */
    public void saveSportData(Object sportData, ResponseCallback<?> callback) {
        // Any object works here: a String is sent as the JSON text it holds, anything else goes
        // through Gson.
        post("/users/activities", sportData, callback);
    }

    public void saveAssess(Map<String, Object> assess, ResponseCallback<?> callback) {
        post("/users/assess", assess, callback);
    }

    public void getAchievements(ResponseCallback<?> callback) {
        get("/users/records", callback);
    }

    public void getAchievementRecord(String recordId, ResponseCallback<?> callback) {
        get("/users/records/" + id(recordId), callback);
    }

    public void getRenviLio(String activityId, ResponseCallback<?> callback) {
        get("/users/activities/" + id(activityId), callback);
    }

    /** The share picture templates offered for one workout (freedom and course lists). */
    public void getShareTemplates(String activityId, ResponseCallback<?> callback) {
        get("/users/activities/" + id(activityId) + "/share_templates", callback);
    }

    /** The result page of one workout (SPAXV2SportResult). */
    public void getSportResult(String activityId, ResponseCallback<?> callback) {
        get("/users/activities/" + id(activityId) + "/result", callback);
    }

    public void getSportRecordsMonth(String startDate, ResponseCallback<?> callback) {
        get(withQuery("/users/activities/month", "start_date", startDate), callback);
    }

    public void getAlnoTiaTabs(ResponseCallback<?> callback) {
        get("/users/activities/tabs", callback);
    }

    public void getAlnoTiaCards(String type, ResponseCallback<?> callback) {
        get(withQuery("/users/activities/cards", "type", type), callback);
    }

    public void getMotionHistoryFilter(String type, ResponseCallback<?> callback) {
        get(withQuery("/users/activities/filter", "type", type), callback);
    }

    public void getDortaNixGroup(String type, String accountId, String date, ResponseCallback<?> callback) {
        get(withQuery("/users/activities/group", "type", type, "account_id", accountId, "date", date), callback);
    }

    public void getFigureGraph(String before, String type, ResponseCallback<?> callback) {
        get(withQuery("/users/figure/graph", "before", before, "type", type), callback);
    }

    public void submitFigureInfo(String key, String value) {
        // key names the body field itself, so submitFigureInfo("weight", "60") posts
        // {"weight":"60"}. A null value leaves the body as {}.
        post("/users/figure", body(key, value), null);
    }

    public void updateFigure(String type, String value) {
        // Unlike submitFigureInfo, type and value go in fixed fields, and the method is PUT.
        put("/users/figure", body("type", type, "value", value), null);
    }

    public void getPhilipsSport(Object type, ResponseCallback<?> callback) {
        get(withQuery("/philips/sports", "type", type), callback);
    }

    public void getPhilipsResult(Object sportId, ResponseCallback<?> callback) {
        get("/philips/sports/" + id(sportId), callback);
    }

    public void unlockPhilipsNav(ResponseCallback<?> callback) {
        post("/philips/unlock_nav", null, callback);
    }

    public void getPlayground(String mapId, ResponseCallback<?> callback) {
        get("/playgrounds/" + id(mapId), callback);
    }

    public void getSceneDetail(String sceneId, ResponseCallback<?> callback) {
        get("/scenes/" + id(sceneId), callback);
    }

    public void getModelDetail(String modelId, ResponseCallback<?> callback) {
        get("/models/" + id(modelId), callback);
    }

    public void getRunningScenes(Object page, Object categoryId, ResponseCallback<?> callback) {
        get(withQuery("/scenes", "page", page, "category_id", categoryId), callback);
    }

    public void getRunningModes(Object next, Object modelId, ResponseCallback<?> callback) {
        get(withQuery("/models", "next", next, "model_id", modelId), callback);
    }

    // ---------------------------------------------------------------- medals, points, ranks

    public void getMedalGroups(ResponseCallback<?> callback) {
        get("/medals/group?without_record=true", callback);
    }

    /**
     * The path already holds a query, so withQuery continues it with '&': user 5 gives
     * /users/medals?without_record=true&user_id=5.
     */
    public void getUserMedals(String userId, ResponseCallback<?> callback) {
        get(withQuery("/users/medals?without_record=true", "user_id", userId), callback);
    }

    /** The medals of one kind (type) of a user, with the user and the share contact. */
    public void getMedalDetail(String userId, String type, ResponseCallback<?> callback) {
        get(withQuery("/users/medals/detail", "user_id", userId, "type", type), callback);
    }

    /** A user's medals as shown on the medal preview (the medal box and all medals). */
    public void getMedalPreview(String userId, ResponseCallback<?> callback) {
        get(withQuery("/users/medals/preview", "user_id", userId), callback);
    }

    public void getUserMedal(long medalId, ResponseCallback<?> callback) {
        get("/users/medals/" + medalId, callback);
    }

    public void getPoints(ResponseCallback<?> callback) {
        get("/credits/my", callback);
    }

    public void getPointHistory(int page, ResponseCallback<?> callback) {
        get(withQuery("/credits/history", "page", page), callback);
    }

    public void getRankData(int limit, ResponseCallback<?> callback) {
        get(withQuery("/users/ranking", "limit", limit), callback);
    }

    public void voteRanking(int rankId) {
        // Sent without a callback. voteRankingById does the same with a text id and reports the
        // answer.
        post("/users/ranking/" + rankId + "/vote", null, null);
    }

    public void cancelRankingVote(int rankId) {
        delete("/users/ranking/" + rankId + "/vote", null, null);
    }

    public void getWeekRanks(int limit, ResponseCallback<?> callback) {
        get(withQuery("/users/ranking/week", "limit", limit), callback);
    }

    public void voteRankingById(String rankId, ResponseCallback<?> callback) {
        post("/users/ranking/" + id(rankId) + "/vote", null, callback);
    }

    public void cancelRankingVoteById(String rankId, ResponseCallback<?> callback) {
        delete("/users/ranking/" + id(rankId) + "/vote", null, callback);
    }

    // ---------------------------------------------------------------- camps

    public void getCampDetails(ResponseCallback<?> callback, String status, int campId) {
        get(withQuery("/training_camps/" + campId, "status", status), callback);
    }

    public void getTrainDetails(ResponseCallback<?> callback, String action, Object campId) {
        get(withQuery("/training_camps/" + id(campId), "action", action), callback);
    }

    public void requestTrainDetails(ResponseCallback<?> callback, String classKey, int campId) {
        get(withQuery("/training_camps/" + campId, "class_key", classKey), callback);
    }

    public void getCampLeaderboard(ResponseCallback<?> callback, int campId) {
        get("/training_camps/" + campId + "/rank", callback);
    }

    public void getCampRank(ResponseCallback<?> callback, Object campId) {
        get("/training_camps/" + id(campId) + "/rank", callback);
    }

    public void starCampRank(ResponseCallback<?> callback, int campId, int userId, boolean star) {
        // Both cases use the same path; star chooses POST to set and DELETE to remove.
        String path = "/training_camps/" + campId + "/rank/" + userId + "/star";
        if (star) {
            post(path, null, callback);
        } else {
            delete(path, null, callback);
        }
    }

    /** A page of the operation challenges (activities); page "" is the first. */
    public void getAllChallenges(String page, ResponseCallback<?> callback) {
        get(withQuery("/product_operation_activity", "page", page), callback);
    }

    /** A page of the challenges the user signed up for. */
    public void getMyChallenges(String page, ResponseCallback<?> callback) {
        get(withQuery("/product_operation_activity/my", "page", page), callback);
    }

    /** The camp courses the user missed (to make up). */
    public void getCampAbsentData(ResponseCallback<?> callback, int campId) {
        get("/training_camps/" + id(campId) + "/absent", callback);
    }

    public void requestAbsentData(ResponseCallback<?> callback, int date) {
        get(withQuery("/training_camps/absent", "date", date), callback);
    }

    public void signUpCamp(int campId, ResponseCallback<?> callback) {
        post("/training_camps/" + campId + "/subscribe", null, callback);
    }

    public void subscribeCamp(Object campId, ResponseCallback<?> callback) {
        post("/training_camps/" + id(campId) + "/subscribe", null, callback);
    }

    public void joinCampForcibly(Object campId, String force, ResponseCallback<?> callback) {
        // force goes in the query, and the POST body is {}.
        post(withQuery("/training_camps/" + id(campId) + "/subscribe", "force", force), null, callback);
    }

    public void cancelCampSignUp(int campId, ResponseCallback<?> callback) {
        delete("/training_camps/" + campId + "/subscribe", null, callback);
    }

    public void unsubscribeCamp(Object campId, ResponseCallback<?> callback) {
        delete("/training_camps/" + id(campId) + "/subscribe", null, callback);
    }

    public void subscribeCampNextIssue(int campId, ResponseCallback<?> callback) {
        post("/training_camps/" + campId + "/subscribe/next_issue", null, callback);
    }

    public void getCampList(String page, ResponseCallback<?> callback) {
        get(withQuery("/training_camps", "page", page), callback);
    }

    public void getLivingPlans(boolean onlyMine, ResponseCallback<?> callback) {
        get(withQuery("/training_camps/list_my_v2", "only_my", onlyMine), callback);
    }

    // ---------------------------------------------------------------- training plans

    public void getPlanHistory(String type, String page, ResponseCallback<?> callback) {
        get(withQuery("/training_plan/my", "type", type, "page", page, "limit", 30), callback);
    }

    public void getTrainingPlanList(String page, Map<String, ConditionSenceBean> conditions,
            ResponseCallback<?> callback) {
        get(withConditions(withQuery("/training_plan", "page", page, "limit", 30), conditions), callback);
    }

    public void getCourseFilterPlan(ResponseCallback<?> callback) {
        get("/training_plan/filter", callback);
    }

    public void getExplorePlan(ResponseCallback<?> callback) {
        get("/training_plan/explore", callback);
    }

    public void getMelmeTraDetails(Object planId, Object userPlanId, Object recommend, ResponseCallback<?> callback) {
        get(withQuery("/training_plan/" + id(planId), "user_plan_id", userPlanId, "recommend", recommend), callback);
    }

    public void getPlanSetup(Object planId, ResponseCallback<?> callback) {
        get("/training_plan/" + id(planId) + "/setup?user_plan_id=0", callback);
    }

    public void joinMelmeTra(Object planId, ResponseCallback<?> callback) {
        post("/training_plan/" + id(planId) + "/join", null, callback);
    }

    public void subscribeTrainingPlan(Map<String, Object> setting, String planId, ResponseCallback<?> callback) {
        // planId is text and is encoded; setting is the whole body.
        post("/training_plan/" + id(planId) + "/subscribe", setting, callback);
    }

    public void cancelTrainingPlanSubscribe(int planId, int userPlanId, ResponseCallback<?> callback) {
        // A DELETE with its identifiers in the path and query and no body.
        delete(withQuery("/training_plan/" + planId + "/subscribe", "user_plan_id", userPlanId), null, callback);
    }

    public void getPlanSetting(int planId, ResponseCallback<?> callback) {
        get("/training_plan/" + planId + "/setting", callback);
    }

    public void getTrainSetting(int planId, int userPlanId, ResponseCallback<?> callback) {
        get(withQuery("/training_plan/" + planId + "/setting", "user_plan_id", userPlanId), callback);
    }

    public void saveTrainingPlanSetting(Map<String, Object> setting, int planId, ResponseCallback<?> callback) {
        post("/training_plan/" + planId + "/setting", setting, callback);
    }

    public void saveTrainingSetting(Map<String, Object> setting, int planId, int userPlanId,
            ResponseCallback<?> callback) {
        // Same endpoint as saveTrainingPlanSetting, with user_plan_id added as a query value.
        post(withQuery("/training_plan/" + planId + "/setting", "user_plan_id", userPlanId), setting, callback);
    }

    public void earlyTrainingPlan(Object planId, Object userPlanId, ResponseCallback<?> callback) {
        post(withQuery("/training_plan/" + id(planId) + "/early", "user_plan_id", userPlanId), null, callback);
    }

    public void getPlanQuestion(String planId, ResponseCallback<?> callback) {
        get("/training_plan/" + id(planId) + "/questions", callback);
    }

    public void submitPlanQuestion(String planId, List<?> answers, ResponseCallback<?> callback) {
        // answers are nested under "answers"; a null list sends {}.
        post("/training_plan/" + id(planId) + "/questions", body("answers", answers), callback);
    }

    public void answerRecommend(Object planId, Object answers, ResponseCallback<?> callback) {
        post("/training_plan/" + id(planId) + "/recommend", body("answers", answers), callback);
    }

    public void getChangeRecommend(Object recommendId, ResponseCallback<?> callback) {
        get(withQuery("/training_plan/recommend/change", "id", recommendId), callback);
    }

    // ---------------------------------------------------------------- custom plans (planifications)

    public void getCydeTorTemplate(ResponseCallback<?> callback) {
        get("/planifications/template", callback);
    }

    public void customizeMelmeTra(Map<String, Object> answers, ResponseCallback<?> callback) {
        post("/planifications/customize", answers, callback);
    }

    public void getCydeTorPreview(String planificationId, ResponseCallback<?> callback) {
        get("/planifications/" + id(planificationId) + "/preview", callback);
    }

    public void getCydeTorFreePreview(String courseId, ResponseCallback<?> callback) {
        get(withQuery("/planifications/free_preview", "course_id", courseId), callback);
    }

    public void subscribePlanification(String planificationId, ResponseCallback<?> callback) {
        post("/planifications/" + id(planificationId) + "/subscribe", null, callback);
    }

    public void unsubscribePlanification(Object planificationId, String type, ResponseCallback<?> callback) {
        // type goes in the query, and the DELETE has no body.
        delete(withQuery("/planifications/" + id(planificationId), "type", type), null, callback);
    }

    public void getPlanTweak(String tweakKey, ResponseCallback<?> callback) {
        get("/planifications/tweak/" + id(tweakKey), callback);
    }

    public void tweakPlanification(String tweakKey, Map<String, Object> tweak, ResponseCallback<?> callback) {
        post("/planifications/tweak/" + id(tweakKey), tweak, callback);
    }

    public void getReplaceCandidates(String userId, String type, String courseId, String planId, String courseKey,
            String tweak, ResponseCallback<?> callback) {
        get(withQuery("/planifications/" + id(planId) + "/candidates", "user_id", userId, "type", type, "course_id", courseId,
                "course_key", courseKey, "tweak", tweak), callback);
    }

    public void replacePlanCandidate(String planId, Map<String, Object> choice, ResponseCallback<?> callback) {
        post("/planifications/" + id(planId) + "/replace", choice, callback);
    }

    public void earlyPlan(Object planificationId, ResponseCallback<?> callback) {
        post("/planifications/" + id(planificationId) + "/early", null, callback);
    }

    // ---------------------------------------------------------------- plan calendar

    public void getPlanCalendar(Object date, ResponseCallback<?> callback) {
        get(withQuery("/plans/calendar", "date", date), callback);
    }

    public void getPlanCollect(Object date, ResponseCallback<?> callback) {
        get(withQuery("/plans/collect", "date", date), callback);
    }

    public void getPlanAlert(ResponseCallback<?> callback) {
        get("/plans/alert", callback);
    }

    public void unsubscribePlan(Object planId, Object type, ResponseCallback<?> callback) {
        delete(withQuery("/plans/" + id(planId), "type", type), null, callback);
    }

    public void getSignChallenge(ResponseCallback<?> callback) {
        get("/challenge/sign", callback);
    }

    public void getSignQuestions(ResponseCallback<?> callback) {
        get("/challenge/sign/questions", callback);
    }

    public void saveTrainingSign(Object days, ResponseCallback<?> callback) {
        post("/challenge/sign", body("days", days), callback);
    }

    public void getExtraCourseList(Object date, ResponseCallback<?> callback) {
        get(withQuery("/plans/extra_courses", "date", date), callback);
    }

    public void getExtraCourses(Object type, Object date, Object next, Map<String, ConditionSenceBean> conditions,
            ResponseCallback<?> callback) {
        get(withConditions(withQuery("/plans/extra_courses/candidates", "type", type, "date", date, "next", next), conditions),
                callback);
    }

    public void saveExtraCourses(Object date, Object courseIds, ResponseCallback<?> callback) {
        post("/plans/extra_courses", body("date", date, "course_ids", courseIds), callback);
    }

    public void deleteExtraCourse(Object extraId, ResponseCallback<?> callback) {
        delete("/plans/extra_courses/" + id(extraId), null, callback);
    }

    public void getRecipes(ResponseCallback<?> callback) {
        get("/plans/recipes", callback);
    }

    // ---------------------------------------------------------------- new user plan

    public void createNewUserPlan(String origin, Object answers, ResponseCallback<?> callback) {
        // origin goes in the query and answers is the whole body.
        post(withQuery("/new_user_plan", "origin", origin), answers, callback);
    }

    public void updateNewUserPlan(Object key, Object source, Object answers, ResponseCallback<?> callback) {
        // key goes in the path and source in the query, and answers is the PUT body.
        put(withQuery("/new_user_plan/" + id(key), "source", source), answers, callback);
    }

    public void getNewUserProducts(Object key, Object source, ResponseCallback<?> callback) {
        get(withQuery("/new_user_plan/products", "key", key, "source", source), callback);
    }

    public void getMyNewUserPlan(Object myPlanId, Object planId, ResponseCallback<?> callback) {
        get(withQuery("/new_user_plan/my", "my_plan_id", myPlanId, "plan_id", planId), callback);
    }

    /** The pay page of a new user's plan: its calendar, weight goal and the products offered. */
    public void getNewUserPlanPayment(Object myPlanId, Object planId, ResponseCallback<?> callback) {
        get(withQuery("/new_user_plan/payment", "my_plan_id", myPlanId, "plan_id", planId), callback);
    }

    public void getNewUserPreview(Object myPlanId, Object planId, ResponseCallback<?> callback) {
        get(withQuery("/new_user_plan/preview", "my_plan_id", myPlanId, "plan_id", planId), callback);
    }

    public void subscribeNewUserPlan(Object planId, ResponseCallback<?> callback) {
        post("/new_user_plan/" + id(planId) + "/subscribe", null, callback);
    }

    // ---------------------------------------------------------------- pay

    public void unifiedOrderLegacy(String treadmillId, String macAddress, String userId, String productId, String couponId,
            String couponActivityId, String payWay, String useAgreement, ResponseCallback<?> callback) {
        // Every order field is optional: null ones are left out of the body.
        post("/pay/unifiedorder", body("treadmill_id", treadmillId, "mac_address", macAddress, "user_id", userId,
                "product_id", productId, "coupon_id", couponId, "coupon_activity_id", couponActivityId, "pay_way", payWay,
                "use_agreement", useAgreement), callback);
    }

    public void unifiedOrder(Object brandId, Object fundChannel, Object userId, Object productId, Object couponId,
            Object couponActivityId, Object payWay, Object firstPay, Object fqNumber, Object directPay,
            ResponseCallback<?> callback) {
        // fqNumber is sent under the name fq_num.
        post("/pay/unifiedorder_v2", body("brand_id", brandId, "fund_channel", fundChannel, "user_id", userId,
                "product_id", productId, "coupon_id", couponId, "coupon_activity_id", couponActivityId, "pay_way", payWay,
                "first_pay", firstPay, "fq_num", fqNumber, "direct_pay", directPay), callback);
    }

    public void getProductInfo(Object productId, Object payMethod, Object fqNum, Object disableCoupon, Object couponId,
            ResponseCallback<?> callback) {
        get(withQuery("/pay/products/" + id(productId), "pay_method", payMethod, "fq_num", fqNum, "disable_coupon", disableCoupon,
                "coupon_id", couponId), callback);
    }

    public void getOrderStatus(Object orderNo, ResponseCallback<?> callback) {
        get("/pay/orders/" + id(orderNo), callback);
    }

    // ---------------------------------------------------------------- lottery

    public void getLotteryHome(ResponseCallback<?> callback) {
        get("/lottery/home", callback);
    }

    public void getLotteryInfo(Object lotteryId, ResponseCallback<?> callback) {
        get("/lottery/" + id(lotteryId), callback);
    }

    public void getCurrentLottery(ResponseCallback<?> callback) {
        get("/lottery/current", callback);
    }

    public void getLotteryHistory(ResponseCallback<?> callback) {
        get("/lottery/history", callback);
    }

    // ---------------------------------------------------------------- party rooms

    public void getPartyHome(ResponseCallback<?> callback) {
        get("/parties/home", callback);
    }

    public void getPartyPreferences(Object roomId, ResponseCallback<?> callback) {
        get(withQuery("/parties/preferences", "room_id", roomId), callback);
    }

    public void getPartyRoomInfo(Object roomId, ResponseCallback<?> callback) {
        get("/parties/" + id(roomId), callback);
    }

    public void getPartyRoomMembers(Object roomId, String layout, ResponseCallback<?> callback) {
        get(withQuery("/parties/" + id(roomId) + "/members", "layout", layout), callback);
    }

    public void joinPartyRoom(Object roomId, Object request, ResponseCallback<?> callback) {
        post("/parties/" + id(roomId) + "/join", request, callback);
    }

    public void leavePartyRoom(Object roomId, ResponseCallback<?> callback) {
        post("/parties/" + id(roomId) + "/leave", null, callback);
    }

    public void savePartyPreferences(Object roomId, Object gender, Object avatar, Object cameraOn, Object equipment,
            Object mode, ResponseCallback<?> callback) {
        // cameraOn goes out as "camera", and roomId is part of the body.
        put("/parties/preferences", body("room_id", roomId, "gender", gender, "avatar", avatar, "camera", cameraOn,
                "equipment", equipment, "mode", mode), callback);
    }

    public void setPartyPreferences(Object roomId, Object gender, Object equipmentCode, Object avatar, Object audioOn,
            ResponseCallback<?> callback) {
        // The room id goes in the path here, unlike savePartyPreferences, which sends it in the
        // body; audioOn goes out as "audio".
        put("/parties/" + id(roomId) + "/preferences", body("gender", gender, "equipment", equipmentCode, "avatar", avatar,
                "audio", audioOn), callback);
    }

    // ---------------------------------------------------------------- transport

    private static void putIfText(Map<String, Object> params, String key, String value) {
        // TextUtils.isEmpty treats null and "" alike, so neither one is added.
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    private static String encode(String value) {
        try {
            // null is encoded as an empty string, and spaces become '+' as in URLEncoder's form
            // encoding. Every Java runtime must support UTF-8, so the catch is not reached in
            // practice.
            return java.net.URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "/users/profile" becomes apiHost + "/api/v1/users/profile". */
    static String apiUrl(String path) {
        // Reads apiHost on every call, so a host change from applyConfig applies to requests built
        // after it.
        return apiHost + "/api/" + API_VERSION + path;
    }

    /** The app's plain client (ApiClient): fixed headers, the current token, login on a refused token. */
    private OkHttpClient client() {
        return ApiClient.getPlainClient();
    }

    private <T> void get(String path, ResponseCallback<T> callback) {
        // get, put and delete pass no type, so send reads the data type from the callback's
        // declared ResponseCallback<T> through dataType. With a null callback, that is
        // Object.class.
        send("GET", apiUrl(path), null, null, callback);
    }

    private <T> void post(String path, Object params, ResponseCallback<T> callback) {
        send("POST", apiUrl(path), params, null, callback);
    }

    private <T> void post(String path, Object params, Type type, ResponseCallback<T> callback) {
        // Used where the data type can't be read from the callback (raw callbacks or none at all),
        // so the type is named explicitly.
        send("POST", apiUrl(path), params, type, callback);
    }

    private <T> void put(String path, Object params, ResponseCallback<T> callback) {
        send("PUT", apiUrl(path), params, null, callback);
    }

    private <T> void delete(String path, Object params, ResponseCallback<T> callback) {
        send("DELETE", apiUrl(path), params, null, callback);
    }

    /**
     * Sends one request. type is the Java type of "data"; null takes it from the callback's
     * declared ResponseCallback&lt;T&gt;.
     */
    private <T> void send(String method, String url, Object params, Type type, final ResponseCallback<T> callback) {
        // An explicit type wins. Otherwise the callback's declared type is resolved here, before
        // the request leaves, and is then used on the network thread.
        final Type dataType = type != null ? type : dataType(callback);
        RequestBody body = null;
        if (params != null) {
            // A String is taken as ready JSON; passing it through Gson would wrap it in quotes.
            body = RequestBody.create(JSON, params instanceof String ? (String) params : gson.toJson(params));
        } else if ("POST".equals(method) || "PUT".equals(method)) {
            // OkHttp requires a body for POST and PUT and refuses one for GET, hence "{}" here.
            // GET and a DELETE without params send no body.
            body = RequestBody.create(JSON, "{}");
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        // HttpUrl.parse gives null for text that is not an http or https URL. The failure still
        // reaches the main thread, as code 400.
        if (httpUrl == null) {
            deliverFailure(callback, 400, "bad url " + url, null);
            return;
        }
        // HeaderInterceptor and TokenAttachInterceptor add the app's headers and the token.
        Request.Builder builder = new Request.Builder().url(httpUrl).method(method, body);
        // the token of the moment of the call: a logout clearing it right after still goes out with it
        if (!TextUtils.isEmpty(getToken())) {
            builder.header("X-ACCESS-TOKEN", getToken());
        }
        // enqueue returns at once. The methods below run on OkHttp's worker threads, and handle
        // passes their results to the main looper.
        client().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures such as no connection or a timeout are reported with code
                // 2333 and the IOException as the payload; onResponseHeader is not called for
                // them.
                deliverFailure(callback, 2333, "network error", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    // string() reads the whole body, and the finally closes the response even when
                    // reading throws.
                    text = response.body() == null ? "" : response.body().string();
                } finally {
                    response.close();
                }
                // The status and headers stay readable after close; only the body is consumed.
                handle(response.code(), response.headers().toMultimap(), text, dataType, callback);
            }
        });
    }

    /**
     * Runs on the network thread. Through the main handler, onResponseHeader comes first for every
     * answer that has a callback, followed by either onSucceed or the failure calls, since all are
     * posted to the same queue in that order.
     */
    private <T> void handle(final int status, Map<String, java.util.List<String>> headers, String text, Type dataType,
            final ResponseCallback<T> callback) {
        if (callback != null) {
            final ResponseHeader header = new ResponseHeader(status, headers);
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onResponseHeader(header);
                }
            });
        }
        JsonObject envelope = null;
        try {
            JsonElement element = JsonParser.parseString(text);
            if (element.isJsonObject()) {
                envelope = element.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
        }
        // Anything other than a JSON object with a primitive code is a failure carrying the raw
        // text. An HTTP 502 with an HTML page reports 502, while an HTTP 200 with such a body is
        // reported as 500.
        if (envelope == null || !envelope.has("code") || !envelope.get("code").isJsonPrimitive()) {
            deliverFailure(callback, status == 200 ? 500 : status, "bad response", text);
            return;
        }
        // From here on, the envelope's code decides success, not the HTTP status: an HTTP 400
        // whose body holds code 200 counts as success.
        final int code = envelope.get("code").getAsInt();
        // message is "" when it is missing or not a primitive.
        final String message = envelope.has("message") && envelope.get("message").isJsonPrimitive()
                ? envelope.get("message").getAsString() : "";
        JsonElement data = envelope.get("data");
        T value = null;
        // A missing or null data is no error; the callback then gets null as its result.
        if (data != null && !data.isJsonNull() && dataType != null) {
            try {
                value = gson.fromJson(data, dataType);
            } catch (RuntimeException e) {
                // This failure keeps the envelope's code, so a callback can get onFailed with code
                // 200 when data did not fit the type. The 401 check below is not reached in this
                // case.
                deliverFailure(callback, code, "bad data", text);
                return;
            }
        }
        // Code 401 logs the account out locally, even for calls made without a callback. The
        // stored token is emptied before any callback of this answer runs.
        if (code == 401) {
            setToken2("");
        }
        if (callback == null) {
            return;
        }
        final T result = value;
        if (code == 200) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSucceed(code, message, result);
                }
            });
        } else {
            // onFailed gets the whole envelope as a JsonObject, while onFailedReal gets data
            // parsed to the requested type, or null. connectBle reads its refusal details this
            // way.
            final JsonObject failure = envelope;
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(code, message, failure);
                    callback.onFailedReal(code, message, result);
                }
            });
        }
    }

    private <T> void deliverFailure(final ResponseCallback<T> callback, final int code, final String message, final Object info) {
        // Failures created here (bad URL, network, bad response or data) call onFailed only, never
        // onFailedReal.
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                // Kotlin callbacks declare the message and payload non-null.
                callback.onFailed(code, message == null ? "" : message, info == null ? (message == null ? "" : message) : info);
            }
        });
    }

    private void post(Runnable runnable) {
        // The handler is created lazily on the main looper. Handler.post runs runnables in the
        // order they were posted, which keeps a call's header before its result.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    /** The T of the callback's ResponseCallback&lt;T&gt;, Object when it can't be told. */
    static Type dataType(Object callback) {
        // Example: an anonymous new ResponseCallback<UserProfile>() {...} yields UserProfile, so
        // Gson builds a UserProfile from data. A class Cb<T> implementing ResponseCallback<T>,
        // created as new Cb<User>() without a subclass, has T erased at run time and yields
        // Object.class, so data arrives as Gson's maps, lists and numbers.
        if (callback == null) {
            return Object.class;
        }
        Type found = find(callback.getClass(), new HashMap<java.lang.reflect.TypeVariable<?>, Type>());
        return found != null ? found : Object.class;
    }

    /** Walks the supertypes of type, carrying what each type variable stands for. */
    private static Type find(Type type, Map<java.lang.reflect.TypeVariable<?>, Type> bound) {
        // Searches the interfaces first, then the superclass, and stops at the first route that
        // reaches ResponseCallback. bound maps each class's type variables to what its subclass
        // filled in: for class B<X> implementing ResponseCallback<X>, an anonymous subclass of
        // B<Foo> resolves T to Foo. A type argument that stays a type variable gives null, which
        // dataType turns into Object.class.
        Class<?> raw;
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            raw = (Class<?>) p.getRawType();
            java.lang.reflect.TypeVariable<?>[] vars = raw.getTypeParameters();
            Type[] args = p.getActualTypeArguments();
            // A copy, so that type variables bound on one branch do not leak into sibling branches
            // of the search.
            Map<java.lang.reflect.TypeVariable<?>, Type> inner = new HashMap<>(bound);
            for (int i = 0; i < vars.length && i < args.length; i++) {
                inner.put(vars[i], resolve(args[i], bound));
            }
            if (raw == ResponseCallback.class) {
                Type arg = inner.get(vars[0]);
                // Only concrete answers count: a Class, a parameterized type such as List<Foo>, or
                // a generic array.
                return arg instanceof Class || arg instanceof ParameterizedType
                        || arg instanceof java.lang.reflect.GenericArrayType ? arg : null;
            }
            bound = inner;
        } else if (type instanceof Class) {
            raw = (Class<?>) type;
        } else {
            return null;
        }
        // Branches of the hierarchy that do not lead to ResponseCallback are cut off early.
        if (!ResponseCallback.class.isAssignableFrom(raw)) {
            return null;
        }
        for (Type t : raw.getGenericInterfaces()) {
            Type found = find(t, bound);
            if (found != null) {
                return found;
            }
        }
        return raw.getGenericSuperclass() == null ? null : find(raw.getGenericSuperclass(), bound);
    }

    private static Type resolve(Type t, Map<java.lang.reflect.TypeVariable<?>, Type> bound) {
        // A bound type variable is replaced by its value, and a wildcard by its first upper bound:
        // ? extends Foo gives Foo, and ? gives Object. Type variables nested inside a
        // parameterized type are left as they are.
        if (t instanceof java.lang.reflect.TypeVariable && bound.containsKey(t)) {
            return bound.get(t);
        }
        if (t instanceof java.lang.reflect.WildcardType) {
            return resolve(((java.lang.reflect.WildcardType) t).getUpperBounds()[0], bound);
        }
        return t;
    }
}
