/*
 * Customises the library's standard video player with a replacement gesture detector, a start
 * button that can be hidden or switched by state in fullscreen, optional blocking of parent
 * scrolling, and completion handling that releases audio focus before notifying the callback. The
 * flags from setHideAll and setLinkScroll are read on each start-image update or touch
 * interception.
 */
package com.branenex.client.views.promotion.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branenex.frame.util.log.Logger;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class VerticalVideo extends StandardGSYVideoPlayer {

    /**
     * When true and not fullscreen, touches make the parent stop intercepting, so a scrolling
     * container does not take over gestures on the video.
     */
    private boolean linkScroll = false;

    /**
     * When true, updateStartImage hides the start button and skips every other icon choice.
     */
    private boolean hideAll = false;
    public VerticalVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Replace the gesture detector once the view is attached
        post(new Runnable() {
            @Override
            public void run() {
                gestureDetector = new GestureDetector(getContext().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // Toggles the controls only when no drag gesture is in progress and the
                        // state is not 7; the tap still reaches the default listener.
                        if (!mChangePosition && !mChangeVolume && !mBrightness && mCurrentState != 7) {
                            onClickUiToggle(e);
                        }
                        return super.onSingleTapConfirmed(e);
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        super.onLongPress(e);
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        touchDoubleUp(e);
                        return super.onDoubleTap(e);
                    }
                });
            }
        });
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        // Resets the progress display after the base class switches to the normal UI;
        // changeUiToCompleteShow does the same.
        setTextAndProgress(0,true);
    }


    @Override
    protected void resolveNormalVideoShow(View from, ViewGroup to, GSYVideoPlayer target) {
        // The cast requires target to be a VerticalVideo, otherwise ClassCastException is thrown;
        // its dialogs close before the base class moves the view back.
        VerticalVideo player = (VerticalVideo) target;
        player.dismissProgressDialog();
        player.dismissVolumeDialog();
        player.dismissBrightnessDialog();
        super.resolveNormalVideoShow(from, to, target);
    }

    @Override
    protected void updateStartImage() {
        if (hideAll) {
            getStartButton().setVisibility(GONE);
            return;
        }

        // In fullscreen the icon is chosen here from mCurrentState, with state 2 getting its own
        // image; outside fullscreen the base class picks it.
        if (mIfCurrentIsFullscreen) {
            if (mStartButton instanceof ImageView) {
                ImageView imageView = (ImageView) mStartButton;
                if (mCurrentState == 2) {
                    imageView.setImageResource(2131166734);
                } else if (mCurrentState == 7) {
                    imageView.setImageResource(2131166735);
                } else {
                    imageView.setImageResource(2131166735);
                }
            }
        } else {
            super.updateStartImage();
        }
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        setTextAndProgress(0,true);
    }

    @Override
    public int getEnlargeImageRes() {
        return 2131165931;
    }

    @Override
    public int getShrinkImageRes() {
        return 2131165932;
    }

    public void setHideAll(boolean hideAll) {
        this.hideAll = hideAll;
    }

    public void setLinkScroll(boolean linkScroll) {
        this.linkScroll = linkScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (linkScroll && !isIfCurrentIsFullscreen()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onAutoCompletion() {
        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setLastListener(null);
        }
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        releaseNetWorkState();

        // The callback fires only while this player is the manager's current media listener.
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            Logger.d("onAutoComplete");
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }

        mHadPlay = false;
    }

    /** Plays the current video again from its start (used to loop a finished video). */
    public void restartPlay() {
        startPlayLogic();
    }

    @Override
    public int getLayoutId() {
        return 2131493891;
    }
}
