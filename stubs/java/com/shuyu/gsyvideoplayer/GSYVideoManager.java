// Stand-in for GSYVideoPlayer (not served by Maven): only the members this app calls.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Owns the one media player (android.media.MediaPlayer) and sends its events to the current
 * listener, the player view that started it.
 */
public class GSYVideoManager implements GSYVideoViewBridge {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private final PlayerManager playerManager = new PlayerManager();
    private List<VideoOptionModel> optionModelList = new ArrayList<>();
    private GSYMediaPlayerListener listener;
    private GSYMediaPlayerListener lastListener;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Options for the next player; android.media.MediaPlayer has no such options, so they are only kept. */
    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList == null ? new ArrayList<>() : new ArrayList<>(optionModelList);
    }

    public List<VideoOptionModel> getOptionModelList() {
        return Collections.unmodifiableList(optionModelList);
    }

    @Override
    public IPlayerManager getPlayer() {
        return playerManager;
    }

    @Override
    public GSYMediaPlayerListener listener() {
        return listener;
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public GSYMediaPlayerListener lastListener() {
        return lastListener;
    }

    @Override
    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener;
    }

    /** Releases any player and prepares url; events go to listener(). A bad source reports onError. */
    public void prepare(Context context, String url, Map<String, String> headers, boolean looping, Surface surface) {
        // Releasing, setting the data source and calling prepareAsync all run on the calling
        // thread; the library's manager does this work on its own handler thread.
        playerManager.release();
        MediaPlayer player = new MediaPlayer();
        playerManager.player = player;
        try {
            player.setOnPreparedListener(mp -> {
                GSYMediaPlayerListener l = listener;
                if (l != null) {
                    l.onPrepared();
                }
            });
            player.setOnCompletionListener(mp -> {
                GSYMediaPlayerListener l = listener;
                if (l != null) {
                    l.onAutoCompletion();
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                GSYMediaPlayerListener l = listener;
                if (l != null) {
                    l.onError(what, extra);
                }
                return true;
            });
            player.setLooping(looping);
            player.setDataSource(context, Uri.parse(url), headers);
            if (surface != null) {
                player.setSurface(surface);
            }
            playerManager.applyMute();
            player.prepareAsync();
        } catch (Exception e) {
            playerManager.release();
            GSYMediaPlayerListener l = listener;
            if (l != null) {
                l.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    public void setDisplay(Surface surface) {
        if (playerManager.player != null) {
            playerManager.player.setSurface(surface);
        }
    }

    public void start() {
        if (playerManager.player != null) {
            playerManager.player.start();
        }
    }

    public void pause() {
        if (playerManager.player != null && playerManager.player.isPlaying()) {
            playerManager.player.pause();
        }
    }

    public void seekTo(long ms) {
        if (playerManager.player != null) {
            playerManager.player.seekTo((int) ms);
        }
    }

    public boolean isPlaying() {
        return playerManager.player != null && playerManager.player.isPlaying();
    }

    public long getCurrentPosition() {
        return playerManager.player == null ? 0 : playerManager.player.getCurrentPosition();
    }

    public long getDuration() {
        return playerManager.player == null ? 0 : playerManager.player.getDuration();
    }

    public void releaseMediaPlayer() {
        playerManager.release();
    }

    private static final class PlayerManager implements IPlayerManager {
        MediaPlayer player;
        private boolean needMute;

        @Override
        public void setNeedMute(boolean needMute) {
            this.needMute = needMute;
            applyMute();
        }

        @Override
        public boolean isNeedMute() {
            return needMute;
        }

        void applyMute() {
            if (player != null) {
                float volume = needMute ? 0f : 1f;
                player.setVolume(volume, volume);
            }
        }

        void release() {
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }
}
