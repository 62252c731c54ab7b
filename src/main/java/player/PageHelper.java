/*
 * Builds the header player lazily inside container_plan_view: the first setter that needs views
 * adds a hidden IjkVideoView with a cover ImageView above it. Tapping the cover swaps their
 * visibility and plays the stored url; completion and errors bring the cover back. Every info code
 * and display-mode change goes through changePlayState, which hands new and old state to the
 * play-state listener, so display modes and raw info codes share one playState field.
 */
package player;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.branenex.client.R;

import tcking.github.com.spaxplayer.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Intro video in a page header (the activity's container_plan_view): a cover/placeholder image
 * that starts the video when tapped. Reports player info codes (3 rendering started, 701/702
 * buffering) and display-mode changes (FITPARENT, SMALLWINDOW) to the play-state listener.
 */
public class PageHelper {
    /**
     * These share playState with raw info codes such as 3 or 701, so a play-state listener
     * receives both kinds of value in one int.
     */
    public static final int FITPARENT = 1001;
    public static final int SMALLWINDOW = 1002;

    public interface StateListener {
        /** 1 = playback started by the user. */
        void onStateChanged(int state);

        void onLandscapeChanged(boolean landscape);
    }

    public interface OnRetryListener {
        void onRetry();
    }

    public interface OnPlayStateChangeListener {
        void onPlayStateChange(int currentState, int oldState);
    }

    public interface OnScrollChangeListener {
        void onScrollChange(int oldScrollY, int newScrollY);
    }

    public interface CoverLoader {
        void loadCover(ImageView view);
    }

    private final Activity activity;
    private ViewGroup container;
    private IjkVideoView videoView;
    private ImageView coverView;
    private StateListener stateListener;
    private OnRetryListener retryListener;
    private OnPlayStateChangeListener playStateListener;
    private OnScrollChangeListener scrollListener;
    /**
     * Starts as FITPARENT, so the first reported change carries FITPARENT as its old state.
     */
    private int playState = FITPARENT;
    /**
     * Read only when the cover is tapped, so it may be set before or after the views exist; null
     * or empty makes taps do nothing.
     */
    private String videoUrl;

    public PageHelper(Activity activity) {
        this.activity = activity;
    }

    public void setDisplayMode(String mode) {
        // Any value other than "smallWindow", null included, selects FITPARENT; calling equals on
        // the literal avoids dereferencing null.
        changePlayState("smallWindow".equals(mode) ? SMALLWINDOW : FITPARENT);
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.retryListener = listener;
    }

    public void setOnPlayStateChangeListener(OnPlayStateChangeListener listener) {
        this.playStateListener = listener;
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.scrollListener = listener;
    }

    /** Shows the placeholder image; without a video the header stays a picture. */
    public void setPlaceholder(int drawableRes, boolean hasVideo) {
        // Builds the views on first use; if the activity has no container_plan_view yet, nothing
        // happens and a later call tries again.
        ensureViews();
        if (coverView != null) {
            coverView.setImageResource(drawableRes);
            // ensureViews runs first, so this setting replaces the clickable flag that its
            // setOnClickListener turned on; without a video a tap never reaches play().
            coverView.setClickable(hasVideo);
        }
    }

    public void setCoverLoader(CoverLoader loader) {
        ensureViews();
        if (loader != null && coverView != null) {
            // The loader draws into the cover at once; while no container exists it is not called.
            loader.loadCover(coverView);
        }
    }

    /** Sets the video; it is loaded and played when the cover is tapped. */
    public void setVideoUrl(String url) {
        this.videoUrl = url;
        ensureViews();
    }

    public boolean handleBackPressed(boolean force) {
        // Always false, whatever force is, so the host handles back itself.
        return false;
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (stateListener != null) {
            // Only reports the orientation; the views are left as they are.
            stateListener.onLandscapeChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    public void release() {
        if (videoView != null) {
            // Stops playback but leaves both views in the container.
            videoView.stopPlayback();
        }
    }

    private void ensureViews() {
        if (container != null) {
            return;
        }
        container = activity.findViewById(R.id.container_plan_view);
        if (container == null) {
            return;
        }
        // The video view is added first and the cover second, so in the FrameLayout the cover
        // draws on top and hides the video until tapped.
        videoView = new IjkVideoView(activity);
        videoView.setVisibility(View.GONE);
        container.addView(videoView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        coverView = new ImageView(activity);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(coverView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        coverView.setOnClickListener(v -> play());
        // Every info code, e.g. 701 when buffering starts, becomes the new playState.
        videoView.setOnInfoListener((mp, what, extra) -> {
            changePlayState(what);
            return true;
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            // The cover returns over the video view, which stays visible beneath it; what happens
            // next is left to the retry listener.
            coverView.setVisibility(View.VISIBLE);
            if (retryListener != null) {
                retryListener.onRetry();
            }
            return true;
        });
        videoView.setOnCompletionListener((IMediaPlayer mp) -> {
            // Completion restores the picture header and resets the mode to FITPARENT.
            coverView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            changePlayState(FITPARENT);
        });
    }

    private void play() {
        // videoView is null when no container was found, so taps before the views exist or without
        // a url do nothing.
        if (videoView == null || videoUrl == null || videoUrl.isEmpty()) {
            return;
        }
        videoView.setVisibility(View.VISIBLE);
        // coverView is always set when videoView is, because ensureViews creates both together.
        coverView.setVisibility(View.GONE);
        // The path is set on every tap, so a replay after completion loads the video again from
        // the start.
        videoView.setVideoPath(videoUrl);
        videoView.start();
        if (stateListener != null) {
            stateListener.onStateChanged(1);
        }
    }

    private void changePlayState(int state) {
        int old = playState;
        // No check for an unchanged value: repeating a code still notifies, with old equal to new.
        playState = state;
        if (playStateListener != null) {
            playStateListener.onPlayStateChange(state, old);
        }
    }
}
