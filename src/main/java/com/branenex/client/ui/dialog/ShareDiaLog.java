/*
 * A bottom dialog fragment that shares either a web page or a bitmap to WeChat, as a chat message
 * or a timeline post. newInstance stores a type and a message string in the arguments. onStart
 * creates and registers the WeChat API, places the window at the bottom and, for URL shares,
 * parses the message as JSON into the share fields. A click on either target checks that WeChat is
 * installed and then calls share, which picks a path by shareType. Photo shares get their bitmap
 * from GetTargetCallback; URL shares fetch a thumbnail on a background thread. The callback is
 * also told to show its footer when the view is created and to hide it on dismiss, for photo
 * shares only.
 */
package com.branenex.client.ui.dialog;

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

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zennovan.frame.baseui.mvp.View.BaseDialogFragment;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareDiaLog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * These are type codes for newInstance. Only the url and photo codes are handled by onStart
     * and share; for any other code nothing is parsed and share sends nothing.
     */
    public static final int share_type_url = 256;
    public static final int share_type_photo = 257;
    public static final int share_type_file = 258;
    public static int share_type_video = 259;

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private int shareType;
    private GetTargetCallback listner;
    /**
     * The fields start empty, so when no JSON was parsed, trackShare's isEmpty checks leave period
     * and page_style out.
     */
    private String shareUrl = "",
            shareTitle = "",
            shareDesc = "",
            shareIcon = "",
            page_style = "",
            period = "";
    private View ll_weixn, tv_cancel, ll_friend;
    /**
     * The bitmap is cached after the first getTarget call, so a second photo share in the same
     * dialog reuses it.
     */
    private Bitmap mBitmap;
    private IWXAPI mWechatAPI;


    /**
     * For the url type, msg must be a JSON object string carrying the six share keys. For the
     * photo type it is stored but not read.
     */
    public static ShareDiaLog newInstance(int type, String msg) {
        ShareDiaLog shareDiaLog = new ShareDiaLog();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putInt("shareType", type);
        shareDiaLog.setArguments(bundle);
        return shareDiaLog;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    public int getDialogStyle() {
        return R.style.BottomDialogStyle;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The API is created here so it exists before any click reaches onClick. It is created
        // again each time the fragment starts.
        mWechatAPI = WXAPIFactory.createWXAPI(MyApplication.getContext(), WECHAT_APP_ID, true);
        mWechatAPI.registerApp(WECHAT_APP_ID);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.dialog_anim_bottom);
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Bundle bundle = getArguments();
        if (bundle != null) {
            shareType = bundle.getInt("shareType", 0);
            String msg = bundle.getString("msg");
            switch (shareType) {
                case share_type_url:
                    try {
                        // getString throws on the first missing key, and the catch then leaves
                        // that field and every later one unchanged. For example, JSON without
                        // "page_style" fills the URL, title, description and icon, but leaves
                        // page_style and period as they were, which is empty on the first start.
                        JSONObject jsonObject = new JSONObject(msg);
                        shareUrl = jsonObject.getString("shareUrl");
                        shareTitle = jsonObject.getString("shareTitle");
                        shareDesc = jsonObject.getString("shareDesc");
                        shareIcon = jsonObject.getString("shareIcon");
                        page_style = jsonObject.getString("page_style");
                        period = jsonObject.getString("period");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .navigationBarColor(R.color.transparent)
                .init();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ll_weixn = view.findViewById(R.id.ll_wexin);
        ll_friend = view.findViewById(R.id.ll_friend);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        ll_friend.setOnClickListener(this);
        ll_weixn.setOnClickListener(this);
        // The footer is shown only for photo shares and only if a callback was set before the view
        // was created. The view exists before onStart reads the type, so it is taken from the
        // arguments here.
        if (null != listner)
            if (getArguments() != null && getArguments().getInt("shareType", 0) == share_type_photo) {
                listner.onShowFoot();
            }
    }

    private void share(boolean friend) {

        // The share is tracked before sending, whatever the result.
        SensorsDataUtil.getInstance().trackShareFission(friend ? "朋友圈" : "微信好友");
        switch (shareType) {
            case share_type_photo:
                sharePictureToWx(friend);
                break;
            case share_type_url:
                shareUrlToWx(shareUrl, shareTitle, shareDesc, shareIcon, friend);
                break;
        }
    }

    /**
     * 分享图片
     */
    private void sharePictureToWx(boolean friend) {
        // A photo share needs setGetTargetCallback to have been called first, because listner is
        // read here directly.
        if (mBitmap == null) {
            mBitmap = listner.getTarget();
        }
        if (mBitmap == null) {
            Helper.showHints(getContext(), "分享失败，请重试");
            dismiss();
            return;
        }
        WXImageObject imgObj = new WXImageObject(mBitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(mBitmap, 150, 150, true);
        msg.thumbData = Helper.bmpToByteArray(thumbBmp, true);  // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // friend set to true posts to the timeline; false sends to a chat.
        req.scene = friend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mWechatAPI.sendReq(req);
        // Success is recorded as soon as the request is handed to WeChat, without waiting for its
        // response.
        SensorsDataUtil.getInstance().trackShareActivitySuccessed(false, null, friend ? "朋友圈" : "微信");
        dismiss();
    }

    public void shareUrlToWx(String url, String title, String desc, final String iconUrl, final boolean friend) {
        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        //默认缩略图使用应用图标
        Bitmap bmp = BitmapFactory.decodeResource(MyApplication.getContext().getResources(), R.mipmap.ic_launcher);
        // A one-element array lets the background thread replace the thumbnail, because the
        // captured local itself must be final.
        final Bitmap temp[] = {Bitmap.createScaledBitmap(bmp, 256, 256, true)};
        bmp.recycle();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The download runs off the main thread. Any failure in connecting, decoding
                    // or scaling is caught and leaves the app icon thumbnail in place.
                    if (iconUrl != null && !iconUrl.isEmpty()) {
                        InputStream inputStream = getImageStream(iconUrl);
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        temp[0] = Bitmap.createScaledBitmap(bitmap, 256, 256, true);
                        // The downloaded bitmap is recycled only when scaling produced a new
                        // bitmap, so the thumbnail in temp[0] is never recycled here.
                        if (temp[0] != bitmap) {
                            bitmap.recycle();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                msg.thumbData = Helper.bmpToByteArray(temp[0], true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = friend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                mWechatAPI.sendReq(req);
                // The dialog is closed on the main thread, also when WeChat has come up over the
                // screen and its state is saved.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dismissAllowingStateLoss();
                    }
                });
            }
        }).start();
        // Tracking runs on the calling thread at once, usually before the thumbnail thread has
        // sent the request.
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(period))
            map.put("period", period);
        if (!TextUtils.isEmpty(page_style))
            map.put("page_style", page_style);
        map.put("title", title);
        map.put("channel", friend ? "朋友圈" : "微信");
        SensorsDataUtil.getInstance().trackShare(map);
    }

    /**
     * Connecting is limited to 5000 ms. Any status other than 200 returns null, which the caller's
     * catch handles.
     */
    public InputStream getImageStream(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wexin:
                // When WeChat is not installed, the dialog closes and shows a hint, and no share
                // is tracked.
                if (mWechatAPI.isWXAppInstalled()) {
                    share(false);
                } else {
                    dismiss();
                    Helper.showHints(getContext(), R.string.share_wx_no_install);
                }
                break;
            case R.id.ll_friend:
                if (mWechatAPI.isWXAppInstalled()) {
                    share(true);
                } else {
                    dismiss();
                    Helper.showHints(getContext(), R.string.share_wx_no_install);
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
        // Every click is reported, including cancel and the not-installed case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This mirrors onViewCreated: the footer is hidden only for photo shares. It relies on the
        // shareType field that onStart set.
        if (null != listner)
            if (shareType == share_type_photo) {
                listner.onHideFoot();
            }
    }

    public void setGetTargetCallback(GetTargetCallback getTargetCallback) {
        this.listner = getTargetCallback;
    }


    /**
     * Callbacks for the host screen. getTarget supplies the bitmap for photo shares, and a null
     * result makes sharePictureToWx show a failure hint and close.
     */
    public interface GetTargetCallback {
        void onShowFoot();

        void onHideFoot();

        Bitmap getTarget();
    }


}
