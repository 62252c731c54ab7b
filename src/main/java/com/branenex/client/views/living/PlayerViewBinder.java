/*
 * Groups two static methods keyed on a SpaxPlayerView player listener, one of which also receives
 * a danmaku item.
 */
package com.branenex.client.views.living;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public final class PlayerViewBinder {

    public static void detachPlayerListener(SpaxPlayerView.PlayerListener finishPlayerListener) {
    }

    public static void attachPlayerListener(SpaxPlayerView.PlayerListener finishPlayerListener, BaseDanmaku danmuMessage) {
    }
}
