/*
 * Requests the home list for an id and type and binds it to the home index fragment; a failed
 * request asks the fragment to reload instead.
 */
package mainpage

import app.api.ApiManager
import app.api.ResponseCallback
import com.branenex.client.views.main.view.HomeIndexFragment
import com.branenex.client.views.evtetra.bean.HomeListBean
import com.zennovan.frame.baseui.mvp.BasePresenter
import java.util.ArrayList

open class HomeIndexPresenter : BasePresenter<HomeIndexFragment>() {

    /**
     * viewOrNull lets both callbacks skip the view when none is attached.
     */
    open fun loadHomeList(id: String, type: String) {

        ApiManager.getInstance().getHomeList(id, type, object : ResponseCallback<ArrayList<HomeListBean>?> {
            override fun onSucceed(statusCode: Int, msg: String?, data: ArrayList<HomeListBean>?) {
                // A success carrying null data changes nothing on screen.
                if (data != null) {
                    viewOrNull?.bindHomeList(data)
                }
            }

            override fun onFailed(statusCode: Int, msg: String?, data: Any?) {
                //首页更新
                viewOrNull?.reload()
            }
        })
    }

    companion object {
    }
}
