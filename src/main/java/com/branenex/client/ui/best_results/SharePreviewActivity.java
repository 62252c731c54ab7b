/*
 * Shows a saved image from external storage under a title and shares a capture of its scroll
 * content to WeChat. initView runs from onCreate and reads the intent extras. name selects the
 * image file, title sets the heading, a non-zero color sets the background, and activity_data
 * holds a JSON ActivityBean used only for tracking. Each share icon first checks that WeChat is
 * installed. It then draws the scroll view into a bitmap, sends it to a chat or to Moments, and
 * reports the share to analytics and to the novice-task API.
 */
package com.branenex.client.ui.best_results;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.ActivityBean;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.frame.util.log.Logger;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class SharePreviewActivity extends BaseModelActivity implements View.OnClickListener {


    private ImageView iv_content;
    private TextView tv_title;
    private NestedScrollView nestedScrollView;
    private ImageView iv_close;
    private ImageView iv_wx_share;
    private ImageView iv_friend_share;
    private IWXAPI mWechatAPI;
    private String name;
    private String title;
    /**
     * Null unless activity_data held JSON; passed as it is to the share tracking.
     */
    private ActivityBean activityBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    private void initView() {
        mWechatAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        mWechatAPI.registerApp("YOUR_WECHAT_APP_ID");

        ViewGroup viewGroup = findViewById(R.id.rl_main);
        iv_wx_share = findViewById(R.id.iv_wx_share);
        iv_friend_share = findViewById(R.id.iv_friend_share);
        iv_content = findViewById(R.id.iv_share);
        tv_title = findViewById(R.id.tv_title);
        nestedScrollView = findViewById(R.id.scrollView_share);
        iv_close = findViewById(R.id.iv_close);

        iv_wx_share.setOnClickListener(this);
        iv_friend_share.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // getExtras() is used without a null check, so this screen expects to be started with
        // extras.
        name = getIntent().getExtras().getString("name");
        title = getIntent().getExtras().getString("title");
        // 0 is the default when no color was passed, so an explicit 0 is treated as none. A set
        // color also switches the close icon to ic_close_register.
        int color = getIntent().getExtras().getInt("color", 0);
        if (color != 0) {
            viewGroup.setBackgroundColor(color);
            iv_close.setImageResource(R.mipmap.ic_close_register);
        }
        String activityBeanData = getIntent().getExtras().getString("activity_data");
        if (!Empty.check(activityBeanData)) {
            activityBean = JsonUtil.getInstance().fromJson(activityBeanData, ActivityBean.class);
        }


        tv_title.setText(title);
        // Without a file name no image is loaded and iv_content stays empty.
        if (!Empty.check(name)) {
            getPic();
        }

    }


    public void getPic() {
        // The file is looked up as the external storage path plus /spax/ plus name, e.g. name
        // "a.png" gives .../spax/a.png.
        String rootPath = Environment.getExternalStorageDirectory().getPath() + "/spax/";
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(rootPath + name));
            iv_content.setImageBitmap(bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }


    private void share(boolean isShareToTimeline) {
        Logger.d("share()");
        Bitmap bitmap = getShareBitmap();
        if (bitmap == null) {
            Helper.showHints(this, "分享失败");
            return;
        }
        shareToWechat(bitmap, isShareToTimeline);
    }


    private Bitmap getShareBitmap() {
        return getViewBitmap(nestedScrollView);
    }

    // Draws the whole scroll content, not only the visible part, on a white background
    protected Bitmap getViewBitmap(NestedScrollView v) {
        int h = 0;
        Bitmap bitmap;

        // Child heights are summed so the bitmap height covers the content rather than the
        // viewport. Every child also gets a white background, which stays set after the capture.
        for (int i = 0; i < v.getChildCount(); i++) {
            h += v.getChildAt(i).getHeight();
            v.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // RGB_565 uses 2 bytes per pixel and has no alpha, e.g. 1080x3000 takes 1080*3000*2 =
        // 6,480,000 bytes.
        bitmap = Bitmap.createBitmap(v.getWidth(), h, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);

        return bitmap;
    }


    private void shareToWechat(Bitmap bitmap, boolean isShareToTimeline) {
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();

        msg.mediaObject = imageObject;

        // The 150x150 thumbnail is stretched to a square whatever the aspect ratio of the capture.
        Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        msg.thumbData = Helper.bmpToByteArray(bmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = isShareToTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        mWechatAPI.sendReq(req);

        // Analytics and the novice-task event fire right after the request is handed to WeChat,
        // without waiting for a WeChat result.
        SensorsDataUtil.getInstance().trackShareActivitySuccessed(false, activityBean, isShareToTimeline ? "朋友圈" : "微信");

        APIManager.getInstance().noviceTasksEvent("share_activity");
    }


    /**
     * Views are set up in onCreate, so nothing is done here.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_preview;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_wx_share:
                // The install check comes before the capture, so no bitmap is built when WeChat is
                // missing and a hint is shown instead.
                if (mWechatAPI.isWXAppInstalled()) {
                    share(false);
                } else {
                    Helper.showHints(getApplicationContext(), R.string.share_wx_no_install);
                }
                break;
            case R.id.iv_friend_share:
                if (mWechatAPI.isWXAppInstalled()) {
                    share(true);
                } else {
                    Helper.showHints(getApplicationContext(), R.string.share_wx_no_install);
                }
                break;
        }
        // Every click, including close, is reported to the click tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
