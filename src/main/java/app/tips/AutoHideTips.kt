/*
 * Shows a heart-rate tip in a container and hides it once 3 seconds pass with no newer tip; after
 * release, later tips are ignored.
 */
package app.tips

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import heartrate.HeartRateHandler

class AutoHideTips(private val rootView: ViewGroup, private val tips: TextView) : HeartRateHandler.HeartRateCallback {
    private val hideTask = Runnable { hideTips(this) }

    private var dismissed = false

    override fun showTip(resTips: Int) {
        if (dismissed) {
            return
        }
        tips.setText(resTips)
        rootView.visibility = View.VISIBLE
        // Dropping the pending hide before reposting restarts the countdown. A tip arriving 2 s
        // after the last one stays up a full 3 s more.
        rootView.removeCallbacks(hideTask)
        rootView.postDelayed(hideTask, 3000)
    }

    override fun release() {
        dismissed = true
        rootView.removeCallbacks(hideTask)
    }

    companion object {
        private fun hideTips(t: AutoHideTips) {
            t.rootView.visibility = View.GONE
        }
    }
}
