/*
 * Lottie animation view that works as a Checkable: checking plays the animation, unchecking resets
 * it to its first frame, and toggle flips the state through setChecked.
 */
package com.branenex.client.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import com.airbnb.lottie.LottieAnimationView

class AnimationRadioView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr), Checkable {

    private var checked = false
    override fun isChecked(): Boolean {
        return checked
    }

    override fun setChecked(checked: Boolean) {
        // A running animation is cancelled first so that re-checking restarts playback; any
        // exception is printed and swallowed, with checked already updated.
        try {
            this.checked = checked
            if (isAnimating) {
                cancelAnimation()
            }
            if (checked) {
                playAnimation()
            } else {
                setProgress(0f)
                setFrame(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun toggle() {
        isChecked = !checked
    }

}
