/*
 * Lets the user pick courses from a paged, filterable list and records the picks in a map owned by
 * the host activity. initData sets up the list and loads the first page. loadCourses passes the
 * cursor, date, source type and filter map to the presenter, and appendPage adds each page it is
 * given and saves the next cursor. Filter options are fetched once, cached in courseCondition and
 * shown in a popup; confirming the popup replaces selectedConditions and restarts from the first
 * page. Each change to the selection calls back into the activity so its counters and the rows
 * update.
 */
package com.branenex.client.views.train_plan.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiManager
import app.api.ResponseCallback
import app.melmetra.AddCoursePresenter
import app.util.AppHelper
import app.util.EmptyUtils
import app.util.FormatUtils
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelFragment
import com.branenex.client.models.pojo.ConditionSenceBean
import com.branenex.client.models.pojo.CourseConditionBean
import com.branenex.client.models.pojo.PagingBean
import com.branenex.client.models.pojo.MelmeTraExtraCourseListBean
import com.branenex.client.views.evtetra.view.CourseConditionPopup
import com.branenex.client.views.train_plan.adapter.MelmeTraAddCourseAdapter
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration

/**
 * Course picker page that shares its selection map with the hosting MelmeTraAddCourseActivity, so
 * picks made here and in sibling pages stay in one place.
 */
class MelmeTraAddCourseListFragment : BaseModelFragment<AddCoursePresenter>() {

