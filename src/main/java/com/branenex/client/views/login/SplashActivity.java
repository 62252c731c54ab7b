/*
 * Decides where the app goes at launch: a timed splash, the user agreement, a question guide,
 * login or the main screen. onCreate splits on login state. Logged-in users fetch remote config
 * and either route at once for boot mode "qa" or go through showSplash, while others see the
 * agreement dialog from SplashLauncher. SplashLauncher drives the agreement and privacy dialogs
 * and fetches config after agreement; as a Runnable, it is posted by showSplash when no splash
 * item is current. routeByBootMode picks the next screen, and because startActivity goes through
 * startActivityForResult, returns land in onActivityResult, which routes again once the user is
 * logged in; skipJump suppresses both that and the start of main.
 */
package com.branenex.client.views.login;

import app.api.ApiManager;
import app.api.CallbackDefaults;
import app.api.ResponseCallback;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.loginv8.question.QuestionActivity;
import com.branenex.client.loginv8.question.QuestionStartParams;
import com.branenex.client.models.pojo.ConfigBean;
import com.branenex.client.models.pojo.SplashItem;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.dialog.AgreementDialog;
import com.branenex.client.views.main.view.MainActivity;
import com.branenex.client.views.splash.OurSplashFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;

import app.questions.QuestionCounter;

import app.util.AppConstants;
import app.util.DateUtils;
import app.util.EmptyUtils;
import app.util.PrefsUtils;
import app.util.SchemeRouter2;
import app.util.SensorsTracker;

import network.ResponseHeader;

import com.branenex.frame.util.parser.JsonUtil;

@QAPMInstrumented
public class SplashActivity extends BaseModelActivity {

    /**
     * Created in the constructor; onDestroy removes the posted launcher from it.
     */
    private Handler handler;
    /**
     * Set from the isSkipJump extra that startWithSkip adds.
     */
    private boolean skipJump;
    private SplashLauncher splashLauncher;

    /**
     * Runs the flow for users who are not logged in: it shows the agreement, falls back to a
     * privacy dialog on refusal, and loads config after agreement. Its run method is the delayed
     * step posted by showSplash.
     */
    private static final class SplashLauncher implements Runnable {

        /**
         * Activity taken from the reference in the constructor; every dialog and navigation here
         * uses it.
         */
        private SplashActivity activity;

        public SplashLauncher(WeakReference<SplashActivity> weakReference) {
            this.activity = weakReference.get();
        }

