package app.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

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
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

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

    private static final String API_VERSION = "v1";
    private static final String VERSION_NAME = "3.33.1";
    private static final String VERSION_CODE = "3331";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String PREFS = "api_manager";

    /** Hosts of the backend: set from the "app.api.host" setting, then from the app config. */
    public static String apiHost = System.getProperty("app.api.host", "http://localhost:8080");
    public static String webHost = apiHost;
    public static String liveHost = apiHost;

    public static String aboutUrl;
    public static String helpUrl;
    public static String agreementUrl;
    public static String privacyUrl;
    public static String fissionUrl;
    public static String partiesUrl;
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
        refreshUrls();
    }

    private static ApiManager instance;

    private final Gson gson = new Gson();
    private Context context;
    private OkHttpClient client;
    private Handler mainHandler;
    private String token;
    private UserProfile userProfile;
    private ConfigBean config;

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
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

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
        Context c = context();
        return c == null ? null : c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String readPref(String key) {
        SharedPreferences p = prefs();
        return p == null ? null : p.getString(key, null);
    }

    private void writePref(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putString(key, value).apply();
        }
    }

    // ---------------------------------------------------------------- account

    public String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = readPref("token");
        }
        return token == null ? "" : token;
    }

    /** Stores the access token; "" logs the account out. */
    public void setToken2(String token) {
        this.token = token;
        writePref("token", token);
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    public UserProfile getUserProfile() {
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
        return getUserProfile();
    }

    public UserProfile getUser() {
        return getUserProfile();
    }

    public void setUserProfile(UserProfile profile) {
        userProfile = profile;
        writePref("profile", profile == null ? null : gson.toJson(profile));
    }

    /** The account id as text, "" when nobody is logged in. */
    public String getUserId() {
        UserProfile profile = getUserProfile();
        return profile == null || profile.getId() == 0 ? "" : String.valueOf(profile.getId());
    }

    public Device getDevice() {
        UserProfile profile = getUserProfile();
        return profile == null ? null : profile.getDevice();
    }

    /** Takes over a login answer: token, account, and where the app goes next. */
    public void handleLogin(RespLoginUser login) {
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
        setToken2("");
        setUserProfile(null);
    }

    public void openLoginActivity(Context from) {
        startScreen(from, "com.branenex.client.views.login.LoginActivity");
    }

    public void openMainActivity(Context from) {
        startScreen(from, "com.branenex.client.views.main.view.MainActivity");
    }

    /** Logs out locally and opens the login screen. */
    public void redirectToLogin() {
        clearAccount();
        openLoginActivity(context());
    }

    private void startScreen(Context from, String className) {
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
        String url = configKey != null && configKey.startsWith("http")
                ? configKey
                : apiUrl("/app_config") + (TextUtils.isEmpty(configKey) ? "" : "?key=" + encode(configKey));
        send("GET", url, null, ConfigBean.class, callback);
    }

    /** Fetches the config and applies it when it comes. */
    public void getAppConfig(String configKey) {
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

    public void updateProfile(UserProfile user, ResponseCallback<User> callback) {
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

    public void checkNickname(String nickName, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("nick_name", nickName);
        post("/users/check_nickname", params, Object.class, callback);
    }

    /** Tells the server and forgets the account here. */
    public void logout() {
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
        send("DELETE", apiUrl("/users/push_register"), null, Object.class, null);
    }

    // ---------------------------------------------------------------- transport

    private static void putIfText(Map<String, Object> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    private static String encode(String value) {
        try {
            return java.net.URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "/users/profile" becomes apiHost + "/api/v1/users/profile". */
    static String apiUrl(String path) {
        return apiHost + "/api/" + API_VERSION + path;
    }

    private synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    private <T> void get(String path, ResponseCallback<T> callback) {
        send("GET", apiUrl(path), null, null, callback);
    }

    private <T> void post(String path, Object params, ResponseCallback<T> callback) {
        send("POST", apiUrl(path), params, null, callback);
    }

    private <T> void post(String path, Object params, Type type, ResponseCallback<T> callback) {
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
        final Type dataType = type != null ? type : dataType(callback);
        RequestBody body = null;
        if (params != null) {
            body = RequestBody.create(JSON, params instanceof String ? (String) params : gson.toJson(params));
        } else if ("POST".equals(method) || "PUT".equals(method)) {
            body = RequestBody.create(JSON, "{}");
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            deliverFailure(callback, 400, "bad url " + url, null);
            return;
        }
        Request.Builder builder = new Request.Builder().url(httpUrl).method(method, body);
        for (Map.Entry<String, String> header : getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        client().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callback, 2333, "network error", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    text = response.body() == null ? "" : response.body().string();
                } finally {
                    response.close();
                }
                handle(response.code(), response.headers().toMultimap(), text, dataType, callback);
            }
        });
    }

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
        if (envelope == null || !envelope.has("code") || !envelope.get("code").isJsonPrimitive()) {
            deliverFailure(callback, status == 200 ? 500 : status, "bad response", text);
            return;
        }
        final int code = envelope.get("code").getAsInt();
        final String message = envelope.has("message") && envelope.get("message").isJsonPrimitive()
                ? envelope.get("message").getAsString() : "";
        JsonElement data = envelope.get("data");
        T value = null;
        if (data != null && !data.isJsonNull() && dataType != null) {
            try {
                value = gson.fromJson(data, dataType);
            } catch (RuntimeException e) {
                deliverFailure(callback, code, "bad data", text);
                return;
            }
        }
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
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(code, message, info);
            }
        });
    }

    private void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    /** The T of the callback's ResponseCallback&lt;T&gt;, Object when it can't be told. */
    static Type dataType(Object callback) {
        if (callback == null) {
            return Object.class;
        }
        Class<?> c = callback.getClass();
        while (c != null && c != Object.class) {
            for (Type t : c.getGenericInterfaces()) {
                Type found = argumentOf(t);
                if (found != null) {
                    return found;
                }
            }
            Type found = argumentOf(c.getGenericSuperclass());
            if (found != null) {
                return found;
            }
            c = c.getSuperclass();
        }
        return Object.class;
    }

    private static Type argumentOf(Type t) {
        if (t instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) t;
            if (p.getRawType() == ResponseCallback.class) {
                Type arg = p.getActualTypeArguments()[0];
                if (arg instanceof java.lang.reflect.WildcardType) {
                    arg = ((java.lang.reflect.WildcardType) arg).getUpperBounds()[0];
                }
                return arg instanceof Class || arg instanceof ParameterizedType || arg instanceof java.lang.reflect.GenericArrayType
                        ? arg : Object.class;
            }
            if (p.getRawType() instanceof Class && ResponseCallback.class.isAssignableFrom((Class<?>) p.getRawType())) {
                return null;
            }
        }
        return null;
    }
}
