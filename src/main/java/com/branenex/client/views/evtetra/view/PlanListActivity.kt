/*
 * Shows a horizontal row of plan keywords above a vertical, paged list of training records, which
 * can be narrowed by a keyword or by a filter popup. The activity asks PlanListPresenter for data,
 * and the presenter answers through the public show, fail and hide methods. The conditions map and
 * the nextPage cursor are shared by every page request. Choosing a keyword or applying the popup
 * clears the cursor and reloads, and each path resets the other's state. Lifecycle and key events
 * are reported to the QAPM monitor.
 */
package com.branenex.client.views.evtetra.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityPlanListBinding
import com.branenex.client.models.pojo.ConditionSenceBean
import com.branenex.client.models.pojo.CourseConditionBean
import com.branenex.client.models.pojo.PagingBean
import com.branenex.client.models.pojo.RecordTrainBean
import com.branenex.client.views.evtetra.adapter.PlanLabelAdapter
import com.branenex.client.views.evtetra.bean.PlanBean
import com.branenex.client.views.reord.RecordTrainAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine

import app.util.AppHelper
import app.util.EmptyUtils
import evtetra.presenter.PlanListPresenter

@QAPMInstrumented
class PlanListActivity : BaseModelActivity<PlanListPresenter>() {
    private lateinit var binding: ActivityPlanListBinding
    private var planBean: PlanBean? = null
    private var filterPopup: CourseConditionPopup? = null
    private var conditionBean: CourseConditionBean? = null
    /**
     * Query conditions sent with every page request; they are replaced as a whole, never merged.
     */
    private val conditions = HashMap<String, ConditionSenceBean>()
    /**
     * Paging cursor: empty means the first page. showRecords uses it to choose between replacing
     * and appending rows, so it must be reset before a new query.
     */
    private var nextPage: String = ""
    private var labelAdapter: PlanLabelAdapter? = null
    private var recordAdapter: RecordTrainAdapter? = null

