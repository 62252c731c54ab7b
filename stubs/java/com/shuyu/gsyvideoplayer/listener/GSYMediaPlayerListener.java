// Stand-in for GSYVideoPlayer (not served by Maven): only the members this app calls.
package com.shuyu.gsyvideoplayer.listener;

/** Events of the media player, delivered to the view that plays. */
public interface GSYMediaPlayerListener {
    void onPrepared();

    void onAutoCompletion();

    /** Another view took the player: stop showing playback. */
    void onCompletion();

    void onError(int what, int extra);
}
