/*
 * Event interface from the player's control overlays back to the view that owns the player.
 * Because every method has a default, new events can be added here without breaking existing
 * listeners. A controller can also call any of them without checking whether the listener handles
 * it.
 */
package bd;

import media.VideoQuality;

/**
 * What the player controllers (full screen and window) report to the player view: taps on their
 * buttons, seeks, quality choice and visibility. Every method has an empty default, so a listener
 * implements only the events it handles.
 */
public interface PlayerCallback {
    /**
     * Start and end of loading both arrive here, so a listener tracks the state from the argument.
     */
    default void onLoadingChanged(boolean isLoading) {
    }

    default void onPlayClick() {
    }

    default void onPauseClick() {
    }

    default void onFullscreenToggle() {
    }

    default void onSeekStart() {
    }

    default void onSeekEnd() {
    }

    default void onStop() {
    }

    /**
     * The default ignores pos, so a listener that needs buffer progress must override this.
     */
    default void onBufferUpdate(int pos) {
    }

    default void onDanmakuToggle() {
    }

    default void onVideoChanged() {
    }

    default void onRetry() {
    }

    default void onVideoQualitySelected(VideoQuality quality) {
    }

    default void onReplay() {
    }

    default void onDanmakuVisibilityChanged(boolean show) {
    }

    default void onPause() {
    }

    default void onResume() {
    }

    default void onClose() {
    }

    default void onPlayModeChanged(int mode) {
    }

    default void onSeek(int position) {
    }

    default void onBackClick(int mode) {
    }

    default void onBackToLiveClick() {
    }

    default void onClingClick() {
    }

    default void onStopClingClick() {
    }

    default void onControlsVisibilityChanged(boolean visible) {
    }

    default void onDanmakuSwitchChanged(boolean enabled) {
    }

    default void onDevicesClick() {
    }

    default void onHeartRateClick() {
    }

    default void onHotWordClick() {
    }

    default void onPlayCompleted() {
    }

    default void onQualityClick() {
    }

    default void onSendBarrageClick() {
    }

    default void onSingleTap() {
    }

    default void onTestSeekClick() {
    }
}
