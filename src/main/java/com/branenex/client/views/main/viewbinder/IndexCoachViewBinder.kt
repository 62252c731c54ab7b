/*
 * Shows the home-page coach section: a title above a four-column grid of coach names and avatars.
 * Each bind builds a fresh IndexCoachListAdapter and layout manager and hands it the item's
 * coachesItems, so no list state carries over between binds. Tapping a coach routes to that
 * coach's action with an empty source label.
 */
package com.branenex.client.views.main.viewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtil
import app.util.SchemeRouter2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mobile.auth.R
import com.branenex.client.databinding.ItemHomeIndexCoachLayoutBinding
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.views.coursedetail.bean.CourseFilterBean
import com.branenex.client.widget.multitype.ItemViewBinder

/**
 * 首页的教练部分
 */
class IndexCoachViewBinder(
    private val mContext: Context
) : ItemViewBinder<IndexDataBean.IndexCoachDataBean, IndexCoachViewBinder.ViewHolder>() {

    inner class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemHomeIndexCoachLayoutBinding = ItemHomeIndexCoachLayoutBinding.bind(itemView)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_home_index_coach_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: IndexDataBean.IndexCoachDataBean) {
        val indexCoachListAdapter = IndexCoachListAdapter()
        holder.binding.titleView.text = item.title
        // A span count of 4 puts four coaches in each row, so a fifth coach starts a second row.
        holder.binding.recyclerView.layoutManager = GridLayoutManager(mContext, 4)
        holder.binding.recyclerView.adapter = indexCoachListAdapter
        indexCoachListAdapter.setNewData(item.coachesItems)
    }

    /**
     * Inner so that click routing and image loading can use the binder's mContext.
     */
    inner class IndexCoachListAdapter : BaseQuickAdapter<CourseFilterBean.CoachesItem, BaseViewHolder>(R.layout.item_home_index_coach) {

        init {
            setOnItemClickListener { baseQuickAdapter, view, i ->
                val item = getItem(i)
                // getItem gives null for a position outside the data, and in that case the tap
                // does nothing.
                item?.let {
                    SchemeRouter2.skipTo(mContext, item.action, "")
                }
            }
        }

        override fun convert(helper: BaseViewHolder, item: CourseFilterBean.CoachesItem) {
            helper.setText(R.id.name, item.name)
            AppUtil.loadImage(mContext, helper.getView<ImageView>(R.id.image), item.avatar, 0)
        }
    }
}
