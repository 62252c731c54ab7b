/*
 * The player view calls these on its host for layout and first-play readiness, state and duration,
 * loading and buffering, the user's control taps, errors and retries, seeks, fullscreen and
 * danmaku changes, and a new video URL.
 */
package cd;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** What the player view (SpaxPlayer) reports to its host screen. */
public interface PlayerScreenReadyListener {
    void onLayoutReady();

    void onFirstPlay();

    void onPlayerStateChanged(Object player, int state);

    void onDurationReady(int durationSeconds);

    void onLoadingChanged(boolean isLoading);

    void onLoadingEnd();

    void onBuffering();

    void onBufferUpdate();

    void onPlayClick();

    void onPauseClick();

    void onStop();

    void onClose();

    void onReplay();

    void onRetry();

    void onPlayError();

    void onSeekStart();

    void onSeekEnd();

    void onFullscreenToggle();

    void onDanmakuToggle();

    void onDanmakuVisibilityChanged(boolean show);

    void onDanmakuClick(BaseDanmaku danmaku);

    void onVideoSourceChanged(String url);
}
