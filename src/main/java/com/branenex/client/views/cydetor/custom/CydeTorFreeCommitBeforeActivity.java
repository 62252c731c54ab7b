/*
 * Shows a WeChat ID passed in by the caller and guides the user through adding it as a friend
 * before claiming a benefit. The open button shows a dialog whose confirm action copies the ID to
 * the clipboard and launches WeChat. It sets wechatOpened only once that launch was started. When
 * the user comes back, onResume marks both steps done and recolours the claim button, and only
 * then does the claim button return to the main screen. Leaving through the back arrow or back key
 * asks for confirmation first, and abandoning also returns to the main screen.
 */
package com.branenex.client.views.cydetor.custom;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.views.main.view.MainActivity;
import com.branenex.client.widget.ConfirmDialog2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import app.presenter.ActivityPresenter;

import app.util.AppUtil;

import util.ActivityStack;

@QAPMInstrumented
public class CydeTorFreeCommitBeforeActivity extends BaseModelActivity<ActivityPresenter> {
    private ImageView backImage;
    private ImageView iconFirst;
    private ImageView iconSecond;
    private TextView wechatIdText;
    private TextView openWechatButton;
    private TextView claimButton;
    /**
     * Both default to empty, so a missing extra still leaves a usable value; an empty name leaves
     * the ID label unchanged.
     */
    private String courseId = "";
    private String wechatName = "";
    /**
     * Gates both the claim button and the done state in onResume. It is set only after WeChat's
     * launcher was started.
     */
    private boolean wechatOpened;

    /**
     * Returns false instead of throwing if the clipboard lookup or the copy fails.
     */
    private boolean copyToClipboard(String text) {
        try {
            ((ClipboardManager)this.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Label", text));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void bindClicks() {
        this.backImage.setOnClickListener(this::onBackClick);
        this.openWechatButton.setOnClickListener(this::onOpenWechatClick);
        this.claimButton.setOnClickListener(this::onClaimClick);
    }

    /**
     * Must run before initView, which reads wechatName to fill the label.
     */
    private void readIntentExtras() {
        if (this.getIntent() != null && this.getIntent().getStringExtra("id") != null) {
            this.courseId = this.getIntent().getStringExtra("id");
        }

        if (this.getIntent() != null && this.getIntent().getStringExtra("name") != null) {
            this.wechatName = this.getIntent().getStringExtra("name");
        }

    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        this.showAbandonDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onOpenWechatClick(View view) {
        this.showAddFriendDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Until WeChat has been opened, a tap does nothing except the analytics call.
     */
    @SensorsDataInstrumented
    private void onClaimClick(View view) {
        if (this.wechatOpened) {
            this.returnToMain();
            this.finish();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The name extra is the WeChat ID to show and copy. NEW_TASK is added for callers that aren't
     * an Activity, as Android requires.
     */
    public static void start(Context context, String name, String courseId) {
        Intent intent = new Intent(context, CydeTorFreeCommitBeforeActivity.class);
        if (!(context instanceof Activity)) {
            intent = intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("name", name);
        intent.putExtra("id", courseId);
        context.startActivity(intent);
    }

    /**
     * Reuses a live MainActivity from the activity stack by bringing it forward and switching to
     * tab 1031. If none exists, it starts a new one with the same code in the Push_Tag extra.
     */
    public void returnToMain() {
        MainActivity homeActivity = ActivityStack.findActivity(MainActivity.class);
        if (homeActivity != null) {
            if (this.context instanceof Activity) {
                AppUtil.bringToFront(homeActivity);
            }

            homeActivity.showHomeTab(1031);
        } else {
            this.startActivity(new Intent(this.context, MainActivity.class).putExtra("Push_Tag", 1031));
        }

    }

    @Override
    public ActivityPresenter newPresent() {
        return new ActivityPresenter();
    }

    public void showAddFriendDialog() {
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(this);
        confirmDialog.setTitleVisible(true);
        confirmDialog.setTitle("复制成功！");
        confirmDialog.setMessage("到微信添加好友页面\n粘贴微信号并搜索");
        confirmDialog.setYesText("打开微信");
        confirmDialog.setCancelText("取消");
        confirmDialog.setListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onYesClick() {
                try {
                    confirmDialog.dismiss();
                    CydeTorFreeCommitBeforeActivity.this.copyToClipboard(CydeTorFreeCommitBeforeActivity.this.wechatName);
                    // WeChat's launch intent supplies only the component, which is then started
                    // through a fresh MAIN/LAUNCHER intent in a new task. A null launch intent
                    // means the app isn't installed.
                    Intent launchIntent = CydeTorFreeCommitBeforeActivity.this.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    if (launchIntent != null) {
                        Intent intent = new Intent("android.intent.action.MAIN");
                        intent.addCategory("android.intent.category.LAUNCHER");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(launchIntent.getComponent());
                        CydeTorFreeCommitBeforeActivity.this.startActivity(intent);
                        // Set only after startActivity returns, so a thrown exception leaves the
                        // claim locked.
                        CydeTorFreeCommitBeforeActivity.this.wechatOpened = true;
                    } else {
                        Toast.makeText(CydeTorFreeCommitBeforeActivity.this.context, "没有下载微信，请下载", Toast.LENGTH_SHORT).show();
                        confirmDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancelClick() {
                confirmDialog.dismiss();
            }
        });

        // Any exception from show is caught and logged instead of ending the screen.
        try {
            confirmDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The confirm button keeps the user on this screen. Only the cancel button abandons, returning
     * to the main screen and finishing.
     */
    public void showAbandonDialog() {
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(this);
        confirmDialog.setTitleVisible(false);
        confirmDialog.setMessage("确定放弃群福利？");
        confirmDialog.setYesText("领取福利");
        confirmDialog.setCancelText("放弃福利");
        confirmDialog.setListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onYesClick() {
                confirmDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                confirmDialog.dismiss();
                CydeTorFreeCommitBeforeActivity.this.returnToMain();
                CydeTorFreeCommitBeforeActivity.this.finish();
            }
        });

        try {
            confirmDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        return 2131492937;
    }

    @Override
    public void initData(Bundle bundle) {
        this.readIntentExtras();
        this.initView();
        this.bindClicks();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(2131034748).statusBarDarkFont(true, 0.0F).init();
    }

    public void initView() {
        this.backImage = (ImageView)this.findViewById(2131297105);
        this.iconFirst = (ImageView)this.findViewById(2131297049);
        this.iconSecond = (ImageView)this.findViewById(2131297050);
        this.wechatIdText = (TextView)this.findViewById(2131297047);
        this.openWechatButton = (TextView)this.findViewById(2131297046);
        this.claimButton = (TextView)this.findViewById(2131297048);
        // Without a name, the layout's own text stays.
        if (this.wechatName.length() > 0) {
            this.wechatIdText.setText("微信号：" + this.wechatName);
        }

    }

    /**
     * The system back key gets the same confirmation as the back arrow.
     */
    @Override
    public void onBackPressedSupport() {
        this.showAbandonDialog();
    }

    /**
     * Tracing starts before super.onCreate and the end marker follows it, matching the other
     * wrapped lifecycle overrides.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        QAPMTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(bundle);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Also runs on return from WeChat. The null checks skip the update if the views haven't been
     * looked up yet.
     */
    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Mark the steps as done once WeChat has been opened
        if (this.iconFirst != null && this.iconSecond != null && this.wechatOpened) {
            this.iconFirst.setImageResource(2131624315);
            this.iconSecond.setImageResource(2131624315);
            this.claimButton.setBackgroundColor(Color.parseColor("#ff3f5c"));
        }

        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
