/*
 * Builds a shareable card for a training camp and lets the user send it to WeChat, save it, or
 * copy the camp link. initData reads the "CampId" extra, wires the buttons and the status view,
 * then requests the camp details. A successful reply goes to bindData, which fills the card and
 * starts loading the share image. When that load succeeds or fails, the card layout is drawn into
 * shareBitmap on the main thread and passed through messageHandler. The handler shows a blurred
 * copy as the background and the bitmap itself in sloganImage. trainDetails stays null until the
 * first successful reply, and all four share actions check it first; the WeChat actions also need
 * shareBitmap to have been captured.
 */
package com.branenex.client.views.training;

import app.api.ApiManager;
import app.api.CallbackDefaults;
import app.api.ResponseCallback;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import app.imageloader.ImageRequest;
import app.util.AppUtil;
import app.util.ClipboardHelper;
import app.util.DateUtils;
import util.DisplayUtil;
import app.util.SensorsTracker;
import app.util.WxApiHolder;

import com.bumptech.glide.Priority;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.databinding.ActivityTrainingDetailsShareBinding;
import com.branenex.client.models.pojo.TrainDetailsData;
import com.branenex.client.widget.StatusViewHolder;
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

import app.imageloader.ImageLoader2;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import network.ResponseHeader;

@QAPMInstrumented
public class TrainingPlanDetailsShareActivity extends BaseModelActivity {

    /**
     * Camp id from the "CampId" extra, 0 if it is missing; it is sent with every details request.
     */
    private int campId;

    /**
     * Latest capture of shareLayout. It is null until captureShareBitmap first runs and is
     * replaced by each later capture.
     */
    private Bitmap shareBitmap;

    /**
     * Created as a field while the activity is constructed on the main thread, so handleMessage
     * runs there. It acts only on message 0, whose obj is the captured card; it sets a blurred
     * copy as the background and the unblurred capture in sloganImage.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Bitmap blurReal = DisplayUtil.blurScaled(TrainingPlanDetailsShareActivity.this, (Bitmap) msg.obj, 25, 0.1f);
                binding.backgroundImage.setImageBitmap(blurReal);
                binding.sloganImage.setImageBitmap((Bitmap) msg.obj);
            }
        }
    };

    /**
     * Set only by bindData. While it is null, the share, save and copy actions and trackShare all
     * do nothing.
     */
    private TrainDetailsData trainDetails;

    private StatusViewHolder stateView;
    private ActivityTrainingDetailsShareBinding binding;

    private Bitmap getShareBitmap() {
        return shareBitmap;
    }

