/*
 * Fills a single-plan card with a title and subtitle, an optional button, and a cover image. The
 * button, when present, routes item.action through SchemeRouter2. Tapping the cover opens the plan
 * detail screen for item.data.id.
 */
package com.branenex.client.views.main.viewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.branenex.client.R
import app.util.AppUtil
import app.util.SchemeRouter2
import com.branenex.client.databinding.ItemHomeIndexSinglePlanLayoutBinding
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.views.train_plan.view.MelmeTraDetailActivity
import com.branenex.client.widget.multitype.ItemViewBinder

class IndexSinglePlanViewBinder(private val context: Context) : ItemViewBinder<IndexDataBean.IndexSinglePlanDataBean, IndexSinglePlanViewBinder.ViewHolder>() {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val rootView = inflater.inflate(R.layout.item_home_index_single_plan_layout, parent, false)
        return ViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: IndexDataBean.IndexSinglePlanDataBean) {

        holder.binding.priceText.text = item.title
        holder.binding.subtitleText.text = item.subTitle
        // A null or empty button label hides the view and sets no listener. Both branches set
        // visibility because a recycled holder may still carry the state of an earlier item.
        if (item.button.isNullOrEmpty()) {
            holder.binding.titleText.visibility = View.GONE
        } else {
            holder.binding.titleText.visibility = View.VISIBLE
            holder.binding.titleText.text = item.button
            holder.binding.titleText.setOnClickListener {
                SchemeRouter2.skipTo(context, item.action,"")
            }
        }

        AppUtil.loadImage(context, holder.binding.coverImage, item.data.image, 0)

        holder.binding.coverImage.setOnClickListener {
            // The plan id is passed as a string, with an empty second argument and a fixed label
            // for the home page plan topic.
            MelmeTraDetailActivity.launch(context,  item.data.id.toString(), "", "首页-计划专题")

        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemHomeIndexSinglePlanLayoutBinding.bind(itemView)
    }
}
