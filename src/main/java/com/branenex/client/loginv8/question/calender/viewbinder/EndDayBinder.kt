/*
 * Renders a CalenderEndDay item as a two-line label, with the weight above its unit in capitals.
 * One of two layouts is used, picked by smallStyle. Because smallStyle is fixed for the binder's
 * lifetime, every holder it creates shares one layout, and binding only rewrites the text.
 */
package com.branenex.client.loginv8.question.calender.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branenex.client.R
import com.branenex.client.loginv8.question.calender.bean.CalenderEndDay
import com.branenex.client.widget.multitype.ItemViewBinder
import java.util.Locale

class EndDayBinder(private val smallStyle: Boolean) : ItemViewBinder<CalenderEndDay, EndDayBinder.ViewHolder>() {


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        if (!smallStyle) {
            return ViewHolder(inflater.inflate(R.layout.item_calender_item_end_day, parent, false))
        }else{
            return ViewHolder(inflater.inflate(R.layout.item_calender_item_end_day_small, parent, false))
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CalenderEndDay) {
        // Locale.ROOT keeps the upper-casing the same whatever the device language is. A weight of
        // 60 with unit "kg" shows "60" and "KG" on separate lines.
        holder.textView.text = "${item.weight}\n${item.weightUnit.toUpperCase(Locale.ROOT)}"
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.textView)!!
    }
}
