/*
 * Fetches lottery data and toggles course subscriptions through ApiManager callbacks, then passes
 * each result to a LotteryDetailActivity view. Each method starts one request and returns at once.
 * Results arrive later in onSucceed or onFailed. Every view call goes through viewOrNull, so
 * nothing is shown once the view is gone. loadLotteryInfo is the only method that keeps state: it
 * caches the last non-null LotteryInfoModel in lotteryInfo.
 */
package lottery.presenter

import app.api.ApiManager
import app.api.ResponseCallback
import com.branenex.client.models.pojo.SubscribeCourseBean
import com.branenex.client.views.lottery.LotteryDetailActivity
import com.branenex.client.views.lottery.model.CurrentLotteryInfoModel
import com.branenex.client.views.lottery.model.LotteryInfoModel
import com.zennovan.frame.baseui.mvp.BasePresenter

class LotteryDetailPresenter : BasePresenter<LotteryDetailActivity>() {

    /**
     * Holds the last non-null result of loadLotteryInfo. It stays null until a fetch succeeds with
     * a body, and a failed fetch leaves the earlier value in place.
     */
    var lotteryInfo: LotteryInfoModel? = null

    fun loadCurrentLottery() {
        ApiManager.getInstance().getCurrentLottery(object : ResponseCallback<CurrentLotteryInfoModel> {
            override fun onSucceed(code: Int, message: String?, obj: CurrentLotteryInfoModel?) {
                // A success with a null body is dropped without touching the view.
                obj?.let {
                    viewOrNull?.showCurrentPrize(it)
                }
            }

            override fun onFailed(code: Int, message: String?, data: Any?) {
            }
        })
    }

    fun loadLotteryInfo(lotteryId: Int, isRefresh: Boolean) {
        ApiManager.getInstance().getLotteryInfo(lotteryId, object : ResponseCallback<LotteryInfoModel> {
            override fun onSucceed(code: Int, message: String?, obj: LotteryInfoModel?) {
                obj?.let {
                    lotteryInfo = it
                    viewOrNull?.showLotteryInfo(it, isRefresh)
                }
            }

            override fun onFailed(code: Int, message: String?, data: Any?) {
                // Only a first load reports the error code. When isRefresh is true, a failure is
                // silent and the view keeps what it already shows.
                if (!isRefresh) {
                    viewOrNull?.showLoadError(code)
                }
            }
        })
    }

    fun subscribeCourse(lotteryId: Int, categoryId: Int) {
        // Only lotteryId is sent to the server. categoryId is held by the closure and handed back
        // to the view so it knows which item changed.
        ApiManager.getInstance().subscribeCourse(lotteryId, object : ResponseCallback<SubscribeCourseBean> {
            override fun onSucceed(code: Int, message: String?, obj: SubscribeCourseBean?) {
                obj?.let {
                    // Exceptions thrown by the view's handler are caught and printed here, so they
                    // stay inside the network callback.
                    try {
                        viewOrNull?.onSubscribeSuccess(lotteryId, categoryId, it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailed(code: Int, message: String, data: Any) {
                try {
                    viewOrNull?.onSubscribeFailed()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    fun unsubscribeCourse(lotteryId: Int, categoryId: Int) {
        ApiManager.getInstance().cancelCourseSubscription(lotteryId, object : ResponseCallback<SubscribeCourseBean> {
            override fun onSucceed(code: Int, message: String?, obj: SubscribeCourseBean?) {
                // Unlike subscribeCourse, this success path does not require a non-null body
                // before notifying the view.
                try {
                    viewOrNull?.onUnsubscribeSuccess(lotteryId, categoryId)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailed(code: Int, message: String, data: Any) {
                try {
                    viewOrNull?.onCancelFailed(code)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }
}
