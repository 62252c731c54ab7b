/*
 * Maps the system animator duration scale to a Lottie motion mode, reporting reduced motion only
 * when a context is present and the scale reads exactly zero.
 */
package app.motion;

import android.content.Context;

import androidx.annotation.Nullable;

import com.airbnb.lottie.configurations.reducemotion.ReducedMotionMode;

import com.airbnb.lottie.utils.Utils;

public class AnimatorScaleMotionResolver implements MotionModeResolver {
    @Override
    public ReducedMotionMode resolveMotionMode(@Nullable Context context) {
        if (context != null && Utils.getAnimationScale(context) == 0f) {
            return ReducedMotionMode.REDUCED_MOTION;
        }
        return ReducedMotionMode.STANDARD_MOTION;
    }
}
