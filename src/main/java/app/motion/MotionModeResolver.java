/*
 * Contract for choosing a Lottie reduced-motion mode from an Android context that may be null.
 */
package app.motion;

import android.content.Context;

import androidx.annotation.Nullable;

import com.airbnb.lottie.configurations.reducemotion.ReducedMotionMode;

public interface MotionModeResolver {
    ReducedMotionMode resolveMotionMode(@Nullable Context context);
}
