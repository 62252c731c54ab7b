/*
 * Shows a home-page course topic as a header with an optional button above a sideways-scrolling
 * grid of three rows. It reuses the layout and binding of the vertical topic. It differs from that
 * variant only in its grid layout manager and in cells that show image, title and subtitle without
 * a description. Course taps open CourseDetailActivity, and the button routes to the topic's
 * action and is reported to Sensors Analytics.
 */
package com.branenex.client.views.main.viewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AppHelper
import app.util.AppUtil
import app.util.SchemeRouter2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mobile.auth.R
import com.branenex.client.databinding.ItemHomeIndexCourseOneLayoutBinding
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.views.coursedetail.CourseDetailActivity
import com.branenex.client.views.index_page.bean.IndexCourseBean
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import com.branenex.client.widget.multitype.ItemViewBinder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 首页的横向三行网格课程专题
 */
class IndexCourseTwoViewBinder(
    private val mContext: Context
) : ItemViewBinder<IndexDataBean.IndexCourseTwoDataBean, IndexCourseTwoViewBinder.ViewHolder>() {

    /**
     * Shared by every holder of this binder; both spacing arguments are 16 dp converted to pixels.
     */
    private val spacesItemDecoration = SpacesItemDecoration(AppHelper.dpToPx(16f), AppHelper.dpToPx(16f))

    inner class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemHomeIndexCourseOneLayoutBinding = ItemHomeIndexCourseOneLayoutBinding.bind(itemView)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_home_index_course_one_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: IndexDataBean.IndexCourseTwoDataBean) {
        holder.binding.timeView.text = item.title
        holder.binding.subtitleView.text = item.subTitle
        /**
         * 有按钮文字时显示按钮
         */
        if (!item.button.isNullOrEmpty()) {
            // Both branches set visibility, so a recycled holder never keeps the button of an
            // earlier item.
            holder.binding.nameView.visibility = View.VISIBLE
            holder.binding.nameView.text = item.button
            holder.binding.nameView.setOnClickListener {
                openCourseAction(item, it)
            }
        } else {
            holder.binding.nameView.visibility = View.GONE
        }
        // A horizontal grid with span count 3 gives three rows filled column by column. With seven
        // courses, positions 0 to 2 form the first column, 3 to 5 the second, and 6 starts the
        // third.
        holder.binding.recyclerView.layoutManager = GridLayoutManager(mContext, 3, GridLayoutManager.HORIZONTAL, false)
        // Removed before adding so that repeated binds of the same RecyclerView do not stack the
        // spacing.
        holder.binding.recyclerView.removeItemDecoration(spacesItemDecoration) //防止重复累加
        holder.binding.recyclerView.addItemDecoration(spacesItemDecoration)
        // A fresh adapter on each bind holds the item's data list.
        holder.binding.recyclerView.adapter = IndexCourseTwoAdapter(item.data)
    }

    @SensorsDataInstrumented
    private fun openCourseAction(item: IndexDataBean.IndexCourseTwoDataBean, view: View) {
        SchemeRouter2.skipTo(mContext, item.action, "")
        //神策打点
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    inner class IndexCourseTwoAdapter(list: List<IndexCourseBean>) :
        BaseQuickAdapter<IndexCourseBean, BaseViewHolder>(2131493465, list) {

        init {
            // Any tap on a course cell is handled by openCourseDetail.
            setOnItemClickListener { baseQuickAdapter, view, i ->
                openCourseDetail(baseQuickAdapter, view, i)
            }
        }

        override fun convert(helper: BaseViewHolder, item: IndexCourseBean) {
            AppUtil.loadImage(mContext, helper.getView<ImageView>(R.id.image), item.image, 0)
            helper.setText(androidx.media.R.id.title, item.title)
            helper.setText(R.id.subtitle, item.subtitle)
        }

        /**
         * 打开课程详情
         */
        private fun openCourseDetail(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val course = getItem(position)
            // getItem returns null for an out-of-range position, so nothing opens. Otherwise the
            // id goes as a string with the topic's source label.
            if (course != null) {
                CourseDetailActivity.start(mContext, course.id.toString(), "App 首页-课程专题")
            }
        }
    }
}
