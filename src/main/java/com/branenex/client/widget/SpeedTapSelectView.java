/*
 * Rebuilds a row of equal-width text buttons from one of five fixed option tables: the constructor
 * starts with the full speed table, and the four public methods swap in another. Each button's
 * click closure captures its index and raw value, and reports them to whichever listener is set at
 * click time.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of quick-select values for the full-screen speed / incline panel. Values are in tenths
 * (60 = 6.0 km/h, or 6 incline steps); a tap reports the option index and its value.
 */
public class SpeedTapSelectView extends LinearLayout {

    public interface GapItemLister {
        void onGapItemSelected(int gap, int value);
    }

    private static final int[] SPEED_OPTIONS = {30, 60, 90, 120, 150};
    private static final int[] SPEED_OPTIONS_LIMITED = {20, 40, 60, 80, 100};
    private static final int[] SPEED_OPTIONS_LIMITED_FURTHER = {20, 40, 60, 80};
    private static final int[] SLOPE_OPTIONS_LOW = {0, 20, 40, 60, 80, 100};
    private static final int[] SLOPE_OPTIONS_HIGH = {0, 30, 60, 90, 120, 150};

    private GapItemLister gapItemLister;

    public SpeedTapSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // No listener exists yet, so taps do nothing until setGapItemLisitner is called.
        setOptions(SPEED_OPTIONS);
    }

    public void setGapItemLisitner(GapItemLister lister) {
        this.gapItemLister = lister;
    }

    public void limitSpeedOptions() {
        setOptions(SPEED_OPTIONS_LIMITED);
    }

    public void limitSpeedOptionsFurther() {
        setOptions(SPEED_OPTIONS_LIMITED_FURTHER);
    }

    public void useLowSlopeOptions() {
        setOptions(SLOPE_OPTIONS_LOW);
    }

    public void useHighSlopeOptions() {
        setOptions(SLOPE_OPTIONS_HIGH);
    }

    private void setOptions(int[] options) {
        removeAllViews();
        for (int i = 0; i < options.length; i++) {
            final int gap = i;
            final int value = options[i];
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            // Integer division drops the tenths from the label, so 150 shows as 15 and 30 as 3,
            // while the listener still receives 150 or 30.
            item.setText(String.valueOf(value / 10));
            item.setOnClickListener(v -> {
                if (gapItemLister != null) {
                    gapItemLister.onGapItemSelected(gap, value);
                }
            });
            // A width of 0 with weight 1 shares the row equally among the options.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
