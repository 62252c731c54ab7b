/*
 * Callbacks for player events: prepared, completed, errors with IMediaPlayer codes, and retry.
 */
package player.listener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface LivingRoomView {
    void onPrepared();

    void onCompletion();

    void onError(IMediaPlayer player, int what, int extra);

    void onRetry();
}
