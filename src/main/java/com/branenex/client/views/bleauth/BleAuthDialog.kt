/*
 * Shows a modal prompt for a Bluetooth device that is not authorized. The user can type a code of
 * up to 16 characters and send it to `ApiManager.getUserAuthCode`, or go to a purchase page
 * through `BlePayActivity` when the failure carries a product. `Launcher.show` puts the
 * `BleAuthFailed` into the arguments under "bleFailed", and `onCreate` reads it back before any
 * view code uses it. `onViewCreated` fetches `authCode` once, and it is the key for every
 * analytics event. When it is null, tracking is skipped but everything else still runs.
 */
package com.branenex.client.views.bleauth

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.api.ApiManager
import app.api.ResponseCallback
import app.authcode.AuthCodeTitles
import app.util.ColorUtils
import app.util.ImageUtils
import app.util.SensorsTracker
import app.util.ToastUtils
import com.branenex.client.R
import com.branenex.client.databinding.DialogBleAuthBinding
import com.branenex.client.item.bean.ToastBean
import com.branenex.client.loginv8.question.dialog.LoadDialog
import com.branenex.client.models.pojo.BleAuthFailed
import com.branenex.client.models.pojo.UserAuthCode
import java.io.Serializable

class BleAuthDialog : DialogFragment() {

    private lateinit var binding: DialogBleAuthBinding

    private lateinit var bleAuthFailed: BleAuthFailed

    private var authCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
        // The cast throws if the arguments lack a `BleAuthFailed` under "bleFailed", so the dialog
        // must be created through `Launcher.show`.
        bleAuthFailed = ColorUtils.getSerializableExtra<Serializable>(arguments, "bleFailed", BleAuthFailed::class.java) as BleAuthFailed
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.setCanceledOnTouchOutside(false)
        // Returning true consumes the back key. Together with the disabled outside touch, this
        // leaves only the close, purchase and successful-code paths to dismiss the dialog.
        dialog?.setOnKeyListener { _, keyCode, _ -> if (keyCode == KeyEvent.KEYCODE_BACK) return@setOnKeyListener true else return@setOnKeyListener false }
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = DialogBleAuthBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val display = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(display)
            // The window gets a fixed size of 270 by 243 dp, converted to pixels.
            dialog.window?.setLayout(ImageUtils.dpToPx(270f), ImageUtils.dpToPx(243f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvSubTitle.paint.isFakeBoldText = true
        binding.tvTip.paint.isFakeBoldText = true
        binding.tvTitle.text = ColorUtils.formatText(ColorUtils.getString(R.string.device_is_not_authorized))
        binding.tvPlaceHolder.text = ColorUtils.formatText(ColorUtils.getString(R.string.go_to_purchase_page))
        // The close image goes through `openPayPage` too, so closing also opens the purchase page
        // whenever a product is present.
        binding.imageView.setOnClickListener {
            authCode?.let {
                SensorsTracker.getInstance().trackBluetoothUnauthorizedPopCloseClick(it)
            }
            openPayPage()
        }
        // The purchase link is hidden without a product, because `openPayPage` would then only
        // dismiss.
        if (bleAuthFailed.product == null) binding.tvPlaceHolder.visibility = View.GONE
        else binding.tvPlaceHolder.visibility = View.VISIBLE
        binding.tvPlaceHolder.setOnClickListener {
            authCode?.let {
                SensorsTracker.getInstance().trackBluetoothUnauthorizedPopNoClick(it)
            }
            openPayPage()
        }
        // The raw field text is sent as is, including an empty string.
        binding.button.setOnClickListener { getData(binding.editText.text.toString()) }
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Pasting 20 characters keeps the first 16, moves the cursor to the end and shows
                // the limit toast. The resulting nested callback sees 16 characters and does
                // nothing.
                if (s.toString().length > 16) {
                    binding.editText.setText(s.toString().substring(0, 16))
                    binding.editText.setSelection(binding.editText.text.toString().length)
                    showMessage("最多输入16个字", false)
                }
            }
        })
        // This is read after the listeners are attached, so a click before this line tracks
        // nothing.
        authCode = AuthCodeTitles.getAuthCodeTitle()
        authCode?.let {
            SensorsTracker.getInstance().trackBluetoothPopShowPlaceholder(it)
        }
    }

    private fun openPayPage() {
        // `dismissAllowingStateLoss` lets the dismissal go through even after the host's state has
        // been saved.
        dismissAllowingStateLoss()
        bleAuthFailed.product?.let {
            BlePayActivity.start(requireActivity(), it, authCode)
        }
    }

    private fun showMessage(msg: String, isOk: Boolean) {
        ToastUtils.showCustomToast(
            context,
            ToastBean(
                "follow_toast",
                if (isOk) R.mipmap.follow_notice_success else R.mipmap.follow_notice_error,
                "",
                msg
            )
        )
    }

    fun getData(code: String?) {
        // The loading indicator lives on the child fragment manager. Each handled response path
        // below hides it again.
        LoadDialog.showLoading(childFragmentManager)
        ApiManager.getInstance().getUserAuthCode(code, object : ResponseCallback<UserAuthCode> {

            override fun onSucceed(code: Int, message: String, data: UserAuthCode) {
                LoadDialog.hideLoading(childFragmentManager)
                // Only code 200 counts as success, which toasts the server message and closes the
                // dialog. Any other code keeps it open so the user can retry.
                if (code == 200) {
                    showMessage(data.message, true)
                    dismissAllowingStateLoss()
                    authCode?.let {
                        SensorsTracker.getInstance().trackBluetoothUnauthorizedState(it, "success")
                    }
                } else {
                    authCode?.let {
                        SensorsTracker.getInstance().trackBluetoothUnauthorizedState(it, "fail")
                    }
                    showMessage(message, false)
                }
            }

            override fun onFailed(code: Int, message: String, data: Any?) {
                // Between the two failure callbacks, this one acts only on code 500 and
                // `onFailedReal` only on other codes.
                if (code == 500) {
                    LoadDialog.hideLoading(childFragmentManager)
                    showMessage(message, false)
                    authCode?.let {
                        SensorsTracker.getInstance().trackBluetoothUnauthorizedState(it, "fail")
                    }
                }
            }

            override fun onFailedReal(code: Int, message: String, data: Any?) {
                try {
                    if (code != 500) {
                        LoadDialog.hideLoading(childFragmentManager)
                        showMessage(message, false)
                        authCode?.let {
                            SensorsTracker.getInstance().trackBluetoothUnauthorizedState(it, "fail")
                        }
                    }

                } catch (e: Exception) {
                }
            }
        })
    }

    companion object Launcher {
        fun show(manager: FragmentManager, bleAuthFailed: BleAuthFailed) {
            //是否已经显示了dialog
            if (manager.findFragmentByTag("BleAuthDialog") != null) return
            if (manager.isDestroyed) return
            val dialog = BleAuthDialog()
            val bundle = Bundle()
            bundle.putSerializable("bleFailed", bleAuthFailed)
            dialog.arguments = bundle
            try {
                // Any error from showing is swallowed, so a failed show leaves nothing on screen.
                dialog.show(manager, "BleAuthDialog")
            } catch (e: Throwable) {
            }
        }
    }
}
