/*
 * Sends the user data collected on the guide screen to the server as a profile update, then runs
 * the caller's action if it succeeds. Before sending, the view's answers map gets a fixed entry
 * and is serialised to JSON in the profile's answer field. The profile is handed to ApiManager
 * before the request, and the lazily created loading dialog is dismissed on either outcome.
 */
package app.profile

import app.api.ApiManager
import app.api.ResponseCallback
import app.util.AppUtil
import com.google.gson.Gson
import com.branenex.client.models.pojo.User
import com.branenex.client.views.login.GuideActivity
import com.branenex.client.widget.LoadingDialog
import com.zennovan.frame.baseui.mvp.BasePresenter

class GuideProfilePresenter : BasePresenter<GuideActivity>() {
    private var loadingDialog: LoadingDialog? = null


    fun submitProfile(block: ()->Unit) {
        // If the view is gone or convertUserProfile yields null, nothing is sent and block never
        // runs.
        viewOrNull?.userData?.convertUserProfile()?.let { mUserProfile ->
            if (null == loadingDialog) {
                loadingDialog = LoadingDialog(getView())
            }
            // This must come before the JSON conversion so that the fixed entry is included, and
            // it replaces any answer already stored under that key.
            viewOrNull?.userData?.answers?.set("你是怎么了解到 SPAX 的？", mutableListOf("其他"))

            mUserProfile.answer = Gson().toJson(viewOrNull?.userData?.answers)

            ApiManager.getInstance().setUserProfile(mUserProfile)
            ApiManager.getInstance().updateProfile(mUserProfile, object : ResponseCallback<User> {
                override fun onSucceed(code: Int, message: String, obj: User) {
                    loadingDialog?.dismiss()
                    block.invoke()
                }

                // On failure only a toast is shown, and block is not called.
                override fun onFailed(code: Int, message: String, data: Any) {
                    loadingDialog?.dismiss()
                    AppUtil.showToast(viewOrNull, "保存失败")
                }

            })
        }
    }
}
