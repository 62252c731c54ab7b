/*
 * Turns a CalenderCurrentMonth item into a single-text row that shows its currentMonthYear string,
 * using the item_calender_current_month layout. The view holder finds the text view once, when it
 * is created, so binding a recycled row only has to replace the text.
 */
package com.branenex.client.loginv8.question.calender.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branenex.client.R
import com.branenex.client.loginv8.question.calender.bean.CalenderCurrentMonth
import com.branenex.client.widget.multitype.ItemViewBinder

class CurrentMonthBinder : ItemViewBinder<CalenderCurrentMonth, CurrentMonthBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_calender_current_month, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CalenderCurrentMonth) {
        holder.textView.text = item.currentMonthYear
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes a layout without tv_current_month fail here, when the holder is created,
         * not later at bind time.
         */
        val textView: TextView = itemView.findViewById(R.id.tv_current_month)!!
    }
}
