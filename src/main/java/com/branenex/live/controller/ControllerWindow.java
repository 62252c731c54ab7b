/*
 * Overlay for the small player window, with a full-size cover image under a position label pinned
 * to the bottom end corner. A tap anywhere on the layout goes to the callback's full-screen
 * toggle. The player drives it through setPlayState, setStreamType and updateProgress. The stored
 * play state and stream type decide whether later setCoverUrl and updateProgress calls do
 * anything, so those setters come first.
 */
package com.branenex.live.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Locale;

import bd.PlayerCallback;

/**
 * Controller of the player's small window: the cover until playback starts, the play position
 * (on-demand streams only) and a tap that asks for full screen.
 */
public class ControllerWindow extends RelativeLayout {
    private final ImageView coverView;
    private final TextView progressView;
    private PlayerCallback callback;
    private int playState;
    private int streamType;

    public ControllerWindow(Context context) {
        this(context, null);
    }

    public ControllerWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first, so the progress label added next is drawn over the cover.
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressView = new TextView(context);
        progressView.setGravity(Gravity.END);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(ALIGN_PARENT_END);
        addView(progressView, params);
        // Reads the field at click time, so a callback set later, or cleared by release, is
        // respected.
        setOnClickListener(v -> {
            if (callback != null) {
                callback.onFullscreenToggle();
            }
        });
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    /** State 1 is playing: the cover is taken away once the video shows. */
    public void setPlayState(int state) {
        playState = state;
        coverView.setVisibility(state == 1 ? View.GONE : View.VISIBLE);
    }

    /** Type 1 is on demand (with a position), type 2 live. */
    public void setStreamType(int type) {
        streamType = type;
        progressView.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    /** pos and dur in seconds. */
    public void updateProgress(long pos, long dur) {
        if (streamType == 1) {
            // Only on-demand streams update the label; for any other type the call is ignored.
            progressView.setText(format(pos) + "/" + format(dur));
        }
    }

    public void setCoverUrl(String url) {
        // A null or empty url leaves the current cover as it is. No image is loaded while playing,
        // because the cover is hidden then.
        if (!TextUtils.isEmpty(url) && playState != 1) {
            Glide.with(getContext()).load(url).into(coverView);
        }
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void release() {
        callback = null;
        // Cancels any pending cover load so it cannot land in the view after release.
        Glide.with(getContext()).clear(coverView);
    }

    private static String format(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Minutes are not wrapped into hours: 3725 seconds gives 62:05, and -5 is clamped above to
        // 00:00.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
