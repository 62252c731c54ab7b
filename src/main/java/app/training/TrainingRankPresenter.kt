/*
 * Loads the leaderboard for one id and shows it on TrainingRankActivity, or shows a placeholder
 * when the request fails. onFailedReal and onResponseHeader defer to CallbackDefaults, as in the
 * other presenters. Here the callbacks read the non-null view property directly rather than going
 * through viewOf.
 */
package app.training

import com.branenex.client.views.training.TrainingRankActivity
import com.branenex.client.views.training.model.bean.LeaderboardData

import com.zennovan.frame.baseui.mvp.BasePresenter

import app.api.ApiManager
import app.api.CallbackDefaults
import app.api.ResponseCallback

import network.ResponseHeader

class TrainingRankPresenter : BasePresenter<TrainingRankActivity>() {
    fun loadLeaderboard(id: Int) {
        ApiManager.getInstance().getCampRank(object :
            ResponseCallback<List<LeaderboardData>> {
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
                data: List<LeaderboardData>?
            ) {
                if (data != null) {
                    // toMutableList hands the activity a new list, so changes it makes leave the
                    // response list untouched; a null list shows nothing, not even the
                    // placeholder.
                    this@TrainingRankPresenter.view?.showRankings(data.toMutableList())
                }
            }

            override fun onFailed(
                code: Int,
                message: String,
                data: Any
            ) {
                // Only onFailed shows the placeholder; onFailedReal does not.
                this@TrainingRankPresenter.view?.showPlaceholder()
            }
        }, id)
    }

    companion object {
        /**
         * Unlike the other presenters here, this returns the non-null view type, so these
         * callers must only use it while the view is still attached.
         */
        fun viewOf(presenter: TrainingRankPresenter): TrainingRankActivity {
            return presenter.view
        }
    }
}
