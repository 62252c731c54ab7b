/*
 * Adds a blur-behind effect to a BaseDialog's window on Android 12 (API S) and above. It does
 * nothing on older versions or when the dialog has no window.
 */
package party.dialog

import android.os.Build
import android.view.WindowManager
import com.branenex.client.base.view.BaseDialog

fun BaseDialog.applyBlur(radius: Int = 25) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
    val window = this.window ?: return
    window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
    val attributes = window.attributes
    attributes.blurBehindRadius = radius
    // The modified attributes must be assigned back to the window for the new radius to take
    // effect.
    window.attributes = attributes
}
