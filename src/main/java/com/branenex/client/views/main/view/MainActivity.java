/*
 * Main tab screen: it hosts four tab fragments (home, plan, course, mine) in one container, plus a
 * bottom operation tip, a coupon countdown view, a bottom banner, update and exchange dialogs, and
 * a Bluetooth state receiver. Tab changes from clicks, push tags in the launch or new intent, and
 * public calls from fragments and the presenter all end in switchFragment. That method hides the
 * current fragment, shows or adds the target under its simple class name as tag, and recolors the
 * tab labels. onCreate must bind views before it dispatches the push tag and asks the presenter
 * for data. The presenter later calls back showTips, showUpdateDialog and onSFDataLoaded to fill
 * the overlays.
 */
package com.branenex.client.views.main.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dialog.HomeAlertManager;

import app.api.ApiManager;

import app.callbacks.ProgressListener;

import com.brinetor.SpaxBleManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.mobile.auth.R;
import com.branenex.client.MyApplication;
import com.branenex.client.base.view.BaseModelHomeTabFragment;
import com.branenex.client.models.eventbean.EventUpdateProgress;
import com.branenex.client.models.pojo.CampSignUpResponseBean;
import com.branenex.client.models.pojo.CouponCountData;
import com.branenex.client.models.pojo.FeatureFlagBean;
import com.branenex.client.models.pojo.MainTipsBean;
import com.branenex.client.models.pojo.QrCodeResult;
import com.branenex.client.models.pojo.SFData;
import com.branenex.client.models.pojo.TagToCourseBean;
import com.branenex.client.models.pojo.TipsBean;
import com.branenex.client.models.resp.RespUpdateBean;
import com.branenex.client.service.AlarmService;
import com.branenex.client.service.DownloadSplashService;
import com.branenex.client.service.IndexIntentService;
import com.branenex.client.third_party.onekeylogin.BaseOneKeyLoginActivity;
import com.branenex.client.views.live.LivingTableActivity;
import com.branenex.client.views.my.MineFragment;
import com.branenex.client.views.pay.PayActivity;
import com.branenex.client.views.pay.PaymentSuccessDialog;
import com.branenex.client.views.evtetra.view.CourseIndexFragment;
import com.branenex.client.views.evtetra.view.CourseRecordFragment;
import com.branenex.client.views.evtetra.view.PlanCalendarFragment;
import com.branenex.client.widget.AnimationRadioView;
import com.branenex.client.widget.MessageDialog;
import com.branenex.client.widget.MyCouponView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.zennovan.frame.baseui.net.NetworkType;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import json.JsonUtils;

import mainpage.MainPresenter;

import pub.devrel.easypermissions.AppSettingsDialog;

import app.push.PostNotificationPermission;

import update.IgnoreUpdateDialog;
import update.UpdateDialog;
import update.UpdateProgressDialog;

import util.Placeholder;

import app.util.AppConstants;
import app.util.AppUtil;
import app.util.BluetoothUtils;
import app.util.ColorUtils;
import app.util.DateUtils;
import app.util.EmptyUtils;
import app.util.ImageUtils;
import util.Logger2;
import app.util.NetworkUtils;
import app.util.PrefsUtils;
import app.util.SchemeRouter2;
import app.util.SensorsTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

@QAPMInstrumented
public class MainActivity extends BaseOneKeyLoginActivity<MainPresenter> implements EasyPermissions.PermissionCallbacks, View.OnClickListener, ProgressListener {

    /**
     * Tab selector taken from the "Push_Tag" intent extra; 0 means none was given and leads to the
     * home tab in dispatchPushTag.
     */
    private int pushTag = 0;
    /**
     * Built during field initialization, before onCreate runs, with this activity as its host;
     * onSFDataLoaded feeds it alerts and onDestroy releases it.
     */
    private HomeAlertManager sfDataHelper = new HomeAlertManager(this);
    private View operationTipView, courseTabView, mineTabView, homeTabView;
    /**
     * True while the toggle icon is meant to be visible in place of the home tab; hideToggleIcon
     * sets it and showToggleIcon clears it, so each animation starts only from the opposite state.
     */
    private boolean toggleShown = false;
    private ImageLoaderView tipsImage;
    /**
     * Built lazily on first use and reused afterwards; each one cancels the other before it
     * starts, so the two never run together.
     */
    private AnimatorSet forwardAnimator, reverseAnimator;
    private RelativeLayout tipsContainer;
    private LinearLayout tipsLayout;
    private IntentFilter bluetoothFilter;
    private UpdateProgressDialog forceUpdateDialog;
    private TextView tipsText;
    /**
     * Fragment now shown in the content container; switchFragment compares against it to skip a
     * transaction when the same tab is chosen again.
     */
    private BaseModelHomeTabFragment<?> currentFragment;
    private HomeFragment homeFragment;
    private PlanCalendarFragment planCalendarFragment;
    private CourseIndexFragment courseIndexFragment;
    private MineFragment mineFragment;
    private TextView mineLabel, homeLabel, planLabel, courseLabel, badgeText;
    private AnimationRadioView mineRadio, homeRadio, planRadio, courseRadio;
    private MyCouponView couponView;
    private ImageView toggleImage;
    private Intent serviceIntent;
    private ImageLoaderView bannerImageView;
    private ImageView bannerCloseButton;
    private View bannerLayer;
    private ConstraintLayout rootLayout;
    /**
     * Id of the operation tip last shown by showTips; the tip click handler writes it to analytics
     * and into the per-day dismissal key.
     */
    private int tipsId;
    /**
     * Kept only so onDestroy can cancel the polling timer.
     */
    private Timer progressTimer;

