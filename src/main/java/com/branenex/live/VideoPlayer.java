/*
 * Lays out one video render view inside a frame and plays through its own PlayerController.
 * Construction creates the controller, hooks a PlayerCallback into it and installs a surface
 * render view. Render-view callbacks pass the surface to the controller when it is created and
 * restart playback on surface changes once rendering has begun. playState moves to 1 on the
 * rendering-start info event and to 4 on the controller's onStart. The cached video size and
 * sample aspect ratio are refreshed on each size change and pushed to the current render view.
 */
package com.branenex.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import player.control.PlayerCallback;

import java.util.ArrayList;
import java.util.List;

import tcking.github.com.spaxplayer.IRenderView;
import tcking.github.com.spaxplayer.SurfaceRenderView;
import tcking.github.com.spaxplayer.TextureRenderView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Hosts one render view, centred, and drives a PlayerController. The first constructor delegates
 * to the second with defStyleAttr 0; the second sets playState 0 and runs init.
 */
public class VideoPlayer extends FrameLayout {

    private PlayerController player;

    private int videoWidth;
    private int videoHeight;

    private int videoSarNum;
    private int videoSarDen;
    private int playState;
    private IRenderView.ISurfaceHolder surfaceHolder = null;

    /**
     * Only the first entry, 0, is ever read, as the default aspect ratio given to every render
     * view.
     */
    private static final int[] ASPECT_RATIO_MODES = new int[]{
            0,
            1,
            2,
            4,
            5};

    private int aspectRatio = ASPECT_RATIO_MODES[0];

    private List<Integer> renderModes = new ArrayList<>();
    private int renderModeIndex = 0;
    private int renderMode = 0;

    private IRenderView renderView;


    public VideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.playState = 0;
        init();
    }

    private void init() {
        initPlayer(getContext());

        initRenderModes();
    }

    private void initRenderModes() {
        // The list holds only 1 and the index stays 0, so a SurfaceRenderView is always chosen
        // here.
        renderModes.clear();
        renderModes.add(1);
        renderMode = renderModes.get(renderModeIndex);
        setRender(renderMode);
    }

    private void initPlayer(Context context) {

        if (player != null) {
            return;
        }
        player = new PlayerController();
        player.initPlayer();
        player.init(context);

        player.setListener(new PlayerCallback() {
            @Override
            public void onBufferingUpdate(int percent) {

            }

            @Override
            public void onStart() {
                // Reached from the controller's completion event, which it forwards as onStart.
                setPlayState(4);
            }

            @Override
            public void onCompletion() {

            }

            @Override
            public void onVideoSizeChanged(int res, int res2) {

                if (res == 701) {
                    if (playState != 5 && playState > 0) {
                        //buffer start
                    }
                } else if (res == 702) {
                    if (playState != 5 && playState > 0) {
                        //buffer end
                    }
                } else if (res == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    if (playState != 1) {
                        setPlayState(1);
                    }
                }
            }

            @Override
            public void onError(int res, int res2) {

            }

            @Override
            public void onPrepared() {
                // Playback starts as soon as preparation finishes, whether or not a surface has
                // been bound yet.
                player.start();
            }

            @Override
            public void onRelease() {
                // Reached from the controller's video size change event; a zero width or height
                // leaves the render view and layout untouched.
                videoWidth = player.getVideoWidth();
                videoHeight = player.getVideoHeight();
                videoSarNum = player.getVideoSarNum();
                videoSarDen = player.getVideoSarDen();

                if (videoWidth != 0 && videoHeight != 0) {

                    if (renderView != null) {
                        renderView.setVideoSize(videoWidth, videoHeight);
                        renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
                    }
                    requestLayout();
                }

            }
        });
    }

    /**
     * 设置播放状态
     */
    private void setPlayState(int currentState) {
        playState = currentState;
    }


    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.player.getDuration();
    }

    public void setRender(int render) {
        // Mode 1 installs a SurfaceRenderView; mode 2 installs a TextureRenderView preloaded with
        // the controller's current video size, sample aspect ratio and the aspect ratio mode; any
        // other value changes nothing.
        switch (render) {
            case 1: {
                SurfaceRenderView renderView = new SurfaceRenderView(getContext());
                setRenderView(renderView);
                break;
            }
            case 2: {
                TextureRenderView renderView = new TextureRenderView(getContext());
                if (player != null) {
                    renderView.getSurfaceHolder().bindToMediaPlayer(player.createPlayer().getMediaPlayer());
                    renderView.setVideoSize(player.getVideoWidth(), player.getVideoHeight());
                    renderView.setVideoSampleAspectRatio(player.getVideoSarNum(), player.getVideoSarDen());
                    renderView.setAspectRatio(aspectRatio);
                }
                setRenderView(renderView);
                break;
            }
            default:
                break;
        }
    }

    public void setRenderView(IRenderView renderView) {

        // The old view is unhooked in order: the display is cleared first, then the callback is
        // removed and the field nulled before the view leaves the layout, so late events from it
        // fail the identity checks below.
        if (this.renderView != null) {

            if (player != null) {
                player.setDisplay(null);
            }
            View view = this.renderView.getView();
            this.renderView.removeRenderCallback(renderViewListener);
            this.renderView = null;
            removeView(view);
        }

        // Passing null only removes the current view.
        if (renderView == null) {
            return;
        }

        this.renderView = renderView;
        renderView.setAspectRatio(aspectRatio);
        // Cached sizes are applied only when positive, so a view added before the first size
        // change is given no video size.
        if (videoWidth > 0 && videoHeight > 0) {
            renderView.setVideoSize(videoWidth, videoHeight);
        }
        if (videoSarNum > 0 && videoSarDen > 0) {
            renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
        }
        View view = this.renderView.getView();
        view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(view);

        this.renderView.addRenderCallback(renderViewListener);
    }


    IRenderView.IRenderCallback renderViewListener = new IRenderView.IRenderCallback() {
        @Override
        public void onSurfaceChanged(@NonNull IRenderView.ISurfaceHolder holder, int format, int w, int h) {
            // Events from a render view that has since been replaced are ignored.
            if (holder.getRenderView() != renderView) {
                return;
            }

            // The size counts as valid when the view does not wait for a resize, or when the
            // surface now matches the video, e.g. a 1280 by 720 surface for a 1280 by 720 video.
            boolean hasValidSize = !renderView.shouldWaitForResize() || (videoWidth == w && videoHeight == h);
            boolean sPlay = playState == 1;

            if (player != null && sPlay && hasValidSize) {
                // Uses the holder stored by onSurfaceCreated, so this relies on creation having
                // been reported first.
                player.setDisplay(surfaceHolder.getSurfaceHolder());
                player.start();
            }
        }

        @Override
        public void onSurfaceCreated(@NonNull IRenderView.ISurfaceHolder holder, int w, int h) {

            if (holder.getRenderView() != renderView) {
                return;
            }

            // Stored for onSurfaceChanged, which binds this holder again later.
            surfaceHolder = holder;
            if (player != null) {
                player.setDisplay(surfaceHolder.getSurfaceHolder());
            }
        }

        @Override
        public void onSurfaceDestroyed(@NonNull IRenderView.ISurfaceHolder holder) {

            // After the identity check nothing else is done, and the stored holder is kept.
            IRenderView rv = holder.getRenderView();
            if (rv != renderView) {
                return;
            }
        }
    };

    private boolean initialized = false;

}
