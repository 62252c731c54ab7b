/*
 * Presenter for the web page screen: it turns JSON commands sent from page script into calls on
 * the attached BaseWebViewActivity, and builds WeChat share requests for bitmaps and links. Page
 * bitmaps come either from captureWebView, which scrolls and draws slice by slice, or from
 * captureForShare, which draws once. Link sharing sets a placeholder thumbnail on the calling
 * thread, then a worker thread tries to replace it with the downloaded image before sending. After
 * a request is sent, the share methods notify the view through onShareFinished.
 */
package com.branenex.client.views.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebView;

import com.branenex.client.MyApplication;
import com.branenex.client.views.pay.PayActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import app.util.AppUtil;
import app.util.ImageSaver;
import util.Logger2;
import app.util.SchemeRouter2;
import app.util.SensorsTracker;
import app.util.WxApiHolder;

import com.zennovan.frame.baseui.mvp.BasePresenter;

@QAPMInstrumented
class BaseWebViewPresent extends BasePresenter<BaseWebViewActivity> {

    /**
     * Writes bitmaps to storage for saveBitmap; created once in the constructor and reused for
     * every save.
     */
    private ImageSaver imageSaver;

    BaseWebViewPresent() {
        imageSaver = new ImageSaver();
    }

    /**
     * Sends a GET with a 5 second connect timeout and returns the body stream only for HTTP 200;
     * any other status gives null, so callers must cope with a null stream.
     */
    private InputStream openUrlStream(String urlString) throws Exception {
        InputStream inStream = null;

        URL url = new URL(urlString);//创建一个URL对象
        //创建一个http连接：利用的http连接
        HttpURLConnection conn = (HttpURLConnection) QAPMInstrumentation.openConnection(url.openConnection());
        conn.setConnectTimeout(5000);//设置连接超时
        conn.setRequestMethod("GET");//获取数据的方式
        // getResponseCode sends the request and blocks until the server answers, so this method
        // must not run on the main thread; shareLink calls it from a worker thread.
        int code = conn.getResponseCode();
        if (code == HttpURLConnection.HTTP_OK) {//判断是否连接成功
            inStream = conn.getInputStream();
        }
        return inStream;
    }

