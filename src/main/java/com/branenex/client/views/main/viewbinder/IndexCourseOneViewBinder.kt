/*
 * Shows a home-page course topic as a heading, a subtitle, an optional action button and a
 * vertical list of courses. onBindViewHolder fills the header and sets up the inner RecyclerView
 * with a new OneCourseAdapter on each bind. It reuses one spacing decoration shared by all holders
 * of this binder. The button routes to the topic's action and reports the click to Sensors
 * Analytics, and tapping a course opens CourseDetailActivity with its id.
 */
package com.branenex.client.views.main.viewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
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
 * 首页的纵向列表课程专题
 */
class IndexCourseOneViewBinder(
    private val mContext: Context
) : ItemViewBinder<IndexDataBean.IndexCourseOneDataBean, IndexCourseOneViewBinder.ViewHolder>() {

    /**
     * One decoration instance serves every holder; both spacing arguments are 16 dp converted to
     * pixels.
     */
    private val spacesItemDecoration = SpacesItemDecoration(AppHelper.dpToPx(16f), AppHelper.dpToPx(16f))

    inner class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemHomeIndexCourseOneLayoutBinding = ItemHomeIndexCourseOneLayoutBinding.bind(itemView)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_home_index_course_one_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: IndexDataBean.IndexCourseOneDataBean) {
        holder.binding.timeView.text = item.title
        holder.binding.subtitleView.text = item.subTitle
        /**
         * 有按钮文字时显示按钮
         */
        if (!item.button.isNullOrEmpty()) {
            // Visibility is set on both branches because a recycled holder may still show the
            // state of an earlier item.
            holder.binding.nameView.visibility = View.VISIBLE
            holder.binding.nameView.text = item.button
            holder.binding.nameView.setOnClickListener {
                openCourseAction(item, it)
            }
        } else {
            holder.binding.nameView.visibility = View.GONE
        }
        holder.binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        // Removing first keeps the spacing from being added again each time the same RecyclerView
        // is rebound.
        holder.binding.recyclerView.removeItemDecoration(spacesItemDecoration) //防止重复累加
        holder.binding.recyclerView.addItemDecoration(spacesItemDecoration)
        // A new adapter on each bind holds item.data directly.
        holder.binding.recyclerView.adapter = OneCourseAdapter(item.data)
    }

    /**
     * Marks the method for Sensors Analytics instrumentation; the trackViewOnClick call below
     * records the button click.
     */
    @SensorsDataInstrumented
    private fun openCourseAction(item: IndexDataBean.IndexCourseOneDataBean, view: View) {
        SchemeRouter2.skipTo(mContext, item.action, "")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    inner class OneCourseAdapter(data: List<IndexCourseBean>) :
        BaseQuickAdapter<IndexCourseBean, BaseViewHolder>(R.layout.item_home_index_course_one, data) {

        init {
            // Every course tap goes to openCourseDetail with the tapped position.
            setOnItemClickListener { baseQuickAdapter, view, i ->
                openCourseDetail(baseQuickAdapter, view, i)
            }
        }

        override fun convert(helper: BaseViewHolder, item: IndexCourseBean) {
            AppUtil.loadImage(mContext, helper.getView<ImageView>(R.id.image), item.image, 0)
            helper.setText(androidx.media.R.id.title, item.title)
            helper.setText(R.id.subtitle, item.subtitle)
            helper.setText(R.id.desc_view, item.description)
        }

        /**
         * 打开课程详情
         */
        private fun openCourseDetail(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val course = getItem(position)
            // getItem gives null for a position outside the data, and then nothing opens.
            // Otherwise the id is passed as a string along with the home-page topic source label.
            if (course != null) {
                CourseDetailActivity.start(mContext, course.id.toString(), "App 首页-课程专题")
            }
        }
    }
}
