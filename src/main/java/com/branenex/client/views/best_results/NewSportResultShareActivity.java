/*
 * Builds a shareable summary card for one finished activity and sends it out as an image or a
 * link. initData reads the activity id, the QR flag and a logo URL from the Intent, asks the
 * presenter to load the share data, wires the clicks and fills in the logo, the blurred cover and
 * the user profile. The presenter later calls bindShareData, which stores the bean that
 * copyShareUrl and trackShareEvent read and fills the stats grid. The share and save actions
 * capture the scroll view as a bitmap and send it to WeChat or write it to storage. A pending flag
 * is set after each WeChat send, and onResume consumes it to report the share.
 */
package com.branenex.client.views.best_results;

import app.api.ApiManager;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.media.R;
import androidx.recyclerview.widget.GridLayoutManager;

import app.blur.BlurTransformation;

import app.util.AppHelper;
import app.util.AppUtil;
import app.util.DateUtils;
import app.util.SensorsTracker;
import app.util.WxApiHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.databinding.ActivityNewSportResultShareBinding;
import com.branenex.client.models.pojo.RenviLioBean;
import com.branenex.client.models.pojo.User;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.renvilio.SportResultSharePresenter;

@QAPMInstrumented
public class NewSportResultShareActivity extends BaseModelActivity<SportResultSharePresenter> {

    private ActivityNewSportResultShareBinding binding;
    private String activityId;
    private boolean showQrCode = false;
    
