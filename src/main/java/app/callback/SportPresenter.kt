/*
 * Submits a finished session's data map. On success it opens the result screen with the returned
 * id and closes the sport screen. On failure it appends the report to a per-user list in
 * preferences and closes with a notice. Both branches do nothing once the view is gone.
 */
package app.callback

import app.api.ApiManager
import app.api.ResponseCallback
import app.util.PrefsUtils
import com.branenex.client.models.pojo.ExtSport
import com.branenex.client.models.pojo.PlayGroundReportBean
import com.branenex.client.models.pojo.SportResult
import com.branenex.client.view.philips.result.PhilipsSportResultActivity
import com.branenex.client.view.philips.sport.PhilipsSportActivity
import com.zennovan.frame.baseui.mvp.BasePresenter

/**
 * Presenter of the partner-zone sport screen: uploads the finished session and opens its result
 * (from 0: the layout with health sync); a failed upload is kept for later resubmission, like the
 * playground reports, and the screen closes with a notice.
 */
class SportPresenter : BasePresenter<PhilipsSportActivity>() {

    fun uploadReport(bean: PlayGroundReportBean, extSport: ExtSport?) {
        view?.showLoading()
        ApiManager.getInstance().submitSport(bean.getLivingRoomDataMapV3(), object : ResponseCallback<SportResult> {
            override fun onSucceed(statusCode: Int, msg: String?, data: SportResult) {
                // The elvis return stops here when the screen is detached, so neither the result
                // screen nor the finish runs.
                val activity = view ?: return
                activity.dismissLoading()
                PhilipsSportResultActivity.start(activity, data.id.toString(), 0, extSport)
                activity.finish()
            }

            override fun onFailed(statusCode: Int, msg: String?, data: Any?) {
                // Returning here also skips storing the report.
                val activity = view ?: return
                activity.dismissLoading()
                bean.setEndTime(System.currentTimeMillis())
                // The whole list is read, appended to and written back under the user key, for
                // example PlayGroundData_42 for user 42.
                val key = "PlayGroundData_" + ApiManager.getInstance().getUserId()
                val list = PrefsUtils.getList(activity, key, PlayGroundReportBean::class.java)
                list.add(bean)
                PrefsUtils.putList(activity, key, list)
                activity.showUploadFailedAndFinish()
            }
        })
    }
}
