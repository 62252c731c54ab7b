/*
 * Float evaluator for a back-ease-out curve that overshoots the end value before settling.
 */
package com.branenex.client.widget.anim;

import android.animation.TypeEvaluator;

public class KickBackAnimator implements TypeEvaluator<Float> {

    private final float overshoot = 1.70158f;

    public void setDuration(float duration) {
        this.mDuration = duration;
    }

    float mDuration = 0;

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        return calculate(mDuration*fraction, startValue, endValue - startValue, mDuration);

    }

    public Float calculate(float t, float b, float start, float d) {
        // Fraction 0 gives t/d-1 = -1, so startValue; fraction 1 gives 0, so endValue. mDuration
        // must be nonzero to avoid 0/0.
        return start * ((t = t / d - 1) * t * ((overshoot + 1) * t + overshoot) + 1) + b;
    }
}