    /**
     * Binds one stats cell. The layout puts three cells in a row, so helper.getAdapterPosition() %
     * 3 gives the column: item 4 maps to column 1 and is centered, while columns 0 and 2 are
     * pushed to the start and end edges.
     */
    private BaseQuickAdapter<ShareItem, BaseViewHolder> adapter = new BaseQuickAdapter<ShareItem, BaseViewHolder>(2131493643) {
        @Override
        protected void convert(BaseViewHolder helper, ShareItem item) {
            int position = helper.getAdapterPosition() % 3;
            View frameLayout = helper.getView(com.branenex.client.R.id.frameLayout);
            ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
            // This cast holds only while the frameLayout view sits inside a FrameLayout parent,
            // because its params must be FrameLayout.LayoutParams.
            android.widget.FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) layoutParams;
            if (position == 0) {
                layoutParams1.gravity = Gravity.START;
            } else if (position == 1) {
                layoutParams1.gravity = Gravity.CENTER;
            } else if (position == 2) {
                layoutParams1.gravity = Gravity.END;
            }
            // Each bind sets the gravity for its own column and then sets the params again, so a
            // recycled view never keeps the gravity of the column it came from.
            frameLayout.setLayoutParams(layoutParams);
            // The getters return the fields crosswise. The title view therefore gets the
            // ShareItem's first constructor argument (the label, such as 时长), and the value view
            // gets the second (the formatted number).
            helper.setText(R.id.title, item.getTitle());
            helper.setText(com.branenex.client.R.id.value,  item.getValue());
            helper.setText(com.branenex.client.R.id.unit,  item.getUnit());
        }
    };

    /**
     * Stays null until bindShareData runs. copyShareUrl and trackShareEvent both depend on it.
     */
    private RenviLioBean shareBean;
    // 与该值相同的距离视为无效，不显示
    private float distanceBase = -1f;
    
    
    /**
     * Stores the extras under the keys that initData and loadImages read back: the id under "id",
     * the QR flag under "params" and the logo URL under "data".
     */
    public static Intent createIntent(Context context, String id, String logo, boolean showQrCode) {
        Intent intent = new Intent(context, NewSportResultShareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("params", showQrCode);
        intent.putExtra("data", logo);
        return intent;
    }

    @Override
    public int getLayoutId() {
        // -1 is returned because the content view is set in setViewBinding rather than from a
        // layout id.
        return -1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activityId = getIntent().getStringExtra("id");
        showQrCode = getIntent().getBooleanExtra("params", false);
        getPresent().loadShareData(activityId);
        initViews();
        loadImages();
        loadUserInfo();
    }

    @Override
    protected void initImmersionBar() {
        com.gyf.immersionbar.ImmersionBar.with(this).titleBar(com.branenex.client.R.id.top_layout).navigationBarEnable(false).init();
    }

    private void initViews() {
        // The header icon hides shareLayout and shows bottomDataLayout, and the title text does
        // the reverse. The share icon closes the screen.
        binding.headerIcon.setOnClickListener(v -> switchToQrView(v));
        binding.titleText.setOnClickListener(v -> switchToCardView(v));
        binding.shareIcon.setOnClickListener(v -> onBackClick(v));
        binding.shareLayout.setOnClickListener(v -> onShareMomentsClick(v));

        // In the bottom row, the third and fourth cells share to Moments and to a WeChat chat, the
        // first copies the link and the second saves the image.
        binding.thirdDataLayout.setOnClickListener(v -> onShareMomentsCardClick(v));
        binding.fourthDataLayout.setOnClickListener(v -> onShareWeChatClick(v));
        binding.firstDataLayout.setOnClickListener(v -> onCopyLinkClick(v));
        binding.secondDataLayout.setOnClickListener(v -> onSaveImageClick(v));
        
        binding.recordList.setAdapter(adapter);
        // Three spans per row match the % 3 column rule in the adapter.
        binding.recordList.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @SensorsDataInstrumented
    private void switchToQrView(View view) {
        binding.shareLayout.setVisibility(View.GONE);
        binding.bottomDataLayout.setVisibility(View.VISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void switchToCardView(View view) {
        binding.shareLayout.setVisibility(View.VISIBLE);
        binding.bottomDataLayout.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onShareMomentsClick(View view) {
        shareScreenshot(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onShareMomentsCardClick(View view) {
        shareScreenshot(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onShareWeChatClick(View view) {
        shareScreenshot(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCopyLinkClick(View view) {
        copyShareUrl();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSaveImageClick(View view) {
        // The millisecond timestamp gives each save its own file name, so a repeated save does not
        // overwrite an earlier one.
        String filename = "share_" + System.currentTimeMillis() + ".png";
        saveScreenshot(this, filename);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    
    /**
     * Set after an image request goes to WeChat. The next onResume reports the share and clears
     * the flag, so each send is reported only once.
     */
    private boolean sharePending = false;


    private void shareScreenshot(boolean toTimeLine) {
        // A null capture stops with a toast. Nothing is sent and sharePending is left unchanged.
        Bitmap bitmap = AppHelper.captureScrollView(binding.scrollView);
        if (bitmap == null) {
            AppUtil.showToast(this, "截图失败");
            return;
        }
        sendImageToWeChat(bitmap, toTimeLine);
    }

    private void sendImageToWeChat(Bitmap bitmap, boolean toTimeLine) {
        WXImageObject wxImageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = wxImageObject;
        // Both the image object and the 150x150 thumbnail are built from the bitmap before it is
        // recycled, because a recycled bitmap can no longer be read.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        bitmap.recycle();
        msg.thumbData = AppUtil.bitmapToPngBytes(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction tag for the request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // 1：朋友圈，0：微信会话
        req.scene = toTimeLine ? 1 : 0;
        WxApiHolder.getInstance().sendRequest(req);
        trackShareEvent(toTimeLine ? "朋友圈" : "微信");
        sharePending = true;
    }

    
    private void copyShareUrl() {
        // If bindShareData has not run yet, shareBean is null and the dereference throws. The
        // catch swallows it, so nothing is copied, no toast appears and no event is tracked.
        try {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(shareBean.getShare_url());
            AppUtil.showToast(this, "复制成功");
            trackShareEvent("复制链接");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadImages() {
        // Clearing both views first cancels any earlier Glide request still bound to them.
        Glide.with(this).clear(binding.logoImg);
        Glide.with(this).clear(binding.coverImage);
        String logoUrl = getIntent().getStringExtra("data");
        // Memory and disk caches are both skipped, so every load fetches the URL again. The cover
        // reuses the same logo URL and blurs it.
        Glide.with(this)
                .load(logoUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(binding.logoImg);
        Glide.with(this)
                .load(logoUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new BlurTransformation(100, 1))
                .into(binding.coverImage);
    }

    private void loadUserInfo() {
        // With no profile, the avatar and the nickname (which is shown in dateText) stay as they
        // were laid out.
        User user = ApiManager.getInstance().getUserProfile();
        if (null == user) {
            return;
        }
        AppUtil.loadImage(this, binding.avatarImage, user.getAvatar(), 2131624165);
        binding.dateText.setText(user.getNickName());
    }   


    @Override
    public SportResultSharePresenter newPresent() {
        return new SportResultSharePresenter();
    }


    /**
     * Returns true only when compress reports success. The toasts use the passed context, except
     * the capture-failure toast, which uses the activity. The file goes into the app's external
     * pictures directory.
     */
    public boolean saveScreenshot(Context context, String filename) {
        Bitmap bitmap = AppHelper.captureScrollView(binding.scrollView);
        if (bitmap == null) {
            AppUtil.showToast(this, "截图失败");
            return false;
        }
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), filename);
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(file);
            boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out); // 使用 JPEG 格式和 80% 质量
            out.flush();
            out.close();

            // 通知相册更新
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), filename, null);
            if (success) {
                AppUtil.showToast(context, "保存成功");
                trackShareEvent("保存图片");
                return true;
            } else {
                AppUtil.showToast(context, "保存失败");
            }
        } catch (IOException e) {
            // An IOException from opening or writing the file, or from the MediaStore insert, ends
            // up here, and the method returns false.
            AppUtil.showToast(context, "保存失败");
            e.printStackTrace();
        } 

        return false;
    }

    @Override
    protected boolean setViewBinding() {
        // Assigns binding, which every later method dereferences, and makes its root view the
        // content view.
        binding = ActivityNewSportResultShareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        return true;
    }

    /**
     * Called with the loaded bean. After this, copying the link and full share tracking work.
     * showQrCode chooses between the fixed download slogan and the course title for the subtitle.
     * The QR image encodes share_url.
     */
    public void bindShareData(RenviLioBean shareBean) {
        this.shareBean = shareBean;
        if (showQrCode) {
            binding.subtitleText.setText("扫码下载·一起运动");  
        } else {
            binding.subtitleText.setText(shareBean.getCourse_title());
        }
        binding.qrCodeIcon.setImageBitmap(AppHelper.createQrCode(shareBean.getShare_url()));
        String text = String.valueOf(shareBean.getCourses_count());
        // For example, with a count of 12 the text ends in 完成第 12 节课程. lastIndexOf finds that
        // later 12 instead of any matching digits in the date, and the span enlarges only those
        // two characters to 16dp.
        text = DateUtils.formatDate(shareBean.getStart_time()) + " 完成第 " + text + " 节课程";
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new AbsoluteSizeSpan(16, true), text.lastIndexOf(String.valueOf(shareBean.getCourses_count())), text.lastIndexOf(String.valueOf(shareBean.getCourses_count())) + String.valueOf(shareBean.getCourses_count()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.nameText.setText(spannable);

        List<ShareItem> shareItems = new ArrayList<>();
        // Duration is always listed. Each other stat is added only when it is positive, so the
        // grid holds between one and six items.
        shareItems.add(new ShareItem("时长", DateUtils.formatDuration(shareBean.getSeconds()), ""));
        if (shareBean.getDistance() > 0) {
            shareItems.add(new ShareItem("距离", formatDistance(shareBean.getDistance()), "公里"));
        }
        if (shareBean.getCalorie() > 0) {
            shareItems.add(new ShareItem("消耗", String.valueOf(shareBean.getCalorie()), "千卡"));
        }
        if (shareBean.getAvg_speed() > 0) {
            shareItems.add(new ShareItem("平均速度", String.valueOf(shareBean.getAvg_speed()), ""));
        }
        if (shareBean.getMax_speed() > 0) {
            shareItems.add(new ShareItem("最高速度", String.valueOf(shareBean.getMax_speed()), ""));
        }
        if (shareBean.getCycle_avg_step() > 0) {
            shareItems.add(new ShareItem("踏频", String.valueOf(shareBean.getCycle_avg_step()), "RPM"));
        }
        adapter.setNewData(shareItems);
    }


    /**
     * Converts meters to kilometers with two decimals, so 5230 becomes "5.23". A value within
     * 0.001 of distanceBase gives empty text. String.format uses the default locale, so the
     * decimal separator can differ by device.
     */
    private String formatDistance(float distance) {
        String text = "";
        if (Math.abs(distance - distanceBase) > 0.001) {
            text = String.format("%.2f", (distance / 1000));
        }
        return text;
    }
    

    @Override
    protected void onResume() {
        // The QAPM begin hook runs before super and the end hook after it, so the measured span
        // covers super.onResume. The same begin/end bracket is used in the lifecycle methods
        // below.
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // A pending share shows 分享成功, calls rollDice and reports the share_activity novice task.
        // The flag is then cleared so each send counts once.
        if (sharePending) {
            AppUtil.showToast(this, "分享成功");
            ApiManager.getInstance().rollDice();
            sharePending = false;
            HashMap<String, Object> data = new HashMap<>();
            data.put("event", "share_activity");
            ApiManager.getInstance().reportNoviceTasks(data);
        }
		QAPMAppInstrumentation.activityResumeEndIns();
    }


    
    /**
     * If shareBean is null, only page_style and channel are sent. The title is always an empty
     * string.
     */
    public void trackShareEvent(String channel) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_style", "运动结果");
        params.put("channel", channel);
        if (shareBean != null) {
            params.put("title", "");
            params.put("course_id", String.valueOf(shareBean.course_id));
            params.put("course_category", shareBean.getCourse_type_desc());
            params.put("activity_id", activityId);
        }
        SensorsTracker.getInstance().trackShare(params);
    }

    
    /**
     * Holds the three strings shown in one grid cell.
     */
    public class ShareItem {

        private String value, title, unit;

        public ShareItem(String value, String title, String unit) {
            this.value = value;
            this.title = title;
            this.unit = unit;
        }

        public String getValue() {
            return title;
        }

        public String getTitle() {
            return value;
        }

        public String getUnit() {
            return unit;
        }
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, keyEvent);
    }
}
