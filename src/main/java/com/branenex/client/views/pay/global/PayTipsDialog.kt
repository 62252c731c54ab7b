/*
 * Shows a payment notice that the user cannot cancel; its layout and buttons depend on an integer
 * type passed through the arguments bundle. showLoading replaces any dialog under the same TAG,
 * builds one with newInstance(type), stores the caller's click listener and shows it. onCreate
 * reads the type back, onCreateView picks the subscription-tips layout for 1 and the read-notice
 * layout otherwise, and onViewCreated binds that layout. For types 2 and 3 the pay button
 * dismisses and forwards the click to the stored listener, while the icon only dismisses. Type 1
 * offers an OK button that only dismisses.
 */
package com.branenex.client.views.pay.global

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.branenex.client.R
import com.branenex.client.base.view.BaseTouchDialog
import com.branenex.client.databinding.DialogPayReadBinding
import com.branenex.client.databinding.DialogPaySubTipsBinding
import com.branenex.client.views.pay.view.PayPopWindow
import app.util.ColorUtils
import app.util.ImageUtils

class PayTipsDialog : BaseTouchDialog() {
    // 1: subscription tips layout, 2 and 3: read-notice layout
    private var tipsType: Int = 3
    /**
     * Checked with isInitialized before use, so an instance shown without setFinishOnClick just
     * skips forwarding the click.
     */
    private lateinit var listener: View.OnClickListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
        val args: Bundle? = arguments
        if(args != null) {
            args.let {
                // Falls back to 3, the read-notice layout with the confirm message, when no type
                // was supplied.
                tipsType = it.getInt("type", 3)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setOnKeyListener { dialogInterface: DialogInterface, i: Int, keyEvent: KeyEvent ->
            if(KeyEvent.KEYCODE_BACK == i) {
                return@setOnKeyListener true
            }
            false
        }

        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0x00000000))

        // Only 1 selects the subscription-tips layout. Any other value, such as 5, inflates the
        // read layout, but onViewCreated has no branch for 5, so no listeners are attached.
        if(tipsType == 1)
            return inflater.inflate(R.layout.dialog_pay_sub_tips, container, false)
        else return inflater.inflate(R.layout.dialog_pay_read, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val dm = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            it.window!!.setLayout(ImageUtils.dpToPx(300f), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when (tipsType) {
            3 ->{
                var binding = DialogPayReadBinding.bind(view)
                // Type 3 hands PayPopWindow.setRead the confirm message and a dark text color for
                // messageText; type 2 below uses the plain subscribe message instead.
                PayPopWindow.setRead(context, binding.messageText, ColorUtils.getString(R.string.pay_subscribe_confirm_message), Color.parseColor("#171717"))

                // The dialog is dismissed before the pay button view is passed to the caller's
                // listener.
                binding.payButton.setOnClickListener { v->
                    dismissAllowingStateLoss()
                    if (::listener.isInitialized) listener.onClick(v)
                }
                binding.iconImage.setOnClickListener{v ->
                    dismissAllowingStateLoss()
                }
            }
            2 ->{
                var binding = DialogPayReadBinding.bind(view)
                PayPopWindow.setRead(context, binding.messageText, ColorUtils.getString(R.string.pay_subscribe_message), Color.parseColor("#171717"))
                binding.iconImage.setOnClickListener{v ->
                    dismissAllowingStateLoss()
                }

                binding.payButton.setOnClickListener { v->
                    dismissAllowingStateLoss()
                    if (::listener.isInitialized) listener.onClick(v)
                }
            }
            1 ->{
                // The subscription-tips layout has only an OK button, so this branch never calls
                // the stored listener.
                var binding = DialogPaySubTipsBinding.bind(view)
                binding.okButton.setOnClickListener { v->
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * showLoading calls this before show, so the listener is in place before any button can be
     * tapped.
     */
    fun setFinishOnClick(listener: View.OnClickListener) {
        this.listener = listener
    }


    companion object {
        /**
         * All types share this tag, so showLoading with any type replaces whichever notice is
         * currently shown.
         */
        val TAG: String = "PhilipExitDialog"

        /**
         * "我已阅读相关说明"
         */
        fun showLoading(manager: FragmentManager, type: Int, exit: View.OnClickListener) {
            var fragment = manager.findFragmentByTag(TAG)
            if (fragment is BaseTouchDialog) {
                fragment.dismissAllowingStateLoss()
            }
            var payReadDialog = PayTipsDialog.newInstance(type)
            payReadDialog.setFinishOnClick(exit)
            payReadDialog.show(manager, TAG)
        }

        fun hideLoading(manager: FragmentManager) {
            var fragment = manager.findFragmentByTag(TAG)
            if (fragment is BaseTouchDialog) {
                fragment.dismissAllowingStateLoss()
            }
        }

        fun newInstance(type: Int): PayTipsDialog {
            val bundle = Bundle()
            val dialog = PayTipsDialog()
            dialog.arguments = bundle
            // This still reaches the fragment after the arguments were assigned, because both
            // refer to the same Bundle object.
            bundle.putInt("type", type)
            return dialog
        }
    }
}
