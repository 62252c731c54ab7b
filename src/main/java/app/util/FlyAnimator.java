/*
 * Moves a view along a curved path from one window point to another. It wraps the view in a
 * full-window overlay attached to the Activity's decor view and places it at the start point with
 * margins. It then runs a constant-speed horizontal and an accelerating vertical translation
 * together for 700 ms. When the animation ends, the view and the overlay are hidden and the
 * callback runs. The listener reads the targetView and animationLayout fields, so a second call on
 * the same instance before the first ends makes both listeners act on the newer view and overlay.
 */
package app.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import kotlin.jvm.functions.Function0;

public class FlyAnimator {

    private ViewGroup decorView;
    private LinearLayout animationLayout;
    private View targetView;

    public void animateViewTo(View view, Activity activity,
                              int startXY[], int endXY[], Function0<String> function0) {
        targetView = view;
        decorView = (ViewGroup) activity.getWindow().getDecorView();

        animationLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        animationLayout.setLayoutParams(lparam);
        animationLayout.setId(Integer.MAX_VALUE);
        animationLayout.setBackgroundResource(android.R.color.transparent);
        decorView.addView(animationLayout);

        // A view can have only one parent, so it is detached from its current one before joining
        // the overlay.
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);

        animationLayout.addView(view);

        int startX = startXY[0];
        int startY = startXY[1];
        // Width and height come from the view's last layout; startXY are offsets within the
        // overlay, which fills the decor view.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(view.getWidth(), view.getHeight());
        layoutParam.leftMargin = startX;
        layoutParam.topMargin = startY;
        view.setLayoutParams(layoutParam);

        // Deltas are relative: from start (100, 800) to end (600, 200) the view moves 500 px right
        // and 600 px up.
        int toXDelta = endXY[0] - startXY[0];
        int toYDelta = endXY[1] - startXY[1];
        //to的意思是指从自身位置开始到指定的x,y点。  From的意思是从指定的x,y点到默认的位置。
        //平移动画
        TranslateAnimation translateAnimation1 = new TranslateAnimation(0, toXDelta, 0, 0);
        translateAnimation1.setInterpolator(new LinearInterpolator());
        translateAnimation1.setRepeatCount(0);
        translateAnimation1.setFillAfter(true);

        TranslateAnimation translateAnimation2 = new TranslateAnimation(0, 0, 0, toYDelta);
        translateAnimation2.setInterpolator(new AccelerateInterpolator(0.8F));
        translateAnimation2.setRepeatCount(0);
        translateAnimation1.setFillAfter(true);

        // Passing false keeps each child's own interpolator, so x advances linearly while y
        // accelerates, which curves the path; the 700 ms set here applies to both children.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);
        animationSet.addAnimation(translateAnimation2);
        animationSet.addAnimation(translateAnimation1);
        animationSet.setDuration(700);

        view.startAnimation(animationSet);
        //动画的监听

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                targetView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the view and the overlay; the overlay stays attached to the decor view.
                targetView.setVisibility(View.GONE);
                animationLayout.setVisibility(View.GONE);
                function0.invoke();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

}
