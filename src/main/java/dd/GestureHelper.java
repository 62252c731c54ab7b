/*
 * Maps drag gestures to player controls. reset begins a gesture and snapshots the current volume
 * and, only the first time, the window brightness. Each onScroll then locks a mode from the first
 * movement and applies the drag to the window brightness, the music stream volume, or a running
 * seek position, reporting each new value to the listener.
 */
package dd;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 * Turns vertical drags on the player into brightness (left half) or volume (right half) changes
 * and horizontal drags into seek offsets. reset() starts a new gesture.
 */
public class GestureHelper {

    public interface GestureListener {
        /** fraction 0..1 */
        void onBrightnessChanged(float percent);

        /** percent 0..100 */
        void onVolumeChanged(float percent);

        void onSeekChanged(int position);
    }

    /**
     * The mode is chosen on the first onScroll after reset and kept until the next reset.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_BRIGHTNESS = 1;
    private static final int MODE_VOLUME = 2;
    private static final int MODE_SEEK = 3;

    private final Context context;
    private final AudioManager audioManager;
    private GestureListener listener;
    private int viewWidth;
    private int seekPosition;
    private int mode = MODE_NONE;
    /**
     * -1 means not read yet; after the first read the helper keeps its own value across gestures.
     */
    private float brightness = -1f;
    /**
     * Kept as a float so small drags add up; rounding happens only when the volume is applied.
     */
    private float volume;

    public GestureHelper(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setGestureListener(GestureListener listener) {
        this.listener = listener;
    }

    /** Starts a gesture on a view of that width; seekPosition is where a seek drag starts from. */
    public void reset(int width, int seekPosition) {
        this.viewWidth = width;
        this.seekPosition = seekPosition;
        this.mode = MODE_NONE;
        if (audioManager != null) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        if (brightness < 0 && context instanceof Activity) {
            float b = ((Activity) context).getWindow().getAttributes().screenBrightness;
            // A negative screenBrightness means the window follows the system setting, so the
            // start value falls back to 0.5.
            brightness = b < 0 ? 0.5f : b;
        }
    }

    /** height: the height a full-range drag covers; distances as given by GestureDetector. */
    public void onScroll(int height, MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
        if (height <= 0) {
            return;
        }
        if (mode == MODE_NONE) {
            // A mostly horizontal first move seeks. Ties and vertical moves pick brightness on the
            // left half of the view and volume on the right half.
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                mode = MODE_SEEK;
            } else {
                mode = down.getX() < viewWidth / 2f ? MODE_BRIGHTNESS : MODE_VOLUME;
            }
        }
        if (mode == MODE_BRIGHTNESS) {
            if (brightness < 0) {
                brightness = 0.5f;
            }
            // distanceY is the previous y minus the current y, so dragging up raises the value:
            // with height 1000, a 100 px upward drag adds 0.1. The floor is 0.01, not 0.
            brightness = clamp(brightness + distanceY / height, 0.01f, 1f);
            if (context instanceof Activity) {
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.screenBrightness = brightness;
                ((Activity) context).getWindow().setAttributes(lp);
            }
            if (listener != null) listener.onBrightnessChanged(brightness);
        } else if (mode == MODE_VOLUME && audioManager != null) {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // A full-height drag covers the whole range: with max 15 and height 1000, a 100 px
            // upward drag adds 1.5, which is applied through Math.round.
            volume = clamp(volume + distanceY / height * max, 0f, max);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(volume), 0);
            // A max of 0 reports 0 instead of dividing by zero.
            if (listener != null) listener.onVolumeChanged(max == 0 ? 0 : volume * 100f / max);
        } else if (mode == MODE_SEEK) {
            // distanceX is positive when moving left, so dragging right increases the position by
            // the pixels moved.
            seekPosition -= (int) distanceX;
            if (listener != null) listener.onSeekChanged(seekPosition);
        }
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }
}
