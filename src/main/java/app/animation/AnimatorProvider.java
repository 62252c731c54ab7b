/*
 * Contract for creating the animators that play a view's entry animation.
 */
package app.animation;

import android.animation.Animator;
import android.view.View;

/**
 * Makes the animators that bring a view in (ScaleAnimatorProvider grows it to full size).
 */
public interface AnimatorProvider {
    Animator[] createAnimators(View view);
}