    companion object Factory {
        /**
         * Stores the source type under the "data" key and the date under "date"; initData reads
         * them back, falling back to 3 and an empty string.
         */
        fun newInstance(sourceType: Int, date: String): MelmeTraAddCourseListFragment {
            val f = MelmeTraAddCourseListFragment()
            val args = Bundle()
            args.putInt("data", sourceType)
            args.putString("date", date)
            f.arguments = args
            return f
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_train_plan_add_course_list
    }

    override fun initImmersionBar() {
    }

    private lateinit var adapter: MelmeTraAddCourseAdapter
    /**
     * Source type sent with every course request; the value 2 also selects a different empty-list
     * message.
     */
    private var sourceType = 3
    private var date = ""
    /**
     * Filter options cached after the first successful fetch, so openFilter can skip the request
     * after that.
     */
    private var courseCondition : CourseConditionBean? = null

    private val recyclerView: RecyclerView by lazy {
        findView(R.id.recycler_view) as RecyclerView
    }
    /**
     * Filter choices keyed by condition name and sent with every course request; each popup
     * confirm replaces the whole map.
     */
    val selectedConditions = HashMap<String, ConditionSenceBean>()
    val selectedCourses: MutableMap<Long,MelmeTraExtraCourseListBean>
    get() {
        return (requireActivity() as MelmeTraAddCourseActivity).selectedCourses
    }

    override fun initData(savedInstanceState: Bundle?) {
        sourceType = arguments?.getInt("data") ?: 3
        date = arguments?.getString("date") ?: ""
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.setBackgroundColor(Color.parseColor("#f5f6f9"))
        // The predicate looks up each row's id in the shared map, so a row shows as picked no
        // matter which page it was picked on.
        adapter = MelmeTraAddCourseAdapter(requireContext()){
            selectedCourses.containsKey(it.id)
        }
        recyclerView.addItemDecoration(SpacesItemDecoration(AppHelper.dpToPx(8F), AppHelper.dpToPx(8F)).also {
            it.setIncludeEdge(true)
        })
        recyclerView.adapter = adapter
        adapter.bindToRecyclerView(recyclerView)
        // Toggles the tapped course: an id already in the map is removed, otherwise the bean is
        // stored under its id; either way the host and the rows are refreshed.
        adapter.setOnItemChildClickListener { _, _, position ->
            adapter.getItem(position)?.let {
                if (selectedCourses.containsKey(it.id)){
                    selectedCourses.remove(it.id)
                } else {
                    selectedCourses[it.id] = it
                }
                updateSelectedCount()
            }
        }
        adapter.setOnLoadMoreListener({
            // Continues from the cursor saved by the last appendPage.
            loadCourses(nextCursor)
        }, recyclerView)

        clearInputButton.setOnRetryClickListener {
            loadCourses("")
        }
        loadCourses("")
    }

    // Reuses the cached conditions, otherwise fetches them first
    fun openFilter(){
        courseCondition?.let(::showFilterDialog) ?: loadCourseConditions("extra_courses")
    }

    private fun showEmptyView2() {
        val inflate = LayoutInflater.from(context).inflate(R.layout.layout_empty_view_simple, recyclerView, false)
        inflate.findViewById<View>(R.id.parent).setBackgroundColor(Color.TRANSPARENT)
        if (sourceType == 2){
            inflate.findViewById<TextView>(R.id.tv_title).text = "您还未收藏任何课程"
        } else {
            inflate.findViewById<TextView>(R.id.tv_title).text = "暂无相关内容"
        }
        adapter.emptyView = inflate
    }

    private var filterDialog: CourseConditionPopup? = null
    fun loadCourseConditions(tab: String?) {
        ApiManager.getInstance().getCourseOptionsByTab(tab, object : ResponseCallback<CourseConditionBean> {
            override fun onSucceed(code: Int, message: String, data: CourseConditionBean?) {
                if (data != null) {
                    courseCondition = data
                    showFilterDialog(data)
                }
            }

            override fun onFailed(code: Int, message: String, data: Any) {}
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        filterDialog = null
    }

    fun showFilterDialog(condition: CourseConditionBean) {
        // Only the first call builds a popup, using the condition passed then; later calls refresh
        // and reshow the same popup. onDestroy clears it, so the next call builds a new one.
        filterDialog.let {
            if (null == it) {
                filterDialog = CourseConditionPopup(requireActivity(), condition, "课程筛选")
                filterDialog?.setOnConfirmListener{ data ->
                    if (EmptyUtils.isNull(data)) {
                        // When EmptyUtils.isNull treats the result as empty, the label goes to
                        // zero, all filters are dropped and the list reloads from the first page.
                        notifyCountChanged(0)
                        selectedConditions.clear()
                        loadCourses("")
                    } else {
                        // "sort_by" is a sort order, not counted as a filter
                        if (data!!.containsKey("sort_by")) {
                            // For example, a result holding sort_by, level and duration reports 2
                            // active filters.
                            notifyCountChanged(data.size - 1)
                        } else {
                            notifyCountChanged(data.size)
                        }
                        selectedConditions.clear()
                        data.forEach {
                            selectedConditions[it.key] = it.value
                        }
                        loadCourses("")
                    }
                }
                filterDialog?.showDimmed(requireActivity())
            } else {
                it.refresh()
                it.showDimmed(requireActivity())
            }
        }
    }

    private var nextCursor = ""
    fun loadCourses(next: String){
        // An empty cursor marks a fresh query: the rows are cleared and the loading view shown
        // before the request. A non-empty cursor appends to the current rows.
        if (next.isEmpty()){
            showLoadingView()
            adapter.setNewData(ArrayList())
        }

        presenter.loadExtraCourses(sourceType, date, next, selectedConditions)
    }


    fun appendPage(it: PagingBean<MelmeTraExtraCourseListBean>) {
        // The empty view is installed only when this page is empty and no rows were loaded before
        // it.
        if (it.items.isEmpty()) {
            if (adapter.data.isEmpty()) {
                showEmptyView2()
            }
        }
        hideLoadingView()
        adapter.addData(it.items)
        // A non-empty next cursor keeps load-more enabled; an empty one ends paging, so no further
        // request is made.
        nextCursor = it.next
        if (FormatUtils.isNotEmpty(it.next)){
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
    }

    override fun newPresent(): AddCoursePresenter {
        return AddCoursePresenter()
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        // Rebinds the rows when the page becomes visible, so picks made on sibling pages that
        // share the same map show here.
        adapter.notifyDataSetChanged()
    }

    private fun updateSelectedCount() {
        (requireActivity() as MelmeTraAddCourseActivity).updateSelectionViews()
        adapter.notifyDataSetChanged()
    }

    private fun notifyCountChanged(num: Int) {
        // Checks the host type before the cast; under any other activity the filter label is left
        // unchanged.
        if (requireActivity() is MelmeTraAddCourseActivity) {
            (requireActivity() as MelmeTraAddCourseActivity).updateFilterLabel(num)
        }
    }
}
