/*
 * Wraps the library's standard video player with its own layout, suppresses swipe and double-tap
 * gestures, and reports completion and errors to one optional listener. Completion goes only to
 * the listener, while errors first run the base handling and then notify it.
 */
package com.branenex.client.views.promotion.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class EmptyControlVideo extends StandardGSYVideoPlayer {

    private PlaybackListener listener;
    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return 2131493204;
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float deltaX, float deltaY) {
        // Running the base logic first and resetting afterwards leaves no seek, volume or
        // brightness drag active, whatever the base logic decided.
        super.touchSurfaceMoveFullLogic(deltaX, deltaY);
        // Clear the touch gesture flags the base class has just set
        mChangePosition = false;
        mChangeVolume = false;
        mBrightness = false;
    }

    @Override
    protected void touchDoubleUp(MotionEvent e) {
        // Double taps are ignored
    }

    @Override
    public void onAutoCompletion() {
        // Reading the field once into a local keeps the null check and the call on the same
        // listener even if setListener runs in between.
        PlaybackListener l = listener;
        if (l != null) {
            l.onComplete();
        }
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        PlaybackListener l = listener;
        if (l != null) {
            l.onError();
        }
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }
    public interface PlaybackListener {
        void onComplete();
        void onError();
    }
}
