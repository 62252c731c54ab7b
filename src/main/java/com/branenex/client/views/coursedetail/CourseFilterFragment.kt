/*
 * Shows one tab of a course filter screen: filter rows built from the host CourseFilterActivity's
 * filter bean for this tab's id, segment tabs for the sort option, and a paged course list loaded
 * from the API. Picks from a filter row or a sort tab go through onValueSelected into
 * selectedConditions, reset the paging cursor and call refresh, which sets the header text, sends
 * a tracking event and fetches a page. The first load waits until the view exists and the
 * user-visible hint is true. The app bar offset fades in a strip that scrolls the course list back
 * to the top when tapped.
 */
package com.branenex.client.views.coursedetail

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.appbar.AppBarLayout
import com.branenex.client.R
import com.branenex.client.base.view.BaseFragment
import com.branenex.client.databinding.FragmentCourseFilterBinding
import com.branenex.client.models.pojo.ConditionSenceBean
import com.branenex.client.models.pojo.PagingBean
import com.branenex.client.views.coursedetail.bean.CourseFilterBean
import com.branenex.client.views.coursedetail.bean.CourseFilterBean.CoachesItem
import com.branenex.client.views.coursedetail.bean.CourseFilterBean.ItemItem
import com.branenex.client.views.coursedetail.bean.CourseFilterBean.OptionsItem
import com.branenex.client.views.index_page.bean.IndexCourseBean
import com.branenex.client.views.main.adapter.IndexCourseAdapter
import com.branenex.client.widget.AppBarStateChangeListener
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import app.api.ApiManager
import app.api.ResponseCallback
import util.DensityUtils as DisplayUtils
import app.util.EmptyUtils
import util.Logger2
import app.util.SensorsTracker
import app.util.ToastUtils
import java.util.stream.Collectors
import json.JsonUtils
import kotlin.math.abs

class CourseFilterFragment : BaseFragment() {
    companion object {
        /**
         * Packs the tab id and title into the arguments; onViewCreated reads them back, with
         * defaults of 0 and "".
         */
        fun newInstance(id: Int, title: String) = CourseFilterFragment().apply { arguments = Bundle().apply {
                    putInt("id", id)
                    putString("title", title)
                } }
    }

    /**
     * Picks which entry of the activity's filterBean.options this tab shows, and is sent with
     * every course request.
     */
    private var tabId: Int = 0
    private lateinit var title: String
    private lateinit var binding: FragmentCourseFilterBinding
    private var pendingLoad = false
    private var visibleToUser = false
    /**
     * Set by bindSortOption when this tab's group has a "sort_by" option; while null the segment
     * tabs are hidden and tab selection does nothing.
     */
    private var sortOptionItem: CourseFilterBean.OptionsItem? = null
    /**
     * Maps an option key to its chosen conditions. It is seeded from the activity's filterMap,
     * each key's list is replaced whole on every pick, and the map is sent as the query.
     */
    private val selectedConditions = HashMap<String, List<ConditionSenceBean>>()
    /**
     * Paging cursor, where empty means the first page. It is reset on every pick so the next
     * result replaces the list, and it is set to data.next after each successful response.
     */
    private var nextPage = ""
    /**
     * Shared by the filter rows (through FilterOptionAdapter.callback) and the sort tabs, so both
     * kinds of pick take the same reload path.
     */
    private val onValueSelected: ((String, List<ConditionSenceBean>) -> Unit) = { key, values ->
        selectedConditions[key] = values
        nextPage = ""
        refresh()
    }

    private val filterAdapter = FilterOptionAdapter()
    private val courseAdapter = IndexCourseAdapter(referPage = "APP课程筛选器")

