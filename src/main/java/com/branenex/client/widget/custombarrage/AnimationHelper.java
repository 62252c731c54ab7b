/*
 * Builds the horizontal slide used by the barrage, timed by distance relative to screen width.
 */
package com.branenex.client.widget.custombarrage;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.branenex.client.util.DisplayUtils;

public class AnimationHelper {
    /**
     * 平移动画
     * @param fromX 起始X坐标
     * @param toX  结束X坐标
     * @return 平移动画
     */
    public static Animation createTranslateAnim(Context context, int fromX, int toX) {
        TranslateAnimation translateAnim = new TranslateAnimation(fromX, toX, 0, 0);
        // A full screen width takes 3000 ms. On a 1080 px screen, a move from 1080 to -540 covers
        // 1620 px, which is 1.5 widths and so 4500 ms.
        long duration = (long) (Math.abs(toX - fromX) * 1.0f / DisplayUtils.getScreenWidth(context) * 3000.0f);
        translateAnim.setDuration(duration);
        translateAnim.setInterpolator(new DecelerateAccelerateInterpolator());
        // Fill-after keeps the view at the end position once the animation stops.
        translateAnim.setFillAfter(true);

        return translateAnim;
    }

}
