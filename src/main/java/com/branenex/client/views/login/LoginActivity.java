/*
 * Hosts the login flow as numbered scenes in R.id.content: 0 WeChat login, 1 phone-number entry, 2
 * SMS code entry, and 3, which clears the saved profile and step and routes on to the post-login
 * destination. The launch extras "step" and "source" choose the starting scene and the label that
 * fragments read through LoginHost. A missing source falls back to the default registration-page
 * label. After a successful login, fragments call saveLoginUser and then navigateNextStep, which
 * routes by the server config's jump target. Each accepted scene change stores its step under
 * "register_step".
 */
package com.branenex.client.views.login;

import app.api.ApiManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.questions.QuestionCounter;

import app.util.AppUtil;
import util.Logger2;

import com.gyf.immersionbar.ImmersionBar;
import com.mobile.auth.R;
import com.branenex.client.loginv8.question.QuestionActivity;
import com.branenex.client.loginv8.question.QuestionStartParams;
import com.branenex.client.models.pojo.ConfigBean;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.third_party.onekeylogin.BaseOneKeyLoginActivity;
import com.branenex.client.views.main.view.MainActivity;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import login.BackPressListener;
import login.LoginHost;

@QAPMInstrumented
public class LoginActivity extends BaseOneKeyLoginActivity implements LoginHost {
    private WechatFragment wechatFragment;
    private String sessionId;
    /**
     * currentStep is the scene on screen; initialStep is the entry scene, and the back key never
     * walks below it.
     */
    private int currentStep = 0;
    private int initialStep = 0;
    private String source = "新用户注册登录页面";


    private static Intent createIntent(Context context, int step, String source) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("step", step);
        intent.putExtra("source", source);
        return intent;
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // Opens the main screen with the clear-top and clear-task flags set.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    public static void start(Context context, int initialStep, String source) {
        Intent intent = createIntent(context, initialStep, source);
        context.startActivity(intent);
    }

    public String getSessionId() {
        return sessionId;
    }


    private void initView() {
        gotoScene(currentStep);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onBackPressed() {
        Logger2.info("LoginActivity", "times---onBackPressed");
        // The fragment in R.id.content gets the first chance at back; only a true return stops the
        // default handling.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if(fragment instanceof BackPressListener) {
           if(((BackPressListener) fragment).onBackPressed()) {
               return;
           }
        }
        super.onBackPressed();
    }

    public void gotoScene(int step) {
        // Steps outside 0..3 are ignored and leave currentStep and the saved step unchanged.
        if(step < 0 || step > 3) return;
        Logger2.info("LoginActivity", "gotoScene() from " + currentStep + " to " + step);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (step) {
            case 0:
                //第0步显示微信登录
                if(wechatFragment == null) {
                    // The WeChat fragment is created once and reused; the phone and code fragments
                    // are created fresh on each visit.
                    wechatFragment = WechatFragment.newInstance();
                }
                transaction.replace(R.id.content, wechatFragment);
                transaction.addToBackStack(null);
                // commitAllowingStateLoss lets the transaction run even after the activity has
                // saved its state; that change is then lost if the state is restored.
                transaction.commitAllowingStateLoss();
                break;
            case 1:
                //输入你的手机号
                transaction.replace(R.id.content, new PhoneNumberFragment());
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                break;
            case 2:
                //输入你的手机验证码
                transaction.replace(R.id.content, new InputVCodeFragment());
                // Unlike scenes 0 and 1, the code scene is committed without a back-stack entry.
                transaction.commitAllowingStateLoss();
                break;
            case 3:
                //不再返回处理
                AppUtil.removeSp(this, "profile");
                AppUtil.removeSp(this, "register_step");
                // Scene 3 shows no fragment; it routes onward at once, and currentStep is still
                // set to 3 afterwards.
                navigateNextStep();
                break;
        }
        currentStep = step;
        AppUtil.putSpInt(this, "register_step", step);
    }
    public void navigateNextStep() {
        //按配置的跳转策略跳转
        ConfigBean config = ApiManager.getInstance().getConfig();
        // Without a loaded config, the flow goes straight to the main screen.
        if(config == null) {
            startMainActivity(); //回到首页
        } else {
            String jumpGoto = config.getJumpGoto();
            // A target that matches none of the cases leaves the activity as it is.
            switch (jumpGoto) {
                case "login":
                    ApiManager.getInstance().openLoginActivity(this);
                    finish();
                    break;
                case "login_phone":
                    //输入手机号页面
                    gotoScene(1);
                    break;
                case "home": //回首页
                    startMainActivity();
                    break;
                case "qa":
                    // The question guide opens only while the answered count is below the
                    // configured maximum; e.g. with a maximum of 3 and 3 answered, it goes home.
                    if(QuestionCounter.getQuestionCount() < config.getMaxQaCount()) {
                        QuestionActivity.startGuide(this, new QuestionStartParams.Builder()
                                .withSource("new_register")
                                .withIndex(0)
                                .build());
                    } else {
                        //回首页
                        startMainActivity();
                    }
                    break;
            }
        }
    }

    public void gotoPreviousScene() {
        // From scene 0 this asks for step -1, which gotoScene ignores.
        gotoScene(currentStep - 1);
    }

    public void saveLoginUser(RespLoginUser respLoginUser) {
        //入口不是新用户注册登录页面时走首页, 而不进入跳转策略
        if(!"新用户注册登录页面".equals(source)) {
            // The override is written into the response itself, so handleLogin sees "home" as its
            // jump target.
            respLoginUser.setJumpGoto("home");
        }
        ApiManager.getInstance().handleLogin(respLoginUser);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        initialStep = intent.getIntExtra("step", 0);
        // The source and entry step come from the launch intent; currentStep is set before
        // initView so the first gotoScene shows the entry scene.
        source = intent.getStringExtra("source");
        if(source == null) {
            source = "新用户注册登录页面";
        }
        currentStep = initialStep;
        initView();
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public Object newPresent() {
        return null;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Back from a scene above the entry one and no higher than 2 steps back one scene,
            // e.g. entered at 0 and now at 2 goes to 1, and returns false; otherwise the activity
            // finishes. Every key, back or not, except the step-back case returns true.
            if(currentStep > initialStep && currentStep <= 2) {
                gotoPreviousScene();
                return false;
            } else {
                finish();
            }
        }
        return true;
    }

    @Override
    public int getStep() {
        // Reports the entry step, not the current scene, so BaseLoginFragment.getLoginStep sees
        // where the flow began.
        return initialStep;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public int getLayoutId() {
        return 2131492967;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike onCreate, initialStep is left unchanged here; only the source and the current
        // scene are reset from the new intent.
        source = intent.getStringExtra("source");
        if(source == null) {
            source = "新用户注册登录页面";
        }
        currentStep = intent.getIntExtra("step", 0);
        gotoScene(currentStep);
    }

    @Override
    protected void onRestart() {
        // These lifecycle overrides only wrap the super calls with performance-monitoring hooks.
        QAPMAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
