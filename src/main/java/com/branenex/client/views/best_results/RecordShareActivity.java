/*
 * Shows one achievement record as a card and shares a capture of it to WeChat. initView uses the
 * record passed in the Intent as a serializable extra if there is one; otherwise it fetches the
 * record by id through ApiManager. In both cases bindRecord fills the views and stores the record.
 * The close button and the two share buttons go through onClick. A share captures the share_screen
 * view as a bitmap, sends it to WeChat and reports a share event once a record is bound.
 */
package com.branenex.client.views.best_results;

import app.api.ResponseCallback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.AchievementData;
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

import java.util.HashMap;

import app.api.ApiManager;

import app.util.AppUtil;
import app.util.EmptyUtils;
import util.Logger2;
import app.util.SensorsTracker;
import app.util.WxApiHolder;

@QAPMInstrumented
public class RecordShareActivity extends BaseModelActivity implements View.OnClickListener {

    private ImageView closeButton, wechatShareButton, momentsShareButton;
    private TextView titleView, unitView;
    private TextView nicknameView, descriptionView;
    private ImageLoaderView avatarView;
    /**
     * Set from the Intent or by bindRecord. shareRecord skips tracking while it is null.
     */
    private AchievementData.RecordsBean record;
    private String recordId;


    private void loadRecord(String id) {
        // onSucceed binds the model. onFailed only shows a toast, leaving the views unfilled.
        ApiManager.getInstance().getAchievementRecord(id, new ResponseCallback<AchievementData.RecordsBean>() {
            @Override
            public void onSucceed(int statusCode, String desc, AchievementData.RecordsBean model) {
                bindRecord(model);
            }

            @Override
            public void onFailed(int statusCode, String desc, Object model) {
                Toast.makeText(RecordShareActivity.this, "数据请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns null when share_screen is not in the layout or yields no drawing cache.
     */
    private Bitmap captureShareView() {
        View shareView = findViewById(R.id.share_screen);
        return captureView(shareView);
    }

    private void shareRecord(boolean toTimeLine) {
        Logger2.log("RecordShareActivity", "share()");
        Bitmap bitmap = captureShareView();
        if (bitmap == null) {
            AppUtil.showToast(this, "截图失败");
            return;
        }
        sendImageToWeChat(bitmap, toTimeLine);
        // record is set by bindRecord, so a share before the record has loaded is not tracked.
        if (null == record) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_style", "最佳成绩");
        params.put("title",  record.getTitle());
        // The record value and its unit are joined with no separator, so "5.2" and "公里" become
        // "5.2公里".
        params.put("record_value",  record.getRecord() + record.getUnit());
        params.put("share_to", toTimeLine ? "朋友圈" : "微信");
        params.put("activity_id", String.valueOf(record.getActivity_id()));
        SensorsTracker.getInstance().trackMap("share", params);
    }


    /**
     * Both the image object and the 150x150 thumbnail are taken from the bitmap before it is
     * recycled. Scene 1 targets Moments and scene 0 a chat.
     */
    private void sendImageToWeChat(Bitmap bitmap, boolean toTimeLine) {
        WXImageObject wxImageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = wxImageObject;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        bitmap.recycle();
        msg.thumbData = AppUtil.bitmapToPngBytes(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // 1：朋友圈，0：微信会话
        req.scene = toTimeLine ? 1 : 0;
        WxApiHolder.getInstance().sendRequest(req);
    }


    private void bindRecord(AchievementData.RecordsBean record) {
        this.record = record;
        titleView.setText(record.getRecord());
        descriptionView.setText(record.getDescription());
        nicknameView.setText(ApiManager.getInstance().getUserProfile().getNickName());
        // The unit is written only when it is non-empty; otherwise the text already in unitView
        // stays.
        if (!EmptyUtils.isEmptyString(record.getUnit())) {
            unitView.setText(record.getUnit());
        }
        AppUtil.loadImage(this, avatarView, ApiManager.getInstance().getUserProfile().getAvatar(), 2131624167);
    }

    private void initView() {
        Intent intent = getIntent();
        // A record passed in the Intent is bound at once with no network call. recordId is used
        // only when that extra is missing.
        record = (AchievementData.RecordsBean) intent.getSerializableExtra("record_data");
        recordId = intent.getStringExtra("id");
        titleView =  findViewById(2131300743);
        unitView =  findViewById(2131300894);
        nicknameView =  findViewById(R.id.txt_nickname);
        descriptionView =  findViewById(R.id.tv_achieve);
        closeButton =  findViewById(R.id.ivBack);
        wechatShareButton =  findViewById(R.id.iv_share_wx);
        momentsShareButton =  findViewById(R.id.iv_share_timeline);
        avatarView  =  findViewById(R.id.avatar);
        closeButton.setOnClickListener(this);
        wechatShareButton.setOnClickListener(this);
        momentsShareButton.setOnClickListener(this);
        if (null != record) {
            bindRecord(record);
        } else {
            loadRecord(recordId);
        }
    }


    /**
     * Enables the drawing cache, measures the view at exactly its current size and lays it out at
     * its current position, then copies the cached image. A view that has not been laid out has no
     * cache, so the method returns null.
     */
    protected Bitmap captureView(View view) {
        if (null == view) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        // 获取视图的宽度和高度
        int width = view.getWidth();
        int height = view.getHeight();

        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout((int) view.getX(), (int) view.getY(), (int) view.getX() + view.getMeasuredWidth(), (int) view.getY() + view.getMeasuredHeight());

        Bitmap scrollViewBitmap = view.getDrawingCache();
        if (null == scrollViewBitmap) {
            return null;
        }
        // A copy is needed because destroyDrawingCache releases the cache bitmap. For example, a
        // 1080x1920 view yields a separate 1080x1920 bitmap that survives the cleanup below.
        Bitmap mBitmap = Bitmap.createBitmap(scrollViewBitmap, 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return mBitmap;
    }

    @Override
    public int getLayoutId() {
        return 2131493025;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        setStatusBarColor(2131034390,  true);
    }

    @Override
    public Object newPresent() {
        // There is no presenter. Records are loaded directly through ApiManager.
        return null;
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
		QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // The QAPM enter and exit hooks wrap the whole handler, and the Sensors click is tracked
        // just before the exit hook.
        QAPMActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            // The chat button shares with timeline set to false (scene 0), and the Moments button
            // with timeline set to true (scene 1).
            case R.id.iv_share_wx:
                shareRecord(false);
                break;
            case R.id.iv_share_timeline:
                shareRecord(true);
                break;
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, keyEvent);
    }
}
