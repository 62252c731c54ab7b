/*
 * Floating image badge with a close button that slides half off the right screen edge while
 * content scrolls and slides back after a pause. hideToEdge drops any pending or running show,
 * hides the close button, pauses a GIF and animates X past the edge. scheduleShow posts a shared
 * ShowRunnable to the main thread after a delay, and that runnable animates the view back inside
 * the edge and restores the button. The byte state field and whether each animator set is running
 * decide whether a call is ignored.
 */
package com.branenex.client.widget.floatingview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.branenex.client.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import app.util.ImageUtils;

import com.bumptech.glide.request.target.Target;

import app.concurrent.ThreadHelper;

public class FloatView extends FrameLayout implements RequestListener<GifDrawable> {
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;
    private ImageView imageView;
    private ImageView closeButton;
    private View.OnClickListener closeClickListener;
    //1:显示, 2:隐藏中
    private byte state = 1;
    /**
     * True until the first global layout after becoming visible; that pass records the position
     * the layout gave the view instead of the edge position.
     */
    boolean firstLayout = true;
    /**
     * Read once from the context in initView; both animations measure their X targets from it.
     */
    int screenWidth;
    int viewWidth;
    float targetX;
    float targetY;
    private GifDrawable gifDrawable;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        // Example: a 1080-pixel screen and a 200-pixel view give 980, the X at which half the view
        // sits past the right edge.
        targetX = screenWidth - viewWidth/2;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // The listener removes itself after one pass, so each call with VISIBLE captures the
            // target once, after the next layout.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (firstLayout){
                        targetX = getX();
                        targetY = getY();
                        firstLayout = false;
                    }else{
                        targetX = screenWidth - viewWidth / 2;
                        targetY = getY();
                    }
                    FloatView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    private class ShowRunnable implements Runnable {
        @Override
        public void run() {
            showAnimator = new AnimatorSet();
            // The shown position keeps the whole view on screen with a 25-pixel margin: with the
            // numbers above, 1080 − 200 − 25 = 855.
            targetX = screenWidth - viewWidth -25;
            ObjectAnimator x = ObjectAnimator.ofFloat(FloatView.this,"X", getX(), targetX);
            // Only the X animation gets the 800 ms duration and linear timing; the alpha fade
            // keeps the animator's defaults.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(FloatView.this, "alpha", 0.5f, 1f);
            x.setInterpolator(new LinearInterpolator());
            x.setDuration(800);
            showAnimator.play(alpha).with(x);
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (gifDrawable != null){
                        gifDrawable.start();
                    }
                    closeButton.setVisibility(VISIBLE);
                    // Also reached when hideToEdge cancels this animation, because cancelling an
                    // Animator still calls onAnimationEnd.
                    state = 1;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            showAnimator.start();
        }
    }

    public void scheduleShow() {
        // Ignored while a show is animating or while the view already counts as shown (state 1).
        if (showAnimator!= null && showAnimator.isRunning()){
            return;
        }
        if (state == 1){
            return;
        }
        if (hideAnimator != null && hideAnimator.isRunning()){
            //隐藏动画进行中时，延后更久再显示
            ThreadHelper.getInstance().removeFromMain(showRunnable);
            // The pending run is removed first, so the longer delay replaces any earlier post
            // instead of adding to it.
            ThreadHelper.getInstance().postToMainDelayed(showRunnable,1500);
        }else{
            ThreadHelper.getInstance().postToMainDelayed(showRunnable,1000);
        }
    }

    /**
     * One shared instance, so removeFromMain in hideToEdge and scheduleShow can find a pending
     * post by identity.
     */
    ShowRunnable showRunnable = new ShowRunnable();

    public FloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The inflated layout must contain float_img and close; closeButton is used without a null
        // check in the listener setup below and in both animations.
        inflate(context, R.layout.element_float_view,this);
        imageView = findViewById(R.id.float_img);
        closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Instrumentation hooks wrap the call to the optional external listener.
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                if(closeClickListener != null){
                    closeClickListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        screenWidth = ImageUtils.getScreenWidth(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void hideToEdge() {
        // Dropping the delayed show first keeps the view hidden while scrolling continues, until
        // scheduleShow posts again.
        ThreadHelper.getInstance().removeFromMain(showRunnable);
        if (hideAnimator != null && hideAnimator.isRunning()){
            return;
        }
        if (state ==2){
            return;
        }
        state=2;
        float alpha = 0.5f;
        if (showAnimator != null && showAnimator.isRunning()){
            showAnimator.cancel();
            // When a show is interrupted, its current alpha becomes the end value, so this fade
            // runs from 1 down to that alpha rather than to 0.5.
            alpha = getAlpha();
        }
        if(gifDrawable != null){
            gifDrawable.stop();
        }
        // Done after the cancel above, whose end listener makes the button visible again.
        closeButton.setVisibility(INVISIBLE);
        hideAnimator = new AnimatorSet();
        // The target is the same edge position that onMeasure computes, and the overshoot
        // interpolator makes the view swing past it before settling.
        ObjectAnimator x = ObjectAnimator.ofFloat(this,"X",getX(), screenWidth - viewWidth/2);
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(this,"alpha",1f,alpha);
        x.setInterpolator(new OvershootInterpolator());
        x.setDuration(600);
        hideAnimator.play(alpha1).with(x);
        hideAnimator.start();
        // Set again because cancelling the show animator above runs its end listener, which puts
        // state back to 1.
        state=2;
    }

    public void loadImage(int resId){
        // Glide loads the drawable resource asynchronously into the inner image view.
        Glide.with(this).load(resId).into(imageView);
    }

    public void setCloseClickListiner(OnClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;

    }

    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
        // Keeping the GIF lets the animations stop it while hidden and restart it when shown;
        // returning false lets Glide still deliver the resource to its target.
        gifDrawable = resource;
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
        return false;
    }
}
