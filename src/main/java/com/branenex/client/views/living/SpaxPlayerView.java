/*
 * Wraps a SpaxPlayer inflated from the spax_player layout. It exposes playback, quality, danmu and
 * device-button controls as plain methods, and relays the callbacks the player reports to a single
 * PlayerListener. Playback starts with startPlayback, which fills the shared PlayerStreams in
 * playData and hands it to the player through applyPlayData. The playMode attribute read at
 * construction decides whether the player is switched to mode 2 once its screen is ready. Most
 * control methods skip silently when player is null, but several call it directly.
 */
package com.branenex.client.views.living;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.views.living.bean.BarrageData;
import com.branenex.live.SpaxPlayer;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import media.PlayerStreams;
import media.VideoQuality;
import player.OnPlayerScreenReadyListener;
import app.util.PrefsUtils;

public class SpaxPlayerView extends RelativeLayout implements OnPlayerScreenReadyListener {

    /**
     * Holds a single listener; setSpaxPlayerListener replaces it, and while it is null every
     * forwarded callback is dropped.
     */
    private PlayerListener listener;
    private SpaxPlayer player;
    /**
     * Read from the first SpaxPlayerView styleable attribute and defaulting to 0; only 0 triggers
     * changePlayMode(2) in onScreenReady.
     */
    private int playMode = 0;
    /**
     * Reused across startPlayback calls with only its fields overwritten, so an unrecognised
     * playbackType keeps the previous streamType.
     */
    private PlayerStreams playData = new PlayerStreams();

