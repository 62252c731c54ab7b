/*
 * Hosts the app's main screen: a bottom bar of four tabs that swaps fragments inside one content
 * container, plus a coupon banner, a bottom promo slot, startup dialogs, update prompts, QR
 * redemption and saved Bluetooth device reconnection. onCreate wires the bar, adds the first
 * fragment, then starts network loads whose answers come back through callbacks or the presenter
 * (renderingTipsView, showUpdateDlg). Every tab change goes through switchContent, which keeps
 * mContent pointing at the visible fragment and restyles the tab icons and labels. Shared
 * preferences carry state between launches: the privacy consent flag, the default sport tab, the
 * ignored update version and the daily dismissal of the promo slot.
 */
package com.branenex.client.main.view;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinetor.SPAXBleManager;
import com.brinetor.SPAXDevice;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.microquation.linkedme.android.LinkedME;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.event.GuideEvent;
import com.branenex.client.event.UpdatetimeEvent;
import com.branenex.client.eventbean.EventUpdateProgress;
import com.branenex.client.interfaces.OnShowUnReadListener;
import com.branenex.client.main.present.MainTabPresent;
import com.branenex.client.models.pojo.CampSignUpResponseBean;
import com.branenex.client.models.pojo.ConditionSenceBean;
import com.branenex.client.models.pojo.CouponType;
import com.branenex.client.models.pojo.NewCouponData;
import com.branenex.client.models.pojo.QrCodeResult;
import com.branenex.client.models.pojo.TagToCourseBean;
import com.branenex.client.models.pojo.TipsBean;
import com.branenex.client.models.resp.RespUpdateBean;
import com.branenex.client.pay.PayActivity;
import com.branenex.client.pay.PaymentSuccessDialog;
import com.branenex.client.push.MixPushHelper;
import com.branenex.client.service.IndexIntentService;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.ui.course_schedule.view.LiveFragment;
import com.branenex.client.ui.dialog.CampAbsenCourseDialog;
import com.branenex.client.ui.dialog.CampUplineDialog;
import com.branenex.client.ui.dialog.GiveMemberDialog;
import com.branenex.client.ui.dialog.GiveMemberFristDialog;
import com.branenex.client.ui.dialog.IndexOperateDialog;
import com.branenex.client.ui.dialog.PrivacyDialog;
import com.branenex.client.ui.main.MainFragment;
import com.branenex.client.ui.main.QRScannerActivity;
import com.branenex.client.ui.my.MyFragment;
import com.branenex.client.ui.my.WebActivity;
import com.branenex.client.ui.evtetra.view.CourseRecordFragment;
import com.branenex.client.ui.view.CommitDialog;
import com.branenex.client.ui.view.CommitRoundBtnDialog;
import com.branenex.client.ui.view.MyCouponView;
import com.branenex.client.update.UpdateDlg;
import com.branenex.client.update.UpdateNetDlg;
import com.branenex.client.update.UpdateProgressDlg;
import com.branenex.client.util.BlueToothUtils;
import com.branenex.client.util.ClipManager;
import com.branenex.client.util.Constants;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.DisplayUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.GuideUtils;
import com.branenex.client.util.Helper;
import com.branenex.client.util.LogUtil;
import com.branenex.client.util.NetworkUtils;
import com.branenex.client.util.SchemeUtils;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.SharedPreferencesUtils;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.frame.util.log.Logger;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zennovan.frame.baseui.mvp.View.BaseFragment;
import com.zennovan.frame.baseui.net.NetworkType;
import com.yuyh.library.support.OnStateChangedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 主页activity
 */

