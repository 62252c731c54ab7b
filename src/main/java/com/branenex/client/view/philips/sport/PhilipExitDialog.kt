/*
 * Shows a fixed-size confirmation dialog for ending an exercise session, and the back key and
 * outside touches cannot cancel it. It has two variants, chosen by a boolean kept in the fragment
 * arguments. Callers use the companion show. That method removes any earlier copy by tag, builds
 * the dialog through newInstance, attaches the finish listener and shows it. onCreate reads the
 * flag back, onCreateView blocks cancelling and clears the window background, onStart sizes the
 * window, and onViewCreated fills the three labels and wires their taps.
 */
package com.branenex.client.view.philips.sport

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.branenex.client.R
import com.branenex.client.base.view.BaseTouchDialog
import com.branenex.client.databinding.DialogPhilipsExitBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.util.ImageUtils

class PhilipExitDialog : BaseTouchDialog() {

    /**
     * Read from the arguments in onCreate, so it survives fragment recreation, unlike
     * finishListener.
     */
    private var isCheck = false
    /**
     * Set from the companion show and not saved anywhere, so after recreation it is null and the
     * finishing label only dismisses the dialog.
     */
    private var finishListener: View.OnClickListener? = null

    companion object {
        private val mTag = PhilipExitDialog::class.java.simpleName
        fun getTag(): String = mTag
        /**
         * The Bundle is attached before the flag is put into it, which still works because
         * arguments refers to that same Bundle object.
         */
        fun newInstance(isCheck: Boolean): PhilipExitDialog {
            val dialog = PhilipExitDialog()
            val bundle = Bundle()
            dialog.arguments = bundle
            bundle.putBoolean("isCheck", isCheck)
            return dialog
        }

        /**
         * Dismissing the fragment already under this tag keeps a second copy from stacking over
         * it. The listener is attached before show, so it is in place before any label can be
         * tapped.
         */
        fun show(manager: FragmentManager, isCheck: Boolean, exit: View.OnClickListener) {
            val existingFragment = manager.findFragmentByTag(getTag())

            if (existingFragment is BaseTouchDialog) {
                existingFragment.dismissAllowingStateLoss()
            }
            val dialog: PhilipExitDialog =
                    newInstance(isCheck)
            dialog.setFinishOnClick(exit
            )
            dialog.show(manager, getTag())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)

        // Missing arguments or a missing key fall back to false, which gives the cancel-or-finish
        // variant.
        isCheck = arguments?.getBoolean("isCheck", false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        dialog!!.setCanceledOnTouchOutside(false)
        // Returning true for the back key consumes it, so back does not close the dialog; with
        // outside touches also disabled, the labels or a replacing show call close it.
        dialog!!.setOnKeyListener(
                DialogInterface.OnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent? -> keyCode == KeyEvent.KEYCODE_BACK }
        )
        // A transparent window background means only the inflated layout is drawn, without the
        // default dialog background.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val rootView: View = inflater.inflate(R.layout.dialog_philips_exit, container, false)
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
            // The size is applied in onStart because the dialog window exists by then. The 300 by
            // 164 dp size is converted to pixels by ImageUtils.dpToPx.
            dialog.window!!.setLayout(width, height)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DialogPhilipsExitBinding.bind(view)
        // When true, the title label finishes and the content label just dismisses. When false the
        // roles swap: the title cancels, the content finishes, and the message text differs.
        if(isCheck){
            binding.titleText.text = "结束"
            binding.titleText.setOnClickListener(View.OnClickListener { view ->
                finishListener?.onClick(view)
                dismissAllowingStateLoss()
                // Records the tap with the Sensors Data auto-tracker after the tap has been
                // handled.
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            })

            binding.contentText.text = "继续运动"
            binding.contentText.setOnClickListener {
                dismissAllowingStateLoss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            binding.exitText.text = "本次运动时间过短，无法保存记\n录，确定结束吗？"
        }else{
            binding.titleText.text = "取消"
            binding.titleText.setOnClickListener {
                dismissAllowingStateLoss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            binding.contentText.text = "结束"
            binding.contentText.setOnClickListener { view ->
                finishListener?.onClick(view)
                dismissAllowingStateLoss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            binding.exitText.text = "是否结束本次运动"
        }

    }

    /**
     * Accepts null, in which case the finishing label only dismisses the dialog.
     */
    fun setFinishOnClick(listener: View.OnClickListener?) {
        finishListener = listener
    }

}
