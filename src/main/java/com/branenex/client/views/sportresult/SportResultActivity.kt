/*
 * Shows the outcome of a finished workout: it reads a ResultStartParams from the launching intent,
 * asks the presenter to load the result by id and fills the screen from it in bindResult. Three
 * RecyclerViews show a calendar of active days, a grid of sport figures and a list of heart-rate
 * zones. Each is backed by a mutable list field that bindResult clears and refills before
 * notifying its adapter. When the params carry sync data, a report is written through a helper and
 * a course-finish screen may be opened on top. A share panel can be toggled over the result, and
 * the back key closes it before leaving.
 */
package com.branenex.client.views.sportresult

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.Layout
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Priority
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.MyApplication
import com.branenex.client.R
import com.branenex.client.databinding.ActivitySportResultBinding
import com.branenex.client.models.pojo.PlayGroundReportBean
import com.branenex.client.models.pojo.ResultStartParams
import com.branenex.client.models.pojo.SPAXHeartRateData
import com.branenex.client.models.pojo.SPAXV2SportResult
import com.branenex.client.third_party.samsunghealth.ReportListener
import com.branenex.client.third_party.samsunghealth.SamsungHealthHelper
import com.branenex.client.views.promotion.coursefinish.CourseFinishActivity
import com.branenex.client.views.promotion.coursefinish.CourseFinishStartParams
import com.branenex.client.views.share.BaseShareActivity
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine

import app.util.ColorUtils
import app.util.DateUtils
import app.util.ImageUtils
import app.util.StatusBarUtils

import app.imageloader.ImageLoader2
import sportresult.CalendarDay
import sportresult.SportResultPresenter

@QAPMInstrumented
class SportResultActivity : BaseShareActivity<SportResultPresenter>() {

    /**
     * Assigned in setViewBinding; every other method reads it, so that must have run before
     * initData or bindResult touch any view.
     */
    private lateinit var binding: ActivitySportResultBinding
    /**
     * Read from the "start_params" extra in initData; the retry listener and the first loadResult
     * call both need its id, so it is set before either.
     */
    private lateinit var mStartParams: ResultStartParams
    /**
     * The same list instance is handed to CalenderAdapter, so it must be refilled in place and
     * never reassigned, or the adapter would keep showing the old list.
     */
    private val calendarDays = mutableListOf<CalendarDay>()
    /**
     * Shared with SportDataAdapter the same way; each entry carries a font size computed by
     * fitTextSize before it is added.
     */
    private val sportDataItems = mutableListOf<SPAXV2SportResult.SportData>()
    /**
     * Shared with HeartRateSectionAdapter; it is refilled only when heart-rate data is present.
     */
    private val heartRateSections = mutableListOf<SPAXHeartRateData.Section>()

    // Shrinks the default pixel size so that the value fits into the given width
    private fun fitTextSize(temp: String, defalutSize: Int, textViewWidth: Float): Float {
        // Measures the value plus two extra characters with rankValue's paint at the default size,
        // so the fit leaves some room. The text set here is only used for this measurement.
        binding.rankValue.text = temp + "AB"
        binding.rankValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, defalutSize.toFloat())
        val textWidth =
            Layout.getDesiredWidth(binding.rankValue.text.toString(), 0, binding.rankValue.text.toString().length, binding.rankValue.paint)
        var textSize = defalutSize.toFloat()
        if (textWidth > textViewWidth) {
            // Worked example: default 100 px, measured width 200 px, available 150 px gives a
            // ratio of 0.75 and a size of 75 px. Text that already fits keeps the default size, so
            // the size is never enlarged.
            val ratio = (textViewWidth / (1 * textWidth))
            textSize = (defalutSize * ratio)
        }

