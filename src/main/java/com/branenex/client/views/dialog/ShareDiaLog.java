/*
 * Bottom share sheet that sends either a web page link or an image to WeChat, as a chat message or
 * to the timeline. newInstance stores the share type and a message string in the arguments, and
 * onStart reads them; for a web share it parses the message as JSON into the link fields. A tap on
 * a share button checks that WeChat is installed, then goes through shareByType to shareWebpage
 * for type 256 or shareImage for type 257. For image shares the ShareCallback supplies the bitmap
 * and is told when the sheet is shown and when it is dismissed.
 */
package com.branenex.client.views.dialog;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zennovan.frame.baseui.mvp.View.BaseDialogFragment;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtil;
import app.util.SensorsTracker;
import app.util.WxApiHolder;

@QAPMInstrumented
public class ShareDiaLog extends BaseDialogFragment implements View.OnClickListener {
    private View friendButton; // 微信好友
    private View circleButton; // 朋友圈
    private View closeButton;

    /**
     * The link fields default to empty and are filled from the JSON message only for type 256.
     */
    private String shareUrl = "";
    private String shareTitle = "";
    private String shareDesc = "";
    private String shareIcon = "";
    /**
     * Analytics-only fields; they stay null unless parsed, and they join the share event only when
     * non-empty.
     */
    private String pageStyle;
    private String period;

    private ShareCallback shareCallback;
    /**
     * 256 for a web page, 257 for an image; read from the arguments in onStart, so it is 0 until
     * then.
     */
    private int shareType;
    /**
     * Cached after the first successful fetch from the callback, so a later share reuses the same
     * bitmap.
     */
    private Bitmap shareBitmap;

