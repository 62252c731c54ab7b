/*
 * Renders one medal onto a share card and lets the user save that card as an image or send it to a
 * WeChat chat or Moments. Launch extras carry the medal, its owner and a contact QR as JSON
 * strings, plus a source tag; readIntentData parses them and bindData fills the card. Saving and
 * sharing both snapshot the card container into a bitmap. Saving first checks storage permission
 * and may resume in onRequestPermissionsResult, while sharing hands the bitmap to the WeChat SDK.
 * A receiver for the shared action, registered at start and unregistered in onDestroy, shows a
 * success toast and closes the screen.
 */
package com.branenex.client.views.my;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.views.my.bean.MedalBean;
import com.branenex.client.views.my.bean.MedalDetailBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import app.presenter.ActivityPresenter;

import app.imageloader.ImageLoader2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import com.branenex.frame.util.parser.JsonUtil;

import app.util.AppUtil;
import app.util.DateUtils;
import app.util.EmptyUtils;
import util.Logger2;
import app.util.PermissionDialogHelper;
import app.util.PermissionUtils;
import app.util.SensorsTracker;
import app.util.ToastUtils;
import app.util.WxApiHolder;

/**
 * 分享徽章到外部
 */
@QAPMInstrumented
public class MedalsShareOutActivity extends BaseModelActivity<ActivityPresenter> implements View.OnClickListener {

    // 跳转携带参数
    private MedalDetailBean.MedalContact medalContact;
    /**
     * Each bean stays null when its extra is absent or fails to parse, and bindData then skips the
     * matching part of the card.
     */
    private MedalBean medal;
    private MedalDetailBean.MedalUser medalUser;
    /**
     * Source tag from the launch; trackShare reports true only when it equals scan.
     */
    private String from = "";

    /**
     * Created and registered in readIntentData, then unregistered in onDestroy before super, so it
     * receives broadcasts only for the screen's lifetime.
     */
    private ShareResultReceiver shareReceiver;

    // 布局控件
    private ImageLoaderView avatarView;
    private ImageLoaderView medalIconView;
    private ImageLoaderView qrView;

    private TextView nickNameView, dateView, titleView;

    /**
     * The view that is snapshotted for both saving and sharing.
     */
    private RelativeLayout shareContainer;

    // 通过时间差判断防止重复点击
    private long lastClickTime = 0L;
    /**
     * One timestamp is shared by the save button and both share buttons, so tapping one and then
     * another within 800 ms drops the second tap.
     */
    private static final long MIN_CLICK_DELAY_TIME = 800;

    @Override
    public int getLayoutId() {
        return R.layout.medals_share_to_out_activity_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 获取跳转参数,并初始化view
        readIntentData();

        initView();

        bindClickListeners();

        bindData();
    }

