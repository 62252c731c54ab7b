/*
 * Draws one calendar day cell from a CalenderTrainingDay item, in a regular or small layout fixed
 * by smallStyle. Binding sets the day text and fades the cell for week-3 items. It then takes one
 * of two branches on isTrainingDay, each of which sets the background, the training-part label and
 * the day text color. Every branch writes all of those properties, so a recycled cell never keeps
 * the look of the day it showed before.
 */
package com.branenex.client.loginv8.question.calender.viewbinder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.ColorUtils
import com.branenex.client.R
import com.branenex.client.loginv8.question.calender.bean.CalenderTrainingDay
import com.branenex.client.widget.multitype.ItemViewBinder

class TrainingDayBinder(private val smallStyle: Boolean) : ItemViewBinder<CalenderTrainingDay, TrainingDayBinder.ViewHolder>() {


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        if (!smallStyle) {
            return ViewHolder(inflater.inflate(R.layout.item_calender_item_training_day, parent, false))
        }else{
            return ViewHolder(inflater.inflate(R.layout.item_calender_item_training_day_small, parent, false))
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CalenderTrainingDay) {
        // Alpha is set on every bind, not only for week-3 items. This returns a faded cell to full
        // opacity when it is reused for a different day.
        holder.itemView.alpha = if (item.isWeek3) 0.4f else 1f
        holder.textView.text = item.text
        if (item.isTrainingDay) {
            if (!smallStyle) {
                holder.itemView.setBackgroundResource(R.mipmap.bg_training_day)
            }else{
                holder.itemView.setBackgroundResource(R.mipmap.bg_training_day_small)
            }
            holder.trainingPartView.visibility = View.VISIBLE
            // A null trainingPart clears the text, so nothing is carried over from another
            // recycled row.
            holder.trainingPartView.text = item.trainingPart
            holder.textView.setTextColor(ColorUtils.getColor(com.lljjcoder.style.citypickerview.R.color.white))
        } else {
            if (!smallStyle) {
                holder.itemView.setBackgroundResource(R.mipmap.bg_training_day_transparent)
            }else{
                holder.itemView.setBackgroundResource(R.mipmap.bg_training_day_transparent_small)
            }
            // GONE rather than INVISIBLE frees the label's space in the cell. Its old text is left
            // in place because the label is not shown.
            holder.trainingPartView.visibility = View.GONE
            holder.textView.setTextColor(Color.parseColor("#26000000"))
        }

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.textView)!!
        val trainingPartView: TextView = itemView.findViewById(R.id.training_part)!!
    }
}