    /**
     * msg is parsed only when shareType is 256; for other types it is ignored.
     */
    public static ShareDiaLog newInstance(int shareType, String msg) {
        ShareDiaLog shareDiaLog = new ShareDiaLog();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putInt("shareType", shareType);
        shareDiaLog.setArguments(bundle);
        return shareDiaLog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    public int getDialogStyle() {
        return R.style.webview_share_dialog;
    }

    /**
     * Opens a GET connection with a 5-second connect timeout and returns the body stream only on
     * HTTP 200; any other status returns null, and I/O failures propagate to the caller as
     * exceptions.
     */
    public InputStream openImageStream(String url) throws Exception {
        URL uri = null;
        URLConnection imgUrlConnecion = null;
        uri = new URL(url);
        imgUrlConnecion = QAPMInstrumentation.openConnection(uri.openConnection());
        HttpURLConnection httpURLConnection = (HttpURLConnection) imgUrlConnecion;
        httpURLConnection.setConnectTimeout(5000);   // 连接超时 5秒
        httpURLConnection.setRequestMethod("GET");
        int code = httpURLConnection.getResponseCode();
        if (code == 200) {
            return httpURLConnection.getInputStream();
        } else
            return null;
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    /**
     * 分享到微信网页
     */
    public void shareWebpage(String url, String title, String description, String iconUrl, boolean isReceipt) {

        // Builds the link message, then sends it from a worker thread once the thumbnail is
        // settled; isReceipt selects the timeline instead of a chat session.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        final WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;

        // The launcher icon scaled to 256×256 is the fallback thumbnail, used when iconUrl is
        // empty or the download fails.
        Bitmap bitmap = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.mipmap.ic_launcher);
        // A one-element array, so the worker thread's Runnable can replace the thumbnail while the
        // reference itself stays final.
        final Bitmap[] thumbBmp = {Bitmap.createScaledBitmap(bitmap, 256, 256, true)};
        bitmap.recycle();

        // The network fetch runs off the main thread; the request is sent from this thread, and
        // the dialog is closed on the main thread, also when WeChat has come up over the screen
        // and its state is saved.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception here leaves the fallback thumbnail in place, and the share is
                    // still sent below.
                    if (iconUrl != null && !iconUrl.isEmpty()) {
                        Bitmap bitmap = BitmapFactory.decodeStream(openImageStream(iconUrl));
                        thumbBmp[0] = Bitmap.createScaledBitmap(bitmap, 256, 256, true);
                        // createScaledBitmap can return the same bitmap when no scaling is needed,
                        // so the source is recycled only when a new bitmap was made.
                        if (thumbBmp[0] != bitmap) {
                            bitmap.recycle();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 添加缩略图
                message.thumbData = AppUtil.bitmapToPngBytes(thumbBmp[0], true);
                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the request's transaction string.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = message;
                req.scene = isReceipt ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                WxApiHolder.getInstance().sendRequest(req);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dismissAllowingStateLoss();
                    }
                });
            }
        }).start();

        // The share event is recorded as soon as the thread starts, before the send has happened,
        // with the title and a timeline or chat channel.
        HashMap map = new HashMap<>();
        if (!TextUtils.isEmpty(period)) {
            map.put("period", period);
        }
        if (!TextUtils.isEmpty(pageStyle)) {
            map.put("page_style", pageStyle);
        }
        map.put("title", title);
        map.put("channel", isReceipt ? "朋友圈" : "微信");
        SensorsTracker.getInstance().trackShare(map);
    }

    /**
     * 分享到微信图片
     */
    private void shareImage(boolean isReceipt) {
        // The callback is asked only when no bitmap is cached; if there is still none, a failure
        // toast appears and the sheet closes without sending.
        if (shareBitmap == null) {
            shareBitmap = shareCallback.getShareBitmap();
        }
        if (shareBitmap == null) {
            AppUtil.showToast(getContext(), "分享失败，请重试");
            dismiss();
            return;
        }
        WXImageObject imgObject = new WXImageObject(shareBitmap);
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imgObject;

        // The full image goes in the message, and a 150×150 copy serves as its thumbnail.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(shareBitmap, 150, 150, true);
        // 添加缩略图
        message.thumbData = AppUtil.bitmapToPngBytes(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = isReceipt ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        WxApiHolder.getInstance().sendRequest(req);
        // Unlike the web page path, this runs on the calling thread and dismisses right after
        // sending.
        SensorsTracker.getInstance().trackShareSucceeded(false,
                null, isReceipt ? "朋友圈" : "微信");
        dismiss();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).navigationBarColor(R.color.ce8e8e8).init();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        // Both share buttons pass the same install check; without WeChat the sheet closes first
        // and then shows the error toast.
        switch (v.getId()) {
            // The timeline button passes true as isReceipt, the friend button passes false.
            case R.id.circle_button:
                if (WxApiHolder.getInstance().isWxInstalled()) {
                    shareByType(true);
                } else {
                    dismiss();
                    AppUtil.showToastRes(getContext(), R.string.login_options_text_error);
                }
                break;

            case R.id.friend_button:
                if (WxApiHolder.getInstance().isWxInstalled()) {
                    shareByType(false);
                } else {
                    dismiss();
                    AppUtil.showToastRes(getContext(), R.string.login_options_text_error);
                }
                break;

            case R.id.close_button:
                dismiss();
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    private void shareByType(boolean isReceipt) {
        // The fission event is tracked before dispatch, even for a type that matches neither case
        // below.
        SensorsTracker.getInstance().trackShareFission(isReceipt ? "朋友圈" : "微信好友");
        // A type other than 256 or 257, including 0 when there were no arguments, sends nothing
        // and leaves the sheet open.
        switch (shareType) {
            // web page share
            case 256:
                shareWebpage(shareUrl, shareTitle,
                        shareDesc, shareIcon, isReceipt);
                break;

            // image share
            case 257:
                shareImage(isReceipt);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only image shares notify the callback, matching the onShareShown call in onViewCreated.
        if (shareCallback != null && shareType == 257) {
            shareCallback.onShareDismissed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Anchors the dialog window to the bottom with a slide animation, full width and content
        // height.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.animate_up_down);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The arguments are read again on every onStart, so the fields are reset whenever the
        // sheet restarts.
        Bundle bundle = getArguments();
        if (bundle != null) {
            shareType = bundle.getInt("shareType", 0);
            String msg = bundle.getString("msg");
            if (shareType == 256) {
                // getString throws at the first missing key, so fields before it keep their parsed
                // values and the rest keep their defaults; for example, JSON without page_style
                // fills the four link fields but leaves pageStyle and period null.
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    shareUrl = jsonObject.getString("shareUrl");
                    shareTitle = jsonObject.getString("shareTitle");
                    shareDesc = jsonObject.getString("shareDesc");
                    shareIcon = jsonObject.getString("shareIcon");
                    pageStyle = jsonObject.getString("page_style");
                    period = jsonObject.getString("period");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All three buttons share this fragment's onClick, which tells them apart by id.
        friendButton = view.findViewById(R.id.friend_button);
        circleButton = view.findViewById(R.id.circle_button);
        closeButton = view.findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);
        circleButton.setOnClickListener(this);
        friendButton.setOnClickListener(this);

        // The view exists before onStart reads the type, so it is taken from the arguments here.
        if (shareCallback != null && getArguments() != null && getArguments().getInt("shareType", 0) == 257) {
            shareCallback.onShareShown();
        }
    }

    public interface ShareCallback {
        Bitmap getShareBitmap();

        void onShareDismissed();

        void onShareShown();
    }
}
