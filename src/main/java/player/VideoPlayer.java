/*
 * Owns one SurfaceView and at most one IjkMediaPlayer, kept apart so the engine can be replaced
 * for each url while the surface stays. The surface callback and setVideoPath each hand the
 * current holder to the engine, whichever happens second. start() sets startWhenPrepared, and the
 * prepared listener starts playback if the flag is still set; pause, stopPlay and release clear
 * it. prepared guards every engine call that needs a prepared player.
 */
package player;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Inline video of a detail screen: an IjkMediaPlayer drawing into a SurfaceView that is added to
 * the given container. initPlayer() must run before a url is set; start before prepared is
 * remembered and done once prepared.
 */
public class VideoPlayer {

    /** Playback events; every method has an empty default. */
    public interface PlayerListener {
        default void onLoadStart() {
        }

        default void onPrepared() {
        }

        default void onStarted() {
        }

        default void onComplete() {
        }

        default void onError() {
        }
    }

    private final Context context;
    private final ViewGroup container;
    private final String tag;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private IjkMediaPlayer player;
    private PlayerListener listener;
    /**
     * Kept here so each new engine created in setVideoPath inherits the setting.
     */
    private boolean looping;
    /**
     * True only between the prepared callback and the next releasePlayer; it is reset whenever a
     * new engine is made.
     */
    private boolean prepared;
    /**
     * Records a start() made before preparation; it also stays set after start, so a later
     * setVideoPath starts the new url on its own once prepared.
     */
    private boolean startWhenPrepared;
    private boolean controllerVisible = true;

    public VideoPlayer(Context context, ViewGroup container, String tag) {
        this.context = context;
        this.container = container;
        this.tag = tag;
    }

    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    /** This player draws no controls of its own; the flag only records the request. */
    public void hideController() {
        controllerVisible = false;
    }

    /** Applies the current settings (looping) to the engine. */
    public void applySettings() {
        // Only needed for an engine that already exists; setVideoPath applies looping to each new
        // one itself.
        if (player != null) {
            player.setLooping(looping);
        }
    }

    /** Adds the video surface to the container. */
    public void initPlayer() {
        // A second call keeps the first surface; after release() a new surface is made.
        if (surfaceView != null) {
            return;
        }
        surfaceView = new SurfaceView(context);
        surfaceView.setTag(tag);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The holder is kept so an engine created later can attach in setVideoPath; an
                // engine that already exists attaches now.
                surfaceHolder = holder;
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Detaches the engine from a surface that is gone; it attaches again on the next
                // surfaceCreated.
                surfaceHolder = null;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        // With a null container the surface is created but never added to a view.
        if (container != null) {
            container.addView(surfaceView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Loads the url (replacing what played before); playback starts with start(). */
    public void setVideoPath(String url) {
        // The old engine is released first, so only one engine is held at a time.
        releasePlayer();
        prepared = false;
        player = new IjkMediaPlayer();
        player.setLooping(looping);
        // Runs when prepareAsync finishes; playback starts only if start() was called and not
        // undone by pause or stopPlay since.
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (listener != null) listener.onPrepared();
            if (startWhenPrepared) {
                mp.start();
                if (listener != null) listener.onStarted();
            }
        });
        player.setOnCompletionListener(mp -> {
            if (listener != null) listener.onComplete();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (listener != null) listener.onError();
            return true;
        });
        // If the surface already exists the engine attaches now; otherwise surfaceCreated attaches
        // it later.
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
        if (listener != null) listener.onLoadStart();
        // Failures from setDataSource or prepareAsync go to onError instead of the caller; the
        // engine stays set but never prepares, so start() then only records the request.
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            if (listener != null) listener.onError();
        }
    }

    public void setVideoUrl(String url) {
        setVideoPath(url);
    }

    public void start() {
        startWhenPrepared = true;
        // Before preparation only the flag is set, and onStarted later comes from the prepared
        // listener.
        if (player != null && prepared) {
            player.start();
            if (listener != null) listener.onStarted();
        }
    }

    public void startPlay() {
        start();
    }

    public void pause() {
        // Clearing the flag also cancels a start still waiting for preparation.
        startWhenPrepared = false;
        if (player != null && prepared) {
            player.pause();
        }
    }

    public void stopPlay() {
        startWhenPrepared = false;
        if (player != null && prepared) {
            player.stop();
        }
        // The engine is dropped but the surface stays, so playing again needs a new setVideoPath,
        // not just start().
        releasePlayer();
    }

    public boolean isPlaying() {
        // prepared is checked first, so an engine still preparing is never asked.
        return player != null && prepared && player.isPlaying();
    }

    /** Releases the engine and takes the surface out of the container. */
    public void release() {
        startWhenPrepared = false;
        releasePlayer();
        if (surfaceView != null && container != null) {
            container.removeView(surfaceView);
        }
        // Cleared so a later initPlayer builds and adds a fresh surface.
        surfaceView = null;
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Cleared even when no engine existed, so no stale prepared state survives.
        prepared = false;
    }
}
