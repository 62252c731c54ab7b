/*
 * Shows search results for plans or courses as a paged list, and shows a recommendation block
 * instead when the first page of results is empty. create stores the result type in the arguments,
 * onCreate reads it, and onViewCreated builds the matching pair of adapters. The host calls search
 * with a keyword and type, which starts a first-page load. After that, the results adapter's
 * load-more listener keeps fetching pages with the cursor from the previous response. keyword,
 * searchType and nextCursor are shared by search, the two loaders and tracking.
 */
package com.branenex.client.views.main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiManager
import app.api.ResponseCallback
import com.branenex.client.databinding.FragmentSearchResultBinding
import com.branenex.client.models.pojo.PagingBean
import com.branenex.client.views.index_page.adapter.MiriRenAdapter
import com.branenex.client.views.index_page.bean.IndexCourseBean
import com.branenex.client.views.index_page.bean.MiriRenBean
import com.branenex.client.views.main.adapter.IndexCourseAdapter
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import app.util.AppHelper
import app.util.SensorsTracker
import app.util.ToastUtils

class SearchResultFragment : Fragment() {
    /**
     * With value 1, setup builds the course lists. loadResults loads plans only for 0. The value
     * is 0 when no argument is set.
     */
    private var resultType = 0
    private lateinit var binding: FragmentSearchResultBinding
    private var planAdapter: MiriRenAdapter? = null
    private var courseAdapter: IndexCourseAdapter? = null
    /**
     * The loaders use the empty string as the "no page loaded yet" marker. After each successful
     * response it holds bean.next.
     */
    private var nextCursor: String = ""
    private var keyword: String = ""
    private var searchType: String = ""
    /**
     * A single instance is shared by both lists. Code that adds it first removes it, so no list
     * ever carries it twice.
     */
    private val itemDecoration = SpacesItemDecoration(AppHelper.dpToPx(16f), AppHelper.dpToPx(8f))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is lateinit and assigned here, so every view access must run after onCreateView.
        binding = FragmentSearchResultBinding.inflate(inflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here so the value is ready before onViewCreated uses it to choose the list setup.
        resultType = arguments?.getInt("data") ?: 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recommendList.layoutManager = LinearLayoutManager(context)
        binding.resultList.layoutManager = LinearLayoutManager(context)
        binding.resultList.setHasFixedSize(true)
        // Only one of the two results adapters is created. The other stays null, so every ?. call
        // on it does nothing.
        if (resultType == 1) {
            setupCourseList()
        } else {
            setupPlanList()
        }
        // A newly created view starts with no results, the results list visible and the
        // recommendation block hidden.
        nextCursor = ""
        planAdapter?.setNewData(emptyList())
        courseAdapter?.setNewData(emptyList())
        binding.scrollContainer.visibility = View.GONE
        binding.recommendList.visibility = View.VISIBLE
    }

    private fun loadCourses() {
        ApiManager.getInstance().searchCourses(keyword, nextCursor, object : ResponseCallback<PagingBean<IndexCourseBean>?> {
            override fun onSucceed(
                code: Int,
                message: String?,
                data: PagingBean<IndexCourseBean>?
            ) {
                // A null payload changes nothing: no data is set and the load-more state is not
                // updated.
                data?.let { bean ->
                    // An empty cursor means this is the first page of results.
                    if (nextCursor.isEmpty()) {
                        courseAdapter?.setNewData(bean.items)
                        updateEmptyView(bean.items.isEmpty())
                        trackSearchResult(bean.items.isNotEmpty())
                    } else {
                        courseAdapter?.addData(bean.items)
                    }
                    // This must run after the empty-cursor check. For example, the first call sees
                    // "" and replaces the data, then stores "abc". The next load sends "abc" and
                    // appends. Moving this line earlier would append the first page.
                    nextCursor = bean.next
                    // loadMoreComplete lets the listener fire again for the next page. loadMoreEnd
                    // stops further page loads.
                    if (bean.isHasNext) {
                        courseAdapter?.loadMoreComplete()
                    } else {
                        courseAdapter?.loadMoreEnd()
                    }
                }
            }

            override fun onFailed(code: Int, message: String?, data: Any?) {
                ToastUtils.showToast("网络异常，请检查网络")
                // nextCursor is left unchanged, so a retry requests the same page again.
                courseAdapter?.loadMoreFail()
            }

        })
    }

