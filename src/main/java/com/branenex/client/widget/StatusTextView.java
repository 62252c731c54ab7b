/*
 * Text button that swaps between a normal and a pressed background while touched and performs its
 * click on release. The public touchListener, set in the constructor, creates a RepeatHandler on
 * first touch. ACTION_DOWN shows the pressed background and queues message 0x2, which the handler
 * keeps re-queuing every interval while held. ACTION_UP or ACTION_CANCEL stop that loop and
 * restore the normal background. The handler reports to no callback, so holding only keeps its
 * message loop alive.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.branenex.client.R;

public class StatusTextView
        extends AppCompatTextView {

    private Drawable normalBackground;
    private Drawable pressedBackground;
    private RepeatHandler repeatHandler;
    /**
     * Set by setEnabled; while false, ACTION_DOWN ignores the press and ACTION_UP skips the click.
     */
    private boolean enabled = true;

    private int intervalMillis =  150 ;
    public StatusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedarry = context.obtainStyledAttributes(attrs , R.styleable
                .StatusTextView);
        // Index 0 is the normal background and 1 the pressed one; a missing resource leaves that
        // background null and unchanged on touch.
        int drawableAId = typedarry.getResourceId(0 ,0 );
        if(drawableAId != 0 ){
            normalBackground = ContextCompat.getDrawable(context,drawableAId);
        }
        int drawableBId = typedarry.getResourceId(1 ,0 );
        if(drawableBId != 0 ){
            pressedBackground =
                    ContextCompat.getDrawable(context,drawableBId);
        }
        typedarry.recycle();
        setOnTouchListener(touchListener);
    }

    private void triggerClick(){
        performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping and removing the pending message keeps the loop from running after detach.
        if (repeatHandler != null) {
            repeatHandler.setPressed(true);
            repeatHandler.removeMessages(0x2);
        }
    }

    @Override
    public void setEnabled(boolean enabled){
        this.enabled = enabled;
        // Disabling stops the loop and restores the normal background, or removes the background
        // when none is set.
        if(!enabled){
            if(repeatHandler!=null)
                repeatHandler.setPressed(true);
        }
        if(!enabled){
            if(normalBackground!=null){
                setBackground(normalBackground);
            }else{
                setBackground(null);
            }
        }
        super.setEnabled(true);
    }

    private static class RepeatHandler extends Handler {

        /**
         * True after a release, cancel or disable, which makes handleMessage stop re-queuing.
         */
        private boolean stopped;
        private int elapsedTime;
        private long interval =  150 ;
        private StatusTextView owner;

        public RepeatHandler(StatusTextView.LongPressCallback callback,StatusTextView imageView) {
            this.owner = imageView;
        }

        public void setPressed(boolean pressed) {
            if(pressed)
                elapsedTime = 0;
            this.stopped = pressed;
        }
        public void setInterval(long ms){
            interval = ms;
            // Values up to 150 ms become 150, so 90 gives 150.
            if(ms<=150)
                interval = 150;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x2) {
                // Each message while held schedules the next one after interval, which gives a
                // steady 150 ms loop at the default.
                if (!stopped) {
                    this.sendEmptyMessageDelayed(0x2, interval);
                } else {
                    this.removeMessages(0x2);
                }
            }
        }

    }
    public OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (repeatHandler == null) {
                // Built on first touch and given the interval only then, so later setTimeSpace
                // calls change only the delay before the first message.
                repeatHandler = new RepeatHandler (null,StatusTextView .this);
                repeatHandler .setInterval(intervalMillis);
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (enabled) {
                    TextView mv = (TextView) v;
                    if (pressedBackground != null) {
                        mv.setBackground(pressedBackground);
                    }
                    repeatHandler .setPressed(false);
                    repeatHandler .sendEmptyMessageDelayed(0x2, intervalMillis);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                repeatHandler .setPressed(true);
                repeatHandler .removeMessages(0x2);
                TextView mv2 = (TextView) v;
                if (normalBackground != null) {
                    mv2.setBackground(normalBackground);
                }
                // The listener returns true, so the view's own click handling never sees the
                // events and the click is performed here on release.
                if (enabled) {
                    triggerClick();
                }
            }else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                repeatHandler .setPressed(true);
                repeatHandler .removeMessages(0x2);
                TextView mv2 = (TextView) v;
                if (normalBackground != null) {
                    mv2.setBackground(normalBackground);
                }
            }

            return true;
        }
    };
    public void setLongCallback(StatusTextView.LongPressCallback callback){}

    public void setTimeSpace(int t){
        intervalMillis = t;
        if(t<=150)
            intervalMillis = 150;
    }
    public interface LongPressCallback{
    }
}
