/*
 * Both methods fetch the "courses" data set. loadCourses passes it to showData, and refreshCourses
 * passes it to updateSfData3. A failure in either calls addIndexFragment.
 */
package evtetra.presenter

import app.api.ApiManager
import app.api.ResponseCallback
import com.branenex.client.models.pojo.SFData
import com.branenex.client.views.evtetra.view.CourseIndexFragment
import com.zennovan.frame.baseui.mvp.BasePresenter

class CourseIndexPresenter : BasePresenter<CourseIndexFragment>() {

    fun loadCourses() {
        ApiManager.getInstance().getSfData("courses", object : ResponseCallback<SFData> {
            override fun onSucceed(code: Int, message: String?, obj: SFData?) {
                // obj is passed on even when null, so showData must accept a null body.
                view.showData(obj)
            }

            override fun onFailed(code: Int, message: String?, data: Any?) {
                view.addIndexFragment()
            }
        })
    }

    fun refreshCourses() {
        ApiManager.getInstance().getSfData("courses", object : ResponseCallback<SFData> {
            override fun onSucceed(code: Int, message: String?, obj: SFData?) {
                // Same request as loadCourses; only the receiving view method differs.
                view.updateSfData3(obj)
            }

            override fun onFailed(code: Int, message: String?, data: Any?) {
                view.addIndexFragment()
            }
        })
    }
}
