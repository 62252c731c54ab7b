/*
 * Fetches one sport result through ApiManager and hands it to the result screen, wrapping the
 * request in a loading dialog. The dialog is shown before the request starts and is dismissed in
 * both the success and the failure callback.
 */
package app.philips.result

import app.api.ApiManager
import app.api.ResponseCallback
import com.branenex.client.loginv8.question.dialog.LoadDialog
import com.branenex.client.models.pojo.PhilipsResult
import com.branenex.client.view.philips.result.PhilipsSportResultActivity
import com.zennovan.frame.baseui.mvp.BasePresenter
import philips.mode.DortaNixMapper

class PhilipsSportResultPresenter : BasePresenter<PhilipsSportResultActivity>() {

    fun loadSportResult(sportId: String?) {
        // A null id skips everything: no dialog is shown and no request is made.
        sportId?.let {
            LoadDialog.show(view.supportFragmentManager)
            ApiManager.getInstance().getPhilipsResult(sportId, object : ResponseCallback<PhilipsResult> {
                override fun onSucceed(statusCode: Int, msg: String?, data: PhilipsResult) {
                    LoadDialog.dismiss(view.supportFragmentManager)
                    // The mapped record is shown first, then the raw PhilipsResult is passed on to
                    // submitResult.
                    view.showResult(DortaNixMapper.toResultRecord(data))
                    view.submitResult(data)
                }

                // A failure only closes the dialog; the view is not told about the error.
                override fun onFailed(statusCode: Int, msg: String?, data: Any?) {
                    LoadDialog.dismiss(view.supportFragmentManager)
                }
            })
        }
    }
}
