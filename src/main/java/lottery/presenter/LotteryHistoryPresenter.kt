/*
 * Loads the lottery history list through ApiManager and passes it to the
 * LotteryHistoryListActivity, or tells the view to show an error if the request fails.
 */
package lottery.presenter

import app.api.ApiManager
import app.api.ResponseCallback
import com.branenex.client.views.lottery.LotteryHistoryListActivity
import com.branenex.client.views.lottery.model.LotteryHistoryModel
import com.zennovan.frame.baseui.mvp.BasePresenter

class LotteryHistoryPresenter : BasePresenter<LotteryHistoryListActivity>() {
    fun loadHistory() {
        ApiManager.getInstance().getLotteryHistory(object :
            ResponseCallback<List<LotteryHistoryModel>> {

            override fun onSucceed(code: Int, message: String?, obj: List<LotteryHistoryModel>?) {
                // This presenter calls view directly rather than viewOrNull. A null list on
                // success shows neither data nor an error.
                obj?.let { list ->
                    view.showData(list)
                }
            }

            override fun onFailed(code: Int, message: String?, data: Any?) {
                view.showError()
            }
        })
    }
}
