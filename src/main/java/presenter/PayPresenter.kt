/*
 * Loads the payment data for the plan the pay page was started with and shows it, or shows the
 * server's message as a toast when the load fails.
 */
package presenter

import app.api.ApiManager
import app.api.ResponseCallback
import app.util.ToastUtils
import com.branenex.client.models.pojo.PayPlan
import com.branenex.client.views.promotion.back.PayV3Activity
import com.zennovan.frame.baseui.mvp.BasePresenter

/**
 * Loads the pay page of the plan the page was started for and hands it to the page.
 */
class PayPresenter : BasePresenter<PayV3Activity>() {

    fun loadData() {
        // Without an attached page or start parameters, no request is made.
        val params = viewOrNull?.getPlanStartParams() ?: return
        ApiManager.getInstance().getNewUserPlanPayment(params.myPlanId, params.planId, object : ResponseCallback<PayPlan> {
            override fun onSucceed(code: Int, msg: String?, data: PayPlan?) {
                // The page is looked up again when the answer arrives; a null body or a gone page
                // changes nothing.
                data?.let { viewOrNull?.updateProductionInfo(it) }
            }

            override fun onFailed(code: Int, msg: String?, `object`: Any?) {
                if (!msg.isNullOrEmpty()) {
                    ToastUtils.show(msg)
                }
            }
        })
    }
}
