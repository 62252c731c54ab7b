/*
 * Fetches the lottery home data, caches it in lotteryHome and renders it on the
 * LotteryHomeActivity. silentRefresh decides whether a failure is shown.
 */
package lottery.presenter

import app.api.ApiManager
import app.api.ResponseCallback
import com.branenex.client.views.lottery.LotteryHomeActivity
import com.branenex.client.views.lottery.model.LotteryHomeModel
import com.zennovan.frame.baseui.mvp.BasePresenter

class LotteryPresenter : BasePresenter<LotteryHomeActivity>() {

    // 抽奖首页信息
    var lotteryHome: LotteryHomeModel? = null

    // 获取抽奖首页数据（抽奖首页接口）
    fun loadLotteryHome(lotteryId: Int, silentRefresh: Boolean) {
        // lotteryId is not passed to getLotteryHome, so the request is the same for every id.
        ApiManager.getInstance().getLotteryHome(object :
            ResponseCallback<LotteryHomeModel> {

            override fun onSucceed(code: Int, message: String?, obj: LotteryHomeModel?) {
                // A null body leaves both lotteryHome and the screen unchanged.
                obj?.let {
                    lotteryHome = it
                    viewOrNull?.renderHome(it, silentRefresh)
                }
            }

            override fun onFailed(code: Int, message: String?, data: Any?) {
                // 静默刷新失败不提示，非静默刷新展示错误
                if (!silentRefresh) {
                    viewOrNull?.showErrorState(code)
                }
            }
        })
    }
}