public class MainActivity extends BaseModelActivity<MainTabPresent> implements
        EasyPermissions.PermissionCallbacks, View.OnClickListener, OnShowUnReadListener {

    /**
     * Tab containers; their ids are the cases handled in onClick, which picks the fragment to show
     * for each one.
     */
    private LinearLayout ll_index_my, ll_index_home, ll_index_record, ll_index_course;

    private LinearLayout ll_coach_tips;
    private ImageLoaderView iv_coach;
    private RelativeLayout rl_headview;
    private ConstraintLayout mConstraintLayout;

    private TextView tv_index_my, tv_index_home, tv_index_course, tv_index_record, tv_coach_tips;
    private ImageView iv_index_my, iv_index_home, iv_index_course, iv_index_record;

    private View unReadNum;

    private MyFragment mMyFragment;
    private CourseRecordFragment mRecordFragment;
    private MainFragment mMainFragment;
    private LiveFragment mLiveFragment;

    /**
     * Id of the promo item last rendered into the bottom slot, kept so the click handler can log
     * it and store it with today's date.
     */
    private int bottom_channel_id;

    /**
     * Container for the coupon banner; renderingView fills it with a single coupon view, and a tap
     * on it hides it and opens the pay screen.
     */
    private FrameLayout fl_tips;

    public FrameLayout getFl_tips() {
        return fl_tips;
    }


    /**
     * A course extra in the new intent only acts as a signal: the record tab is shown, creating
     * its fragment with tab 0, sub-tab 0 if none exists yet.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TagToCourseBean coureBean = intent.getParcelableExtra("course_to_bean_extra");
        if (coureBean != null) {
            if (mRecordFragment == null) {
                mRecordFragment = CourseRecordFragment.newInstance(0, 0);
            }
            switchContent(mRecordFragment, 2);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    /**
     * Startup order matters: push and the timer start first, the tab bar is bound before the first
     * fragment is committed, and the remote loads, dialogs and tab jumps run only after mContent
     * is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initPush();
        initService();

        // Registers the push client id with the server only for a logged-in account, and only when
        // the helper has already produced a non-empty id.
        if (APIManager.getInstance().getAccount() != null && !Empty.check(MixPushHelper.getPushClientId(this))) {
            APIManager.getInstance().push_register(MixPushHelper.getPushService(), MixPushHelper.getPushClientId(this));
        }
        // A non-zero Push_Tag from the launching intent wins; 0 means a normal launch, and the
        // saved IndexPrePosition is used instead (1011 if none was ever saved).
        push_tag = getIntent().getIntExtra("Push_Tag", 0);
        initBottomNavigationView();
        // On a normal launch the chosen tab is also reported as an analytics event; 1010 to 1013
        // each map to a sport sub-tab title, and any other value is reported as the 1011 title.
        if (push_tag == 0) {
            push_tag = (int) SharedPreferencesUtils.getParam(MainActivity.this,
                    "IndexPrePosition", 1011);
            HashMap<String, Object> dataMap = new HashMap();
            switch (push_tag) {
                case 1010:
                    dataMap.put("tab_title", "运动-运动日程tab");

                    break;
                case 1011:
                    dataMap.put("tab_title", "运动-健身&瑜伽tab");
                    break;
                case 1012:
                    dataMap.put("tab_title", "运动-跑步&快走tab");
                    break;
                case 1013:
                    dataMap.put("tab_title", "运动-单车&椭圆机tab");
                    break;
                default:
                    dataMap.put("tab_title", "运动-健身&瑜伽tab");
                    break;

            }
            SensorsDataUtil.getInstance().trackWithPublicData("default_tab_view", dataMap);
        }
        // The first fragment is built with push_tag so it can open on the sub-page that tag
        // selects; replace clears whatever the container held before.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        mMainFragment = MainFragment.newInstance(push_tag);
        mMainFragment.setOnShowUnReadListener(this);
        ft.replace(R.id.content, mMainFragment);
        ft.addToBackStack(null);
        ft.commit();
        // mContent must hold the visible fragment before any later switchContent call, because
        // that method hides mContent when it switches.
        mContent = mMainFragment;
        if (!NetworkUtils.isAvailable(this)) {
            Helper.showHints(this,
                    "网络连接不可用，请检查网络设置");
        }

        getcouponData(); //拉取优惠数据
        getPresent().getConfig();
        getPresent().getTipsData();
        initBlueTooth();

        // Until the user accepts the privacy dialog (which stores false), it appears on every
        // launch, and the startup dialogs load only from its accept button.
        boolean isShowPrivacy = (boolean) SharedPreferencesUtils.getParam(this, "isShowPrivacy", true);
        if (isShowPrivacy) {
            initPrivacyDialog();
        } else if (isFirstTimeResum) {
            getDialogData();

        }

        // Tags 1020 and 1030 open the course and record tabs; 1012 and 1010 also re-run the sport
        // page switch, while 1011 and 1013 stay on the page picked at fragment creation.
        if (push_tag == 1020) {
            gotoLiveList();
        } else if (push_tag == 1030) {
            gotoCourseList(0, 0, null);
        } else if (push_tag == 1012) {
            gotoSportPage(1012);
        } else if (push_tag == 1010) {
            gotoSportPage(1010);
        }

        // The storage permission request runs only on the first launch; the flag is cleared right
        // after, whether or not the user grants it.
        boolean isAlertPermission = (boolean) SharedPreferencesUtils.getParam(this, "hasReqPermission", true);
        if (isAlertPermission) {
            checkPermission();
            SharedPreferencesUtils.setParam(this, "hasReqPermission", false);
        }

        // Argument 0 marks the check made at startup; the tab clicks in onClick pass 1.
        getPresent().getUpdateAppData(0);

    }

    /**
     * Saved devices rebuilt from preferences; the scan callback moves a matched device to index 0
     * and connects to it.
     */
    private List<SPAXDevice> hisList = new ArrayList<>();
    private BlueToothUtils blueToothUtils;

    /**
     * Restores the saved device list and then starts a scan, so any nearby device whose MAC
     * address is in the list gets reconnected automatically.
     */
    private void initBlueTooth() {
        String backString = (String) SharedPreferencesUtils.getParam(this, "Bluetooth_Devices", "");
        if (!Empty.check(backString)) {
            // The JSON is parsed through a Gson TypeToken so the generic element type survives;
            // each entry is then turned into a device object by the BLE manager.
            List<SPAXDevice.ScanResultBean> list = JsonUtil.getInstance().fromJson(backString, new TypeToken<List<SPAXDevice.ScanResultBean>>() {
            }.getType());
            if (!Empty.check(list)) {
                for (int i = 0; i < list.size(); i++) {
                    // A failure to rebuild one device is caught per entry, so one bad record does
                    // not stop the rest of the list from loading.
                    try {
                        if (list.get(i) != null) {
                            SPAXDevice mDevice = SPAXBleManager.getInstance().getNewSPAXDevice(list.get(i));
                            hisList.add(mDevice);
                        }

                    } catch (Exception e) {

                    }

                }
            }

        }
        //扫描蓝牙
        blueToothUtils = BlueToothUtils.getInstance();
        blueToothUtils.init(this, 1);
        // Only onScaning does work; the start and stop callbacks are left empty.
        blueToothUtils.setOnScanCallBack(new BlueToothUtils.OnScanCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onScaning(SPAXDevice device, int rssi, byte[] scanRecord) {
                // Results without a usable MAC address are dropped, since matching against saved
                // devices is done by address alone.
                if (device == null || device.getMacAddress() == null || device.getMacAddress().isEmpty()) {
                    return;
                }
                if (!Empty.check(hisList)) {

                    for (int i = 0; i < hisList.size(); i++) {

                        if (hisList.get(i) != null
                                && hisList.get(i).getMacAddress() != null
                                && !hisList.get(i).getMacAddress().isEmpty()) {
                            // On a match the saved entry is swapped for the freshly scanned
                            // device, which goes to the front of the list; then the connection
                            // starts and scanning stops.
                            if (device.getMacAddress().equals(hisList.get(i).getMacAddress())) {
                                hisList.remove(i);
                                hisList.add(0, device);
                                SPAXBleManager.getInstance().connectDevice(device);
                                SPAXBleManager.getInstance().stopScan();

                            }

                        }
                    }

                }

            }

            @Override
            public void onStop() {

            }
        });

        // The scan itself starts through this permission call, which passes false, the same first
        // argument the state receiver passes to startScanBle.
        blueToothUtils.getBlueToothPermission(false, this);

    }

    /**
     * Runs on the main thread. Only a guide event of priority 4 shows the course guide, anchored
     * to whichever of the course tab or the promo head view is currently visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showGuideEvent(GuideEvent event) {
        if (event.getPriority() == 4) {
            if (ll_index_course.getVisibility() == View.VISIBLE) {
                GuideUtils.show(this, ll_index_course,
                        1,
                        2,
                        R.layout.view_guide_index_course_layout, new OnStateChangedListener() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onDismiss() {

                            }

                            @Override
                            public void onHeightlightViewClick(View v) {

                            }
                        });
            } else if (rl_headview.getVisibility() == View.VISIBLE) {
                GuideUtils.show(this, rl_headview,
                        1,
                        2,
                        R.layout.view_guide_index_course_layout, new OnStateChangedListener() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onDismiss() {

                            }

                            @Override
                            public void onHeightlightViewClick(View v) {

                            }
                        });
            }
        }

    }

    /**
     * Posts the periodic time-update event; it is cancelled in onDestroy so the posts stop with
     * the activity.
     */
    private Timer mTimer;

    /**
     * Starts a daemon Timer that posts one shared UpdatetimeEvent to EventBus immediately and then
     * every 10000 ms (10 s), and starts the index upload service.
     */
    private void initService() {
        // 每10秒广播一次时间更新事件
        final UpdatetimeEvent event = new UpdatetimeEvent();
        // true makes the timer thread a daemon, so it cannot keep the process alive by itself.
        mTimer = new Timer(true);
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Log.i("AlarmService", "triggerAtTime ");
                EventBus.getDefault().post(event);
            }
        };
        // The post runs on the timer's background thread; subscribers that touch views rely on
        // their EventBus thread mode to reach the main thread.
        mTimer.schedule(mTimerTask, 0, 10000);
        IndexIntentService.startUpload(MainActivity.this);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Time of the last coupon fetch in ms; it starts at 0, so the first onResume always fetches.
     */
    private long lastTime;

    @Override
    protected void onResume() {
        super.onResume();

        // Coupons refresh at most once per 300 * 1000 ms (5 minutes) of resumes; for example, a
        // resume 4 minutes after the last fetch skips it.
        if (System.currentTimeMillis() - lastTime > 300 * 1000) {
            getcouponData(); //拉取优惠数据
            lastTime = System.currentTimeMillis();
        }
        LinkedME.getInstance().setImmediate(true);

        // Bluetooth state changes are only listened for while the activity is resumed; onPause
        // removes this registration.
        statusFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mStatusReceive, statusFilter);

        // Checked on every resume so a deep link copied while the app was in the background opens
        // as soon as the user comes back.
        consumeClipBoard();

    }

    /**
     * Pairs with the registerReceiver call in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mStatusReceive != null) {
            unregisterReceiver(mStatusReceive);
        }
    }

    /**
     * Tab or page code chosen at launch or by the goto methods; it is passed to MainFragment to
     * pick its sub-page.
     */
    private int push_tag = 0;

    private Intent intent_service;

    /**
     * Connects the push agent and then requests a token; both result handlers are empty, so the
     * outcome is not checked here.
     */
    public void initPush() {

        HMSAgent.connect(this, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {

            }
        });

        getToken();
    }

    /**
     * Accepting stores isShowPrivacy = false and may load the startup dialogs; declining shows a
     * notice whose button reopens the same privacy dialog, so the user cannot get past it without
     * accepting.
     */
    public void initPrivacyDialog() {
        final PrivacyDialog dialog = new PrivacyDialog(MainActivity.this);
        dialog.show();
        // The listener is set after show(), which only works as long as no button can be pressed
        // before this call returns.
        dialog.setListener(new PrivacyDialog.OnClickListener() {
            @Override
            public void onCommit() {

                dialog.dismiss();
                if (isFirstTimeResum) {
                    getDialogData();
                }
                SharedPreferencesUtils.setParam(MainActivity.this, "isShowPrivacy", false);
            }

            // The privacy dialog is dismissed rather than discarded, so the notice's button can
            // show the same instance again.
            @Override
            public void onCancle() {
                dialog.dismiss();
                final CommitDialog commomDialog = new CommitDialog(MainActivity.this);
                commomDialog.show();
                commomDialog.setMessage("您需要同意《隐私政策》，才能继续使用我们的产品和服务");
                commomDialog.setCommit("我知道了");
                commomDialog.setOnclickListener(new CommitDialog.OnclickListener() {
                    @Override
                    public void onYesClick() {
                        commomDialog.dismiss();
                        if (dialog != null) {
                            dialog.show();
                        } else {
                            new PrivacyDialog(MainActivity.this).show();
                        }
                    }
                });
            }

            @Override
            public void onPrivacy() {
                openPrivacy();
            }

            @Override
            public void onProtocol() {
                openProtocol();
            }
        });

    }

    /**
     * Opens the user agreement page in the in-app web activity, passing the URL and title as
     * extras.
     */
    private void openProtocol() {

        Logger.d("gotoWebView() %s", APIManager.URL_LICENSE);
        Intent mLicenseIntent = new Intent(MainActivity.this, WebActivity.class);
        mLicenseIntent.putExtra("url", APIManager.URL_LICENSE);
        mLicenseIntent.putExtra("title", "SPAX用户协议");
        startActivity(mLicenseIntent);
    }

    /**
     * Same as openProtocol but for the privacy policy URL and title.
     */
    private void openPrivacy() {
        Intent mLicenseIntent = new Intent(MainActivity.this, WebActivity.class);
        mLicenseIntent.putExtra("url", APIManager.URL_PRIVACY);
        mLicenseIntent.putExtra("title", "SPAX隐私政策");
        startActivity(mLicenseIntent);
    }

    //判断是否展示弹框
    private void getDialogData() {
        // Results arrive asynchronously and go to showDialog; failures are ignored, so no dialog
        // appears on error.
        APIManager.getInstance().getDialogData(new APICallback<List<CampSignUpResponseBean>>() {
            @Override
            public void onSucceed(int status, String message, List<CampSignUpResponseBean> dialogBeans) {
                showDialog(dialogBeans);
            }

            @Override
            public void onFailed(int status, String message, Object errorObj) {

            }
        });

        // Today's date in yyyy-MM-dd is stored under LastRunTime as soon as the request is sent,
        // before any response comes back.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String todayTime = df.format(new Date());// new Date()为获取当前系统时间

        SharedPreferencesUtils.setParam(MyApplication.getContext(), "LastRunTime", todayTime); //记录本地当前时间
    }

    //显示弹框
    private void showDialog(List<CampSignUpResponseBean> dialogBeans) {

        // The response can arrive after the activity is gone, and showing a dialog on a destroyed
        // activity is skipped.
        if (isDestroyed()) {
            return;
        }
        // Null or empty lists show nothing.
        if (Empty.check(dialogBeans)) {
            return;
        }

        // Shows at most one dialog: the first entry with a known type wins and the method returns
        // at once, so later entries are never shown in this call.
        for (int i = 0; i < dialogBeans.size(); i++) {
            if ("camp_open".equals(dialogBeans.get(i).getType())) {
                new CampUplineDialog(MainActivity.this, dialogBeans.get(i)).show();
                return;
            } else if ("camp_absent_list".equals(dialogBeans.get(i).getType())) {
                //显示补课提醒弹窗
                CampAbsenCourseDialog buKeDialog = new CampAbsenCourseDialog(MainActivity.this, dialogBeans.get(i));
                buKeDialog.show();
                buKeDialog.setListener(new CampAbsenCourseDialog.OnBukeListener() {
                    @Override
                    public void goBuke(CampSignUpResponseBean.CampAbsentListBean buKeBean) {
                        HashMap<String, Object> values = new HashMap<>();
                        values.put("camp_id", "" + buKeBean.getCamp_id());
                        StringBuilder course_ids = new StringBuilder();
                        // Builds a comma-joined id list with a trailing comma; for example,
                        // courses 3 and 5 give "3,5,".
                        for (int j = 0; j < buKeBean.getCourses().size(); j++) {
                            course_ids.append(buKeBean.getCourses().get(j).getId() + ",");
                        }
                        values.put("course_id", course_ids.toString());
                        values.put("camp_model", "首页补课提醒弹窗点击补课");
                        SensorsDataUtil.getInstance().trackWithPublicData("camp_all_click", values);

                    }

                    @Override
                    public void cancle(CampSignUpResponseBean.CampAbsentListBean buKeBean) {
                    }
                });
                return;
            } else if ("operation_alert".equals(dialogBeans.get(i).getType())) {
                //运营活动弹窗
                IndexOperateDialog operateDialog = new IndexOperateDialog(MainActivity.this, dialogBeans.get(i));
                operateDialog.show();
                return;
            } else if ("user_add_member".equals(dialogBeans.get(i).getType())) {
                //显示赠送会员弹窗
                CampSignUpResponseBean.GiveMemberBean dataBean = JsonUtil.getInstance()
                        .fromJson(dialogBeans.get(i).getParams(), CampSignUpResponseBean.GiveMemberBean.class);
                GiveMemberDialog dialog = new GiveMemberDialog(MainActivity.this, dataBean);
                dialog.show();
                return;
            } else if ("user_first_present".equals(dialogBeans.get(i).getType())) {
                //首次赠送的弹窗
                CampSignUpResponseBean.GiveMemberBean dataBean = JsonUtil.getInstance()
                        .fromJson(dialogBeans.get(i).getParams(), CampSignUpResponseBean.GiveMemberBean.class);
                GiveMemberFristDialog dialog = new GiveMemberFristDialog(MainActivity.this, dataBean);
                dialog.show();
                return;

            }
        }

        // Reached only when no entry had a known type; the current clipboard text is then shown as
        // a hint.
        String ClipContent = ClipManager.getInstance().getClipContent();
        Helper.showHints(getApplicationContext(), ClipContent);
    }

    /**
     * Binds every bar view and listener; it must run before anything calls switchContent, because
     * that method restyles these views.
     */
    private void initBottomNavigationView() {
        mConstraintLayout = (ConstraintLayout) findViewById(R.id.container);
        fl_tips = (FrameLayout) findViewById(R.id.fl_tips);
        tv_coach_tips = (TextView) findViewById(R.id.tv_coach_tips);
        ll_coach_tips = (LinearLayout) findViewById(R.id.ll_coach_tips);
        rl_headview = (RelativeLayout) findViewById(R.id.rl_headview);

        iv_coach = (ImageLoaderView) findViewById(R.id.iv_coach);

        ll_index_my = (LinearLayout) findViewById(R.id.ll_index_my);
        ll_index_home = (LinearLayout) findViewById(R.id.ll_index_home);
        ll_index_course = (LinearLayout) findViewById(R.id.ll_index_course);
        ll_index_record = (LinearLayout) findViewById(R.id.ll_index_record);

        iv_index_my = (ImageView) findViewById(R.id.iv_index_my);
        iv_index_home = (ImageView) findViewById(R.id.iv_index_home);
        iv_index_course = (ImageView) findViewById(R.id.iv_index_course);
        iv_index_record = (ImageView) findViewById(R.id.iv_index_record);

        tv_index_my = (TextView) findViewById(R.id.tv_index_my);
        tv_index_home = (TextView) findViewById(R.id.tv_index_home);
        tv_index_course = (TextView) findViewById(R.id.tv_index_course);
        tv_index_record = (TextView) findViewById(R.id.tv_index_record);

        // Unread dot on the my tab, toggled by onShowUnRead.
        unReadNum = (View) findViewById(R.id.iv_index_my_unread);

        ll_index_course.setOnClickListener(this);
        ll_index_record.setOnClickListener(this);
        ll_index_home.setOnClickListener(this);
        ll_index_my.setOnClickListener(this);
        rl_headview.setOnClickListener(this);


        // This label color is overwritten by the switchContent call at the end of the method.
        tv_index_home.setTextColor(getResources().getColor(R.color.tv_right_color));
        // A tap hides the banner and opens the pay screen with a coupon entrance tag, and also
        // reports the click to analytics.
        fl_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fl_tips.setVisibility(View.GONE);
                Intent intent = new Intent(MainActivity.this, PayActivity.class);
                intent.putExtra("entranceType", "APP优惠券");
                startActivity(intent);

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // At this point both mMainFragment and mContent are still null, so no transaction runs;
        // the call only applies the home tab styling and logs the home tab view.
        switchContent(mMainFragment, 0);
    }

    /**
     * Fragment currently visible in R.id.content; switchContent hides it before showing the next
     * one.
     */
    private BaseFragment mContent;

    /**
     * Shows a fragment and styles the bar; pos 0 is home, 1 course, 2 record, and any other value
     * (3 is used) is my.
     */
    public void switchContent(BaseFragment to, int pos) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Picking the tab that is already visible skips the transaction but still restyles the bar
        // and logs the tab view.
        if (mContent != to) {
            // Fragments added here get their simple class name as tag, which is what the lookups
            // in onClick and the goto methods search for.
            if (!to.isAdded()) {
                // 先判断是否被add过
                ft.hide(mContent).add(R.id.content, to,
                        to.getClass().getSimpleName()).commitAllowingStateLoss();
            } else {
                ft.hide(mContent).show(to).commitAllowingStateLoss();
            }

            // Updated right after commit, so the next switch hides this fragment.
            mContent = to;
        }

        // Any tab other than my hides the guide that MyFragment may be showing.
        if (pos != 3 && !Empty.check(mMyFragment)) {
            mMyFragment.hideGuide();
        }

        // Each branch marks one tab as selected, resets the other three to default, and logs an
        // analytics tab-view event with that tab's title.
        if (pos == 0) {
            iv_index_home.setBackgroundResource(R.mipmap.sport_selected);
            iv_index_course.setBackgroundResource(R.mipmap.schedule_default);
            iv_index_record.setBackgroundResource(R.mipmap.record_default);
            iv_index_my.setBackgroundResource(R.mipmap.me_default);

            tv_index_home.setTextColor(getResources().getColor(R.color.color_main_tab));
            tv_index_course.setTextColor(getResources().getColor(R.color.color_main_tab_default));
            tv_index_record.setTextColor(getResources().getColor(R.color.color_main_tab_default));
            tv_index_my.setTextColor(getResources().getColor(R.color.color_main_tab_default));
            maiDian("首页tab");

        } else if (pos == 1) {
            iv_index_home.setBackgroundResource(R.mipmap.sport_default);
            iv_index_course.setBackgroundResource(R.mipmap.schedule_selected);
            iv_index_record.setBackgroundResource(R.mipmap.record_default);
            iv_index_my.setBackgroundResource(R.mipmap.me_default);

            tv_index_home.setTextColor(getResources().getColor(R.color.color_main_tab_default));
            tv_index_course.setTextColor(getResources().getColor(R.color.color_main_tab));
            tv_index_record.setTextColor(getResources().getColor(R.color.color_main_tab_default));
            tv_index_my.setTextColor(getResources().getColor(R.color.color_main_tab_default));
            maiDian("课程表tab");

            // Reloads the course list whenever its tab is shown, including a repeat tap on the tab
            // that is already active.
            if (mLiveFragment != null) {
                mLiveFragment.reLoad();
            }

        } else if (pos == 2) {
            iv_index_home.setBackgroundResource(R.mipmap.sport_default);
            iv_index_course.setBackgroundResource(R.mipmap.schedule_default);
            iv_index_record.setBackgroundResource(R.mipmap.record_selected);
            iv_index_my.setBackgroundResource(R.mipmap.me_default);

            tv_index_home.setTextColor(getResources().getColor(R.color.color_main_tab_default));
            tv_index_course.setTextColor(getResources().getColor(R.color.color_main_tab_default));
            tv_index_record.setTextColor(getResources().getColor(R.color.color_main_tab));
            tv_index_my.setTextColor(getResources().getColor(R.color.color_main_tab_default));
            maiDian("往期课程tab");

        } else {
            iv_index_home.setBackgroundResource(R.mipmap.sport_default);
            iv_index_course.setBackgroundResource(R.mipmap.schedule_default);
            iv_index_record.setBackgroundResource(R.mipmap.record_default);
            iv_index_my.setBackgroundResource(R.mipmap.me_selected);

            tv_index_home.setTextColor(getResources().getColor(R.color.color_main_tab_default));
            tv_index_course.setTextColor(getResources().getColor(R.color.color_main_tab_default));
            tv_index_record.setTextColor(getResources().getColor(R.color.color_main_tab_default));
            tv_index_my.setTextColor(getResources().getColor(R.color.color_main_tab));
            maiDian("我的tab");
        }

    }

    /**
     * Reports to the server which new and expiring coupon ids were shown in the banner.
     */
    public void setCouponStatus(int[] news, int[] expireds) {
        //上报优惠券状态
        APIManager.getInstance().setCouponStatus(news, expireds);
    }


    /**
     * Requests a push token from the push agent; the result code is not used.
     */
    private void getToken() {
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {

            }
        });

    }

    /**
     * 取优惠券数据
     */
    public void getcouponData() {
        //获取数据
        APIManager.getInstance().getNewCoupon(new APICallback<NewCouponData>() {
            // Only a status of 200 with a body counts; failures leave the banner as it was.
            @Override
            public void onSucceed(int status, String message, final NewCouponData CouponDatas) {
                if (status == 200 && CouponDatas != null) {
                    // New coupons take priority over expiring ones; if both lists are empty the
                    // banner is not rendered.
                    if (CouponDatas.getNews().size() > 0) {
                        renderingView(CouponDatas, 1);
                    } else if (CouponDatas.getExpired().size() > 0) {
                        renderingView(CouponDatas, 2);
                    }
                    // Coupon status is reported only when the banner is actually showing, and it
                    // covers both lists even if only one was rendered.
                    if (fl_tips.getVisibility() == View.VISIBLE) {
                        int news[] = getArr(CouponDatas, 1);
                        int expireds[] = getArr(CouponDatas, 2);
                        setCouponStatus(news, expireds);
                    }

                }
            }

            @Override
            public void onFailed(int status, String message, Object errorObj) {

            }
        });


    }

    /**
     * 获取新的或者过了的优惠券ID的数组
     *
     * @param type        新的还是过期
     */
    public int[] getArr(NewCouponData CouponDatas, int type) {

        // Type 1 returns the ids of the new coupons and any other value the ids of the expiring
        // ones, in list order; an empty list gives an empty array.
        if (type == 1) {
            int news[] = new int[CouponDatas.getNews().size()];
            for (int i = 0; i < CouponDatas.getNews().size(); i++) {
                news[i] = CouponDatas.getNews().get(i).getId();

            }
            return news;

        } else {
            int news[] = new int[CouponDatas.getExpired().size()];
            for (int i = 0; i < CouponDatas.getExpired().size(); i++) {
                news[i] = CouponDatas.getExpired().get(i).getId();

            }
            return news;
        }
    }

    /**
     * 显示顶部弹出提示
     */
    public void renderingView(NewCouponData couponDatas, int type) {
        // A fresh coupon view replaces whatever the banner held, so repeated fetches never stack
        // views.
        MyCouponView myCouponView = new MyCouponView(this);
        if (fl_tips != null) {
            fl_tips.setVisibility(View.VISIBLE);
            fl_tips.removeAllViews();
            fl_tips.addView(myCouponView);
        }

        // Type 1 shows the first new coupon, any other type the first expiring one; coupon type 1
        // shows the currency symbol and type 2 the discount mark, and the value comes from the
        // JSON in type_extra.
        if (type == 1) {
            if (couponDatas.getNews().get(0).getType() == 1) {
                myCouponView.getTv_symbol().setVisibility(View.VISIBLE);
                myCouponView.getTv_zhe().setVisibility(View.GONE);
                CouponType couponType = JsonUtil.getInstance().fromJson(couponDatas.getNews().get(0).getType_extra(), CouponType.class);
                myCouponView.getTv_num().setText(DateUtils.getIntCouponDate(couponType.getMoney_or_discount()));
            } else if (couponDatas.getNews().get(0).getType() == 2) {
                myCouponView.getTv_symbol().setVisibility(View.GONE);
                myCouponView.getTv_zhe().setVisibility(View.VISIBLE);
                CouponType couponType = JsonUtil.getInstance().fromJson(couponDatas.getNews().get(0).getType_extra(), CouponType.class);
                myCouponView.getTv_num().setText(DateUtils.getCouponDate(couponType.getMoney_or_discount()));
            }
            myCouponView.getTv_use().setText("立即使用");
            myCouponView.getTv_title().setText("优惠券");
        } else {
            if (couponDatas.getExpired().get(0).getType() == 1) {
                myCouponView.getTv_symbol().setVisibility(View.VISIBLE);
                myCouponView.getTv_zhe().setVisibility(View.GONE);
                CouponType couponType = JsonUtil.getInstance().fromJson(couponDatas.getExpired().get(0).getType_extra(), CouponType.class);
                // The expiring cash value is divided by 100 with integer division; for example,
                // "2550" gives 25.
                myCouponView.getTv_num().setText((Integer.parseInt(couponType.getMoney_or_discount()) / 100) + "");

            } else if (couponDatas.getExpired().get(0).getType() == 2) {
                myCouponView.getTv_symbol().setVisibility(View.GONE);
                myCouponView.getTv_zhe().setVisibility(View.VISIBLE);
                CouponType couponType = JsonUtil.getInstance().fromJson(couponDatas.getExpired().get(0).getType_extra(), CouponType.class);
                myCouponView.getTv_num().setText(DateUtils.getCouponDate(couponType.getMoney_or_discount()));
            }
            myCouponView.getTv_title().setText("即将到期");
            myCouponView.getTv_use().setText("立即查看");
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Only a permanent denial opens the settings dialog; a plain denial does nothing here.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this,
                    "当前App需要申请camera权限,需要打开设置页面么?")
                    .setTitle("权限申请")
                    .setPositiveButton("确认")
                    .setNegativeButton("取消", null).setRequestCode(101).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Camera results go to EasyPermissions, which calls the PermissionCallbacks methods and
        // the @AfterPermissionGranted method cameraTaskAfterGrant.
        switch (requestCode) {
            case REQUEST_CAMERA_PERM:
                EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
                break;
            // The Bluetooth request code is handled directly: a grant of the first permission
            // opens the Bluetooth enable dialog.
            case REQUEST_ENABLE_BT:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    BlueToothUtils.getInstance().initOpenDialog(this);
                }
                break;
        }


    }

    /**
     * 显示升级窗体
     *
     * @param bean 应用升级信息
     */
    public void showUpdateDlg(final RespUpdateBean bean) {
        // Called from a network response, which can arrive after the activity is destroyed.
        if (isDestroyed()) {
            return;
        }

        // Version code the user chose to ignore; 0 when none was saved.
        int ignore_code = (int) SharedPreferencesUtils.getParam(MainActivity.this, "ignore_code", 0);
        // Shown only when an update exists, the version is not the ignored one, and it is either
        // forced or not marked quiet; it also needs a version code above 70.
        if (bean.is_update && ignore_code != bean.apk_version_code &&
                (bean.is_force_update || !bean.quiet) && bean.apk_version_code > 70) {

            final UpdateDlg dlg = new UpdateDlg(this);
            dlg.show();
            dlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dlg.setRefreshContent(bean);
            dlg.setOnclickListener(new UpdateDlg.OnclickListener() {
                @Override
                public void onYesClick(boolean isNoNotice) {

                    // A forced update switches straight to the progress dialog, which
                    // onEventUpdateProgress then feeds.
                    if (bean.is_force_update) {
                        mUpdateProgressDlg = new UpdateProgressDlg(MainActivity.this);
                        mUpdateProgressDlg.show();
                        mUpdateProgressDlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        return;
                    }

                    // For a non-forced update the network dialog appears only when the confirm
                    // callback passes true.
                    if (isNoNotice) {
                        UpdateNetDlg netDlg = new UpdateNetDlg(MainActivity.this);
                        netDlg.show();
                        netDlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                        netDlg.setRefreshContent(bean);

                    }
                }

            });

        } else {
            LogUtil.d("times", "showUpdateDlg ignore");
        }

    }

    /**
     * Set only for forced updates; null means progress events are ignored.
     */
    private UpdateProgressDlg mUpdateProgressDlg;

    /**
     * Runs on the main thread so the progress dialog can be updated directly from download events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateProgress(EventUpdateProgress event) {
        if (event != null && mUpdateProgressDlg != null) {
            mUpdateProgressDlg.setProgress(event.progress, event.completeTag);
        }
    }


    /**
     * 渲染马甲位置
     *
     * @param dataSource 运营位数据
     */
    public void renderingTipsView(List<TipsBean> dataSource) {
        // Null or empty data leaves both promo slots unchanged.
        if (Empty.check(dataSource)) {
            return;
        }

        for (int i = 0; i < dataSource.size(); i++) {
            TipsBean bean = dataSource.get(i);
            if (bean == null || TextUtils.isEmpty(bean.getType())) {
                continue;
            }

            // The coach entry replaces the course tab with a head view and a speech bubble, unless
            // it was already tapped today.
            if (Constants.COACH_TIPS.equals(bean.getType())) {
                String saveId = (String) SharedPreferencesUtils.getParam(MainActivity.this, Constants.COACH_TIPS, "");
                // The key is today's date string followed by the item id, the same form onClick
                // stores on a tap, so a tap hides this item until the date changes.
                String id = DateUtils.getToday() + bean.getId();
                if (id.equals(saveId)) {
                    ll_index_course.setVisibility(View.VISIBLE);
                    rl_headview.setVisibility(View.GONE);
                    ll_coach_tips.setVisibility(View.GONE);
                    continue;
                }

                //根据内容设置长度，这里计算 的是边距
                ViewGroup.LayoutParams params = ll_coach_tips.getLayoutParams();
                // getContent() is read here before the empty check below, so a null content
                // counts as zero length.
                float cc = getResources().getDimension(R.dimen.sp_13) * (bean.getContent() == null ? 0 : bean.getContent().length());
                // The bubble width is the text size times the character count, plus a fixed
                // padding.
                float pxc = getResources().getDimension(R.dimen.dp_22);
                params.width = (int) (cc + pxc);
                ll_coach_tips.setLayoutParams(params);

                ConstraintSet set = new ConstraintSet();
                set.clone(mConstraintLayout);
                // Centres the bubble over the point 3/8 of the screen width across, the middle of
                // the second quarter; for example, width 1080 and bubble 300 give 270 + 135 - 150
                // = 255.
                int c = ((DisplayUtils.getScreenWidth(MainActivity.this) / 4) + (DisplayUtils.getScreenWidth(MainActivity.this) / 8)) - params.width / 2;
                set.setMargin(R.id.ll_coach_tips, ConstraintSet.START, c);
                set.applyTo(mConstraintLayout);

                // The head view takes the place of the course tab; both ids go to the same onClick
                // case.
                ll_index_course.setVisibility(View.GONE);
                rl_headview.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(bean.getContent())) {
                    ll_coach_tips.setVisibility(View.GONE);
                } else {
                    tv_coach_tips.setText(bean.getContent());
                    ll_coach_tips.setVisibility(View.VISIBLE);
                }
                Helper.urlToImageView2(MainActivity.this, iv_coach, bean.getContent_img_url(), R.mipmap.default_photo);
                // Stored for the click handler so the tap can be logged and saved under the same
                // id that was shown.
                bottom_channel_id = bean.getId();
                HashMap<String, Object> dataMap = new HashMap();
                dataMap.put("channel", "底部运营位");
                dataMap.put("channel_id", bean.getId());
                dataMap.put("title", "其他");
                dataMap.put("landing_page_id", "");
                dataMap.put("type", "其他");
                SensorsDataUtil.getInstance().trackWithPublicData("view_operating_position", dataMap);

            } else if (Constants.MAINTAB_TIPS.equals(bean.getType())) {
                // Tips for the main tab are passed on to MainFragment, which renders them itself.
                if (mMainFragment != null) {
                    mMainFragment.setTips(bean);
                }
            }
        }

    }

    /**
     * Request code for the scanner activity; onActivityResult hands its result to showScan.
     */
    public static final int REQUEST_QRCODE = 100;


    /**
     * Opens the scanner only when checkPermission reports the storage permissions as already
     * granted; otherwise it only sends the permission request, and the user has to try again.
     */
    public void startQRcodeScanner() {
        boolean isOk = checkPermission();
        if (isOk) {
            Intent intent = new Intent(this, QRScannerActivity.class);
            intent.putExtra("mSource", "main");
            startActivityForResult(intent, REQUEST_QRCODE);
        }
    }

    /**
     * Storage permissions that checkPermission asks for on the first launch and before scanning.
     */
    private static String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Camera permission request code, routed through EasyPermissions in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_CAMERA_PERM = 101;

    /**
     * 检查权限,并请求
     */
    public boolean checkPermission() {

        // Collects only the permissions still denied, so already granted ones are not asked again.
        List<String> requestPermission = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                requestPermission.add(permission);
            }
        }

        //当存在未授权的权限则,重新发起授权申请
        String[] reRequestPermissions = requestPermission.toArray(new String[requestPermission.size()]);
        // Returns false right after sending the request because the answer arrives later through
        // onRequestPermissionsResult.
        if (reRequestPermissions.length != 0) {
            ActivityCompat.requestPermissions(this, reRequestPermissions, REQUEST_QRCODE);

            return false;
        }

        return true;
    }

    /**
     * EasyPermissions calls this when all permissions for REQUEST_CAMERA_PERM are granted, which
     * resumes the scan flow.
     */
    @AfterPermissionGranted(REQUEST_CAMERA_PERM)
    private void cameraTaskAfterGrant() {
        cameraTask(REQUEST_CAMERA_PERM);
    }

    /**
     * The camera permission is checked first, and startQRcodeScanner then checks storage, so both
     * must be granted before the scanner opens.
     */
    public void cameraTask(int requestCode) {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            startQRcodeScanner();
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.login_qrcode_permission_hint),
                    REQUEST_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }


    /**
     * Reuses the held fragment, then one found by tag in the fragment manager, and only then
     * creates a new one, so the course tab is never added twice.
     */
    public void gotoLiveList() {
        if (mLiveFragment == null) {
            mLiveFragment = ((LiveFragment) getSupportFragmentManager()
                    .findFragmentByTag(LiveFragment.class.getSimpleName()));
            if (mLiveFragment == null) {
                mLiveFragment = new LiveFragment();
            }
        }
        switchContent(mLiveFragment, 1);
    }

    /**
     * The tab arguments only apply when the fragment is first created; an existing one is
     * repositioned through setPosition after it is shown.
     */
    public void gotoCourseList(int beforeTab, int subTab, HashMap<String, ConditionSenceBean> conditionsSence) {
        if (mRecordFragment == null) {
            mRecordFragment = CourseRecordFragment.newInstance(beforeTab, subTab);
        }

        switchContent(mRecordFragment, 2);
        // The conditions map may be null, as the call in onCreate passes.
        mRecordFragment.setPosition(beforeTab, subTab, conditionsSence);

    }

    /**
     * Stores the tag, makes sure the main fragment exists with the unread listener set, shows the
     * home tab and asks the fragment to switch to that page.
     */
    public void gotoSportPage(int tag) {
        push_tag = tag;
        if (mMainFragment == null) {
            mMainFragment = ((MainFragment) getSupportFragmentManager()
                    .findFragmentByTag(MainFragment.class.getSimpleName()));
            if (mMainFragment == null) {
                mMainFragment = MainFragment.newInstance(push_tag);
            }
            mMainFragment.setOnShowUnReadListener(this);
        }
        switchContent(mMainFragment, 0);
        mMainFragment.switchToPage(push_tag);
    }

    /**
     * Does the same as gotoSportPage.
     */
    public void gotoFitPage(int tag) {
        push_tag = tag;
        if (mMainFragment == null) {
            mMainFragment = ((MainFragment) getSupportFragmentManager()
                    .findFragmentByTag(MainFragment.class.getSimpleName()));
            if (mMainFragment == null) {
                mMainFragment = MainFragment.newInstance(push_tag);
            }
            mMainFragment.setOnShowUnReadListener(this);
        }
        switchContent(mMainFragment, 0);
        mMainFragment.switchToPage(push_tag);
    }

    /**
     * Time of the last back press that showed the exit hint.
     */
    private long mExitSystemTime = 0L;

    /**
     * Two back presses within 2000 ms finish the activity; a slower second press only shows the
     * hint again and restarts the window.
     */
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - mExitSystemTime > 2 * 1000) {
            Helper.showHints(this, "再按一次后退键退出程序");
            mExitSystemTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public boolean isUseSmartRefresh() {
        return false;
    }

    /**
     * Each tab is found or created the same way as in the goto methods, shown through
     * switchContent, and followed by an update check with argument 1.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_index_my:
                // The unread listener is attached only when the fragment reference is first
                // obtained.
                if (mMyFragment == null) {
                    mMyFragment = (MyFragment) getSupportFragmentManager()
                            .findFragmentByTag(MyFragment.class.getSimpleName());
                    if (mMyFragment == null) {
                        mMyFragment = new MyFragment();
                    }
                    mMyFragment.setOnShowUnReadListener(this);
                }
                switchContent(mMyFragment, 3);
                getPresent().getUpdateAppData(1);
                break;

            case R.id.ll_index_home:
                if (mMainFragment == null) {
                    mMainFragment = (MainFragment) getSupportFragmentManager()
                            .findFragmentByTag(MainFragment.class.getSimpleName());
                    if (mMainFragment == null) {
                        // Unlike gotoSportPage, this creation path passes no tag and sets no
                        // unread listener.
                        mMainFragment = new MainFragment();
                    }
                }
                switchContent(mMainFragment, 0);
                getPresent().getUpdateAppData(1);
                break;

            case R.id.ll_index_course:
            case R.id.rl_headview:
                // Tapping the promo head view restores the normal course tab, logs the click, and
                // stores today plus the item id so renderingTipsView keeps it hidden for the rest
                // of the day.
                if (rl_headview.getVisibility() == View.VISIBLE) {
                    rl_headview.setVisibility(View.GONE);
                    ll_index_course.setVisibility(View.VISIBLE);

                    HashMap<String, Object> dataMap = new HashMap();
                    dataMap.put("channel", "底部运营位");
                    dataMap.put("channel_id", bottom_channel_id);
                    dataMap.put("title", "其他");
                    dataMap.put("landing_page_id", "");
                    dataMap.put("type", "其他");
                    SensorsDataUtil.getInstance().trackWithPublicData("click_operating_position", dataMap);
                    SharedPreferencesUtils.setParam(MainActivity.this, Constants.COACH_TIPS, DateUtils.getToday() + bottom_channel_id);

                }
                // Any tap on this tab also hides the coach speech bubble.
                if (ll_coach_tips.getVisibility() == View.VISIBLE) {
                    ll_coach_tips.setVisibility(View.GONE);
                }

                if (mLiveFragment == null) {
                    mLiveFragment = ((LiveFragment) getSupportFragmentManager()
                            .findFragmentByTag(LiveFragment.class.getSimpleName()));
                    if (mLiveFragment == null) {
                        mLiveFragment = new LiveFragment();
                    }
                }
                switchContent(mLiveFragment, 1);
                getPresent().getUpdateAppData(1);

                break;

            case R.id.ll_index_record:
                if (mRecordFragment == null) {
                    mRecordFragment = (CourseRecordFragment) getSupportFragmentManager()
                            .findFragmentByTag(CourseRecordFragment.class.getSimpleName());
                    if (mRecordFragment == null) {
                        mRecordFragment = CourseRecordFragment.newInstance(0, 0);
                    }
                }
                switchContent(mRecordFragment, 2);
                getPresent().getUpdateAppData(1);
                break;
        }

        // Reports every tab click to analytics after the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public MainTabPresent newPresent() {
        return new MainTabPresent();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Cancelling the timer stops the 10 s event posts, and releasing the Bluetooth helper ends the
     * scan work started in initBlueTooth.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (intent_service != null) {
            stopService(intent_service);
        }
        BlueToothUtils.getInstance().OnRelease();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Shows the network-unavailable hint again each time connectivity is lost while this screen is
     * up.
     */
    @Override
    public void onNetDisconnected() {
        Helper.showHints(this,
                "网络连接不可用，请检查网络设置");
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onNetConnected(NetworkType type) {

    }

    /**
     * tab埋点
     */
    private void maiDian(String tabTitle) {
        // Sends one tab-view analytics event tagged with the given title.
        HashMap<String, Object> dataMap = new HashMap();
        dataMap.put("tab_title", tabTitle);
        SensorsDataUtil.getInstance().trackWithPublicData("mobile_tab_view", dataMap);
    }


    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    /**
     * When Bluetooth turns on, the BLE manager is initialized if it was not, and a scan starts,
     * but only while the app is in the foreground; other states are ignored.
     */
    private BroadcastReceiver mStatusReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                        case BluetoothAdapter.STATE_TURNING_ON:
                            break;
                        case BluetoothAdapter.STATE_ON:
                            // A state of 0 is treated as not yet initialized, so the application
                            // object sets Bluetooth up first.
                            if (SPAXBleManager.getInstance().getBleInitializeState() == 0) {
                                ((MyApplication) getApplication()).initBluetooth();
                            }
                            // A scan error is swallowed so a state broadcast cannot crash the
                            // activity.
                            if (Helper.isForeground(MainActivity.this)){
                                try {
                                    BlueToothUtils.getInstance().startScanBle(false, MainActivity.this);

                                }catch (Exception e){}


                            }

                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Built again in each onResume before the receiver is registered.
     */
    private IntentFilter statusFilter;

    /**
     * Request code for the Bluetooth permission answer handled in onRequestPermissionsResult.
     */
    private static final int REQUEST_ENABLE_BT = 1090;

    /**
     * 校验手机剪切板内容
     */
    private void consumeClipBoard() {
        // Real clipboard text wins and the clipboard is cleared so it is used once; otherwise the
        // stored temporary text is used and reset to null, so it too is used once.
        String str = ClipManager.getInstance().getClipContent();
        if (!TextUtils.isEmpty(str) && !"null".equals(str)) {
            ClipManager.getInstance().clearClipboard();
        } else {
            str = ClipManager.getInstance().getTempCotent();
            ClipManager.getInstance().setTempCotent(null);
        }
        // Only text starting with the app's scheme prefix is routed; the literal string "null"
        // counts as empty.
        if (!TextUtils.isEmpty(str) && !"null".equals(str) && str.startsWith("spax://")) {
            SchemeUtils.skipTo(this, str, "");

        }
    }

    /**
     * Only the scanner result is handled; a cancelled scan with no data does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_QRCODE:
                if (data != null) {
                    QrCodeResult result = (QrCodeResult) data.getSerializableExtra("QrCodeResult");
                    showScan(result);
                }
                break;
        }

    }

    /**
     * Code 1 is a successful redemption and uses a separate success dialog; every other code goes
     * to a generic dialog with a failure title and a message chosen by code.
     */
    private void showScan(QrCodeResult result) {
        if (result == null) {
            return;
        }

        // On success the added days are shown and logged to analytics, and the method returns
        // before the generic dialog is built.
        if (result.code == 1) {
            PaymentSuccessDialog dialog = new PaymentSuccessDialog(context);
            dialog.show();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

            dialog.setContent("会员增加 " + result.days + " 天");
            dialog.setTitle("兑换成功");
            HashMap<String, Object> dataMap = new HashMap<>();
            dataMap.put("exchange_days", result.days + "");
            SensorsDataUtil.getInstance().trackWithPublicData("exchange_success", dataMap);
            return;
        }

        // Unknown codes leave the message empty, so the dialog shows only the title and button.
        final CommitRoundBtnDialog dialog = new CommitRoundBtnDialog(this);
        dialog.show();
        dialog.setOnclickListener(new CommitRoundBtnDialog.OnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
            }
        });
        dialog.setCommit("好的");

        String msg = "";
        switch (result.code) {
            case 1:
                msg = String.format("你已成功兑换spax会员%s天,\r\n会员有效期：%s",
                        result.days, DateUtils.toDateTimeYYYYMM(result.end_time));
                break;
            case 1101:
                msg = "兑换码已过期";
                if (result.expires_time != null) {
                    // Keeps only the part before the first space, the date, after trimming; a
                    // blank part adds nothing to the message.
                    String[] arr = result.expires_time.trim().split(" ");
                    if (!TextUtils.isEmpty(arr[0])) {
                        msg +=
                                "\r\n此兑换码有效期至：" + arr[0];
                    }
                }
                break;
            case 1102://您已领取过
                msg = "每张兑换码只可兑换一次";
                break;
            case 1100://无效兑换码
                msg = "兑换码已失效\r\n如有疑问请联系微信：example_service";
                break;
            default:
                break;
        }

        if (result.code == 1) {
            dialog.setTtileStr("兑换成功");
        } else {
            dialog.setTtileStr("兑换失败");
        }
        dialog.setMessage(msg);
    }

    /**
     * The unread dot follows the count only when the social feature flag is on; a count of 0 or
     * less hides it.
     */
    @Override
    public void onShowUnRead(int count) {
        if (Constants.SHOW_SOCIAL) {
            unReadNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }


}
