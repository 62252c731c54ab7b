// Stand-in for GSYVideoPlayer (not served by Maven): only the members this app calls.
package com.shuyu.gsyvideoplayer.video.base;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;

/** What a player view asks of the manager that owns the media player. */
public interface GSYVideoViewBridge {
    IPlayerManager getPlayer();

    GSYMediaPlayerListener listener();

    void setListener(GSYMediaPlayerListener listener);

    GSYMediaPlayerListener lastListener();

    void setLastListener(GSYMediaPlayerListener lastListener);
}
