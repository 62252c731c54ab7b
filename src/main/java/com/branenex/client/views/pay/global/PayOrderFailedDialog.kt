/*
 * Shows a fixed-width payment-failure dialog that the user cannot cancel. The host opens and
 * closes it through the companion's showLoading and hideLoading, both keyed by TAG, so the
 * FragmentManager tracks at most one copy. onCreateView blocks dismissal by the back key and by
 * outside touches, onStart sizes the window, and onViewCreated wires the two controls and records
 * an exposure event each time the view is built. Tapping the message copies a support string to
 * the clipboard. The retry button closes the dialog and finishes the hosting activity.
 */
package com.branenex.client.views.pay.global

import android.content.DialogInterface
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
import com.branenex.client.databinding.DialogPayOrderFailedBinding
import com.branenex.client.views.my.MineFragment
import app.util.ImageUtils
import app.util.SensorsTracker

/**
 * "支付失败"
 */
class PayOrderFailedDialog : BaseTouchDialog() {
    /**
     * Read in onCreate from the "type" argument, falling back to 3 when the arguments carry no
     * such key.
     */
    private var tipsType: Int = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
        val args: Bundle? = arguments
        if (args != null) {
            args.let {
                tipsType = it.getInt("type", 3)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Outside touches cannot close the dialog, and the key listener below consumes the back
        // key, so only the retry button closes it.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setOnKeyListener { dialogInterface: DialogInterface, i: Int, keyEvent: KeyEvent ->
            if (KeyEvent.KEYCODE_BACK == i) {
                return@setOnKeyListener true
            }
            false
        }
        // A fully transparent window background, so nothing from the dialog frame shows around the
        // inflated layout.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0x00000000))
        return inflater.inflate(R.layout.dialog_pay_order_failed, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val dm = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            // super.onStart has already shown the dialog, so this width of 300 dp in pixels with
            // wrapped height replaces the default window layout.
            it.window!!.setLayout(ImageUtils.dpToPx(300f), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DialogPayOrderFailedBinding.bind(view)
        binding.messageText.setOnClickListener { v ->
            MineFragment.copyToClipboard("sample-support")
        }
        binding.retryButton.setOnClickListener { v ->
            dismissAllowingStateLoss()
            requireActivity().finish()
        }
        // Fires on every onViewCreated, including when the view is recreated.
        SensorsTracker.getInstance().trackPayFailPopupExposure()
    }

    companion object {
        val TAG: String = "PayFailedDialog"

        /**
         * "支付失败"
         */
        fun showLoading(manager: FragmentManager) {
            // Any dialog already under TAG is dismissed first, so a repeated call replaces the
            // dialog instead of stacking a second one; the allowing-state-loss variant does not
            // throw after state is saved.
            var fragment = manager.findFragmentByTag(TAG)
            if (fragment is BaseTouchDialog) {
               fragment.dismissAllowingStateLoss()
            }
            var payOrderFailedDialog = PayOrderFailedDialog.newInstance()
            payOrderFailedDialog.show(manager, TAG)
        }

        fun hideLoading(manager: FragmentManager) {
            var fragment = manager.findFragmentByTag(TAG)
            if (fragment is BaseTouchDialog) {
               fragment.dismissAllowingStateLoss()
            }
        }

        /**
         * The arguments bundle is empty, so tipsType keeps its default.
         */
        fun newInstance(): PayOrderFailedDialog {
            val bundle = Bundle()
            val dialog = PayOrderFailedDialog()
            dialog.arguments = bundle
            return dialog
        }
    }
}
