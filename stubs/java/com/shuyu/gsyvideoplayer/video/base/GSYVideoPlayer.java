// Stand-in for GSYVideoPlayer (not served by Maven): only the members this app calls.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A video view: a TextureView showing the GSYVideoManager's media player, a start button, a title
 * bar (back, title) and a bottom bar (progress, fullscreen button), built in code. Taps toggle the
 * bars, a double tap plays or pauses, and horizontal / vertical drags seek or change volume
 * (right half) and brightness (left half).
 */
public class GSYVideoPlayer extends FrameLayout implements GSYMediaPlayerListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final long PROGRESS_INTERVAL_MS = 300;

    protected Context mContext;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mIfCurrentIsFullscreen;
    protected long mSaveChangeViewTIme;
    protected long mCurrentPosition;
    protected boolean mHadPlay;
    protected String mOriginUrl;
    protected String mTitle;
    protected boolean mCache;
    protected boolean mLooping;
    protected boolean mIsTouchWiget = true;
    protected Map<String, String> mMapHeadData = new HashMap<>();
    protected AudioManager mAudioManager;
    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    protected LockClickListener mLockClickListener;
    protected GestureDetector gestureDetector;
    /** Set while the current drag seeks, changes volume or changes brightness. */
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected View mStartButton;
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected SeekBar mProgressBar;
    protected View mTopContainer;
    protected View mBottomContainer;

    protected final AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = focusChange -> {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            onVideoPause();
        }
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                setTextAndProgress(0, false);
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };
    private TextView mGestureHint;
    private String mGestureHintKind;
    private Surface mSurface;
    private float mDownX;
    private float mDownY;
    private long mDownPosition;
    private long mSeekTimePosition = -1;
    private int mDownVolume;
    private float mDownBrightness;
    private int mThreshold;

    public GSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Builds the views and the gesture detector. */
    protected void init(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mThreshold = (int) (40 * context.getResources().getDisplayMetrics().density);

        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                mSurface = new Surface(surface);
                if (isCurrentMediaListener()) {
                    GSYVideoManager.instance().setDisplay(mSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (isCurrentMediaListener()) {
                    GSYVideoManager.instance().setDisplay(null);
                }
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        top.addView(mBackButton);
        mTitleTextView = new TextView(context);
        top.addView(mTitleTextView);
        mTopContainer = top;
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        mProgressBar = new SeekBar(context);
        mProgressBar.setMax(100);
        bottom.addView(mProgressBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mFullscreenButton = new ImageView(context);
        if (getEnlargeImageRes() != 0) {
            mFullscreenButton.setImageResource(getEnlargeImageRes());
        }
        bottom.addView(mFullscreenButton);
        mBottomContainer = bottom;
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        ImageView start = new ImageView(context);
        start.setOnClickListener(v -> clickStartIcon());
        mStartButton = start;
        addView(start, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mGestureHint = new TextView(context);
        mGestureHint.setVisibility(GONE);
        addView(mGestureHint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        gestureDetector = new GestureDetector(context.getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (!mChangePosition && !mChangeVolume && !mBrightness) {
                    onClickUiToggle(e);
                }
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp(e);
                return super.onDoubleTap(e);
            }
        });
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** The layout of a subclass; this stand-in builds its views in code and does not inflate it. */
    public int getLayoutId() {
        return 0;
    }

    /**
     * This returns 0, so init leaves the fullscreen button without an image; the library returns
     * its own enlarge drawable unless another was set.
     */
    public int getEnlargeImageRes() {
        return 0;
    }

    /**
     * This returns 0; the library returns its own shrink drawable unless another was set.
     */
    public int getShrinkImageRes() {
        return 0;
    }

    public GSYVideoViewBridge getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /** Sets the source; the title shows in the title bar. Returns false for an empty url. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        mOriginUrl = url;
        // The flag is only stored and never reaches GSYVideoManager.prepare, so playback always
        // streams from the url; the library plays through a local proxy cache when it is true.
        mCache = cacheWithPlay;
        mTitle = title;
        mTitleTextView.setText(title);
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setMapHeadData(Map<String, String> mapHeadData) {
        mMapHeadData = mapHeadData == null ? new HashMap<>() : new HashMap<>(mapHeadData);
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        // The listener is only stored: there is no lock button here, so it is never called, while
        // the library calls it from the lock button it shows in fullscreen.
        mLockClickListener = lockClickListener;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** Prepares the source and plays it once ready. */
    public void startPlayLogic() {
        if (mOriginUrl == null) {
            return;
        }
        GSYVideoViewBridge manager = getGSYVideoManager();
        GSYMediaPlayerListener previous = manager.listener();
        if (previous != null && previous != this) {
            previous.onCompletion();
        }
        manager.setListener(this);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        }
        setStateAndUi(CURRENT_STATE_PREPAREING);
        mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        GSYVideoManager.instance().prepare(mContext, mOriginUrl, mMapHeadData, mLooping, mSurface);
    }

    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        GSYVideoManager.instance().start();
        mHadPlay = true;
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING && isCurrentMediaListener()) {
            GSYVideoManager.instance().pause();
            mCurrentPosition = GSYVideoManager.instance().getCurrentPosition();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE && isCurrentMediaListener()) {
            GSYVideoManager.instance().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Stops and frees the media player if this view owns it. */
    public void release() {
        mSaveChangeViewTIme = 0;
        handler.removeCallbacks(progressTask);
        if (isCurrentMediaListener()) {
            GSYVideoManager.instance().releaseMediaPlayer();
            getGSYVideoManager().setListener(null);
        }
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setLastListener(null);
        }
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        releaseNetWorkState();
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
        mHadPlay = false;
    }

    @Override
    public void onCompletion() {
        handler.removeCallbacks(progressTask);
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    @Override
    public void onError(int what, int extra) {
        handler.removeCallbacks(progressTask);
        boolean current = isCurrentMediaListener();
        if (current) {
            GSYVideoManager.instance().releaseMediaPlayer();
        }
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null && current) {
            mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
        }
    }

    /** This stand-in watches no network state, so there is nothing to let go of. */
    protected void releaseNetWorkState() {
    }

    protected boolean isCurrentMediaListener() {
        return getGSYVideoManager().listener() == this;
    }

    protected void clickStartIcon() {
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING:
                onVideoPause();
                break;
            case CURRENT_STATE_PAUSE:
                onVideoResume();
                break;
            case CURRENT_STATE_PREPAREING:
                break;
            default:
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
                }
                startPlayLogic();
                break;
        }
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        handler.removeCallbacks(progressTask);
        if (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE) {
            handler.post(progressTask);
        }
        if (state == CURRENT_STATE_NORMAL) {
            changeUiToNormal();
        } else if (state == CURRENT_STATE_AUTO_COMPLETE) {
            changeUiToCompleteShow();
        } else {
            mStartButton.setVisibility(state == CURRENT_STATE_PREPAREING ? INVISIBLE : VISIBLE);
        }
        updateStartImage();
    }

    protected void changeUiToNormal() {
        mStartButton.setVisibility(VISIBLE);
        mTopContainer.setVisibility(VISIBLE);
        mBottomContainer.setVisibility(INVISIBLE);
    }

    protected void changeUiToCompleteShow() {
        mStartButton.setVisibility(VISIBLE);
        mTopContainer.setVisibility(VISIBLE);
        mBottomContainer.setVisibility(VISIBLE);
    }

    /** Pause icon while playing, play icon otherwise. */
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    /** Shows the playing position on the progress bar and reports it; forceChange also reports 0 positions. */
    protected void setTextAndProgress(int secProgress, boolean forceChange) {
        long position = isCurrentMediaListener() ? GSYVideoManager.instance().getCurrentPosition() : 0;
        long duration = isCurrentMediaListener() ? GSYVideoManager.instance().getDuration() : 0;
        int progress = duration > 0 ? (int) (position * 100 / duration) : 0;
        if (position == 0 && !forceChange && mCurrentState != CURRENT_STATE_PLAYING) {
            return;
        }
        mProgressBar.setProgress(progress);
        mProgressBar.setSecondaryProgress(secProgress);
        if (mGSYVideoProgressListener != null) {
            mGSYVideoProgressListener.onProgress(progress, secProgress, position, duration);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mChangePosition = false;
                mChangeVolume = false;
                mBrightness = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mIsTouchWiget) {
                    float deltaX = event.getX() - mDownX;
                    float deltaY = event.getY() - mDownY;
                    if (!mChangePosition && !mChangeVolume && !mBrightness) {
                        touchSurfaceMoveFullLogic(Math.abs(deltaX), Math.abs(deltaY));
                    }
                    touchSurfaceMove(deltaX, deltaY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchSurfaceUp();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Decides what a drag does once it passes the threshold: seek (horizontal) or volume/brightness (vertical). */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        if (absDeltaX >= mThreshold) {
            mChangePosition = mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE;
            mDownPosition = GSYVideoManager.instance().getCurrentPosition();
        } else if (absDeltaY >= mThreshold) {
            if (mDownX < getWidth() / 2f) {
                mBrightness = true;
                mDownBrightness = currentBrightness();
            } else {
                mChangeVolume = true;
                mDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        }
    }

    private void touchSurfaceMove(float deltaX, float deltaY) {
        int width = Math.max(1, getWidth());
        int height = Math.max(1, getHeight());
        if (mChangePosition) {
            long duration = GSYVideoManager.instance().getDuration();
            mSeekTimePosition = Math.max(0, Math.min(duration, mDownPosition + (long) (deltaX * duration / width)));
            showGestureHint("progress", formatTime(mSeekTimePosition) + " / " + formatTime(duration));
        } else if (mChangeVolume) {
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volume = Math.max(0, Math.min(max, mDownVolume + (int) (-deltaY * 3 * max / height)));
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            showGestureHint("volume", (max > 0 ? volume * 100 / max : 0) + "%");
        } else if (mBrightness && mContext instanceof Activity) {
            float brightness = Math.max(0.01f, Math.min(1f, mDownBrightness - deltaY * 3 / height));
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.screenBrightness = brightness;
            ((Activity) mContext).getWindow().setAttributes(lp);
            showGestureHint("brightness", (int) (brightness * 100) + "%");
        }
    }

    private void touchSurfaceUp() {
        if (mChangePosition && mSeekTimePosition >= 0 && isCurrentMediaListener()) {
            GSYVideoManager.instance().seekTo(mSeekTimePosition);
        }
        mSeekTimePosition = -1;
        dismissProgressDialog();
        dismissVolumeDialog();
        dismissBrightnessDialog();
    }

    private float currentBrightness() {
        if (mContext instanceof Activity) {
            float b = ((Activity) mContext).getWindow().getAttributes().screenBrightness;
            return b < 0 ? 0.5f : b;
        }
        return 0.5f;
    }

    /**
     * One TextView is shared by the seek, volume and brightness hints, and the kind decides which
     * dismiss call hides it; the library shows a separate dialog for each.
     */
    private void showGestureHint(String kind, String text) {
        mGestureHintKind = kind;
        mGestureHint.setText(text);
        mGestureHint.setVisibility(VISIBLE);
    }

    private void dismissGestureHint(String kind) {
        if (kind.equals(mGestureHintKind)) {
            mGestureHint.setVisibility(GONE);
            mGestureHintKind = null;
        }
    }

    protected void dismissProgressDialog() {
        dismissGestureHint("progress");
    }

    protected void dismissVolumeDialog() {
        dismissGestureHint("volume");
    }

    protected void dismissBrightnessDialog() {
        dismissGestureHint("brightness");
    }

    /** A double tap plays or pauses. */
    protected void touchDoubleUp(MotionEvent e) {
        // A double tap here also starts a video that has never played; the library ignores double
        // taps until mHadPlay is set.
        clickStartIcon();
    }

    /** A single tap shows or hides the bars while playing. */
    protected void onClickUiToggle(MotionEvent e) {
        // The bars stay until the next tap; the library also hides them on a timer while playing.
        int visibility = mCurrentState == CURRENT_STATE_PLAYING && mBottomContainer.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE;
        mTopContainer.setVisibility(visibility);
        mBottomContainer.setVisibility(visibility);
        mStartButton.setVisibility(visibility);
    }

    /**
     * Takes playback back from a fullscreen player: removes oldF's container from vp, copies the
     * source and state of that player and becomes the manager's listener again.
     */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && oldF.getParent() instanceof ViewGroup && vp != null) {
            vp.removeView((View) oldF.getParent());
        }
        if (gsyVideoPlayer != null) {
            mOriginUrl = gsyVideoPlayer.mOriginUrl;
            mTitle = gsyVideoPlayer.mTitle;
            mCurrentState = gsyVideoPlayer.mCurrentState;
        }
        getGSYVideoManager().setListener(this);
        getGSYVideoManager().setLastListener(null);
        if (mSurface != null) {
            GSYVideoManager.instance().setDisplay(mSurface);
        }
        setStateAndUi(mCurrentState);
        mSaveChangeViewTIme = System.currentTimeMillis();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
        mIfCurrentIsFullscreen = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(progressTask);
    }

    private static String formatTime(long ms) {
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
