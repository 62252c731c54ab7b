/*
 * Shows a custom-layout Toast at the top of the screen, placed just under an anchor view or at a
 * fallback offset. Each showMessage cancels any earlier toast before inflating a fresh view, so
 * only one is visible at a time. dismiss cancels the current toast and forgets it.
 */
package ui.toast

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.branenex.client.R

class TopToast(
    private val activity: Activity,
    private val anchorViewProvider: () -> View?,
    private val fallbackYOffsetProvider: () -> Int
) {

    private var toast: Toast? = null

    private fun dpToPx(value: Float): Int {
        val density = activity.resources.displayMetrics.density
        return (value * density + 0.5f).toInt()
    }

    private fun computeYOffset(): Int {
        val anchor = anchorViewProvider()
        // A null anchor, or one not yet laid out (height 0), uses the fallback provider. Otherwise
        // the offset is 8 dp below the anchor's top edge on screen; for example, a top of 200 px
        // at density 3 gives 200 + 24 = 224.
        if (anchor != null && anchor.height > 0) {
            val location = IntArray(2)
            anchor.getLocationOnScreen(location)
            return location[1] + dpToPx(8f)
        }
        return fallbackYOffsetProvider()
    }

    fun dismiss() {
        toast?.cancel()
        toast = null
    }

    fun showMessage(message: String) {
        toast?.cancel()
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_top_toast, null, false)
        view.findViewById<TextView>(R.id.tvContent).text = message
        toast = Toast(activity.applicationContext).apply {
            setView(view)
            duration = Toast.LENGTH_SHORT
            // FILL_HORIZONTAL stretches the toast across the full width. The y offset is computed
            // fresh on each show.
            setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, computeYOffset())
            show()
        }
    }
}
