/*
 * Shows the loaded result of one workout as swipeable pages and lets the user share a picture of
 * the visible page to a WeChat chat or Moments, save it, or copy a share link. start() packs the
 * activity id and free-run flag into the intent; initData reads them and asks the presenter to
 * load, and onShareDataLoaded then builds the pages and tabs. The share, save and cover-picking
 * actions all pass through requestStoragePermission, which runs handleAction either at once or
 * from onRequestPermissionsResult, using the same int codes for both. getCurrentBitmap picks the
 * page to capture from tabPosition, and the shareSucceeded flag carries a sent WeChat request over
 * to the next onResume.
 */
package com.branenex.client.views.best_results;

import app.api.ApiManager;
import app.renvilio.SportResultSharePresenter;
import app.util.AppHelper;
import app.util.AppUtil;
import app.util.EmptyUtils;
import app.util.FormatUtils;
import app.util.ImageSaver;
import app.util.ImageUtils;
import util.Logger2;
import app.util.PermissionDialogHelper;
import app.util.PermissionUtils;
import app.util.SensorsTracker;
import app.util.WxApiHolder;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.mobile.auth.R;
import com.branenex.client.MyApplication;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.base.view.BaseWebFragment;
import com.branenex.client.models.pojo.RenviLioBean;
import com.branenex.client.widget.imagepicker.ImagePickerGlideImageLoader;
import com.branenex.client.widget.imagepicker.bean.ImageItem;
import com.branenex.client.widget.imagepicker.ui.ImageGridActivity;
import com.branenex.client.widget.imagepicker.view.CropImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.branenex.client.widget.imagepicker.ImagePicker;

@QAPMInstrumented
public class SportResultShareActivity extends BaseModelActivity<SportResultSharePresenter> implements View.OnClickListener {

    private TabLayout tabLayout;
    private ImageView backButton;
    private LinearLayout saveButton;
    private LinearLayout wechatButton;
    private LinearLayout momentsButton;
    private LinearLayout copyLinkButton;
    /**
     * First page when the result is not a free run; onActivityResult and getCurrentBitmap use it
     * only in that mode.
     */
    private RenviLioFragment shareFragment;
    /**
     * First page in free-run mode, used in place of shareFragment by the same two methods.
     */
    private RenviLioFreeRunFragment freeRunFragment;
    /**
     * Second page in both modes, a web page for the workout's consumption figures; it is captured
     * whenever tabPosition is neither 0 nor 2.
     */
    private BaseWebFragment webFragment;
    /**
     * Third page, created only for non-free-run results whose bean carries a rating; it stays null
     * otherwise, so a capture on tab 2 then yields null.
     */
    private BaseWebFragment ratingFragment;
    private View contentView;

    private RenviLioBean shareBean;
    private String activityId;
    /**
     * Set by sendToWeChat, then read and cleared by onResume, so each sent request is reported
     * once.
     */
    private boolean shareSucceeded = false;
    private ViewPager viewPager;
    /**
     * Configured option by option in handleAction before every pick rather than once here.
     */
    private ImagePicker imagePicker = ImagePicker.getInstance();

    @Override
    public SportResultSharePresenter newPresent() {
        return new SportResultSharePresenter();
    }

    //自由跑标识
    private boolean freeRun = false;
    /**
     * Used when the pager holds three pages; its length must match the page count because
     * getPageTitle indexes it directly.
     */
    private String[] tabTitles = new String[]{"数据", "消耗", "成绩"};
    /**
     * Two titles for the two-page layouts, that is a free run or a result without a rating.
     */
    private String[] shortTabTitles = new String[]{"数据", "消耗"};
    /**
     * Index of the selected tab, updated only in onTabSelected; it starts at 0, so a capture
     * before any selection takes the first page.
     */
    private int tabPosition;

    private ImageSaver bitmapSaver = new ImageSaver();

    /**
     * The keys written here must match the ones initData reads; for example start(ctx, "123",
     * true) leads initData to set activityId to "123" and freeRun to true.
     */
    public static void start(Context context, String activityId, boolean freeRun) {
        Intent intent = new Intent(context, SportResultShareActivity.class);
        intent.putExtra("extra_activity_id", activityId);
        intent.putExtra("extra_freerun_tag", freeRun);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return 2131493044;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        tabLayout = findViewById(R.id.tab_layout);
        backButton = findViewById(R.id.iv_back);
        contentView = findViewById(R.id.content);
        saveButton = findViewById(R.id.iv_save);
        wechatButton = findViewById(R.id.iv_wechat);
        momentsButton = findViewById(R.id.iv_friends_time);
        copyLinkButton = findViewById(R.id.iv_copy_link);
        viewPager = findViewById(R.id.view_pager);

        backButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        momentsButton.setOnClickListener(this);
        copyLinkButton.setOnClickListener(this);


        // The intent can only switch free-run mode on; onShareDataLoaded may also switch it on
        // later, but nothing in the class switches it off.
        Intent intent = getIntent();
        if (intent != null) {
            activityId = intent.getStringExtra("extra_activity_id");
            freeRun = intent.getBooleanExtra("extra_freerun_tag", false);
        }

        // With an empty or missing id nothing is loaded, so the pager and tabs are never built and
        // every capture returns null.
        if (!TextUtils.isEmpty(activityId)) getPresent().loadShareResult(activityId);
    }