    override fun supportToolbar() = true

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(2131299919).statusBarDarkFont(true).init()
    }

    override fun getLayoutId() = -1

    override fun getTitleStr() = "训练计划"

    override fun setViewBinding(): Boolean {
        binding = ActivityPlanListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The keyword row scrolls sideways, and the record list scrolls vertically.
        binding.detailList.layoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        binding.planList.layoutManager = LinearLayoutManager(this)
        present.loadPlans()
        reloadData()

        binding.container.setOnClickListener(::onFilterClick)
        binding.errorInclude.textView3.setOnClickListener(::onRetryClick)
    }

    override fun newPresent() = PlanListPresenter()

    @SensorsDataInstrumented
    private fun onFilterClick(view: View?) {
        // Once openFilter has cached the condition data, later clicks open the popup without
        // another load.
        if (conditionBean != null) {
            openFilter(conditionBean!!)
        } else {
            present.loadPlanCourseCondition()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onRetryClick(view: View?) {
        reloadData()
        // A retry always reloads the record page, and it reloads the plan header only if none has
        // arrived yet.
        if (planBean == null) {
            present.loadPlans()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onFilterApplied(query: HashMap<String, ConditionSenceBean>?) {
        if (!EmptyUtils.isNull(query)) {
            // sort_by is not counted as a filter
            if (query!!.containsKey("sort_by")) {
                // Example: {sort_by, level, duration} shows "筛选2", and a query holding only
                // sort_by gives 0, the plain label.
                updateFilterLabel(query.size - 1)
            } else {
                updateFilterLabel(query.size)
            }
            labelAdapter?.selectPosition(-1)
            // Clearing the cursor first makes showRecords replace the list rather than append the
            // filtered page to the old rows.
            nextPage = ""
            conditions.clear()
            query.forEach {
                conditions[it.key] = it.value
            }
            reloadData()
        } else {
            updateFilterLabel(0)
        }
    }

    private fun onLabelSelected(query: String) {
        conditions.clear()
        // The keyword's query string replaces all popup conditions.
        conditions.putAll(AppHelper.parseQueryParams(query))
        nextPage = ""
        reloadData()
        //清空筛选
        clearFilter()
    }

    private fun clearFilter() {
        filterPopup?.reset()
        updateFilterLabel(0)
    }

    private fun onLoadMore() {
        present.loadTrainPage(nextPage, conditions)
    }

    fun openFilter(bean: CourseConditionBean) {
        conditionBean = bean
        // The popup and its confirm listener are built once, from the first bean; later calls
        // refresh and show the same instance.
        if (filterPopup == null) {
            filterPopup = CourseConditionPopup(this, bean, "计划筛选").apply {
                this.setOnConfirmListener(::onFilterApplied)
                showDimmed(this@PlanListActivity)
            }
        } else {
            filterPopup?.apply {
                refresh()
                showDimmed(this@PlanListActivity)
            }
        }
    }

    private fun updateFilterLabel(num: Int) {
        when {
            // Zero and negative counts both show the plain label, and the empty-state image also
            // changes with the filter state.
            num <= 0 -> {
                binding.titleText.text = "筛选"
                binding.titleText.setTextColor(resources.getColor(R.color.text_color))
                binding.emptyImage.setImageResource(R.mipmap.empty_graph)
            }
            num > 0 -> {
                binding.titleText.text = "筛选$num"
                binding.titleText.setTextColor(resources.getColor(R.color.colorOrange))
                binding.emptyImage.setImageResource(R.mipmap.icon_empty_plan)
            }
        }
    }

    fun showPlan(bean: PlanBean) {
        planBean = bean
        // A new adapter is built on every call, so only the latest plan's keywords are shown.
        labelAdapter = PlanLabelAdapter(this, bean.hot_keywords).apply {
            this.setOnKeywordClickListener(::onLabelSelected)
        }
        binding.detailList.adapter = labelAdapter
    }

    fun showRecords(bean: PagingBean<RecordTrainBean.ItemsBean>) {
        // On the first page the adapter is created with the items and wired for load-more on
        // planList, and no load-more state is set.
        if (recordAdapter == null) {
            recordAdapter = RecordTrainAdapter(this, bean.items).apply {
                this.setOnLoadMoreListener({
                    onLoadMore()
                }, binding.planList)
                this.setEmptyView(R.layout.layout_empty)
            }
            binding.planList.adapter = recordAdapter
        } else {
            // nextPage still holds the cursor of the request that produced this page, so an empty
            // value marks a fresh query whose rows replace the old ones.
            if (EmptyUtils.isEmptyString(nextPage)) {
                recordAdapter?.replaceData(bean.items)
            } else {
                recordAdapter?.addData(bean.items)
            }
            // isHasNext decides whether scrolling to the end may ask for another page.
            if (bean.isHasNext) {
                recordAdapter?.loadMoreComplete()
            } else {
                recordAdapter?.loadMoreEnd()
            }
        }
        // Stored after the rows are applied, so the next onLoadMore asks for the page after this
        // one.
        nextPage = bean.next
    }

    fun onTrainPageLoadFailed() {
        binding.errorInclude.root.visibility = View.VISIBLE
    }

    fun hideLoading() {
        binding.loadingInclude.root.visibility = View.GONE
    }

    fun reloadData() {
        // Hides any earlier error and shows the loading view until the presenter calls hideLoading
        // or onTrainPageLoadFailed.
        binding.errorInclude.root.visibility = View.GONE
        binding.loadingInclude.root.visibility = View.VISIBLE
        present.loadTrainPage(nextPage, conditions)
    }

    override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate, so the base class setup is inside the measured
        // span.
        QAPMTraceEngine.startTracing(PlanListActivity::class.java.name)
        super.onCreate(bundle)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        filterPopup = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, PlanListActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(PlanListActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(PlanListActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(PlanListActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(PlanListActivity::class.java.name)
        super.onStop()
    }
}
