/*
 * Runs one-key phone login: it shows the auth page and trades the SDK token for a user session
 * through ApiManager. init() stores the activity and the pre-login listener. This must precede
 * first helper creation, because getAuthHelper passes preLoginListener to getInstance. login()
 * either applies the UI configs and requests a token, or, after a failed environment check, opens
 * LoginActivity. Server replies go to registerCallback or loginCallback, which hand the user to
 * LoginUserListener and close the page. init, login and stopListening return early when the
 * logged-in user already has a bound phone.
 */
package app.launch;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.AppConstants;
import util.Logger2;
import app.util.SensorsTracker;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.branenex.client.MyApplication;
import com.branenex.client.loginv8.question.dialog.LoadDialog;
import com.branenex.client.models.pojo.User;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.third_party.onekeylogin.BaseOneKeyLoginActivity;
import com.branenex.client.views.login.LoginActivity;

public class OneKeyLoginManager {

    /**
     * Created lazily and shares authHelper, so both objects configure the same SDK helper.
     */
    private BottomDialogConfigurator dialogConfigurator;
    private PhoneNumberAuthHelper authHelper;
    /**
     * Replaced on every startTokenLogin call and cleared by stopListening.
     */
    private TokenResultListener tokenListener;
    /**
     * Built in init(). If the helper is created before init, getInstance receives null here.
     */
    private TokenResultListener preLoginListener;
    /**
     * When null, the lazy getters fill it from the application's current top activity.
     */
    private FragmentActivity activity;
    /**
     * Cleared when the environment check fails. Nothing in this class sets it back, so every later
     * login() goes straight to LoginActivity.
     */
    private boolean preLoginEnabled = true;
    private String token;
    /**
     * Default page name for tracking and LoginActivity; login() overrides it and resets null to
     * this same value.
     */
    private String pageName = "新用户注册登录页面";
    private LoginUserListener callback;


    private void logMessage(String msg) {
        Logger2.info("HandleOneKeyLogin", msg);
    }

    //预取号 当预取号失败时，可通过此返回信息定位错误原因
    private void accelerateLogin(int timeout) {
        // On success the vendor name becomes the configurator's operator, which chooses the slogan
        // on the next configure() call in startTokenLogin. Failure is only logged.
        getAuthHelper().accelerateLoginPage(timeout, new PreLoginResultListener() {

            @Override
            public void onTokenSuccess(String vendorName) {
                logMessage("预取号成功: " + vendorName);
                getDialogConfigurator().setOperator(vendorName);
            }

            @Override
            public void onTokenFailed(String vendorName, String result) {
                logMessage("预取号失败：, " + result);
            }
        });
    }

