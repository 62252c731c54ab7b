/*
 * Feeds a RecyclerView with the training schedule held in one PlanCalendarBean, which carries a
 * date. Row 0 is a header with calorie, time and session totals and the current week's range, then
 * one row per plan, then a footer that offers adding a plan. getRowCount, getItemCount and
 * getItemViewType map positions to four view types: 1 header, 2 plan, 3 footer after plans, 4
 * footer when there are no plans. onCreateViewHolder inflates the layout for a type and
 * onBindViewHolder fills it from the bean. Each plan row builds its own nested course adapter, and
 * its buttons open other screens or hand the plan to advanceTrainClickListener.
 */
package com.branenex.client.views.evtetra.adapter

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.models.pojo.FeatureFlagBean
import com.branenex.client.views.evtetra.bean.PlanCalendarBean
import com.branenex.client.views.evtetra.bean.PlanCalendarBean.CoursesItem
import com.branenex.client.views.train_plan.view.RecipesActivity
import com.branenex.client.views.train_plan.view.MelmeTraDetailActivity
import com.branenex.client.views.train_plan.view.MelmeTraExtraListActivity
import com.branenex.client.views.train_plan.view.MelmeTraSettingActivity
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration

import app.dialog2.PlanChoiceDialog
import app.util.AppConstants
import app.util.AppHelper
import app.util.AppUtil
import app.util.DateUtils
import app.util.ToastUtils

import navigation.CourseNavigator

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * calendarData is fixed at construction and has no setter here, so showing other data needs a new
 * adapter. hasCalendarData only decides whether the header shows its week view and totals.
 */