    /**
     * Shows the loading state, then asks for the camp details with the given action and campId. On
     * success the data is bound before the status view is hidden. On failure the status view
     * switches to showContent, and the retry listener from initShareView can repeat the request.
     */
    private void requestShareData(String action) {
        stateView.showLoading();
        ApiManager.getInstance().getTrainDetails(new ResponseCallback<TrainDetailsData>() {
            @Override
            public void onSucceed(int statusCode, String desc, TrainDetailsData result) {
                bindData(result);
                stateView.hide();
            }

            @Override
            public void onFailed(int statusCode, String desc, Object result) {
                stateView.showContent();
            }

            // default handling of the callback interface
            @Override
            public void onFailedReal(int statusCode, String desc, Object result) {
                CallbackDefaults.onFailedReal(this, statusCode, desc, result);
            }

            @Override
            public void onResponseHeader(ResponseHeader header) {
                CallbackDefaults.onResponseHeader(this, header);
            }
        }, action, campId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only tracing happens here; the screen itself is set up by setViewBinding and initData.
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
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Wraps share_status_wrapper in a StatusViewHolder whose retry action reissues the "share"
     * request. It must run before requestShareData, which uses stateView straight away.
     */
    private void initShareView() {

        View retryLayout = findViewById(R.id.share_status_wrapper);
        stateView = new StatusViewHolder(retryLayout);
        stateView.setRetryListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                QAPMActionInstrumentation.onClickEventEnter(view, this);
                requestShareData("share");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Closes the screen; initView wires it to qrImage.
     */
    @SensorsDataInstrumented
    private void onBackClicked(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Sends shareBitmap to the WeChat timeline (isCircleOfFriends true) and records the channel;
     * initView wires it to detailsContainer.
     */
    @SensorsDataInstrumented
    private void onMomentsClicked(View view) {
        if (trainDetails != null) {
            // 分享图片
            shareImageToWeChat(shareBitmap, true);
            trackShare("朋友圈");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Same steps as onMomentsClicked, but sends to a WeChat chat session; initView wires it to
     * actionContainer.
     */
    @SensorsDataInstrumented
    private void onWeChatClicked(View view) {
        if (trainDetails != null) {
            // 分享图片
            shareImageToWeChat(shareBitmap, false);
            trackShare("微信");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Saves shareBitmap under a name made from "share_", the current time in milliseconds and
     * ".png". The save is tracked only when saveBitmap reports true; initView wires it to
     * scoreContainer.
     */
    @SensorsDataInstrumented
    private void onSaveClicked(View view) {
        if (trainDetails != null) {
            // 1.执行保存图
            Bitmap shareBitmap = getShareBitmap();
            if (AppUtil.saveBitmap(this, shareBitmap, "share_" + System.currentTimeMillis() + ".png")) {
                trackShare("保存图片");
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Copies the camp share URL to the clipboard, tracks it and shows a toast; initView wires it
     * to statsContainer.
     */
    @SensorsDataInstrumented
    private void onCopyLinkClicked(View view) {
        if (trainDetails != null) {
            // 1.执行复制链接
            ClipboardHelper.getInstance().copyText(trainDetails.getCampshareUrl());
            trackShare("复制链接");
            showToast("复制成功");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Sends one "share" analytics event holding the page style, the camp id as a string, the
     * channel name and the camp title.
     */
    private void trackShare(String channel) {
        if (trainDetails == null) {
            return;
        }

        HashMap shareMap = new HashMap<>();
        shareMap.put("page_style", "训练营");
        shareMap.put("camp_id", "" + trainDetails.getId());
        shareMap.put("channel", channel);
        shareMap.put("title", trainDetails.getTitle());
        SensorsTracker.getInstance().trackMap("share", shareMap);
    }

    /**
     * Sends the bitmap as a WeChat image message with a 150 by 150 PNG thumbnail; a null bitmap
     * only shows a failure toast. The thumbnail is scaled to a square without keeping the aspect
     * ratio, and the transaction id is the current time in milliseconds. isCircleOfFriends selects
     * the timeline scene; otherwise a chat session is used.
     */
    private void shareImageToWeChat(Bitmap bitmap, boolean isCircleOfFriends) {
        if (bitmap == null) {
            AppUtil.showToast(this, "分享失败");
        } else {

            WXImageObject wxImageObject = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = wxImageObject;
            //设置缩略图
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            msg.thumbData = AppUtil.bitmapToPngBytes(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = isCircleOfFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            WxApiHolder.getInstance().sendRequest(req);
        }
    }

    /**
     * Order matters here. campId must be read and stateView built before requestShareData, which
     * shows the loading state and sends campId.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        campId = getIntent().getIntExtra("CampId", 0);
        initView();
        initShareView();
        requestShareData("share");
    }

    @Override
    public Object newPresent() {
        return null;
    }

    /**
     * No layout resource is given here; the content view comes from the binding inflated in
     * setViewBinding.
     */
    @Override
    public int getLayoutId() {
        return -1;
    }

    /**
     * Draws shareLayout at its current size into a new ARGB_8888 bitmap and stores it in
     * shareBitmap. The layout must already have a measured size, because Bitmap.createBitmap
     * throws for a width or height of 0.
     */
    protected Bitmap captureShareBitmap() {
        shareBitmap = Bitmap.createBitmap(binding.shareLayout.getWidth(), binding.shareLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shareBitmap);
        binding.shareLayout.draw(canvas);
        return shareBitmap;
    }

    /**
     * Fills the card. The day, month and week texts all come from one formatted current-date
     * string, so they always agree. The day count, average minutes and rank come from the reply,
     * and the avatar and nickname come from the stored user profile. It then loads the share image
     * into avatarImage, and the card is captured only from that load's callbacks.
     */
    private void bindData(TrainDetailsData data) {
        this.trainDetails = data;
        String now = DateUtils.formatDate(new Date());
        binding.durationText.setText(DateUtils.getDayText(now));
        binding.sloganText.setText(DateUtils.getMonthText(now) + " " + DateUtils.getWeekText(now));

        binding.heartRateText.setText(String.valueOf(data.getShare().getHas_been_day()));

        // Shows average training minutes per day, rounded: 95 minutes over 4 days gives 23.75,
        // shown as 24. With 0 days, the float division gives Infinity, which Math.round turns into
        // Integer.MAX_VALUE; if the minutes are also 0, it gives NaN, shown as 0.
        binding.energyText.setText(String.valueOf(Math.round((float) data.getTraining_minute_count() / data.getTraining_days())));
        binding.distanceText.setText(String.valueOf(data.getShare().getMy_rank()));

        AppUtil.loadImage(this, binding.headImage, ApiManager.getInstance().getUserProfile().getAvatar(),
                2131624167);

        binding.nameText.setText(ApiManager.getInstance().getUserProfile().getNickName());
        binding.tipText.setText(String.format(Locale.getDefault(), "我正在参加「%s」", data.getTitle()));
        binding.headerTitle.setText(data.getShare().getContent());
        binding.caloriesText.setText(data.getShare().getTitle());

        // logoImage gets the QR image from the /s/wx_qr_s.png path on the API host.
        AppUtil.loadImage(this, binding.logoImage, ApiManager.apiHost + "/s/wx_qr_s.png", R.drawable.wechat);

        ImageLoader2.with(context)
                .setUrl(data.getShare().getUrl())
                .setPriority(Priority.NORMAL)
                .setListener(new ImageRequest.LoadCallback() {

                    // Captures the card and hands it to messageHandler as message 0, where obj
                    // carries the bitmap.
                    private void postShareBitmap() {
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = captureShareBitmap();
                        messageHandler.sendMessage(message);
                    }

                    // Same steps as postShareBitmap, used after a failed load, so the card is
                    // captured whether or not the image arrives.
                    private void postShareBitmapFallback() {
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = captureShareBitmap();
                        messageHandler.sendMessage(message);
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // Capture is posted to the main thread, and the result goes back through
                        // messageHandler so the views are only touched on the main thread.
                        binding.shareLayout.post(this::postShareBitmap);
                    }

                    @Override
                    public void onError() {
                        binding.shareLayout.post(this::postShareBitmapFallback);
                    }
                })
                .into(binding.avatarImage);

    }

    /**
     * Sets the bottom bar as the immersive title bar and maps each container to an action. qrImage
     * closes the screen, detailsContainer shares to the timeline, actionContainer shares to a
     * chat, scoreContainer saves, and statsContainer copies the link.
     */
    private void initView() {
        ImmersionBar.setTitleBar(this, binding.bottomBar);
        binding.qrImage.setOnClickListener(view -> onBackClicked(view));
        binding.detailsContainer.setOnClickListener(view -> onMomentsClicked(view));
        binding.actionContainer.setOnClickListener(view -> onWeChatClicked(view));
        binding.scoreContainer.setOnClickListener(view -> onSaveClicked(view));
        binding.statsContainer.setOnClickListener(view -> onCopyLinkClicked(view));
    }

    /**
     * Inflates the binding and sets its root as the content view; every use of binding in this
     * class depends on this having run first.
     */
    @Override
    protected boolean setViewBinding() {
        binding = ActivityTrainingDetailsShareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        return true;
    }
}
