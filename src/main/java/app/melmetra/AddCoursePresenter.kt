/*
 * Asks the API for one page of extra courses and hands each non-null page to the add-course list
 * fragment, which appends it. A failed request calls the fragment's onShow instead, and the view
 * is reached through viewOrNull, so a detached fragment gets no callback.
 */
package app.melmetra

import app.api.ApiManager
import app.api.ResponseCallback
import com.branenex.client.models.pojo.ConditionSenceBean
import com.branenex.client.models.pojo.PagingBean
import com.branenex.client.models.pojo.MelmeTraExtraCourseListBean
import com.branenex.client.views.train_plan.view.MelmeTraAddCourseListFragment
import com.zennovan.frame.baseui.mvp.BasePresenter
import java.util.HashMap

class AddCoursePresenter : BasePresenter<MelmeTraAddCourseListFragment>(){

    /**
     * The type, date, next cursor and condition map are passed to the API unchanged; the caller
     * supplies the next value for each following page.
     */
    fun loadExtraCourses(type: Int, date: String, next: String, hashMap: HashMap<String, ConditionSenceBean>){
        ApiManager.getInstance().getExtraCourses(type,date,next,hashMap,object :ResponseCallback<PagingBean<MelmeTraExtraCourseListBean>>{
            override fun onSucceed(code: Int, message: String?, obj: PagingBean<MelmeTraExtraCourseListBean>?) {
                // A success with a null page does nothing, so the list neither grows nor hears of
                // a failure.
                if(obj != null){
                    viewOrNull?.appendPage(obj)
                }
            }

            override fun onFailed(code: Int, message: String?, data: Any?) {
                viewOrNull?.onShow()
            }

        })
    }
}
