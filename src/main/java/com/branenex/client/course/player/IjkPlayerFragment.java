/*
 * Hosts an IjkPlayer video view with a danmaku overlay, a loading HUD and a panel shown while
 * playback is cast to another device. The URL arrives through the arguments, onViewCreated binds
 * the views and starts playback, and _loadDanmaku prepares the overlay once a URL is played, so
 * addDanmaku does nothing before that. A SpeedHandler polls the TCP download speed every 500 ms.
 * startLoadingAnimation arms a 10-second timeout that reports an error through mPlayerStatus
 * unless stopLoadingAnimation or onError cancels it. Resume paths take the play position from the
 * host activity or a CourseProgressFragment, and onDetach and onDestroy release the player and the
 * overlay.
 */
package com.branenex.client.course.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.course.CourseActivity;
import com.branenex.client.course.progress.CourseProgressFragment;
import com.branenex.client.widget.cling.manager.DeviceManager;
import com.branenex.frame.util.log.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zennovan.launcher.ijkplayer.widget.media.IjkVideoView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayerFragment extends BasePlayerFragment {
    public static final int DELAY_TIME = 10;
    private static final String TAG = IjkPlayerFragment.class.getSimpleName();
    private IjkVideoView mVideoView;
    /**
     * Bundle key under which newInstance stores the URL that onCreate reads back.
     */
    private static final String PLAYER_URL = "param1";
    private View rootView;
    private IDanmakuView mDanmakuView;
    private DanmakuContext mDanmakuContext;
    private BaseDanmakuParser mDanmakuParser;
    /**
     * Set right after prepare is called in _loadDanmaku; the prepared callback starts the overlay
     * only when it is set, and addDanmaku ignores input until then.
     */
    private boolean isDanmakuPrepare = false;
    /**
     * True while the user has hidden the overlay; addDanmaku drops new items while it is set.
     */
    private boolean isCloseDanmaku = false;
    private int mDanmakuType = BaseDanmaku.TYPE_SCROLL_RL;
    /**
     * Pending overlay seek target in ms, with -1 meaning none; _resumeDanmaku uses it once in
     * place of a plain resume and then clears it.
     */
    private long mDanmakuTargetPosition = -1;
    private ImageView loadingbg;
    private RelativeLayout mClingView;
    private TextView mWifiName;
    private TextView mChangeDeviceBtn;
    private TextView mStopClingBtn;
    private TextView mTvPlaying;

    private View mLoadingView;
    private TextView mSpeed;
    private TextView mTip;
    /**
     * The full loading background is shown only on the first startLoadingAnimation call; later
     * buffering shows just the spinner and the speed text.
     */
    private boolean first = true;

    private static final int INVALID_VALUE = -1;
    /**
     * Message codes for SpeedHandler: a repeating speed refresh and a one-shot load timeout.
     */
    private static final int MSG_UPDATE_HUD = 1;
    private static final int MSG_SHOW_RETRY = 2;
    private SpeedHandler taskShowSpeed = new SpeedHandler();

    /**
     * The URL travels in the arguments Bundle, so it is restored when the system recreates the
     * fragment.
     */
    public static IjkPlayerFragment newInstance(String playerUrl) {
        IjkPlayerFragment fragment = new IjkPlayerFragment();
        Bundle args = new Bundle();
        args.putString(PLAYER_URL, playerUrl);
        fragment.setArguments(args);
        return fragment;
    }

    private String mPlayerUrl;

    /**
     * The system needs a public no-argument constructor to recreate a fragment; callers supply a
     * URL through newInstance.
     */
    public IjkPlayerFragment() {

    }

    /**
     * Reads the URL, then loads the native libraries and begins native profiling, which onDetach
     * ends; any Throwable there, such as a failed library load, is only printed, so creation
     * continues.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPlayerUrl = getArguments().getString(PLAYER_URL);
        }
        //初始化播放器
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is reused when the view is created again, and it is first detached
        // from its old parent, because a view that still has a parent cannot be added to another
        // one.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_ijk_player, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoadingView = view.findViewById(R.id.loadingImageView);
        mSpeed = view.findViewById(R.id.tv_video_speed);
        mTip = view.findViewById(R.id.tv_loading_tip);
        loadingbg = view.findViewById(R.id.iv_loading);
        mDanmakuView = view.findViewById(R.id.sv_danmaku);
        mVideoView = view.findViewById(R.id.video_view);
        // mPlayerStatus is shared with the video view and also receives the timeout error sent by
        // SpeedHandler.
        mVideoView.setStatus(mPlayerStatus);
        mClingView = view.findViewById(R.id.video_cling_view);
        mWifiName = view.findViewById(R.id.tv_name);
        mChangeDeviceBtn = view.findViewById(R.id.btn_change_devices);
        mStopClingBtn = view.findViewById(R.id.btn_stop_cling);
        mTvPlaying = view.findViewById(R.id.tv_is_playing);
        // Playback starts here only when the arguments carried a URL; otherwise it waits for a
        // startPlayer or resumePlay call.
        if (mPlayerUrl != null) {
            startPlayer(mPlayerUrl);
        }
        // Starts the speed loop; SpeedHandler schedules the next refresh itself until onDetach
        // removes the message.
        taskShowSpeed.sendEmptyMessage(MSG_UPDATE_HUD);
        // Both cast-panel buttons forward to the listener set by setClingListener; a click before
        // one is set is only tracked for analytics.
        mChangeDeviceBtn.setOnClickListener(v -> {
            if (mOnControlTvListener != null) {
                mOnControlTvListener.onChangeDevices();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mStopClingBtn.setOnClickListener(v -> {
            if (mOnControlTvListener != null) {
                mOnControlTvListener.onStopTv();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Creates the overlay context and a parser that yields no entries, so items come only from
     * addDanmaku. The null check on mDanmakuContext turns later calls into no-ops, which lets
     * startPlayer and resumePlay call this each time.
     */
    private void _loadDanmaku() {
        if(mDanmakuContext == null && mDanmakuView != null) {
            mDanmakuContext = DanmakuContext.create();
            mDanmakuView.enableDanmakuDrawingCache(true);
            if (mDanmakuParser == null) {
                mDanmakuParser = new BaseDanmakuParser() {
                    @Override
                    protected Danmakus parse() {
                        return new Danmakus();
                    }
                };
            }
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void prepared() {
                    // Starts drawing once preparation reports done, provided _loadDanmaku has
                    // already marked the overlay as prepared.
                    if(isDanmakuPrepare) {
                        mDanmakuView.start();
                    }
                }

                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                @Override
                public void drawingFinished() {

                }
            });
            mDanmakuView.prepare(mDanmakuParser, mDanmakuContext);
            isDanmakuPrepare = true;
        }
    }

    /**
     * Hiding pauses the overlay, clears its items and sets isCloseDanmaku so addDanmaku drops new
     * ones; showing resumes it and lets items through again.
     */
    @Override
    public void showOrHideDanmaku(boolean show) {
        if(show){
            mDanmakuView.show();
            _resumeDanmaku();
            isCloseDanmaku = false;
        }else{
            mDanmakuView.hide();
            _pauseDanmaku();
            isCloseDanmaku = true;
        }
    }

    /**
     * Acts only on a prepared, paused overlay; a pending target position is consumed by a seek in
     * place of a plain resume.
     */
    @Override
    public void _resumeDanmaku() {
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            if(mDanmakuTargetPosition != -1) {
                mDanmakuView.seekTo(mDanmakuTargetPosition);
                mDanmakuTargetPosition = -1;
            }else{
                mDanmakuView.resume();
            }
        }
    }

    /**
     * Pausing also removes the items added so far.
     */
    @Override
    public void _pauseDanmaku() {
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
            mDanmakuView.removeAllDanmakus(false);
        }
    }

        /**
         * Builds a white scrolling text item and schedules it relative to the overlay's current
         * time.
         */
        @Override
    public void addDanmaku(String content, boolean withBorder, boolean isAutomatic) {
        // Text is dropped without notice if the overlay is hidden, not yet created or not yet
        // prepared.
        if(isCloseDanmaku){
            return;
        }
        if(mDanmakuContext == null) {
            return;
        }
        if(!isDanmakuPrepare) {
            return;
        }
        // createDanmaku may return null, which is checked just below together with the view.
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(mDanmakuType);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        danmaku.text = content;
        danmaku.padding = 5;
        // Size in pixels from the sp_18 dimension, read through mContext from the base class.
        danmaku.textSize = mContext.getResources().getDimension(R.dimen.sp_18);
        danmaku.isLive = false;
        danmaku.priority = 0;
        danmaku.textColor =  Color.WHITE;
        // Automatic items appear 500 ms after the overlay's current time; others get a random
        // delay of 0 to 3999 ms from getNum(0, 4000), which spreads out items sent together.
        if(isAutomatic){
            danmaku.setTime(mDanmakuView.getCurrentTime() + 500);
        }else{
            danmaku.setTime(mDanmakuView.getCurrentTime() + getNum(0,4000));
        }
        if(withBorder) {
            danmaku.borderColor = Color.WHITE;
        }
        mDanmakuView.addDanmaku(danmaku);
    }

    /**
     * Returns a value in [min, max) with max excluded; when max is not above min it returns 0, not
     * min. For example getNum(0, 4000) gives 0..3999 and getNum(5, 5) gives 0.
     */
    public int getNum(int min, int max) {
        if (max > min) {
            Random random = new Random();
            int num = random.nextInt(max - min);
            return num + min;
        } else {
            return 0;
        }
    }

    /**
     * Stores the URL first so that the no-argument startPlayer plays it, and sets up the overlay
     * after playback has started.
     */
    @Override
    public void startPlayer(String playerUrl) {
        mPlayerUrl = playerUrl;
        startPlayer();
        _loadDanmaku();
    }

    @Override
    public void startPlayer() {
        // Moves a prepared overlay to mDanmakuTargetPosition and pauses it while the video
        // reloads.
        if (mDanmakuView != null &&
                mDanmakuView.isPrepared()) {
            mDanmakuView.seekTo(mDanmakuTargetPosition);
            mDanmakuView.pause();
        }

        // A playing video is stopped before the new path is set; if no video view is bound yet but
        // the layout is inflated, the view is looked up in the layout.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
            mVideoView.stopBackgroundPlay();
        } else {
            if (mVideoView == null && rootView != null) {
                mVideoView = rootView.findViewById(R.id.video_view);
            }
        }
        // Nothing plays unless there is both a URL and a video view.
        if (mVideoView != null && mPlayerUrl != null) {
            //设置播放路径
            mVideoView.setVideoPath(mPlayerUrl);
            mVideoView.start();
        }
    }

    @Override
    public void stopPlayer() {
        mVideoView.stopPlayback();
    }
    /**
     * Pauses video and overlay together; reStartPlay is the counterpart.
     */
    @Override
    public void pausePlay() {
        if (mVideoView != null) {
            mVideoView.pause();
        }
        if (mDanmakuView != null) {
            mDanmakuView.pause();
        }
    }

    /**
     * Pauses local playback and shows the cast panel, with a label chosen by isLive. The device
     * name is read through DeviceManager's current device, and any exception along that chain is
     * ignored, which leaves the previous text in place.
     */
    @Override
    public void startCling(boolean isLive) {
        if (mVideoView != null) {
            mVideoView.pause();
        }
        mClingView.setVisibility(View.VISIBLE);
        mTvPlaying.setText(isLive ? "直播中" : "视频播放中");
        try {
            mWifiName.setText(DeviceManager.getInstance().getCurrClingDevice().getDevice().getDetails().getFriendlyName());
        } catch (Exception e) {

        }

    }

    /**
     * Casting state is inferred from the panel's visibility; resumePlay(int) hides the panel
     * again.
     */
    @Override
    public boolean isPlayCling() {
        return mClingView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void reStartPlay() {
        if (mVideoView != null) {
            mVideoView.start();
        }
        if (mDanmakuView != null) {
            mDanmakuView.resume();
        }

    }

    /**
     * Pauses at once on the calling thread and removes both handler messages, which ends the speed
     * loop and the timeout. The stop-and-release work then runs on an RxJava io thread: with
     * background play off the player is stopped and released, otherwise it is moved to the
     * background. Native profiling ends there in either case.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (mVideoView != null) {
            mVideoView.pause();
        }
        taskShowSpeed.removeMessages(MSG_SHOW_RETRY);
        taskShowSpeed.removeMessages(MSG_UPDATE_HUD);
        taskShowSpeed.removeCallbacks(null);
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                if (mVideoView != null && !mVideoView.isBackgroundPlayEnabled()) {
                    mVideoView.stopPlayback();
                    mVideoView.stopBackgroundPlay();
                    try {
                        mVideoView.release(true);
                    } catch (Exception e) {
                        emitter.isDisposed();
                    }
                } else {
                    if (mVideoView != null) {
                        mVideoView.enterBackground();
                    }
                }
                IjkMediaPlayer.native_profileEnd();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
        Logger.d("SplashActivity", "IjkPlayer onDetach ");
    }

    /**
     * Releases the overlay view and parser and drops the context; after this a call to
     * _loadDanmaku does nothing, because mDanmakuView is null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
        if (mDanmakuParser != null) {
            mDanmakuParser.release();
        }
        if (mDanmakuContext != null) {
            mDanmakuContext = null;
        }

    }

    /**
     * Re-arms the 10-second timeout on every call by removing the old MSG_SHOW_RETRY first, so
     * only the latest buffering start counts; unless stopLoadingAnimation or onError removes it in
     * time, SpeedHandler reports an error.
     */
    @Override
    public void startLoadingAnimation() {
        Logger.d(TAG, "startLoadingAnimation");
        taskShowSpeed.removeMessages(MSG_SHOW_RETRY);
        taskShowSpeed.sendEmptyMessageDelayed(MSG_SHOW_RETRY, TimeUnit.SECONDS.toMillis(10));
        if (first) {
            if (loadingbg != null) {
                loadingbg.setVisibility(View.VISIBLE);
            }
            first = false;
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        // The tip is shown only together with the speed text.
        if (mSpeed != null) {
            mSpeed.setVisibility(View.VISIBLE);
            if (mTip != null) {
                mTip.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the HUD and cancels the timeout. When the duration is known, it is passed in whole
     * seconds to the CourseProgressFragment found by tag; for example 125400 ms gives 125.
     */
    @Override
    public void stopLoadingAnimation() {
        Logger.d(TAG, "stopLoadingAnimation");
        if (loadingbg != null) {
            loadingbg.setVisibility(View.GONE);
            // The background is dropped as well; startLoadingAnimation would show this image only
            // on its first call anyway.
            loadingbg.setBackground(null);
        }

        FragmentManager mFragmentManager = getFragmentManager();
        if (mFragmentManager != null) {
            Fragment fragment = mFragmentManager.findFragmentByTag("CourseProgressFragment");
            if (fragment instanceof CourseProgressFragment && mVideoView != null && mVideoView.getDuration() > 0) {
                ((CourseProgressFragment) fragment).setVideoTime(mVideoView.getDuration() / 1000);
            }
        }
        taskShowSpeed.removeMessages(MSG_SHOW_RETRY);
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (mVideoView != null) {
            mVideoView.setAspectRatio(0);
        }
        if (mSpeed != null) {
            mSpeed.setVisibility(View.GONE);
        }
        if (mTip != null) {
            mTip.setVisibility(View.GONE);
        }
    }

    /**
     * Restarts from a saved position: CourseActivity.getSeconds() when that activity is the host,
     * else getPlayTime() of the CourseProgressFragment found by tag. Both are seconds turned into
     * ms, so 90 becomes 90000; if neither source applies, mCurrentPlayTime keeps its earlier
     * value. A playing video is stopped, then the path is set, playback is started and the player
     * seeks to that position.
     */
    @Override
    public void resumePlay(String url) {
        mPlayerUrl = url;
        if (getActivity() instanceof CourseActivity) {
            mCurrentPlayTime = ((CourseActivity) getActivity()).getSeconds() * 1000L;
            Logger.e(TAG, "resumePlay==Seconds==" + mCurrentPlayTime);
        } else if (getFragmentManager() != null) {
            Logger.e(TAG, "getFragmentManager() != null");
            Fragment fragment = getFragmentManager().findFragmentByTag("CourseProgressFragment");
            if (fragment instanceof CourseProgressFragment) {
                mCurrentPlayTime = ((CourseProgressFragment) fragment).getPlayTime() * 1000L;
                Logger.e(TAG, "getFragmentManager() != null===mCurrentPlayTime==" + mCurrentPlayTime);
            }
        }
        _loadDanmaku();
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
            mVideoView.stopBackgroundPlay();
            Logger.e(TAG, "resumePlay====stopPlayback");
        }
        if (mPlayerUrl != null && mVideoView != null) {
            //设置播放路径
            mVideoView.setVideoPath(mPlayerUrl);
            Logger.e(TAG, "resumePlay====setVideoPath");
            if (mVideoView != null) {
                mVideoView.start();
                mVideoView.seekTo((int) mCurrentPlayTime);
                Logger.e(TAG, "resumePlay==seekTo==" + mCurrentPlayTime);
            }
        } else {
            Logger.e(TAG, "mPlayerUrl == null || mVideoView == null");
        }
    }

    /**
     * Position in ms, narrowed to int for the video view.
     */
    @Override
    public void seekToPlayTime(long currentPlayTime) {
        if (mVideoView != null) {
            mVideoView.seekTo((int) currentPlayTime);
            Logger.e(TAG, "CRASH==seekTo==" + currentPlayTime);
        }
    }

    /**
     * Return from casting: local playback restarts at the given ms position and the cast panel is
     * hidden, so isPlayCling then returns false.
     */
    @Override
    public void resumePlay(int currentPlayTime) {
        if (mVideoView != null) {
            mVideoView.start();
            mVideoView.seekTo(currentPlayTime);
            Logger.e(TAG, "Cling==seekTo==" + currentPlayTime);
        }
        mClingView.setVisibility(View.GONE);
    }

    @Override
    public void setPlayingTv(int visibility) {
        mTvPlaying.setVisibility(visibility);
    }

    /**
     * Receives the cast-panel button clicks; stays null until setClingListener is called.
     */
    private OnControlTvListener mOnControlTvListener;

    public interface OnControlTvListener {
        void onChangeDevices();

        void onStopTv();
    }

    @Override
    public void setClingListener(OnControlTvListener activity) {
        mOnControlTvListener = activity;
    }

    /**
     * Replays the current URL at the saved position through resumePlay(String).
     */
    @Override
    public void resumePlay() {
        resumePlay(mPlayerUrl);
    }

    /**
     * Cancels the pending load timeout, so the timeout adds no report of its own after this error.
     */
    @Override
    public void onError() {
        taskShowSpeed.removeMessages(MSG_SHOW_RETRY);
    }

    /**
     * Created with the Looper of the thread that constructs the fragment, and handles its messages
     * there. MSG_UPDATE_HUD schedules itself again each time; MSG_SHOW_RETRY runs once.
     */
    private class SpeedHandler extends Handler {
        int speedWith0 = 0;
        int speedWithBig = 0;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_HUD:
                    // The speed is read only when the underlying player is an IjkMediaPlayer;
                    // otherwise the text stays as it is but polling goes on.
                    if (mSpeed != null && mVideoView != null && mVideoView.getMediaPlayer() instanceof IjkMediaPlayer) {
                        IjkMediaPlayer mediaPlayer = (IjkMediaPlayer) mVideoView.getMediaPlayer();

                        long tcpSpeed = mediaPlayer.getTcpSpeed();

                        mSpeed.setText(String.format(Locale.US, "%s",
                                formatedSpeed(tcpSpeed, 1000)));
                    }
                    // Removing before sending keeps at most one refresh pending, even if
                    // MSG_UPDATE_HUD was also sent from somewhere else.
                    removeMessages(MSG_UPDATE_HUD);
                    sendEmptyMessageDelayed(MSG_UPDATE_HUD, 500);
                    break;
                case MSG_SHOW_RETRY:
                    // The timeout has been reached and is reported as an error through
                    // mPlayerStatus with the current media player.
                    if (mPlayerStatus != null && mVideoView != null)
                        mPlayerStatus.onError(mVideoView.getMediaPlayer(), 0, 9102);
                    removeMessages(MSG_SHOW_RETRY);
                    break;
                default:
                    break;
            }
        }

        /**
         * Turns bytes over elapsed ms into a rate with decimal units (1000, not 1024); zero or
         * negative input gives "0 B/s". With elapsed 1000 the rate equals bytes, so 2500000 gives
         * 2.50 MB/s, 1500 gives 1.5 KB/s and 800 gives 800 B/s.
         */
        private String formatedSpeed(long bytes, long elapsed_milli) {
            if (elapsed_milli <= 0) {
                return "0 B/s";
            }

            if (bytes <= 0) {
                return "0 B/s";
            }

            float bytes_per_sec = ((float) bytes) * 1000.f / elapsed_milli;
            if (bytes_per_sec >= 1000 * 1000) {
                return String.format(Locale.US, "%.2f MB/s", ((float) bytes_per_sec) / 1000 / 1000);
            } else if (bytes_per_sec >= 1000) {
                return String.format(Locale.US, "%.1f KB/s", ((float) bytes_per_sec) / 1000);
            } else {
                return String.format(Locale.US, "%d B/s", (long) bytes_per_sec);
            }
        }
    }

}