        return textSize
    }

    private fun initStatusViews() {
        // Both views are built against binding.container, which is then emptied so that it holds
        // only these two.
        mErrorView = createErrorView(binding.container)
        mLoadingView = createLoadingView(binding.container)

        mErrorView.getView().background = null
        binding.container.removeAllViews()

        mErrorView.setErrorImage(R.drawable.error_sport_result_default)
        binding.container.addView(mErrorView.getView())
        binding.container.addView(mLoadingView.getView())
        hideErrorView()

        // Retry reloads the same result id, so mStartParams must already be set when this listener
        // fires.
        mErrorView.setOnRetryClickListener {
            present?.loadResult(mStartParams.id)
        }
    }

    override fun getContentContainer(): ViewGroup {
        return binding.scrollView
    }

    /**
     * The content view comes from setViewBinding instead, which returns true to report that it set
     * the content itself.
     */
    override fun getLayoutId(): Int {
        return -1
    }

    /**
     * Created with the activity but only initialized in initData when the start params carry sync
     * data.
     */
    private val syncDataHolder = SamsungHealthHelper<PlayGroundReportBean>()
    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtils.setTransparentStatusBar(window, true)
        StatusBarUtils.setStatusBarMargin(binding.closeIcon, ImageUtils.dpToPx(20f))

        // Casts without a null check, so starting this screen without a ResultStartParams under
        // "start_params" fails here; createIntent and start both put it under that key.
        mStartParams = ColorUtils.getSerializableExtra(intent, "start_params", ResultStartParams::class.java) as ResultStartParams
        binding.closeIcon.setOnClickListener {
            finish()
        }
        binding.averageHeartRateValue.text = ColorUtils.formatText(ColorUtils.getString(R.string.cal))

        // Seven columns, so the calendar placeholders added in bindResult shift the first real day
        // into its weekday column.
        binding.splitList.layoutManager = GridLayoutManager(context, 7)
        binding.splitList.addItemDecoration(SpacesItemDecoration(ImageUtils.dpToPx(2f), ImageUtils.dpToPx(2f), false))
        binding.splitList.adapter = CalenderAdapter(calendarDays)

        binding.recordList.layoutManager = GridLayoutManager(context, 3)
        binding.recordList.addItemDecoration(SpacesItemDecoration(ImageUtils.dpToPx(0f), ImageUtils.dpToPx(16f), false))
        binding.recordList.adapter = SportDataAdapter(sportDataItems)

        binding.lapList.layoutManager = LinearLayoutManager(context)
        binding.lapList.addItemDecoration(SpacesItemDecoration(ImageUtils.dpToPx(0f), ImageUtils.dpToPx(16f), false))
        binding.lapList.adapter = HeartRateSectionAdapter(heartRateSections)

        binding.headerText.setOnClickListener {
           showSharePanel()
        }

        binding.caloriesLayout.setOnClickListener {
            saveShareImage()

        }

        binding.distanceLayout.setOnClickListener {
            // The two share actions differ only in the boolean passed to shareImage.
            shareImage(true)

        }

        binding.chartLayout.setOnClickListener {
            shareImage(false)

        }
        // The sync data is only present when the caller supplied it; with none, no report is
        // written and the course-finish screen is never opened.
        val playGroundReportBean = mStartParams.syncData
        if(playGroundReportBean != null){
            syncDataHolder.initialize(this)
            syncDataHolder.setReportListener(ReportListener())
            syncDataHolder.writeReport(playGroundReportBean, mStartParams.extSport)

            // 新手计划
            if (mStartParams.isShowNewUserPlanPage && playGroundReportBean != null) {
                // The course-finish screen opens on top only when the new-user plan flag is set
                // and both plan ids exist; courseId is widened to Long for the builder.
                if(mStartParams.myPlanId != null && mStartParams.planId != null) {
                   val courseId= playGroundReportBean.courseId
                    val params = CourseFinishStartParams.Builder()
                        .courseId(courseId.toLong())
                        .second(playGroundReportBean.seconds)
                        .calorie(playGroundReportBean!!.calorie)
                        .planId(mStartParams.planId)
                        .myPlanId(mStartParams.myPlanId)
                        .source(mStartParams.source)
                        .exitMethod(mStartParams.exitMethod)
                        .build()

                    CourseFinishActivity.start(this, params)
                }
            }
        }

        // Status views and the load come last, after mStartParams and all three adapters are ready
        // for the result to bind into.
        initStatusViews()
        present?.loadResult(mStartParams.id)


    }

    override fun newPresent(): SportResultPresenter {
        return SportResultPresenter()
    }

    /**
     * Reverses showSharePanel: the close button and header return, the heart-rate and action
     * layouts are hidden, and dateText goes back to 123 dp high.
     */
    fun hideSharePanel() {
        binding.actionLayout.visibility = View.GONE
        binding.closeIcon.visibility = View.VISIBLE; binding.headerText.visibility = View.VISIBLE; binding.heartRateLayout.visibility =
            View.GONE
        val lp = binding.dateText.layoutParams
        lp.height =  ImageUtils.dpToPx(123.0f)
        binding.dateText.layoutParams = lp
    }

    /**
     * Hides the close button and header, reveals the heart-rate and action layouts and shrinks
     * dateText to the dimen_70 height. Relayout of paceLayout is requested because sizes around it
     * change.
     */
    fun showSharePanel() {
        binding.closeIcon.visibility = View.GONE; binding.headerText.visibility = View.GONE; binding.heartRateLayout.visibility =
            View.VISIBLE
        binding.paceLayout.requestLayout(); binding.paceLayout.invalidate()
        binding.actionLayout.visibility = View.VISIBLE

        val lp = binding.dateText.layoutParams
        lp.height =  MyApplication.getInstance().resources.getDimension(R.dimen.dimen_70).toInt()
        binding.dateText.layoutParams = lp
    }

    override fun onBackPressed() {
        // isShown is true only when actionLayout and all its ancestors are visible, so back closes
        // an open share panel first and leaves the screen only when no panel is open.
        if (binding.actionLayout.isShown == true) {
           hideSharePanel()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, so the traced span covers the base class's
        // creation work as well.
        QAPMTraceEngine.startTracing(this@SportResultActivity::class.java.name)
        super.onCreate(savedInstanceState)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this@SportResultActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(this@SportResultActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this@SportResultActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(this@SportResultActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this@SportResultActivity::class.java.name)
        super.onStop()
    }

    /**
     * Fills every section from one result and only reveals contentLayout at the end, so nothing
     * half-bound is shown.
     */
    fun bindResult(result: SPAXV2SportResult) {
        binding.paceValue.text = result.headerData.value + " "
        binding.heartRateValue.text = result.headerData.unit + " "

        if(!result.headerData.iconUrl.isNullOrEmpty()) {
            ImageLoader2.with(this)
                .setUrl(result.headerData.iconUrl)
                .setPriority(Priority.NORMAL)
                .into(binding.backgroundImage)
        }

        var lp = binding.avatarImage.layoutParams as ConstraintLayout.LayoutParams
        if (result.backgroundUrl.isNullOrEmpty()) {
            // Without a background image the avatar area uses the shorter 750:416 width-to-height
            // ratio; with one it uses 750:562 and loads that image into it.
            lp.dimensionRatio = "750:416"
        } else {
            lp.dimensionRatio = "750:562"
            ImageLoader2.with(this)
                .setUrl(result.backgroundUrl)
                .setPriority(Priority.NORMAL)
                .into(binding.avatarImage)
        }
        binding.avatarImage.layoutParams = lp

        binding.minHeartRateValue.text = result.title
        binding.caloriesValue.text = result.subtitle
        binding.durationValue.text = result.achievement1
        binding.maxHeartRateValue.text = result.achievement2

        if (result.calendar == null || result.calendar.data.isEmpty()) {
            binding.splitList.visibility = View.GONE
        } else {
            binding.splitList.visibility = View.VISIBLE
            calendarDays.clear()
            // Example: startIndex 3 with data [0, 2, 1] gives three hidden placeholders followed
            // by three visible days. A startIndex of 0 or less makes 1..start empty, so no
            // placeholders are added.
            var start = result.calendar.startIndex
            for (i in 1..start) {
                calendarDays.add(CalendarDay(false, 0))
            }
            for ((index, value) in result.calendar.data.withIndex()) {
                calendarDays.add(CalendarDay(true, value))
            }
            binding.splitList.adapter?.notifyDataSetChanged()
        }

        sportDataItems.clear()
        // Width of one cell in the three-column record grid: screen width minus 40 dp of margins,
        // split three ways. On a 1080 px screen at density 3 that is (1080 - 120) / 3 = 320 px.
        val itemWidth = (ImageUtils.getScreenWidth() - ImageUtils.dpToPx(40f)) / 3f
        val defalutFontSize = ImageUtils.dpToPx(28f)
        // Sizes are stored on each item before it is added, so SportDataAdapter can apply them
        // without measuring again while binding.
        for (sportData in result.sportData) {
            val tempValue = fitTextSize(sportData.value, defalutFontSize, itemWidth)
            sportData.setFontSize(tempValue)
        }
        sportDataItems.addAll(result.sportData)
        binding.recordList.adapter?.notifyDataSetChanged()

        if (result.heartRateData == null || result.heartRateData == null || result.heartRateData.data.isNullOrEmpty()) {
            binding.statsLayout.visibility = View.GONE
        } else {
            binding.statsLayout.visibility = View.VISIBLE

            binding.heartRateChart.setStartTime(DateUtils.parseStartTime(result.startTime))
            binding.heartRateChart.setData(result.heartRateData)
            heartRateSections.clear()
            heartRateSections.addAll(result.heartRateData.sections)
            binding.lapList.adapter?.notifyDataSetChanged()

            // A zero minimum or maximum is treated as missing, and then distanceValue keeps
            // whatever text it had before.
            if (result.heartRateData.minHeartRate != 0 && result.heartRateData.maxHeartRate != 0) {
                binding.distanceValue.text = getString(
                    R.string.heart_rate_range,
                    result.heartRateData.minHeartRate,
                    result.heartRateData.maxHeartRate
                )
            }
        }

        binding.contentLayout.visibility = View.VISIBLE
    }

    override fun setViewBinding(): Boolean {
        binding = ActivitySportResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, params: ResultStartParams): Intent {
            val intent = Intent(context, SportResultActivity::class.java)
            intent.putExtra("start_params", params)
            return intent
        }

        @JvmStatic
        fun start(context: Context, params: ResultStartParams) {
            val intent = Intent(context, SportResultActivity::class.java)
            intent.putExtra("start_params", params)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }


    class CalenderAdapter(list: List<CalendarDay>) :
        BaseQuickAdapter<CalendarDay, BaseViewHolder>(R.layout.item_sport_result_calender, list) {
        override fun convert(helper: BaseViewHolder, item: CalendarDay) {
            // Placeholder entries have day false, so they are hidden while still taking a grid
            // cell.
            helper.setVisible(R.id.calory_text, item.day)
            // Level maps to a background: 0 or less gives gray, 1 and 2 give the two lighter
            // orange shades, and 3 or more gives the third.
            if (item.level <= 0) {
                helper.setImageResource(R.id.calory_text, R.drawable.bg_calendar_gray)
            } else if (item.level == 1) {
                helper.setImageResource(R.id.calory_text, R.drawable.bg_calendar_orange_1)
            } else if (item.level == 2) {
                helper.setImageResource(R.id.calory_text, R.drawable.bg_calendar_orange_2)
            } else {
                helper.setImageResource(R.id.calory_text, R.drawable.bg_calendar_orange_3)
            }
        }
    }

    class HeartRateSectionAdapter(list: List<SPAXHeartRateData.Section>) :
        BaseQuickAdapter<SPAXHeartRateData.Section, BaseViewHolder>(R.layout.item_sport_heart_rate_separator, list) {
        override fun convert(helper: BaseViewHolder, item: SPAXHeartRateData.Section) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // each section's color must be a valid color string.
            val colorInt = Color.parseColor(item.color)
            helper.getView<ImageView>(R.id.iv_heart_rate_label).setColorFilter(Color.parseColor(item.color), PorterDuff.Mode.SRC_IN)

            // mutate() gives this row its own drawable state, so tinting it does not recolor the
            // same drawable in other rows.
            val roundedDrawable = AppCompatResources.getDrawable(MyApplication.getInstance(), R.drawable.heart_rate_selected)?.mutate()!!
            DrawableCompat.setTint(roundedDrawable, colorInt)

            val leftView = helper.getView<ImageView>(R.id.left_view)
            val rightView = helper.getView<ImageView>(R.id.right_view)
            val separatorView = helper.getView<ImageView>(R.id.separator_view)
            rightView.setImageDrawable(roundedDrawable)
            var params1 = rightView.layoutParams as LinearLayout.LayoutParams
            var params2 = separatorView.layoutParams as LinearLayout.LayoutParams


            helper.setText(R.id.range_value, item.headText)
            helper.setText(R.id.heart_rate_value, item.endText)
            // Weights split a row of 100: value 30 gives the bar 30 and the separator 70, and
            // value 120 gives 120 and 0, since the separator weight is clamped at zero. Value 0 or
            // less shows the left view, gives the bar 0 and the separator 100.
            if (item.value <= 0) {
                leftView.visibility = View.VISIBLE
                params2.weight = 100f
                params1.weight = 0f
            } else {
                leftView.visibility = View.GONE
                params1.weight = item.value.toFloat()
                (100f - item.value.toFloat()).let {
                    params2.weight = if (it > 0) {
                        it
                    } else {
                        0f
                    }
                }
            }
            // The layout params are set back on both views so the changed weights apply on the
            // next layout.
            rightView!!.layoutParams = params1
            separatorView.layoutParams = params2


        }
    }

    class SportDataAdapter(list: List<SPAXV2SportResult.SportData>) :
        BaseQuickAdapter<SPAXV2SportResult.SportData, BaseViewHolder>(R.layout.item_spax_sport_data, list) {
        override fun convert(helper: BaseViewHolder, item: SPAXV2SportResult.SportData) {
            val tvContent = helper.getView<TextView>(R.id.content_text)

            // The size was computed in bindResult by fitTextSize, so long values shrink to fit the
            // cell width.
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.fontSize)
            tvContent.text = item.value
            helper.setText(R.id.content_text, item.value)
            helper.setText(R.id.unit_text, item.unit)
            helper.setText(R.id.title_text, item.text)
        }
    }
}
