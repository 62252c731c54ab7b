/*
 * Loads course-filter categories through the presenter and shows each option as a tab whose page
 * is a CourseFilterFragment built from the option's id and name. initData reads the "filter"
 * intent extra, wires the retry and search taps, then calls loadData, which shows the loading view
 * and asks the presenter for filters. showFilter takes the loaded model and either trims its
 * options to the "courseTypeId" conditions or, when "showall" is "1", keeps all options and
 * selects the matching tab. showEmptyView swaps in the error view, and tapping it calls loadData
 * again. The lifecycle overrides wrap each super call with QAPM trace begin and end markers.
 */
package com.branenex.client.views.coursedetail

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.presenter.coursedetail.CourseFilterPresenter
import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityCourseFilterBinding
import com.branenex.client.models.pojo.ConditionSenceBean
import com.branenex.client.views.coursedetail.bean.CourseFilterBean
import com.branenex.client.views.main.view.SearchActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine

@QAPMInstrumented
class CourseFilterActivity : BaseModelActivity<CourseFilterPresenter>() {

    /**
     * Assigned in setViewBinding. Every view access in this class goes through it.
     */
    private lateinit var binding: ActivityCourseFilterBinding

    private var pagerAdapter: FilterPagerAdapter? = null
    /**
     * Preselected conditions from the "filter" extra, keyed by condition type. It is null when the
     * extra is absent. showFilter removes the "courseTypeId" entry after its first use.
     */
    var filterMap: MutableMap<String, MutableList<ConditionSenceBean>>? = null
        private set
    /**
     * The last model given to showFilter. It stays null until filters have loaded.
     */
    var filterBean: CourseFilterBean? = null
        private set


