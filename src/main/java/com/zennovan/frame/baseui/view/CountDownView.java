/*
 * Counts down whole seconds on top of Chronometer's tick callback, keeping its own remaining and
 * total seconds instead of the chronometer's elapsed time. startCountDown or setTime sets both
 * values. Each tick then lowers the remaining count by one and rewrites the text through the
 * optional format pattern. It also reports the counted seconds, a warning at 30 seconds left and
 * completion to the listener. Passing -1 to startCountDown or setTime reuses the previous total.
 */
package com.zennovan.frame.baseui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

import java.text.MessageFormat;
import java.util.Date;

/**
 * CountDownView
 * 自定义倒计时控件
 */

public class CountDownView extends Chronometer {

    private long remainingTime;
    private long totalTime;
    private Date startTime = new Date();
    private boolean paused = false;
    private String timeFormat = "{0}";

    private OnTimeCompleteListener completeListener;
    /**
     * Chronometer calls this about once per second while started, and each call counts as one
     * second.
     */
    OnChronometerTickListener tickListener = new OnChronometerTickListener() {
        @Override
        public void onChronometerTick(Chronometer chronometer) {
            if (remainingTime <= 0) {
                // Completion fires only when the count sits exactly at zero, and stop() ends
                // further ticks. A negative count is clamped to zero below without firing
                // onComplete.
                if (remainingTime == 0) {
                    stop();
                    if (completeListener != null) {
                        completeListener.onComplete();
                    }
                }
                remainingTime = 0;
                if (completeListener != null) {
                    completeListener.onTick((int) (totalTime - remainingTime));
                }
                updateText();
            } else {
                if (!paused) {
                    remainingTime -= 1;
                }
                // Checked after the decrement, so onWarning fires on the tick that brings the
                // count to 30.
                if(remainingTime == 30 && completeListener != null){
                    completeListener.onWarning();
                }
                if (completeListener != null) {
                    completeListener.onTick((int) (totalTime - remainingTime));
                }
                updateText();
            }
        }
    };

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnChronometerTickListener(tickListener);
    }

    /**
     * Returns mm:ss below an hour and h:mm:ss from an hour up, after timeFormat's {0} is replaced
     * by the printf pattern; a negative value yields an empty string. For example, 3725 gives h 1,
     * leaves 125 seconds, then min 2 and sec 5, so "1:02:05". With the format "Left {0}", 90 gives
     * "Left 01:30".
     */
    private String formatTime(long sec) {
        String curTime = "";
        if (sec < 3600 && sec >= 0) {
            long min = sec / 60;
            sec %= 60;
            curTime = String.format(MessageFormat.format(timeFormat, "%02d:%02d"), min, sec);
        } else if (sec >= 3600) {
            long h = sec / 3600;
            sec -= h * 3600;
            long min = sec / 60;
            sec -= min * 60;
            sec %= 60;
            curTime = String.format(MessageFormat.format(timeFormat, "%d:%02d:%02d"), h, min, sec);
        }
        return curTime;
    }

    private void updateText() {
        setText(formatTime(remainingTime));
    }

    public long getCountedTime() {
        return totalTime - remainingTime;
    }

    public long getNextTime() {
        return remainingTime;
    }

    public void resume() {
        paused = false;
        start();
    }

    public void startCountDown(long sec) {
        // -1 restarts from the stored total, so a countdown can be replayed without repeating its
        // length.
        if (sec == -1) {
            remainingTime = totalTime;
        } else {
            remainingTime = sec;
            totalTime = sec;
        }
        updateText();
        start();
        paused = false;
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        completeListener = listener;
    }

    /**
     * Sets the same values as startCountDown but does not start the chronometer, so only the text
     * changes until start or resume is called.
     */
    public void setTime(long sec) {
        if (sec == -1) {
            remainingTime = totalTime;
        } else {
            remainingTime = sec;
            totalTime = sec;
        }
        paused = false;
        updateText();

    }

    public void setTimeFormat(String format) {
        timeFormat = format;
    }
    
    public interface OnTimeCompleteListener {
        void onComplete();
        void onTick(int countedTime);
        void onWarning();
    }

    /**
     * Lets a listener override only onComplete, leaving onTick and onWarning empty.
     */
    public abstract static class TimeCompleteAdapter implements OnTimeCompleteListener {

        @Override
        public void onTick(int countedTime) {

        }

        @Override
        public void onWarning() {

        }
    }
}
