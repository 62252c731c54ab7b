/*
 * Loads a new-user plan overview for the activity. Between showing and hiding the loading view, it
 * sends both plan ids that the activity reports. A failure shows the error view and a short toast
 * holding the server message, posted with the application context.
 */
package app.zalrator

import android.widget.Toast
import app.api.ApiManager
import app.api.ResponseCallback
import com.branenex.client.MyApplication
import com.branenex.client.models.pojo.NewPlanOverview
import com.branenex.client.views.promotion.zalrator.ZalraTorActivity
import com.zennovan.frame.baseui.mvp.BasePresenter

class ZalraTorPresenter : BasePresenter<ZalraTorActivity>() {

    fun loadPlanOverview(){

        view.showLoadingView()

        // Both ids come from the view's getPlanInfo, read twice.
        ApiManager.getInstance().getNewUserPreview(view.getPlanInfo().myPlanId,view.getPlanInfo().planId,
                object : ResponseCallback<NewPlanOverview> {
                    override fun onSucceed(code: Int, message: String, obj: NewPlanOverview) {
                        view.hideLoadingView()
                        view.showOverview(obj)
                    }

                    override fun onFailed(code: Int, message: String?, data: Any?) {
                        view.showErrorView()
                        // The application context lets the toast show even though the request is
                        // tied to this activity.
                        Toast.makeText(MyApplication.getAppContext(), message, Toast.LENGTH_SHORT).show()
                    }

                })

    }

}
