/*
 * Shows a heart-rate tip by sliding its container across the parent. At the end of the slide it
 * hides the container and resets its offset. release cancels any running slide and makes later
 * tips no-ops.
 */
package app.tips

import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import heartrate.HeartRateHandler

class SlideInTips(private val rootView: ViewGroup, private val tips: TextView) : HeartRateHandler.HeartRateCallback {
    private var released = false
    override fun showTip(resTips: Int) {
        if (released) {
            return
        }
        tips.setText(resTips)
        // Cancelling first means a new tip restarts the slide from the right edge instead of
        // running two animations at once.
        rootView.animate().cancel()
        // Posting defers the slide until after layout, so the parent's width is measured.
        rootView.post { slideIn(this@SlideInTips) }
    }

    override fun release() {
        released = true
        rootView.animate().cancel()
    }

    companion object {
        // Slides from the parent's right edge across to its left edge at 0.3 px per ms
        private fun slideIn(t: SlideInTips) {
            val parentWidth = (t.rootView.parent as View).width.toFloat()
            val tipsWidth = -parentWidth
            t.rootView.translationX = parentWidth
            t.rootView.visibility = View.VISIBLE
            t.rootView.animate()
                    .translationX(tipsWidth)
                    .setDuration(((parentWidth - tipsWidth) / 0.3f).toLong())
                    .setInterpolator(LinearInterpolator())
                    .withEndAction { slideOut(t) }
                    .start()
        }

        private fun slideOut(t: SlideInTips) {
            t.rootView.visibility = View.GONE
            t.rootView.translationX = 0.0f
        }
    }
}