    /**
     * Receives the loaded bean. A type of "track" forces free-run mode even when the intent said
     * otherwise, and it has to be set before setupViewPager, which chooses the pages from freeRun.
     */
    public void onShareDataLoaded(RenviLioBean shareBean) {
        this.shareBean = shareBean;

        if ("track".equals(shareBean.type)) freeRun = true;
        setupViewPager();
    }

    /**
     * Runs from setupViewPager after the adapter is set. The three placeholder tabs exist only so
     * the first label can be styled and the listener attached; setupWithViewPager at the end
     * rebuilds the tabs from the adapter's page titles and keeps the listener.
     */
    private void setupTabs() {
        tabLayout.removeAllTabs();
        for (int i = 0; i < 3; i++)
            tabLayout.addTab(tabLayout.newTab().setText("消耗"));

        tabLayout.getTabAt(0).select();
        if (!EmptyUtils.isNull(tabLayout) && tabLayout.getTabCount() > 0) {
            // The tab strip is the TabLayout's first child, and each tab view holds its label at
            // child index 1; the casts here rely on that layout.
            LinearLayout view = (LinearLayout) tabLayout.getChildAt(0);
            final TextView tv = (TextView) ((LinearLayout) (view.getChildAt(0))).getChildAt(1);
            tv.setTextAppearance(SportResultShareActivity.this, 2131886440);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                LinearLayout view = (LinearLayout) tabLayout.getChildAt(0);
                final TextView tv = (TextView) ((LinearLayout) (view.getChildAt(tab.getPosition()))).getChildAt(1);
                tv.setTextAppearance(SportResultShareActivity.this, 2131886440);
                int postion = tab.getPosition();
                Logger2.debug("times", "--postion=" + postion);
                tabPosition = postion;
                // The consumption page (tab 1) gets a fixed height of 440 dp converted to pixels;
                // every other tab lets the pager fill its parent again, so switching away undoes
                // the fixed height.
                if (postion == 1) {
                    ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                    layoutParams.height = ImageUtils.dpToPxWithContext(SportResultShareActivity.this, 440.0F);
                    viewPager.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewPager.setLayoutParams(layoutParams);
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Gives the label of the tab being left the unselected text appearance, mirroring
                // onTabSelected.
                LinearLayout view = (LinearLayout) tabLayout.getChildAt(0);
                final TextView tv = (TextView) ((LinearLayout) (view.getChildAt(tab.getPosition()))).getChildAt(1);
                tv.setTextAppearance(SportResultShareActivity.this, 2131886441);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager() {
        //初始化 viewPager
        List fragments = new ArrayList();

        //W资源运动消耗
        webFragment = BaseWebFragment.newInstance("", ApiManager.motionConsumeUrl + "?activityId=" + activityId + "&device_type=Android");

        // A free run always yields two pages; otherwise there are two or three depending on the
        // rating, and the titles and tab width below follow from that count.
        if (freeRun) {
            freeRunFragment = RenviLioFreeRunFragment.newInstance(shareBean);
            fragments.add(freeRunFragment);
            fragments.add(webFragment);
        } else {
            //分享数据
            shareFragment = RenviLioFragment.newInstance(shareBean);
            fragments.add(shareFragment);
            fragments.add(webFragment);

            // The rating page is added only when the bean exists and has a rating, so a missing
            // rating keeps the pager at two pages.
            if (shareBean != null && shareBean.getRating() != null) {
                ratingFragment = BaseWebFragment.newInstance("", ApiManager.motionSharingResultsUrl + "?activityId=" + activityId +"&device_type=Android");
                fragments.add(ratingFragment);
            }
        }

        SharePagerAdapter pagerAdapter = new SharePagerAdapter(getSupportFragmentManager(), fragments);
        // With two pages the tab bar is narrowed to 165 dp and gets the two-entry titles; with
        // three it keeps its layout width.
        if(fragments.size() < 3){
            pagerAdapter.setTitles(shortTabTitles);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)tabLayout.getLayoutParams();
            layoutParams.width = ImageUtils.dpToPxWithContext(this, 165.0F);
            tabLayout.setLayoutParams(layoutParams);
        }else{
            pagerAdapter.setTitles(tabTitles);
        }

        viewPager.setAdapter(pagerAdapter);
        setupTabs();
    }

    /**
     * Builds the analytics payload for one share channel. Course and activity fields are added
     * only once shareBean has loaded; before that only the page style and channel are sent.
     */
    public void trackShare(String channel) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("page_style", "运动结果");
        data.put("channel", channel);
        if (shareBean != null) {
            data.put("title", "");
            data.put("course_id", shareBean.course_id + "");
            data.put("course_category", shareBean.getCourse_type_desc());
            data.put("activity_id", activityId);
        }
        SensorsTracker.getInstance().trackShare(data);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The QAPM enter and exit hooks wrap the whole switch, and every case reaches the exit
        // because none returns early.
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_wechat:
                requestStoragePermission(SHARE_WECHAT);
                break;
            case R.id.iv_friends_time:
                requestStoragePermission(SHARE_MOMENTS);
                break;
            case R.id.iv_copy_link:
                // Any exception here, including one from a null shareBean before loading finishes,
                // is caught and printed, so the toast and tracking are skipped in that case.
                try {
                    ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(shareBean.getShare_url());
                    AppUtil.showToast(this, "复制成功");
                    trackShare("复制链接");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_save:
                //保存图片
                requestStoragePermission(SHARE_SAVE);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    /**
     * When any storage permission is missing, a dialog explains why it is needed; confirming
     * issues the system request with the action code as the request code, so
     * onRequestPermissionsResult can run the same action later. Cancelling runs no action. When
     * every permission is already granted, the action runs at once.
     */
    private void requestStoragePermission(final int action) {
        List<String> deniedPermissions = PermissionUtils.getDeniedPermissions(SportResultShareActivity.this, PermissionUtils.storagePermissions);
        if (deniedPermissions.size() > 0) {
            PermissionUtils.showPermissionDialog(this,
                    "FitMotion 需要读写外部存储的权限，来保存或暂存分享图片的功能",
                    new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onCancel() {
                            PermissionDialogHelper.consumeCallback(this);
                        }

                        @Override
                        public void onConfirm() {
                            PermissionUtils.requestPermissions(SportResultShareActivity.this,
                                    PermissionUtils.storagePermissions, action);
                            Logger2.debug("SportResultShareActivity", ">>>>>>>>>>>>>>> 申请权限了");
                        }
                    });
        } else {
            //已获取权限，可直接执行需要权限的操作
            handleAction(action);
        }
    }

    /**
     * These values double as permission request codes, so they must stay distinct from one
     * another.
     */
    private static final int SHARE_SAVE = 256;
    private static final int SHARE_WECHAT = 257;
    private static final int SHARE_MOMENTS = 258;
    private static final int UPDATE_IMAGE = 259;

    /**
     * Dispatches an action code that comes either straight from requestStoragePermission or from
     * onRequestPermissionsResult; an unknown code does nothing.
     */
    private void handleAction(int action) {
        switch (action) {
            case UPDATE_IMAGE:
                imagePicker.setImageLoader(new ImagePickerGlideImageLoader());
                //显示拍照按钮
                imagePicker.setShowCamera(false);
                imagePicker.setStyle(CropImageView.Style.RECTANGLE);
                // The focus box is 375 by 260 dp and the output 1125 by 780 px, both in a 375:260
                // ratio because 375 × 3 = 1125 and 260 × 3 = 780, so the crop keeps its shape when
                // it is scaled to the output size.
                imagePicker.setFocusWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 375, getResources().getDisplayMetrics()));
                imagePicker.setFocusHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260, getResources().getDisplayMetrics()));
                imagePicker.setOutPutX(1125);
                imagePicker.setOutPutY(780);
                //是否按矩形区域保存
                imagePicker.setSaveRectangle(false);
                imagePicker.setCrop(true);

