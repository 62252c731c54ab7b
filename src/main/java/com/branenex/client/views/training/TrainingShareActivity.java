/*
 * Shows one image, taken from the "image_url" extra, inside a scroll view, and shares a screenshot
 * of the whole scroll content to WeChat. onCreate calls initView after super.onCreate; initView
 * finds the views, wires the back, chat and timeline buttons to onClick, and loads the image. A
 * share tap captures the scroll view's full content height into a bitmap with captureScrollView.
 * It then sends the bitmap through sendBitmapToWeChat, to either the timeline or a chat session.
 */
package com.branenex.client.views.training;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import app.util.AppUtil;
import app.util.StatusBarUtils2;
import app.util.WxApiHolder;

import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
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

@QAPMInstrumented
public class TrainingShareActivity extends BaseModelActivity implements View.OnClickListener {

    private NestedScrollView contentScrollView;
    private String imageUrl;
    private ImageLoaderView imageView;

    private Bitmap captureContentBitmap() {
        Bitmap result = captureScrollView(contentScrollView);

        return result;
    }

    /**
     * circleofFriends true sends to the WeChat timeline and false to a chat; a null capture shows
     * a failure toast instead.
     */
    private void shareScreenshot(boolean circleofFriends) {
        Bitmap bitmap = captureContentBitmap();

        if (bitmap == null) {
            AppUtil.showToast(this, "分享失败");
        } else {
            sendBitmapToWeChat(bitmap, circleofFriends);
        }
    }

    /**
     * Builds an image message with a 150 by 150 PNG thumbnail, stretched when the bitmap is not
     * square, and uses the current time in milliseconds as the transaction id.
     */
    private void sendBitmapToWeChat(Bitmap bitmap, boolean isCircleOfFriends) {
        WXImageObject wxImageObject = new WXImageObject(bitmap);

        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = wxImageObject;

        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        wxMediaMessage.thumbData = AppUtil.bitmapToPngBytes(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wxMediaMessage;
        req.scene = isCircleOfFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        WxApiHolder.getInstance().sendRequest(req);
    }

    /**
     * Captures the full scroll content, not just the visible part. The bitmap is as wide as the
     * scroll view and as tall as the sum of its children's heights; one child 2400 px tall in a
     * view 1080 px wide gives a 1080 by 2400 bitmap. Each child keeps the white background set
     * here after the capture. A width or total height of 0 makes Bitmap.createBitmap throw.
     */
    public static Bitmap captureScrollView(NestedScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(
                Color.parseColor("#ffffff"));
        }
        // RGB_565 stores no alpha and uses 2 bytes per pixel; the white backgrounds set above give
        // otherwise transparent areas a fixed colour.
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * Colours the status bar, finds the scroll and image views, and registers this activity for
     * the back, chat and timeline clicks. It then loads the image named by the image_url extra
     * into the image view.
     */
    private void initView() {
        StatusBarUtils2.setStatusBarColor(this, getResources().getColor(R.color.theme_background));
        contentScrollView = (NestedScrollView) findViewById(R.id.content_scroll_view);
        imageView = (ImageLoaderView) findViewById(R.id.image_view);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.wechat_chat_button).setOnClickListener(this);
        findViewById(R.id.wechat_timeline_button).setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        imageUrl = extras.getString("image_url");

        AppUtil.loadImage(this, imageView, imageUrl, 2131623946);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_training_share;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newPresent() {
        return null;
    }

    /**
     * Dispatches on the view id. The body sits between the tracing enter and exit calls, and the
     * analytics click is recorded after the action for every id.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        QAPMActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.wechat_timeline_button:
                shareScreenshot(true);
                break;
            case R.id.wechat_chat_button:
                shareScreenshot(false);
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        initView();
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
}
