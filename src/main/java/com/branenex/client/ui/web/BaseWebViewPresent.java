/*
 * Presenter for BaseWebViewActivity that sends WeChat share requests, captures WebView contents as
 * bitmaps, and routes JSON commands from page scripts to the view. The URL share builds a
 * launcher-icon thumbnail on the calling thread. It then starts a background thread that may
 * download a replacement through getImageStream before sending. The picture shares build a 150x150
 * thumbnail inline and send at once. handleJsAction reads an action name and a params string and
 * calls the matching view method, so it needs getView() to be attached when it runs.
 */
package com.branenex.client.ui.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.pay.PayActivity;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SchemeUtils;
import com.branenex.client.util.SensorsDataUtil;
import com.zennovan.frame.baseui.mvp.BasePresent;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

class BaseWebViewPresent extends BasePresent<BaseWebViewActivity> {
    //分享网页到微信，缩略图默认用应用图标，有图片地址时在子线程下载替换
    void shareUrlToWx(final IWXAPI iwxapi, final String url, final String title, final String shareResume, final String imageUrl, final boolean isTimelineCb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = shareResume;
        // The icon is decoded and scaled to 256x256 first, so the share still has a thumbnail when
        // no image URL is given or the download fails; the unscaled source is recycled right away.
        Bitmap thumb = BitmapFactory.decodeResource(MyApplication.getContext().getResources(), R.mipmap.ic_launcher);
        // A one-element array lets the lambda replace the thumbnail, since a captured local must
        // be effectively final.
        final Bitmap[] thumbs = {Bitmap.createScaledBitmap(thumb, 256, 256, true)};
        thumb.recycle();

        // The download and sendReq both run on this new thread, off the caller's thread. The
        // request is sent after the download attempt ends, whatever its outcome.
        new Thread(() -> {
            try {
                if (imageUrl!=null&&!imageUrl.isEmpty()) {
                    InputStream inputStream = getImageStream(imageUrl);
                    // A non-200 response gives null here, and the icon thumbnail is kept.
                    if (inputStream != null) {
                        Bitmap image = BitmapFactory.decodeStream(inputStream);
                        thumbs[0] = Bitmap.createScaledBitmap(image, 256, 256, true);
                        // createScaledBitmap can return the source object itself when no scaling
                        // is needed, so the source is recycled only when a new bitmap was made.
                        if (thumbs[0] != image) {
                            image.recycle();
                        }
                    }
                }
            } catch (Exception e) {
                // A download or decode failure is only logged; the share still goes ahead with
                // whichever thumbnail the array holds.
                e.printStackTrace();
            }

            msg.thumbData = Helper.bmpToByteArray(thumbs[0], true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the request's transaction identifier.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // isTimelineCb picks the Moments timeline as the target; otherwise the target is a
            // chat session.
            req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            iwxapi.sendReq(req);
        }).start();
    }

    /**
     * 分享图片到微信
     */
    public void sharePictureToWx(final IWXAPI iwxapi, Context activity, Bitmap bitmap, final boolean isTimelineCb) {
        // A null bitmap shows a retry hint instead of sending.
        if (bitmap == null) {
            Helper.showHints(activity, "分享失败，请重试");
            return;
        }
        WXImageObject imageData = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageData;
        // The full bitmap goes into the image object, and a 150x150 scaled copy is used as the
        // preview thumbnail.
        msg.thumbData = Helper.bmpToByteArray(Bitmap.createScaledBitmap(bitmap, 150, 150, true), true);

        SendMessageToWX.Req req1 = new SendMessageToWX.Req();
        req1.transaction = String.valueOf(System.currentTimeMillis());
        req1.message = msg;
        req1.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        iwxapi.sendReq(req1);
    }

    /**
     * Builds the same request as sharePictureToWx, but takes no Context for hints and has no null
     * check on the bitmap.
     */
    void shareToWeChat(final IWXAPI iwxapi, Bitmap bitmap, final boolean isTimelineCb) {
        WXImageObject imageData = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageData;
        msg.thumbData = Helper.bmpToByteArray(Bitmap.createScaledBitmap(bitmap, 150, 150, true), true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        iwxapi.sendReq(req);
    }

    /**
     * The height is the content height times the WebView scale, so content 2000 high at scale 1.5
     * gives a 3000-pixel bitmap, while the width is the current view width. One draw call paints
     * the whole document, the kind of capture CommonWebActivity enables with
     * WebView.enableSlowWholeDocumentDraw.
     */
    public Bitmap getWebViewBitmap(WebView webView, Context context) {
        float TotalHeight = webView.getScale() * webView.getContentHeight();
        int bitmapHeight = (int) (TotalHeight);
        int bitmapWidth = webView.getWidth();
        Bitmap pngBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(pngBitmap);
        webView.draw(canvas1);
        return pngBitmap;
    }

    /**
     * 截屏
     */
    Bitmap getViewBitmap(WebView shareWebView) {
        // Captures the full page one viewport at a time. bitmapHeight starts as the scaled content
        // height and then serves as the top of the next band to draw, working upward from the
        // bottom.
        int bitmapHeight;
        int w, h;
        float TotalHeight = shareWebView.getScale() * shareWebView.getContentHeight();
        bitmapHeight = (int) (TotalHeight);
        w = shareWebView.getWidth();
        h = shareWebView.getHeight();
        // RGB_565 takes 2 bytes per pixel, half the memory of ARGB_8888, but has no alpha channel.
        Bitmap longImage = Bitmap.createBitmap(w, bitmapHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(longImage);
        //从底部开始逐屏向上滚动绘制
        while (bitmapHeight > 0) {
            // Trace with content 2500 and viewport 1000: the band tops are 1500, then 500, then 0
            // because 500 is below 1000. The last band overlaps 500..1000 and redraws it. The
            // WebView ends scrolled to the top.
            if (bitmapHeight < h) {
                bitmapHeight = 0;
            } else {
                bitmapHeight -= h;
            }
            canvas.save();
            // The clip limits each pass to the band that was just scrolled into view, so passes
            // don't paint over each other's areas.
            canvas.clipRect(0, bitmapHeight, w, bitmapHeight + h);
            shareWebView.scrollTo(0, bitmapHeight);
            shareWebView.draw(canvas);
            canvas.restore();
        }
        return longImage;
    }

    /**
     * Sends a GET with a 5-second connect timeout and returns the response body only for status
     * 200; any other status gives null. Connection errors propagate to the caller.
     */
    private InputStream getImageStream(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }
        return null;
    }

    /**
     * Expects JSON such as {"action":"show_title","params":"..."}. params is read as a string and,
     * for some actions, parsed again as a nested object. Unknown actions do nothing, and every
     * parse error is logged and swallowed.
     */
    void handleJsAction(String params){
        try {
            JSONObject jsParams = new JSONObject(params);
            String action = jsParams.optString("action");
            // optString gives an empty string for a missing key. The actions that parse value as
            // JSON then throw and end in the catch block.
            String value=jsParams.optString("params");
            Log.e("handleJsAction",params);
            switch (action) {
                case "page_back":
                    getView().onBackClick();
                    break;
                case "close_page":
                    getView().finishH5();
                    break;
                case "show_title":
                    getView().showTitle(value);
                    break;
                case "change_status_color":
                    // value must be JSON object text; a missing status defaults to "0".
                    JSONObject json_colorType=new JSONObject(value);
                    getView().changeStatusColor(json_colorType.optString("status","0"));
                    break;
                case "share_cut":
                    //分享截图
                    getView().goToShareView();
                    break;
                case "share_url":
                    getView().goToShareUrl(value);
                    break;
                case "click_bottombtn":
                PayActivity.start(getView().getActivity(),"APP积分攻略");
                    break;
                case "callAppSubEvent":
                    JSONObject jsonObject=new JSONObject(value);
                    String SubEventName = jsonObject.optString("event");
                    // The event properties come from the nested params object and are null when it
                    // is absent. Events without a name are dropped.
                    JSONObject subEventDes=jsonObject.optJSONObject("params");
                    if(!TextUtils.isEmpty(SubEventName)){
                        SensorsDataUtil.getInstance().sendEvent(SubEventName,subEventDes);
                    }
                    break;
                case "open_new_page":
                    JSONObject params_open=new JSONObject(value);
                    String referPage_open = params_open.optString("refer_page");
                    String web_url=params_open.optString("web_url");
                    // A non-empty web_url opens another BaseWebViewActivity. Otherwise the url
                    // field is passed to SchemeUtils.skipTo together with the refer page.
                    if(!TextUtils.isEmpty(web_url)){
                        BaseWebViewActivity.startFromUrl(getView().getActivity(),web_url,referPage_open);
                    }else{
                        String url = params_open.optString("url");
                        SchemeUtils.skipTo(getView().getActivity(), url,referPage_open);
                    }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    };
}
