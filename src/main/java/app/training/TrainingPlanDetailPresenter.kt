/*
 * Holds the training plan being shown and drives three requests about it: signing up, cancelling,
 * and loading shared details. The detail field is shared state: loadShareDetail fills it on
 * success, and signUpPlan and deletePlan read its id, so both do nothing until setDetail or a
 * successful load has set it. Results reach TrainingPlanDetailActivity through viewOf, which
 * returns null once no view is attached, so late responses are dropped.
 */
package app.training

import com.branenex.client.MyApplication
import com.branenex.client.models.pojo.CampSignUpResponseBean
import com.branenex.client.models.pojo.TrainDetailsData
import com.branenex.client.views.training.TrainingPlanDetailActivity

import com.zennovan.frame.baseui.mvp.BasePresenter

import app.api.ApiManager
import app.api.CallbackDefaults
import app.api.ResponseCallback

import app.util.AppUtil

import network.ResponseHeader

class TrainingPlanDetailPresenter : BasePresenter<TrainingPlanDetailActivity>() {
    /**
     * Stays null until setDetail or a successful loadShareDetail; while it is null, signUpPlan and
     * deletePlan send no request.
     */
    private var detail: TrainDetailsData? = null

    fun setDetail(detail: TrainDetailsData?) {
        this.detail = detail
    }

    fun getDetail(): TrainDetailsData? {
        return this.detail
    }

    fun signUpPlan() {
        // The register button is disabled before the request and re-enabled in onSucceed and
        // onFailed, which blocks a second sign-up while one is in flight.
        detail?.let { plan ->
            viewOrNull?.binding?.tvRegister?.isEnabled = false
            ApiManager.getInstance().subscribeCamp(plan.id, object :
                ResponseCallback<CampSignUpResponseBean> {
                override fun onFailedReal(
                    i: Int,
                    s: String?,
                    o: Any?
                ) {
                    CallbackDefaults.notifyFailed(this, i, s, o)
                }

                override fun onResponseHeader(
                    responseHeader: ResponseHeader?
                ) {
                    CallbackDefaults.notifyResponseHeader(this, responseHeader)
                }

                override fun onSucceed(
                    code: Int,
                    message: String,
                    obj: CampSignUpResponseBean?
                ) {
                    viewOf(this@TrainingPlanDetailPresenter)?.binding?.tvRegister?.isEnabled = true
                    // The button is re-enabled even when the body is null; only a non-null result
                    // reaches onCampSignUpResult.
                    obj?.let {
                        viewOf(this@TrainingPlanDetailPresenter)?.onCampSignUpResult(it)
                    }
                }

                override fun onFailed(
                    code: Int,
                    message: String,
                    data: Any
                ) {
                    viewOf(this@TrainingPlanDetailPresenter)?.binding?.tvRegister?.isEnabled = true
                    // The fixed toast uses the application context, so it still shows when the
                    // view has gone.
                    AppUtil.showToast(
                        MyApplication.getInstance(),
                        "\u7f51\u7edc\u5f02\u5e38"
                    )
                }
            })
        }
    }

    fun deletePlan() {
        // Unlike signUpPlan, no button is disabled here, so repeated calls each send an
        // unsubscribe request for the same id.
        detail?.let { plan ->
            ApiManager.getInstance().unsubscribeCamp(plan.id, object : ResponseCallback<Any> {
                override fun onFailedReal(
                    i: Int,
                    s: String?,
                    o: Any?
                ) {
                    CallbackDefaults.notifyFailed(this, i, s, o)
                }

                override fun onResponseHeader(
                    responseHeader: ResponseHeader?
                ) {
                    CallbackDefaults.notifyResponseHeader(this, responseHeader)
                }

                override fun onSucceed(
                    code: Int,
                    message: String,
                    obj: Any?
                ) {
                    // The body is not read, so even a null response is reported as a successful
                    // cancel; detail is left as it was.
                    viewOf(this@TrainingPlanDetailPresenter)?.onCancelSignUpSuccess()
                }

                override fun onFailed(
                    code: Int,
                    message: String,
                    data: Any
                ) {
                    AppUtil.showToast(
                        MyApplication.getInstance(),
                        "\u7f51\u7edc\u5f02\u5e38"
                    )
                }
            })
        }
    }

    fun loadShareDetail(id: Int) {
        ApiManager.getInstance().getTrainDetails(object : ResponseCallback<TrainDetailsData> {
            override fun onFailedReal(
                i: Int,
                s: String?,
                o: Any?
            ) {
                CallbackDefaults.notifyFailed(this, i, s, o)
            }

            override fun onResponseHeader(
                responseHeader: ResponseHeader?
            ) {
                CallbackDefaults.notifyResponseHeader(this, responseHeader)
            }

            override fun onSucceed(
                code: Int,
                message: String?,
                obj: TrainDetailsData?
            ) {
                obj?.let {
                    // Storing the plan before binding means a later sign-up or cancel from this
                    // screen uses the loaded plan's id.
                    setDetail(it)
                    viewOf(this@TrainingPlanDetailPresenter)?.bindData(it)
                }
            }

            override fun onFailed(
                code: Int,
                message: String?,
                data: Any?
            ) {
                // A failed load resets the view but keeps any detail stored earlier.
                viewOf(this@TrainingPlanDetailPresenter)?.resetState()
            }
        }, "share", id)
    }

    companion object {
        /**
         * Used by the anonymous callbacks, which cannot reach viewOrNull through their own this.
         */
        fun viewOf(presenter: TrainingPlanDetailPresenter): TrainingPlanDetailActivity? {
            return presenter.viewOrNull
        }
    }
}
