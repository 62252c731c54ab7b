/*
 * Drives a plan questionnaire screen in two steps. loadQuestionnaire fetches the questions for a
 * plan and remembers its id. requestRecommendPlan later sends the chosen answers under that same
 * id. Each result reaches the view only when the response has a body and a view is still attached.
 * If the steps run out of order, the answers go out with an empty plan id.
 */
package app.living

import app.api.ApiManager
import app.api.ResponseCallback
import com.branenex.client.views.living.PlanGuideActivity
import com.branenex.client.views.living.bean.PlanQuestionnaireEntity
import com.branenex.client.views.living.bean.RecommendPlanBean
import com.zennovan.frame.baseui.mvp.BasePresenter
import network.ResponseHeader

class PlanGuidePresenter: BasePresenter<PlanGuideActivity>() {

    /**
     * Set by loadQuestionnaire and read by requestRecommendPlan; it stays empty until the first
     * load.
     */
    private var planId: String = ""

    fun loadQuestionnaire(id : String) {
        planId = id
        ApiManager.getInstance().getPlanQuestion(planId, object  : ResponseCallback<PlanQuestionnaireEntity>{
            override fun onSucceed(code: Int, message: String?, obj: PlanQuestionnaireEntity?) {
                // A success without a body leaves the screen unchanged.
                obj?.let {
                    getViewOrNull()?.setQuestionnaire(obj)
                }
            }

            // Failures are not passed to the view, so the screen keeps what it already shows.
            override fun onFailed(errorCode: Int, msg: String?, entity: Any?) {
            }

            override fun onFailedReal(errorCode: Int, msg: String?, entity: Any?) {
                super.onFailedReal(errorCode, msg, entity)
            }

            override fun onResponseHeader(header: ResponseHeader?) {
                super.onResponseHeader(header)
            }
        })

    }

    fun requestRecommendPlan( answerOptions: List<PlanQuestionnaireEntity.AnswerOptions>){
        // Reuses the plan id from the last loadQuestionnaire call rather than taking one as a
        // parameter.
        ApiManager.getInstance().answerRecommend(planId, answerOptions, object : ResponseCallback<RecommendPlanBean> {
            override fun onSucceed(code: Int, message: String?, obj: RecommendPlanBean?) {
                obj?.let {
                    getViewOrNull()?.setRecommendPlan(obj)
                }
            }

            override fun onFailed(errorCode: Int, msg: String?, entity: Any?) {
            }

            override fun onFailedReal(errorCode: Int, msg: String?, entity: Any?) {
                super.onFailedReal(errorCode, msg, entity)
            }

            override fun onResponseHeader(header: ResponseHeader?) {
                super.onResponseHeader(header)
            }
        })
    }


}
