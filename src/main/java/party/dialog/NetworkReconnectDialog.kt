/*
 * Shows a full-screen, non-cancellable blurred overlay with an animated GIF. show configures and
 * displays the dialog, forces the window to full size, and then starts the GIF through Glide. The
 * dismiss listener resets isShowing and clears the Glide request. Back presses and outside touches
 * cannot close it, so callers must call dismiss.
 */
package party.dialog

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.branenex.client.R
import com.branenex.client.base.view.BaseDialog
import com.branenex.client.databinding.DialogPartyNetworkReconnectBinding

class NetworkReconnectDialog(private val activity: Activity) {

    private val binding = DialogPartyNetworkReconnectBinding.inflate(activity.layoutInflater)
    private val dialog = BaseDialog(activity)
    private var isShowing = false

    init {
        dialog.setCancelable(false)
        dialog.setOnDismissListener {
            isShowing = false
            Glide.with(activity.applicationContext).clear(binding.iconImage)
        }
    }

    private fun applyWindowLayout() {
        val w = dialog.window ?: return
        w.decorView.setPadding(0, 0, 0, 0)
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun dismiss() {
        isShowing = false
        dialog.dismiss()
    }

    fun isShowing(): Boolean {
        return isShowing
    }

    fun show() {
        if (isShowing) return
        dialog.configureView(
            view = binding.root,
            alpha = 0f,
            gravity = Gravity.CENTER,
            animType = BaseDialog.AnimInType.CENTER,
            widthPx = ViewGroup.LayoutParams.MATCH_PARENT,
            heightPx = ViewGroup.LayoutParams.MATCH_PARENT,
            cancelable = false
        )

        dialog.applyBlur(200)
        dialog.show()
        // Runs after dialog.show(), so the zero padding and match-parent size are set on the
        // window while it is showing.
        applyWindowLayout()
        isShowing = true
        // The GIF starts only after the dialog is visible. The dismiss listener clears this same
        // image view again.
        Glide.with(binding.iconImage).asGif().load(R.drawable.blur_icon).into(binding.iconImage)
    }
}
