/*
 * Hosts a video player view that combines a CorePlayer engine, a render surface, a windowed and a
 * full-screen controller, and a danmaku overlay. playVideo picks the default stream, gives the
 * engine its data source and surface, and leaves playState at 5 until the engine reports that it
 * is prepared or has started rendering. Engine events reach the controllers and
 * screenReadyListener through the PlayerEventListener built in initMediaPlayer. Controller taps
 * come back through playerCallback, which drives the engine, quality switching and the swap
 * between window and full screen. playState, playMode, the saved seek position and the surface
 * holder are shared by all of these paths.
 */
package com.branenex.live;

import media.PlayerStreams;
import media.VideoQuality;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import bd.PlayerCallback;

import cd.PlayerEventListener;
import cd.PlayerScreenReadyListener;
import player.OnPlayerScreenReadyListener;

import com.branenex.live.controller.ControllerFullScreen;
import com.branenex.live.controller.ControllerWindow;
import com.branenex.live.widgets.DanmuView;

import dd.UrlUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

import tcking.github.com.spaxplayer.RenderTarget;
import tcking.github.com.spaxplayer.SurfaceRenderView;
import tcking.github.com.spaxplayer.TextureRenderView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class SpaxPlayer extends RelativeLayout {
    /**
     * Aspect-ratio codes for the render view; this class reads only the first entry, as the
     * starting value of aspectRatio.
     */
    private static final int[] ASPECT_RATIOS = {0, 1, 2, 4, 5};
//----------------------------基本参数----------------------------//
    private Context context;
    /**
     * Inflated layout used only as a source of child views; initView detaches each child from it
     * and adds it to this view.
     */
    private ViewGroup rootView;
    private FrameLayout videoContainer;
    private ControllerFullScreen fullScreenController;
    private ControllerWindow windowController;
    private DanmuView danmuView;
    /**
     * Both are set by the Runnable posted in initView. Until then they are null, and
     * onPlayModeChanged returns early without switching.
     */
    private ViewGroup.LayoutParams windowLayoutParams, //小窗layoutParams
            fullScreenLayoutParams; //全屏layoutParams
    private RelativeLayout.LayoutParams windowControllerParams, //小窗控制器layoutParams
            fullScreenControllerParams; //全屏控制器layoutParams
    /**
     * The stream description last passed to playVideo. Its streamType selects on-demand (1) or
     * live (2) handling throughout, and quality switches overwrite its url in place.
     */
    private PlayerStreams playerStreams;
    private CorePlayer corePlayer; /// 播放器引擎(Ijk)

    /**
     * Mode 1 is windowed and 2 is full screen. State is 0 before any playback, 1 once prepared or
     * rendering, 2 after a stop or pause, 4 on completion, and 5 from setting a new source until
     * the engine reports prepared or rendering start.
     */
    private int playMode = 1, //当前播放器模式,默认为小窗
            playState = 0; //当前播放器状态

    /**
     * In the engine's position units, as read from getCurrentPosition. onPrepared seeks there once
     * for on-demand sources and then sets hasSynced.
     */
    private int syncDuration;  // 记录点播时跳转的位置
    /**
     * The furthest position seen so far, used as the progress total for live streams so the bar's
     * length never shrinks.
     */
    private long maxLivePosition; //  记录直播推流时间
    private boolean hasSynced;  // 记录点播时跳转的位置，是否已经跳转
    private boolean durationReported;  // 视频时长，上报过就不再上报了
    private boolean isCling;  // 标记是否投屏
    /**
     * Kept so a replacement render view can be sized at once in setRenderView.
     */
    private int videoWidth, videoHeight, videoSarNum, videoSarDen;  // 视频宽高及sar
    private PLAYER_TYPE playerType = PLAYER_TYPE.PLAYER_TYPE_NULL;
    private int aspectRatio = ASPECT_RATIOS[0];
    /**
     * initRenderTypes fills this with the single entry 1 (surface view), and renderIndex picks the
     * active entry.
     */
    private List<Integer> renderTypes = new ArrayList<>();
    private int renderIndex = 0;
    private int currentRender = 0;
//---------------------------SurfaceRender----------------------------//
    private RenderTarget renderView;
    private RenderTarget.Holder surfaceHolder = null;
    /**
     * Registered on whichever render view is current; each method first ignores holders that
     * belong to a render view that has since been replaced.
     */
    RenderTarget.Callback renderCallback = new RenderTarget.Callback() {
        @Override
        public void onSurfaceChanged(@NonNull RenderTarget.Holder holder, int format, int w, int h) {
            if (holder.getRenderView() != renderView) {
                return;
            }

            // The surface is attached and the engine restarted only while playing (state 1) and
            // not casting, and only if the view has no size yet or the surface matches the video
            // size. For example, a 1280x720 video on a 1280x720 surface restarts, while a 1080x608
            // surface does not once a size is set.
            boolean needSetDisplay = (playState == 1) && !isCling;
            boolean needSetVideoSize = false;
            if(!renderView.hasSizeSet() || (videoWidth == w && videoHeight == h)) {
                needSetVideoSize = true;
            }

            if (corePlayer != null && needSetDisplay && needSetVideoSize) {
                corePlayer.setSurface(surfaceHolder.getSurface());
                corePlayer.start();
            }
        }

        @Override
        public void onSurfaceCreated(@NonNull RenderTarget.Holder holder, int w, int h) {
            if (holder.getRenderView() != renderView) {
                return;
            }

            // The holder is stored because playVideo, quality switches and resumePlayback all read
            // its surface later. Attaching right away covers an engine that already exists when
            // the surface appears.
            surfaceHolder = holder;
            if (corePlayer != null) {
                corePlayer.setSurface(surfaceHolder.getSurface());
            }
        }

        @Override
        public void onSurfaceDestroyed(@NonNull RenderTarget.Holder holder) {
            if (holder.getRenderView() != renderView) {
                return;
            }
        }
    };
//----------------------------------------------------//
    private PlayerScreenReadyListener screenReadyListener;   /// 观察者回调
    /**
     * Set together with screenReadyListener by the OnPlayerScreenReadyListener overload; it
     * receives the controllers' button taps directly.
     */
    private OnPlayerScreenReadyListener hostListener;
    /**
     * Set by pauseByUser and cleared by resumePlayback. While it is true, onPrepared pauses the
     * engine instead of starting it.
     */
    private boolean pausedByUser;  //  是否暂停过视频

    /**
     * 控制器操作回调
     */
    private PlayerCallback playerCallback = new PlayerCallback() {
        @Override
        public void onLoadingChanged(boolean isLoading) {
            // Most callbacks here only forward to screenReadyListener and do nothing while it is
            // unset.
            if (screenReadyListener == null) return;
            screenReadyListener.onLoadingChanged(isLoading);
        }

        @Override
        public void onPlayClick() {
            if (screenReadyListener == null) return;
            screenReadyListener.onPlayClick();
        }

        @Override
        public void onPauseClick() {
            if (screenReadyListener == null) return;
            screenReadyListener.onPauseClick();
        }

        @Override
        public void onFullscreenToggle() {
            // Shows the loading view on the full-screen controller before the host reacts to the
            // toggle.
            if (fullScreenController != null) {
                fullScreenController.showLoadingView();
                fullScreenController.hideFirstLoading();
            }

            if (screenReadyListener == null) return;
            screenReadyListener.onFullscreenToggle();
        }

        @Override
        public void onSeekStart() {
            if (screenReadyListener == null) return;
            screenReadyListener.onSeekStart();
        }

        @Override
        public void onSeekEnd() {
            if (screenReadyListener == null) return;
            screenReadyListener.onSeekEnd();
        }

        @Override
        public void onStop() {
            if (screenReadyListener == null) return;
            screenReadyListener.onStop();
        }

        @Override
        public void onBufferUpdate(int pos) {
            if (screenReadyListener == null) return;
            screenReadyListener.onBufferUpdate();
        }

        @Override
        public void onDanmakuToggle() {
            if (screenReadyListener == null) return;
            screenReadyListener.onDanmakuToggle();
        }

        @Override
        public void onVideoChanged() {
            // Re-applies the current stream type to both controllers; it runs after quality
            // switches and live reloads.
            updateStreamType(playerStreams.streamType);
        }

        @Override
        public void onRetry() {
            if (screenReadyListener == null) return;
            screenReadyListener.onRetry();
        }

        @Override
        public void onVideoQualitySelected(VideoQuality quality) {
            // Both branches stop the engine, point playerStreams at the chosen url and reattach
            // the surface. For on-demand sources (type 1) the current position is saved first so
            // onPrepared can seek back, and state 5 makes the listener ignore buffering-start
            // events until the engine is prepared.
            fullScreenController.setDefaultVideoQuality(quality);
            showBuffering();
            if (playerStreams.streamType == 1) {
                // 记录当前播放时长作为切换后的起始时长
                setSyncDuration((int) corePlayer.getCurrentPosition());
                playerStreams.url = quality.url;
                corePlayer.stop();
                corePlayer.setDataSource(playerStreams);
                corePlayer.setSurface(surfaceHolder.getSurface());
                playState = 5;

                if (screenReadyListener != null) {
                    screenReadyListener.onVideoSourceChanged(quality.url);
                }
                Toast.makeText(getContext(), "正在切换到" + quality.name + "...", Toast.LENGTH_SHORT).show();
            } else {
                // For other stream types, an empty url leaves the current stream playing
                // untouched.
                if (TextUtils.isEmpty(quality.url)) return;
                playerStreams.url = quality.url;
                corePlayer.stop();
                corePlayer.setDataSource(playerStreams);
                corePlayer.setSurface(surfaceHolder.getSurface());
                Toast.makeText(getContext(), "正在切换到" + quality.name + "...", Toast.LENGTH_SHORT).show();

                if (playerCallback != null) {
                    playerCallback.onVideoChanged();
                }
                // When casting, the local engine is paused right after the new source is set.
                if (isCling) {
                    corePlayer.pause();
                }

                if (screenReadyListener != null) {
                    screenReadyListener.onVideoSourceChanged(quality.url);
                }
            }
        }

        @Override
        public void onReplay() {
            if (screenReadyListener == null) return;
            screenReadyListener.onReplay();
        }

        @Override
        public void onDanmakuVisibilityChanged(boolean show) {
            // 更新弹幕开关状态
            if (danmuView != null) {
                danmuView.setReady(show);
            }

            if (screenReadyListener == null) return;
            screenReadyListener.onDanmakuVisibilityChanged(show);
        }

        @Override
        public void onPause() {
            // State 2 is what onResume checks before restarting the engine.
            corePlayer.pause();
            updatePlayState(2);
        }

        @Override
        public void onResume() {
            // The engine is restarted only from state 2, but the state becomes 1 in every case.
            if (playState == 2) {
                corePlayer.start();
            }
            updatePlayState(1);
        }

        @Override
        public void onClose() {
            if (screenReadyListener == null) return;
            screenReadyListener.onClose();
        }

        @Override
        public void onBackClick(int mode) {
            if (hostListener != null) hostListener.onBackClick();
        }

        @Override
        public void onDevicesClick() {
            if (hostListener != null) hostListener.onBluetoothClick();
        }

        @Override
        public void onHeartRateClick() {
            if (hostListener != null) hostListener.onHeartRateClick();
        }

        @Override
        public void onHotWordClick() {
            if (hostListener != null) hostListener.onHotWordClick();
        }

        @Override
        public void onClingClick() {
            if (hostListener != null) hostListener.onClingClick();
        }

        @Override
        public void onQualityClick() {
            if (hostListener != null) hostListener.onQualityClick();
        }

        @Override
        public void onSendBarrageClick() {
            // the host opens its danmaku input (LivingRoomActivity.onShareClick)
            if (hostListener != null) hostListener.onShareClick();
        }

        @Override
        public void onPlayModeChanged(int mode) {
            // A request for the current mode is ignored, so repeated toggles do nothing.
            if (playMode == mode) return;

            if (mode == 2) {
                // 设置全屏下隐藏状态栏
                setFullscreenSystemUi(true);
            } else {
                // 关闭
                setFullscreenSystemUi(false);
            }

            // 隐藏掉两个播放器控制器
            fullScreenController.hide();
            windowController.hide();

            // If the layout params from the posted Runnable are not ready yet, the method returns
            // after hiding the controllers and setting the system UI, and playMode stays
            // unchanged.
            if (mode == 2) {
                // 小窗——>全屏
                if (fullScreenLayoutParams == null) return;
                // The controllers are swapped, and the danmaku view is removed and added again so
                // it is the last child and draws above the newly added controller.
                removeView(windowController);
                addView(fullScreenController, fullScreenControllerParams);
                // 移动弹幕View
                removeView(danmuView);
                addView(danmuView);
                setLayoutParams(fullScreenLayoutParams);
                // Full screen requests landscape; going back to the window requests portrait.
                requestOrientation(1);
            } else if (mode == 1 && playMode == 2) {
                // Only a switch from full screen back to the window is handled. Any other mode
                // value is still stored in playMode below.
                if (windowLayoutParams == null) return;
                // 小窗模式
                removeView(fullScreenController);
                addView(windowController, windowControllerParams);
                // 移动弹幕View
                removeView(danmuView);
                addView(danmuView);
                setLayoutParams(windowLayoutParams);
                requestOrientation(2);
            }
            playMode = mode;
        }

        @Override
        public void onSeek(int position) {
            // The position goes straight to the engine; onPrepared also uses this to apply the
            // saved sync position.
            corePlayer.seekTo(position);
        }
    };
    /**
     * Set to true on each onPrepared and cleared after the first completion, so onFirstPlay fires
     * at most once per prepared source.
     */
    private boolean notifyCompletion = true;

    /**
     * Both constructors build the whole player, engine included, through initView.
     */
    public SpaxPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SpaxPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Does nothing unless the view's context is an Activity. Full screen hides the status and
     * navigation bars in sticky immersive mode; otherwise all flags are cleared.
     */
    private void setFullscreenSystemUi(boolean full) {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (full) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    /**
     * screenReadyListener may not be set when player events call this, so it is only notified when
     * present.
     */
    private void clearLoadingState() {
        // Called on buffering end, on rendering start and when the engine is prepared.
        fullScreenController.hideLoadingView();
        if (screenReadyListener != null) {
            screenReadyListener.onLoadingEnd();
        }
    }

    /**
     * Runs when the view is garbage-collected and releases both controllers, discarding any
     * exception or error raised by that call.
     */
    @Override protected void finalize() throws Throwable {
        super.finalize();
        try {
            releaseControllers();
        } catch (Exception e) {
        } catch (Error e) {
        }
    }

    /**
     * Rebuilds the list with a single surface-view entry and installs it; with renderIndex at its
     * initial 0, this selects render 1.
     */
    private void initRenderTypes() {
        renderTypes.clear();
        // 1: SurfaceRenderView
        renderTypes.add(1);
        setRender(currentRender = renderTypes.get(renderIndex));
    }

    /**
     * Moves the inflated children into this view in drawing order: the video container, the
     * controller for the current mode, then the danmaku view on top.
     */
    private void initView(Context context) {
        this.context = context;
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.super_vod_player_view, null);
        videoContainer = rootView.findViewById(R.id.cloud_video_view);
        fullScreenController = rootView.findViewById(R.id.controller_large);
        windowController = rootView.findViewById(R.id.controller_small);
        danmuView = rootView.findViewById(R.id.danmaku_view);

        windowControllerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        fullScreenControllerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        fullScreenController.setCallback(playerCallback);
        windowController.setCallback(playerCallback);

        // Each child must be detached from the inflated parent before addView, because a View can
        // have only one parent.
        removeAllViews();
        rootView.removeView(danmuView);
        rootView.removeView(videoContainer);
        rootView.removeView(windowController);
        rootView.removeView(fullScreenController);

        addView(videoContainer);
        // playMode still holds its initial 1 during construction, so the window controller is the
        // one added here.
        if (playMode == 2) {
            addView(fullScreenController);
            fullScreenController.hide();
        } else if (playMode == 1) {
            addView(windowController);
            windowController.hide();
        }

        addView(danmuView);

        // Layout params are read in a posted Runnable, after the parent has assigned them. The
        // windowed params are kept as they are. The full-screen params are a new instance of the
        // same LayoutParams class, built through its (int, int) constructor with MATCH_PARENT, so
        // they suit whatever parent holds this view.
        post(new Runnable() {
            @Override
            public void run() {
                if (playMode == 1) {
                    windowLayoutParams = getLayoutParams();
                }

                try {
                    Class localClass = getLayoutParams().getClass();
                    Constructor localConstructor = localClass.getDeclaredConstructor(
                            new Class[]{Integer.TYPE, Integer.TYPE});
                    fullScreenLayoutParams = (ViewGroup.LayoutParams) localConstructor.newInstance(
                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    // onLayoutReady is sent only if the reflective construction succeeds; on
                    // failure the stack trace is printed and the full-screen params stay null.
                    if (screenReadyListener != null) {
                        screenReadyListener.onLayoutReady();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // The engine is created before initRenderTypes, so rendering setup can find it.
        initMediaPlayer(getContext());
        initRenderTypes();

        danmuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            @Override public boolean onViewClick(IDanmakuView danmaku) {
                return false;
            }

            @Override public boolean onDanmakuLongClick(IDanmakus danmakus) {
                return false;
            }

            @Override public boolean onDanmakuClick(IDanmakus danmakus) {
                // Only the last danmaku of a click is reported, and the click counts as handled
                // only when a listener received it.
                BaseDanmaku dm = danmakus.last();
                if (dm != null) {
                    Log.d("SpaxPlayer", "onDanmakuClick" + dm.text + " uid: " + dm.userId);
                    if (screenReadyListener != null) {
                        screenReadyListener.onDanmakuClick(dm);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Creates the engine at most once and wires its events to the controllers and listeners.
     */
    private void initMediaPlayer(Context context) {
        if (corePlayer != null) return;
        corePlayer = new CorePlayer();
        corePlayer.createPlayer();
        corePlayer.init(context);
        corePlayer.setPlayerEventListener(new PlayerEventListener() {
            @Override
            public void onInfo(int what, int extra) {
                // Buffering start is ignored before any playback (state 0) and while a new source
                // is loading (state 5).
                if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START && playState != 5 && playState > 0) {
                    showBuffering();
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    clearLoadingState();
                } else if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    clearLoadingState();
                    if (playState != 1) {
                        updatePlayState(1);
                    }
                    // For on-demand streams the duration is reported in whole seconds; for
                    // example, 125400 ms becomes 125.
                    if (screenReadyListener != null && playerStreams.streamType == 1) {
                        screenReadyListener.onDurationReady((int) (corePlayer.mediaPlayer.getDuration() / 1000));
                    }
                }
            }

            @Override public void onPrepared() {
                notifyCompletion = true;
                clearLoadingState();
                if (playState != 1) {
                    updatePlayState(1);
                    if (screenReadyListener != null) {
                        screenReadyListener.onPlayerStateChanged(null, 1);
                    }
                }
                // The saved position is applied once per setSyncDuration, only for on-demand
                // sources, and only if it is ahead of the current position. For example,
                // syncDuration 90000 with current position 0 seeks to 90000. A value of 0 is not
                // sought but still marks the position as synced.
                int currentPosition = (int) corePlayer.getCurrentPosition();
                boolean pauseAfterSeek = false;
                if (syncDuration > currentPosition && !hasSynced && playerType == PLAYER_TYPE.PLAYER_TYPE_VOD) {
                    if (syncDuration != 0) {
                        playerCallback.onSeek(syncDuration);
                        if (isCling) { //来自投屏
                            pauseAfterSeek = true;
                        }
                    }
                    hasSynced = true;
                }
                // A user pause survives re-preparation, and a seek made while casting leaves the
                // local engine paused.
                if (pausedByUser || pauseAfterSeek) {
                    corePlayer.pause();
                } else {
                    corePlayer.start();
                }
            }

            // The buffered percent is unused; this event drives the progress bar. On-demand shows
            // position over duration in seconds and reports the duration once, retrying on a later
            // update if no listener was set. Live uses the furthest position as the total; for
            // example, positions 30000 then 28000 show 28 of 30.
            @Override public void onBufferingUpdate(int percent) {
                long currentPosition = corePlayer.getCurrentPosition();
                long duration = corePlayer.mediaPlayer.getDuration();
                if (playerStreams.streamType == 1) {
                    updateProgress(currentPosition / 1000, duration / 1000);
                    if (!durationReported) {
                        if (screenReadyListener != null) {
                            screenReadyListener.onDurationReady((int) (duration / 1000));
                            durationReported = true;
                        }
                    }
                } else {
                    maxLivePosition = Math.max(currentPosition, maxLivePosition);
                    updateProgress(currentPosition / 1000, maxLivePosition / 1000);
                }
            }

            // Only on-demand progress is refreshed after a seek.
            @Override
            public void onSeekComplete() {
                long currentPosition = corePlayer.getCurrentPosition();
                long duration = corePlayer.mediaPlayer.getDuration();
                if (playerStreams.streamType == 1) {
                    updateProgress(currentPosition / 1000, duration / 1000);
                }
            }

            @Override
            public void onCompletion() {
                // stopCurrentPlayback sets state 2, which is then overwritten with 4.
                if (screenReadyListener != null && notifyCompletion) {
                    screenReadyListener.onFirstPlay();
                    notifyCompletion = false;
                }
                stopCurrentPlayback();
                updatePlayState(4);
            }

            @Override
            public void onVideoSizeChanged() {
                // Sizes are stored even when zero, so a later render view can use them; a zero
                // width or height skips the render view update.
                videoWidth = corePlayer.getVideoWidth();
                videoHeight = corePlayer.getVideoHeight();
                videoSarNum = corePlayer.getVideoSarNum();
                videoSarDen = corePlayer.getVideoSarDen();

                if (videoWidth == 0 || videoHeight == 0) {
                    return;
                }

                if (renderView != null) {
                    renderView.setVideoSize(videoWidth, videoHeight);
                    renderView.setVideoSarSize(videoSarNum, videoSarDen);
                }

                requestLayout();
            }

            @Override
            public void onError(int framework_err, int impl_err) {
                // The position at the failure is saved for a later seek, but only when a listener
                // is set.
                if (screenReadyListener != null) {
                    setSyncDuration((int) corePlayer.getCurrentPosition());
                    screenReadyListener.onPlayError();
                    screenReadyListener.onBuffering();
                }
            }
        });
    }

    // 1: 横屏, 2: 竖屏
    private void requestOrientation(int orientationType) {
        // Casts the construction context to Activity; codes other than 1 and 2 are ignored.
        if (orientationType == 1) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientationType == 2) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Shows the current TCP download speed when the underlying player is an IjkMediaPlayer, and 0
     * otherwise, then notifies the listener.
     */
    private void showBuffering() {
        if (corePlayer.getPlayerWrapper().getPlayer() instanceof IjkMediaPlayer) {
            IjkMediaPlayer ijkMediaPlayer = (IjkMediaPlayer) corePlayer.getPlayerWrapper().getPlayer();
            long tcpSpeed = ijkMediaPlayer.getTcpSpeed();
            fullScreenController.showNetSpeed((int) tcpSpeed);
        } else {
            fullScreenController.showNetSpeed(0);
        }
        screenReadyListener.onBuffering();
    }

    /**
     * Keeps playState and both controllers in step; the places that assign playState directly do
     * not notify the controllers.
     */
    private void updatePlayState(int state) {
        playState = state;
        windowController.setPlayState(state);
        fullScreenController.onPlayerStateChanged(state);
    }

    /**
     * Type 2 marks the full-screen controller as live.
     */
    private void updateStreamType(int type) {
        windowController.setStreamType(type);
        fullScreenController.setLivingState(type == 2);
    }

    /**
     * The callers pass values already divided into seconds.
     */
    private void updateProgress(long pos, long dur) {
        windowController.updateProgress(pos, dur);
        fullScreenController.updateProgress(pos, dur);
    }

    /**
     * Posts the text with its uid to the danmaku view; the color argument is not passed on.
     */
    public void addDanmuItem(String content, String color, String uid, boolean animation) {
        danmuView.postTextMessage(content, uid, animation, false);
    }

    public void setCoverUrl(final String url) {
        windowController.setCoverUrl(url);
        fullScreenController.setCoverUrl(url);
    }

    public interface PlayerViewCallback {
    }

    public void setDanmuSource(String danmuKaPath, String danmuHostPath, boolean isLive,
            boolean clearDanmaku) {
        danmuView.setDanmuSource(danmuKaPath, danmuHostPath, isLive, clearDanmaku);

    }

    public void setEnableSeek(boolean isEnable) {
        if (fullScreenController != null) {
            fullScreenController.setEnableSeek(isEnable);
        }
    }

    public void setHaveCling(boolean isHaveCling) {
        if (fullScreenController != null) {
            fullScreenController.setHaveCling(isHaveCling);
        }
    }

    public void setDeviceHintDes(String des) {
        if (fullScreenController != null) {
            fullScreenController.setDeviceHintDes(des);
        }
    }

    public void setBluetoothIcon(int resourceId) {
        if (fullScreenController != null) {
            fullScreenController.setBluetoothIcon(resourceId);
        }
    }

    public void setNeedShowDevice(boolean isShow) {
        if (fullScreenController != null) {
            fullScreenController.setNeedShowDevice(isShow);
        }
    }

    /**
     * While casting, the quality picker is hidden, surface changes no longer restart playback, and
     * resumePlayback does nothing.
     */
    public void setIsCling(boolean isCling) {
        this.isCling = isCling;
        if (fullScreenController != null) {
            fullScreenController.setQualityVisible(!isCling);
        }
    }

    public void setNeedShowDeviceHint(boolean isCling) {
        if (fullScreenController != null) {
            fullScreenController.setNeedShowDeviceHint(isCling);
        }
    }

    public void setHotWordIcon(int resourceId) {
        if (fullScreenController != null) {
            fullScreenController.setHotWordIcon(resourceId);
        }
    }

    public void setHeartRateIcon(int resourceId) {
        if (fullScreenController != null) {
            fullScreenController.setHeartRateIcon(resourceId);
        }
    }

    public void setHaveHeartRate(boolean isHaveHeartRate) {
        if (fullScreenController != null) {
            fullScreenController.setHaveHeartRate(isHaveHeartRate);
        }
    }

    public void setHaveDanmu(boolean isHaveDanmu) {
        if (fullScreenController != null) {
            fullScreenController.setHaveDanmu(isHaveDanmu);
        }
    }

    public void setHaveHotWordAndDanmu(boolean isHaveHotWordAndDanmu) {
        if (fullScreenController != null) {
            fullScreenController.setHaveHotWordAndDanmu(isHaveHotWordAndDanmu);
        }
    }

    public void setHaveHotWord(boolean isHaveHotWord) {
        if (fullScreenController != null) {
            fullScreenController.setHaveHotWord(isHaveHotWord);
        }
    }

    /**
     * The flag also makes the next onPrepared pause rather than start.
     */
    public void pauseByUser() {
        pausedByUser = true;
        corePlayer.pause();
    }

    public VideoQuality getDefaultVideoQuality() {
        if (fullScreenController != null) {
            return fullScreenController.getDefaultVideoQuality();
        }
        return null;
    }

    public void showControls() {
        if (fullScreenController != null) {
            fullScreenController.showControls();
        }
    }

    /**
     * Only hides the full-screen controller's first-loading view.
     */
    public void hideControls() {
        if (fullScreenController != null) {
            fullScreenController.hideFirstLoading();
        }
    }

    public void resetControls() {
        if (fullScreenController != null) {
            fullScreenController.hideLoadingView();
            fullScreenController.hideFirstLoading();
        }
    }

    public int getPlayMode() {
        return playMode;
    }

    public int getPlayState() {
        return playState;
    }

    public List<VideoQuality> getVideoQualityList() {
        if (fullScreenController != null) {
            return fullScreenController.getVideoQualityList();
        }
        return null;
    }

    /**
     * Returns the raw engine position; elsewhere this class divides it by 1000 to get seconds.
     */
    public long getVodProcess() {
        return corePlayer.getCurrentPosition();
    }

    /**
     * Stops the current source, builds the quality list and starts loading the default stream;
     * playback itself begins when the engine's prepared event arrives.
     */
    public void playVideo(PlayerStreams streams) {
        hideControls();
        showBuffering();
        playerStreams = streams;
        stopCurrentPlayback();
        fullScreenController.setPlayerTip(null);
        List<VideoQuality> sources = new ArrayList<>();
        VideoQuality current = null;
        String uri = null;
        // With an items list, defaultIndex picks both the uri and the selected quality, and it
        // must lie within the list because sources.get is called with it. For example, three items
        // with defaultIndex 1 give qualities 0 to 2 and use the second item's url. Without items,
        // a non-empty single url becomes quality 0.
        if (streams.items != null && !streams.items.isEmpty()) {
            int index = 0;
            for (PlayerStreams.StreamItem item : streams.items) {
                if (index == streams.defaultIndex) {
                    uri = item.url;
                }
                sources.add(new VideoQuality(index++, item.name, item.url));
            }
            current = sources.get(streams.defaultIndex);
        } else if (!TextUtils.isEmpty(streams.url)) {
            uri = streams.url;
            sources.add(new VideoQuality(0, streams.name, streams.url));
            current = sources.get(0);
        }

        // An empty uri stops here after a toast; by then the old source is already stopped and
        // playerStreams already replaced.
        if (TextUtils.isEmpty(uri)) {
            Toast.makeText(getContext(), "播放视频失败，播放连接为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The type decided from the url only controls whether onPrepared applies the saved seek;
        // the controllers still follow streamType.
        if (UrlUtils.isRtmpUrl(uri) || UrlUtils.isLiveUrl(uri)) {
            playerType = PLAYER_TYPE.PLAYER_TYPE_LIVE;
        } else {
            playerType = PLAYER_TYPE.PLAYER_TYPE_VOD;
        }

        corePlayer.setDataSource(streams);
        corePlayer.setSurface(surfaceHolder.getSurface());
        // State 5 makes the listener ignore buffering-start events until the engine reports
        // prepared or rendering start.
        playState = 5;

        updateStreamType(playerStreams.streamType);
        setCoverUrl(streams.coverUrl);
        updateProgress(0, 0);
        fullScreenController.setVideoQualityList(sources);
        fullScreenController.setDefaultVideoQuality(current);
    }

    public void selectQuality(VideoQuality selectQuality) {
        if (fullScreenController != null) {
            fullScreenController.setDefaultVideoQuality(selectQuality);
        }
    }

    /**
     * Also called from finalize.
     */
    public void releaseControllers() {
        if (windowController != null) {
            windowController.release();
        }

        if (fullScreenController != null) {
            fullScreenController.release();
        }
    }

    /**
     * 释放播放器资源
     */
    public void release() {
        // 释放弹幕资源
        if (danmuView != null) {
            // The danmaku view is set to null so a second release skips it; the engine is stopped
            // before it is released and destroyed.
            danmuView.release();
            danmuView = null;
        }
        stopCurrentPlayback();

        corePlayer.release();
        corePlayer.destroy();

        surfaceHolder = null;
    }

    /**
     * Does nothing before the first playVideo or while casting. For live streams (type 2) with any
     * prior playback, the engine is then stopped and given the same source again, so the stream
     * reloads instead of continuing from the paused point.
     */
    public void resumePlayback() {
        if (playerStreams != null && !isCling) {
            pausedByUser = false;
            corePlayer.start();
            if (playerStreams.streamType == 2) {
                if (playState != 0) {
                    corePlayer.stop();
                    corePlayer.setDataSource(playerStreams);
                    corePlayer.setSurface(surfaceHolder.getSurface());
                    if (playerCallback != null) {
                        playerCallback.onVideoChanged();
                    }
                }
            }
        }
    }

    /**
     * Seeks at once only for an on-demand source that is playing; otherwise the position is saved
     * for onPrepared. resumePlayback runs first and clears any user pause.
     */
    public void seekTo(int position) {
        resumePlayback();
        if (playerStreams != null && playState == 1 && playerStreams.streamType == 1) {
            corePlayer.seekTo(position);
        } else {
            setSyncDuration(position);
        }
    }

    public void setPlayerTitle(String episodeTitle, String movieName) {
        if (fullScreenController != null) {
            fullScreenController.setTitle(episodeTitle);
        }
    }

    public void reload() {
        if (corePlayer != null) {
            corePlayer.reload();
        }
    }

    /**
     * Replaces any earlier listener, including the adapter built by the other overload;
     * hostListener is left as it was.
     */
    public void setOnPlayerScreenReadyListener(PlayerScreenReadyListener mCallback) {
        screenReadyListener = mCallback;
    }

    /**
     * Host screens that take the course-player callbacks (SpaxPlayerView): player events are passed
     * on through an adapter, controller button taps through hostListener.
     */
    public void setOnPlayerScreenReadyListener(final OnPlayerScreenReadyListener listener) {
        // A null listener clears both fields. Otherwise player events are mapped onto the host's
        // callbacks, and the full-screen toggle reports the target orientation: true when the view
        // is not currently in full screen.
        hostListener = listener;
        if (listener == null) {
            screenReadyListener = null;
            return;
        }
        screenReadyListener = new PlayerScreenReadyListener() {
            @Override public void onLayoutReady() { listener.onScreenReady(); }
            @Override public void onFirstPlay() { listener.onPlayComplete(); }
            @Override public void onPlayerStateChanged(Object player, int state) { listener.onPlayEvent(null, state); }
            @Override public void onDurationReady(int durationSeconds) { }
            @Override public void onLoadingChanged(boolean isLoading) { }
            @Override public void onLoadingEnd() { }
            @Override public void onBuffering() { }
            @Override public void onBufferUpdate() { }
            @Override public void onPlayClick() { listener.onPlayStart(); }
            @Override public void onPauseClick() { listener.onPlayPause(); }
            @Override public void onStop() { }
            @Override public void onClose() { listener.onBackClick(); }
            @Override public void onReplay() { listener.onReplayClick(); }
            @Override public void onRetry() { listener.onReplayClick(); }
            @Override public void onPlayError() { listener.onPlayError(); }
            @Override public void onSeekStart() { }
            @Override public void onSeekEnd() { }
            @Override public void onFullscreenToggle() { listener.onOrientationChanged(playMode != 2); }
            @Override public void onDanmakuToggle() { }
            @Override public void onDanmakuVisibilityChanged(boolean show) { }
            @Override public void onDanmakuClick(BaseDanmaku danmaku) { listener.onDanmuClick(danmaku); }
            @Override public void onVideoSourceChanged(String url) { }
        };
    }

    public void setPlayerViewCallback(PlayerViewCallback mPlayerViewCallback) {
    }

    /**
     * 1 installs a SurfaceRenderView, and 2 installs a TextureRenderView already bound to the
     * engine's player and sized from it. Any other value leaves the current render view in place.
     */
    public void setRender(int render) {
        switch(render) {
            default:
                break;

            case 1: {
                SurfaceRenderView surfaceRenderView = new SurfaceRenderView(getContext());
                setRenderView(surfaceRenderView);
                break;
            }

            case 2: {
                TextureRenderView textureRenderView = new TextureRenderView(getContext());
                if (corePlayer != null) {
                    textureRenderView.getSurfaceHolder().bindPlayer(corePlayer.getRenderPlayer().getPlayer());
                    textureRenderView.setVideoSize(corePlayer.getVideoWidth(), corePlayer.getVideoHeight());
                    textureRenderView.setVideoSarSize(corePlayer.getVideoSarNum(), corePlayer.getVideoSarDen());
                    textureRenderView.setAspectRatio(aspectRatio);
                }
                setRenderView(textureRenderView);
                break;
            }
        }
    }

    /**
     * The old render view is detached first: the engine's surface is cleared and the callback and
     * view are removed, so no stale callbacks remain. Passing null only removes the old view.
     */
    public void setRenderView(RenderTarget renderView) {
        if (this.renderView != null) {
            if (corePlayer != null) {
                corePlayer.setSurface(null);
            }

            View oldView = this.renderView.getView();
            this.renderView.removeRenderCallback(renderCallback);
            this.renderView = null;
            videoContainer.removeView(oldView);
        }

        if (renderView == null) {
            return;
        }

        this.renderView = renderView;
        renderView.setAspectRatio(aspectRatio);
        // Known video and sar sizes are applied at once, so a replacement view does not have to
        // wait for the next size event.
        if (videoWidth > 0 && videoHeight > 0) {
            renderView.setVideoSize(videoWidth, videoHeight);
        }
        if (videoSarNum > 0 && videoSarDen > 0) {
            renderView.setVideoSarSize(videoSarNum, videoSarDen);
        }

        View newView = this.renderView.getView();
        // Wrap-content centred in the container lets the render view size itself to the video.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        newView.setLayoutParams(lp);
        videoContainer.addView(newView);
        // The callback is added last, once the view is in the container.
        this.renderView.addRenderCallback(renderCallback);
    }

    public void setSpeed(float speed) {
        if (corePlayer != null) {
            corePlayer.setSpeed(speed);
        }
    }

    /**
     * A new position always re-arms the one-time seek in onPrepared.
     */
    public void setSyncDuration(int durationForSync) {
        this.syncDuration = durationForSync;
        hasSynced = false;
    }

    public void setLiveState(boolean isLive) {
        if (fullScreenController != null) {
            fullScreenController.setLivingState(isLive);
        }
    }

    public void showLoadingView() {
        if (fullScreenController != null) {
            fullScreenController.showLoadingView();
        }
    }

    /**
     * 隐藏loading
     */
    public void hideLoadingView() {
        if (fullScreenController != null) {
            fullScreenController.hideLoadingView();
        }
    }

    /**
     * Sets state 2 even when the engine was not playing, and does not notify the controllers.
     */
    public void stopCurrentPlayback() {
        if (corePlayer.isPlaying()) {
            corePlayer.stop();
        }
        playState = 2;
    }

    /**
     * Public entry to the same mode switch that the controllers trigger.
     */
    public void changePlayMode(int mode) {
        if (playerCallback != null) {
            playerCallback.onPlayModeChanged(mode);
        }
    }

    /**
     * Set for each source in playVideo from its url; only VOD enables the saved-position seek.
     */
    private enum PLAYER_TYPE {
        PLAYER_TYPE_NULL,
        PLAYER_TYPE_VOD,
        PLAYER_TYPE_LIVE
    }
}
