/*
 * Renders one home-feed block from an IndexCourseTypeDataBean: a title, a tappable name view that
 * opens the block's action, and a nested two-column grid of course entries. The multitype list
 * calls createViewHolder to inflate the block layout. It then calls bindViewHolder on each bind,
 * which rebuilds the nested grid's layout manager and adapter from item.list. The whole binder
 * shares one spacing decoration, created in init. Taps on a nested entry are routed through
 * SchemeRouter2 and also reported to SensorsTracker as a click_tag event.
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
import app.util.SensorsTracker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mobile.auth.R
import com.branenex.client.databinding.ItemHomeIndexCourseTypeLayoutBinding
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.util.GridSpacingItemDecoration
import com.branenex.client.widget.multitype.ItemViewBinder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class IndexCourseTypeViewBinder(private val mContext: Context) : ItemViewBinder<IndexDataBean.IndexCourseTypeDataBean, IndexCourseTypeViewBinder.ViewHolder>() {
    /**
     * Assigned once in init and reused for every holder, so the same instance can be removed and
     * re-added on each bind.
     */
    private val itemDecoration: GridSpacingItemDecoration

    override fun bindViewHolder(holder: ViewHolder, item: IndexDataBean.IndexCourseTypeDataBean) {
        holder.binding.titleView.text = item.title
        // The name view opens the block's own action with an empty third argument, then reports
        // the click to the Sensors auto-track helper.
        holder.binding.nameView.setOnClickListener { view ->
            SchemeRouter2.skipTo(mContext, item.action, "")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        holder.binding.recyclerView.layoutManager = GridLayoutManager(mContext, 2)
        // Removing first keeps exactly one copy attached when a recycled holder is bound again.
        // Calling addItemDecoration alone would stack another copy on each bind and widen the
        // gaps.
        holder.binding.recyclerView.removeItemDecoration(itemDecoration)
        holder.binding.recyclerView.addItemDecoration(itemDecoration)
        // A new adapter is made on each bind, so the grid shows this item's list and not the
        // previous item's.
        holder.binding.recyclerView.adapter = IndexCourseTypeAdapter(item.list)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(com.branenex.client.R.layout.item_home_index_course_type_layout, parent, false)
        return ViewHolder(view)
    }

    // Item layout of the nested course list
    inner class IndexCourseTypeAdapter(list: List<IndexDataBean>) : BaseQuickAdapter<IndexDataBean, BaseViewHolder>(2131493466, list) {
        override fun convert(helper: BaseViewHolder, item: IndexDataBean) {
            AppUtil.loadImage(mContext, helper.getView<ImageView>(R.id.image), item.image, 0)
            helper.setText(androidx.media.R.id.title, item.title)
            helper.setText(com.branenex.client.R.id.subtitle, item.subtitle)
        }

        init {
            // This is an inner class so the listener can reach mContext. On a tap it opens the
            // entry's action, then logs click_tag with the entry's title and a fixed source label.
            // If getItem returns null for the position, both steps are skipped.
            setOnItemClickListener { adapter, view, position ->
                getItem(position)?.apply {
                    SchemeRouter2.skipTo(mContext, action, "")
                    SensorsTracker.getInstance().trackMap("click_tag", hashMapOf<String, Any>("tag_name" to title, "source" to "App 往期课程"))
                }

            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemHomeIndexCourseTypeLayoutBinding.bind(itemView)
    }

    init {
        itemDecoration = GridSpacingItemDecoration(2, AppHelper.dpToPx(9f), false)
    }
}
