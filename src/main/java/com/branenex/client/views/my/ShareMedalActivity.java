/*
 * Share card for a single medal. The medal comes from a JSON "medal" extra or, when that is
 * missing, is fetched by a "medal_id" extra. The card shows it with the user's name and avatar and
 * can be captured as a bitmap for sharing. The ShareActivity hooks fill the view in
 * prepareShareView and return the captured content view in getShareBitmap. The "trigger" extra
 * value "scan" marks the QR-scan path in every tracking event.
 */
package com.branenex.client.views.my;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.AppUtil;
import app.util.SensorsTracker;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mobile.auth.R;
import com.branenex.client.base.view.ShareActivity;
import com.branenex.client.models.pojo.Medal;
import com.branenex.client.models.pojo.User;
import com.branenex.client.models.pojo.UserMedal;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.branenex.frame.util.parser.JsonUtil;

@QAPMInstrumented
public class ShareMedalActivity extends ShareActivity {
    /**
     * Null until the intent JSON parses or the network fetch succeeds. The tracking calls read
     * this field rather than a parameter.
     */
    private Medal medal;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_medal;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newPresent() {
        return null;
    }

    /**
     * If the JSON extra parses, the medal is available immediately. Otherwise the id extra, which
     * defaults to -1, must be positive: a missing or non-positive id finishes the activity, and a
     * positive id starts an asynchronous fetch.
     */
    private void loadMedalFromIntent() {
        // get medal from intent
        String medalStr = getIntent().getStringExtra("medal");
        Medal medal = JsonUtil.getInstance().fromJson(medalStr, Medal.class);

        if (medal != null) {
            this.medal = medal;
        } else {
            long medalId = getIntent().getLongExtra("medal_id", -1);
            if (medalId <= 0L) {
                finish();
            } else {
                loadUserMedal(medalId);
            }
        }

    }

    /**
     * This is the asynchronous path. prepareShareView has already found medal null, so the card is
     * filled here once the response arrives. A null body and a failure show the same retry toast
     * and leave the card empty.
     */
    private void loadUserMedal(long medalId) {
        ApiManager.getInstance().getUserMedal(medalId, new ResponseCallback<UserMedal>() {
            @Override
            public void onSucceed(int code, String message, UserMedal response) {
                if (response != null) {
                    medal = Medal.fromUserMedal(response);
                    showMedal(medal);
                } else {
                    AppUtil.showToast(ShareMedalActivity.this, "分享失败，请稍后重试。");
                }
            }

            @Override
            public void onFailed(int code, String message, Object response) {
                AppUtil.showToast(ShareMedalActivity.this, "分享失败，请稍后重试。");
            }
        });
    }

    private void showUserInfo() {
        User user = ApiManager.getInstance().getUserProfile();

        ImageLoaderView avatarIv = findViewById(R.id.iv_avatar);
        TextView nickanmeTv = findViewById(R.id.tv_name);

        if (user != null) {
            nickanmeTv.setText(user.getNickName());
            AppUtil.loadImage(this, avatarIv, user.getAvatar(), R.mipmap.home_avatar);
        }
    }

    private void showMedal(Medal medal) {

        ImageLoaderView medalIv = findViewById(R.id.iv_medal_icon);
        TextView titleTv = findViewById(R.id.tv_medal_title);
        TextView messageTv = findViewById(R.id.tv_medal_message);
        ImageLoaderView imageLoaderView = findViewById(R.id.view_image_state_static);
        TextView timeTv = findViewById(R.id.tv_time);

        AppUtil.loadImage(this, imageLoaderView, "https://static.fitapp.example/fitapp-web/images/4041bdf9fitapp.png", R.drawable.share_card_bg);
        // The first ten characters of updatedAt are read as yyyy-MM-dd and rewritten in the
        // year-month-day Chinese pattern with 获得 appended. A ParseException is only printed, and
        // tv_time keeps its layout text.
        if (!TextUtils.isEmpty(medal.getUpdatedAt())) {
            try {
                String day = medal.getUpdatedAt().substring(0, 10);
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(day);
                String out = new SimpleDateFormat("yyyy年MM月dd日").format(date);
                timeTv.setText(out + "获得");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Owned medals show the highlight icon and others the normal icon. Both fall back to the
        // default picture placeholder.
        if (medal.getIsOwned()) {
            AppUtil.loadImage(this, medalIv, medal.getIconHighlight(), R.mipmap.ic_picture_default);
        } else {
            AppUtil.loadImage(this, medalIv, medal.getIconNormal(), R.mipmap.ic_picture_default);
        }
        titleTv.setText(medal.getTitle());
        messageTv.setText(medal.getDescription());

        // The share-click event is sent each time the card is shown, and scan-triggered views also
        // send a view-detail event labelled APP扫码.
        String fromSchema = getIntent().getStringExtra("trigger");
        SensorsTracker.getInstance().trackMedalShareClick("scan".equals(fromSchema), this.medal);

        if ("scan".equals(fromSchema)) {
            SensorsTracker.getInstance().trackMedalViewDetail(this.medal, "APP扫码");
        }
    }

    @Override
    protected String getShareTitle() {
        return "分享";
    }

    /**
     * Captures R.id.content, so it must be a ConstraintLayout in activity_share_medal.
     */
    @Override
    protected Bitmap getShareBitmap() {
        View contentView = findViewById(R.id.content);

        return captureView((ConstraintLayout) contentView);
    }

    /**
     * User info is shown even when the medal is still loading. showMedal runs here only when the
     * medal came from the intent JSON.
     */
    @Override
    protected void prepareShareView() {
        loadMedalFromIntent();
        showUserInfo();
        if (medal != null) {
            showMedal(medal);
        }
    }

    @Override
    protected void onShareStarted(boolean isFriend) {
        super.onShareStarted(isFriend);

        // The isFriend flag selects the channel label: true records 朋友圈, false records 微信好友.
        String fromSchema = getIntent().getStringExtra("trigger");
        SensorsTracker.getInstance().trackMedalShareSucceeded("scan".equals(fromSchema), this.medal, (isFriend ? "朋友圈" : "微信好友"));
    }


    @Override
    protected void initActionBar() {
        View actionBarView = findViewById(R.id.action_bar);
        actionBarView.setBackgroundColor(getResources().getColor(R.color.colorMain));

        ImageView backIcon = actionBarView.findViewById(R.id.action_bar_back_icon);
        backIcon.setImageResource(R.mipmap.icon_arrow_left_white);
        TextView actionBarTitle = (TextView) actionBarView.findViewById(R.id.action_bar_title);
        actionBarView.findViewById(R.id.rl_root).setBackgroundColor(getResources().getColor(R.color.colorMain));
        actionBarTitle.setText(getShareTitle());
        actionBarTitle.setTextColor(getResources().getColor(R.color.colorText));

        // The back icon reports to this activity's click handler.
        backIcon.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Sets an opaque dark grey status bar to match the colorMain action bar.
        setStatusBarColorInt(0xff292929, false);
        QAPMAppInstrumentation.activityCreateEndIns();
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

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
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
}
