/*
 * Shows a preview of a shareable image and sends a snapshot of its scrollable content to WeChat as
 * an image message, either to a chat or to Moments. onCreate calls initView, which reads the
 * intent extras (image file name, title, optional background colour, optional activity JSON) and
 * loads the image from external storage. A share tap first checks that WeChat is installed. It
 * then renders the scroll view into a bitmap, builds the message with a thumbnail, sends it,
 * records the share in analytics and reports a novice event. The lifecycle overrides wrap the base
 * calls with QAPM timing hooks.
 */
package com.branenex.client.views.best_results;

import app.api.ApiManager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.branenex.frame.util.parser.JsonUtil;
import app.util.AppUtil;
import app.util.EmptyUtils;
import util.Logger2;
import app.util.SensorsTracker;
import app.util.WxApiHolder;

import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.ActivityBean;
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

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

@QAPMInstrumented
public class SharePreviewActivity extends BaseModelActivity implements View.OnClickListener {
    private ImageView wechatShareButton;
    private ImageView momentsShareButton;
    private ImageView previewImage;
    private TextView titleView;
    /**
     * A file name under the spax directory on external storage. When it is missing or empty, no
     * preview image is loaded.
     */
    private String imageName;
    private String shareTitle;
    private ImageView closeButton;
    private NestedScrollView scrollView;
    /**
     * Stays null when no activity JSON was passed, and is handed to the share tracker as it is.
     */
    private ActivityBean activityBean;

    private Bitmap captureContent() {

        return captureScrollView(scrollView);
    }

    private void share(boolean toMoments) {
        Logger2.log("SharePreviewActivity", "share()");

        Bitmap bitmap = captureContent();
        // A null capture ends the share with a toast; nothing is sent, tracked or reported.
        if (bitmap == null) {
            AppUtil.showToast(this, "分享失败");
            return;
        }

        shareBitmap(bitmap, toMoments);
    }

    private void shareBitmap(Bitmap bitmap, boolean toMoments) {

        WXImageObject imageObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObj;

        // The thumbnail is forced to 150x150 regardless of aspect ratio, so a 1080x2400 capture is
        // squashed into a square. It is then encoded to PNG bytes for thumbData.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        byte[] thumbData = AppUtil.bitmapToPngBytes(thumbBmp, true);
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The request is stamped with the current time in milliseconds as its transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;

        // When toMoments is true the message goes to the Moments timeline; when false it goes to a
        // chat session.
        req.scene = toMoments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        WxApiHolder.getInstance().sendRequest(req);

        // The share is recorded as succeeded as soon as sendRequest returns. The channel label
        // passed here follows the same toMoments flag.
        SensorsTracker.getInstance().trackShareSucceeded(false, activityBean, toMoments ? "朋友圈" : "微信");

        ApiManager.getInstance().reportNoviceEvent("share_activity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(getClass().getName());
        // initView runs after super.onCreate because the views it looks up must already be in the
        // activity by then.
        super.onCreate(savedInstanceState);

        initView();
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        ViewGroup contentView = findViewById(R.id.preview);

        wechatShareButton = findViewById(R.id.wechat);
        momentsShareButton = findViewById(R.id.wechat_moments);
        previewImage = findViewById(R.id.preview_image);
        titleView = findViewById(R.id.title);
        scrollView = findViewById(R.id.scroll_view);
        closeButton = findViewById(R.id.close);

        wechatShareButton.setOnClickListener(this);
        momentsShareButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        imageName = getIntent().getStringExtra("name");
        shareTitle = getIntent().getStringExtra("title");

        // A default of 0 means no colour was passed. When a colour is given, the content is tinted
        // and the close button gets a different drawable.
        int backgroundColor = getIntent().getIntExtra("color", 0);
        if (0 != backgroundColor) {
            contentView.setBackgroundColor(backgroundColor);
            closeButton.setImageResource(2131624283);
        }

        // The activity JSON is optional. When present, it is parsed into an ActivityBean that is
        // used only for the share analytics.
        String activityJson = getIntent().getExtras().getString("activity_data");

        if (!EmptyUtils.isEmptyString(activityJson)) {
            activityBean = JsonUtil.getInstance().fromJson(activityJson, ActivityBean.class);
        }

        titleView.setText(shareTitle);

        if (!EmptyUtils.isEmptyString(imageName)) {
            loadPreviewImage();
        }
    }

    /**
     * Decodes the named file from the spax folder into the preview. A missing file only prints the
     * stack trace and leaves the image view unchanged. If the file cannot be decoded, decodeStream
     * returns null and the view is cleared.
     */
    public void loadPreviewImage() {
        /*创建将被配置成Bitmap的流*/
        InputStream stream;
        /*创建将被配置成Bitmap的对象*/
        Bitmap map;
        String FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/spax/";
        try {
            stream = new FileInputStream(FILE_PATH + imageName);
            map = BitmapFactory.decodeStream(stream);
            previewImage.setImageBitmap(map);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    /**
     * This screen gives the base activity no presenter.
     */
    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_preview;
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    /**
     * The height is the sum of the children's heights, so content scrolled out of view is
     * included: one 2400-tall child in a 1080-wide view gives a 1080x2400 bitmap. Each child is
     * given a white background first because RGB_565 has no alpha, so transparent areas would
     * otherwise come out black. The white background stays on the children after the capture.
     */
    protected Bitmap captureScrollView(NestedScrollView scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {

        QAPMActionInstrumentation.onClickEventEnter(view, this);

        // Ids other than these three cases fall through to the tracking calls only.
        switch (view.getId()) {
            case R.id.wechat: {
                // Both share buttons check for WeChat before capturing; if it is absent, only a
                // toast appears.
                if (WxApiHolder.getInstance().isWxInstalled()) {
                    share(false);
                } else {
                    AppUtil.showToastRes(getApplicationContext(), R.string.toast_wx_not_installed);
                }
                break;
            }

            case R.id.wechat_moments: {
                if (WxApiHolder.getInstance().isWxInstalled()) {
                    share(true);
                } else {
                    AppUtil.showToastRes(getApplicationContext(), R.string.toast_wx_not_installed);
                }
                break;
            }

            case R.id.close: {
                // Close just finishes the activity; nothing is shared or tracked except the click
                // itself.
                finish();
                break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported to QAPM first, then handled by the default behaviour.
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());

        return super.onKeyDown(keyCode, event);

    }
}
