/*
 * Callbacks from the course player to its host screen: screen and orientation changes, playback
 * state, taps on the player's buttons, and incoming data such as count changes, a client id and
 * danmaku messages. The host implements all of them; none has a default body.
 */
package player;

import android.os.Bundle;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** What the course player reports to the screen that hosts it (SpaxPlayerView). */
public interface OnPlayerScreenReadyListener {
    void onScreenReady();

    void onOrientationChanged(boolean isLandscaped);

    void onCrossScreenChanged(boolean isCrossScreen);

    void onPlayStart();

    void onPlayPause();

    void onPlayComplete();

    void onPlayError();

    /**
     * Carries the event bundle and state code together, as the player reports them.
     */
    void onPlayEvent(Bundle bundle, int vstate);

    void onReplayClick();

    void onBackClick();

    void onBluetoothClick();

    void onConnectDeviceClick();

    void onDeviceHintClick();

    void onHeartRateClick();

    void onHotWordClick();

    void onClingClick();

    void onQualityClick();

    void onSpeedClick();

    void onShareClick();

    void onCountChanged(int size);

    void onClientIdReceived(String clientId);

    void onDanmuReceived(BaseDanmaku danmuMessage);

    void onDanmuClick(BaseDanmaku danmu);
}
