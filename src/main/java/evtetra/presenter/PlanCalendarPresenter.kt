/*
 * Serves the plan calendar fragment: the home plan list, reached only through refreshPlanList, the
 * absent-plan alert, the yellow label from the "plan" data set, and plan unsubscription.
 * Unsubscribing asks the fragment to reload its plans once it succeeds.
 */
package evtetra.presenter

import app.api.ApiManager
import app.api.ResponseCallback
import json.JsonUtils
import com.branenex.client.models.pojo.AbsentPlanBean
import com.branenex.client.models.pojo.CampSignUpResponseBean
import com.branenex.client.models.pojo.SFData
import com.branenex.client.views.evtetra.bean.HomeListBean
import com.branenex.client.views.evtetra.view.PlanCalendarFragment
import com.zennovan.frame.baseui.mvp.BasePresenter

class PlanCalendarPresenter : BasePresenter<PlanCalendarFragment>() {

    private fun loadHomePlanList() {
        ApiManager.getInstance().getHomePlans(object : ResponseCallback<List<HomeListBean>> {
            override fun onSucceed(code: Int, message: String?, obj: List<HomeListBean>?) {
                // A null list is ignored, while a failure calls onShow so the fragment can still
                // display itself.
                obj?.let { viewOrNull?.updatePlanList(it) }
            }

            override fun onFailed(code: Int, message: String?, data: Any?) {
                viewOrNull?.onShow()
            }
        })
    }

    fun loadAbsentPlan() {
        ApiManager.getInstance().getPlanAlert(object : ResponseCallback<AbsentPlanBean> {
            override fun onSucceed(code: Int, message: String, obj: AbsentPlanBean) {
                viewOrNull?.showAbsentPlanDialog(obj)
            }

            // Failures are ignored, so no dialog appears and nothing else happens.
            override fun onFailed(code: Int, message: String, data: Any) {}
        })
    }

    fun refreshPlanList() {
        loadHomePlanList()
    }

    fun loadYellowLabel() {
        ApiManager.getInstance().getSfData("plan", object : ResponseCallback<SFData> {
            override fun onSucceed(code: Int, message: String?, obj: SFData?) {
                // A null body or null items skips everything, including onSfDataUpdate.
                if (obj != null) {
                    obj.items?.let {
                        // Only the first item whose type is "label_yellow" is used, and any later
                        // ones are ignored.
                        val yy = it.firstOrNull { yy -> yy.type == "label_yellow" }
                        if (yy != null) {
                            // The item's params JSON is parsed into a LabelYellow before being
                            // shown. With no such item the label is hidden instead.
                            view.updateLabelYellow(JsonUtils.getInstance().fromJson(yy.params, CampSignUpResponseBean.LabelYellow::class.java))
                        } else {
                            view.hideLabelYellow()
                        }
                        // Runs after the label is updated or hidden, whenever the items list is
                        // present.
                        view.onSfDataUpdate(obj)
                    }
                }
            }

            override fun onFailed(code: Int, message: String?, data: Any?) {}
        })
    }

    /**
     * planId and type go to the unsubscribe request unchanged.
     */
    fun updatePlanState(planId: String?, type: Int) {
        ApiManager.getInstance().unsubscribePlan(planId, type, object : ResponseCallback<Any> {
            override fun onFailed(code: Int, message: String, data: Any) {}

            override fun onSucceed(code: Int, message: String, obj: Any?) {
                // On success the fragment reloads plans so the change shows. Failures leave it as
                // it was.
                viewOrNull?.loadPlans()
            }
        })
    }
}
