/*
 * Supplies the view for a CalenderStartDay item, choosing the regular or small start-day layout
 * from smallStyle. Binding writes nothing from the item into the view, so every start-day row
 * looks the same and the holder keeps no references to child views.
 */
package com.branenex.client.loginv8.question.calender.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.branenex.client.R
import com.branenex.client.loginv8.question.calender.bean.CalenderStartDay
import com.branenex.client.widget.multitype.ItemViewBinder

class StartDayBinder(private val smallStyle: Boolean) :
    ItemViewBinder<CalenderStartDay, StartDayBinder.ViewHolder>() {


    /**
     * This is the same flag-to-layout choice the other day binders make: false gives
     * item_calender_item_start_day and true gives its _small variant.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        if (!smallStyle) {
            return ViewHolder(
                inflater.inflate(
                    R.layout.item_calender_item_start_day,
                    parent,
                    false
                )
            )
        } else {
            return ViewHolder(
                inflater.inflate(
                    R.layout.item_calender_item_start_day_small,
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CalenderStartDay) {

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }
}
