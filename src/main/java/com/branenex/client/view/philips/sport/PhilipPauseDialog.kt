/*
 * Shows a fixed-size pause dialog that the back key and outside touches cannot cancel; its single
 * clickable label ends the training through a caller-supplied listener. The companion show
 * replaces any copy under the same tag, attaches the listener and shows the dialog, logging the
 * error instead of throwing if showing fails. dismissExisting closes the dialog without opening
 * another. onCreateView blocks cancelling and clears the window background, onStart sizes the
 * window, and onViewCreated sets the texts and routes the label tap to onEndTrainingClick.
 */
package com.branenex.client.view.philips.sport

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.branenex.client.R
import com.branenex.client.base.view.BaseTouchDialog
import com.branenex.client.databinding.DialogPhilipsPauseBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.util.ImageUtils
import util.Logger2

class PhilipPauseDialog : BaseTouchDialog() {

    companion object {
        private val mTag = PhilipPauseDialog::class.java.simpleName
        fun getTag(): String = mTag
        /**
         * Closes the dialog under this tag without opening a new one. Does nothing when no
         * fragment is found or the fragment is not a BaseTouchDialog.
         */
        fun dismissExisting(manager: FragmentManager) {
            val existingFragment = manager.findFragmentByTag(getTag())
            if (existingFragment is BaseTouchDialog) {
                existingFragment.dismissAllowingStateLoss()
            }
        }

        /**
         * Sets no arguments, so nothing is restored from them if the fragment is recreated.
         */
        fun newInstance(): PhilipPauseDialog {

            val dialog = PhilipPauseDialog()
            return dialog
        }

        fun show(manager: FragmentManager, exit: View.OnClickListener) {
            val existingFragment = manager.findFragmentByTag(getTag())

            if (existingFragment is BaseTouchDialog) {
                existingFragment.dismissAllowingStateLoss()
            }
            val dialog: PhilipPauseDialog = newInstance()
            dialog.setFinishOnClick(exit
            )
            // show can throw, for example IllegalStateException once the manager has saved its
            // state. The error and its stack trace are written to Logger2, and the dialog is then
            // not shown.
            try {
                dialog.show(manager, getTag())
            } catch (e: Exception) {
                Logger2.log(getTag(), "showPauseEcho: " + Log.getStackTraceString(e))
            }
        }
    }

    /**
     * lateinit with no saved copy: if the fragment is recreated and the end button is tapped
     * before setFinishOnClick runs again, the tap only closes the dialog.
     */
    private lateinit var finishListener: View.OnClickListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        dialog!!.setCanceledOnTouchOutside(false)
        // Returning true for the back key consumes it, so back does not close the dialog.
        dialog!!.setOnKeyListener(
                DialogInterface.OnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent? -> keyCode == KeyEvent.KEYCODE_BACK }
        )
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val rootView: View = inflater.inflate(R.layout.dialog_philips_pause, container, false)
        return rootView
    }

    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        if (dialog != null) {
            val metrics = DisplayMetrics()
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics)
            //you can get the HEIGHT as well
            val width: Int = ImageUtils.dpToPx(300f)
            val height: Int = ImageUtils.dpToPx(164f)
            // Same 300 by 164 dp window as PhilipExitDialog, converted with ImageUtils.dpToPx once
            // the window exists in onStart.
            dialog.window!!.setLayout(width, height)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DialogPhilipsPauseBinding.bind(view)
        // Only the title label gets a click handler; the hint label just shows text.
        binding.apply {
            pauseTitleText.text = "结束训练"
            pauseTitleText.setOnClickListener{
                onEndTrainingClick(it)
            }
            pauseHintText.text = "继续踩踏恢复运动"
        }
    }

    /**
     * Takes a non-null listener, unlike PhilipExitDialog's setter, because the field is lateinit.
     */
    fun setFinishOnClick(listener: View.OnClickListener) {
        finishListener = listener
    }
    @SensorsDataInstrumented
    private fun onEndTrainingClick(view: View?) {
        // The dismissal is requested before the listener runs, the reverse of PhilipExitDialog's
        // order.
        dismissAllowingStateLoss()
        // The guard avoids the exception that reading an unset lateinit property throws.
        if (::finishListener.isInitialized) {
            finishListener.onClick(view)
        }
        // Records the tap with the Sensors Data auto-tracker after the dialog and listener have
        // been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
