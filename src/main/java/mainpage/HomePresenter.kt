/*
 * Drives the home fragment by loading the "home" SF data and the top navigator tabs, keeping a
 * copy of the tabs in preferences. loadHome only updates the SF data. refreshHome updates the SF
 * data and then fetches the tabs whether or not that request succeeded, so the tab request starts
 * only after the SF reply arrives. Fetched tabs are compared with the cached copy by updateTime,
 * and the view is given whichever copy wins.
 */
package mainpage

import app.api.ApiManager
import app.api.ResponseCallback
import util.Logger2
import app.util.PrefsUtils
import com.branenex.client.MyApplication
import com.branenex.client.models.pojo.SFData
import com.branenex.client.views.main.bean.HomeTabBean
import com.branenex.client.views.main.view.HomeFragment
import com.zennovan.frame.baseui.mvp.BasePresenter

class HomePresenter : BasePresenter<HomeFragment>() {

    fun loadHome() {
        ApiManager.getInstance().getSfData("home", object : ResponseCallback<SFData?> {

            override fun onSucceed(statusCode: Int, msg: String?, data: SFData?) {
                // Data whose items list is null is dropped silently, as is any failure.
                if (data != null && data.items != null) {
                    view.updateSfData2(data)
                }
            }

            override fun onFailed(statusCode: Int, msg: String?, data: Any?) {

            }
        })
    }

    /**
     * 刷新Home
     */
    fun refreshHome() {
        ApiManager.getInstance().getSfData("home", object : ResponseCallback<SFData?> {

            override fun onSucceed(code: Int, msg: String?, data: SFData?) {
                if (data != null && data.items != null) {
                    view.updateSfData2(data)
                }
                // fetchTabs runs in both callbacks, so a failed SF request still refreshes the
                // tabs.
                fetchTabs()
            }

            override fun onFailed(code: Int, msg: String?, data: Any?) {
                fetchTabs()
            }
        })
    }

    /**
     * 加载首页顶部tabs
     */
    fun loadHomeTabs() {
        fetchTabs()
    }

    /**
     * A failed or null tab reply leaves the tabs on screen untouched and the cache unchanged.
     */
    private fun fetchTabs() {
        ApiManager.getInstance().getNavigator(object : ResponseCallback<HomeTabBean?> {
            override fun onSucceed(code: Int, msg: String?, data: HomeTabBean?) {
                data?.let {
                    updateTabCache(data)
                }
            }

            override fun onFailed(code: Int, msg: String?, data: Any?) {

            }
        })
    }


    private fun updateTabCache(networkData: HomeTabBean) {
        val key = "home_tab"
        val memoryData = PrefsUtils.getObject(MyApplication.getAppContext(), key, HomeTabBean::class.java)
        Logger2.log(key, "memoryData.updateTime ${memoryData?.updateTime}  networkData.updateTime ${networkData.updateTime}")
        // The cache wins on ties. With a cached updateTime of 5 and a network updateTime of 5, the
        // cached tabs are shown and nothing is written. With a network updateTime of 6, the new
        // tabs are saved and shown.
        if (memoryData == null || memoryData.updateTime < networkData.updateTime) {
            PrefsUtils.putObject(MyApplication.getAppContext(), key, networkData)
            viewOrNull?.setupTabs(networkData)
        } else {
            viewOrNull?.setupTabs(memoryData)
        }
    }

    companion object {
    }
}
