/*
 * Builds the full-screen player's control overlay: it inflates a layout of top and bottom bars
 * with casting, device, danmaku, hot-word and quality controls, and forwards clicks and gestures
 * to a PlayerCallback set through setCallback. Touches go through onTouchEvent to a
 * GestureDetector, whose listener toggles the bars, toggles playback on double tap and passes
 * scrolls to a GestureHelper that drives the brightness and volume indicator. The player pushes
 * state, progress and loading speed in through onPlayerStateChanged, updateProgress and
 * showNetSpeed. Progress is kept in fields that onStopTrackingTouch turns into a seek time
 * according to playerMode. A delayed hideRunnable is reposted after each interaction and removed
 * by release.
 */
package com.branenex.live.controller;

import ad.PlayerInfo;
import media.VideoQuality;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bd.PlayerCallback;
import bd.PlayerController;

import com.branenex.live.R;
import com.branenex.live.widgets.PointSeekBar;
import com.branenex.live.widgets.VodQualityView;
import com.branenex.live.widgets.VolumeBrightnessProgressLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import dd.GestureHelper;

import java.util.List;
import java.util.Locale;

/**
 * Implements the controller interface together with the quality and seek bar listener interfaces,
 * so one instance can be registered for all of them; most of its methods assume the constructor
 * has already inflated the layout.
 */
@QAPMInstrumented
public class ControllerFullScreen extends RelativeLayout implements PlayerController, View.OnClickListener, VodQualityView.QualityListener, PointSeekBar.SeekBarListener, PointSeekBar.PointClickListener {

    private RelativeLayout topLayout;
    private ViewGroup danmakuContainer;
    private ImageView backView;
    private TextView titleView;
    private ImageView danmakuSwitch, clingIcon;
    private TextView qualityView, changeSrcView;
    private LinearLayout livingStateView;
    /**
     * Last state passed to onPlayerStateChanged; it stays -1 until the first call, and
     * togglePlayState treats that like any unlisted state and only shows the controls.
     */
    private int playState = -1;
    private Context context;
    private LinearLayout speedLayout;
    private TextView speedDesView;

    private List<VideoQuality> qualityList;
    private VideoQuality defaultQuality;
    private RelativeLayout clingLayout;
    private TextView clingNameView, playingView, stopClingView, changeDevicesView;
    private PlayerCallback callback;
    private HideRunnable hideRunnable;
    /**
     * True between showControls and hide; toggleControlsFromTap reads it to decide which of the
     * two to call.
     */
    private boolean controlsShown;

    /**
     * 默认开启弹幕
     */
    private boolean danmakuEnabled = true;

    private ImageView hotWordIcon, devicesIcon, heartRateIcon;
    private LinearLayout topContentView, bottomContentView;
    private TextView deviceHintView;
    /**
     * needShowDevice selects the top bar background and the device icon in showControls;
     * needShowDeviceHint also shows the hint there and is cleared by a click on the devices icon,
     * so the hint stops appearing until it is set again.
     */
    private boolean needShowDevice, needShowDeviceHint;
    /** 是否允许双击切换播放状态 */
    private boolean seekEnabled;
    private View barrageIcon;
    private ProgressBar firstLoadingBar;
    private ImageView loadingBackground;

