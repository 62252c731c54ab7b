/*
 * Shows recommended plans as one section item that holds a horizontal RecyclerView. The section
 * keeps a single inner BaseQuickAdapter for its whole lifetime. Each bind of the outer item gives
 * the inner list a new horizontal layout manager, attaches that adapter and pushes the whole list
 * again. Inner cards show a cover, title, subtitle, tags and a charge-type tip, and tapping a card
 * opens that plan's detail screen with its id.
 */
package com.branenex.client.views.train_plan.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AppHelper
import app.util.AppUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.views.train_plan.bean.RecommendPlanListBean
import com.branenex.client.views.train_plan.view.MelmeTraDetailActivity
import com.branenex.client.widget.LabelsView
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters

class RecommendPlanSection(
    private val context: Context,
    private val list: List<RecommendPlanListBean>
) : Section(
    SectionParameters.builder()
        .itemResourceId(R.layout.item_recommend_plan)
        .build()
) {

    /**
     * Created once per section and reused across binds, so the click listener set in apply is
     * registered only once.
     */
    private val adapter = object : BaseQuickAdapter<RecommendPlanListBean, BaseViewHolder>(R.layout.item_became_enterprise_page_vip_recommend) {
        override fun convert(helper: BaseViewHolder, item: RecommendPlanListBean) {
            val iconView = helper.getView<ImageView>(R.id.iv_icon)
            AppUtil.loadImage(mContext, iconView, item.image, 0)
            helper.setText(R.id.tv_title, item.title)
            helper.setText(R.id.tv_desc, item.subtitle)

            val eightPx = AppHelper.dpToPx(8f)
            // The padding puts a 16dp edge at both ends of the row and 8dp gaps between cards.
            // With three items, position 0 gets 16dp left and 0 right, position 1 gets 8dp and 0,
            // and position 2 gets 8dp and 16dp. A single item gets 16dp on both sides.
            val leftMargin = if (helper.adapterPosition == 0) AppHelper.dpToPx(16f) else eightPx
            val rightMargin = if (helper.adapterPosition + 1 == itemCount) AppHelper.dpToPx(16f) else 0
            helper.getView<View>(R.id.cl_root).setPadding(leftMargin, 0, rightMargin, 0)
            // The placeholder view is shown only for charge type 3 and is GONE for every other
            // type.
            helper.setGone(R.id.view_place_holder, item.chargeType == 3)

            // setVisible makes the tip INVISIBLE rather than GONE for other charge types, so the
            // card still keeps the tip's space.
            helper.setVisible(R.id.tv_vip_tip, item.chargeType == 1 || item.chargeType == 2)
            helper.setVisible(R.id.labels, true)
            helper.getView<LabelsView>(R.id.labels).setLabels(item.tags)

            // Only charge types 1 and 2 set text, color and background here; for other types the
            // tip label is hidden above.
            when (item.chargeType) {
                1 -> {
                    helper.setText(R.id.tv_vip_tip, "限时免费")
                    helper.setTextColor(R.id.tv_vip_tip, Color.WHITE)
                    helper.setBackgroundRes(R.id.tv_vip_tip, R.drawable.ic_became_enterprise_page_flash_sale)
                }
                2 -> {
                    helper.setText(R.id.tv_vip_tip, "会员免费")
                    helper.setTextColor(R.id.tv_vip_tip, Color.parseColor("#6F5024"))
                    helper.setBackgroundRes(R.id.tv_vip_tip, R.drawable.ic_became_enterprise_page_vip)
                }
            }
        }

    }.apply {
        // 点击事件
        setOnItemClickListener { adapter, view, position ->
            getItem(position)?.let { bean ->
                MelmeTraDetailActivity.launch(context,bean.id.toString(),"","",false)
            }
        }
    }

    override fun getContentItemsTotal(): Int = 1

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return RecommendPlanVH(view)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RecommendPlanVH) {
            holder.recyclerView.layoutManager = LinearLayoutManager(holder.itemView.context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            holder.recyclerView.adapter = adapter
            // Each bind replaces the inner data with the same list. An empty list leaves an empty
            // horizontal row.
            adapter.setNewData(list)
        }
    }

    class RecommendPlanVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recyclerView: RecyclerView = itemView.findViewById(R.id.rv)
    }

}
