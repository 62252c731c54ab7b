/*
 * SeekBar that passes its touch events to listeners typed with PointSeekBar instead of the
 * platform SeekBar. It also relays point taps, reported by whoever calls clickPoint, to a separate
 * point listener. setSeekBarListener wraps its listener in a platform change listener, so the two
 * setters work independently.
 */
package com.branenex.live.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * Seek bar of the full-screen controller; reports touches through SeekBarListener and taps on its
 * marked points through PointClickListener.
 */
public class PointSeekBar extends SeekBar {

    public interface SeekBarListener {
        void onStartTrackingTouch(PointSeekBar seekBar);

        void onProgressChanged(PointSeekBar seekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(PointSeekBar seekBar);
    }

    public interface PointClickListener {
        void onPointClick(View view, int position);
    }

    private PointClickListener pointClickListener;

    public PointSeekBar(Context context) {
        this(context, null);
    }

    public PointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSeekBarListener(final SeekBarListener listener) {
        // Null removes the change listener. Each call replaces the wrapper from an earlier call,
        // because the platform keeps only one change listener.
        setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Passes the bar itself as the typed PointSeekBar; the platform's seekBar argument
                // is this same object.
                listener.onProgressChanged(PointSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(PointSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(PointSeekBar.this);
            }
        });
    }

    public void setPointClickListener(PointClickListener listener) {
        this.pointClickListener = listener;
    }

    /** Reports a tap on the point at that position to the point listener. */
    public void clickPoint(View view, int position) {
        // A tap with no point listener set is dropped silently.
        if (pointClickListener != null) {
            pointClickListener.onPointClick(view, position);
        }
    }
}
