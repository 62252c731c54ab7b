/*
 * Shows a full-width dialog at the bottom of the screen asking the user to rate the app. It
 * appears only while the question count is zero and the "is_show_give_me_5_star" preference is
 * still false. Both buttons set that preference to true, so shouldShowDialog returns false from
 * then on. Only the five-star button also calls AppStoreRater.rateApp. Callers go through the
 * companion's show, which applies the gate, replaces any copy already tagged DIALOG_TAG, and
 * records show and click events.
 */
package com.branenex.client.loginv8.question.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.questions.QuestionCounter
import app.util.PrefsStore
import app.util.SensorsTracker
import com.branenex.client.MyApplication
import com.branenex.client.base.view.BaseTouchDialog
import com.branenex.client.databinding.DialogGiveMeFive5StarBinding

class GiveMe5StarDialog : BaseTouchDialog() {
    /**
     * Assigned in onCreateView and read in onViewCreated; touching it before onCreateView runs
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogGiveMeFive5StarBinding
    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
        val arguments = arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog already exists when DialogFragment calls onCreateView, which is why the
        // non-null assertions hold here. Blocking outside touches, together with the key listener
        // below, leaves only the two buttons as ways to close the dialog.
        dialog!!.setCanceledOnTouchOutside(false)
        // Swallow the back key so the dialog can only be closed through its buttons
        dialog!!.setOnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent? -> keyCode == KeyEvent.KEYCODE_BACK }
        // A transparent window background lets only the inflated layout draw its own background.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // attachToParent is false because DialogFragment adds the returned view to the dialog
        // itself.
        binding = DialogGiveMeFive5StarBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The window layout is set in onStart, after the dialog's window exists, so it replaces the
     * default size.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val metrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            // 设置宽度为屏宽、靠近屏幕底部。
            dialog.window!!.setGravity(Gravity.BOTTOM)
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.textView2.setOnClickListener { v ->
            onFiveStarClick(v)
        }
        binding.textView1.setOnClickListener { v -> onNotYetClick(v) }
        SensorsTracker.getInstance().trackRateGuidePopupShow()
    }

    /**
     * The preference is saved whether or not the store opened, because rateApp swallows its own
     * failures.
     */
    private fun onFiveStarClick(v: View) {
        AppStoreRater.rateApp(context)
        PrefsStore.putPref(
            MyApplication.getInstance(),
            "is_show_give_me_5_star",
            true
        )
        dismissAllowingStateLoss()
        SensorsTracker.getInstance().trackRateGuidePopupClick("5stars")
    }

    /**
     * Sets the same flag as the five-star path, so declining also stops future prompts.
     */
    private fun onNotYetClick(v: View) {
        dismissAllowingStateLoss()
        PrefsStore.putPref(
            MyApplication.getInstance(),
            "is_show_give_me_5_star",
            true
        )
        SensorsTracker.getInstance().trackRateGuidePopupClick("not_yet")
    }

    companion object {
        private const val DIALOG_TAG = "GiveMe5StarDialog"

        @JvmStatic
        fun shouldShowDialog(): Boolean {
            // The dialog is only allowed when the count is exactly zero; a count of 3 returns
            // false before the preference is read.
            val questionCount = QuestionCounter.getQuestionCount()
            if (questionCount != 0) {
                return false
            }
            // Defaults to false, so a user who has never answered sees the dialog.
            val isShowGiveMe5Star = PrefsStore.getPref(
                MyApplication.getInstance(),
                "is_show_give_me_5_star",
                false
            ) as Boolean
            return !isShowGiveMe5Star
        }

        fun show(manager: FragmentManager) {
            if (!shouldShowDialog()) {
                return
            }

            // 弹出 GiveMe5StarDialog
            val existingDialog = manager.findFragmentByTag(DIALOG_TAG)
            // Dismissing any earlier instance first keeps repeated calls from stacking two copies
            // under the same tag.
            if (existingDialog is BaseTouchDialog) {
                existingDialog.dismissAllowingStateLoss()
            }
            val giveMe5StarDialog = GiveMe5StarDialog()
            // show commits a fragment transaction, which can throw IllegalStateException after the
            // host state is saved; the exception is printed and the dialog is not shown.
            try {
                if (!manager.isDestroyed) {
                    giveMe5StarDialog.show(manager, DIALOG_TAG)
                }
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }
    }
}