    /**
     * A click is allowed once at least 800 ms have passed since the last allowed one, and rejected
     * clicks do not move lastClickTime. For clicks at 1000, 1500 and 1800 ms, the first passes,
     * the second is dropped (500 < 800) and the third passes (800 is not below 800).
     */
    private boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < MIN_CLICK_DELAY_TIME) {
            return false;
        } else {
            lastClickTime = currentTime;
            return true;
        }
    }

    private void readIntentData() {
        // The receiver is registered before any extra is read; its action string must match the
        // broadcast that this screen waits for.
        shareReceiver = new ShareResultReceiver();
        registerReceiver(shareReceiver, new IntentFilter("action_wx_shared"));
        if (getIntent() != null) {
            if (getIntent().getStringExtra("data") != null) {
                // Each extra is parsed on its own, so a missing or unparsable one leaves only its
                // field at the default, and the card still shows whatever did parse.
                MedalBean data = JsonUtil.getInstance().fromJson(getIntent().getStringExtra("data"), MedalBean.class);
                if (data != null) {
                    medal = data;
                }
            }
            if (getIntent().getStringExtra("user") != null) {
                MedalDetailBean.MedalUser user = JsonUtil.getInstance().fromJson(getIntent().getStringExtra("user"), MedalDetailBean.MedalUser.class);
                if (user != null) {
                    medalUser = user;
                }
            }
            if (getIntent().getStringExtra("contact") != null) {
                MedalDetailBean.MedalContact contact = JsonUtil.getInstance().fromJson(getIntent().getStringExtra("contact"), MedalDetailBean.MedalContact.class);
                if (contact != null) {
                    medalContact = contact;
                }
            }
            if (getIntent().getStringExtra("from") != null) {
                from = getIntent().getStringExtra("from");
            }
        }
    }

    /**
     * Saves at once when no storage permission is denied. Otherwise it shows an explanation
     * dialog, and confirming requests the permissions with code 256. The save then resumes in
     * onRequestPermissionsResult, which checks for the same code.
     */
    private void checkPermissionAndSave() {
        Toast.makeText(this, "保存图片", Toast.LENGTH_SHORT).show();
        // 检查权限
        List<String> denyPermissionLists = PermissionUtils.getDeniedPermissions(this, PermissionUtils.STORAGE_PERMISSIONS);
        if (denyPermissionLists.size() == 0) {
            saveImage();
        } else {
            PermissionUtils.showPermissionDialog(context, "SPAX 需要你打开媒体读写权限，来使用分享功能",
                    new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onCancel() {
                            PermissionDialogHelper.handleCancel(this);
                        }

                        @Override
                        public void onConfirm() {
                            PermissionUtils.requestPermissions(context, PermissionUtils.STORAGE_PERMISSIONS, 256);
                        }
                    });
        }
    }

    /**
     * A null snapshot shows a failure toast. Otherwise the file name carries the current time in
     * milliseconds, so repeated saves do not overwrite one another.
     */
    private void saveImage() {
        Bitmap bitmap = captureShareView();
        if (EmptyUtils.isNull(bitmap)) {
            AppUtil.showToast(context, "保存失败");
        } else {
            saveBitmapToFile(this, bitmap, "share_" + System.currentTimeMillis() + ".png");
        }
    }

    /**
     * Snapshots the card and sends it to WeChat, to Moments when toMoment is true and to a chat
     * otherwise, then records the share for analytics. The record is made as soon as the request
     * is handed off, not when the shared broadcast arrives.
     */
    private void share3(boolean toMoment) {
        Logger2.info("MedalsShareOutActivity", "share()");
        Bitmap bitmap = captureShareView();
        if (bitmap == null) {
            AppUtil.showToast(this, "截图失败");
            return;
        }
        sendImageToWeChat(bitmap, toMoment);
        trackShare(toMoment);
    }

    /* 调用微信SDK 分享图片
    * */
    private void sendImageToWeChat(Bitmap bitmap, boolean toMoment) {
        WXImageObject wxImage = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = wxImage;

        // The 150x150 thumbnail is a scaled copy made before the full bitmap is recycled, so
        // callers must not use the bitmap they passed in after this call.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        bitmap.recycle();

        msg.thumbData = AppUtil.bitmapToPngBytes(thumb, true);

        SendMessageToWX.Req wxReq = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id, which keeps separate
        // requests apart.
        wxReq.transaction = String.valueOf(System.currentTimeMillis());
        wxReq.message = msg;
        // SendMessageToWX.Req.WXSceneTimeline是分享给朋友圈，WXSceneSession是分享到微信的联系人或群聊
        wxReq.scene = toMoment ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // Sent through the app-wide API holder rather than a client created here.
        WxApiHolder.getInstance().sendRequest(wxReq);
    }

    /**
     *
     * @param data 跳转携带的徽章data bean
     * @param useData 徽章用户 bean
     */
    public static void launch(Context context, String data, String useData, String contact, String from) {
        Intent intent = new Intent(context, MedalsShareOutActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // All four values travel as strings. readIntentData parses data, user and contact as JSON
        // into MedalBean, MedalUser and MedalContact, so callers must serialize those beans in a
        // form the same parser reads back. A non-activity context gets NEW_TASK, since it has no
        // task to join.
        intent.putExtra("data", data);
        intent.putExtra("user", useData);
        intent.putExtra("contact", contact);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    private void initView() {
        avatarView = findViewById(R.id.iv_user_avatar);
        medalIconView = findViewById(R.id.iv_medal_icon);
        qrView = findViewById(R.id.iv_qr_code);
        nickNameView = findViewById(R.id.tv_medal_nick_name);
        dateView = findViewById(R.id.tv_medal_date);
        titleView = findViewById(R.id.tv_medal_title);

        shareContainer = findViewById(R.id.rl_share_main_holder);
    }

    protected Bitmap captureShareView() {
        return captureView(shareContainer);
    }

    /**
     * 将view截取为Bitmap
     */
    protected Bitmap captureView(View view) {
        // Puts the share background in place for the snapshot and sets white afterwards, so the
        // image differs from what is on screen. The view is measured at its current size with
        // EXACTLY and laid out at its current position. The drawing cache is then copied into a
        // new bitmap, so that the cache itself can be released. Returns null for a null view or
        // when no cache could be built.
        if (view == null) { return null; }
        shareContainer.setBackgroundResource(R.drawable.bg_share_out);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout((int) view.getX(), (int) view.getY(), (int) view.getX() + view.getMeasuredWidth(), (int) view.getY() + view.getMeasuredHeight());
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap, 0, 0, view.getMeasuredWidth(),
                view.getMeasuredHeight());
        // Restore the view
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        shareContainer.setBackgroundResource(R.color.white);
        return bitmap;
    }

    public void bindClickListeners() {
        // 保存图片，  分享到好友， 分享到朋友圈，  返回按钮
        findViewById(R.id.tv_save_to_local_btn).setOnClickListener(this);
        findViewById(R.id.tv_share_to_wx_btn).setOnClickListener(this);
        findViewById(R.id.tv_share_to_moment_btn).setOnClickListener(this);

        findViewById(R.id.iv_cancel_btn).setOnClickListener(this);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        // Cancel is not throttled; the other three buttons go through isClickAllowed.
        switch (v.getId()) {
            case R.id.tv_save_to_local_btn:
                // 保存图片，需要读写媒体权限
                if (isClickAllowed()) {
                    checkPermissionAndSave();
                }
                break;
            case R.id.tv_share_to_moment_btn:
                // 分享到朋友圈
                if (isClickAllowed()) {
                    share3(true);
                }
                break;
            case R.id.tv_share_to_wx_btn:
                // 分享到好友
                if (isClickAllowed()) {
                    share3(false);
                }
                break;
            case R.id.iv_cancel_btn:
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    public ActivityPresenter newPresent() { return new ActivityPresenter(); }

    protected void trackShare(boolean toMoment) {
        // The first argument is true only when the screen was opened with from equal to scan; the
        // label separates Moments from a friend chat.
        SensorsTracker.getInstance().trackMedalBeanShareSucceeded("scan".equals(from) ? true : false, medal, toMoment ? "朋友圈" : "微信好友");
    }

    /**
     * Writes into a folder directly under the external storage root, and mkdir creates only that
     * last level when it is absent. The bitmap is compressed as JPEG at quality 80. The media
     * scanner is told about the file whatever the compress result, but the method returns true
     * only when compression succeeded. An IOException shows a failure toast and returns false.
     */
    public boolean saveBitmapToFile(Context context, Bitmap bitmap, String fileName) {
        // 创建一个文件
        String savePath  = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "spax";
        File filePic;

        File dir = new File(savePath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        filePic = new File(dir, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(filePic);
            //将图片压缩到流中 80代表百分之80.
            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            Uri uri = Uri.fromFile(filePic);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSuccess) {
                AppUtil.showToast(context, "保存成功");
                return true;
            } else {
                AppUtil.showToast(context, "保存失败");
                return false;
            }
        } catch (IOException e) {
            AppUtil.showToast(context, "保存失败");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Nothing is bound without a medal. The nickname, avatar and date line need the owner; the
     * date is the medal's creation time formatted as year.month.day, followed by a fixed suffix.
     * The QR needs the contact, while the title and highlighted icon need only the medal.
     */
    public void bindData() {
        if (medal != null) {
            if (medalUser != null) {
                // 用户数据
                nickNameView.setText(medalUser.getNickName());
                ImageLoader2.with(this).load(medalUser.getAvatar())
                        .priority(Priority.NORMAL).into(avatarView);
                String timeStr = DateUtils.format(medal.getCreatedAt(), "yyyy.MM.dd");

                String dateStr = timeStr + "获得这枚徽章";

                dateView.setText(dateStr);
            }

            if (medalContact != null) {
                // 二维码图片
                ImageLoader2.with(this).load(medalContact.getQr())
                        .priority(Priority.NORMAL).into(qrView);
            }

            titleView.setText(medal.getTitle());

            ImageLoader2.with(this).load(medal.getIconHighlight())
                    .priority(Priority.NORMAL).into(medalIconView);
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true, 0f).keyboardEnable(true).init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 256 matches the code used in checkPermissionAndSave. The permission state is read again
        // instead of relying on grantResults, and saving goes ahead only when nothing is still
        // denied; otherwise a toast points the user to system settings.
        if (requestCode == 256) {
            List<String> denyPermissionLists = PermissionUtils.getDeniedPermissions(MedalsShareOutActivity.this, PermissionUtils.STORAGE_PERMISSIONS);
            if (denyPermissionLists.size() == 0) {
                //权限都授予过, 直接保存
                saveImage();
            } else {
                ToastUtils.show(MyApplication.getContext(), "没有媒体读写权限，请在系统设置，权限管理中打开该权限");
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in readIntentData and runs before super so the receiver is
        // gone first.
        unregisterReceiver(shareReceiver);

        super.onDestroy();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();

        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();

        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();

        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Any broadcast carrying the shared action shows a success toast and closes the screen;
     * nothing in the intent is read here.
     */
    private class ShareResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reports the broadcast to the analytics library before it is handled.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            Toast.makeText(MedalsShareOutActivity.this, "分享成功", Toast.LENGTH_SHORT).show();

            finish();
        }
    }
}
