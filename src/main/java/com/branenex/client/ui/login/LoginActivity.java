/*
 * Drives the login and registration flow as numbered steps 0 to 9, with gotoScene as the single
 * router. Steps 0 to 2 swap a fragment into R.id.content, steps 3 to 7 show a five-page ViewPager
 * in R.id.content_steps, step 8 submits the built profile, and step 9 clears saved state,
 * registers push and opens MainActivity. Every accepted step is stored under "register_step", and
 * the profile under "profile" through setUserProfile. initView uses these to resume registration
 * after a restart unless "tag_logout" is 1. Fragments move the flow forward through next, prev,
 * set2Step and gotoScene and fill in the user, token and session ID through the setters.
 */
package com.branenex.client.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.main.view.MainActivity;
import com.branenex.client.models.pojo.User;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.push.MixPushHelper;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.ui.view.ExViewPager;
import com.branenex.client.ui.view.StepperIndicator;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.NetworkUtils;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.frame.util.log.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseModelActivity {

    // 0: wechat, 1: input phone, 2: input phone code, 3: user profile, 4: birthday, 5: weight, 6: height, 7: target, 8: submit, 9: finished
    public static final int STEP_WECHAT = 0;
    public static final int STEP_PHONE = 1;
    public static final int STEP_VCODE = 2;
    public static final int STEP_USERPROFILE = 3;
    public static final int STEP_BIRTHDAY = 4;
    public static final int STEP_WEIGHT = 5;
    public static final int STEP_HEIGHT = 6;
    public static final int STEP_TARGET = 7;
    public static final int STEP_SUBMIT = 8;
    public static final int STEP_FINISHED = 9;

    /**
     * Holds the last step accepted by gotoScene, always within 0 to 9; next and prev compute from
     * it.
     */
    private int mStep = STEP_WECHAT;
    /**
     * Profile built across the registration pages; setUserProfile also persists it, and submit
     * uploads it at step 8.
     */
    private volatile User mUserProfile;

    private ExViewPager mPager;
    private String mToken;
    /**
     * Set by another step of the flow and read by InputVCodeFragment when it logs in.
     */
    private String mSessionID;
    private UserProfileFragment userProfileFragment;
    private WechatFragment mWechatFragment;

    private String mAvatar = "";

    public String getmAvatar() {
        return mAvatar;
    }

    public void setmAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        // recover step and userProfile
        if (Helper.getConfigInt(this, "tag_logout") == 1) {
            mUserProfile = null;
            mStep = STEP_WECHAT;
            Helper.removeConfig(this, "profile");
            Helper.removeConfig(this, "register_step");
            Helper.removeConfig(this, "new_user");

            Helper.setConfigInt(this, "tag_logout", 0);
            Logger.i("clear register step and profile.");
        } else {
            // Only a stored profile allows resuming; without one the flow restarts at step 0.
            mUserProfile = Helper.getObject(this, "profile", User.class);
            if (null != mUserProfile) {
                int step = Helper.getConfigInt(this, "register_step");
                Logger.d("times", "--init--step=" + step);
                // Only steps 3 to 9 are resumed; for example a saved 2 becomes 0, a saved 5 stays
                // 5, and a saved 12 becomes 0.
                if (step < 0 || step > STEP_FINISHED || step < STEP_USERPROFILE)
                    step = STEP_WECHAT;
                // A saved step of 7 (target) resumes on the target page so the profile is still submitted.
                mStep = step;
            } else {
                // Starts over and removes leftovers, so a stale step without a profile cannot be
                // resumed.
                mStep = STEP_WECHAT;
                Helper.removeConfig(this, "profile");
                Helper.removeConfig(this, "register_step");
                Helper.removeConfig(this, "new_user");

                Helper.setConfigInt(this, "tag_logout", 0);
            }
        }

        // Shows the chosen step and writes it back under "register_step".
        gotoScene(mStep);

    }

    public User getUserProfile() {
        return mUserProfile;
    }

    public int getCurrentStep() {
        return mStep;
    }

    /**
     * Each assignment is persisted immediately, so a restart can restore the latest profile.
     */
    public void setUserProfile(User profile) {
        mUserProfile = profile;
        saveLongUserProfile();
    }

    /**
     * Stores the full User locally, while APIManager receives a UserProfile copy with statistics
     * cleared; a null profile does nothing.
     */
    public void saveLongUserProfile() {
        if (mUserProfile != null) {
            UserProfile simpleprofile = new UserProfile(mUserProfile);
            simpleprofile.setStatistics(null);
            Helper.setObject(this, "profile", mUserProfile);
            APIManager.getInstance().setAccount(simpleprofile);
        }
    }

    /**
     * Requires a profile to be present already, since mUserProfile is used without a null check.
     */
    public void setUserHeight(int height) {
        mUserProfile.setHeight(height);
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        // An empty token is ignored, so an earlier token stays in effect both here and in
        // APIManager.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        mToken = token;
        APIManager.getInstance().setToken(token);
    }

    public void setForward(String forward) {
        if (TextUtils.isEmpty(forward)) {
            return;
        }
        APIManager.getInstance().setForward(forward);
    }

    public String getSessionID() {
        return mSessionID;
    }

    public void setSessionID(String sessionID) {
        this.mSessionID = sessionID;
    }

    /**
     * At the ends, next from 9 and prev from 0 produce out-of-range steps that gotoScene ignores.
     */
    public void next() {
        gotoScene(mStep + 1);
    }

    public void prev() {
        gotoScene(mStep - 1);
    }

    /**
     * Assigns mStep before routing, so the "from" value in gotoScene's log equals the target.
     */
    public void set2Step(int step) {
        mStep = step;
        gotoScene(mStep);
    }

    public void gotoScene(int step) {
        // Out-of-range steps leave mStep and the saved step unchanged.
        if (step < STEP_WECHAT || step > STEP_FINISHED)
            return;

        Logger.i("gotoScene() from " + mStep + " to " + step);
        // Replace fragment
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (step == STEP_WECHAT) { // bind wechat
            // Steps 0 to 2 share the single-fragment container and hide the step pager.
            if (findViewById(R.id.content).getVisibility() != View.VISIBLE) {
                findViewById(R.id.content).setVisibility(View.VISIBLE);
                findViewById(R.id.content_steps).setVisibility(View.GONE);
            }
            if (null == mWechatFragment) {
                mWechatFragment = new WechatFragment();
            }
            ft.replace(R.id.content, mWechatFragment);
            // Only the step 0 and step 1 fragments go on the back stack; the code entry fragment
            // at step 2 is replaced without one.
            ft.addToBackStack(null);
            // Allows the change after instance state has been saved, for example when an API
            // callback calls gotoScene late.
            ft.commitAllowingStateLoss();
        } else if (step == STEP_PHONE) { // input phone fragment
            if (findViewById(R.id.content).getVisibility() != View.VISIBLE) {
                findViewById(R.id.content).setVisibility(View.VISIBLE);
                findViewById(R.id.content_steps).setVisibility(View.GONE);
            }
            ft.replace(R.id.content, new RegisterLoginFragment());
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        } else if (step == STEP_VCODE) { // input phone code fragment
            if (findViewById(R.id.content).getVisibility() != View.VISIBLE) {
                findViewById(R.id.content).setVisibility(View.VISIBLE);
                findViewById(R.id.content_steps).setVisibility(View.GONE);
            }
            ft.replace(R.id.content, new InputVCodeFragment());
            ft.commitAllowingStateLoss();
        } else if (step >= STEP_USERPROFILE && step <= STEP_TARGET) { // user profile fragment
            // The pager and its five fragments are built once, on the first visit to any profile
            // step.
            if (mPager == null) {
                initViewPager();
            }
            if (findViewById(R.id.content_steps).getVisibility() != View.VISIBLE) {
                findViewById(R.id.content).setVisibility(View.GONE);
                findViewById(R.id.content_steps).setVisibility(View.VISIBLE);
            }
            // Page index is step minus 3; for example step 6 (height) shows page 3, the
            // HeightFragment.
            mPager.setCurrentItem(step - STEP_USERPROFILE);

            if (step == STEP_TARGET && mUserProfile != null) {
                SensorsDataUtil.getInstance().trackTargetSet(mUserProfile.getGoal(), "app注册");
            }
        } else if (step == STEP_SUBMIT) { // submit userprofile data
            // The upload is asynchronous, so mStep becomes 8 right away and moves to 9 only when
            // the server accepts the profile.
            submit();
        } else if (step == STEP_FINISHED) { // finish login/register success
            // With the profile removed, the next launch starts at step 0 even though
            // "register_step" is written as 9 below.
            Helper.removeConfig(this, "profile");
            Helper.removeConfig(this, "register_step");
            // register push device, make sure client_id field is not empty.
            Logger.d("register push client !");
            // Registration is skipped when the push client ID is empty.
            if (!Empty.check(MixPushHelper.getPushClientId(this))) {
                APIManager.getInstance().push_register(MixPushHelper.getPushService(), MixPushHelper.getPushClientId(this));
            }

            //记录成功登录的状态，并确定用户的唯一标识，login_id 等于后台服务器给定的用户id
            SensorsDataUtil.getInstance().trackAppLogin();
            // Analytics login uses the server user ID and is skipped when there is no profile or
            // the ID is 0.
            if (null != mUserProfile && mUserProfile.getId() != 0) {
                Logger.d("SensorsDataAPI() login");
                SensorsDataAPI.sharedInstance().login(String.valueOf(mUserProfile.getId()));
            }

            // Goto Home
            startActivity(new Intent(this, MainActivity.class));
            // Closing this activity ends the login flow once MainActivity has been launched.
            finish();
        }

        // Every valid step, including submit and finished, is recorded and persisted after its
        // branch runs.
        mStep = step;

        Helper.setConfigInt(this, "register_step", step);
    }


    private void initViewPager() {
        mPager = (ExViewPager) findViewById(R.id.pager);
        List<Fragment> fragments = new ArrayList<>();

        userProfileFragment = new UserProfileFragment();
        fragments.add(userProfileFragment);
        fragments.add(new BirthdayFragment());
        fragments.add(new WeightFragment());
        fragments.add(new HeightFragment());
        fragments.add(new TargetFragment());

        mPager.setAdapter(new StepsAdapter(getSupportFragmentManager(), fragments));
        // Keeps up to three pages on each side alive, so from page 0 pages 1 to 3 stay built.
        mPager.setOffscreenPageLimit(3);
        mPager.setPagingEnabled(false);

        StepperIndicator indicator = (StepperIndicator) findViewById(R.id.stepper_indicator);
        indicator.setViewPager(mPager, true);
        indicator.addOnStepClickListener(new StepperIndicator.OnStepClickListener() {
            @Override
            public void onStepClicked(int step) {
                // Maps an indicator page back to a flow step; clicking page 2 routes to step 5
                // (weight).
                gotoScene(STEP_USERPROFILE + step);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Steps 1, 2 and 4 to 9 step back and return false. At steps 0 and 3 the key is
            // consumed, so the back key never leads from the first profile page to the code page.
            if (mStep > STEP_WECHAT && mStep != STEP_USERPROFILE) {
                prev();
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void submit() {
        // A missing profile or no network returns without advancing, leaving the flow recorded at
        // step 8.
        if (null == mUserProfile) {
            return;
        }

        if (!NetworkUtils.isAvailable(this)) {
            Helper.showHints(this, getResources().getString(R.string.network_error));
            return;
        }

        // Final submit new user
        APIManager.getInstance().updateProfile(mUserProfile, new APICallback<User>() {
            @Override
            public void onSucceed(int code, String message, User respUserProfile) {
                // The server's returned user replaces and persists the local profile before the
                // flow finishes.
                setUserProfile(respUserProfile);
                gotoScene(STEP_FINISHED);
            }

            @Override
            public void onFailed(int code, String message, Object extras) {
                Helper.showHints(getApplicationContext(), R.string.login_submit_failed);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the profile page; if that page was never built, the result is
        // dropped and a placeholder is kept until initViewPager replaces it.
        if (null != userProfileFragment) {
            userProfileFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            userProfileFragment = new UserProfileFragment();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        Logger.d("times", "---onBackPressed");
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        // A fragment in R.id.content that handles back and returns true consumes it; otherwise the
        // default handling runs, which pops the back stack first.
        if (fragment instanceof IOnBackPressed && ((IOnBackPressed) fragment).onBackPressed()) {
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * Serves the fixed list built in initViewPager, so getItem returns those same instances and
     * the step-to-page mapping depends on their order.
     */
    class StepsAdapter extends FragmentPagerAdapter {

        private List<Fragment> mFragments;

        public StepsAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.mFragments = fragments;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "Page " + position;
        }
    }
}
