/*
 * Shows a fixed-width dialog that the user cannot cancel, offering to abandon a payment or to
 * retry querying the order, and passes the choice to the hosting GlobalPaymentActivity. The
 * companion helpers find the dialog by TAG, so showLoading replaces any instance already
 * registered under that tag and hideLoading dismisses it. Both use dismissAllowingStateLoss, so
 * they still work after the host has saved its state.
 */
package com.branenex.client.views.pay.global

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import util.dpToPx
import com.branenex.client.R
import com.branenex.client.base.view.BaseTouchDialog
import com.branenex.client.databinding.DialogPayWaitTimeoutBinding

class PayWaitTimeoutDialog : BaseTouchDialog() {

    companion object {
        /**
         * Shared fragment tag; showLoading, hideLoading and the FragmentManager lookups all rely
         * on this one value.
         */
        val TAG = "PayWaitTimeoutDialog"

        fun showLoading(manager: FragmentManager) {
            val prevFragment = manager.findFragmentByTag(TAG)

            if (prevFragment is BaseTouchDialog) {
                prevFragment.dismissAllowingStateLoss()
            }

            newInstance().show(manager, TAG)
        }

        fun hideLoading(manager: FragmentManager) {
            val prevFragment = manager.findFragmentByTag(TAG)

            if (prevFragment is BaseTouchDialog) {
                prevFragment.dismissAllowingStateLoss()
            }
        }

        fun newInstance(): PayWaitTimeoutDialog {
            val args = Bundle()
            val fragment = PayWaitTimeoutDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the style must be in place before the dialog is built; it
        // removes the title bar.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Outside touches are ignored; with the key listener below, only the two buttons can close
        // the dialog.
        dialog!!.setCanceledOnTouchOutside(false)
        // Swallow the back key so the dialog cannot be dismissed with it
        dialog!!.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
        val window = dialog!!.window
        // A transparent window background leaves only the inflated layout's own drawing visible.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_pay_wait_timeout, container, false)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog?.run {
            val dm = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            val window = this.window
            // Width is 300 converted through dpToPx and height wraps the content; this runs in
            // onStart, once the dialog window is set up.
            window!!.setLayout(300f.dpToPx(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * 视图创建完成
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = DialogPayWaitTimeoutBinding.bind(view)
        binding.cancelButton.setOnClickListener {
            // Each button acts and dismisses the dialog only when the host activity is a
            // GlobalPaymentActivity.
            if (requireActivity() is GlobalPaymentActivity) {
                (requireActivity() as GlobalPaymentActivity).onlyFinish()
                dismissAllowingStateLoss()
            }
        }
        binding.retryButton.setOnClickListener {
            if (requireActivity() is GlobalPaymentActivity) {
                (requireActivity() as GlobalPaymentActivity).startLoopQueryOrder()
                dismissAllowingStateLoss()
            }
        }
    }
}
