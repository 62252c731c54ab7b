/*
 * Shows a centered, non-cancelable dialog with a device-authorization error message and two
 * buttons. show() passes the message through the fragment arguments under "errorInfo", onCreate
 * copies it into errorInfo, and onViewCreated writes it into the text view. The cancel button only
 * dismisses the dialog. The contact button opens the help page in a web activity and then
 * dismisses.
 */
package com.branenex.client.views.bleauth

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.api.ApiManager
import app.util.ImageUtils
import com.branenex.client.R
import com.branenex.client.views.web.BaseWebViewActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.zennovan.frame.baseui.mvp.View.BaseDialogFragment

class IllegalDeviceDialog : BaseDialogFragment() {

    // 错误信息
    private lateinit var errorInfo: String

    /**
     * show() always sets arguments, so errorInfo is assigned here before onViewCreated reads it. A
     * missing "errorInfo" string falls back to the built-in disconnect message.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arg = arguments
        arg?.let {
            val info = it.getString("errorInfo")
            if (info != null) {
                errorInfo = info
            } else errorInfo = "设备非法，请联系客服，\n已断开蓝牙"
        }
    }

    override fun getDialogStyle(): Int {
        return R.style.Theme_dialog_Transparent
    }

    /**
     * The window is sized here, once the dialog window exists: 300 dp converted to pixels wide,
     * height wrapping content, no decor padding. isCancelable = false stops back-press and
     * outside-touch dismissal, so the dialog closes only through a button.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            val lp = attributes
            setGravity(Gravity.CENTER)
            decorView.setPadding(0, 0, 0, 0)
            lp.width = ImageUtils.dpToPx(300f)
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            setTitle("")
            attributes = lp
            isCancelable = false
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_illegal_layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val errorTv: TextView = view.findViewById(R.id.text_error)
        errorTv.text = errorInfo
        // dismissAllowingStateLoss lets the dialog close even after the host has saved its state,
        // without throwing.
        view.findViewById<View>(R.id.button_cancel).setOnClickListener { v: View? ->
            dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // The web page is started before dismissing, while requireActivity still has the host
        // activity.
        view.findViewById<View>(R.id.button_contact).setOnClickListener { v: View? ->
            BaseWebViewActivity.startWithUrl(requireActivity(), ApiManager.helpUrl)
            dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    companion object {

        /**
         * @param authErrorInfo 授权错误信息
         */
        fun show(manager: FragmentManager, authErrorInfo: String) {
            // The fixed tag keeps a second copy from stacking on top of one already shown. A
            // destroyed manager is skipped because it cannot show fragments.
            if (manager.findFragmentByTag("IllegalDeviceDialog") != null) return
            if (manager.isDestroyed) return
            val dialog = IllegalDeviceDialog()
            val args = Bundle()
            args.putString("errorInfo", authErrorInfo)
            dialog.arguments = args
            dialog.show(manager, "IllegalDeviceDialog")
        }
    }
}
