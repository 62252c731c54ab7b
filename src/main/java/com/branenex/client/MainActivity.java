/*
 * MainActivity is the home screen: it hosts three tab fragments (main, live, my) in R.id.content
 * and switches between them from a custom bottom bar. onCreate sets up push, registers the push
 * client id with the server when an account exists, and shows MainFragment. It then starts login
 * if the token check fails, loads the coupon banner and the camp dialogs, and opens the live tab
 * when the launch intent carries Push_Tag 2. The field mContent always names the visible fragment,
 * and switchContent relies on it to hide the old tab before showing the new one. The class also
 * re-fetches coupons on resume after five minutes, drives the camera and storage permission flow
 * for the QR scanner, and exits only on a second back press.
 */
package com.branenex.client;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.microquation.linkedme.android.LinkedME;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.CampSignUpResponseBean;
import com.branenex.client.models.pojo.CouponType;
import com.branenex.client.models.pojo.NewCouponData;
import com.branenex.client.pay.PayActivity;
import com.branenex.client.push.MixPushHelper;
import com.branenex.client.ui.base.BaseActivity;
import com.branenex.client.ui.base.BaseFragment;
import com.branenex.client.ui.dialog.CampAbsenCourseDialog;
import com.branenex.client.ui.dialog.CampUplineDialog;
import com.branenex.client.ui.live.LiveFragment;
import com.branenex.client.ui.main.MainFragment;
import com.branenex.client.ui.main.QRScannerActivity;
import com.branenex.client.ui.my.MyFragment;
import com.branenex.client.ui.view.MyCouponView;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.SharedPreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements PermissionCallbacks so EasyPermissions can report grant and deny results here, and
 * OnClickListener so the three bottom-bar items share one click handler.
 */