    //分享的图片是从网络上获取的
    private void shareImageFromUrl(String url, Bitmap[] bmpArray, int size, WXMediaMessage media, boolean sharToTimeline) {
        // On entry bmpArray[0] already holds the placeholder thumbnail from shareLink. It is
        // replaced only when the URL is non-empty and download, decode and scaling all succeed;
        // any exception on that path is caught and the placeholder is kept.
        try {
            if (url != null && !url.isEmpty()) {
                InputStream inputStream = openUrlStream(url);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                // Scales to size x size (256 from shareLink) with filtering. createScaledBitmap
                // can return the same object when the size already matches, so the source is
                // recycled only when a separate copy was made.
                bmpArray[0] = Bitmap.createScaledBitmap(bitmap, size, size, true);
                if (bmpArray[0] != bitmap) {
                    bitmap.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs whether or not the download worked, so the message carries either the downloaded
        // image or the placeholder as its thumbnail.
        media.thumbData = AppUtil.bitmapToPngBytes(bmpArray[0], true);

        //构造发送给微信的请求
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A millisecond timestamp serves as the transaction tag that tells this request apart from
        // others the app sends.
        req.transaction = String.valueOf(System.currentTimeMillis());

        req.message = media;
        //分享目标场景，通过SendMessageToWX.Req.WXSceneSession区分分享到微信好友、WXSceneTimeline区分分享到朋友圈、WXSceneFavorite区分分享到微信收藏。
        req.scene = sharToTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        //发送消息回微信
        WxApiHolder.getInstance().sendRequest(req);

        //结束
        try {
            // Any exception from notifying the view is caught and printed so it cannot escape the
            // worker thread.
            getView().onShareFinished();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the whole page, not just the visible part, into one tall RGB_565 bitmap. Content
     * height is in page units, so it is multiplied by getScale() to get view pixels. Returns null
     * when width or scaled height is not positive, which also keeps Bitmap.createBitmap from
     * throwing.
     */
    Bitmap captureWebView(WebView wv) {
        // Get total height and width of the HTML content.
        int nHeight = (int) (wv.getContentHeight() * wv.getScale());
        int nWidth = wv.getWidth();

        // Get visible height of the WebView.
        int visibleHeight = wv.getHeight();
        if (nWidth <= 0 || nHeight <= 0) return null;

        // Create a bitmap for drawing the HTML content.
        Bitmap bitmap = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.RGB_565);
        Canvas cv = new Canvas(bitmap);

        // Works upward from the bottom one viewport at a time. Example: content 2500 px, viewport
        // 1000 px: slices clip 1500..2500, then 500..1500, then 500 is below 1000 so it becomes 0
        // and the last slice clips 0..1000, overlapping the part already drawn.
        while (nHeight > 0) {
            // Scroll a screen height per time, and draw on bitmap.
            if (nHeight < visibleHeight) {
                nHeight = 0;
            } else {
                nHeight -= visibleHeight;
            }

            // Clipping confines each draw to the slice just scrolled into place; restore drops the
            // clip so the next slice is not limited by this one.
            cv.save();
            cv.clipRect(0, nHeight, nWidth, nHeight + visibleHeight);
            // Move to the new position on the page.
            wv.scrollTo(0, nHeight);
            wv.draw(cv);
            cv.restore();
        }

        return bitmap;
    }

    /**
     * Single-pass capture: draws the WebView once into an ARGB_8888 bitmap sized to the scaled
     * content height, with no scrolling. At 4 bytes per pixel a 1080 x 5000 capture takes about
     * 21.6 MB.
     */
    public Bitmap captureForShare(WebView webView, Context context) {
        float scale = webView.getScale();
        int height = (int) (webView.getContentHeight() * scale);
        if (webView.getWidth() <= 0 || height <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(bitmap);
        webView.draw(mCanvas);
        return bitmap;
    }

    /**
     * Entry point for page script commands. The JSON holds action, params and callback; optString
     * yields an empty string for a missing key, so the switch never sees null and an unknown or
     * missing action falls to default. params is itself JSON text, parsed only by the actions that
     * need it.
     */
    void handleAppCall(String commandJson) {
        try {
            JSONObject object = new JSONObject(commandJson);
            final String action = object.optString("action");
            String params = object.optString("params");
            String callback = object.optString("callback");

            // Stored before dispatch, so the view's next reply goes to the callback of the most
            // recent command, even when that command's params fail to parse.
            getView().setCallbackAction(callback);
            Logger2.log("BaseWebViewPresent", "handleJsAction:" + commandJson);

            switch (action) {
                //隐藏分享相关
                case "cancel_share_download_url":
                // Both actions hide the share views.
                case "close_share":
                    getView().hideShareViews();
                    break;
                //设置分享参数
                case "open_share":
                    // params must be a JSON object here; shareType selects the share mode and the
                    // whole object is passed to the view as well.
                    JSONObject shareInfo = new JSONObject(params);
                    String shareType = shareInfo.optString("shareType");
                    getView().setShareType(shareType, shareInfo);
                    break;
                case "change_title_bar_color": {
                    JSONObject json = new JSONObject(params);
                    getView().applyTitleStyleJson(json);
                    break;
                }
                case "change_title": {//更改标题名
                    JSONObject json = new JSONObject(params);
                    String title = json.optString("title");
                    getView().setTitleText(title);
                    break;
                }
                case "set_title_bar": {
                    JSONObject json = new JSONObject(params);
                    getView().applyTitleBarJson(json);
                    break;
                }
                case "share_download_url":
                    // true for share_download_url and false for share_url; the view gets the same
                    // params string either way.
                    getView().parseShareJson(params, true);
                    break;
                case "share_url":
                    getView().parseShareJson(params, false);
                    break;
                case "share_cut"://底部分享
                    getView().showShareFooter();

                    break;
                case "showSportResultData":
                    JSONObject showDetailParam = new JSONObject(params);
                    String activityId = showDetailParam.optString("activityId");
                    break;
                case "show_title":
                    getView().applyTitleShowJson(params);
                    break;
                case "close_page":
                    getView().closePage();
                    break;
                case "open_new_page":
                    JSONObject pageParam = new JSONObject(params);
                    String referPage = pageParam.optString("refer_page");
                    String url = pageParam.optString("web_url");
                    // A web_url opens another instance of this web screen; otherwise the url key
                    // is handed to SchemeRouter2 for routing.
                    if (TextUtils.isEmpty(url)) {
                        url = pageParam.optString("url");
                        SchemeRouter2.skipTo(getView().getActivity(),url, referPage);
                    } else {
                        BaseWebViewActivity.startWithUrlAndReferPage(getView().getActivity(), url, referPage);
                    }
                    break;
                case "change_status_color":
                    JSONObject jsonObject = new JSONObject(params);
                    // Defaults to "0" when params has no status key.
                    String status = jsonObject.optString("status", "0");
                    getView().setStatusBarMode(status);
                    break;
                case "track_event":
                    JSONObject jsonObject1 = new JSONObject(params);
                    final String event = jsonObject1.optString("track_event");
                    final JSONObject parameters = jsonObject1.optJSONObject("params");
                    // Events with no name are dropped; parameters is null when params has no
                    // object under its own params key.
                    if (!TextUtils.isEmpty(event)) {
                        SensorsTracker.getInstance().trackRawEvent(event, parameters);
                    }
                    break;
                // Same as track_event, except the event name is read from the event key.
                case "callAppSubEvent":
                    JSONObject jsonObject2 = new JSONObject(params);
                    final String appEvent = jsonObject2.optString("event");
                    final JSONObject appParameters = jsonObject2.optJSONObject("params");
                    if (!TextUtils.isEmpty(appEvent)) {
                        SensorsTracker.getInstance().trackRawEvent(appEvent, appParameters);
                    }
                    break;
                case "page_back"://返回上一级webView页面
                    getView().goBack4();
                    break;
                case "click_bottombtn":
                    PayActivity.start(getView().getActivity(), "积分攻略");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Parse errors abort the command silently apart from this trace.
            e.printStackTrace();
        }
    }

    /**
     * A null bitmap only shows the failure toast. Otherwise a spax folder under external storage
     * is created if absent (mkdir makes only that last level), and the path returned by ImageSaver
     * decides whether the success or failure toast is shown.
     */
    public boolean saveBitmap(Context context, Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            AppUtil.showToast(context, "保存失败");
            return false;
        }
        String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "spax";
        File filePath = new File(imgPath);
        if (!filePath.exists()) {
            filePath.mkdir();
        }
        String path = imageSaver.saveBitmap(bitmap);
        if (TextUtils.isEmpty(path)) {
            AppUtil.showToast(context, "保存失败");
        } else {
            AppUtil.showToast(context, "保存成功");
        }
        return false;
    }

    /**
     * Sends the bitmap as a WeChat image message, to the timeline when toTimeline is true and to a
     * chat otherwise. A null bitmap only shows a toast, so onShareFinished is not called in that
     * case.
     */
    public void shareImage(Context context, Bitmap bitmap, boolean toTimeline) {
        if (bitmap == null) {
            AppUtil.showToast(context, "分享失败，请重试");
            return;
        }
        //初始化一个WXImageObject对象
        WXImageObject imageObject = new WXImageObject(bitmap);
        //构造一个WXMediaMessage对象
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = imageObject;
        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        wxMediaMessage.thumbData = AppUtil.bitmapToPngBytes(thumbBmp, true);

        //构造发送给微信的请求
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());

        req.message = wxMediaMessage;
        //分享目标场景，通过SendMessageToWX.Req.WXSceneSession区分分享到微信好友、WXSceneTimeline区分分享到朋友圈、WXSceneFavorite区分分享到微信收藏。
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        //发送消息回微信
        WxApiHolder.getInstance().sendRequest(req);

        //结束
        try {
            getView().onShareFinished();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same request as shareImage but has no null guard, so the bitmap passed in must be
     * non-null.
     */
    void shareBitmap(Bitmap bitmap, boolean toTimeline) {

        //初始化一个WXImageObject对象
        WXImageObject imageObject = new WXImageObject(bitmap);
        //构造一个WXMediaMessage对象
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = imageObject;
        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        wxMediaMessage.thumbData = AppUtil.bitmapToPngBytes(thumbBmp, true);

        //构造发送给微信的请求
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());

        req.message = wxMediaMessage;
        //分享目标场景，通过SendMessageToWX.Req.WXSceneSession区分分享到微信好友、WXSceneTimeline区分分享到朋友圈、WXSceneFavorite区分分享到微信收藏。
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        //发送消息回微信
        WxApiHolder.getInstance().sendRequest(req);

        //结束
        try {
            getView().onShareFinished();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a WeChat webpage message, prepares a placeholder thumbnail synchronously, then
     * finishes on a new thread because downloading img would otherwise block the caller.
     */
    void shareLink(String url, String title, String content, String img, boolean toTimeline) {

        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;

        WXMediaMessage media = new WXMediaMessage(webPage);

        media.title = title;
        media.description = content;

        Bitmap basic = BitmapFactory.decodeResource(MyApplication.getContext().getResources(), 2131624449);
        // The one-element array lets the worker thread swap in the downloaded thumbnail while the
        // reference captured by the lambda stays effectively final.
        final Bitmap[] bmpArray = new Bitmap[]{
                Bitmap.createScaledBitmap(basic, 256, 256, true)
        };
        basic.recycle();

        new Thread(() -> {
            shareImageFromUrl(img, bmpArray, 256, media, toTimeline);
        }).start();
    }
}