    public ControllerFullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ControllerFullScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Exceptions are caught because getHandler() returns null while the view is detached, which
     * would throw at removeCallbacks. Removing before posting keeps a single pending hide, so a
     * tap that reveals the bars replaces the 7-second post made on finger up with a 3-second one.
     */
    private void toggleControlsFromTap() {
        try {
            if (controlsShown) {
                hide();
            } else {
                showControls();
                if (hideRunnable != null) {
                    getHandler().removeCallbacks(hideRunnable);
                    // 3秒后，隐藏
                    getHandler().postDelayed(hideRunnable, 3000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is flipped first so that the icon and the callback both see the new value; starting
     * from the default true, the first click shows switch_off and reports false.
     */
    private void toggleDanmaku() {
        danmakuEnabled = !danmakuEnabled;
        if (danmakuEnabled) {
            danmakuSwitch.setImageResource(R.mipmap.switch_on);
        } else {
            danmakuSwitch.setImageResource(R.mipmap.switch_off);
        }
        if (callback != null) {
            callback.onDanmakuSwitchChanged(danmakuEnabled);
        }
    }

    /**
     * States 1 and 3 are paused through the callback and states 2 and 4 are resumed; any other
     * value, including the initial -1, only shows the controls. The controls are shown in every
     * case, even when no callback is set.
     */
    private void togglePlayState() {

        switch (playState) {
            case 1:
            case 2:
            case 3:
            case 4: {
                if (callback != null) {
                    if (playState == 1 || playState == 3) {
                        callback.onPause();
                    } else {
                        callback.onResume();
                    }
                }
                showControls();
            }
            break;

            default:
                showControls();
                break;
        }
    }

    /**
     * Receives the events that onTouchEvent feeds to gestureDetector; long press is disabled in
     * init, so only down, tap, double tap and scroll handling run here.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Passes the current width to the helper at the start of every gesture, before any
            // onScroll for that gesture; returning true marks the down as handled.
            if (gestureHelper != null) {
                gestureHelper.reset(getWidth(), 0);
            }

            return true;
        }

        /**
         * 双击事件
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // With seek disabled, the double tap is still consumed but nothing changes, not even
            // control visibility.
            if (!seekEnabled) {
                return true;
            }
            togglePlayState();

            // togglePlayState has already shown the controls; the hide is then rescheduled 7
            // seconds out, replacing any pending one.
            showControls();
            if (hideRunnable != null) {
                getHandler().removeCallbacks(hideRunnable);
                getHandler().postDelayed(hideRunnable, 7000);
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Runs only after the double-tap timeout has passed, so a double tap never also
            // toggles the bars.
            toggleControlsFromTap();
            if (callback != null) {
                callback.onSingleTap();
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent o1, MotionEvent o2, float distanceX, float distanceY) {
            // The first event can be null, for example when the down was not delivered to this
            // detector; without both events the scroll is reported as unhandled.
            if (o1 == null || o2 == null) {
                return false;
            }
            if (gestureHelper != null && gestureProgress != null) {
                // The indicator's height is passed along with both events and the deltas, and the
                // results come back through the listener registered in init.
                gestureHelper.onScroll(gestureProgress.getHeight(), o1, o2, distanceX, distanceY);

            }

            return true;
        }

    }

    private GestureDetector gestureDetector;
    private GestureHelper gestureHelper;
    private VolumeBrightnessProgressLayout gestureProgress;

    /**
     * Views are inflated first so the findViewById results exist before anything uses them; the
     * stored context is later used by showNetSpeed to send its broadcast.
     */
    private void init(Context context) {
        initViews(context);
        this.context = context;
        hideRunnable = new HideRunnable(this);
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        gestureDetector.setIsLongpressEnabled(false);
        gestureHelper = new GestureHelper(getContext());

        // Brightness and volume share the single gestureProgress indicator and switch its icon on
        // each change; seek changes are ignored.
        gestureHelper.setGestureListener(new GestureHelper.GestureListener() {
            @Override
            public void onBrightnessChanged(float percent) {
                if (gestureProgress != null) {
                    // Brightness arrives as a fraction and is scaled to a percentage, so 0.5
                    // becomes progress 50.
                    gestureProgress.setProgress((int) (percent * 100));
                    gestureProgress.setImageResource(R.drawable.ic_light_max);
                    gestureProgress.show();
                }

            }

            @Override
            public void onVolumeChanged(float percent) {
                if (gestureProgress != null) {
                    gestureProgress.setImageResource(R.drawable.ic_volume_max);
                    // The value is cast as given, and the int cast truncates, so 37.9 becomes 37.
                    gestureProgress.setProgress((int) percent);
                    gestureProgress.show();
                }
            }

            @Override
            public void onSeekChanged(int position) {

            }
        });
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.vod_controller_fullscreen, this);
        topLayout = findViewById(R.id.layout_top);
        // Making the top bar clickable lets it consume touches on itself, so taps there never
        // reach this view's gesture handling; onClick has no branch for its id, so such a click
        // only runs the tracking calls.
        topLayout.setOnClickListener(this);
        danmakuContainer = findViewById(R.id.ll_danmuku_container);
        backView = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        danmakuSwitch = findViewById(R.id.iv_danmuku);
        clingIcon = findViewById(R.id.iv_cling);
        devicesIcon = findViewById(R.id.iv_devices);
        heartRateIcon = findViewById(R.id.iv_heart_rate);
        deviceHintView = findViewById(R.id.device_hint_to_connect);
        topContentView = findViewById(R.id.top_content_view);
        bottomContentView = findViewById(R.id.bottom_content_view);
        hotWordIcon = findViewById(R.id.living_room_hot_word_icon);
        barrageIcon = findViewById(R.id.living_room_send_barrage_icon);
        loadingBackground = findViewById(R.id.loading_bg);
        firstLoadingBar = findViewById(R.id.first_loading_pb);
        speedLayout = findViewById(R.id.player_loading_speed_view);
        speedDesView = findViewById(R.id.player_loading_speed_des);
        changeSrcView = findViewById(R.id.player_cling_change_src);

        clingIcon.setOnClickListener(this);
        devicesIcon.setOnClickListener(this);
        heartRateIcon.setOnClickListener(this);
        qualityView = findViewById(R.id.tv_quality);
        livingStateView = findViewById(R.id.living_state_view);
        clingLayout = findViewById(R.id.player_cling_view);
        clingNameView = findViewById(R.id.player_cling_name);
        stopClingView = findViewById(R.id.player_cling_stop_cling);
        changeDevicesView = findViewById(R.id.player_cling_change_devices);
        playingView = findViewById(R.id.player_cling_is_playing);
        // This view is looked up only to attach the listener; no field keeps a reference to it.
        findViewById(R.id.player_cling_test_seek).setOnClickListener(this);
        stopClingView.setOnClickListener(this);
        changeSrcView.setOnClickListener(this);
        changeDevicesView.setOnClickListener(this);
        hotWordIcon.setOnClickListener(this);
        barrageIcon.setOnClickListener(this);
        backView.setOnClickListener(this);
        danmakuSwitch.setOnClickListener(this);
        qualityView.setOnClickListener(this);
        if (defaultQuality != null) {
            qualityView.setText(defaultQuality.title);
            changeSrcView.setText(defaultQuality.title);
        }
        gestureProgress = findViewById(R.id.gesture_progress);
    }

    /**
     * Completion is reported before the new state is stored, and only when playerMode is not 1.
     * State 3 shows the cover behind the loading indicator only while pendingLoading is set.
     */
    public void onPlayerStateChanged(int playState) {
        switch (playState) {
            case 4: {
                if (callback != null) {
                    if (playerMode != 1) {
                        callback.onPlayCompleted();
                    }
                }
            }
            break;
        }

        this.playState = playState;

        switch (playState) {
            case 3:
                if (pendingLoading) {
                    loadingBackground.setVisibility(View.VISIBLE);
                }

                break;
        }

    }

    /**
     * Used by the replay branch of onClick; without a callback it does nothing.
     */
    private void resumePlayback() {
        if (callback != null) {
            callback.onResume();
        }

    }

    /**
     * Every outgoing event checks this field for null, so events sent before it is set, or after
     * release clears it, are dropped.
     */
    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public void onPlayerInfo(PlayerInfo info) {

    }

    // 播放器模式
    private int playerMode;
    private boolean pendingLoading;

    public void setPlayerMode(int mode) {
        playerMode = mode;
    }

    public void setTitle(String title) {
        titleView.setText(title);

    }

    public void onVideoReady() {

    }

    private long currentPosition;
    private long totalDuration, maxPosition;

    /**
     * Negative values are clamped to 0. A position of 0 resets maxPosition, so a restart forgets
     * the old furthest point. In mode 2, maxPosition tracks the furthest position seen: positions
     * 10, 50 and 30 leave it at 50.
     */
    public void updateProgress(long currentPosition, long bufferedPosition) {

        if (currentPosition < 0) {
            currentPosition = 0;
        }
        this.currentPosition = currentPosition;
        // The second argument becomes the span that mode-1 seeks in onStopTrackingTouch scale
        // against.
        totalDuration = bufferedPosition < 0 ? 0 : bufferedPosition;
        if (currentPosition == 0) {
            maxPosition = 0;
        }

        if (playerMode == 2) {//当前位置，总共最大值
            maxPosition = maxPosition > currentPosition ? maxPosition : currentPosition;
        }

    }

    /**
     * quality must be non-null because its title is read even when neither view exists; the
     * quality label and the casting source button both show that title.
     */
    public void setDefaultVideoQuality(VideoQuality quality) {
        defaultQuality = quality;
        if (qualityView != null) {
            qualityView.setText(quality.title);
        }
        if (changeSrcView != null) {
            changeSrcView.setText(quality.title);
        }
    }

    @Override
    public void onQualitySelected(VideoQuality quality) {
        if (callback != null) {
            callback.onVideoQualitySelected(quality);
        }
    }

    public VideoQuality getDefaultVideoQuality() {
        return defaultQuality;
    }

    /**
     * The device icon and hint are decided again on every show from the two flags, so changes to
     * those flags take effect the next time the controls appear.
     */
    public void showControls() {
        controlsShown = true;
        topLayout.setVisibility(View.VISIBLE);
        bottomContentView.setVisibility(View.VISIBLE);
        if (needShowDevice) {
            topContentView.setBackgroundResource(R.drawable.bg_4d000000_20dp);
            devicesIcon.setVisibility(View.VISIBLE);
            if (needShowDeviceHint) {
                deviceHintView.setVisibility(View.VISIBLE);
            }

        } else {
            topContentView.setBackgroundResource(R.drawable.bg_4d000000_round);
            devicesIcon.setVisibility(View.GONE);
        }
        if (callback != null) {
            callback.onControlsVisibilityChanged(true);
        }
    }

    @Override
    public void hide() {
        // The hint is hidden every time, while the device icon keeps its current visibility.
        controlsShown = false;
        topLayout.setVisibility(View.GONE);
        bottomContentView.setVisibility(View.GONE);
        deviceHintView.setVisibility(View.GONE);
        if (callback != null) {
            callback.onControlsVisibilityChanged(false);
        }
    }

    public void setEnableSeek(boolean enableSeek) {
        this.seekEnabled = enableSeek;
    }

    public void setLivingState(boolean isLiving) {
        livingStateView.setVisibility(View.GONE);
    }

    public void setVideoQualityList(List<VideoQuality> videoQualityList) {
        qualityList = videoQualityList;
    }

    public List<VideoQuality> getVideoQualityList() {
        return qualityList;
    }

    public void setBackground(Bitmap bitmap) {

    }

    /** Shows the stream's cover behind the loading indicator until the video plays. */
    public void setCoverUrl(String url) {
        // A null or empty URL leaves the image the loading background already has.
        if (loadingBackground != null && url != null && !url.isEmpty()) {
            com.bumptech.glide.Glide.with(getContext()).load(url).into(loadingBackground);
        }
    }

    /** Text under the loading indicator (e.g. a hint while switching source); null clears it. */
    public void setPlayerTip(String tip) {
        if (speedDesView != null) {
            speedDesView.setText(tip);
        }
    }

    /** Stops the auto-hide timer and drops the callback when the player is released. */
    public void release() {
        // getHandler() returns null once the view is detached, and this guard keeps release
        // callable in that case.
        if (getHandler() != null && hideRunnable != null) {
            getHandler().removeCallbacks(hideRunnable);
        }
        callback = null;
    }

    public void setClingInfo(String clingName, String playing) {
        playingView.setText(playing);
        clingNameView.setText(clingName);
    }

    public void setHaveCling(boolean haveCling) {
        clingIcon.setVisibility(haveCling ? VISIBLE : GONE);
    }

    public void setHaveDanmu(boolean haveDanmu) {
        danmakuContainer.setVisibility(haveDanmu ? VISIBLE : GONE);
    }

    public void setHaveHotWord(boolean haveHotWord) {
        hotWordIcon.setVisibility(haveHotWord ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets both views together, overriding earlier separate calls to setHaveHotWord or
     * setHaveDanmu.
     */
    public void setHaveHotWordAndDanmu(boolean haveHotWordAndDanmu) {
        hotWordIcon.setVisibility(haveHotWordAndDanmu ? View.VISIBLE : View.GONE);
        danmakuContainer.setVisibility(haveHotWordAndDanmu ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否展示心率按钮
     */
    public void setHaveHeartRate(boolean haveHeartRate) {
        if (haveHeartRate) {
            heartRateIcon.setVisibility(VISIBLE);
        } else {
            heartRateIcon.setVisibility(GONE);
        }
    }

    // 设置设备按钮图标
    public void setBluetoothIcon(int iconResId) {
        devicesIcon.setImageResource(iconResId);
    }

    public void setHotWordIcon(int iconResId) {
        hotWordIcon.setImageResource(iconResId);
    }

    public void setHeartRateIcon(int iconResId) {
        heartRateIcon.setImageResource(iconResId);
    }

    public void setDeviceHintDes(String hintDes) {
        deviceHintView.setText(hintDes);
    }

    /**
     * Each callback branch is guarded by a null check, while the danmaku branch also updates local
     * state. The QAPM enter and exit calls bracket the whole dispatch, and the Sensors tracking
     * call runs after it for every clicked view, including ids with no branch.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        QAPMActionInstrumentation.onClickEventEnter(view, this);
        int viewId = view.getId();
        if (viewId == R.id.iv_back || viewId == R.id.tv_title) {
            if (callback != null) {
                callback.onBackClick(2);
            }
        } else if (viewId == R.id.iv_danmuku) {
            toggleDanmaku();
        } else if (viewId == R.id.living_room_hot_word_icon) {
            if (callback != null) {
                callback.onHotWordClick();
            }
        } else if (viewId == R.id.living_room_send_barrage_icon) {
            if (callback != null) {
                callback.onSendBarrageClick();
            }
        } else if (viewId == R.id.tv_quality || viewId == R.id.player_cling_change_src) {
            if (callback != null) {
                callback.onQualityClick();
            }
        } else if (viewId == R.id.layout_replay) {
            resumePlayback();
        } else if (viewId == R.id.tv_backToLive) {
            if (callback != null) {
                callback.onBackToLiveClick();
            }
        } else if (viewId == R.id.iv_cling) {
            if (callback != null) {
                callback.onClingClick();
            }
        } else if (viewId == R.id.iv_devices) {
            if (callback != null) {
                callback.onDevicesClick();
            }
            deviceHintView.setVisibility(View.GONE);
            needShowDeviceHint = false;
        }

        else if (viewId == R.id.iv_heart_rate) {
            if (callback != null) {
                callback.onHeartRateClick();
            }
        }
        else if (viewId == R.id.player_cling_stop_cling) {
            if (callback != null) {
                callback.onStopClingClick();
            }
            // The casting panel is hidden locally even when no callback is set.
            hideClingView();
        } else if (viewId == R.id.player_cling_change_devices) {
            // The top casting icon and the panel's change-devices button raise the same
            // onClingClick event.
            if (callback != null) {
                callback.onClingClick();
            }
        } else if (viewId == R.id.player_cling_test_seek) {
            if (callback != null) {
                callback.onTestSeekClick();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getHandler().removeCallbacks(hideRunnable);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            getHandler().postDelayed(hideRunnable, 7000);
        }
        return true;
    }

    @Override
    public void onStopTrackingTouch(PointSeekBar seekBar) {

        // 进度条停止拖动，会走回调
        int progress = seekBar.getProgress();
        int maxProgress = seekBar.getMax();
        int seekTime;

        switch (playerMode) {
            case 2: {
                //按照百分比计算
                seekTime = (int) (maxPosition * progress * 1.0f / maxProgress);

                if (callback != null) {
                    callback.onSeek(seekTime);
                }

            }
            break;
            case 1: {
                if (progress < 0 || progress > maxProgress) {
                    break;
                }

                seekTime = (int) (totalDuration * (progress * 1.0f / maxProgress));

                if (callback != null) {
                    callback.onSeek(seekTime);
                    callback.onResume();
                }

            }
            break;

            default:
                break;
        }

        // The hide is posted in every mode; onStartTrackingTouch removed it when the drag began.
        getHandler().postDelayed(hideRunnable, 7000);

    }

    @Override
    public void onStartTrackingTouch(PointSeekBar seekBar) {
        getHandler().removeCallbacks(hideRunnable);
    }

    @Override
    public void onProgressChanged(PointSeekBar seekBar, int progress, boolean fromUser) {

    }

    public void setNeedShowDeviceHint(boolean showDeviceHint) {
        needShowDeviceHint = showDeviceHint;
    }

    public void showClingView() {
        clingLayout.setVisibility(View.VISIBLE);
    }

    public void hideClingView() {
        clingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPointClick(View view, int position) {

    }

    public void toggleControls() {
        toggleControlsFromTap();
    }

    /**
     * Both loading methods hide the speed row; only showNetSpeed makes it visible.
     */
    public void showLoadingView() {
        speedLayout.setVisibility(GONE);
        loadingBackground.setVisibility(VISIBLE);
    }

    public void hideLoadingView() {
        speedLayout.setVisibility(GONE);
        loadingBackground.setVisibility(GONE);
    }

    public void hideFirstLoading() {
        firstLoadingBar.setVisibility(GONE);
    }

    /**
     * Showing a speed also reveals the cover and removes the first-load bar, so the bar is gone as
     * soon as any speed update arrives.
     */
    public void showNetSpeed(int speed) {
        speedLayout.setVisibility(VISIBLE);
        loadingBackground.setVisibility(VISIBLE);
        firstLoadingBar.setVisibility(View.GONE);
        // The label divides by 1024 before formatting, and the broadcast below uses the same
        // value, so the two agree on units. Example: 2048000 shows as "2.00 MB/s".
        speedDesView.setText(String.format(Locale.US, "%s", formatSpeed(speed / 1024)));
        try {
            // The same formatted text is broadcast for other components. Failures are caught and
            // printed, so the on-screen update above still stands.
            Intent intent = new Intent();
            intent.setAction("action_net_ping_ms");
            intent.putExtra("vod_speed", formatSpeed(speed / 1024));
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes kilobytes per second. Values of 1000 and up switch to MB by dividing by 1000, so 1500
     * gives "1.50 MB/s", while 512 gives "512.0 KB/s". Zero and negative values give the fixed "0
     * KB/s".
     */
    private String formatSpeed(long speed) {
        if (speed <= 0) {
            return "0 KB/s";
        }
        if (speed >= 1000) {
            return String.format(Locale.US, "%.2f MB/s", speed / 1000f);
        }
        return String.format(Locale.US, "%.1f KB/s", (float) speed);
    }

    /**
     * Updates the icon right away, as well as the flag that showControls reads later.
     */
    public void setNeedShowDevice(boolean needShowDevice) {
        this.needShowDevice = needShowDevice;
        devicesIcon.setVisibility(needShowDevice ? VISIBLE : GONE);
    }

    public void setQualityVisible(boolean visible) {
        if (qualityView != null) {
            qualityView.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
