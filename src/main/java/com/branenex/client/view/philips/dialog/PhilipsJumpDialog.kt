/*
 * Shows a fixed-width, non-cancelable dialog that offers a jump to the main activity or a close
 * button. show creates it with a "survey" argument, onCreate reads that argument, and
 * onViewCreated stores a shown flag in preferences and reports the survey value to analytics.
 * onStart sizes and centers the window once the dialog exists.
 */
package com.branenex.client.view.philips.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import app.api.ApiManager
import com.branenex.client.MyApplication
import com.branenex.client.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.zennovan.frame.baseui.mvp.View.BaseDialogFragment
import app.util.ImageUtils
import app.util.PrefsUtils
import app.util.SensorsTracker

class PhilipsJumpDialog : BaseDialogFragment() {

    override fun getStyleId(): Int {
        return R.style.simple_dialog_style
    }

    /**
     * Holds the "survey" argument; a missing argument becomes the string "null", because toString
     * on a null String? returns "null".
     */
    private lateinit var survey: String
    override fun getLayoutId(): Int {
        return R.layout.dialog_philips_jump
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        survey = arguments?.getString("survey").toString()
    }

    /**
     * Window settings are applied here, when the dialog and its window exist; both are
     * null-checked and skipped if absent.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {

            val window = dialog.window
            if (window != null) {
                val layoutParams = window.attributes
                window.setGravity(Gravity.CENTER)
                window.decorView.setPadding(0, 0, 0, 0)
                // Width is fixed at 300dp converted to pixels, while height wraps the content.
                layoutParams.width = ImageUtils.dpToPx(300f)
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                window.setTitle("")
                window.attributes = layoutParams
                // With cancel turned off, back presses and outside touches do not close the
                // dialog, so btn_close is the only way to dismiss it.
                isCancelable = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shown flag is saved as soon as the view is created, whichever button the user
        // presses later.
        PrefsUtils.put(MyApplication.getInstance(), "key_is_show_philis_dialog", true)
        // Throws if the layout lacks jump_tv; the same holds for btn_close below.
        view.findViewById<View>(R.id.jump_tv)!!.setOnClickListener { clicked ->
            ApiManager.getInstance().openMainActivity(requireActivity())
            SensorsDataAutoTrackHelper.trackViewOnClick(clicked)
        }
        view.findViewById<View>(R.id.btn_close)!!.setOnClickListener { clicked ->
            dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(clicked)
        }
        SensorsTracker.getInstance().trackActivatePhilipsZone(survey)
    }

    companion object {
        /**
         * Returns without showing if a fragment tagged "DialogPhilipsJump" is already in the
         * manager, so repeat calls do not stack dialogs.
         */
        fun show(manager: FragmentManager, survey: String) {
            val fragment = manager.findFragmentByTag("DialogPhilipsJump")

            if (fragment != null) {
                return
            }
            val dialog = PhilipsJumpDialog()
            val bundle = Bundle()
            bundle.putString("survey", survey)
            dialog.arguments = bundle
            dialog.show(manager, "DialogPhilipsJump")
        }
    }
}
