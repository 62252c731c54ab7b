/*
 * Builds the home list's daily-schedule card from a MiriRenCalendarDataBean. onBindViewHolder
 * merges the courses of the extra, intellect and plan groups, counting every course and collecting
 * those with isFinish == 0. It then shows one of three states: no plan groups, every course
 * finished, or some courses unfinished. Only the unfinished state shows the horizontal course
 * strip, which is backed by one adapter field shared by every holder this binder binds. Tapping a
 * course opens CourseDetailActivity, and the footer button either opens today's add-course screen
 * or calls openCalendarBlock.
 */
package com.branenex.client.views.main.viewbinder

import android.graphics.Color
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.databinding.ItemHomeMiriRenListBinding
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.views.coursedetail.CourseDetailActivity
import com.branenex.client.views.evtetra.bean.PlanCalendarBean
import com.branenex.client.views.train_plan.view.MelmeTraAddCourseActivity
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import com.branenex.client.widget.multitype.ItemViewBinder
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import app.api.ApiManager
import app.util.AppHelper
import app.util.AppUtil
import app.util.ImageUtils

class MiriRenCalendarViewBinder(private val mContext: Context, private val openCalendarBlock: () -> Unit) :
    ItemViewBinder<IndexDataBean.MiriRenCalendarDataBean, MiriRenCalendarViewBinder.ViewHolder>() {

    /**
     * A single instance lets each bind remove it before adding it again, so rebinding the same
     * RecyclerView never stacks spacing.
     */
    private val itemDecoration =
        SpacesItemDecoration(
            AppHelper.dpToPx(8f), 0
        )
    /**
     * Shared by every holder: each bind in the unfinished state attaches this same adapter and
     * replaces its data with that bind's list.
     */
    private val adapter =
        object :
            BaseQuickAdapter<PlanCalendarBean.CoursesItem, BaseViewHolder>(R.layout.item_home_index_plan_item_2_layout) {
            override fun convert(helper: BaseViewHolder, item: PlanCalendarBean.CoursesItem) {
                // A lone course fills the screen width minus 48dp, and two or more get 270dp each.
                // For example, a 1080px screen at density 3 gives a single card 1080 - 144 =
                // 936px.
                helper.itemView.layoutParams.width = if (itemCount == 1) {
                    ImageUtils.getScreenWidthWithContext(mContext) - AppHelper.dpToPx(48f)
                } else {
                    AppHelper.dpToPx(270f)
                }
                helper.setText(R.id.title, item.title)
                helper.setText(R.id.subTitle, item.subtitle)
                AppUtil.loadImage(mContext, helper.getView<ImageView>(R.id.image), item.image, 0)
            }

        }.apply {
            // The course is looked up by adapter position, and a null item is ignored. Otherwise
            // its id is passed as a string, together with a fixed source label.
            this.setOnItemClickListener { _, _, position ->
                val item = getItem(position)
                if (item != null) {
                    item.let {
                        CourseDetailActivity.start(
                            this@MiriRenCalendarViewBinder.mContext,
                            it.id.toString(),
                            "App 首页-日程模块"
                        )
                    }
                }
            }
        }

    override fun onBindViewHolder(holder: ViewHolder, item: IndexDataBean.MiriRenCalendarDataBean) {
        var allCount = 0
        val allList = arrayListOf<PlanCalendarBean.CoursesItem>()
        // If any group is null, the method returns before touching the views, so a recycled holder
        // keeps whatever an earlier bind left on screen.
        if (item.data.extra == null || item.data.intellect == null || item.data.plan == null) {
            return
        }
        // This counts plan groups, not courses. One extra group with 3 courses plus empty
        // intellect and plan lists gives planCount 1 and allCount 3.
        val planCount = item.data.extra.size + item.data.intellect.size + item.data.plan.size
        item.data.extra.forEach { plan ->
            allCount += plan.courses.size
            // Any isFinish value other than 0 adds to allCount but not to allList.
            allList.addAll(plan.courses.filter { it.isFinish == 0 })
        }
        item.data.intellect.forEach { plan ->
            allCount += plan.courses.size
            allList.addAll(plan.courses.filter { it.isFinish == 0 })
        }
        item.data.plan.forEach { plan ->
            allCount += plan.courses.size
            allList.addAll(plan.courses.filter { it.isFinish == 0 })
        }
        // All three optional views are hidden first, so each branch shows only the ones it needs
        // on a recycled holder.
        holder.binding.recyclerView.visibility = View.GONE
        holder.binding.imageLoaderView.visibility = View.GONE
        holder.binding.progressBar.visibility = View.GONE
        if (planCount == 0) {
            // 没有训练计划
            holder.binding.secondTextView.text = "今日暂无训练任务"
            holder.binding.firstTextView.text = item.subTitle
            holder.binding.imageLoaderView.visibility = View.VISIBLE
            holder.binding.imageLoaderView.setImageResource(R.drawable.progress_bar_empty_icon)
            holder.binding.textView.text = "加练课程"
            holder.binding.textView.setOnClickListener {
                // The date is taken when the button is tapped, not when the card is bound, and is
                // formatted with the yyyy-MM-dd pattern.
                val dateStr = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                mContext.startActivity(
                    MelmeTraAddCourseActivity.Companion.createIntent(
                        mContext,
                        dateStr
                    )
                )
            }
        } else {
            // Here groups exist and hold courses, but none is unfinished. If groups exist yet all
            // are empty (allCount 0), neither branch runs, and only the resets above apply.
            if (allCount > 0 && allList.isEmpty()) {
                // 完成今日训练
                holder.binding.secondTextView.text =
                    "太棒了！${ApiManager.getInstance().getUserProfile()?.nickName ?: ""}"
                holder.binding.firstTextView.text = "今日任务已完成"
                holder.binding.imageLoaderView.visibility = View.VISIBLE
                holder.binding.imageLoaderView.setImageResource(R.drawable.progress_bar_finish_icon)
                holder.binding.textView.text = "全部"
                holder.binding.textView.setOnClickListener {
                    openCalendarBlock.invoke()
                }
            } else if (allList.isNotEmpty()) {
                // 有未完成课程
                holder.binding.progressBar.visibility = View.VISIBLE
                holder.binding.progressBar.setBackgroundColor(Color.parseColor("#80FFFFFF"))
                // Progress is the finished count: 5 courses with 2 unfinished give progress 3 of
                // max 5.
                holder.binding.progressBar.progress = allCount - allList.size
                holder.binding.progressBar.setMax(allCount)
                holder.binding.secondTextView.text = "今日待完成"
                holder.binding.firstTextView.text = "再完成 ${allList.size} 节课即可完成今日任务"
                holder.binding.recyclerView.visibility = View.VISIBLE
                // A new horizontal LinearLayoutManager is attached on every bind of this state.
                holder.binding.recyclerView.layoutManager =
                    LinearLayoutManager(mContext).also { it.orientation = RecyclerView.HORIZONTAL }
                holder.binding.recyclerView.adapter = this.adapter
                holder.binding.recyclerView.removeItemDecoration(itemDecoration)
                holder.binding.recyclerView.addItemDecoration(itemDecoration)

                adapter.setNewData(allList)
                holder.binding.textView.text = "全部"
                holder.binding.textView.setOnClickListener {
                    openCalendarBlock.invoke()
                }
            }
        }

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return ViewHolder(
            inflater.inflate(
                R.layout.item_home_index_plan_list, parent, false
            )
        )
    }

    inner class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        val binding: ItemHomeMiriRenListBinding =
            ItemHomeMiriRenListBinding.bind(view)
    }

}
