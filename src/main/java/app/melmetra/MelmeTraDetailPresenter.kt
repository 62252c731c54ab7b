/*
 * Drives the training-plan detail screen through two requests. loadPlanDetail brings up a loading
 * view, fetches the details and hides the loading view on either outcome. joinPlan asks the server
 * to set up the plan. If the server reports a subscription clash, it shows a one-button notice.
 * Otherwise it opens the date-setting screen, passing the setup result together with the
 * joinVipGuide of the details the view already holds, which is why those details should be loaded
 * before a join.
 */
package app.melmetra

import android.content.Intent
import app.api.ApiManager
import app.api.ResponseCallback
import app.util.AppUtil
import app.util.EmptyUtils
import com.branenex.client.models.pojo.MelmeTraDetailsBean
import com.branenex.client.models.pojo.MelmeTraJoinBean
import com.branenex.client.views.train_plan.view.MelmeTraDetailActivity
import com.branenex.client.views.train_plan.view.MelmeTraSetDateActivity
import com.branenex.client.widget.ConfirmDialog2
import com.zennovan.frame.baseui.mvp.BasePresenter

class MelmeTraDetailPresenter : BasePresenter<MelmeTraDetailActivity>(){

    fun loadPlanDetail(plan_id :String,user_plan_id: String,showRecommend:Boolean){
        viewOrNull?.showLoadingView()
        // showRecommend goes over the wire as an int: true sends 1, false sends 0.
        ApiManager.getInstance().getMelmeTraDetails(plan_id,user_plan_id,if(showRecommend) 1 else 0,object :ResponseCallback<MelmeTraDetailsBean>{

            override fun onSucceed(code: Int, message: String?, obj: MelmeTraDetailsBean?) {
                // A null body on success hides the loading view but shows neither details nor the
                // error view.
                if(obj != null){
                    viewOrNull?.showPlanDetails(obj)
                }
                viewOrNull?.hideLoadingView()
            }

            override fun onFailed(code: Int, message: String?, data: Any?) {
                viewOrNull?.showErrorView()
                viewOrNull?.hideLoadingView()
            }

        })
    }

    /**
     * Unlike the other callbacks, the success path uses view directly, so it relies on the
     * activity still being attached.
     */
    fun joinPlan(plan_id: String){
        ApiManager.getInstance().getPlanSetup(plan_id,object :ResponseCallback<MelmeTraJoinBean>{
            override fun onSucceed(code: Int, message: String?, obj: MelmeTraJoinBean?) {
                if (obj == null){
                    AppUtil.showToast(view,"网络错误请重试")
                }else{
                    // A subscription clash only shows a notice dialog instead of continuing
                    if(obj.isSubscribe_clash ){
                        // No dialog is built when the activity is finishing, because showing one
                        // over a closing window is not possible.
                        if (!view.isFinishing){
                            val confirmDialog2 = ConfirmDialog2(view)
                            confirmDialog2.setMessage(obj.subscribe_clash_text)
                            confirmDialog2.setYesText("知道了")
                            confirmDialog2.setTitleVisible(false)
                            // Hiding the title and cancel button leaves one acknowledge button,
                            // which ClashDialogListener wires to dismiss.
                            confirmDialog2.setCancelVisible(false)
                            confirmDialog2.setListener( ClashDialogListener(confirmDialog2))
                            confirmDialog2.show()
                        }
                    }else{
                        val intent = Intent(view, MelmeTraSetDateActivity::class.java)
                        intent.putExtra("resultBean",obj)
                        // If the view holds no plan details yet, this extra is null.
                        intent.putExtra("joinVipGuide", viewOrNull?.getPlanDetails()?.joinVipGuide)
                        intent.putExtra("planId",plan_id)
                        viewOrNull?.startActivity(intent)
                    }
                }
            }

            override fun onFailed(code: Int, message: String?, data: Any?) {
                viewOrNull?.let { AppUtil.showToast(it,"网络连接失败，请稍后重试") }
            }

        })
    }

}
