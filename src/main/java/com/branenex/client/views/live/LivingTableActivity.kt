/*
 * Shows a seven-day live-course timetable that starts today. Tagged child views of contentLayout
 * become day buttons. Choosing one highlights it, shows the loading view and asks
 * LivingTablePresenter for that date's courses, with the results coming back through showCourses,
 * showNoCourses or showSFData. For today's date only, showCourses also gathers the courses that
 * are live now into a horizontal top list, and whether that list has entries decides how the app
 * bar scrolls. selectedPosition is shared by the day buttons and the retry button, so a retry
 * reloads the last chosen day.
 */
package com.branenex.client.views.live

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Priority
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.R
import com.branenex.client.databinding.ActivityLivingTableBinding
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.models.pojo.LivingCourses
import com.branenex.client.models.pojo.SFData
import com.branenex.client.third_party.onekeylogin.BaseOneKeyLoginActivity
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import app.dialog.HomeAlertManager
import app.imageloader.ImageLoader2
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import app.living2.LivingTablePresenter
import app.util.AppHelper
import app.util.DateUtils

@QAPMInstrumented
class LivingTableActivity : BaseOneKeyLoginActivity<LivingTablePresenter>() {

    private lateinit var binding: ActivityLivingTableBinding
    /**
     * Created with the activity; showSFData feeds it alerts and onDestroy releases it.
     */
    private val liveHelper = HomeAlertManager(this)
    private val dateTextViews = mutableListOf<TextView>()
    private val weekTextViews = mutableListOf<TextView>()
    private val clickViews = mutableListOf<View>()
    private val dates: MutableList<LocalDate> = mutableListOf()
    private val selectedBgRes = R.drawable.checked_day_bg
    private var selectedIndex = -1
    /**
     * Index into dates of the last chosen day, written by the day buttons and read by the retry
     * button.
     */
    private var selectedPosition = -1
    private val courseAdapter: LivingTableAdapter = LivingTableAdapter(this, false, "App 课程表")
    private val topAdapter: LivingTableTopAdapter = LivingTableTopAdapter(this)


