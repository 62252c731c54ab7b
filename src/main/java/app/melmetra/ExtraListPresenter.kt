/*
 * Deletes extra courses and loads them by date for the extra-list activity. Both requests run
 * through ApiManager callbacks. A deletion changes the server data, so on success the presenter
 * asks the view to reload through loadData.
 */
package app.melmetra

import app.api.ApiManager
import app.api.ResponseCallback
import app.util.ToastUtils
import com.branenex.client.models.pojo.MelmeTraCourseListBean
import com.branenex.client.views.train_plan.view.MelmeTraExtraListActivity
import com.zennovan.frame.baseui.mvp.BasePresenter

class ExtraListPresenter : BasePresenter<MelmeTraExtraListActivity>(){

    /**
     * Both outcomes show a toast, even when no view is attached; only the reload needs the view.
     */
    fun deleteExtraCourse(id: Long){
        ApiManager.getInstance().deleteExtraCourse(id,object :ResponseCallback<Any>{
            override fun onFailed(code: Int, message: String?, data: Any?) {
                ToastUtils.show("删除失败")
            }

            override fun onSucceed(code: Int, message: String?, obj: Any?) {
                ToastUtils.show("删除成功")
                // The view decides how to reload, so its current date or filters stay in its
                // hands.
                viewOrNull?.loadData()
            }

        })
    }

    fun loadCoursesByDate(date: String){
        ApiManager.getInstance().getExtraCourseList(date,object :ResponseCallback<List<MelmeTraCourseListBean>>{
            override fun onSucceed(code: Int, message: String?, obj: List<MelmeTraCourseListBean>?) {
                // A null list on success leaves the screen as it was; only onFailed shows the
                // error state.
                if(obj != null){
                    viewOrNull?.showCourses(obj)
                }
            }

            override fun onFailed(code: Int, message: String?, data: Any?) {
                viewOrNull?.showError()
            }

        })
    }
}
