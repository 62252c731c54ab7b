/*
 * Builds translate animations whose values are fractions of the animated view's own width and
 * height, so one factory serves views of any size. Each public method only picks the start and end
 * fractions it passes to relative.
 */
package util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations of the running pages, relative to the view's own size; callers set the
 * duration and fill.
 */
public class AnimationUtils {
    /** From the right edge into place. */
    public static TranslateAnimation createSlideIn() {
        return relative(1f, 0f, 0f, 0f);
    }

    /** From place out to the right. */
    public static TranslateAnimation createSlideOut() {
        return relative(0f, 1f, 0f, 0f);
    }

    /** Down from above into place. */
    public static TranslateAnimation createShowAnimation() {
        return relative(0f, 0f, -1f, 0f);
    }

    /** From place up out of sight. */
    public static TranslateAnimation createHideAnimation() {
        return relative(0f, 0f, 0f, -1f);
    }

    /**
     * With RELATIVE_TO_SELF, 1f is one full width to the right and -1f one full height up, while
     * 0f is where the layout put the view.
     */
    private static TranslateAnimation relative(float fromX, float toX, float fromY, float toY) {
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
    }
}