                Intent intent = new Intent(SportResultShareActivity.this, ImageGridActivity.class);
                // 20004 is the request code onActivityResult checks before it reads the picked
                // images.
                startActivityForResult(intent, 20004);
                break;
            case SHARE_MOMENTS:
                //朋友圈
                shareScreenshot(true);
                break;
            case SHARE_WECHAT:
                //微信好友
                shareScreenshot(false);
                break;
            case SHARE_SAVE:
                //保存
                if (getCurrentBitmap() == null) return;
                Bitmap bitmap = getCurrentBitmap();
                if (bitmap == null) {
                    AppUtil.showToast(this, "保存失败");
                    return;
                }
                String fileName = "share_" + System.currentTimeMillis() + ".png";
                saveImage(this, bitmap, fileName);
                break;
        }
    }

    /**
     * Public entry point for choosing a custom cover image; it goes through the same permission
     * check with UPDATE_IMAGE, and the chosen image arrives in onActivityResult.
     */
    public void pickCoverImage() {
        requestStoragePermission(UPDATE_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results with RESULT_CODE_ITEMS and request code 20004 are handled. Only the
        // first selected image is used, and an empty list or a blank path is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {

            if (data != null && requestCode == 20004) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images == null || images.size() <= 0 || FormatUtils.isBlank(images.get(0).path))
                    return;
                Logger2.debug("times", "----images.get(0).path=" + images.get(0).path);
                // The picked path goes to whichever first page the current mode created; if that
                // fragment is still null the image is dropped.
                if (freeRun) {
                    if (freeRunFragment != null) {
                        freeRunFragment.showCustomImage(images.get(0).path);
                    }
                } else {
                    if (shareFragment != null) {
                        shareFragment.showCustomImage(images.get(0).path);
                    }
                }
            }
        }
    }


    /**
     * Success is judged only by bitmapSaver returning a non-empty path, and only then is the save
     * tracked as a share.
     */
    public void saveImage(Context context, Bitmap bitmap, String fileName) {
        String photoPath = bitmapSaver.saveBitmap(bitmap);
        if (TextUtils.isEmpty(photoPath)) {
            AppUtil.showToast(context, "保存失败");
        } else {
            AppUtil.showToast(context, "保存成功");
            trackShare("保存图片");
        }
    }

    /**
     * Captures the page under tabPosition; a null capture shows a failure toast and sends nothing.
     */
    private void shareScreenshot(boolean toMoments) {
        Bitmap bitmap = getCurrentBitmap();
        if (bitmap == null) {
            AppUtil.showToast(this, "截图失败");
            return;
        }
        sendToWeChat(bitmap, toMoments);
    }

    /**
     * Tab 0 captures the first fragment's own screenshot for the current mode, tab 2 the rating
     * web view, and any other index, in practice 1, the consumption web view. Each branch returns
     * null when its fragment was never created, for example tabPosition 2 without a rating.
     */
    public Bitmap getCurrentBitmap() {
        if (tabPosition == 0) {
            if (freeRun) {
                if (freeRunFragment != null) {
                    return freeRunFragment.getScreenshot();
                }
            } else {
                if (shareFragment != null) {
                    return shareFragment.getScreenshot();
                }
            }
        } else if (tabPosition == 2) {
            if (ratingFragment != null) {
                return AppHelper.captureWebView(ratingFragment.getWebView());
            }
        } else {
            if (webFragment != null) {
                return AppHelper.captureWebView(webFragment.getWebView());
            }
        }
        return null;
    }

    private void sendToWeChat(Bitmap bmp, boolean toMoments) {
        WXImageObject imageObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObj;

        // The 150 by 150 thumbnail is scaled before bmp is recycled, because a recycled bitmap can
        // no longer be drawn from.
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = AppUtil.bitmapToPngBytes(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as this request's transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // true targets the Moments timeline and false a chat session; the tracking channel below
        // follows the same flag.
        req.scene = toMoments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        WxApiHolder.getInstance().sendRequest(req);
        trackShare(toMoments ? "朋友圈" : "微信");
        // The flag is raised as soon as the request is handed to the API holder, and onResume
        // shows the success toast when the user comes back.
        shareSucceeded = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result arrays are not read. The code rechecks the storage permissions itself and,
        // when none is denied, reruns the action whose code served as the request code.
        List<String> deniedPermissions = PermissionUtils.getDeniedPermissions(this, PermissionUtils.storagePermissions);
        if (deniedPermissions.size() == 0) {
            handleAction(requestCode);
        } else {
            Toast.makeText(MyApplication.getContext(), "若需要该功能，请到设置权限管理中打开媒体权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Serves the fixed fragment list built in setupViewPager; titles must be set before the pager
     * asks for page titles and must have at least one entry per fragment.
     */
    class SharePagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private String[] titles;

        public SharePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        public void setTitles(String[] titles) {
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Runs on the first resume after a WeChat request was sent: it shows the toast, calls
        // rollDice, clears the flag so a later resume does not repeat this, and reports the
        // share_activity novice task.
        if (shareSucceeded) {
            AppUtil.showToast(this, "分享成功");
            ApiManager.getInstance().rollDice();
            shareSucceeded = false;
            HashMap<String, Object> map = new HashMap<>();
            map.put("event", "share_activity");
            ApiManager.getInstance().reportNoviceTasks(map);
        }
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void initImmersionBar() {
        // Moves the view with id title below the status bar and asks for dark status-bar text.
        ImmersionBar.with(this).titleBarMarginTop(R.id.title).statusBarDarkFont(true, 0.0F).init();
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Like the other lifecycle overrides, tracing starts before the super call and the end
        // hook follows it, so the measured span covers the superclass's work.
        QAPMTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }
}