    /**
     * Serves both a fresh query and load-more; which one happens depends only on whether nextPage
     * is empty.
     */
    private fun refresh() {
        val filterValues = mutableListOf<String>()
        selectedConditions.values.forEach { conditions ->
            conditions.forEach { condition ->
                filterValues.add(condition.getmValue())
            }
        }
        // Joins the display values of every key, e.g. "A" and "B" give "A · B". The order of keys
        // follows HashMap iteration, so it is not fixed.
        binding.filterTitle.text = if (filterValues.isEmpty()) "点击返回顶部" else filterValues.stream().collect(Collectors.joining(" · "))

        val sensorsData = hashMapOf<String, Any>().apply {
            put("filter_type", title)
        }
        // Adds one property per key, "filter_" plus the key, holding the display values joined by
        // commas, e.g. two coaches under coach_id give filter_coach_id = "X,Y".
        selectedConditions.forEach { key, values ->
            sensorsData["filter_${key}"] = values.stream().map { it.getmValue() }.collect(Collectors.joining(","))
        }
        SensorsTracker.getInstance().trackMap("click_confirm_filter", sensorsData)
        ApiManager.getInstance().getCourseFilter(nextPage,tabId,selectedConditions,object : ResponseCallback<PagingBean<IndexCourseBean>> {
            override fun onSucceed(code: Int, message: String?, data: PagingBean<IndexCourseBean>?) {
                // The response can arrive after the fragment is detached; the code below uses
                // context and binding, so it stops here in that case.
                if (!isAdded) return
                if(data != null){
                    // An empty cursor means this answers a first-page request, so the list is
                    // replaced rather than appended.
                    if(EmptyUtils.isEmptyString(nextPage)){
                        courseAdapter.setNewData(data.items)
                    }else{
                        courseAdapter.addData(data.items)
                    }
                    if(data.isHasNext){
                        courseAdapter.loadMoreComplete()
                    }else{
                        // Passes true only when the whole result fit on the first page.
                        courseAdapter.loadMoreEnd(EmptyUtils.isEmptyString(nextPage))
                    }
                    // The cursor moves only after the checks above, so those checks see the cursor
                    // of the request that was just answered.
                    nextPage = data.next
                    // A new empty view, 300dp tall with a transparent image, is inflated on each
                    // successful response; the adapter shows it when the list has no items.
                    val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_index_status_view, binding.categoryList, false)
                    emptyView.findViewById<View>(R.id.iv_content)!!.setBackgroundColor(Color.TRANSPARENT)
                    emptyView.findViewById<TextView>(R.id.tv_content)!!.text = "暂无符合条件的课程"
                    emptyView.layoutParams.height = DisplayUtils.dpToPx(300f)
                    courseAdapter.emptyView = emptyView
                }
            }

            // A failure only shows a toast; the list and nextPage stay as they were, so the next
            // load-more asks for the same page.
            override fun onFailed(code: Int, message: String?, data: Any?) {
                if (!isAdded) return
                ToastUtils.show(getString(R.string.network_error))
            }

        })
    }

    /**
     * Returns a copy of this tab's option group, with the sort option moved to the segment tabs
     * and a coach row appended, and with the selected flags and labels synced to
     * selectedConditions. It returns null when the activity has no filterBean or no group has id
     * tabId. The host must be a CourseFilterActivity for the cast.
     */
    private fun bindSortOption(): OptionsItem? {
        val activity = requireActivity() as CourseFilterActivity
        activity.filterBean?.let { conditionBean ->
            conditionBean.options?.firstOrNull { bean -> bean.id == tabId }?.let { it.copy(options = ArrayList(it.options)) }?.also { optionsBean ->
                optionsBean.options.forEach {
                    when (it.key) {
                        "sort_by" -> {
                            sortOptionItem = it
                            binding.segmentTabs.setTabData(
                                it.item.map { item -> item.description }.toTypedArray()
                            )
                            // Restores the current tab by matching the first stored sort
                            // condition's key against each item value, e.g. a stored key equal to
                            // the third item's value selects index 2.
                            selectedConditions[it.key]?.firstOrNull()?.run {
                                it.item.forEachIndexed { index, item ->
                                    if (item.value == getmKey()) {
                                        binding.segmentTabs.currentTab = index
                                    }
                                }
                            }
                        }
                    }
                }

                sortOptionItem?.run {
                    binding.segmentTabs.visibility = View.VISIBLE
                } ?: run {
                    binding.segmentTabs.visibility = View.GONE
                }

                // Sort options are shown by the segment tabs, so they are removed here and never
                // appear as a filter row. This removal and the coach row below change this tab's
                // copy of the options list, not the activity's bean, so a view made again starts
                // from the same options.
                optionsBean.options.removeIf { it.key == "sort_by" }



                // 追加教练筛选项
                val coachMap = mutableMapOf<Int, CoachesItem>()
                // Builds the coach row: coaches are looked up by id from filterBean.coaches, and
                // each coach id of this group becomes a multi-select item keyed "coach_id" whose
                // value is the id string. An unknown id gets an empty name and avatar. The row is
                // appended even when the group lists no coaches.
                activity.filterBean?.run {
                    this.coaches.forEach {
                        coachMap[it.id] = it
                    }
                    optionsBean.options.add(
                        OptionsItem(
                            emptyList(), "", ArrayList(), 0,
                            optionsBean.coaches.map { coachId ->
                                ItemItem(coachMap[coachId]?.name?:"",
                                    coachId.toString(),
                                    false,
                                    coachMap[coachId]?.avatar ?:"")
                            },
                            "教练",
                            "multi",
                            "coach_id",
                            null
                        )
                    )
                }

                Logger2.d("CourseFilterFragment", "tabId${tabId}>>>${JsonUtils.getInstance().toJson(selectedConditions)}")
                optionsBean.options.forEach {
                    Logger2.d("CourseFilterFragment", "option.key ${it.key}>>>${JsonUtils.getInstance().toJson(it)}")
                    // Keys with no stored selection are skipped.
                    val list = selectedConditions[it.key] ?: return@forEach
                    if (list.isNotEmpty()) {
                        // For every stored condition whose key equals an item value, the label is
                        // replaced with that item's description and the item is marked selected,
                        // so the row draws it highlighted and the header shows current labels.
                        list.forEach { conditionBean ->
                            it.item.forEach { item ->
                                if (item.value == conditionBean.getmKey()) {
                                    conditionBean.setmValue(item.description)
                                    item.isSelected = true
                                }
                            }
                        }

                        // Drops stored conditions that no item in this group matches, e.g. stored
                        // coach keys "3" and "9" with only coach 3 present leave just "3". Sort
                        // conditions are not touched, because sort_by was removed from the list
                        // before this loop.
                        selectedConditions[it.key] = list.filter { conditionBean ->
                            it.item.any { item -> item.value == conditionBean.getmKey() }
                        }
                    }

                }
                Logger2.d("CourseFilterFragment", "tabId${tabId}>>>${JsonUtils.getInstance().toJson(selectedConditions)}")

                return optionsBean
            }
        }

        return null
    }

    /**
     * Must run after setupRecyclerViews, because the load-more listener is bound to categoryList
     * and bindSortOption writes to the tabs.
     */
    private fun setupListeners() {
        filterAdapter.callback = onValueSelected
        // Load-more reuses refresh, which appends because nextPage is no longer empty after the
        // first page.
        courseAdapter.setOnLoadMoreListener({
            refresh()
        }, binding.categoryList)
        binding.appBarLayout.addOnOffsetChangedListener(appBarListener)
        binding.frameContainer.setOnClickListener {
            val layoutManager = binding.categoryList.layoutManager as LinearLayoutManager
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            // 距离较远时先跳到附近再平滑滚动到顶部
            if (firstVisibleItem > 15) {
                binding.categoryList.scrollToPosition(5)
                binding.categoryList.smoothScrollToPosition(0)
            } else {
                binding.categoryList.smoothScrollToPosition(0)
            }
            // Also expands the app bar so the header shows again; the app bar listener then hides
            // this strip.
            binding.appBarLayout.setExpanded(true)
        }
        binding.segmentTabs.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The tab position indexes the sort items and becomes a single condition of value
                // and description; a position out of range is ignored.
                sortOptionItem?.run {
                    item.getOrNull(position)?.run {
                        onValueSelected(key, listOf(ConditionSenceBean(value, description)))
                    }
                }
            }

            override fun onTabReselect(position: Int) {
            }

        })
        // Runs after the tab listener is set, and its result feeds the filter rows.
        val optionsBean = bindSortOption()

        // A null group leaves the filter list empty.
        filterAdapter.setNewData(optionsBean?.options)




    }

    /**
     * courseList holds the filter rows and categoryList holds the courses.
     */
    private fun setupRecyclerViews() {
        binding.courseList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = filterAdapter
            addItemDecoration(SpacesItemDecoration(0, DisplayUtils.dpToPx(12f)))
        }

        binding.categoryList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = courseAdapter
            // Binding the adapter to this list is what lets it show the empty view and the
            // load-more footer in categoryList.
            courseAdapter.bindToRecyclerView(this)
        }
    }

    /**
     * Records the pager's visibility hint and tries the first load when the tab becomes visible.
     */
    @Deprecated("")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            visibleToUser = true
            tryLoadData()
        } else {
            visibleToUser = false
        }
    }

    /**
     * Loads once both flags are set, whichever arrives first: a hint that comes before
     * onViewCreated waits in visibleToUser. Both flags are cleared after the load, so a recreated
     * view loads only after the next true hint.
     */
    private fun tryLoadData() {
        if (pendingLoad && visibleToUser) {
            loadData()
            pendingLoad = false
            visibleToUser = false
        }
    }

    private fun loadData() {
        refresh()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCourseFilterBinding.inflate(inflater)
        return binding.root
    }

    /**
     * The app bar listener writes to this binding, so it is detached together with the view.
     */
    override fun onDestroyView() {
        binding.appBarLayout.removeOnOffsetChangedListener(appBarListener)
        super.onDestroyView()
    }

    /**
     * Reads the arguments and copies the activity's stored selection before setupListeners,
     * because bindSortOption reads selectedConditions.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabId = arguments?.getInt("id") ?: 0
        title = arguments?.getString("title") ?: ""
        // Any other host starts with no stored selection.
        if (requireActivity() is CourseFilterActivity) {
            (requireActivity() as CourseFilterActivity).filterMap?.forEach { (key, values) ->
                selectedConditions[key] = values
            }
        }

        setupRecyclerViews()
        setupListeners()
        pendingLoad = true
        tryLoadData()
    }

    /**
     * Shows one row per option group, a title over a horizontal list of chips; a pick in a row
     * reports that row's whole selection under the group key.
     */
    private class FilterOptionAdapter :
        BaseQuickAdapter<OptionsItem, BaseViewHolder>(R.layout.item_recycler_view_course_filter_option_view) {
        var callback:((String, List<ConditionSenceBean>) -> Unit)? = null
        override fun convert(helper: BaseViewHolder, item: OptionsItem) {
            helper.setText(R.id.tv_content, item.title)
            // A new child adapter is made on each bind; a type of "multi" allows many chips, and
            // anything else allows one.
            val childAdapter = FilterItemAdapter(item.type == "multi")
            helper.getView<RecyclerView>(R.id.contentView)?.apply {
                layoutManager = LinearLayoutManager(mContext).apply {
                    orientation = RecyclerView.HORIZONTAL
                }
                adapter = childAdapter
                addItemDecoration(
                    SpacesItemDecoration(
                        DisplayUtils.dpToPx(6f),
                        0
                    )
                )
            }
            childAdapter.setNewData(item.item)
            // The row key is captured here, so callback replaces only this row's entry in
            // selectedConditions.
            childAdapter.selectionListener = {
                callback?.invoke(item.key, it)
            }
        }
    }

    /**
     * Holds chip selection in each ItemItem's isSelected, so rebinding draws what bindSortOption
     * or an earlier tap set.
     */
    private class FilterItemAdapter(private val multiSelect: Boolean) :
        BaseQuickAdapter<ItemItem, BaseViewHolder>(R.layout.item_child_course_filter_option_view) {

        var selectionListener: ((List<ConditionSenceBean>) -> Unit)? = null

        init {
            // In multi mode a tap toggles the chip. In single mode every chip is cleared and the
            // tapped one is set, so tapping the selected chip again keeps it selected. The full
            // selection is reported, then every chip is redrawn.
            setOnItemChildClickListener { adapter, view, position ->
                getItem(position)?.run {
                    if (multiSelect) {
                        isSelected = !isSelected
                    } else {
                        data.forEach {
                            it.isSelected = false
                        }
                        this.isSelected = true
                    }
                    selectionListener?.invoke(getSelectedConditions())
                    adapter.notifyDataSetChanged()
                }
            }
        }

        override fun convert(helper: BaseViewHolder, item: ItemItem) {
            helper.setText(R.id.text_option, item.description)
            helper.addOnClickListener(R.id.text_option)
            val view = helper.getView<TextView>(R.id.text_option)
            view?.run {
                val url = item.descriptionImage
                // A chip with an image gets a 4dp start padding and a circular 22dp image as its
                // start drawable.
                if (url != null) {
                    setPadding(DisplayUtils.dpToPx(4f), 0, DisplayUtils.dpToPx(12f), 0)
                    val glideTarget = GlideTextTarget(this)
                    Glide.with(mContext)
                        .asDrawable()
                        .load(url)
                        .override(DisplayUtils.dpToPx(22f))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .circleCrop()
                        .into(glideTarget)
                } else {
                    // Clears any start drawable, because recycled views may still carry an avatar
                    // from another item.
                    setPadding(DisplayUtils.dpToPx(12f), 0, DisplayUtils.dpToPx(12f), 0)
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null
                    )
                }
            }

            // Colors follow isSelected: white text on the theme background when selected, dark
            // text on a light grey background otherwise.
            if (item.isSelected) {
                helper.setTextColor(
                    R.id.text_option,
                    ContextCompat.getColor(mContext, R.color.white)
                )
                helper.setBackgroundRes(R.id.text_option, R.drawable.btn_theme_background)
            } else {
                helper.setTextColor(
                    R.id.text_option,
                    ContextCompat.getColor(mContext, R.color.color_333333)
                )
                helper.setBackgroundRes(R.id.text_option, R.drawable.btn_f1f1f1_background)
            }
        }

        /**
         * Builds one condition per selected chip in list order, with the item value as the key and
         * the description as the label, which is the form selectedConditions and the API use.
         */
        fun getSelectedConditions(): List<ConditionSenceBean> {
            val list = mutableListOf<ConditionSenceBean>()
            data.forEach {
                if (it.isSelected) {
                    ConditionSenceBean().apply {
                        setmKey(it.value)
                        setmValue(it.description)
                        list.add(this)
                    }
                }
            }
            return list
        }

        /**
         * 自定义 Glide 处理：显示图片
         */
        private class GlideTextTarget(
            private val view: TextView,
        ) : CustomViewTarget<TextView, Drawable>(view) {
            /**
             * Puts the loaded image at the start of the TextView, before its text.
             */
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?,
            ) {
                //加入TextView左侧
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    resource, null, null, null
                )
            }

            override fun onResourceCleared(placeholder: Drawable?) {

            }

            override fun onLoadFailed(errorDrawable: Drawable?) {

            }
        }
    }

    /**
     * The tap-to-top strip is visible only while the app bar is fully collapsed.
     */
    private val appBarListener = object : AppBarStateChangeListener() {
        override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
            if (state == State.COLLAPSED) {
                binding.frameContainer.visibility = View.VISIBLE
            } else {
                binding.frameContainer.visibility = View.GONE

            }
        }

        override fun onOffsetChanged(verticalOffset: Int) {
            val offset = abs(verticalOffset)
            // Alpha follows how far the bar has scrolled, e.g. an offset of -150 with a range of
            // 300 gives 0.5, so alpha 127 makes the strip half-opaque white.
            val scrollRate = offset.toFloat() / binding.appBarLayout.totalScrollRange
            val alpha = (255 * scrollRate).toInt()
            binding.frameContainer.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
        }

    }
}
