/*
 * Runs an IjkMediaPlayer behind the PlayerEngine calls. prepare builds a new native player and
 * applies buffering options that differ between live or realtime URLs and other sources. It then
 * sets the data source, applies the caller's options and calls the fallback hook. Every other call
 * does nothing or returns a default while no player exists, so release sends all of them back to
 * those defaults until the next prepare.
 */
package player.control;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import media.Option;
import media.PlayerStreams;
import net.UrlUtils;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkLibLoader;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayer extends BasePlayer {

    private static int logLevel = 2;
    /**
     * When set, prepare builds each player with this loader; while null it uses the no-argument
     * constructor.
     */
    private static IjkLibLoader libLoader = null;
    private SurfaceHolder surfaceHolder;
    private IjkMediaPlayer player;

    /**
     * Type 0 sends the long value and any other type sends the string value; a null or empty list
     * changes nothing. These run after the built-in options, so an option with the same category
     * and name is set last.
     */
    private void applyOptions(IjkMediaPlayer player, List<Option> options) {
        if (options != null && options.size() > 0) {
            for (Option option : options) {
                if (option.getType() == 0) {
                    player.setOption(option.getCategory(), option.getName(), option.getLongValue());
                } else {
                    player.setOption(option.getCategory(), option.getName(), option.getStringValue());
                }
            }
        }
    }

    public static void setLogLevel(int logLevel) {
        IjkPlayer.logLevel = logLevel;
    }

    @Override
    public IMediaPlayer getMediaPlayer() {
        return player;
    }

    @Override
    public void setMute(boolean isMute) {
        // Unmuting sets both channels to 1, not back to any earlier level.
        if (player != null) {
            if (isMute) {
                player.setVolume(0, 0);
            } else {
                player.setVolume(1, 1);
            }
        }
    }

    @Override
    public void attachSurface(Message msg) {
        // A null object detaches the surface from a live player. Otherwise the holder is kept and
        // attached only when a player exists and the surface is already valid.
        Object object = msg.obj;
        if (object == null && player != null) {
            player.setSurface(null);
            return;
        }
        surfaceHolder = (SurfaceHolder) object;
        if (player != null && surfaceHolder.getSurface().isValid()) {
            player.setDisplay(surfaceHolder);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0L;
    }

    @Override
    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0L;
    }

    @Override
    public int getVideoHeight() {
        if (player != null) {
            return player.getVideoHeight();
        }
        return 0;
    }

    @Override
    public int getVideoSarDen() {
        // With no player the ratio reads as 1/1, so a ratio computed before prepare is 1 instead
        // of a division by zero.
        if (player != null) {
            return player.getVideoSarDen();
        }
        return 1;
    }

    @Override
    public int getVideoSarNum() {
        if (player != null) {
            return player.getVideoSarNum();
        }
        return 1;
    }

    @Override
    public int getVideoWidth() {
        if (player != null) {
            return player.getVideoWidth();
        }
        return 0;
    }

    @Override
    public void clearSurface() {
        // Only forgets the holder; the player keeps whatever display it was given.
        if (surfaceHolder != null) {
            surfaceHolder = null;
        }
    }

    @Override
    public void prepare(@NotNull Context context, Message msg, List<Option> options) {
        // Each call builds a new player and overwrites the field; release is the only place a
        // player is freed.
        if (libLoader == null)
            player = new IjkMediaPlayer();
        else
            player = new IjkMediaPlayer(libLoader);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Answers true to every native invoke callback, whatever its code or bundle.
        player.setOnNativeInvokeListener(new IjkMediaPlayer.OnNativeInvokeListener() {
            @Override
            public boolean onNativeInvoke(int i, Bundle bundle) {
                return true;
            }
        });

        // msg.obj must be a PlayerStreams; its url both picks the buffering profile and becomes
        // the data source.
        PlayerStreams streams = (PlayerStreams) msg.obj;
        String url = streams.url;
        try {
            // 1: small buffer for stream urls, 0: accurate seek
            int playerType = UrlUtils.isLiveStream(url) || UrlUtils.isRealtimeStream(streams.url) ? 1 : 0;
            // With start-on-prepared at 0, preparing does not start playback, so start must be
            // called after preparation.
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", 842225234L); // RV32
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 15);

            // Other sources get accurate seeking, max_cached_duration 30 and infbuf off. Live or
            // realtime URLs get a 100 KiB buffer cap, max_cached_duration 3 and infbuf on.
            if (playerType == 0) {
                player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
                player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 30);
                player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 0);
                player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1);
            } else {
                player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 100 * 1024); // 100k
                player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 3);
                player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1);
                player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1); // 启动时缓冲包
            }

            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);

            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 60);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "videotoolbox", 1);
            player.setLooping(false);
            player.setDataSource(url);
            applyOptions(player, options);

        } catch (IOException e) {
            // If setDataSource throws, the caller's options are skipped and the player has no
            // source, but fallback below still runs.
            e.printStackTrace();
        }
        // Runs after every prepare, whether it succeeded or not; the base hook does nothing.
        fallback(streams);
    }

    @Override
    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    @Override
    public void setSpeed(float speed) {
        if (player != null) {
            player.setSpeed(speed);
        }

    }

    @Override
    public void pause() {

        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void release() {

        // Clearing the field makes every later call a no-op until prepare runs again.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void seekTo(int msec) {
        // Position is in milliseconds as an int, so the largest reachable point is 2^31-1 ms,
        // about 24.8 days.
        if (player != null) {
            player.seekTo(msec);
        }
    }

    @Override
    public void start() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }
}
