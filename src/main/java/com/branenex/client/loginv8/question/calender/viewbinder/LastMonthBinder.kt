/*
 * Binds a CalenderLastMonth item to a row that shows only its text field. The row is inflated from
 * item_calender_last_month without being attached to the parent, because the RecyclerView attaches
 * item views itself.
 */
package com.branenex.client.loginv8.question.calender.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branenex.client.R
import com.branenex.client.loginv8.question.calender.bean.CalenderLastMonth
import com.branenex.client.widget.multitype.ItemViewBinder

class LastMonthBinder : ItemViewBinder<CalenderLastMonth, LastMonthBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_calender_last_month, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CalenderLastMonth) {
        holder.textView.text = item.text
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The layout and this lookup must both use tv_last_month; otherwise !! throws when the
         * holder is created.
         */
        val textView: TextView = itemView.findViewById(R.id.tv_last_month)!!
    }
}
