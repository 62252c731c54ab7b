/*
 * Wraps a PlayerControl and funnels its IMediaPlayer's events into a single PlayerCallback.
 * Callers call init with a context, then initPlayer to build the player from PlayerFactory, then
 * setDataSource. setDataSource releases that same player, re-initialises it with the streams and
 * starts asynchronous preparation. IMediaPlayer events are forwarded under different callback
 * names: completion to onStart, info to onVideoSizeChanged, seek completion to onCompletion and a
 * video size change to onRelease. Most other public methods delegate to the player, doing nothing
 * or returning 0 or false while it is null.
 */
package com.branenex.live;

import model.DataSource;
import model.PlayerStreams;

import android.content.Context;
import android.os.Message;
import android.view.SurfaceHolder;

import player.control.BasePlayer;
import player.control.PlayerCallback;
import playback.PlayerControl;
import playback.PlayerFactory;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerController implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnInfoListener{


    protected PlayerCallback listener;

    protected Context appContext;

    protected String url = "";

    protected int videoWidth = 0;
    protected int videoHeight = 0;
    /**
     * Starts at -22, and release puts it back to that value.
     */
    protected int seekTarget = -22;

    protected PlayerControl player;

    protected List<DataSource> sources;

    /**
     * Clearing the size fields keeps old dimensions from carrying over to the new stream. The same
     * PlayerControl object is released and then re-initialised rather than replaced; if initPlayer
     * has not run, player is null, the init call throws, and the exception is only printed.
     */
    private void startPlayback(Message msg) {
        try {
            videoWidth = 0;
            videoHeight = 0;

            if (player != null) {
                player.release();
            }

            if(player instanceof BasePlayer) {
                ((BasePlayer) player).setListener(null);
            }

            this.player.init(appContext, msg, sources);

            // Every listener points back at this controller, so all events reach the callback
            // through the overrides below; preparation is asynchronous and onPrepared reports when
            // it ends.
            IMediaPlayer mediapayer1 = this.player.getMediaPlayer();
            mediapayer1.setOnCompletionListener(this);
            mediapayer1.setOnBufferingUpdateListener(this);
            mediapayer1.setScreenOnWhilePlaying(true);
            mediapayer1.setOnPreparedListener(this);
            mediapayer1.setOnSeekCompleteListener(this);
            mediapayer1.setOnErrorListener(this);
            mediapayer1.setOnInfoListener(this);
            mediapayer1.setOnVideoSizeChangedListener(this);
            mediapayer1.prepareAsync();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void dispatchMessage(Message msg) {
        if (player != null) {
            player.showDisplay(msg);
        }
    }

    public long getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    protected PlayerControl createPlayer() {
        return PlayerFactory.create();
    }

    public PlayerControl getPlayer() {
        return player;
    }

    public int getVideoHeight() {
        if (player != null) {
            return player.getVideoHeight();
        }
        return 0;
    }

    public int getVideoSarDen() {
        if (player != null) {
            return player.getVideoSarDen();
        }
        return 0;
    }

    public int getVideoSarNum() {
        if (player != null) {
            return player.getVideoSarNum();
        }
        return 0;
    }


    public int getVideoWidth() {
        if (player != null) {
            return player.getVideoWidth();
        }
        return 0;
    }

    protected void initPlayer() {
        player = createPlayer();
    }

    public void init(Context ctx) {
        // Keeps the application context rather than the one passed in, so no activity is held by
        // the controller.
        appContext = ctx.getApplicationContext();
    }

    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void setDataSource(PlayerStreams data) {
        // The streams reach player.init as the obj of a plain Message.
        Message msg = new Message();
        msg.obj = data;
        startPlayback(msg);
    }

    public void release() {
        if (player != null) {
            player.release();
        }

        // Resets url and seekTarget to their initial values; the player field itself stays
        // assigned.
        url = "";
        seekTarget = -22;
    }

    public void reset() {
        if (player != null) {
            // Releases only the surface; the player field is kept.
            player.releaseSurface();
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        if (listener != null) {
            listener.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {

        if (listener != null) {
            listener.onError(what, extra);
        }

        // Returning true reports the error to the media player as handled.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {

        if (listener != null) {
            listener.onVideoSizeChanged(what, extra);
        }
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {

        if (listener != null) {
            listener.onCompletion();
        }

    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        // Sizes are read back from the media player rather than taken from the arguments, and
        // sarNum and sarDen are not stored here.
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        if (listener != null) {
            listener.onRelease();
        }
    }

    public void seekTo(int time) {
        if (player != null) {
            player.seekTo(time);
        }
    }

    public void setDisplay(SurfaceHolder sh) {
        // A null holder is passed the same way; VideoPlayer uses that to detach the display from
        // an outgoing render view.
        Message msg = new Message();
        msg.obj = sh;
        dispatchMessage(msg);
    }

    public void setListener(PlayerCallback listener) {
        this.listener = listener;
    }

    public void mute() {
        if (player != null) {
            player.setMute(true);
        }
    }

    public void setSpeed(float speed) {
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    public void start() {
        if (player != null) {
            player.start();
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

}
