/*
 * Binds a CalenderWeekDay item to a header cell that shows its text, using the regular or small
 * week-day layout depending on smallStyle. Both layouts must contain training_week_day, because
 * the holder looks it up once with !! and throws at creation if it is missing.
 */
package com.branenex.client.loginv8.question.calender.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branenex.client.R
import com.branenex.client.loginv8.question.calender.bean.CalenderWeekDay
import com.branenex.client.widget.multitype.ItemViewBinder

class WeekDayBinder(private val smallStyle: Boolean) :
        ItemViewBinder<CalenderWeekDay, WeekDayBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        if (!smallStyle) {
            return ViewHolder(inflater.inflate(R.layout.item_calender_week_day, parent, false))
        }else{
            return ViewHolder(inflater.inflate(R.layout.item_calender_week_day_small, parent, false))
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CalenderWeekDay) {
        // Only the text changes per item, so the cell's styling comes entirely from whichever
        // layout was inflated.
        holder.textView.text = item.text
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.training_week_day)!!
    }
}
