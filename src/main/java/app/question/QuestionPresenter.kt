/*
 * Drives the questionnaire screen: it fetches the new-user promotion, creates a user when none is
 * logged in, and submits the collected answers to create or update a plan, then routes the view by
 * the reply. Login data (jump config, token, profile) goes into the ApiManager singleton, which
 * the other calls rely on. Every view access is a safe call, so a detached view turns callbacks
 * into no-ops and turns the key and source into null. showPromotion and submitCustomize (with
 * showLoading) pair the loading dialog's show and dismiss calls across the request.
 */
package app.question

import app.api.ApiManager
import app.api.ResponseCallback
import app.util.ToastUtils
import com.branenex.client.MyApplication
import com.branenex.client.loginv8.question.QuestionActivity
import com.branenex.client.loginv8.question.dialog.LoadDialog
import com.branenex.client.models.pojo.NewUserCustomize
import com.branenex.client.models.pojo.QuestionNaire
import com.branenex.client.models.pojo.UserProfile
import com.branenex.client.models.resp.RespLoginUser
import com.zennovan.frame.baseui.mvp.BasePresenter

class QuestionPresenter : BasePresenter<QuestionActivity>() {
    /**
     * Copies the jump settings, access token and a UserProfile built from the reply into
     * ApiManager; a failed login is ignored.
     */
    class LoginCallback : ResponseCallback<RespLoginUser> {
        override fun onSucceed(code: Int, message: String?, obj: RespLoginUser) {
            ApiManager.getInstance().setJumpConfig(obj.jumpGoto, obj.maxQaCount)
            ApiManager.getInstance().setToken2(obj.accessToken)
            val userProfile = UserProfile(obj.user)
            ApiManager.getInstance().userProfile = userProfile
        }
        override fun onFailed(code: Int, message: String?, data: Any?) {

        }
    }
    /**
     * Fetches the promotion without a loading dialog; a failure leaves the view unchanged.
     */
    fun loadPromotion() {
        val retrofitCallBackNewUserPlan = object : ResponseCallback<QuestionNaire.Promotion> {
            override fun onSucceed(code: Int, message: String, obj: QuestionNaire.Promotion) {
                view?.setPromotion(obj)
            }
            override fun onFailed(code: Int, message: String, data: Any) {}
        }
        ApiManager.getInstance().getNewUserProducts(view?.getStartParams()?.key, view?.getStartParams()?.source, retrofitCallBackNewUserPlan)
    }
    /**
     * Shows the loading dialog, then on success sets the promotion data before switching to page.
     * On failure it dismisses the dialog and shows a toast, and the current page stays.
     */
    fun showPromotion(page: Int){
        val q = object : ResponseCallback<QuestionNaire.Promotion> {
            override fun onSucceed(code: Int, message: String?, obj: QuestionNaire.Promotion) {
                // 数据
                view?.setPromotion(obj)
                // UI
                view?.showPage(page)
                LoadDialog.dismissLoading(view?.supportFragmentManager)
            }
            override fun onFailed(code: Int, message: String?, data: Any?) {
                LoadDialog.dismissLoading(view?.supportFragmentManager)
                ToastUtils.showMessage("try again")
            }
        }
        LoadDialog.showLoading(view?.supportFragmentManager)
        ApiManager.getInstance().getNewUserProducts(view?.getStartParams()?.key, view?.getStartParams()?.source, q)
    }

    //创建用户，获取token
    fun loginIfNeeded() {
        // The early return means createUser runs only when ApiManager reports no login.
        if (ApiManager.getInstance().isLoggedIn) {
            return
        }
        ApiManager.getInstance().createUser(LoginCallback())
    }
    /**
     * showLoading also gates navigation and error handling: when false, success only stores the
     * plan and login info, and failure shows nothing.
     */
    fun submitCustomize(dataPostMap: HashMap<String, Any>, jumpCode: Int,showLoading:Boolean) {
        if (showLoading){
            LoadDialog.showLoading(view?.supportFragmentManager)
        }
        val q = object : ResponseCallback<NewUserCustomize> {
            override fun onSucceed(code: Int, message: String?, obj: NewUserCustomize) {

                view?.setPlan(obj)
                view?.putShareData("new_user_customize", obj)
                // loginInfo is optional, so handleLogin runs only when the reply carries it.
                obj.loginInfo?.let { login->
                    ApiManager.getInstance().handleLogin(login)
                }
                if (showLoading){
                    LoadDialog.dismissLoading(view?.supportFragmentManager)

                    // A forward value of "plan" overrides the caller's jumpCode and sends the view
                    // to 1003.
                    if ("plan" == obj.forward) {
                        view?.onNext(1003)
                    } else {
                        view?.onNext(jumpCode)
                    }
                }
            }
            override fun onFailed(code: Int, message: String?, data: Any?) {
                if (showLoading){
                    LoadDialog.dismissLoading(view?.supportFragmentManager)
                    ToastUtils.showToast(MyApplication.getContext(), "返回上一页，重新开始")
                    view?.goBack()
                }
            }
        }
        // A non-empty start key updates the existing plan. Otherwise a new plan is created with
        // the source mapped: plan_poll becomes "home", new_register becomes "register", and
        // anything else, null included, becomes an empty string.
        if (!view?.getStartParams()?.key.isNullOrEmpty()) {
            ApiManager.getInstance().updateNewUserPlan(view?.getStartParams()?.key, view?.getStartParams()?.source, dataPostMap, q)
        } else {
            if ("plan_poll" == view?.getStartParams()?.source) {
                ApiManager.getInstance().createNewUserPlan("home", dataPostMap, q)
            } else if ("new_register" == view?.getStartParams()?.source) {
                ApiManager.getInstance().createNewUserPlan("register", dataPostMap, q)
            } else {
                ApiManager.getInstance().createNewUserPlan("", dataPostMap, q)
            }
        }
    }
}
