/*
 * Renders the home-feed card that shows the VIP deadline. Its title, subtitle and button text come
 * straight from the item, and a tap on the button routes the item's action through SchemeRouter2.
 * The click listener is set again on every bind, so a recycled holder always opens the action of
 * the item it currently shows rather than an earlier one.
 */
package com.branenex.client.views.main.viewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.SchemeRouter2
import com.branenex.client.R
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.widget.multitype.ItemViewBinder

class IndexVipDeadlineViewBinder(private val mContext: Context) :
  ItemViewBinder<IndexDataBean.IndexVipDeadlineDataBean, IndexVipDeadlineViewBinder.ViewHolder>() {

  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val rootView: View = itemView
    val titleView: TextView = itemView.findViewById(R.id.title)
    val subtitleView: TextView = itemView.findViewById(R.id.subTitle)
    val buttonView: TextView = itemView.findViewById(R.id.actionText)
  }

  override fun onBindViewHolder(holder: ViewHolder, item: IndexDataBean.IndexVipDeadlineDataBean) {
    holder.titleView.text = item.title
    holder.subtitleView.text = item.subtitle
    holder.buttonView.text = item.button
    holder.buttonView.setOnClickListener {
      SchemeRouter2.skipTo(mContext, item.action, "")
    }
  }

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
    // layout of the VIP deadline card
    val view = inflater.inflate(2131493499, parent, false)
    return ViewHolder(view)
  }
}
