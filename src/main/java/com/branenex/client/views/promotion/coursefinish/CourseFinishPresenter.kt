/*
 * Saves a finished course's progress through ApiManager and passes the server's reply to the
 * attached CourseFinishActivity. On success the returned CourseFinsh is bound to the page; on
 * failure the page simply closes.
 */
package com.branenex.client.views.promotion.coursefinish

import app.api.ApiManager
import app.api.ResponseCallback
import com.branenex.client.models.pojo.CourseFinsh
import com.zennovan.frame.baseui.mvp.BasePresenter

class CourseFinishPresenter : BasePresenter<CourseFinishActivity>() {
    fun requestFinishInfo(startParams: CourseFinishStartParams) {
        // Only an exit method of "trial_end" is sent as "landscape"; every other value is sent as
        // "exit_directly".
        ApiManager.getInstance().saveCourseProgress(
            startParams.courseId,
            startParams.second,
            startParams.calorie,
            if (startParams.exitMethod == "trial_end") "landscape" else "exit_directly",
            object : ResponseCallback<CourseFinsh> {
                override fun onSucceed(code: Int, message: String?, obj: CourseFinsh) {
                    view.bindData(obj)
                }

                override fun onFailed(code: Int, message: String?, data: Any?) {
                    view.finish()
                }
            }
        )
    }
}