    /**
     * Calls onTabShow only once the fragment is attached; a fragment whose add transaction is
     * still pending is skipped.
     */
    private void refreshFragment(BaseModelHomeTabFragment<?> fragment) {
        if (!fragment.isAdded())
            return;
        if (fragment instanceof BaseModelHomeTabFragment) {
            ((BaseModelHomeTabFragment) fragment).onTabShow();
        }
    }

    /**
     * Resolves the home fragment lazily: it first reuses an instance the FragmentManager restored
     * under its simple class name, then creates a new one. It does not add the fragment, so
     * callers must check isAdded before they touch its views.
     */
    private HomeFragment getHomeFragment() {
        if (homeFragment == null) {
            homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
            }
        }
        return homeFragment;
    }

    /**
     * Binds every view and click listener that the tab, tip, toggle and banner code reads later,
     * so it must run before any method that switches fragments.
     */
    private void initViews() {
        bannerImageView = findViewById(R.id.banner_image);
        bannerCloseButton = findViewById(R.id.close);
        bannerLayer = findViewById(R.id.banner_layer);
        rootLayout = findViewById(R.id.container);
        couponView = findViewById(R.id.coupon_view);
        tipsText = findViewById(R.id.tips_text);
        tipsLayout = findViewById(R.id.tips_layout);
        tipsContainer = findViewById(R.id.tips);
        tipsImage = findViewById(R.id.tips_image);
        mineTabView = findViewById(R.id.mine_tab);
        homeTabView = findViewById(R.id.home_tab);
        operationTipView = findViewById(R.id.operation_tip);
        courseTabView = findViewById(R.id.course_tab);
        mineRadio = findViewById(R.id.mine_radio);
        homeRadio = findViewById(R.id.home_radio);
        planRadio = findViewById(R.id.plan_radio);
        courseRadio = findViewById(R.id.course_radio);

        mineLabel = findViewById(R.id.mine_txt);
        homeLabel = findViewById(R.id.home_txt);
        planLabel = findViewById(R.id.plan_txt);
        courseLabel = findViewById(R.id.course_txt);

        badgeText = findViewById(R.id.badge_text);

        toggleImage = findViewById(R.id.toggle);


        // All of these share the activity's onClick, which dispatches on the view id.
        operationTipView.setOnClickListener(this);
        courseTabView.setOnClickListener(this);
        homeTabView.setOnClickListener(this);
        mineTabView.setOnClickListener(this);
        tipsContainer.setOnClickListener(this);
        toggleImage.setOnClickListener(this);
        bannerCloseButton.setOnClickListener(this);

        // Initial color for the home label; switchFragment overwrites it with the selected or
        // normal color on the first tab switch.
        homeLabel.setTextColor(ColorUtils.getColor(R.color.white));

        // Hides the coupon view once it is tapped, then opens the pay screen with an entrance type
        // extra.
        couponView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Every instrumented click handler brackets its work between onClickEventEnter and
                // onClickEventExit so the monitor can time the click.
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                couponView.setVisibility(View.GONE);
                Intent intent = new Intent(MainActivity.this, PayActivity.class);
                intent.putExtra("entranceType", "APP优惠券");
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        findViewById(R.id.test_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);

                String jsonCampSignup = "[{\"title\":\"\",\"content\":\"\",\"type\":\"user_first_present\",\"priority\":20,\"params\":\"{\\\"user_id\\\":917886340,\\\"start_time\\\":\\\"2022-01-25T02:37:31.000Z\\\",\\\"end_time\\\":\\\"2022-01-25T02:37:31.000Z\\\",\\\"reason\\\":\\\"first_trial_gift\\\",\\\"reason_desc\\\":\\\"注册赠送会员\\\",\\\"created_at\\\":\\\"2022-01-25T02:37:31.000Z\\\",\\\"days\\\":3,\\\"wxProtocol\\\":\\\"acme://mini_app?url=%2Fpages%2Fcontact%2Findex%3Fkey%3Dnewuser_treadmill\\\",\\\"plan\\\":{\\\"id\\\":68,\\\"title\\\":\\\"新手跑步必备-高效跑步不伤身\\\",\\\"subtitle\\\":\\\"1周 · 5节 · 初级\\\",\\\"description\\\":\\\"跑步新手入门必备计划，快速纠正新手小白跑步常见误区，解决跑步中错误目标、错误跑姿、错误呼吸、不容易坚持等常见的4大难题，掌握正确呼吸方法、找到最佳燃脂心率区间，科学安全学跑步，清除跑步路上的拦路虎。本训练计划适用于0基础刚入门的跑步爱好者。\\\",\\\"image\\\":\\\"https://cdn.example/FibBtixkN6pERCLKyVNFm1iPmExj\\\",\\\"tags\\\":[\\\"跑步\\\"],\\\"chargeType\\\":2,\\\"productId\\\":23551,\\\"memberDays\\\":5,\\\"memberPic\\\":\\\"https://cdn.example/Ftk680Cw-mUOC1af3hZWaFUTrGHP\\\"},\\\"wxAssistant\\\":[\\\"真人辅导员1对1答疑服务\\\",\\\"加入新手会员体验营\\\",\\\"领取ACME新手参考食谱\\\",\\\"更便捷对接到设备售后\\\"],\\\"wxButton\\\":\\\"添加微信 领取3天会员\\\"}\",\"created_at\":\"2022-01-25 10:39:02\"}]";
                // TypeToken captures the generic List element type at runtime; without it Gson
                // would build a list of plain maps in place of CampSignUpResponseBean objects.
                Type listType = new TypeToken<List<CampSignUpResponseBean>>() {
                }.getType();
                List<CampSignUpResponseBean> signUpList = new Gson().fromJson(jsonCampSignup, listType);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * A daemon timer posts the same placeholder object immediately and then every 10000 ms until
     * the activity is destroyed. Because it is a daemon, it never keeps the JVM alive. It is
     * cancelled in onDestroy.
     */
    private void startProgressPolling() {
        try {
            Placeholder placeholder = new Placeholder();
            Timer timer = new Timer(true);
            progressTimer = timer;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer's background thread, so each subscriber gets the event on
                    // the thread that its own ThreadMode picks, not on the UI thread by default.
                    EventBus.getDefault().post(placeholder);
                }
            }, 0, 10000);
        } catch (Exception e) {
            // Any failure while setting up the timer is only printed, and onCreate carries on
            // without polling.
            e.printStackTrace();
        }
    }

    /**
     * Maps the stored push tag to a tab or screen: 1020 opens the live table activity, 1030 the
     * course tab, 1031 the plan tab and 1040 the mine tab. Any other value, 0 included, shows the
     * home tab and passes the tag on to HomeFragment.create when a new home fragment has to be
     * built.
     */
    private void dispatchPushTag() {
        if (pushTag == 1020) {
            openLivingTable();
        } else if (pushTag == 1030) {
            showCourseTab();
        } else if (pushTag == 1031) {
            showPlanTab();
        } else if (pushTag == 1040) {
            showMineTab();
        } else {
            showHomeTab(pushTag);
        }
    }

    @SensorsDataInstrumented
    private void onBannerClick(CampSignUpResponseBean.BottomBanner bannerData, View view) {
        SensorsTracker.getInstance().trackBannerClick();
        SchemeRouter2.skipTo(this, bannerData.getScheme(), "");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Sends the tab view event only for users whose A/B group string ends in "1"; for example
     * "groupB1" is tracked and "groupB2" is not.
     */
    private void trackTabView(String text) {
        String experiment = ApiManager.getInstance().getAbTestGroup();
        if (experiment.endsWith("1")) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("survey_options", text);
            SensorsTracker.getInstance().track("mobile_tab_view_2", params);
        }
    }

    /**
     * Shows the join-WeChat dialog at most once per calendar day, and only for the plan tab (index
     * 1). The feature flag must be on with status 1 and carry parameters, and the ignore
     * preference must be false. Today's date is stored before the dialog shows, so a second
     * plan-tab switch on the same day fails the date check.
     */
    private void showJoinWechatDialog(int index) {
        FeatureFlagBean flagData = AppConstants.getFeatureFlag("new_user_join_wechat");
        String currentDate = DateUtils.getDateFormat().format(new Date());
        String lastCloseDate = (String) PrefsUtils.get(MainActivity.this, "last_close_new_user_join_wechat_date", "");
        boolean ignoreDialog = (Boolean) PrefsUtils.get(MainActivity.this, "new_user_join_wechat_dialog_ignore", false);
        if (flagData != null && flagData.getStatus() == 1
                && flagData.getParamBean() != null
                && !currentDate.equals(lastCloseDate)
                && index == 1
                && !ignoreDialog) {
            PrefsUtils.put(MainActivity.this, "last_close_new_user_join_wechat_date", currentDate);
            NewUserJoinWechatDialog userJoinWechatDialog = new NewUserJoinWechatDialog(this, flagData.getParamBean());
            userJoinWechatDialog.show();
        }
    }

    /**
     * Turns the QR exchange result into a dialog: code 1 shows the success dialog with the added
     * member days and tracks them, and every other code shows a failure MessageDialog.
     */
    private void showExchangeResult(QrCodeResult result) {
        if (result == null) {
            return;
        }

        //            兑换成功
        if (result.code == 1) {
            PaymentSuccessDialog parentDialog = new PaymentSuccessDialog(context);
            parentDialog.show();
            // A color drawable of 0 is fully transparent, so only the dialog's own layout is drawn
            // with no window frame behind it.
            parentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            parentDialog.setContent("会员增加 " + result.days + " 天");
            parentDialog.setTitle("兑换成功");
            HashMap<String, Object> params = new HashMap<>();
            params.put("exchange_days", result.days + "");
            SensorsTracker.getInstance().track("exchange_success", params);
            return;
        }
        //            兑换吗不可用
        MessageDialog dialog = new MessageDialog(this);
        dialog.show();
        dialog.setOnYesClickListener(new MessageDialog.MessageConfirmListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
            }
        });
        dialog.setConfirmText("好的");
        String content = "";
        switch (result.code) {
            case 1100:
                content = "兑换码已失效\r\n如有疑问请联系微信：acmefit";
                break;
            // Expiry case: only the part before the first space of expires_time is kept, which
            // drops a trailing time of day; a null or blank value falls back to the shorter
            // message without a date.
            case 1101:
                String tempDate = result.expires_time;
                String expiresDate = "";
                if (tempDate != null) {
                    tempDate = tempDate.trim();
                    String[] results = tempDate.split(" ");
                    expiresDate = results[0];
                }
                // TextUtils.isEmpty also covers the case where expires_time was null and
                // expiresDate stayed empty.
                if (!TextUtils.isEmpty(expiresDate)) {
                    content = "兑换码已过期\r\n此兑换码有效期至：" + expiresDate;
                } else {
                    content = "兑换码已过期";
                }
                break;
            case 1102:
                content = "每张兑换码只可兑换一次";
                break;
        }
        if (result.code == 1) {
            content = String.format("你已成功兑换acme会员%s天,\r\n会员有效期：%s", result.days, DateUtils.formatDate(result.end_time));
        }

        if (result.code == 1) {
            dialog.setTitle("兑换成功");
        } else {
            dialog.setTitle("兑换失败");
        }

        // Codes other than 1100, 1101 and 1102 leave content empty, so the dialog shows only the
        // failure title and the confirm button.
        dialog.setMessage(content);
    }

    @Override
    public void onProgress(int progress) {
        if (AppConstants.badgeEnabled) {
            badgeText.setVisibility(progress > 0 ? View.VISIBLE : View.GONE);
            badgeText.setText("  ");
        }
    }


    /**
     * Reloads the home words only when the home fragment is attached; a fragment created by
     * getHomeFragment but never shown is left alone.
     */
    public void refreshHome() {
        HomeFragment homeFragment = getHomeFragment();
        if (homeFragment.isAdded()) {
            homeFragment.loadHomeWords();
        }
    }


    public void showCourseTab() {
        // Unlike the click path, this does not look for a restored instance by tag. switchFragment
        // still finds a restored fragment by tag and shows that one in place of the new instance.
        if (courseIndexFragment == null) {
            courseIndexFragment = CourseIndexFragment.Companion.newInstance();
        }
        showFragment(courseIndexFragment, 2);
    }

    public void openLivingTable() {
        startActivity(new Intent(this, LivingTableActivity.class));
    }

    /**
     * Mine is tab index 3; the fragment is reused from the manager when one is restored under its
     * simple class name.
     */
    public void showMineTab() {
        if (mineFragment == null) {
            mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag(MineFragment.class.getSimpleName());
            if (mineFragment == null) {
                mineFragment = new MineFragment();
            }
        }
        showFragment(mineFragment, 3);
    }

    /**
     * Plan is tab index 1; the plan fragment is created through its companion factory when none is
     * restored.
     */
    public void showPlanTab() {
        if (planCalendarFragment == null) {
            planCalendarFragment = (PlanCalendarFragment) getSupportFragmentManager().findFragmentByTag(PlanCalendarFragment.class.getSimpleName());
            if (planCalendarFragment == null)
                planCalendarFragment = PlanCalendarFragment.Companion.create();
        }
        showFragment(planCalendarFragment, 1);
    }

    /**
     * The push tag reaches HomeFragment.create only when no home fragment exists yet; an instance
     * that getHomeFragment or a home tab click built first keeps its own setup.
     */
    public void showHomeTab(int pushTag) {
        if (homeFragment == null) {
            homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
            if (homeFragment == null) {
                homeFragment = HomeFragment.Companion.create(pushTag);
            }
        }
        showFragment(homeFragment, 0);
    }


    /**
     * Plays the reverse animation: the home tab scales back in from 0 to 1 and the toggle icon
     * scales out. By AnimatorSet.Builder rules, both toggle animators and the home Y scale start
     * once the home X scale ends. Each child runs for 200 ms, so the set lasts about 400 ms, and
     * the toggle is set GONE when it ends.
     */
    public void showToggleIcon() {
        if (reverseAnimator == null) {
            ObjectAnimator t_animator1 = ObjectAnimator.ofFloat(toggleImage, "scaleX", 1, 0);
            ObjectAnimator t_animator2 = ObjectAnimator.ofFloat(toggleImage, "scaleY", 1, 0);
            ObjectAnimator homeTab_animator1 = ObjectAnimator.ofFloat(homeTabView, "scaleX", 0, 1);
            ObjectAnimator homeTab_animator2 = ObjectAnimator.ofFloat(homeTabView, "scaleY", 0, 1);
            reverseAnimator = new AnimatorSet();
            reverseAnimator.setDuration(200);
            reverseAnimator.play(t_animator1).with(t_animator2).after(homeTab_animator1).with(homeTab_animator2);
            reverseAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    toggleImage.setVisibility(View.GONE);
                }
            });
        }

        // Runs only if the toggle is currently marked shown and this animation is not already
        // running; a running forward animation is cancelled first so the two do not fight over the
        // same scale properties.
        if (!this.reverseAnimator.isRunning() && toggleShown) {
            if (forwardAnimator != null) {
                forwardAnimator.cancel();
            }
            this.reverseAnimator.start();
            toggleShown = false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Switches back to home and reloads its data only when the home fragment already exists and is
     * attached; otherwise nothing happens.
     */
    public void refreshHomeTab() {
        if (homeFragment != null && homeFragment.isAdded()) {
            showFragment(homeFragment, 0);
            homeFragment.loadData();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initImmersionBar() {
        // Uses the toolbar view as the title bar so the status bar padding is applied to it, and
        // switches the status bar icons to dark.
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public boolean isUseSmartRefresh() {
        return false;
    }

    @Override
    public MainPresenter newPresent() {
        return new MainPresenter();
    }

    /**
     * Applies the presenter's operation tips. For each entry of the operation type, it shows the
     * collapsed operation_tip view if today's dismissal key matches, or else the expanded tips
     * bubble. Null entries and entries without a type are skipped. Later entries of the same type
     * overwrite the views and tipsId left by earlier ones.
     */
    public void showTips(MainTipsBean response) {
        List<TipsBean> operation = response.getOperation();
        if (EmptyUtils.isEmpty(operation)) {
            return;
        }
        for (int i = 0; i < operation.size(); i++) {
            TipsBean tipsBean = operation.get(i);
            if (tipsBean == null || TextUtils.isEmpty(tipsBean.getType())) {
                continue;
            }
            if (AppConstants.OPERATION_TIP_TYPE.equals(tipsBean.getType())) {
                // The key joins today's date with the tip id. The click handler stores the same
                // key, so a tip the user tapped stays collapsed for the rest of that day and
                // reappears on the next day or for a different id.
                String tipKey = DateUtils.getTodayDate() + tipsBean.getId();
                if (tipKey.equals(PrefsUtils.get(MainActivity.this, AppConstants.OPERATION_TIP_TYPE, ""))) {
                    operationTipView.setVisibility(View.VISIBLE);
                    tipsContainer.setVisibility(View.GONE);
                    tipsLayout.setVisibility(View.GONE);
                } else {
                    ViewGroup.LayoutParams layoutParams = tipsLayout.getLayoutParams();
                    // The bubble width grows with the text length: length times the sp_19
                    // dimension plus a fixed dp_190, all in pixels. For example, with 10
                    // characters, sp_19 at 57 px and dp_190 at 570 px, the width is 10*57+570 =
                    // 1140.
                    int width = (int) ((tipsBean.getContent() == null ? 0 : tipsBean.getContent().length()) * getResources().getDimension(R.dimen.sp_19) + getResources().getDimension(R.dimen.dp_190));
                    layoutParams.width = width;
                    tipsLayout.setLayoutParams(layoutParams);
                    // The start margin places the bubble's center at 3/8 of the screen width using
                    // integer division. For example, with a 1080 px screen and a 1140 px bubble,
                    // 270+135-570 gives -165.
                    int margin = ImageUtils.getScreenWidth(MainActivity.this) / 4 + ImageUtils.getScreenWidth(MainActivity.this) / 8 - width / 2;
                    // The margin is applied through a ConstraintSet cloned from the root layout,
                    // because tips_layout is positioned by constraints and its layout params
                    // margin would be overridden.
                    ConstraintSet set = new ConstraintSet();
                    set.clone(rootLayout);
                    set.setMargin(R.id.tips_layout, ConstraintSet.START, margin);
                    set.applyTo(rootLayout);
                    operationTipView.setVisibility(View.GONE);
                    tipsContainer.setVisibility(View.VISIBLE);
                    // An empty text hides only the text bubble; the tip container and its image
                    // still show.
                    if (TextUtils.isEmpty(tipsBean.getContent())) {
                        tipsLayout.setVisibility(View.GONE);
                    } else {
                        tipsText.setText(tipsBean.getContent());
                        tipsLayout.setVisibility(View.VISIBLE);
                    }

                    AppUtil.loadImage(MainActivity.this, tipsImage, tipsBean.getContent_img_url(), R.mipmap.push_big_picture_detail_error);
                    tipsId = tipsBean.getId();

                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "底部运营位");
                    params.put("channel_id", tipsBean.getId());
                    params.put("title", "其他");
                    params.put("landing_page_id", "");
                    params.put("type", "其他");
                }
            } else if (AppConstants.OPERATION_OTHER_TYPE.equals(tipsBean.getType())) {

            }
        }

        // Stores the lottery index flag under a fixed key in app-wide preferences for other
        // screens to read.
        if (response.getLottery() != null) {
            PrefsUtils.put(MyApplication.getContext(), "LotteryIsIndexShow", response.getLottery().getIsIndexShow());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one openQrScanner uses; a result without data, such as a
        // cancelled scan, is ignored.
        if (requestCode == 100 && data != null) {
            showExchangeResult((QrCodeResult) data.getSerializableExtra("QrCodeResult"));
        }
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            AppUtil.showToast(this, "再按一次后退键退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Hides the banner and marks the close button with a tag; onSFDataLoaded checks that
            // tag and never shows the banner again while this activity lives.
            case R.id.close:
                bannerLayer.setVisibility(View.GONE);
                bannerCloseButton.setTag(true);
                SensorsTracker.getInstance().trackBannerClose();
                break;
            case R.id.toggle:
                // The toggle stands in for the home tab, so tapping it refreshes the home
                // fragment's current inner tab and then swaps the home tab icon back in.
                getHomeFragment().refreshCurrentTab();
                showToggleIcon();
                break;
            case R.id.operation_tip:
            // Both the collapsed tip and the expanded bubble lead to the plan tab. If the bubble
            // is showing, it collapses, the click is tracked, and the per-day dismissal key that
            // showTips reads is stored.
            case R.id.tips:
                if (tipsContainer.getVisibility() == View.VISIBLE) {
                    tipsContainer.setVisibility(View.GONE);
                    operationTipView.setVisibility(View.VISIBLE);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "底部运营位");
                    params.put("channel_id", tipsId);
                    params.put("title", "其他");
                    params.put("landing_page_id", "");
                    params.put("type", "其他");
                    SensorsTracker.getInstance().track("click_operating_position", params);

                    PrefsUtils.put(this, AppConstants.OPERATION_TIP_TYPE, DateUtils.getTodayDate() + tipsId);
                }
                if (tipsLayout.getVisibility() == View.VISIBLE) {
                    tipsLayout.setVisibility(View.GONE);
                }

                if (planCalendarFragment == null) {
                    planCalendarFragment = (PlanCalendarFragment) getSupportFragmentManager().findFragmentByTag(PlanCalendarFragment.class.getSimpleName());
                    if (planCalendarFragment == null)
                        planCalendarFragment = PlanCalendarFragment.Companion.create();
                }
                showFragment(planCalendarFragment, 1);
                getPresent().loadHomeData(1);
                break;
            case R.id.home_tab:
                if (homeFragment == null) {
                    homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
                    if (homeFragment == null)
                        homeFragment = new HomeFragment();
                }
                showFragment(homeFragment, 0);
                getPresent().loadHomeData(1);
                break;
            case R.id.course_tab:
                if (courseIndexFragment == null) {
                    courseIndexFragment = (CourseIndexFragment) getSupportFragmentManager().findFragmentByTag(CourseIndexFragment.class.getSimpleName());
                    if (courseIndexFragment == null)
                        courseIndexFragment = CourseIndexFragment.Companion.newInstance();
                }
                showFragment(courseIndexFragment, 2);
                getPresent().loadHomeData(1);
                break;
            case R.id.mine_tab:
                if (mineFragment == null) {
                    mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag(MineFragment.class.getSimpleName());
                    if (mineFragment == null) {
                        mineFragment = new MineFragment();
                    }
                    // The tab callback is set only when the field is first resolved, so the same
                    // fragment instance is not given it again on later taps.
                    mineFragment.setTabCallback(MainActivity.this);
                }
                showFragment(mineFragment, 3);
                getPresent().loadHomeData(1);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // QAPM tracing starts before super.onCreate so the base class's setup time is counted too.
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Polling starts before the views exist; the timer only posts events, so it does not need
        // them.
        startProgressPolling();
        // The intent is kept in a field because onDestroy stops AlarmService with the same intent.
        serviceIntent = new Intent(this, AlarmService.class);
        startService(serviceIntent);
        startService(new Intent(this, IndexIntentService.class));
        // initViews has to run before dispatchPushTag, because switching tabs writes to the radio
        // and label views it binds.
        pushTag = getIntent().getIntExtra("Push_Tag", 0);
        initViews();
        dispatchPushTag();
        // The toast only warns; the presenter loads below still run without a network.
        if (!NetworkUtils.isNetworkAvailable(MainActivity.this)) {
            AppUtil.showToast(MainActivity.this, "网络连接不可用，请检查网络设置");
        }
        getPresent().checkUpdate();
        getPresent().loadMainTips();
        getPresent().loadConfig();
        getPresent().loadUserInfo();
        getPresent().loadHomeData(0);
        MyApplication.getInstance().onMainActivityCreated();
        //推送权限
        new PostNotificationPermission(this).checkAndRequestPermission();
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (serviceIntent != null) {
            this.stopService(serviceIntent);
        }
        sfDataHelper.release();
        BluetoothUtils.getInstance().clear();
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateProgress(EventUpdateProgress eventUpdateProgress) {
        if (eventUpdateProgress != null && forceUpdateDialog != null) {
            forceUpdateDialog.updateProgress(eventUpdateProgress.progress, eventUpdateProgress.completeTag);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetConnected(NetworkType networkType) {

    }

    @Override
    public void onNetDisconnected() {
        AppUtil.showToast(MainActivity.this, "网络连接不可用，请检查网络设置");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TagToCourseBean tagToCourseBean = intent.getParcelableExtra("course_to_bean_extra");
        if (tagToCourseBean != null) {
            if (courseIndexFragment == null) {
                courseIndexFragment = CourseIndexFragment.Companion.newInstance();
            }
            showFragment(courseIndexFragment, 2);
        }
        int tag = intent.getIntExtra("Push_Tag", 0);
        if (tag != 0) {
            pushTag = tag;
            dispatchPushTag();
        }
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume, so the receiver is only active while the
        // activity is in the foreground.
        super.onPause();
        if (bluetoothReceiver != null) {
            this.unregisterReceiver(bluetoothReceiver);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        } else if (requestCode == 1090) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                BluetoothUtils.getInstance().startScan(MainActivity.this);
            }
        }

    }

    /**
     * Reacts only to the adapter turning on. The application's onBluetoothOn hook runs only when
     * the BLE manager reports connection state 0. A silent auto-connect is tried when AppUtil
     * allows it, and any exception it throws is dropped so the receiver returns normally.
     */
    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            final String action = intent.getAction();

            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra defaults to 0, which does not match STATE_ON, so the intent
                    // is ignored.
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    if (state == BluetoothAdapter.STATE_ON) {
                        if (SpaxBleManager.getInstance().getConnectionState() == 0) {
                            ((MyApplication) (getApplication())).onBluetoothOn();
                        }
                        if (AppUtil.canAutoConnect(MainActivity.this)) {
                            try {
                                BluetoothUtils.getInstance().autoConnect(false, MainActivity.this);
                            } catch (Exception e) {
                            }
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // A new filter is registered on every resume; the onPause unregister keeps each
        // registration matched.
        bluetoothFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        this.registerReceiver(bluetoothReceiver, bluetoothFilter);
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

    /**
     * Plays the forward animation, the mirror of showToggleIcon: the toggle becomes visible as
     * soon as the set starts, then scales in while the home tab scales out. It runs only when the
     * toggle is not already marked shown, and a running reverse animation is cancelled first.
     */
    public void hideToggleIcon() {
        if (forwardAnimator == null) {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(homeTabView, "scaleX", 1, 0);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(homeTabView, "scaleY", 1, 0);
            ObjectAnimator t_animator1 = ObjectAnimator.ofFloat(toggleImage, "scaleX", 0, 1);
            ObjectAnimator t_animator2 = ObjectAnimator.ofFloat(toggleImage, "scaleY", 0, 1);
            forwardAnimator = new AnimatorSet();
            forwardAnimator.setDuration(200);
            forwardAnimator.play(t_animator1).with(t_animator2).after(animator1).with(animator2);
            forwardAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    toggleImage.setVisibility(View.VISIBLE);
                }
            });
        }

        if (!forwardAnimator.isRunning() && !toggleShown) {
            if (reverseAnimator != null) {
                reverseAnimator.cancel();
            }
            forwardAnimator.start();
            toggleShown = true;
        }
    }

    /**
     * Shows the update dialog when an update exists, its version code differs from the ignored one
     * stored in preferences, and it is forced or not marked quiet. It must also have a version
     * code above 3331. For example, is_update true, a stored ignore_code of 0, version 3400 and
     * quiet false shows the dialog; version 3300 falls through to the log line.
     */
    public void showUpdateDialog(@NonNull final RespUpdateBean update) {

        // A destroyed activity cannot host a dialog, so the result is dropped.
        if (isDestroyed()) {
            return;
        }

        int product_ignore_code = (int) PrefsUtils.get(MainActivity.this, "ignore_code", 0);
        if (update.is_update && product_ignore_code != update.apk_version_code && (update.is_force_update || !update.quiet)) {
            if (update.apk_version_code > 3331) {
                final UpdateDialog dialog = new UpdateDialog(this);
                dialog.show();

                Window window = dialog.getWindow();
                // Returns without a log line, leaving the dialog shown with its default background
                // and no update data or listener.
                if (window == null) {
                    return;
                }
                window.setBackgroundDrawable(new ColorDrawable(0));
                dialog.setUpdateBean(update);
                dialog.setOnUpdateClickListener(new UpdateDialog.OnUpdateClickListener() {
                    @Override
                    public void onButtonClick(boolean isIgnore) {
                        // A forced update swaps in the progress dialog, which
                        // onEventUpdateProgress then drives. A non-forced tap with isIgnore set
                        // asks for confirmation through IgnoreUpdateDialog; any other tap does
                        // nothing here.
                        if (update.is_force_update) {
                            forceUpdateDialog = new UpdateProgressDialog(MainActivity.this);
                            forceUpdateDialog.show();
                            forceUpdateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        } else if (isIgnore) {
                            final IgnoreUpdateDialog sureDialog = new IgnoreUpdateDialog(MainActivity.this);
                            sureDialog.show();
                            sureDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            sureDialog.setUpdateBean(update);
                        }
                    }
                });
                return;
            }
        }
        Logger2.log("times", "showUpdateDlg ignore");
    }

    public void openQrScanner() {
        Intent qrScannerIntent = new Intent(MainActivity.this, QRScannerActivity.class);
        qrScannerIntent.putExtra("mSource", "main");
        // Request code 100 links the scan result to onActivityResult, which turns it into the
        // exchange dialog.
        startActivityForResult(qrScannerIntent, 100);
    }

    /**
     * Hides the current fragment and shows the target in one transaction. The target is added
     * under its simple class name the first time; if the manager already holds a fragment with
     * that tag, that instance is shown instead. The radio and label state is then reset for the
     * given index: 0 home, 1 plan, 2 course, any other value mine.
     */
    public void switchFragment(BaseModelHomeTabFragment<?> to, int index) {

        FragmentManager fragmentManager = getSupportFragmentManager();

        // After the manager is destroyed, no transaction can be committed, so nothing changes, not
        // even the tab highlight.
        if (fragmentManager.isDestroyed()) {
            return;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Choosing the tab that is already current skips the transaction, but the highlight,
        // tracking, dialog check and service start below still run.
        if (currentFragment != to) {

            if (currentFragment != null) {
                fragmentTransaction.hide(currentFragment);
            }

            if (!to.isAdded()) {

                if (fragmentManager.findFragmentByTag(to.getClass().getSimpleName()) == null) {
                    // commitAllowingStateLoss lets the switch happen even after
                    // onSaveInstanceState; the change may then be lost if the activity is
                    // recreated.
                    fragmentTransaction.add(R.id.content, to, to.getClass().getSimpleName())
                            .commitAllowingStateLoss();
                } else {
                    // The fragment held in the manager, for example one restored after recreation,
                    // replaces the passed instance, so currentFragment refers to the one actually
                    // on screen.
                    to = (BaseModelHomeTabFragment<?>) fragmentManager.findFragmentByTag(to.getClass().getSimpleName());
                    fragmentTransaction.show(to)
                            .commitAllowingStateLoss();
                }
            } else {
                fragmentTransaction.show(to)
                        .commitAllowingStateLoss();
            }

            // The commit is asynchronous, so a fragment added just now is usually not yet attached
            // and refreshFragment skips its onTabShow call.
            refreshFragment(to);
            this.currentFragment = to;
        }

        // All four radios are cleared first so exactly one ends up checked for the given index.
        homeRadio.setChecked(false);
        planRadio.setChecked(false);
        courseRadio.setChecked(false);
        mineRadio.setChecked(false);

        if (index == 0) {
            homeRadio.setChecked(true);
            homeLabel.setTextColor(ColorUtils.getColor(R.color.text_main_selected));
            planLabel.setTextColor(ColorUtils.getColor(R.color.text_main_normal));
            courseLabel.setTextColor(ColorUtils.getColor(R.color.text_main_normal));
            mineLabel.setTextColor(ColorUtils.getColor(R.color.text_main_normal));
            trackTabView("首页tab");
        } else if (index == 1) {
            planRadio.setChecked(true);
            homeLabel.setTextColor(ColorUtils.getColor(R.color.text_main_normal));
            planLabel.setTextColor(ColorUtils.getColor(R.color.text_main_selected));
            courseLabel.setTextColor(ColorUtils.getColor(R.color.text_main_normal));
            mineLabel.setTextColor(ColorUtils.getColor(R.color.text_main_normal));
            trackTabView("计划tab");
        } else if (index == 2) {
            courseRadio.setChecked(true);
            homeLabel.setTextColor(ColorUtils.getColor(R.color.text_main_normal));
            planLabel.setTextColor(ColorUtils.getColor(R.color.text_main_normal));
            courseLabel.setTextColor(ColorUtils.getColor(R.color.text_main_selected));
            mineLabel.setTextColor(ColorUtils.getColor(R.color.text_main_normal));
            trackTabView("课程tab");
        } else {
            mineRadio.setChecked(true);
            homeLabel.setTextColor(ColorUtils.getColor(R.color.text_main_normal));
            planLabel.setTextColor(ColorUtils.getColor(R.color.text_main_normal));
            courseLabel.setTextColor(ColorUtils.getColor(R.color.text_main_normal));
            mineLabel.setTextColor(ColorUtils.getColor(R.color.text_main_selected));
            trackTabView("我的tab");
        }

        showJoinWechatDialog(index);
        // DownloadSplashService is started on every switch, including a repeated tap on the
        // current tab.
        startService(new Intent(this, DownloadSplashService.class));
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Only a permanent denial leads to the settings dialog; a plain denial is left alone. The
        // dialog uses request code 101, the same one onRequestPermissionsResult sends to
        // EasyPermissions.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this).setRationale("当前App需要申请camera权限,需要打开设置页面么?")
                    .setTitle("权限申请")
                    .setPositiveButton("确认")
                    .setNegativeButton("取消")
                    .setRequestCode(101)
                    .build()
                    .show();
        }
    }

    /**
     * Every tab switch goes through here so that an exception inside switchFragment is printed and
     * does not crash the activity.
     */
    public void showFragment(BaseModelHomeTabFragment<?> to, int index) {
        try {
            switchFragment(to, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Handles the server-driven items. The full list goes to the alert helper first, then the list
     * is scanned for a coupon entry and a bottom-banner entry whose params JSON strings are
     * parsed. If an entry type occurs more than once, the last one wins. A null item list counts
     * as having neither entry.
     */
    public void onSFDataLoaded(SFData data) {
        sfDataHelper.showAlerts(data.getItems());
        List<CampSignUpResponseBean> responseList = data.getItems();
        CouponCountData couponCountData = null;
        CampSignUpResponseBean.BottomBanner bannerData = null;
        for (int i = 0; responseList != null && i < responseList.size(); i++) {
            if ("new_coupon".equals(responseList.get(i).getType())) {
                couponCountData = JsonUtils.getInstance().fromJson(responseList.get(i).getParams(), CouponCountData.class);
            } else if ("bottom_banner".equals(responseList.get(i).getType())) {
                bannerData = JsonUtils.getInstance().fromJson(responseList.get(i).getParams(), CampSignUpResponseBean.BottomBanner.class);
            }
        }

        // With no coupon entry, the countdown is cancelled and the view hidden, so a coupon from
        // an earlier load does not keep ticking.
        if (couponCountData == null) {
            couponView.cancelCountdown();
            couponView.setVisibility(View.GONE);
        } else {
            // The server date is attached before the data is handed over, so the countdown can
            // count from server time and not from the device clock.
            couponCountData.setServerDate(data.getServerDate());
            couponView.setCouponCountData(couponCountData);
            if (couponView.isVisibleAllowed()) {
                couponView.setVisibility(View.VISIBLE);
                couponView.refreshView();
            } else {
                couponView.cancelCountdown();
                couponView.setVisibility(View.GONE);
            }
        }

        if (bannerData != null) {
            // Once the user has closed the banner, later loads return here and never bring it back
            // for this activity instance.
            if (bannerCloseButton.getTag() != null) {
                return;
            }
            bannerLayer.setVisibility(View.VISIBLE);
            // The layer's tag records that a show was already tracked, so the show event fires
            // once per activity even if the banner is loaded again.
            if (bannerLayer.getTag() == null) {
                SensorsTracker.getInstance().trackBannerShow();
            }
            bannerLayer.setTag(true);
            AppUtil.loadImage(this, bannerImageView, bannerData.getImage(), 0);
            // The final copy lets the lambda capture the banner; each load replaces the click
            // listener, so a tap always routes to the latest banner's scheme.
            final CampSignUpResponseBean.BottomBanner clickedBanner = bannerData;
            bannerImageView.setOnClickListener(v -> onBannerClick(clickedBanner, v));
        } else {
            bannerLayer.setVisibility(View.GONE);
        }
    }
}
