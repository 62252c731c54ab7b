/*
 * Fast-slow-fast easing: a tangent curve maps 0 to 0, 0.5 to 0.5 and 1 to 1, flattest mid-way.
 */
package com.branenex.client.widget.custombarrage;

import android.view.animation.Interpolator;

public class DecelerateAccelerateInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        // Maps input 0..1 onto -1..1, so the tangent's angle spans -π/4 to π/4.
        float temp = 2.0f * input - 1.0f;
        double z = Math.PI * temp / 4.0f;
        return (float) Math.tan(z) / 2.0f + 0.5f;
    }
}
