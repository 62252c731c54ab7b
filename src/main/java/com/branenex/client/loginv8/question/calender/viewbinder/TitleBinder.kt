/*
 * Creates the header row for a CalenderTitle item from item_calender_title. The row's content
 * comes from the layout alone, because binding sets nothing from the item.
 */
package com.branenex.client.loginv8.question.calender.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.branenex.client.R
import com.branenex.client.loginv8.question.calender.bean.CalenderTitle
import com.branenex.client.widget.multitype.ItemViewBinder

class TitleBinder(private val smallStyle: Boolean) : ItemViewBinder<CalenderTitle, TitleBinder.ViewHolder>() {


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_calender_title, parent, false))
    }

    /**
     * This is left empty, so a recycled title row needs no reset and every title item renders the
     * same.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: CalenderTitle) {
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }
}
