/*
 * Loads the live-course timetable for a date and the "live" SF data as two separate requests
 * started together, with nothing ordering one after the other. Each callback passes its result to
 * the view only when viewOrNull is not null.
 */
package app.living2

import app.api.ApiManager
import app.api.ResponseCallback
import com.branenex.client.models.pojo.LivingCourses
import com.branenex.client.models.pojo.SFData
import com.branenex.client.views.live.LivingTableActivity
import com.zennovan.frame.baseui.mvp.BasePresenter

class LivingTablePresenter : BasePresenter<LivingTableActivity>() {

    fun loadLivingTable(date: String) {
        ApiManager.getInstance()
            .getLivingCourses(date, "1", object : ResponseCallback<LivingCourses?> {
                override fun onSucceed(code: Int, message: String?, obj: LivingCourses?) {
                    // A successful reply with a null body shows nothing; only onFailed switches
                    // the view to its empty state.
                    obj?.let { viewOrNull?.showCourses(it, date) }
                }

                override fun onFailed(code: Int, message: String?, data: Any?) {
                    viewOrNull?.showNoCourses()
                }
            })
        ApiManager.getInstance().getSfData("live", object : ResponseCallback<SFData?> {
            override fun onSucceed(code: Int, message: String?, obj: SFData?) {
                viewOrNull?.showSFData(obj)
            }

            // A failed SF data request makes no view call at all.
            override fun onFailed(code: Int, message: String?, data: Any?) {
            }
        })
    }

}
