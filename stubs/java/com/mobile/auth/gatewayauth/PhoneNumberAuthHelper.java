// Stand-in for one-key login gateway auth SDK (not served by Maven): only the members this app calls.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One-key login is not available here (there is no carrier gateway): every environment check,
 * pre-fetch and token request answers through its listener with a failure, so the app falls back
 * to its own login. The page configuration is kept as given. Answers are posted to the main
 * thread, as they would arrive after a network round trip.
 */
public class PhoneNumberAuthHelper {
    /** Code in the failure TokenRet: one-key login is unavailable on this device. */
    public static final String CODE_UNAVAILABLE = "600008";
    public static final String MSG_UNAVAILABLE = "one-key login unavailable";

    private static PhoneNumberAuthHelper instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Reporter reporter = new Reporter();
    private final Map<String, AuthRegisterViewConfig> viewConfigs = new LinkedHashMap<>();
    private final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private final List<AuthRegisterXmlConfig> privacyXmlConfigs = new ArrayList<>();
    private final List<AuthRegisterViewConfig> privacyViewConfigs = new ArrayList<>();
    private TokenResultListener checkListener;
    private TokenResultListener authListener;
    private AuthUIControlClickListener uiClickListener;
    private AuthUIConfig authUIConfig;
    private String sdkInfo;

    private PhoneNumberAuthHelper(Context context, TokenResultListener listener) {
        this.context = context == null ? null : context.getApplicationContext();
        this.checkListener = listener;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(context, listener);
        } else {
            instance.checkListener = listener;
        }
        return instance;
    }

    public static class Reporter {
        private boolean loggerEnable;

        /**
         * Only stores the flag, whereas the SDK switches its own logging on or off.
         */
        public void setLoggerEnable(boolean enable) {
            this.loggerEnable = enable;
        }

        public boolean isLoggerEnable() {
            return loggerEnable;
        }
    }

    public Reporter getReporter() {
        return reporter;
    }

    /**
     * Kept but never checked, whereas the SDK uses this info to authorize the app.
     */
    public void setAuthSDKInfo(String info) {
        this.sdkInfo = info;
    }

    private static String failure() {
        return new TokenRet(CODE_UNAVAILABLE, MSG_UNAVAILABLE, null).toJsonString();
    }

    private void postFailure(final TokenResultListener listener) {
        if (listener == null) {
            return;
        }
        final String ret = failure();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenFailed(ret);
            }
        });
    }

    /**
     * Always fails and ignores type, whereas the SDK checks the network and carrier and can answer
     * onTokenSuccess.
     */
    public void checkEnvAvailable(int type) {
        postFailure(checkListener);
    }

    /**
     * Always fails and ignores the timeout, whereas the SDK pre-fetches the number and can answer
     * onTokenSuccess.
     */
    public void accelerateLoginPage(int timeout, final PreLoginResultListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenFailed("", failure());
            }
        });
    }

    public void setAuthListener(TokenResultListener listener) {
        this.authListener = listener;
    }

    /**
     * Shows no page and always fails, whereas the SDK opens its authorization page and hands back
     * a token.
     */
    public void getLoginToken(Context context, int timeout) {
        postFailure(authListener);
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        this.uiClickListener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        this.authUIConfig = config;
    }

    public AuthUIConfig getAuthUIConfig() {
        return authUIConfig;
    }

    public void addAuthRegistViewConfig(String id, AuthRegisterViewConfig config) {
        viewConfigs.put(id, config);
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void addPrivacyRegisterXmlConfig(AuthRegisterXmlConfig config) {
        privacyXmlConfigs.add(config);
    }

    public void removeAuthRegisterViewConfig() {
        viewConfigs.clear();
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    public void removePrivacyAuthRegisterViewConfig() {
        privacyViewConfigs.clear();
    }

    public void removePrivacyRegisterXmlConfig() {
        privacyXmlConfigs.clear();
    }

    /** No login page is ever shown, so there is nothing to hide or close. */
    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    public void quitPrivacyPage() {
    }
}