    override fun setViewBinding(): Boolean {
        binding = ActivityCourseFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    override fun newPresent(): CourseFilterPresenter {
        return CourseFilterPresenter()
    }

    override fun getLayoutId(): Int {
        return -1
    }

    override fun supportToolbar(): Boolean {
        return true
    }

    override fun getTitleStr(): String {
        // Falls back to the built-in all-courses title when no "title" extra is passed.
        return intent.getStringExtra("title") ?: "全部课程"
    }

    public fun showFilter(model: CourseFilterBean) {
        // The elvis fallback makes this an empty list rather than null when the map or key is
        // missing.
        val conditions: List<ConditionSenceBean>?  = this.filterMap?.get("courseTypeId") ?: listOf()
        // This is true only when "showall" is exactly "1". A missing extra gives false.
        var isTypeClick:Boolean = "1".equals(intent.getStringExtra("showall"))
        if (!conditions.isNullOrEmpty()){
            //如果是全部分类跳转过来的不需要过滤
            if (!isTypeClick){
                // Options are matched by comparing their id as a string. For example, condition
                // keys "3" and "7" against option ids 1, 3, 5 and 7 keep only options 3 and 7.
                val options = model.options.filter { conditions.any { condition ->condition.getmKey() ==it.id.toString()}}
                model.options = options
            }
            // After removal, a later call, such as a retry, sees empty conditions and neither
            // filters nor preselects a tab.
            this.filterMap?.remove("courseTypeId")
        }

        this.filterBean = model
        binding.loadingView.root.visibility = View.GONE
        binding.errorView.root.visibility = View.GONE
        pagerAdapter = FilterPagerAdapter(supportFragmentManager,model.options)

        binding.viewPager.adapter = pagerAdapter
        // Setting the limit to the option count keeps every page alive instead of recreating pages
        // on swipe.
        binding.viewPager.offscreenPageLimit = model.options.size
        binding.tabLayout.setViewPager(binding.viewPager)
        // Only the first condition picks the tab. The loop does not break, so if several options
        // share that id, the last one is selected.
        val temp = conditions?.firstOrNull()
        if (temp != null && isTypeClick){
            model.options.forEachIndexed{index, option ->
                if (option.id.toString() == temp.getmKey()){
                    binding.viewPager.currentItem = index
                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        readFilterExtras()
        bindListeners()
        loadData()
    }

    private fun readFilterExtras() {
        // The cast is unchecked. A map of another shape fails only later, when its entries are
        // read.
        this.filterMap = getIntent().getSerializableExtra("filter") as MutableMap<String, MutableList<ConditionSenceBean>>?
    }

    private fun bindListeners() {
        // Each tap on the error view retries loading.
        binding.errorView.root.setOnClickListener { v: View? ->
            loadData()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        binding.imageView.setOnClickListener{view: View? ->
            startActivity(Intent(this, SearchActivity::class.java))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * 加载数据
     */
    fun loadData() {
        // The loading view stays visible until showFilter or showEmptyView hides it.
        binding.loadingView.root.visibility = View.VISIBLE
        present.loadFilters()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.tool_bar).statusBarDarkFont(true).init()
    }

    /**
     * 隐藏加载视图并显示错误视图
     */
    override fun showEmptyView() {
        binding.loadingView.root.visibility = View.GONE
        binding.errorView.root.visibility = View.VISIBLE
    }


    /**
     * Each page's fragment comes from the option at that position, and its tab label is the option
     * name.
     */
    private class FilterPagerAdapter(fragmentManager: FragmentManager, private val list: List<CourseFilterBean.OptionsItem>) : FragmentStatePagerAdapter(fragmentManager) {
        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(position: Int): CourseFilterFragment {
            return CourseFilterFragment.newInstance(list[position].id, list[position].name)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return list[position].name
        }
    }

    override fun supportBack(): Boolean {
        return true
    }

    /**
     * Tracing starts before super.onCreate and the end marker follows it, so the traced span
     * covers the base class's creation work.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        //AOP-TracePage

        QAPMTraceEngine.startTracing(CourseFilterActivity::class.java.name);

        //AOP-TracePage-END

        super.onCreate(savedInstanceState)

        //AOP-TracePage

        QAPMAppInstrumentation.activityCreateEndIns();

        //AOP-TracePage-END

    }

    /**
     * Each key press is recorded with this activity's name before normal handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //AOP-RecordUserAction

        QAPMActionInstrumentation.onKeyDownAction(keyCode, CourseFilterActivity::class.java.name);

        //AOP-RecordUserAction-END

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Begin and end markers bracket super.onRestart.
     */
    override fun onRestart() {
        //AOP-TracePage

        QAPMAppInstrumentation.activityRestartBeginIns(CourseFilterActivity::class.java.name);

        //AOP-TracePage-END

        super.onRestart()

        //AOP-TracePage

        QAPMAppInstrumentation.activityRestartEndIns();

        //AOP-TracePage-END

    }

    /**
     * Begin and end markers bracket super.onResume.
     */
    override fun onResume() {
        //AOP-TracePage

        QAPMAppInstrumentation.activityResumeBeginIns(CourseFilterActivity::class.java.name);

        //AOP-TracePage-END

        super.onResume()

        //AOP-TracePage

        QAPMAppInstrumentation.activityResumeEndIns();

        //AOP-TracePage-END

    }

    /**
     * The start is reported to the state monitor before super.onStart, and the end marker follows
     * it.
     */
    override fun onStart() {
        //AOP-TracePage
        QAPMApplicationStateMonitor.getInstance().activityStarted(CourseFilterActivity::class.java.name);

        //AOP-TracePage-END

        super.onStart()

        //AOP-TracePage

        QAPMAppInstrumentation.activityStartEndIns();

        //AOP-TracePage-END

    }

    /**
     * The stop is reported before super.onStop, with no end marker after it.
     */
    override fun onStop() {
        //AOP-TracePage

        QAPMApplicationStateMonitor.getInstance().activityStopped(CourseFilterActivity::class.java.name);

        //AOP-TracePage-END

        super.onStop()

    }

}