    /**
     * Rebuilds the day strip from scratch, so the lists are cleared first. Children are sorted by
     * tag text: "week" marks a weekday label, "txt" a day number and "click" a touch target. The
     * n-th of each kind belong to the n-th day, so the layout's child order defines the pairing. A
     * child without a tag yields the string "null" and is skipped. At least seven week and txt
     * views are needed, because each of the seven dates indexes both lists.
     */
    private fun initDayViews() {
        dateTextViews.clear()
        weekTextViews.clear()
        clickViews.clear()
        dates.clear()
        for (i in 0 until binding.contentLayout.childCount) {
            if (binding.contentLayout.getChildAt(i).tag.toString().contains("week")) {
                weekTextViews.add(binding.contentLayout.getChildAt(i) as TextView)
            } else if (binding.contentLayout.getChildAt(i).tag.toString().contains("txt")) {
                dateTextViews.add(binding.contentLayout.getChildAt(i) as TextView)
            } else if (binding.contentLayout.getChildAt(i).tag.toString().contains("click")) {
                clickViews.add(binding.contentLayout.getChildAt(i))
            }
        }

        // dates holds today and the next six days; opening on the 30th of a 30-day month gives day
        // numbers 30, 1, 2, 3, 4, 5, 6.
        var today = LocalDate.now()
        for (i in 0 until 7) {
            dates.add(today)
            today = today.plusDays(1)
        }
        for (i in dates.indices) {
            dateTextViews[i].text = dates[i].dayOfMonth.toString()
            // Only the entry equal to today is labeled 今 and becomes the selection; the other days
            // get a weekday name from DateUtils through a java.sql.Date conversion.
            if (dates[i] == LocalDate.now()) {
                selectedIndex = i
                selectedPosition = i
                weekTextViews[i].text = "今"
            } else {
                weekTextViews[i].text = DateUtils.getWeekName(java.sql.Date.valueOf(dates[i]))
            }
        }
        // Selecting the initial day here also starts the first load.
        selectDay(selectedPosition)

        for (i in clickViews.indices) {
            // Each listener captures its own i, so the n-th click view records n in
            // selectedPosition and loads the n-th date.
            clickViews[i].setOnClickListener { view ->
                selectedPosition = i
                selectDay(i)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    /**
     * Reuses selectedPosition, so this button in the error view reloads the last chosen day, not
     * necessarily today.
     */
    private fun bindTodayButton() {
        binding.errorInclude.textView3.setOnClickListener { view ->
            selectDay(selectedPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * The chosen weekday label gets the checked background and white text, and every other label
     * loses its background and turns gray. The loading view is then shown and the presenter is
     * asked for the date formatted as zero-padded yyyy-MM-dd. The loop walks dateTextViews but
     * styles weekTextViews, so both lists must be the same length.
     */
    private fun selectDay(position: Int) {
        if (position > weekTextViews.size ) {
            return
        }
        for (i in dateTextViews.indices) {
            if (position == i) {
                weekTextViews[i].setBackgroundResource(selectedBgRes)
                weekTextViews[i].setTextColor(Color.WHITE)
            } else {
                weekTextViews[i].setBackgroundResource(0)
                weekTextViews[i].setTextColor(Color.parseColor("#CCCCCC"))
            }
        }
        binding.loadingInclude.root.visibility = View.VISIBLE
        present.loadLivingTable(dates[position].format(DateTimeFormatter.ofPattern("yyyy-MM-dd")))
    }


    /**
     * initView adds the header and empty views that showCourses looks up, and it runs before
     * initDayViews starts the first load.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initView()
        initDayViews()
        bindTodayButton()
    }

    private fun initView() {
        binding.secondList.layoutManager = LinearLayoutManager(this)
        binding.secondList.adapter = courseAdapter
        // The header and empty view attached next are the ones showCourses searches for
        // header_image and empty_image.
        courseAdapter.bindToRecyclerView(binding.secondList)
        val inflater = LayoutInflater.from(context)
        val emptyView: View = inflater.inflate(R.layout.item_empty_main, binding.secondList, false)
        emptyView.findViewById<View>(R.id.container)!!.setBackgroundColor(Color.TRANSPARENT)
        courseAdapter.emptyView = emptyView
        val header = inflater.inflate(R.layout.header_living_course, binding.secondList, false)
        courseAdapter.addHeaderView(header)
        val space = AppHelper.dpToPx(16f)
        val spacingBottom = AppHelper.dpToPx(12f)
        binding.secondList.addItemDecoration(SpacesItemDecoration(space, spacingBottom))

        val topManager = LinearLayoutManager(this@LivingTableActivity)
        topManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.listView.layoutManager = topManager
        binding.listView.adapter = topAdapter
    }

    override fun newPresent(): LivingTablePresenter {
        return LivingTablePresenter()
    }

    /**
     * date is compared with today in the same yyyy-MM-dd pattern that selectDay uses, so only a
     * load for today refreshes the live list and app bar; other days leave them as they were.
     */
    fun showCourses(data: LivingCourses, date: String) {
        binding.loadingInclude.root.visibility = View.GONE
        binding.errorInclude.root.visibility = View.GONE
        val topImage: ImageLoaderView =
            courseAdapter.headerLayout.findViewById(R.id.header_image)!!
        if (data.iconHeader?.isNotEmpty() == true) {
            topImage.visibility = View.VISIBLE
            ImageLoader2.with(this).load(data.iconHeader).priority(Priority.NORMAL).into(topImage)
        } else {
            topImage.visibility = View.GONE
        }
        // Without iconEmpty the empty image keeps whatever it showed before.
        if (data.iconEmpty?.isNotEmpty() == true) {
            val empty =
                courseAdapter.emptyView.findViewById<ImageLoaderView>(R.id.empty_image)
            ImageLoader2.with(this).load(data.iconEmpty).priority(Priority.NORMAL).into(empty)
        }
        if (date == LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))) {
            val livingList: MutableList<IndexDataBean.IndexLivingCourseBean> = ArrayList()
            for (item in data.items) {
                // status 2: the course is currently live
                if (DateUtils.getLiveStatus(
                        item.startTime,
                        item.minute,
                        item.liveAdvanceTime
                    ) == 2
                ) {
                    livingList.add(item)
                }
            }
            // While live courses exist, the app bar's first child scrolls away until collapsed and
            // filterLayout is shown; with none, the scroll flags are cleared so that child stays
            // fixed, and filterLayout is hidden.
            val params =
                binding.appBar.getChildAt(0)
                    .layoutParams as AppBarLayout.LayoutParams
            if (livingList.isNotEmpty()) {
                params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                binding.appBar.getChildAt(0).layoutParams = params
                binding.filterLayout.visibility = View.VISIBLE

            } else {
                params.scrollFlags = 0
                binding.filterLayout.visibility = View.GONE

            }
            topAdapter.setItems(livingList)
        }
        // The whole day's list, live or not, always replaces the adapter data.
        courseAdapter.setNewData(data.items)
    }

    /**
     * Shows the error view, whose textView3 retries the selected day.
     */
    fun showNoCourses() {
        binding.loadingInclude.root.visibility = View.GONE
        binding.errorInclude.root.visibility = View.VISIBLE
    }

    /**
     * Alerts go out only when both the data and its items list are non-null.
     */
    fun showSFData(data: SFData?) {
        if (data != null && data.items != null) {
            liveHelper.showAlerts(data.items)
        }
    }

    /**
     * binding is lateinit, so every method that touches it depends on this inflation having run
     * first.
     */
    override fun setViewBinding(): Boolean {
        binding = ActivityLivingTableBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    override fun getLayoutId(): Int {
        return -1
    }

    override fun supportToolbar(): Boolean {
        return true
    }

    override fun getTitleStr(): String {
        return "今日课表"
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.title).statusBarDarkFont(true).init()
    }

    override fun supportBack(): Boolean {
        return true
    }

    /**
     * Tracing starts before super.onCreate so the trace covers the base class's creation work; the
     * other lifecycle overrides bracket their super calls the same way.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(LivingTableActivity::class.java.name)
        super.onCreate(savedInstanceState)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        liveHelper.release()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(
            keyCode,
            LivingTableActivity::class.java.name
        )
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(LivingTableActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(LivingTableActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance()
            .activityStarted(LivingTableActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance()
            .activityStopped(LivingTableActivity::class.java.name)
        super.onStop()
    }
}
