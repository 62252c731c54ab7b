// Stand-in for GSYVideoPlayer (not served by Maven): only the members this app calls.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    /** progress and secProgress in percent (0-100), positions in ms. */
    void onProgress(long progress, long secProgress, long currentPosition, long duration);
}
