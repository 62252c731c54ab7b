/*
 * Callbacks that a player fragment makes into its host over a video's life, plus errors passed
 * through from the media player.
 */
package app.view;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Host of the player fragment: told when loading starts (preparePlayer), when the video is ready
 * or buffering ended (disposePlayer), when playback finished (releasePlayer) and on errors.
 */
public interface LivingRoomView {
    void preparePlayer();

    void disposePlayer();

    void releasePlayer();

    void onError(IMediaPlayer mp, int what, int extra);
}
