/*
 * Image button that swaps between a normal and a pressed drawable while touched, and reports
 * press-and-hold through LongPressCallback. The public touchListener, installed in init, creates a
 * RepeatHandler on first touch. ACTION_DOWN switches to the pressed image, calls onStart and
 * queues message 0x2, which the handler re-queues every interval and answers with onRepeat.
 * ACTION_UP and ACTION_CANCEL stop the repeat, which calls onStop, and restore the normal image;
 * only ACTION_UP then performs the click. The listener consumes every event, so the view's own
 * click handling never runs and triggerClick supplies the click.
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
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.branenex.client.R;

public class StatusImageView
        extends AppCompatImageView {

    private Drawable normalDrawable;
    private Drawable pressedDrawable;
    private LongPressCallback longPressCallback;
    private RepeatHandler repeatHandler;
    /**
     * Mirrors setEnabled; while false, ACTION_DOWN neither swaps the image nor starts repeating.
     */
    private boolean enabledState = true;

    /**
     * Delay before the first repeat; setTimeSpace keeps it at 150 ms or more.
     */
    private int intervalMillis =  150 ;
    public StatusImageView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context, attrs);

    }

    public StatusImageView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void triggerClick(){
        performClick();
    }

    private void init(Context context, AttributeSet attrs){
        //自己定义的自定义属性
        TypedArray typedarry = context.obtainStyledAttributes(attrs , R.styleable
                .StatusImageView);
        // Attribute index 0 is the normal drawable and 1 the pressed one; a missing resource
        // leaves that drawable null, so that image is not swapped.
        int drawableAId = typedarry.getResourceId(0 ,0 );
        if(drawableAId != 0 ){
            normalDrawable = context.getResources().getDrawable(drawableAId);
        }
        int drawableBId = typedarry.getResourceId(1 ,0 );
        if(drawableBId != 0 ){
            pressedDrawable =
                    context.getResources().getDrawable(drawableBId);
        }
        typedarry.recycle();
        setOnTouchListener(touchListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resetting to stopped and dropping the queued message keeps repeats from running after
        // the view leaves the window.
        if(repeatHandler!=null) {
            repeatHandler.setPressed(true);
            repeatHandler.removeMessages(0x2);
        }
    }

    @Override
    public void setEnabled(boolean enabled){
        enabledState = enabled;
        // Disabling mid-press stops the repeat and shows the normal drawable, or clears any color
        // filter when there is no normal drawable.
        if(!enabled){
            if(repeatHandler!=null) {
                repeatHandler.setPressed(true);
            }
        }
        if(!enabled){
            if(normalDrawable!=null){
                setImageDrawable(normalDrawable);
            }else{
                clearColorFilter();
            }
        }
        super.setEnabled(enabled);

    }

    public interface LongPressCallback{
        void onStop();

        void onRepeat();

        void onStart();
    }

    public void setLongCallback(LongPressCallback callback){
        longPressCallback = callback;
    }

    public void setTimeSpace(int t){
        intervalMillis = t;
        // For example 100 becomes 150 and 200 stays 200. The handler copies its interval only when
        // it is created, so a later change affects only the delay before the first repeat.
        if(t<=150)
            intervalMillis = 150;
    }

    private static class RepeatHandler extends Handler {

        private int elapsedTime;

        private long interval =  150 ;

        /**
         * True means idle or stopped and false means held; it starts true so the first ACTION_DOWN
         * calls onStart.
         */
        private boolean callback = true;

        private LongPressCallback pressCallback;

        private StatusImageView owner;

        public RepeatHandler(LongPressCallback callback,StatusImageView imageView) {
            this.pressCallback = callback;
            this.owner = imageView;
        }

        public void setCallback(LongPressCallback callback) {
            this.pressCallback = callback;
        }

        /**
         * Passing true resets elapsedTime, marks the handler stopped and reports onStop while the
         * owner is attached; passing false only marks it held.
         */
        public void setPressed(boolean pressed) {
            if(pressed)
                elapsedTime = 0;
            this.callback = pressed;
            if(pressCallback!=null &&pressed && owner.isAttachedToWindow()){
                pressCallback.onStop();
            }
        }
        public void setInterval(long ms){
            interval = ms;
            if(ms<=150)
                interval = 150;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // While held, each 0x2 queues the next one after interval before calling onRepeat. For
            // example, holding for 500 ms at 150 ms gives repeats at 150, 300 and 450 ms; once
            // stopped, the queue is cleared and onStop is reported.
            if (msg.what == 0x2) {
                if (!callback) {
                    sendEmptyMessageDelayed(0x2, interval);
                    if(pressCallback!=null && owner.isAttachedToWindow()){
                        pressCallback.onRepeat();
                    }
                } else {
                    removeMessages(0x2);
                    if(pressCallback!=null && owner.isAttachedToWindow()){
                        pressCallback.onStop();
                    }
                }
            }
        }

    }
    public OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The handler is built on the first touch and picks up a callback set later through
            // setLongCallback on each following touch.
            if (repeatHandler == null) {
                repeatHandler = new RepeatHandler(longPressCallback,StatusImageView.this);
                repeatHandler.setInterval(intervalMillis);
            } else {
                if (longPressCallback != null)
                    repeatHandler.setCallback(longPressCallback);
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (enabledState) {
                    ImageView mv = (ImageView)v;
                    if (pressedDrawable != null) {

                        mv.setImageDrawable(pressedDrawable);
                    }
                    // onStart fires only when the handler is idle, so a press already being held
                    // does not start again.
                    if (repeatHandler.callback) {
                        if (longPressCallback != null && StatusImageView.this.isAttachedToWindow()) {

                            longPressCallback.onStart();
                        }

                    }
                    // Marking the handler held must come before the message is queued, or the
                    // first 0x2 would take the stop branch.
                    repeatHandler.setPressed(false);
                    repeatHandler.sendEmptyMessageDelayed(0x2, intervalMillis);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Up stops repeats and clicks.
                repeatHandler.setPressed(true);
                repeatHandler.removeMessages(0x2);
                ImageView mv2 = (ImageView)v;

                if (normalDrawable != null) {
                    mv2.setImageDrawable(normalDrawable);
                }
                triggerClick();

            }else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                repeatHandler.setPressed(true);
                repeatHandler.removeMessages(0x2);
                ImageView mv2 = (ImageView)v;
                if (normalDrawable != null) {
                    mv2.setImageDrawable(normalDrawable);
                }
            }
            return true;
        }
    };
}
