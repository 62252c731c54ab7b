/*
 * Requests one operation card by id and index and forwards it to the attached activity. A non-null
 * card goes to bindCard, a failure goes to onPageShown, and a success with a null body does
 * nothing.
 */
package evtetra.presenter

import app.api.ApiManager
import app.api.ResponseCallback
import com.branenex.client.views.evtetra.bean.HomeListBean
import com.branenex.client.views.evtetra.view.CardDetailActivity
import com.zennovan.frame.baseui.mvp.BasePresenter

class CardDetailPresenter : BasePresenter<CardDetailActivity>() {

    fun loadCardDetail(id: String, index: Int) {
        ApiManager.getInstance().getOperationCard(id, index, object : ResponseCallback<HomeListBean> {
            override fun onSucceed(code: Int, message: String?, obj: HomeListBean?) {
                // The safe call skips the update when no view is attached.
                obj?.let { viewOrNull?.bindCard(it) }
            }

            override fun onFailed(code: Int, message: String?, data: Any?) {
                viewOrNull?.onPageShown()
            }
        })
    }
}
