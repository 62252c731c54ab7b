/*
 * Loads the record list for one sport type and passes it to the scan screen as RecordBean items,
 * one per returned item, in the order the response lists them.
 */
package app.philips.scan

import app.api.ApiManager
import app.api.ResponseCallback
import com.branenex.client.models.pojo.PhilipsSport
import com.branenex.client.view.philips.bean.RecordBean
import com.branenex.client.view.philips.scan.PhilipsScanActivity
import com.zennovan.frame.baseui.mvp.BasePresenter
import philips.mode.DortaNixMapper
import java.util.ArrayList

class PhilipsScanPresenter : BasePresenter<PhilipsScanActivity>() {

    fun loadRecords(type: String, isLoad: Boolean) {
        // One type is renamed for the request: "philips_ab_wheel" is sent as "ab_wheel", while the
        // mapper below still receives the unchanged type.
        val t = if (type == "philips_ab_wheel") "ab_wheel" else type
        ApiManager.getInstance().getPhilipsSport(t, object : ResponseCallback<PhilipsSport> {
            override fun onSucceed(statusCode: Int, msg: String?, data: PhilipsSport) {
                val list = ArrayList<RecordBean>()
                for (item in data.items) {
                    list.add(DortaNixMapper.toRecordBean(item, type))
                }
                view?.updateRecords(list)
            }

            // Failures are ignored, so the view keeps whatever records it already shows.
            override fun onFailed(statusCode: Int, msg: String?, data: Any?) {

            }
        })
    }
}