    /**
     * Returns true only when the context is a BaseOneKeyLoginActivity that is waiting for a token,
     * after handing the token to it. Any other context returns false without side effects.
     */
    public static final boolean tryLoginWithActivity(String token, Context context) {
        if (context instanceof BaseOneKeyLoginActivity) {
            BaseOneKeyLoginActivity loginActivity = (BaseOneKeyLoginActivity)context;
            if (loginActivity.isAwaitingToken()) {
                loginActivity.onTokenReceived(token);
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the helper's custom views and sets a base UI config. login() calls this just before
     * startTokenLogin, whose configure() registers its own views and AuthUIConfig afterwards.
     */
    private void configureAuthUi() {
        getAuthHelper().removeAuthRegisterXmlConfig();
        getAuthHelper().removeAuthRegisterViewConfig();

        // Same API 26 orientation rule as BottomDialogConfigurator.configure().
        int screenOrientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                ? ActivityInfo.SCREEN_ORIENTATION_BEHIND
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

        getAuthHelper().setAuthUIConfig(
                new AuthUIConfig.Builder()
                        .setPrivacyState(false)
                        .setCheckboxHidden(true)

                        // activity主题
                        .setStatusBarColor(Color.TRANSPARENT)
                        .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                        .setLightColor(true)
                        .setAuthPageActIn("in_activity","out_activity")
                        .setAuthPageActOut("in_activity","out_activity")
                        .setProtocolShakePath("protocol_shake")
                        .setVendorPrivacyPrefix("《")
                        .setVendorPrivacySuffix("》")


                        // logo
                        .setLogoImgPath("mytel_app_launcher")

                        .setScreenOrientation(screenOrientation)
                        .create());
    }

    /**
     * Order matters: the configurator registers its UI first, then the listener is attached, then
     * the token is requested. The loading dialog opens last, and both listener callbacks close it.
     */
    private void startTokenLogin(int timeout) {

        getDialogConfigurator().configure();

        tokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String vendorName) {
                hideLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(vendorName);
                    // The two codes are checked separately. 600001 only records that the page was
                    // shown; 600000 stores the token and sends it to the server. Parse errors are
                    // printed and dropped after the loading dialog is already hidden.
                    if ("600001".equals(tokenRet.getCode())) {
                        logMessage("唤起授权页成功："+ vendorName);
                        SensorsTracker.getInstance().trackAuthPageShown(pageName);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        logMessage("获取token成功：" + vendorName);
                        token = tokenRet.getToken();
                        SensorsTracker.getInstance().trackTokenSuccess(pageName);
                        SensorsTracker.getInstance().trackOneKeyResult(pageName, "成功");
                        loginWithToken(token);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String vendorName) {
                logMessage("获取token失败：" + vendorName);
                hideLoading();
                getAuthHelper().hideLoginLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(vendorName);
                    // Every failure code except 700000 shows a toast and opens LoginActivity.
                    // 700000 is the code the configurator's click listener treats as the back
                    // button, and it only leads to the quit below.
                    if (!"700000".equals(tokenRet.getCode())) {
                        //启动新页面
                        Toast.makeText(MyApplication.getAppContext(), "一键登录失败切换到其他登录方式", Toast.LENGTH_SHORT).show();
                        startLoginActivity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The failure is tracked and the page closed on every failure path, including
                // parse errors.
                SensorsTracker.getInstance().trackOneKeyResult(pageName, "失败");

                getAuthHelper().quitLoginPage();

            }
        };

        getAuthHelper().setAuthListener(tokenListener);

        //加载授权页
        getAuthHelper().getLoginToken(this.activity, timeout);
        showLoading();
    }


    /**
     * Created once. It fills in activity if needed, passes preLoginListener to getInstance, turns
     * on SDK logging only in debug builds, sets the SDK info from ConstantHolder, and starts the
     * environment check, whose result arrives in preLoginListener.
     */
    private PhoneNumberAuthHelper getAuthHelper() {
        if (authHelper == null) {
            if (activity == null) {
                activity = (FragmentActivity)MyApplication.getInstance().getActivityTracker().getTopActivity();
            }
            authHelper = PhoneNumberAuthHelper.getInstance(activity, preLoginListener);
            // 输出日志开关
            authHelper.getReporter().setLoggerEnable(AppConstants.isDebug());
            // 设置秘钥
            authHelper.setAuthSDKInfo(ConstantHolder.encodedPayload);
            // 检查SIM状态
            authHelper.checkEnvAvailable(2);
        }
        return authHelper;
    }

    /**
     * A logged-in user reaching this point has no bound phone, so the token goes to
     * loginOneKeyPhone with loginCallback. Otherwise it goes to loginOneKey with registerCallback.
     */
    private void loginWithToken(String token) {
        if (ApiManager.getInstance().isLoggedIn()) {
            ApiManager.getInstance().loginOneKeyPhone(token, loginCallback);
        } else {
            ApiManager.getInstance().loginOneKey(token, registerCallback);
        }
    }

    /**
     * Creating the configurator also creates the auth helper when it does not exist yet.
     */
    private BottomDialogConfigurator getDialogConfigurator() {
        if (dialogConfigurator == null) {
            if (activity == null) {
                activity = (FragmentActivity)MyApplication.getInstance().getActivityTracker().getTopActivity();
            }
            dialogConfigurator = new BottomDialogConfigurator(activity, getAuthHelper());
        }
        return dialogConfigurator;
    }

    /**
     * Returns false when no one is logged in or no profile is loaded.
     */
    private static boolean isPhoneBound() {
        if (!ApiManager.getInstance().isLoggedIn()) {
            return false;
        }
        User user = ApiManager.getInstance().getUserProfile();
        return user != null && user.isPhoneBind();
    }

    private void startLoginActivity() {
        LoginActivity.start(activity, 1, pageName);
    }


    /**
     * Needs activity to be set; both loading methods use its support fragment manager.
     */
    public void showLoading() {
        logMessage("showLoadingDialog");
        LoadDialog.showDialog(activity.getSupportFragmentManager());
    }

    public void hideLoading() {
        logMessage("hideLoadingDialog");
        LoadDialog.hideDialog(activity.getSupportFragmentManager());
    }

    /**
     * Skipped entirely for users with a bound phone, so activity and preLoginListener stay unset
     * in that case.
     */
    public void init(FragmentActivity activity) {
        if (isPhoneBound()) {
            return;
        }
        this.activity = activity;
        this.preLoginListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String vendorName) {
                logMessage("onTokenSuccess " + vendorName);
                try {
                    TokenRet tokenRet = TokenRet.fromJson(vendorName);
                    // Only code 600024 starts pre-fetching, with a timeout of 5000; other success
                    // codes are only logged.
                    if ("600024".equals(tokenRet.getCode())) {
                        accelerateLogin(5000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String vendorName) {
                logMessage("onTokenFailed " + vendorName);
                //预取号失败处理
                preLoginEnabled = false;
            }
        };

        // 初始化UI配置
        getDialogConfigurator();
    }

    /**
     * True exactly when isPhoneBound() is false.
     */
    public boolean isOneKeyLoginNeeded() {
        return !isPhoneBound();
    }

    /**
     * The page name is stored both here and in the configurator, so tracking and the SMS switch
     * view report the same page.
     */
    public void login(String pageName, LoginUserListener callback) {
        if (isPhoneBound()) {
            return;
        }
        if (pageName == null) {
            pageName = "新用户注册登录页面";
        }
        this.pageName = pageName;
        getDialogConfigurator().setPageTag(pageName);

        this.callback = callback;
        if (preLoginEnabled) {
            configureAuthUi();
            startTokenLogin(5000);
        } else {
            SensorsTracker.getInstance().trackOneKeyResult(pageName,"失败");
            startLoginActivity();
        }
    }

    /**
     * Returns without creating a helper when none exists, rather than building one just to detach
     * a listener.
     */
    public void stopListening() {
        if (isPhoneBound()) {
            return;
        }
        if (authHelper == null) {
            return;
        }
        getAuthHelper().setAuthListener(null);
    }

    /**
     * Acts only on code 200: handleLogin runs before the listener gets the user, then the page
     * closes. is_created chooses between register and existing-user tracking. Any other code only
     * hides the loading dialog and leaves the page open.
     */
    private ResponseCallback<RespLoginUser> registerCallback = new ResponseCallback<RespLoginUser>() {
        @Override
        public void onSucceed(int code, String msg, RespLoginUser data) {
            if (code == 200) {
                ApiManager.getInstance().handleLogin(data);
                if (data.isIs_created()) {
                    //首次注册
                    SensorsTracker.getInstance().trackRegister(pageName);
                    SensorsTracker.getInstance().trackLoginSuccess(pageName);
                } else {
                    //已经被注册
                    SensorsTracker.getInstance().trackExistingUserLogin(pageName);
                }

                if (callback != null) {
                    callback.onUserLoaded(data);
                }

                getAuthHelper().quitLoginPage();
            }

            hideLoading();

        }

        @Override
        public void onFailed(int code, String msg, Object data) {
            // The toast shows the error code, then the loading dialog and the auth page are both
            // closed.
            Toast.makeText(activity, "登录失败: errorCode:" + code, Toast.LENGTH_LONG).show();
            hideLoading();
            getAuthHelper().quitLoginPage();
        }
    };





    /**
     * Same flow as registerCallback but with a single login-success event. It serves users who
     * were already logged in and are binding a phone.
     */
    private ResponseCallback<RespLoginUser> loginCallback = new ResponseCallback<RespLoginUser>() {
        @Override
        public void onSucceed(int code, String msg, RespLoginUser data) {
            if (code == 200) {
                SensorsTracker.getInstance().trackLoginSuccess(pageName);
                ApiManager.getInstance().handleLogin(data);

                if (callback != null) {
                    callback.onUserLoaded(data);
                }

                getAuthHelper().quitLoginPage();
            }

            hideLoading();

        }

        @Override
        public void onFailed(int code, String msg, Object data) {
            Toast.makeText(activity, "登录失败: errorCode:" + code, Toast.LENGTH_LONG).show();
            hideLoading();
            getAuthHelper().quitLoginPage();
        }
    };
}