    /**
     * Works like loadCourses, but fetches MiriRenBean pages into planAdapter.
     */
    private fun loadPlans() {
        ApiManager.getInstance().searchPlans(keyword, nextCursor, object : ResponseCallback<PagingBean<MiriRenBean>?> {
            override fun onSucceed(
                code: Int,
                message: String?,
                data: PagingBean<MiriRenBean>?
            ) {
                data?.let { bean ->
                    // An empty cursor means this is the first page of results.
                    if (nextCursor.isEmpty()) {
                        planAdapter?.setNewData(bean.items)
                        updateEmptyView(bean.items.isEmpty())
                        trackSearchResult(bean.items.isNotEmpty())
                    } else {
                        planAdapter?.addData(bean.items)
                    }
                    nextCursor = bean.next
                    if (bean.isHasNext) {
                        planAdapter?.loadMoreComplete()
                    } else {
                        planAdapter?.loadMoreEnd()
                    }
                }
            }

            override fun onFailed(code: Int, message: String?, data: Any?) {
                ToastUtils.showToast("网络异常，请检查网络")
                planAdapter?.loadMoreFail()
            }

        })
    }

    /**
     * 0 loads plans. Any other value loads courses.
     */
    private fun loadResults() {
        if (resultType == 0) {
            loadPlans()
        } else {
            loadCourses()
        }
    }

    private fun setupCourseList() {
        binding.emptyText.text = "为你推荐相关课程"
        // The cast throws if the host is not a SearchActivity, so the fragment must live inside
        // one.
        val activity = requireActivity() as SearchActivity
        val recommendData = activity.searchRecommend
        // resultList shows the activity's recommended courses, filled once here. It stays empty
        // when searchRecommend or its course list is null.
        binding.resultList.adapter = IndexCourseAdapter(false, "搜索结果页推荐-课程").apply {
            recommendData?.recommendCourses?.let {
                setNewData(it)
            }
        }
        // The decoration is only removed here, never added, so the course lists get no spacing.
        binding.resultList.removeItemDecoration(itemDecoration)
        // This paged adapter drives recommendList. Its load-more listener, bound to that list,
        // calls loadCourses with the current cursor.
        courseAdapter = IndexCourseAdapter(false, "搜索结果页-课程").apply {
            setOnLoadMoreListener({
                loadCourses()
            }, binding.recommendList)
        }
        binding.recommendList.adapter = courseAdapter
        binding.recommendList.removeItemDecoration(itemDecoration)
    }

    private fun setupPlanList() {
        binding.emptyText.text = "为你推荐相关计划"
        val activity = requireActivity() as SearchActivity
        val recommendData = activity.searchRecommend
        binding.resultList.adapter = MiriRenAdapter(requireContext(), false, "搜索结果页推荐-计划").apply {
            recommendData?.recommendPlans?.let {
                setNewData(it)
            }
        }
        // Removing before adding keeps exactly one copy of the decoration if setup runs again on
        // the same list.
        binding.resultList.removeItemDecoration(itemDecoration)
        binding.resultList.addItemDecoration(itemDecoration)
        planAdapter = MiriRenAdapter(requireContext(), false, "搜索结果页-计划").apply {
            setOnLoadMoreListener({
                loadPlans()
            }, binding.recommendList)
        }
        binding.recommendList.adapter = planAdapter
        binding.recommendList.removeItemDecoration(itemDecoration)
        binding.recommendList.addItemDecoration(itemDecoration)
    }

    /**
     * On each first page: an empty one shows the recommendation block in place of the results
     * list, one with hits the results list.
     */
    private fun updateEmptyView(empty: Boolean) {
        binding.scrollContainer.visibility = if (empty) View.VISIBLE else View.GONE
        binding.recommendList.visibility = if (empty) View.GONE else View.VISIBLE
    }

    /**
     * This is called only when a first page arrives, so each search sends one confirm_searching
     * event, with "T" when there were hits and "F" otherwise.
     */
    private fun trackSearchResult(isSuccess: Boolean) {
        SensorsTracker.getInstance().trackMap(
            "confirm_searching", hashMapOf<String, Any>(
                "searching_type" to searchType,
                "searching_content" to keyword,
                "searching_successed" to if (isSuccess) "T" else "F"
            )
        )
    }

    /**
     * The keyword and type are kept for paging and tracking. nextCursor is reset here, so each
     * search starts from a first page.
     */
    fun search(keyword: String, type: String) {
        // The qualified this is needed because the parameters shadow the properties of the same
        // names.
        this@SearchResultFragment.keyword = keyword
        this@SearchResultFragment.searchType = type
        nextCursor = ""
        loadResults()
    }

    /**
     * Compares against the keyword last passed to search. It starts as "", so any non-empty
     * keyword counts as new before the first search.
     */
    fun isNewKeyword(keyword: String): Boolean = this.keyword != keyword

    companion object {
        /**
         * The type is stored in arguments under "data", and onCreate reads it back under that key.
         */
        fun create(type: Int): SearchResultFragment = SearchResultFragment().apply {
            arguments = Bundle().apply {
                putInt("data", type)
            }
        }
    }
}
