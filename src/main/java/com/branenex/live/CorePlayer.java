/*
 * Wraps one IjkMediaPlayer at a time and rebuilds it for each new source: setDataSource releases
 * the old engine, creates a new one whose callbacks all lead to the listener, applies the saved
 * surface and speed, and prepares asynchronously. The surface, speed, listener and current streams
 * live in fields so they outlive each engine. The controls and getters check mediaPlayer for null,
 * since it is null after release or destroy until the next createPlayer.
 */
package com.branenex.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;

import java.io.IOException;

import cd.PlayerEventListener;
import media.PlayerStreams;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Player engine of SpaxPlayer: one IjkMediaPlayer that plays the url of the given streams and
 * reports its events to one PlayerEventListener. setDataSource prepares asynchronously and starts
 * once prepared.
 */
public class CorePlayer {
    /**
     * Replaced on every createPlayer and set to null by release.
     */
    public IMediaPlayer mediaPlayer;
    private Context context;
    private PlayerEventListener listener;
    private PlayerStreams currentStreams;
    private Surface surface;
    /**
     * Kept so each new engine starts at the last speed set; 1 is normal speed.
     */
    private float speed = 1f;

    public IMediaPlayer createPlayer() {
        IjkMediaPlayer player = new IjkMediaPlayer();
        player.setOnPreparedListener(mp -> {
            // the player screen decides whether to start (a pause by the user or for casting survives a re-prepare)
            if (listener != null) listener.onPrepared();
            else mp.start();
        });
        // Info and error callbacks return true, and each event reaches only the listener.
        player.setOnInfoListener((mp, what, extra) -> {
            if (listener != null) listener.onInfo(what, extra);
            return true;
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (listener != null) listener.onBufferingUpdate(percent);
        });
        player.setOnCompletionListener(mp -> {
            if (listener != null) listener.onCompletion();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (listener != null) listener.onError(what, extra);
            return true;
        });
        player.setOnSeekCompleteListener(mp -> {
            if (listener != null) listener.onSeekComplete();
        });
        player.setOnVideoSizeChangedListener((mp, width, height, sarNum, sarDen) -> {
            if (listener != null) listener.onVideoSizeChanged();
        });
        // Applies the saved speed, so a reload keeps it.
        player.setSpeed(speed);
        mediaPlayer = player;
        return player;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setPlayerEventListener(PlayerEventListener listener) {
        this.listener = listener;
    }

    /** Plays streams.url from the start, replacing whatever was playing. */
    public void setDataSource(PlayerStreams streams) {
        currentStreams = streams;
        // The streams are stored even when null or without a url, but then the current engine is
        // left as it is and nothing new plays.
        if (streams == null || TextUtils.isEmpty(streams.url)) {
            return;
        }
        // Releasing before creating keeps a single engine alive.
        release();
        createPlayer();
        try {
            mediaPlayer.setDataSource(streams.url);
            // The saved surface goes to the new engine before preparing, so a surface given
            // earlier is used without another setSurface call.
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // A failure while setting the source reaches the listener through onError, with a
            // fixed code pair, and the engine stays unprepared.
            if (listener != null) listener.onError(1, 0);
        }
    }

    /** Plays the current streams again from the start on a fresh engine. */
    public void reload() {
        // When currentStreams is null or has no url, this only leaves a fresh idle engine.
        release();
        createPlayer();
        setDataSource(currentStreams);
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        // A surface given while no engine exists is only stored and reaches the next engine in
        // setDataSource.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void start() {
        if (mediaPlayer != null) mediaPlayer.start();
    }

    public void pause() {
        if (mediaPlayer != null) mediaPlayer.pause();
    }

    /** Stops playback; the engine is released and a new one is ready for the next source. */
    public void stop() {
        // Leaves a fresh engine with no source, so playback needs setDataSource again.
        release();
        createPlayer();
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null) mediaPlayer.seekTo(msec);
    }

    public long getCurrentPosition() {
        // 0 both with no engine and at the start of playback; callers cannot tell these apart.
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public int getVideoWidth() {
        return mediaPlayer != null ? mediaPlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return mediaPlayer != null ? mediaPlayer.getVideoHeight() : 0;
    }

    public int getVideoSarNum() {
        return mediaPlayer != null ? mediaPlayer.getVideoSarNum() : 0;
    }

    public int getVideoSarDen() {
        return mediaPlayer != null ? mediaPlayer.getVideoSarDen() : 0;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        // instanceof is false for null, so with no engine the speed is only stored and the next
        // createPlayer applies it.
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) mediaPlayer).setSpeed(speed);
        }
    }

    /** The engine wrapper; its getPlayer() is the media player in use. */
    public CorePlayer getPlayerWrapper() {
        // Returns this same object, as getRenderPlayer does.
        return this;
    }

    public CorePlayer getRenderPlayer() {
        return this;
    }

    public IMediaPlayer getPlayer() {
        return mediaPlayer;
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Cleared so a second release does nothing.
            mediaPlayer = null;
        }
    }

    /**
     * After destroy the listener is gone, so an engine created later by setDataSource starts
     * playback by itself once prepared.
     */
    public void destroy() {
        release();
        listener = null;
        currentStreams = null;
        surface = null;
    }
}
