/*
 * Shows a user's medals: a tilt-driven pool of medal icons in a collapsing header, above a pager
 * that holds one medal list fragment. initData works out whose medals to show and builds the views
 * and pager. It then wires clicks and the app bar offset, and last asks the presenter to load the
 * preview. showPreview adds one icon view per boxed medal to the pool and hands the item list to
 * the fragment. While the screen is resumed, accelerometer readings tilt the pool, and the pool
 * simulation runs between onStart and onStop.
 */
package com.branenex.client.views.my;

import app.api.ApiManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Priority;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.User;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.views.my.bean.MedalBean;
import com.branenex.client.views.my.bean.MedalPreviewBean;
import com.branenex.client.widget.PoolBallView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zennovan.frame.baseui.view.ScrollViewPager;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import app.presenter.PagerPresenter;

import app.callback.CommentCallback;

import app.imageloader.ImageLoader2;

import java.util.ArrayList;

import medal.MedalPreviewPresenter;

import app.util.ImageUtils;
import util.Logger2;

import util.DensityUtils;

@QAPMInstrumented
public class MedalsPreviewActivity extends BaseModelActivity<MedalPreviewPresenter> implements View.OnClickListener, OnItemMultiClickListener, CommentCallback {

    private PoolBallView poolBallView;
    /**
     * Holds the pager's pages; initView adds the single MedalsListFragment, so the pager has one
     * page.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private PagerPresenter medalTabHelper;
    private View toolbarBackground;
    private AppBarLayout appBarLayout;
    /**
     * Empty until resolveUserId fills it from the launch extra or the signed-in profile; if
     * neither is present it stays empty, and that value is still passed to the presenter.
     */
    private String uid = "";
    private UserProfile userProfile;
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Last whole-number accelerometer readings. Both start at 0, so the first event tilts the pool
     * when X is nonzero or Y is at least 2 in magnitude.
     */
    private int lastSensorX;
    private int lastSensorY;
    private SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // 判断当前是加速度传感器事件
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float[] values = event.values;
                // Readings are truncated toward zero, so 2.9 becomes 2 and -0.7 becomes 0; only
                // changes that move the whole-number part count.
                int sensorX = (int) values[0];
                int sensorY = (int) values[1];
                // X triggers on any whole-unit change, but Y only when it moves by 2 or more. A
                // last Y of 3 and a new Y of 4 give a difference of 1, so there is no tilt unless
                // X also changed. X is negated before it is passed on.
                if (Math.abs(lastSensorX - sensorX) > 0 || Math.abs(lastSensorY - sensorY) > 1) {
                    poolBallView.getBallView().applyTilt(-sensorX, sensorY);
                }
                Logger2.debug("陀螺仪 ", sensorX + "<----陀螺仪Y: " + sensorY + "<-----lastY - y" + (lastSensorY - sensorY));
                // Stored on every event, whether or not a tilt was applied, so the next comparison
                // is against the latest reading rather than the last applied one.
                lastSensorX = sensorX;
                lastSensorY = sensorY;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private MedalsListFragment medalsListFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_medals_preview;
    }

    /**
     * Must run before initView, which hands the pager to this helper; the helper is attached here
     * and detached in onDestroy.
     */
    private void initTabHelper() {
        PagerPresenter medalTabHelper = new PagerPresenter();
        this.medalTabHelper = medalTabHelper;
        medalTabHelper.attachView(this);
    }

    /**
     * Maps the app bar's scrolled distance to toolbar background opacity: fully clear below 120dp,
     * fully opaque past 400dp, and (distance - 120dp) / 150dp in between. At a density of 1, a
     * distance of 195px gives (195 - 120) / 150 = 0.5.
     */
    private void updateToolbarAlpha(int distance) {
        // 透明标题栏过渡效果控制
        float start = DensityUtils.dp2px(this, 120);
        float end = DensityUtils.dp2px(this, 400);
        float step = DensityUtils.dp2px(this, 150);
        if (distance < start) {
            toolbarBackground.setAlpha(0);
        } else if (distance <= end) {
            float alpha = ((float) distance - start) / step;
            toolbarBackground.setAlpha(alpha);
        } else {
            toolbarBackground.setAlpha(1);
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(false, 0.0f).keyboardEnable(true).init();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Order matters: the title in initView compares uid with the profile, initView needs
        // medalTabHelper, bindListeners needs appBarLayout from initView, and loading comes last
        // so uid is already set.
        resolveUserId();

        initTabHelper();

        initView();

        bindListeners();

        loadMedals();
    }

    private void loadMedals() {
        getPresent().loadMedalPreview(uid);
    }

    /**
     * Prefers the uid extra set by start. launch sets none, so it falls back to the signed-in
     * profile's id as a string. The profile is kept for the title check in initView.
     */
    private void resolveUserId() {
        userProfile = ApiManager.getInstance().getUserProfile();
        if (getIntent() != null && getIntent().getStringExtra("uid") != null) {
            uid = getIntent().getStringExtra("uid");
        } else {
            if (userProfile != null) {
                uid = String.valueOf(userProfile.getId());
            }
        }
    }

    /**
     * verticalOffset is zero when the bar is fully expanded and negative as it collapses, so its
     * absolute value is the scrolled distance.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        //这里增加标题栏的一些过渡效果
        updateToolbarAlpha(Math.abs(verticalOffset));
    }

    /**
     * Opens the screen without a uid, so it shows the signed-in user's medals. A non-activity
     * context has no task to join, which is why NEW_TASK is added.
     */
    public static void launch(Context context) {
        Intent it = new Intent(context, MedalsPreviewActivity.class);
        if (!(context instanceof Activity)) {
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(it);

    }

    private void initView() {

        poolBallView = (PoolBallView) findViewById(R.id.poolBallView);
        toolbarBackground = findViewById(R.id.toolbar_background);
        appBarLayout = findViewById(R.id.medals_appbar_layout);

        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        ScrollViewPager viewPager = findViewById(R.id.vp_body_content);

        //获取传感器管理器
        sensorManager = (SensorManager) this.getSystemService(this.SENSOR_SERVICE);
        //获取加速度传感器，这里用的是加速度传感器，此外还有陀螺仪(Gyroscope)等传感器
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        medalsListFragment = MedalsListFragment.newInstance();
        fragments.add(medalsListFragment);
        // Binds the one-page fragment list to the pager through the tab helper, using this
        // activity's fragment manager.
        medalTabHelper.setFragmentListAdapter(viewPager, getSupportFragmentManager(), fragments);
        // The title reads as the user's own medals only when the shown uid equals the signed-in
        // id; with no profile or with another uid, the other-user title is shown.
        if (userProfile != null && uid.equals(String.valueOf(userProfile.getId()))) {
            tvTitle.setText("我的徽章");
        } else {
            tvTitle.setText("TA的徽章");
        }
    }

    /**
     * Opens the medals of the given uid; resolveUserId reads it back from the uid extra.
     */
    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, MedalsPreviewActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    public MedalPreviewPresenter newPresent() {
        return new MedalPreviewPresenter();
    }

    public void onLoadFinished() {
    }

    /**
     * Expects a non-null bean. A single 36dp square, top-centered layout is shared by every icon
     * view added to the pool, and each view is tagged as a pool icon and loads the medal's
     * highlighted icon. Items reach the list fragment, together with the uid, only when there is
     * at least one; a null or empty list leaves the fragment as it was.
     */
    public void showPreview(MedalPreviewBean previewBean) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.width = ImageUtils.dpToPxWithContext(this, 36.0F);
        layoutParams.height = ImageUtils.dpToPxWithContext(this, 36.0F);
        if (previewBean.getBox() != null && previewBean.getBox().size() > 0) {
            for (int i = 0; i < previewBean.getBox().size(); i++) {
                ImageLoaderView imageLoaderView = new ImageLoaderView(MedalsPreviewActivity.this);
                imageLoaderView.setTag(R.id.tag_key_poollball_icon, Boolean.TRUE);

                ImageLoader2.with(MedalsPreviewActivity.this).load(previewBean.getBox().get(i).getIconHighlight())
                        .priority(Priority.NORMAL).into(imageLoaderView);
                poolBallView.addView(imageLoaderView, layoutParams);
            }
        }
        if (medalsListFragment != null) {
            if (previewBean.getItems() != null && previewBean.getItems().size() > 0) {
                medalsListFragment.setMedals(previewBean.getItems(), uid);
            }
        }
    }

    public void bindListeners() {
        findViewById(R.id.tv_capture_custom).setOnClickListener(this);
        findViewById(R.id.iv_toolbar_back).setOnClickListener(this);
        // Every app bar offset change drives the toolbar fade.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) ->
                onAppBarOffsetChanged(appBarLayout, verticalOffset));
    }

    @Override
    public void onCommentResult(int position) {

    }

    @Override
    public void onBaseItemMultiClick(int viewId, int position, Object data) {

    }

    /**
     * Back closes the screen, and the capture button kicks the balls through bounceBalls. The
     * enter and exit calls bracket the handling for the monitoring library, and the click is
     * reported to the analytics tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.iv_toolbar_back) {
            //返回
            finish();
        } else if (id == R.id.tv_capture_custom) {
            Logger2.debug("btn", "点击了");
            poolBallView.getBallView().bounceBalls();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // The simulation runs only between onStart and onStop, where stopSimulation pairs with
        // this call.
        poolBallView.getBallView().startSimulation();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        poolBallView.getBallView().stopSimulation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initData created the helper.
        if (medalTabHelper != null) {
            medalTabHelper.detachView();
        }
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Accelerometer updates arrive at the UI rate only while the screen is resumed; onPause
        // removes the listener, so tilting stops as soon as the activity loses focus.
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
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
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(sensorListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
}
