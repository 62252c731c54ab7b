/*
 * Supplies the search screen with server recommendations and a locally stored keyword history.
 * Recommendations are fetched only when the "recommend_switch" preference is true, and it defaults
 * to false. The history lives in searchHistory and is mirrored to the "search_history" preference
 * list. loadSearchHistory should run before addSearchKeyword so that new keywords merge with the
 * saved ones rather than overwrite them.
 */
package mainpage

import app.api.ApiManager
import app.api.ResponseCallback
import app.util.PrefsUtils
import com.branenex.client.MyApplication
import com.branenex.client.views.main.bean.SearchRecommendBean
import com.branenex.client.views.main.view.SearchActivity
import com.zennovan.frame.baseui.mvp.BasePresenter
import java.util.ArrayList

class SearchPresenter : BasePresenter<SearchActivity>() {

    fun loadRecommendations() {
        val recommendSwitch = PrefsUtils.get(MyApplication.getInstance(), "recommend_switch", false)
        if (!(recommendSwitch as Boolean)) return

        ApiManager.getInstance().getRecommendSearch(object : ResponseCallback<SearchRecommendBean?> {
            override fun onSucceed(statusCode: Int, msg: String?, data: SearchRecommendBean?) {
                data?.let {
                    viewOrNull?.showRecommend(data)
                }
            }

            override fun onFailed(statusCode: Int, msg: String?, data: Any?) {

            }
        })
    }

    /**
     * In-memory copy of the history, newest first, passed to the view after each change.
     */
    private var searchHistory: MutableList<String> = ArrayList()


    fun loadSearchHistory() {
        val data = PrefsUtils.getList(view, "search_history", String::class.java)
        searchHistory.clear()
        searchHistory.addAll(data!!)
        viewOrNull?.showHistory(searchHistory)
    }

    fun addSearchKeyword(keyword: String) {
        // Inserting at the front before distinct() keeps the first occurrence, so a repeated
        // keyword moves to the top: history [b, a, c] plus "a" gives [a, b, c].
        searchHistory.add(0, keyword)
        // keep the newest ten distinct keywords
        val newData = searchHistory.distinct().take(10)
        searchHistory.clear()
        searchHistory.addAll(newData)
        PrefsUtils.putList(view, "search_history", newData)
        viewOrNull?.showHistory(searchHistory)
    }

    fun clearSearchHistory() {
        // Only the stored list is removed; searchHistory and the history on screen are left as
        // they are.
        PrefsUtils.remove(view, "search_history")
    }
}