        /**
         * The dialog cannot be cancelled, so the user must press one of its two buttons. The basic
         * button leaves for a limited course list, and the other reopens the agreement dialog
         * passed in.
         */
        private void showPrivacyDialog(AgreementDialog agreementDialog) {
            View view = View.inflate(activity, R.layout.dialog_privacy, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
           AlertDialog dialog = builder.create();
            dialog.setView(view);
            dialog.show();
            final TextView contentTv = view.findViewById(R.id.tv_content);
            contentTv.setText("您需要同意《隐私政策》，才能完整使用我们的产品和服务，不同意只能使用基础模式，为您提供课程列表和搜索课程，计划");
            Button recommendBtn = view.findViewById(R.id.bt_basic);
            recommendBtn.setText("不同意，进入基础模式");
            view.findViewById(R.id.bt_basic).setOnClickListener(v -> {
                enterBasicMode(dialog,v);
            });
            Button pbuttonBtn = view.findViewById(R.id.bt_agree);
            pbuttonBtn.setText("去同意《隐私政策》");
            view.findViewById(R.id.bt_agree).setOnClickListener(v -> {
                declinePrivacy(dialog, agreementDialog,v);
            });
        }

        /**
         * Refusing dismisses this dialog and hands the same instance to the privacy dialog, so
         * agreeing there reshows it rather than building a new one.
         */
        private void showUserAgreement() {
            final AgreementDialog dialog = new AgreementDialog(activity);
            dialog.show();
            dialog.setListener(new AgreementDialog.AgreementListener() {
                @Override
                public void onRefuse() {
                    dialog.dismiss();
                    showPrivacyDialog(dialog);
                }

                @Override
                public void onAgree() {
                    dialog.dismiss();
                    loadConfigAndRoute();
                }
            });
        }
        /**
         * Initializes SDKs, opens the login screen and finishes the splash. Used when config
         * loading or user creation fails, or when boot mode is not "qa".
         */
        private void exitApp(){
            MyApplication.getInstance().initSdk();
            ApiManager.getInstance().openLoginActivity(activity);
            if (activity !=null){
                activity.finish();
            }
        }
        @SensorsDataInstrumented
        private void enterBasicMode(AlertDialog dialog,View v) {
            dialog.dismiss();
            Intent intent = SchemeRouter2.getDestIntent(activity,"spax://course_filter?title=基础模式&login=false","隐私政策");
            activity.startActivity(intent);
            activity.finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
        @SensorsDataInstrumented
        private void declinePrivacy(AlertDialog dialog, AgreementDialog agreementDialog,View v) {
            dialog.dismiss();
            if (agreementDialog !=null){
                agreementDialog.show();
            }else {
                showUserAgreement();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * Called after agreement. SDKs are initialized before the config request, and the
         * environment flag picks the config key.
         */
        private void loadConfigAndRoute() {
            MyApplication.getInstance().initSdk();
            ApiManager.getInstance().getAppConfig(AppConstants.isTestEnv
                            ? AppConstants.TEST_CONFIG_KEYS[3]
                            : AppConstants.PROD_CONFIG_KEYS[2],
                    new ResponseCallback<ConfigBean>() {

                        @Override
                        public void onSucceed(int requestCode, String requestUrl, ConfigBean config) {
                            // A non-empty config is applied before its boot mode is read below.
                            if (!EmptyUtils.isEmpty(config)) {
                                ApiManager.getInstance().applyConfig(config);
                            }
                            // Only boot mode "qa" continues to routing; a null config, other modes
                            // and a failed request all end in exitApp.
                            if (config != null && "qa".equals(config.getBootMode())) {
                                // A logged-in user routes directly. Otherwise a user is created
                                // and logged in first, and routing waits until handleLogin has
                                // run.
                                if (ApiManager.getInstance().isLoggedIn()) {
                                    if (activity != null) {
                                        activity.routeByBootMode();
                                    }
                                } else {
                                    //激活用户账号
                                    ApiManager.getInstance().createUser(new ResponseCallback<RespLoginUser>(){

                                        @Override
                                        public void onSucceed(int requestCode, String requestUrl, RespLoginUser loginUser) {
                                            ApiManager.getInstance().handleLogin(loginUser);
                                            SensorsTracker.getInstance().trackRegisterSuccess("新用户注册登录页面");
                                            if (activity != null) {
                                                activity.routeByBootMode();
                                            }
                                        }

                                        @Override
                                        public void onFailed(int requestCode, String requestUrl, Object errorInfo) {
                                            exitApp();
                                        }

                                        @Override
                                        public void onFailedReal(int requestCode, String requestUrl, Object errorInfo) {
                                            CallbackDefaults.onFailedReal(this, requestCode, requestUrl, errorInfo);
                                        }

                                        @Override
                                        public void onResponseHeader(ResponseHeader header) {
                                            CallbackDefaults.onResponseHeader(this, header);
                                        }
                                    });

                                }
                            }else{
                                exitApp();
                            }
                        }

                        @Override
                        public void onFailed(int requestCode, String requestUrl, Object errorInfo) {
                            exitApp();
                        }

                        @Override
                        public void onFailedReal(int requestCode, String requestUrl, Object errorInfo) {
                            CallbackDefaults.onFailedReal(this, requestCode, requestUrl, errorInfo);
                        }

                        @Override
                        public void onResponseHeader(ResponseHeader header) {
                            CallbackDefaults.onResponseHeader(this, header);
                        }
                    });

        }

        /**
         * Logged-in users route with SDKs initialized; everyone else gets the agreement dialog.
         */
        @Override
        public void run() {

            if (ApiManager.getInstance().isLoggedIn()) {
                MyApplication.getInstance().initSdk();
                activity.routeByBootMode();
            } else {
                showUserAgreement();
            }
        }
    }

    public SplashActivity() {
        // Handler() binds to the thread running the constructor, the main thread for activities,
        // so posted runnables run there.
        handler = new Handler();
        skipJump = false;
    }

    /**
     * A current splash item is shown as a fragment in the container, after the window background
     * is cleared; otherwise the launcher runs after 2 seconds.
     */
    private void showSplash() {
        SplashItem si = getCurrentSplashItem();
        if (si != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            MyApplication.getInstance().initSdk();
            OurSplashFragment f = OurSplashFragment.newInstance(si);
            // commitAllowingStateLoss lets the transaction go through even after state is saved,
            // as this runs from a network callback.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, f).commitAllowingStateLoss();
        } else {
            // wait 2s
            handler.postDelayed(splashLauncher, 2000L);
        }
    }


    /**
     * Reads the stored splash list and returns the first item whose time window contains now;
     * returns null when parsing yields null or an empty list, or when no window matches.
     */
    public static SplashItem getCurrentSplashItem() {
        Context mContext=MyApplication.getContext();
        String json = (String) PrefsUtils.get(mContext, "splash", "");
        Type listType = new TypeToken<List<SplashItem>>() {
        }.getType();
        List<SplashItem> items = (List<SplashItem>) JsonUtil.getInstance().fromJson(json, listType);
        if (items == null || items.isEmpty()) {
            return null;
        }
        long time = Calendar.getInstance().getTimeInMillis();
        SplashItem si = null;
        for (int i = 0; i < items.size(); i++) {
            long begin = DateUtils.parseToMillis(items.get(i).getStartTime());
            long end = DateUtils.parseToMillis(items.get(i).getEndTime());
            // Both bounds are exclusive: with start 10:00 and end 12:00, now 11:00 picks the item,
            // while exactly 10:00 or 12:00 does not.
            if (begin < time && end > time) {
                si = items.get(i);
                break;
            }
        }
        if (si != null) {
            return si;
        }
        return null;
    }

    /**
     * go to main
     */
    private void goToMain() {
        Intent i = new Intent(this, MainActivity.class);
        // This screen finishes after starting main, so back from main does not return here.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // With skipJump, main is not started and the activity only finishes.
        if (!skipJump) {
            startActivity(i);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Opens a splash on top of the running app, but only when a splash item is current. The extra
     * makes it finish instead of routing.
     */
    public static void startWithSkip(Context context) {
        //防止没有欢迎页时的错误用法，只有欢迎页存在的时候才实行转场
        if (getCurrentSplashItem() != null) {
            Intent intent = new Intent(context, SplashActivity.class);
            intent.putExtra("isSkipJump", true);
            context.startActivity(intent);
        }
    }

    /**
     * Initializes SDKs, then picks the next screen from getJumpGoto; a missing config goes
     * straight to main.
     */
    public void routeByBootMode() {
        MyApplication.getInstance().initSdk();
        ConfigBean config = ApiManager.getInstance().getConfig();
        if (config == null) {
            goToMain();
        }else{
            String bootMode = config.getJumpGoto();
            // A value other than the three cases matches nothing, so the activity stays open.
            switch (bootMode) {
                case "login":
                    ApiManager.getInstance().openLoginActivity(this);
                    finish();

                    break;
                case "qa":
                    // The guide starts at question 0 only while the question count is below the
                    // config's maximum. With count 2 and max 3 it opens; with count 3 it goes to
                    // main.
                    int index = QuestionCounter.getQuestionCount();
                    int max = config.getMaxQaCount();
                    if (index < max) {
                        QuestionStartParams startParams = new QuestionStartParams.Builder()
                                .withSource("new_register")
                                .withIndex(0)
                                .build();
                        QuestionActivity.startGuide(this, startParams);
                        finish();
                    } else {
                        goToMain();
                    }
                    break;
                case "home":
                    goToMain();
                    break;
            }
        }

    }

    @Override
    public void startActivity(Intent intent) {
        // Every launch from here goes through startActivityForResult with request code 256, so
        // returns from these screens reach onActivityResult.
        this.startActivityForResult(intent, 256);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        //将结果转发给所有 fragment
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        final List<Fragment> fragments = fragmentManager.getFragments();
        // With skipJump set, neither the forwarding nor the routing happens. Otherwise a user who
        // became logged in while away is routed.
        if (!skipJump) {
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).onActivityResult(requestCode, resultCode, data);
            }
            //已登录则进入跳转页面
            if (ApiManager.getInstance().isLoggedIn()) {
                routeByBootMode();
            }
        }
    }


    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public int getLayoutId() {
        // Returns 0; the layout is set in onCreate with setContentView.
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fullScreen(true).transparentNavigationBar().init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        overridePendingTransition(R.anim.getout, R.anim.getout);
        // When the launch only brought an existing task to the front, this instance finishes at
        // once, and the trace end call still runs on this early path.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            QAPMAppInstrumentation.activityCreateEndIns();
            return;
        }
        // skipJump and splashLauncher are set before any request, since the callbacks and
        // showSplash use both.
        skipJump = getIntent().getBooleanExtra("isSkipJump", false);
        splashLauncher = new SplashLauncher(new WeakReference(this));

        if (ApiManager.getInstance().isLoggedIn()) {
            ApiManager.getInstance().getAppConfig(AppConstants.isTestEnv ? AppConstants.TEST_CONFIG_KEYS[3] : AppConstants.PROD_CONFIG_KEYS[2], new ResponseCallback<ConfigBean>() {
                @Override
                public void onSucceed(int requestCode, String requestUrl, ConfigBean config) {
                    if (!EmptyUtils.isEmpty(config)) {
                        ApiManager.getInstance().applyConfig(config);
                    }
                    // Boot mode "qa" skips the splash and routes at once; other modes and a null
                    // config show the splash, as does a failed request.
                    if(config != null && "qa".equals(config.getBootMode())){
                        routeByBootMode();
                    } else {
                        showSplash();
                    }

                }


                @Override
                public void onFailed(int requestCode, String requestUrl, Object errorInfo) {
                    showSplash();
                }

                @Override
                public void onFailedReal(int requestCode, String requestUrl, Object errorInfo) {
                    CallbackDefaults.onFailedReal(this, requestCode, requestUrl, errorInfo);
                }

                @Override
                public void onResponseHeader(ResponseHeader header) {
                    CallbackDefaults.onResponseHeader(this, header);
                }
            });
        } else {
            // Without login, the agreement dialog is shown right away, with no splash.
            splashLauncher.showUserAgreement();
        }
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a launcher still pending from showSplash, so it does not run against a destroyed
        // activity.
        handler.removeCallbacks(splashLauncher);
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the same exit animation on every finish, including those from the launcher and
        // from routing.
        overridePendingTransition(R.anim.getout, R.anim.getout);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle methods below report to performance monitoring around the
        // superclass calls.
        QAPMActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the full-screen state once the splash pauses; onCreate added FLAG_FULLSCREEN to
        // the window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
