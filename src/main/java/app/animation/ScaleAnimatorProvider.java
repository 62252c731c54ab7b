package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Animator provider that animates the scaleX and scaleY properties.
 */
public class ScaleAnimatorProvider implements AnimatorProvider {

    private final float scale;

    public ScaleAnimatorProvider() {
        // By default the view starts at half size.
        this(0.5f);
    }

    /**
     * @param scale the starting scale of the view
     */
    public ScaleAnimatorProvider(float scale) {
        this.scale = scale;
    }

    @Override
    public Animator[] createAnimators(View view) {
        // Both axes animate from the starting scale to 1 together, so the view grows evenly to
        // full size.
        return new ObjectAnimator[]{
                ObjectAnimator.ofFloat(view, "scaleX", scale, 1F),
                ObjectAnimator.ofFloat(view, "scaleY", scale, 1F)
        };
    }

}
