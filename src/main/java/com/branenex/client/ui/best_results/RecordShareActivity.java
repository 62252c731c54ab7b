/*
 * Shows one best-result record with the user's nickname and avatar, and shares a screenshot of it
 * to WeChat. initData calls initView, which registers the WeChat API. It takes the record from the
 * "record_data" extra, or fetches it by the "id" extra when that extra is absent, and fills the
 * views through upDateview. A click on either share icon captures rl_share_content as a bitmap and
 * sends it as an image message to a chat or to Moments. It then reports a share event to the
 * analytics SDK. bean is the state these steps share: upDateview sets it and the share tracking
 * reads it.
 */
package com.branenex.client.ui.best_results;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.AchievementData;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.frame.util.log.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class RecordShareActivity extends BaseModelActivity implements View.OnClickListener {

    private TextView tv_result;
    private TextView tv_unit;
    private TextView tv_name;
    private TextView tv_introduce;
    private ImageView iv_back;
    private ImageView iv_weixin;
    private ImageView iv_friend_group;
    private ImageLoaderView iv_head;

    /**
     * Created and registered in initView; every share request is sent through it.
     */
    private IWXAPI mWechatAPI;
    private AchievementData.RecordsBean bean;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    private void initView() {
        mWechatAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        mWechatAPI.registerApp("YOUR_WECHAT_APP_ID");

        Intent intent = getIntent();
        // A record passed in by the caller takes priority; id is read as well but is only used
        // when no record came.
        bean = intent.getParcelableExtra("record_data");
        id = intent.getStringExtra("id");

        tv_result = findViewById(R.id.tv_result);
        tv_unit = findViewById(R.id.tv_unit);
        tv_name = findViewById(R.id.tv_name);
        tv_introduce = findViewById(R.id.tv_introduce);

        iv_back = findViewById(R.id.iv_back);
        iv_weixin = findViewById(R.id.iv_weixin_share);
        iv_friend_group = findViewById(R.id.iv_friend_share);
        iv_head = findViewById(R.id.iv_headicon);

        iv_back.setOnClickListener(this);
        iv_weixin.setOnClickListener(this);
        iv_friend_group.setOnClickListener(this);

        // Without a passed record, load it from the server by id
        if (bean != null) {
            upDateview(bean);
        } else {
            getData(id);

        }
    }

    private void getData(String id) {
        // Success replaces bean and refreshes the views. Failure only shows a toast and leaves
        // bean null, so sharing still captures the screen but skips tracking.
        APIManager.getInstance().getBestResult(id, new APICallback<AchievementData.RecordsBean>() {
            @Override
            public void onSucceed(int status, String message, AchievementData.RecordsBean data) {
                upDateview(data);
            }

            @Override
            public void onFailed(int status, String message, Object data) {
                Toast.makeText(RecordShareActivity.this, "数据请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void upDateview(AchievementData.RecordsBean data) {
        bean = data;
        tv_result.setText(data.getRecord());
        tv_introduce.setText(data.getDescription());
        // Nickname and avatar come from the signed-in account, not from the record.
        tv_name.setText(APIManager.getInstance().getAccount().getNickName());
        // The unit is only set when present, so an empty unit keeps whatever text the layout gives
        // tv_unit.
        if (!Empty.check(data.getUnit())) {
            tv_unit.setText(data.getUnit());
        }
        Helper.urlToImageView2(this, iv_head, APIManager.getInstance().getAccount().getAvatar(), R.mipmap.default_photo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_weixin_share:
                share(false);
                break;
            case R.id.iv_friend_share:
                share(true);
                break;
        }
        // Tracking runs after the switch, so every click, including back, is reported to the
        // analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void share(boolean isShareToTimeline) {
        Logger.d("share()");
        // The share image is a capture of the on-screen content, so it shows whatever upDateview
        // has filled in so far.
        Bitmap bitmap = getShareBitmap();
        if (bitmap == null) {
            Helper.showHints(this, "截图失败");
            return;
        }
        shareToWechat(bitmap, isShareToTimeline);

        // The share event is tracked once the request has been handed to WeChat; it does not wait
        // for a WeChat result.
        // bean is set by upDateview, so a share before the record has loaded is not tracked.
        if (bean == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", "最佳成绩");
        params.put("record_title", bean.getTitle());
        // Record and unit are joined without a space, e.g. record "5.2" and unit "km" give
        // "5.2km".
        params.put("record_value", bean.getRecord() + bean.getUnit());
        params.put("share_to", isShareToTimeline ? "朋友圈" : "微信");
        params.put("trigger_by_scan", "false");
        SensorsDataUtil.getInstance().trackWithPublicData("share_succeeded", params);
    }

    private Bitmap getShareBitmap() {
        return getViewBitmap(findViewById(R.id.rl_share_content));
    }

    protected Bitmap getViewBitmap(View v) {
        if (v == null) {
            return null;
        }

        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The view is re-measured at its current size with EXACTLY specs and laid out at its
            // current position, so the capture keeps the on-screen size, e.g. a 1080x900 view
            // measures to 1080x900.
            v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(),
                    View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
                    v.getHeight(), View.MeasureSpec.EXACTLY));
            v.layout((int) v.getX(), (int) v.getY(),
                    (int) v.getX() + v.getMeasuredWidth(),
                    (int) v.getY() + v.getMeasuredHeight());

        } else {
            // getX and getY are not available before Honeycomb, so the view is measured
            // unconstrained and laid out at the origin.
            v.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }

        Bitmap screenshot;
        screenshot = v.getDrawingCache();
        if (screenshot == null) {
            return null;
        }

        // A copy cropped to the measured size is made because destroyDrawingCache below releases
        // the cache bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screenshot, 0, 0,
                v.getMeasuredWidth(), v.getMeasuredHeight());
        v.setDrawingCacheEnabled(false);
        v.destroyDrawingCache();

        return bitmap;
    }


    private void shareToWechat(Bitmap bitmap, boolean isShareToTimeline) {
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        // The thumbnail is forced to 150x150, so a non-square capture is stretched, e.g. 1080x900
        // becomes 150x150.
        Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        // The full bitmap is recycled only after both the image object and the thumbnail have been
        // built from it.
        bitmap.recycle();
        msg.thumbData = Helper.bmpToByteArray(bmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // true targets Moments (WXSceneTimeline); false targets a chat session (WXSceneSession).
        req.scene = isShareToTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        mWechatAPI.sendReq(req);
    }

    @Override
    public Object newPresent() {
        // No presenter is used; the screen calls APIManager directly.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // All view setup happens here rather than in onCreate.
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        setStatusBarColor(R.color.content, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_share;
    }
}
