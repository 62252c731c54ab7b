/*
 * Shows a payment-query dialog that the user cannot cancel, with a ten-second countdown that
 * reports back to GlobalPaymentActivity. onViewCreated binds the view and starts an infinite
 * one-second ValueAnimator running from 99 to 0. Its update listener detects the jump back up at
 * the start of each cycle and refreshes the remaining seconds from one fixed elapsedRealtime
 * deadline. Once the deadline passes, the animator is ended, the label shows 0s and the activity's
 * stopQuery(true) is called. The query button instead cancels the countdown, calls
 * stopQuery(false) and finishes the activity.
 */
package com.branenex.client.views.pay.global

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.branenex.client.R
import com.branenex.client.base.view.BaseTouchDialog
import com.branenex.client.databinding.DialogPayOrderQueryBinding
import app.util.ImageUtils
import java.util.concurrent.TimeUnit

/**
 * "支付查询中"
 */
class PayOrderQueryDialog : BaseTouchDialog() {

    private lateinit var binding: DialogPayOrderQueryBinding
    /**
     * The animated values only serve as a once-per-second tick source and are never displayed.
     */
    private val mValueAnimator = ValueAnimator.ofInt(99, 0)
    /**
     * Starts below every possible value, so the first frame (about 99 > -1) refreshes the label at
     * once.
     */
    private var lastTickValue = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setOnKeyListener { dialogInterface: DialogInterface, i: Int, keyEvent: KeyEvent ->
            if (KeyEvent.KEYCODE_BACK == i) {
                return@setOnKeyListener true
            }
            false
        }
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0x00000000))
        return inflater.inflate(R.layout.dialog_pay_order_query, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        mValueAnimator.cancel()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val dm = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            it.window!!.setLayout(ImageUtils.dpToPx(300f), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun startCount() {
        mValueAnimator.duration = 1000L
        mValueAnimator.repeatCount = ValueAnimator.INFINITE
        // The deadline is fixed once, so every tick measures from the same point. elapsedRealtime
        // is monotonic, so wall-clock changes do not shift it.
        val endTime: Long = SystemClock.elapsedRealtime() + TimeUnit.SECONDS.toMillis(10)
        mValueAnimator.addUpdateListener {
            // refresh the countdown once per animation cycle, when the value rises at its start
            val value = it.animatedValue as Int
            // Within a cycle the values only fall, so a rise happens only at a cycle start. For
            // example, frames 3, 1, 98 trigger one refresh at 98.
            if (value > lastTickValue) {
                updateTime(endTime - SystemClock.elapsedRealtime())
            }
            lastTickValue = value
        }
        mValueAnimator.start()
    }

    private fun updateTime(diff: Long) {
        // Negative only after the deadline. toSeconds truncates, so 9,400 ms left shows "9s" and
        // the last 999 ms show "0s".
        if (diff < 0L) {
            // Stops the repeating animator so no further ticks run after the timeout.
            mValueAnimator.end()
            binding.statusText.setText("0s")
            stopQuery(true)
        } else {
            binding.statusText.setText(TimeUnit.MILLISECONDS.toSeconds(diff).toString() + "s")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DialogPayOrderQueryBinding.bind(view)
        // The animator is cancelled before stopQuery(false), so a pending tick cannot also report
        // stopQuery(true).
        binding.queryButton.setOnClickListener { v ->
            dismissAllowingStateLoss()
            mValueAnimator.cancel()
            stopQuery(false)
            requireActivity().finish()
        }
        startCount()
    }

    private fun stopQuery(isNeedShowOrderTime:Boolean) {
        // The activity is notified only when it is a GlobalPaymentActivity; any other host gets no
        // call.
        if (requireActivity() is GlobalPaymentActivity) {
            (requireActivity() as GlobalPaymentActivity).stopQuery(isNeedShowOrderTime)
        }
    }


    companion object {
        /**
         * The simple class name, shared by showLoading and hideLoading to find the current
         * instance.
         */
        val TAG: String = PayOrderQueryDialog::class.java.simpleName

        /**
         * 支付订单查询中
         */
        fun showLoading(manager: FragmentManager) {
            // An existing dialog under TAG is dismissed before a new one is shown, so repeated
            // calls do not stack.
            var fragment = manager.findFragmentByTag(TAG)
            if (fragment is BaseTouchDialog) {
                fragment.dismissAllowingStateLoss()
            }
            var payOrderQueryDialog = PayOrderQueryDialog.newInstance()
            payOrderQueryDialog.show(manager, TAG)
        }

        fun hideLoading(manager: FragmentManager) {
            var fragment = manager.findFragmentByTag(TAG)
            if (fragment is BaseTouchDialog) {
                fragment.dismissAllowingStateLoss()
            }
        }

        fun newInstance(): PayOrderQueryDialog {
            val bundle = Bundle()
            val dialog = PayOrderQueryDialog()
            dialog.arguments = bundle
            return dialog
        }
    }
}
