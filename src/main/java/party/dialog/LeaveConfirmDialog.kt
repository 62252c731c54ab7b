/*
 * Shows a centred confirmation dialog before leaving a party. The first text logs an event, closes
 * the dialog and then runs onConfirmLeave, while the second only logs and closes. The binding and
 * BaseDialog are built once and reused on every show, which sets size, dim and blur before
 * displaying. isShowing blocks a second show. It is reset both by dismiss and by the dialog's own
 * dismiss listener, so a back press or outside tap also clears it.
 */
package party.dialog

import android.app.Activity
import android.view.Gravity
import com.branenex.client.base.view.BaseDialog
import com.branenex.client.databinding.DialogPartyLeaveConfirmBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.util.SensorsTracker

class LeaveConfirmDialog(
    private val activity: Activity,
    private val onConfirmLeave: () -> Unit
) {

    private val binding = DialogPartyLeaveConfirmBinding.inflate(activity.layoutInflater)
    private val dialog = BaseDialog(activity)
    private var isShowing = false

    init {
        binding.textFourth.paint.isFakeBoldText = true
        binding.textFirst.setOnClickListener { v ->
            SensorsTracker.getInstance().trackSocialPartyClickAgain("Popup_Confirm_Leave")
            // Dismissing before the callback means the dialog is already closed when
            // onConfirmLeave runs.
            dismiss()
            onConfirmLeave.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        binding.textSecond.setOnClickListener { v ->
            SensorsTracker.getInstance().trackSocialPartyClickAgain("Popup_Continue_Workout")
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        dialog.setOnDismissListener { isShowing = false }
    }

    private fun dpToPx(value: Float): Int {
        val density = activity.resources.displayMetrics.density
        // Rounds to the nearest pixel. For example, 278 dp at density 2.75 gives 764.5 + 0.5 =
        // 765.
        return (value * density + 0.5f).toInt()
    }

    fun dismiss() {
        isShowing = false
        dialog.dismiss()
    }

    fun show() {
        if (isShowing) return
        dialog.configureView(
            view = binding.root,
            alpha = 0.45f,
            gravity = Gravity.CENTER,
            animType = BaseDialog.AnimInType.CENTER,
            widthPx = dpToPx(278f),
            heightPx = dpToPx(183f),
            cancelable = true
        )
        // Clears the decor padding so the content fills the 278 by 183 dp window exactly.
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.applyBlur()
        dialog.show()
        isShowing = true
    }
}