public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks,View.OnClickListener {

    public static final int REQUEST_CAMERA_PERM = 101;
    /**
     * Used as the startActivityForResult code for the scanner and also as the request code when
     * checkPermission asks for missing permissions.
     */
    public static final int REQUEST_QRCODE = 100;

    /**
     * Every one of these must be granted before checkPermission returns true and the scanner may
     * start.
     */
    private static String[] permissions =
            new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA};

    /**
     * Read from the "Push_Tag" intent extra, defaulting to 0; only the value 2 changes behaviour,
     * opening the live tab.
     */
    private int push_tag = 0;

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show the hint.
     */
    private long mExitSystemTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs before the brought-to-front check, so the push connect and token request happen
        // even when this instance finishes immediately.
        initPush();
        int flags = this.getIntent().getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            this.finish(); // 防止MainActivity已经启动，直接finish，不再进行后续逻辑
            return;
        }
        // Registration needs both a signed-in account and a non-empty client id; the user id is
        // only used for the log line.
        if (APIManager.getInstance().getAccount() != null){
            String cid = MixPushHelper.getPushClientId(this);
            if(!Empty.check(cid)) {
                int userId = APIManager.getInstance().getAccount().getId();
                logger.d("onCreate() push register " + userId);
                APIManager.getInstance().push_register(MixPushHelper.getPushService(), MixPushHelper.getPushClientId(this));
            }
        }
        push_tag = getIntent().getIntExtra("Push_Tag",0);
        initBottomNavigationView();

        // The first fragment goes in with replace and addToBackStack. Later tab changes use
        // hide/add/show with no back stack, and onBackPressed never calls super, so the back key
        // does not pop this entry.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mMainFragment = new MainFragment();
        transaction.replace(R.id.content, mMainFragment);
        transaction.addToBackStack(null);
        transaction.commit();

        // mContent must be set before any switchContent call, because switchContent hides mContent
        // first.
        mContent = mMainFragment;

        setStatusBarColor(Color.TRANSPARENT, false);
        // A failed token check only starts login; the coupon and dialog requests below are still
        // sent.
        if (!APIManager.getInstance().checkToken())
            APIManager.getInstance().startLogin();

        getcouponData();
        // Stamped after the first coupon fetch so that onResume, which runs right after onCreate,
        // does not fetch again.
        lastTime = System.currentTimeMillis();

        getDialogData();

        // The live tab is shown after the MainFragment transaction is committed, so switchContent
        // hides MainFragment and adds LiveFragment on top.
        if (push_tag == 2){
            gotoLiveList();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // 5*60*1000 = 300000 ms, so coupons are re-fetched only when at least five minutes have
        // passed since the last fetch; lastTime is reset each time.
        if (System.currentTimeMillis() - lastTime > 5*60*1000){
            getcouponData();
            lastTime = System.currentTimeMillis();
        }
        LinkedME.getInstance().setImmediate(true);
    }

    public void initPush() {
        // The connect result code is ignored, and getToken is called right away without waiting
        // for onConnect.
        HMSAgent.connect(this, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {

            }
        });
        getToken();
    }

    /**
     * A successful response goes to showDialog and a failure is ignored. The date write below runs
     * as soon as the request is sent, so today's yyyy-MM-dd date is stored as LastRunTime whatever
     * the response.
     */
    private void getDialogData(){
        APIManager.getInstance().getDialogData(new APICallback<List<CampSignUpResponseBean>>() {
            @Override
            public void onSucceed(int code, String message, List<CampSignUpResponseBean> obj) {
                showDialog(obj);
            }

            @Override
            public void onFailed(int code, String message, Object data) {

            }
        });
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String todayTime = df.format(new Date());
        SharedPreferencesUtils.setParam(this,"LastRunTime",todayTime);
    }

    /**
     * At most one dialog is shown: the loop stops at the first item whose type is camp_open or
     * camp_absent_list and skips items of any other type. For example, [other, camp_absent_list,
     * camp_open] shows only the absent-course dialog.
     */
    private void showDialog(List<CampSignUpResponseBean> obj){
        // Returns without showing anything when Empty.check reports the list as empty.
        if (Empty.check(obj)) return;

        for (int i = 0; i < obj.size(); i++) {
            if ("camp_open".equals(obj.get(i).getType())){
                CampUplineDialog dialog = new CampUplineDialog(this,obj.get(i));
                dialog.show();
                return;
            }
            if ("camp_absent_list".equals(obj.get(i).getType())){
                //补课
                CampAbsenCourseDialog dialog = new CampAbsenCourseDialog(this,obj.get(i));
                dialog.show();
                // The listener is attached after show(). Both callbacks send the same
                // camp_all_click event with camp_id and the course ids joined with a trailing
                // comma (courses 3 and 7 give "3,7,"); only the camp_model label differs between
                // them.
                dialog.setListener(new CampAbsenCourseDialog.OnBukeListener() {
                    @Override
                    public void goBuke(CampSignUpResponseBean.CampAbsentListBean campAbsentListBean) {
                        HashMap<String ,String> hashMap = new HashMap<>();
                        hashMap.put("camp_id",campAbsentListBean.getCamp_id()+"");
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < campAbsentListBean.getCourses().size(); i++) {
                            stringBuilder.append(campAbsentListBean.getCourses().get(i).getId()+",");
                        }
                        hashMap.put("course_id",stringBuilder.toString());
                        hashMap.put("camp_model","首页补课提醒弹窗点击补课");
                        SensorsDataUtil.getInstance().trackWithPublicData("camp_all_click",hashMap);

                    }

                    @Override
                    public void cancle(CampSignUpResponseBean.CampAbsentListBean campAbsentListBean) {
                        HashMap<String ,String> hashMap = new HashMap<>();
                        hashMap.put("camp_id",campAbsentListBean.getCamp_id()+"");
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < campAbsentListBean.getCourses().size(); i++) {
                            stringBuilder.append(campAbsentListBean.getCourses().get(i).getId()+",");
                        }
                        hashMap.put("course_id",stringBuilder.toString());
                        hashMap.put("camp_model","首页补课提醒弹窗点击关闭");
                        SensorsDataUtil.getInstance().trackWithPublicData("camp_all_click",hashMap);
                    }
                });
                return;
            }
        }
    }

    /**
     * The fragment currently visible in R.id.content; switchContent hides it and then replaces it
     * with the target.
     */
    private BaseFragment mContent;
    private MainFragment mMainFragment;
    /**
     * mLiveFragment and mMyFragment are created lazily on first use and then kept, so their state
     * survives tab switches.
     */
    private LiveFragment mLiveFragment;
    private MyFragment mMyFragment;

    private ImageView iv_index_my,iv_index_home,iv_index_course;
    private TextView tv_index_my,tv_index_home,tv_index_course;
    private LinearLayout ll_index_my,ll_index_home,ll_index_course;
    private LottieAnimationView lav_index_home,lav_index_course,lav_index_my;
    /**
     * Time of the last coupon fetch, compared in onResume against the five-minute interval.
     */
    private long lastTime;

    /**
     * Container for the coupon banner; renderingView fills and shows it, and tapping it hides it
     * again.
     */
    private FrameLayout fl_tips;
    private void initBottomNavigationView(){
        fl_tips = findViewById(R.id.fl_tips);
        ll_index_my = findViewById(R.id.ll_index_my);
        ll_index_home = findViewById(R.id.ll_index_home);
        ll_index_course = findViewById(R.id.ll_index_course);
        iv_index_my = findViewById(R.id.iv_index_my);
        iv_index_home = findViewById(R.id.iv_index_home);
        iv_index_course = findViewById(R.id.iv_index_course);
        tv_index_my = findViewById(R.id.tv_index_my);
        tv_index_home = findViewById(R.id.tv_index_home);
        tv_index_course = findViewById(R.id.tv_index_course);
        lav_index_course = findViewById(R.id.lav_index_course);
        lav_index_home = findViewById(R.id.lav_index_home);
        lav_index_my = findViewById(R.id.lav_index_my);

        ll_index_course.setOnClickListener(this);
        ll_index_home.setOnClickListener(this);
        ll_index_my.setOnClickListener(this);

        // Each tab has its own Lottie animation file, and all three load their images from the
        // same "images/" assets folder.
        lav_index_home.setAnimation("index_sport.json");
        lav_index_home.setImageAssetsFolder("images/");
        lav_index_course.setAnimation("index_course.json");
        lav_index_course.setImageAssetsFolder("images/");
        lav_index_my.setAnimation("index_mine.json");
        lav_index_my.setImageAssetsFolder("images/");

        // Starting state: the home tab shows its animation in place of its static icon and uses
        // the highlighted text colour; the other two tabs keep their layout defaults.
        lav_index_home.setVisibility(View.VISIBLE);
        iv_index_home.setVisibility(View.GONE);
        lav_index_home.playAnimation();
        tv_index_home.setTextColor(this.getResources().getColor(R.color.tv_right_color) );
        // Tapping the banner hides it first, then opens PayActivity with the entranceType extra.
        fl_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fl_tips.setVisibility(View.GONE);
                Intent intent = new Intent(MainActivity.this, PayActivity.class);
                intent.putExtra("entranceType","APP优惠券");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_index_my:
                if (mMyFragment == null){
                    mMyFragment = new MyFragment();
                }
                switchContent(mMyFragment,2);
                break;
            case R.id.ll_index_home:
                switchContent(mMainFragment,0);
                // The home and my tabs set layout-fullscreen plus layout-stable flags so content
                // can draw under the status bar; the course tab instead relies on
                // setStatusBarColor with true.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                if (mMainFragment != null){
                    // The calendar refresh runs on every home tap, even when home is already
                    // showing.
                    mMainFragment.refreshSportClander();
                }
                break;
            case R.id.ll_index_course:
                if (mLiveFragment == null) {
                    mLiveFragment = new LiveFragment();
                }
                switchContent(mLiveFragment,1);
                break;
        }
    }

    /**
     * Index 0 means home, 1 means course, and any other value means my. When target equals
     * mContent no transaction runs, but the bar is still restyled. Each branch checks isAnimating
     * first, so tapping a tab whose animation is still playing neither restarts it nor restyles
     * the bar.
     */
    public void switchContent(BaseFragment to, int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (mContent != to) {
            if (!to.isAdded()) {
                // Fragments are added and then only hidden, never replaced, so a fragment that is
                // already added is just shown again.
                transaction.hide(mContent).add(R.id.content, to).commit();
            } else {
                transaction.hide(mContent).show(to).commit();
            }
            mContent = to;
        }

        if (index == 0){
            if (!lav_index_home.isAnimating()){

                lav_index_home.setVisibility(View.VISIBLE);
                lav_index_course.setVisibility(View.GONE);
                lav_index_my.setVisibility(View.GONE);

                iv_index_home.setVisibility(View.GONE);
                iv_index_course.setVisibility(View.VISIBLE);
                iv_index_my.setVisibility(View.VISIBLE);

                lav_index_home.playAnimation();
                lav_index_course.cancelAnimation();
                lav_index_my.cancelAnimation();

                tv_index_home.setTextColor(this.getResources().getColor(R.color.tv_right_color) );
                tv_index_course.setTextColor(this.getResources().getColor(R.color.color_b2b2b2) );
                tv_index_my.setTextColor(this.getResources().getColor(R.color.color_b2b2b2) );
                // The home tab passes false as the second setStatusBarColor argument, while the
                // course tab passes true.
                setStatusBarColor(Color.TRANSPARENT,false);
            }

        }else if (index == 1){
            if (!lav_index_course.isAnimating()) {
                lav_index_home.setVisibility(View.GONE);
                lav_index_course.setVisibility(View.VISIBLE);
                lav_index_my.setVisibility(View.GONE);

                iv_index_home.setVisibility(View.VISIBLE);
                iv_index_course.setVisibility(View.GONE);
                iv_index_my.setVisibility(View.VISIBLE);

                lav_index_course.playAnimation();
                lav_index_home.cancelAnimation();
                lav_index_my.cancelAnimation();

                tv_index_home.setTextColor(this.getResources().getColor(R.color.color_b2b2b2));
                tv_index_course.setTextColor(this.getResources().getColor(R.color.tv_right_color));
                tv_index_my.setTextColor(this.getResources().getColor(R.color.color_b2b2b2));
                setStatusBarColor(Color.TRANSPARENT,true);
            }
        }else {
            if (!lav_index_my.isAnimating()){
                lav_index_home.setVisibility(View.GONE);
                lav_index_course.setVisibility(View.GONE);
                lav_index_my.setVisibility(View.VISIBLE);

                iv_index_home.setVisibility(View.VISIBLE);
                iv_index_course.setVisibility(View.VISIBLE);
                iv_index_my.setVisibility(View.GONE);

                lav_index_my.playAnimation();
                lav_index_home.cancelAnimation();
                lav_index_course.cancelAnimation();

                tv_index_home.setTextColor(this.getResources().getColor(R.color.color_b2b2b2) );
                tv_index_course.setTextColor(this.getResources().getColor(R.color.color_b2b2b2) );
                tv_index_my.setTextColor(this.getResources().getColor(R.color.tv_right_color) );
                // The my tab does not call setStatusBarColor, so it keeps whatever colour was last
                // set, plus these system UI flags.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    /**
     * 获取推送信息
     */

    private void getToken(){
        // The result code is ignored; this method only starts the token request.
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
            }
        });
    }

    /**
     * Needs code 200 and a non-null body. New coupons take priority over expiring ones, and only
     * one banner is rendered. The status report depends on the banner's visibility rather than on
     * this response, so a banner still visible from an earlier fetch also triggers it.
     */
    public void getcouponData() {
        APIManager.getInstance().getNewCoupon(new APICallback<NewCouponData>() {
            @Override
            public void onSucceed(int code, String message, NewCouponData obj) {
                if (code == 200 && obj != null){
                    if (obj.getNews().size() > 0){
                        renderingView(obj,1);
                    }else if(obj.getExpired().size() >0){
                        renderingView(obj,2);
                    }
                    if (fl_tips.getVisibility() == View.VISIBLE){
                        int new_ids[] = getArr(obj,1);
                        int expired_ids[] = getArr(obj,2);
                        setCouponStatus(new_ids,expired_ids);
                    }
                }
            }

            @Override
            public void onFailed(int code, String message, Object data) {

            }
        });
    }

    public FrameLayout getFl_tips(){
        return fl_tips;
    }

    /**
     * Tag 1 copies the ids of the new coupons and any other tag copies the expired ones, keeping
     * their order; news ids 5 and 9 give {5, 9}, and an empty list gives a zero-length array.
     */
    public int[] getArr(NewCouponData obj,int tag) {
        int[] arr;
        if (tag == 1){
            arr = new int[obj.getNews().size()];
            for (int i = 0; i < obj.getNews().size(); i++) {
                arr[i] = obj.getNews().get(i).getId();
            }
        }else {
            arr = new int[obj.getExpired().size()];
            for (int i = 0; i < obj.getExpired().size(); i++) {
                arr[i] = obj.getExpired().get(i).getId();
            }
        }
        return arr;
    }
    /**
     * Sends both id arrays in one call; this runs only while the banner is visible.
     */
    public void setCouponStatus(int[] new_ids,int[] expired_ids){
        APIManager.getInstance().setCouponStatus(new_ids,expired_ids);
    }

    /**
     * Builds a new MyCouponView, which replaces anything already in the banner. Tag 1 reads the
     * first new coupon and any other tag reads the first expired one. Type 1 shows the symbol with
     * an amount and type 2 shows the zhe label with a discount; any other type leaves the number
     * unset. The coupon's type_extra JSON is parsed with Gson into CouponType.
     */
    public void renderingView(NewCouponData obj,int tag){
        Gson gson = new Gson();
        MyCouponView myCouponView = new MyCouponView(this);
        // When fl_tips is null, the view is still filled in but never attached.
        if (fl_tips != null){
            fl_tips.setVisibility(View.VISIBLE);
            fl_tips.removeAllViews();
            fl_tips.addView(myCouponView);
        }
        if (tag == 1){
            if (obj.getNews().get(0).getType() == 1){
                myCouponView.getTv_symbol().setVisibility(View.VISIBLE);
                myCouponView.getTv_zhe().setVisibility(View.GONE);
                CouponType couponType = gson.fromJson(obj.getNews().get(0).getType_extra(),CouponType.class);
                // New type-1 coupons format the amount through DateUtils.getIntCouponDate.
                myCouponView.getTv_num().setText(DateUtils.getIntCouponDate(couponType.getMoney_or_discount()));
            }else if (obj.getNews().get(0).getType() == 2){
                myCouponView.getTv_symbol().setVisibility(View.GONE);
                myCouponView.getTv_zhe().setVisibility(View.VISIBLE);
                CouponType couponType = gson.fromJson(obj.getNews().get(0).getType_extra(),CouponType.class);
                myCouponView.getTv_num().setText(DateUtils.getCouponDate(couponType.getMoney_or_discount()));
            }
            myCouponView.getTv_use().setText("立即使用");
            myCouponView.getTv_title().setText("优惠券");
        }else {
            if (obj.getExpired().get(0).getType() == 1){
                myCouponView.getTv_symbol().setVisibility(View.VISIBLE);
                myCouponView.getTv_zhe().setVisibility(View.GONE);
                CouponType couponType = gson.fromJson(obj.getExpired().get(0).getType_extra(),CouponType.class);
                // Expiring type-1 coupons use integer division by 100, so "1999" shows 19. A
                // non-integer string throws NumberFormatException here.
                myCouponView.getTv_num().setText(Integer.parseInt(couponType.getMoney_or_discount())/100+"");
            }else if (obj.getExpired().get(0).getType() == 2){
                myCouponView.getTv_symbol().setVisibility(View.GONE);
                myCouponView.getTv_zhe().setVisibility(View.VISIBLE);
                CouponType couponType = gson.fromJson(obj.getExpired().get(0).getType_extra(),CouponType.class);
                myCouponView.getTv_num().setText(DateUtils.getCouponDate(couponType.getMoney_or_discount()));
            }
            // Expiring coupons get a different title and action label than new ones.
            myCouponView.getTv_title().setText("即将到期");
            myCouponView.getTv_use().setText("立即查看");
        }

    }

    /**
     * When checkPermission returns false, it has already sent a permission request and this method
     * does nothing more.
     */
    public void startQRcodeScanner(){
        logger.d("startQRcodeScanner()");
        if(checkPermission()) {
            Intent intent = new Intent(this, QRScannerActivity.class);
            startActivityForResult(intent, REQUEST_QRCODE);
        }
    }


    /**
     * Only the permissions that are currently denied are requested. For example, if the camera is
     * granted but both storage permissions are denied, just those two are requested and the method
     * returns false.
     */
    public boolean checkPermission(){
        List<String> data = new ArrayList<>();
        for (String permission : permissions) {
            int ret = ContextCompat.checkSelfPermission(this, permission);
            if ( ret == PackageManager.PERMISSION_DENIED) {
                data.add(permission);
            }
        }
        String[] requestPermissions = data.toArray(new String[data.size()]);
        if (0 != requestPermissions.length) {
            logger.d("checkPermission() requestPermissions.");
            ActivityCompat.requestPermissions(this, requestPermissions, REQUEST_QRCODE);
            return false;
        }
        logger.d("checkPermission() that's ok.");
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions lets it call onPermissionsGranted, onPermissionsDenied and
        // any @AfterPermissionGranted method whose code matches.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * EasyPermissions calls this method again, through cameraTaskAfterGrant, after
     * REQUEST_CAMERA_PERM is granted. Only the camera is checked here; startQRcodeScanner then
     * also checks the storage permissions.
     */
    public void cameraTask(int viewId) {
        logger.d("cameraTask() ");
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            startQRcodeScanner();
        } else {
            String perm = getResources().getString(R.string.login_qrcode_permission_hint);
            EasyPermissions.requestPermissions(
                    this, perm, REQUEST_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    @AfterPermissionGranted(REQUEST_CAMERA_PERM)
    private void cameraTaskAfterGrant() {
        // Passes 0 as the view id.
        cameraTask(0);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        logger.d("onPermissionsGranted()");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        logger.d("onPermissionsDenied()");
        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // This settings dialog uses REQUEST_CAMERA_PERM as its request code.
            new AppSettingsDialog.Builder(this, "当前App需要申请camera权限,需要打开设置页面么?")
                    .setTitle("权限申请")
                    .setPositiveButton("确认")
                    .setNegativeButton("取消", null /* click listener */)
                    .setRequestCode(REQUEST_CAMERA_PERM)
                    .build()
                    .show();
        }
    }

    public void restoreStatusBarColor(){
        // Sets a white status bar with true as the second argument, the same flag the course tab
        // uses.
        setStatusBarColor(Color.WHITE,true);
    }

    /**
     * Does the same thing as tapping the course tab; onCreate calls it when Push_Tag is 2.
     */
    public void gotoLiveList(){
        if (mLiveFragment == null){
            mLiveFragment = new LiveFragment();
        }
        switchContent(mLiveFragment,1);
    }

    @Override
    public void onBackPressed() {
        // super is never called. A second press within 2000 ms finishes the activity; otherwise
        // the hint is shown and the timer restarts. Presses at 0 and 1500 ms exit, while a press
        // at 2500 ms shows the hint again.
        if (System.currentTimeMillis() - mExitSystemTime > 2000) {
            Helper.showHints(this,"再按一次后退键退出程序");
            mExitSystemTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
}
