@file:JvmName("Dimensions")

package util

import android.content.res.Resources

/** dp to pixels on the device screen, as a float (for animations and drawing). */
fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

/** dp to whole pixels on the device screen (for layout sizes). */
@JvmName("dpToPxInt")
fun Float.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
