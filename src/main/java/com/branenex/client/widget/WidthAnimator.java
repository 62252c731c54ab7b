/*
 * Animates a view's width between two dp values and reports the expanded flag to a callback. Calls
 * must go setTarget, then animateWidth to build the animator, then startAnimation to run it.
 * animateWidth captures the target when it builds the animator, and startAnimation hits a null
 * animator if called first.
 */
package com.branenex.client.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

public class WidthAnimator {
    private Context context;
    private View targetView;
    private AnimationCallback callback;
    private int duration;
    private boolean expanded;
    private ObjectAnimator animator;

    public WidthAnimator(Context context, AnimationCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    private int dpToPx(float dp) {
        // Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void animateWidth(float fromDp, float toDp, int duration) {
        int fromPx = dpToPx(fromDp);
        int toPx = dpToPx(toDp);

        this.duration = duration;

        int[] widthArr = new int[2];
        widthArr[0] = fromPx;
        widthArr[1] = toPx;

        ViewWidthWrapper wrapper = new ViewWidthWrapper();
        wrapper.setView(targetView);

        // "width" is resolved by reflection on the wrapper's width accessors
        animator = ObjectAnimator.ofInt(wrapper, "width", widthArr);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android animators also call onAnimationEnd after a cancel, so the callback fires
                // then too, with the flag given to startAnimation.
                callback.onAnimationFinished(expanded);
            }

            @Override
            public void onAnimationCancel(Animator animation) { }

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
    }

    public WidthAnimator setTarget(View view) {
        targetView = view;
        return this;
    }

    public void startAnimation(boolean expanded) {
        this.expanded = expanded;
        // The duration is saved by animateWidth and applied only here.
        animator.setDuration(this.duration);
        animator.start();
    }

    public interface AnimationCallback {
        void onAnimationFinished(boolean expanded);
    }
}
