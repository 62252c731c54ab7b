/*
 * Requests the course filter header from the API and hands the outcome to the attached
 * CourseFilterActivity: a non-null bean goes to showFilter, and a failure shows the empty view.
 * onFailedReal and onResponseHeader pass straight to CallbackDefaults, so only onSucceed and
 * onFailed touch the view. Every view access goes through viewOf, so a response that arrives after
 * the view is gone is dropped.
 */
package app.presenter.coursedetail

import com.branenex.client.views.coursedetail.CourseFilterActivity
import com.branenex.client.views.coursedetail.bean.CourseFilterBean

import com.zennovan.frame.baseui.mvp.BasePresenter

import app.api.ApiManager
import app.api.CallbackDefaults
import app.api.ResponseCallback

import network.ResponseHeader

class CourseFilterPresenter : BasePresenter<CourseFilterActivity>() {
    fun loadFilters() {
        ApiManager.getInstance().getCourseFilterHeader(object : ResponseCallback<CourseFilterBean> {
            override fun onFailedReal(
                code: Int,
                message: String?,
                data: Any?
            ) {
                CallbackDefaults.notifyFailed(this, code, message, data)
            }

            override fun onResponseHeader(
                responseHeader: ResponseHeader?
            ) {
                CallbackDefaults.notifyResponseHeader(this, responseHeader)
            }

            override fun onSucceed(
                code: Int,
                message: String?,
                obj: CourseFilterBean?
            ) {
                // A null body on success is ignored, so the view keeps what it showed and no empty
                // view appears.
                obj?.let { viewOf(this@CourseFilterPresenter)?.showFilter(it) }
            }

            override fun onFailed(
                code: Int,
                message: String?,
                data: Any?
            ) {
                viewOf(this@CourseFilterPresenter)?.showEmptyView()
            }
        })
    }

    companion object {
        /**
         * Returns the nullable view, so callers must null-check it.
         */
        fun viewOf(presenter: CourseFilterPresenter): CourseFilterActivity? {
            return presenter.viewOrNull
        }
    }
}
