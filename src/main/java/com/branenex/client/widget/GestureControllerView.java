/*
 * Turns vertical swipes into screen brightness or music volume changes and shows a short-lived
 * icon and fill bar. handleTouch records the starting volume and brightness on ACTION_DOWN and
 * passes each event to a GestureDetector. Its onScroll fixes the gesture type on the first scroll,
 * and handleTouch resets that type on UP or CANCEL. Each scroll computes the new value from the
 * recorded start plus the total displacement since the down event, not by adding up per-event
 * steps. showOverlay schedules a delayed message, so the indicator hides one second after the last
 * change.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.branenex.client.R;
import com.zennovan.frame.baseui.view.MediaControlBar;

public class GestureControllerView extends FrameLayout {

    private GestureDetector gestureDetector;
    /**
     * Set once per gesture in onScroll and reset to None in handleTouch on UP or CANCEL.
     */
    private AdjustType adjustType = AdjustType.None;

    /**
     * Brightness from 0 to 1 at the start of the gesture; first read in initView, then again on
     * each ACTION_DOWN.
     */
    private float startValue = 0;
    private int startVolume = 0;
    /**
     * Once true, later gestures take their start brightness from BrightnessUtils.getBrightness
     * instead of the system setting.
     */
    private boolean brightnessChanged = false;
    private LinearLayout controlsLayout;
    private ImageView iconView;
    private MediaControlBar mediaControlBar;
    private float touchStartX = 0;
    private int hideDelayToken = -1;
    private int resetCounter = 0;
    private boolean gestureEnabled = true;
    private HideOverlayHandler overlayHandler = new HideOverlayHandler();
    private Context context;

    public GestureControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * deltaY is the total vertical displacement since the down event, so moving the finger up
     * (negative) raises brightness. Example: height 1000, deltaY -250 gives offset 0.3, and a
     * start of 0.5 becomes 0.8, clamped to the range 0 to 1.
     */
    private boolean adjustBrightness(float deltaY) {
        if (controlsLayout == null) {
            return true;
        }

        float offset = -1 * deltaY / getMeasuredHeight() * 1.2f;
        float delta = startValue + offset;
        if (delta < 0f) {
            delta = 0f;
        } else if (delta > 1.0f) {
            delta = 1.0f;
        }
        BrightnessUtils.setBrightness(context, delta);

        showOverlay(false, delta);
        brightnessChanged = true;

        return true;
    }

    /**
     * Routes by the fixed gesture type. A horizontal gesture makes no adjustment here but is still
     * reported as handled.
     */
    private boolean dispatchScroll(MotionEvent e1, MotionEvent e2,
                                   float distanceX, float distanceY) {
        boolean handled = true;

        if (adjustType == AdjustType.Brightness) {
            adjustBrightness(distanceY);
        } else if (adjustType == AdjustType.Volume) {
            adjustVolume(distanceY);
        }

        return handled;
    }

    private boolean adjustVolume(float deltaY) {
        if (controlsLayout == null) {
            return true;
        }

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float offset = -1 * deltaY / getMeasuredHeight();
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Example: height 1000, max 15, deltaY -100 gives offset 0.1, percent 1.8 and one step up.
        // With deltaY -20, percent is 0.36, which truncates to 0 and falls into the one-step case
        // below.
        float percent = offset * maxVolume * 1.2f;
        int offsetVolume = (int) percent;

        // Small swipes still move the volume by one step
        if (offsetVolume == 0 && Math.abs(percent) > 0.2f) {
            if (deltaY < 0) {
                offsetVolume = 1;
            } else if (deltaY > 0) {
                offsetVolume = -1;
            }
        }
        // Clamped to 0 to max, so a long swipe past either end stays at the limit.
        int newVolume = startVolume + offsetVolume;
        if (newVolume < 0) {
            newVolume = 0;
        } else if (newVolume > maxVolume) {
            newVolume = maxVolume;
        }

        // Unmutes the stream before setting the level, so the new volume can be heard; flags 0
        // means no system volume UI is shown.
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
        // Passes the level as a fraction, e.g. 5 of 15 gives about 0.33 of the bar.
        showOverlay(true, newVolume / (float) maxVolume);

        return true;
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // GestureDetector can report a scroll without its down event; such events are
                // consumed without doing anything.
                if (null == e1 || null == e2) {
                    return true;
                }

                // Left half adjusts brightness, right half adjusts volume
                if (adjustType == AdjustType.None) {
                    // The choice uses the per-event distances of the first scroll event only. The
                    // half test uses integer division of the width.
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        adjustType = AdjustType.FastBackwardOrForward;
                    } else if (e1.getX() < getMeasuredWidth() / 2) {
                        adjustType = AdjustType.Brightness;
                    } else {
                        adjustType = AdjustType.Volume;
                    }
                }

                // Total displacement from the down point replaces the detector's per-event
                // distances for the calls below.
                float deltaX = e2.getX() - e1.getX();
                float deltaY = e2.getY() - e1.getY();

                return dispatchScroll(e1, e2, deltaX, deltaY);
            }
        });
    }

    /**
     * Inflates the overlay layout into this view and creates the detector, which handleTouch needs
     * before its first event.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.component_player_gesture, this, true);
        controlsLayout = (LinearLayout) findViewById(R.id.controls_layout);
        iconView = (ImageView) findViewById(R.id.iconView);
        mediaControlBar = (MediaControlBar) findViewById(R.id.mediaControlBar);
        initGestureDetector();

        startValue = BrightnessUtils.getSystemBrightness(context);
    }

    /**
     * vol is a fraction from 0 to 1; the filled count truncates, e.g. 10 cells × 0.55 gives 5.
     */
    private void showOverlay(boolean isVolume, float vol) {
        int iconId = isVolume ? R.drawable.ic_volume : R.drawable.ic_brightness;

        iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), iconId));

        mediaControlBar.setFilledCount((int) (mediaControlBar.getTotalCount() * vol));

        controlsLayout.setVisibility(VISIBLE);

        // Cancels any pending hide so repeated adjustments keep the overlay visible, then hides it
        // again 1000 ms after this call; 153 is the message code HideOverlayHandler checks.
        if (overlayHandler.hasMessages(153)) {
            overlayHandler.removeMessages(153);
        }

        overlayHandler.sendEmptyMessageDelayed(153, 1000);
    }

    private void captureStartValue() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        if (brightnessChanged) {
            startValue = BrightnessUtils.getBrightness(context);
        } else {
            startValue = BrightnessUtils.getSystemBrightness(context);
        }
    }

    /**
     * Public so a parent can forward events. The start values are recorded before the detector
     * sees ACTION_DOWN, and the type is reset only after the detector has handled the final event.
     * When disabled, nothing runs, including that reset.
     */
    public void handleTouch(MotionEvent ev) {
        if (!gestureEnabled) {
            return;
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                touchStartX = ev.getRawX();
                captureStartValue();
                break;
            }
        }

        gestureDetector.onTouchEvent(ev);

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // The three touch fields are cleared only at the end of a horizontal gesture.
                if (adjustType == AdjustType.FastBackwardOrForward) {
                    hideDelayToken = -1;
                    resetCounter = 0;
                    touchStartX = 0f;
                }

                adjustType = AdjustType.None;

                break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always consumes the event so the MOVE and UP events of the same gesture keep arriving
        // here.
        handleTouch(event);
        return true;
    }

    public void setGestureEnable(boolean enable) {
        gestureEnabled = enable;
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the view.
     */
    private class HideOverlayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 153) {
                controlsLayout.setVisibility(GONE);
            }

            super.handleMessage(msg);
        }
    }

    private enum AdjustType {
        None, Volume, Brightness, FastBackwardOrForward
    }
}