class PlanCalendarListAdapter(
        private val context: Context,
        private val calendarData: PlanCalendarBean?,
        private val hasCalendarData: Boolean,
        private val advanceTrainClickListener: ((PlanCalendarBean.PlanBean) -> Unit)
) :
        RecyclerView.Adapter<BaseViewHolder>() {

    private var wechatGroupFlag: FeatureFlagBean? = null

    init {
        wechatGroupFlag =
                AppConstants.getFeatureFlag("training_plan_wechat_group")

    }

    companion object {

        private var firstLoad = true
    }

    /**
     * Inflating with the parent but attachToRoot false gives the root non-null layoutParams. Width
     * and height are then forced to full width and wrapped height, whatever the layout XML
     * declares.
     */
    private fun createItemHolder(res: Int, parent: ViewGroup): BaseViewHolder {
        val view = LayoutInflater.from(context).inflate(res, parent, false)
        val layoutParams = view.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        return BaseViewHolder(view)
    }

    /**
     * Types come from getItemViewType. Type 2 and any unexpected value fall through to the plan
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        var baseViewHolder: BaseViewHolder
        when (viewType) {
            1 -> {
                baseViewHolder = createItemHolder(R.layout.item_plan_calendar_header, parent)
            }
            3 -> {
                baseViewHolder = createItemHolder(R.layout.item_plan_calendar_footer, parent)
            }
            4 -> {
                baseViewHolder =
                        createItemHolder(R.layout.item_plan_calendar_footer_empty_plan, parent)
            }
            else -> {
                baseViewHolder = createItemHolder(R.layout.item_plan_calendar_plan, parent)
            }
        }
        return baseViewHolder
    }

    /**
     * Nothing is bound when calendarData is null; getItemCount still reports one row, so an empty
     * header is shown. Inside apply, plans and date refer to the bean.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        calendarData?.apply {
            if (getItemViewType(position) == 1) {
                // In this helper, passing true to setGone shows the view and false hides it. The
                // same rule applies to every setGone call below.
                holder.setGone(R.id.qmuiWeekView, hasCalendarData)
                if (hasCalendarData) {
                    // Only the user's part before the slash is styled: bold, 18dp converted to
                    // pixels, dark text. For "120 /300千卡", indexOf("/") is 4, so the span covers
                    // "120 ". The two lines below format time and sessions the same way.
                    holder.getView<TextView>(R.id.tv_calorie_card).text = SpannableString("$userCalorie /${planCalorie}千卡").apply {
                        setSpan(TextAppearanceSpan(null, Typeface.BOLD, AppHelper.dpToPx(18f),
                                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorTextDark1)), null),
                                0, indexOf("/"),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    holder.getView<TextView>(R.id.tv_calorie_time).text = SpannableString("$userTime /${planTime}分钟").apply {
                        setSpan(TextAppearanceSpan(null, Typeface.BOLD, AppHelper.dpToPx(18f),
                                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorTextDark1)), null),
                                0, indexOf("/"),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    holder.getView<TextView>(R.id.tv_calorie_finish).text = SpannableString("$userFinish /${planFinish}节").apply {
                        setSpan(TextAppearanceSpan(null, Typeface.BOLD, AppHelper.dpToPx(18f),
                                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorTextDark1)), null),
                                0, indexOf("/"),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                // with(DayOfWeek) stays inside the Monday-based week, so on a Sunday MONDAY
                // resolves to six days earlier and SUNDAY to today.
                holder.setText(R.id.tv_finish_weekday, "${LocalDate.now().with(DayOfWeek.MONDAY).format(DateTimeFormatter.ofPattern("MM.dd"))}-${LocalDate.now().with(DayOfWeek.SUNDAY).format(DateTimeFormatter.ofPattern("MM.dd"))}")
                holder.getView<View>(R.id.tv_diets).setOnClickListener { view: View ->
                    context.startActivity(Intent(context, RecipesActivity::class.java))
                }
            } else if (getItemViewType(position) == 2) {
                // Offset by one because position 0 is the header, so position 1 binds plans[0].
                val planBean = plans[position - 1]
                holder.setText(R.id.title, planBean.title)
                holder.setText(R.id.subtitle, planBean.subtitle)
                // The when block returns the button label and, as a side effect, installs that
                // plan type's click target. EXTRA opens the extra list for date. SMART opens
                // settings. Any other type opens plan details.
                holder.setText(R.id.btn_view_plan_detail, when (planBean.planType) {
                    PlanCalendarBean.PlanType.EXTRA -> {
                        holder.getView<View>(R.id.btn_view_plan_detail).setOnClickListener { view: View ->
                            context.startActivity(MelmeTraExtraListActivity.Factory.createIntent(context,date))
                        }
                        "课程管理"
                    }
                    PlanCalendarBean.PlanType.SMART -> {
                        // Passes the first course id, or 0 when the plan has no courses.
                        holder.getView<View>(R.id.btn_view_plan_detail).setOnClickListener { view: View ->
                            MelmeTraSettingActivity.startWithExtras(context, planBean.planId.toString(), "-1",
                                    1, planBean.courses.firstOrNull()?.id
                                    ?: 0L, planBean.userPlanId,date)
                        }
                        "管理计划"
                    }
                    else -> {
                        holder.getView<View>(R.id.btn_view_plan_detail).setOnClickListener { view: View ->
                            MelmeTraDetailActivity.launch(context, planBean.planId.toString(), planBean.userPlanId.toString(), "计划tab")
                        }
                        "查看详情"
                    }
                })
                holder.setGone(R.id.tag_smart_plan, planBean.planType == PlanCalendarBean.PlanType.SMART)
                try{
                    // Both strings are parsed with the same pattern, so any time of day is dropped
                    // and compareTo is 0 only for the same calendar day.
                    val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd")
                    val cur = DateUtils.currentDate()
                    val currentData = sdf.parse(cur)
                    val planDate = sdf.parse(date)
                    val isEqual = planDate.compareTo(currentData) == 0//是今天
                    holder.setGone(R.id.layout_pre_train, isEqual&&planBean.haveEarly==1)//能预训练
                } catch (e:Exception){
                    e.printStackTrace()
                }
                // The listener is set even when the pre-train layout is hidden.
                holder.getView<View>(R.id.btn_pre_train).setOnClickListener { view ->
                    advanceTrainClickListener.invoke(planBean)
                }
                val courseRv = holder.getView<RecyclerView>(R.id.course_rv)
                courseRv.layoutManager = LinearLayoutManager(context)
                // Holders are recycled, so the spacing decoration is added only once; otherwise
                // each rebind would stack another 8dp gap.
                if (courseRv.itemDecorationCount == 0) {
                    courseRv.addItemDecoration(SpacesItemDecoration(0, AppHelper.dpToPx(8f)))
                }
                // A new adapter is built on every bind so that convert and the click handler
                // capture this row's planBean.
                val coursesAdapter = object :
                        BaseQuickAdapter<CoursesItem, BaseViewHolder>(R.layout.item_plan_calendar_course) {

                    override fun convert(helper: BaseViewHolder, item: CoursesItem) {
                        AppUtil.loadImage(context,
                                helper.getView<ImageView>(R.id.course_iv),
                                item.image,
                                R.drawable.image_placeholder)
                        helper.setText(R.id.title, item.title)
                        helper.setText(R.id.subtitle, item.subtitle)
                        helper.setText(R.id.des, item.description)
                        if (item.isFinish == 1) {
                            helper.setImageResource(R.id.check_iv, R.drawable.selected_1)
                        } else {
                            helper.setImageResource(R.id.check_iv, R.drawable.icon_user_select)
                        }
                        // action_tv shows for status 4 in a SMART plan or status 3 in a PLANS
                        // plan.
                        helper.setGone(R.id.action_tv,(item.status == 4 && planBean.planType == PlanCalendarBean.PlanType.SMART)
                                || (item.status == 3 && planBean.planType == PlanCalendarBean.PlanType.PLANS))
                        // start_tv shows only when courseStatus returns 0. The status text shows
                        // for 1 or 2, and only for courses whose type is "live".
                        val status = DateUtils.courseStatus(item.startTime, item.minute, item.liveAdvanceTime)
                        helper.setGone(R.id.start_tv, status == 0)
                        helper.setGone(R.id.txt_course_status, (status ==1||status==2) && (item.type == "live"))
                        helper.setText(R.id.start_tv,"${DateUtils.formatTime(item.startTime,"HH:mm")} 开始")
                    }
                }
                coursesAdapter.bindToRecyclerView(courseRv)
                val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_list, courseRv, false)
                // This view appears only when the course list is empty. A SMART plan with status 4
                // shows its week plan; every other case shows the rest-day image and text.
                if (planBean.planType == PlanCalendarBean.PlanType.SMART &&
                        planBean.status == 4) {
                    emptyView.findViewById<ImageView>(R.id.image).setImageResource(R.drawable.empty_training_plan)
                    emptyView.findViewById<TextView>(R.id.title).text = "第 ${planBean.weekNum} 周计划"
                    // With weekNum 3 the description refers to week 2. When weekNum is 0 or less
                    // the description is left blank, so no negative week number is shown.
                    emptyView.findViewById<TextView>(R.id.des).text = if(planBean.weekNum>0)"根据你第 ${planBean.weekNum - 1} 周计划情况智能生产" else ""
                } else {
                    emptyView.findViewById<ImageView>(R.id.image).setImageResource(R.drawable.pic_rest)
                    emptyView.findViewById<TextView>(R.id.title).text = "休息日"
                    emptyView.findViewById<TextView>(R.id.des).text = ""
                }
                coursesAdapter.emptyView = emptyView
                coursesAdapter.setNewData(planBean.courses)
                // The item is looked up again by its nested position. The condition is checked per
                // plan type: EXTRA courses always open; SMART and PLANS courses open only when the
                // status differs from 4 or 3 respectively; other cases show the toast.
                coursesAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, view, position ->
                    coursesAdapter.getItem(position)?.let {
                        // Courses that are still locked only show a hint
                        if ((it.status != 4 && planBean.planType == PlanCalendarBean.PlanType.SMART) ||
                                (it.status != 3 && planBean.planType == PlanCalendarBean.PlanType.PLANS) ||
                                planBean.planType == PlanCalendarBean.PlanType.EXTRA) {
                            CourseNavigator.open(holder.itemView.context, coursesAdapter.getItem(position)?.id.toString(),
                                    "训练计划")
                        } else {
                            ToastUtils.showToast(holder.itemView.context, "课程还未解锁")
                        }
                    }
                }
                courseRv.adapter = coursesAdapter
            } else if (getItemViewType(position) == 3) {
                try{
                // LocalDate.parse expects ISO yyyy-MM-dd. The add button shows when date is today
                // or later. A parse failure is only logged.
                holder.setGone(R.id.course_add_plan,LocalDate.now().compareTo(LocalDate.parse(date))<=0)
                } catch (e:Exception){
                    e.printStackTrace()
                }
                holder.getView<TextView>(R.id.course_add_plan).setOnClickListener {
                    PlanChoiceDialog(context,date).show()
                }
            } else if (getItemViewType(position) == 4) {
                // The listener is attached before the date check, so it is in place even if
                // parsing fails.
                holder.getView<TextView>(R.id.course_add_plan).setOnClickListener {
                    PlanChoiceDialog(context,date).show()
                }
                try{
                // For a past date the button is hidden and the text changes. For today or later
                // the button is shown again, which matters because holders are recycled.
                if (LocalDate.now().compareTo(LocalDate.parse(date))>0) {
                    holder.getView<TextView>(R.id.course_add_plan).visibility=View.GONE
                    holder.setText(R.id.txt2,"无添加训练安排")
                } else {
                    holder.getView<TextView>(R.id.course_add_plan).visibility=View.VISIBLE
                    holder.setText(R.id.txt2, "添加训练计划、单节课程")
                }
                } catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }
    }

    private fun hasPlans(): Boolean {
        // False both when calendarData is null and when plans is null or empty.
        return calendarData?.plans?.isNotEmpty() == true
    }

    override fun getItemCount(): Int {
        val rowCount = getRowCount()
        // Never returns 0, so the header row always exists even without data.
        return if (rowCount == 0) 1 else rowCount
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return 1
        }
        // With two plans, itemCount is 4: position 3 is the footer, and positions 1 and 2 are
        // plans. A position before the last, or any position when there is no data, is treated as
        // a plan row.
        if (itemCount - 1 != position || getRowCount() <= 0) {
            return 2
        }
        return if (hasPlans()) 3 else 4
    }

    // Header, one row per plan and a footer
    fun getRowCount(): Int {
        // Local copy lets the compiler smart-cast the nullable property.
        val calendarData = this.calendarData
        var rowCount = if (calendarData != null) {
            calendarData.plans.size + 1
        } else {
            0
        }
        // A bean with two plans gives 3, then 4 here. An empty plan list gives 2 (header plus
        // footer type 4). A null bean stays 0.
        if (rowCount > 0) {
            rowCount++
        }
        return rowCount
    }

}
