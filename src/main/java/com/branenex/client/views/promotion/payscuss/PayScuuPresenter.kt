/*
 * Loads the data for PayScuuActivity in two chained server calls. init subscribes the user to the
 * plan, and only on success fetches the customized plan by myPlanId and planId, which is then
 * handed to view.bindCustomize. A failure at either step finishes the activity, so it never stays
 * open half bound.
 */
package com.branenex.client.views.promotion.payscuss

import app.api.ApiManager
import app.api.ResponseCallback
import com.branenex.client.models.pojo.NewUserCustomize
import com.branenex.client.views.promotion.ZalraTorStartParams
import com.zennovan.frame.baseui.mvp.BasePresenter

class PayScuuPresenter : BasePresenter<PayScuuActivity>() {

    fun init(startParams: ZalraTorStartParams) {
        ApiManager.getInstance().subscribeNewUserPlan(
            startParams.planId,
            object : ResponseCallback<Any?> {
                override fun onSucceed(code: Int, msg: String?, data: Any?) {
                    fetchCustomize(startParams)
                }

                // A failed subscription skips the fetch entirely.
                override fun onFailed(code: Int, msg: String, data: Any) {
                    view.finish()
                }
            }
        )
    }

    private fun fetchCustomize(startParams: ZalraTorStartParams) {
        ApiManager.getInstance().getMyNewUserPlan(
            startParams.myPlanId,
            startParams.planId,
            object : ResponseCallback<NewUserCustomize> {
                // Runs only after the subscription has succeeded.
                override fun onSucceed(code: Int, msg: String?, data: NewUserCustomize) {
                    view.bindCustomize(data)
                }

                override fun onFailed(code: Int, msg: String?, data: Any?) {
                    view.finish()
                }
            }
        )
    }
}