    public SpaxPlayerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet);
    }

    /**
     * Recycles the TypedArray right after reading playMode, then inflates the layout and registers
     * this view as the player's listener.
     */
    private void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SpaxPlayerView);
        if (typedArray != null) {
            playMode = typedArray.getInteger(0, 0);
            typedArray.recycle();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.spax_player, this);
        player = view.findViewById(R.id.spaxPlayer);
        player.setOnPlayerScreenReadyListener(this);
    }


    /**
     * Only resets the player's controls; the player's release() is called from resetPlayer.
     */
    public void releasePlayer() {
        if (player != null) {
            player.resetControls();
        }
    }

    /**
     * A playbackType of "live" sets streamType 2 and "playback" sets 1; anything else leaves it
     * unchanged, and null throws. The first item's url becomes the starting url with defaultIndex
     * 0, so an empty streamList throws IndexOutOfBoundsException. Items are copied into a new
     * list, so later adds or removes on streamList do not change playData.
     */
    public void startPlayback(String uri, String playbackType, ArrayList<PlayerStreams.StreamItem> streamList) {
        if (playbackType.equals("live"))
            playData.streamType = 2;
        else if (playbackType.equals("playback"))
            playData.streamType = 1;
        playData.url = streamList.get(0).url;
        playData.items = new ArrayList<>();
        playData.items.addAll(streamList);
        playData.defaultIndex = 0;
        applyPlayData();
    }

    public void pausePlayer() {
        if (player != null) {
            player.pauseByUser();
        }
    }

    /**
     * Calls the player without a null check, so it relies on the player found by the constructor.
     */
    public void applyPlayData() {
        player.playVideo(playData);
    }

    public void setVideoQuality(VideoQuality videoQuality) {
        player.selectQuality(videoQuality);
    }

    public void resumePlayer() {
        if (player != null) {
            player.resumePlayback();
        }
    }

    public void stopPlayer() {
        if (player != null) {
            player.stopCurrentPlayback();
        }
    }

    public void seekTo(int progress) {
        if (player != null) {
            player.seekTo(progress);
        }
    }

    public void setSourceUrls(String userId, String bubbleUrl) {
        player.setPlayerTitle(userId, bubbleUrl);
    }

    public void hideControls() {
        if (player != null) {
            player.hideControls();
        }
    }

    public void refreshPlayer() {
        player.reload();
    }

    public void resetPlayer() {
        if (player != null) {
            player.release();
        }
    }

    public void setSpeed(float speed) {
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    /**
     * Only the exact string "disconnect" selects the shape icon, and any other value selects the
     * normal Bluetooth icon. A null state throws when the player exists.
     */
    public void setBluetoothBtnIcon(String state) {
        if (player != null) {
            if (state.equals("disconnect")) {
                player.setBluetoothIcon(R.mipmap.device_bluetooth_shape);
            } else {
                player.setBluetoothIcon(R.mipmap.device_bluetooth);
            }
        }
    }

    public void setIsCling(boolean isCling) {
        if (player != null) {
            player.setIsCling(isCling);
        }
    }

    public void setHaveHeartRate(boolean haveHeartRate) {
        if (player != null) {
            player.setHaveHeartRate(haveHeartRate);
        }
    }

    /**
     * This and the callbacks below pass their arguments unchanged to the listener when one is set.
     */
    @Override
    public void onOrientationChanged(boolean isLandscaped) {
        if (this.listener != null) {
            this.listener.onOrientationChanged(isLandscaped);
        }
    }

    @Override
    public void onBackClick() {
        if (this.listener != null) {
            this.listener.onBackClick();
        }
    }

    @Override
    public void onBluetoothClick() {
        if (this.listener != null) {
            this.listener.onBluetoothClick();
        }
    }

    @Override
    public void onHeartRateClick() {
        if (this.listener != null) {
            this.listener.onHeartRateClick();
        }
    }

    @Override
    public void onHotWordClick() {
        if (this.listener != null) {
            this.listener.onHotWordClick();
        }
    }

    @Override
    public void onClingClick() {
        if (this.listener != null) {
            this.listener.onClingClick();
        }
    }

    @Override
    public void onQualityClick() {
        if (this.listener != null) {
            this.listener.onQualityClick();
        }
    }

    /**
     * Both quality queries call the player directly, with no null check.
     */
    public VideoQuality getDefaultVideoQuality() {
        return player.getDefaultVideoQuality();
    }

    public List<VideoQuality> getVideoQualityList() {
        return player.getVideoQualityList();
    }

    @Override
    public void onDanmuReceived(@NonNull BaseDanmaku danmuMessage) {
        if (this.listener != null) {
            this.listener.onDanmuReceived(danmuMessage);
        }
    }

    @Override
    public void onDanmuClick(@NonNull BaseDanmaku danmu) {
        if (this.listener != null) {
            this.listener.onDanmuClick(danmu);
        }
    }

    @Override
    public void onClientIdReceived(String client_id) {
        if (this.listener != null) {
            this.listener.onClientIdReceived(client_id);
        }
    }

    @Override
    public void onPlayStart() {
        if (this.listener != null) {
            this.listener.onPlayStart();
        }
    }

    @Override
    public void onPlayPause() {
        if (this.listener != null) {
            this.listener.onPlayPause();
        }
    }

    @Override
    public void onPlayComplete() {
        if (this.listener != null) {
            this.listener.onPlayComplete();
        }
    }

    @Override
    public void onCountChanged(int size) {
        if (this.listener != null) {
            this.listener.onCountChanged(size);
        }
    }

    @Override
    public void onPlayError() {
        if (this.listener != null) {
            this.listener.onPlayError();
        }
    }

    /**
     * Sets the hint_to_connect preference to true on every click, even when no listener is
     * registered.
     */
    @Override
    public void onConnectDeviceClick() {
        PrefsUtils.put(MyApplication.getAppContext(), "hint_to_connect", true);
        if (this.listener != null) {
            this.listener.onConnectDeviceClick();
        }
    }

    @Override
    public void onPlayEvent(Bundle bundle, int vstate) {
        if (this.listener != null) {
            this.listener.onPlayEvent(bundle, vstate);
        }
    }

    /**
     * Not forwarded to the listener; when playMode is 0 it switches the player to play mode 2 each
     * time the screen reports ready.
     */
    @Override
    public void onScreenReady() {
        if (playMode == 0) {
            player.changePlayMode(2);
        }
    }

    @Override
    public void onSpeedClick() {
        if (this.listener != null) {
            this.listener.onSpeedClick();
        }
    }

    @Override
    public void onShareClick() {
        if (this.listener != null) {
            this.listener.onShareClick();
        }
    }

    @Override
    public void onReplayClick() {
        if (this.listener != null) {
            this.listener.onReplayClick();
        }
    }

    @Override
    public void onDeviceHintClick() {
        if (this.listener != null) {
            this.listener.onDeviceHintClick();
        }
    }

    @Override
    public void onCrossScreenChanged(boolean isCrossScreen) {
        if (this.listener != null) {
            this.listener.onCrossScreenChanged(isCrossScreen);
        }
    }

    /**
     * Follows the same rule as setBluetoothBtnIcon: "disconnect" picks the heart shape icon and
     * anything else the normal heart icon.
     */
    public void setHeartRateBtnIcon(String state) {
        if (player != null) {
            if (state.equals("disconnect")) {
                player.setHeartRateIcon(R.mipmap.device_shape_heart);
            } else {
                player.setHeartRateIcon(R.mipmap.device_heart);
            }
        }
    }

    public void setSpaxPlayerListener(PlayerListener playerListener) {
        this.listener = playerListener;
    }

    /**
     * Mirrors the player callbacks this view receives, apart from onScreenReady, which is handled
     * inside the view.
     */
    public interface PlayerListener {
        void onOrientationChanged(boolean isLandscaped);

        void onBackClick();

        void onBluetoothClick();

        void onHeartRateClick();

        void onPlayEvent(Bundle bundle, int vstate);

        void onCrossScreenChanged(boolean isCrossScreen);

        void onHotWordClick();

        void onClingClick();

        void onConnectDeviceClick();

        void onDanmuReceived(BaseDanmaku danmuMessage);

        void onDanmuClick(BaseDanmaku danmu);

        void onClientIdReceived(String client_id);

        void onPlayStart();

        void onPlayPause();

        void onPlayComplete();

        void onCountChanged(int size);

        void onPlayError();

        void onQualityClick();

        void onSpeedClick();

        void onShareClick();

        void onReplayClick();

        void onDeviceHintClick();

    }

    public void setDeviceHintDes(String hint) {
        if (player != null) {
            player.setDeviceHintDes(hint);
        }
    }

    /**
     * true shows the open barrage icon and false shows the shape icon.
     */
    public void setHotWordBtnIcon(boolean isOpen) {
        if (player != null) {
            player.setHotWordIcon(isOpen ? R.drawable.icon_barrage_open : R.drawable.icon_barrage_shape);
        }
    }

    public void setHaveHotWordAndDanmu(boolean success) {
        if (player != null) {
            player.setHaveHotWordAndDanmu(success);
        }
    }

    public void setSyncDuration(int syncDuration) {
        player.setSyncDuration(syncDuration);
    }

    public void setHaveCling(boolean haveCling) {
        if (player != null) {
            player.setHaveCling(haveCling);
        }
    }

    public void setEnableSeek(boolean enabled) {
        if (player != null) {
            player.setEnableSeek(enabled);
        }
    }

    /**
     * Passes the barrage content and params to addDanmuItem with a null second argument and isKit
     * as the last flag.
     */
    public void sendBarrage(BarrageData barrageData, String wordType, boolean isKit) {
        player.addDanmuItem(barrageData.getContent(), null, barrageData.getParams(), isKit);
    }

    /**
     * 普通弹幕
     */
    public void addBarrage(String content, String userId, boolean isLive, boolean isMine) {
        // userId goes in the slot where sendBarrage puts params, and isLive in the slot where it
        // puts isKit.
        player.addDanmuItem(content, null, userId, isLive);
    }

    public void loadStream(String streamUrl, String bubbleUrl, boolean isNeedBubble, boolean isAdjust) {
        player.setDanmuSource(streamUrl, bubbleUrl, isNeedBubble, isAdjust);
    }

    /**
     * Clears by giving setDanmuSource null stream and bubble URLs, with the third flag false and
     * the fourth true.
     */
    public void clearDanmu() {
        player.setDanmuSource(null, null, false, true);
    }

    public void hideLoading() {
        if (player != null) {
            player.hideLoadingView();
        }
    }

    public void setNeedShowDeviceHint(boolean show) {
        if (player != null) {
            player.setNeedShowDeviceHint(show);
        }
    }

    public void setNeedShowDevice(boolean show) {
        if (player != null) {
            player.setNeedShowDevice(show);
        }
    }

    /**
     * Shows the controls again, which applies the device icon and connect hint set by
     * setNeedShowDevice and setNeedShowDeviceHint.
     */
    public void refreshDeviceView() {
        if (player != null) {
            player.showControls();
        }
    }

    public void setLivingState(boolean isLiving) {
        if (player != null) {
            player.setLiveState(isLiving);
        }
    }

    /**
     * Returns 0 when there is no player, so a 0 here can mean either no progress or no player.
     */
    public long getVodProcess() {
        if (player != null) {
            return player.getVodProcess();
        }
        return 0;
    }
}
